/*
 * Checks a server for a newer build of the running app, downloads either a binary patch or a full
 * APK into private app storage, verifies it by MD5 and offers to install it. A single-thread
 * executor runs initialisation, checks and downloads in the order they are submitted, and a
 * main-looper Handler moves listener callbacks to the main thread. The singleton holds the shared
 * state: app identity gathered by initAppInfo, the AppInfo parsed from the last check, mStatus and
 * the isCanceled flag. initAppInfo must finish before a check does any work, a successful check
 * must come before startDownload, and autoUpdate chains the check, the download and the install
 * dialog.
 */
package com.ixvoro.android.appupdate;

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
import com.ixvoro.android.recyclablebag.update.AppUpdateListener;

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

public class AppUpdate {

    /**
     * Values of mStatus. checkUpdate and autoUpdate are blocked by CHECKING and DOWNLOADING,
     * startDownload only by DOWNLOADING, and cancel resets the state to NONE.
     */
    private static final int STATUS_NONE = -1;
    private static final int STATUS_CHECKING = 0x01;
    private static final int STATUS_CHECK_SUCCESS = 0x02;
    private static final int STATUS_CHECK_FAIL = 0x03;
    private static final int STATUS_DOWNLOADING = 0x04;
    private static final int STATUS_DOWNLOAD_SUCCESS = 0x05;
    private static final int STATUS_DOWNLOAD_FAIL = 0x06;

    /**
     * The whole Content-Type string of the download response is compared to these
     * case-insensitively, so a type that carries extra parameters matches neither and falls
     * through to the full-APK retry.
     */
    private static final String PATCH_PACKAGE = "application/x-patch";//差异补丁包类型
    private static final String ANDROID_PACKAGE = "application/vnd.android.package-archive";//app完整包类型

    private static volatile AppUpdate defaultInstance;

    AppUpdate() {
    }

    /**
     * Creates the shared instance lazily with double-checked locking; the volatile field makes the
     * fully built instance visible to other threads.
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
     * Queues the info gathering on the same single-thread executor that runs checks and downloads,
     * so any task submitted later runs only after it finishes.
     */
    protected static void init(final Context context) {
        AppUpdate.get().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AppUpdate.get().initAppInfo(context);
            }
        });
    }

    /**
     * Gathers what the server requests need, plus the installed APK path and its MD5, which is the
     * base for patching. mInited is set last, so an exception leaves it false and later checks
     * only log and reset the status.
     */
    private void initAppInfo(Context context) {
        try {
            mContext = context.getApplicationContext();
            mDeviceId = getDeviceId(mContext);
            mPackageName = mContext.getPackageName();
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mPackageName, 0);
            mVersionCode = info.versionCode;
            ApplicationInfo applicationInfo = mContext.getApplicationInfo();
            // Fallbacks keep notifications buildable: an icon id of zero becomes a system reminder
            // icon, and a missing label resource becomes a fixed name.
            mAppIcon = applicationInfo.icon != 0 ? applicationInfo.icon : android.R.drawable.ic_popup_reminder;
            mAppName = applicationInfo.labelRes > 0 ? mContext.getString(applicationInfo.labelRes) : "Best";
            mAppSourceDir = applicationInfo.sourceDir;
            mAppSourceMD5 = MD5Checksum.getMD5Checksum(mAppSourceDir);
            // runOnUiThread posts to this handler from worker threads, so callbacks that start on
            // the executor reach listeners on the main thread.
            mHandler = new Handler(mContext.getMainLooper());
            mInited = true;
        } catch (Exception e) {
            log(e, "init exception ");
        }
    }

    /**
     * Narrows the long CRC32 of ANDROID_ID to an int, and callers print it as eight hex digits: a
     * checksum of 0xFFFFFFFF becomes -1 and prints as ffffffff. A missing id or any exception
     * gives 0.
     */
    private int getDeviceId(Context context) {
        int deviceId = 0;
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null && androidId.length() > 0) {
                byte bytes[] = androidId.getBytes(Charset.defaultCharset());
                Checksum crc32 = new CRC32();
                crc32.update(bytes, 0, bytes.length);
                deviceId = (int) crc32.getValue();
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
     * 取消本次app更新，正在进行的下载会停止
     */
    public void cancel() {
        // writeFile checks this flag between reads, so a running download stops after its current
        // chunk. The flag is reset only when the next check starts.
        isCanceled = true;//停止下载
        for (WeakReference<Activity> reference : mActivities) {
            if (reference != null) {
                reference.clear();
            }
        }
        // Dropping the registered activities means a pending autoUpdate pass has nobody to show
        // its dialog to.
        mActivities.clear();
        mStatus = STATUS_NONE;
    }

    private AppUpdateListener listener;

    public AppUpdate setAppUpdateListener(AppUpdateListener listener) {
        this.listener = listener;
        return this;
    }

    private boolean mLoggable;

    public AppUpdate setLog(boolean log) {
        this.mLoggable = log;
        return this;
    }

    private int mVersionCode;
    private String mPackageName;
    private String mAppName;
    private int mAppIcon;
    private int mDeviceId;

    private String mAppSourceDir;//应用源文件目录
    private String mAppSourceMD5;//应用源文件md5

    private String mApiUrl = "http://www.app-release.example/check";//服务器地址
    private String mCheckUpdateUrl = "v1/ApkCheckUpdateService/ApkCheckUpdate";//检查更新
    private String mDownloadUpdateUrl = "v1/ApkCheckUpdateService/ApkDownloadUpdateFile";//app下载接口

    public AppUpdate setApiUrl(String apiUrl) {
        this.mApiUrl = apiUrl;
        return this;
    }

    public AppUpdate setCheckUpdateService(String checkUpdateService) {
        this.mCheckUpdateUrl = checkUpdateService;
        return this;
    }

    public AppUpdate setDownloadUpdateFileService(String downloadUpdateService) {
        this.mDownloadUpdateUrl = downloadUpdateService;
        return this;
    }

    private String mSiteCode;//分区

    public AppUpdate setSiteCode(String site_code) {
        this.mSiteCode = site_code;
        return this;
    }

    private int mStatus = STATUS_NONE;

    final Runnable mCheck = new Runnable() {

        @Override
        public void run() {
            onCheckUpdate();
        }
    };

    /**
     * An empty API URL throws before anything is queued, and a call made while checking or
     * downloading is dropped silently. Two calls made before the worker sets CHECKING can both
     * queue a check, and the executor then runs them one after the other.
     */
    public void checkUpdate() {
        if (TextUtils.isEmpty(mApiUrl)) {
            throw new NullPointerException("The ApiUrl can not  be  null! ");
        }
        if (mStatus != STATUS_CHECKING && mStatus != STATUS_DOWNLOADING) {
            mExecutor.execute(mCheck);
        }
    }

    /**
     * Returns true whenever the reply parses into an AppInfo, whether or not it reports an update.
     * Every failure, including network errors, goes through onCheckFail and returns false. If
     * initialisation has not finished, the status is reset to NONE and no listener is called.
     */
    private boolean onCheckUpdate() {
        boolean result = false;
        try {
            if (!mInited) {
                log("app update  is initializing");
                mStatus = STATUS_NONE;
            } else {
                onCheckStart();
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .build();
                // valueAsString wraps every value in double quotes and turns null into an empty
                // string. For example, version code 42 is sent as "42" and device id 255 as
                // "000000ff", both inside quotes. parameters is always empty.
                FormBody requestBody = new FormBody.Builder()
                        .add("packageName", valueAsString(mPackageName))
                        .add("revision", valueAsString(mVersionCode))
                        .add("sdkint", valueAsString(Build.VERSION.SDK_INT))
                        .add("clientApkMd5", valueAsString(mAppSourceMD5))
                        .add("deviceId", valueAsString(String.format("%08x", mDeviceId)))
                        .add("parameters", valueAsString(null))
                        .add("siteCode", valueAsString(mSiteCode))
                        .build();
                Request request = new Request
                        .Builder()
                        .url(mApiUrl + mCheckUpdateUrl)
                        .post(requestBody)
                        .build();

                Response response = okHttpClient.newCall(request).execute();
                // string() reads the whole body and consumes it.
                String data = response.body().string();
                log(data);
                // Each check replaces mAppInfo, and a failed parse sets it to null, so hasUpdate
                // and startDownload then see no update.
                mAppInfo = AppInfo.create(data);
                if (mAppInfo != null) {
                    onCheckSuccess(mAppInfo.hasUpdate);
                    result = true;
                } else {
                    onCheckFail("App update check response data error " + data, null);
                }

            }
        } catch (Throwable e) {
            onCheckFail("App update check exception", e);
        }
        return result;
    }

    private volatile boolean isCanceled;

    private AppInfo mAppInfo;

    /**
     * Queues a download only when the last check reported an update and no download is running;
     * otherwise the call does nothing.
     */
    public void startDownload() {
        boolean isNeedDown = true;
        if (mAppInfo == null || !mAppInfo.hasUpdate) {
            isNeedDown = false;
        }
        if (mStatus == STATUS_DOWNLOADING) {
            isNeedDown = false;
        }
        if (isNeedDown) {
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
     * 下载 新版app或者差异包
     */
    private boolean onAppDownload() {
        // First requests ver=2, where the server may answer with a patch or a full APK. If the
        // type is neither, or saving, patching or verifying returns false, the response is closed
        // and ver=1 is requested, which must return a full APK. Exceptions from either request,
        // including a body without a content type, end in onDownloadFail.
        boolean result = false;
        try {
            onDownloadStart();
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(5 * 60, TimeUnit.SECONDS)
                    .writeTimeout(5 * 60, TimeUnit.SECONDS)
                    .build();

            // md5 and apkmd5 both carry the installed APK's MD5, and the SDK level and release
            // string are joined with a comma.
            String urlStr = Uri.parse(mApiUrl + mDownloadUpdateUrl).buildUpon()
                    .appendQueryParameter("pkgname", mPackageName)
                    .appendQueryParameter("revision", String.valueOf(mVersionCode))
                    .appendQueryParameter("md5", mAppSourceMD5)
                    .appendQueryParameter("id", String.format("%08x", mDeviceId))
                    .appendQueryParameter("apkmd5", mAppSourceMD5)
                    .appendQueryParameter("SystemVersion", Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE)
                    .appendQueryParameter("siteCode", mSiteCode == null ? "" : mSiteCode)
                    .toString();
            // Both attempts are built from the same base URL, so only the ver parameter differs
            // between them.
            String urldown = Uri.parse(urlStr).buildUpon().appendQueryParameter("ver", String.valueOf(2)).toString();
            Request request = new Request.Builder().url(urldown).build();
            Response response = okHttpClient.newCall(request).execute();
            String contentType = response.body().contentType().toString();
            log("ver:2 ", contentType);
            if (PATCH_PACKAGE.equalsIgnoreCase(contentType) && downDiffApk(response)) {//如果是差异补丁包，并且差异补丁成功
                result = true;
                onDownloadSuccess();
            } else if (ANDROID_PACKAGE.equalsIgnoreCase(contentType) && downApk(response)) {
                result = true;
                onDownloadSuccess();
            } else {//差异失败 ，如果有新的apk
                // Closing the first response frees its connection before the second request is
                // made.
                response.close();
                String urlDown = Uri.parse(urlStr).buildUpon().appendQueryParameter("ver", String.valueOf(1)).toString();
                Request apkrequest = new Request.Builder().url(urlDown).build();
                Response apkResponse = okHttpClient.newCall(apkrequest).execute();
                String apkContentType = apkResponse.body().contentType().toString();
                log("ver:1 ", apkContentType);
                if (ANDROID_PACKAGE.equalsIgnoreCase(apkContentType) && downApk(apkResponse)) {
                    result = true;
                    onDownloadSuccess();
                } else {
                    apkResponse.close();
                    onDownloadFail("App download faile", null);
                }
            }
        } catch (Throwable e) {
            onDownloadFail("App download execption ", e);
        }
        return result;
    }

    /**
     * Saves the body under getApkName in private storage. The file is kept only if its MD5 matches
     * apkFileMD5 and it can be made readable and executable for all users, so another app can open
     * it. Otherwise it is deleted and false is returned; I/O exceptions propagate to
     * onAppDownload.
     */
    private boolean downApk(Response response) throws Exception {
        boolean result = false;
        log("start download apk file");
        if (writeFile(response.body(), mContext.openFileOutput(getApkName(), Context.MODE_PRIVATE), getApkName())) {
            File destApk = mContext.getFileStreamPath(getApkName());
            String destApkMD5 = MD5Checksum.getMD5Checksum(destApk.getAbsolutePath());
            //校验下载的新apk的md5
            if (!mAppInfo.apkFileMD5.equalsIgnoreCase(destApkMD5)) {
                mContext.deleteFile(getApkName());
                log("check  apk file md5 fail", mAppInfo.apkFileMD5, destApkMD5);
            } else if (!destApk.setExecutable(true, false) || !destApk.setReadable(true, false)) {
                mContext.deleteFile(getApkName());
                log("set apk file executable or readable fail");
            } else {//新apk可以使用了
                result = true;
            }
        } else {
            log("download apk file fail");
        }
        return result;
    }

    /**
     * Saves the patch, checks its MD5, then bspatch builds the new APK from the installed one at
     * mAppSourceDir; a nonzero result counts as failure. The rebuilt APK must match apkFileMD5 and
     * become readable. Every outcome after the download deletes the patch file, and any throwable
     * turns into false, so onAppDownload falls back to ver=1.
     */
    private boolean downDiffApk(Response response) {
        boolean result = false;
        try {
            log("start download patch file");
            if (writeFile(response.body(), mContext.openFileOutput(mAppInfo.patchFileName, Context.MODE_PRIVATE), mAppInfo.patchFileName)) {
                File diffFile = mContext.getFileStreamPath(mAppInfo.patchFileName);
                String diffFileMD5 = MD5Checksum.getMD5Checksum(diffFile.getAbsolutePath());
                //校验下载的差异包
                if (!mAppInfo.patchFileMD5.equalsIgnoreCase(diffFileMD5)) {
                    log("check patch file md5 fail", mAppInfo.patchFileMD5, diffFileMD5);
                    if (!diffFile.delete()) {
                        log("patch file delete fail");
                    }
                } else {
                    File newApkFile = mContext.getFileStreamPath(getApkName());
                    BsDiffJNI bsDiffJNI = new BsDiffJNI();
                    int diffResult = bsDiffJNI.bspatch(mAppSourceDir, newApkFile.getAbsolutePath(), diffFile.getAbsolutePath());
                    if (diffResult != 0) {//差异之后的apk不可用
                        log("patch origion apk fail:" + diffResult);
                        if (!diffFile.delete()) {
                            log("patch file delete fail");
                        }
                    } else {
                        String newDestApkMD5 = MD5Checksum.getMD5Checksum(newApkFile.getAbsolutePath());
                        if (!newDestApkMD5.equalsIgnoreCase(mAppInfo.apkFileMD5)) {
                            log("check new apk  file md5 fail", mAppInfo.apkFileMD5, newDestApkMD5);
                            // The non-short-circuit | makes sure the second delete runs even when
                            // the first one fails.
                            if (!diffFile.delete() | !newApkFile.delete()) {
                                log("patch file delete fail");
                            }
                        } else {
                            if (!diffFile.delete()) {
                                log("patch file delete fail");
                            }
                            if (newApkFile.setExecutable(true, false) && newApkFile.setReadable(true, false)) {
                                result = true;
                            } else {
                                mContext.deleteFile(getApkName());
                                log("set apk file executable or readable fail");
                            }
                        }
                    }
                }
            } else {
                log("download patch file fail");
            }
        } catch (Throwable e) {
            log(e, "download diff apk fail ");
        }
        return result;
    }

    /**
     * Copies in 8 KB chunks and reports progress only when the whole percentage changes. For a
     * 200000-byte body, the first 8192 bytes give 819200/200000 = 4.096, reported as 4. When the
     * length is known, a short or empty copy, such as one stopped by cancel, deletes the file and
     * returns false. When the length is unknown (-1), any copy counts as success.
     */
    private boolean writeFile(ResponseBody body, FileOutputStream fileOutputStream, String fileName) throws Exception {
        boolean rst = false;
        BufferedOutputStream bos = null;
        InputStream is = body.byteStream();
        try {
            bos = new BufferedOutputStream(fileOutputStream);
            byte[] data = new byte[1024 * 8];
            int count;
            long total = body.contentLength();
            long progress = 0l;
            long totalRead = 0l;
            while ((!isCanceled) && (count = is.read(data)) > 0) {
                bos.write(data, 0, count);
                totalRead += count;
                if (total > 0 && progress != (long) ((totalRead * 100.0) / total)) {
                    progress = (long) ((totalRead * 100.0) / total);
                    onDownloadProgress(progress);
                }
            }
            bos.flush();
            if (total > 0 && (totalRead == 0 || totalRead != total)) {
                mContext.deleteFile(fileName);
            } else {
                rst = true;
            }
        } finally {
            // Closing bos also closes the file stream passed in. close swallows errors, so cleanup
            // never replaces the result or an exception already thrown.
            close(is);
            close(bos);
        }
        return rst;
    }

    private void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignore) {
            }
        }
    }

    private Context mContext;

    private boolean mInited;

    /**
     * Each notifier sets mStatus on the calling thread and then passes the callback to the main
     * thread. The listener is read again there because setAppUpdateListener may have replaced or
     * cleared it in the meantime.
     */
    private void onCheckStart() {
        mStatus = STATUS_CHECKING;
        // Resetting here means cancel only affects work already under way, not the next check.
        isCanceled = false;
        if (listener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUpdateListener l = listener;
                    if (l != null) {
                        l.onCheckStart();
                    }
                }
            });
        }
    }

    private void onCheckFail(final String error, final Throwable e) {
        log(e, error);
        mStatus = STATUS_CHECK_FAIL;
        if (listener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUpdateListener l = listener;
                    if (l != null) {
                        l.onCheckFail(error, e);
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
                    AppUpdateListener l = listener;
                    if (l != null) {
                        l.onCheckSuccess(hasUpdate);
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
                    AppUpdateListener l = listener;
                    if (l != null) {
                        l.onDownloadStart();
                    }
                }
            });
        }
    }

    private void onDownloadProgress(final long progress) {
        if (listener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUpdateListener l = listener;
                    if (l != null) {
                        l.onDownloadProgress(progress);
                    }
                }
            });
        }
    }

    private void onDownloadFail(final String error, final Throwable e) {
        log(e, error);
        mStatus = STATUS_DOWNLOAD_FAIL;
        if (listener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUpdateListener l = listener;
                    if (l != null) {
                        l.onDownloadFail(error, e);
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
                    AppUpdateListener l = listener;
                    if (l != null) {
                        l.onDownloadSuccess();
                    }
                }
            });
        }
    }

    private Handler mHandler;

    /**
     * Runs the task inline when already on the main thread, otherwise posts it to mHandler.
     * mHandler exists only after initAppInfo has succeeded.
     */
    private final void runOnUiThread(Runnable run) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(run);
        } else {
            run.run();
        }
    }

    /**
     * A single worker runs queued tasks one at a time, in submission order.
     */
    private Executor mExecutor = Executors.newSingleThreadExecutor();

    /**
     * Activities are held weakly, so registering one for autoUpdate does not keep it in memory
     * after it finishes.
     */
    private ArrayList<WeakReference<Activity>> mActivities = new ArrayList<>();

    public boolean isUpdateChecking() {
        return mStatus == STATUS_CHECKING;
    }

    public boolean isDownloading() {
        return mStatus == STATUS_DOWNLOADING;
    }

    /**
     * Returns null when there is no check result or no stored APK. Otherwise it returns a
     * FileProvider or file URI, depending on the platform level.
     */
    public Uri getApkUri() {
        Uri fileUri = null;
        if (mAppInfo != null && mContext != null) {
            File destApk = mContext.getFileStreamPath(getApkName());
            if (destApk.exists()) {
                fileUri = FileProviderUtil.getUriFile(mContext, destApk);
            }
        }
        return fileUri;
    }

    /**
     * For example, "app" becomes "app.apk", and "app.apk" stays as it is.
     */
    private String getApkName() {
        return mAppInfo.apkFileName.endsWith(".apk") ? mAppInfo.apkFileName : mAppInfo.apkFileName.concat(".apk");
    }

    public boolean hasUpdate() {
        return mAppInfo != null && mAppInfo.hasUpdate;
    }

    /**
     * Recomputes the stored file's MD5 on every call. Any exception is logged and gives false.
     */
    public boolean isAppDownloaded() {
        boolean result = false;
        try {
            if (mAppInfo != null) {
                File destApk = mContext.getFileStreamPath(getApkName());
                if (destApk.exists() && mAppInfo.apkFileMD5.equalsIgnoreCase(MD5Checksum.getMD5Checksum(destApk.getAbsolutePath()))) {
                    result = true;
                }
            }
        } catch (Throwable e) {
            log(e, "is app downloaded exception");
        }
        return result;
    }

    /**
     * Does nothing after cancel or for a finishing activity. A forced update makes the dialog
     * non-cancelable and leaves out the cancel button. Confirming opens the installer on
     * getApkUri.
     */
    private void showUpdateDialog(final Activity activity) {
        if (mAppInfo != null && activity != null && !activity.isFinishing() && !isCanceled) {
            StringBuilder message = new StringBuilder();
            message.append("检测到新版本，是否更新？");
            if (!TextUtils.isEmpty(mAppInfo.description)) {
                message.append('\n');
                message.append(mAppInfo.description);
            }
            final boolean canClose = !mAppInfo.forceUpdate;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(canClose).setMessage(message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent installApk = new Intent("android.intent.action.VIEW");
                    installApk.setDataAndType(getApkUri(), "application/vnd.android.package-archive");
                    installApk.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.startActivity(installApk);
                }
            });
            if (canClose) {
                builder.setNegativeButton("取消", null);
            }
            builder.show();
        }
    }

    /**
     * Registers the activity once, pruning references to activities that are gone. Unless a check
     * or download is running, it then queues a task: check; if a matching APK is already stored,
     * show the dialog; otherwise, if an update exists, download it and then show the dialog. Each
     * live activity gets one dialog and is then removed, so a later call must register it again.
     */
    public void autoUpdate(Activity activity) {
        boolean added = false;
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            WeakReference<Activity> reference = it.next();
            if (reference == null || reference.get() == null) {
                it.remove();
            } else if (reference.get() == activity) {
                added = true;
                break;
            }
        }
        if (!added) {
            mActivities.add(new WeakReference<>(activity));
        }
        if (isUpdateChecking() || isDownloading()) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // onCheckUpdate is true even without an update; isAppDownloaded decides whether a
                // stored file already matches the expected MD5.
                if (onCheckUpdate() && isAppDownloaded()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Iterator<WeakReference<Activity>> iterator = mActivities.iterator();
                            while (iterator.hasNext()) {
                                WeakReference<Activity> reference = iterator.next();
                                if (reference == null || reference.get() == null || reference.get().isFinishing()) {
                                    iterator.remove();
                                } else {
                                    showUpdateDialog(reference.get());
                                    reference.clear();
                                    iterator.remove();
                                }
                            }
                        }
                    });
                } else if (mStatus == STATUS_CHECK_SUCCESS && hasUpdate() && onAppDownload() && isAppDownloaded()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Iterator<WeakReference<Activity>> iterator = mActivities.iterator();
                            while (iterator.hasNext()) {
                                WeakReference<Activity> reference = iterator.next();
                                if (reference == null || reference.get() == null || reference.get().isFinishing()) {
                                    iterator.remove();
                                } else {
                                    showUpdateDialog(reference.get());
                                    reference.clear();
                                    iterator.remove();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * For example, "abc" becomes "\"abc\"" and null becomes an empty string, with no escaping of
     * quotes inside the value.
     */
    private String valueAsString(Object value) {
        return value == null ? "" : new StringBuffer().append("\"").append(value).append("\"").toString();
    }

    private void log(Object... msg) {
        log(null, msg);
    }

    /**
     * Uses as the tag the first stack frame whose class is neither Thread nor AppUpdate. Anonymous
     * inner classes such as the Runnables count as other classes. The throwable's stack trace is
     * prepended to the messages.
     */
    private void log(Throwable t, Object... msg) {
        if (mLoggable) {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            for (StackTraceElement stackTraceElement : stackTraceElements) {
                if (!stackTraceElement.isNativeMethod()
                        && !stackTraceElement.getClassName().equals(Thread.class.getName())
                        && !stackTraceElement.getClassName().equals(AppUpdate.class.getName())) {
                    Log.i(stackTraceElement.toString(), Log.getStackTraceString(t) + Arrays.toString(msg));
                    break;
                }
            }
        }
    }

    /**
     * Uses id 1 and shows nothing after cancel.
     */
    private void showFailNotification(){
        if (!isCanceled){
            notification(mContext, 1, mAppName + "更新", "下载失败！",null);
        }
    }

    /**
     * Uses id 0; tapping the notification opens the installer on the stored APK.
     */
    private void showSuccessNotification(){
        try {
            Intent installApk = new Intent("android.intent.action.VIEW");
            installApk.setDataAndType(getApkUri(), ANDROID_PACKAGE);
            installApk.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, installApk, 0);
            notification(mContext,0,mAppName+" 更新可用","点击安装",pendingIntent);
        } catch (Exception e) {
            log(e, "showSuccessNotification");
        }
    }

    private void notification(Context context,int id, CharSequence title, CharSequence text, PendingIntent contentIntent) {
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(mAppIcon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true);
            if (contentIntent != null) {
                builder.setContentIntent(contentIntent);
            }
            NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll removes every notification of this app first, so a success notice replaces
            // a failure notice and the reverse.
            mManager.cancelAll();
            mManager.notify(id, builder.build());
        } catch (Exception e) {
            log(e, new Object[0]);
        }
    }
}
