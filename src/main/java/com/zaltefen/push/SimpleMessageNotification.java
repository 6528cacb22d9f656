/*
 * Builds and posts status-bar notifications for push messages. showBundleNotification reads msg,
 * content and content_type_name from a GCM bundle. Its tap action comes from createPendingIntent,
 * which opens a detail screen over HomeActivity for a logged-in account or SplashActivity
 * otherwise. showSimpleNotification builds a text notification with share and reply actions. Both
 * post through postNotification, which always uses the same tag and id, so each new notification
 * replaces the one before it.
 */
package com.zaltefen.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.home.SplashActivity;
import com.zaltefen.education.program.ProgramDetailActivity;
import com.zaltefen.education.question.QuestionDetailActivity;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.model.Account;
import com.conicle.cimb.prod.R;

public class SimpleMessageNotification {

	/**
	 * Returns the content intent for a bundle notification. msg and id reach the target screen as
	 * the EXTRA_NAME and EXTRA_ID extras.
	 */
	private static PendingIntent createPendingIntent(GcmIntentService s, String msg, String id, String contentType){

		PendingIntent resultPendingIntent;
		Log.d("SimpleMessage", "PendingIntent");
		if(Account.isLogin()){
			// Substrings are tested in the order onboard, course, program, activity, and the first
			// match wins; no match keeps SplashActivity. Example: "course_program" contains
			// "course", so it opens CourseDetailsActivity even though it also contains "program".
			Class className = SplashActivity.class;
			if(contentType.contains("onboard")){
	            className = ProgramDetailActivity.class;
			}
			else if(contentType.contains("course")){
	            className = CourseDetailsActivity.class;
			}
			else if(contentType.contains("program")){
	            className = ProgramDetailActivity.class;
			}
			else if(contentType.contains("activity")){
	            className = QuestionDetailActivity.class;
			}
	        // Create an explicit intent for an Activity in your app
	        Intent back = new Intent(s, HomeActivity.class);
	        // FLAG_ACTIVITY_CLEAR_TASK on the root intent clears the existing task, so
	        // HomeActivity starts fresh beneath the detail screen.
	        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        
	        Intent resultIntent = new Intent(s, className);
	        // Request code 0 is reused each time, so FLAG_CANCEL_CURRENT below cancels the
	        // previous PendingIntent and the new one carries these extras rather than stale ones.
	        resultIntent.putExtra("EXTRA_ID",id);
	        resultIntent.putExtra("EXTRA_NAME", msg);
	        
	        // That allows you to navigate back to the normal app structure
	        // when the user presses Back.
	        resultPendingIntent = PendingIntent.getActivities(s, 0, new Intent[] {back, resultIntent},PendingIntent.FLAG_CANCEL_CURRENT); 
		}else{
			// Without a login, a tap opens SplashActivity in a cleared task, and FLAG_ONE_SHOT
			// lets this PendingIntent fire only once.
			Intent openLogin = new Intent(s, SplashActivity.class);
	        openLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        resultPendingIntent = PendingIntent.getActivity(s, 0, openLogin, PendingIntent.FLAG_ONE_SHOT);
		}
		
		return resultPendingIntent;
	}
	
    @TargetApi(Build.VERSION_CODES.ECLAIR)
	private static void postNotification(Context context, Notification notification) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// ECLAIR and later post with the tag and id 0; older releases use the tag's hash code as
		// the id, so both paths keep a single fixed slot.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			nm.notify("SimpleMessage", 0, notification);
		}else {
			nm.notify("SimpleMessage".hashCode(), notification);
		}
	}

	/**
	 * badge becomes the notification count through setNumber. message fills both string templates
	 * and the ticker text.
	 */
	public static void showSimpleNotification(Context context, String message, int badge) {
		Resources res = context.getResources();
		// Decoded again on every call and used as the large icon.
		Bitmap bitmapLarge = BitmapFactory.decodeResource(context.getResources(), R.drawable.example_picture);
		String title = res.getString(R.string.simple_message_notification_title_template, message);
		String largeIconText = res.getString(R.string.simple_message_notification_placeholder_text_template, message);
		// Build notification
		// Actions are just fake
		Notification mBuilder = new NotificationCompat.Builder(context).setDefaults(0xffffffff)
				.setSmallIcon(R.drawable.ic_stat_simple_message).setContentTitle(title).setContentText(largeIconText).setPriority(0).setLargeIcon(bitmapLarge).setTicker(message)
				.setNumber(badge)
				.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com")),
						PendingIntent.FLAG_UPDATE_CURRENT))
				.addAction(R.drawable.ic_action_stat_share, res.getString(R.string.action_share),
						PendingIntent.getActivity(context, 0, Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(
								Intent.EXTRA_TEXT, "Dummy text"), "Dummy title"), PendingIntent.FLAG_UPDATE_CURRENT))
				.addAction(R.drawable.ic_action_stat_reply, res.getString(R.string.action_reply), null).setAutoCancel(true).build();

		// setAutoCancel(true) dismisses the notification when it is tapped, and setDefaults with
		// every bit set enables all default sound, vibration and light behaviour.
		postNotification(context, mBuilder);
	}

    public static void showBundleNotification(GcmIntentService s, Bundle data) {
        Log.d("SimpleMessage", "data: "+data.toString());
        // A missing msg or content key gives null, which is passed on into the text and the intent
        // extras.
        String msg = data.getString("msg");
        String content = data.getString("content");
        // A missing content_type_name becomes empty, which matches no substring, so a logged-in
        // tap routes to SplashActivity.
        String contentType = data.getString("content_type_name", "");
        
        // Build and put notification.
        
        Notification mBuilder = new NotificationCompat.Builder(s).setDefaults(0xffffffff)
		.setSmallIcon(R.drawable.notification_icon)
		.setContentTitle(s.getResources().getString(R.string.app_name)).setContentText(msg).setLargeIcon(BitmapFactory.decodeResource(s.getResources(), R.mipmap.ic_launcher))
		.setContentIntent(createPendingIntent(s, msg, content, contentType))
		.setAutoCancel(true).build();
        
		postNotification(s, mBuilder);
    }
}
