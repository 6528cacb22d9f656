/*
 * Shows one live session's details, fetched by id, and switches between a purchase view and a
 * video view depending on whether the session is already bought. onCreate reads the id and name
 * from the intent and loads the detail; the response fills `live` and `liveStatus`, and updateView
 * builds the screen from them. For a bought session a Timer polls the status endpoint every 10
 * seconds on a background thread with a blocking HTTP client, and a status change re-runs
 * updateStatusUi, which posts its view work to the UI thread. Buying goes through requestOrder,
 * which either offers the library dialog or opens a payment web page.
 */
package com.zaltefen.education.live;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.R;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.payment.PaymentWebview;
import com.zaltefen.event.GotoLibraryEvent;
import com.zaltefen.event.LiveDetailRefreshPageEvent;
import com.zaltefen.global.DateManeger;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Live;
import com.zaltefen.response.LiveDetailResponse;
import com.zaltefen.response.LiveStatusResponse;
import com.zaltefen.response.OrderLiveResponse;
import com.zaltefen.view.CustomMediaControllerView;
import com.zaltefen.view.LiveSpeakerView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.otto.Subscribe;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Timer;
import java.util.TimerTask;

public class LiveDetailActivity extends BaseActivity implements View.OnClickListener, CustomMediaControllerView.OnCustomMediaControllerView {
    /**
     * Intent extra keys shared by start and readIntentExtras, so both must use the same constant.
     */
    private static String EXTRA_ID = "id";
    private static String EXTRA_NAME = "name";

    @BindView(R.id.txt_live_status)
    TextView txtLiveStatus;
    @BindView(R.id.txt_live_time)
    TextView textLiveTime;
    @BindView(R.id.text_live_name)
    TextView textLiveName;
    @BindView(R.id.text_live_price)
    TextView textLivePrice;
    @BindView(R.id.text_live_discount)
    TextView textLiveDiscount;
    @BindView(R.id.image_speaker)
    CircleImageView imageSpeaker;
    @BindView(R.id.text_speaker_name)
    TextView textSpeakerName;
    @BindView(R.id.txt_about_live)
    TextView txtAboutLive;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.linear_all)
    LinearLayout linearAll;
    @BindView(R.id.img_live_banner)
    ImageView imgLiveBanner;
    @BindView(R.id.vdo_live)
    VideoView vdoLive;
    @BindView(R.id.txt_overlay)
    TextView txtOverlay;
    @BindView(R.id.frame_container_vdo)
    FrameLayout frameContainerVdo;
    @BindView(R.id.frame_live_status)
    LinearLayout frameLiveStatus;
    @BindView(R.id.txt_title_about_live)
    TextView txtTitleAboutLive;
    @BindView(R.id.icn_play_vdo_overlay)
    ImageView icnPlayVdoOverlay;
    @BindView(R.id.frame_overlay)
    FrameLayout frameOverlay;
    @BindView(R.id.frame_img)
    FrameLayout frameImg;
    @BindView(R.id.txt_live_status2)
    TextView txtLiveStatus2;
    @BindView(R.id.linear_speaker)
    LinearLayout linearSpeaker;
    @BindView(R.id.speaker_list)
    FlexboxLayout speakerList;
    @BindView(R.id.line)
    View line;


    /**
     * Set only by a successful detail response; most update methods dereference it, so they may
     * only run after loadLiveDetail has succeeded.
     */
    private Live live;
    private CustomMediaControllerView mediaController;
    private String liveId;
    private String liveName;
    /**
     * Written by the detail load and by the poll callback on the timer thread, and read by the
     * poll task to decide whether to keep fetching.
     */
    private int liveStatus;
    /**
     * Taken from the detail response when purchased, then replaced by each status response that
     * reports a changed status.
     */
    private String streamSrc;
    /**
     * Created by startStatusPolling and cancelled in onDestroy; at most one is kept in this field.
     */
    private Timer refreshTimer;

    /**
     * Used only by fetchLiveStatus, which runs inside the timer task, so each request blocks that
     * background thread until it finishes; other requests use getClient() instead.
     */
    SyncHttpClient httpClient = new SyncHttpClient();

    /**
     * Each field is left untouched when its extra is absent, so liveId can stay null and the
     * detail URL is then built from null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_ID)) {
            liveId = intent.getStringExtra(EXTRA_ID);
        }

        if (intent.hasExtra(EXTRA_NAME)) {
            liveName = intent.getStringExtra(EXTRA_NAME);
        }
    }

    /**
     * Puts the id and name under the same keys readIntentExtras reads back.
     */
    public static void start(Context context, String id, String name) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }

    private void initViews() {
        imgLiveBanner.post(new Runnable() {
            @Override
            public void run() {
                // Runs in post so the banner has been laid out and getWidth is non-zero; for
                // example a ratio of 0.5 and a width of 1000 px gives a 500 px banner, while the
                // overlay and image frames use Config.scale instead of the measured width.
                imgLiveBanner.getLayoutParams().height = (int) (Config.MEDIA_RATIO.courseRatio * imgLiveBanner.getWidth());
                frameOverlay.getLayoutParams().height = (int) (Config.MEDIA_RATIO.courseRatio * Config.scale);
                frameImg.getLayoutParams().height = (int) (Config.MEDIA_RATIO.courseRatio * Config.scale);
            }
        });

        txtLiveStatus2.setTypeface(fontApp());
        textLiveName.setTypeface(fontApp());
        textLivePrice.setTypeface(fontApp());
        textLiveDiscount.setTypeface(fontApp());
        textSpeakerName.setTypeface(fontApp());
        txtAboutLive.setTypeface(fontApp());
        txtLiveStatus.setTypeface(fontApp());
        txtOverlay.setTypeface(fontApp());
        txtTitleAboutLive.setTypeface(fontApp());
        btnBuy.setOnClickListener(this);
    }

    /**
     * Purchased sessions hide the buy controls and show the overlay frames driven by liveStatus;
     * others show the banner, the buy button and the price, and both paths then fill the name,
     * description, status label and speakers.
     */
    private void updateView(boolean isPurchase) {
        if (isPurchase) {
            // Must be set before updateStatusUi, because setupVideoPlayer reads streamSrc to give
            // the video view its path.
            streamSrc = live.getStreamSrc();
            btnBuy.setVisibility(View.GONE);
            textLivePrice.setVisibility(View.GONE);
            textLiveDiscount.setVisibility(View.GONE);
            frameOverlay.setVisibility(View.VISIBLE);
            frameImg.setVisibility(View.VISIBLE);
            imgLiveBanner.setVisibility(View.GONE);
            updateStatusUi();
        } else {
            imgLiveBanner.setVisibility(View.VISIBLE);
            btnBuy.setVisibility(View.VISIBLE);
            vdoLive.setVisibility(View.GONE);
            frameImg.setVisibility(View.GONE);
            frameOverlay.setVisibility(View.GONE);
            updatePriceView();
        }
        ImageLoader.getInstance().displayImage(live.getImage(), imgLiveBanner, App.defaultImageOptions);
        textLiveName.setText(live.getName());
        txtAboutLive.setText(live.getDesc());

        updateStatusLabel();
        updateSpeakers();

        linearAll.setVisibility(View.VISIBLE);
    }


    /**
     * On success stores the session, its status and redraws the screen; a failed request or a
     * non-success body leaves the screen hidden, since linearAll is made visible only in
     * updateView.
     */
    private void loadLiveDetail() {
        String url = Url.getLiveDetail(liveId);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<LiveDetailResponse>() {
            @Override
            protected LiveDetailResponse parseResponse(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, LiveDetailResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, LiveDetailResponse response) {
                if (response.isSuccess()) {
                    live = response.getLive();
                    liveStatus = live.getStatus();
                    updateView(live.isPurchase());
                    // Polling starts only for purchased sessions; startStatusPolling cancels any
                    // earlier timer, so repeated loads do not stack poll loops.
                    if (live.isPurchase()) {
                        startStatusPolling();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, LiveDetailResponse errorResponse) {

            }
        });
    }

    /**
     * A null streamSrc leaves any earlier path in place; only a true argument attaches the custom
     * media controller, which is the status 4 case.
     */
    private void setupVideoPlayer(boolean mediaControll) {
        if (streamSrc != null) {
            vdoLive.setVideoPath(streamSrc);
        }

        if (mediaControll) {
            mediaController = new CustomMediaControllerView(this, this);
            mediaController.setAnchorView(vdoLive);
            vdoLive.setMediaController(mediaController);
        }
    }




    /**
     * Can be reached from the timer thread through fetchLiveStatus, which is why the view changes
     * below are wrapped in runOnUiThread.
     */
    private void updateStatusUi() {
        // Statuses 1 and 4 make the play icon clickable; onClick then starts the video.
        switch (liveStatus) {
            case 1: {
                icnPlayVdoOverlay.setOnClickListener(this);
                break;
            }
            case 4:
                icnPlayVdoOverlay.setOnClickListener(this);
                break;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The banner image is fetched again and set as the background of frameImg once
                // loaded; a failed load leaves that background unchanged.
                ImageLoader.getInstance().loadImage(live.getImage(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String uri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String uri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                        frameImg.setBackground(new BitmapDrawable(getResources(), bitmap));
                    }

                    @Override
                    public void onLoadingCancelled(String uri, View view) {

                    }
                });
                // Statuses 0, 2 and 3 show overlay text and hide the play icon, 1 and 4 hide the
                // text and show the icon, and any other value changes nothing here.
                switch (liveStatus) {
                    case 0:
                        frameOverlay.setVisibility(View.VISIBLE);
                        frameImg.setVisibility(View.VISIBLE);
                        txtOverlay.setText(getResources().getString(com.conicle.cimb.prod.R.string.txt_live_waiting));
                        txtOverlay.setVisibility(View.VISIBLE);
                        icnPlayVdoOverlay.setVisibility(View.GONE);
                        vdoLive.setVisibility(View.GONE);
                        break;
                    case 1:
                        // Status 1 sets up the player without a controller and lets the screen
                        // rotate freely, which onConfigurationChanged pairs with hiding the action
                        // bar in landscape.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        setupVideoPlayer(false);
                        vdoLive.setVisibility(View.GONE);
                        txtOverlay.setVisibility(View.GONE);
                        icnPlayVdoOverlay.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        setupVideoPlayer(true);
                        vdoLive.setVisibility(View.GONE);
                        txtOverlay.setVisibility(View.GONE);
                        icnPlayVdoOverlay.setVisibility(View.VISIBLE);
                        break;
                    // Statuses 2 and 3 produce the same screen, both showing the txt_live_end
                    // string.
                    case 2:
                        frameOverlay.setVisibility(View.VISIBLE);
                        frameImg.setVisibility(View.VISIBLE);
                        txtOverlay.setText(getResources().getString(com.conicle.cimb.prod.R.string.txt_live_end));
                        txtOverlay.setVisibility(View.VISIBLE);
                        icnPlayVdoOverlay.setVisibility(View.GONE);
                        vdoLive.setVisibility(View.GONE);
                        break;
                    case 3:
                        frameOverlay.setVisibility(View.VISIBLE);
                        frameImg.setVisibility(View.VISIBLE);
                        txtOverlay.setText(getResources().getString(com.conicle.cimb.prod.R.string.txt_live_end));
                        txtOverlay.setVisibility(View.VISIBLE);
                        icnPlayVdoOverlay.setVisibility(View.GONE);
                        vdoLive.setVisibility(View.GONE);
                        break;
                }
            }
        });

    }

    /**
     * The timer belongs to this instance of the screen only. Any running timer is
     * cancelled before a new one is made, so only one poll loop exists at a time. onDestroy
     * cancels it and sets it to null.
     */
    private void startStatusPolling() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        TimerTask liveDetailTask = new TimerTask() {
            @Override
            public void run() {
                // Once the status reaches 4 or higher, ticks keep firing but send no more
                // requests.
                if (liveStatus < 4) {
                    fetchLiveStatus();
                    logd("timer");
                }
            }
        };
        // First run is immediate, then every 10000 ms, that is every 10 seconds, until the timer
        // is cancelled.
        refreshTimer.schedule(liveDetailTask, 0, 10000);
    }

    /**
     * Status 1 shows the txt_live_now label on the theme-coloured background and hides the time;
     * every other status shows the start date and the time range on a black background.
     */
    private void updateStatusLabel() {
        if (liveStatus == 1) {
            txtLiveStatus.setText(getResources().getString(com.conicle.cimb.prod.R.string.txt_live_now));
            frameLiveStatus.setBackground(getResources().getDrawable(com.conicle.cimb.prod.R.drawable.shape_square_app_theme_color));
            line.setVisibility(View.GONE);
            txtLiveStatus2.setVisibility(View.GONE);
            textLiveTime.setVisibility(View.GONE);
        } else {
            // Built by formatLiveTime from the start and end times.
            textLiveTime.setText(formatLiveTime());
            txtLiveStatus2.setText(new DateManeger().generateDateStringEn(live.getStart()));
            txtLiveStatus.setText(new DateManeger().generateDateEn(live.getStart()));
            line.setVisibility(View.VISIBLE);
            textLiveTime.setVisibility(View.VISIBLE);
            frameLiveStatus.setBackground(getResources().getDrawable(com.conicle.cimb.prod.R.drawable.shape_square_black));
        }
    }

    /**
     * With no price object both price labels become INVISIBLE, keeping their space, whereas a zero
     * non-discount price hides the price label with GONE.
     */
    private void updatePriceView() {
        if (live.getPrice() != null) {
            textLivePrice.setVisibility(View.VISIBLE);
            if (live.getPrice().isDiscount()) {
                // For a discount the price label shows the formatted discount percent and the
                // second label shows the display price with a strike-through.
                textLivePrice.setText(String.format(getResources().getString(com.conicle.cimb.prod.R.string.course_discount_text), live.getPrice().getDiscountPercent()));

                textLiveDiscount.setText(live.getPrice().getDisplayPrice());
                textLiveDiscount.setPaintFlags(textLiveDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                textLiveDiscount.setVisibility(View.VISIBLE);

            } else {
                if (live.getPrice().getPrice() > 0)
                    textLivePrice.setText(live.getPrice().getDisplayPrice());
                else
                    textLivePrice.setVisibility(View.GONE);
                textLiveDiscount.setVisibility(View.GONE);
            }
        } else {
            textLivePrice.setVisibility(View.INVISIBLE);
            textLiveDiscount.setVisibility(View.INVISIBLE);
        }

        // The button shows the net price with the currency unit only when the price is above zero;
        // a missing or zero price gives the free button text.
        if (live.getPrice() != null && live.getPrice().getPrice() > 0)
            btnBuy.setText(String.format("%s %s", App.formatNumber(live.getPrice().getNetPrice()), getString(com.conicle.cimb.prod.R.string.currency_unit)));
        else
            btnBuy.setText(getString(com.conicle.cimb.prod.R.string.course_free_button));

    }

    /**
     * A null tutor list leaves both speaker areas as they are in the layout.
     */
    private void updateSpeakers() {
        if(live.getTutorList() !=null) {
            // Exactly one tutor uses the single row with picture and name; any other count,
            // including zero, uses the flex list instead.
            if (live.getTutorList().size() == 1) {
                speakerList.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(live.getTutorList().get(0).getImage(), imageSpeaker);
                textSpeakerName.setText(live.getTutorList().get(0).getName());
                linearSpeaker.setVisibility(View.VISIBLE);
            } else {
                linearSpeaker.setVisibility(View.GONE);
                speakerList.setVisibility(View.VISIBLE);
                // Clears earlier speaker views so a repeated detail load rebuilds the list instead
                // of appending to it.
                speakerList.removeAllViewsInLayout();
                for (int i = 0; i < live.getTutorList().size(); i++) {
                    LiveSpeakerView[] freeLiveViews = new LiveSpeakerView[live.getTutorList().size()];
                    freeLiveViews[i] = new LiveSpeakerView(this);
                    freeLiveViews[i].setLiveTag(live.getTutorList().get(i));
                    freeLiveViews[i].setLiveImage(live.getTutorList().get(i).getImage());

                    if (freeLiveViews[i] != null && speakerList != null) {
                        speakerList.addView(freeLiveViews[i]);
                    }
                }
            }
        }
    }

    /**
     * Each access level name is preceded by a newline, so levels A and B give "\nA\nB", ready to
     * sit between the two popup strings; no permission object gives an empty string.
     */
    private String getAccessLevelNames() {
        String result = "";

        if (live.getContentPermission() != null) {
            for (int i = 0; i < live.getContentPermission().getAccessLevelList().size(); i++) {
                result += "\n" + live.getContentPermission().getAccessLevelList().get(i).getName();
            }
        }
        return result;
    }

    /**
     * A successful free order offers the library dialog, a successful paid order opens the payment
     * web page at the returned redirect URL, and a non-success body is shown as a toast; request
     * failures are ignored.
     */
    private void requestOrder() {
        String url = Url.getLiveOrderCheckout(liveId);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<OrderLiveResponse>() {
            @Override
            protected OrderLiveResponse parseResponse(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, OrderLiveResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, OrderLiveResponse response) {
                if (response.isSuccess()) {
                    if (response.isFree()) {
                        showGoToLibraryDialog();
                    } else {
                        PaymentWebview.startWithUrl(LiveDetailActivity.this, response.getredirectUrl());
                    }
                } else
                    toast(response.getStatusMessage());

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, OrderLiveResponse errorResponse) {

            }
        });
    }

    /**
     * Runs on the timer thread, so the blocking client returns only after the callbacks below have
     * run.
     */
    private void fetchLiveStatus() {
        String url = Url.getLiveStatus(liveId);

        httpClient.get(url, new BaseJsonHttpResponseHandler<LiveStatusResponse>() {
            @Override
            protected LiveStatusResponse parseResponse(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, LiveStatusResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, LiveStatusResponse response) {
                if (response.isSuccess()) {
                    // Only a changed status replaces the stream source and redraws, so repeated
                    // identical responses cost no view work.
                    if (liveStatus != response.getliveStatus()) {
                        liveStatus = response.getliveStatus();
                        streamSrc = response.getSource();
                        updateStatusUi();
                    }
                } else
                    toast(response.getStatusMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, LiveStatusResponse errorResponse) {

            }

        });

    }

    /**
     * The positive button sends the user to the live library and closes this screen; the negative
     * one reloads the detail so the now purchased session shows its video view and starts polling.
     */
    private void showGoToLibraryDialog() {
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle(com.conicle.cimb.prod.R.string.app_name)
                .setMessage(getString(com.conicle.cimb.prod.R.string.alert_go_to_library))
                .setPositiveButton(getString(com.conicle.cimb.prod.R.string.alert_button_go_library), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Posted before finish so a bus subscriber can switch the home page to the
                        // live library.
                        getBus().post(new GotoLibraryEvent(HomeActivity.Page.LIBRARY_LIVE));
                        finish();
                    }
                })
                .setNegativeButton(getString(com.conicle.cimb.prod.R.string.alert_stay_page), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        loadLiveDetail();
                    }
                })
                .create()
                .show();
    }

    /**
     * Produces "start - end", with an empty string for a missing side, so both missing gives " -
     * ".
     */
    private String formatLiveTime() {

        return String.format("%s - %s",
                live.getStart() != null ? new DateManeger().generateDateStringTime(live.getStart()) : "",
                live.getEnd() != null ? new DateManeger().generateDateStringTime(live.getEnd()) : "");
    }


    @Override
    public void onFullscreenChanged(boolean status) {

        // True hides and false shows the action bar, the same pair used on rotation.
        if (status) {
            getSupportActionBar().hide();
        }else {
            getSupportActionBar().show();
        }

    }

    @Override
    public void onClick(View v) {
        // A buy tap needs a signed-in profile, then either shows the permission popup listing the
        // required access levels or places the order.
        if (v == btnBuy) {
            if (getProfile() == null) {
                dialogNeedLogin();
            } else {
                if (live.isRequirePermission()) {
                    getAccessLevelNames();
                    PopUpInfo("User Permission", String.format("%s%s%s", getString(com.conicle.cimb.prod.R.string.live_user_permission_popup), getAccessLevelNames(), getString(com.conicle.cimb.prod.R.string.live_user_permission_popup2)));
                } else {
                    requestOrder();
                }


            }
        } else if (v == icnPlayVdoOverlay) {
            // Hides the overlay and both images, then starts the video at the path set by
            // setupVideoPlayer and shows it.
            frameOverlay.setVisibility(View.GONE);
            frameImg.setVisibility(View.GONE);
            imgLiveBanner.setVisibility(View.GONE);
            vdoLive.start();
            vdoLive.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hides the controller on any configuration change while it exists; it is only created for
        // status 4.
        if (mediaController != null) {
            mediaController.hide();
        }
        // Only status 1 switches the action bar by orientation: hidden for landscape, shown otherwise.
        if (liveStatus == 1) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getSupportActionBar().hide();
            } else {
                getSupportActionBar().show();
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before ButterKnife.bind, and binding must finish before initViews
        // touches the views.
        setContentView(com.conicle.cimb.prod.R.layout.activity_live_detail);
        ButterKnife.bind(this);
        // Paired with getBus().unregister(this) in onDestroy.
        getBus().register(this);
        // Must run before loadLiveDetail, because the detail URL is built from liveId.
        readIntentExtras();


        // The session name becomes the action bar title when the intent supplied a non-empty one.
        if (!isEmpty(liveName))
            setupActionBar(liveName);
        else
            setupActionBar();

        initViews();
        loadLiveDetail();
        sendPage("live/detail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getBus().unregister(this);
        // Stops further ticks, so no status request runs after the screen is gone.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Subscribe
    public void onLiveDetailPageRefreshEvent(LiveDetailRefreshPageEvent event) {
        // A refresh event sends the home screen to the courses library and closes this screen; a
        // null event or a false flag is ignored.
        if (event != null && event.isRefresh()) {
            getBus().post(new GotoLibraryEvent(HomeActivity.Page.LIBRARY_COURSES));
            finish();
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(outState);
        // The playback position is only stored for status 4, the status whose player has a
        // controller.
        if (liveStatus == 4) {
            outState.putInt("EXTRA_CURRENT_POSITION", vdoLive.getCurrentPosition());
        }

        // Stored for every status, under a key separate from the playback position.
        outState.putInt("EXTRA_LIVE_STATUS", liveStatus);

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
