/*
 * Splash screen that prepares global state and then forwards to the intro, login or home screen.
 * onCreate inflates and binds the layout, optionally starts Crashlytics, stores the screen width
 * and height in Config, fires an asynchronous config request and schedules navigation two seconds
 * later. The request and the timer are independent: navigation runs on schedule whether or not the
 * config has arrived, so later screens may see Config fields still holding their old values.
 * onDestroy cancels the pending navigation.
 */
package com.zaltefen.education.home;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.Config;
import com.zaltefen.config.Constants;
import com.zaltefen.education.R;
import com.zaltefen.education.home.intro.IntroNewActivity;
import com.zaltefen.education.loginregister.LoginActivity;
import com.zaltefen.global.DisplayUtil;
import com.zaltefen.global.Storage;
import com.zaltefen.global.Url;
import com.zaltefen.global.Util;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.response.ConfigResponse;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.logo_image)
    ImageView logoImage;
    @BindView(R.id.footer_image)
    ImageView footerImage;

    String configTimeKey = "CONFIG_TIME";

    /**
     * Kept so onDestroy can drop the delayed navigation runnable posted in navigateNext.
     */
    private Handler navigationHandler;

    private void loadConfig() {
        String url = Url.CONFIG;
        getClient().get(this, url, new BaseJsonHttpResponseHandler<ConfigResponse>() {

            @Override
            protected ConfigResponse parseResponse(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, ConfigResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ConfigResponse response) {
                handleConfig(statusCode, headers, rawJsonResponse, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ConfigResponse response) {
                handleConfigFailure(statusCode, headers, throwable, rawJsonData, response);
            }

            public void handleConfig(int statusCode, Header[] headers, String rawJsonResponse, ConfigResponse response){
                // Config is written only when the server reports success; on any other outcome,
                // including the empty failure handler below, Config.isReady, highlight and
                // menuDisplay keep whatever they held before, and MainMenuFactory tolerates a null
                // menuDisplay.
                if(response.isSuccess()){
                    Config.isReady = response.isLatest();
                    Config.highlight = response.getHighlight();
                    Config.menuDisplay = response.getMenuDisplay();
                }
            }

            public void handleConfigFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ConfigResponse response){

            }

        });
    }

    private void applyFooterVisibility() {
        settingUI(footerImage, com.conicle.cimb.prod.R.bool.display_splash_footer);
    }

    private void logApplicationType() {
        if (Constants.currentApplication == Constants.Application.AIS) {
            Log.e("Constants", "AIS");
        } else if (Constants.currentApplication == Constants.Application.CONICLE) {
            Log.e("Constants", "CONICLE");
        } else if (Constants.currentApplication == Constants.Application.CLICKFORCLEVER) {
            Log.e("Constants", "CLICKFORCLEVER");
        }
    }

    /**
     * Posts one runnable to run 2000 ms later; the Handler is created here on the calling thread's
     * looper, which is the main thread when called from onCreate.
     */
    private void navigateNext() {
        navigationHandler = new Handler();
        navigationHandler.postDelayed(
                new Runnable() {
                    public void run() {
                        // With the walkthrough enabled, a first launch as reported by
                        // Storage.isFirst goes to the intro; later launches go to the featured
                        // home page when signed in and to login otherwise.
                        if (getResources().getBoolean(com.conicle.cimb.prod.R.bool.display_walkthrough)) {
                            if (Storage.isFirst(SplashActivity.this)) {
                                IntroNewActivity.Companion.start(SplashActivity.this);
                            } else {
                                if (Account.isLogin()) {
                                    HomeActivity.start(SplashActivity.this, HomeActivity.Page.FEATURED);
                                } else {
                                    LoginActivity.startLoginWithOptions(SplashActivity.this, false, null);
                                }
                            }
                        } else {
                            // Without the walkthrough, is_force_login decides whether login state
                            // matters; when it is false every user, signed in or not, lands on the
                            // featured home page.
                            if (getResources().getBoolean(com.conicle.cimb.prod.R.bool.is_force_login)) {
                                if (Account.isLogin()) {
                                    HomeActivity.start(SplashActivity.this, HomeActivity.Page.FEATURED);
                                } else {
                                    LoginActivity.startLoginWithOptions(SplashActivity.this, false, null);
                                }

                            } else {
                                HomeActivity.start(SplashActivity.this, HomeActivity.Page.FEATURED);
                            }
                        }
                    }
                }, 2000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.conicle.cimb.prod.R.layout.activity_splash);
        ButterKnife.bind(this);
        if (getResources().getBoolean(com.conicle.cimb.prod.R.bool.track_fabric)) {
            Fabric.with(this, new Crashlytics());
        }

        Util u = new Util();
        u.facebookPackageInfo(this);
        sendPage("splsh");
        // Config.scale receives the screen width in pixels and Config.counter the height; both are
        // static, so they stay set after the splash finishes.
        Config.scale = new DisplayUtil(this).screenWidthPx();
        Config.counter = new DisplayUtil(this).screenHeightPx();
        logApplicationType();
        applyFooterVisibility();
        // loadConfig only starts the request and returns at once; navigateNext below does not wait
        // for it.
        loadConfig();
        // The Play Services check result is only logged and does not affect navigation.
        if (checkPlayServices()) {
            Log.d("checkPlayServices", "true");
        } else {
            Log.d("checkPlayServices", "false");
        }
        navigateNext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks keeps the delayed navigation from starting another activity after
        // this one is destroyed, for example when the user backs out within the two seconds.
        if (navigationHandler != null) {
            navigationHandler.removeCallbacksAndMessages(null);
        }


    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
