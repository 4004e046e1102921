/*
 * Wraps the AppUpdate helper in a lazily created singleton that checks for a new app version, asks
 * the user through a dialog, downloads the package and opens the system installer. autoCheckUpdate
 * keeps the calling activity weakly and stores a caller listener, then restarts the check.
 * AppUpdate reports back through this class's listener methods, which log each event and pass it
 * on to that caller listener. A successful check that finds a new version shows the dialog, and a
 * successful download goes straight to installation.
 */
package com.ixvoro.android.recyclablebag.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvoro.android.nearby.base.log.L;
import com.ixvoro.android.nearby.base.net.NetConfig;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.update.AppUpdate;
import com.ixvoro.android.recyclablebag.update.AppUpdateListener;
import com.ixvoro.android.recyclablebag.widget.VersionUpdateDialog;

import java.lang.ref.WeakReference;

/**
 * des:检查升级的管理类
 */
public class CheckUpdateManager implements AppUpdateListener {

    private static final String TAG = "CheckUpdateManager";
    @SuppressLint("StaticFieldLeak")
    private static CheckUpdateManager instance;

    private AppUpdate appUpdate;
    /**
     * Set only in autoCheckUpdate, so that must run before installApk or alertUpdate can use it.
     * The weak hold lets a finished screen be collected, and the methods that use it do nothing
     * once it is cleared.
     */
    private WeakReference<Activity> activityReference;

    private VersionUpdateDialog versionUpdateDialog;
    //hook掉接口
    private AppUpdateListener hookListener;

    /**
     * Registers this object as the AppUpdate listener, so every check and download callback passes
     * through here before reaching hookListener.
     */
    private CheckUpdateManager() {
        appUpdate = AppUpdate.get();
        appUpdate.setAppUpdateListener(this);
        appUpdate.setApiUrl(NetConfig.getUpdateUrl());
        appUpdate.setCheckUpdateService(NetConfig.getCheckUpdateUrl());
        appUpdate.setDownloadUpdateFileService(NetConfig.getDownloadUrl());
    }

    /**
     * Synchronized so that two threads calling at first use cannot build two instances.
     */
    public static synchronized CheckUpdateManager get() {
        if (instance == null) {
            instance = new CheckUpdateManager();
        }
        return instance;
    }

    /**
     * 手动检查升级
     * @param activity context
     */
    public void autoCheckUpdate(Activity activity, AppUpdateListener appUpdateListener) {
        // The activity is updated even when the request is rejected below, so a running check or
        // download later shows its dialog or installer on the newest activity.
        activityReference = new WeakReference<>(activity);
        //还在检查
        if (appUpdate.isUpdateChecking()) {
            // While a check or download is running, a rejected call keeps the earlier
            // hookListener.
            ToastUtil.show("正在检测，请稍后");
            return;
        }

        //在下载
        if (appUpdate.isDownloading()) {
            ToastUtil.show("正在下载，请稍后");
            return;
        }

        // Set before checkUpdate, so the new listener also receives onCheckStart.
        this.hookListener = appUpdateListener;

        //先取消上一次
        appUpdate.cancel();
        //开始下次检查
        appUpdate.checkUpdate();
    }

    @Override
    public void onCheckStart() {
        L.e(TAG, "onCheckStart");
        if (hookListener != null) {
            hookListener.onCheckStart();
        }
    }

    @Override
    public void onCheckFail(String message, Throwable throwable) {
        L.e(TAG, "onCheckFail");
        if (hookListener != null) {
            hookListener.onCheckFail(message, throwable);
        }
    }

    @Override
    public void onCheckSuccess(boolean hasNewVersion) {
        L.e(TAG, "onCheckSuccess");

        if (hookListener != null) {
            hookListener.onCheckSuccess(hasNewVersion);
        }
        // The caller is notified first, then the dialog is shown only when a new version exists.
        if (hasNewVersion) {
            alertUpdate();
        }
    }

    @Override
    public void onDownloadStart() {
        L.e(TAG, "onDownloadStart");
        if (hookListener != null) {
            hookListener.onDownloadStart();
        }
    }

    @Override
    public void onDownloadProgress(long progress) {
        L.e(TAG, "onDownloadProgress");
        if (hookListener != null) {
            hookListener.onDownloadProgress(progress);
        }
    }

    @Override
    public void onDownloadFail(String message, Throwable throwable) {
        L.e(TAG, "onDownloadFail");
        if (hookListener != null) {
            hookListener.onDownloadFail(message, throwable);
        }
    }

    @Override
    public void onDownloadSuccess() {
        L.e(TAG, "onDownloadSuccess");
        if (hookListener != null) {
            hookListener.onDownloadSuccess();
        }
        // After any successful download the installer opens at once, with no second prompt.
        installApk();
    }

    /**
     * Starts a download only when an update exists, nothing is checking or downloading, and the
     * file is not already downloaded. Otherwise it does nothing.
     */
    private void downloadApk() {
        if (appUpdate.hasUpdate()) {
            if (!appUpdate.isUpdateChecking() && !appUpdate.isDownloading() && !appUpdate.isAppDownloaded()) {
                appUpdate.startDownload();
            }
        }
    }

    public void installApk() {
        Activity activity = activityReference.get();
        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(appUpdate.getApkUri(), "application/vnd.android.package-archive");
            // setFlags replaces any earlier flags. The read grant lets the package installer open
            // the apk URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        }
    }

    private void alertUpdate() {
        Activity activity = activityReference.get();
        // A cleared or destroyed activity means no dialog for this check result.
        if (activity != null && !activity.isDestroyed()) {
            StringBuilder updateContentStringBuilder = new StringBuilder();

            // For a description "Bug fixes" the text becomes "检测到新版本 Bug fixes". An empty or null
            // description leaves only the prefix.
            updateContentStringBuilder.append("检测到新版本 ");

            String desc = appUpdate.getAppInfo().description;
            if (!TextUtils.isEmpty(desc)) {
                updateContentStringBuilder.append(desc);
            }

            boolean forceUpdate = appUpdate.getAppInfo().forceUpdate;

            // Dismisses a dialog still shown from an earlier check, so repeated checks don't stack
            // dialogs.
            if (versionUpdateDialog != null && versionUpdateDialog.isShowing()) {
                versionUpdateDialog.dismiss();
            }
            versionUpdateDialog = new VersionUpdateDialog(activity)
                    .setDesc(updateContentStringBuilder.toString())
                    .setForceUpdate(forceUpdate)
                    .setConfirm((dialog, v) -> {
                        // Installs right away if the file is already downloaded, otherwise starts
                        // the download. The dialog closes in both cases.
                        if (appUpdate.isAppDownloaded()) {
                            installApk();
                        } else {
                            downloadApk();
                        }
                        dialog.dismiss();

                    })
                    .setCancel((dialog, v) -> {
                        dialog.dismiss();
                    });
            // The back key and taps outside cannot close the dialog, so only its buttons can.
            versionUpdateDialog.setCancelable(false);
            versionUpdateDialog.setCanceledOnTouchOutside(false);
            // Checked again just before show(), because showing a dialog on a destroyed activity's
            // window fails.
            if (!activity.isDestroyed()) {
                versionUpdateDialog.show();
            }
        }
    }
}
