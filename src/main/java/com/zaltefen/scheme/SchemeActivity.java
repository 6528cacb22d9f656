/*
 * Handles an incoming link: onCreate reads the id query parameter from the intent's URI, and a
 * logged-in user gets fetchProfileAndOpenCourse, which loads the profile over HTTP, stores it and
 * then opens that course. A logged-out user is sent to the splash screen in a new task instead.
 * finish is called straight after either path starts, so the profile callbacks arrive once the
 * activity is already finishing.
 */
package com.zaltefen.scheme;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zaltefen.education.home.SplashActivity;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.response.ProfileResponse;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class SchemeActivity extends BaseActivity {

    public void fetchProfileAndOpenCourse(final String courseId) {

        // Checked again here, so calling this while logged out does nothing.
        if (Account.isLogin()) {
            String url = Url.profile(Account.getToken());
            logd(url);
            getClient().get(this, url, new BaseJsonHttpResponseHandler<ProfileResponse>() {
                @Override
                protected ProfileResponse parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return new Gson().fromJson(rawJsonData, ProfileResponse.class);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ProfileResponse response) {
                    // A success status with a null profile opens no course, but the address is
                    // still stored.
                    if (response.isSuccess()) {

                        if (response.getProfile() != null) {
                            setProfile(response.getProfile());
                            CourseDetailsActivity.openCourseById(SchemeActivity.this, courseId);
                        }

                        setAddress(response.getAddress());

                    } else {
                        // On a non-success status only the server's message is shown and nothing
                        // is stored.
                        toast(response.getStatusMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ProfileResponse response) {
                    // Failures without a throwable show nothing.
                    if (throwable != null) {
                        toast(throwable.getMessage());
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri data = getIntent().getData();
        data.getPath();
        data.getLastPathSegment();
        // A query of id=42 gives "42"; a link without an id gives null, which is passed on as the
        // course id.
        String courseId = data.getQueryParameter("id");

        if (Account.isLogin()) {
            fetchProfileAndOpenCourse(courseId);
        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        finish();
    }
}
