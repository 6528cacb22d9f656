/*
 * Application subclass that, on startup, sets up process-wide state. It loads the font and
 * preferences, builds the image loader and its display option presets, and reads the theme color.
 * It creates the event bus, loads the stored profile, sets number formatting and fills Config from
 * string resources and the package info. Most of these are static fields that other code reads
 * without the instance; they stay null or zero until onCreate has run its init steps. The instance
 * carries session state (profile, address, session key) through plain getters and setters. Static
 * helpers create media files, load images through Glide and size a ListView to fit its rows.
 */
package com.zaltefen.config;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zaltefen.global.DisplayUtil;
import com.zaltefen.global.SecurePreferences;
import com.zaltefen.model.Address;
import com.zaltefen.model.Profile;
import com.bumptech.glide.Glide;
import com.conicle.cimb.prod.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.otto.Bus;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class App extends Application {
    /**
     * Static fields filled during onCreate and read globally. Before that they hold null or zero.
     */
    public static String urlPrefix = null;
    public static int themeColor;
    public static Context appContext;
    public static FirebaseAnalytics analytics;
    public static DecimalFormat decimalFormat;
    public static ImageLoaderConfiguration imageLoaderConfig;
    public static Typeface typeface;
    public static DisplayImageOptions defaultImageOptions;
    public static DisplayImageOptions profileImageOptions;
    public static DisplayImageOptions fadeImageOptions;
    public static DisplayImageOptions roundedImageOptions;
    public static DisplayImageOptions thumbnailOptions;
    public static ImageLoader imageLoader;
    /**
     * The only option set passed to the loader configuration as its default. The other presets
     * must be passed explicitly by callers.
     */
    public DisplayImageOptions displayOptions;

    private static String pictureFolderName = "ondemand-android";

    private Profile profile = null;

    private Address address = null;

    public Bus bus;

    /**
     * Starts as an empty string, not null, so callers can read it before a session is set.
     */
    private String sessionKey = "";

    private void initBus() {
        bus = new Bus();
    }

    /**
     * The default font is loaded first and then replaced by the first variant flag that is true,
     * checked in this order. If no flag is set, the default stays.
     */
    private void initTypeface() {
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ThaiSansNeue-Regular.ttf");
        if (getResources().getBoolean(R.bool.is_playbox)) {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/DBHelvethaicaAISX75Bd.ttf");
        } else if (getResources().getBoolean(R.bool.is_unilever)) {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/AvianceReg.ttf");
        } else if (getResources().getBoolean(R.bool.is_chiatai)) {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/ThaiSansNeue-Regular.ttf");
        } else if (getResources().getBoolean(R.bool.is_aislerndi)) {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/DBHeavent-Regular.ttf");
        } else if (getResources().getBoolean(R.bool.is_cimb)) {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/DBHeavent-Regular.ttf");
        }
    }

    private void initColors() {
        themeColor = getResources().getColor(R.color.app_theme);
    }

    private void initSecurePreferences() {
        SecurePreferences.initSecurePreferences(this, "prefs.example", true);
    }

    /**
     * Builds several display option presets. The loader is initialised with its configuration only
     * at the end, after everything is built.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();

        this.displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(false)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(500)).build();

        this.imageLoaderConfig = new ImageLoaderConfiguration
                .Builder(getApplicationContext())
                .defaultDisplayImageOptions(this.displayOptions)
                .build();

        // Shows the preload color while loading, on failure and for an empty URI.
        defaultImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.preload)
                .showImageOnFail(R.color.preload)
                .showImageForEmptyUri(R.color.preload)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(false)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(500)).build();

        // Like defaultImageOptions, but a failed or empty URI shows the default profile picture
        // instead of the preload color.
        profileImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.preload)
                .showImageOnFail(R.drawable.profile_default)
                .showImageForEmptyUri(R.drawable.profile_default)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(false)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(500)).build();

        // Unlike the default preset, it neither resets the view before loading nor sets a scale
        // type.
        this.fadeImageOptions = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(500))
                .showImageOnLoading(R.color.preload)
                .showImageOnFail(R.color.preload)
                .showImageForEmptyUri(R.color.preload)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(false).build();

        // Corner radius is 8 dp converted to pixels for the current screen density. The sample
        // feature image is shown while loading, on failure and for an empty URI.
        this.roundedImageOptions = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(new DisplayUtil(getApplicationContext()).dpToPx(8)))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.sample_feature)
                .showImageOnFail(R.drawable.sample_feature)
                .showImageForEmptyUri(R.drawable.sample_feature)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .build();

        // Same settings as defaultImageOptions, built as a separate instance.
        this.thumbnailOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.preload)
                .showImageOnFail(R.color.preload)
                .showImageForEmptyUri(R.color.preload)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(false)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(500)).build();
        imageLoader.init(imageLoaderConfig);
    }

    private void initLibraries() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Restores the profile saved from an earlier session, if any.
        profile = Profile.loadProfile(App.this);
        this.urlPrefix = getString(R.string.url_prefix);
        // initConfig reads its resources through appContext, so this step must run before
        // initConfig.
        this.appContext = getApplicationContext();
        // Groups digits in thousands and shows no fraction, e.g. 1234567 becomes "1,234,567" and
        // 12.6 rounds to "13". The grouping separator follows the default locale.
        this.decimalFormat = new DecimalFormat("#,###,###");
    }

    private void initConfig() {
        // parseDouble throws NumberFormatException if a ratio resource is not numeric, which would
        // abort startup.
        Config.MEDIA_RATIO.courseRatio = Double.parseDouble(appContext.getString(R.string.media_ratio_course));
        Config.MEDIA_RATIO.testRatio = Double.parseDouble(appContext.getString(R.string.media_ratio_test));
        Config.MEDIA_RATIO.lessonRatio = Double.parseDouble(appContext.getString(R.string.media_ratio_lesson));
        Config.MEDIA_RATIO.practiceRatio = Double.parseDouble(appContext.getString(R.string.media_ratio_practice));
        Config.MEDIA_RATIO.coverRatio = Double.parseDouble(appContext.getString(R.string.media_ratio_cover));
        Config.MEDIA_RATIO.bannerRatio = Double.parseDouble(appContext.getString(R.string.media_ratio_banner));
        Config.MEDIA_RATIO.paymentRatio = Double.parseDouble(appContext.getString(R.string.media_ratio_payment));
        Config.MEDIA_RATIO.subjectRatio = Double.parseDouble(appContext.getString(R.string.media_ratio_subject));
        Config.appCode = appContext.getString(R.string.app_code);
        Config.gcmSenderId = appContext.getString(R.string.gcm_defaultSenderId);
        Config.appKey = appContext.getString(R.string.app_key);
        Config.omiseKey = appContext.getString(R.string.omise_key);
        Config.androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // If the package lookup fails, a fixed version name is used instead.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            Config.versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Config.versionName = "1.6";
            if (e.getMessage() != null) {
                Log.e("initConfig", e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * Returns null when createMediaFile returns null.
     */
    public static Uri getOutputUri(int type) {
        File mediaFile = createMediaFile(type);
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }

    public static String formatNumber(float value) {
        // The US locale fixes the comma as grouping separator and the period as decimal point
        // whatever the device locale, e.g. 1234.5f becomes "1,234.5".
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        return format.format(value);
    }

    public static void scanMediaFile(Context context, File file) {
        // From KitKat on, only the given file is scanned. Older versions broadcast a media-mounted
        // event for the whole external storage to trigger a full rescan.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri fileUri = Uri.fromFile(file);
            scanFileIntent.setData(fileUri);
            context.sendBroadcast(scanFileIntent);
        } else {
            // below 4.4
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://"
                            + Environment.getExternalStorageDirectory())));
        }
    }

    public static void loadImage(Context context, String url, ImageView target) {
        // Shows the preload drawable while loading and on error, and scales the image to fit
        // inside the view.
        Glide.with(context).load(url).placeholder(R.drawable.preload).error(R.drawable.preload).fitCenter().into(target);
    }

    /**
     * Each row is built through the adapter and measured with unspecified size (0, 0). The heights
     * are summed, and one divider per gap plus 80 px are added. For example, 3 rows of 100 px with
     * a 2 px divider give 300 + 4 + 80 = 384. With no rows the result is 80 minus one divider
     * height. Nothing changes when the list has no adapter.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int rows = listAdapter.getCount();
            int totalHeight = 0;
            for (int i = 0; i < rows; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + 80;
            listView.setLayoutParams(params);
        }
    }

    /**
     * Returns null when the folder cannot be created or the type is neither image nor video. The
     * timestamp has one-second resolution, so two calls within the same second give the same file
     * name.
     */
    public static File createMediaFile(int type) {
        File mediaFile = null;
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pictureFolderName);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d(pictureFolderName, "Oops! Failed create " + pictureFolderName + " directory");
        } else {
            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            // Create an image or video file name
            if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
            } else if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
            }
        }
        return mediaFile;
    }

    public static void loadImageCropped(Context context, String url, ImageView target) {
        // Unlike loadImage, it applies no fitCenter and disables the load animation.
        Glide.with(context).load(url).placeholder(R.drawable.preload).error(R.drawable.preload).dontAnimate().into(target);
    }

    public void initAnalytics() {
        analytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before classes from secondary dex files are loaded.
        MultiDex.install(this);
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setSessionKey(String key) {
        this.sessionKey = key;
    }

    /**
     * Returns the shared static loader, which works only after initImageLoader has run.
     */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public Profile getProfile() {
        return this.profile;
    }

    public Address getAddress() {
        return this.address;
    }

    public String getSessionKey() {
        return this.sessionKey;
    }

    public Bus getBus() {
        return this.bus;
    }

    @Override
    public void onCreate() {
        // initLibraries sets appContext, which initConfig reads, so these two steps must stay in
        // this order.
        super.onCreate();
        initTypeface();
        initSecurePreferences();
        initImageLoader();
        initColors();
        initBus();
        initLibraries();
        initConfig();
        initAnalytics();
    }
}
