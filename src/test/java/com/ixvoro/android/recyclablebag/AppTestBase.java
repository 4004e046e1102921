package com.ixvoro.android.recyclablebag;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.nearby.base.config.SPConfig;
import com.ixvoro.android.nearby.base.util.AccountUtil;
import com.ixvoro.android.recyclablebag.ui.apply.ScanOperateActivity;
import com.ixvoro.android.recyclablebag.ui.home.HomeActivity;
import com.ixvoro.android.recyclablebag.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import stubs.host.AppHost;
import stubs.host.Settings;
import stubs.server.BackendServer;

/**
 * Runs the app from its manifest against the backend stand-in on this machine, with AppHost
 * following the activities it opens. Each test starts from the seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final String SCAN_ACTION = "com.ixvoro.android.receivescanaction";

    protected static BackendServer server;
    protected AppHost host;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
            Settings.pointAt(server);
        }
    }

    @Before
    public void resetServer() {
        server.reset();
        server.expireSessions();
        // A new process would start with these singletons empty; this one keeps an earlier test's
        // (FileProvider's roots in its data folder, the settings and account of its application).
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ReflectionHelpers.setStaticField(SPConfig.class, "sInst", null);
        ReflectionHelpers.setStaticField(AccountUtil.class, "instance", null);
        host = new AppHost();
    }

    /**
     * Closes every screen, as leaving the app would, so the scanner libraries (which live as long
     * as the process) let go of this test's application.
     */
    @After
    public void closeScreens() {
        for (Activity top = host.current(); top != null; top = host.current()) {
            top.finish();
            host.settle();
        }
    }

    /** Waits, for at most about five seconds, until the condition holds; fails if it never does. */
    protected void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            host.runFor(20);
        }
        assertTrue("on " + AppHost.describe(host.current()), condition.getAsBoolean());
    }

    /** Opens the scan (or delete) screen and waits until home's barcode receiver is registered. */
    protected ScanOperateActivity scanScreen(Activity from, int button) {
        click(from, button);
        ScanOperateActivity scan = host.waitFor(ScanOperateActivity.class, 2000);
        for (int i = 0; i < 200 && !receiverRegistered(); i++) {
            host.runFor(20);
        }
        return scan;
    }

    private static boolean receiverRegistered() {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            IntentFilter filter = w.getIntentFilter();
            if (filter != null && filter.hasAction(SCAN_ACTION)) {
                return true;
            }
        }
        return false;
    }

    /** Sends each code as the handheld's barcode scanner broadcasts it. */
    protected void feed(String... codes) {
        for (String code : codes) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SCAN_ACTION).putExtra("data", code));
            host.settle();
        }
    }

    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return ((TextView) view).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        host.settle();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses the positive button of the AlertDialog shown last (a loading spinner may be above it). */
    protected void confirmDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                ((AlertDialog) shown.get(i)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                break;
            }
        }
        host.settle();
    }

    /** Logs in from the login form and waits for the home screen. */
    protected HomeActivity logIn(String user, String password, String site) {
        LoginActivity login = (LoginActivity) host.launch(LoginActivity.class);
        type(login, R.id.etUserName, user);
        type(login, R.id.etPassword, password);
        type(login, R.id.etSiteName, site);
        click(login, R.id.btnLogin);
        return host.waitFor(HomeActivity.class, 8000);
    }

    protected HomeActivity logIn() {
        return logIn("zhangwei", "Bag@1234", "西湖网点");
    }
}
