/*
 * Hosts the detail screen for one institute. start passes the institute id and name; onCreate
 * reads them and shows the upper-cased name as the title. onPostCreate puts a detail fragment into
 * the container, but only on a fresh start. The boolean resource is_playbox picks
 * InstituteDetailPlayBoxFragment or InstituteDetailFragment, and both get the id under
 * EXTRA_INSTITUTE. onNewIntent re-reads the extras, updates the title and replaces the fragment
 * for the new institute.
 */
package com.zaltefen.education.store.institute;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zaltefen.education.R;
import com.zaltefen.global.baseclass.BaseActivity;

public class InstituteDetailsActivity extends BaseActivity {

    private long instituteId;
    private String instituteName;
    private Fragment fragment;

    /**
     * The id falls back to -1 when absent. The name has no fallback, so a missing name throws at
     * toUpperCase in onCreate or onNewIntent.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        instituteId = intent.getLongExtra("EXTRA_INSTITUTE", -1);
        instituteName = intent.getStringExtra("EXTRA_INSTITUTENAME");
    }

    public enum Page {
        INSTITUTE_DETAIL
    }

    public static void start(Context context, String instituteName, long instituteId) {
        Intent intent = new Intent(context, InstituteDetailsActivity.class);
        intent.putExtra("EXTRA_INSTITUTE", instituteId);
        intent.putExtra("EXTRA_INSTITUTENAME",instituteName);
        context.startActivity(intent);
    }

    private void handleIntent(Intent startingIntent) {
        showDetailFragment((Page) startingIntent.getSerializableExtra("EXTRA_PAGE_DETAIL"));
    }

    /**
     * Arguments are attached before the transaction is committed, because both detail fragments
     * read them in onCreate. replace removes whatever fragment the container already holds.
     */
    private void showFragment(Fragment fragment, Bundle args) {
        this.fragment = fragment;

        if (args != null) {
            this.fragment.setArguments(args);
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, this.fragment)
                .commit();
    }

    /**
     * The argument key must match the EXTRA_INSTITUTE key both fragments read in onCreate.
     */
    private void showDetailFragment(Page page) {
        Bundle args = new Bundle();
        args.putLong("EXTRA_INSTITUTE", instituteId);

        if (getResources().getBoolean(com.conicle.cimb.prod.R.bool.is_playbox)) {
            showFragment(new InstituteDetailPlayBoxFragment(), args);
        } else {
            showFragment(new InstituteDetailFragment(), args);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_institute_details);
        readIntentExtras();
        setupToolbar();
        setupActionBar(instituteName.toUpperCase());
        sendPage("institute.detail");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setupSearchView(menu, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                ((TextView) findViewById(R.id.text_title)).setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                ((TextView) findViewById(R.id.text_title)).setVisibility(View.VISIBLE);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * setIntent must come before readIntentExtras, which reads getIntent; without it, the extras
     * of the old institute would be read again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntentExtras();
        setupActionBar(instituteName.toUpperCase());
        handleIntent(intent);
    }

    /**
     * After a recreation the FragmentManager restores the fragment that was in the container.
     * Showing one here only when there is no saved state keeps that restored fragment from being
     * replaced.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState == null)
            handleIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Uses the layout's text_title view, drawn in the app font in bold, as the screen title;
     * onNewIntent calls it again to update the title.
     */
    @Override
    public void setupActionBar(String title) {
        TextView titleText = (TextView) findViewById(R.id.text_title);
        titleText.setTypeface(fontApp(), Typeface.BOLD);
        titleText.setText(title);
    }
}
