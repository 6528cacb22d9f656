/*
 * Shows the terms screen: it inflates activity_term, sets up the action bar, styles the header and
 * detail text views with the app font and reports the page view.
 */
package com.zaltefen.education.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.zaltefen.education.R;
import com.zaltefen.global.baseclass.BaseActivity;

public class TermActivity extends BaseActivity {

    TextView detailText, headerText;

    private void bindViews() {
        detailText = (TextView) findViewById(R.id.text_term_detail);
        headerText = (TextView) findViewById(R.id.text_term_header);
        detailText.setTypeface(fontApp());
        headerText.setTypeface(fontApp(), Typeface.BOLD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_term);
        setupActionBar();
        // bindViews must follow setContentView, since findViewById returns null before the layout
        // is set and the setTypeface calls would then throw.
        bindViews();
        sendPage("term");
    }

}
