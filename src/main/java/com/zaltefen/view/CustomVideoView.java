package com.zaltefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that reports start, pause and seek (from code or from its MediaController) to a
 * PlayPauseListener.
 */
public class CustomVideoView extends VideoView {

    public interface PlayPauseListener {
        void onStart();

        void onSeek(int value);

        void onPause();
    }

    private PlayPauseListener listener;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        this.listener = listener;
    }

    // The listener is optional: the fragment also plays without one.
    @Override
    public void start() {
        super.start();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public void seekTo(int msec) {
        super.seekTo(msec);
        if (listener != null) {
            listener.onSeek(msec);
        }
    }
}
