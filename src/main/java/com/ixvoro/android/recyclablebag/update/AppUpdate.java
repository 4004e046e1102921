/*
 * Checks a remote service for a newer build of the running app, downloads either a full APK or a
 * binary patch that is applied to the installed APK, verifies the result by MD5, and offers it for
 * install through a dialog or notification. A single process-wide instance keeps all state in
 * fields (app identity, parsed server reply, status, cancel flag, registered activities). Checks
 * and downloads run in order on one background executor thread, and listener callbacks are moved
 * to the main thread. Checks return early until initAppInfo has finished on that executor.
 * autoUpdate chains check, download and dialog in one queued task.
 */
package com.ixvoro.android.recyclablebag.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.bsdiff.BsDiffJNI;
import com.ixvoro.android.bsdiff.MD5Checksum;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * App版本在线更新
 */
public class AppUpdate {

    /**
     * Volatile so the double-checked locking in get() never hands out a partly constructed
     * instance.
     */
    private static volatile AppUpdate defaultInstance;
    //服务端地址配置
    private String mApiUrl = "http://www.auto-update-apk.com/check";

    //初始化标记
    private boolean mInited;
    /**
     * Gates every log call; when false, log() does nothing.
     */
    private boolean mLoggable;

    /**
     * Application context set by initAppInfo; null until that task has run.
     */
    private Context mContext;
    /**
     * One thread, so init, checks and downloads run one at a time in submission order; an init
     * queued before a check therefore completes first.
     */
    private Executor mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper in initAppInfo and used by runOnUiThread for calls made off the
     * main thread.
     */
    private Handler mHandler;
    // App信息
    private String mPackageName;
    /**
     * Parsed reply of the latest check, replaced by each check even with null; the download code
     * and getApkName dereference it.
     */
    private AppInfo mAppInfo;
    private String mAppName;
    /**
     * Digest of the installed APK, computed once at init and sent to the server as clientApkMd5
     * and apkmd5.
     */
    private String mAppSourceMD5;
    /**
     * Path of the installed APK, which bspatch uses as the old file.
     */
    private String mAppSourceDir;
    private int mAppIcon;
    private int mVersionCode;
    /**
     * CRC32 of ANDROID_ID, or 0 when it cannot be read; sent as eight hex digits.
     */
    private int mDeviceId;
    private String mSiteCode;


    /**
     * Both service paths are appended to mApiUrl by plain concatenation with no separator added,
     * so any slash between them must come from the base URL.
     */
    private String mCheckUpdateUrl = "v1/ApkCheckUpdateService/ApkCheckUpdate";
    private String mDownloadUpdateUrl = "v1/ApkCheckUpdateService/ApkDownloadUpdateFile";
    /**
     * Status values kept in mStatus; checkUpdate, startDownload and autoUpdate read them to avoid
     * starting work while a check or download is running.
     */
    private static final int STATUS_CHECKING = 1;
    private static final int STATUS_CHECK_SUCCESS = 2;
    private static final int STATUS_CHECK_FAIL = 3;

    private static final int STATUS_DOWNLOADING = 4;
    private static final int STATUS_DOWNLOAD_SUCCESS = 5;
    private static final int STATUS_DOWNLOAD_FAIL = 6;
    private static final int STATUS_NONE = -1;
    /**
     * Written by the on* callbacks on the executor thread and reset to STATUS_NONE by cancel and
     * by an uninitialised check.
     */
    private int mStatus = STATUS_NONE;
    /**
     * Volatile because cancel runs on a caller's thread while writeFile polls the flag on the
     * executor thread; onCheckStart clears it again.
     */
    private volatile boolean isCanceled;
    /**
     * Weak references let a registered activity be collected; dead entries are pruned in
     * autoUpdate and every entry is removed once its dialog has been shown.
     */
    private ArrayList<WeakReference<Activity>> mActivities = new ArrayList<>();


    /**
     * Content type that selects the patch path in onAppDownload.
     */
    private static final String PATCH_PACKAGE = "application/x-patch";
    private static final String ANDROID_PACKAGE = "application/vnd.android.package-archive";

    /**
     * Package-private; other code reaches the shared instance through get().
     */
    AppUpdate() {

    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet, and the null
     * test is repeated inside it.
     */
    public static AppUpdate get() {
        if (defaultInstance == null) {
            synchronized (AppUpdate.class) {
                if (defaultInstance == null) {
                    defaultInstance = new AppUpdate();
                }
            }
        }
        return defaultInstance;
    }

    protected Executor getExecutor() {
        return mExecutor;
    }

    /**
     * 初始化App信息
     *
     * @param context context
     */
    protected static void init(final Context context) {
        get().getExecutor().execute(new Runnable() {
            // Runs initAppInfo on the same single-thread executor, so any check or download queued
            // after init sees its results.
            @Override
            public void run() {
                get().initAppInfo(context);
            }
        });
    }

    /**
     * Fills every app field, then sets mInited last; if any step throws (for example the MD5 of
     * the source APK), mInited stays false and later checks log and return false.
     */
    private void initAppInfo(Context context) {
        try {
            mContext = context.getApplicationContext();
            mDeviceId = getDeviceId(mContext);
            mPackageName = mContext.getPackageName();
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mPackageName, 0);
            mVersionCode = info.versionCode;
            ApplicationInfo applicationInfo = mContext.getApplicationInfo();
            // An icon id of 0 means the app has no icon, so a system drawable stands in for
            // notifications.
            mAppIcon = applicationInfo.icon != 0 ? applicationInfo.icon : android.R.drawable.ic_popup_reminder;
            // labelRes is 0 when the label is not a string resource, and then a fixed default name
            // is used.
            mAppName = applicationInfo.labelRes > 0 ? mContext.getString(applicationInfo.labelRes) : "Best";
            mAppSourceDir = applicationInfo.sourceDir;
            mAppSourceMD5 = MD5Checksum.getMD5Checksum(mAppSourceDir);
            mHandler = new Handler(mContext.getMainLooper());
            mInited = true;
        } catch (Exception e) {
            log(e, "init exception ");
        }
    }

    /**
     * Hashes the ANDROID_ID bytes with CRC32; getValue yields an unsigned 32-bit value in a long
     * and the cast keeps its low 32 bits, e.g. 4294967295L becomes -1, which "%08x" later prints
     * as ffffffff.
     */
    private int getDeviceId(Context context) {
        int deviceId = 0;
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null && androidId.length() > 0) {
                byte[] id = androidId.getBytes(Charset.defaultCharset());
                Checksum CRC = new CRC32();
                CRC.update(id, 0, id.length);
                deviceId = (int) CRC.getValue();
            }
        } catch (Exception e) {
            log(e, "device id exception ");
        }
        return deviceId;
    }

    public AppInfo getAppInfo() {
        return mAppInfo;
    }

    /**
     * Sets the cancel flag so writeFile stops after its current chunk and dialogs or fail
     * notifications are skipped, drops every registered activity, and resets status so new checks
     * are not blocked.
     */
    public void cancel() {
        isCanceled = true;
        for (WeakReference<Activity> mActivity : mActivities) {
            if (mActivity != null) {
                mActivity.clear();
            }
        }
        mActivities.clear();
        mStatus = STATUS_NONE;
    }

    /**
     * Read again on the main thread inside each posted callback, so clearing it also drops
     * callbacks already posted.
     */
    private AppUpdateListener listener;

    /**
     * Returns this so the setters can be chained.
     */
    public AppUpdate setAppUpdateListener(AppUpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public AppUpdate setLog(boolean loggable) {
        this.mLoggable = loggable;
        return this;
    }

    /**
     * 设置Address service
     *
     * @param serverUrl 服务器地址
     * @return this
     */
    public AppUpdate setApiUrl(String serverUrl) {
        // Must be non-empty when checkUpdate is called, which throws otherwise.
        mApiUrl = serverUrl;
        return this;
    }

    public AppUpdate setCheckUpdateService(String checkUpdateService) {
        mCheckUpdateUrl = checkUpdateService;
        return this;
    }

    public AppUpdate setDownloadUpdateFileService(String downloadService) {
        mDownloadUpdateUrl = downloadService;
        return this;
    }

    public AppUpdate setSiteCode(String mSiteCode) {
        this.mSiteCode = mSiteCode;
        return this;
    }

    /**
     * Wraps a value in double quotes for the check form, e.g. version code 12 becomes "12" with
     * the quotes included; null becomes an empty string with no quotes.
     */
    private String valueAsString(Object o) {
        return o == null ? "" : "\"" + o + "\"";
    }

    private void log(Object... objects) {
        log(null, objects);
    }


    /**
     * Walks the current stack, skips native, Thread and AppUpdate frames, and uses the first
     * remaining frame (the outside caller) as the log tag; Log.getStackTraceString gives an empty
     * string when t is null.
     */
    private void log(Throwable t, Object... objects) {
        if (mLoggable) {
            StackTraceElement[] element = Thread.currentThread().getStackTrace();
            for (StackTraceElement e : element) {
                if (e.isNativeMethod() || e.getClassName().equals(Thread.class.getName())
                        || e.getClassName().equals(AppUpdate.class.getName())) {
                    continue;
                }
                Log.i(e.toString(), Log.getStackTraceString(t) + Arrays.toString(objects));
                break;
            }
        }
    }

    /**
     * Uses notification id 1, separate from the success id 0.
     */
    private void showFailNotification() {
        if (isCanceled) {
            return;
        }
        notification(mContext, 1, mAppName + "更新", "下载失败！", null);
    }

    /**
     * Builds an install intent on the stored APK's content URI with read and write grants; any
     * failure is logged and no notification is posted.
     */
    private void showSuccessNotification() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(getApkUri(), ANDROID_PACKAGE);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            PendingIntent resultIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
            notification(mContext, 0, mAppName + " 更新可用", "点击安装", resultIntent);
        } catch (Exception e) {
            log(e, "showSuccessNotification");
        }
    }

    private void notification(Context context, int notifyId, CharSequence title, CharSequence text, PendingIntent intent) {
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(mAppIcon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true);
            if (intent != null) {
                builder.setContentIntent(intent);
            }
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears all of this app's notifications before posting, so a success or failure
            // notice replaces any earlier one.
            notificationManager.cancelAll();
            notificationManager.notify(notifyId, builder.build());
        } catch (Exception e) {
            log(e);
        }
    }


    /**
     * 检查应用版本
     */
    public void checkUpdate() {
        // An empty or null base URL is reported to the caller at once instead of failing later on
        // the executor thread.
        if (TextUtils.isEmpty(mApiUrl)) {
            throw new NullPointerException("The ApiUrl can not  be  null! ");
        }
        // Skips queuing while a check or download is already in progress.
        if (mStatus == STATUS_CHECKING || mStatus == STATUS_DOWNLOADING) {
            return;
        }
        mExecutor.execute(mCheck);
    }

    final Runnable mCheck = new Runnable() {
        @Override
        public void run() {
            onCheckUpdate();
        }
    };


    /**
     * Returns true when the reply parses into an AppInfo, whether or not it reports an update;
     * hasUpdate is passed on to the listener.
     */
    private boolean onCheckUpdate() {
        try {
            // No listener callback fires here; the call just returns false with status reset.
            if (!mInited) {
                log("app update  is initializing");
                mStatus = STATUS_NONE;
                return false;
            }
            // Sets CHECKING and clears the cancel flag before the network call.
            onCheckStart();
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .build();

            // Each field is quoted by valueAsString; parameters is sent as an empty string and
            // deviceId as eight quoted hex digits.
            FormBody formBody = new FormBody.Builder()
                    .add("packageName", valueAsString(mPackageName))
                    .add("revision", valueAsString(mVersionCode))
                    .add("sdkint", valueAsString(Build.VERSION.SDK_INT))
                    .add("clientApkMd5", valueAsString(mAppSourceMD5))
                    .add("deviceId", valueAsString(String.format("%08x", mDeviceId)))
                    .add("parameters", valueAsString(null))
                    .add("siteCode", valueAsString(mSiteCode))
                    .build();
            Request request = new Request.Builder()
                    .url(mApiUrl + mCheckUpdateUrl)
                    .post(formBody)
                    .build();
            // Blocking call on the executor thread; the body is parsed whatever the HTTP status,
            // and a null parse result counts as a failure.
            Response response = okHttpClient.newCall(request).execute();
            String data = response.body().string();
            log(data);
            mAppInfo = AppInfo.create(data);
            if (mAppInfo != null) {
                onCheckSuccess(mAppInfo.hasUpdate);
                return true;
            }
            onCheckFail("App update check response data error " + data, null);
        } catch (Throwable e) {
            // Any Throwable, including network and parse errors, ends as a check failure with
            // status CHECK_FAIL.
            onCheckFail("App update check exception", e);
        }
        return false;
    }

    /**
     * 下载应用更新
     */
    public void startDownload() {
        // A no-op unless the last check reported an update.
        if (mAppInfo != null && mAppInfo.hasUpdate) {
            if (mStatus == STATUS_DOWNLOADING) {
                return;
            }
            mExecutor.execute(mDownload);
        }
    }

    final Runnable mDownload = new Runnable() {
        @Override
        public void run() {
            onAppDownload();
        }
    };

    /**
     * Two-stage download: a ver=2 request returns a quoted address whose content is either a patch
     * or a full APK; if that gives no verified file, a ver=1 request to the same service is read
     * as a full APK. Returns true only after a file passes MD5 checks, and reports success or
     * failure to the listener.
     */
    private boolean onAppDownload() {
        try {
            onDownloadStart();
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(300L, TimeUnit.SECONDS)
                    .writeTimeout(300L, TimeUnit.SECONDS)
                    .build();
            String baseUrl = mApiUrl + mDownloadUpdateUrl;
            // Uri.Builder encodes each query value; a null site code is sent as an empty value.
            String url = Uri.parse(baseUrl)
                    .buildUpon()
                    .appendQueryParameter("packageName", mPackageName)
                    .appendQueryParameter("revision", String.valueOf(mVersionCode))
                    .appendQueryParameter("clientApkMd5", mAppSourceMD5)
                    .appendQueryParameter("deviceId", String.format("%08x", mDeviceId))
                    .appendQueryParameter("apkmd5", mAppSourceMD5)
                    .appendQueryParameter("SystemVersion", Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE)
                    .appendQueryParameter("siteCode", mSiteCode == null ? "" : mSiteCode)
                    .toString();
            // url has no ver parameter yet, so url2 adds ver=2 here and url1 later adds ver=1 to
            // the same base.
            String url2 = Uri.parse(url)
                    .buildUpon()
                    .appendQueryParameter("ver", String.valueOf(2))
                    .toString();
            Response response = okHttpClient.newCall(new Request.Builder().url(url2).build()).execute();
            String urlString = response.body().string();
            // the server returns the real download address wrapped in quotes
            urlString = urlString.substring(1, urlString.length() - 1);
            // The unquoted address is fetched as given; its content type decides the handler
            // below.
            response = okHttpClient.newCall(new Request.Builder().url(urlString).build()).execute();
            // The whole media type string, including any parameters, must equal a constant
            // ignoring case; anything else falls through to the ver=1 request.
            String type = response.body().contentType().toString();
            log("ver:2 ", type);
            // Short-circuit evaluation runs downDiffApk only for a patch type; a false result
            // falls through to the full-APK test and then to ver=1.
            if (PATCH_PACKAGE.equalsIgnoreCase(type) && downDiffApk(response)) {
                onDownloadSuccess();
                return true;
            }
            if (ANDROID_PACKAGE.equalsIgnoreCase(type) && downApk(response)) {
                onDownloadSuccess();
                return true;
            }
            // Closed before the variable is reused for the fallback request.
            response.close();
            String url1 = Uri.parse(url)
                    .buildUpon()
                    .appendQueryParameter("ver", String.valueOf(1))
                    .toString();
            response = okHttpClient.newCall(new Request.Builder().url(url1).build()).execute();
            type = response.body().contentType().toString();
            log("ver:1 ", type);
            // The fallback accepts only a full APK; a patch reply here ends in failure.
            if (ANDROID_PACKAGE.equalsIgnoreCase(type)) {
                if (downApk(response)) {
                    onDownloadSuccess();
                    return true;
                }
            }
            response.close();
            onDownloadFail("App download faile", null);
        } catch (Throwable e) {
            onDownloadFail("App download execption ", e);
        }
        return false;
    }


    /**
     * Streams the body to a private file named by getApkName, then compares its MD5 with the
     * expected digest and deletes the file on mismatch. Exceptions propagate to onAppDownload,
     * which reports a download failure.
     */
    private boolean downApk(Response response) throws Exception {

        log("start download apk file");
        if (!writeFile(response.body(),
                mContext.openFileOutput(getApkName(), Context.MODE_PRIVATE), getApkName())) {
            log("download apk file fail");
            return false;
        }
        File file = mContext.getFileStreamPath(getApkName());
        String apkFileMD5 = MD5Checksum.getMD5Checksum(file.getAbsolutePath());
        if (!mAppInfo.apkFileMD5.equalsIgnoreCase(apkFileMD5)) {
            mContext.deleteFile(getApkName());
            log("check  apk file md5 fail", mAppInfo.apkFileMD5, apkFileMD5);
            return false;
        }
        // The ownerOnly argument false widens read and execute permission beyond the app, so the
        // package installer can read a file in private storage; if either call fails the file is
        // removed.
        if (!file.setExecutable(true, false) || !file.setReadable(true, false)) {
            mContext.deleteFile(getApkName());
            log("set apk file executable or readable fail");
            return false;
        }
        return true;
    }

    /**
     * Downloads the patch, checks its MD5, rebuilds the new APK from the installed one with
     * bspatch, then checks the new APK's MD5 and deletes the patch. Every failure, including
     * thrown ones, returns false so onAppDownload can fall back to a full download.
     */
    private boolean downDiffApk(Response response) {
        try {
            log("start download patch file");
            if (!writeFile(response.body(),
                    mContext.openFileOutput(mAppInfo.patchFileName, Context.MODE_PRIVATE), mAppInfo.patchFileName)) {
                log("download patch file fail");
                return false;
            }
            File patch = mContext.getFileStreamPath(mAppInfo.patchFileName);
            String patchFileMD5 = MD5Checksum.getMD5Checksum(patch.getAbsolutePath());
            if (mAppInfo.patchFileMD5.equalsIgnoreCase(patchFileMD5)) {
                File newApkFile = mContext.getFileStreamPath(getApkName());
                BsDiffJNI jni = new BsDiffJNI();
                // Arguments are old APK, output APK and patch; a non-zero return code means the
                // patch was not applied.
                int res = jni.bspatch(mAppSourceDir, newApkFile.getAbsolutePath(), patch.getAbsolutePath());
                if (res != 0) {
                    log("patch origion apk fail:" + res);
                    if (!patch.delete()) {
                        log("patch file delete fail");
                    }
                    return false;
                }
                String newApkFileMD5 = MD5Checksum.getMD5Checksum(newApkFile.getAbsolutePath());
                if (!newApkFileMD5.equalsIgnoreCase(mAppInfo.apkFileMD5)) {
                    log("check new apk  file md5 fail", mAppInfo.apkFileMD5, newApkFileMD5);
                    // The non-short-circuit | makes both deletes run even when the first one
                    // fails.
                    if (!patch.delete() | !newApkFile.delete()) {
                        log("patch file delete fail");
                    }
                    return false;
                }
                // The patch is not needed once the rebuilt APK has matched; a failed delete is
                // only logged and does not fail the update.
                if (!patch.delete()) {
                    log("patch file delete fail");
                }
                if (!newApkFile.setExecutable(true, false) || !newApkFile.setReadable(true, false)) {
                    mContext.deleteFile(getApkName());
                    log("set apk file executable or readable fail");
                    return false;
                }
                return true;

            } else {
                log("check patch file md5 fail", mAppInfo.patchFileMD5, patchFileMD5);
                if (!patch.delete()) {
                    log("patch file delete fail");
                }
                return false;
            }
        } catch (Throwable t) {
            log(t, "download diff apk fail ");
        }
        return false;
    }

    /**
     * Copies the body in 8192-byte chunks until end of stream or cancel, reporting whole-number
     * percentages only when they change. With a 20000-byte body read in full chunks, progress goes
     * 40, 81, then 100. When Content-Length is unknown (-1) no progress is reported and the length
     * check below is skipped.
     */
    private boolean writeFile(ResponseBody body, FileOutputStream fileOutputStream, String fileName) throws Exception {
        BufferedOutputStream bufferedOutputStream = null;
        InputStream inputStream = body.byteStream();
        try {
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            byte[] buf = new byte[8192];
            int len;
            long total = body.contentLength();
            long current = 0;
            long progress = 0;
            // Cancel is only seen between chunks; with a known length, the shortfall then fails
            // the check below and deletes the file.
            while (!isCanceled) {
                len = inputStream.read(buf);
                // A read of 0 or -1 ends the copy.
                if (len > 0) {
                    bufferedOutputStream.write(buf, 0, len);
                    current += len;
                    if (total > 0 && progress != (long) (current * 100.0d / total)) {
                        progress = (long) (current * 100.0d / total);
                        onDownloadProgress(progress);
                    }
                } else {
                    break;
                }
            }
            bufferedOutputStream.flush();
            // With a known length, an empty or short (or longer) copy deletes the partial file and
            // returns false.
            if (total > 0 && (current == 0 || current != total)) {
                mContext.deleteFile(fileName);
                return false;
            }
            return true;
        } finally {
            // Both streams are closed even when writing throws; closing the buffered stream also
            // closes the file stream it wraps.
            close(inputStream);
            close(bufferedOutputStream);
        }

    }

    /**
     * Close errors are ignored so they cannot hide the result or an earlier exception.
     */
    private void close(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Throwable t) {
                //  do nothing
            }
        }
    }

    /**
     * Posts through mHandler when called off the main thread and runs inline otherwise, so
     * listener methods always execute on the main thread.
     */
    private final void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Clearing isCanceled here means a cancel affects only work already started, not the next
     * check.
     */
    private void onCheckStart() {
        mStatus = STATUS_CHECKING;
        isCanceled = false;
        if (listener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listener field is read again at run time because it may have been
                    // replaced or cleared after the callback was posted; this pattern repeats in
                    // each callback below.
                    AppUpdateListener ll = listener;
                    if (ll != null) {
                        ll.onCheckStart();
                    }
                }
            });
        }
    }

    private void onCheckFail(final String error, final Throwable t) {
        log(t, error);
        mStatus = STATUS_CHECK_FAIL;
        if (listener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUpdateListener ll = listener;
                    if (ll != null) {
                        ll.onCheckFail(error, t);
                    }
                }
            });
        }
    }

    private void onCheckSuccess(final boolean hasUpdate) {
        mStatus = STATUS_CHECK_SUCCESS;
        if (listener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUpdateListener ll = listener;
                    if (ll != null) {
                        ll.onCheckSuccess(hasUpdate);
                    }
                }
            });
        }
    }

    private void onDownloadStart() {
        mStatus = STATUS_DOWNLOADING;
        if (listener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUpdateListener ll = listener;
                    if (ll != null) {
                        ll.onDownloadStart();
                    }
                }
            });
        }
    }

    /**
     * Called by writeFile only when the integer percentage changes, so at most about 101 posts per
     * file.
     */
    private void onDownloadProgress(final long progress) {
        if (listener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUpdateListener ll = listener;
                    if (ll != null) {
                        ll.onDownloadProgress(progress);
                    }
                }
            });
        }
    }

    private void onDownloadFail(final String error, final Throwable t) {
        log(t, error);
        mStatus = STATUS_DOWNLOAD_FAIL;
        if (listener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUpdateListener ll = listener;
                    if (ll != null) {
                        ll.onDownloadFail(error, t);
                    }
                }
            });
        }
    }

    private void onDownloadSuccess() {
        mStatus = STATUS_DOWNLOAD_SUCCESS;
        if (listener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUpdateListener ll = listener;
                    if (ll != null) {
                        ll.onDownloadSuccess();
                    }
                }
            });
        }
    }

    public boolean isUpdateChecking() {
        return mStatus == STATUS_CHECKING;
    }

    public boolean isDownloading() {
        return mStatus == STATUS_DOWNLOADING;
    }

    /**
     * Returns null when no reply is stored, init has not run, or the APK file does not exist;
     * otherwise FileProviderUtil turns the file into a shareable URI.
     */
    public Uri getApkUri() {
        if (mAppInfo != null && mContext != null) {
            File file = mContext.getFileStreamPath(getApkName());
            if (file.exists()) {
                return FileProviderUtil.getUriFile(mContext, file);
            }
        }
        return null;
    }

    /**
     * Adds the extension when absent: "app_v2" becomes "app_v2.apk"; the test is case-sensitive,
     * so "A.APK" becomes "A.APK.apk".
     */
    private String getApkName() {
        return mAppInfo.apkFileName.endsWith(".apk") ? mAppInfo.apkFileName : mAppInfo.apkFileName.concat(".apk");
    }

    public boolean hasUpdate() {
        return mAppInfo != null && mAppInfo.hasUpdate;
    }

    /**
     * Recomputes the MD5 of the stored APK on each call and compares it with the expected digest;
     * any error, such as the file missing, yields false.
     */
    public boolean isAppDownloaded() {
        try {
            if (mAppInfo != null) {
                File file = mContext.getFileStreamPath(getApkName());
                if (file.exists()
                        && mAppInfo.apkFileMD5.equalsIgnoreCase(
                        MD5Checksum.getMD5Checksum(file.getAbsolutePath()))) {
                    return true;
                }
            }
        } catch (Throwable t) {
            log(t, "is app downloaded exception");
        }
        return false;
    }

    /**
     * Skips when there is no reply, the activity is gone or finishing, or work was canceled. A
     * forced update makes the dialog non-cancelable with no negative button; the positive button
     * opens the installer on the stored APK.
     */
    private void showUpdateDialog(final Activity activity) {
        if (mAppInfo == null || activity == null || activity.isFinishing() || isCanceled) {
            return;
        }
        final StringBuilder update = new StringBuilder();
        update.append("检测到新版本，是否更新？");
        if (!TextUtils.isEmpty(mAppInfo.description)) {
            update.append('\n');
            update.append(mAppInfo.description);
        }
        boolean forceUpdate = mAppInfo.forceUpdate;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCancelable(!forceUpdate)
                .setMessage(update)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(getApkUri(), ANDROID_PACKAGE);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        activity.startActivity(intent);
                    }
                });
        if (!forceUpdate) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }


    /**
     * Registers the activity once, by identity, pruning cleared references, then, if idle, queues
     * one task: check; if a verified APK is already stored, show dialogs; otherwise, if the check
     * succeeded with an update, download inline and show dialogs after re-verifying.
     */
    public void autoUpdate(final Activity activity) {
        boolean hasActivity = false;
        Iterator<WeakReference<Activity>> iterator = mActivities.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> reference = iterator.next();
            if (reference == null || reference.get() == null) {
                iterator.remove();
                continue;
            }
            if (reference.get() == activity) {
                hasActivity = true;
                break;
            }
        }
        if (!hasActivity) {
            mActivities.add(new WeakReference<>(activity));
        }
        // Registration happens even while busy, so an autoUpdate task already running shows its
        // dialog in this activity too.
        if (isUpdateChecking() || isDownloading()) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Short-circuit: the stored file is only checked after a successful check, which
                // has refreshed mAppInfo.
                if (onCheckUpdate() && isAppDownloaded()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Iterator<WeakReference<Activity>> iterator = mActivities.iterator();
                            while (iterator.hasNext()) {
                                WeakReference<Activity> reference = iterator.next();
                                if (reference != null
                                        && reference.get() != null
                                        && !reference.get().isFinishing()) {
                                    // Each live activity gets one dialog and is then removed, so
                                    // later runs show nothing unless autoUpdate registers it
                                    // again.
                                    showUpdateDialog(reference.get());
                                    reference.clear();
                                    iterator.remove();
                                } else {
                                    iterator.remove();
                                }
                            }

                        }
                    });
                } else if (mStatus == STATUS_CHECK_SUCCESS && hasUpdate()) {
                    // Runs the download directly on this executor thread rather than through
                    // startDownload, so no second task is queued.
                    if (onAppDownload()) {
                        // Verifies the stored file again before any dialog is shown.
                        if (isAppDownloaded()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Iterator<WeakReference<Activity>> iterator = mActivities.iterator();
                                    while (iterator.hasNext()) {
                                        WeakReference<Activity> reference = iterator.next();
                                        if (reference != null
                                                && reference.get() != null
                                                && !reference.get().isFinishing()) {
                                            showUpdateDialog(reference.get());
                                            reference.clear();
                                            iterator.remove();
                                        } else {
                                            iterator.remove();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

}
