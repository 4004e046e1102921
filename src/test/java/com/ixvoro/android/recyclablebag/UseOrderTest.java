package com.ixvoro.android.recyclablebag;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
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

/** Use orders (领用单, type 7) and use returns (退还单, type 8). */
public class UseOrderTest extends OrderTestBase {

    @Test
    public void aNewUseOrderIsSubmittedAndOpensStraightInOutBound() {
        UseReturnListActivity list = openList(logIn(), R.id.tvUseOrder, "待处理(2)");
        click(list, R.id.btnNext);
        UseReturnActivity edit = host.waitFor(UseReturnActivity.class, 2000);
        assertTrue(screen(edit).containsAll(Arrays.asList("创建领用单", "西湖网点使用仓")));
        assertFalse(edit.findViewById(R.id.tvDelete).isShown());
        pick(edit, "SKU001", "SKU003");
        type(edit, R.id.etOperator, "王五");
        amount(edit, "环保袋(大)", "12");
        amount(edit, "环保袋(小)", "3");
        touch(edit.findViewById(R.id.llLayout));
        assertEquals("总计：15", text(edit, R.id.tvTotalNum));

        click(edit, R.id.btnSubmit);
        assertEquals("是否立即去出库？", awaitQuestion());
        assertEquals("提交成功", latestToast());
        answer(DialogInterface.BUTTON_POSITIVE);
        ApplyOutBoundActivity out = host.waitFor(ApplyOutBoundActivity.class, 2000);
        untilShown(out, "领用出库列表");
        assertTrue(text(out, R.id.tvOrderNo).startsWith("LY"));
        assertEquals(Arrays.asList("领用出库", "待出库"), screen(out).subList(0, 2));
        assertEquals("12", rowText(out, "环保袋(大)", R.id.tvApplyNum));
        host.back();
        host.waitFor(HomeActivity.class, 2000);
    }

    @Test
    public void aUseReturnIsEditedSubmittedAndOpensStraightInInBound() {
        UseReturnListActivity list = openList(logIn(), R.id.tvUseReturn, "待处理(1)");
        open(list, "TH202403110002");
        UseReturnActivity edit = host.waitFor(UseReturnActivity.class, 2000);
        assertEquals("孙丽", text(edit, R.id.etOperator));
        assertTrue(screen(edit).containsAll(Arrays.asList("创建退还单", "西湖网点使用仓", "环保袋(中)", "总计：2")));
        amount(edit, "环保袋(中)", "4");
        click(edit, R.id.btnSubmit);
        assertEquals("是否立即去入库？", awaitQuestion());
        answer(DialogInterface.BUTTON_POSITIVE);
        ApplyOutBoundActivity in = host.waitFor(ApplyOutBoundActivity.class, 2000);
        untilShown(in, "退还入库列表");
        assertEquals("TH202403110002", text(in, R.id.tvOrderNo));
        assertEquals("4", rowText(in, "环保袋(中)", R.id.tvApplyNum));
        host.back();
        host.waitFor(HomeActivity.class, 2000);
    }

    @Test
    public void theListShowsTenOrdersTheRestAtItsEndAndAPullStartsOver() {
        UseReturnListActivity list = openList(logIn("lina", "Bag@5678", "滨江网点"), R.id.tvUseOrder, "待处理(11)");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(11, rows.getAdapter().getItemCount());
        scrollToEnd(rows);
        untilShown(list, "---------------没有更多了---------------");
        assertTrue(screen(list).contains("LY202403010101"));
        assertEquals(12, rows.getAdapter().getItemCount());

        scrollToTop(rows);
        pullToRefresh(list);
        assertEquals(11, rows.getAdapter().getItemCount());
        scrollToEnd(rows);
        untilShown(list, "LY202403010101");
        assertEquals(12, rows.getAdapter().getItemCount());
    }

    @Test
    public void theFormNeedsAnOperatorSkusAndQuantitiesUpToTenThousand() {
        UseReturnListActivity list = openList(logIn(), R.id.tvUseOrder, "待处理(2)");
        click(list, R.id.btnNext);
        UseReturnActivity edit = host.waitFor(UseReturnActivity.class, 2000);
        click(edit, R.id.btnSave);
        assertEquals("请填写领用人～～", latestToast());
        type(edit, R.id.etOperator, "王五");
        click(edit, R.id.btnSave);
        assertEquals("请选择物料～～", latestToast());

        // The picker shows the warehouse's stock; its button needs a checked row.
        click(edit, R.id.rlGotoSku);
        UseReturnSkuActivity skus = host.waitFor(UseReturnSkuActivity.class, 2000);
        untilShown(skus, "SKU001");
        assertTrue(screen(skus).containsAll(Arrays.asList("库存", "120")));
        check(skus, "SKU001");
        assertTrue(skus.findViewById(R.id.btnNext).isEnabled());
        check(skus, "SKU001");
        assertFalse(skus.findViewById(R.id.btnNext).isEnabled());
        check(skus, "SKU001");
        click(skus, R.id.btnNext);
        host.waitFor(UseReturnActivity.class, 2000);

        click(edit, R.id.btnSave);
        assertEquals("请填写所有物料数量～～", latestToast());
        amount(edit, "环保袋(大)", "0");
        click(edit, R.id.btnSave);
        assertEquals("请填写所有物料数量～～", latestToast());
        amount(edit, "环保袋(大)", "10001");
        click(edit, R.id.btnSave);
        assertEquals("物料数量不能大于一万～～", latestToast());
        // 10000 passes the form; the server then finds the stock short.
        amount(edit, "环保袋(大)", "10000");
        click(edit, R.id.btnSave);
        until(() -> "物料库存不足：环保袋(大)".equals(latestToast()), "the server's answer");

        // Picking a SKU already on the order adds only the new ones.
        pick(edit, "SKU001", "SKU002");
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        amount(edit, "环保袋(大)", "100");
        amount(edit, "环保袋(中)", "5");
        click(edit, R.id.btnSave);
        host.waitFor(UseReturnListActivity.class, 8000);
        assertEquals("保存成功", latestToast());
        untilShown(list, "待处理(3)");
        assertEquals("105", ((TextView) rows(list).getChildAt(0).findViewById(R.id.tvAppliedNum)).getText().toString());
    }

    @Test
    public void savedUpdatedDeletedAndSubmittedReturnsShowInTheList() {
        UseReturnListActivity list = openList(logIn(), R.id.tvUseReturn, "待处理(1)");
        click(list, R.id.btnNext);
        UseReturnActivity edit = host.waitFor(UseReturnActivity.class, 2000);
        click(edit, R.id.btnSave);
        assertEquals("请填写退还人～～", latestToast());
        type(edit, R.id.etOperator, "赵敏");
        click(edit, R.id.rlGotoSku);
        UseReturnSkuActivity skus = host.waitFor(UseReturnSkuActivity.class, 2000);
        untilShown(skus, "SKU001");
        assertFalse(screen(skus).contains("库存"));
        scrollToEnd(skus.findViewById(R.id.recyclerView));
        check(skus, "SKU005");
        click(skus, R.id.btnNext);
        host.waitFor(UseReturnActivity.class, 2000);
        amount(edit, "保温袋", "7");
        click(edit, R.id.btnSave);
        host.waitFor(UseReturnListActivity.class, 8000);
        untilShown(list, "待处理(2)");
        String orderNo = ((TextView) rows(list).getChildAt(0).findViewById(R.id.tvOrderNo)).getText().toString();
        assertEquals("7", rowText(list, orderNo, R.id.tvAppliedNum));
        assertEquals("草稿", rowText(list, orderNo, R.id.tvStatus));

        open(list, orderNo);
        edit = host.waitFor(UseReturnActivity.class, 2000);
        amount(edit, "保温袋", "9");
        click(edit, R.id.btnSave);
        host.waitFor(UseReturnListActivity.class, 8000);
        until(() -> rowText(list, orderNo, R.id.tvAppliedNum).equals("9"), "the new amount");

        open(list, orderNo);
        edit = host.waitFor(UseReturnActivity.class, 2000);
        click(edit, R.id.tvDelete);
        assertEquals("确定要删除该单据吗？", awaitQuestion());
        answer(DialogInterface.BUTTON_POSITIVE);
        host.waitFor(UseReturnListActivity.class, 8000);
        assertEquals("删除成功～～", latestToast());
        untilShown(list, "待处理(1)");
        assertFalse(screen(list).contains(orderNo));

        // Submitted and not gone on at once, the return waits for in-bound and leaves the list.
        open(list, "TH202403110002");
        edit = host.waitFor(UseReturnActivity.class, 2000);
        click(edit, R.id.btnSubmit);
        awaitQuestion();
        answer(DialogInterface.BUTTON_NEGATIVE);
        host.waitFor(UseReturnListActivity.class, 8000);
        untilShown(list, "待处理(0)");
    }

    private UseReturnListActivity openList(HomeActivity home, int tile, String count) {
        click(home, tile);
        UseReturnListActivity list = host.waitFor(UseReturnListActivity.class, 2000);
        untilShown(list, count);
        return list;
    }

    private static RecyclerView rows(UseReturnListActivity list) {
        return list.findViewById(R.id.recyclerView);
    }

    /** Checks the SKUs in the picker and brings them back to the form. */
    private void pick(UseReturnActivity edit, String... codes) {
        click(edit, R.id.rlGotoSku);
        UseReturnSkuActivity skus = host.waitFor(UseReturnSkuActivity.class, 2000);
        untilShown(skus, codes[0]);
        for (String code : codes) {
            check(skus, code);
        }
        click(skus, R.id.btnNext);
        host.waitFor(UseReturnActivity.class, 2000);
    }

    private void check(UseReturnSkuActivity skus, String code) {
        row(skus, code).findViewById(R.id.checkbox).performClick();
        host.settle();
    }

    /** Types a quantity into the SKU's row, as a person does with the field focused. */
    private static void amount(UseReturnActivity edit, String skuName, String value) {
        EditText field = row(edit, skuName).findViewById(R.id.etAmount);
        field.requestFocus();
        field.setText(value);
    }

    /** Waits for the question dialog and returns its message. */
    private String awaitQuestion() {
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), "a question");
        return text(ShadowDialog.getLatestDialog(), android.R.id.message);
    }

    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        host.settle();
    }
}
