/*
 * Shows the outcome of a completed scan quiz: the personality image, a count line, and a list of
 * matching faculties, all rebuilt from a JSON extra. onCreate inflates the layout, then initViews
 * parses the result JSON and fills a list header and adapter; the share and next extras then
 * decide whether the share icon and the next action bar button appear. Tapping a faculty row or
 * the next button opens a detail screen with that object as JSON. The share icon opens a Facebook
 * session, gets publish permission and posts an Open Graph story, and onDestroy closes and clears
 * whatever active session is left.
 */
package com.zaltefen.education.scanfuture;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltefen.adapter.ScanFutureResultFacultyAdapter;
import com.zaltefen.education.R;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.loginregister.LoginActivity;
import com.zaltefen.event.LibraryChangeEvent;
import com.zaltefen.global.Util;
import com.zaltefen.global.baseclass.BaseFacebookActivity;
import com.zaltefen.model.Faculty;
import com.zaltefen.model.Personality;
import com.zaltefen.model.ScanFutureResult;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Implements both listeners itself, so onClick tells the next button from the share icon by
 * identity, and onItemClick gets list row taps.
 */
public class ScanFutureResultActivity extends BaseFacebookActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView resultListView;

    private RelativeLayout headerLayout;
    private TextView profileText;
    private TextView infoText;
    private TextView countText;
    private CircleImageView courseImage;
    private ImageView tutorImage;
    private ImageView shareImage;

    private Button nextButton;

    /**
     * Parsed once from EXTRA_RESULT in initViews; faculties and personality are taken from it and
     * serve as the list data and the share and detail source.
     */
    private ScanFutureResult result;
    private ArrayList<Faculty> faculties;
    private Personality personality;

    /**
     * Precondition: the intent must carry EXTRA_RESULT holding a JSON ScanFutureResult whose
     * faculty list and personality are set, since both are read with no null check here.
     */
    private void initViews() {
        resultListView = (ListView) findViewById(R.id.list1);
        // The header widgets live in a separate inflated layout, so every lookup below goes
        // through header, not through the activity.
        View header = View.inflate(this, com.conicle.cimb.prod.R.layout.header_result, null);
        headerLayout = (RelativeLayout) header.findViewById(R.id.relative1);
        profileText = (TextView) header.findViewById(R.id.text_profile);
        infoText = (TextView) header.findViewById(R.id.text4);
        countText = (TextView) header.findViewById(R.id.text5);
        courseImage = (CircleImageView) header.findViewById(R.id.image_course);
        tutorImage = (ImageView) header.findViewById(R.id.image_tutor);
        shareImage = (ImageView) header.findViewById(R.id.image3);
        nextButton = (Button) header.findViewById(R.id.button1);

        nextButton.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        profileText.setTypeface(fontApp());
        infoText.setTypeface(fontApp());
        countText.setTypeface(fontApp());
        nextButton.setTypeface(fontApp());

        // Added before setAdapter because ListView on older Android only allows header views to be
        // added before an adapter is set; the header also takes list position 0, which onItemClick
        // subtracts.
        resultListView.addHeaderView(header);

        String resultString = getIntent().getStringExtra(EXTRA_RESULT);
        result = new Gson().fromJson(resultString, ScanFutureResult.class);

        faculties = result.getFacultyList();
        resultListView.setAdapter(new ScanFutureResultFacultyAdapter(this, faculties));
        resultListView.setOnItemClickListener(this);

        personality = result.getPersonality();
        tutorImage.setImageDrawable(Util.getCharacterImage(this, personality.getNumber()));

        // The faculty count goes into the format text with a leading space; a result with 3
        // faculties puts " 3" at the start of the label.
        String count = String.format(" %d คณะนี้เลย", result.getFacultyList().size());
        countText.setText(count);

        loadProfileImage();
    }

    /**
     * The profile image extra may be null (the scanning screen passes null when there is no
     * profile), and then the circle image keeps its layout default.
     */
    private void loadProfileImage() {
        String imageUrl = getIntent().getStringExtra(EXTRA_PROFILE_IMAGE);

        if (imageUrl != null) getImageLoader().displayImage(imageUrl, courseImage);
    }

    /**
     * The share picture is a bundled drawable picked by personality number, and the link comes
     * from the personality, so sharing needs no network fetch before publishing.
     */
    private void shareResult() {
        Bitmap image = BitmapFactory.decodeResource(getResources(),
                Util.getCharacterImageFB(personality.getNumber()));
        String url = result.getPersonality().getShareLink();

        publishOpenGraph(image, url, new OpenGraphListener() {
            @Override
            public void onComplete(Response response) {
                // The session is closed once the publish call returns, whether or not it failed,
                // so each share opens a fresh session through onClick.
                Session session = Session.getActiveSession();
                session.close();

                // On success the user gets a toast and an analytics share event with value 0; on
                // error a toast appears only when the SDK error says the user should be told,
                // otherwise the failure is silent.
                if (response.getError() == null) {
                    toast(getString(com.conicle.cimb.prod.R.string.share_complete));

                    sendEvent(com.conicle.cimb.prod.R.string.analytic_cate_share,
                            com.conicle.cimb.prod.R.string.analytic_action_scan,
                            com.conicle.cimb.prod.R.string.analytic_labal_result, 0L);
                } else if (response.getError().shouldNotifyUser()) {
                    String message = response.getError().getErrorMessage();
                    toast(message);
                }
            }
        });
    }

    /**
     * When logged in, this finishes first, then posts LibraryChangeEvent on the bus so listeners
     * switch to the profile page, and then starts HomeActivity on that page.
     */
    private void goToProfile() {
        if (isLogin()) {
            finish();
            getBus().post(new LibraryChangeEvent(HomeActivity.Page.PROFILE));
            HomeActivity.start(this, HomeActivity.Page.PROFILE);
        } else {
            showLoginDialog();
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must choose: login
     * passes the result id to LoginActivity, and cancel closes this screen.
     */
    public void showLoginDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(com.conicle.cimb.prod.R.string.app_name)
                .setMessage(com.conicle.cimb.prod.R.string.not_login_save_result)
                .setPositiveButton(com.conicle.cimb.prod.R.string.login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginActivity.startLoginWithOptions(ScanFutureResultActivity.this, false,
                                String.valueOf(result.getResultId()));
                    }
                })
                .setNegativeButton(com.conicle.cimb.prod.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Reached from the action bar; onCreate gives it the next drawable only when EXTRA_WITH_NEXT
     * is true.
     */
    @Override
    public void onActionBarClick(View actionbar) {
        super.onActionBarClick(actionbar);

        goToProfile();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return for request code 1234 sends the user to the profile page; every
        // other result is left to the base class.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            finish();
            HomeActivity.start(this, HomeActivity.Page.PROFILE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == nextButton) {
            // The personality goes over as JSON under "character", so the detail screen must parse
            // it with the same model class.
            Intent intent = new Intent(this, ScanFutureCharacterDetail.class);
            Gson gson = new Gson();
            String jsonCharacter = gson.toJson(personality);
            intent.putExtra("character", jsonCharacter);
            startActivity(intent);
        } else if (view == shareImage) {
            // Opening the session may show Facebook login UI; the callback can run more than once
            // as the state changes, and sharing starts only once the session is open.
            Session.openActiveSession(this, true, new Session.StatusCallback() {
                @Override
                public void call(Session session, SessionState sessionState, Exception e) {
                    if (session != null && session.isOpened()) {
                        // Without publish permission the share waits for the permission grant; if
                        // it is refused nothing is posted.
                        if (hasPublishPermission()) {
                            shareResult();
                        } else {
                            askPublishPermission(new PermissionListener() {

                                @Override
                                public void onPermissionGranted() {
                                    shareResult();
                                }

                            });
                        }
                    }
                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_scan_future_result);

        // Must run before the visibility code below, since shareImage is assigned inside
        // initViews.
        initViews();

        Intent intent = getIntent();

        // Both flags fall back to true when missing; start() always sets them, so the fallback
        // only matters for intents built elsewhere.
        boolean shareEnabled = intent.getBooleanExtra(EXTRA_WITH_SHARE, true);
        if (shareEnabled) {
            shareImage.setVisibility(View.VISIBLE);
        } else {
            shareImage.setVisibility(View.GONE);
        }

        boolean nextEnabled = intent.getBooleanExtra(EXTRA_WITH_NEXT, true);
        if (nextEnabled) {
            setupActionBar(com.conicle.cimb.prod.R.drawable.next);
        } else {
            setupActionBar();
        }

        sendPage("quiz/result");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the token as well as closing, so the next share from any screen asks Facebook for
        // a session again.
        Session session = Session.getActiveSession();
        if (session != null) {
            session.closeAndClearTokenInformation();
        }
        Session.setActiveSession(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the header view
        int index = position - 1;
        // A tap on the header arrives as position 0, giving index -1, and is ignored; position 1
        // maps to faculties.get(0).
        if (index < 0) {
            return;
        }
        Faculty faculty = faculties.get(index);

        Intent intent = new Intent(this, ScanFutureFacultyDetail.class);
        Gson gson = new Gson();
        String jsonFaculty = gson.toJson(faculty);
        intent.putExtra("faculty", jsonFaculty);
        startActivity(intent);
    }

    private static final String EXTRA_RESULT = "com.zaltefen.education.scanfuture.ScanFutureResultActivity.EXTRA_RESULT";
    private static final String EXTRA_PROFILE_IMAGE = "com.zaltefen.education.scanfuture.ScanFutureResultActivity.EXTRA_PROFILE_IMAGE";
    private static final String EXTRA_WITH_NEXT = "com.zaltefen.education.scanfuture.ScanFutureResultActivity.EXTRA_WITH_NEXT";
    private static final String EXTRA_WITH_SHARE = "com.zaltefen.education.scanfuture.ScanFutureResultActivity.EXTRA_WITH_SHARE";
    /**
     * resultJson must be a serialized ScanFutureResult; withNext controls the next action bar
     * button and withShare controls the share icon.
     */
    public static void start(Context context, String resultJson, String imageUrl, boolean withNext, boolean withShare) {
        Intent intent = new Intent(context, ScanFutureResultActivity.class);
        intent.putExtra(EXTRA_RESULT, resultJson);
        intent.putExtra(EXTRA_PROFILE_IMAGE, imageUrl);
        intent.putExtra(EXTRA_WITH_NEXT, withNext);
        intent.putExtra(EXTRA_WITH_SHARE, withShare);
        context.startActivity(intent);
    }
}
