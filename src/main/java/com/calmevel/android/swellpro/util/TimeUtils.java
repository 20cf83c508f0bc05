package com.calmevel.android.swellpro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the work reports, all in the device time zone; timestamps are epoch milliseconds.
 */
public class TimeUtils {
    private static final String DATE_TIME_SECONDS = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String DATE = "yyyy-MM-dd";

    // "yyyy-MM-dd HH:mm:ss" to epoch milliseconds; null when the text does not parse
    public static Long toTimestamp(String dateTime) {
        try {
            return new SimpleDateFormat(DATE_TIME_SECONDS, Locale.getDefault()).parse(dateTime).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    // Epoch milliseconds as "yyyy-MM-dd HH:mm"; null gives an empty text
    public static String formatTime(Long timestamp) {
        if (timestamp == null) {
            return "";
        }
        return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).format(new Date(timestamp));
    }

    // The current date and time as "yyyy-MM-dd HH:mm"
    public static String getDayTime() {
        return formatTime(System.currentTimeMillis());
    }

    // Today as "yyyy-MM-dd"
    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE, Locale.getDefault()).format(new Date());
    }
}
