/*
 * Converts between timestamps and text in a date-only or date-and-time pattern, building a new
 * SimpleDateFormat on each call because its instances hold mutable parsing state.
 */
package com.cyvovia.zzb.view;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts: "yyyy-MM-dd" for days, "yyyy-MM-dd HH:mm:ss" with the time.
 */
public class DateFormatUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String long2Str(long timestamp, boolean isPreciseTime) {
        return new SimpleDateFormat(isPreciseTime ? DATE_TIME_PATTERN : DATE_PATTERN, Locale.CHINA).format(new Date(timestamp));
    }

    public static long str2Long(String dateStr, boolean isPreciseTime) {
        try {
            // parse reads from the start of the text, so extra trailing characters are ignored.
            return new SimpleDateFormat(isPreciseTime ? DATE_TIME_PATTERN : DATE_PATTERN, Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException e) {
            // Unparseable text yields 0, the epoch, rather than an exception.
            return 0;
        }
    }

    public static String getStringDate(Date date) {
        return date == null ? "" : new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).format(date);
    }
}
