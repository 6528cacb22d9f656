/*
 * Plays the materials of one course in a playlist screen and reports viewing time to the server.
 * The launching intent supplies the starting material as JSON. onCreate then fetches the outline
 * list and asks the server how to open that material: videos play in a custom player or a YouTube
 * fragment chosen by videoType, while quizzes, links and documents open other activities. Player
 * callbacks and a 60-second ping timer all go through sendTimeCounter, which filters actions
 * against the last one sent. Finishing a video posts a String on the event bus, and onNextVdoEvent
 * then loads the next material from materialMap.
 */
package com.zaltefen.education.store.course;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltefen.adapter.CoursePlaylistAdapter;
import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.question.QuestionDetailActivity;
import com.zaltefen.education.scanfuture.WebViewActivity;
import com.zaltefen.education.store.practice.PDFViewActivity;
import com.zaltefen.education.store.video.CustomVideoViewFragment;
import com.zaltefen.education.store.video.PlayerYoutubeFragment;
import com.zaltefen.event.RefreshOnboardEvent;
import com.zaltefen.global.Url;
import com.zaltefen.global.Util;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.model.Material;
import com.zaltefen.model.Outline;
import com.zaltefen.response.BaseResponse;
import com.zaltefen.response.PlaylistResponse;
import com.zaltefen.response.PlaylistUpdateResponse;
import com.zaltefen.response.ProgressStampResponse;
import com.zaltefen.view.CustomVideoView;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.squareup.otto.Subscribe;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the expandable list's child-click listener, the adapter's material-click listener, and
 * the listener for both the custom video view and the YouTube player, so every playback event
 * arrives as a method on this activity.
 */
public class CoursePlaylistActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, CoursePlaylistAdapter.CoursePlaylistListener, CustomVideoViewFragment.videoViewListener, YouTubePlayer.OnFullscreenListener, YouTubePlayer.PlaybackEventListener, YouTubePlayer.PlayerStateChangeListener {
    /**
     * Type returned by the server for the material last loaded; playVideo uses it to choose a
     * thumbnail and a media type.
     */
    private int                     materialType;
    private String                  materialId, materialName, videoUrl;
    private String                  courseId, courseName, programId;
    private String                  itemId;
    private int                     videoIndex;
    /**
     * Set only from the launching material in readIntent, so every video loaded later must have
     * this same player type: 0 or 1 for the custom player, 2 for YouTube.
     */
    private int                     videoType = 1;
    /**
     * Code of the last action passed to the server, starting at START's code; sendTimeCounter
     * compares each new action against it.
     */
    private int                     counterType = 1;
    private FrameLayout             videoFrame;
    ExpandableListView              outlineListView;
    private ProgressBar             progressBar;
    private TextView                descText, titleText;
    private ImageView               fullscreenButton;
    private View                    descView;

    private Material                    material;
    ArrayList<Outline>                  outlines        = new ArrayList<>();
    /**
     * Materials from the first successful playlist fetch, keyed by their getIndexVdo value;
     * onNextVdoEvent looks up the next video here.
     */
    HashMap<Integer, Material>          materialMap;
    private CoursePlaylistAdapter       adapter;

    private CustomVideoViewFragment     videoFragment;
    private PlayerYoutubeFragment       youtubeFragment;

    private Timer timer;
    private TimerTask timerTask;
    private Handler handler;
    /**
     * Set once the custom player is paused, so that its next onStart reports RESUME instead of
     * staying silent.
     */
    private boolean pausedByUser = false;
    /**
     * The YouTube counterpart of pausedByUser; onPlaying sends RESUME only while this is set.
     */
    private boolean resumePending = false;
    /**
     * True once START has gone out for the current material; loadVideo clears it so the next
     * prepared or started event sends START again.
     */
    private boolean sessionStarted = false;
    /**
     * Limits SEEK to one request in flight at a time; every path that ends a SEEK clears it.
     */
    private boolean seekSent = false;
    /**
     * Set by any successful playlist fetch or time-counter reply; onDestroy then returns RESULT_OK
     * to the caller.
     */
    private boolean playlistLoaded;

    private boolean initialized = true;

    /**
     * Action codes sent to the server as the counter's action parameter; sendTimeCounter's switch
     * tests the same raw numbers, such as 2 for PAUSE and 4 for SEEK.
     */
    public enum ACTION {
        START(1), PAUSE(2), RESUME(3), SEEK(4), FINISH(5),PING(6);
        private final int code;
        ACTION(int code) {
            this.code = code;
        }
        public int getCode() {
            return code;
        }
    }

    /**
     * Tells the server that a link or document material was opened. The request is asynchronous,
     * so callers open the viewer without waiting for it. A non-success reply shows its status
     * message, and failures are ignored.
     */
    private void loadWebLink(long materialId){
        String url = Url.getReadLinkWeb(courseId,programId,materialId,itemId);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<BaseResponse>() {
            @Override
            protected BaseResponse parseResponse(String rawData, boolean isFailure) {
                BaseResponse response = new Gson().fromJson(rawData, BaseResponse.class);
                return response;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headerArray, String rawData, BaseResponse response) {
                if (!response.isSuccess()) {
                    toast(response.getStatusMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] header, Throwable throwable, String rawData, BaseResponse object) {

            }
        });
    }

    /**
     * Replaces whatever is in the container with the given player. commitAllowingStateLoss lets
     * this run from network callbacks even after the activity state has been saved.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /**
     * Starts the playlist for a result. The caller receives RESULT_OK once a playlist or counter
     * reply has succeeded or a video has started, and can refresh its own progress on that basis.
     */
    public static void launch(BaseActivity activity, String itemId, String id, String name, String programId, String json) {
        Intent i = new Intent(activity, CoursePlaylistActivity.class);
        i.putExtra("EXTRA_ID", id);
        i.putExtra("EXTRA_NAME", name);
        i.putExtra("EXTRA_VDOOBJ", json);
        i.putExtra("EXTRA_ITEMID", itemId);
        i.putExtra("EXTRA_PROGRAM", programId);
        activity.startActivityForResult(i,10000);
    }

    /**
     * Sends one viewing-time action for a material, with min as the formatted playback position.
     * Nothing is sent without a login token.
     */
    private void sendTimeCounter(String id, String min, int action){
        if(Account.getToken() != null) {
            // drop actions that are redundant after the previously sent one
            if (counterType == 2) {
                // Worked example: after PAUSE (code 2) is sent, counterType is 2, so later PINGs,
                // another PAUSE, FINISH and SEEK are all dropped until START or RESUME goes
                // through. Directly after START, only a repeated PAUSE is dropped.
                switch (action) {
                    case 4:
                        // A dropped SEEK must not block the next one.
                        seekSent = false;
                    case 2:
                    case 5:
                    case 6:
                        return;
                }
            } else if (counterType == 1) {
                switch (action) {
                    case 2:
                        return;
                }
            }
            // START is never filtered out, so reaching this point means it will be sent; the flag
            // is set before the reply arrives.
            if (action == 1)
                sessionStarted = true;

            Log.d("sendTimerCounter", String.valueOf(action));

            // A zero position is reported as one second.
            if(min.equals("00:00:00"))
                min = "00:00:01";

            setLoading(false);
            String url = Url.videoTimeCounter(courseId, programId, id, itemId, Account.getToken(), min, action);
            // The filter state moves forward as soon as the request is issued, whether or not the
            // server accepts it.
            counterType = action;
            Log.d("SEND", Integer.toString(action));
            getClient().get(CoursePlaylistActivity.this, url, new BaseJsonHttpResponseHandler<ProgressStampResponse>() {
                @Override
                protected ProgressStampResponse parseResponse(String rawData, boolean isFailure) {
                    ProgressStampResponse response = new Gson().fromJson(rawData, ProgressStampResponse.class);
                    return response;
                }

                @Override
                public void onSuccess(int statusCode, Header[] headerArray, String rawData, ProgressStampResponse response) {
                    // Clearing this on both outcomes lets the next seek be reported.
                    seekSent = false;
                    if (response.isSuccess()) {
                        playlistLoaded = true;
                        // A successful reply can still mark the viewing session inactive. In that
                        // case the screen shows a dialog that closes it.
                        if(!response.isActive()){
                            showSessionExpired();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headerArray, Throwable throwable, String rawData, ProgressStampResponse errorResponse) {
                    seekSent = false;
                }
            });
        }
    }

    /**
     * Asks the server how to open a material and dispatches on the type in the reply rather than
     * the type stored in the material. Only the video branch changes the selected material and the
     * title.
     */
    private void loadVideo(final Material material){
        progressBar.setVisibility(View.GONE);
        String url = Url.courseVdo(courseId, String.valueOf(material.getId()), programId, itemId);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<PlaylistResponse>() {
            @Override
            protected PlaylistResponse parseResponse(String rawData, boolean isFailure) {
                PlaylistResponse response = new Gson().fromJson(rawData, PlaylistResponse.class);
                return response;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawData, PlaylistResponse response) {
                if(response.isSuccess()){
                    // A new material is loading, so the old ping stops and START becomes due
                    // again.
                    stopPing();
                    sessionStarted = false;
                    materialType = response.getType();
                    switch (materialType){
                        case 3:
                            QuestionDetailActivity.launchWithMaterial(activity, material.getContentId(), programId, courseId, itemId , material.getName(), String.valueOf(material.getId()));
                            sendEvent(com.conicle.cimb.prod.R.string.analytic_cate_click, com.conicle.cimb.prod.R.string.analytic_action_course, com.conicle.cimb.prod.R.string.analytic_labal_quiz, Long.parseLong(courseId));
                            break;
                        case 0:
                        case 4:
                            // Videos play only when the reply's isIpTable flag is set; otherwise
                            // the intranet dialog is shown.
                            if(response.isIpTable()) {
                                // Worked example: if the activity was launched with a YouTube
                                // video (videoType 2) and the reply's typeVideo is 1, the video is
                                // refused with a toast.
                                if (videoType == response.getTypeVideo()) {
                                    selectMaterial(material);
                                    CoursePlaylistActivity.this.material = material;
                                    refreshPlaylistView();
                                    videoUrl = response.geturl();
                                    playVideo();
                                    // Starting a video counts as progress, so the caller is asked
                                    // to refresh.
                                    setResult(RESULT_OK);
                                } else {
                                    toast("Cannot play this video type.");
                                }
                            } else {
                                dialogIntranet(true);
                            }
                            break;
                        case 1:
                            loadWebLink(material.getId());
                            WebViewActivity.open(activity,response.geturl(),material.getName());
                            sendEvent(com.conicle.cimb.prod.R.string.analytic_cate_click, com.conicle.cimb.prod.R.string.analytic_action_course, com.conicle.cimb.prod.R.string.analytic_labal_link, Long.parseLong(courseId));
                            break;
                        case 2:
                            loadWebLink(material.getId());
                            PDFViewActivity.start(activity,response.geturl(),material.getName());
                            sendEvent(com.conicle.cimb.prod.R.string.analytic_cate_click, com.conicle.cimb.prod.R.string.analytic_action_course, com.conicle.cimb.prod.R.string.analytic_labal_document, Long.parseLong(courseId));
                            break;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawData, PlaylistResponse errorResponse) {
                // The raw response body, which may be null, is shown as the error text.
                toast(rawData);
            }
        });
    }

    /**
     * Makes a material current without loading it; sendTimeCounter reports against materialId, and
     * refreshPlaylistView shows materialName.
     */
    private void selectMaterial(Material item){
        videoIndex = item.getIndexVdo();
        materialName = item.getName();
        materialId = String.valueOf(item.getId());
    }
    /**
     * EXTRA_VDOOBJ must hold a Material in JSON form; the lines below read from it directly. The
     * item and program extras are optional and stay null when absent.
     */
    private void readIntent(){
        Intent intent = getIntent();
        Gson gson = new Gson();
        material = gson.fromJson(intent.getStringExtra("EXTRA_VDOOBJ"), Material.class);

        courseId = intent.getStringExtra("EXTRA_ID");
        if(intent.hasExtra("EXTRA_ITEMID")){
            itemId = intent.getStringExtra("EXTRA_ITEMID");
        }
        if(intent.hasExtra("EXTRA_PROGRAM")){
            programId = intent.getStringExtra("EXTRA_PROGRAM");
        }
        courseName = intent.getStringExtra("EXTRA_NAME");

        materialId = String.valueOf(material.getId());
        videoIndex = material.getIndexVdo();
        materialName = material.getName();
        // The player type is fixed here for the life of the activity, and initViews relies on it
        // to pick the first player fragment.
        videoType = material.getTypeVdo();
        materialType = material.getType();
    }

    /**
     * Reloads the outline list for the course. Both onCreate and each finished video call it, and
     * onActivityResult calls it whenever a child screen returns RESULT_OK.
     */
    private void fetchPlaylist(){
        String url = Url.courseVdoPlaylist(courseId, programId,itemId);
        getClient().get(CoursePlaylistActivity.this, url, new BaseJsonHttpResponseHandler<PlaylistUpdateResponse>() {
            @Override
            protected PlaylistUpdateResponse parseResponse(String rawData, boolean isFailure) {
                PlaylistUpdateResponse response = new Gson().fromJson(rawData, PlaylistUpdateResponse.class);
                return response;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawData, PlaylistUpdateResponse response) {
                if (response.isSuccess()) {
                    // The outlines are copied into the existing list instead of replacing it, so
                    // the list object handed to the adapter stays in use.
                    outlines.clear();
                    for (int i = 0; i < response.getOutlineList().size(); i++) {
                        outlines.add(response.getOutlineList().get(i));
                    }
                    // The map is built only from the first successful fetch; later fetches refresh
                    // the list but not the map.
                    if(materialMap == null) {
                        buildMaterialMap();
                    }
                    updateOutlineList();
                    playlistLoaded = true;
                    setResult(RESULT_OK);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawData, PlaylistUpdateResponse errorResponse) {

            }
        });
    }

    /**
     * Non-cancelable dialog whose only button finishes the activity. It is skipped when the
     * activity is already finishing, since a dialog needs a live window.
     */
    private void showSessionExpired(){
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CoursePlaylistActivity.this);
            builder.setTitle(com.conicle.cimb.prod.R.string.app_name);
            builder.setMessage(com.conicle.cimb.prod.R.string.alert_session_expire);
            builder.setCancelable(false);
            builder.setPositiveButton(com.conicle.cimb.prod.R.string.alert_button_ok,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });
            builder.show();
        }
    }

    /**
     * Creates the adapter on first use and otherwise notifies it, always on the UI thread, because
     * network callbacks also call this. Afterwards every group is expanded so all materials stay
     * visible.
     */
    private void updateOutlineList(){
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (adapter == null) {
                        adapter = new CoursePlaylistAdapter(CoursePlaylistActivity.this, outlines, programId);
                        outlineListView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    if (adapter != null) {
                        int count = adapter.getGroupCount();
                        for (int position = 0; position < count; position++) {
                            outlineListView.expandGroup(position);
                        }
                    }
                }
            });
        } catch (Exception e){
            if(e.getMessage() != null)
                Log.e("createExpanableList", e.getMessage().toString());
        }
    }

    /**
     * Must run after readIntent, because showPlayerFragment reads videoType. The header view
     * holding the title, description and fullscreen button is added to the list.
     */
    private void initViews() {
        // Playlist description header
        descView = getLayoutInflater().inflate(com.conicle.cimb.prod.R.layout.view_playlist_desc, null);
        titleText = (TextView) descView.findViewById(R.id.text_title);
        fullscreenButton = (ImageView) descView.findViewById(R.id.fullscreen_btn);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only toggles between portrait and landscape; onConfigurationChanged
                // then hides or shows the action bar.
                switch (getResources().getConfiguration().orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;

                }
            }
        });
        descText = (TextView) descView.findViewById(R.id.text_desc);
        outlineListView = (ExpandableListView) findViewById(R.id.expandable_outline);
        videoFrame = (FrameLayout) findViewById(R.id.video_frame);

        descText.setTypeface(App.typeface);
        titleText.setTypeface(App.typeface);

        outlineListView.addHeaderView(descView);

        progressBar = (ProgressBar) findViewById(R.id.progress);

        // Fragment
        videoFragment = new CustomVideoViewFragment();
        youtubeFragment = new PlayerYoutubeFragment();
        showPlayerFragment();

        outlineListView.setOnChildClickListener(this);
    }

    /**
     * Maps videoType to the codes that showPlayerFragment returns: 2 for YouTube, 0 for everything
     * else.
     */
    private int getPlayerType(){
        int type = 0;
        switch (videoType) {
            case 2:
                type = 2;
                break;
        }
        return type;
    }

    /**
     * Refreshes the list and shows the current material name as the title.
     */
    private void refreshPlaylistView(){
        if(outlines != null) {
            updateOutlineList();
            titleText.setText(materialName);
        }
    }

    /**
     * Shows the player that matches videoType and returns 0 for the custom player or 2 for
     * YouTube. playVideo branches on this return value.
     */
    private int showPlayerFragment(){
        int playerType = 0;
        if(videoType == 0 || videoType == 1) {
            showFragment(videoFragment);
            playerType = 0;
        } else {
            showFragment(youtubeFragment);
            playerType = 2;
        }
        return playerType;
    }

    /**
     * Requires videoUrl and material to be set already, which loadVideo does just before calling
     * it.
     */
    private void playVideo(){
        if (showPlayerFragment() == 0) {
            if(materialType == 4){
                // Only material type 4 gets a thumbnail, taken from the material being played.
                videoFragment.setThumbnail(material.getImage());
            } else {
                videoFragment.setThumbnail(null);
            }
            videoFragment.resetLayout();
            videoFragment.playVideo(videoUrl);
            videoFragment.setMediaType(materialType);
            setLoading(true);
            // Play and pause listeners are attached to the video view each time a video starts.
            setPlayerListener();
        } else if (showPlayerFragment() == 2) {
            youtubeFragment.loadVideo(videoUrl);
        }
    }

    /**
     * Maps custom video view events to counter actions, using the view's current position
     * formatted by Util.
     */
    private void setPlayerListener() {
        videoFragment.getVideoView().setPlayPauseListener(new CustomVideoView.PlayPauseListener() {
            @Override
            public void onStart() {
                // The first start after loading is reported by onVideoPrepared as START, so only
                // starts that follow a pause send RESUME and restart pinging.
                if (pausedByUser) {
                    sendTimeCounter(materialId, Util.convertMilliSecFormat(videoFragment.getVideoView().getCurrentPosition()), ACTION.RESUME.getCode());
                    startPing();
                }
            }

            @Override
            public void onSeek(int milliSec) {
                // Only one SEEK is reported until the server answers; sendTimeCounter clears
                // seekSent when it drops the SEEK and in both its success and failure handlers.
                if(!seekSent) {
                    seekSent = true;
                    sendTimeCounter(materialId, Util.convertMilliSecFormat(videoFragment.getVideoView().getCurrentPosition()), ACTION.SEEK.getCode());
                }
            }

            // pausedByUser stays true after this, so every later start of the same video sends
            // RESUME.
            @Override
            public void onPause() {
                sendTimeCounter(materialId, Util.convertMilliSecFormat(videoFragment.getVideoView().getCurrentPosition()), ACTION.PAUSE.getCode());
                stopPing();
                pausedByUser = true;
            }
        });
    }

    /**
     * LinkedHashMap keeps outline order. If two materials share a video index, the later one
     * replaces the earlier.
     */
    private void buildMaterialMap() {
        materialMap = new LinkedHashMap<>();
        int i, j = 0;
        for (i = 0; i < outlines.size(); i++)
            for (j = 0; j < outlines.get(i).getMaterials().size(); j++)
                materialMap.put(outlines.get(i).getMaterials().get(j).getIndexVdo(), outlines.get(i).getMaterials().get(j));
    }

    /**
     * Called when the custom player is ready. START goes out once per loaded material, but pinging
     * restarts every time.
     */
    @Override
    public void onVideoPrepared() {
        if(!sessionStarted)
            sendTimeCounter(materialId,Util.convertMilliSecFormat(videoFragment.getVideoView().getCurrentPosition()),ACTION.START.getCode());
        startPing();
        Log.d("PING","onPrepare");
    }

    /**
     * Reports a seek from the YouTube player's current time; the milli argument is not used.
     */
    @Override
    public void onSeekTo(int milli) {
        if(!seekSent) {
            seekSent = true;
            sendTimeCounter(materialId, Util.convertMilliSecFormat(youtubeFragment.getPlayer().getCurrentTimeMillis()), ACTION.SEEK.getCode());
        }
    }

    /**
     * Dependent materials stay locked. For video types the current material is not reloaded, and
     * pinging stops only when another one loads.
     */
    @Override
    public void onMaterialClick(final Material item) {
        if(item.isDependency()){
            Toast.makeText(activity,activity.getString(com.conicle.cimb.prod.R.string.alert_content_dependency),Toast.LENGTH_SHORT).show();
            return;
        }

        if(item.getType() == 0 || item.getType() == 4) {
            // Picking the material that is already current does nothing; other videos go through
            // loadVideo.
            if (!materialId.equals(String.valueOf(item.getId()))) {
                loadVideo(item);
                stopPing();
            }
        } else {
            // Non-video materials are fetched directly, and the screen they open is chosen by the
            // clicked item's own type, not the type in the reply.
            String url = Url.courseVdo(courseId, Long.toString(item.getId()), programId, itemId);
            getClient().get(this, url, new BaseJsonHttpResponseHandler<PlaylistResponse>() {
                @Override
                protected PlaylistResponse parseResponse(String rawData, boolean isFailure) {
                    PlaylistResponse response = new Gson().fromJson(rawData, PlaylistResponse.class);
                    return response;
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawData, PlaylistResponse response) {
                    if(response.isSuccess()){
                        switch (item.getType()){
                            case 3:
                                QuestionDetailActivity.launchWithMaterial(activity, item.getContentId(), programId, courseId, itemId, item.getName(), String.valueOf(item.getId()));
                                break;
                            case 2:
                                loadWebLink(item.getId());
                                PDFViewActivity.start(activity, response.geturl(), item.getName());
                                break;
                            case 1:
                                loadWebLink(item.getId());
                                WebViewActivity.open(activity, response.geturl(),item.getName());
                                break;
                        }
                    } else {
                        toast(response.getStatusMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawData, PlaylistResponse errorResponse) {

                }
            });
        }
    }

    @Override
    public void onFullscreen(boolean b) {

    }

    /**
     * Shows the YouTube error reason in a toast.
     */
    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        toast("Youtube"+errorReason.toString());
    }

    @Override
    public void onLoaded(String s) {

    }

    /**
     * The custom player reached its end. Pinging stops, FINISH is sent, and the bus event asks
     * onNextVdoEvent to advance. If the last action sent was PAUSE, sendTimeCounter drops this
     * FINISH.
     */
    @Override
    public void onVideoCompleted() {
        pausedByUser = false;
        stopPing();
        sendTimeCounter(materialId,Util.convertMilliSecFormat(videoFragment.getVideoView().getCurrentPosition()), ACTION.FINISH.getCode());
        getBus().post("next");
    }

    @Override
    public void onBuffering(boolean b) {

    }

    /**
     * Schedules a PING every 60 seconds, the first one 60 seconds from now. The handler and timer
     * are reused, and any earlier task is cancelled so only one ping task is active.
     */
    public void startPing() {
        if ( handler == null ) {
            handler = new Handler();
        }
        if ( timer == null ){
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the work is posted to the handler,
                // which runs it on the thread that first called startPing.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d("PING","SEND");
                            int action = ACTION.PING.getCode();
                            if(videoType == 1 || videoType == 0)
                                sendTimeCounter(materialId, Util.convertMilliSecFormat(videoFragment.getVideoView().getCurrentPosition()), action);
                            else if(videoType == 2)
                                sendTimeCounter(materialId, Util.convertMilliSecFormat(youtubeFragment.getPlayer().getCurrentTimeMillis()), action);
                        } catch (Exception e){
                        }
                    }
                });
            }
        };
        // Times are in milliseconds: a 60-second delay, then repeats every 60 seconds.
        timer.schedule(timerTask,60000,60000);
    }

    /**
     * Cancels the timer and its task. Both are set to null because a cancelled java.util.Timer
     * cannot schedule again; startPing then creates a fresh one.
     */
    public void stopPing(){
        if(timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if(timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * YouTube playback started or resumed. RESUME and pinging follow only after an earlier pause;
     * the first start is handled by onVideoStarted.
     */
    @Override
    public void onPlaying() {
        if (resumePending) {
            sendTimeCounter(materialId, Util.convertMilliSecFormat(youtubeFragment.getPlayer().getCurrentTimeMillis()), ACTION.RESUME.getCode());
            startPing();
            Log.d("PING","onPlaying");
        }
    }

    /**
     * Every YouTube pause sends PAUSE and stops pinging; resumePending makes the next onPlaying
     * send RESUME.
     */
    @Override
    public void onPaused() {
        sendTimeCounter(materialId,Util.convertMilliSecFormat(youtubeFragment.getPlayer().getCurrentTimeMillis()), ACTION.PAUSE.getCode());
        stopPing();
        resumePending = true;
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onAdStarted() {
    }

    /**
     * The YouTube counterpart of onVideoPrepared: START once per loaded material, with pinging
     * restarted each time.
     */
    @Override
    public void onVideoStarted() {
        if(!sessionStarted)
            sendTimeCounter(materialId, Util.convertMilliSecFormat(youtubeFragment.getPlayer().getCurrentTimeMillis()), ACTION.START.getCode());
        startPing();
        Log.d("PING","onVideoStarted");
    }

    /**
     * The YouTube video ended. FINISH is sent, the playlist is refreshed so it shows progress, and
     * the bus event advances to the next video.
     */
    @Override
    public void onVideoEnded() {
        resumePending = false;
        stopPing();
        sendTimeCounter(materialId, Util.convertMilliSecFormat(youtubeFragment.getPlayer().getCurrentTimeMillis()), ACTION.FINISH.getCode());
        fetchPlaylist();
        getBus().post("Next");
    }

    /**
     * Any child screen returning RESULT_OK, such as a quiz, triggers a playlist reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Log.e("onActivityResult", "OK");
            fetchPlaylist();
        }
    }

    /**
     * In landscape, back first returns to portrait and restores the action bar and window flags;
     * only in portrait does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Gets the material from the row's ViewHolder tag and loads it unless it is already current.
     * Returning false leaves the click to the list's default handling.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        final Material item = ((CoursePlaylistAdapter.ViewHolder) v.getTag()).material;
        if(!materialId.equals(String.valueOf(item.getId())))
        {
            loadVideo(item);
            stopPing();
        }
        return false;
    }

    /**
     * Hides the action bar and goes fullscreen in landscape, and undoes both in portrait,
     * mirroring onBackPressed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            getSupportActionBar().show();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_course_playlist);
        // Order matters: readIntent sets the IDs and videoType that initViews and both requests
        // use. fetchPlaylist and loadVideo then run concurrently.
        readIntent();
        setupActionBar(courseName);
        initViews();
        fetchPlaylist();
        loadVideo(material);

        sendPage("learning");
    }

    /**
     * Reports a final PAUSE with the current player's position; the custom player uses its saved
     * position because its view may already be gone.
     */
    @Override
    protected void onDestroy() {
        if(getPlayerType() == 2){
            if(youtubeFragment !=null && youtubeFragment.getPlayer() != null && materialId != null)
                sendTimeCounter(materialId, Util.convertMilliSecFormat(youtubeFragment.getPlayer().getCurrentTimeMillis()), ACTION.PAUSE.getCode());
        } else {
            if(videoFragment !=null && materialId != null)
                sendTimeCounter(materialId, Util.convertMilliSecFormat(videoFragment.getSavedPosition()), ACTION.PAUSE.getCode());
        }
        stopPing();
        // Sets the result again so the caller refreshes if anything loaded during this visit.
        if(playlistLoaded)
            setResult(RESULT_OK);
        super.onDestroy();
    }

    /**
     * Receives every String posted on the bus, so both the "next" and "Next" posts lead here. It
     * only runs between onStart and onStop.
     */
    @Subscribe
    public void onNextVdoEvent(String ev) {
        int nextIndex = videoIndex + 1;
        // Worked example: with videoIndex 2 and a map of 5 entries, the material keyed 3 is
        // selected, loaded, and the playlist is refreshed. At videoIndex 5 the toast is shown
        // instead.
        if(materialMap != null && videoIndex < materialMap.size()) {
            Material nextVdo = materialMap.get(nextIndex);
            selectMaterial(nextVdo);
            loadVideo(nextVdo);
            fetchPlaylist();
        } else {
            toast("No More Video.");
        }
        // Sent whether or not a next video exists, so other parts of the app refresh in both
        // cases.
        getBus().post(new RefreshOnboardEvent(true));
    }

    /**
     * Reports PAUSE and stops pinging when the screen loses focus. The custom view's position is
     * used whenever that view exists; otherwise the YouTube player's is used.
     */
    @Override
    protected void onPause() {
        if (videoFragment.getVideoView() != null && materialId != null) {
            sendTimeCounter(materialId, Util.convertMilliSecFormat(videoFragment.getVideoView().getCurrentPosition()), ACTION.PAUSE.getCode());
        } else if (youtubeFragment.getPlayer() != null && materialId != null) {
            sendTimeCounter(materialId, Util.convertMilliSecFormat(youtubeFragment.getPlayer().getCurrentTimeMillis()), ACTION.PAUSE.getCode());
        }
        stopPing();
        // Marks the custom player as paused so that playback after returning sends RESUME.
        pausedByUser = true;
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means next-video events are handled only
        // while the screen is started.
        getBus().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getBus().unregister(this);
    }
}
