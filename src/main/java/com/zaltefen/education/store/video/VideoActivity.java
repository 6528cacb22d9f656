/*
 * Plays a course video after two network steps. requestSecret builds a course video URL from the
 * intent's course and video ids, the account token and the device uuid, and runs FetchSecretTask
 * with it. The activity implements both task interfaces, and their callbacks are fetchVideoInfo,
 * onSuccess2 and onFailure2. fetchVideoInfo fetches and parses a VideoResponse and, on success,
 * runs FetchVdoTask; onSuccess2 then plays the returned URL in the VideoView. Failures in the
 * request steps show a toast and finish the activity.
 */
package com.zaltefen.education.store.video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.zaltefen.connection.FetchSecretTask;
import com.zaltefen.connection.FetchVdoTask;
import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.response.VideoResponse;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class VideoActivity extends BaseActivity
implements FetchSecretTask.SSLHandCheckMainInterface,
        FetchVdoTask.SSLHandCheckVideoInterface{

    FrameLayout frame;
    VideoView videoView;
    MediaController mediaController;

    /**
     * Filled by readExtras; a missing extra leaves the field null.
     */
    String link,title,courseId,vdoId;

    private void initViews() {
        frame = (FrameLayout) findViewById(R.id.frame);
        videoView = (VideoView) findViewById(R.id.videoView);
    }

    /**
     * A null URL, or any exception while setting up the player, shows the same error toast without
     * finishing the activity.
     */
    private void playVideo(String videoURL) {
        try {

            if(videoURL != null){

                //Creating MediaController
                mediaController = new MediaController(this);
                mediaController.setAnchorView(frame);

                //Setting MediaController and video path; playback starts once prepared
                videoView.setMediaController(mediaController);
                // Playback starts as soon as the stream is prepared, with no need to press play.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                // The path is set after the listeners, so the prepared callback is in place before
                // preparation begins.
                videoView.setVideoPath(videoURL);

            }else{
                toast(getString(com.conicle.cimb.prod.R.string.course_vdo_error));
            }

        } catch(Exception e) {
            toast(getString(com.conicle.cimb.prod.R.string.course_vdo_error));
        }
    }


    private void readExtras(){

        Intent intent = getIntent();
        link = intent.getStringExtra("EXTRA_LINK");
        title = intent.getStringExtra("EXTRA_TITLE");
        courseId = intent.getStringExtra("EXTRA_COURSE_ID");
        vdoId = intent.getStringExtra("EXTRA_VDO_ID");
    }


    /**
     * The loading state stays on until a callback clears it or the activity finishes.
     */
    private void requestSecret(){
        setLoading(true);
        String url = Url.courseVdo(courseId,vdoId,Account.getToken(),getUuid());
        new FetchSecretTask(this,url).execute();
    }


    @Override
    public void onFailure2() {
        toast(getString(com.conicle.cimb.prod.R.string.permission_denied));
        setLoading(false);
        finish();
    }

    @Override
    public void onSuccess2(VideoResponse videoResponse) {
        // A null response skips playback but still clears loading, leaving the screen open with no
        // video.
        if(videoResponse != null){
            playVideo(videoResponse.getUrl());
        }
        setLoading(false);
    }




    @Override
    public void fetchVideoInfo(String url) {
        // The request goes through the shared client with this activity as its context.
        getClient().get(VideoActivity.this, url, new BaseJsonHttpResponseHandler<VideoResponse>() {

            @Override
            protected VideoResponse parseResponse(String s, boolean b) {
                return parseVideoResponse(s, b);
            }

            protected VideoResponse parseVideoResponse(String rawJsonData, boolean isFailure) {
                // Gson maps the raw JSON onto VideoResponse; the isFailure flag is not consulted,
                // so error bodies are parsed the same way.
                VideoResponse response = new Gson().fromJson(rawJsonData, VideoResponse.class);

                return response;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, VideoResponse videoResponse) {
                handleVideoFailure(statusCode, headers, throwable, s, videoResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s, VideoResponse videoResponse) {
                handleVideoResponse(statusCode, headers, s, videoResponse);
            }

            public void handleVideoResponse(int statusCode, Header[] headers, String rawJsonResponse, VideoResponse response) {
                // Only a parsed response that reports success goes on to FetchVdoTask; anything
                // else is treated as a permission error.
                if (response != null && response.isSuccess()){
                    new FetchVdoTask(VideoActivity.this,response).execute();
                } else {
                    toast(getString(com.conicle.cimb.prod.R.string.permission_denied));
                    finish();
                }

            }

            public void handleVideoFailure(int statusCode, Header[] headers, Throwable throwable, String s, VideoResponse videoResponse) {
                setLoading(false);
                // The toast text is the raw response body.
                toast(s);
                finish();
            }

        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_video);
        ButterKnife.bind(this);
        // Views and extras must be set before requestSecret, which reads courseId and vdoId.
        initViews();
        readExtras();
        requestSecret();
        // Reports this screen under a fixed page path.
        sendPage("course/detail/video");
    }


}
