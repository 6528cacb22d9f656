/*
 * Plays a video from a URL given in the launching intent, in a VideoView with standard media
 * controls. start packs the URL and the title as extras; onCreate binds the view, reads them back
 * and starts playback.
 */
package com.zaltefen.education.question;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.education.R;
import com.zaltefen.global.baseclass.BaseActivity;

public class QuestionVideoActivity extends BaseActivity {

    @BindView(R.id.videoview)
    VideoView videoView;

    String title;
    String url;
    public static void start(Context c, String url, String title) {
        Intent intent = new Intent(c, QuestionVideoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        c.startActivity(intent);
    }

    void readIntentExtras(){
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
    }
    void playVideo(){
        // Gives the user play, pause and seek controls over the VideoView.
        MediaController mc = new MediaController(this);
        videoView.setMediaController(mc);
        // The URL string is parsed as it is into the URI the VideoView plays.
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_question_video);
        // Binding must come before playVideo, which uses videoView.
        ButterKnife.bind(this);

        readIntentExtras();

        playVideo();
    }
}
