// Stand-in for the YouTube Android Player API (not served on Maven Central): the result a failed initialization reports.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
