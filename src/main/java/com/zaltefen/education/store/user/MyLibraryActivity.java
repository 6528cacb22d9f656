/*
 * Shows a library screen: on creation it requests the user's library from the server with the
 * account token, then binds the profile and friend-section views, applies the app font and shows a
 * character image. The request runs asynchronously through the shared HTTP client. Its handler
 * parses the JSON body into a response object with Gson, toasts the result code or the status
 * message, and clears the loading indicator when the request finishes.
 */
package com.zaltefen.education.store.user;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.Util;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.response.MyLibraryResponse;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class MyLibraryActivity extends BaseActivity {
	
	TextView profileNameText;
	TextView resultText;
	TextView friendSectionText;
	TextView friendResultTitle;
	
	ImageView characterImage;
	
	/**
	 * Set to true only after a response reports success; a failed or rejected request leaves it
	 * false.
	 */
	private boolean loaded;
	
	
	/**
	 * Looks views up in the layout set by setContentView in onCreate, so it must run after that
	 * call.
	 */
	private void initViews() {
		profileNameText = (TextView) findViewById(R.id.profile_name);
		resultText = (TextView) findViewById(R.id.section_result);
		friendSectionText = (TextView) findViewById(R.id.section_friend);
		friendResultTitle = (TextView) findViewById(R.id.profile_friend_result_title);
		
		characterImage = (ImageView) findViewById(R.id.character_image);
		
		profileNameText.setTypeface(fontApp());
		resultText.setTypeface(fontApp());
		friendSectionText.setTypeface(fontApp());
		friendResultTitle.setTypeface(fontApp());
		
		characterImage.setImageDrawable(Util.getCharacterImage(this, 1));
		
	}
	
	private void loadLibrary() {
		
		setLoading(true);
		
		String url = Url.myLibrary(Account.getToken());
		logd(url);
		
		// The library calls onFinish after success and after failure alike, so the indicator
		// switched on above is switched off in both cases.
		getClient().get(this, url, new BaseJsonHttpResponseHandler<MyLibraryResponse>() {

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String body, MyLibraryResponse response) {
				handleFailure(statusCode, headers, throwable, body, response);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				setLoading(false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String body, MyLibraryResponse response) {
				handleSuccess(statusCode, headers, body, response);
			}

			// The body is parsed with Gson for successful and failed responses alike; the
			// isFailure flag is not consulted.
			@Override
			protected MyLibraryResponse parseResponse(String body, boolean isFailure) {
				return parseBody(body, isFailure);
			}
			
			protected MyLibraryResponse parseBody(String body, boolean isFailure) {
				MyLibraryResponse response = new Gson().fromJson(body, MyLibraryResponse.class);
				return response;
			}
			
			public void handleSuccess(int statusCode, Header[] headers, String body, MyLibraryResponse response) {
				
				if (response.isSuccess()) {
					toast(String.valueOf(response.getCode()));
					loaded = true;
				} else {
					toast(response.getStatusMessage());
				}
				
			}
			
			public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String body, MyLibraryResponse response) {
				toast(throwable.getMessage());
			}
			
		});
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.conicle.cimb.prod.R.layout.activity_my_library);
		
		loadLibrary();
		
		setupActionBar();
		initViews();
		sendPage("profile");
		
	}

	
	
}
