/*
 * Shows a practice's store page. It fetches the practice details and related content over HTTP,
 * fills the views, and lets the user add the practice to their library or share it. onCreate
 * inflates the layout, wires click handlers through ButterKnife and looks up each view field by
 * id. onResume then starts the details and related requests, each one only while its result field
 * is still null. A successful details response stores the practice and picks one of three button
 * states. The free button leads through login, privilege and confirm dialogs to subscribePractice,
 * and its success offers the library or a reload.
 */
package com.zaltefen.education.store.practice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.loginregister.AisActivationPhoneNumberActivity;
import com.zaltefen.education.loginregister.LoginActivity;
import com.zaltefen.event.LibraryChangeEvent;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseFacebookActivity;
import com.zaltefen.model.Account;
import com.zaltefen.model.Practice;
import com.zaltefen.model.Profile;
import com.zaltefen.response.PracticeDetailsResponse;
import com.zaltefen.response.RelatedPracticeResponse;
import com.zaltefen.response.SubscribePracticeResponse;
import com.zaltefen.view.ExpandableTextView;
import com.zaltefen.view.PracticeResultView;
import com.zaltefen.view.PracticeStartView;
import com.zaltefen.view.PracticeStatsView;
import com.zaltefen.view.StoreRowView;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.FacebookDialog;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class PracticeDetailsAlternateActivity extends BaseFacebookActivity {

    /**
     * These view fields carry no ButterKnife annotations. bindViews fills them with findViewById
     * after setContentView, so they are null until onCreate has run it.
     */
    ExpandableTextView expandableDescription;

    StoreRowView courseRow;

    StoreRowView practiceRow;

    ScrollView scrollView;

    ProgressBar progressBar;

    ImageView coverImage;

    TextView nameText;

    TextView subjectText;

    TextView levelText;

    TextView descriptionHeader;

    TextView descriptionText;

    TextView infoHeader;

    TextView infoText;

    TextView createText;

    TextView updateText;

    TextView accessText;

    PracticeStatsView statsView;

    PracticeResultView resultView;

    PracticeStartView startView;

    Button freeButton;

    /**
     * Set only by a successful details response. Null means it is not loaded yet, which makes
     * onResume request it again; the click and share handlers read it, so they rely on that
     * request having succeeded.
     */
    private Practice practice;
    /**
     * Set only on a successful related request. Failures leave it null, so the next onResume tries
     * again.
     */
    private RelatedPracticeResponse relatedResponse;

    /**
     * Must run after setContentView, because each lookup searches the inflated layout; an id
     * absent from that layout leaves its field null.
     */
    private void bindViews() {
        expandableDescription = (ExpandableTextView) findViewById(R.id.text_expandable_practice_description);
        courseRow = (StoreRowView) findViewById(R.id.storeRowCourse);
        practiceRow = (StoreRowView) findViewById(R.id.storeRowPractice);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        coverImage = (ImageView) findViewById(R.id.image_cover);

        nameText = (TextView) findViewById(R.id.text_practice_name);
        subjectText = (TextView) findViewById(R.id.text_subject_name);
        levelText = (TextView) findViewById(R.id.text_level);

        descriptionHeader = (TextView) findViewById(R.id.text_practice_description_header);
        descriptionText = (TextView) findViewById(R.id.text_practice_description);

        infoHeader = (TextView) findViewById(R.id.text_practice_info_header);
        infoText = (TextView) findViewById(R.id.text_practice_info);

        createText = (TextView) findViewById(R.id.text_practice_create);
        updateText = (TextView) findViewById(R.id.text_practice_update);
        accessText = (TextView) findViewById(R.id.text_practice_access);
        statsView = (PracticeStatsView) findViewById(R.id.practice_stat_view);
        resultView = (PracticeResultView) findViewById(R.id.practice_result_view);
        startView = (PracticeStartView) findViewById(R.id.practice_start_view);
        freeButton = (Button) findViewById(R.id.button_free);
    }

    /**
     * Fetches the related courses and practices for the same practice id and fills the two store
     * rows. The rows are made visible only on success.
     */
    private void loadRelatedPractices() {
        // The id is read as an int extra and widened to long; a missing extra gives 0.
        long id = getIntent().getIntExtra("EXTRA_PRACTICE_ID", 0);
        String url = Url.practiceRelated(String.valueOf(id));
        Log.e("TAGTAG", url);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<RelatedPracticeResponse>() {
            @Override
            protected RelatedPracticeResponse parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return new Gson().fromJson(rawJsonData, RelatedPracticeResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, RelatedPracticeResponse response) {
                onSuccessResponse(statusCode, headers, rawJsonResponse, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, String rawJsonData, RelatedPracticeResponse response) {
                onFailureResponse(statusCode, headers, t, rawJsonData, response);
            }

            public void onSuccessResponse(int statusCode, Header[] headers, String rawJsonResponse, RelatedPracticeResponse response) {
                relatedResponse = response;
                // Each row receives its list serialized back to JSON by Gson rather than as
                // objects, together with its icon, title and a SeeAllMode of NONE.
                courseRow.bind(PracticeDetailsAlternateActivity.this, StoreRowView.ContentType.COURSE, com.conicle.cimb.prod.R.drawable.icon_course, "Related courses", new Gson().toJson(response.getCourses()), StoreRowView.SeeAllMode.NONE);
                practiceRow.bind(PracticeDetailsAlternateActivity.this, StoreRowView.ContentType.PRACTICE, com.conicle.cimb.prod.R.drawable.icon_prac, "Related practices", new Gson().toJson(response.getPractices()), StoreRowView.SeeAllMode.NONE);
                courseRow.setHeaderColor(getResources().getColor(com.conicle.cimb.prod.R.color.AISLisghtGreen));
                practiceRow.setHeaderColor(getResources().getColor(com.conicle.cimb.prod.R.color.AISLisghtGreen));
                courseRow.setVisibility(View.VISIBLE);
                practiceRow.setVisibility(View.VISIBLE);
            }

            // A failure leaves relatedResponse null and the rows as the layout set them, so
            // onResume retries.
            public void onFailureResponse(int statusCode, Header[] headers, Throwable t, String rawJsonData, RelatedPracticeResponse errorResponse) {
                // NO OP
            }
        });
    }

    /**
     * Requests the practice details, passing the account token to the URL builder when logged in.
     * The id defaults to 0 if the extra is missing.
     */
    private void loadPracticeDetails() {
        int id = getIntent().getIntExtra("EXTRA_PRACTICE_ID", 0);
        String url;
        if (Account.isLogin()) {
            url = Url.practiceDetail(id, Account.getToken());
        } else {
            url = Url.practiceDetail(id);
        }
        Log.e("TAGTAG", Url.practiceDetail(id));
        // The scroll view is hidden first, so content reappears only after a successful response.
        // A failed or unsuccessful response just removes the progress bar and leaves the content
        // hidden.
        scrollView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<PracticeDetailsResponse>() {
            @Override
            protected PracticeDetailsResponse parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return new Gson().fromJson(rawJsonData, PracticeDetailsResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PracticeDetailsResponse response) {
                onSuccessResponse(statusCode, headers, rawJsonResponse, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, String rawJsonData, PracticeDetailsResponse response) {
                onFailureResponse(statusCode, headers, t, rawJsonData, response);
            }

            public void onSuccessResponse(int statusCode, Header[] headers, String rawJsonResponse, PracticeDetailsResponse response) {
                // An unsuccessful status keeps practice null, so the request runs again on the
                // next onResume.
                if (response.isSuccess()) {
                    practice = response.getPractice();
                    // The views are filled before the scroll view is shown, so a reload never
                    // displays half-updated content.
                    showPracticeDetails();
                    scrollView.setVisibility(View.VISIBLE);
                } else {
                    Log.e("TAGTAG", response.getStatusMessage());
                }
                progressBar.setVisibility(View.GONE);
            }

            public void onFailureResponse(int statusCode, Header[] headers, Throwable t, String rawJsonData, PracticeDetailsResponse errorResponse) {
                Log.e("TAGTAG", t.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies the loaded practice into the action bar title, cover image, text fields and stats
     * view, then picks one of three mutually exclusive button states.
     */
    private void showPracticeDetails() {
        setupActionBar(practice.getName());
        getImageLoader().displayImage(practice.getImage(), coverImage);
        nameText.setText(practice.getName());
        levelText.setText(practice.getLevelDisplay());
        descriptionText.setText(practice.getDescription());
        expandableDescription.setText(practice.getDescription());
        subjectText.setText(practice.getCategory().getName());
        infoText.setText(practice.getInfo());
        accessText.setText(practice.getAcess());

        createText.setText(practice.getTimestamp());
        updateText.setText(practice.getTimeUpdated());
        statsView.setPractice(practice);

        // Certification takes priority: a practice with a first-finish certify gets the certified
        // state even when isSubscribed is true. isSubscribed returns a Boolean, so null is checked
        // before unboxing and counts as not subscribed. For example, certify null and isSubscribed
        // null give the free state.
        if (practice.getFirstFinishCertify() != null) {
            showCertifiedState();
        } else if (practice.isSubscribed() != null && practice.isSubscribed()) {
            showSubscribedState();
        } else {
            showFreeState();
        }
    }

    /**
     * Only the free button is offered; the start and stats views stay hidden until the practice is
     * subscribed.
     */
    private void showFreeState() {
        freeButton.setVisibility(View.VISIBLE);
        startView.setVisibility(View.GONE);
        statsView.setVisibility(View.GONE);
    }

    /**
     * Subscribed practices get the start view in PRACTICE mode in place of the free button.
     */
    private void showSubscribedState() {
        startView.setPracticeAndMode(practice, PracticeStartView.StartMode.PRACTICE);
        startView.setVisibility(View.VISIBLE);
        freeButton.setVisibility(View.GONE);

        // PDF practices hide the stats view; every other practice shows it.
        if (practice.isPDF()) {
            statsView.setVisibility(View.GONE);
        } else {
            statsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the certify result with a share action, and the start view in SOLUTION mode. The stats
     * view's visibility is left as the layout or an earlier state set it.
     */
    private void showCertifiedState() {
        freeButton.setVisibility(View.GONE);
        resultView.showResult(practice.getFirstFinishCertify(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading is switched on before the share preparation and off only in the Open
                // Graph completion callback. The image is the result view's share bitmap, and the
                // text is the share string and the app link joined by one space.
                setLoading(true);
                prepareApiShare(new PrepareApiShareListener() {
                    @Override
                    public void onPrepared() {
                        publishOpenGraph(resultView.getShareBitmap(), String.format("%s %s", getString(com.conicle.cimb.prod.R.string.app_share), getString(com.conicle.cimb.prod.R.string.app_link)), new OpenGraphListener() {
                            @Override
                            public void onComplete(Response response) {
                                setLoading(false);
                                toast(getString(com.conicle.cimb.prod.R.string.share_complete));
                            }
                        });
                    }
                });
            }
        });
        resultView.setVisibility(View.VISIBLE);
        startView.setPracticeAndMode(practice, PracticeStartView.StartMode.SOLUTION);
        startView.setVisibility(View.VISIBLE);
    }

    /**
     * Shown after a successful subscribe. Going to the library finishes this screen before opening
     * the home screen on its library test page. Staying reloads the details, so the button state
     * is refreshed from the server.
     */
    private void showGoToLibraryDialog() {
        new AlertDialog.Builder(this).setTitle(com.conicle.cimb.prod.R.string.app_name).setMessage(getString(com.conicle.cimb.prod.R.string.alert_go_to_library))
                .setPositiveButton(getString(com.conicle.cimb.prod.R.string.alert_button_go_library), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        HomeActivity.start(PracticeDetailsAlternateActivity.this, HomeActivity.Page.LIBRARY_TEST);
                    }
                })
                .setNegativeButton(getString(com.conicle.cimb.prod.R.string.alert_stay_page), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadPracticeDetails();
                    }
                })
                .create().show();
    }

    /**
     * This dialog has only a positive button, so dismissing it does nothing. It is the only path
     * into subscribePractice.
     */
    private void showConfirmOrderDialog() {
        new AlertDialog.Builder(this).setTitle(com.conicle.cimb.prod.R.string.app_name).setMessage(getString(com.conicle.cimb.prod.R.string.alert_confirm_order))
                .setPositiveButton(getString(com.conicle.cimb.prod.R.string.alert_add_to_library), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        subscribePractice();
                    }
                }).create().show();
    }

    /**
     * Shown by onFreeClick when no account is logged in; cancel just closes the dialog.
     */
    private void showLoginDialog() {
        new AlertDialog.Builder(this).setTitle(com.conicle.cimb.prod.R.string.app_name).setMessage(getString(com.conicle.cimb.prod.R.string.alert_needlogin))
                .setPositiveButton(getString(com.conicle.cimb.prod.R.string.alert_button_login), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginActivity.startLoginWithOptions(PracticeDetailsAlternateActivity.this, false, null);
                    }
                }).setNegativeButton(getString(com.conicle.cimb.prod.R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // NO OP
            }
        }).create().show();
    }

    /**
     * Offered when the practice has permission 1 and the profile's privilege status is false. The
     * positive button opens phone number activation.
     */
    private void showPrivilegeDialog() {
        new AlertDialog.Builder(this).setTitle(com.conicle.cimb.prod.R.string.app_name).setMessage(getString(com.conicle.cimb.prod.R.string.alert_privilege_content))
                .setPositiveButton(getString(com.conicle.cimb.prod.R.string.alert_button_verify), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AisActivationPhoneNumberActivity.start(PracticeDetailsAlternateActivity.this);
                    }
                }).setNegativeButton(getString(com.conicle.cimb.prod.R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // NO OP
            }
        }).create().show();
    }

    /**
     * Subscribes the loaded practice using the account token and the device uuid, with the
     * practice id cast to int for the URL. It is reached only through the confirm dialog, which
     * only the logged-in branch of onFreeClick shows.
     */
    private void subscribePractice() {
        String url = Url.v2subscribePractice(Account.getToken(), getUuid(), (int) practice.getId());
        getClient().get(this, url, new BaseJsonHttpResponseHandler<SubscribePracticeResponse>() {
            @Override
            protected SubscribePracticeResponse parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return new Gson().fromJson(rawJsonData, SubscribePracticeResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, SubscribePracticeResponse response) {
                onSuccessResponse(statusCode, headers, rawJsonResponse, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, String rawJsonData, SubscribePracticeResponse response) {
                onFailureResponse(statusCode, headers, t, rawJsonData, response);
            }

            public void onSuccessResponse(int statusCode, Header[] headers, String rawJsonResponse, SubscribePracticeResponse response) {
                // On success the library dialog is shown and a LibraryChangeEvent for the library
                // test page is posted on the bus for any subscriber. Otherwise the server's status
                // message is shown as a toast.
                if (response.isSuccess()) {
                    showGoToLibraryDialog();
                    getBus().post(new LibraryChangeEvent(HomeActivity.Page.LIBRARY_TEST));
                } else {
                    toast(response.getStatusMessage());
                }
            }

            public void onFailureResponse(int statusCode, Header[] headers, Throwable t, String rawJsonData, SubscribePracticeResponse errorResponse) {
                // Network or parse failures show the throwable's message.
                toast(t.getMessage());
            }
        });
    }

    /**
     * Every result goes to super first. Only request code 1234 together with RESULT_OK reloads the
     * details.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            loadPracticeDetails();
        }
    }

    /**
     * The order matters: the layout must be set before ButterKnife wires the click handlers and
     * bindViews looks up the fields, and both must happen before the typeface is applied. The
     * action bar title stays empty until showPracticeDetails sets the practice name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_practice_details_alternate);
        ButterKnife.bind(this);
        bindViews();
        setupActionBar("");
        Typeface typeface = App.typeface;
        subjectText.setTypeface(typeface);
        levelText.setTypeface(typeface);
        descriptionText.setTypeface(typeface);
        descriptionHeader.setTypeface(typeface);
        infoHeader.setTypeface(typeface);
        nameText.setTypeface(typeface);
        subjectText.setTypeface(typeface);
        updateText.setTypeface(typeface);
        createText.setTypeface(typeface);
        infoText.setTypeface(typeface);
        accessText.setTypeface(typeface);
        freeButton.setTypeface(typeface);
        sendPage("practice/detail");
    }

    /**
     * Logged-out users get the login dialog. Logged-in users get the confirm dialog unless the
     * practice has permission 1 and the profile's privilege status is false. For example,
     * permission 1 with privilege true goes to confirm, permission 1 with privilege false asks for
     * verification, and any other permission value goes straight to confirm.
     */
    @OnClick(R.id.button_free)
    void onFreeClick() {
        if (!Account.isLogin()) {
            // Not logged-in
            showLoginDialog();
        } else {
            // Logged-in
            Profile profile = getProfile();
            boolean forbiddenOrder = practice.getPermission() == 1;
            if (forbiddenOrder) {
                if (profile.getPrivilegeStatus()) {
                    // Verified
                    showConfirmOrderDialog();
                } else {
                    // Not verified
                    showPrivilegeDialog();
                }
            } else {
                // Ok
                showConfirmOrderDialog();
            }
        }
    }

    /**
     * Each load runs only while its field is null, so returning to the screen after a success does
     * not fetch again, while a failed load is retried on every resume. The two requests are
     * independent and may finish in either order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (practice == null) {
            loadPracticeDetails();
        }
        if (relatedResponse == null) {
            loadRelatedPractices();
        }
    }

    /**
     * Emails the practice name as the subject, and the description followed by a blank line and
     * the app link as the body.
     */
    @OnClick(R.id.image_share_email)
    void onShareEmailClick() {
        String template = "%s\n\n%s";
        String practiceUrl = getString(com.conicle.cimb.prod.R.string.app_link);
        String description = String.format(template, practice.getDescription(), practiceUrl);
        shareEmail(practice.getName(), description);
    }

    /**
     * Opens or restores the Facebook session, allowing its login UI. The share dialog is presented
     * only when the callback reports an open session; any other state does nothing.
     */
    @OnClick(R.id.image_share_facebook)
    void onShareFacebookClick() {
        Session.openActiveSession(this, true, new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                if (session != null && session.isOpened()) {
                    FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(PracticeDetailsAlternateActivity.this)
                            .setPicture(practice.getImage())
                            .setName(practice.getName())
                            .setCaption(practice.getInfo())
                            .setDescription(practice.getDescription())
                            .setLink(getString(com.conicle.cimb.prod.R.string.app_link))
                            .build();
                    shareDialog.present();
                }
            }
        });
    }

    /**
     * Tweets the practice name followed by the app link and a fixed via handle.
     */
    @OnClick(R.id.image_share_twitter)
    void onShareTwitterClick() {
        String text = String.format("%s %s  via @aisuacademy", practice.getName(), getString(com.conicle.cimb.prod.R.string.app_link));
        tweet(text);
    }
}
