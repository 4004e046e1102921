/*
 * Shows one order's header and per-SKU progress before bags are scanned out of or into a
 * warehouse. initView reads id, order type, status and number from the intent. setValue then picks
 * the direction, title and presenter request by order type, and the presenter answers through
 * onApplyOutDetailSuccess, which fills the header labels and the list. The button opens
 * OutScanActivity with the order data, and an OK result from it is passed up before this screen
 * closes. A REFRESH_OUT_BOUND OutBoundEvent reruns setValue; EventBus registration in initView is
 * paired with unregistration in onDestroy.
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
import com.ixvoro.android.recyclablebag.config.StatusEnum;
import com.ixvoro.android.recyclablebag.databinding.ActivityApplyOutBoundBinding;
import com.ixvoro.android.recyclablebag.databinding.MaterialListItemBinding;
import com.ixvoro.android.recyclablebag.event.OutBoundEvent;
import com.ixvoro.android.recyclablebag.model.request.ApplyOutDetailReqModel;
import com.ixvoro.android.recyclablebag.model.request.RepairInBoundReqModel;
import com.ixvoro.android.recyclablebag.model.request.TransferOrderDetailReqModel;
import com.ixvoro.android.recyclablebag.model.response.ApplyOutDetailResModel;
import com.ixvoro.android.recyclablebag.model.response.SkuOperateDetailVO;
import com.ixvoro.android.recyclablebag.ui.base.BaseActivity;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.util.TimeStampUtil;
import com.ixvoro.android.recyclablebag.widget.recyclerview.BindingAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述:申请单出库
 */

public class ApplyOutBoundActivity extends BaseActivity implements ApplyOutBoundContract.View {
    private ApplyOutBoundPresenter presenter;
    private ActivityApplyOutBoundBinding binding;
    /**
     * 是否展开明细
     */
    private boolean isExpanded;
    /**
     * Parsed from the string extra "id"; while it is null, no detail request is sent and a toast
     * is shown instead.
     */
    private Long id;
    private String title;
    private String orderStatus;
    private int orderType;
    /**
     * Chooses whether progress is measured with stockOutSkuNum or stockInSkuNum and whether labels
     * say out- or inbound. Only setValue sets it to true, so use-return orders and inbound
     * transfers keep the default false.
     */
    private boolean isOutBound;
    /**
     * Starts from the intent and is replaced by each detail response; gotoScan refuses to open the
     * scan screen while it is empty.
     */
    private String orderNo;
    private String stockInWarehouseName;
    private String stockOutWarehouseName;
    private int confirmedNum;
    /**
     * Per-SKU detail from the latest response, passed to the scan screen as "material_list"; for
     * repair orders it holds the full detail while the list shows only a summed row.
     */
    private ArrayList<SkuOperateDetailVO> skuOperateDetailVOList = new ArrayList<>();
    private int scanItemNum;
    private int totalSkuNum;
    /**
     * Used only by the two repair types; setValue recreates it before each repair request, so a
     * refresh replaces the total row instead of appending a second one.
     */
    private ArrayList<SkuOperateDetailVO> totalList;

    protected BindingAdapter<MaterialListItemBinding, SkuOperateDetailVO> bindingAdapter = new BindingAdapter<MaterialListItemBinding, SkuOperateDetailVO>(R.layout.material_list_item) {
        @Override
        public void onBindView(MaterialListItemBinding binding, int position) {
            final SkuOperateDetailVO sku = getItem(position);
            if (sku != null) {
                binding.tvName.setText(TextUtils.isEmpty(sku.skuName) ? "" : sku.skuName);
                binding.tvApplyNum.setText("" + sku.skuNum);
                // Progress is stock count divided by requested count, and it stays 0 when skuNum
                // is not positive. For example, 3 of 8 gives 0.375, shown as 37.50% with the bar
                // at 37. A value of 1 or more, including over-fulfilment, shows the finished label
                // in green, and 0 shows the not-started label in grey.
                double percentage = 0.00;
                if (sku.skuNum > 0) {
                    // Holding the count in a float keeps the division from truncating to an
                    // integer, which would turn every partial count into 0.
                    float skuStockNum = isOutBound ? sku.stockOutSkuNum : sku.stockInSkuNum;
                    percentage = skuStockNum / sku.skuNum;
                }
                if (percentage < 1.00 && percentage > 0.00) {
                    binding.tvProgress.setVisibility(View.VISIBLE);
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.tvFinish.setVisibility(View.GONE);
                    DecimalFormat df = new DecimalFormat("0.00");
                    String percentageString = df.format(percentage * 100);
                    binding.tvProgress.setText(isOutBound ? "已出库" + percentageString + "%" : "已入库" + percentageString + "%");
                    // The cast truncates, so 37.5% becomes a bar value of 37 while the text keeps
                    // two decimals.
                    binding.progressBar.setProgress((int) (percentage * 100));
                } else if (percentage >= 1.00) {
                    binding.tvProgress.setVisibility(View.GONE);
                    binding.progressBar.setVisibility(View.GONE);
                    binding.tvFinish.setVisibility(View.VISIBLE);
                    binding.tvFinish.setText(isOutBound ? getResources().getString(R.string.finish_out_bound) : getResources().getString(R.string.finish_in_bound));
                    binding.tvFinish.setTextColor(getResources().getColor(R.color.c_16C387));
                } else {
                    binding.tvProgress.setVisibility(View.GONE);
                    binding.progressBar.setVisibility(View.GONE);
                    binding.tvFinish.setVisibility(View.VISIBLE);
                    binding.tvFinish.setText(isOutBound ? getResources().getString(R.string.not_out_bound) : getResources().getString(R.string.not_in_bound));
                    binding.tvFinish.setTextColor(getResources().getColor(R.color.c_BAC0C9));
                }
            }
        }
    }.needFooterView(false);

    @Override
    protected IBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initBinding(ViewDataBinding binding) {
        this.binding = (ActivityApplyOutBoundBinding) binding;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_out_bound;
    }

    @Override
    protected String getActivityTitle() {
        return null;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The id arrives as a string; Long.valueOf throws NumberFormatException if it is not
            // numeric.
            String tempId = intent.getStringExtra("id");
            orderStatus = intent.getStringExtra("order_status");
            orderType = intent.getIntExtra("order_type", 0);
            orderNo = intent.getStringExtra("order_no");
            if (!TextUtils.isEmpty(tempId)) {
                id = Long.valueOf(tempId);
            }
        }
        binding.btnNext.setText(getResources().getString(R.string.key_in_bag_no));
        binding.btnNext.setOnClickListener(v -> {
            gotoScan();
        });
        // The toggle shows or hides the applicant and apply time rows. It also shows or hides the
        // out-warehouse row, except for central repair orders, where setValue has hidden it.
        binding.ivExpand.setOnClickListener(v -> {
            isExpanded = !isExpanded;
            binding.ivExpand.setImageResource(isExpanded ? R.drawable.icon_upward_arrow : R.drawable.icon_down_arrow);
            binding.tvApplicant.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            // 维修出库不显示出库仓
            if (orderType != Constants.REPAIR_ORDER_CENTER) {
                binding.tvOutWarehouse.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            }
            binding.tvApplyTime.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        });
        // The adapter is attached before any request is sent, so the response only has to set its
        // data.
        initRecyclerview();
        if (id != null) {
            setValue();
        } else {
            ToastUtil.show("id丢失～～");
        }

        // setValue sets title synchronously before the response arrives, so it is ready here;
        // without an id, or for an unknown type, the header is blank.
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
    }


    private void setValue() {
        // An order type not listed leaves title null and sends no request. Repair types are
        // fetched by order number; all others are fetched by id.
        switch (orderType) {
            case Constants.APPLY_ORDER:
                isOutBound = true;
                title = getResources().getString(R.string.apply_out_bound);
                getApplyOutDetail();
                break;
            case Constants.REPAIR_ORDER:
                isOutBound = false;
                title = getResources().getString(R.string.repair_in_bound);
                totalList = new ArrayList<>();
                getRepairInBoundDetail();
                break;
            case Constants.REPAIR_ORDER_CENTER:
                isOutBound = true;
                title = getResources().getString(R.string.repair_out_bound);
                totalList = new ArrayList<>();
                binding.tvOutWarehouse.setVisibility(View.GONE);
                getRepairInBoundDetail();
                break;
            case Constants.TRANSFER_ORDER:
                // The transfer direction comes from the status. Any status other than the two
                // named ones still fetches detail but leaves the title unset.
                if (TextUtils.equals(orderStatus, "OUTSTOCKNOTYET")) {
                    isOutBound = true;
                    title = getResources().getString(R.string.transfer_out_bound);
                } else if (TextUtils.equals(orderStatus, "INSTOCKNOTYET")) {
                    title = getResources().getString(R.string.transfer_in_bound);
                }
                getTransferOrderDetail();
                break;
            case Constants.USE_ORDER:
                isOutBound = true;
                title = getResources().getString(R.string.use_order_out_bound);
                getRecipientsOrderDetail();
                break;
            case Constants.USE_RETURN_ORDER:
                title = getResources().getString(R.string.use_return_order_in_bound);
                getRefundOrderDetail();
                break;
            default:
                break;
        }
        // The list heading reuses the title; with no title it is left blank rather than showing
        // the suffix alone.
        binding.tvListName.setText(TextUtils.isEmpty(title) ? "" : title + "列表");
    }

    private void getRepairInBoundDetail() {
        RepairInBoundReqModel model = new RepairInBoundReqModel();
        model.orderNo = orderNo;
        presenter.getRepairInDetail(model);
    }

    private void getApplyOutDetail() {
        ApplyOutDetailReqModel model = new ApplyOutDetailReqModel();
        model.id = id;
        presenter.getApplyOutDetail(model);
    }

    private void getTransferOrderDetail() {
        TransferOrderDetailReqModel model = new TransferOrderDetailReqModel();
        model.id = id;
        presenter.transferOrderDetail(model);
    }

    private void getRecipientsOrderDetail() {
        TransferOrderDetailReqModel model = new TransferOrderDetailReqModel();
        model.id = id;
        presenter.recipientsOrderDetail(model);
    }

    private void getRefundOrderDetail() {
        TransferOrderDetailReqModel model = new TransferOrderDetailReqModel();
        model.id = id;
        presenter.refundOrderDetail(model);
    }

    private void initRecyclerview() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(bindingAdapter);
    }

    private void gotoScan() {
        // orderNo may come from the intent or from the latest response.
        if (TextUtils.isEmpty(orderNo)) {
            ToastUtil.show("orderNo丢失～～");
            return;
        }
        Intent intent = new Intent(this, OutScanActivity.class);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("in_warehouse", stockInWarehouseName);
        intent.putExtra("out_warehouse", stockOutWarehouseName);
        intent.putExtra("order_type", orderType);
        intent.putExtra("order_status", orderStatus);
        // scan_item_num and total_sku_num come from the latest detail response and stay 0 until
        // one arrives.
        intent.putExtra("saved_count", scanItemNum);
        intent.putParcelableArrayListExtra("material_list", skuOperateDetailVOList);
        intent.putExtra("total_num", totalSkuNum);//出入库总数量
        startActivityForResult(intent, Constants.APPLY_SCAN);
    }

    @Override
    protected void initPresenter() {
        presenter = new ApplyOutBoundPresenter(this);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onApplyOutDetailSuccess(ApplyOutDetailResModel model) {
        if (model != null) {
            orderNo = model.orderNo;
            stockInWarehouseName = model.stockInWarehouseName;
            stockOutWarehouseName = model.stockOutWarehouseName;
            scanItemNum = model.scanItemNum;
            totalSkuNum = model.totalSkuNum;
            switch (orderType) {
                case Constants.REPAIR_ORDER:
                    binding.tvOrderIdText.setText(getResources().getString(R.string.repair_order_no));
                    binding.tvWarehouseText.setText(getResources().getString(R.string.apply_warehouse));
                    binding.tvWarehouse.setText(TextUtils.isEmpty(model.stockOutWarehouseName) ? "" : model.stockOutWarehouseName);
                    // When the name is missing, the label is still shown with an empty value after
                    // the colon.
                    binding.tvOutWarehouse.setText(TextUtils.isEmpty(model.stockInWarehouseName) ? getResources().getString(R.string.receive_warehouse) + "：" : getResources().getString(R.string.receive_warehouse) + "：" + model.stockInWarehouseName);
                    break;
                case Constants.REPAIR_ORDER_CENTER:
                    binding.tvOrderIdText.setText(getResources().getString(R.string.repair_order_no));
                    binding.tvWarehouseText.setText(getResources().getString(R.string.apply_warehouse));
                    binding.tvWarehouse.setText(TextUtils.isEmpty(model.stockOutWarehouseName) ? "" : model.stockOutWarehouseName);
                    break;
                case Constants.USE_ORDER:
                    binding.tvOrderIdText.setText(getResources().getString(R.string.use_order_no));
                    binding.tvWarehouseText.setText(getResources().getString(R.string.use_order_in_warehouse));
                    binding.tvWarehouse.setText(TextUtils.isEmpty(model.stockInWarehouseName) ? "" : model.stockInWarehouseName);
                    binding.tvOutWarehouse.setText(TextUtils.isEmpty(model.stockOutWarehouseName) ? getResources().getString(R.string.use_order_out_warehouse) + "：" : getResources().getString(R.string.use_order_out_warehouse) + "：" + model.stockOutWarehouseName);
                    break;
                case Constants.USE_RETURN_ORDER:
                    binding.tvOrderIdText.setText(getResources().getString(R.string.use_return_order_no));
                    binding.tvWarehouseText.setText(getResources().getString(R.string.use_return_order_out_warehouse));
                    binding.tvWarehouse.setText(TextUtils.isEmpty(model.stockOutWarehouseName) ? "" : model.stockOutWarehouseName);
                    binding.tvOutWarehouse.setText(TextUtils.isEmpty(model.stockInWarehouseName) ? getResources().getString(R.string.use_return_order_in_warehouse) + "：" : getResources().getString(R.string.use_return_order_in_warehouse) + "：" + model.stockInWarehouseName);
                    break;
                case Constants.TRANSFER_ORDER:
                    binding.tvOrderIdText.setText(getResources().getString(R.string.transfer_order_no));
                    if (TextUtils.equals(orderStatus, "OUTSTOCKNOTYET")) {
                        binding.tvWarehouseText.setText(getResources().getString(R.string.transfer_in_warehouse));
                        binding.tvWarehouse.setText(TextUtils.isEmpty(model.stockInWarehouseName) ? "" : model.stockInWarehouseName);
                        binding.tvOutWarehouse.setText(TextUtils.isEmpty(model.stockOutWarehouseName) ? getResources().getString(R.string.transfer_out_warehouse) + "：" : getResources().getString(R.string.transfer_out_warehouse) + "：" + model.stockOutWarehouseName);
                    } else if (TextUtils.equals(orderStatus, "INSTOCKNOTYET")) {
                        binding.tvWarehouseText.setText(getResources().getString(R.string.transfer_out_warehouse));
                        binding.tvWarehouse.setText(TextUtils.isEmpty(model.stockOutWarehouseName) ? "" : model.stockOutWarehouseName);
                        binding.tvOutWarehouse.setText(TextUtils.isEmpty(model.stockInWarehouseName) ? getResources().getString(R.string.transfer_in_warehouse) + "：" : getResources().getString(R.string.transfer_in_warehouse) + "：" + model.stockInWarehouseName);
                    }
                    break;
                case Constants.APPLY_ORDER:
                    binding.tvOrderIdText.setText(getResources().getString(R.string.apply_orderid));
                    binding.tvWarehouseText.setText(getResources().getString(R.string.apply_out_warehouse));
                    binding.tvWarehouse.setText(TextUtils.isEmpty(model.stockInWarehouseName) ? "" : model.stockInWarehouseName);
                    binding.tvOutWarehouse.setText(TextUtils.isEmpty(model.stockOutWarehouseName) ? getResources().getString(R.string.out_warehouse) + "：" : getResources().getString(R.string.out_warehouse) + "：" + model.stockOutWarehouseName);
                    break;
                default:
                    break;
            }
            binding.tvStatus.setText(TextUtils.isEmpty(model.orderStatus) ? "" : StatusEnum.getDesc(model.orderStatus));
            binding.tvOrderNo.setText(TextUtils.isEmpty(model.orderNo) ? "" : model.orderNo);
            binding.tvApplicant.setText(TextUtils.isEmpty(model.applicant) ? getResources().getString(R.string.applicant) : getResources().getString(R.string.applicant) + model.applicant);
            binding.tvApplyTime.setText(model.createTime == null ? getResources().getString(R.string.apply_time) : getResources().getString(R.string.apply_time) + TimeStampUtil.format(model.createTime));
            // Repair orders show a single total row. Its requested count is totalSkuNum, and its
            // stock count is the per-SKU counts summed in the current direction. For example,
            // details of 2 and 3 against a total of 10 show 50%.
            if (orderType == Constants.REPAIR_ORDER || orderType == Constants.REPAIR_ORDER_CENTER) {
                // The full detail is still kept for the scan screen even though only the total row
                // is listed.
                if (model.skuOperateDetailVOList != null) {//将明细保存，合集显示在列表
                    skuOperateDetailVOList.clear();
                    skuOperateDetailVOList.addAll(model.skuOperateDetailVOList);
                }
                SkuOperateDetailVO sku = new SkuOperateDetailVO();
                sku.skuName = getResources().getString(R.string.in_total);
                sku.skuNum = model.totalSkuNum;//出入库总数量
                if (model.skuOperateDetailVOList != null && model.skuOperateDetailVOList.size() > 0) {
                    for (SkuOperateDetailVO item : model.skuOperateDetailVOList) {
                        if (isOutBound) {
                            sku.stockOutSkuNum += item.stockOutSkuNum;
                        } else {
                            sku.stockInSkuNum += item.stockInSkuNum;//视为合集数
                        }
                    }
                }
                totalList.add(sku);
                bindingAdapter.setDataList(false, totalList);
            } else {

                // For other types, a null or empty detail list leaves both the adapter and the
                // saved detail as they were.
                if (model.skuOperateDetailVOList != null && model.skuOperateDetailVOList.size() > 0) {
                    bindingAdapter.setDataList(false, model.skuOperateDetailVOList);
                    skuOperateDetailVOList.clear();
                    skuOperateDetailVOList.addAll(model.skuOperateDetailVOList);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the scan screen closes this one; a cancelled scan returns here to
        // the same order.
        if (resultCode == RESULT_OK && requestCode == Constants.APPLY_SCAN) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Subscribe
    public void onMessageEvent(OutBoundEvent event) {
        if (event != null) {
            switch (event.type) {
                // Reloads the order through the same path as initView, so the header and list
                // reflect scans saved elsewhere.
                case REFRESH_OUT_BOUND:
                    if (id != null) {
                        setValue();
                    } else {
                        ToastUtil.show("id丢失～～");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
