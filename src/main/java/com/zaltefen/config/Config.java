/*
 * Holds global mutable static settings. These include language defaults, the start page, and ids,
 * keys and the version filled in by App.initConfig at startup. It also holds the media aspect
 * ratios, shared counters and flags, and a scaling helper. No access to these fields is
 * synchronized.
 */
package com.zaltefen.config;

import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.model.Highlight;
import com.zaltefen.model.MenuDisplay;
import com.zaltefen.response.AISMSISDNResponse;

public class Config {
    /**
     * A separate enum from HomeActivity.Page, which defaultPage uses.
     */
    public enum Page {
        SUBJECTDETAIL,
        FEATURED,
        COURSES,
        INSTITUTEDETAIL,
        FILTERLAYER2,
        ACTIVITIES
    }

    public static int displayMode = 1;
    public static String language = "th";
    public static String fallbackLanguage = "en";
    public static HomeActivity.Page defaultPage = HomeActivity.Page.FEATURED;
    public static String androidId;
    public static String appCode;
    public static String versionName;
    public static String appKey;
    public static String omiseKey;
    public static MenuDisplay menuDisplay;
    public static Highlight highlight;
    public static int counter = 0;
    public static int scale = 0;
    public static int total = 0;
    public static int pageIndex = 0;
    public static boolean loaded = false;
    public static AISMSISDNResponse msisdnResponse = null;

    /**
     * Overwritten at startup by App.initConfig with the value from the string resources.
     */
    public static String gcmSenderId = "YOUR_GCM_SENDER_ID";
    public static boolean isReady;

    /**
     * Aspect ratios parsed from string resources in App.initConfig. They are 0 until that runs.
     */
    public static class MEDIA_RATIO {
        public static double courseRatio;
        public static double testRatio;
        public static double lessonRatio;
        public static double practiceRatio;
        public static double coverRatio;
        public static double bannerRatio;
        public static double paymentRatio;
        public static double subjectRatio;
    }

    /**
     * Multiplies by scale and truncates toward zero, e.g. scale 3 with 1.5 gives 4. While scale is
     * still 0 the result is always 0.
     */
    public static int scaleValue(double value) {
        int result;
        result = (int) (scale * value);
        return result;
    }


}
