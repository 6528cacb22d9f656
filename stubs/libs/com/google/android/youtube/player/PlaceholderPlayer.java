// Stand-in for the YouTube Android Player API (not served on Maven Central): a player that plays nothing and stays at 0 ms.
package com.google.android.youtube.player;

class PlaceholderPlayer implements YouTubePlayer {

    public void release() {
    }

    public void cueVideo(String videoId) {
    }

    public void loadVideo(String videoId) {
    }

    public void play() {
    }

    public int getCurrentTimeMillis() {
        return 0;
    }

    public void setShowFullscreenButton(boolean show) {
    }

    public void addFullscreenControlFlag(int flag) {
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
    }

    public void setPlaybackEventListener(PlaybackEventListener listener) {
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
    }
}
