/*
 * Shows an editable address form, fills it from the stored address, checks it with Saripaar
 * annotations and posts it to the address-update endpoint. onCreate binds the views, fills them
 * and then creates the Validator. A Save click calls validate(), whose success callback runs
 * saveAddress. When the server accepts the address, the returned address is stored and saved,
 * RESULT_OK is set and the screen closes. On a rejection or a failed request, a toast is shown and
 * the form stays open for another try.
 */
package com.zaltefen.education.loginregister;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.response.AddressUpdateResponse;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class AddressActivity extends BaseActivity implements View.OnClickListener, Validator.ValidationListener {

    /**
     * trim = true makes a value of only spaces count as empty, so it fails the check.
     */
    @NotEmpty(trim = true)
    EditText editName;
    @NotEmpty(trim = true)
    EditText editAddress;
    @NotEmpty(trim = true)
    EditText editSubDistrict;
    @NotEmpty(trim = true)
    EditText editDistrict;
    @NotEmpty(trim = true)
    EditText editProvince;
    /**
     * The zip code must be exactly 5 characters, so "10110" passes and "1011" fails.
     */
    @Length(min = 5, max = 5)
    @NotEmpty(trim = true)
    EditText editZipcode;
    /**
     * The phone number must be exactly 10 characters, so "0812345678" passes and a 9-digit number
     * fails.
     */
    @Length(min = 10, max = 10)
    @NotEmpty(trim = true)
    EditText editTel;
    Button buttonSave;
    /**
     * Created in onCreate, and reports to onValidationFailed or onValidationSucceeded.
     */
    Validator validator;

    /**
     * Reads getAddress() again for each field. When no address is stored, the form is left blank.
     */
    private void showAddress() {
        if (getAddress() != null) {
            editName.setText(getAddress().getName());
            editAddress.setText(getAddress().getAddress());
            editSubDistrict.setText(getAddress().getSubDistrict());
            editDistrict.setText(getAddress().getDistrict());
            editProvince.setText(getAddress().getProvince());
            editZipcode.setText(getAddress().getZip());
            editTel.setText(getAddress().getTel());
        }
    }

    /**
     * Launches without asking for a result, so the RESULT_OK set after saving reaches only callers
     * that open this screen with startActivityForResult.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddressActivity.class);
        context.startActivity(intent);
    }

    /**
     * Must run before showAddress and before the Validator is built, because both use these
     * fields.
     */
    private void bindViews() {
        editName = (EditText) findViewById(R.id.name);
        editAddress = (EditText) findViewById(R.id.address);
        editSubDistrict = (EditText) findViewById(R.id.subdistrict);
        editDistrict = (EditText) findViewById(R.id.district);
        editProvince = (EditText) findViewById(R.id.province);
        editZipcode = (EditText) findViewById(R.id.zipcode);
        editTel = (EditText) findViewById(R.id.tel);
        buttonSave = (Button) findViewById(R.id.button_save);

        editName.setTypeface(App.typeface);
        editAddress.setTypeface(App.typeface);
        editSubDistrict.setTypeface(App.typeface);
        editDistrict.setTypeface(App.typeface);
        editProvince.setTypeface(App.typeface);
        editZipcode.setTypeface(App.typeface);
        editTel.setTypeface(App.typeface);
        buttonSave.setTypeface(App.typeface);

        // Clicks are routed to this activity's onClick, which checks for the save button.
        buttonSave.setOnClickListener(this);
    }

    /**
     * Sends the session token, the device id and each field's text exactly as typed, without
     * trimming.
     */
    private void saveAddress() {
        setLoading(true, com.conicle.cimb.prod.R.string.loading_save);
        String url = Url.addressUpdate();
        RequestParams params = new RequestParams();
        params.put("token", Account.getToken());
        params.put("uuid", Config.androidId);
        params.put("name", editName.getText().toString());
        params.put("address", editAddress.getText().toString());
        params.put("district", editDistrict.getText().toString());
        params.put("subdistrict", editSubDistrict.getText().toString());
        params.put("province", editProvince.getText().toString());
        params.put("zipcode", editZipcode.getText().toString());
        params.put("tel", editTel.getText().toString());
        // Gson parses the body for both success and failure calls.
        getClient().post(this, url, params, new BaseJsonHttpResponseHandler<AddressUpdateResponse>() {
            @Override
            protected AddressUpdateResponse parseResponse(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, AddressUpdateResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, AddressUpdateResponse response) {
                handleSaveSuccess(statusCode, headers, rawJsonResponse, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, AddressUpdateResponse response) {
                handleSaveFailure(statusCode, headers, throwable, s, response);
            }

            public void handleSaveSuccess(int statusCode, Header[] headers, String rawJsonResponse, AddressUpdateResponse response) {
                // isSuccess is the server's own verdict, checked separately from the HTTP status.
                // The address it returns is kept in memory through setAddress and then persisted
                // with save().
                if (response.isSuccess()) {
                    setAddress(response.getAddress());
                    response.getAddress().save();
                    setLoading(false);
                    toast(com.conicle.cimb.prod.R.string.toast_save_address_complate);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // On rejection, the server's message is shown and the screen stays open.
                    toast(response.getStatusMessage());
                    setLoading(false);
                }
            }

            public void handleSaveFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AddressUpdateResponse response) {
                // Only the exception message is shown, and the loading indicator is cleared.
                toast(throwable.getMessage());
                setLoading(false);
            }

        });
    }

    @Override
    public void initAnalytic() {
        super.initAnalytic();
        Bundle params = new Bundle();
        params.putString("screen_name", "address.edit");
        mFirebaseAnalytics.logEvent("send_page", params);
    }

    @Override
    public void onClick(View view) {
        // Only the save button starts validation.
        if (view.equals(buttonSave)) {
            validator.validate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_address);
        setupActionBar();
        bindViews();
        showAddress();

        // Built after bindViews so the annotated fields already hold views.
        validator = new Validator(this);
        validator.setValidationListener(this);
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
        saveAddress();
    }
}
