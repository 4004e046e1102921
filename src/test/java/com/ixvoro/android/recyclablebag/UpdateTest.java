/*
 * Covers the app-update flow from the personal screen: the version check, the update dialog,
 * downloading the APK and handing it to the installer, and the md5 check that blocks installation.
 * Each test writes a repeatable random APK into a temporary folder and tells the test server which
 * version, description, forced flag and file to offer. The UI tests open PersonalActivity through
 * the home toolbar and press the check-update row. They then poll with waitUntil, running the host
 * 50 ms at a time against a wall-clock deadline, until a toast or dialog appears. The final test
 * drives the AppUpdate library directly, without any screen.
 */
package com.ixvoro.android.recyclablebag;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.view.View;

import com.ixvoro.android.appupdate.AppUpdate;
import com.ixvoro.android.appupdate.FileProviderUtil;
import com.ixvoro.android.nearby.base.net.NetConfig;
import com.ixvoro.android.recyclablebag.ui.home.HomeActivity;
import com.ixvoro.android.recyclablebag.ui.my.PersonalActivity;
import com.ixvoro.android.recyclablebag.widget.VersionUpdateDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestBase {

    /**
     * This must match the authority of the FileProvider that serves the downloaded APK, because
     * the installer URI is checked against it.
     */
    private static final String AUTHORITY = "com.ixvoro.android.recyclablebag.fileprovider";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private byte[] apkBytes;
    private File apk;

    @Before
    public void writeApk() throws Exception {
        apkBytes = new byte[6000];
        // A fixed seed of 9 gives the same 6000 bytes on every run, so the downloaded copy can be
        // compared byte for byte.
        new Random(9).nextBytes(apkBytes);
        apk = folder.newFile("bag-2.0.apk");
        Files.write(apk.toPath(), apkBytes);
        // Clears the md5 override. Only the mismatch test sets its own value.
        server.setUpdateMd5(null);
    }

    @Test
    public void theInstalledVersionBeingTheNewestIsSaid() throws Exception {
        // The server offers version code 10 (name 1.9), which the app treats as already installed,
        // so it only reports that it is up to date.
        server.setUpdate(10, "1.9", "当前版本", false, apk);
        PersonalActivity personal = openPersonal(logIn());
        click(personal, R.id.rlCheckUpdate);
        waitUntil(() -> "已是最新版本".equals(latestToast()), 5000);
        assertNull(shownUpdateDialog());
    }

    @Test
    public void aNewerVersionShowsItsDescriptionAndOnlyAnOptionalOneCanBeDeclined() throws Exception {
        server.setUpdate(11, "2.0", "修复扫描问题", false, apk);
        PersonalActivity personal = openPersonal(logIn());
        VersionUpdateDialog dialog = checkForUpdate(personal);
        assertEquals("检测到新版本 修复扫描问题", ((android.widget.TextView) dialog.findViewById(R.id.versionDesc)).getText().toString());
        dialog.findViewById(R.id.cancel).performClick();
        host.settle();
        // An optional update (forced false) can be dismissed with cancel.
        assertFalse(dialog.isShowing());

        // A forced update (true) hides cancel and ignores back, so the dialog stays on screen.
        server.setUpdate(12, "2.1", "必须更新", true, apk);
        dialog = checkForUpdate(personal);
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel).getVisibility());
        dialog.onBackPressed();
        host.settle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void confirmingDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        server.setUpdate(11, "2.0", "修复扫描问题", false, apk);
        PersonalActivity personal = openPersonal(logIn());
        checkForUpdate(personal).findViewById(R.id.confirm).performClick();
        // The toast text includes a trailing space, so the exact string must match.
        waitUntil(() -> "下载成功 ".equals(latestToast()), 8000);
        ProgressDialog progress = latestProgressDialog();
        // The progress dialog reaches 100 and is dismissed when the download finishes.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());

        Intent install = installerIntent();
        assertEquals(APK_TYPE, install.getType());
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        assertEquals(AUTHORITY, uri.getAuthority());
        // auto_paths names the app's files directory "files"
        assertEquals("/files/" + apk.getName(), uri.getPath());
        // The saved copy must equal the served bytes exactly.
        assertArrayEquals(apkBytes, Files.readAllBytes(personal.getFileStreamPath(apk.getName()).toPath()));
    }

    @Test
    public void anApkWhoseMd5DoesNotMatchIsNotInstalled() throws Exception {
        server.setUpdate(11, "2.0", "修复扫描问题", false, apk);
        // A fixed digest that the random APK's md5 will not match, so the download must be
        // rejected.
        server.setUpdateMd5("0123456789abcdef0123456789abcdef");
        PersonalActivity personal = openPersonal(logIn());
        checkForUpdate(personal).findViewById(R.id.confirm).performClick();
        waitUntil(() -> "App download faile".equals(latestToast()), 8000);
        assertFalse(latestProgressDialog().isShowing());
        assertNull(installerIntent());
        // The rejected file is removed, not left in the files directory.
        assertFalse(personal.getFileStreamPath(apk.getName()).exists());
    }

    @Test
    public void theAppupdateCopyFallsBackToTheFullApk() throws Exception {
        server.setUpdate(11, "2.0", "修复扫描问题", false, apk);
        // its own FileProvider gives this copy its Context as the provider starts
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.grantUriPermissions = true;
        new FileProviderUtil().attachInfo(RuntimeEnvironment.getApplication(), info);
        AppUpdate update = AppUpdate.get().setApiUrl(NetConfig.getUpdateUrl())
                .setCheckUpdateService(NetConfig.getCheckUpdateUrl()).setDownloadUpdateFileService(NetConfig.getDownloadUrl());
        update.checkUpdate();
        // checkUpdate runs in the background, so this polls hasUpdate before startDownload is
        // called.
        waitUntil(update::hasUpdate, 5000);
        // ver=2 gives a text answer, neither a patch nor a package, so the APK comes from ver=1
        update.startDownload();
        // Finishing depends on the library taking the full APK after the ver=2 request gives text
        // instead of a patch or a package.
        waitUntil(update::isAppDownloaded, 8000);
    }

    private VersionUpdateDialog checkForUpdate(PersonalActivity personal) {
        click(personal, R.id.rlCheckUpdate);
        // Up to eight seconds, because the check is a network round trip through the test server.
        waitUntil(() -> shownUpdateDialog() != null, 8000);
        return shownUpdateDialog();
    }

    /** The update dialog on screen, or null; home's list may show its loading spinner after it. */
    private static VersionUpdateDialog shownUpdateDialog() {
        // Returns the first showing VersionUpdateDialog in the shown list. Dialogs that were
        // dismissed or are of another type, such as a loading spinner, are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof VersionUpdateDialog && dialog.isShowing()) {
                return (VersionUpdateDialog) dialog;
            }
        }
        return null;
    }

    private static ProgressDialog latestProgressDialog() {
        // Returns the first ProgressDialog found, showing or not, because the tests check its
        // state after it was dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                return (ProgressDialog) dialog;
            }
        }
        throw new AssertionError("no progress dialog was shown");
    }

    private void waitUntil(BooleanSupplier done, long timeoutMs) {
        // The deadline is in real time, while each poll moves the host's clock by 50 ms.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The failure message includes the last toast, the dialogs and the current screen,
                // so a timeout shows where the flow stopped.
                throw new AssertionError("timed out; toast " + latestToast() + ", dialogs " + ShadowDialog.getShownDialogs()
                        + ", on " + stubs.host.AppHost.describe(host.current()));
            }
            host.runFor(50);
        }
    }

    /** The ACTION_VIEW intent the app started, or null; AppHost leaves those without a component. */
    private static Intent installerIntent() {
        Intent found = null;
        Intent next;
        // Reads to the end of the started-activity queue and keeps the last ACTION_VIEW intent.
        // This also empties the queue, so a later call sees only newer starts.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                found = next;
            }
        }
        return found;
    }

    private PersonalActivity openPersonal(HomeActivity home) {
        android.support.v7.widget.Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The home toolbar's only way to the personal screen is an ImageButton child, so every
        // ImageButton in it is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        return host.waitFor(PersonalActivity.class, 2000);
    }
}
