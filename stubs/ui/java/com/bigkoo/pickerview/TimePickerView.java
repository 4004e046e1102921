/*
 * Stand-in for com.bigkoo.pickerview.TimePickerView (Bigkoo Android-PickerView 3.x), which the
 * registry does not serve. A dialog with a DatePicker (and a TimePicker when hours or minutes are
 * asked for) that keeps to the given range and hands the chosen time to the listener on confirm.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    private final AlertDialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    private TimePickerView(Builder builder) {
        Context context = builder.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        // type is {year, month, day, hours, minutes, seconds}; seconds are not offered.
        if (builder.type[0] || builder.type[1] || builder.type[2]) {
            content.addView(datePicker);
        }
        if (builder.type[3] || builder.type[4]) {
            content.addView(timePicker);
        }
        if (builder.startDate != null) {
            datePicker.setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            datePicker.setMaxDate(builder.endDate.getTimeInMillis());
        }
        dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> builder.listener.onTimeSelect(getTime(builder), null))
                .create();
        if (!builder.dialog && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * The picked time, with the parts the type leaves out at zero, kept within the range.
     */
    private Date getTime(Builder builder) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                builder.type[3] ? timePicker.getCurrentHour() : 0, builder.type[4] ? timePicker.getCurrentMinute() : 0);
        if (builder.startDate != null && calendar.before(builder.startDate)) {
            return builder.startDate.getTime();
        }
        if (builder.endDate != null && calendar.after(builder.endDate)) {
            return builder.endDate.getTime();
        }
        return calendar.getTime();
    }

    public void setDate(Calendar date) {
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(date.get(Calendar.MINUTE));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public interface OnTimeSelectListener {
        /**
         * v is the view given to show(View); show() gives null.
         */
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar startDate;
        private Calendar endDate;
        private boolean dialog;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /**
         * Either end may be null for no limit on that side.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * True shows the picker as a centred dialog, false at the bottom of the screen.
         */
        public Builder isDialog(boolean dialog) {
            this.dialog = dialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
