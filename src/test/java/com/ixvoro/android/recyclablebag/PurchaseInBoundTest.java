/*
 * Runs purchase in-bound end to end against the test server. Each test logs in and opens the batch
 * list from home's tile through openList, which waits for the fixture's 11 pending batches. It
 * then drives the in-bound, scan and search screens with OrderTestBase's helpers. save opens the
 * scan screen, feeds the barcodes, uploads, confirms and waits to be back on the calling screen.
 * Pending counts follow from the fixture plus what earlier steps of the same test saved or
 * stocked, so the steps depend on their order.
 */
package com.ixvoro.android.recyclablebag;

import android.support.v7.widget.RecyclerView;

import com.ixvoro.android.recyclablebag.ui.apply.ScanOperateActivity;
import com.ixvoro.android.recyclablebag.ui.purchaseIn.PurchaseInBoundActivity;
import com.ixvoro.android.recyclablebag.ui.purchaseList.PurchaseListActivity;
import com.ixvoro.android.recyclablebag.ui.search.SearchTodoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Purchase in-bound from home's tile: the batch list, a new or listed batch, scanning bags in,
 * deleting saved ones and confirming stock.
 */
public class PurchaseInBoundTest extends OrderTestBase {

    @Test
    public void aNewBatchIsScannedInListedAndStocked() {
        PurchaseListActivity list = openList();
        click(list, R.id.btnNext);
        PurchaseInBoundActivity in = host.waitFor(PurchaseInBoundActivity.class, 2000);
        type(in, R.id.etBatchNo, "WLSH24031300001");
        type(in, R.id.etRemarks, "三月第二批");
        // The first save creates the order, so the in-bound screen has an order number, starting
        // with CG, only after it.
        save(in, R.id.flStartScan, "8010000501", "8010000502");
        String orderNo = text(in, R.id.tvPurchaseInBound);
        assertTrue(orderNo, orderNo.startsWith("CG"));
        assertEquals("2", text(in, R.id.tvSavedNo));
        // A second save reuses the same order number and adds to the saved count: 2 + 1 = 3.
        save(in, R.id.flStartScan, "8010000503");
        assertEquals(orderNo, text(in, R.id.tvPurchaseInBound));
        assertEquals("3", text(in, R.id.tvSavedNo));

        host.back();
        // The new batch is not on the list until a pull to refresh. After it the pending count
        // goes from 11 to 12 and the row shows 3 saved in draft status.
        pullToRefresh(list);
        assertTrue(screen(list).contains("待处理(12)"));
        assertEquals("3", rowText(list, "WLSH24031300001", R.id.tvSavedNum));
        assertEquals("草稿", rowText(list, "WLSH24031300001", R.id.tvStatus));

        open(list, "WLSH24031300001");
        in = host.waitFor(PurchaseInBoundActivity.class, 2000);
        // The remarks come from the server after the screen opens, so wait for them before
        // comparing the order number.
        untilShown(in, "三月第二批");
        assertEquals(orderNo, text(in, R.id.tvPurchaseInBound));
        click(in, R.id.btnConfirm);
        host.waitFor(PurchaseListActivity.class, 8000);
        assertEquals("确认成功", latestToast());
        // Confirming stocks the batch, so it leaves the pending list and the count drops back to
        // 11.
        untilShown(list, "待处理(11)");
        assertFalse(screen(list).contains("WLSH24031300001"));
    }

    @Test
    public void theListShowsTenBatchesAndTheRestAtItsEnd() {
        PurchaseListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // With 11 pending batches, the first page of ten plus one end row makes 11 items. Loading
        // the rest makes 11 batches plus the end row, 12, and that row then reads as having no
        // more.
        assertEquals(11, rows.getAdapter().getItemCount());
        loadMore(rows, 12);
        assertTrue(screen(list).containsAll(Arrays.asList("WLSH24021100004", "---------------没有更多了---------------")));
    }

    @Test
    public void theFilterNarrowsByNumberDaysAndStatusAndIsKeptUntilCleared() {
        PurchaseListActivity list = openList();
        SearchTodoActivity search = openSearch(list);
        // The number has spaces around it and lacks the WLSH prefix, yet exactly one batch is
        // found.
        type(search, R.id.etOrderNo, " 24030800001 ");
        filter(search, list);
        assertEquals(Arrays.asList("待处理(1)", "WLSH24030800001"), shownOf(list, "待处理(", "WLSH"));

        // The end day counts whole: a batch of 2024-03-10 09:30 is in, one of 03-08 is not.
        search = openSearch(list);
        assertEquals("24030800001", text(search, R.id.etOrderNo));
        // Cancel clears the form, so only the picked days filter this time.
        click(search, R.id.btnCancel);
        pickDate(search, R.id.rlStartDate, 2024, 3, 9);
        pickDate(search, R.id.rlEndDate, 2024, 3, 10);
        // pickDate takes month 1-12 and subtracts one for DatePicker, so the field reads
        // 2024-03-09.
        assertEquals("2024-03-09", text(search, R.id.etStartDate));
        filter(search, list);
        assertEquals(Arrays.asList("待处理(1)", "WLSH24031000002"), shownOf(list, "待处理(", "WLSH"));

        search = openSearch(list);
        assertEquals("2024-03-10", text(search, R.id.etEndDate));
        click(search, R.id.btnCancel);
        click(search, R.id.rlProceeType);
        // Pressing OK in the status dialog without moving the picker takes its first choice, which
        // shows as 草稿.
        assertEquals("请选择状态类型", text(ShadowDialog.getLatestDialog(), R.id.tvTip));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals("草稿", text(search, R.id.etProcessType));
        filter(search, list);
        // Only the status filters now, so one draft batch shows and no row carries the other
        // status.
        assertEquals(Arrays.asList("待处理(1)", "WLSH24030800001", "草稿"), shownOf(list, "待处理(", "WLSH", "草稿", "待入库"));

        search = openSearch(list);
        click(search, R.id.btnCancel);
        filter(search, list);
        // Confirming an emptied form brings back the full list of 11.
        assertTrue(screen(list).contains("待处理(11)"));
    }

    @Test
    public void theBatchCodeMustBeWlshThenADateAndFiveDigits() {
        PurchaseListActivity list = openList();
        click(list, R.id.btnNext);
        PurchaseInBoundActivity in = host.waitFor(PurchaseInBoundActivity.class, 2000);
        click(in, R.id.flStartScan);
        assertEquals("采购订单号不可为空～～", latestToast());
        // Each wrong code breaks one rule: month 13, day 00, only four serial digits, a lowercase
        // prefix.
        for (String wrong : new String[]{"WLSH24133100001", "WLSH24030000001", "WLSH2403130001", "wlsh24031300001"}) {
            type(in, R.id.etBatchNo, wrong);
            click(in, R.id.flStartScan);
            assertEquals(wrong, "采购订单号正确格式为:WLSH+YYMMDD+五位流水码", latestToast());
        }
        // Confirm checks the same format and keeps the user on the screen.
        click(in, R.id.btnConfirm);
        assertEquals("采购订单号正确格式为:WLSH+YYMMDD+五位流水码", latestToast());
        assertTrue(host.current() == in);

        // The spaces around a valid code are trimmed, and the scanner opens.
        type(in, R.id.etBatchNo, " WLSH24123100001 ");
        click(in, R.id.flStartScan);
        host.waitFor(ScanOperateActivity.class, 2000);
    }

    @Test
    public void bagsTheServerRefusesAreListedAndExcludedBeforeSaving() {
        PurchaseListActivity list = openList();
        click(list, R.id.btnNext);
        PurchaseInBoundActivity in = host.waitFor(PurchaseInBoundActivity.class, 2000);
        type(in, R.id.etBatchNo, "WLSH24031300002");
        click(in, R.id.flStartScan);
        ScanOperateActivity scan = host.waitFor(ScanOperateActivity.class, 2000);
        scan("8010000601", "8010000001", "8010000002");
        click(scan, R.id.btnUpload);
        confirmDialog();
        // The two codes the server already holds come back in reverse scan order, with a button to
        // exclude them.
        assertEquals(Arrays.asList("以下环保袋已存在", "8010000002,8010000001", "剔除"), awaitTip());
        pressTipButton();
        // Excluding leaves only the new bag on the scan screen.
        assertEquals("1", text(scan, R.id.tvCurrentNo));
        assertFalse(screen(scan).contains("8010000001"));

        click(scan, R.id.btnUpload);
        confirmDialog();
        host.waitFor(PurchaseInBoundActivity.class, 8000);
        // Only the remaining bag is saved.
        assertEquals("1", text(in, R.id.tvSavedNo));
    }

    @Test
    public void aRefusedConfirmListsTheBagsAndDeletingThemLetsTheBatchBeStocked() {
        PurchaseListActivity list = openList();
        open(list, "WLSH24031000002");
        PurchaseInBoundActivity in = host.waitFor(PurchaseInBoundActivity.class, 2000);
        untilShown(in, "CG202403100002");
        click(in, R.id.btnConfirm);
        // The fixture batch holds a bag the server will not stock. Confirm lists it, with a
        // trailing comma, instead of stocking.
        assertEquals(Arrays.asList("以下环保袋不可入库，请删除后再确认", "8010000010,", "好的"), awaitTip());
        pressTipButton();

        // Deleting goes through the same scan flow as saving, started from btnDelete, and leaves 0
        // saved.
        save(in, R.id.btnDelete, "8010000010");
        assertEquals("删除成功", latestToast());
        assertEquals("0", text(in, R.id.tvSavedNo));
        host.back();
        // The list reloads when shown again, so wait for the row to read 0 instead of asserting at
        // once.
        until(() -> rowText(list, "WLSH24031000002", R.id.tvSavedNum).equals("0"), "the list reloaded");
        open(list, "WLSH24031000002");
        in = host.waitFor(PurchaseInBoundActivity.class, 2000);
        untilShown(in, "CG202403100002");
        save(in, R.id.flStartScan, "8010000701");
        click(in, R.id.btnConfirm);
        host.waitFor(PurchaseListActivity.class, 8000);
        // Stocking this batch drops the pending count from 11 to 10.
        untilShown(list, "待处理(10)");
        assertFalse(screen(list).contains("WLSH24031000002"));
    }

    private PurchaseListActivity openList() {
        click(logIn(), R.id.tvPurchaseInBound);
        PurchaseListActivity list = host.waitFor(PurchaseListActivity.class, 2000);
        // The count in the title shows the first page has loaded.
        untilShown(list, "待处理(11)");
        return list;
    }

    /** The texts on the screen that start with one of the prefixes. */
    private static List<String> shownOf(PurchaseListActivity list, String... prefixes) {
        List<String> shown = new ArrayList<>();
        for (String line : screen(list)) {
            for (String prefix : prefixes) {
                if (line.startsWith(prefix)) {
                    // Lines are collected in screen order, so assertions on the result check the
                    // order too.
                    shown.add(line);
                }
            }
        }
        return shown;
    }
}
