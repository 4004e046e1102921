/*
 * Keeps the signed-in user's details by handing each save and read to the SPConfig singleton, and
 * holds the last UserInfo in memory so repeated reads skip storage. getAccount reads memory first,
 * then storage. If both are empty while auto-login is on, it sends the user back to a login screen
 * and wipes the stored session.
 */
package com.ixvoro.android.nearby.base.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvoro.android.nearby.base.config.SPConfig;
import com.ixvoro.android.nearby.base.model.UserInfo;
import com.ixvoro.android.route.ActivityManager;

public class AccountUtil {
    private static AccountUtil instance;
    /**
     * In-memory copy of the account. saveAccount sets it, getAccount fills it lazily from storage,
     * and clear resets it to null.
     */
    private UserInfo userInfo;

    public static AccountUtil getInstance() {
        if (instance == null) {
            instance = new AccountUtil();
        }
        return instance;
    }

    public void saveUserName(String userName) {
        SPConfig.getInstance().saveUserName(userName);
    }

    public String getUserName() {
        return SPConfig.getInstance().getUserName();
    }

    public void saveSiteName(String siteName) {
        SPConfig.getInstance().saveSiteName(siteName);
    }

    public String getSiteName() {
        return SPConfig.getInstance().getSiteName();
    }

    public void savePassword(String password) {
        SPConfig.getInstance().savePassword(password);
    }

    public String getPassword() {
        return SPConfig.getInstance().getPassword();
    }

    public void saveAccount(UserInfo userInfo) {
        this.userInfo = userInfo;
        SPConfig.getInstance().saveAccount(userInfo);
    }

    /**
     * Never returns null: with no account it returns a fresh empty UserInfo. The redirect runs
     * only when auto-login is set: it quits all activities, starts clazz, shows a toast and calls
     * clear. Because clear turns the auto-login flag off, later calls just return an empty object
     * without redirecting again.
     */
    public UserInfo getAccount(Activity activity, Class clazz) {
        if (userInfo == null) {
            userInfo = SPConfig.getInstance().getAccount();
        }
        if (userInfo == null) {
            if (SPConfig.getInstance().isAutoLogin()) {
                ActivityManager.getInstance().quitApp();
                activity.startActivity(new Intent(activity, clazz));
                ToastUtil.show("用户信息过期，验证失败，请重新登录");
                clear();
            }
            return new UserInfo();
        }
        return userInfo;
    }

    public void saveCookie(String cookie) {
        SPConfig.getInstance().saveCookie(cookie);
    }

    public String getCookie() {
        return SPConfig.getInstance().getCookie();
    }

    public void autoLogin() {
        SPConfig.getInstance().setAutoLogin(true);
    }

    public boolean shouldAutoLogin() {
        // Both conditions are needed: the flag alone is not enough if the cookie was cleared or
        // saved as empty.
        return SPConfig.getInstance().isAutoLogin() && !TextUtils.isEmpty(SPConfig.getInstance().getCookie());
    }

    public void clear() {
        SPConfig.getInstance().saveCookie(null);
        SPConfig.getInstance().saveAccount(userInfo = null);
        SPConfig.getInstance().setAutoLogin(false);
    }
}
