/*
 * Drives the home screen's to-do orders end to end through their screens and asserts on text read
 * back from views, dialogs and toasts. Each test logs in, opens an order's detail with openOrder,
 * reaches the scan screen with openScan, feeds codes as scans and saves or deletes them through a
 * confirm dialog. openOrder selects a tab by its index constant, finds the order's row with
 * rowWith and polls until the detail shows that order number. reopen backs out to home first,
 * because openOrder always starts from the home tabs. rowWith polls the host's clock and scrolls,
 * since lists load asynchronously and a row may sit below the visible part.
 */
package com.ixvoro.android.recyclablebag;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.model.response.ConfirmResModel;
import com.ixvoro.android.recyclablebag.ui.apply.AddExpressInfoActivity;
import com.ixvoro.android.recyclablebag.ui.apply.ApplyOutBoundActivity;
import com.ixvoro.android.recyclablebag.ui.apply.OutFinishActivity;
import com.ixvoro.android.recyclablebag.ui.apply.OutScanActivity;
import com.ixvoro.android.recyclablebag.ui.apply.ScanOperateActivity;
import com.ixvoro.android.recyclablebag.ui.home.HomeActivity;
import com.ixvoro.android.recyclablebag.widget.ExceptionDialog;
import com.ixvoro.android.recyclablebag.widget.UndocumentedTipDialog;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Out-bound and in-bound orders from the to-do list: detail, bag scanning and upload, confirm,
 * finish and express numbers.
 */
public class ApplyOrderTest extends AppTestBase {

    /** Tabs of the home screen, in the order the server lists the types. */
    private static final int APPLY = 0, TRANSFER = 1, REPAIR = 2, USE = 3, RETURN = 4, REPAIR_OUT = 5;

    @Test
    public void eachOrderTypeShowsItsDetailAndExpandsAndCollapses() {
        HomeActivity home = logIn();
        // openOrder returns only once the detail shows this order number, so the reads below see
        // loaded data and not an empty layout.
        ApplyOutBoundActivity d = openOrder(home, APPLY, "SL202403080006");
        assertEquals("申领出库", text(d, R.id.title));
        assertEquals("申领单号", text(d, R.id.tvOrderIdText));
        assertEquals("杭州中心仓", text(d, R.id.tvWarehouse));
        assertEquals("待出库", text(d, R.id.tvStatus));
        assertEquals(Arrays.asList("环保袋(大)", "集包袋"), rows(d, R.id.tvName));
        assertEquals(Arrays.asList("3", "2"), rows(d, R.id.tvApplyNum));
        assertEquals(Arrays.asList("未出库", "未出库"), rows(d, R.id.tvFinish));
        // The applicant, second warehouse and time lines start hidden. The first tap on ivExpand
        // shows them and the second tap hides all three again.
        assertFalse(d.findViewById(R.id.tvApplicant).isShown());
        click(d, R.id.ivExpand);
        assertEquals("申请人：陈静", text(d, R.id.tvApplicant));
        assertEquals("出库仓库：西湖网点仓", text(d, R.id.tvOutWarehouse));
        assertEquals("申请时间：2024-03-08 11:30:00", text(d, R.id.tvApplyTime));
        assertTrue(d.findViewById(R.id.tvApplyTime).isShown());
        click(d, R.id.ivExpand);
        assertFalse(d.findViewById(R.id.tvApplicant).isShown());
        assertFalse(d.findViewById(R.id.tvOutWarehouse).isShown());
        assertFalse(d.findViewById(R.id.tvApplyTime).isShown());

        // The same home instance is reused across orders. reopen pops the detail, so home is on
        // top again before the next tab is selected.
        d = reopen(home, TRANSFER, "DB202403030001");
        assertEquals("调拨出库", text(d, R.id.title));
        assertEquals("滨江网点仓", text(d, R.id.tvWarehouse));
        click(d, R.id.ivExpand);
        assertEquals("调出仓库：西湖网点仓", text(d, R.id.tvOutWarehouse));

        // This second transfer order is an in-bound one: the title changes, the warehouse label
        // names the sending side, and its row reads not yet received.
        d = reopen(home, TRANSFER, "DB202402280002");
        assertEquals("调拨入库", text(d, R.id.title));
        assertEquals("调出仓库", text(d, R.id.tvWarehouseText));
        assertEquals("滨江网点仓", text(d, R.id.tvWarehouse));
        assertEquals(Arrays.asList("未入库"), rows(d, R.id.tvFinish));
        click(d, R.id.ivExpand);
        assertEquals("调入仓库：西湖网点仓", text(d, R.id.tvOutWarehouse));

        // Repair orders show one total row.
        d = reopen(home, REPAIR, "WX202403070002");
        assertEquals("维修入库", text(d, R.id.title));
        assertEquals("维修中心仓", text(d, R.id.tvWarehouse));
        assertEquals(Arrays.asList("合计"), rows(d, R.id.tvName));
        // Progress text keeps two decimals; one of two bags received gives 50.00%.
        assertEquals(Arrays.asList("已入库50.00%"), rows(d, R.id.tvProgress));
        click(d, R.id.ivExpand);
        assertEquals("接收仓库：西湖网点仓", text(d, R.id.tvOutWarehouse));

        d = reopen(home, REPAIR_OUT, "WC202403120002");
        assertEquals("维修出库", text(d, R.id.title));
        assertEquals("西湖网点仓", text(d, R.id.tvWarehouse));
        assertEquals(Arrays.asList("已出库50.00%"), rows(d, R.id.tvProgress));
        click(d, R.id.ivExpand);
        assertEquals("申请人：周杰", text(d, R.id.tvApplicant));
        // A repair out-bound keeps the second warehouse line hidden even while expanded; only the
        // applicant line shows.
        assertFalse(d.findViewById(R.id.tvOutWarehouse).isShown());

        d = reopen(home, USE, "LY202403120004");
        assertEquals("领用出库", text(d, R.id.title));
        assertEquals("西湖网点使用仓", text(d, R.id.tvWarehouse));
        // Two decimals also apply when the share does not divide evenly, for example 33.33.
        assertEquals(Arrays.asList("已出库33.33%"), rows(d, R.id.tvProgress));
        click(d, R.id.ivExpand);
        assertEquals("领出仓库：西湖网点仓", text(d, R.id.tvOutWarehouse));

        d = reopen(home, RETURN, "TH202403050001");
        assertEquals("退还入库", text(d, R.id.title));
        assertEquals("西湖网点使用仓", text(d, R.id.tvWarehouse));
        assertEquals(Arrays.asList("已入库20.00%"), rows(d, R.id.tvProgress));
        click(d, R.id.ivExpand);
        assertEquals("退入仓库：西湖网点仓", text(d, R.id.tvOutWarehouse));
        assertEquals("申请人：赵敏", text(d, R.id.tvApplicant));
    }

    @Test
    public void scannedBagsAreSavedAndDeletedAndTheServerKeepsTheCount() {
        HomeActivity home = logIn();
        OutScanActivity out = openScan(openOrder(home, APPLY, "SL202403080006"));
        assertEquals("0", text(out, R.id.tvSavedNo));

        ScanOperateActivity scan = scanScreen(out, R.id.flStartScan);
        // The fourth feed repeats the first code and is dropped, so three rows remain, with the
        // newest first.
        feed("8010000001", "8010000002", "8010000003", "8010000001");
        assertEquals(Arrays.asList("8010000003", "8010000002", "8010000001"), rows(scan, R.id.tvRfid));
        assertEquals("3", text(scan, R.id.tvCurrentNo));
        // Leaving with unsaved codes asks first; saving there uploads them.
        host.back();
        assertEquals("是否保存当前识别？", dialogMessage());
        confirmDialog();
        // The upload runs in the background; waiting for OutScanActivity to return to the top lets
        // the saved count refresh to 3.
        host.waitFor(OutScanActivity.class, 5000);
        assertEquals("3", text(out, R.id.tvSavedNo));

        // Opening through btnDelete gives the same scan screen in delete mode, where the upload
        // button reads as delete.
        scan = scanScreen(out, R.id.btnDelete);
        assertEquals("删除", text(scan, R.id.btnUpload));
        feed("8010000002");
        click(scan, R.id.btnUpload);
        confirmDialog();
        host.waitFor(OutScanActivity.class, 5000);
        // One of the three saved codes was deleted, leaving 2.
        assertEquals("2", text(out, R.id.tvSavedNo));

        // The count comes back from the server when the order is opened again.
        host.back();
        // Two backs go from the scan-count screen to the detail and then to home, so the order is
        // fetched afresh and the count must come from the server.
        host.back();
        out = openScan(openOrder(host.waitFor(HomeActivity.class, 2000), APPLY, "SL202403080006"));
        assertEquals("2", text(out, R.id.tvSavedNo));

        // Deleting a bag the order has not saved is refused and offered for exclusion.
        scan = scanScreen(out, R.id.btnDelete);
        // This code was deleted above, so the order no longer holds it.
        feed("8010000002");
        click(scan, R.id.btnUpload);
        confirmDialog();
        UndocumentedTipDialog tip = waitDialog(UndocumentedTipDialog.class);
        assertEquals("以下环保袋未在本单保存", text(tip, R.id.tvMsg));
        assertEquals("8010000002", text(tip, R.id.tvNumber));
        assertEquals("剔除", text(tip, R.id.btnOk));
        click(tip, R.id.btnOk);
        // Excluding the only fed code empties the list and resets the current count to 0.
        assertEquals("0", text(scan, R.id.tvCurrentNo));
        assertEquals(0, rows(scan, R.id.tvRfid).size());
    }

    @Test
    public void codesTheServerRejectsAreOfferedForExclusionAndTheRestSaved() {
        HomeActivity home = logIn();
        OutScanActivity out = openScan(openOrder(home, APPLY, "SL202403080006"));
        ScanOperateActivity scan = scanScreen(out, R.id.flStartScan);
        // Held by another warehouse, unknown, and saved on another order; the newest is on top.
        feed("8010000001", "8010000301", "8990000001", "8010000009");
        // Each call uploads, expects exactly one tip for one code and excludes it. The next upload
        // then raises the next rejection, so the calls follow the order the server reports them
        // in.
        rejectAndExclude(scan, "以下环保袋已在其他单据中保存", "8010000009");
        rejectAndExclude(scan, "以下环保袋编号不存在", "8990000001");
        rejectAndExclude(scan, "以下环保袋不在出库仓库存中", "8010000301");
        // After three exclusions only the bag held by this warehouse is left, and it saves without
        // a tip.
        assertEquals(Arrays.asList("8010000001"), rows(scan, R.id.tvRfid));
        upload(scan);
        host.waitFor(OutScanActivity.class, 5000);
        assertEquals("1", text(out, R.id.tvSavedNo));

        // A use return takes only bags out of stock.
        host.back();
        host.back();
        out = openScan(openOrder(host.waitFor(HomeActivity.class, 2000), RETURN, "TH202403050001"));
        scan = scanScreen(out, R.id.flStartScan);
        // 8010000002 is in stock, so a return refuses it; the other code is accepted.
        feed("8010000002", "8010000101");
        rejectAndExclude(scan, "以下环保袋已在库", "8010000002");
        upload(scan);
        host.waitFor(OutScanActivity.class, 5000);
        assertEquals("1", text(out, R.id.tvSavedNo));
    }

    @Test
    public void confirmBooksTheBagsAndExceptionsAreDroppedOnOk() {
        HomeActivity home = logIn();
        ApplyOutBoundActivity detail = openOrder(home, APPLY, "SL202403020002");
        // Two of five bags already out gives 40.00%.
        assertEquals(Arrays.asList("已出库40.00%"), visibleRows(detail, R.id.tvProgress));
        OutScanActivity out = openScan(detail);
        assertEquals("1", text(out, R.id.tvSavedNo));
        assertEquals("确认出库", text(out, R.id.btnConfirm));
        ScanOperateActivity scan = scanScreen(out, R.id.flStartScan);
        // 环保袋(中) is not on the order.
        feed("8010000001", "8010000002", "8020000001");
        upload(scan);
        host.waitFor(OutScanActivity.class, 5000);
        // One bag was saved before and three are added here, giving 4, including the bag whose
        // material is not on the order.
        assertEquals("4", text(out, R.id.tvSavedNo));

        click(out, R.id.btnConfirm);
        ExceptionDialog exception = waitDialog(ExceptionDialog.class);
        assertEquals("以下环保袋的物料不在单据中或超出申请数量，点击确定将剔除这些环保袋后继续确认", text(exception, R.id.tvMsg));
        // The dialog lists each offending code followed by a comma.
        assertEquals("8020000001,", text(exception, R.id.tvNumber));
        // Confirming drops the listed bag and books the other three: 2 already out plus 3 gives 5
        // confirmed, and the saved count returns to 0.
        click(exception, R.id.btnConfirm);
        waitToast("确认成功");
        assertEquals("0", text(out, R.id.tvSavedNo));
        assertEquals(Arrays.asList("5"), rows(out, R.id.materialRecyclerView, R.id.tvConfirmedNum));
        assertEquals("下一步：完成出库", text(out, R.id.btnConfirm));

        // The detail below and the to-do list show the booked bags.
        host.back();
        // The detail below refreshes asynchronously once the scan screen closes, so the finish
        // label is polled for.
        waitUntil(() -> visibleRows(detail, R.id.tvFinish).equals(Arrays.asList("出库完成")));
        host.back();
        showTab(home, TRANSFER, "DB202403030001");
        // showTab waits for a row each time; selecting another tab and then APPLY again shows the
        // apply list as loaded after the confirm.
        showTab(home, APPLY, "SL202403020002");
        // The to-do row now counts 5 out, matching the confirmed number.
        assertEquals("已出库数量 5", text(rowWith(home, "SL202403020002"), R.id.tvOutBoundNum));
    }

    @Test
    public void aRepairOutBoundShowsTheServersReasonAndOkDoesNotSendAgain() {
        HomeActivity home = logIn();
        OutScanActivity out = openScan(openOrder(home, REPAIR_OUT, "WC202403060001"));
        ScanOperateActivity scan = scanScreen(out, R.id.flStartScan);
        // Only the second code falls outside the order; both are saved.
        feed("8020000001", "8010000001");
        upload(scan);
        host.waitFor(OutScanActivity.class, 5000);
        click(out, R.id.btnConfirm);
        ExceptionDialog exception = waitDialog(ExceptionDialog.class);
        // Unlike the apply order, the message lacks the offer to drop the bags and continue.
        assertEquals("以下环保袋物料不在单据中或超出申请数量", text(exception, R.id.tvMsg));
        assertEquals("8010000001,", text(exception, R.id.tvNumber));
        click(exception, R.id.btnConfirm);
        host.runFor(1000);
        // After a second, both bags are still saved and none is confirmed, so OK neither excluded
        // anything nor confirmed again.
        assertEquals("2", text(out, R.id.tvSavedNo));
        assertEquals(Arrays.asList("0"), rows(out, R.id.materialRecyclerView, R.id.tvConfirmedNum));
    }

    @Test
    public void aTransferOutBoundIsScannedConfirmedAndFinishedWithExpressNumbers() {
        HomeActivity home = logIn();
        OutScanActivity out = openScan(openOrder(home, TRANSFER, "DB202403030001"));
        ScanOperateActivity scan = scanScreen(out, R.id.flStartScan);
        // Six codes are fed, and they are confirmed without any exception dialog.
        feed("8020000001", "8020000002", "8020000003", "8020000004", "8020000005", "8020000006");
        upload(scan);
        host.waitFor(OutScanActivity.class, 5000);
        click(out, R.id.btnConfirm);
        waitToast("确认成功");
        assertEquals("下一步：完成出库", text(out, R.id.btnConfirm));
        // the order's detail is fetched again after the toast; the finish screen takes it from here
        host.runFor(1500);

        click(out, R.id.btnConfirm);
        OutFinishActivity finish = host.waitFor(OutFinishActivity.class, 2000);
        // Both rows of the finish screen show 6 confirmed.
        assertEquals(Arrays.asList("6", "6"), rows(finish, R.id.recyclerView, R.id.tvConfirmedNum));
        click(finish, R.id.btnFinish);
        // Finishing without an express number is refused with a toast, and the screen stays.
        assertEquals("请先录入发货单号～～", latestToast());

        click(finish, R.id.rlExpressNo);
        AddExpressInfoActivity express = host.waitFor(AddExpressInfoActivity.class, 2000);
        type(express, R.id.etExpressNo, "YT2024000001");
        click(express, R.id.tvInputConfirm);
        // The same number entered a second time does not add a row, as the count of 2 below shows
        // after one more number.
        type(express, R.id.etExpressNo, "YT2024000001");
        click(express, R.id.tvInputConfirm);
        // An express number can also arrive as a scan; it goes on top of the list.
        feed("YT2024000002");
        assertEquals(Arrays.asList("YT2024000002", "YT2024000001"), rows(express, R.id.tvName));
        assertEquals("2", text(express, R.id.tvCount));
        // A row is deleted after asking.
        rowWith(express, "YT2024000002").findViewById(R.id.ivDelete).performClick();
        // settle lets the delete confirmation dialog show before its message is read.
        host.settle();
        assertEquals("确定删除？", dialogMessage());
        confirmDialog();
        assertEquals(Arrays.asList("YT2024000001"), rows(express, R.id.tvName));
        assertEquals("1", text(express, R.id.tvCount));
        // Confirming returns to the finish screen with the one remaining number.
        click(express, R.id.btnConfirm);

        finish = host.waitFor(OutFinishActivity.class, 2000);
        // The finish screen shows the first number followed by an ellipsis.
        assertEquals("YT2024000001...", text(finish, R.id.tvExpressNo));
        type(finish, R.id.etRemarks, "按时发出");
        click(finish, R.id.btnFinish);
        host.waitFor(HomeActivity.class, 5000);
        assertEquals("完成成功", latestToast());
        // The finished order leaves the to-do list, so the transfer tab count falls to 1.
        waitUntil(() -> tabText(home, TRANSFER).equals("调拨(1)"));
        // noRowWith checks at once, without waiting or scrolling, and sees only laid-out views.
        assertTrue(noRowWith(home, "DB202403030001"));

        // It now waits to be received at the other site.
        host = new stubs.host.AppHost();
        // A fresh host logs in as a user of the receiving site. There the same order opens as an
        // in-bound transfer with the 6 shipped bags.
        ApplyOutBoundActivity detail = openOrder(logIn("lina", "Bag@5678", "滨江网点"), TRANSFER, "DB202403030001");
        assertEquals("调拨入库", text(detail, R.id.title));
        assertEquals(Arrays.asList("6"), rows(detail, R.id.tvApplyNum));
    }

    @Test
    public void aConfirmAnswerWithoutRowsKeepsTheScreenAndItsCount() {
        OutScanActivity out = openScan(openOrder(logIn(), TRANSFER, "DB202403030001"));
        // onConfirmSuccess is called directly with an empty answer. The toast still shows, but the
        // button keeps its confirm label.
        out.onConfirmSuccess(new ConfirmResModel());
        assertEquals("确认出库", text(out, R.id.btnConfirm));
        assertEquals("确认成功", latestToast());
    }

    @Test
    public void aUseReturnIsConfirmedInBoundAndFinishedEarly() {
        HomeActivity home = logIn();
        OutScanActivity out = openScan(openOrder(home, RETURN, "TH202403050001"));
        // A return order is confirmed in-bound, so the button reads confirm in-bound rather than
        // out-bound.
        assertEquals("确认入库", text(out, R.id.btnConfirm));
        ScanOperateActivity scan = scanScreen(out, R.id.flStartScan);
        feed("8010000101", "8010000103");
        upload(scan);
        host.waitFor(OutScanActivity.class, 5000);
        click(out, R.id.btnConfirm);
        waitToast("确认成功");
        // The earlier 20.00% means one of five was in; the two fed here make 3.
        assertEquals(Arrays.asList("3"), rows(out, R.id.materialRecyclerView, R.id.tvConfirmedNum));

        // Three of five are in; the order can still be finished.
        assertTrue(out.findViewById(R.id.btnFinish).isShown());
        click(out, R.id.btnFinish);
        OutFinishActivity finish = host.waitFor(OutFinishActivity.class, 2000);
        // A return needs no express number, so that row is hidden on the finish screen.
        assertFalse(finish.findViewById(R.id.rlExpressNo).isShown());
        type(finish, R.id.etRemarks, "余下两只遗失");
        click(finish, R.id.btnFinish);
        host.waitFor(HomeActivity.class, 5000);
        // Finishing early removes the only return to-do, so the tab count drops to 0.
        waitUntil(() -> tabText(home, RETURN).equals("退还(0)"));
    }

    // ---- helpers ----

    /** Selects the type's tab on home, taps the order's row and waits for its detail. */
    private ApplyOutBoundActivity openOrder(HomeActivity home, int tab, String orderNo) {
        // The first list (of the first tab) is in once the tabs show their counts.
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // tabCount > tab keeps getTabAt from returning null for a tab not yet added.
        waitUntil(() -> tabs.getTabCount() > tab && tabText(home, tab).contains("("));
        tabs.getTabAt(tab).select();
        // rowWith may scroll the list to bring the row into layout before the tap.
        rowWith(home, orderNo).performClick();
        ApplyOutBoundActivity detail = host.waitFor(ApplyOutBoundActivity.class, 3000);
        // Polls up to 200 times, 20 ms of host time each, until the detail shows this order
        // number. It returns anyway after that, leaving a mismatch for the asserts to catch.
        for (int i = 0; i < 200 && !orderNo.equals(text(detail, R.id.tvOrderNo)); i++) {
            host.runFor(20);
        }
        return detail;
    }

    /** Goes back to home from the detail on top and opens another order. */
    private ApplyOutBoundActivity reopen(HomeActivity home, int tab, String orderNo) {
        // Pops the top detail, then waits for home before using its tabs.
        host.back();
        host.waitFor(HomeActivity.class, 2000);
        return openOrder(home, tab, orderNo);
    }

    private OutScanActivity openScan(ApplyOutBoundActivity detail) {
        // btnNext leads from the detail to the scan-count screen.
        click(detail, R.id.btnNext);
        return host.waitFor(OutScanActivity.class, 2000);
    }

    private void upload(ScanOperateActivity scan) {
        click(scan, R.id.btnUpload);
        // Every save or delete asks first; confirmDialog accepts that prompt.
        confirmDialog();
    }

    /** Saves, expects the tip for the rejected code and excludes it. */
    private void rejectAndExclude(ScanOperateActivity scan, String msg, String code) {
        // The row count before the upload lets the check below require exactly one removal, for
        // example four rows leaving 3.
        int before = rows(scan, R.id.tvRfid).size();
        upload(scan);
        UndocumentedTipDialog tip = waitDialog(UndocumentedTipDialog.class);
        assertEquals(msg, text(tip, R.id.tvMsg));
        assertEquals(code, text(tip, R.id.tvNumber));
        assertEquals("剔除", text(tip, R.id.btnOk));
        click(tip, R.id.btnOk);
        assertFalse(rows(scan, R.id.tvRfid).contains(code));
        assertEquals("" + (before - 1), text(scan, R.id.tvCurrentNo));
    }

    private static String text(View row, int id) {
        // Casts to TextView, so the id must name a TextView inside row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a tab of home and waits until its list shows the order. */
    private void showTab(HomeActivity home, int tab, String orderNo) {
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // The returned row is unused; the call serves as a wait until the order shows in that
        // tab's list.
        rowWith(home, orderNo);
    }

    private static String tabText(HomeActivity home, int tab) {
        // Tab titles carry the count in brackets, as the callers compare, for example 调拨(1).
        return ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(tab).getText().toString();
    }

    /** The list row showing text, once the list has loaded it, scrolling down to it. */
    private View rowWith(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Up to 150 rounds of 20 ms. The search covers the whole window, not only the list.
        for (int i = 0; i < 150 && found.isEmpty(); i++) {
            host.runFor(20);
            activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // Every tenth miss scrolls by half the list height, so rows below the visible part get
            // laid out.
            if (found.isEmpty() && i % 10 == 9) {
                list.scrollBy(0, list.getHeight() / 2);
            }
        }
        // Throws IndexOutOfBoundsException if the text never appeared.
        View row = found.get(0);
        // Climbs from the matching TextView to the direct child of the RecyclerView, which is the
        // row itself.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private boolean noRowWith(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // A single search with no polling or scrolling, so only rows already laid out count.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty();
    }
}
