/*
 * Plays one course video and reports viewing progress to the server. `start` passes a course, a
 * material as JSON and optional item and program ids. `onCreate` reads them, builds the outline
 * list and picks a player fragment from the video type. `loadVideo` then asks the server for the
 * stream URL. Events from the custom video view or the YouTube player go through `sendProgress`,
 * which checks each action against `lastAction` and sends it with the play position. While
 * playing, a timer adds a PING each minute. On finish the playlist is refetched and a bus event
 * moves on to the next material by index.
 */
package com.zaltefen.education.store.course;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltefen.adapter.CoursePlaylistAdapter;
import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.store.video.CustomVideoViewFragment;
import com.zaltefen.education.store.video.PlayerYoutubeFragment;
import com.zaltefen.global.Url;
import com.zaltefen.global.Util;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.model.Course;
import com.zaltefen.model.Material;
import com.zaltefen.model.Outline;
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

import org.parceler.Parcels;

public class CoursePlaylistPlayboxActivity extends BaseActivity implements
        ExpandableListView.OnChildClickListener,
        CoursePlaylistAdapter.CoursePlaylistListener,
        CustomVideoViewFragment.videoViewListener,
        YouTubePlayer.OnFullscreenListener,
        YouTubePlayer.PlaybackEventListener,
        YouTubePlayer.PlayerStateChangeListener {

    private CoursePlaylistAdapter adapter;

    private FrameLayout videoFrame;

    ExpandableListView outlineList;
    ArrayList<Outline> outlines;
    /**
     * Maps each type-0 material's `indexVdo` to the material, in outline order; `onNextVdoEvent`
     * looks up the next video here.
     */
    HashMap<Integer, Material> materialsByIndex;

    private View headerView;
    private TextView titleView;
    private TextView descView;
    private ImageView fullscreenButton;

    private CustomVideoViewFragment videoFragment;
    private PlayerYoutubeFragment youtubeFragment;

    private String courseName;
    private String courseId;
    private String itemId;
    private String programId;
    private String videoUrl;
    private String materialId;
    private int videoIndex;
    private String videoName;
    private Material videoMaterial;

    private Course course;

    /**
     * Types 0 and 1 play in the custom video view; any other value picks the YouTube player. The
     * server's type must match this value before a video plays.
     */
    private int videoType = 1;

    /**
     * Set when the custom view or the activity pauses; while set, the custom view's next start
     * sends RESUME and restarts pings.
     */
    private boolean paused = false;
    /**
     * YouTube counterpart of `paused`: only a play after a YouTube pause sends RESUME.
     */
    private boolean wasPaused = false;
    /**
     * True once START has been sent for the current load; `loadVideo` clears it so the next
     * prepared or started event sends START again.
     */
    private boolean started = false;
    /**
     * Guards against repeated SEEK reports; cleared when the seek request finishes or is not sent.
     */
    private boolean seeking = false;
    /**
     * Set when a playlist refetch or a progress stamp succeeds; `onDestroy` then reports
     * `RESULT_OK` to the caller.
     */
    private boolean dataLoaded;

    private Timer pingTimer;
    private Handler handler;
    private TimerTask pingTask;

    private ProgressBar progressBar;

    /**
     * Code of the last action actually sent; `sendProgress` uses it to drop actions that cannot
     * follow it.
     */
    private int lastAction = ACTION.START.getCode();

    /**
     * Starts for result with request code 10000. The course travels as a Parceler parcel and the
     * material as a JSON string, both read back in `readIntentExtras`.
     */
    public static void start(
            BaseActivity activity,
            String iTemId,
            Course course,
            String progId,
            String vdoObj) {
        Intent intent = new Intent(activity, CoursePlaylistPlayboxActivity.class);
        intent.putExtra("EXTRA_COURSE", Parcels.wrap(course));
        intent.putExtra("EXTRA_VDOOBJ", vdoObj);
        intent.putExtra("EXTRA_ITEMID", iTemId);
        intent.putExtra("EXTRA_PROGRAM", progId);
        activity.startActivityForResult(intent, 10000);
    }

    /**
     * Course and material extras are required. Item and program ids stay null when absent and are
     * passed as such into every URL.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        course = Parcels.unwrap(intent.getParcelableExtra("EXTRA_COURSE"));

        Gson gson = new Gson();
        videoMaterial = gson.fromJson(intent.getStringExtra("EXTRA_VDOOBJ"), Material.class);

        courseId = course.getId();
        if (intent.hasExtra("EXTRA_ITEMID")) {
            itemId = intent.getStringExtra("EXTRA_ITEMID");
        }
        if (intent.hasExtra("EXTRA_PROGRAM")) {
            programId = intent.getStringExtra("EXTRA_PROGRAM");
        }
        courseName = course.getName();
        outlines = course.getOutlines();
        materialId = String.valueOf(videoMaterial.getId());
        videoIndex = videoMaterial.getIndexVdo();
        videoName = videoMaterial.getName();
        videoType = videoMaterial.getTypeVdo();

        // Must run after `outlines` is assigned, since the map is built from it.
        buildMaterialMap();
    }

    /**
     * Replaces the contents of `outlines` in place rather than swapping the list, because the
     * adapter was built with this same list. A failed request leaves the list as it was.
     */
    private void fetchPlaylistUpdate() {

        String url = Url.courseVdoPlaylist(courseId, programId, itemId);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<PlaylistUpdateResponse>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PlaylistUpdateResponse response) {

                if (response.isSuccess()) {
                    outlines.clear();
                    for (int i = 0; i < response.getOutlineList().size(); i++) {
                        outlines.add(response.getOutlineList().get(i));
                    }
                    refreshOutlineList();
                    dataLoaded = true;
                    setResult(RESULT_OK);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PlaylistUpdateResponse errorResponse) {

            }

            @Override
            protected PlaylistUpdateResponse parseResponse(String rawJsonData, boolean isFailure) {
                Gson gson = new Gson();
                return gson.fromJson(rawJsonData, PlaylistUpdateResponse.class);
            }
        });
    }

    /**
     * Changes only the current-material fields; `videoType` keeps its old value, so `loadVideo`
     * checks the new material against the current player type.
     */
    private void loadMaterial(Material material) {
        videoIndex = material.getIndexVdo();
        videoName = material.getName();
        materialId = String.valueOf(material.getId());
    }

    /**
     * On success it stops pings and clears `started`, so the new video reports START once. The
     * video plays only when the server's type equals `videoType`; otherwise the list is redrawn
     * and a toast is shown. On failure the raw response body is toasted.
     */
    private void loadVideo(final String materialId) {
        progressBar.setVisibility(View.GONE);
        String url = Url.courseVdo(courseId, materialId, programId, itemId);

        getClient().get(this, url, new BaseJsonHttpResponseHandler<PlaylistResponse>() {
            @Override
            public void onSuccess(int i, Header[] headers, String s, PlaylistResponse response) {

                if (response.isSuccess()) {

                    stopPingTimer();
                    started = false;

                    if (videoType == response.getTypeVideo()) {
                        refreshTitle();
                        videoUrl = response.geturl();
                        playCurrentVideo();
                        setResult(RESULT_OK);
                    } else {
                        refreshOutlineList();
                        toast("Cannot play this video type.");
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, PlaylistResponse errorResponse) {
                toast(s);
            }

            @Override
            protected PlaylistResponse parseResponse(String s, boolean isFailure) {
                Gson gson = new Gson();
                return gson.fromJson(s, PlaylistResponse.class);
            }
        });
    }

    /**
     * The header must be added before `setAdapter`, which `refreshOutlineList` calls later. Both
     * player fragments are made once here and reused by each later switch.
     */
    private void setupViews() {

        headerView = getLayoutInflater().inflate(com.conicle.cimb.prod.R.layout.view_playlist_desc, null);

        titleView = (TextView) headerView.findViewById(R.id.text_title);
        fullscreenButton = (ImageView) headerView.findViewById(R.id.fullscreen_btn);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fullscreen button only forces landscape orientation.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });

        descView = (TextView) headerView.findViewById(R.id.text_desc);

        outlineList = (ExpandableListView) findViewById(R.id.expandable_outline);
        videoFrame = (FrameLayout) findViewById(R.id.video_frame);

        descView.setTypeface(App.typeface);
        titleView.setTypeface(App.typeface);

        outlineList.addHeaderView(headerView);

        progressBar = (ProgressBar) findViewById(R.id.progress);


        videoFragment = new CustomVideoViewFragment();
        youtubeFragment = new PlayerYoutubeFragment();

        selectPlayerFragment();

        outlineList.setOnChildClickListener(this);

    }

    /**
     * Only type 2 maps to the YouTube player (2); all else maps to the custom view (0).
     * `onDestroy` uses this to choose which player to read the position from.
     */
    private int getPlayerType() {
        int type = 0;
        switch (videoType) {
            case 2: // YouTube
                type = 2;
                break;
        }

        return type;
    }

    private void refreshTitle() {

        if (outlines != null) {
            refreshOutlineList();
            titleView.setText(videoName);
        }
    }

    /**
     * Replaces the container with the fragment for `videoType` each time it is called. It returns
     * 0 for the custom view (types 0 and 1) and 2 for YouTube (any other type).
     */
    private int selectPlayerFragment() {

        int playerType = 0;

        if (videoType == 0 || videoType == 1) {

            playerType = 0;
            switchFragment(videoFragment);

        } else {

            playerType = 2;
            switchFragment(youtubeFragment);
        }

        return playerType;
    }

    /**
     * The custom view gets the URL, a loading indicator and the play/pause/seek listener; the
     * YouTube fragment only gets the URL, since its events arrive through the listener methods
     * below.
     */
    private void playCurrentVideo() {

        if (selectPlayerFragment() == 0) {
            videoFragment.playVideo(videoUrl);
            setLoading(true);
            setupVideoListener();
        } else if (selectPlayerFragment() == 2) {
            youtubeFragment.loadVideo(videoUrl);
        }
    }

    /**
     * The custom view's events map to RESUME (only after a pause), SEEK (once until `seeking`
     * clears) and PAUSE; a pause also stops pings and marks `paused`.
     */
    private void setupVideoListener() {

        videoFragment.getVideoView().setPlayPauseListener(new CustomVideoView.PlayPauseListener() {

            @Override
            public void onStart() {

                if (paused) {
                    sendProgress(
                            materialId,
                            Util.convertMilliSecFormat(videoFragment.getVideoView().getCurrentPosition()),
                            ACTION.RESUME.getCode());

                    startPingTimer();
                }
            }

            @Override
            public void onSeek(int i) {

                if (!seeking) {
                    seeking = true;
                    sendProgress(
                            materialId,
                            Util.convertMilliSecFormat(videoFragment.getVideoView().getCurrentPosition()),
                            ACTION.SEEK.getCode());
                }
            }

            @Override
            public void onPause() {

                sendProgress(
                        materialId,
                        Util.convertMilliSecFormat(videoFragment.getVideoView().getCurrentPosition()),
                        ACTION.PAUSE.getCode());

                stopPingTimer();
                paused = true;
            }
        });
    }

    /**
     * Only materials of type 0 are indexed. If two share an `indexVdo`, the later one replaces the
     * value but keeps the first one's place in iteration order.
     */
    private void buildMaterialMap() {

        materialsByIndex = new LinkedHashMap<>();

        for (int i = 0; i < outlines.size(); i++) {
            for (int j = 0; j < outlines.get(i).getMaterials().size(); j++) {
                if (outlines.get(i).getMaterials().get(j).getType() == 0) {
                    materialsByIndex.put(outlines.get(i).getMaterials().get(j).getIndexVdo(), outlines.get(i).getMaterials().get(j));
                }
            }
        }
    }

    /**
     * Posts to the UI thread because HTTP callbacks call it. The first call creates the adapter
     * and expands every group; later calls only notify the adapter of changes. The catch covers
     * only posting the runnable.
     */
    private void refreshOutlineList() {

        try {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (adapter == null) {

                        adapter = new CoursePlaylistAdapter(CoursePlaylistPlayboxActivity.this, outlines, programId);

                        outlineList.setAdapter(adapter);

                        int count = adapter.getGroupCount();
                        for (int position = 0; position < count; position++)
                            outlineList.expandGroup(position);
                    } else {

                        adapter.notifyDataSetChanged();
                    }
                }
            });

        } catch (Exception e) {

            if (e.getMessage() != null) {
                Log.e("createExpanableList", e.getMessage().toString());
            }
        }
    }

    /**
     * The dialog cannot be dismissed without OK, and OK closes the activity; nothing is shown if
     * the activity is already finishing.
     */
    private void showSessionExpired() {

        if (!isFinishing()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(com.conicle.cimb.prod.R.string.app_name);
            builder.setMessage(com.conicle.cimb.prod.R.string.alert_session_expire);
            builder.setCancelable(false);
            builder.setPositiveButton(com.conicle.cimb.prod.R.string.alert_button_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.show();
        }
    }

    /**
     * Nothing is sent without an account token. Actions filtered out here do not change
     * `lastAction`, so the next action is checked against the last one really sent.
     */
    private void sendProgress(final String materialId, final String duration, final int action) {

        // A SEEK clears `seeking` first, so if this SEEK is filtered out or no token exists, the
        // seek guards open again.
        if (action == ACTION.SEEK.getCode()) {
            seeking = false;
        }

        if (Account.getToken() != null) {

            // Skip actions that make no sense after the last one sent
            switch (lastAction) {
                // After START (1), a PAUSE (2) is dropped.
                case 1:

                    switch (action) {
                        case 2:
                            return;
                    }
                    break;

                // After PAUSE (2), another PAUSE, SEEK (4), FINISH (5) and PING (6) are dropped.
                // For example, the pause `onPause` sends makes the PAUSE from `onDestroy` a no-op,
                // while RESUME (3) or START (1) passes and becomes `lastAction`.
                case 2:

                    switch (action) {
                        case 2:
                        case 4:
                        case 5:
                        case 6:
                            return;
                    }
                    break;
            }

            if (action == ACTION.START.getCode()) {
                started = true;
            }

            if (action == ACTION.SEEK.getCode()) {
                seeking = true;
            }

            Log.d("sendTimerCounter", String.valueOf(action));

            String sTime = duration;
            // A zero position is sent as one second. For example, a START at 0 ms formats to
            // "00:00:00" and goes out as "00:00:01".
            if (duration.equals("00:00:00")) {
                sTime = "00:00:01";
            }

            setLoading(false);

            String url = Url.videoTimeCounter(courseId, programId, materialId, itemId, Account.getToken(), sTime, action);

            // Updated before the response arrives, so a failed request still counts as sent for
            // the filter.
            lastAction = action;

            Log.d("SEND", Integer.toString(action));

            getClient().get(this, url, new BaseJsonHttpResponseHandler<ProgressStampResponse>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ProgressStampResponse progressStamp) {

                    seeking = false;
                    // A successful stamp reporting an inactive session shows the expiry dialog,
                    // which closes the activity.
                    if (progressStamp.isSuccess()) {
                        dataLoaded = true;
                        if (!progressStamp.isActive()) {
                            showSessionExpired();
                        }
                    }


                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ProgressStampResponse errorResponse) {
                    seeking = false;
                }

                @Override
                protected ProgressStampResponse parseResponse(String rawJsonData, boolean isFailure) {
                    Gson gson = new Gson();
                    return gson.fromJson(rawJsonData, ProgressStampResponse.class);
                }
            });
        }
    }

    /**
     * Order matters: the extras give `courseName` for the action bar and `videoType` for the
     * fragment choice in `setupViews`, and `loadVideo` needs the progress bar found there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.conicle.cimb.prod.R.layout.activity_course_playlist);

        readIntentExtras();
        setupActionBar(courseName);
        setupViews();

        loadVideo(materialId);

        sendPage("learning");

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Sends a final PAUSE from the active player's position; if `onPause` already sent PAUSE, the
     * filter in `sendProgress` drops this one. Pings stop before the activity goes.
     */
    @Override
    protected void onDestroy() {

        if (getPlayerType() == 0) {
            if (videoFragment != null && materialId != null) {
                sendProgress(
                        materialId,
                        Util.convertMilliSecFormat(videoFragment.getSavedPosition()),
                        ACTION.PAUSE.getCode());
            }
        } else {

            if (youtubeFragment != null && materialId != null) {
                sendProgress(
                        materialId,
                        Util.convertMilliSecFormat(youtubeFragment.getPlayer().getCurrentTimeMillis()),
                        ACTION.PAUSE.getCode());

            }
        }

        stopPingTimer();

        if (dataLoaded) {
            setResult(RESULT_OK);
        }

        super.onDestroy();
    }

    /**
     * Receives bus events only between `onStart` and `onStop`; the posted string's content is
     * ignored. It advances to `indexVdo` + 1. For example, with indices 1–5 the map size is 5, so
     * video 3 loads 4 and video 5 shows the toast.
     */
    @Subscribe
    public void onNextVdoEvent(String e) {

        if (videoIndex < materialsByIndex.size()) {
            loadMaterial(materialsByIndex.get(videoIndex + 1));
            loadVideo(materialId);
        } else {
            toast("No More Video.");
        }
    }

    /**
     * The custom view is used when it has a view; otherwise the YouTube player's time is used if
     * that player exists.
     */
    @Override
    protected void onPause() {

        if (videoFragment.getVideoView() != null && materialId != null) {
            sendProgress(
                    materialId,
                    Util.convertMilliSecFormat(videoFragment.getVideoView().getCurrentPosition()),
                    ACTION.PAUSE.getCode());
        } else if (youtubeFragment.getPlayer() != null && materialId != null) {

            sendProgress(
                    materialId,
                    Util.convertMilliSecFormat(youtubeFragment.getPlayer().getCurrentTimeMillis()),
                    ACTION.PAUSE.getCode());
        }

        // Pings stop while the activity is paused, and paused makes the next video-view start
        // send RESUME and restart them.
        stopPingTimer();
        paused = true;

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Reloads only when a different material was picked; pings stop either way until the new video
     * starts.
     */
    @Override
    public void onMaterialClick(Material material) {

        if (!materialId.equals(String.valueOf(material.getId()))) {

            loadMaterial(material);
            loadVideo(materialId);

        }

        stopPingTimer();

    }

    /**
     * Allows the commit after state is saved, for example from an HTTP callback, at the cost of
     * losing this replacement if the activity is recreated.
     */
    private void switchFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /**
     * YouTube start: START is sent once per load, but pings restart on each start.
     */
    @Override
    public void onVideoStarted() {

        if (!started) {

            sendProgress(
                    materialId,
                    Util.convertMilliSecFormat(youtubeFragment.getPlayer().getCurrentTimeMillis()),
                    ACTION.START.getCode());
        }

        startPingTimer();
        Log.d("PING", "onVideoStarted");
    }

    /**
     * Sends FINISH, refetches the playlist to show updated progress and posts to the bus, which
     * `onNextVdoEvent` turns into loading the next video.
     */
    @Override
    public void onVideoEnded() {

        wasPaused = false;
        stopPingTimer();

        sendProgress(
                materialId,
                Util.convertMilliSecFormat(youtubeFragment.getPlayer().getCurrentTimeMillis()),
                ACTION.FINISH.getCode());

        fetchPlaylistUpdate();
        getBus().post("Next");
    }

    @Override
    protected void onStart() {
        super.onStart();
        getBus().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getBus().unregister(this);
    }

    /**
     * The clicked material comes from the row's `ViewHolder` tag. Returning false leaves the click
     * unconsumed.
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {

        CoursePlaylistAdapter.ViewHolder holder = (CoursePlaylistAdapter.ViewHolder) view.getTag();
        Material material = holder.material;

        if (!materialId.equals(String.valueOf(material.getId()))) {

            loadMaterial(material);
            loadVideo(materialId);

        }

        stopPingTimer();

        return false;
    }

    @Override
    public void onBuffering(boolean b) {

    }

    @Override
    public void onStopped() {

    }

    /**
     * A YouTube pause sends PAUSE, stops pings and arms `wasPaused` for the next play.
     */
    @Override
    public void onPaused() {

        sendProgress(
                materialId,
                Util.convertMilliSecFormat(youtubeFragment.getPlayer().getCurrentTimeMillis()),
                ACTION.PAUSE.getCode());

        stopPingTimer();
        wasPaused = true;
    }

    /**
     * Plays that do not follow a pause, such as the first one, send nothing here; START comes from
     * `onVideoStarted` instead.
     */
    @Override
    public void onPlaying() {

        if (wasPaused) {

            sendProgress(
                    materialId,
                    Util.convertMilliSecFormat(youtubeFragment.getPlayer().getCurrentTimeMillis()),
                    ACTION.RESUME.getCode());

            startPingTimer();
            Log.d("PING", "onPlaying");
        }
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        toast("Youtube" + errorReason.toString());
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(String s) {

    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onFullscreen(boolean b) {

    }

    /**
     * The custom view's prepared event sends START once per load and starts the one-minute pings.
     */
    @Override
    public void onVideoPrepared() {

        if (!started) {

            sendProgress(
                    materialId,
                    Util.convertMilliSecFormat(videoFragment.getVideoView().getCurrentPosition()),
                    ACTION.START.getCode());
        }

        startPingTimer();
        Log.d("PING", "onPrepare");
    }

    /**
     * The video's total duration is reported as the position for FINISH.
     */
    @Override
    public void onVideoCompleted() {

        paused = false;
        stopPingTimer();

        sendProgress(
                materialId,
                Util.convertMilliSecFormat(videoFragment.getVideoView().getDuration()),
                ACTION.FINISH.getCode());

        fetchPlaylistUpdate();
        getBus().post("next");
    }

    @Override
    public void onSeekTo(int i) {
        if (!seeking) {
            seeking = true;
            sendProgress(
                    materialId,
                    Util.convertMilliSecFormat(youtubeFragment.getPlayer().getCurrentTimeMillis()),
                    ACTION.SEEK.getCode());
        }
    }

    /**
     * The Handler is made on the first call, from a UI callback, so timer ticks post back to that
     * thread before reading player positions. Any earlier task is cancelled so only one ping task
     * runs. The first ping comes after 60 s and then every 60 s.
     */
    public void startPingTimer() {

        if (handler == null) {
            handler = new Handler();
        }

        if (pingTimer == null) {
            pingTimer = new Timer();
        }

        if (pingTask != null) {
            pingTask.cancel();
        }

        pingTask = new TimerTask() {

            @Override
            public void run() {

                handler.post(new Runnable() {
                    public void run() {

                        try {

                            Log.d("PING", "SEND");
                            int pingCode = ACTION.PING.getCode();

                            // Types 0 and 1 read from the video view and type 2 from YouTube;
                            // other types send no ping. Exceptions, such as a player not yet
                            // ready, skip that tick.
                            if (videoType == 1 || videoType == 0) {

                                sendProgress(
                                        materialId,
                                        Util.convertMilliSecFormat(videoFragment.getVideoView().getCurrentPosition()),
                                        pingCode);

                            } else if (videoType == 2) {

                                sendProgress(
                                        materialId,
                                        Util.convertMilliSecFormat(youtubeFragment.getPlayer().getCurrentTimeMillis()),
                                        pingCode);

                            }
                        } catch (Exception ignored) {

                        }
                    }
                });
            }
        };

        pingTimer.schedule(pingTask, 1000 * 60, 1000 * 60);
    }

    /**
     * A cancelled `Timer` cannot schedule again, so it is nulled and `startPingTimer` builds a new
     * one.
     */
    public void stopPingTimer() {

        if (this.pingTimer != null) {
            pingTimer.cancel();
            pingTimer.purge();
            pingTimer = null;
        }

        if (this.pingTask != null) {
            pingTask.cancel();
            pingTask = null;
        }
    }


    /**
     * The codes go into the progress URL and are the numbers matched in the `sendProgress` filter.
     */
    public static enum ACTION {
        START(1),
        PAUSE(2),
        RESUME(3),
        SEEK(4),
        FINISH(5),
        PING(6);

        private final int code;

        ACTION(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }


    }


}
