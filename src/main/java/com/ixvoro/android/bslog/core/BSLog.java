/*
 * Holds one log record: a map of string fields plus the store, user id and creation time that the
 * rest of the library reads from it.
 */
package com.ixvoro.android.bslog.core;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BSLog {

    public HashMap<String,Object> content = new HashMap<>();
    public String store;
    public String userid;
    public Date logTime = new Date();

    /**
     * Empty or null keys are ignored and null values become an empty string; returns this so calls
     * can be chained.
     */
    public BSLog put(String key, String value) {
        if (key == null || key.isEmpty()) {
            return this;
        }
        if (value == null) {
            content.put(key, "");
        } else {
            content.put(key, value);
        }
        return this;
    }

    public String getString(String key) {
        if (content != null) {
            return (String) content.get(key);
        }
        return null;
    }

    public Map<String, Object> getContent() {
        return content;
    }
}
