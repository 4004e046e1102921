/*
 * Tests the home screen and the screens reached from it: tiles, to-do tabs, paging, retry, search
 * form and results, the personal page, the back-to-quit rule and drafts. Each test logs in, waits
 * with waitForList, and reads rows through shownRows or row. Both lay the RecyclerView out 20000
 * px tall so every row the adapter binds exists as a child, whatever the screen size, and
 * shownRows then restores the normal layout. Gestures the paused Robolectric looper cannot finish
 * are replaced: scrollToTheEnd plays slow drags and pullToRefresh calls the PtrHandler directly.
 * Date pickers are set through the latest dialog.
 */
package com.ixvoro.android.recyclablebag;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.ui.apply.ApplyOutBoundActivity;
import com.ixvoro.android.recyclablebag.ui.home.DraftFragment;
import com.ixvoro.android.recyclablebag.ui.home.HomeActivity;
import com.ixvoro.android.recyclablebag.ui.my.PersonalActivity;
import com.ixvoro.android.recyclablebag.ui.purchaseIn.PurchaseInBoundActivity;
import com.ixvoro.android.recyclablebag.ui.purchaseList.PurchaseListActivity;
import com.ixvoro.android.recyclablebag.ui.recycleList.RecycleListActivity;
import com.ixvoro.android.recyclablebag.ui.search.SearchResultActivity;
import com.ixvoro.android.recyclablebag.ui.search.SearchTodoActivity;
import com.ixvoro.android.recyclablebag.ui.useReturn.UseReturnListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home screen, its to-do list, the search, the personal page and the draft list.
 */
public class HomeTest extends AppTestBase {

    /**
     * Order numbers of the first tab in the order the list shows them.
     */
    private static final List<String> APPLY_TODOS = Arrays.asList(
            "SL202403080006", "SL202403040003", "SL202403020002", "SL202403010001");

    @Test
    public void theTilesOpenTheirLists() {
        HomeActivity home = logIn();
        click(home, R.id.tvPurchaseInBound);
        // Each tile opens its list, and back returns to home before the next tile.
        assertEquals("采购入库", text(host.waitFor(PurchaseListActivity.class, 2000), R.id.title));
        host.back();
        click(home, R.id.tvUseOrder);
        assertEquals("领用单", text(host.waitFor(UseReturnListActivity.class, 2000), R.id.title));
        host.back();
        click(home, R.id.tvUseReturn);
        // The use and return tiles open the same activity class, told apart only by title.
        assertEquals("退还单", text(host.waitFor(UseReturnListActivity.class, 2000), R.id.title));
        host.back();
        click(home, R.id.tvRecycle);
        host.waitFor(RecycleListActivity.class, 2000);
    }

    @Test
    public void aUserSeesOnlyTheTilesOfHerMenuCodesAndHerSitesToDos() {
        // A user of another site with fewer menu codes; only the use tile shows.
        HomeActivity home = logIn("lina", "Bag@5678", "滨江网点");
        waitForList(home);
        assertFalse(home.findViewById(R.id.tvPurchaseInBound).isShown());
        assertTrue(home.findViewById(R.id.tvUseOrder).isShown());
        assertFalse(home.findViewById(R.id.tvUseReturn).isShown());
        assertFalse(home.findViewById(R.id.tvRecycle).isShown());
        // The total counts every type, while the list shows only the first tab's rows.
        assertEquals("待处理(2)", text(home, R.id.tvTotalNum));
        assertEquals(Arrays.asList("SL202403090007"), shownRows(home, R.id.tvOrderNo));
    }

    @Test
    public void theTabsCountTheToDosByTypeAndFilterTheList() {
        HomeActivity home = logIn();
        waitForList(home);
        assertEquals(Arrays.asList("申领(4)", "调拨(2)", "维修(3)", "领用(2)", "退还(1)", "维修出库(2)"), tabTitles(home));
        // The total is the sum of the tab counts: 4+2+3+2+1+2 = 14.
        assertEquals("待处理(14)", text(home, R.id.tvTotalNum));
        assertEquals(APPLY_TODOS, shownRows(home, R.id.tvOrderNo));

        // Position 3 is the use tab; selecting it filters the list to that type.
        selectTab(home, 3);
        assertEquals(Arrays.asList("LY202403120004", "LY202403020001"), shownRows(home, R.id.tvOrderNo));
    }

    @Test
    public void aTapOnAToDoOpensItsOrder() {
        HomeActivity home = logIn();
        waitForList(home);
        row(home, "SL202403020002").performClick();
        ApplyOutBoundActivity order = host.waitFor(ApplyOutBoundActivity.class, 2000);
        Intent intent = order.getIntent();
        assertEquals("1002", intent.getStringExtra("id"));
        // order_type is an intent extra; it is not the tab index, which is 0 for this tab.
        assertEquals(1, intent.getIntExtra("order_type", 0));
        assertEquals("OUTSTOCKNOTYET", intent.getStringExtra("order_status"));
        assertEquals("SL202403020002", intent.getStringExtra("order_no"));
    }

    @Test
    public void eachToDoShowsItsProgressOutOrIn() {
        HomeActivity home = logIn();
        waitForList(home);
        // 2 of 5 out, and none of 8 out.
        View started = row(home, "SL202403020002");
        assertEquals("已出库数量 2", text(started, R.id.tvOutBoundNum));
        assertEquals("已出库40.00%", text(started, R.id.tvProgress));
        // The bar holds the whole-number percentage, 40 for two of five.
        assertEquals(40, ((ProgressBar) started.findViewById(R.id.progressBar)).getProgress());
        assertFalse(started.findViewById(R.id.tvFinish).isShown());
        View notStarted = row(home, "SL202403040003");
        assertEquals("未出库", text(notStarted, R.id.tvFinish));
        // A to-do with nothing out hides the bar and shows the not-yet-out label instead.
        assertFalse(notStarted.findViewById(R.id.progressBar).isShown());

        // A repair order comes in: 1 of 2 in.
        selectTab(home, 2);
        View repair = row(home, "WX202403070002");
        assertEquals("已入库数量 1", text(repair, R.id.tvOutBoundNum));
        assertEquals("已入库50.00%", text(repair, R.id.tvProgress));
    }

    @Test
    public void theListShowsTenAtATimeMoreAtTheEndAndStartsOverOnPull() {
        HomeActivity home = logIn();
        waitForList(home);
        click(home, R.id.ivSearch);
        SearchTodoActivity form = host.waitFor(SearchTodoActivity.class, 2000);
        click(form, R.id.btnConfirm);
        SearchResultActivity result = host.waitFor(SearchResultActivity.class, 2000);
        waitForList(result);
        assertEquals("搜索结果(14)", text(result, R.id.title));
        // Fourteen to-dos give a first page of 10 plus a footer announcing more.
        assertEquals(10, shownRows(result, R.id.tvOrderNo).size());
        assertEquals(Arrays.asList("正在加载更多"), shownRows(result, R.id.tvFooter));

        scrollToTheEnd(result);
        // Reaching the end loads the next page, 10 + 4 = 14, and the footer switches to saying
        // there is no more.
        waitUntil(() -> shownRows(result, R.id.tvOrderNo).size() == 14);
        assertEquals(14, shownRows(result, R.id.tvOrderNo).size());
        assertEquals(Arrays.asList("---------------没有更多了---------------"), shownRows(result, R.id.tvFooter));

        // Pulling down starts over from the first page.
        pullToRefresh(result);
        // A refresh drops the second page and shows only the first 10 again.
        waitUntil(() -> shownRows(result, R.id.tvOrderNo).size() == 10);
        assertEquals(10, shownRows(result, R.id.tvOrderNo).size());
        assertEquals(Arrays.asList("正在加载更多"), shownRows(result, R.id.tvFooter));
    }

    @Test
    public void aFailedLoadOffersARetryThatLoadsTheList() {
        HomeActivity home = logIn();
        waitForList(home);
        // With the server down, the next list load fails.
        server.setDown(true);
        selectTab(home, 3);
        host.runFor(1500);
        // The error toast carries the HTTP status code, here 503.
        assertEquals("网络错误,请重试503", latestToast());
        assertEquals(Arrays.asList("加载失败，点击重试"), shownRows(home, R.id.vError));

        server.setDown(false);
        // The error row is tapped after the server is back; the same tab's list then loads.
        row(home, "加载失败，点击重试").findViewById(R.id.vError).performClick();
        waitUntil(() -> !shownRows(home, R.id.tvOrderNo).isEmpty());
        assertEquals(Arrays.asList("LY202403120004", "LY202403020001"), shownRows(home, R.id.tvOrderNo));
    }

    @Test
    public void aSearchByNumberTypeAndDatesListsTheMatchingToDos() {
        HomeActivity home = logIn();
        waitForList(home);
        click(home, R.id.ivSearch);
        SearchTodoActivity form = host.waitFor(SearchTodoActivity.class, 2000);
        // Part of an order number; the results below all contain it.
        type(form, R.id.etOrderNo, "2024030");
        click(form, R.id.rlProceeType);
        pickOnWheel("维修");
        assertEquals("维修", text(form, R.id.etProcessType));
        click(form, R.id.rlStartDate);
        pickDate(2024, 3, 2);
        click(form, R.id.rlEndDate);
        pickDate(2024, 3, 7);
        assertEquals("2024-03-02", text(form, R.id.etStartDate));
        assertEquals("2024-03-07", text(form, R.id.etEndDate));
        // Pickers closed without a choice keep both dates in the filter.
        click(form, R.id.rlStartDate);
        // Dismissing without choosing must not clear the date already picked.
        ShadowDialog.getLatestDialog().dismiss();
        click(form, R.id.rlEndDate);
        ShadowDialog.getLatestDialog().dismiss();
        click(form, R.id.btnConfirm);

        SearchResultActivity result = host.waitFor(SearchResultActivity.class, 2000);
        waitForList(result);
        // 4001 was made before the start, 4003 after the end; 4002 on the end date is within.
        assertEquals(Arrays.asList("WX202403070002"), shownRows(result, R.id.tvOrderNo));
        assertEquals("搜索结果(1)", text(result, R.id.title));
    }

    @Test
    public void theFormKeepsTheLastFiltersAndClearEmptiesIt() {
        HomeActivity home = logIn();
        waitForList(home);
        click(home, R.id.ivSearch);
        SearchTodoActivity form = host.waitFor(SearchTodoActivity.class, 2000);
        type(form, R.id.etOrderNo, "2024030");
        click(form, R.id.rlProceeType);
        pickOnWheel("维修");
        click(form, R.id.btnConfirm);
        SearchResultActivity result = host.waitFor(SearchResultActivity.class, 2000);
        waitForList(result);
        // Without dates, number and type alone match 2; adding the date range in the test above
        // leaves 1.
        assertEquals("搜索结果(2)", text(result, R.id.title));

        // tvSearch reopens the form prefilled with the filters last used.
        click(result, R.id.tvSearch);
        form = host.waitFor(SearchTodoActivity.class, 2000);
        assertEquals("2024030", text(form, R.id.etOrderNo));
        assertEquals("维修", text(form, R.id.etProcessType));
        // btnCancel clears every field but keeps the form open.
        click(form, R.id.btnCancel);
        assertEquals("", text(form, R.id.etOrderNo));
        assertEquals("", text(form, R.id.etProcessType));
        assertEquals("", text(form, R.id.etStartDate));
        assertEquals("", text(form, R.id.etEndDate));
        click(form, R.id.btnConfirm);
        host.waitFor(SearchResultActivity.class, 2000);
        // The result screen found earlier is polled until its title shows the unfiltered total of
        // 14.
        waitUntil(() -> text(result, R.id.title).equals("搜索结果(14)"));
        assertEquals("搜索结果(14)", text(result, R.id.title));
    }

    @Test
    public void thePersonalPageShowsTheUserSiteAndVersion() {
        PersonalActivity personal = openPersonal(logIn());
        assertEquals("zhangwei", text(personal, R.id.tvUserCode));
        assertEquals("571001", text(personal, R.id.tvSiteCode));
        assertEquals("西湖网点", text(personal, R.id.tvSiteName));
        assertEquals("v1.9", text(personal, R.id.tvVersionName));
    }

    @Test
    public void backTwiceWithinTwoSecondsQuits() {
        HomeActivity home = logIn();
        host.back();
        // The first back only shows a toast and keeps home on top.
        assertEquals("再按一次退出程序", latestToast());
        assertTrue(host.current() == home);
        host.back();
        // A second back within the window leaves no activity.
        assertNull(host.current());
    }

    @Test
    public void backTwiceMoreThanTwoSecondsApartStays() {
        HomeActivity home = logIn();
        host.back();
        // 2100 ms is past the two-second window, so the next back counts as a first press again.
        host.runFor(2100);
        host.back();
        assertTrue(host.current() == home);
    }

    @Test
    public void aPurchaseDraftOpensTheDraftedPurchase() {
        HomeActivity home = logIn();
        waitForList(home);
        // The draft list is swapped into home's container directly; commitAllowingStateLoss still
        // commits if state was already saved.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.container, new DraftFragment()).commitAllowingStateLoss();
        // Five drafts fit one page, so the footer says there is no more.
        waitUntil(() -> shownRows(home, R.id.tvOrderNo).size() == 5);
        assertEquals(Arrays.asList("TH202403110002", "LY202403110003", "LY202403090002", "HS202403090001", "CG202403080001"),
                shownRows(home, R.id.tvOrderNo));
        assertEquals(Arrays.asList("---------------没有更多了---------------"), shownRows(home, R.id.tvFooter));

        // Only purchase drafts open.
        row(home, "LY202403090002").performClick();
        // Tapping a use draft opens nothing, and home stays on top.
        assertTrue(host.current() == home);
        row(home, "CG202403080001").performClick();
        PurchaseInBoundActivity purchase = host.waitFor(PurchaseInBoundActivity.class, 2000);
        // The drafted purchase loads asynchronously; the saved count is the sign that loading has
        // finished.
        waitUntil(() -> text(purchase, R.id.tvSavedNo).equals("2"));
        assertEquals("CG202403080001", text(purchase, R.id.tvPurchaseInBound));
        assertEquals("WLSH24030800001", text(purchase, R.id.etBatchNo));
        assertEquals("2", text(purchase, R.id.tvSavedNo));
    }

    // ---- helpers ----

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits until the screen's list shows rows other than the loading row. */
    private void waitForList(Activity activity) {
        // Up to 100 rounds of 50 ms. It returns as soon as order rows or the error row show, and
        // throws with a description of the screen otherwise.
        for (int i = 0; i < 100; i++) {
            host.runFor(50);
            if (!shownRows(activity, R.id.tvOrderNo).isEmpty() || !shownRows(activity, R.id.vError).isEmpty()) {
                return;
            }
        }
        throw new AssertionError("no list on " + stubs.host.AppHost.describe(activity));
    }

    private static List<String> tabTitles(HomeActivity home) {
        // String.valueOf keeps a null tab text as the word null instead of throwing.
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** Taps the tab at position and waits for the list. */
    private void selectTab(HomeActivity home, int position) {
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        ((View) tabs.getTabAt(position).view).performClick();
        // One second of host time lets the selected tab's list load.
        host.runFor(1000);
    }

    /** Lays the list out tall enough for every row, reads them, then gives it back its own size. */
    private List<String> shownRows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        // Laid out tall, every bound row is a child; only shown TextViews with the id are read.
        layOutTall(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && view.isShown()) {
                texts.add(view.getText().toString());
            }
        }
        // requestLayout and settle give the list back its real height before the test goes on.
        list.requestLayout();
        host.settle();
        return texts;
    }

    /** The list row showing this text, laid out so it can be read and tapped. */
    private View row(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        layOutTall(list);
        ArrayList<View> found = new ArrayList<>();
        // Searches only inside the list, not the whole window.
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            // Fails with the screen's description rather than an index error.
            throw new AssertionError("no row " + text + " on " + stubs.host.AppHost.describe(activity));
        }
        View row = found.get(0);
        // Climbs to the direct child of the list, which is the row that takes taps.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static void layOutTall(RecyclerView list) {
        // The width is kept, and the height is fixed at 20000 px, so the layout manager binds
        // every row that fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // Placed at the list's own top, so window positions of the rows stay consistent.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + 20000);
    }

    /** Drags the list up, a screen at a time, until its last row shows, and lets go. */
    private void scrollToTheEnd(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // At most 10 drags. It stops once the adapter's last position, the footer row, is visible.
        for (int i = 0; i < 10 && layout.findLastVisibleItemPosition() < list.getAdapter().getItemCount() - 1; i++) {
            int[] at = new int[2];
            list.getLocationInWindow(at);
            // Each drag runs from 5 px above the list's bottom to 5 px below its top, in window
            // coordinates.
            drag(activity.getWindow().getDecorView(), at[0] + list.getWidth() / 2f, at[1] + list.getHeight() - 5, at[1] + 5);
        }
    }

    /**
     * A finger moving slowly from fromY to toY on the view, then resting before it lifts, so the
     * drag ends without a fling.
     */
    private void drag(View view, float x, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        long t = down;
        // Every event shares the down time, so they form one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            t += 50;
            // Ten moves 50 ms apart cover the distance in even tenths.
            view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        for (int i = 0; i < 3; i++) {
            t += 100;
            // Three still moves 100 ms apart bring the tracked velocity to near zero before the
            // lift.
            view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, toY, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, t + 50, MotionEvent.ACTION_UP, x, toY, 0));
        // settle lets any page load the scroll started run.
        host.settle();
    }

    /**
     * Starts the refresh a pull-down gesture starts, through the PtrHandler the fragment set.
     * Played as a gesture, the release never lets the main looper idle: PtrFrameLayout moves its
     * header back with a Scroller that reposts itself until the clock moves on, and the paused
     * looper's clock stands still.
     */
    private void pullToRefresh(Activity activity) {
        PtrFrameLayout frame = activity.findViewById(R.id.ptrFrame);
        // The handler is read from PtrFrameLayout's private mPtrHandler field, where the fragment
        // set it.
        PtrHandler handler = ReflectionHelpers.getField(frame, "mPtrHandler");
        handler.onRefreshBegin(frame);
        host.settle();
    }

    /** Sets the date picker shown last to the day (month 1-12) and confirms it. */
    private void pickDate(int year, int month, int day) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        // DatePicker months count from 0, hence month - 1.
        picker.updateDate(year, month - 1, day);
        // The positive button applies the date, as a user's confirm would.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    private PersonalActivity openPersonal(HomeActivity home) {
        android.support.v7.widget.Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Taps each ImageButton child of the toolbar, then waits for the personal page to open.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        return host.waitFor(PersonalActivity.class, 2000);
    }
}
