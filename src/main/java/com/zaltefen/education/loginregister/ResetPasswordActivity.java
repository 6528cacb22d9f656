/*
 * Lets a user set a new password with a token and status handed over in the launching intent, then
 * logs the user in from the server reply. start packs the two extras, and onCreate reads them,
 * binds and styles the views and wires the submit button. A click checks that both fields match,
 * then posts the token, device uuid, password and status to the reset endpoint. On a successful
 * reply the profile and token are stored, a LoginEvent is posted, push registration is attempted,
 * and the terms or home screen opens before this screen finishes.
 */
package com.zaltefen.education.loginregister;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.terms.TermsActivity;
import com.zaltefen.event.LoginEvent;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.push.PushRegistrar;
import com.zaltefen.response.LoginResponse;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class ResetPasswordActivity extends BaseActivity {
    TextView titleText, resetTitle, confirmTitle;
    EditText passwordInput, confirmInput;
    Button submitButton;
    String token;
    String status;
    private PushRegistrar pushRegistrar;

    /**
     * The extra keys "TOKEN" and "STATUS" must match the ones readIntentExtras looks up, or both
     * fields end up null.
     */
    public static void start(Activity activity, String token, String status) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        intent.putExtra("TOKEN", token);
        intent.putExtra("STATUS", status);
        activity.startActivity(intent);
    }


    /**
     * Loading is shown here and hidden only in onFinish, which runs after both onSuccess and
     * onFailure, so the spinner clears whatever the outcome.
     */
    private void resetPassword(String password, String token, String status) {
        setLoading(true);
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("uuid", getUuid());
        params.put("password", password);
        params.put("status", status);

        String url = Url.resetPassword();
        getClient().post(this, url, params, new BaseJsonHttpResponseHandler<LoginResponse>() {
            @Override
            protected LoginResponse parseResponse(String rawJsonData, boolean isFailure) {
                Gson gson = new Gson();
                return gson.fromJson(rawJsonData, LoginResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, LoginResponse response) {
                // A reply whose isSuccess is false only toasts the server's message, and the user
                // stays on this screen to retry.
                if (response.isSuccess()) {
                    setProfile(response.getProfile());
                    Account.login(response.getToken());
                    setResult(RESULT_OK);
                    getBus().post(new LoginEvent(response.getToken()));
                    registerPush();
                    // Routing is decided by resource flags: with is_login_flow true and the server
                    // requiring terms, the terms screen opens. In every other case
                    // display_menu_onboard picks the home page, for example is_login_flow false
                    // and display_menu_onboard true opens ONBOARD.
                    if (getResources().getBoolean(R.bool.is_login_flow)) {
                        if (response.isRequireTerms()) {
                            TermsActivity.start(ResetPasswordActivity.this, response.getTerms());
                        } else {
                            if (getResources().getBoolean(R.bool.display_menu_onboard)) {
                                HomeActivity.start(ResetPasswordActivity.this, HomeActivity.Page.ONBOARD);
                            } else {
                                HomeActivity.start(ResetPasswordActivity.this, HomeActivity.Page.FEATURED);
                            }
                        }
                    } else if (getResources().getBoolean(R.bool.display_menu_onboard)) {
                        HomeActivity.start(ResetPasswordActivity.this, HomeActivity.Page.ONBOARD);
                    } else {
                        HomeActivity.start(ResetPasswordActivity.this, HomeActivity.Page.FEATURED);
                    }
                    // Closing this screen after starting the next one keeps Back from returning to
                    // the reset form.
                    finish();
                } else {
                    toast(response.getStatusMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, LoginResponse response) {
                toast(throwable.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                setLoading(false);
            }
        });
    }

    /**
     * The comparison is exact and case-sensitive, and two empty fields count as matching, so an
     * empty password still reaches the server.
     */
    private boolean passwordsMatch(String s, String s1) {
        return s.equals(s1);
    }

    /**
     * Expects the activity to have been launched through start; without extras, getExtras returns
     * null and the lookups throw.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        token = bundle.getString("TOKEN");
        status = bundle.getString("STATUS");
    }

    private void bindViews() {
        titleText = (TextView) findViewById(com.zaltefen.education.R.id.text_title);
        resetTitle = (TextView) findViewById(com.zaltefen.education.R.id.tv_title_reset);
        confirmTitle = (TextView) findViewById(com.zaltefen.education.R.id.tv_title_confirm);
        passwordInput = (EditText) findViewById(com.zaltefen.education.R.id.editText1);
        confirmInput = (EditText) findViewById(com.zaltefen.education.R.id.editText2);
        submitButton = (Button) findViewById(com.zaltefen.education.R.id.button1);
    }

    private void applyTypeface() {
        titleText.setTypeface(App.typeface);
        resetTitle.setTypeface(App.typeface);
        confirmTitle.setTypeface(App.typeface);
        passwordInput.setTypeface(App.typeface);
        confirmInput.setTypeface(App.typeface);
        submitButton.setTypeface(App.typeface);
    }

    private void setupListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read at click time; on a mismatch no request is sent.
                if(passwordsMatch(passwordInput.getText().toString(), confirmInput.getText().toString())) {
                    resetPassword(passwordInput.getText().toString(), token, status);
                } else {
                    toast("Password not match!");
                }
            }
        });
    }

    /**
     * Registration runs only when the registrar reports no existing registration, Play Services
     * are available and isOnline passes; otherwise it just logs.
     */
    public void registerPush() {
        pushRegistrar = new PushRegistrar(this);
        Log.e("notification", "sender id: " + Config.gcmSenderId);
        boolean isRegistered = pushRegistrar.isRegistered();
        if (isRegistered) {
            Log.e("notification", "registered");
        } else {
            if (pushRegistrar.checkPlayServices() && isOnline(false)) {
                pushRegistrar.register();
                Log.e("notification", "not registered");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        setupActionBar("Reset Password");
        // Extras are read before the listener is set, so token and status are filled in before any
        // click can use them.
        readIntentExtras();
        bindViews();
        applyTypeface();
        setupListeners();
    }
}
