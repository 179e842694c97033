package com.belteza.model;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for posts and notifications.
 */
public class DateFunctions {

    /**
     * The time since the given date in ms, such as "5 minutes ago". A null date gives empty text.
     */
    public CharSequence hourAgo(Long date) {
        if (date == null) {
            return "";
        }
        // Minutes are the finest unit shown.
        return DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
    }

    /**
     * Today's date as stored with the views, the same text all day, for example "2026-12-12".
     */
    public static String currentDate() {
        // Locale.US keeps the digits the same whatever the device's language. The day follows the
        // device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
