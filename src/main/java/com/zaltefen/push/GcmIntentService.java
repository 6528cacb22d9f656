/*
 * Handles each intent delivered to this GCM service on a worker thread. It asks
 * GoogleCloudMessaging for the message type, then posts a plain text notification for send errors
 * and server deletions, or a bundle-driven notification for normal messages. Finally it hands the
 * intent back so the broadcast receiver's wake lock is released.
 */
package com.zaltefen.push;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {

	public GcmIntentService() {
		super("GcmIntentService");
	}

	private void showBundleNotification(Bundle data) {
		SimpleMessageNotification.showBundleNotification(this, data);
	}

	private void showTextNotification(String message) {
		SimpleMessageNotification.showSimpleNotification(this, message, 0);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();

		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);

		// An intent with empty extras posts nothing. So does an unrecognised message type, but
		// both still reach the release call below.
		if (!extras.isEmpty()) {

			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				// Error send message to server.
				showTextNotification("Send error: " + extras.toString());

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				// Deleted message in server.
				showTextNotification("Deleted messages on server: " + extras.toString());

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				// Received normal message
				showBundleNotification(extras);

				// Log to check received data.
				Log.i("GcmIntentService", "Received: " + extras.toString());
			}
		}

		// Runs on every path that returns normally, releasing the wake lock GcmBroadcastReceiver
		// held while this service was started.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

}
