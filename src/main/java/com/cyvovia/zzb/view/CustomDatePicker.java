/*
 * show() parses the starting text, clamps it into the begin/end range and opens a framework date
 * dialog limited to that range; the picked day either goes straight to the callback or, with
 * precise time on, opens a 24-hour time dialog first. The setters only change flags read when
 * show() runs.
 */
package com.cyvovia.zzb.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Picks a day (and, with precise time, an hour and minute) between a begin and an end timestamp, starting at
 * the date text given to show(), and hands the picked timestamp to the callback.
 * The framework pickers it uses have no looping wheels, so the scroll-loop flag is only kept.
 */
public class CustomDatePicker {

    private final Context context;
    private final Callback callback;
    private final long beginTime;
    private final long endTime;
    private boolean canShowPreciseTime = false;
    private boolean scrollLoop = true;
    private boolean canShowAnim = true;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        this.context = context;
        this.callback = callback;
        this.beginTime = beginTimestamp;
        this.endTime = endTimestamp;
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.canShowPreciseTime = canShowPreciseTime;
    }

    public void setScrollLoop(boolean canLoop) {
        this.scrollLoop = canLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    public void show(String dateStr) {
        // Text that does not parse gives 0, which the clamp below turns into beginTime.
        long time = DateFormatUtils.str2Long(dateStr, canShowPreciseTime);
        Calendar calendar = Calendar.getInstance();
        // Clamps into [beginTime, endTime]; a start after endTime, for example, opens on the end
        // day.
        calendar.setTimeInMillis(Math.max(beginTime, Math.min(endTime, time)));
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // clear() wipes the current time, so the result is local midnight of the picked day
            // with zero seconds and milliseconds.
            picked.clear();
            picked.set(year, month, day);
            if (!canShowPreciseTime) {
                callback.onTimeSelected(picked.getTimeInMillis());
                return;
            }
            // The time dialog opens at the clamped start's hour and minute in 24-hour mode and
            // adds the chosen hour and minute to the picked day.
            TimePickerDialog timeDialog = new TimePickerDialog(context, (v, hour, minute) -> {
                picked.set(Calendar.HOUR_OF_DAY, hour);
                picked.set(Calendar.MINUTE, minute);
                callback.onTimeSelected(picked.getTimeInMillis());
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            showDialog(timeDialog);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(beginTime);
        dialog.getDatePicker().setMaxDate(endTime);
        showDialog(dialog);
    }

    private void showDialog(android.app.Dialog dialog) {
        if (!canShowAnim && dialog.getWindow() != null) {
            // A window animation of 0 turns off the show and hide animation.
            dialog.getWindow().setWindowAnimations(0);
        }
        dialog.show();
    }

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    /**
     * The same callback under the name handle(long).
     */
    public interface ResultHandler extends Callback {
        void handle(long timestamp);

        /**
         * Lets a ResultHandler be passed wherever a Callback is needed by forwarding to handle.
         */
        @Override
        default void onTimeSelected(long timestamp) {
            handle(timestamp);
        }
    }
}
