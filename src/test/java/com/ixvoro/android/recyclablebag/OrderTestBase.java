package com.ixvoro.android.recyclablebag;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.ui.apply.ScanOperateActivity;
import com.ixvoro.android.recyclablebag.ui.search.SearchTodoActivity;
import com.ixvoro.android.recyclablebag.widget.UndocumentedTipDialog;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import in.srain.cube.views.ptr.PtrFrameLayout;
import stubs.device.Handheld;
import stubs.host.AppHost;
import stubs.host.HandheldHost;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the order screens: a handheld whose scanner reads the bags, list gestures, dialogs.
 */
public abstract class OrderTestBase extends AppTestBase {

    @Before
    public void useHandheld() {
        HandheldHost.install(RuntimeEnvironment.getApplication(), "brinorix");
    }

    /** The visible texts on the activity, top to bottom. */
    protected static List<String> screen(Activity activity) {
        List<String> lines = new ArrayList<>(Arrays.asList(AppHost.describe(activity).split("\n")));
        lines.remove(0);
        lines.replaceAll(String::trim);
        return lines;
    }

    /** The list row (a RecyclerView child) showing the text. */
    protected static View row(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("no row with " + text + " on " + AppHost.describe(activity));
        }
        View view = found.get(0);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The text of a view in the list row showing rowText. */
    protected static String rowText(Activity activity, String rowText, int id) {
        return ((TextView) row(activity, rowText).findViewById(id)).getText().toString();
    }

    protected void open(Activity activity, String text) {
        row(activity, text).performClick();
        host.settle();
    }

    /** Opens the scan screen with the button, reads the bags and saves (or deletes) them. */
    protected void save(Activity in, int button, String... codes) {
        click(in, button);
        ScanOperateActivity scan = host.waitFor(ScanOperateActivity.class, 2000);
        scan(codes);
        click(scan, R.id.btnUpload);
        confirmDialog();
        host.waitFor(in.getClass(), 8000);
    }

    protected SearchTodoActivity openSearch(Activity list) {
        click(list, R.id.tvSearch);
        return host.waitFor(SearchTodoActivity.class, 2000);
    }

    /** Confirms the search form and waits until the list's answer is in (the loading dialog gone). */
    protected void filter(SearchTodoActivity search, Activity list) {
        click(search, R.id.btnConfirm);
        host.waitFor(list.getClass(), 2000);
        until(() -> !ShadowDialog.getLatestDialog().isShowing(), "the list's answer");
    }

    /** Holds the bags' barcodes under the handheld's scanner. */
    protected void scan(String... codes) {
        for (String code : codes) {
            Handheld.feedBarcode(code);
        }
        host.settle();
    }

    /** Settles until the condition holds, waiting for network answers. */
    protected void until(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            host.settle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited for " + what + ", on " + AppHost.describe(host.current()));
            }
            pause();
        }
    }

    protected void untilShown(Activity activity, String text) {
        until(() -> screen(activity).contains(text), text);
    }

    /** The message, codes and button of the tip dialog shown last. */
    protected static List<String> tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return Arrays.asList(text(dialog, R.id.tvMsg), text(dialog, R.id.tvNumber), text(dialog, R.id.btnOk));
    }

    /** Waits for the tip dialog that lists the codes the server refused. */
    protected List<String> awaitTip() {
        until(() -> ShadowDialog.getLatestDialog() instanceof UndocumentedTipDialog
                && ShadowDialog.getLatestDialog().isShowing(), "the tip dialog");
        return tip();
    }

    protected void pressTipButton() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        host.settle();
    }

    /** Opens a date field of the search screen and picks the day (month 1-12). */
    protected void pickDate(Activity search, int field, int year, int month, int day) {
        click(search, field);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    /** Taps the view. */
    protected void touch(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        host.settle();
    }

    /** Swipes the list up until its end shows; the list asks for more there. */
    protected void scrollToEnd(RecyclerView list) {
        for (int i = 0; i < 40 && list.canScrollVertically(1); i++) {
            drag(list, list.getHeight() * 0.9f, list.getHeight() * 0.1f);
        }
        drag(list, list.getHeight() * 0.9f, list.getHeight() * 0.1f);
        host.settle();
    }

    /** Swipes to the list's end, waits until the next page makes it items rows, swipes to the end again. */
    protected void loadMore(RecyclerView list, int items) {
        scrollToEnd(list);
        until(() -> list.getAdapter().getItemCount() == items, items + " rows");
        scrollToEnd(list);
    }

    protected void scrollToTop(RecyclerView list) {
        for (int i = 0; i < 40 && list.canScrollVertically(-1); i++) {
            drag(list, list.getHeight() * 0.1f, list.getHeight() * 0.9f);
        }
        host.settle();
    }

    /**
     * Pulls the list down and lets go, then runs until the refresh has come back and the header
     * has slid away. The header slides by the looper clock, which only moves when told to, so the
     * clock is moved on here as it would run on a device.
     */
    protected void pullToRefresh(Activity activity) {
        PtrFrameLayout ptr = activity.findViewById(R.id.ptrFrame);
        play(1000);
        drag(ptr, 10, ptr.getHeight() * 0.8f);
        long end = System.currentTimeMillis() + 8000;
        do {
            play(50);
            pause();
        } while (ptr.isRefreshing() && System.currentTimeMillis() < end);
        if (ptr.isRefreshing()) {
            throw new AssertionError("the refresh did not come back, on " + AppHost.describe(activity));
        }
        // The header takes up to a second to slide back.
        play(1500);
        host.settle();
    }

    /** A finger drag from fromY to toY that stops before it lifts (no fling). */
    private void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            t += 20;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        t += 300;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, toY, 0));
        play(20);
    }

    /** Moves the looper clock on by ms in 10 ms steps, running what falls due. */
    private static void play(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < ms; t += 10) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            for (int i = 0; i < 100 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
        }
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
