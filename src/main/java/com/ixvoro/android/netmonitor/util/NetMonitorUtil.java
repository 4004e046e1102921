/*
 * Static helpers for the monitor: date parsing, path extraction from a URL, starting a database
 * cleanup on a new thread, and storing cleanup settings in SPConfig.
 */
package com.ixvoro.android.netmonitor.util;

import android.util.Log;

import com.ixvoro.android.netmonitor.config.SPConfig;
import com.ixvoro.android.netmonitor.db.NetMonitorDBHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class NetMonitorUtil {
    private NetMonitorUtil() {
    }

    /**
     * Parses "yyyy-MM-dd" in the default time zone and returns midnight of that day in epoch
     * milliseconds, or 0 when the text cannot be parsed.
     */
    public static long getTime(String time) {
        long timeStamp = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = simpleDateFormat.parse(time);
            timeStamp = d.getTime();
        } catch (ParseException e) {
            Log.e("NetMonitorUtil", "getTime error", e);
        }
        return timeStamp;
    }

    public static String getPath(String url, String host) {
        String[] paths = url.split(Pattern.quote(host) + "(:\\d+)?");
        String path = "";
        if (paths.length > 1) {
            path = paths[1];
            if (path.contains("?")) {
                path = path.substring(0, path.indexOf("?"));
            }
        }
        return path;
    }

    /**
     * Returns at once; the cleanup and any exception it throws stay on the new thread.
     */
    public static void cleanDb(final long time) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    NetMonitorDBHelper.getDefault().cleanDb(time);

                } catch (Exception e) {
                    Log.e("NetMonitorUtil","cleanDb error",e);
                }
            }
        });

        thread.start();
    }

    public static void setCleanDay(long time) {
        SPConfig.getInstance().setCleanTime(time);
    }

    public static void setIsAutoClean(boolean isAutoClean) {
        SPConfig.getInstance().setIsAutoClean(isAutoClean);
    }

}
