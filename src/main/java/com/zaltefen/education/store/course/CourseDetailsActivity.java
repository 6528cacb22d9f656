/*
 * Shows one course's detail screen. The course identity is read from the intent, then the course
 * detail is fetched. The screen is built as a header view and a footer view around an expandable
 * outline list: a purchase-oriented info page for courses not yet owned, or a progress page for
 * owned ones. The header and footer are rebuilt on every load, and their view fields are rebound.
 * The course, orderItemId and programId fields are shared by the purchase, terms, material-opening
 * and sharing handlers, which send further requests and may call reloadCourse to rebuild the page
 * from fresh data.
 */
package com.zaltefen.education.store.course;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltefen.adapter.OutlineExpandableAdapter;
import com.zaltefen.config.App;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.payment.OrderSummary;
import com.zaltefen.education.payment.PaymentWebview;
import com.zaltefen.education.question.QuestionDetailActivity;
import com.zaltefen.education.scanfuture.WebViewActivity;
import com.zaltefen.education.store.course.review.ReviewActivity;
import com.zaltefen.education.store.practice.PDFViewActivity;
import com.zaltefen.event.LibraryChangeEvent;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseFacebookActivity;
import com.zaltefen.model.Account;
import com.zaltefen.model.Course;
import com.zaltefen.model.Faqs;
import com.zaltefen.model.Material;
import com.zaltefen.model.Outline;
import com.zaltefen.model.Profile;
import com.zaltefen.response.BaseResponse;
import com.zaltefen.response.CourseDetailResponse;
import com.zaltefen.response.OrderCourseResponse;
import com.zaltefen.response.PlaylistResponse;
import com.zaltefen.response.RelatedCourseResponse;
import com.zaltefen.view.CustomFaqView;
import com.zaltefen.view.ExpandableTextView;
import com.zaltefen.view.ProgressBarAnimation;
import com.zaltefen.view.RatingView;
import com.zaltefen.view.StoreRowView;
import com.zaltefen.view.TutorSpeakerView;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.conicle.cimb.prod.R;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.FacebookDialog;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * Listens for its own share and preview taps, outline row and child taps, and material selections
 * coming from OutlineExpandableAdapter.
 */
public class CourseDetailsActivity extends BaseFacebookActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, OutlineExpandableAdapter.CourseOutlineListener {

    /**
     * Which purchase button started an order. Both values reach showPaymentConfirm, but they only
     * choose between two branches there.
     */
    public enum ORDER_TYPE {PROMOTION, NORMAL}
    /**
     * Entry context passed as EXTRA_MODE. Only LIBRARY changes behaviour in this class: it hides
     * the purchase buttons for an already purchased course.
     */
    public enum Mode {MARKET, LIBRARY, RESULT}
    /**
     * Selects the order endpoint in requestOrder and what follows a successful order: CART leads
     * to the checkout dialog, CHECKOUT to the payment confirmation.
     */
    public enum PAYMENT {CART, CHECKOUT}
    // Default Layout
    View headerView;
    View footerView;
    StoreRowView relatedCourseRow;
    StoreRowView relatedPracticeRow;
    Button discussionButton;
    TextView learningProgressText;
    TextView learningProgressLabel;
    //header top
    private LinearLayout sectionTopLayout;
    Button getButton;
    private Button getPromotionButton;
    private LinearLayout sectionDescLayout;
    ImageView shareFacebookButton;
    ImageView shareTwitterButton;
    ImageView shareEmailButton;
    CircleImageView tutorImage;
    private FrameLayout courseCoverLayout;
    private ImageView coverImage;
    private ImageView previewVideoImage;
    private TutorSpeakerView tutorView;
    private LinearLayout descriptionGroup;
    private LinearLayout whatInsideGroup;
    private LinearLayout faqGroup;
    private TextView timeSpendTitle;
    private TextView timeSpendDesc;
    private RoundCornerProgressBar progressBar;
    private TextView discountText;
    /**
     * Held so the Facebook share dialog built in presentShareDialog stays referenced after it is
     * presented.
     */
    private FacebookDialog shareDialog;
    private Typeface typeface;
    /**
     * Course returned by the latest detail request. Every binder, click handler and order step
     * reads it, so none of them may run before the first successful response.
     */
    private Course course;
    /**
     * Cached related-content response, so a reloadCourse redraws the related rows without
     * requesting them again.
     */
    private RelatedCourseResponse relatedResponse;
    private View frameLine;
    private TextView percentText;
    private TextView completeItemText;
    private TextView discountPriceText;
    private TextView progressPercentText;
    private TextView whatInsideTitle;
    private TextView faqTitle;
    private LinearLayout faqListLayout;
    // PROGRESS
    private TextView dayLeftTitle;
    private TextView dayLeftDesc;
    private TextView vdosTitle;
    private TextView vdosDesc;
    private TextView durationTitle;
    private TextView durationDesc;
    private TextView timeTitle;
    private TextView timeDesc;
    private TextView expireTitle;
    private TextView expireDesc;
    private TextView addingMethodTitle;
    private TextView addingDateTitle;
    private TextView addingDate;
    private TextView addingMethod;
    private TextView categoryName;
    private LinearLayout detailBottomLayout;
    private RatingView ratingView;
    String courseId;
    /**
     * Order item the detail and material URLs are scoped to. It is reset in readIntentExtras and
     * replaced with the server's value once a purchased course loads.
     */
    private String orderItemId;
    String linkShare;
    String courseName;
    /**
     * Program the course is opened within. When set together with orderItemId, requestCourseDetail
     * uses the program-specific detail URL.
     */
    private String programId;
    String courseImageUrl;
    boolean firstLoad = true;
    View outlineLine;
    ImageView courseImage;
    ImageView overlayImage;
    TextView courseNameText;
    TextView intranetText;
    ExpandableTextView courseDescription;
    TextView courseDescriptionHeader;
    TextView courseOverview;
    TextView courseOverviewHeader;
    TextView createDate;
    TextView updateDate;
    TextView accessText;
    TextView outlineHeaderText;
    ExpandableTextView whatInsideDesc;
    LinearLayout outlineHeaderGroup;
    ExpandableListView outlineList;
    /**
     * Defaults to MARKET when the intent has no EXTRA_MODE.
     */
    private Mode mode = Mode.MARKET;
    /**
     * Set to true once an order has gone to payment or a free course has been added.
     */
    private boolean orderPlaced = false;
    /**
     * Stays -1 unless the intent carries EXTRA_ROOT_CONTENT_TYPE; openCourseWithProgram sets it to
     * 1.
     */
    private int rootContentType = -1;
    /**
     * Copied from a purchased course and passed to OutlineExpandableAdapter. For unpurchased
     * courses it keeps its last value, true by default.
     */
    private boolean learnable = true;
    /**
     * Starts as CHECKOUT, so by default a paid order goes straight to the payment confirmation
     * rather than the cart.
     */
    private PAYMENT paymentType = PAYMENT.CHECKOUT;
    /**
     * Course object unwrapped from EXTRA_OBJ. It only seeds courseId, courseName and
     * courseImageUrl until the full detail arrives.
     */
    private Course initialCourse;

    /**
     * Startup order matters: intent extras supply the course id and name for the action bar, and
     * initOutlineList must set the typeface and find the list before any response binds views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details);
        // Must run first, because requestCourseDetail builds its URL from the courseId, programId
        // and orderItemId set here.
        readIntentExtras();

        // The name from the intent gives the action bar a title while loading; applyInfoData or
        // applyProgressData later resets it with the share link.
        if (!isEmpty(courseName)) {
            setupActionBar(courseName);
        } else {
            setupActionBar();
        }
        initOutlineList();
        // Asynchronous: the rest of the screen is built in the response callback.
        requestCourseDetail();
        sendPage("course/detail");
    }

    /**
     * Builds the not-yet-owned layout. It inflates the info header and footer, binds their views,
     * shows the cover image and name already known from the intent, and attaches both to the list.
     * It must run before applyInfoData, which writes into the views bound here.
     */
    private void showInfoPage() {
        inflateInfoLayouts();
        bindInfoHeader();
        bindInfoFooter();
        loadBasicImages();
        // Header and footer are attached before setupOutlineAdapter sets the adapter; older
        // Android versions require that order.
        addOutlineHeaderFooter();
        // Needs course to be set, which onSuccess does before calling showInfoPage.
        checkIntranet();
        sendPage("course.info");
    }

    /**
     * Fetches the course and branches on whether it is purchased. Example: programId "p" with
     * orderItemId null falls to the second branch and requests the plain detail. With orderItemId
     * "" and programId also set, the first branch still wins, because only null is checked there.
     */
    private void requestCourseDetail() {
        String url;
        if (this.programId != null && this.orderItemId != null) {
            url = Url.courseDetailProgram(courseId, programId, orderItemId);
        } else if (this.orderItemId == null || this.orderItemId.isEmpty()) {
            url = Url.courseDetail(courseId, null);
        } else {
            url = Url.courseDetail(courseId, orderItemId);
        }
        setLoading(true);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<CourseDetailResponse>() {
            @Override
            protected CourseDetailResponse parseResponse(String rawJsonData, boolean isFailure) {
                Gson gson = new Gson();
                return gson.fromJson(rawJsonData, CourseDetailResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CourseDetailResponse response) {
                // A successful response replaces course. Page building, FAQ display, related
                // content and the terms prompt all follow in this order, and each depends on the
                // views bound by the page chosen here.
                if (response.isSuccess()) {
                    course = response.getCourse();
                    // Purchased courses get the progress layout and unpurchased ones the info
                    // layout. Both inflate fresh header and footer views, which is why
                    // reloadCourse removes the old ones first.
                    if (response.getCourse().checkPurchased()) {
                        learnable = course.isLearnable();
                        showProgressPage();
                        applyProgressData();
                        // Taken from the loaded course after binding, so later material and
                        // read-link URLs use the server's order item.
                        orderItemId = course.getOrderItemId();
                    } else {
                        showInfoPage();
                        applyInfoData();
                        setupPurchaseButtons();
                    }
                    // faqGroup is bound by either footer binder above, so this check must stay
                    // after the page is built. A null or empty list hides the section but keeps
                    // its space.
                    if (course.getFAQs() == null || course.getFAQs().size() <= 0) {
                        faqGroup.setVisibility(View.INVISIBLE);
                    } else {
                        showFaqs();
                    }
                    loadRelatedCourses();
                    // The terms prompt comes after the page is drawn, so the course stays visible
                    // behind the modal dialog.
                    if (response.getCourse().isRequireTerms()) {
                        showTermsDialog();
                    }
                } else {
                    toast(response.getStatusMessage());
                }
                setLoading(false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, CourseDetailResponse response) {
                // A failed request only clears the loading state; the screen stays empty until
                // reloadCourse runs.
                setLoading(false);
            }
        });
    }

    /**
     * Modal terms prompt. Accepting sends the acceptance request; cancelling closes the activity,
     * so an unaccepted course is never left open.
     */
    private void showTermsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CourseDetailsActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_course_terms, null);
        builder.setView(view);
        TextView termHeader = (TextView) view.findViewById(com.zaltefen.education.R.id.text_term_header);
        TextView termDetail = (TextView) view.findViewById(com.zaltefen.education.R.id.text_term_detail);
        termHeader.setTypeface(App.typeface, Typeface.BOLD);
        termDetail.setText(course.getTerm().getTerm());
        termDetail.setTypeface(App.typeface);
        // With cancellation disabled, back or an outside tap cannot dismiss the dialog; the user
        // has to choose one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.alert_add_to_library, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestTermsAccept();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sends acceptance of the course's term id. If the server rejects it, the message is toasted
     * and the prompt is shown again, so the user stays blocked until acceptance succeeds or they
     * cancel.
     */
    private void requestTermsAccept() {
        String url = Url.getTermsAccept(course.getTerm().getTermId());
        getClient().get(this, url, new BaseJsonHttpResponseHandler<BaseResponse>() {
            @Override
            protected BaseResponse parseResponse(String rawJsonData, boolean isFailure) {
                Gson gson = new Gson();
                return gson.fromJson(rawJsonData, BaseResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResponse response) {
                if (response.isSuccess()) {
                } else {
                    toast(response.getStatusMessage());
                    showTermsDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseResponse response) {
                // The parsed response can be null on failure, so it is toasted only when present.
                if (response != null) {
                    toast(response.toString());
                }
            }
        });
    }

    /**
     * Reveals the FAQ section hidden by the footer binders and appends one view per entry.
     */
    private void showFaqs() {
        faqGroup.setVisibility(View.VISIBLE);
        faqListLayout.setVisibility(View.VISIBLE);
        faqTitle.setVisibility(View.VISIBLE);
        addFaqViews(course.getFAQs());
    }

    /**
     * Wires the info page's purchase buttons, checking conditions in priority order: no profile
     * means a login prompt, a permission requirement or a dependency means a restriction popup, an
     * owned course means a link to the library, and anything else means ordering. Only the first
     * and last branches attach a listener to the promotion button.
     */
    private void setupPurchaseButtons() {
        if (getProfile() == null) {
            getButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogNeedLogin();
                }
            });

            getPromotionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogNeedLogin();
                }
            });
        } else if (course.isRequirePermission()) {
            //Set button login to restrict
            getButton.setBackgroundResource(R.drawable.button_login_restrict);
            // The restriction popup lists the required access levels as text built from the
            // course's content permission.
            getButton.setText(getString(R.string.course_restriction));
            getButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopUpDependency(String.format("%s", buildDependencyText()), course.getDependencyList());
                }
            });
        } else if (course.isDependencyCourse()) {
            //Set button login to restrict
            getButton.setBackgroundResource(R.drawable.button_login_restrict);
            // Same restricted look as above, but the popup gets no access-level text, only the
            // dependency list.
            getButton.setText(getString(R.string.course_restriction));
            getButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopUpDependency("", course.getDependencyList());
                }
            });
        } else {
            // isPurchased can be true on this info page even though checkPurchased was false in
            // onSuccess, so the button leads to the library instead of ordering.
            if (course.isPurchased()) {
                getButton.setText(getString(R.string.go_library));
                // Inside the library there is nowhere further to go, so both buttons are hidden,
                // though they keep their space.
                if (mode == Mode.LIBRARY) {
                    getButton.setVisibility(View.INVISIBLE);
                    getPromotionButton.setVisibility(View.INVISIBLE);
                }
                getButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeActivity.start(CourseDetailsActivity.this, HomeActivity.Page.LIBRARY_COURSES);
                    }
                });
            } else {
                // Both buttons start the same confirm flow; only the ORDER_TYPE passed on differs.
                getButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showOrderConfirm(ORDER_TYPE.NORMAL);
                    }
                });

                getPromotionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showOrderConfirm(ORDER_TYPE.PROMOTION);
                    }
                });
            }
        }
    }

    /**
     * Builds one "- name" line per access level, then removes the leading newline. Example: levels
     * A and B give "\n- A\n- B", which becomes "- A\n- B". With no content permission or no levels
     * the result is empty.
     */
    private StringBuilder buildDependencyText() {
        StringBuilder buildMsg = new StringBuilder();
        if (course.getContentPermission() != null) {
            for (int i = 0; i < course.getContentPermission().getAccessLevelList().size(); i++) {
                buildMsg.append("\n- " + course.getContentPermission().getAccessLevelList().get(i).getName());
            }
        }
        // drop the leading line break
        if (buildMsg.length() > 0) {
            buildMsg.deleteCharAt(0);
        }
        return buildMsg;
    }

    /**
     * Shown after a cart order. Checkout opens the order summary; declining reloads the course so
     * the page shows its new state.
     */
    private void showCheckoutDialog() {
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.alert_confirm_order))
                .setPositiveButton(getString(R.string.alert_button_checkout),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                OrderSummary.start(CourseDetailsActivity.this);
                            }
                        }).setNegativeButton(getString(R.string.alert_button_checkout_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reloadCourse();
            }
        }).create().show();
    }

    /**
     * Shown after a free course is added. Staying reloads the course, which then renders as the
     * purchased progress page.
     */
    private void showGoToLibraryDialog() {
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle(R.string.app_name).setMessage(getString(R.string.alert_go_to_library)).setPositiveButton(getString(R.string.alert_button_go_library),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HomeActivity.start(CourseDetailsActivity.this, HomeActivity.Page.LIBRARY_COURSES);
                    }
                }).setNegativeButton(getString(R.string.alert_stay_page), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reloadCourse();
            }
        }).create().show();
    }


    /**
     * Does nothing unless the is_display_course_related resource flag is set. The first call
     * fetches and caches the response; later calls reuse the cache. A non-success response is
     * toasted and not cached, so the next load asks again.
     */
    private void loadRelatedCourses() {
        if (getResources().getBoolean(R.bool.is_display_course_related)) {
            if (relatedResponse == null) {
                String url = Url.relatedCourse(courseId);
                getClient().get(CourseDetailsActivity.this, url, new BaseJsonHttpResponseHandler<RelatedCourseResponse>() {
                    @Override
                    protected RelatedCourseResponse parseResponse(String rawJsonData, boolean isFailure) {
                        Gson gson = new Gson();
                        return gson.fromJson(rawJsonData, RelatedCourseResponse.class);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, RelatedCourseResponse response) {
                        if (response.isSuccess()) {
                            relatedResponse = response;
                            showRelatedCourses(response);
                        } else {
                            toast(response.getStatusMessage());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, RelatedCourseResponse response) {
                        toast(throwable.getMessage());
                    }
                });
            } else {
                showRelatedCourses(relatedResponse);
            }
        }
    }


    /**
     * Opens or reuses an active Facebook session, allowing a login prompt. The callback may fire
     * for several session states, and sharing starts only once the session is open.
     */
    private void shareToFacebook() {
        Session.openActiveSession(this, true, new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                if (session != null && session.isOpened()) {
                    presentShareDialog();
                }
            }
        });
    }

    private void presentShareDialog() {
        // When the native share dialog is not available, nothing is shown and no fallback is
        // tried.
        if (FacebookDialog.canPresentShareDialog(getApplicationContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
            FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(this);
            shareDialog = builder.setPicture(course.getImage()).setName(course.getName()).setCaption(course.getInfo()).setDescription(course.getDesc())
                    .setLink(course.getUrl()).build();
            shareDialog.present();
        }
    }

    /**
     * For a course whose isIpTable is false, this shows the intranet label and dialog.
     * onChildClick applies the same test before opening any material.
     */
    private void checkIntranet() {
        if (!course.isIpTable()) {
            intranetText.setVisibility(View.VISIBLE);
            dialogIntranet(false);
        }
    }

    /**
     * Fills the course identity from the launch intent. A wrapped Course under EXTRA_OBJ takes
     * precedence, and in that case the id, item, program and root-type extras are ignored.
     * EXTRA_MODE is read in both cases.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Cleared first so a value cannot carry over, and so an EXTRA_OBJ launch always requests
        // the detail without an order item.
        orderItemId = null;
        if (intent.hasExtra("EXTRA_OBJ")) {
            initialCourse = Parcels.unwrap(intent.getParcelableExtra("EXTRA_OBJ"));
            courseId = initialCourse.getId();
            courseName = initialCourse.getName();
            courseImageUrl = initialCourse.getImage();
        } else {
            if (intent.hasExtra("EXTRA_ID")) {
                courseId = intent.getStringExtra("EXTRA_ID");
            }
            if (intent.hasExtra("EXTRA_NAME")) {
                courseName = intent.getStringExtra("EXTRA_NAME");
            }
            if (intent.hasExtra("EXTRA_COVER")) {
                courseImageUrl = intent.getStringExtra("EXTRA_COVER");
            }
            if (intent.hasExtra("EXTRA_ITEMID")) {
                orderItemId = intent.getStringExtra("EXTRA_ITEMID");
            }
            if (intent.hasExtra("EXTRA_PROGRAM_ID")) {
                programId = intent.getStringExtra("EXTRA_PROGRAM_ID");
            }
            if (intent.hasExtra("EXTRA_ROOT_CONTENT_TYPE")) {
                rootContentType = intent.getIntExtra("EXTRA_ROOT_CONTENT_TYPE", -1);
            }
        }
        if (intent.hasExtra("EXTRA_MODE")) {
            mode = (Mode) getIntent().getSerializableExtra("EXTRA_MODE");
        }
    }


    /**
     * Colors the learning status text for status codes 1 to 4. Any other code leaves the current
     * color unchanged.
     */
    private void setProgressColor(int status) {
        switch (status) {
            case 1:
                learningProgressText.setTextColor(getResources().getColor(R.color.ais_yellow));
                break;
            case 2:
                learningProgressText.setTextColor(getResources().getColor(R.color.completed_color));
                break;
            case 3:
                learningProgressText.setTextColor(getResources().getColor(R.color.ais_red));
                break;
            case 4:
                learningProgressText.setTextColor(getResources().getColor(R.color._main_gray_color));
                break;
        }
    }


    /**
     * Shared helper that sets a status overlay on any image view. Codes 1 to 5 pick a drawable.
     */
    public static void setOverlayImage(int status, ImageView overlayImage) {
        switch (status) {
            case 1:
                overlayImage.setImageResource(R.drawable.overlay_featured);
                break;
            case 2:
                overlayImage.setImageResource(R.drawable.overlay_new);
                break;
            case 3:
                overlayImage.setImageResource(R.drawable.overlay_soon);
                break;
            case 4:
                overlayImage.setImageResource(R.drawable.overlay_discount);
                break;
            case 5:
                overlayImage.setImageResource(R.drawable.overlay_presale);
                break;
            // Any other code clears the image, so a reused view never keeps a stale overlay.
            default:
                overlayImage.setImageDrawable(null);
                break;
        }
    }

    /**
     * Records that a link or document material was opened. It runs at the same time as opening the
     * material and never blocks it. A non-success response is toasted; a network failure is
     * ignored.
     */
    private void recordReadLink(long materialId) {
        String url = Url.getReadLinkWeb(courseId, programId, materialId, orderItemId);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<BaseResponse>() {
            @Override
            protected BaseResponse parseResponse(String rawJsonData, boolean isFailure) {
                Gson gson = new Gson();
                return gson.fromJson(rawJsonData, BaseResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResponse response) {
                if (!response.isSuccess()) {
                    toast(response.getStatusMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseResponse response) {
                // do nothing
            }
        });
    }

    /**
     * Starts the screen with only a course id and request code 10000, in a new task.
     */
    public static void openCourseById(Activity activity, String courseId) {
        Intent intent = new Intent(activity, CourseDetailsActivity.class);
        intent.putExtra("EXTRA_ID", courseId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(intent, 10000);
    }

    /**
     * Opens the course inside a program with a given order item, so requestCourseDetail uses the
     * program URL. Root content type is fixed at 1.
     */
    public static void openCourseWithProgram(Activity activity, String courseId, String programId, String orderItemId) {
        Intent intent = new Intent(activity, CourseDetailsActivity.class);
        intent.putExtra("EXTRA_ID", courseId);
        intent.putExtra("EXTRA_PROGRAM_ID", programId);
        intent.putExtra("EXTRA_ITEMID", orderItemId);
        // Read back into rootContentType by readIntentExtras.
        intent.putExtra("EXTRA_ROOT_CONTENT_TYPE", 1);
        activity.startActivityForResult(intent, 10000);
    }

    /**
     * Passes the whole course through Parceler, so the name and cover show before the detail
     * arrives.
     */
    public static void launchWithCourse(Context context, Course course) {
        Intent intent = new Intent(context, CourseDetailsActivity.class);
        intent.putExtra("EXTRA_OBJ", Parcels.wrap(course));
        context.startActivity(intent);
    }

    /**
     * Same as launchWithCourse, plus a Mode that controls purchase-button visibility.
     */
    public static void launchWithMode(Context context, Course course, Mode mode) {
        Intent intent = new Intent(context, CourseDetailsActivity.class);
        intent.putExtra("EXTRA_OBJ", Parcels.wrap(course));
        intent.putExtra("EXTRA_MODE", mode);
        context.startActivity(intent);
    }

    /**
     * The id is stored as EXTRA_ID, the same key openCourseById uses.
     */
    public static void launchWithId(Context context, String articleId) {
        Intent intent = new Intent(context, CourseDetailsActivity.class);
        intent.putExtra("EXTRA_ID", articleId);
        context.startActivity(intent);
    }

    /**
     * Asks the user to confirm taking the course. Privileged content additionally needs the
     * profile's privilege status, or a verification prompt is shown instead. Every call site here
     * checks getProfile() for null before reaching this.
     */
    private void showOrderConfirm(final ORDER_TYPE orderType) {
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle(R.string.course_free_button).setMessage(getString(R.string.alert_check_out_course_confirm)).setPositiveButton(getString(R.string.course_free_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Profile profile = getProfile();
                        // Non-privileged courses order directly; privileged ones order only for
                        // verified profiles.
                        boolean isRestricted = course.isPrivilegeContent();
                        if (isRestricted) {
                            if (profile.getPrivilegeStatus()) {
                                requestOrder(orderType);
                            } else {
                                dialogNeedVerify();
                            }
                        } else {
                            requestOrder(orderType);
                        }
                    }
                }).setNegativeButton(getString(R.string.later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    /**
     * The related rows take their items as JSON strings, so each list is serialized with Gson
     * here.
     */
    private void showRelatedCourses(RelatedCourseResponse response) {
        relatedCourseRow.bind(this, StoreRowView.ContentType.COURSE, 0,
                getString(R.string.relate_course), new Gson().toJson(response.getCourses()), StoreRowView.SeeAllMode.NONE);
        relatedCourseRow.setHeaderColor(getResources().getColor(R.color.gray));
        relatedPracticeRow.bind(this, StoreRowView.ContentType.PRACTICE, R.drawable.icon_prac,
                getString(R.string.relate_practice), new Gson().toJson(response.getPractices()), StoreRowView.SeeAllMode.NONE);
        relatedPracticeRow.setHeaderColor(getResources().getColor(R.color.AISLisghtGreen));
    }

    /**
     * Final step of a CHECKOUT order. Confirming marks the order placed and opens the payment web
     * view for that order id. orderId must be a numeric string, or Long.valueOf throws
     * NumberFormatException.
     */
    private void showPaymentConfirm(final String orderId, final ORDER_TYPE orderType) {
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.alert_confirm_order))
                .setPositiveButton(getString(R.string.alert_button_checkout),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Set before leaving, so the flag is already true when this screen
                                // resumes.
                                orderPlaced = true;
                                if (orderType.equals(ORDER_TYPE.NORMAL)) {
                                    PaymentWebview.startWithOrder(CourseDetailsActivity.this, Long.valueOf(orderId));
                                } else if (orderType.equals(ORDER_TYPE.PROMOTION)) {
                                    PaymentWebview.startWithOrder(CourseDetailsActivity.this, Long.valueOf(orderId));
                                }
                            }
                        })
                .setNegativeButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    /**
     * Appends one FAQ view per entry, with view ids 0 to n-1 in list order. The container is not
     * cleared; a reload starts empty only because it inflates a new footer.
     */
    private void addFaqViews(ArrayList<Faqs> mFaqsList) {
        CustomFaqView[] customFaqView = new CustomFaqView[mFaqsList.size()];
        for (int i = 0; i < mFaqsList.size(); i++) {
            customFaqView[i] = new CustomFaqView(this);
            customFaqView[i].setFaqTitile(mFaqsList.get(i).getTitle());
            customFaqView[i].setFaqDesc(mFaqsList.get(i).getDesc());
            customFaqView[i].setId(i);
            faqListLayout.addView(customFaqView[i]);
        }
    }

    /**
     * Removes the current header and footer before requesting again; otherwise each reload would
     * stack another header and footer on the list.
     */
    private void reloadCourse() {
        outlineList.removeHeaderView(headerView);
        outlineList.removeFooterView(footerView);
        requestCourseDetail();
    }


    /**
     * Animates the progress bar from 0 to the given percent over one second, each time the
     * progress page binds.
     */
    private void animateProgress(int percent) {
        ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, 0, percent);
        anim.setDuration(1000);
        progressBar.startAnimation(anim);
    }

    /**
     * Places the order for the current course with the account token. The URL depends on
     * paymentType. Loading is shown until the response arrives, and both the success and failure
     * paths clear it.
     */
    private void requestOrder(final ORDER_TYPE orderType) {
        String orderUrl = null;
        if (paymentType.equals(PAYMENT.CART)) {
            orderUrl = Url.courseOrder(course.getId(), Account.getToken());
        } else if (paymentType.equals(PAYMENT.CHECKOUT)) {
            orderUrl = Url.courseOrderCheckout(course.getId(), Account.getToken());
        }
        setLoading(true);
        getClient().get(this, orderUrl, new BaseJsonHttpResponseHandler<OrderCourseResponse>() {
            @Override
            protected OrderCourseResponse parseResponse(String rawJsonData, boolean isFailure) {
                Gson gson = new Gson();
                return gson.fromJson(rawJsonData, OrderCourseResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, OrderCourseResponse response) {
                if (response.isSuccess()) {
                    // A price of zero or below means nothing is to be paid: the course goes
                    // straight to the library, and other screens are told through the bus.
                    if (course.getPrice() <= 0) {
                        showGoToLibraryDialog();
                        orderPlaced = true;
                        // Lets listening screens refresh their library course list without this
                        // activity reaching them directly.
                        getBus().post(new LibraryChangeEvent(HomeActivity.Page.LIBRARY_COURSES));
                    } else if (paymentType.equals(PAYMENT.CART)) {
                        showCheckoutDialog();
                    } else if (paymentType.equals(PAYMENT.CHECKOUT)) {
                        showPaymentConfirm(response.getOrderId(), orderType);
                    }
                } else {
                    toast(response.getStatusMessage());
                }
                setLoading(false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, OrderCourseResponse response) {
                // On failure the throwable's message is toasted.
                toast(throwable.getMessage());
                setLoading(false);
            }
        });
    }

    /**
     * Inflates the info-page header and footer with no parent; they are attached later by
     * addOutlineHeaderFooter.
     */
    private void inflateInfoLayouts() {
        headerView = getLayoutInflater().inflate(R.layout.header_course_details, null);
        footerView = getLayoutInflater().inflate(R.layout.footer_course_details, null);
        // Android's setOnClickListener marks a view clickable even with a null listener, so the
        // header and footer take taps on themselves.
        headerView.setOnClickListener(null);
        footerView.setOnClickListener(null);
    }

    private void inflateProgressLayouts() {
        headerView = getLayoutInflater().inflate(R.layout.header_course_details_progress, null);
        footerView = getLayoutInflater().inflate(R.layout.footer_course_details_progress, null);
        headerView.setOnClickListener(null);
        footerView.setOnClickListener(null);
    }

    /**
     * Adds nothing until both views exist, so it is harmless before an inflate.
     */
    private void addOutlineHeaderFooter() {
        if (headerView != null && footerView != null) {
            outlineList.addHeaderView(headerView);
            outlineList.addFooterView(footerView);
        }
    }

    /**
     * Used by the progress page to show the intent-supplied name before applyProgressData sets the
     * server's name.
     */
    private void showTitle() {
        if (courseName != null) {
            courseNameText.setText(courseName);
        }
    }

    /**
     * Shows the cover and name already known from the intent, before the detail data is bound.
     */
    private void loadBasicImages() {
        if (courseImageUrl != null) {
            getImageLoader().displayImage(courseImageUrl, courseImage, App.defaultImageOptions);
        }
        if (courseName != null) {
            courseNameText.setText(courseName);
        }
    }

    /**
     * Must run before any binder, because all of them apply the typeface set here. The list
     * reports row taps to onItemClick and child taps to onChildClick.
     */
    private void initOutlineList() {
        typeface = fontApp();
        outlineList = (ExpandableListView) findViewById(com.zaltefen.education.R.id.expandable_outline);
        outlineList.setOnItemClickListener(this);
        outlineList.setOnChildClickListener(this);
    }

    /**
     * Binds the progress header. bindHeaderTop reads course.isRated(), so course must already be
     * set.
     */
    private void bindProgressHeader() { // header layout
        outlineHeaderGroup = (LinearLayout) headerView.findViewById(com.zaltefen.education.R.id.course_outline_header_group);
        outlineHeaderText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.course_outline_header);
        outlineHeaderText.setTypeface(typeface);
        outlineLine = headerView.findViewById(com.zaltefen.education.R.id.line_outline);
        bindCoverViews();
        bindHeaderTop();
        bindOverviewSection();
        // The cover frame is shown here; bindProgressDetails then fills it with the course image.
        courseCoverLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the info header: cover, purchase section and the overview fields later filled by
     * bindCourseDetails.
     */
    private void bindInfoHeader() {
        outlineHeaderGroup = (LinearLayout) headerView.findViewById(com.zaltefen.education.R.id.course_outline_header_group);
        outlineHeaderText = (TextView) headerView.findViewById(com.zaltefen.education.R.id.course_outline_header);
        outlineHeaderText.setTypeface(typeface);
        outlineLine = headerView.findViewById(com.zaltefen.education.R.id.line_outline);
        bindCoverViews();
        bindCoverSection();
        bindProgressOverview();
    }

    /**
     * Binds the info footer. The FAQ list and title start hidden, and showFaqs reveals them only
     * when the course has FAQs.
     */
    private void bindInfoFooter() {
        relatedCourseRow = (StoreRowView) footerView.findViewById(com.zaltefen.education.R.id.storeRowRelatedCourse);
        relatedPracticeRow = (StoreRowView) footerView.findViewById(com.zaltefen.education.R.id.storeRowRelatedPractice);
        descriptionGroup = (LinearLayout) footerView.findViewById(com.zaltefen.education.R.id.linearCourseDescription);
        whatInsideGroup = (LinearLayout) footerView.findViewById(com.zaltefen.education.R.id.linearWhatInside);
        faqGroup = (LinearLayout) footerView.findViewById(com.zaltefen.education.R.id.linearAboveFaq);
        whatInsideTitle = (TextView) footerView.findViewById(com.zaltefen.education.R.id.what_inside);
        faqListLayout = (LinearLayout) footerView.findViewById(com.zaltefen.education.R.id.fag_list);
        faqTitle = (TextView) footerView.findViewById(com.zaltefen.education.R.id.faq_title);
        whatInsideDesc = (ExpandableTextView) footerView.findViewById(com.zaltefen.education.R.id.what_inside_desc);
        courseDescription = (ExpandableTextView) footerView.findViewById(com.zaltefen.education.R.id.course_description);
        courseDescriptionHeader = (TextView) footerView.findViewById(com.zaltefen.education.R.id.course_description_header);
        courseDescription.setTypeface(typeface);
        courseDescriptionHeader.setTypeface(typeface);
        whatInsideDesc.setTypeface(typeface);
        whatInsideTitle.setTypeface(typeface);
        faqTitle.setTypeface(typeface);
        faqListLayout.setVisibility(View.GONE);
        faqTitle.setVisibility(View.GONE);
        // The related-course row is shown or hidden by a resource flag; loadRelatedCourses checks
        // the same flag before requesting.
        if (getResources().getBoolean(R.bool.is_display_course_related)) {
            relatedCourseRow.setVisibility(View.VISIBLE);
        } else {
            relatedCourseRow.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the progress footer: the same sections as the info footer, plus the adding-method,
     * adding-date and bottom-detail views filled by bindProgressOutlineInfo.
     */
    private void bindProgressFooter() {
        descriptionGroup = (LinearLayout) footerView.findViewById(com.zaltefen.education.R.id.linearCourseDescription);
        whatInsideGroup = (LinearLayout) footerView.findViewById(com.zaltefen.education.R.id.linearWhatInside);
        faqGroup = (LinearLayout) footerView.findViewById(com.zaltefen.education.R.id.linearAboveFaq);
        courseDescription = (ExpandableTextView) footerView.findViewById(com.zaltefen.education.R.id.course_description);
        courseDescriptionHeader = (TextView) footerView.findViewById(com.zaltefen.education.R.id.course_description_header);
        whatInsideTitle = (TextView) footerView.findViewById(com.zaltefen.education.R.id.what_inside);
        faqListLayout = (LinearLayout) footerView.findViewById(com.zaltefen.education.R.id.fag_list);
        faqTitle = (TextView) footerView.findViewById(com.zaltefen.education.R.id.faq_title);
        whatInsideDesc = (ExpandableTextView) footerView.findViewById(com.zaltefen.education.R.id.what_inside_desc);
        // related
        relatedCourseRow = (StoreRowView) footerView.findViewById(com.zaltefen.education.R.id.storeRowRelatedCourse);
        relatedPracticeRow = (StoreRowView) footerView.findViewById(com.zaltefen.education.R.id.storeRowRelatedPractice);
        // progress
        addingMethodTitle = (TextView) footerView.findViewById(com.zaltefen.education.R.id.addingMethodTitle);
        addingDateTitle = (TextView) footerView.findViewById(com.zaltefen.education.R.id.addingDateTitle);
        addingDate = (TextView) footerView.findViewById(com.zaltefen.education.R.id.addingDate);
        addingMethod = (TextView) footerView.findViewById(com.zaltefen.education.R.id.addingMethod);
        detailBottomLayout = (LinearLayout) footerView.findViewById(com.zaltefen.education.R.id.linearDetailBottom);
        addingMethod.setTypeface(typeface);
        addingDate.setTypeface(typeface);
        addingMethodTitle.setTypeface(typeface);
        addingDateTitle.setTypeface(typeface);
        courseDescription.setTypeface(typeface);
        courseDescriptionHeader.setTypeface(typeface);
        whatInsideDesc.setTypeface(typeface);
        whatInsideTitle.setTypeface(typeface);
        faqTitle.setTypeface(typeface);
        faqListLayout.setVisibility(View.GONE);
        faqTitle.setVisibility(View.GONE);
        if (getResources().getBoolean(R.bool.is_display_course_related)) {
            relatedCourseRow.setVisibility(View.VISIBLE);
        } else {
            relatedCourseRow.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the cover image and preview icon inside the header's cover frame.
     */
    private void bindCoverViews() {
        courseCoverLayout = (FrameLayout) headerView.findViewById(com.zaltefen.education.R.id.course_cover);
        coverImage = (ImageView) courseCoverLayout.findViewById(com.zaltefen.education.R.id.imageCover);
        previewVideoImage = (ImageView) courseCoverLayout.findViewById(com.zaltefen.education.R.id.image_preview_video);
    }

    /**
     * Binds the overview section used by the progress page, including time spent and days left.
     * bindProgressDetails writes into these fields.
     */
    private void bindOverviewSection() {
        sectionDescLayout = (LinearLayout) headerView.findViewById(com.zaltefen.education.R.id.course_section_desc);
        courseOverview = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_overview);
        courseOverviewHeader = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_overview_header);
        timeSpendTitle = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_time_spend_title);
        timeSpendDesc = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_time_spend_desc);
        timeTitle = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_time_title);
        timeDesc = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_time_desc);
        expireTitle = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_expire_title);
        expireDesc = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_expire_desc);
        dayLeftTitle = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_dayleft_title);
        dayLeftDesc = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_dayleft_desc);
        dayLeftTitle.setTypeface(typeface);
        dayLeftDesc.setTypeface(typeface);
        timeTitle.setTypeface(typeface);
        timeDesc.setTypeface(typeface);
        expireTitle.setTypeface(typeface);
        expireDesc.setTypeface(typeface);
        timeSpendTitle.setTypeface(typeface);
        timeSpendDesc.setTypeface(typeface);
        courseOverview.setTypeface(typeface);
        courseOverviewHeader.setTypeface(typeface);
    }

    /**
     * Binds the overview section used by the info page: item count, duration, time, expiry, dates
     * and access. bindOutlineInfo and bindCourseDetails write into it.
     */
    private void bindProgressOverview() {
        sectionDescLayout = (LinearLayout) headerView.findViewById(com.zaltefen.education.R.id.course_section_desc);
        courseOverview = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_overview);
        courseOverviewHeader = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_overview_header);
        vdosTitle = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_vdos_title);
        vdosDesc = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_vdos_desc);
        durationTitle = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_duration_title);
        durationDesc = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_duration_desc);
        timeTitle = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_time_title);
        timeDesc = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_time_desc);
        expireTitle = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_expire_title);
        expireDesc = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_expire_desc);
        createDate = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_create);
        updateDate = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_update);
        accessText = (TextView) sectionDescLayout.findViewById(com.zaltefen.education.R.id.course_access);
        //set font
        accessText.setTypeface(typeface);
        courseOverview.setTypeface(typeface);
        courseOverviewHeader.setTypeface(typeface);
        vdosTitle.setTypeface(typeface);
        vdosDesc.setTypeface(typeface);
        durationTitle.setTypeface(typeface);
        durationDesc.setTypeface(typeface);
        timeTitle.setTypeface(typeface);
        timeDesc.setTypeface(typeface);
        expireTitle.setTypeface(typeface);
        expireDesc.setTypeface(typeface);
    }

    /**
     * Binds the top of the progress header, including learning progress, the discussion button and
     * the rating view.
     */
    private void bindHeaderTop() {

        sectionTopLayout = (LinearLayout) headerView.findViewById(com.zaltefen.education.R.id.course_section_top);
        courseNameText = (TextView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.course_name);
        intranetText = (TextView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.tv_intranet);
        shareFacebookButton = (ImageView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.share_facebook);
        shareTwitterButton = (ImageView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.share_twitter);
        shareEmailButton = (ImageView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.share_email);
        categoryName = (TextView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.categoryName);
        tutorView = (TutorSpeakerView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.tutorView);
        ratingView = (RatingView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.ratingView);
        learningProgressLabel = (TextView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.txt_learning_progress);
        learningProgressText = (TextView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.learning_progress);
        progressBar = (RoundCornerProgressBar) sectionTopLayout.findViewById(com.zaltefen.education.R.id.number_progress_bar);
        completeItemText = (TextView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.complete_item_text);
        progressPercentText = (TextView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.progress_percent);
        percentText = (TextView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.percent);
        discussionButton = (Button) sectionTopLayout.findViewById(com.zaltefen.education.R.id.discussion_button);
        discussionButton.setTypeface(typeface);
        completeItemText.setTypeface(typeface);
        progressPercentText.setTypeface(typeface);
        percentText.setTypeface(typeface);
        learningProgressLabel.setTypeface(typeface);
        learningProgressText.setTypeface(typeface);
        categoryName.setTypeface(App.typeface);
        courseNameText.setTypeface(App.typeface);
        intranetText.setTypeface(App.typeface);
        discussionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DiscussionActivity.start(CourseDetailsActivity.this, course.getId(), course.getName());
            }
        });
        ratingView.setSingleLineofView(true);
        // Reads course, so this runs only after a response has set it.
        ratingView.setThisItemReviewVisible(course.isRated());
    }

    /**
     * Binds the top of the info header: images, share buttons, both purchase buttons, price and
     * discount text.
     */
    private void bindCoverSection() {
        sectionTopLayout = (LinearLayout) headerView.findViewById(com.zaltefen.education.R.id.course_section_top);
        ratingView = (RatingView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.ratingView);
        courseImage = (ImageView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.course_image);
        previewVideoImage = (ImageView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.image_preview_video);
        overlayImage = (ImageView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.image_course_overlay);
        shareFacebookButton = (ImageView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.share_facebook);
        shareTwitterButton = (ImageView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.share_twitter);
        shareEmailButton = (ImageView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.share_email);
        tutorImage = (CircleImageView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.tutor_image);
        getButton = (Button) sectionTopLayout.findViewById(com.zaltefen.education.R.id.get_button);
        getPromotionButton = (Button) sectionTopLayout.findViewById(com.zaltefen.education.R.id.get_promotion);
        frameLine = sectionTopLayout.findViewById(com.zaltefen.education.R.id.frame_line);
        tutorView = (TutorSpeakerView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.tutorView);
        courseNameText = (TextView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.course_name);
        intranetText = (TextView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.tv_intranet);
        discountText = (TextView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.course_discount_text);
        discountPriceText = (TextView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.course_discount_price);
        categoryName = (TextView) sectionTopLayout.findViewById(com.zaltefen.education.R.id.categoryName);
        //set font
        categoryName.setTypeface(App.typeface);
        getButton.setTypeface(typeface);
        getPromotionButton.setTypeface(typeface);
        courseNameText.setTypeface(typeface);
        intranetText.setTypeface(typeface);
        discountText.setTypeface(typeface);
        discountPriceText.setTypeface(typeface);
        // A TextView has to be selected for a marquee ellipsize to scroll.
        courseNameText.setSelected(true);
        // When is_playbox is set, the share buttons are hidden but still take up space.
        if (getResources().getBoolean(R.bool.is_playbox)) {
            shareEmailButton.setVisibility(View.INVISIBLE);
            shareFacebookButton.setVisibility(View.INVISIBLE);
            shareTwitterButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the main button's price label. With no price set, the button and its divider are
     * hidden. A positive price shows the net price and the currency unit; a price of 0 or less
     * shows the free label. The positive test uses getPrice, while the label uses the price set's
     * net price.
     */
    private void updatePriceButton() {
        if (course.getPriceSet() == null) {
            getButton.setVisibility(View.INVISIBLE);
            frameLine.setVisibility(View.INVISIBLE);
        } else if (course.getPrice() > 0) {
            getButton.setText(String.format("%s %s", App.formatNumber(course.getPriceSet().getNetPrice()), getString(R.string.currency_unit)));
        } else {
            getButton.setText(getString(R.string.course_free_button));
        }
    }

    /**
     * Copies the name, share link and image from the loaded course, then binds the info page's
     * outline, adapter, details and price. It must follow showInfoPage, which binds the views used
     * here. A caught exception is logged under a string resource tag when it has a message.
     */
    private void applyInfoData() {
        try {
            if (course != null) {
                // The binding runs inside a runnable on the UI thread, because it touches views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        courseName = course.getName();
                        linkShare = course.getLinkShare();
                        courseImageUrl = course.getImage();
                        setupActionBar(courseName, linkShare);
                        bindOutlineInfo();
                        setupOutlineAdapter();
                        bindCourseDetails();
                        updatePriceButton();
                    }
                });
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e(getString(R.string.parseDatatoViewTypeIntro), e.getMessage().toString());
            }
        }
    }

    /**
     * Progress-page counterpart of applyInfoData. It must follow showProgressPage, and it expects
     * the course's progress and item data to be present.
     */
    private void applyProgressData() {
        try {
            if (course != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        courseName = course.getName();
                        linkShare = course.getLinkShare();
                        courseImageUrl = course.getImage();
                        setupActionBar(courseName, linkShare);
                        bindProgressDetails();
                        setupOutlineAdapter();
                        bindProgressOutlineInfo();
                    }
                });
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e(getString(R.string.parsedatatoviewtypeprogress), e.getMessage().toString());
            }
        }
    }

    /**
     * Fills the info header. The cover falls back to being hidden when there is no cover URL. It
     * sets the overlay and name, shows the overview, preview, category and provider, duration,
     * expiry and credit, rating, tutors and discount, and finally attaches the share listeners.
     */
    private void bindCourseDetails() {
        if (!isEmpty(course.getImageCover())) {
            App.loadImage(this, course.getImageCover(), coverImage);
        } else {
            coverImage.setVisibility(View.INVISIBLE);
        }
        App.loadImage(this, courseImageUrl, courseImage);
        setOverlayImage(course.getStatus(), overlayImage);
        courseNameText.setText(courseName);
        courseNameText.setSelected(true);
        if (!isEmpty(course.getOverview())) {
            courseOverviewHeader.setVisibility(View.VISIBLE);
            courseOverview.setVisibility(View.VISIBLE);
            courseOverview.setText(course.getOverview());
        } else {
            courseOverviewHeader.setVisibility(View.INVISIBLE);
            courseOverview.setVisibility(View.INVISIBLE);
        }
        if (course.hasPreview()) {
            previewVideoImage.setVisibility(View.VISIBLE);
            previewVideoImage.setOnClickListener(this);
        } else {
            previewVideoImage.setVisibility(View.INVISIBLE);
        }
        // The later checks overwrite the earlier ones. Example: category Finance with provider X
        // gives "Finance | X"; provider X alone gives X; category alone gives Finance.
        if (course.getCategory() != null) {
            categoryName.setText(course.getCategory().getName());
        }
        if (course.getProvider() != null) {
            categoryName.setText(course.getProvider().getName());
        }
        if (course.getCategory() != null && course.getProvider() != null) {
            categoryName.setText(String.format("%s | %s", course.getCategory().getName(), course.getProvider().getName()));
        }
        durationDesc.setText(course.getTimeTotal());
        expireDesc.setText(course.getExpiredDisplay());
        timeDesc.setText(course.getCreditDisplay());
        // Tapping the rating opens the review screen for this course.
        ratingView.bindReview(course.getId(), course.getReview(), this);
        ratingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReviewActivity.start(CourseDetailsActivity.this, "Course", course.getId());
            }
        });
        tutorView.setDatatoView(course.getTutorsList());
        // A discount shows its percent and the pre-discount price with strike-through. With no
        // price set, or no discount, both labels are hidden.
        if (course.getPriceSet() != null) {
            if (course.getPriceSet().isDiscount()) {
                int discountPercent = course.getPriceSet().getDiscountPercent();
                float discountPrice = course.getPriceSet().getPrice();
                discountText.setVisibility(View.VISIBLE);
                discountPriceText.setVisibility(View.VISIBLE);
                discountText.setText(String.format(getString(R.string.course_discount_text), discountPercent));
                discountPriceText.setText(String.format(getString(R.string.course_discount_price), discountPrice));
                // The strike-through flag is OR-ed in so the text's other paint flags stay as they
                // are.
                discountPriceText.setPaintFlags(discountPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                discountText.setVisibility(View.INVISIBLE);
                discountPriceText.setVisibility(View.INVISIBLE);
            }
        } else {
            discountText.setVisibility(View.INVISIBLE);
            discountPriceText.setVisibility(View.INVISIBLE);
        }
        shareFacebookButton.setOnClickListener(this);
        shareTwitterButton.setOnClickListener(this);
        shareEmailButton.setOnClickListener(this);
    }


    /**
     * Fills the progress header from the course's progress and item records; both must be present
     * for a purchased course.
     */
    private void bindProgressDetails() {
        App.loadImage(this, course.getImage(), coverImage);
        if (course.hasPreview()) {
            previewVideoImage.setVisibility(View.VISIBLE);
            previewVideoImage.setOnClickListener(this);
        } else {
            previewVideoImage.setVisibility(View.INVISIBLE);
        }
        tutorView.setDatatoView(course.getTutorsList());
        ratingView.bindReview(course.getId(), course.getReview(), this);
        ratingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReviewActivity.start(CourseDetailsActivity.this, "Course", course.getId());
            }
        });
        if (course.getCategory() != null) {
            categoryName.setText(course.getCategory().getName());
        }
        if (course.getProvider() != null) {
            categoryName.setText(course.getProvider().getName());
        }
        if (course.getCategory() != null && course.getProvider() != null) {
            categoryName.setText(String.format("%s | %s", course.getCategory().getName(), course.getProvider().getName()));
        }
        courseNameText.setText(courseName);
        courseDescription.setText(course.getDesc());
        // Duration from the progress record is shown as text through %s.
        timeSpendDesc.setText(String.format("%s", course.getProgress().getDuration()));
        expireDesc.setText(course.getItem().getEnd());
        dayLeftDesc.setText(course.getItem().getExpiredRemainDate());
        timeDesc.setText(course.getItem().getCreditRemainHour());
        learningProgressText.setText(course.getProgress().getStatusDisplay());
        // Colors the status label by its status code, 1 to 4; see setProgressColor.
        setProgressColor(course.getProgress().getStatus());
        // The bar starts at 0 again on every bind, including after reloadCourse.
        animateProgress(course.getProgress().getPercent());
        if (!isEmpty(course.getOverview())) {
            courseOverviewHeader.setVisibility(View.VISIBLE);
            courseOverview.setVisibility(View.VISIBLE);
            courseOverview.setText(course.getOverview());
        } else {
            courseOverviewHeader.setVisibility(View.INVISIBLE);
            courseOverview.setVisibility(View.INVISIBLE);
        }
        // Example: 3 completed materials out of 10 gives "You completed 3 out of 10 items".
        completeItemText.setText(String.format("You completed %s out of %s items", course.getProgress().getMaterialComplete(), course.getProgress().getMaterialCount()));
        progressPercentText.setText(String.valueOf(course.getProgress().getPercent()));

        shareFacebookButton.setOnClickListener(this);
        shareTwitterButton.setOnClickListener(this);
        shareEmailButton.setOnClickListener(this);
    }

    /**
     * A new adapter is built on every load, with programId and learnable deciding how rows behave.
     * All groups are then expanded so every material is visible at once.
     */
    private void setupOutlineAdapter() {
        OutlineExpandableAdapter outlineAdapter = new OutlineExpandableAdapter(this, course, programId, learnable);
        outlineList.setAdapter(outlineAdapter);
        int groupCount = outlineAdapter.getGroupCount();
        for (int i = 0; i < groupCount; ++i) {
            outlineList.expandGroup(i);
        }
    }

    /**
     * Fills the info footer and item count. With no outlines the outline header and its divider
     * are hidden and the item count is left as it was. The condition and description sections each
     * hide when their text is empty.
     */
    private void bindOutlineInfo() {
        if (course.getOutlines().size() == 0) {
            outlineHeaderGroup.setVisibility(View.INVISIBLE);
            outlineLine.setVisibility(View.INVISIBLE);
        } else {
            int[] typecount = new int[]{0, 0, 0, 0, 0, 0};
            for (Outline outline : course.getOutlines()) {
                for (Material m : outline.getMaterials()) {
                    typecount[m.getType()]++;
                }
            }
            // The count comes from the course's material count.
            vdosDesc.setText(String.format("%s items", String.valueOf(course.getCountMaterial())));
        }
        if (!isEmpty(course.getCondition())) {
            whatInsideDesc.setText(course.getCondition());
            whatInsideGroup.setVisibility(View.VISIBLE);
        } else {
            whatInsideGroup.setVisibility(View.INVISIBLE);
        }
        if (!isEmpty(course.getDesc())) {
            descriptionGroup.setVisibility(View.VISIBLE);
            courseDescriptionHeader.setVisibility(View.VISIBLE);
            courseDescription.setVisibility(View.VISIBLE);
            courseDescription.setText(course.getDesc());
        } else {
            descriptionGroup.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Progress-page counterpart of bindOutlineInfo: it does not set the item count, and it also
     * fills the adding method and start date from the course item.
     */
    private void bindProgressOutlineInfo() {
        if (course.getOutlines().size() == 0) {
            outlineHeaderGroup.setVisibility(View.INVISIBLE);
            outlineLine.setVisibility(View.INVISIBLE);
        }
        if (!isEmpty(course.getCondition())) {
            whatInsideDesc.setText(course.getCondition());
            whatInsideGroup.setVisibility(View.VISIBLE);
        } else {
            whatInsideGroup.setVisibility(View.INVISIBLE);
        }
        if (!isEmpty(course.getDesc())) {
            descriptionGroup.setVisibility(View.VISIBLE);
            courseDescriptionHeader.setVisibility(View.VISIBLE);
            courseDescription.setVisibility(View.VISIBLE);
            courseDescription.setText(course.getDesc());
        } else {
            descriptionGroup.setVisibility(View.INVISIBLE);
        }
        addingMethod.setText(course.getItem().getAddMethod());
        addingDate.setText(course.getItem().getStart());
    }

    /**
     * Builds the owned-course layout in the same order as showInfoPage. It must come before
     * applyProgressData, which binds data into these views.
     */
    private void showProgressPage() {
        inflateProgressLayouts();
        bindProgressHeader();
        bindProgressFooter();
        showTitle();
        addOutlineHeaderFooter();
        checkIntranet();
        sendPage("course.progress");
    }

    /**
     * Called by the outline adapter for a chosen material. It first fetches the material's URL,
     * then opens it by type: 1 opens a link in a web view, 2 opens a PDF viewer, 3 opens a quiz
     * screen. Any other type does nothing.
     */
    @Override
    public void onMaterialSelected(final Material material) {
        String url = Url.courseVdo(courseId, Long.toString(material.getId()), programId, orderItemId);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<PlaylistResponse>() {
            @Override
            protected PlaylistResponse parseResponse(String rawJsonData, boolean isFailure) {
                Gson gson = new Gson();
                return gson.fromJson(rawJsonData, PlaylistResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PlaylistResponse response) {
                if (response.isSuccess()) {
                    switch (material.getType()) {
                        case 1:
                            recordReadLink(material.getId());
                            // Opening a link or document also records the read through
                            // recordReadLink.
                            WebViewActivity.open(CourseDetailsActivity.this.activity, response.geturl(), material.getName());
                            sendEvent(R.string.analytic_cate_click, R.string.analytic_action_course, R.string.analytic_labal_link, course.getLongId());
                            break;
                        case 2:
                            recordReadLink(material.getId());
                            PDFViewActivity.start(CourseDetailsActivity.this.activity, response.geturl(), material.getName());
                            sendEvent(R.string.analytic_cate_click, R.string.analytic_action_course, R.string.analytic_labal_document, course.getLongId());
                            break;
                        case 3:
                            // Quizzes open from the material's content id and do not use the
                            // fetched URL.
                            QuestionDetailActivity.launchWithMaterial(CourseDetailsActivity.this.activity, material.getContentId(), programId, courseId, orderItemId, material.getName(), String.valueOf(material.getId()));
                            sendEvent(R.string.analytic_cate_click, R.string.analytic_action_course, R.string.analytic_labal_quiz, course.getLongId());
                            break;
                        default:
                            break;
                    }
                } else {
                    toast(response.getStatusMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, PlaylistResponse response) {
                toast(throwable.getMessage());
            }
        });
    }

    /**
     * Reloads the course after a returned screen reports success. Request code 1234 with OK always
     * reloads. On playbox builds, only 10000 with OK reloads as well. Elsewhere any OK result
     * reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            reloadCourse();
        } else if (getResources().getBoolean(R.bool.is_playbox)) {
            if (requestCode == 10000 && resultCode == RESULT_OK) {
                reloadCourse();
            }
        } else {
            if (resultCode == RESULT_OK) {
                Log.e("onActivityResult", "OK");
                reloadCourse();
            }
        }
    }

    /**
     * Every back press reports RESULT_OK, so a caller that started this screen for a result sees
     * OK.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Gates opening a material in order: the intranet check, a signed-in profile, purchase or
     * permission, and the material's own dependency flag. The video, link and document types then
     * open by type.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Mirrors checkIntranet: for a course whose isIpTable is false, only the intranet dialog
        // is shown.
        if (!course.isIpTable()) {
            dialogIntranet(false);
        } else {
            // The tapped row's view holder carries the Material it displays.
            OutlineExpandableAdapter.ViewHolder current = (OutlineExpandableAdapter.ViewHolder) v.getTag();
            final Material material = current.material;
            if (getProfile() != null) {
                // An unpurchased course without permission value 2 leads to the order confirmation
                // instead of opening the material.
                if (!course.checkPurchased() && course.getPermission() != 2) {
                    showOrderConfirm(ORDER_TYPE.NORMAL);
                } else {
                    logd(String.valueOf(material.getTypeVdo()));
                    // A material flagged as a dependency is refused with a "not authorized" toast.
                    if (!material.isDependency()) {
                        switch (material.getType()) {
                            case 0: {
                                // Type 0 is video. On playbox builds a video with typeVdo 2 is
                                // refused with a toast; any other video opens the playbox or
                                // standard playlist screen with the material serialized to JSON.
                                if (getResources().getBoolean(R.bool.is_playbox) && material.getTypeVdo() == 2) {
                                    toast(R.string.alert_youtube_failed);
                                } else {
                                    String materialJson = new Gson().toJson(material);
                                    if (getResources().getBoolean(R.bool.is_playbox)) {
                                        CoursePlaylistPlayboxActivity.start(this, course.getItem().getId(), course, programId, materialJson);
                                    } else {
                                        CoursePlaylistActivity.launch(this, course.getItem().getId(), course.getId(), course.getName(), programId, materialJson);
                                    }
                                    sendEvent(R.string.analytic_cate_click, R.string.analytic_action_course, R.string.analytic_labal_video, course.getLongId());
                                }
                                break;
                            }
                            // Links and documents fetch their URL first, as onMaterialSelected
                            // does. Failures here are silent, and a non-success response is
                            // toasted.
                            case 1: {
                                String url = Url.courseVdo(courseId, Long.toString(material.getId()), programId, orderItemId);
                                getClient().get(this, url, new BaseJsonHttpResponseHandler<PlaylistResponse>() {
                                    @Override
                                    protected PlaylistResponse parseResponse(String rawJsonData, boolean isFailure) {
                                        Gson gson = new Gson();
                                        return gson.fromJson(rawJsonData, PlaylistResponse.class);
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PlaylistResponse response) {
                                        if (response.isSuccess()) {
                                            recordReadLink(material.getId());
                                            WebViewActivity.open(CourseDetailsActivity.this.activity, response.geturl(), material.getName());
                                            sendEvent(R.string.analytic_cate_click, R.string.analytic_action_course, R.string.analytic_labal_link, course.getLongId());
                                        } else {
                                            toast(response.getStatusMessage());
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PlaylistResponse response) {
                                    }
                                });
                                break;
                            }
                            case 2: {
                                String url = Url.courseVdo(courseId, Long.toString(material.getId()), programId, orderItemId);
                                getClient().get(this, url, new BaseJsonHttpResponseHandler<PlaylistResponse>() {
                                    @Override
                                    protected PlaylistResponse parseResponse(String rawJsonData, boolean isFailure) {
                                        Gson gson = new Gson();
                                        return gson.fromJson(rawJsonData, PlaylistResponse.class);
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PlaylistResponse response) {
                                        if (response.isSuccess()) {
                                            recordReadLink(material.getId());
                                            PDFViewActivity.start(CourseDetailsActivity.this.activity, response.geturl(), material.getName());
                                            sendEvent(R.string.analytic_cate_click, R.string.analytic_action_course, R.string.analytic_labal_document, course.getLongId());
                                        } else {
                                            toast(response.getStatusMessage());
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PlaylistResponse response) {
                                    }
                                });
                                break;
                            }
                        }
                    } else {
                        Toast.makeText(this.activity, activity.getString(R.string.alert_not_authorize), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.alert_needlogin), Toast.LENGTH_SHORT).show();
            }
        }

        // Returning false leaves the click unconsumed by this handler.
        return false;
    }

    /**
     * Buttons are matched by identity against the bound fields. The preview plays the course's
     * preview video, and each share button sends a share analytics event.
     */
    @Override
    public void onClick(View v) {
        if (v == previewVideoImage) {
            intentPlayVideo(course.getPreviewVideo());
        } else if (v == shareFacebookButton) {
            shareToFacebook();
            sendEvent(R.string.analytic_cate_share, R.string.analytic_action_course, R.string.analytic_labal_facebook, course.getLongId());
        } else if (v == shareTwitterButton) {
            // Example: name Intro with URL u gives "Intro u  via " followed by the configured
            // account string.
            tweet(String.format("%s %s  via %s", course.getName(), course.getUrl(), getString(R.string.twitter_account)));
            sendEvent(R.string.analytic_cate_share, R.string.analytic_action_course, R.string.analytic_labal_twitter, course.getLongId());
        } else if (v == shareEmailButton) {
            String share = String.format("%s\n\n%s", course.getDesc(), course.getUrl());
            shareEmail(course.getName(), share);
            sendEvent(R.string.analytic_cate_share, R.string.analytic_action_course, R.string.analytic_labal_email, course.getLongId());
        }
    }

    /**
     * Position 0 is the list's first row, which is the header view once addOutlineHeaderFooter has
     * run. It repeats the purchase logic: a login prompt, a library link, or an order
     * confirmation.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                if (getProfile() == null) {
                    dialogNeedLogin();
                } else if (course.isPurchased()) {
                    HomeActivity.start(this, HomeActivity.Page.LIBRARY_COURSES);
                } else {
                    showOrderConfirm(ORDER_TYPE.NORMAL);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Closes an open Facebook session whenever the screen pauses, so sharing opens a new session
     * each time.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            session.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
