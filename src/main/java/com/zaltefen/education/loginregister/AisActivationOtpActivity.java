/*
 * Asks the user for the 4-character code sent to their number, then checks it with the server. The
 * earlier verify response arrives as a JSON extra and supplies the OTP id, and the phone number
 * arrives as a plain extra. After validation, a GET request carries the token, the number, the OTP
 * id and the code. A confirmed code sets the profile status and opens the SUCCESS message. An
 * unconfirmed code opens the WRONG_OTP message. A server rejection shows a toast and keeps the
 * screen open. Loading is turned on after the request starts, and each response handler turns it
 * off.
 */
package com.zaltefen.education.loginregister;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.model.Profile;
import com.zaltefen.response.VerifyAisResponse;
import com.zaltefen.response.VerifyOtpResponse;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class AisActivationOtpActivity extends BaseActivity implements Validator.ValidationListener {

    private static final String EXTRA_VERIFY_AIS_NUMBER_RESPONSE = "EXTRA_VERIFY_AIS_NUMBER_RESPONSE";
    private static final String EXTRA_NUMBER = "EXTRA_NUMBER";

    @BindView(R.id.image_cover)
    ImageView imageCover;
    @BindView(R.id.text_header)
    TextView textHeader;
    @BindView(R.id.button_cancel)
    Button buttonCancel;
    @BindView(R.id.button_ok)
    Button buttonOk;
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.text_footer)
    TextView textFooter;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @Length(min = 4, max = 4, trim = true)
    @NotEmpty
    @BindView(R.id.editText_otp)
    EditText editTextOtp;


    /**
     * Rebuilt from the JSON extra in onCreate. Its OTP id is sent with the code.
     */
    VerifyAisResponse verifyResponse;
    Validator validator;
    String phoneNumber;

    /**
     * The response is turned into a JSON string here and parsed back into a VerifyAisResponse in
     * onCreate.
     */
    public static void start(Context context, VerifyAisResponse verifyAisResponse, String aisNumber) {
        Intent intent = new Intent(context, AisActivationOtpActivity.class);
        intent.putExtra(EXTRA_VERIFY_AIS_NUMBER_RESPONSE, new Gson().toJson(verifyAisResponse));
        intent.putExtra(EXTRA_NUMBER, aisNumber);
        context.startActivity(intent);
    }

    private void verifyOtp(String otp) {

        // The numeric OTP id is turned into a string with String.valueOf, and all four values are
        // built into the URL.
        String url = Url.verifyOTP(Account.getToken(), phoneNumber, String.valueOf(verifyResponse.getOtp().getId()), otp);

        getClient().get(this, url, new BaseJsonHttpResponseHandler<VerifyOtpResponse>() {
            @Override
            protected VerifyOtpResponse parseResponse(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, VerifyOtpResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, VerifyOtpResponse response) {
                handleVerifySuccess(statusCode, headers, rawJsonResponse, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, VerifyOtpResponse response) {
                handleVerifyFailure(statusCode, headers, throwable, s, response);
            }

            public void handleVerifyFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, VerifyOtpResponse response) {
                toast(throwable.getMessage());
                setLoading(false);
            }

            public void handleVerifySuccess(int statusCode, Header[] headers, String rawJsonResponse, VerifyOtpResponse response) {
                // Cleared before branching, so every path through the success handler hides the
                // loading indicator.
                setLoading(false);
                if (response.isSuccess()) {
                    // The request can succeed while the code is still not confirmed, so this check
                    // decides between the SUCCESS and WRONG_OTP screens.
                    if (response.hasOtpConfirmed()) {
                        AisActivationMessageActivity.start(
                                AisActivationOtpActivity.this,
                                AisActivationMessageActivity.Mode.SUCCESS);

                        // The profile status is set to 1 and stored through setProfile before this
                        // screen closes.
                        Profile profile = getProfile();
                        profile.setStatus(1);
                        setProfile(profile);
                        finish();
                    } else {
                        // finish() does not end this method, so the message screen still opens
                        // after it.
                        finish();
                        AisActivationMessageActivity.start(
                                AisActivationOtpActivity.this,
                                AisActivationMessageActivity.Mode.WRONG_OTP);
                    }
                } else {
                    // The screen stays open with the code entered, so the user can try again.
                    toast(response.getStatusMessage());
                }
            }
        });


    }

    @OnClick(R.id.button_cancel)
    void onCancelClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_ais_activation_otp);
        ButterKnife.bind(this);
        setupActionBar();
        Typeface typeface = App.typeface;
        textHeader.setTypeface(typeface);
        textContent.setTypeface(typeface);
        textFooter.setTypeface(typeface);
        buttonCancel.setTypeface(typeface);
        buttonOk.setTypeface(typeface);
        editTextOtp.setTypeface(typeface);

        // Both extras are read after the views are set up. A missing number leaves phoneNumber
        // null.
        Gson gson = new Gson();
        verifyResponse = gson.fromJson(getIntent().getStringExtra(EXTRA_VERIFY_AIS_NUMBER_RESPONSE), VerifyAisResponse.class);
        phoneNumber = getIntent().getStringExtra(EXTRA_NUMBER);

        validator = new Validator(this);
        validator.setValidationListener(this);
        sendPage("activation/checkotp");

    }

    @OnClick(R.id.button_ok)
    void onOkClick() {
        // Passing true runs the checks asynchronously. The outcome still arrives through the two
        // listener callbacks below.
        validator.validate(true);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // A failing EditText shows its message inline. Any other failing view gets a toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                toast(message);
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // The request runs asynchronously, so its handlers clear the loading state only after this
        // method has set it.
        verifyOtp(editTextOtp.getText().toString());
        setLoading(true);

    }
}
