// Stand-in for App Indexing (play-services-appindexing, not served on Maven Central): an action that is never sent.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {

    public static final String TYPE_VIEW = "http://schema.org/ViewAction";

    private Action() {
    }

    public static Action newAction(String actionType, String title, Uri webUrl, Uri appUri) {
        return new Action();
    }
}
