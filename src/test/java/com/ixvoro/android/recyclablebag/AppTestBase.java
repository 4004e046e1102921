package com.ixvoro.android.recyclablebag;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.FileProvider;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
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

    /** The message of the dialog shown last, or "" when it has none. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        host.settle();
    }

    /** Waits, for at most about five seconds, until a dialog of this class is showing. */
    @SuppressWarnings("unchecked")
    protected <T extends Dialog> T waitDialog(Class<T> cls) {
        for (int i = 0; i < 250; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (cls.isInstance(dialog) && dialog.isShowing()) {
                return (T) dialog;
            }
            host.runFor(20);
        }
        throw new AssertionError("no " + cls.getSimpleName() + " on " + AppHost.describe(host.current()));
    }

    protected void waitToast(String toast) {
        for (int i = 0; i < 250 && !toast.equals(latestToast()); i++) {
            host.runFor(20);
        }
        assertEquals(toast, latestToast());
    }

    /** Turns the wheel of the type dialog shown last to label and presses OK. */
    protected void pickOnWheel(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker wheel = dialog.findViewById(R.id.wheelPicker);
        int steps = Arrays.asList(wheel.getDisplayedValues()).indexOf(label) - wheel.getValue();
        // The wheel shows three items; a finger moving up by one item's height turns it on by
        // one. Its first move, past the touch slop, only starts the drag.
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() - 2;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        y -= ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop() + 1;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            y -= wheel.getHeight() / 3f;
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 100 + 200 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        long up = down + 300 + 200 * steps;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_MOVE, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, up + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.settle();
        dialog.findViewById(R.id.btnOk).performClick();
        host.settle();
    }

    /** The first view of this class in the tree, depth first. */
    protected static <T> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the screen's list out at a handheld's size, so its rows exist. */
    protected static void layOut(Activity activity) {
        layOut((RecyclerView) activity.findViewById(R.id.recyclerView));
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    protected static List<String> rows(Activity activity, int id) {
        return rows(activity, R.id.recyclerView, id);
    }

    /** The texts of the views with this id in the rows of a list, top to bottom. */
    protected static List<String> rows(Activity activity, int listId, int id) {
        RecyclerView list = activity.findViewById(listId);
        layOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** Like rows, only the views shown. */
    protected static List<String> visibleRows(Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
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
