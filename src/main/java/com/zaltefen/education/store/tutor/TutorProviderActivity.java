/*
 * Shows the tutors of one provider under a section title. start packs the section name and
 * provider id into the intent, and onCreate reads them, sets the uppercased title and finds the
 * views. onResume requests the provider's tutor list until a successful reply is stored in tutors.
 * showTutors then fills the grid, or shows the empty message for a failed, null or empty result.
 * Tapping a tutor opens its details screen.
 */
package com.zaltefen.education.store.tutor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Tutor;
import com.zaltefen.response.TutorResponse;
import com.zaltefen.view.HeaderGridView;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class TutorProviderActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Intent extra keys shared by start and readIntent, so both read and write the same names.
	 */
	private static String sectionNameExtra = "EXTRA_SECTIONNAME";
	private static String providerIdExtra = "EXTRA_PROVIDERID";

	ArrayList<Tutor> tutors;
	TutorGridAdapter adapter;

	TextView countText;
	TextView emptyText;
	ProgressBar progressBar;
	HeaderGridView gridView;

	long providerId;
	private String sectionName;

	private void readIntent() {
		Intent intent = getIntent();
		sectionName = intent.getStringExtra(sectionNameExtra);
		// A missing provider id falls back to 0.
		providerId = intent.getLongExtra(providerIdExtra, 0);
	}

	/**
	 * sectionName must not be null, because onCreate calls toUpperCase on it.
	 */
	public static void start(Context context, String sectionName, long providerId) {
		Intent intent = new Intent(context, TutorProviderActivity.class);
		intent.putExtra(sectionNameExtra, sectionName);
		intent.putExtra(providerIdExtra, providerId);
		context.startActivity(intent);
	}


	private void showTutors(final ArrayList<Tutor> tutorList) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (tutorList != null && tutorList.size() > 0 ) {
					// The first non-empty list creates the adapter and sets the count. Later calls
					// only notify the existing adapter, which keeps the list it was built with,
					// and they leave the count as it was.
					if (adapter == null){

						adapter = new TutorGridAdapter(TutorProviderActivity.this, tutorList);
						gridView.setAdapter(adapter);
						countText.setText(String.format("%s Instructors", tutorList.size()));
					} else {
						adapter.notifyDataSetChanged();

					}
					emptyText.setVisibility(View.GONE);
				} else {
					// Null comes from a failed request and an empty list from a provider without
					// tutors; both show the empty message, and any existing adapter is left in
					// place.
					emptyText.setVisibility(View.VISIBLE);
				}
			}
		});


	}

	private void loadTutors() {

		String url = Url.ProviderTutorList(providerId);
		getClient().get(TutorProviderActivity.this, url, new BaseJsonHttpResponseHandler<TutorResponse>(){

			@Override
			protected TutorResponse parseResponse(String s, boolean b) throws Throwable {
				Gson gson = new Gson();
				return  gson.fromJson(s, TutorResponse.class);
			}

			@Override
			public void onSuccess(int i, Header[] headers, String s, TutorResponse tutorResponse) {
				if (tutorResponse.isSuccess()) {
					// Stored only on a successful reply, so onResume stops reloading after that; a
					// reply flagged unsuccessful leaves tutors null and changes nothing on screen.
					tutors = tutorResponse.getTutorList();
					showTutors(tutorResponse.getTutorList());
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, Throwable throwable, String s, TutorResponse tutorResponse) {
				// Passes null so the failure shows the empty message; tutors stays null and the
				// next onResume tries again.
				showTutors(null);
			}
		});

	}

	private void initViews() {
		countText = (TextView) findViewById(R.id.txt_count);
		emptyText = (TextView) findViewById(R.id.txtEmpty);
		emptyText.setTypeface(App.typeface);
		countText.setTypeface(App.typeface);

		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		gridView = (HeaderGridView) findViewById(R.id.gridview);
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout comes from the app's R class, while view ids come from com.zaltefen.education.R.
		setContentView(com.conicle.cimb.prod.R.layout.activity_provider_subject);
		readIntent();
		setupToolbar();
		// Uppercased here because this class's setupActionBar shows the text as given.
		setupActionBar(sectionName.toUpperCase());
		initViews();
		sendPage("Provider.subject");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		setupSearchView(menu, new MenuItemCompat.OnActionExpandListener(){
			@Override
			public boolean onMenuItemActionExpand(MenuItem menuItem) {
				((TextView)findViewById(R.id.text_title)).setVisibility(View.GONE);
				return true;
			}

			@Override
			public boolean onMenuItemActionCollapse(MenuItem menuItem) {
				((TextView)findViewById(R.id.text_title)).setVisibility(View.VISIBLE);
				return true;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Views without a holder tag are ignored rather than cast.
		if (view.getTag() != null) {
			TutorGridAdapter.ViewHolder holder = (TutorGridAdapter.ViewHolder)view.getTag();
			TutorDetailsActivity.start(TutorProviderActivity.this, holder.tutor.getId());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A successful but empty list is non-null, so it is not requested again on resume.
		if (tutors == null) loadTutors();
	}

	@Override
	public void setupActionBar(String title) {
		TextView textTitle = (TextView)findViewById(R.id.text_title);
		textTitle.setTypeface(fontApp(), Typeface.BOLD);
		textTitle.setText(title);
	}
}
