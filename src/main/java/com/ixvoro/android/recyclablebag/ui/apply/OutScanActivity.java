/*
 * Shows an order's material list with requested and confirmed quantities, opens the scan and
 * delete-scan screens, and sends confirm requests through the presenter. initView reads the order
 * from the launching intent. setValue then picks outbound or inbound mode and the labels by order
 * type, sums the confirmed quantities and sets the confirm button, and only after that are the
 * list and saved count drawn. A confirm success replaces the list and recounts. A failure shows a
 * dialog that can resend with the abnormal flag set to 1. Once confirmed reaches the total, the
 * confirm button opens the finish screen, whose RESULT_OK also closes this screen; scan uploads
 * update the saved count through EventBus.
 */
package com.ixvoro.android.recyclablebag.ui.apply;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.config.Constants;
import com.ixvoro.android.recyclablebag.databinding.ActivityApplyOutScanBinding;
import com.ixvoro.android.recyclablebag.databinding.MaterialListScanItemBinding;
import com.ixvoro.android.recyclablebag.event.EventEnum;
import com.ixvoro.android.recyclablebag.event.OutBoundEvent;
import com.ixvoro.android.recyclablebag.event.ScanEvent;
import com.ixvoro.android.recyclablebag.model.request.ConfirmReqModel;
import com.ixvoro.android.recyclablebag.model.response.ConfirmResModel;
import com.ixvoro.android.recyclablebag.model.response.SkuOperateDetailVO;
import com.ixvoro.android.recyclablebag.ui.base.BaseActivity;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.widget.ExceptionDialog;
import com.ixvoro.android.recyclablebag.widget.UndocumentedTipDialog;
import com.ixvoro.android.recyclablebag.widget.recyclerview.BindingAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OutScanActivity extends BaseActivity implements OutScanContract.View {

    private ActivityApplyOutScanBinding binding;
    private OutScanPresenter presenter;
    /**
     * Order lines from the intent; setValue iterates it in every handled order type, and confirm
     * success refills this same object so gotoFinish passes the refreshed lines.
     */
    private ArrayList<SkuOperateDetailVO> skuOperateDetailVOList;
    /**
     * Holds a single summary row; it is created only in setValue's two repair cases and shown
     * instead of the full list for those types.
     */
    private ArrayList<SkuOperateDetailVO> totalList;
    /**
     * Total quantity from the intent; checkFinish compares confirmedNum against it.
     */
    private int totalSkuNum;
    /**
     * Sum of stockOutSkuNum when isOutBound, else stockInSkuNum, over the current lines.
     */
    private int confirmedNum;
    /**
     * Saved scan count shown in tvSavedNo, set from the intent, a confirm response or a ScanEvent.
     */
    private int scanItemNum;
    private String orderNo;
    private String orderStatus;
    private int orderType;
    private String stockInWarehouseName;
    private String stockOutWarehouseName;
    /**
     * Set only in setValue; stays false for repair-in, use-return and a transfer whose status is
     * not OUTSTOCKNOTYET, meaning inbound counting and labels.
     */
    private boolean isOutBound;
    /**
     * Set by checkFinish; when true the confirm button opens the finish screen instead of
     * confirming.
     */
    private boolean isGotoFinish;
    private ExceptionDialog exceptionDialog;
    private UndocumentedTipDialog undocumentedTipDialog;

    /**
     * Each row shows name, requested skuNum and the confirmed quantity of the side chosen by
     * isOutBound at bind time; no footer row.
     */
    protected BindingAdapter<MaterialListScanItemBinding, SkuOperateDetailVO> materialAdapter = new BindingAdapter<MaterialListScanItemBinding, SkuOperateDetailVO>(R.layout.material_list_scan_item) {
        @Override
        public void onBindView(MaterialListScanItemBinding binding, int i) {
            SkuOperateDetailVO vo = getItem(i);
            if (vo != null) {
                binding.tvName.setText(TextUtils.isEmpty(vo.skuName) ? "" : vo.skuName);
                binding.tvApplyNum.setText("" + vo.skuNum);
                // The label beside the count switches between outbound and inbound wording with
                // the same flag.
                binding.tvConfirmedNum.setText("" + (isOutBound ? vo.stockOutSkuNum : vo.stockInSkuNum));
                binding.tvConfirmedNumText.setText(isOutBound ? getResources().getString(R.string.already_out_bound_amount) : getResources().getString(R.string.already_in_bound_amount));
            }
        }
    }.needFooterView(false);

    @Override
    protected IBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initBinding(ViewDataBinding binding) {
        this.binding = (ActivityApplyOutScanBinding) binding;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_out_scan;
    }

    @Override
    protected String getActivityTitle() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Registered first so UPLOAD_SUCCESS events from the scan screen started later update the
        // saved count while this screen lives.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            orderNo = intent.getStringExtra("order_no");
            stockInWarehouseName = intent.getStringExtra("in_warehouse");
            stockOutWarehouseName = intent.getStringExtra("out_warehouse");
            skuOperateDetailVOList = intent.getParcelableArrayListExtra("material_list");
            orderStatus = intent.getStringExtra("order_status");
            orderType = intent.getIntExtra("order_type", 0);
            // Missing counts default to 0; with total_num 0, checkFinish treats the order as
            // finished at once.
            scanItemNum = intent.getIntExtra("saved_count", 0);
            totalSkuNum = intent.getIntExtra("total_num", 0);
        }
        // Must run before initRecyclerview: it creates totalList for repair types and sets
        // isOutBound, which the adapter reads.
        setValue();
        tvTitle.setText(getResources().getString(R.string.key_in_bag_no));
        initRecyclerview();
        changeSavedNo();
        binding.flStartScan.setOnClickListener((v) -> {
            gotoScan(false);
        });
        binding.btnDelete.setOnClickListener((v) -> {
            gotoScan(true);
        });
        binding.btnConfirm.setOnClickListener((v) -> {
            if (isGotoFinish) {
                gotoFinish();
            } else {
                // A normal confirm sends abnormal flag 0; only the failure dialog's OK sends 1.
                confirm(0);                             //确认
            }
        });
    }

    /**
     * Builds the summary row: skuNum is totalSkuNum and confirmedNum goes into the chosen side,
     * e.g. total 10, confirmed 4, inbound gives 10 and 4. Clearing first keeps exactly one row;
     * totalList must already exist.
     */
    private void genTotalList(boolean isOutBound) {
        SkuOperateDetailVO vo = new SkuOperateDetailVO();
        vo.skuName = getResources().getString(R.string.in_total);
        vo.skuNum = totalSkuNum;
        if (isOutBound) {
            vo.stockOutSkuNum = confirmedNum;
        } else {
            vo.stockInSkuNum = confirmedNum;
        }
        totalList.clear();
        totalList.add(vo);
    }

    private void changeSavedNo() {
        binding.tvSavedNo.setText("" + scanItemNum);
    }

    private void gotoScan(boolean isdelete) {
        // Without an order number neither scan screen can be opened, so only a toast is shown.
        if (TextUtils.isEmpty(orderNo)) {
            ToastUtil.show("OrderNo丢失～～");
            return;
        }
        Intent intent = new Intent(this, ScanOperateActivity.class);
        intent.putExtra("order_no", orderNo);
        if (isdelete) {
            // The delete extra is added only for the delete button, so the plain scan intent lacks
            // it.
            intent.putExtra("is_delete", true);           //是否是删除页面
        }
        intent.putExtra("in_warehouse", stockInWarehouseName);
        intent.putExtra("out_warehouse", stockOutWarehouseName);
        intent.putExtra("order_type", orderType);
        startActivity(intent);
    }

    private void gotoFinish() {
        // Started for result with APPLY_SCAN so that a RESULT_OK from the finish screen closes
        // this screen as well.
        Intent intent = new Intent(this, OutFinishActivity.class);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("in_warehouse", stockInWarehouseName);
        intent.putExtra("out_warehouse", stockOutWarehouseName);
        intent.putExtra("order_type", orderType);
        intent.putExtra("order_status", orderStatus);
        intent.putParcelableArrayListExtra("material_list", skuOperateDetailVOList);
        startActivityForResult(intent, Constants.APPLY_SCAN);
    }

    /**
     * operateType is always 1 here; saveAbnormalFlag is 0 for the button path and 1 after the
     * failure dialog's OK.
     */
    private void confirm(int saveAbnormalFlag) {
        ConfirmReqModel model = new ConfirmReqModel();
        model.orderNo = orderNo;
        model.operateType = 1;
        model.saveAbnormalFlag = saveAbnormalFlag;
        presenter.confirm(model);
    }

    private void initRecyclerview() {
        binding.materialRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.materialRecyclerView.setAdapter(materialAdapter);
        // Repair types list only the summary row; all other types list every order line.
        if (orderType == Constants.REPAIR_ORDER || orderType == Constants.REPAIR_ORDER_CENTER) {
            materialAdapter.setDataList(false, totalList);
        } else {
            materialAdapter.setDataList(false, skuOperateDetailVOList);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new OutScanPresenter(this);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onConfirmSuccess(ConfirmResModel data) {
        // A null response or missing count resets the saved count to 0.
        if (data != null && data.scanItemNum != null) {
            scanItemNum = data.scanItemNum;
        } else {
            scanItemNum = 0;
        }
        changeSavedNo();
        // Tells other subscribers to reload their outbound data.
        EventBus.getDefault().post(new OutBoundEvent(null, EventEnum.REFRESH_OUT_BOUND));
        ToastUtil.show("确认成功");
        if (data != null) {
            // confirmedNum must be recomputed from the response before changeBtnStatus reads it
            // through checkFinish. Without a list in the response it keeps the old count.
            if (data.skuOperateDetailVOList != null) {
                calConfirmedNum(data.skuOperateDetailVOList);
            }

            // Copies into the existing list rather than replacing it; if the intent gave no list
            // it stays null.
            if (skuOperateDetailVOList != null && data.skuOperateDetailVOList != null) {
                skuOperateDetailVOList.clear();
                skuOperateDetailVOList.addAll(data.skuOperateDetailVOList);
            }

            // genTotalList reads the confirmedNum just recomputed above.
            if (orderType == Constants.REPAIR_ORDER || orderType == Constants.REPAIR_ORDER_CENTER) {
                genTotalList(isOutBound);
                materialAdapter.setDataList(false, totalList);
            } else {
                // Other types hand the response list straight to the adapter; without one the old
                // rows remain.
                if (data.skuOperateDetailVOList != null) {
                    materialAdapter.setDataList(false, data.skuOperateDetailVOList);
                }
            }
            changeBtnStatus();
        }
    }

    /**
     * Resets then sums one side per line, e.g. outbound lines with 3 and 2 give 5; an empty list
     * gives 0. The parameter hides the field of the same name.
     */
    private void calConfirmedNum(List<SkuOperateDetailVO> skuOperateDetailVOList) {
        confirmedNum = 0;
        for (SkuOperateDetailVO vo : skuOperateDetailVOList) {
            if (isOutBound) {
                confirmedNum += vo.stockOutSkuNum;
            } else {
                confirmedNum += vo.stockInSkuNum;
            }
        }
    }

    /**
     * Recomputes isGotoFinish and picks one of four labels from mode and state. Once finished, the
     * separate finish button is hidden because the confirm button now does the same.
     */
    private void changeBtnStatus() {
        checkFinish();
        if (isOutBound) {
            if (isGotoFinish) {
                binding.btnConfirm.setText(getResources().getString(R.string.next_finish_out_bound));
            } else {
                binding.btnConfirm.setText(getResources().getString(R.string.confirm_out_bound));
            }
        } else {
            if (isGotoFinish) {
                binding.btnConfirm.setText(getResources().getString(R.string.next_finish_in_bound));
            } else {
                binding.btnConfirm.setText(getResources().getString(R.string.confirm_in_bound));
            }
        }

        if (isGotoFinish && binding.btnFinish.getVisibility() == View.VISIBLE) {
            binding.btnFinish.setVisibility(View.GONE);
        }
    }

    /**
     * Uses >= so over-confirmation also counts as finished, e.g. confirmed 12 of total 10 gives
     * true.
     */
    private void checkFinish() {
        if (confirmedNum >= totalSkuNum) {
            isGotoFinish = true;
        } else {
            isGotoFinish = false;
        }
    }

    /**
     * Each case sets the mode, computes confirmedNum from the intent's lines and sets the order
     * type's labels; the title feeds the list heading below.
     */
    private void setValue() {
        String title = null;
        switch (orderType) {
            case Constants.APPLY_ORDER:
                isOutBound = true;
                calConfirmedNum(skuOperateDetailVOList);
                title = getResources().getString(R.string.apply_out_bound);
                binding.tvOrderNoText.setText(getResources().getString(R.string.apply_orderid));
                binding.tvInWarehouseText.setText(getResources().getString(R.string.apply_out_warehouse));
                binding.tvInWarehouse.setText(TextUtils.isEmpty(stockInWarehouseName) ? "" : stockInWarehouseName);
                binding.tvOutWarehouseText.setText(getResources().getString(R.string.out_warehouse));
                binding.tvOutWarehouse.setText(TextUtils.isEmpty(stockOutWarehouseName) ? "" : stockOutWarehouseName);
                break;
            case Constants.TRANSFER_ORDER:
                // Transfers take their direction from the status text; a status matching neither
                // leaves inbound mode and a null title.
                if (TextUtils.equals(orderStatus, "OUTSTOCKNOTYET")) {
                    isOutBound = true;
                    title = getResources().getString(R.string.transfer_out_bound);
                } else if (TextUtils.equals(orderStatus, "INSTOCKNOTYET")) {
                    title = getResources().getString(R.string.transfer_in_bound);
                }
                calConfirmedNum(skuOperateDetailVOList);
                binding.tvOrderNoText.setText(getResources().getString(R.string.transfer_order_no));
                binding.tvInWarehouseText.setText(getResources().getString(R.string.transfer_in_warehouse));
                binding.tvInWarehouse.setText(TextUtils.isEmpty(stockInWarehouseName) ? "" : stockInWarehouseName);
                binding.tvOutWarehouseText.setText(getResources().getString(R.string.transfer_out_warehouse));
                binding.tvOutWarehouse.setText(TextUtils.isEmpty(stockOutWarehouseName) ? "" : stockOutWarehouseName);
                break;
            case Constants.REPAIR_ORDER:
                // totalList is created here because genTotalList clears and fills it.
                totalList = new ArrayList<>();
                isOutBound = false;
                calConfirmedNum(skuOperateDetailVOList);
                genTotalList(isOutBound);
                title = getResources().getString(R.string.repair_in_bound);
                binding.tvOrderNoText.setText(getResources().getString(R.string.repair_order_no));
                binding.tvInWarehouseText.setText(getResources().getString(R.string.receive_warehouse));
                binding.tvInWarehouse.setText(TextUtils.isEmpty(stockInWarehouseName) ? "" : stockInWarehouseName);
                binding.tvOutWarehouseText.setText(getResources().getString(R.string.apply_warehouse));
                binding.tvOutWarehouse.setText(TextUtils.isEmpty(stockOutWarehouseName) ? "" : stockOutWarehouseName);
                break;
            case Constants.USE_ORDER:
                isOutBound = true;
                calConfirmedNum(skuOperateDetailVOList);
                // Use and use-return orders get an extra finish button while still incomplete,
                // letting the user finish before all quantities are confirmed.
                checkFinish();
                if (!isGotoFinish) {
                    binding.btnFinish.setVisibility(View.VISIBLE);
                    binding.btnFinish.setOnClickListener((v) -> {
                        gotoFinish();
                    });
                }
                title = getResources().getString(R.string.use_order_out_bound);
                binding.tvOrderNoText.setText(getResources().getString(R.string.use_order_no));
                binding.tvInWarehouseText.setText(getResources().getString(R.string.use_order_in_warehouse));
                binding.tvInWarehouse.setText(TextUtils.isEmpty(stockInWarehouseName) ? "" : stockInWarehouseName);
                binding.tvOutWarehouseText.setText(getResources().getString(R.string.use_order_out_warehouse));
                binding.tvOutWarehouse.setText(TextUtils.isEmpty(stockOutWarehouseName) ? "" : stockOutWarehouseName);
                break;
            case Constants.USE_RETURN_ORDER:
                isOutBound = false;
                calConfirmedNum(skuOperateDetailVOList);
                checkFinish();
                if (!isGotoFinish) {
                    binding.btnFinish.setVisibility(View.VISIBLE);
                    binding.btnFinish.setOnClickListener((v) -> {
                        gotoFinish();
                    });
                }
                title = getResources().getString(R.string.use_return_order_in_bound);
                binding.tvOrderNoText.setText(getResources().getString(R.string.use_return_order_no));
                binding.tvInWarehouseText.setText(getResources().getString(R.string.use_return_order_in_warehouse));
                binding.tvInWarehouse.setText(TextUtils.isEmpty(stockInWarehouseName) ? "" : stockInWarehouseName);
                binding.tvOutWarehouseText.setText(getResources().getString(R.string.use_return_order_out_warehouse));
                binding.tvOutWarehouse.setText(TextUtils.isEmpty(stockOutWarehouseName) ? "" : stockOutWarehouseName);
                break;
            case Constants.REPAIR_ORDER_CENTER:
                totalList = new ArrayList<>();
                isOutBound = true;
                calConfirmedNum(skuOperateDetailVOList);
                genTotalList(isOutBound);
                title = getResources().getString(R.string.repair_out_bound);
                binding.tvOrderNoText.setText(getResources().getString(R.string.repair_order_no));
                // Center repair hides the in-warehouse row and shows only the applying warehouse.
                binding.tvInWarehouseText.setVisibility(View.GONE);
                binding.tvInWarehouse.setVisibility(View.GONE);
                binding.tvOutWarehouseText.setText(getResources().getString(R.string.apply_warehouse));
                binding.tvOutWarehouse.setText(TextUtils.isEmpty(stockOutWarehouseName) ? "" : stockOutWarehouseName);
                break;
        }
        binding.tvOrderNo.setText(TextUtils.isEmpty(orderNo) ? "" : orderNo);
        // A null title gives an empty heading instead of the literal null.
        binding.tvListName.setText(TextUtils.isEmpty(title) ? "" : title + "列表");
        // Runs checkFinish again and sets the confirm button label for the chosen mode.
        changeBtnStatus();
    }

    @Override
    public void onConfirmFailure(List<String> itemCodeList, String errorMsg) {
        // Created once and reused; a failure arriving while it is showing is dropped.
        if (exceptionDialog == null) {
            exceptionDialog = new ExceptionDialog(this);
        }
        if (!exceptionDialog.isShowing()) {
            StringBuilder numbers = new StringBuilder();
            // Item codes are joined with a trailing comma, e.g. A and B become "A,B,".
            for (String s : itemCodeList) {
                numbers.append(s).append(",");
            }
            String msg;
            // Center repair shows the server's message; every other type shows a fixed tip.
            if (orderType == Constants.REPAIR_ORDER_CENTER) {
                msg = errorMsg;
            } else {
                msg = getResources().getString(R.string.use_return_error_tip);
            }
            exceptionDialog.setMsg(msg);
            exceptionDialog.setNumbers(numbers.toString());
            exceptionDialog.setOnOkClickedListener(() -> {
                // OK resends with abnormal flag 1, except for center repair, where it sends
                // nothing.
                if (orderType != Constants.REPAIR_ORDER_CENTER) {
                    confirm(1);
                }
            });
            exceptionDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the finish screen started with APPLY_SCAN passes the result up and
        // closes this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.APPLY_SCAN:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * Delivered on the main thread because the handler updates a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScanEvent event) {
        if (event != null) {
            switch (event.type) {
                case UPLOAD_SUCCESS:
                    if (event.message != null) {
                        // The message is cast and unboxed to an int, so it must be an Integer; any
                        // other type throws ClassCastException.
                        scanItemNum = (int) event.message;
                    } else {
                        scanItemNum = 0;
                    }
                    changeSavedNo();
                    break;
            }
        }
    }
}
