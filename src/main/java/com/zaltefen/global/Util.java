package com.zaltefen.global;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;

import com.zaltefen.config.App;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Util {

    /**
     * Logs the Facebook key hash of each signature the app is signed with.
     */
    public void facebookPackageInfo(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            Log.e("KeyHash", e.toString());
        }
    }

    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Drawable character_<number>; null when there is none (number 0, for example).
     */
    public static Drawable getCharacterImage(Context context, int number) {
        int id = getCharacterImageFB(number);
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    /**
     * Resource id of the character image that is shared on Facebook; 0 when there is none.
     */
    public static int getCharacterImageFB(int number) {
        return App.appContext.getResources().getIdentifier("character_" + number, "drawable", App.appContext.getPackageName());
    }

    /**
     * "2017-05-01T10:20:30..." gives "01/05/2017 10:20"; any zone suffix is ignored. Text that does
     * not parse comes back unchanged.
     */
    public static String ISODateTimeFormat(String date) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Milliseconds as "HH:mm:ss", e.g. 3723000 gives "01:02:03".
     */
    public static String convertMilliSecFormat(int millis) {
        int seconds = millis / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
