// Stand-in for the YouTube Android Player API (not served on Maven Central): the plain activity YouTubePlayerView lives in.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
