/*
 * Holder for a selected date range with a display title and two code fields; getToday builds a
 * one-day range.
 */
package com.ixvoro.android.nearby.base.util;

import org.joda.time.DateTime;

public class SelectedDateModel {
    public int id;
    public String start;
    public String end;
    public String title;
    public String courierCode;
    public String expressCompanyCode;

    public static SelectedDateModel getToday() {
        SelectedDateModel dateMode = new SelectedDateModel();
        DateTime now = DateTime.now();
        // Both start and end get today's date as yyyy-MM-dd from DateTime.now in the default time
        // zone.
        dateMode.start = dateMode.end = now.toString("yyyy-MM-dd");
        dateMode.id = 0;
        dateMode.title = "今天";
        return dateMode;
    }


}
