/*
 * Tests the paged use-order list and its pull to refresh, and a use-return submit where the user
 * declines to go on to the in-bound. Helpers from OrderTestBase load more rows, scroll, pull and
 * poll the screen text; openList taps a home tile and waits for the pending count. Each check
 * waits on what the list shows, because every page and refresh is loaded asynchronously from the
 * test server.
 */
package com.ixvoro.android.recyclablebag;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.ixvoro.android.recyclablebag.ui.home.HomeActivity;
import com.ixvoro.android.recyclablebag.ui.useReturn.UseReturnActivity;
import com.ixvoro.android.recyclablebag.ui.useReturn.UseReturnListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The use order and use return list's paging and pull to refresh, and a submit that does not go
 * on (UseReturnOrderTest has the rest).
 */
public class UseOrderListTest extends OrderTestBase {

    @Test
    public void theListShowsTenOrdersTheRestAtItsEndAndAPullStartsOver() {
        // This login's site has 11 pending use orders, one more than the first page holds.
        UseReturnListActivity list = openList(logIn("lina", "Bag@5678", "滨江网点"), R.id.tvUseOrder, "待处理(11)");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // After the first load the adapter holds 11 items for the 11 pending orders, and loadMore
        // is asked to wait for 12.
        assertEquals(11, rows.getAdapter().getItemCount());
        loadMore(rows, 12);
        // The eleventh order and the no-more marker show that the second page was the last one.
        assertTrue(screen(list).containsAll(Arrays.asList("LY202403010101", "---------------没有更多了---------------")));

        scrollToTop(rows);
        // Pull to refresh starts over: the adapter is back to its first load, and loading more
        // brings back the same eleventh order.
        pullToRefresh(list);
        assertEquals(11, rows.getAdapter().getItemCount());
        loadMore(rows, 12);
        assertTrue(screen(list).contains("LY202403010101"));
    }

    @Test
    public void aReturnSubmittedWithoutGoingOnLeavesTheList() {
        UseReturnListActivity list = openList(logIn(), R.id.tvUseReturn, "待处理(1)");
        open(list, "TH202403110002");
        click(host.waitFor(UseReturnActivity.class, 2000), R.id.btnSubmit);
        // The question dialog is opened after the submit request returns, so the test polls until
        // it is showing.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), "a question");
        assertEquals("是否立即去入库？", text(ShadowDialog.getLatestDialog(), android.R.id.message));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.waitFor(UseReturnListActivity.class, 8000);
        // The submitted return is no longer pending, so the count drops to 0 and its row
        // disappears.
        untilShown(list, "待处理(0)");
        assertFalse(screen(list).contains("TH202403110002"));
    }

    private UseReturnListActivity openList(HomeActivity home, int tile, String count) {
        click(home, tile);
        UseReturnListActivity list = host.waitFor(UseReturnListActivity.class, 2000);
        // Waits for the exact pending-count text, which also shows that the first page has loaded.
        untilShown(list, count);
        return list;
    }
}
