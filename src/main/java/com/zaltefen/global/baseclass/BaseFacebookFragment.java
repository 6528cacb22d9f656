/*
 * Ties a Facebook SDK UiLifecycleHelper to the fragment's lifecycle. onCreate builds the helper
 * with this fragment's status callback, so it must run before any other forwarded callback. Each
 * later override calls super first and then the helper's matching method. Subclasses implement
 * onFacebookCallback to react to each session change.
 */
package com.zaltefen.global.baseclass;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;

/**
 * Fragment counterpart of BaseFacebookActivity: every lifecycle callback is forwarded to
 * uiLifecycleHelper, and session changes reach onFacebookCallback.
 */
public abstract class BaseFacebookFragment extends BaseFragment {

    protected UiLifecycleHelper uiLifecycleHelper;
    /**
     * Created at field initialisation so it already exists when onCreate hands it to the helper.
     */
    protected Session.StatusCallback statusCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState sessionState, Exception e) {
            onFacebookCallback(session, sessionState, e);
        }
    };

    public abstract void onFacebookCallback(Session session, SessionState state, Exception exception);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is built here rather than at field initialisation because it needs the host
        // activity, which is attached by the time onCreate runs.
        uiLifecycleHelper = new UiLifecycleHelper(getActivity(), statusCallback);
        uiLifecycleHelper.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiLifecycleHelper.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        uiLifecycleHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        uiLifecycleHelper.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiLifecycleHelper.onSaveInstanceState(outState);
    }
}
