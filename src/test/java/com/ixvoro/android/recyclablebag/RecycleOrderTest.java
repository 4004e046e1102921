/*
 * Drives recycle orders through the list, in-bound and scan screens against the server's two
 * fixture orders: HS202403110002, waiting to be stocked, and HS202403090001, a draft. Unlike the
 * purchase tests it saves with its own save, which only uploads and confirms. Each step therefore
 * waits with waitUntil until the in-bound screen is current and shows the expected saved count.
 * waitCount needs the pending title and the number of rows to agree, so a half-loaded list is not
 * read. Steps within a test build on earlier saves held by the server.
 */
package com.ixvoro.android.recyclablebag;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.ixvoro.android.recyclablebag.ui.apply.ScanOperateActivity;
import com.ixvoro.android.recyclablebag.ui.home.HomeActivity;
import com.ixvoro.android.recyclablebag.ui.recycle.RecycleInBoundActivity;
import com.ixvoro.android.recyclablebag.ui.recycleList.RecycleListActivity;
import com.ixvoro.android.recyclablebag.ui.search.SearchTodoActivity;
import com.ixvoro.android.recyclablebag.widget.UndocumentedTipDialog;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Recycle orders (维修归还) from home's tile: the list, the in-bound screen, scanning bags in,
 * deleting saved ones and confirming.
 */
public class RecycleOrderTest extends AppTestBase {


    @Test
    public void theListShowsTheOrdersAndOpensOneOrANewOne() {
        RecycleListActivity list = openList(logIn(), 2);
        assertEquals("维修归还", text(list, R.id.title));
        // Rows are listed newest order first.
        assertEquals(Arrays.asList("HS202403110002", "HS202403090001"), rows(list, R.id.tvOrderId));
        assertEquals(Arrays.asList("1", "1"), rows(list, R.id.tvSavedNum));
        assertEquals(Arrays.asList("待入库", "草稿"), rows(list, R.id.tvStatus));

        RecycleInBoundActivity in = openRow(list, 1);
        assertEquals("修复入库", text(in, R.id.title));
        // The lambda needs an effectively final variable, and in is reassigned further down.
        RecycleInBoundActivity opened = in;
        // The fields are filled from the server after the screen opens, so wait for the order
        // number before reading any of them.
        waitUntil(() -> !text(opened, R.id.tvPurchaseInBound).isEmpty());
        assertEquals("HS202403090001", text(in, R.id.tvPurchaseInBound));
        assertEquals("WX202403010001", text(in, R.id.etLinkOrderNo));
        assertEquals("维修回收", text(in, R.id.etRemarks));
        assertEquals("1", text(in, R.id.tvSavedNo));
        host.back();

        click(host.waitFor(RecycleListActivity.class, 2000), R.id.btnNext);
        in = host.waitFor(RecycleInBoundActivity.class, 2000);
        host.runFor(300);
        // A new order has no number yet, so its number row is hidden and nothing is saved.
        assertFalse(in.findViewById(R.id.rlPurchaseInBound).isShown());
        assertEquals("", text(in, R.id.etLinkOrderNo));
        assertEquals("0", text(in, R.id.tvSavedNo));
    }

    @Test
    public void aNewOrderIsScannedInTrimmedAndConfirmed() {
        RecycleListActivity list = openList(logIn(), 2);
        click(list, R.id.btnNext);
        RecycleInBoundActivity in = host.waitFor(RecycleInBoundActivity.class, 2000);
        type(in, R.id.etLinkOrderNo, "WX202403150009");
        type(in, R.id.etRemarks, "拆封返修");

        // The first save makes the order; its number comes back to the in-bound screen.
        ScanOperateActivity scan = scanScreen(in, R.id.flStartScan);
        // A repeated code is kept once, and the list shows the newest first: 103, then 101.
        feed("8010000101", "8010000103", "8010000101");
        assertEquals(Arrays.asList("8010000103", "8010000101"), rows(scan, R.id.tvRfid));
        save(scan);
        // Saving returns to the in-bound screen with two distinct bags saved.
        waitUntil(() -> host.current() == in && text(in, R.id.tvSavedNo).equals("2"));
        String no = text(in, R.id.tvPurchaseInBound);
        assertTrue(no, no.startsWith("HS"));
        assertTrue(in.findViewById(R.id.rlPurchaseInBound).isShown());

        // A second save adds to the same order.
        scan = scanScreen(in, R.id.flStartScan);
        // The scan screen carries the order's number, so this save adds to the same order.
        assertEquals(no, text(scan, R.id.tvOrderNo));
        feed("8020000101");
        save(scan);
        waitUntil(() -> host.current() == in && text(in, R.id.tvSavedNo).equals("3"));
        assertEquals(no, text(in, R.id.tvPurchaseInBound));

        // Deleting a saved bag lowers the count; the list behind now shows the order.
        scan = scanScreen(in, R.id.btnDelete);
        feed("8010000103");
        save(scan);
        waitUntil(() -> host.current() == in && text(in, R.id.tvSavedNo).equals("2"));
        // The list behind reloads on its own. Wait for the third row instead of asserting at once.
        waitUntil(() -> rows(list, R.id.tvOrderId).size() == 3);
        // The new order is listed on top.
        assertEquals(Arrays.asList(no, "HS202403110002", "HS202403090001"), rows(list, R.id.tvOrderId));
        assertEquals("2", rows(list, R.id.tvSavedNum).get(0));

        // The server kept the link number and remarks.
        host.back();
        showsSaved(openRow(list, 0), no);

        // host.current() is the reopened in-bound screen that openRow returned.
        click(host.current(), R.id.btnConfirm);
        waitToast("确认成功");
        // Confirming removes the order from the pending list, which goes back to 2.
        RecycleListActivity after = waitCount(2);
        assertEquals(Arrays.asList("HS202403110002", "HS202403090001"), rows(after, R.id.tvOrderId));

        // The bags are in stock now: a new order refuses them.
        click(after, R.id.btnNext);
        RecycleInBoundActivity again = host.waitFor(RecycleInBoundActivity.class, 2000);
        scan = scanScreen(again, R.id.flStartScan);
        feed("8010000101");
        save(scan);
        UndocumentedTipDialog tip = waitDialog(UndocumentedTipDialog.class);
        // 8010000101 is now in stock, so a new order refuses it.
        assertEquals("以下环保袋已在库", text(tip, R.id.tvMsg));
        assertEquals("8010000101", text(tip, R.id.tvNumber));
    }

    @Test
    public void aRejectedBagIsListedAndOnceDeletedTheOrderConfirms() {
        RecycleListActivity list = openList(logIn(), 2);
        RecycleInBoundActivity in = openRow(list, 0);
        waitUntil(() -> text(in, R.id.tvPurchaseInBound).equals("HS202403110002"));
        assertEquals("WX202403070002", text(in, R.id.etLinkOrderNo));

        click(in, R.id.btnConfirm);
        UndocumentedTipDialog tip = waitDialog(UndocumentedTipDialog.class);
        assertEquals("以下环保袋不可入库，请删除后再确认", text(tip, R.id.tvMsg));
        // The refused codes are listed with a trailing comma.
        assertEquals("8010000011,", text(tip, R.id.tvNumber));
        assertEquals("好的", text(tip, R.id.btnOk));
        click(tip, R.id.btnOk);
        // OK only closes the tip; the in-bound screen stays.
        assertTrue(host.current() == in);

        // Nothing saved: the server asks for bags first.
        ScanOperateActivity scan = scanScreen(in, R.id.btnDelete);
        feed("8010000011");
        save(scan);
        // Deleting the only saved bag leaves 0.
        waitUntil(() -> host.current() == in && text(in, R.id.tvSavedNo).equals("0"));
        click(in, R.id.btnConfirm);
        // With nothing saved, confirm is turned down and nothing is stocked.
        waitToast("请先录入环保袋");

        scan = scanScreen(in, R.id.flStartScan);
        feed("8010000104");
        save(scan);
        waitUntil(() -> host.current() == in && text(in, R.id.tvSavedNo).equals("1"));
        click(in, R.id.btnConfirm);
        waitToast("确认成功");
        // Stocking HS202403110002 leaves only the draft.
        RecycleListActivity after = waitCount(1);
        assertEquals(Arrays.asList("HS202403090001"), rows(after, R.id.tvOrderId));
    }

    @Test
    public void theFilterNarrowsTheListByStatusAndNumber() {
        RecycleListActivity list = openList(logIn(), 2);
        click(list, R.id.tvSearch);
        SearchTodoActivity form = host.waitFor(SearchTodoActivity.class, 2000);
        click(form, R.id.rlProceeType);
        pickOnWheel("待入库");
        assertEquals("待入库", text(form, R.id.etProcessType));
        click(form, R.id.btnConfirm);
        list = waitCount(1);
        assertEquals(Arrays.asList("HS202403110002"), rows(list, R.id.tvOrderId));

        click(list, R.id.tvSearch);
        form = host.waitFor(SearchTodoActivity.class, 2000);
        click(form, R.id.btnCancel);
        // Cancel clears the status, so only the number filters, and part of a number, 0309,
        // matches one order.
        type(form, R.id.etOrderNo, "0309");
        click(form, R.id.btnConfirm);
        RecycleListActivity filtered = waitCount(1);
        // The count can already read 1 from the previous filter, so also wait for the expected
        // row.
        waitUntil(() -> rows(filtered, R.id.tvOrderId).contains("HS202403090001"));
        assertEquals(Arrays.asList("HS202403090001"), rows(filtered, R.id.tvOrderId));
    }

    // ---- helpers ----

    /** The reopened order shows what the server kept. */
    private void showsSaved(RecycleInBoundActivity in, String no) {
        waitUntil(() -> text(in, R.id.tvPurchaseInBound).equals(no));
        // These are the values typed when the order was made in
        // aNewOrderIsScannedInTrimmedAndConfirmed.
        assertEquals("WX202403150009", text(in, R.id.etLinkOrderNo));
        assertEquals("拆封返修", text(in, R.id.etRemarks));
        assertEquals("2", text(in, R.id.tvSavedNo));
    }

    private RecycleListActivity openList(HomeActivity home, int count) {
        click(home, R.id.tvRecycle);
        host.waitFor(RecycleListActivity.class, 2000);
        return waitCount(count);
    }

    /** Waits until the list screen is on top with 待处理(count). */
    private RecycleListActivity waitCount(int count) {
        RecycleListActivity list = host.waitFor(RecycleListActivity.class, 3000);
        // Both the title and the row count must match before the list is returned.
        waitUntil(() -> text(list, R.id.tvTotalNum).equals("待处理(" + count + ")")
                && rows(list, R.id.tvOrderId).size() == count);
        return list;
    }

    private RecycleInBoundActivity openRow(Activity list, int row) {
        // RecyclerView has children only after layout, and the row index is a child index, so only
        // laid-out rows can be opened.
        layOut(list);
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(row).performClick();
        host.settle();
        return host.waitFor(RecycleInBoundActivity.class, 2000);
    }

    /** Presses save (or delete) and confirms. */
    private void save(ScanOperateActivity scan) {
        // Nothing waits here, so callers must wait for the screen they expect.
        click(scan, R.id.btnUpload);
        confirmDialog();
    }
}
