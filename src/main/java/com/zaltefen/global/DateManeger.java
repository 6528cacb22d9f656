package com.zaltefen.global;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats the server's "yyyy-MM-dd HH:mm:ss" times (Live start and end). Text that does not parse
 * comes back unchanged.
 */
public class DateManeger {

    private String format(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Day of month, e.g. "05".
     */
    public String generateDateEn(String date) {
        return format(date, "dd");
    }

    /**
     * Short English month, e.g. "Mar".
     */
    public String generateDateStringEn(String date) {
        return format(date, "MMM");
    }

    /**
     * e.g. "18:30".
     */
    public String generateDateStringTime(String date) {
        return format(date, "HH:mm");
    }
}
