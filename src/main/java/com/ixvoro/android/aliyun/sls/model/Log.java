/*
 * One log entry: an insertion-ordered map whose "__time__" key holds unix seconds, stamped at
 * construction.
 */
package com.ixvoro.android.aliyun.sls.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One log: its time (unix seconds) and key/value contents.
 */
public class Log {
    private final Map<String, String> mContent = new LinkedHashMap<>();

    public Log() {
        // Milliseconds are divided down, e.g. 1700000000123 becomes 1700000000.
        PutTime((int) (System.currentTimeMillis() / 1000));
    }

    public void PutTime(int time) {
        mContent.put("__time__", String.valueOf(time));
    }

    public void PutContent(String key, String value) {
        mContent.put(key, value);
    }

    public Map<String, String> GetContent() {
        // Returns the live map, not a copy.
        return mContent;
    }
}
