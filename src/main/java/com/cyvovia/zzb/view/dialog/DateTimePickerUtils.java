/*
 * Opens DateTimeXPopup through XPopup, parses the text it returns with the pattern
 * yyyy-MM-dd'T'HH:mm:ss, and passes the callback the Date plus the same moment reformatted without
 * seconds.
 */
package com.cyvovia.zzb.view.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows {@link DateTimeXPopup} and hands the picked moment back as a Date and as "yyyy-MM-dd HH:mm" text.
 */
public class DateTimePickerUtils {

    public static void ShowDateTimePicker(AppCompatActivity activity, OnSimpleDateTimeCallback callback) {
        new XPopup.Builder(activity)
                .asCustom(new DateTimeXPopup(activity, time -> {
                    try {
                        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).parse(time);
                        // The text form drops the seconds; the Date keeps them.
                        callback.callback(date, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date));
                    } catch (ParseException e) {
                        // Text that does not match the pattern is only logged, and the callback is
                        // not called.
                        e.printStackTrace();
                    }
                }))
                .show();
    }

    public interface OnSimpleDateTimeCallback {
        void callback(Date date, String formatDate);
    }
}
