package com.ixvoro.android.recyclablebag;

import android.support.v7.widget.RecyclerView;

import com.ixvoro.android.recyclablebag.ui.apply.ScanOperateActivity;
import com.ixvoro.android.recyclablebag.ui.recycle.RecycleInBoundActivity;
import com.ixvoro.android.recyclablebag.ui.recycleList.RecycleListActivity;
import com.ixvoro.android.recyclablebag.ui.search.SearchTodoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RecycleInBoundTest extends OrderTestBase {

    @Test
    public void aNewRecycleBatchIsScannedInListedAndStocked() {
        RecycleListActivity list = openList();
        click(list, R.id.btnNext);
        RecycleInBoundActivity in = host.waitFor(RecycleInBoundActivity.class, 2000);
        type(in, R.id.etLinkOrderNo, "WX202403100003");
        type(in, R.id.etRemarks, "外观修复");
        save(in, R.id.flStartScan, "8010000103", "8010000104");
        String orderNo = text(in, R.id.tvPurchaseInBound);
        assertTrue(orderNo, orderNo.startsWith("HS"));
        assertEquals("2", text(in, R.id.tvSavedNo));

        host.back();
        pullToRefresh(list);
        assertTrue(screen(list).contains("待处理(12)"));
        assertEquals("2", rowText(list, orderNo, R.id.tvSavedNum));
        assertEquals("草稿", rowText(list, orderNo, R.id.tvStatus));

        open(list, orderNo);
        in = host.waitFor(RecycleInBoundActivity.class, 2000);
        untilShown(in, "外观修复");
        assertEquals("WX202403100003", text(in, R.id.etLinkOrderNo));
        click(in, R.id.btnConfirm);
        host.waitFor(RecycleListActivity.class, 8000);
        assertEquals("确认成功", latestToast());
        untilShown(list, "待处理(11)");
        assertFalse(screen(list).contains(orderNo));
    }

    @Test
    public void theListPagesAndFiltersByNumberStatusAndDays() {
        RecycleListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        scrollToEnd(rows);
        untilShown(list, "---------------没有更多了---------------");
        assertTrue(screen(list).contains("HS202402110003"));

        SearchTodoActivity search = openSearch(list);
        type(search, R.id.etOrderNo, "HS20240311");
        filter(search, list);
        untilShown(list, "待处理(1)");
        assertTrue(screen(list).contains("HS202403110002"));

        search = openSearch(list);
        click(search, R.id.btnCancel);
        click(search, R.id.rlProceeType);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        filter(search, list);
        untilShown(list, "待处理(1)");
        assertTrue(screen(list).containsAll(Arrays.asList("HS202403090001", "草稿")));

        // The end day counts whole: 2024-03-11 14:20 is in, 03-09 is before the start.
        search = openSearch(list);
        click(search, R.id.btnCancel);
        pickDate(search, R.id.rlStartDate, 2024, 3, 10);
        pickDate(search, R.id.rlEndDate, 2024, 3, 11);
        filter(search, list);
        untilShown(list, "待处理(1)");
        assertTrue(screen(list).contains("HS202403110002"));
    }

    @Test
    public void bagsInStockAreRefusedOnSavingAndOnConfirming() {
        RecycleListActivity list = openList();
        open(list, "HS202403110002");
        RecycleInBoundActivity in = host.waitFor(RecycleInBoundActivity.class, 2000);
        untilShown(in, "WX202403070002");
        click(in, R.id.btnConfirm);
        assertEquals(Arrays.asList("以下环保袋不可入库，请删除后再确认", "8010000011,", "好的"), awaitTip());
        pressTipButton();

        save(in, R.id.btnDelete, "8010000011");
        assertEquals("0", text(in, R.id.tvSavedNo));
        host.back();
        until(() -> rowText(list, "HS202403110002", R.id.tvSavedNum).equals("0"), "the list reloaded");
        open(list, "HS202403110002");
        in = host.waitFor(RecycleInBoundActivity.class, 2000);
        untilShown(in, "WX202403070002");

        click(in, R.id.flStartScan);
        ScanOperateActivity scan = host.waitFor(ScanOperateActivity.class, 2000);
        scan("8010000105", "8010000001");
        click(scan, R.id.btnUpload);
        confirmDialog();
        assertEquals(Arrays.asList("以下环保袋已在库", "8010000001", "剔除"), awaitTip());
        pressTipButton();
        click(scan, R.id.btnUpload);
        confirmDialog();
        host.waitFor(RecycleInBoundActivity.class, 8000);
        assertEquals("1", text(in, R.id.tvSavedNo));

        click(in, R.id.btnConfirm);
        host.waitFor(RecycleListActivity.class, 8000);
        untilShown(list, "待处理(10)");
        assertFalse(screen(list).contains("HS202403110002"));
    }

    private RecycleListActivity openList() {
        click(logIn(), R.id.tvRecycle);
        RecycleListActivity list = host.waitFor(RecycleListActivity.class, 2000);
        untilShown(list, "待处理(11)");
        return list;
    }
}
