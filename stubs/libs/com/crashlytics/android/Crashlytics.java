// Stand-in for Crashlytics (com.crashlytics.android, not served on Maven Central): reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
