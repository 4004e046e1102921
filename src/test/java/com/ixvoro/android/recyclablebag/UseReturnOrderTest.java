/*
 * Tests use orders and use returns from home's tiles through UseReturnListActivity,
 * UseReturnActivity and UseReturnSkuActivity against seeded server data. For each tile, the list
 * shows pending drafts, and btnNext opens a blank order. Each order picks SKUs in the picker,
 * takes per-row quantities, and is saved, edited, deleted or submitted. Helpers wrap each step:
 * waitCount waits until the pending text and the number of visible rows agree. Row helpers lay out
 * the RecyclerView and then index its children, so a row index refers to a visible child. Quantity
 * edits go through focus and a touch on the form, because the total is recounted when focus leaves
 * a field.
 */
package com.ixvoro.android.recyclablebag;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.ui.apply.ApplyOutBoundActivity;
import com.ixvoro.android.recyclablebag.ui.home.HomeActivity;
import com.ixvoro.android.recyclablebag.ui.useReturn.UseReturnActivity;
import com.ixvoro.android.recyclablebag.ui.useReturn.UseReturnListActivity;
import com.ixvoro.android.recyclablebag.ui.useReturn.UseReturnSkuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Use orders (领用) and use returns (退还) from home's tiles: the draft list, picking SKUs,
 * editing, saving, deleting and submitting.
 */
public class UseReturnOrderTest extends AppTestBase {

    @Test
    public void theListShowsTheDraftsAndOpensOneOrANewOrder() {
        HomeActivity home = logIn();
        // The use-order tile has two seeded drafts.
        UseReturnListActivity list = openList(home, R.id.tvUseOrder, 2);
        assertEquals("领用单", text(list, R.id.title));
        // Drafts are listed newest first.
        assertEquals(Arrays.asList("LY202403110003", "LY202403090002"), visibleRows(list, R.id.tvOrderNo));
        assertEquals(Arrays.asList("3", "5"), visibleRows(list, R.id.tvAppliedNum));
        assertEquals(Arrays.asList("领用单号", "领用单号"), visibleRows(list, R.id.tvOrderText));
        assertEquals(Arrays.asList("草稿", "草稿"), visibleRows(list, R.id.tvStatus));

        // An existing draft opens with its operator, warehouse and lines filled in. It can be
        // deleted, which a new order cannot.
        UseReturnActivity order = openRow(list, 0);
        assertEquals("创建领用单", text(order, R.id.title));
        assertEquals("孙丽", text(order, R.id.etOperator));
        assertEquals("西湖网点使用仓", text(order, R.id.tvWarehouse));
        assertEquals(Arrays.asList("环保袋(大)", "环保袋(小)"), visibleRows(order, R.id.tvName));
        assertEquals(Arrays.asList("2", "1"), visibleRows(order, R.id.etAmount));
        // The total is the sum of the line quantities: 2 + 1 = 3.
        assertEquals("总计：3", text(order, R.id.tvTotalNum));
        assertTrue(order.findViewById(R.id.tvDelete).isShown());
        host.back();

        click(host.waitFor(UseReturnListActivity.class, 2000), R.id.btnNext);
        order = host.waitFor(UseReturnActivity.class, 2000);
        assertEquals("", text(order, R.id.etOperator));
        assertEquals("请输入领用人", ((TextView) order.findViewById(R.id.etOperator)).getHint().toString());
        assertEquals("西湖网点使用仓", text(order, R.id.tvWarehouse));
        assertEquals("总计：0", text(order, R.id.tvTotalNum));
        assertFalse(order.findViewById(R.id.tvDelete).isShown());
        host.back();
        // Two backs close the list as well, so the next tile is opened from home.
        host.back();

        list = openList(host.waitFor(HomeActivity.class, 2000), R.id.tvUseReturn, 1);
        assertEquals("退还单", text(list, R.id.title));
        assertEquals(Arrays.asList("TH202403110002"), visibleRows(list, R.id.tvOrderNo));
        // The return list's quantity label is different from the use list's.
        assertEquals(Arrays.asList("退还数量"), visibleRows(list, R.id.tvAppliedText));
        order = openRow(list, 0);
        assertEquals("创建退还单", text(order, R.id.title));
        assertEquals("退还人", text(order, R.id.tvApplicant));
        assertEquals("西湖网点使用仓", text(order, R.id.tvWarehouse));
        assertEquals(Arrays.asList("环保袋(中)"), visibleRows(order, R.id.tvName));
    }

    @Test
    public void checkedSkusComeBackToTheOrder() {
        UseReturnActivity order = newOrder(R.id.tvUseOrder, 2);
        // Use orders pick from the warehouse's stock and show it.
        UseReturnSkuActivity pick = openPicker(order);
        assertEquals(Arrays.asList("环保袋(大)", "环保袋(中)", "环保袋(小)", "集包袋"), visibleRows(pick, R.id.tvName));
        // The stock column only appears for use orders.
        assertEquals(Arrays.asList("120", "80", "40", "15"), visibleRows(pick, R.id.tvAmount));
        check(pick, 0);
        check(pick, 3);
        click(pick, R.id.btnNext);
        host.waitFor(UseReturnActivity.class, 2000);
        // Picked SKUs are appended in picker order.
        assertEquals(Arrays.asList("环保袋(大)", "集包袋"), visibleRows(order, R.id.tvName));

        // A SKU already on the order is not added twice.
        pick = openPicker(order);
        check(pick, 0);
        check(pick, 1);
        click(pick, R.id.btnNext);
        host.waitFor(UseReturnActivity.class, 2000);
        // Row 0 (the large bag) is already on the order and is skipped; only row 1 (the medium
        // bag) is appended.
        assertEquals(Arrays.asList("环保袋(大)", "集包袋", "环保袋(中)"), visibleRows(order, R.id.tvName));
        host.back();
        host.back();

        // Use returns pick from every SKU, without stock.
        order = newOrder(R.id.tvUseReturn, 1);
        pick = openPicker(order);
        assertEquals(Arrays.asList("SKU001", "SKU002", "SKU003", "SKU004", "SKU005"), visibleRows(pick, R.id.tvCode));
        // The return picker has no inventory column, and it lists five SKUs where the use picker
        // lists four.
        assertFalse(pick.findViewById(R.id.tvInventory).isShown());
        check(pick, 4);
        click(pick, R.id.btnNext);
        host.waitFor(UseReturnActivity.class, 2000);
        assertEquals(Arrays.asList("保温袋"), visibleRows(order, R.id.tvName));
    }

    @Test
    public void anOrderIsSavedEditedAndDeleted() {
        UseReturnActivity order = newOrder(R.id.tvUseReturn, 1);
        type(order, R.id.etOperator, "钱多多");
        pick(order, 0, 2);
        amount(order, 0, "1");
        amount(order, 1, "4");
        // The total is only recounted after focus leaves the quantity fields: 1 + 4 = 5.
        touch(order);
        assertEquals("总计：5", text(order, R.id.tvTotalNum));
        click(order, R.id.btnSave);
        UseReturnListActivity list = waitCount(2);
        assertEquals("保存成功", latestToast());
        // The new order is listed first with 5, above the seeded return's 2.
        assertEquals(Arrays.asList("5", "2"), visibleRows(list, R.id.tvAppliedNum));
        // The server assigns a number with the TH prefix for returns; it is kept to check that
        // editing keeps the same order.
        String no = visibleRows(list, R.id.tvOrderNo).get(0);
        assertTrue(no.startsWith("TH"));

        // Edit it: the operator and one quantity change.
        order = openRow(list, 0);
        assertEquals("钱多多", text(order, R.id.etOperator));
        assertEquals(Arrays.asList("1", "4"), visibleRows(order, R.id.etAmount));
        type(order, R.id.etOperator, "钱少少");
        amount(order, 1, "9");
        click(order, R.id.btnSave);
        list = waitCount(2);
        // The list refreshes asynchronously after the save, so the test polls until the first
        // row's total is 1 + 9 = 10.
        waitUntil(() -> visibleRows(host.current(), R.id.tvAppliedNum).get(0).equals("10"));
        assertEquals(no, visibleRows(list, R.id.tvOrderNo).get(0));
        order = openRow(list, 0);
        assertEquals("钱少少", text(order, R.id.etOperator));
        assertEquals(Arrays.asList("1", "9"), visibleRows(order, R.id.etAmount));

        // Delete after asking.
        click(order, R.id.tvDelete);
        assertEquals("确定要删除该单据吗？", dialogMessage());
        // Deleting only happens after the confirmation dialog is accepted.
        confirmDialog();
        list = waitCount(1);
        assertEquals("删除成功～～", latestToast());
        assertEquals(Arrays.asList("TH202403110002"), visibleRows(list, R.id.tvOrderNo));
    }

    @Test
    public void theOperatorAndQuantitiesFrom1To10000AreRequired() {
        UseReturnActivity order = newOrder(R.id.tvUseReturn, 1);
        // Row 0 is added without filling in the operator, so the first save fails on the operator.
        pick(order, 0);
        amount(order, 0, "3");
        click(order, R.id.btnSave);
        assertEquals("请填写退还人～～", latestToast());
        type(order, R.id.etOperator, "钱多多");
        // 0 counts as an unfilled quantity.
        amount(order, 0, "0");
        click(order, R.id.btnSave);
        assertEquals("请填写所有物料数量～～", latestToast());
        // 10001 is checked on submit and gives the over-ten-thousand message. The screen stays
        // open.
        amount(order, 0, "10001");
        click(order, R.id.btnSubmit);
        assertEquals("物料数量不能大于一万～～", latestToast());
        assertTrue(order == host.current());

        // 10000 is the largest accepted quantity and saves.
        amount(order, 0, "10000");
        click(order, R.id.btnSave);
        UseReturnListActivity list = waitCount(2);
        assertEquals(Arrays.asList("10000", "2"), visibleRows(list, R.id.tvAppliedNum));

        // The use order's operator has its own message.
        host.back();
        // newOrder logs in again and opens the use-order tile, whose missing-operator message has
        // its own wording.
        order = newOrder(R.id.tvUseOrder, 2);
        click(order, R.id.btnSave);
        assertEquals("请填写领用人～～", latestToast());
    }

    @Test
    public void aSubmittedOrderGoesStraightOnToItsOutBoundOrInBound() {
        UseReturnActivity order = newOrder(R.id.tvUseOrder, 2);
        type(order, R.id.etOperator, "钱多多");
        pick(order, 1);
        amount(order, 0, "4");
        click(order, R.id.btnSubmit);
        // A submitted use order asks whether to go straight to the out-bound, after a submitted
        // toast.
        waitDialogMessage("是否立即去出库？");
        assertEquals("提交成功", latestToast());
        confirmDialog();
        ApplyOutBoundActivity detail = host.waitFor(ApplyOutBoundActivity.class, 2000);
        // The detail loads asynchronously, so the test waits until the new order's LY number is
        // shown.
        waitUntil(() -> text(detail, R.id.tvOrderNo).startsWith("LY"));
        assertEquals("领用出库", text(detail, R.id.title));
        assertEquals(Arrays.asList("环保袋(中)"), visibleRows(detail, R.id.tvName));
        assertEquals(Arrays.asList("4"), visibleRows(detail, R.id.tvApplyNum));
        // The list screen closed with the order: back leads home.
        host.back();
        HomeActivity home = host.waitFor(HomeActivity.class, 2000);

        // A use return goes on to its in-bound; it left the drafts.
        UseReturnListActivity list = openList(home, R.id.tvUseReturn, 1);
        UseReturnActivity edit = openRow(list, 0);
        click(edit, R.id.btnSubmit);
        waitDialogMessage("是否立即去入库？");
        confirmDialog();
        ApplyOutBoundActivity in = host.waitFor(ApplyOutBoundActivity.class, 2000);
        waitUntil(() -> text(in, R.id.tvOrderNo).equals("TH202403110002"));
        assertEquals("退还入库", text(in, R.id.title));
        host.back();
        // The submitted return has left the drafts, so the count is 0.
        openList(host.waitFor(HomeActivity.class, 2000), R.id.tvUseReturn, 0);
    }

    // ---- helpers ----

    /** Taps a tile of home and waits until the list shows its count. */
    private UseReturnListActivity openList(HomeActivity home, int tile, int count) {
        click(home, tile);
        host.waitFor(UseReturnListActivity.class, 2000);
        return waitCount(count);
    }

    /** Waits until the list screen is on top with 待处理(count). */
    private UseReturnListActivity waitCount(int count) {
        UseReturnListActivity list = host.waitFor(UseReturnListActivity.class, 3000);
        // Both conditions are required: the count text can update before the rows are drawn.
        waitUntil(() -> text(list, R.id.tvTotalNum).equals("待处理(" + count + ")")
                && visibleRows(list, R.id.tvOrderNo).size() == count);
        return list;
    }

    private UseReturnActivity newOrder(int tile, int count) {
        // Logs in again each time, so each new order starts from the home screen.
        UseReturnListActivity list = openList(logIn(), tile, count);
        click(list, R.id.btnNext);
        return host.waitFor(UseReturnActivity.class, 2000);
    }

    private UseReturnActivity openRow(Activity list, int row) {
        rowView(list, row).performClick();
        // Settling delivers the row click before the test waits for the order screen.
        host.settle();
        return host.waitFor(UseReturnActivity.class, 2000);
    }

    private UseReturnSkuActivity openPicker(UseReturnActivity order) {
        click(order, R.id.rlGotoSku);
        UseReturnSkuActivity pick = host.waitFor(UseReturnSkuActivity.class, 2000);
        // The picker's SKUs load asynchronously, and a check before they appear would find no
        // rows.
        waitUntil(() -> !visibleRows(pick, R.id.tvName).isEmpty());
        return pick;
    }

    /** Picks the SKUs at these rows of the picker and comes back to the order. */
    private void pick(UseReturnActivity order, int... rows) {
        UseReturnSkuActivity pick = openPicker(order);
        for (int row : rows) {
            check(pick, row);
        }
        click(pick, R.id.btnNext);
        host.waitFor(UseReturnActivity.class, 2000);
    }

    private void check(UseReturnSkuActivity pick, int row) {
        ((CheckBox) rowView(pick, row).findViewById(R.id.checkbox)).performClick();
        host.settle();
    }

    /** Types a quantity into a row as a person would: the field takes focus first. */
    private void amount(UseReturnActivity order, int row, String value) {
        EditText field = rowView(order, row).findViewById(R.id.etAmount);
        // Focus goes to the field first, so when the field loses focus the order records the
        // value.
        field.requestFocus();
        field.setText(value);
        host.settle();
    }

    /** Touches the form, which moves focus off the fields and counts the total. */
    private void touch(UseReturnActivity order) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1, 1) on the form's layout is enough to move focus off the
        // quantity fields.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        order.findViewById(R.id.llLayout).dispatchTouchEvent(down);
        host.settle();
    }

    private void waitDialogMessage(String message) {
        // Waits for a showing dialog with exactly this message, because an earlier dialog may
        // still be the latest.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(dialogMessage()));
    }

    private static View rowView(Activity activity, int row) {
        // Laying the activity out first makes the RecyclerView create its child views. getChildAt
        // counts only children that exist, so it returns null for a row beyond them.
        layOut(activity);
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(row);
    }
}
