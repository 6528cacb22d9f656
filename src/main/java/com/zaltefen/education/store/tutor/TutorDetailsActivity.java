/*
 * Shows one tutor's profile and that tutor's courses. onCreate reads the tutor id from the
 * launching intent and builds a grid whose header holds the profile views. onResume fetches the
 * tutor details over HTTP until a successful reply has been kept. That reply is stored in the
 * response field, and the title, header and course grid are then filled from it. Tapping a course
 * opens its market details, and other screens launch this one through start so the id arrives
 * under the key readArguments expects.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltefen.adapter.MediaGridAdapter;
import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Course;
import com.zaltefen.model.Tutor;
import com.zaltefen.response.TutorDetailsResponse;
import com.zaltefen.view.HeaderGridView;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

public class TutorDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	HeaderGridView gridView;
	private LinearLayout headLayout;
	View headerView;
	ImageView coverImage;
	CircleImageView profileImage;
	TextView nameText;
	TextView instituteText;
	TextView subjectText;
	TextView descriptionText;
	TextView courseHeaderText;

	private TutorDetailsResponse response;
	private long tutorId;

	/**
	 * Gson parses the body into a TutorDetailsResponse; a reply flagged unsuccessful only shows
	 * its status message and leaves response null, so the next onResume requests it again.
	 */
	private void loadTutor() {
		String url = Url.tutorDetail(tutorId);
		getClient().get(TutorDetailsActivity.this, url, new BaseJsonHttpResponseHandler<TutorDetailsResponse>(){

			@Override
			protected TutorDetailsResponse parseResponse(String s, boolean b) throws Throwable {
				Gson gson = new Gson();
				return gson.fromJson(s, TutorDetailsResponse.class);
			}

			@Override
			public void onSuccess(int i, Header[] headers, String s, TutorDetailsResponse response) {
				if (response.isSuccess()) {
					// Stored before binding because bindTutor and bindCourses read the tutor and
					// courses from this field rather than from the callback argument.
					TutorDetailsActivity.this.response = response;
					setupActionBar(response.getTutor().getName());
					bindTutor();
					bindCourses();
				} else {
					toast(response.getStatusMessage());
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, Throwable throwable, String s, TutorDetailsResponse response) {
				// Transport or parse failures only show the throwable's message; response stays
				// null, so the request is made again on the next onResume.
				toast(throwable.getMessage());
			}
		});

	}

	public static void start(Context context, long tutorId) {
		Intent intent = new Intent(context, TutorDetailsActivity.class);
		// The key must match the one readArguments reads; the id travels as a long extra.
		intent.putExtra("EXTRA_TUTOR", tutorId);
		context.startActivity(intent);
	}

	private void bindCourses() {
		gridView.setAdapter(new MediaGridAdapter(this, response.getCourses(), MediaGridAdapter.GridContentType.COURSE, null));
		// Replaces the zero shown since initViews; for example, three courses format total_course
		// with 3.
		courseHeaderText.setText(String.format(getString(R.string.total_course), response.getCourses().size()));
		gridView.setOnItemClickListener(this);
		gridView.setOnItemSelectedListener(this);
	}

	private void bindTutor() {
		Tutor tutor = response.getTutor();

		// A tutor without a cover URL collapses the cover image, so the header shrinks instead of
		// keeping an empty box of the computed height.
		if (tutor.getCover() == null) {
			coverImage.setVisibility(View.GONE);
		} else {
			getImageLoader().displayImage(tutor.getCover(), coverImage);
		}

		getImageLoader().displayImage(tutor.getImage(), profileImage);

		nameText.setText(tutor.getName());
		instituteText.setText(tutor.getInstituteName());
		subjectText.setText(tutor.getSubjectFull());
		// A missing description is handled the same way: the view is removed from the layout
		// rather than shown blank.
		if (isEmpty(tutor.getDesc())) {
			descriptionText.setVisibility(View.GONE);
		} else {
			descriptionText.setText(tutor.getDesc());
		}
	}

	private void readArguments() {
		Intent intent = getIntent();
		// Without the extra the id falls back to -1, which is passed to Url.tutorDetail as it is.
		tutorId = intent.getLongExtra("EXTRA_TUTOR", -1);
	}

	private void initViews() {

		gridView = (HeaderGridView) findViewById(com.zaltefen.education.R.id.gridview);
		// Inflated without a parent because the grid adds it as a header below; every profile view
		// is then looked up inside this header, not in the activity layout.
		headerView = getLayoutInflater().inflate(R.layout.item_tutor_detail_header, null);
		headLayout = (LinearLayout)headerView.findViewById(com.zaltefen.education.R.id.linear_head);
		coverImage = (ImageView)headerView.findViewById(com.zaltefen.education.R.id.imageCover);
		profileImage = (CircleImageView)headerView.findViewById(com.zaltefen.education.R.id.profile_image);
		nameText = (TextView)headerView.findViewById(com.zaltefen.education.R.id.name);
		instituteText = (TextView)headerView.findViewById(com.zaltefen.education.R.id.institute);
		subjectText = (TextView)headerView.findViewById(com.zaltefen.education.R.id.subject);
		descriptionText = (TextView)headerView.findViewById(com.zaltefen.education.R.id.description);
		courseHeaderText = (TextView)headerView.findViewById(com.zaltefen.education.R.id.course_header);



		headerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		nameText.setTypeface(App.typeface);
		instituteText.setTypeface(App.typeface);
		subjectText.setTypeface(App.typeface);
		descriptionText.setTypeface(App.typeface);

		courseHeaderText.setTypeface(App.typeface);

		headerView.setOnClickListener(null);
		// The cover height is Config.scale multiplied by the cover ratio, truncated to an int;
		// with a scale of 1080 and a ratio of 0.5 it would be 540 pixels.
		coverImage.getLayoutParams().height = (int)((float) Config.scale * (float) Config.MEDIA_RATIO.coverRatio);
		gridView.addHeaderView(headerView);

		// Shows a count of zero until bindCourses puts in the real size after loading.
		courseHeaderText.setText(String.format(getString(R.string.total_course), 0));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutor_details);
		readArguments();
		setupToolbar();
		// A placeholder title shown while loading; onSuccess replaces it with the tutor's name.
		setupActionBar(getString(R.string.title_activity_tutor_details));
		initViews();
		sendPage("tutor.detail");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		setupSearchView(menu, new MenuItemCompat.OnActionExpandListener(){

			@Override
			public boolean onMenuItemActionExpand(MenuItem menuItem) {
				((TextView)findViewById(com.zaltefen.education.R.id.text_title)).setVisibility(View.GONE);
				return true;
			}

			@Override
			public boolean onMenuItemActionCollapse(MenuItem menuItem) {
				((TextView)findViewById(com.zaltefen.education.R.id.text_title)).setVisibility(View.VISIBLE);
				return true;
			}

		});
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The header view never gets a tag, so this check keeps taps on the profile header from
		// being cast to a course holder.
		if (view.getTag() != null) {
			Course course = ((MediaGridAdapter.ViewHolder)view.getTag()).course;
			CourseDetailsActivity.launchWithMode(TutorDetailsActivity.this.activity, course, CourseDetailsActivity.Mode.MARKET);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the first successful load is kept; returning to this screen after that does not
		// fetch again.
		if (response == null)
			loadTutor();
	}

	@Override
	public void setupActionBar(String title) {
		TextView textTitle = (TextView)findViewById(com.zaltefen.education.R.id.text_title);
		textTitle.setTypeface(fontApp(), Typeface.BOLD);
		// Titles are shown in upper case, both the placeholder and the tutor's name.
		textTitle.setText(title.toUpperCase());
	}
}
