/*
 * Demo screen that initialises a YouTube player view with the app's API key and cues a fixed video
 * once the player is ready. If initialisation fails, a long toast shows the result text.
 */
package com.zaltefen.education.store.video;

import android.os.Bundle;
import android.widget.Toast;

import com.conicle.cimb.prod.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class ExampleYouTubeActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    private YouTubePlayerView playerView;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        Toast.makeText(getApplicationContext(),
                "Oops, Something was wrong ! " + result.toString(), Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        // cueVideo prepares the video and its thumbnail without starting playback.
        player.cueVideo("k2mjadTm4A8");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_example_youtube);

        playerView = (YouTubePlayerView) findViewById(com.zaltefen.education.R.id.youtubeplayerview);
        playerView.initialize(getResources().getString(R.string.youtube_api_key), this);
    }
}
