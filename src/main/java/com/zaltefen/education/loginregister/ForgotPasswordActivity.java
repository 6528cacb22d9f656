/*
 * Asks the server to send a password reset for an email address. onCreate finds the views by id,
 * applies the app font, builds a Saripaar validator and makes this activity the submit button's
 * click listener. A click starts validation; when the field is non-empty and holds a valid email,
 * requestPasswordReset posts the email and the device uuid. It parses the reply with Gson, then
 * either opens ForgotSuccessActivity with the email or toasts the error.
 */
package com.zaltefen.education.loginregister;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.response.BaseResponse;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener, Validator.ValidationListener {

    /**
     * The validator checks both rules on submit. A failing rule's message appears as an inline
     * error on this field.
     */
    @Email(message = "That's not an email")
    @NotEmpty
    private EditText editTextEmail; // editText1

    private TextView textProfile; // text_profile
    private Button buttonSubmit; // button1
    private Validator validator;

    private void requestPasswordReset() {
        setLoading(true);

        // The address is sent exactly as typed, without trimming. It is final so the response
        // handler can pass it on to the success screen.
        final String email = editTextEmail.getText().toString();

        RequestParams params = new RequestParams();
        params.put("email", email);
        params.put("uuid", getUuid());

        String url = Url.forgotPassword();
        getClient().post(this, url, params, new BaseJsonHttpResponseHandler<BaseResponse>() {

            void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResponse response) {
                if (response.isSuccess()) {
                    // This screen is not finished, so going back from the success screen returns
                    // here.
                    ForgotSuccessActivity.start(ForgotPasswordActivity.this, email );
                } else {
                    toast(response.getStatusMessage());
                }
            }

            void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseResponse errorResponse) {
                toast(throwable.getMessage());
            }

            // onFinish runs after both onSuccess and onFailure, so clearing loading here covers
            // every outcome of the post.
            @Override
            public void onFinish() {
                super.onFinish();

                setLoading(false);
            }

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

            // isFailure is ignored, so error bodies are decoded into the same BaseResponse type as
            // successful ones.
            BaseResponse decodeBaseResponse(String rawJsonData, boolean isFailure) {
                Gson gson = new Gson();
                return gson.fromJson(rawJsonData, BaseResponse.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any view using this listener triggers validation, but only buttonSubmit registers it.
        // validate() without arguments runs synchronously.
        validator.validate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        setupActionBar("Forgot Password");

        // The lookups must follow setContentView so the layout's views exist.
        textProfile = (TextView) findViewById(com.zaltefen.education.R.id.text_profile);
        buttonSubmit = (Button) findViewById(com.zaltefen.education.R.id.button1);
        editTextEmail = (EditText) findViewById(com.zaltefen.education.R.id.editText1);

        textProfile.setTypeface(fontApp());
        buttonSubmit.setTypeface(fontApp());
        editTextEmail.setTypeface(fontApp());

        validator = new Validator(this);
        validator.setValidationListener(this);

        // Registered last, after the validator exists, so a click always finds a validator to run.
        buttonSubmit.setOnClickListener(this);
    }

    @Override
    public void onValidationSucceeded() {
        requestPasswordReset();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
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
