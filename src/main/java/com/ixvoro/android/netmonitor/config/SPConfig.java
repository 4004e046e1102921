/*
 * A lazily created singleton around the private SharedPreferences file "sp_name", holding the
 * auto-clean flag (default true) and the clean period in days (default 30). Its constructor reads
 * NetMonitor.getApplication, so NetMonitor.init must run before the first getInstance call.
 */
package com.ixvoro.android.netmonitor.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvoro.android.netmonitor.NetMonitor;

/**
 * sp 配置
 */
public class SPConfig {
    public static final String SP_NAME = "sp_name";
    private static final String KEY_IS_AUTO_CLEAN = "key_is_auto_clean";
    private static final String KEY_CLEAN_DAY = "key_clean_day";
    private static final long DEFAULT_CLEAN_DAY = 30;
    private static volatile SPConfig sInst = null;
    private SharedPreferences mSharedPreferences = null;

    /**
     * Double-checked locking: the volatile field makes the unlocked first read see a fully built
     * instance, and the lock lets getInstance create only one.
     */
    public static SPConfig getInstance() {
        if (sInst == null) {
            synchronized (SPConfig.class) {
                if (sInst == null) {
                    sInst = new SPConfig();
                }
            }
        }
        return sInst;
    }

    public SPConfig() {
        this.mSharedPreferences = NetMonitor.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public long getCleanTime() {
        return mSharedPreferences.getLong(KEY_CLEAN_DAY, DEFAULT_CLEAN_DAY);
    }

    public void setCleanTime(long day) {
        // apply writes to disk asynchronously, and getCleanTime sees the new value at once.
        mSharedPreferences.edit().putLong(KEY_CLEAN_DAY, day).apply();
    }

    public void setIsAutoClean(boolean isAuto) {
        mSharedPreferences.edit().putBoolean(KEY_IS_AUTO_CLEAN, isAuto).apply();
    }

    public boolean getIsAutoClean() {
        return mSharedPreferences.getBoolean(KEY_IS_AUTO_CLEAN, true);
    }
}
