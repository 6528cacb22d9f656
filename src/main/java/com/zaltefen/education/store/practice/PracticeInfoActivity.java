/*
 * Opens a screen showing a fixed info layout with the standard action bar. launch starts it from
 * any Context, and onCreate only inflates the layout and sets up the action bar.
 */
package com.zaltefen.education.store.practice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltefen.global.baseclass.BaseActivity;
import com.conicle.cimb.prod.R;

public class PracticeInfoActivity extends BaseActivity {
    public static void launch(Context context, String practiceId) {
        Intent intent = new Intent(context, PracticeInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_info);
        setupActionBar();
    }
}
