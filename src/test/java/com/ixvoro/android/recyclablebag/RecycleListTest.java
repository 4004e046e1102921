/*
 * Checks the recycle list's paging and day filter against a fixture of two pending orders. The
 * first test creates nine orders, one for each code in BAGS, and returns to the list after each
 * one. The list shows them only after pullToRefresh, which brings it to eleven. The second test
 * picks a two-day range and expects one order.
 */
package com.ixvoro.android.recyclablebag;

import android.support.v7.widget.RecyclerView;

import com.ixvoro.android.recyclablebag.ui.recycle.RecycleInBoundActivity;
import com.ixvoro.android.recyclablebag.ui.recycleList.RecycleListActivity;
import com.ixvoro.android.recyclablebag.ui.search.SearchTodoActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The recycle list's paging, pull to refresh and day filter (RecycleOrderTest has the rest). */
public class RecycleListTest extends OrderTestBase {

    /**
     * Nine codes, each saved into its own new order, so the pending count is 2 + 9 = 11 after a
     * refresh.
     */
    private static final String[] BAGS = {"8010000101", "8010000103", "8010000104", "8010000105", "8020000101",
            "8020000102", "8040000101", "8010000201", "8010000202"};

    @Test
    public void newBatchesShowOnAPullTenAtATimeAndTheRestAtTheEnd() {
        RecycleListActivity list = openList();
        for (String bag : BAGS) {
            click(list, R.id.btnNext);
            save(host.waitFor(RecycleInBoundActivity.class, 2000), R.id.flStartScan, bag);
            host.back();
        }
        host.waitFor(RecycleListActivity.class, 2000);
        // Without a refresh the list still shows the two orders it loaded first.
        assertTrue(screen(list).contains("待处理(2)"));

        pullToRefresh(list);
        assertTrue(screen(list).contains("待处理(11)"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The first page of ten plus the end row makes 11 items, and loadMore makes 12 with the
        // last order and the no-more row.
        assertEquals(11, rows.getAdapter().getItemCount());
        loadMore(rows, 12);
        assertTrue(screen(list).containsAll(Arrays.asList("HS202403090001", "---------------没有更多了---------------")));
    }

    @Test
    public void theDayFilterCountsTheEndDayWhole() {
        RecycleListActivity list = openList();
        SearchTodoActivity search = openSearch(list);
        // HS202403110002 was last changed 2024-03-11 14:20, HS202403090001 on 03-09.
        pickDate(search, R.id.rlStartDate, 2024, 3, 10);
        // The end day counts whole: the 14:20 order of 03-11 is in, and the 03-09 one is left out
        // by the start day.
        pickDate(search, R.id.rlEndDate, 2024, 3, 11);
        filter(search, list);
        assertTrue(screen(list).containsAll(Arrays.asList("待处理(1)", "HS202403110002")));
    }

    private RecycleListActivity openList() {
        click(logIn(), R.id.tvRecycle);
        RecycleListActivity list = host.waitFor(RecycleListActivity.class, 2000);
        untilShown(list, "待处理(2)");
        return list;
    }
}
