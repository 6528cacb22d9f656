/*
 * Embeds a YouTube player that initialises itself with the app's API key in onCreate and keeps the
 * player once initialisation succeeds. loadVideo plays an id at once if the player exists;
 * otherwise it stores the id so that the success callback can cue it. onDestroy releases the
 * player.
 */
package com.zaltefen.education.store.video;

import android.content.res.Configuration;
import android.os.Bundle;

import com.conicle.cimb.prod.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

/**
 * The host must implement the player's playback, state and fullscreen listeners. The success
 * callback casts getActivity() to each of them, and any other host throws ClassCastException.
 */
public class PlayerYoutubeFragment extends YouTubePlayerSupportFragment implements YouTubePlayer.OnFullscreenListener, YouTubePlayer.OnInitializedListener {

    boolean isFullscreen;
    private YouTubePlayer youTubePlayer;
    private String videoId;

    public YouTubePlayer getPlayer() {
        return youTubePlayer;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // With a null player, loadVideo only records the id.
        youTubePlayer = null;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        youTubePlayer = player;
        youTubePlayer.setShowFullscreenButton(false);
        youTubePlayer.setPlaybackEventListener((YouTubePlayer.PlaybackEventListener) getActivity());
        youTubePlayer.setPlayerStateChangeListener((YouTubePlayer.PlayerStateChangeListener) getActivity());
        youTubePlayer.addFullscreenControlFlag(8);
        youTubePlayer.setOnFullscreenListener((YouTubePlayer.OnFullscreenListener) getActivity());
        // A restored player keeps its current video; otherwise an id stored by an earlier
        // loadVideo call is cued without playing.
        if (!wasRestored) {
            if (videoId != null) {
                youTubePlayer.cueVideo(videoId);
            }
        }

    }

    public void loadVideo(String videoId) {
        // Passing the current id again does nothing, so calling loadVideo("a") twice plays it only
        // once.
        if (videoId != null && !videoId.equals(this.videoId)) {
            this.videoId = videoId;
            if (youTubePlayer != null) {
                youTubePlayer.loadVideo(videoId);
                youTubePlayer.play();
            }
        }
    }

    @Override
    public void onFullscreen(boolean b) {
        isFullscreen = b;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(getResources().getString(R.string.youtube_api_key), PlayerYoutubeFragment.this);
    }

    @Override
    public void onDestroy() {
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
        super.onDestroy();
    }


}
