/*
 * Adds shared query parameters (store, app code, key, device id, version and, once logged in, the
 * token) to every URL given to the Context-taking get and post overloads, then passes the URL to
 * AsyncHttpClient. The values are read from static Config, Url and Account state at call time.
 */
package com.zaltefen.connection;

import android.content.Context;
import android.util.Log;

import com.zaltefen.config.Config;
import com.zaltefen.global.Url;
import com.zaltefen.model.Account;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class HttpClient extends AsyncHttpClient {
	
	@Override
	public RequestHandle get(Context context, String url,
			ResponseHandlerInterface responseHandler) {
		String path = null;
		
		// Prevents String.format from writing the text null. The change persists in Config. post
		// has no such step, so there a null version is written as the text null.
		if (Config.versionName == null) {
		    Config.versionName = "";
        }
		
		if (url.contains("?")) {
			// Values are inserted without URL encoding. %d requires Url.STORE to be an integral
			// type, otherwise format throws.
			path = String.format("%s&store=%d&code=%s&key=%s&uuid=%s&version=%s",
					url, Url.STORE, Config.appCode, Config.appKey, Config.androidId,Config.versionName);
		} else {
			path = String.format("%s?store=%d&code=%s&key=%s&uuid=%s&version=%s", 
					url, Url.STORE, Config.appCode, Config.appKey, Config.androidId,Config.versionName);			
		}
		
		// Check if user was logged in.
		if (Account.getToken() != null && Account.getToken().length() > 0) {
			// Appended last and only for a non-empty token, so logged-out requests carry no token
			// parameter.
			path = String.format("%s&token=%s", path, Account.getToken());	
		}
		// Logs the URL as it was passed in, without its query, which may carry the token, and
		// without the added parameters.
		Log.d("url",url.split("\\?")[0]);
		return super.get(context, path, responseHandler);
		
	}
	
	/**
	 * Builds the query the same way as get. params travel in the request body, while the shared
	 * parameters go on the URL.
	 */
	@Override
	public RequestHandle post(Context context, String url,
			RequestParams params,
			ResponseHandlerInterface responseHandler) {
		
		String path = null;
		
		if (url.contains("?")) {
			path = String.format("%s&store=%d&code=%s&key=%s&uuid=%s&version=%s",
					url, Url.STORE, Config.appCode, Config.appKey, Config.androidId,Config.versionName);
		} else {
			path = String.format("%s?store=%d&code=%s&key=%s&uuid=%s&version=%s",
					url, Url.STORE, Config.appCode, Config.appKey, Config.androidId,Config.versionName);			
		}
		
		// Check if user was logged in.
		if (Account.getToken() != null && Account.getToken().length() > 0) {
			path = String.format("%s&token=%s", path, Account.getToken());	
		}
		
		Log.d("url",url.split("\\?")[0]);
		return super.post(context, path, params, responseHandler);
		
	}
}
