/*
 * Shows a centered popup with a date picker and a 24-hour time picker, preset to today's date and
 * the current hour. Submit joins the picked values into a "yyyy-MM-ddTHH:mm:ss" string with the
 * seconds fixed at 00 and passes it to the callback. Cancel closes the popup without reporting
 * anything.
 */
package com.cyvovia.zzb.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;

import com.cyvovia.zzb.R;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.Calendar;

public class DateTimeXPopup extends CenterPopupView {


    DatePicker datePicker;
    TimePicker timePicker;

    OnOpCallback callback;
    public DateTimeXPopup(@NonNull Context context, OnOpCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_choose_date_time;
    }



    @Override
    protected void onCreate() {
        super.onCreate();
        datePicker = findViewById(R.id.datePicker);
        timePicker = findViewById(R.id.timePicker);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar.MONTH is zero-based, as DatePicker.init expects, so it is passed on unchanged.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        // The minute starts at 12 instead of the current minute.
        timePicker.setCurrentMinute(12);

        findViewById(R.id.cancelBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.submitBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuffer stringBuffer = new StringBuffer();
                // getMonth is zero-based, hence the +1. For example, month index 2, day 5 and 9:07
                // format as "-03-05T09:07:00" after the year.
                stringBuffer.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()))
                        .append("T")
                        .append(String.format("%02d:%02d:%02d",  timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0));
                callback.onTimeCallback(stringBuffer.toString());
                dismiss();
            }
        });
    }

    public interface OnOpCallback {
        void onTimeCallback(String time);
    }
}
