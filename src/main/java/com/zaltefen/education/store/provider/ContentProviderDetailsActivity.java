/*
 * Hosts a single ContentProviderDetailFragment for one institute and titles the screen with the
 * institute's name. start puts the id and name into intent extras, and onCreate reads them back
 * and sets the title. On a fresh start onPostCreate places the fragment, and onNewIntent places it
 * again. Either way the id is passed on under the same key the fragment reads.
 */
package com.zaltefen.education.store.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zaltefen.education.R;
import com.zaltefen.global.baseclass.BaseActivity;

public class ContentProviderDetailsActivity extends BaseActivity {

	private Fragment fragment;
	private long instituteId;
	private String instituteName;

	public enum Page {
		INSTITUTE_DETAIL
	}

	private void readIntentExtras() {
		Intent intent = getIntent();

		// -1 stands for a missing id and is passed on to the fragment unchanged.
		instituteId = intent.getLongExtra("EXTRA_INSTITUTE", -1L);
		instituteName = intent.getStringExtra("EXTRA_INSTITUTENAME");
	}

	public static void start(Context context, String instituteName, long id) {
		Intent intent = new Intent(context,
				ContentProviderDetailsActivity.class);
		intent.putExtra("EXTRA_INSTITUTE", id);
		intent.putExtra("EXTRA_INSTITUTENAME", instituteName);
		context.startActivity(intent);
	}

	private void handleIntent(Intent intent) {
		// start does not put this extra, so it is null for screens opened that way; the same
		// fragment is shown whatever the value is.
		Page page = (Page) intent.getSerializableExtra("EXTRA_PAGE_DETAIL");
		showDetailFragment(page);
	}

	private void showFragment(Fragment fragment, Bundle bundle) {
		this.fragment = fragment;
		if (bundle != null)
			this.fragment.setArguments(bundle);
		// replace rather than add, so a new intent swaps out the fragment already in the container
		// instead of stacking a second one on it.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, this.fragment)
				.commit();
	}

	private void showDetailFragment(Page page) {

		Bundle bundle = new Bundle();
		bundle.putLong("EXTRA_INSTITUTE", instituteId);
		showFragment(new ContentProviderDetailFragment(), bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(com.conicle.cimb.prod.R.layout.activity_institute_details);

		readIntentExtras();
		setupToolbar();
		// The title is shown upper-cased; for example, a name of "Open Academy" becomes "OPEN
		// ACADEMY".
		setupActionBar(instituteName.toUpperCase());

		sendPage("contentprovider.detail");

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Skipped when restoring, because the fragment manager brings back the fragment it held;
		// handling the intent again would replace that restored instance.
		if (savedInstanceState == null)
			handleIntent(getIntent());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void setupActionBar(String title) {
		TextView textTitle = (TextView)findViewById(R.id.text_title);
		textTitle.setTypeface(fontApp(), Typeface.BOLD);
		textTitle.setText(title);
	}
	
	
}
