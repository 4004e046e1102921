/*
 * Collects Log entries under one topic and source and turns them into the JSON body that LOGClient
 * posts.
 */
package com.ixvoro.android.aliyun.sls.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs posted together, sharing one topic and source.
 */
public class LogGroup {
    private final String mTopic;
    private final String mSource;
    private final List<Log> mLogs = new ArrayList<>();

    public LogGroup(String topic, String source) {
        mTopic = topic;
        mSource = source;
    }

    public void PutLog(Log log) {
        mLogs.add(log);
    }

    /**
     * @return {"__topic__":..,"__source__":..,"__logs__":[{"__time__":"..","key":"value"}]}
     */
    public String LogGroupToJsonString() {
        JSONObject group = new JSONObject();
        JSONArray logs = new JSONArray();
        for (Log log : mLogs) {
            logs.put(new JSONObject(log.GetContent()));
        }
        try {
            group.put("__topic__", mTopic == null ? "" : mTopic);
            group.put("__source__", mSource == null ? "" : mSource);
            group.put("__logs__", logs);
        } catch (org.json.JSONException e) {
            // Putting a String or array under a fixed key is not expected to fail, so the checked
            // JSONException is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return group.toString();
    }
}
