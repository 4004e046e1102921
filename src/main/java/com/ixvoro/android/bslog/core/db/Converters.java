/*
 * Converts between Date and epoch milliseconds for Room columns, and maps BSLog models to
 * BSLogItem rows for storage.
 */
package com.ixvoro.android.bslog.core.db;

import android.arch.persistence.room.TypeConverter;
import android.support.annotation.NonNull;

import com.ixvoro.android.bslog.core.BSLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class Converters {
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        // Inverse of dateToTimestamp: 1000 becomes a Date one second after the epoch, and null
        // stays null.
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    // convert BSLog Model to BSLogItem

    public static List<BSLogItem> toLogItemList(@NonNull List<BSLog> loglist) {
        // Keeps input order with one item per log; an empty list gives an empty list.
        List<BSLogItem> result = new ArrayList<>();
        for (BSLog log:loglist) {
            BSLogItem item = toLogItem(log);
            result.add(item);
        }
        return result;
    }

    public static BSLogItem toLogItem(@NonNull BSLog log) {
        BSLogItem item = new BSLogItem();
        item.userid = log.userid;
        item.logTime = log.logTime;
        item.store = log.store;
        // data holds the string form of a JSONObject built from content, while id stays null so
        // the insert assigns one.
        JSONObject jsonObject = new JSONObject(log.content);
        item.data = jsonObject.toString();
        return item;
    }

}
