/*
 * Shows one inbox message full screen, titled with the name passed alongside it. start puts the
 * message and name in the intent and adds FLAG_ACTIVITY_NEW_TASK. onCreate reads both, falls back
 * to the default action bar when the name is empty, then writes the message into the styled text
 * view.
 */
package com.zaltefen.education.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.global.baseclass.BaseActivity;

public class InboxActivity extends BaseActivity {
    private String inboxMessage;
    private String name;
    private TextView inboxText;

    private void readExtras() {
        Intent intent = getIntent();
        name = intent.getStringExtra("EXTRA_NAME");
        inboxMessage = intent.getStringExtra("EXTRA_INBOX");
    }

    public static void start(Activity activity, String inbox ,String name) {
        Intent intent = new Intent(activity, InboxActivity.class);
        intent.putExtra("EXTRA_INBOX", inbox);
        intent.putExtra("EXTRA_NAME", name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private void bindViews(){
        inboxText = (TextView) findViewById(R.id.tv_inbox);
        inboxText.setTypeface(App.typeface);
        inboxText.setText(inboxMessage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_inbox);
        // readExtras must run before bindViews, because bindViews sets the text from inboxMessage.
        readExtras();
        if (isEmpty(name)) {
            setupActionBar();
        } else {
            setupActionBar(name);
        }
        bindViews();
    }
}
