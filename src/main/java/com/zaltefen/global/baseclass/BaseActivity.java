/*
 * Base for the app's screens: every subclass gets its setup in onCreate and onPostCreate, plus
 * shared helpers for dialogs, action bars, toasts, network checks, analytics and sharing. onCreate
 * marks the window secure, binds the App object, builds one HttpClient per activity and gets the
 * analytics instance; onPostCreate then installs the layout's toolbar. Most accessors read or
 * write state held by App, so they depend on onCreate having run first. setLoading shows a
 * progress dialog whose cancel action cancels this activity's requests on the shared client, and
 * the request helpers call setLoading(false) when a response arrives. The password-expiry helpers
 * share a timestamp kept by Account so that the reminder is limited to one per ten minutes.
 */
package com.zaltefen.global.baseclass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.connection.HttpClient;
import com.zaltefen.connection.PubKeyManager;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.loginregister.AisActivationPhoneNumberActivity;
import com.zaltefen.education.loginregister.LoginActivity;
import com.zaltefen.global.Url;
import com.zaltefen.model.Account;
import com.zaltefen.model.Address;
import com.zaltefen.model.Dependency;
import com.zaltefen.model.Profile;
import com.zaltefen.response.AISMSISDNResponse;
import com.zaltefen.response.PromotionRedeemResponse;
import com.zaltefen.view.ContentDependencyView;
import com.conicle.cimb.prod.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.otto.Bus;

import cz.msebera.android.httpclient.Header;

import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Assigned to this in onCreate and used as the context for dialogs, toasts and request
     * cancellation; it stays null until onCreate runs.
     */
    protected Activity activity = null;
    /**
     * Created fresh in onCreate for each activity instance; requests made through getClient can be
     * cancelled from the progress dialog because they are tied to this activity's context.
     */
    private HttpClient client;
    /**
     * Only mirrors the last value passed to setLoading and is reported by isLoading; it does not
     * track requests by itself.
     */
    private boolean loading;
    private App app;
    /**
     * Holds the progress dialog shown most recently by setLoading; setLoading(false) dismisses
     * whichever dialog this field points to.
     */
    private ProgressDialog pd;
    private String uniqueId;
    /**
     * Set by initAnalytic during onCreate; sendEvent and sendPage dereference it, so they must not
     * be called before onCreate.
     */
    protected FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Builds a dialog from the dependency layout: the paragraph goes into the second text view,
     * and each Dependency gets a row view that carries the Dependency as its tag and shows its
     * name. Paragraph must be non-null because equals is called on it.
     */
    public void PopUpDependency(String Paragraph, ArrayList<Dependency> contentDependencies) {
        AlertDialog.Builder dialog;
        // The Material alert theme exists only from API 21, so older devices fall back to the
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= 21)
            dialog = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            dialog = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View alertView = inflater.inflate(R.layout.dialog_dependency, null);
        dialog.setView(alertView);
        LinearLayout layout_permission = (LinearLayout) alertView.findViewById(R.id.layout_permission);
        LinearLayout layout_dependency = (LinearLayout) alertView.findViewById(R.id.layout_dependency);
        TextView txt_header = (TextView) alertView.findViewById(R.id.text_header);
        TextView txt_paragraph2 = (TextView) alertView.findViewById(R.id.text_paragraph2);
        TextView txt_paragraph = (TextView) alertView.findViewById(R.id.text_paragraph);
        TextView txt_content_dependency_header = (TextView) alertView.findViewById(R.id.text_content_dependency_header);
        LinearLayout content_dependcy_list = (LinearLayout) alertView.findViewById(R.id.content_dependcy_list);
        txt_content_dependency_header.setTypeface(App.typeface, Typeface.BOLD);
        txt_header.setTypeface(App.typeface, Typeface.BOLD);
        txt_paragraph.setTypeface(App.typeface);
        txt_paragraph2.setTypeface(App.typeface);
        txt_paragraph2.setText(Paragraph);
        ContentDependencyView[] contentDependencyViews;
        // Rows are appended to the list container in the same order as the input list, one row per
        // dependency.
        for (int i = 0; i < contentDependencies.size(); i++) {
            contentDependencyViews = new ContentDependencyView[contentDependencies.size()];
            contentDependencyViews[i] = new ContentDependencyView(this);
            contentDependencyViews[i].setDependencyTag(contentDependencies.get(i));
            contentDependencyViews[i].setContentName(contentDependencies.get(i).getName());
            if (contentDependencyViews[i] != null && content_dependcy_list != null) {
                content_dependcy_list.addView(contentDependencyViews[i]);
            }
        }
        // Sections with no content are hidden: for example, an empty paragraph with two
        // dependencies hides the permission block and shows two rows.
        if (Paragraph.equals(""))
            layout_permission.setVisibility(View.GONE);
        if (contentDependencies.size() == 0)
            layout_dependency.setVisibility(View.GONE);
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Shows a header-and-detail dialog using the milestone-detail layout and the shared app
     * typeface.
     */
    public void PopUpInfo(String termHeader, String termDetail) {
        AlertDialog.Builder dialog;
        if (Build.VERSION.SDK_INT >= 21)
            dialog = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            dialog = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View alertView = inflater.inflate(R.layout.dialog_milestone_detail, null);
        dialog.setView(alertView);
        // The dialog is shown before the texts are set; this still works because the text views
        // belong to alertView, which is the view the shown dialog displays.
        dialog.create().show();
        TextView text_term_header = (TextView) alertView.findViewById(R.id.text_term_header);
        TextView text_term_detail = (TextView) alertView.findViewById(R.id.text_term_detail);
        text_term_header.setTypeface(App.typeface, Typeface.BOLD);
        text_term_header.setText(termHeader);
        text_term_detail.setText(termDetail);
        text_term_detail.setTypeface(App.typeface);
    }

    /**
     * Opens an HTTPS connection whose socket factory comes from an SSLContext that has
     * PubKeyManager as its only trust manager, so whether the handshake succeeds depends on that
     * manager. It returns true only when the connection opens and the response is read without an
     * exception. Any failure, such as a refused handshake or an IO error, is logged and yields
     * false. The network IO blocks, so call this off the main thread.
     */
    public boolean checkCertificate() {
        boolean result = false;
        HttpsURLConnection urlConnection = null;
        InputStreamReader in = null;
        try {
            TrustManager[] trustPubKeyManager = new TrustManager[]{
                    new PubKeyManager()
            };
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // lets the platform choose its default source.
            sc.init(null, trustPubKeyManager, null);
            URL url = new URL("https://s3.byteark.com/");
            urlConnection =
                    (HttpsURLConnection) url.openConnection();
            urlConnection.setSSLSocketFactory(sc.getSocketFactory());
            in = new InputStreamReader(urlConnection.getInputStream());
            StreamTokenizer st = new StreamTokenizer(in);
            int readChar = 0;
            byte[] result2 = new byte[16];
            int i = 0;
            // Reads at most 16 numeric tokens or stops at the end of the stream; word and other
            // tokens are skipped without using up a slot.
            while (i < result2.length && ((readChar = st.nextToken()) != StreamTokenizer.TT_EOF)) {
                if (readChar == StreamTokenizer.TT_NUMBER) {
                    result2[i++] = (byte) st.nval;
                }

            }
            if (null == result2) {
                Log.e("checkCertificate", "null == result");
                return false;
            } else {
                result = true;
            }
        } catch (Exception e) {
            Log.e("doInBackground", e.toString());
        } finally {
            // The finally block runs on every path, including the early return, so the reader is
            // closed and the connection released whatever the outcome.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

    /**
     * This base version always reports that Play Services are available.
     */
    protected boolean checkPlayServices() {
        return true;
    }

    /**
     * Shows nothing while the activity is finishing. The dialog cannot be cancelled, so the only
     * way out is the update button, which opens a store page and then finishes this activity.
     */
    protected void dialogAppUpdate() {
        if (!isFinishing()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            alertDialog.setTitle(R.string.app_name);
            alertDialog.setCancelable(false);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(getString(R.string.dialog_update_version));
            alertDialog.setPositiveButton(getString(R.string.dialog_update_btn),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The store link is chosen by the app-name string: one name opens a
                            // web link, and every other name opens a market-scheme details page
                            // for the fixed package id.
                            if (getString(R.string.app_name).equals("Example Learning")) {
                                intent.setData(Uri.parse("https://appstore.example/production/app/"));
                            } else {
                                intent.setData(Uri.parse(String
                                        .format("market://details?id=%s", "com.conicle.cimb.prod")));
                            }
                            startActivity(intent);
                            finish();
                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
    }

    /**
     * A confirmation dialog that cannot be cancelled, with submit and cancel labels; a null
     * listener just lets that button close the dialog. Builder.show creates and shows the dialog
     * in one step.
     */
    protected void dialogDefault(int messageId, DialogInterface.OnClickListener positiveClick,
                                 DialogInterface.OnClickListener negativeClick) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        final View alertView = inflater.inflate(R.layout.dialog_deafult, null);
        alertDialog.setView(alertView);
        TextView textView_header = (TextView) alertView.findViewById(R.id.dialog_header);
        TextView textView_content = (TextView) alertView.findViewById(R.id.dialog_content);

        textView_header.setTypeface(App.typeface, Typeface.BOLD);
        textView_content.setText(messageId);
        textView_content.setTypeface(App.typeface);

        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.submit, positiveClick);
        alertDialog.setNegativeButton(R.string.cancel, negativeClick);
        alertDialog.show();

    }

    /**
     * Same dialog as the overload above, but the caller passes the string resource ids for both
     * button labels.
     */
    protected void dialogDefault(int messageId,
                                 DialogInterface.OnClickListener positiveClick,
                                 DialogInterface.OnClickListener negativeClick,
                                 int positiveButton,
                                 int negativeButton) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        final View alertView = inflater.inflate(R.layout.dialog_deafult, null);
        alertDialog.setView(alertView);
        TextView textView_header = (TextView) alertView.findViewById(R.id.dialog_header);
        TextView textView_content = (TextView) alertView.findViewById(R.id.dialog_content);

        textView_content.setText(messageId);
        textView_header.setTypeface(App.typeface, Typeface.BOLD);
        textView_content.setTypeface(App.typeface);

        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(positiveButton, positiveClick);
        alertDialog.setNegativeButton(negativeButton, negativeClick);
        alertDialog.show();

    }

    /**
     * Acts only when Config.highlight is set and marked for display. The image is loaded
     * asynchronously through the shared ImageLoader, and the dialog is built only after a
     * successful load with a non-null bitmap, so failed or cancelled loads show nothing.
     */
    protected void dialogHighlight() {
        if (Config.highlight != null && Config.highlight.isDisplay()) {
            ImageLoader.getInstance().loadImage(Config.highlight.getImage(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                    if (loadedImage != null) {
                        try {
                            // This callback runs after the load finishes, so the dialog uses the
                            // activity field as its context; an exception while building it, for
                            // example once the window is gone, is logged and dropped.
                            final AlertDialog optionDialog = new AlertDialog.Builder(activity).create();
                            LayoutInflater inflater = getLayoutInflater();
                            final View alertView = inflater.inflate(R.layout.dialog_highlight, null);
                            optionDialog.setView(alertView);
                            // The window background is set to white so the custom layout is not
                            // drawn over the theme's default dialog background.
                            optionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                            ImageView image_highlight = (ImageView) alertView.findViewById(R.id.image_highlight);
                            Button button = (Button) alertView.findViewById(R.id.button);
                            TextView txt_title = (TextView) alertView.findViewById(R.id.txt_title);
                            TextView txt_desc = (TextView) alertView.findViewById(R.id.txt_desc);

                            button.setTypeface(fontApp());
                            txt_title.setTypeface(fontApp());
                            txt_title.setTypeface(fontApp());
                            txt_desc.setTypeface(fontApp());

                            txt_title.setText(Config.highlight.getTitle());
                            txt_desc.setText(Config.highlight.getDesc());
                            image_highlight.setImageBitmap(loadedImage);
                            // The layout's own button is the only control, and it just dismisses
                            // the dialog.
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    optionDialog.dismiss();
                                }
                            });
                            optionDialog.show();
                        } catch (Exception e) {
                            Log.e("Exception", "dialogPopup");
                        }
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    /**
     * When isFinish is true, pressing OK also finishes this activity. The builder is left
     * cancelable, so dismissing with back closes the dialog without finishing.
     */
    public void dialogIntranet(final boolean isFinish) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage(getString(R.string.alert_intranet));
        alertDialog.setNegativeButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        if (isFinish) {
                            finish();
                        }
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Shown only while the activity is not finishing; the login button starts the login flow with
     * options false and null, and cancel just closes the dialog.
     */
    public void dialogNeedLogin() {
        if (!isFinishing()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            alertDialog.setTitle(R.string.app_name);
            alertDialog.setMessage(getString(R.string.alert_needlogin));
            alertDialog.setPositiveButton(getString(R.string.alert_button_login),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            LoginActivity.startLoginWithOptions(BaseActivity.this, false, null);
                        }
                    }).setNegativeButton(getString(R.string.alert_button_cancel),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
    }

    /**
     * Shown only while the activity is not finishing; the verify button opens the phone-number
     * activation screen, and cancel just closes the dialog.
     */
    protected void dialogNeedVerify() {
        if (!isFinishing()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            alertDialog.setTitle(R.string.app_name);
            alertDialog.setMessage(getString(R.string.alert_privilege_content));
            alertDialog.setPositiveButton(getString(R.string.alert_button_verify),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            AisActivationPhoneNumberActivity.start(BaseActivity.this);
                        }
                    }).setNegativeButton(getString(R.string.alert_button_cancel),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
    }

    /**
     * Cannot be cancelled, so OK is the only exit; it restarts the home screen on the
     * library-courses page.
     */
    protected void dialogPaymentResult(int messageId) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Create Payment Dialog
        LayoutInflater inflater = getLayoutInflater();
        final View alertView = inflater.inflate(R.layout.dialog_payment_result, null);
        alertDialog.setView(alertView);

        TextView textView_header = (TextView) alertView.findViewById(R.id.dialog_header);
        TextView textView_content = (TextView) alertView.findViewById(R.id.dialog_content);

        textView_header.setTypeface(App.typeface, Typeface.BOLD);
        textView_content.setTypeface(App.typeface);

        // messageId must be a string resource, which is resolved here before display.
        textView_content.setText(getResources().getString(messageId));
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.alert_button_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                HomeActivity.restart(BaseActivity.this, HomeActivity.Page.LIBRARY_COURSES);
            }
        });
        alertDialog.show();
    }

    /**
     * Prompts for a promo code; submit passes the raw text to requestRedeem with no trimming or
     * empty check, so an empty field sends an empty code.
     */
    protected void dialogRedeem() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        final View alertView = inflater.inflate(R.layout.dialog_redeem, null);
        alertDialog.setView(alertView);
        TextView textView_header = (TextView) alertView.findViewById(R.id.dialog_header);
        TextView textView_content = (TextView) alertView.findViewById(R.id.dialog_content);
        final EditText promoCode = (EditText) alertView.findViewById(R.id.dialog_number);

        textView_header.setTypeface(App.typeface, Typeface.BOLD);
        textView_content.setTypeface(App.typeface);
        promoCode.setTypeface(App.typeface);

        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestRedeem(promoCode.getText().toString());
            }
        });

        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.show();
    }

    public Typeface fontApp() {
        return App.typeface;
    }

    /**
     * These accessors delegate to the App instance assigned in onCreate, so they need onCreate to
     * have run first.
     */
    public Address getAddress() {
        return app.getAddress();
    }

    public Bus getBus() {
        return app.getBus();
    }

    public HttpClient getClient() {
        return client;
    }

    public ImageLoader getImageLoader() {
        return app.getImageLoader();
    }

    /**
     * Walks every network interface and every address on it, keeping the last non-loopback address
     * seen. For example, with a loopback address followed by an IPv6 and then an IPv4 address on
     * one interface, the IPv4 string wins. A found address is also shown in a toast. If
     * getNetworkInterfaces itself throws a SocketException, the method returns null.
     */
    public String getIpAddress() {
        String res = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // A loopback address leaves the previous result unchanged, so loopback never
                    // replaces a real address.
                    res = inetAddress.isLoopbackAddress() ? res : inetAddress.getHostAddress().toString();
                }
            }
            if (res != null)
                Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
        } catch (SocketException ex) {
        }
        return res;
    }

    public String getLastLogin() {
        return app.getSessionKey();
    }

    public Profile getProfile() {
        return app.getProfile();
    }

    /**
     * Converts density-independent units to pixels and rounds half up by adding 0.5 before
     * truncation; for example, 10 at density 1.75 gives 17.5 + 0.5 = 18.0, which becomes 18.
     */
    protected int getPxHeight(float height) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (height * scale + 0.5f);
    }

    /**
     * Returns the static Config.androidId value as stored; this method does not compute or fetch
     * it.
     */
    public String getUuid() {
        return Config.androidId;
    }

    /**
     * Analytic
     */
    public void initAnalytic() {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Reports whether at least ten whole minutes have passed since Account's stored dialog
     * timestamp. It expects that value to be in the same pattern as below, which
     * isShowDialogPasswordExpire guarantees by calling it only once a timestamp has been saved.
     */
    @SuppressLint("SimpleDateFormat")
    protected boolean isDateTimePasswordExpireActive() {
        final SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting and parsing both use UTC, so the difference does not depend on the device
        // time zone. Formatting now and parsing it back also cuts the current time to whole
        // seconds.
        date_format.setTimeZone(TimeZone.getTimeZone("UTC")); // Format and parse in UTC
        //Get the actual time
        String currentDate = date_format.format(new Date());
        Date pre = null;
        Date now = null;
        try {
            pre = date_format.parse(Account.getDateTimeShowDialog());
            now = date_format.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //DateTime diff
        long diff = now.getTime() - pre.getTime();
        // Integer division rounds down: 9 minutes 59 seconds gives 9 and returns false, and
        // exactly 10 minutes gives 10 and returns true.
        long min = diff / 1000 / 60;
        return min >= 10;
    }

    /**
     * Only null or a zero-length string counts as empty; whitespace such as a single space returns
     * false.
     */
    public boolean isEmpty(String content) {
        return content == null || content.isEmpty();
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLogin() {
        return Account.isLogin();
    }

    /**
     * True only when an active network exists, is connected and is of mobile type; Wi-Fi or no
     * network returns false.
     */
    public boolean isOnCellular() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isMobile = activeNetwork != null && activeNetwork.isConnected() && (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
        return isMobile;
    }

    /**
     * Checks only that an active network exists, not that it is connected. When there is none and
     * showDialog is true, it offers OK or a jump to system settings; the result is returned right
     * away without waiting for the dialog.
     */
    public boolean isOnline(final boolean showDialog) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo active = connectivityManager.getActiveNetworkInfo();
        if (active == null) {
            if (showDialog) {
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage(R.string.dialog_no_internet)
                        .setPositiveButton(R.string.ok, null)
                        .setNegativeButton(R.string.settings, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Settings.ACTION_SETTINGS));
                            }
                        })
                        .create().show();
            }
            return false;
        }
        return true;
    }

    /**
     * Returns true when the expiry date is still at least one minute ahead. The reminder dialog
     * appears only when that holds and the throttle allows it: the very first call stores the
     * current time and shows the reminder, and later calls show it only after ten minutes have
     * passed since the stored time. The return value does not depend on whether the dialog was
     * shown.
     */
    @SuppressLint({"SimpleDateFormat", "DefaultLocale"})
    protected boolean isShowDialogPasswordExpire(String expireDate) {
        final SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date_format.setTimeZone(TimeZone.getTimeZone("UTC")); // Format and parse in UTC
        //Get the actual time
        String currentDate = date_format.format(new Date());
        boolean isShow = false;
        boolean isShowDialogPasswordExpire = true;
        if (Account.getDateTimeShowDialog() == null) {
            Account.saveDateTimeShowDialog(currentDate);
            isShow = true;
        } else {
            isShow = isDateTimePasswordExpireActive();
        }
        try {
            Date pre = date_format.parse(expireDate);
            // Remaining time is in whole seconds and is split into days, hours and minutes; for
            // example, 90061 seconds gives 1 day, 3661 seconds left, so 1 hour, then 61 seconds,
            // so 1 minute.
            long dif = (pre.getTime() - System.currentTimeMillis()) / 1000;
            int day = (int) (dif / (3600 * 24));
            int h = (int) (dif % (3600 * 24) / 3600);
            int m = (int) (dif % (3600 * 24) % 3600 / 60);
            // The message starts from the largest non-zero unit: 3599 seconds gives 0 days and 0
            // hours, so only "59 minutes" is shown. 59 seconds or a past date leaves every unit at
            // zero or below, so no dialog is shown and the method returns false.
            if (day > 0) {
                textExpireTime = String.format("Your password will be expire in\n%d days %d hours %d minutes", day, h, m);
            } else if (h > 0) {
                textExpireTime = String.format("Your password will be expire in\n%d hours %d minutes", h, m);
            } else if (m > 0) {
                textExpireTime = String.format("Your password will be expire in\n%d minutes", m);
            } else {
                isShowDialogPasswordExpire = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (isShow && isShowDialogPasswordExpire) {
            // Saving the timestamp each time the dialog is shown restarts the ten-minute window;
            // on a first call, the same value stored above is simply written again.
            Account.saveDateTimeShowDialog(currentDate);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            alertDialog.setTitle(R.string.app_name);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(textExpireTime);
            alertDialog.setNegativeButton(getString(R.string.ok),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
        // Callers get the expiry state even when the throttle stopped the dialog from showing.
        return isShowDialogPasswordExpire;
    }

    /**
     * Logs at debug level, tagged with this activity's local class name; a null text is logged as
     * the literal string null so Log always gets a message.
     */
    public void logd(String text) {
        if (text == null) {
            Log.d(getLocalClassName(), "null");
        } else {
            Log.d(getLocalClassName(), text);
        }
    }

    /**
     * Same as logd, but at error level.
     */
    public void loge(String text) {
        if (text == null) {
            Log.e(getLocalClassName(), "null");
        } else {
            Log.e(getLocalClassName(), text);
        }
    }

    /**
     * Does nothing here; the setupActionBar overloads that take an icon resource send right-button
     * taps to this method, so subclasses override it to react.
     */
    public void onActionBarClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is added before super.onCreate and before any content is set; it stops
        // screenshots and hides the window's contents in the recent-apps view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);

        // The cast requires the manifest's application class to be App; every app-backed accessor
        // relies on this field.
        app = (App) getApplication();
        activity = this;

        // Each activity builds its own client with a 25-second timeout (25 * 1000 ms) and a
        // no-cache header sent on every request.
        client = new HttpClient();
        client.setTimeout(25 * 1000);
        client.addHeader("Cache-Control", "no-cache");
        client.setTimeout(25 * 1000);
        // The analytics instance is obtained last, so sendEvent and sendPage work from any point
        // after onCreate.
        initAnalytic();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after the subclass's onCreate has set its content view, so the toolbar lookup in
        // setupToolbar can find it.
        super.onPostCreate(savedInstanceState);
        setupToolbar();
    }

    /**
     * Tries the market-scheme page first; if no installed activity handles that intent, the
     * ActivityNotFoundException switches to the store's web page for the same package name.
     */
    protected void openApplication(String pkgName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + pkgName));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
            startActivity(intent);
        }
    }

    /**
     * Returns a new options object on each call. It clears the view before loading, caches on disk
     * only (not in memory), subsamples by an integer factor, decodes as RGB_565 at 2 bytes per
     * pixel instead of 4, and fades images in over 500 ms.
     */
    public DisplayImageOptions optionsCacheOnDisk() {
        return new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                .cacheOnDisk(true).cacheInMemory(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(500)).build();
    }

    /**
     * Uses a separate AsyncHttpClient, not the shared client, so the progress dialog's cancel
     * action does not reach this request and the shared timeout and header are not applied. A
     * response flagged as successful is stored in Config.msisdnResponse. setLoading(false) runs on
     * both paths, but this method never turns loading on itself.
     */
    protected void requestAISPhoneNumber() {
        String url = Url.AISGetMSISDN();
        Log.d("url", url);
        AsyncHttpClient clientOtto = new AsyncHttpClient();
        clientOtto.get(BaseActivity.this, url, new BaseJsonHttpResponseHandler<AISMSISDNResponse>() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AISMSISDNResponse response) {
                // A throwable with no message passes null, which toast(String) ignores.
                BaseActivity.this.toast(throwable.getMessage());
                setLoading(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, AISMSISDNResponse response) {
                if (response.isSuccess()) {
                    Config.msisdnResponse = response;
                }
                setLoading(false);
            }

            @Override
            protected AISMSISDNResponse parseResponse(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, AISMSISDNResponse.class);
            }
        });
    }

    /**
     * Goes through the shared client, so cancelling the progress dialog cancels this request. A
     * successful redeem shows nothing; a response flagged as unsuccessful toasts the server's
     * status message.
     */
    protected void requestRedeem(String code) {
        String url = Url.promotionRedeem(code);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<PromotionRedeemResponse>() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PromotionRedeemResponse response) {
                BaseActivity.this.toast(throwable.getMessage());
                setLoading(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PromotionRedeemResponse response) {
                if (!response.isSuccess()) {
                    BaseActivity.this.toast(response.getStatusMessage());
                }
                setLoading(false);
            }

            @Override
            protected PromotionRedeemResponse parseResponse(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, PromotionRedeemResponse.class);
            }
        });
    }

    /**
     * Does nothing here; subclasses override it to handle the right-hand action-bar button.
     */
    protected void rightButtonClick() {

    }

    /**
     * category, action and label are string resource ids, resolved to text before they are logged
     * together with value as a send_event event.
     */
    public void sendEvent(int category, int action, int label, long value) {
        Bundle params = new Bundle();
        params.putString("category", getString(category));
        params.putString("action", getString(action));
        params.putString("label", getString(label));
        params.putLong("value", value);
        mFirebaseAnalytics.logEvent("send_event", params);
    }

    /**
     * Logs the given text as screen_name in a send_page event.
     */
    public void sendPage(String text) {
        Bundle params = new Bundle();
        params.putString("screen_name", text);
        mFirebaseAnalytics.logEvent("send_page", params);
    }

    /**
     * Stores the address on App, so other screens that read getAddress see the same value.
     */
    public void setAddress(Address address) {
        app.setAddress(address);
    }

    /**
     * Stores the given id as App's session key, which getLastLogin returns.
     */
    public void setLastLogin(String ssoid) {
        app.setSessionKey(ssoid);
    }

    /**
     * Passing true shows a progress dialog with the loading text that the user can cancel;
     * cancelling cancels every request on the shared client made with this activity as context,
     * and may interrupt requests already running.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            pd = ProgressDialog.show(activity, null, getString(R.string.loading), false, true, new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    client.cancelRequests(activity, true);
                }
            });
        } else if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * Same as setLoading(boolean), but the dialog text comes from the given string resource id.
     */
    public void setLoading(boolean loading, int id) {
        this.loading = loading;
        if (loading) {
            pd = ProgressDialog.show(activity, null, getString(id), false, true, new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    client.cancelRequests(activity, true);
                }
            });
        } else if (pd != null) {
            pd.dismiss();
        }
    }

    public void setProfile(Profile profile) {
        app.setProfile(profile);
    }

    /**
     * bool is a boolean resource id: the view is shown when it is true and removed from the layout
     * (GONE) when it is false; a null view is ignored.
     */
    public void settingUI(View view, int bool) {
        if (view != null) {
            if (getResources().getBoolean(bool)) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When a support action bar exists, installs the custom action-bar layout with the theme
     * colour and hides the default title. Otherwise the title view is looked up directly in the
     * activity's own layout, which must then contain it. In both cases the activity's title is
     * shown.
     */
    public void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();

        TextView txt_title;
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.app_theme)));
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            LayoutInflater inflator = LayoutInflater.from(this);
            View customView = inflator.inflate(R.layout.actionbar_custom, null);
            actionBar.setCustomView(customView);

            txt_title = (TextView) customView.findViewById(R.id.title);
            txt_title.setTypeface(fontApp(), Typeface.BOLD);
        } else {
            txt_title = (TextView) findViewById(R.id.title);
            txt_title.setTypeface(fontApp(), Typeface.BOLD);
        }

        txt_title.setText(getTitle());
    }

    /**
     * Like setupActionBar(), but also shows the right-hand image button with the given drawable; a
     * tap is passed to onActionBarClick.
     */
    public void setupActionBar(int resource) {
        final ActionBar actionBar = getSupportActionBar();

        TextView txt_title;
        ImageView btn_menu;
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.app_theme)));
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            LayoutInflater inflator = LayoutInflater.from(this);
            View customView = inflator.inflate(R.layout.actionbar_custom, null);
            actionBar.setCustomView(customView);

            txt_title = (TextView) customView.findViewById(R.id.title);
            btn_menu = (ImageView) customView.findViewById(R.id.right_button);
            btn_menu.setVisibility(View.VISIBLE);
        } else {
            txt_title = (TextView) findViewById(R.id.title);
            btn_menu = (ImageView) findViewById(R.id.right_button);
            btn_menu.setVisibility(View.VISIBLE);
        }

        txt_title.setText(getTitle());
        txt_title.setTypeface(fontApp(), Typeface.BOLD);
        btn_menu.setImageResource(resource);
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionBarClick(v);
            }
        });
    }

    /**
     * A null modulecode falls back to the activity's title; any other value, including an empty
     * string, is shown as it is.
     */
    public void setupActionBar(String modulecode) {
        final ActionBar actionBar = getSupportActionBar();

        TextView txt_title;
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.app_theme)));
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            LayoutInflater inflator = LayoutInflater.from(this);
            View customView = inflator.inflate(R.layout.actionbar_custom, null);
            actionBar.setCustomView(customView);

            txt_title = (TextView) customView.findViewById(R.id.title);
        } else {
            txt_title = (TextView) findViewById(R.id.title);
        }

        if (modulecode == null) {
            txt_title.setText(getTitle());
        } else {
            txt_title.setText(modulecode);
        }
        txt_title.setTypeface(fontApp(), Typeface.BOLD);
    }

    /**
     * Combines the title override of setupActionBar(String) with the right-button handling of
     * setupActionBar(int).
     */
    public void setupActionBar(String modulecode, int resource) {
        final ActionBar actionBar = getSupportActionBar();

        TextView txt_title;
        ImageView btn_menu;
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.app_theme)));
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            LayoutInflater inflator = LayoutInflater.from(this);
            View customView = inflator.inflate(R.layout.actionbar_custom, null);
            actionBar.setCustomView(customView);

            txt_title = (TextView) customView.findViewById(R.id.title);
            btn_menu = (ImageView) customView.findViewById(R.id.right_button);
            btn_menu.setVisibility(View.VISIBLE);
        } else {
            txt_title = (TextView) findViewById(R.id.title);
            btn_menu = (ImageView) findViewById(R.id.right_button);
            btn_menu.setVisibility(View.VISIBLE);
        }

        if (modulecode == null) {
            txt_title.setText(getTitle());
        } else {
            txt_title.setText(modulecode);
        }
        txt_title.setTypeface(fontApp(), Typeface.BOLD);
        btn_menu.setImageResource(resource);
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionBarClick(v);
            }
        });
    }

    /**
     * The share button exists only in the custom action-bar branch; without an action bar, only
     * the title is set. A tap starts a plain-text send intent carrying linkShare directly, without
     * a chooser.
     */
    public void setupActionBar(String modulecode, final String linkShare) {
        final ActionBar actionBar = getSupportActionBar();

        TextView txt_title;
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.app_theme)));
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            LayoutInflater inflator = LayoutInflater.from(this);
            View customView = inflator.inflate(R.layout.actionbar_custom, null);
            actionBar.setCustomView(customView);

            txt_title = (TextView) customView.findViewById(R.id.title);
            ImageView btn_share = (ImageView) customView.findViewById(R.id.btn_share);
            btn_share.setVisibility(View.VISIBLE);
            btn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, linkShare);
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
            });
        } else {
            txt_title = (TextView) findViewById(R.id.title);
        }

        if (modulecode == null) {
            txt_title.setText(getTitle());
        } else {
            txt_title.setText(modulecode);
        }
        txt_title.setTypeface(fontApp(), Typeface.BOLD);
    }

    /**
     * Meant to be called while building the options menu. It inflates the home menu into the given
     * menu, attaches the expand listener and links the SearchView to this activity's searchable
     * configuration. The inflated menu must contain the search item with a SearchView action view.
     * The query text uses the app font at 24sp.
     */
    protected void setupSearchView(Menu menu, MenuItemCompat.OnActionExpandListener listener) {
        getMenuInflater().inflate(R.menu.menu_home, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        MenuItemCompat.setOnActionExpandListener(menuItem, listener);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        final SearchView.SearchAutoComplete search_text = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        search_text.setTypeface(fontApp());
        search_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
    }

    /**
     * Set up the {@link Toolbar}.
     */
    protected void setupToolbar() {
        // Only layouts that contain a toolbar view are affected; the default title is hidden
        // because the custom title view shows it instead.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    protected void shareEmail(String subject, String detail) {
        // ACTION_SENDTO with a mailto URI and an empty recipient means only email apps match; the
        // chooser lets the user pick one, with the subject and body filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, detail);
        startActivity(Intent.createChooser(intent, "Send email"));
    }

    public void toast(final int resId) {
        // Posting to the UI thread lets this be called from any thread, such as HTTP callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, getString(resId), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void toast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null message is skipped instead of being shown, which covers error callbacks
                // whose throwable has no message.
                if (msg != null) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Searches the activities that can handle a plain-text send for the first whose package name
     * starts with the Twitter client prefix, and targets it explicitly. If none is installed, a
     * not-found message is shown instead of any chooser.
     */
    protected void tweet(String message) {
        Intent tweetIntent = new Intent(Intent.ACTION_SEND);
        tweetIntent.putExtra(Intent.EXTRA_TEXT, message);
        tweetIntent.setType("text/plain");

        PackageManager packManager = getPackageManager();
        List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

        boolean resolved = false;
        for (ResolveInfo resolveInfo : resolvedInfoList) {
            if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                tweetIntent.setClassName(
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);
                resolved = true;
                break;
            }
        }
        if (resolved) {
            startActivity(tweetIntent);
        } else {
            toast(getString(R.string.twitter_client_not_found));
        }
    }

    /**
     * Written by isShowDialogPasswordExpire and used as that dialog's message; the value stays in
     * this field between calls.
     */
    private String textExpireTime;

}
