/*
 * Base activity that connects the Facebook SDK session to the Android lifecycle and provides
 * helpers to open a session, get publish permission, and post a photo or a status update. onCreate
 * builds a UiLifecycleHelper around statusCallback. Every later lifecycle method and
 * onActivityResult forward to that helper, so it must exist before they run. prepareApiShare is
 * the sharing entry point: it opens the active session, checks publish_actions through
 * hasPublishPermission, and asks for it through askPublishPermission when missing before calling
 * back onPrepared. The publishOpenGraph overloads then send an asynchronous request on the active
 * session and pass the Response to an OpenGraphListener.
 */
package com.zaltefen.global.baseclass;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;

public abstract class BaseFacebookActivity extends BaseActivity {

    /**
     * Receives the Response of a publishOpenGraph request once the SDK completes it.
     */
    public static interface OpenGraphListener {
        void onComplete(Response response);
    }

    /**
     * Called by prepareApiShare once the session is open and publish_actions is granted.
     */
    public static interface PrepareApiShareListener {
        void onPrepared();
    }

    /**
     * Called by askPublishPermission only when the request ends with publish_actions granted.
     */
    public static interface PermissionListener {
        void onPermissionGranted();
    }

    protected UiLifecycleHelper uiLifecycleHelper;
    /**
     * Shared session callback that onCreate hands to UiLifecycleHelper. It forwards each session
     * state change to onFacebookStatusChange, so subclasses override that hook rather than
     * replacing the callback.
     */
    protected Session.StatusCallback statusCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState sessionState, Exception e) {
            onFacebookStatusChange(session, sessionState, e);
        }
    };

    /**
     * Requests publish_actions on the active session and does nothing when there is none. The
     * listener runs only if the callback sees the permission granted, so a denial or an error
     * produces no callback at all.
     */
    protected void askPublishPermission(final PermissionListener permissionListener){
        Session session = Session.getActiveSession();
        if (session != null){
            Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, "publish_actions");
            newPermissionsRequest.setCallback(new Session.StatusCallback() {
                @Override
                public void call(Session session, SessionState sessionState, Exception e) {
                    if (session != null && session.isPermissionGranted("publish_actions")) {
                        permissionListener.onPermissionGranted();
                    }
                }
            });
            session.requestNewPublishPermissions(newPermissionsRequest);
        }
    }

    /**
     * Returns the active session's access token, or null when there is no active session.
     */
    public String getFacebookToken(){
        String token = null;
        if(Session.getActiveSession() != null){
            token = Session.getActiveSession().getAccessToken();
        }
        return token;
    }

    /**
     * True only when an opened active session holds publish_actions. A missing or unopened session
     * returns false and also shows a toast.
     */
    protected boolean hasPublishPermission() {
        boolean isPermissionGranted = false;
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            isPermissionGranted = session.isPermissionGranted("publish_actions");
        } else {
            toast("No open session");
        }
        return isPermissionGranted;
    }

    /**
     * Opens the path or URI as video content through a chooser, so the user picks the player app.
     */
    protected void intentPlayVideo(String path){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(path), "video/*");
        startActivity(Intent.createChooser(intent, "Complete action using"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the SDK complete login and permission flows that return through activity
        // results.
        uiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any other forwarding method, since each of them dereferences
        // uiLifecycleHelper.
        uiLifecycleHelper = new UiLifecycleHelper(this, statusCallback);
        uiLifecycleHelper.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiLifecycleHelper.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        uiLifecycleHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiLifecycleHelper.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiLifecycleHelper.onSaveInstanceState(outState);
    }

    /**
     * Opens the active session (login UI allowed), then ensures publish_actions before calling
     * onPrepared. If the session never opens, the listener is never called. With the permission
     * already granted, onPrepared runs at once; otherwise it runs only after askPublishPermission
     * reports a grant.
     */
    protected void prepareApiShare(final PrepareApiShareListener prepareApiShareListener) {
        Session.openActiveSession(BaseFacebookActivity.this, true, new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState sessionState, Exception e) {
                if (session != null && session.isOpened()) {
                    if (hasPublishPermission()) {
                        prepareApiShareListener.onPrepared();
                    } else {
                        askPublishPermission(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                prepareApiShareListener.onPrepared();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Empty hook for subclasses; statusCallback invokes it on each session state change.
     */
    public void onFacebookStatusChange(Session session, SessionState sessionState, Exception e) {

    }

    /**
     * Uploads the bitmap as a photo asynchronously. When the active session is closed, nothing is
     * sent and the listener gets no call.
     */
    protected void publishOpenGraph(Bitmap image, String caption, final OpenGraphListener openGraphListener) {
        Session session = Session.getActiveSession();
        if (!session.isClosed()) {
            Request request = Request.newUploadPhotoRequest(session, image, new Request.OnProgressCallback() {
                @Override
                public void onCompleted(Response response) {
                    openGraphListener.onComplete(response);
                }

                @Override
                public void onProgress(long l, long l2) {

                }
            });
            // The caption travels as the request's message parameter, added before execution so it
            // goes with the upload.
            request.getParameters().putString("message", caption);
            request.executeAsync();
        }
    }

    /**
     * Posts the message as a status update asynchronously. It is skipped without any callback when
     * the active session is closed.
     */
    protected void publishOpenGraph(String message, final OpenGraphListener openGraphListener) {
        Session session = Session.getActiveSession();
        if (!session.isClosed()) {
            Request request = Request.newStatusUpdateRequest(session, message, new Request.OnProgressCallback() {
                @Override
                public void onCompleted(Response response) {
                    openGraphListener.onComplete(response);
                }

                @Override
                public void onProgress(long l, long l2) {

                }
            });
            request.executeAsync();
        }
    }

}
