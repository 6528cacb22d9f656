/*
 * Validates the form input and sends it through one generic post method for email sign-in, sign-up
 * or Facebook login. The start methods put RESULT_ID and GO_HOME in the intent, and onCreate reads
 * them back: the result id rides along with every request, and GO_HOME decides whether home opens
 * afterwards. On success, signedIn stores the profile and token, sets RESULT_OK, posts LoginEvent,
 * may register for push, then opens the terms screen or home and finishes. The sign-in and sign-up
 * forms share the email and password fields, and sign-up adds name, phone and gender.
 */
package com.zaltefen.education.loginregister;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.zaltefen.adapter.RegisterGenderAdapter;
import com.zaltefen.education.R;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.home.SplashActivity;
import com.zaltefen.education.terms.TermsActivity;
import com.zaltefen.event.LoginEvent;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseFacebookActivity;
import com.zaltefen.model.Account;
import com.zaltefen.model.Profile;
import com.zaltefen.push.PushRegistrar;
import com.zaltefen.response.BaseResponse;
import com.zaltefen.response.LoginResponse;
import com.zaltefen.response.RegisterResponse;
import com.facebook.Session;
import com.facebook.SessionState;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * Sign in (email or Facebook) and sign up on one screen, started for result with request code
 * 1234. A caller that is the splash or already finishing waits for nothing, so home opens instead.
 */
public class LoginActivity extends BaseFacebookActivity implements View.OnClickListener {
    /**
     * Each of the three start methods uses this request code.
     */
    public static final int REQUEST_LOGIN = 1234;

    View signInForm, signUpForm;
    EditText emailInput, passwordInput, firstNameInput, lastNameInput, telInput;
    Spinner genderSpinner;
    RegisterGenderAdapter genderAdapter;
    String resultId;
    boolean goHome;

    private static Intent intent(Context context, boolean option, String resultId, boolean goHome) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("OPTION", option);
        intent.putExtra("RESULT_ID", resultId);
        intent.putExtra("GO_HOME", goHome);
        return intent;
    }

    public static void startLoginWithOptions(Activity activity, boolean option, String resultId) {
        // Started from SplashActivity, goHome is true. From HomeActivity's drawer, which is not
        // finishing, it is false, so the result goes back to that running home.
        boolean goHome = activity.isFinishing() || activity instanceof SplashActivity;
        activity.startActivityForResult(intent(activity, option, resultId, goHome), REQUEST_LOGIN);
    }

    public static void startLoginFromFragment(Fragment fragment, boolean option, String resultId) {
        // The result returns to the fragment's own onActivityResult, and goHome is always false
        // here.
        fragment.startActivityForResult(intent(fragment.getActivity(), option, resultId, false), REQUEST_LOGIN);
    }

    public static void startLogin(Activity activity) {
        // Always opens home after signing in, with no result id.
        activity.startActivityForResult(intent(activity, false, null, true), REQUEST_LOGIN);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button1) {
            signIn();
        } else if (id == R.id.button3) {
            signUp();
        } else if (id == R.id.fb_button) {
            // The session outcome is handled in onFacebookStatusChange.
            Session.openActiveSession(this, true, statusCallback);
        } else if (id == R.id.forgot_password) {
            startActivity(new Intent(this, ForgotPasswordActivity.class));
        } else {
            // Only signin_or1 and signin_or2 reach this branch. signin_or1 shows the sign-up form,
            // and signin_or2 switches back to sign-in.
            boolean toSignUp = id == R.id.signin_or1;
            signInForm.setVisibility(toSignUp ? View.GONE : View.VISIBLE);
            signUpForm.setVisibility(toSignUp ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFacebookStatusChange(Session session, SessionState sessionState, Exception e) {
        // Only the OPENED state sends the Facebook token as access_token, and other states are
        // ignored. The request goes through the same post with LoginResponse.
        if (sessionState == SessionState.OPENED) {
            RequestParams params = new RequestParams();
            params.put("access_token", getFacebookToken());
            post(Url.LoginFacebook(), params, LoginResponse.class);
        }
    }

    /**
     * Shows a message and returns null when the email is empty or malformed, or the password empty.
     */
    private RequestParams credentials() {
        // The email is trimmed but the password is not, so leading or trailing spaces are part of
        // it.
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (isEmpty(email) || isEmpty(password)) {
            toast(com.conicle.cimb.prod.R.string.login_error_empty);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            toast(com.conicle.cimb.prod.R.string.login_error_email);
        } else {
            RequestParams params = new RequestParams();
            params.put("email", email);
            params.put("password", password);
            return params;
        }
        return null;
    }

    private void signIn() {
        RequestParams params = credentials();
        if (params != null) {
            post(Url.Login(), params, LoginResponse.class);
        }
    }

    private void signUp() {
        // Sign-up reuses the validated email and password, so a bad email shows its message before
        // the other fields are checked.
        RequestParams params = credentials();
        if (params == null) {
            return;
        }
        String firstName = firstNameInput.getText().toString().trim();
        String lastName = lastNameInput.getText().toString().trim();
        String tel = telInput.getText().toString().trim();
        String gender = genderAdapter.getGenderCode(genderSpinner.getSelectedItemPosition());
        // Empty names or phone are reported before the gender, so only one message shows at a
        // time.
        if (isEmpty(firstName) || isEmpty(lastName) || isEmpty(tel)) {
            toast(com.conicle.cimb.prod.R.string.login_error_empty);
        } else if (gender == null) {
            toast(com.conicle.cimb.prod.R.string.login_error_gender);
        } else {
            params.put("first_name", firstName);
            params.put("last_name", lastName);
            params.put("tel", tel);
            params.put("gender", gender);
            post(Url.Register(), params, RegisterResponse.class);
        }
    }

    /**
     * Sends the device uuid and, when given, the scan-future result id with every sign-in or
     * sign-up request.
     */
    private <T extends BaseResponse> void post(String url, RequestParams params, final Class<T> type) {
        // Loading is switched off in onFinish, which runs after both success and failure.
        setLoading(true);
        // Every request gets the uuid here, so callers pass only their own fields.
        params.put("uuid", getUuid());
        if (resultId != null) {
            params.put("result_id", resultId);
        }
        getClient().post(this, url, params, new BaseJsonHttpResponseHandler<T>() {
            @Override
            protected T parseResponse(String rawJsonData, boolean isFailure) {
                // type is the Class the caller passed, so the body becomes a LoginResponse or a
                // RegisterResponse.
                return new Gson().fromJson(rawJsonData, type);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, T response) {
                // When the server reports no success, its status message is shown and the screen
                // stays open.
                if (!response.isSuccess()) {
                    toast(response.getStatusMessage());
                } else if (response instanceof RegisterResponse) {
                    RegisterResponse register = (RegisterResponse) response;
                    // Passing null as login skips the terms check, so registration never opens
                    // TermsActivity.
                    signedIn(register.getProfile(), register.getToken(), null);
                } else {
                    // Email sign-in and Facebook login both pass LoginResponse.class, so for these
                    // callers any response that is not a RegisterResponse is a LoginResponse.
                    LoginResponse login = (LoginResponse) response;
                    if (login.isForceResetPassword()) {
                        // Not signed in yet: the reset signs in.
                        ResetPasswordActivity.start(LoginActivity.this, login.getTokenForcePassword(), login.getTokenStatusPassword());
                        finish();
                    } else {
                        signedIn(login.getProfile(), login.getToken(), login);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, T response) {
                // The toast shows the error's own message, since a failed body may not parse into
                // a response.
                toast(throwable.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                setLoading(false);
            }
        });
    }

    private void signedIn(Profile profile, String token, LoginResponse login) {
        // The profile and token are stored before LoginEvent is posted, so subscribers that read
        // the stored account, such as HomeActivity.onLoginEvent, see the new state.
        setProfile(profile);
        Account.login(token);
        // RESULT_OK is set before any finish, so the caller sees success even when terms or home
        // open next. Closing the screen any other way leaves Android's default, RESULT_CANCELED.
        setResult(RESULT_OK);
        getBus().post(new LoginEvent(token));
        PushRegistrar pushRegistrar = new PushRegistrar(this);
        // Push registration is tried only when not yet registered, Play services pass their check
        // and the device is online.
        if (!pushRegistrar.isRegistered() && pushRegistrar.checkPlayServices() && isOnline(false)) {
            pushRegistrar.register();
        }
        // Required terms take precedence over goHome, and the activity finishes in every case.
        if (login != null && login.isRequireTerms()) {
            TermsActivity.start(this, login.getTerms());
        } else if (goHome) {
            HomeActivity.start(this, HomeActivity.Page.FEATURED);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_login);
        // resultId is null when the launch intent carries no result id, and post then adds no
        // result_id.
        resultId = getIntent().getStringExtra("RESULT_ID");
        goHome = getIntent().getBooleanExtra("GO_HOME", false);

        signInForm = findViewById(R.id.frame2);
        signUpForm = findViewById(R.id.frame3);
        emailInput = (EditText) findViewById(R.id.editText1);
        passwordInput = (EditText) findViewById(R.id.editText2);
        firstNameInput = (EditText) findViewById(R.id.editText5);
        lastNameInput = (EditText) findViewById(R.id.editText6);
        telInput = (EditText) findViewById(R.id.editText7);
        genderSpinner = (Spinner) findViewById(R.id.spinner1);
        genderAdapter = new RegisterGenderAdapter(this);
        genderSpinner.setAdapter(genderAdapter);

        // Six views share onClick. signin_or1 and signin_or2 fall through to its form-toggle
        // branch.
        int[] clickable = {R.id.button1, R.id.button3, R.id.fb_button, R.id.forgot_password, R.id.signin_or1, R.id.signin_or2};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
    }
}
