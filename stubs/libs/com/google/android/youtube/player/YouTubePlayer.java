// Stand-in for the YouTube Android Player API (not served on Maven Central): the player interface the app calls.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void release();

    void cueVideo(String videoId);

    void loadVideo(String videoId);

    void play();

    int getCurrentTimeMillis();

    void setShowFullscreenButton(boolean show);

    void addFullscreenControlFlag(int flag);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    /**
     * No constants here, unlike the library's ErrorReason, so no error reason can ever be passed
     * to onError.
     */
    enum ErrorReason {
    }
}
