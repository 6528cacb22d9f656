/*
 * Plays one video or audio stream in a CustomVideoView with a MediaController and tells the
 * hosting activity when the stream is prepared or has completed. The host must implement
 * videoViewListener, because onAttach casts the activity to it. videoView and mediaController are
 * assigned only in onCreateView, so every other method needs that to have run. currentPosition
 * ties the lifecycle together: onPause and onSaveInstanceState record it, and onActivityCreated
 * restores it. The prepare and resume paths then read it to decide between starting and pausing or
 * seeking.
 */
package com.zaltefen.education.store.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.zaltefen.config.Config;
import com.zaltefen.global.baseclass.BaseFragment;
import com.zaltefen.view.CustomVideoView;
import com.conicle.cimb.prod.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class CustomVideoViewFragment extends BaseFragment{
    private CustomVideoView videoView;
    private MediaController mediaController;
    private videoViewListener listener;
    private String thumbnailUrl;

    /**
     * Converts dp to pixels with the activity's display metrics, truncating toward zero; at
     * density 3.0, 360 dp gives 1080 px.
     */
    public int dpToPx(float dp) {
        Resources r = getBaseActivity().getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Playback position in milliseconds. At 0, prepare and resume start playback; at any other
     * value they pause or seek instead.
     */
    private int currentPosition = 0;
    private boolean autoPlay = true;

    public static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    public static final String EXTRA_IS_PLAYING = "EXTRA_IS_PLAYING";

    public CustomVideoView getVideoView() {
        return videoView;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    private int mediaType;

    public interface videoViewListener{
        public void onVideoPrepared();
        public void onVideoCompleted();
    }

    /**
     * Every call replaces the three listeners on the same view.
     */
    public void playVideo(String videoURL)
    {
        if(!videoView.isPlaying())
            videoView.start();

        // Uri.parse does not validate the string, so a bad address fails only when the player
        // opens it and is reported through the error listener.
        Uri videoURI= Uri.parse(videoURL);
        videoView.setVideoURI(videoURI);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {


                listener.onVideoPrepared();

                // A fresh stream plays at once, while a restored position leaves it paused for the
                // user to resume.
                if(currentPosition == 0)
                    videoView.start();
                else
                    videoView.pause();

            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onVideoCompleted();

                if(videoView.isPlaying())
                    videoView.pause();

                if (!mediaController.isShowing())
                    mediaController.show();

            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so the player does not go on to call
                // the completion listener.
                setLoading(false);
                // media type 4 is audio
                if(mediaType == 4)
                    toast("Sorry,Can't play this Audio");
                else
                    toast("Sorry,Can't play this Video");

                videoView.pause();
                return true;
            }
        });

    }

    public void resetLayout()
    {
        // Makes the view fill its FrameLayout parent; toggling GONE then VISIBLE makes it lay out
        // again with the new parameters.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(params);
        videoView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
    }

    public void setThumbnail(String url)
    {

        // The URL is stored before the null check, so null clears both the field and the
        // background.
        thumbnailUrl = url;
        if(url == null)
            videoView.setBackground(null);
        else {

            ImageLoader.getInstance().loadImage(url,new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The image arrives asynchronously, and getResources needs an attached
                    // fragment, so a result that arrives after detach is dropped.
                    if (!isAdded()) return;
                    Bitmap bitmap = loadedImage;
                    // Scales to a square whose side is the screen width in pixels; a 360 dp screen
                    // at density 3.0 gives 1080 by 1080.
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),Bitmap.createScaledBitmap(bitmap, dpToPx(getResources().getConfiguration().screenWidthDp), dpToPx(getResources().getConfiguration().screenWidthDp), true));
                    videoView.setBackground(bitmapDrawable);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    /**
     * Returns the position from the last pause or restore, not the live player position.
     */
    public int getSavedPosition(){
        return currentPosition;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(savedInstanceState != null)
        {
            currentPosition = savedInstanceState.getInt(EXTRA_CURRENT_POSITION);
            if(videoView != null && savedInstanceState == null)
            {
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails during attach, with the activity named in the message, if the host lacks the
            // listener.
            listener = (videoViewListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement videoViewListener");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape takes the full screen width and Config.counter. Portrait derives both
        // sizes from Config.scale. For example, a scale of 400 gives 400 wide by 712 tall.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            videoView.getLayoutParams().width = dpToPx(newConfig.screenWidthDp);
            videoView.getLayoutParams().height = Config.counter;
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            videoView.getLayoutParams().height = (int)(Config.scale * 1.78);
            videoView.getLayoutParams().width = (int)Config.scale;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching, because the fragment manager adds the root view itself.
        View rootView = inflater.inflate(R.layout.fragment_video_view, container, false);

        videoView = (CustomVideoView) rootView.findViewById(com.zaltefen.education.R.id.videoplayerview);
        mediaController = new MediaController(getActivity());

        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        return rootView;
    }

    @Override
    public void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recorded so that onResume can seek back to this point.
        currentPosition = videoView.getCurrentPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Seeking does not start playback, so a non-zero position resumes paused.
        if(currentPosition == 0)
            videoView.start();
        else
            videoView.seekTo(currentPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is written at position 0, and restore then falls back to getInt's default of 0.
        // After saving, the view is paused.
        if (videoView != null && videoView.getCurrentPosition() != 0) {
            outState.putInt(EXTRA_CURRENT_POSITION,
                    videoView.getCurrentPosition());

            outState.putBoolean(EXTRA_IS_PLAYING, videoView.isPlaying());

            videoView.pause();
        }

    }


}
