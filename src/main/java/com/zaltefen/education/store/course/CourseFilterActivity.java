/*
 * Shows a course detail screen as an expandable outline list. A header holds the cover, title,
 * tutor, dates and share buttons, and a footer holds related courses and practices. onCreate
 * inflates the header and footer, reads the course id, title, cover URL and mode from the intent,
 * and finds the views inside them. It then fires two HTTP requests and fills the header from the
 * extras, and the related-courses response binds the two footer rows. Later resumes repeat the
 * course request, and pausing closes any open Facebook session.
 */
package com.zaltefen.education.store.course;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseFacebookActivity;
import com.zaltefen.model.Account;
import com.zaltefen.model.Course;
import com.zaltefen.response.CourseFilterResponse;
import com.zaltefen.response.RelatedCourseResponse;
import com.zaltefen.view.ExpandableTextView;
import com.zaltefen.view.StoreRowView;
import com.conicle.cimb.prod.R;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.FacebookDialog;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseFilterActivity extends BaseFacebookActivity implements View.OnClickListener
{
	/**
	 * Screen mode, passed in as the EXTRA_MODE extra.
	 */
	public enum Mode
	{
		MARKET,

		LIBRARY,

		RESULT
	}

	/**
	 * Starts as MARKET, but readExtras overwrites it. getSerializableExtra returns null when the
	 * intent has no EXTRA_MODE, so mode can end up null.
	 */
	private Mode mode = Mode.MARKET;

	/**
	 * Inflated in onCreate before initViews, which adds it to outlineList and looks up the header
	 * views inside it.
	 */
	View headerView;

	/**
	 * Holds the two related-content rows. Like headerView, it is inflated before initViews runs.
	 */
	View footerView;


	/* Item View
	 */
	 ImageView courseImage;

	 ImageView shareFacebook;

	 ImageView shareTwitter;

	 ImageView shareEmail;

	 CircleImageView tutorImage;

	 Button getButton;

	 TextView tutorName;

	 TextView tutorInstitute;

	 TextView courseName;

	 ExpandableTextView courseDescription;

	 TextView courseDescriptionHeader;

	 TextView courseCreate;

	 TextView courseUpdate;

	 TextView courseAccess;

	 TextView outlineHeader;

	 /**
	  * initViews does not look this view up and styles it only when it is non-null.
	  */
	 TextView headerText;

	 View outlineLine;

	 LinearLayout outlineHeaderGroup;

	 LinearLayout tutorPanel;

	 ExpandableListView outlineList;

	 StoreRowView relatedCourseRow;

	 StoreRowView relatedPracticeRow;

	 /**
	  * True until the first onResume. onCreate already requests the course, so the first resume
	  * skips the reload and each later resume repeats it.
	  */
	 boolean firstResume = true;

	/**
	 * Filled from the EXTRA_ID, EXTRA_NAME and EXTRA_COVER intent extras in readExtras. Each is
	 * null when its extra is missing.
	 */
	String courseId;
	String courseTitle;
	String coverUrl;


	/**
	 * Fills the header from the intent extras only. Cover and title are skipped when their extras
	 * were missing, which leaves the layout's defaults. Must run after initViews, since all these
	 * fields are found there.
	 */
	private void bindHeader()
	{
		// image
		if (coverUrl != null) getImageLoader().displayImage(coverUrl, courseImage, App.defaultImageOptions);

		if (courseTitle != null)
		{
			courseName.setText(courseTitle);
		}

		// Date
		courseCreate.setText(String.format(getString(R.string.course_create), ""));
		// Like the create line, these are formatted with an empty argument, so only the resource
		// text around the placeholder appears.
		courseUpdate.setText(String.format(getString(R.string.course_update), ""));
		courseAccess.setText(String.format(getString(R.string.course_access), ""));
	}

	private void showRelatedCourses(RelatedCourseResponse relatedCourseResponse)
	{
		// Each row receives its list re-serialized to JSON with Gson and SeeAllMode.NONE, and both
		// rows get the same header color.
		relatedCourseRow.bind(this, StoreRowView.ContentType.COURSE, R.drawable.icon_course, getString(R.string.relate_course), new Gson().toJson(relatedCourseResponse.getCourses()), StoreRowView.SeeAllMode.NONE);
		relatedCourseRow.setHeaderColor(getResources().getColor(R.color.AISLisghtGreen));
		relatedPracticeRow.bind(this, StoreRowView.ContentType.PRACTICE, R.drawable.icon_prac, getString(R.string.relate_practice), new Gson().toJson(relatedCourseResponse.getPractices()), StoreRowView.SeeAllMode.NONE);
		relatedPracticeRow.setHeaderColor(getResources().getColor(R.color.AISLisghtGreen));
	}

	private void readExtras()
	{
		Intent intent = getIntent();
		courseId = intent.getStringExtra("EXTRA_ID");
		courseTitle = intent.getStringExtra("EXTRA_NAME");
		coverUrl = intent.getStringExtra("EXTRA_COVER");
		// Reads mode with a cast from the serializable extra. A missing extra gives null, and a
		// value of another type would throw ClassCastException.
		mode = (Mode) getIntent().getSerializableExtra("EXTRA_MODE");
	}

	private void initViews()
	{
		// list view
		outlineList = (ExpandableListView) findViewById(com.zaltefen.education.R.id.expandable_outline);
		// The header and footer become the first and last rows of the outline list. That is why
		// their child views are looked up through headerView and footerView rather than
		// findViewById.
		outlineList.addHeaderView(headerView);
		outlineList.addFooterView(footerView);

		// Typeface
		Typeface typefront = fontApp();

		// item footer
		relatedCourseRow = (StoreRowView) footerView.findViewById(com.zaltefen.education.R.id.storeRowRelatedCourse);
		relatedPracticeRow = (StoreRowView) footerView.findViewById(com.zaltefen.education.R.id.storeRowRelatedPractice);

		// item header
		courseImage = (ImageView) headerView.findViewById(com.zaltefen.education.R.id.course_image);
		shareFacebook = (ImageView) headerView.findViewById(com.zaltefen.education.R.id.share_facebook);
		shareTwitter = (ImageView) headerView.findViewById(com.zaltefen.education.R.id.share_twitter);
		shareEmail = (ImageView) headerView.findViewById(com.zaltefen.education.R.id.share_email);
		tutorImage = (CircleImageView) headerView.findViewById(com.zaltefen.education.R.id.tutor_image);
		getButton = (Button) headerView.findViewById(com.zaltefen.education.R.id.get_button);
		tutorName = (TextView) headerView.findViewById(com.zaltefen.education.R.id.tutor_name);
		tutorInstitute = (TextView) headerView.findViewById(com.zaltefen.education.R.id.tutor_institute);
		courseName = (TextView) headerView.findViewById(com.zaltefen.education.R.id.course_name);
		courseDescription = (ExpandableTextView) headerView.findViewById(com.zaltefen.education.R.id.course_description);
		courseDescriptionHeader = (TextView) headerView.findViewById(com.zaltefen.education.R.id.course_description_header);
		courseCreate = (TextView) headerView.findViewById(com.zaltefen.education.R.id.course_create);
		courseUpdate = (TextView) headerView.findViewById(com.zaltefen.education.R.id.course_update);
		courseAccess = (TextView) headerView.findViewById(com.zaltefen.education.R.id.course_access);
		outlineHeader = (TextView) headerView.findViewById(com.zaltefen.education.R.id.course_outline_header);
		outlineLine = (View) headerView.findViewById(com.zaltefen.education.R.id.line_outline);
		outlineHeaderGroup = (LinearLayout) headerView.findViewById(com.zaltefen.education.R.id.course_outline_header_group);
		tutorPanel = (LinearLayout) headerView.findViewById(com.zaltefen.education.R.id.tutor_panal);

		tutorName.setTypeface(typefront);
		tutorInstitute.setTypeface(typefront);
		courseName.setTypeface(typefront);
		courseDescription.setTypeface(typefront);
		courseDescriptionHeader.setTypeface(typefront);
		courseCreate.setTypeface(typefront);
		courseUpdate.setTypeface(typefront);
		courseAccess.setTypeface(typefront);
		outlineHeader.setTypeface(typefront);
		getButton.setTypeface(typefront);
		if (headerText != null) headerText.setTypeface(typefront);

		// The activity is the tutor panel's click listener. onClick matches clicked views by
		// identity against the stored fields.
		tutorPanel.setOnClickListener(this);
	}

	private void loadCourse()
	{
		String url;
		// Logged-in users get Url.Filter with the fixed second argument "0". Anonymous users get
		// the plain course detail URL with a null second argument.
		if (Account.isLogin())
		{
			url = Url.Filter(this.courseId,"0");
		}
		else
		{
			url = Url.courseDetail(this.courseId, null);
		}

		getClient().get(this, url, new BaseJsonHttpResponseHandler<CourseFilterResponse>()
        {

	            @Override
	            protected CourseFilterResponse parseResponse(String response, boolean fromCache)
				{
					// The raw body is parsed with Gson here, and the result is handed to onSuccess
					// or onFailure.
					CourseFilterResponse courseFilterResponse = new Gson().fromJson(response, CourseFilterResponse.class);
					return courseFilterResponse;
	            }

	            @Override
	            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CourseFilterResponse courseFilterResponse)
				{
					// A response that parses but reports failure shows its status message as a
					// toast.
					if (!courseFilterResponse.isSuccess())
					{
						toast(courseFilterResponse.getStatusMessage());
					}
				}

	            @Override
	            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, CourseFilterResponse courseFilterResponse)
	            {
					// Network or parse failures are reported only as a toast of the exception
					// message.
					toast(throwable.getMessage());
				}
            }
        );
    }

	private void loadRelatedCourses()
	{
		String url = Url.relatedCourse(this.courseId);
		getClient().get(this, url, new BaseJsonHttpResponseHandler<RelatedCourseResponse>()
		{

			@Override
			protected RelatedCourseResponse parseResponse(String response, boolean fromCache)
			{
				RelatedCourseResponse relatedCourseResponse = new Gson().fromJson(response, RelatedCourseResponse.class);
				return relatedCourseResponse;
			}

			@Override
			public void onSuccess(int statusCode,
								  Header[] headers,
								  String rawJsonResponse,
								  RelatedCourseResponse response)
			{
				// Only a successful response fills the two footer rows. Otherwise the status
				// message is toasted and the rows stay unbound.
				if (response.isSuccess())
				{
					showRelatedCourses(response);
				}
				else
				{
					toast(response.getStatusMessage());
				}
			}

			@Override
			public void onFailure(int statusCode,
								  Header[] headers,
								  Throwable throwable,
								  String rawJsonData,
								  RelatedCourseResponse response)
			{
				toast(throwable.getMessage());
			}
		});
	}

	private void shareOnFacebook()
	{
		// Passing true lets the session open with login UI. The callback presents the share dialog
		// only when it receives an opened session; a null session or any other state does nothing.
		Session.openActiveSession(this, true, new Session.StatusCallback()
		{

			@Override
			public void call(Session session, SessionState state, Exception exception)
			{
				if (session == null) return;
				if (session.isOpened())
				{
					presentFacebookShare();
				}
			}
		});
	}

	private void presentFacebookShare()
	{
		// The dialog takes the picture, name, info and description from the course field and links
		// to the app_link string.
		FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(this).setPicture(course.getImage())
				.setName(course.getName())
				.setCaption(course.getInfo())
				.setDescription(course.getDesc())
				.setLink(getString(R.string.app_link))
				.build();
		shareDialog.present();
	}

	/**
	 * Read by presentFacebookShare and onClick for the share text and analytics ids.
	 */
	private Course course;

	/* (non-Javadoc)
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view)
	{
		// Views are matched by identity against the header fields. Each share action also sends an
		// analytics event with the course's long id.
		if (view == shareFacebook)
		{
			shareOnFacebook();
			sendEvent(R.string.analytic_cate_share, R.string.analytic_action_course, R.string.analytic_labal_facebook, course.getLongId());
		}
		else if (view == shareTwitter)
		{
			// The tweet text is the course name followed by the app link.
			tweet(String.format("%s %s  via @sampleschool", course.getName(), getString(R.string.app_link)));
			sendEvent(R.string.analytic_cate_share, R.string.analytic_action_course, R.string.analytic_labal_twitter, course.getLongId());
		}
		else if (view == shareEmail)
		{
			// The mail body is the description, a blank line, then the app link.
			String body = String.format("%s\n\n%s", course.getDesc(), getString(R.string.app_link));
			shareEmail(course.getName(), body);
			sendEvent(R.string.analytic_cate_share, R.string.analytic_action_course, R.string.analytic_labal_email, course.getLongId());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_details);

		// LayoutInflater
		LayoutInflater inflater = getLayoutInflater();
		// Inflated with a null parent, so these views get list-row layout params when outlineList
		// adds them.
		headerView = inflater.inflate(R.layout.header_course_details, null);
		footerView = inflater.inflate(R.layout.footer_course_details, null);
		// setOnClickListener makes a view clickable even with a null listener, so taps on the
		// header and footer are consumed by those rows.
		headerView.setOnClickListener(null);
		footerView.setOnClickListener(null);

		// Order matters here. Extras must be read before setupActionBar uses courseTitle and the
		// requests use courseId. initViews must come before bindHeader and before the response
		// handlers that write into header and footer views.
		readExtras();
		setupActionBar(courseTitle);
		initViews();
		loadCourse();
		loadRelatedCourses();
		bindHeader();

		sendPage("course/filter");
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Closing the active session on pause means each share after a pause starts by opening a
		// new session.
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened())
		{
			session.close();
		}
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		if (!firstResume)
		{
			loadCourse();
		}
		firstResume = false;
	}
}
