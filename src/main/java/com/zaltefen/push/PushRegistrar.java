/*
 * Manages GCM registration for the app. register() gets a registration ID off the main thread,
 * reports it to the app server synchronously and saves it in SecurePreferences with the app
 * versionCode. isRegistered() reads that state back and counts the device as registered only when
 * three things hold: a stored ID exists, it was saved under the current versionCode, and the last
 * server report succeeded. checkPlayServices() is a separate check callers can run first. The gcm
 * and registrationId fields are written by the background task and read by
 * sendRegistrationIdToServer().
 */
package com.zaltefen.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.zaltefen.config.Config;
import com.zaltefen.global.SecurePreferences;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.response.RegisterForPushNotificationResponse;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;

public class PushRegistrar {

	private BaseActivity activity;
	private String apiKey = "YOUR_API_KEY";
	private GoogleCloudMessaging gcm;
	private String registrationId;

	public PushRegistrar(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reads the installed package's versionCode. A missing package becomes an unchecked
	 * RuntimeException, so callers need no try block.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
     * Stores the registration ID and the app versionCode in
     * {@code SecurePreferences}.
     */
	private void storeRegistrationId(String regId) {
		// The versionCode saved here is what getRegistrationId() compares later, so an app update
		// makes the stored ID count as absent.
		int appVersion = getAppVersion(activity);
		SecurePreferences.put("appVersion", String.valueOf(appVersion));
		SecurePreferences.put("registration_id", regId);
		Log.i("GCM", "Saving regId on app version " + appVersion);
	}

	/**
     * Gets the current registration ID for application on GCM service, if
     * there is one.
     * 
     * @return registration ID, or null if there is no existing registration ID.
     */
	private String getRegistrationId() {

		String registrationId = SecurePreferences.getString("registration_id");
		if (registrationId == null) {
			Log.i("GCM", "Registration not found.");
			return null;
		}

		// Check if app is updated.
		int registeredVersion = Integer.parseInt(SecurePreferences.getString("appVersion"));
		int currentVersion = getAppVersion(activity);
		// Example: an ID saved under versionCode 12 while the app now reports 13 returns null, and
		// isRegistered() stays false until register() runs again.
		if (registeredVersion != currentVersion) {
			Log.i("GCM", "App version changed.");
			return null;
		}

		return registrationId;
	}

	/**
     * Send the registration id to the app's server.
     */
	private void sendRegistrationIdToServer() {
		// Uses the registrationId field, so register() must set it before calling this method; the
		// account token from Account goes into the same URL.
		String url = Url.registerForPushNotification(registrationId, Account.getToken());
		activity.logd(url);
		// SyncHttpClient runs the request on the calling thread, the AsyncTask worker here, so the
		// callbacks below finish before this method returns. false leaves the library's
		// NoHttpResponseException workaround off; 80 and 443 are the HTTP and HTTPS ports.
		SyncHttpClient client = new SyncHttpClient(false, 80, 443);
		client.get(activity, url, new BaseJsonHttpResponseHandler<RegisterForPushNotificationResponse>() {
            @Override
            protected RegisterForPushNotificationResponse parseResponse(String string, boolean b) {
                // Gson maps the raw body onto RegisterForPushNotificationResponse, whose
                // isSuccess() decides which flag is stored below.
                return new Gson().fromJson(string, RegisterForPushNotificationResponse.class);
            }

			@Override
			public void onSuccess(int statusCode, Header[] headers, String s, RegisterForPushNotificationResponse registerForPushNotificationResponse) {
				// The flag is stored as the text "true" or "false", which isRegistered() reads
				// back with Boolean.parseBoolean.
				if(registerForPushNotificationResponse.isSuccess()){
                    SecurePreferences.put("PROPERTY_SEND_REG_ID_TO_SERVER", String.valueOf(true));
                }
                else{
                    SecurePreferences.put("PROPERTY_SEND_REG_ID_TO_SERVER", String.valueOf(false));
                }
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, RegisterForPushNotificationResponse registerForPushNotificationResponse) {
                // A transport or parsing failure also records false, so isRegistered() keeps
                // returning false and a later register() call can retry.
                SecurePreferences.put("PROPERTY_SEND_REG_ID_TO_SERVER", String.valueOf(false));
            }
		});
	}

	/**
	 * Returns true only when Google Play services reports SUCCESS. For a user-recoverable error it
	 * shows the library's dialog on the activity with request code 9000. Both failure branches
	 * return false.
	 */
	public boolean checkPlayServices() {
		boolean isSupport = true;
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				// Show error dialog.
				GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 9000).show();
			} else {
				Log.i("GCM", "This device is not supported.");
			}
			isSupport = false;
		}
		return isSupport;
	}

	public boolean isRegistered() {
        // Boolean.parseBoolean gives false for null or for anything other than "true" (case
        // ignored), so a flag that was never written counts as not sent.
        boolean isSendToServer = Boolean.parseBoolean(SecurePreferences.getString("PROPERTY_SEND_REG_ID_TO_SERVER"));
		String registrationId = getRegistrationId();
		if (registrationId == null || !isSendToServer) {
			return false;

		} else {
			return true;
		}
	}

	/**
	 * Returns at once, while the work runs on an AsyncTask. The status text from doInBackground
	 * reaches onPostExecute, which ignores it.
	 */
	public void register() {

		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg;
				// An IOException from gcm.register skips both the server report and the local
				// save, leaving the stored state unchanged.
				try {
					// The GoogleCloudMessaging instance is created once and reused by later
					// register() calls on this registrar.
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(activity);
					}

					// Get registration id
					registrationId = gcm.register(Config.gcmSenderId);

					// The ID is saved locally even when the server report fails. The separate sent
					// flag is what keeps isRegistered() false in that case.
					msg = "Device registered, registration ID=" + registrationId;

					// Send the registration ID to the server.
					sendRegistrationIdToServer();

					// Persist the regID - no need to register again.
					storeRegistrationId(registrationId);

				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
			}
		}.execute(null, null, null);

	}
}
