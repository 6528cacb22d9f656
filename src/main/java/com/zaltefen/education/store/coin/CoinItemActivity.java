/*
 * Shows a screen built around a vertical RecyclerView list and reports a "coin" page view. Other
 * code opens it through launch. onCreate must set the content view before setupRecyclerView,
 * because the lookup of R.id.recycler only finds views in the inflated layout.
 */
package com.zaltefen.education.store.coin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaltefen.education.R;
import com.zaltefen.global.baseclass.BaseActivity;

public class CoinItemActivity extends BaseActivity
{
    private RecyclerView recyclerView;

    private void setupRecyclerView()
    {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
    }

    public static void launch(Context context)
    {
        // No intent flags are added, so the context passed in must be able to start an activity
        // directly, such as an Activity.
        context.startActivity(new Intent(context,CoinItemActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_recycler);
        setupRecyclerView();
        setupActionBar();
        sendPage("coin");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

}
