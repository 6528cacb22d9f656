/*
 * Hosts the Scan Future screen: launch starts it from any Context, and onCreate inflates
 * activity_scan_future and sets the action bar title to "Scan Future".
 */
package com.zaltefen.education.scanfuture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltefen.global.baseclass.BaseActivity;
import com.conicle.cimb.prod.R;

public class ScanFutureActivity extends BaseActivity{

    public static void launch(Context context){
        context.startActivity(new Intent(context, ScanFutureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_future);
        setupActionBar("Scan Future");
    }
}
