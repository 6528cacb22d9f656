/*
 * Shows the details of one practice, which is either a question set or a PDF, and lets the user
 * add it to their library, start it, review a finished result, or share it. The static starters
 * put the practice id, a Mode and, optionally, a name, an image or a Certify as JSON into the
 * Intent. onCreate reads these extras, initViews inflates the layout for the mode and fills
 * placeholders, and bindHeader shows whatever name and image arrived in the Intent. onResume
 * fetches the details while the practice field is still null, and in MARKET mode it also fetches
 * related items. A successful fetch stores the practice, then bindPractice, showResult (RESULT
 * mode only) and updateActionButton read it in that order. The activity stays registered on the
 * event bus from onCreate to onDestroy.
 */
package com.zaltefen.education.store.practice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.loginregister.AisActivationPhoneNumberActivity;
import com.zaltefen.education.loginregister.LoginActivity;
import com.zaltefen.event.LibraryChangeEvent;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseFacebookActivity;
import com.zaltefen.model.Account;
import com.zaltefen.model.Certify;
import com.zaltefen.model.Practice;
import com.zaltefen.model.Profile;
import com.zaltefen.response.LibraryResponse;
import com.zaltefen.response.PracticeDetailsResponse;
import com.zaltefen.response.RelatedPracticeResponse;
import com.zaltefen.response.SubscribePracticeResponse;
import com.zaltefen.view.ExpandableTextView;
import com.zaltefen.view.PracticeResultView;
import com.zaltefen.view.PracticeStatsView;
import com.zaltefen.view.StoreRowView;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.FacebookDialog;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.squareup.otto.Subscribe;

import cz.msebera.android.httpclient.Header;

/**
 * Handles clicks on the cover image and the three share buttons in onClick. The fields practice
 * and relatedResponse also act as "already loaded" flags: onResume checks them for null before
 * fetching.
 */
public class PracticeDetailsActivity extends BaseFacebookActivity implements View.OnClickListener {
    /**
     * Stays null until the related request succeeds, so onResume in MARKET mode asks again on
     * every resume until it does.
     */
    private RelatedPracticeResponse relatedResponse;
    /**
     * Decoded from the EXTRA_CERTIFY JSON, both in RESULT mode in initViews and in bindPractice
     * when a first finished certify exists.
     */
    private Certify certify;
    /**
     * Set only by the bus subscriber onLibraryResponse.
     */
    private LibraryResponse libraryResponse;
    /**
     * onCreate overwrites this default from the Intent. If EXTRA_MODE is missing,
     * getSerializableExtra yields null, and then no mode branch in initViews, bindPractice,
     * updateActionButton or onResume matches.
     */
    private Mode mode = Mode.MARKET;
    /**
     * MARKET inflates the market stub, makes the cover tappable and loads related items. LIBRARY
     * inflates the library stub and binds stats. RESULT does what LIBRARY does, and also shows the
     * latest result and a solution button.
     */
    public enum Mode {
        MARKET,
        LIBRARY,
        RESULT,
    }

    /**
     * Seeded from the Intent extras so the header can show before the fetch returns; bindPractice
     * replaces both with server values.
     */
    private String practiceName;
    private String practiceImage;

    /**
     * Passes only the id and mode, so the header stays empty until loadPractice succeeds.
     */
    public static void startByMode(Context context, int practiceId, Mode mode) {
        Intent intent = new Intent(context, PracticeDetailsActivity.class);
        intent.putExtra("EXTRA_PRACTICE_ID", practiceId);
        intent.putExtra("EXTRA_MODE", mode);
        context.startActivity(intent);
    }
    /**
     * Always opens in LIBRARY mode. The certify travels as a Gson JSON string because an Intent
     * extra cannot hold the object as it is. initViews only reads the extra in RESULT mode, while
     * bindPractice reads it whenever a first finished certify exists.
     */
    public static void startWithCertify(Context context, int practiceId, Certify certify) {
        Intent intent = new Intent(context, PracticeDetailsActivity.class);
        intent.putExtra("EXTRA_PRACTICE_ID", practiceId);
        intent.putExtra("EXTRA_MODE", Mode.LIBRARY);
        intent.putExtra("EXTRA_CERTIFY", new Gson().toJson(certify));
        context.startActivity(intent);
    }
    /**
     * Supplying the name and image lets bindHeader fill the action bar and the cover before the
     * details request completes.
     */
    public static void startWithInfo(Context context, int practiceId, String name, String image, Mode mode) {
        Intent intent = new Intent(context, PracticeDetailsActivity.class);
        intent.putExtra("EXTRA_PRACTICE_ID", practiceId);
        intent.putExtra("EXTRA_PRACTICE_NAME", name);
        intent.putExtra("EXTRA_PRACTICE_IMAGE", image);
        intent.putExtra("EXTRA_PRACTICE_ID", practiceId);
        intent.putExtra("EXTRA_MODE", mode);
        context.startActivity(intent);
    }

    /**
     * The result card is made visible only when the loaded practice has a first finished certify.
     * Its getShareBitmap output is the image posted to Facebook.
     */
    PracticeResultView resultView;

    /**
     * Requires a non-null certify. It is called only after a successful load in RESULT mode, with
     * the practice's latest finished certify.
     */
    private void showResult(Certify certify) {
        TextView resultTitle = (TextView) findViewById(R.id.text_practice_result_header);
        TextView resultPercent = (TextView) findViewById(R.id.text_result_percent);
        TextView score = (TextView) findViewById(R.id.text_result_right);
        TextView wrong = (TextView) findViewById(R.id.text_result_wrong);
        TextView time = (TextView) findViewById(R.id.text_result_time);
        Typeface typeface = fontApp();
        resultPercent.setTypeface(typeface);
        score.setTypeface(typeface);
        wrong.setTypeface(typeface);
        time.setTypeface(typeface);
        // The percentage is score divided by full marks times 100, computed in floating point. For
        // example, 7 right out of 10 gives 0.7 × 100 = 70, shown as "70%".
        resultPercent.setText(String.format("%.00f", (certify.getScore() / certify.getFullMarks() * 100)) + "%");
        score.setText(String.format("ถูก %.0f ข้อ", certify.getScore()));
        wrong.setText(String.format("ผิด %.0f ข้อ", certify.getWrong()));
        // The time used is rendered by PracticingActivity.formatTime, the same formatter used for
        // the time-limit footer.
        time.setText(String.format("ใช้เวลา %s", PracticingActivity.formatTime(certify.getTimeuse())));

        resultTitle.setTypeface(App.typeface);

        // Sharing goes through shareResultToFacebook, which first makes sure a Facebook session is
        // open.
        ImageButton shareButton = (ImageButton) findViewById(R.id.image_button_result_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareResultToFacebook();
            }
        });
    }

    /**
     * All of these are looked up in initViews, so they are only valid after setContentView in
     * onCreate.
     */
    private ImageView coverImage;
    private TextView nameText;
    private TextView subjectText;
    private TextView levelText;
    private Button freeButton;
    private TextView infoHeaderText;
    private TextView descriptionHeaderText;
    private ExpandableTextView descriptionText;
    private TextView infoText;
    private TextView createText;
    private TextView updateText;
    private TextView accessText;
    private LinearLayout panel;
    private TextView totalQuestionText;
    private TextView totalTimeText;
    private TextView getStartText;
    private ImageView startButton;
    private ImageView facebookButton;
    private ImageView twitterButton;
    private ImageView emailButton;
    /**
     * A ViewStub can be inflated only once. initViews runs once per activity, so each stub is
     * inflated at most once.
     */
    private ViewStub marketStub;
    private ViewStub libraryStub;


    /**
     * Finds every view, inflates the stub that matches mode, applies the app font and writes
     * placeholder texts. It must run after mode is read from the Intent, because each branch
     * depends on it.
     */
    private void initViews() {
        coverImage = (ImageView) findViewById(R.id.image_cover);
        nameText = (TextView) findViewById(R.id.text_practice_name);
        subjectText = (TextView) findViewById(R.id.text_subject_name);
        levelText = (TextView) findViewById(R.id.text_level);
        descriptionText = (ExpandableTextView) findViewById(R.id.text_practice_description);
        infoHeaderText = (TextView) findViewById(R.id.text_practice_info_header);
        infoText = (TextView) findViewById(R.id.practice_info);
        createText = (TextView) findViewById(R.id.practice_create);
        updateText = (TextView) findViewById(R.id.practice_update);
        accessText = (TextView) findViewById(R.id.practice_access);
        descriptionHeaderText = (TextView) findViewById(R.id.text_practice_description_header);
        panel = (LinearLayout) findViewById(R.id.panal);
        freeButton = (Button) findViewById(R.id.button_free);
        resultView = (PracticeResultView) findViewById(R.id.practice_result_view);
        totalQuestionText = (TextView) findViewById(R.id.footer_total_question);
        totalTimeText = (TextView) findViewById(R.id.footer_total_time);
        getStartText = (TextView) findViewById(R.id.footer_getstart);
        startButton = (ImageView) findViewById(R.id.footer_start_button);
        facebookButton = (ImageView)findViewById(R.id.share_facebook);
        twitterButton = (ImageView)findViewById(R.id.share_twitter);
        emailButton = (ImageView)findViewById(R.id.share_email);

        // Only in MARKET mode does tapping the cover start the practice, through onClick; the
        // details panel is hidden here.
        if (mode == Mode.MARKET) {
            marketStub = (ViewStub) findViewById(R.id.stubMarket);
            marketStub.inflate();
            coverImage.setOnClickListener(this);

            panel.setVisibility(View.GONE);
        } else if (mode == Mode.LIBRARY) {
            libraryStub = (ViewStub) findViewById(R.id.stubLibrary);
            libraryStub.inflate();
        } else if (mode == Mode.RESULT) {
            libraryStub = (ViewStub) findViewById(R.id.stubLibrary);
            libraryStub.inflate();

            certify = new Gson().fromJson(getIntent().getStringExtra("EXTRA_CERTIFY"), Certify.class);
            freeButton.setVisibility(View.GONE);
            // The listener reads practice when it is tapped rather than now, because practice is
            // still null until loadPractice succeeds.
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PracticingActivity.startSolution(PracticeDetailsActivity.this, practiceId, practice.getLatestFinishCertify().getId(), practice.getName());
                }
            });
            // Switches the footer label to the review text, since in this mode the button opens
            // the solution instead of a new attempt.
            getStartText.setText("ดูเฉลยและทบทวน");
        }

        Typeface typeface = fontApp();
        freeButton.setTypeface(typeface);
        descriptionText.setTypeface(typeface);
        nameText.setTypeface(typeface);
        subjectText.setTypeface(typeface);
        infoText.setTypeface(typeface);
        createText.setTypeface(typeface);
        updateText.setTypeface(typeface);
        accessText.setTypeface(typeface);
        totalQuestionText.setTypeface(typeface);
        totalTimeText.setTypeface(typeface);
        getStartText.setTypeface(typeface);
        levelText.setTypeface(typeface);
        infoHeaderText.setTypeface(typeface);
        descriptionHeaderText.setTypeface(typeface);
        // Placeholders: the format strings are filled with empty text, zero questions and a
        // formatted zero time. bindPractice and bindStats overwrite them once data arrives.
        createText.setText(String.format(getString(com.conicle.cimb.prod.R.string.course_create), ""));
        updateText.setText(String.format(getString(com.conicle.cimb.prod.R.string.course_update), ""));
        accessText.setText(String.format(getString(com.conicle.cimb.prod.R.string.course_access), ""));
        totalQuestionText.setText(String.format(getString(com.conicle.cimb.prod.R.string.practice_total_question), 0));
        totalTimeText.setText(String.format(getString(com.conicle.cimb.prod.R.string.practice_total_time), PracticingActivity.formatTime(0L)));
    }

    /**
     * Runs twice: from onCreate with the Intent extras, and from bindPractice with server values.
     * A null name leaves the name text as it was.
     */
    private void bindHeader() {
        setupActionBar(practiceName);
        getImageLoader().displayImage(practiceImage, coverImage, App.defaultImageOptions);

        if (practiceImage != null) {
            getImageLoader().displayImage(practiceImage, coverImage, App.defaultImageOptions);
        }
        if (practiceName != null) {
            nameText.setText(practiceName);
        }
    }

    /**
     * Any exception thrown while binding ends this method and is logged. Views after the failing step
     * keep their placeholders, and the share buttons get no listener.
     */
    private void bindPractice() {
        // Copies the loaded practice into the views one step at a time. The listeners created
        // below read the practice field through PracticeDetailsActivity.this when tapped, so they
        // see the data from the latest reload.
        try {
            Practice practice = this.practice;
            // Writing the server name and image back into these fields lets bindHeader show them
            // instead of the Intent extras.
            practiceName = practice.getName();
            practiceImage = practice.getImage();
            bindHeader();

            setupActionBar(practice.getName());

            nameText.setText(practice.getName());
            // A practice with no category shows an empty subject rather than throwing.
            subjectText.setText(practice.getCategory() != null ? practice.getCategory().getName() : "");
            levelText.setText(practice.getLevelDisplay());
            descriptionText.setText(practice.getDescription());
            // The info field is HTML and is rendered through Html.fromHtml.
            infoText.setText(Html.fromHtml(practice.getInfo()));
            createText.setText(String.format(getString(com.conicle.cimb.prod.R.string.course_create), practice.getTimestamp()));
            updateText.setText(String.format(getString(com.conicle.cimb.prod.R.string.course_update), practice.getTimeUpdated()));
            accessText.setText(String.format(getString(com.conicle.cimb.prod.R.string.course_access), practice.getAcess()));

            // Stats and the start button are wired only in library and result modes. In MARKET
            // mode the practice is started by tapping the cover instead.
            if (mode == Mode.LIBRARY ||mode == Mode.RESULT) {
                bindStats();
                // With a first finished certify, the result card is shown and the start button
                // opens the solution for the latest finished certify. Without one, the start
                // button begins a practice or opens the PDF.
                if (this.practice.getFirstFinishCertify() != null) {
                    resultView.showResult(practice.getFirstFinishCertify(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The loading indicator stays on until the Open Graph post completes.
                            // prepareApiShare has to finish before the bitmap is taken and
                            // published.
                            setLoading(true);
                            prepareApiShare(new PrepareApiShareListener() {
                                @Override
                                public void onPrepared() {
                                    Bitmap bitmap = resultView.getShareBitmap();
                                    String message = String.format("%s %s", getString(com.conicle.cimb.prod.R.string.app_share), getString(com.conicle.cimb.prod.R.string.app_link));
                                    publishOpenGraph(bitmap, message, new BaseFacebookActivity.OpenGraphListener() {
                                        @Override
                                        public void onComplete(Response response) {
                                            setLoading(false);
                                            toast(getString(com.conicle.cimb.prod.R.string.share_complete));
                                            // The share analytics event is sent only after
                                            // Facebook reports completion.
                                            sendEvent(com.conicle.cimb.prod.R.string.analytic_cate_share, com.conicle.cimb.prod.R.string.analytic_action_practice, com.conicle.cimb.prod.R.string.analytic_labal_result, PracticeDetailsActivity.this.practice.getId());
                                        }
                                    });
                                }
                            });
                        }
                    });
                    resultView.setVisibility(View.VISIBLE);
                    getStartText.setText("ดูเฉลยและทบทวน");
                    // Re-decodes EXTRA_CERTIFY. When the extra is absent, Gson returns null for a
                    // null string, so certify becomes null.
                    certify = new Gson().fromJson(getIntent().getStringExtra("EXTRA_CERTIFY"), Certify.class);
                    freeButton.setVisibility(View.GONE);
                    startButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PracticingActivity.startSolution(PracticeDetailsActivity.this, practiceId, PracticeDetailsActivity.this.practice.getLatestFinishCertify().getId(), PracticeDetailsActivity.this.practice.getName());
                        }
                    });
                } else {
                    startButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // type 0 is a question set, type 1 a PDF document
                            switch (PracticeDetailsActivity.this.practice.getType()) {
                                case 0: {
                                    // getScore is the same value bindStats shows as the total
                                    // question count. Zero means there are no questions to take,
                                    // so a toast replaces the start.
                                    if (PracticeDetailsActivity.this.practice.getScore() > 0)
                                        PracticingActivity.startPractice(PracticeDetailsActivity.this, practiceId, PracticeDetailsActivity.this.practice.getTimeLimit(), PracticeDetailsActivity.this.practice.getName());
                                    else
                                        toast("No question set");
                                }
                                break;
                                case 1: {
                                    // activity is supplied by the base class. The PDF viewer
                                    // receives the practice's pdf value and its name as the title.
                                    PDFViewActivity.start(activity, PracticeDetailsActivity.this.practice.getPdf(), PracticeDetailsActivity.this.practice.getName());
                                }
                                break;
                                default:
                                    break;
                            }

                        }
                    });
                }
            }

            // The share buttons get their listener only after every binding step above has
            // succeeded.
            facebookButton.setOnClickListener(this);
            twitterButton.setOnClickListener(this);
            emailButton.setOnClickListener(this);
        } catch (Exception e) {
            Log.e("PracticeDetailsActivity", "bindPractice", e);
        }
    }
    /**
     * StoreRowView.bind takes each list as a JSON string, so the course and practice lists are
     * re-serialized with Gson. This runs only after a successful related request.
     */
    private void bindRelatedPractices() {
        RelatedPracticeResponse response = relatedResponse;
        Gson gson = new Gson();
        String course = gson.toJson(response.getCourses());
        String practice = gson.toJson(response.getPractices());
        StoreRowView courseRow = (StoreRowView) findViewById(R.id.storeRow1);
        StoreRowView practiceRow = (StoreRowView) findViewById(R.id.storeRow2);
        courseRow.bind(this, StoreRowView.ContentType.COURSE, com.conicle.cimb.prod.R.drawable.icon_course, getString(com.conicle.cimb.prod.R.string.relate_course), course, StoreRowView.SeeAllMode.NONE);
        practiceRow.bind(this, StoreRowView.ContentType.PRACTICE, com.conicle.cimb.prod.R.drawable.icon_prac, getString(com.conicle.cimb.prod.R.string.relate_practice), practice, StoreRowView.SeeAllMode.NONE);
        courseRow.setHeaderColor(getResources().getColor(com.conicle.cimb.prod.R.color.AISLisghtGreen));
        practiceRow.setHeaderColor(getResources().getColor(com.conicle.cimb.prod.R.color.AISLisghtGreen));
    }
    /**
     * A PDF practice hides the stats view and both footer counts. The counts are still formatted
     * below but stay invisible. For a question set with getScore 20, the footer shows the
     * total-question text with 20.
     */
    private void bindStats() {
        PracticeStatsView statsView = (PracticeStatsView) findViewById(R.id.practice_stat);
        if (practice.isPDF()) {
            statsView.setVisibility(View.GONE);
            totalQuestionText.setVisibility(View.GONE);
            totalTimeText.setVisibility(View.GONE);
        } else {
            statsView.setPractice(practice);
            statsView.setVisibility(View.VISIBLE);
        }
        // Overwrites the zero placeholders set in initViews.
        totalQuestionText.setText(String.format(getString(com.conicle.cimb.prod.R.string.practice_total_question), practice.getScore()));
        totalTimeText.setText(String.format(getString(com.conicle.cimb.prod.R.string.practice_total_time), PracticingActivity.formatTime(practice.getTimeLimit())));
    }

    /**
     * openActiveSession is called with true, which allows the Facebook login UI. The result is
     * published only once the session is open, either straight away if publish permission is
     * already granted, or from the grant callback.
     */
    private void shareResultToFacebook() {
        Session.openActiveSession(PracticeDetailsActivity.this, true, new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                if (session != null && session.isOpened()) {
                    if (hasPublishPermission()) {
                        publishResultImage();
                    } else {
                        askPublishPermission(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                publishResultImage();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Enabling the drawing cache first lets getDrawingCache build a bitmap of the result layout,
     * which is then posted with the app link as its message.
     */
    private void publishResultImage() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.resultLinearLayout);
        linearLayout.setDrawingCacheEnabled(true);

        Bitmap bitmap = linearLayout.getDrawingCache(true);

        publishOpenGraph(bitmap, getString(com.conicle.cimb.prod.R.string.app_link), new OpenGraphListener() {
            @Override
            public void onComplete(Response response) {
                toast(getString(com.conicle.cimb.prod.R.string.share_complete));
            }
        });


    }
    /**
     * Adds the account token when logged in. On success the practice field is set before
     * bindPractice, showResult and updateActionButton run, because all three read it.
     */
    private void loadPractice() {
        String url = Account.isLogin() ? Url.practiceDetail(practiceId, Account.getToken()) : Url.practiceDetail(practiceId);
        setLoading(true);
        getClient().get(this, url, new BaseJsonHttpResponseHandler() {
            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) {
                // Gson turns the body into a typed response here, and onSuccess and onFailure cast
                // it back to that type.
                return parseDetailsResponse(rawJsonData, isFailure);
            }

            protected PracticeDetailsResponse parseDetailsResponse(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, PracticeDetailsResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                onResponseSuccess(statusCode, headers, rawJsonResponse, (PracticeDetailsResponse) response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                onResponseFailure(statusCode, headers, throwable, rawJsonData, (PracticeDetailsResponse) errorResponse);
            }

            public void onResponseSuccess(int statusCode, Header[] headers, String rawJsonResponse, PracticeDetailsResponse response) {
                setLoading(false);
                // If the server reports failure, only the loading indicator is cleared. practice
                // stays null, so the next onResume tries again.
                if (response.isSuccess()) {
                    practice = response.getPractice();
                    bindPractice();
                    if (mode == Mode.RESULT) {
                        showResult(response.getPractice().getLatestFinishCertify());
                    }
                    updateActionButton();
                }
            }

            public void onResponseFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PracticeDetailsResponse errorResponse) {
                // On a transport failure the throwable's message is shown, and practice stays null
                // for a retry on resume.
                toast(throwable.getMessage());
                setLoading(false);
            }

        });
    }


    /**
     * No loading indicator is shown and failures are ignored. relatedResponse then stays null, so
     * onResume in MARKET mode requests it again.
     */
    private void loadRelatedPractices() {
        String url = Url.practiceRelated(String.valueOf(practiceId));
        Log.e("TAGTAG", url);
        getClient().get(this, url, new BaseJsonHttpResponseHandler() {
            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) {
                return parseRelatedResponse(rawJsonData, isFailure);
            }

            protected RelatedPracticeResponse parseRelatedResponse(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, RelatedPracticeResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                onResponseSuccess(statusCode, headers, rawJsonResponse, (RelatedPracticeResponse) response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                onResponseFailure(statusCode, headers, throwable, rawJsonData, (RelatedPracticeResponse) errorResponse);
            }

            public void onResponseSuccess(int statusCode, Header[] headers, String rawJsonResponse, RelatedPracticeResponse response) {
                if (response.isSuccess()) {
                    relatedResponse = response;
                    bindRelatedPractices();
                }
            }

            public void onResponseFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, RelatedPracticeResponse errorResponse) {

            }
        });
    }
    /**
     * The share dialog is presented only once the Facebook session is open.
     */
    private void shareOnFacebook() {
        Session.openActiveSession(this, true, new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                if (session != null && session.isOpened()) {
                    presentShareDialog();
                }
            }
        });
    }
    /**
     * Any exception while building or presenting the dialog is swallowed, so no dialog appears.
     */
    private void presentShareDialog() {
        try {
            FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(this)
                    .setPicture(practice.getImage())
                    .setName(practice.getName())
                    .setCaption(practice.getInfo())
                    .setDescription(practice.getDescription())
                    .setLink("");
            builder.build().present();
        } catch (Exception e) {

        }
    }
    /**
     * Shown after a successful subscription. "Go" closes this screen and opens the library test
     * page. "Stay" reloads the practice, and its success path calls updateActionButton so the
     * button reflects the new subscription.
     */
    private void showLibraryAddedDialog() {
        new AlertDialog.Builder(this)
                .setTitle(com.conicle.cimb.prod.R.string.app_name)
                .setMessage(getString(com.conicle.cimb.prod.R.string.alert_go_to_library))
                .setPositiveButton(getString(com.conicle.cimb.prod.R.string.alert_button_go_library), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                        HomeActivity.start(PracticeDetailsActivity.this, HomeActivity.Page.LIBRARY_TEST);
                    }
                })
                .setNegativeButton(getString(com.conicle.cimb.prod.R.string.alert_stay_page), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        loadPractice();
                    }
                })
                .create().show();
    }
    /**
     * Has only a confirm button. Confirming sends the subscription request, and dismissing does
     * nothing.
     */
    private void showConfirmOrderDialog() {
        new AlertDialog.Builder(this)
                .setTitle(com.conicle.cimb.prod.R.string.app_name)
                .setMessage(getString(com.conicle.cimb.prod.R.string.alert_confirm_order))
                .setPositiveButton(getString(com.conicle.cimb.prod.R.string.alert_add_to_library), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        subscribePractice();
                    }
                })
                .create().show();
    }
    /**
     * Shown when updateActionButton finds no subscription state, so the user must log in before
     * adding the practice.
     */
    private void showLoginDialog() {
        new AlertDialog.Builder(this)
                .setTitle(com.conicle.cimb.prod.R.string.app_name)
                .setMessage(getString(com.conicle.cimb.prod.R.string.alert_needlogin))
                .setPositiveButton(getString(com.conicle.cimb.prod.R.string.alert_button_login), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LoginActivity.startLoginWithOptions(PracticeDetailsActivity.this, false, null);
                    }
                })
                .setNegativeButton(getString(com.conicle.cimb.prod.R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // do nothing
                    }
                })
                .create().show();
    }
    /**
     * Shown when the practice is privilege content and the profile lacks privilege status.
     * Verifying leads to the phone activation screen.
     */
    private void showPrivilegeDialog() {
        new AlertDialog.Builder(this)
                .setTitle(com.conicle.cimb.prod.R.string.app_name)
                .setMessage(getString(com.conicle.cimb.prod.R.string.alert_privilege_content))
                .setPositiveButton(getString(com.conicle.cimb.prod.R.string.alert_button_verify), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AisActivationPhoneNumberActivity.start(PracticeDetailsActivity.this);
                    }
                })
                .setNegativeButton(getString(com.conicle.cimb.prod.R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // do nothing
                    }
                })
                .create().show();
    }
    /**
     * Sends the token, the device UUID and the practice id in one GET request.
     */
    private void subscribePractice() {
        String url = Url.v2subscribePractice(Account.getToken(), getUuid(), practiceId);

        getClient().get(this, url, new BaseJsonHttpResponseHandler() {
            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) {
                return parseSubscribeResponse(rawJsonData, isFailure);
            }

            protected SubscribePracticeResponse parseSubscribeResponse(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, SubscribePracticeResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                onResponseSuccess(statusCode, headers, rawJsonResponse, (SubscribePracticeResponse) response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                onResponseFailure(statusCode, headers, throwable, rawJsonData, (SubscribePracticeResponse) errorResponse);
            }

            public void onResponseSuccess(int statusCode, Header[] headers, String rawJsonResponse, SubscribePracticeResponse response) {
                if (response.isSuccess()) {
                    // On success, the follow-up dialog is shown and a LibraryChangeEvent is posted
                    // on the bus so subscribers learn that the library test page changed.
                    showLibraryAddedDialog();
                    getBus().post(new LibraryChangeEvent(HomeActivity.Page.LIBRARY_TEST));
                } else {
                    // A response the server marks unsuccessful shows its status message; a
                    // transport failure shows the throwable's message.
                    toast(response.getStatusMessage());
                }
            }

            public void onResponseFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, SubscribePracticeResponse errorResponse) {
                toast(throwable.getMessage());
            }
        });
    }

    /**
     * Drives the free button from the three-state isSubscribed value, which can be null, true or
     * false. LIBRARY mode hides the button. RESULT mode changes nothing here, because initViews
     * already hid it.
     */
    public void updateActionButton() {
        if (mode == Mode.MARKET) {
            // A null subscription state is treated as "not logged in", so tapping asks the user to
            // log in.
            if (practice.isSubscribed() == null) {
                freeButton.setVisibility(View.VISIBLE);
                freeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoginDialog();
                    }
                });
            } else if (practice.isSubscribed()) {
                freeButton.setText(getString(com.conicle.cimb.prod.R.string.go_library));
                freeButton.setVisibility(View.VISIBLE);
                freeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                        HomeActivity.start(PracticeDetailsActivity.this, HomeActivity.Page.LIBRARY_TEST);
                    }
                });
            } else if (practice.isSubscribed() == false) {
                freeButton.setText("Free");
                freeButton.setVisibility(View.VISIBLE);
                freeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Profile profile = getProfile();
                        // Privilege content requires the profile's privilege status before
                        // ordering. Other content goes straight to the confirm dialog.
                        if (practice.isPrivilegeContent()) {
                            if (profile.getPrivilegeStatus()) {
                                showConfirmOrderDialog();
                            } else {
                                showPrivilegeDialog();
                            }
                        } else {
                            showConfirmOrderDialog();
                        }
                    }
                });
            }
        } else if (mode == Mode.LIBRARY) {
            freeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Null until the first successful load; onResume uses that null to trigger loadPractice.
     */
    private Practice practice;
    /**
     * Taken from EXTRA_PRACTICE_ID, and 0 when the extra is missing.
     */
    private int practiceId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            loadPractice();
            // This runs against the practice already held. loadPractice calls it again once the
            // fresh data arrives.
            updateActionButton();
        }
    }

    @Override
    public void onClick(View view) {
        // The cover only receives this listener in MARKET mode, so this branch is reachable only
        // there.
        if (view == coverImage) {
            PracticingActivity.startPractice(this, practiceId, practice.getTimeLimit(), practice.getName());
        } else if (view == facebookButton) {
            shareOnFacebook();
            sendEvent(com.conicle.cimb.prod.R.string.analytic_cate_share, com.conicle.cimb.prod.R.string.analytic_action_practice, com.conicle.cimb.prod.R.string.analytic_labal_facebook, practice.getId());
        } else if (view == twitterButton) {
            // The tweet combines the practice name, the app link and a fixed handle.
            String message = String.format("%s %s  via @demo_learning", practice.getName(), getString(com.conicle.cimb.prod.R.string.app_link));
            tweet(message);
            sendEvent(com.conicle.cimb.prod.R.string.analytic_cate_share, com.conicle.cimb.prod.R.string.analytic_action_practice, com.conicle.cimb.prod.R.string.analytic_labal_twitter, practice.getId());
        } else if (view == emailButton) {
            String message = String.format("%s\n\n%s", practice.getDescription(), getString(com.conicle.cimb.prod.R.string.app_link));
            shareEmail(practice.getName(), message);
            sendEvent(com.conicle.cimb.prod.R.string.analytic_cate_share, com.conicle.cimb.prod.R.string.analytic_action_practice, com.conicle.cimb.prod.R.string.analytic_labal_email, practice.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_practice_details);

        // Every extra is read before initViews, because initViews branches on mode.
        practiceId = getIntent().getIntExtra("EXTRA_PRACTICE_ID", 0);
        practiceName = getIntent().getStringExtra("EXTRA_PRACTICE_NAME");
        practiceImage = getIntent().getStringExtra("EXTRA_PRACTICE_IMAGE");
        mode = (Mode) getIntent().getSerializableExtra("EXTRA_MODE");
        sendPage("practice/detail");
        initViews();
        // Registered here and unregistered in onDestroy, so onLibraryResponse receives events for
        // the activity's whole lifetime.
        getBus().register(this);
        // Shows the Intent's name and image right away; bindPractice repeats this with server
        // values.
        bindHeader();
    }

    @Override
    protected void onDestroy() {
        getBus().unregister(this);
        super.onDestroy();
    }
    /**
     * Otto delivers any LibraryResponse posted on the bus here. It is only stored.
     */
    @Subscribe
    public void onLibraryResponse(LibraryResponse response) {
        this.libraryResponse = response;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Any open Facebook session is closed on every pause. The share flows reopen it through
        // openActiveSession when needed.
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            session.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on every resume until a load succeeds, which also covers returning from login.
        // Related items are fetched only in MARKET mode.
        if (practice == null) {
            loadPractice();
        }
        if (relatedResponse == null && mode == Mode.MARKET) {
            loadRelatedPractices();
        }
    }
}
