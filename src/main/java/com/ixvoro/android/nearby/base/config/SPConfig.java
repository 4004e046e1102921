/*
 * Singleton over the private SharedPreferences file "app_preferences", storing login, wallet,
 * Bluetooth, printer and screen state. Credentials and serialized objects are encrypted by Encrypt
 * with one fixed key before storage and decrypted on read. Failures there are logged and reported
 * as null, while plain flags and numbers are stored directly. The first getInstance call must come
 * after BaseContext.init, because the constructor reads the shared Context. Most writes use apply,
 * which returns at once and persists in the background; a few use commit, which blocks and reports
 * success.
 */
package com.ixvoro.android.nearby.base.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixvoro.android.encrypt.Encrypt;
import com.ixvoro.android.nearby.base.BaseContext;
import com.ixvoro.android.nearby.base.log.L;
import com.ixvoro.android.nearby.base.model.BtAuth;
import com.ixvoro.android.nearby.base.model.UserInfo;
import com.ixvoro.android.nearby.base.util.JsonUtil;
import com.ixvoro.android.nearby.base.util.SelectedDateModel;

public class SPConfig {

    public static final String TAG = "SPConfig";

    public static final String kEY_INT_SHELF_CODE = "key_int_shelf_code";
    public static final String selectedCourierPosition = "selectedCourierPosition";
    public static final String selectedCourierInfo = "selectedCourierInfo";
    public static final String SP_NAME = "app_preferences";
    public static final String KEY_ACCOUNT = "key_account";
    public static final String KEY_SITENAME = "key_sitename";
    public static final String KEY_USERNAME = "key_username";
    public static final String KEY_PASSWORD = "key_password";
    public static final String KEY_SEESION = "key_session";
    public static final String LOGOUT_APP = "logout_app";
    private static final String AUTO_LOGIN = "auto_login";
    static final String KEY_BLUETOOTH_MACADDRESS = "key_bluetooth_mac_address";
    /**
     * refresh home
     */
    static final String KEY_REFRESH_HOME = "key_refresh_home";

    /**
     * 最近一次选择的提现到哪个账号
     */
    static final String RECENT_SELECT_ACCOUNT = "recent_Account_Select";

    /**
     * 是否自动OCR识别
     */
    static final String KEY_AUTO_OCR = "key_auto_ocr";

    /**
     * 蓝牙请求的状态
     */
    static final String KEY_BLUETOOTH_REQUEST = "key_bluetooth_request";

    /**
     * 最近一次配置的打印机MAC地址
     */
    static final String KEY_BLUETOOTH_PRINTER_MACADDRESS = "key_bluetooth_printer_mac_address";

    /**
     * 上次进入app保存的日期
     */
    static final String LAST_LOGIN_DATE = "last_login_date";

    /**
     * 钱包密码错误锁定时的毫秒数
     */
    static final String WALLET_PASSWORD_INVALID_MILLISECONDS = "wallet_password_milliseconds";

    /**
     * 是否已进入过app
     */
    static final String KEY_ENTER_APP = "key_enter_app";

    /**
     * 签收增加 网点时效卡
     */
    static final String KEY_ADD_RECEIVER_INTIME = "key_add_receiver";

    /**
     * 入库页面草稿箱缓存
     */
    static final String KEY_SCAN_INBOUND_BILL_DRAFT = "key_scan_inBound_bill_draft";

    /**
     * 对话框是否点击不再提示
     */
    static final String KEY_DIALOG_NOT_SHOW = "key_dialog_not_show";

    /**
     * 记录上次进入app的版本号
     */
    static final String APP_VERSION_CODE = "app_version_code";

    /**
     * 加密的key
     */
    private static final String ENCRYPT_KEY = "recyclable_encryptkey";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile SPConfig sInst = null;
    /**
     * An instance field, not static, so it is reached through getInstance().
     */
    public final String KEY_SELECTED_DATE = "KEY_SELECTED_DATE";

    /**
     * Opened once in the constructor and shared by every accessor.
     */
    private SharedPreferences mSharedPreferences = null;

    private SPConfig() {
        // Throws NullPointerException via BaseContext.getContext if BaseContext.init has not run.
        // sInst then stays null and the next getInstance call tries again.
        mSharedPreferences = BaseContext.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPConfig getInstance() {

        // The fast path reads the volatile field once without locking. The second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        SPConfig inst = sInst;
        if (null == inst) {
            synchronized (SPConfig.class) {
                inst = sInst;
                if (null == inst) {
                    inst = new SPConfig();
                    sInst = inst;
                }
            }
        }

        return inst;
    }

    public boolean setLogout(boolean logout) {
        // commit writes synchronously and returns whether the write succeeded; that result is
        // passed on to the caller.
        return mSharedPreferences.edit().putBoolean(LOGOUT_APP, logout).commit();
    }

    public boolean isLogout() {
        return mSharedPreferences.getBoolean(LOGOUT_APP, false);
    }

    public boolean isAutoLogin() {
        return mSharedPreferences.getBoolean(AUTO_LOGIN, false);
    }

    public void setAutoLogin(boolean autoLogin) {
        mSharedPreferences.edit().putBoolean(AUTO_LOGIN, autoLogin).apply();
    }

    public void saveCookie(String sessionid) {

        try {
            String data = sessionid;
            // A null or empty session is stored as given, unencrypted; only non-empty text is
            // encrypted.
            if (!TextUtils.isEmpty(sessionid)) {
                data = Encrypt.encrypt(ENCRYPT_KEY, sessionid);
            }
            mSharedPreferences.edit().putString(KEY_SEESION, data).apply();
        } catch (Exception e) {
            // On failure nothing is written; the error is only logged.
            L.e(TAG, "savePassword error", e);
        }
    }

    public String getCookie() {
        String sessionid = null;
        try {
            // A missing key yields "", which skips decryption and is returned as is. A decryption
            // failure yields null, so callers must handle both an empty result and null.
            sessionid = mSharedPreferences.getString(KEY_SEESION, "");
            if (!TextUtils.isEmpty(sessionid)) {
                sessionid = Encrypt.decrypt(ENCRYPT_KEY, sessionid);
            }
        } catch (Exception e) {
            L.e(TAG, "getPassword error", e);
            sessionid = null;
        }
        return sessionid;
    }

    /**
     * Uses the same encrypt-only-when-non-empty scheme as saveCookie, under KEY_USERNAME.
     */
    public void saveUserName(String userName) {

        try {
            String data = userName;
            if (!TextUtils.isEmpty(userName)) {
                data = Encrypt.encrypt(ENCRYPT_KEY, userName);
            }
            mSharedPreferences.edit().putString(KEY_USERNAME, data).apply();
        } catch (Exception e) {
            L.e(TAG, "saveUserCode error", e);
        }
    }

    public String getUserName() {
        String usercode = null;
        try {
            usercode = mSharedPreferences.getString(KEY_USERNAME, "");
            if (!TextUtils.isEmpty(usercode)) {
                usercode = Encrypt.decrypt(ENCRYPT_KEY, usercode);
            }
        } catch (Exception e) {
            L.e(TAG, "getUserCode error", e);
            usercode = null;
        }
        return usercode;
    }

    /**
     * Site name is stored under KEY_SITENAME with the same encryption rule as the user name.
     */
    public void saveSiteName(String sitename) {

        try {
            String data = sitename;
            if (!TextUtils.isEmpty(sitename)) {
                data = Encrypt.encrypt(ENCRYPT_KEY, sitename);
            }
            mSharedPreferences.edit().putString(KEY_SITENAME, data).apply();
        } catch (Exception e) {
            L.e(TAG, "saveUserCode error", e);
        }
    }

    public String getSiteName() {
        String sitename = null;
        try {
            sitename = mSharedPreferences.getString(KEY_SITENAME, "");
            if (!TextUtils.isEmpty(sitename)) {
                sitename = Encrypt.decrypt(ENCRYPT_KEY, sitename);
            }
        } catch (Exception e) {
            L.e(TAG, "getUserCode error", e);
            sitename = null;
        }
        return sitename;
    }

    /**
     * Password is encrypted under ENCRYPT_KEY; getPassword reverses it and returns null if
     * decryption fails.
     */
    public void savePassword(String password) {
        try {
            String data = password;
            if (!TextUtils.isEmpty(password)) {
                data = Encrypt.encrypt(ENCRYPT_KEY, password);
            }
            mSharedPreferences.edit().putString(KEY_PASSWORD, data).apply();
        } catch (Exception e) {
            L.e(TAG, "savePassword error", e);
        }
    }


    public String getPassword() {
        String password = null;
        try {
            password = mSharedPreferences.getString(KEY_PASSWORD, "");
            if (!TextUtils.isEmpty(password)) {
                password = Encrypt.decrypt(ENCRYPT_KEY, password);
            }
        } catch (Exception e) {
            L.e(TAG, "getPassword error", e);
            password = null;
        }
        return password;
    }


    public void saveAccount(UserInfo site) {
        String data = null;
        try {
            if (site != null) {
                // The user info is serialized to JSON and then encrypted; getAccount decrypts
                // first and then parses.
                data = Encrypt.encrypt(ENCRYPT_KEY, JsonUtil.toJson(site));
            }
            // For a null site, data stays null. putString with a null value removes the entry, so
            // getAccount then returns null.
            mSharedPreferences.edit().putString(KEY_ACCOUNT, data).apply();
        } catch (Exception e) {
            L.e(TAG, "saveAccount error", e);
        }

    }

    @Nullable
    public UserInfo getAccount() {
        UserInfo body = null;
        try {
            String json = mSharedPreferences.getString(KEY_ACCOUNT, "");
            // An absent or empty entry skips decryption and returns null. A decryption or parse
            // failure is logged and also leaves body null.
            if (!TextUtils.isEmpty(json)) {
                String siteEcr = Encrypt.decrypt(ENCRYPT_KEY, json);
                body = JsonUtil.fromJson(siteEcr, UserInfo.class);
            }
        } catch (Exception e) {
            L.e(TAG, "getAccount error", e);
        }
        return body;
    }

    public boolean isEnterApp() {
        return mSharedPreferences.getBoolean(KEY_ENTER_APP, false);
    }

    public void setEnterApp(boolean isEnter) {
        mSharedPreferences.edit().putBoolean(KEY_ENTER_APP, isEnter).apply();
    }

    public int getAppVersionCode() {
        return mSharedPreferences.getInt(APP_VERSION_CODE, 0);
    }

    public void setAppVersionCode(int versionCode) {
        mSharedPreferences.edit().putInt(APP_VERSION_CODE, versionCode).apply();
    }

    public boolean getReceiverInTime() {
        // Defaults to true when never set, unlike the other boolean flags here, which default to
        // false.
        return mSharedPreferences.getBoolean(KEY_ADD_RECEIVER_INTIME, true);
    }

    public void setReceiverInTime(boolean inTime) {
        mSharedPreferences.edit().putBoolean(KEY_ADD_RECEIVER_INTIME, inTime).apply();
    }

    public void cleanInBoundBillDraft() {
        // Removes the cached draft, so a later read of that key finds no value.
        mSharedPreferences.edit().remove(KEY_SCAN_INBOUND_BILL_DRAFT).apply();
    }

    public void autoOCR(boolean bool) {
        mSharedPreferences.edit().putBoolean(KEY_AUTO_OCR, bool).apply();
    }

    public boolean isOCRAuto() {
        return mSharedPreferences.getBoolean(KEY_AUTO_OCR, false);
    }

    public void neverShow(boolean bool) {
        mSharedPreferences.edit().putBoolean(KEY_DIALOG_NOT_SHOW, bool).apply();
    }

    public boolean isNeverShow() {
        return mSharedPreferences.getBoolean(KEY_DIALOG_NOT_SHOW, false);
    }

    public void needRefresh(boolean bool) {
        mSharedPreferences.edit().putBoolean(KEY_REFRESH_HOME, bool).apply();
    }

    public boolean shouldRefresh() {
        return mSharedPreferences.getBoolean(KEY_REFRESH_HOME, false);
    }

    public String getRecentWithdrawType() {
        // Returns a fixed default label when no withdrawal target has been saved.
        return mSharedPreferences.getString(RECENT_SELECT_ACCOUNT, "微信");
    }

    public void setRecentWithdrawType(String name) {
        mSharedPreferences.edit().putString(RECENT_SELECT_ACCOUNT, name).apply();
    }

    public long getWalletPasswordLocked() {
        // 0 means no lock is recorded. unlockWalletPassword removes the entry, which makes this
        // return 0 again.
        return mSharedPreferences.getLong(WALLET_PASSWORD_INVALID_MILLISECONDS, 0);
    }

    public void setWalletPasswordLocked(long milliseconds) {
        mSharedPreferences.edit().putLong(WALLET_PASSWORD_INVALID_MILLISECONDS, milliseconds).apply();
    }

    public void unlockWalletPassword() {
        mSharedPreferences.edit().remove(WALLET_PASSWORD_INVALID_MILLISECONDS).apply();
    }

    public void saveBTMacAddress(String macAddress) {
        mSharedPreferences.edit().putString(KEY_BLUETOOTH_MACADDRESS, macAddress).apply();
    }

    public String getBTMacAddress() {
        return mSharedPreferences.getString(KEY_BLUETOOTH_MACADDRESS, "");
    }

    @SuppressLint("ApplySharedPref")
    public void savePrinterMacAddress(String macAddress) {
        // commit makes the address reach disk before returning. SuppressLint silences the lint
        // warning about using commit.
        mSharedPreferences.edit().putString(KEY_BLUETOOTH_PRINTER_MACADDRESS, macAddress).commit();
    }

    public String getPrinterMacAddress() {
        return mSharedPreferences.getString(KEY_BLUETOOTH_PRINTER_MACADDRESS, "");
    }

    public void saveBtAuthStatus(String key, BtAuth btAuth) {
        // Not wrapped in try, so an encryption or serialization failure reaches the caller. The
        // entry name is KEY_BLUETOOTH_REQUEST with the caller's key appended: "AA:BB" →
        // "key_bluetooth_requestAA:BB".
        String data = Encrypt.encrypt(ENCRYPT_KEY, JsonUtil.toJson(btAuth));
        mSharedPreferences.edit().putString(KEY_BLUETOOTH_REQUEST + key, data).apply();
    }

    public BtAuth getBtAuthStatus(String key) {
        BtAuth body = null;
        try {
            // Defaults to null, so a key never saved returns null. Decryption or parse failures
            // are printed and also give null.
            String json = mSharedPreferences.getString(KEY_BLUETOOTH_REQUEST + key, null);
            if (!TextUtils.isEmpty(json)) {
                String siteEcr = Encrypt.decrypt(ENCRYPT_KEY, json);
                body = JsonUtil.fromJson(siteEcr, BtAuth.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    public boolean needRequestBTDevice(String bluetoothDevice) {
        // Returns false for every input; the argument is not read.
        return false;
    }

    public SelectedDateModel getSelectedDate() {
        String selectedDateJson = mSharedPreferences.getString(KEY_SELECTED_DATE, null);
        // A missing or empty value falls back to SelectedDateModel.getToday(); otherwise the
        // stored JSON is parsed.
        return TextUtils.isEmpty(selectedDateJson) ? SelectedDateModel.getToday() : JsonUtil.fromJson(selectedDateJson, SelectedDateModel.class);
    }

    @SuppressLint("ApplySharedPref")
    public void saveSelectedDate(SelectedDateModel selectedDateModel) {
        // Serialized to JSON and committed synchronously, so the next getSelectedDate sees the new
        // value.
        mSharedPreferences.edit().putString(KEY_SELECTED_DATE, JsonUtil.toJson(selectedDateModel)).commit();
    }

    public void saveShelfCode(int position) {
        mSharedPreferences.edit().putInt(kEY_INT_SHELF_CODE, position).apply();
    }

    public int getShelfCode() {
        return mSharedPreferences.getInt(kEY_INT_SHELF_CODE, 1);//默认为1
    }

    public void cleanShelfCodeCache() {
        // After removal, getShelfCode returns its default of 1 again.
        mSharedPreferences.edit().remove(kEY_INT_SHELF_CODE).apply();
    }

    public void saveSelectedCourierPosition(int position) {
        mSharedPreferences.edit().putInt(selectedCourierPosition, position).apply();
    }

    public int getSelectedCourierPosition() {
        // Defaults to 0 when no position has been saved.
        return mSharedPreferences.getInt(selectedCourierPosition, 0);
    }

    public String getLastLoginDate() {
        // Returns null when no date has been saved. The value is whatever string setLastLoginDate
        // received, stored without parsing.
        return mSharedPreferences.getString(LAST_LOGIN_DATE, null);
    }

    public void setLastLoginDate(String date) {
        mSharedPreferences.edit().putString(LAST_LOGIN_DATE, date).apply();
    }

}
