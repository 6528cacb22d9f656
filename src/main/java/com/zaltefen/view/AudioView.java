/*
 * Plays one audio url with a MediaPlayer and keeps two buttons in step with it. Only one of play
 * and pause is visible at a time, and the visible one also marks the intended state. setup()
 * stores the url that play reads and first releases any earlier player.
 */
package com.zaltefen.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.conicle.cimb.prod.R;

import java.io.IOException;

/**
 * Play and pause buttons for one audio url. The player is made on the first play after setup or
 * release, so release() can be called whether or not anything played.
 */
public class AudioView extends BaseCustomViewGroup implements View.OnClickListener {

    private ImageButton playButton;
    private ImageButton pauseButton;
    private MediaPlayer player;
    private String url;

    public AudioView(Context context) {
        super(context);
        init();
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_audio, this);
        playButton = (ImageButton) findViewById(com.zaltefen.education.R.id.image_button_play);
        pauseButton = (ImageButton) findViewById(com.zaltefen.education.R.id.image_button_pause);
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        showPlaying(false);
    }

    public void setup(String url) {
        release();
        this.url = url;
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        showPlaying(false);
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        showPlaying(false);
    }

    /**
     * A player kept after pause() or completion is resumed with start(). Otherwise a new player is
     * prepared asynchronously.
     */
    private void play() {
        if (player != null) {
            player.start();
            showPlaying(true);
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A tap on pause during preparation hides the pause button, so the player is not
                // started once it is prepared.
                if (pauseButton.getVisibility() == VISIBLE) {
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is kept after playback ends, so the next play restarts it through the
                // first branch of play().
                showPlaying(false);
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
            // The pause button appears at once, before preparation finishes.
            showPlaying(true);
        } catch (IOException e) {
            release();
        }
    }

    private void showPlaying(boolean playing) {
        playButton.setVisibility(playing ? GONE : VISIBLE);
        pauseButton.setVisibility(playing ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == playButton) {
            play();
        } else {
            pause();
        }
    }
}
