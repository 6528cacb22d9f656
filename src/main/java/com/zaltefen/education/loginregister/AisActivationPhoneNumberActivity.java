/*
 * Lets the user link a phone number to the account, either by detecting it automatically or by
 * having them type it. On creation, if the profile's privilege status is false,
 * requestAISPhoneNumber fetches the device's number. When that reply is successful and valid, it
 * stores the reply in Config.msisdnResponse and passes the number to bypassVerify, which calls the
 * server only while on a cellular connection. Otherwise the user types a ten-character number and
 * presses OK, which runs the Saripaar validator; on success the number gets the 66 prefix and goes
 * to verifyNumber. Each request parses its body with Gson, then opens the OTP, message or success
 * screen, or shows a toast.
 */
package com.zaltefen.education.loginregister;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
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
import com.zaltefen.config.Config;
import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.model.Profile;
import com.zaltefen.response.AISMSISDNResponse;
import com.zaltefen.response.BaseResponse;
import com.zaltefen.response.VerifyAisResponse;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class AisActivationPhoneNumberActivity extends BaseActivity implements Validator.ValidationListener {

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
    /**
     * Both rules trim, so the field must hold exactly ten characters once surrounding spaces are
     * removed. onValidationSucceeded relies on this when it drops the first character.
     */
    @Length(max = 10, min = 10, trim = true)
    @NotEmpty(trim = true)
    @BindView(R.id.text_telephone_number)
    EditText editTextTelephoneNumber;

    /**
     * Created in onCreate with this activity as its listener, so results come back through
     * onValidationSucceeded and onValidationFailed.
     */
    Validator validator;

    /**
     * Read once in onCreate and used only to decide whether to attempt automatic detection.
     */
    Profile profile;
    /**
     * Starts the screen with no extras; everything it needs comes from the profile, the account
     * token and user input.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AisActivationPhoneNumberActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_ais_activation_phone_number);
        // Binding has to follow setContentView, because the lookups by id need the inflated
        // layout. It fills every @BindView field used below, including the one the validator
        // checks.
        ButterKnife.bind(this);
        setupActionBar();

        validator = new Validator(this);
        validator.setValidationListener(this);

        Typeface typeface = App.typeface;
        textHeader.setTypeface(typeface);
        textContent.setTypeface(typeface);
        textFooter.setTypeface(typeface);
        buttonCancel.setTypeface(typeface);
        buttonOk.setTypeface(typeface);
        editTextTelephoneNumber.setTypeface(typeface);

        sendPage("activation/checknumber");
        profile = getProfile();
        // Automatic detection is tried only when the privilege status is false. The manual form
        // stays usable in both cases.
        if(!profile.getPrivilegeStatus())
            requestAISPhoneNumber();

    }

    private void verifyNumber(String text) {
        // The account token and the already prefixed number are built into a GET request.
        String url = Url.verifyNumber(Account.getToken(), text);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<VerifyAisResponse>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, VerifyAisResponse response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, VerifyAisResponse errorResponse) {
                handleFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
            }

            // Loading is cleared first, so every outcome below leaves the form interactive. A
            // successful reply with an OTP request moves on to code entry. A successful reply
            // without one reports a wrong number and keeps this screen open for another try.
            void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, VerifyAisResponse response) {
                setLoading(false);
                if (response.isSuccess()) {
                    if(response.hasOtpRequested()){
                        // The reply and the prefixed number are handed to the OTP screen. This
                        // screen then closes, so going back skips it.
                        AisActivationOtpActivity.start(AisActivationPhoneNumberActivity.this, response, text);
                        finish();
                    }else{
                        AisActivationMessageActivity.start(AisActivationPhoneNumberActivity.this, AisActivationMessageActivity.Mode.WRONG_NUMBER);
                    }
                } else {
                    // Status 664 is the only failure that opens the USED_NUMBER screen and closes
                    // this one. Any other failure shows the server's message and leaves the form
                    // open.
                    if(response.getStatus() == 664){
                        AisActivationMessageActivity.start(AisActivationPhoneNumberActivity.this, AisActivationMessageActivity.Mode.USED_NUMBER);
                        finish();
                    }else {
                        toast(response.getStatusMessage());
                    }
                }
            }

            // Loading is cleared here as well as in handleSuccess, so the indicator stops whether
            // or not the request succeeds.
            void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, VerifyAisResponse errorResponse) {
                toast(throwable.getMessage());
                setLoading(false);
            }

            @Override
            protected VerifyAisResponse parseResponse(String rawJsonData, boolean isFailure) {
                return decodeVerifyResponse(rawJsonData, isFailure);
            }

            // isFailure is ignored, so error bodies are decoded into the same VerifyAisResponse
            // type as successful ones.
            VerifyAisResponse decodeVerifyResponse(String rawJsonData, boolean isFailure) {
                Gson gson = new Gson();
                return gson.fromJson(rawJsonData, VerifyAisResponse.class);
            }
        });
    }

    private void bypassVerify(String mobileNo) {
        // Off cellular nothing is sent and no loading is shown, so the user carries on with the
        // manual form.
        if(isOnCellular()){
            setLoading(true, com.conicle.cimb.prod.R.string.verifying);
            String url = Url.bypass(mobileNo);
            getClient().get(this, url, new BaseJsonHttpResponseHandler<BaseResponse>() {
                @Override
                protected BaseResponse parseResponse(String rawJsonData, boolean isFailure) {
                    return decodeBaseResponse(rawJsonData, isFailure);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResponse response) {
                    handleSuccess(statusCode, headers, rawJsonResponse, response);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseResponse errorResponse) {
                    handleFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
                }

                // A reply that is not a success only clears loading and leaves the manual form in
                // place. A success closes this screen, shows the SUCCESS message, then reads the
                // profile again, sets its status to 2 and saves it with setProfile.
                void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResponse response) {
                    setLoading(false);
                    if (response.isSuccess()) {
                        finish();
                        AisActivationMessageActivity.start(AisActivationPhoneNumberActivity.this, AisActivationMessageActivity.Mode.SUCCESS);
                        Profile profile = getProfile();
                        profile.setStatus(2);
                        setProfile(profile);
                    }
                }

                void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseResponse errorResponse) {
                    setLoading(false);
                    // The failure is only logged, under the tag "autoVerify" and only when a body
                    // exists; the user sees no message.
                    if(rawJsonData != null) Log.e("autoVerify", rawJsonData);
                }

                BaseResponse decodeBaseResponse(String rawJsonData, boolean isFailure) {
                    Gson gson = new Gson();
                    return gson.fromJson(rawJsonData, BaseResponse.class);
                }
            });
        }
    }

    /**
     * Overrides a hook declared in BaseActivity. Unlike the other requests here, it shows no
     * loading indicator while it runs.
     */
    @Override
    protected void requestAISPhoneNumber() {
        String url = Url.AISGetMSISDN();
        getClient().get(this, url, new BaseJsonHttpResponseHandler<AISMSISDNResponse>() {
            @Override
            protected AISMSISDNResponse parseResponse(String rawJsonData, boolean isFailure) {
                return decodeMsisdnResponse(rawJsonData, isFailure);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, AISMSISDNResponse response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AISMSISDNResponse errorResponse) {
                handleFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
            }

            void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, AISMSISDNResponse response) {
                // Both checks must pass before the number is stored and verification starts; any
                // other reply is dropped silently.
                if (response.isSuccess() && response.isValid()) {
                    Config.msisdnResponse = response;
                    bypassVerify(response.getMSISDN());
                }
            }

            void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AISMSISDNResponse errorResponse) {
                // Only the exception's message reaches the user; the body is not inspected.
                toast(throwable.getMessage());
            }

            AISMSISDNResponse decodeMsisdnResponse(String rawJsonData, boolean isFailure) {
                Gson gson = new Gson();
                return gson.fromJson(rawJsonData, AISMSISDNResponse.class);
            }
        });
    }

    @OnClick(R.id.button_cancel)
    void onCancelClick() {
        finish();
    }

    @OnClick(R.id.button_ok)
    void onOkClick() {
        // The true argument runs validation asynchronously, and the outcome arrives through the
        // listener callbacks.
        validator.validate(true);
    }

    @Override
    public void onValidationSucceeded() {
        // The length rule trims, so the text is trimmed the same way. Example: "0812345678" becomes
        // "66812345678".
        String mobileNo = editTextTelephoneNumber.getText().toString().trim();
        // Replace the leading 0 with the country code
        mobileNo = "66" + mobileNo.substring(1);
        // Loading is switched on here and switched off by the response handler on either outcome.
        verifyNumber(mobileNo);
        setLoading(true);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing rule is reported separately: as an inline error on its EditText, or as a
        // toast for any other view.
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
}
