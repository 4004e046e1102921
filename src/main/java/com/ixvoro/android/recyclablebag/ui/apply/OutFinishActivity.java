/*
 * Screen that completes an order after its materials have been handled. It reads the order number,
 * warehouses, material list, status and type from the launching Intent. setValue then picks the
 * direction, title and labels for that order type, and the material list is shown with an appended
 * total row. The finish button builds a confirm request and sends it through FinishPresenter. On
 * success the screen returns RESULT_OK and closes. Outbound transfers must first collect express
 * numbers from AddExpressInfoActivity, which come back through onActivityResult.
 */
package com.ixvoro.android.recyclablebag.ui.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.config.Constants;
import com.ixvoro.android.recyclablebag.databinding.ActivityApplyOutFinishBinding;
import com.ixvoro.android.recyclablebag.databinding.MaterialListScanItemBinding;
import com.ixvoro.android.recyclablebag.model.request.ConfirmReqModel;
import com.ixvoro.android.recyclablebag.model.request.ExpressInfoVo;
import com.ixvoro.android.recyclablebag.model.response.ConfirmResModel;
import com.ixvoro.android.recyclablebag.model.response.SkuOperateDetailVO;
import com.ixvoro.android.recyclablebag.ui.base.BaseActivity;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.widget.recyclerview.BindingAdapter;

import java.util.ArrayList;
import java.util.List;

public class OutFinishActivity extends BaseActivity implements FinishContract.View {

    /**
     * Returns the field created in initPresenter, so it is null if asked for before that runs.
     */
    @Override
    protected IBasePresenter getPresenter() {
        return presenter;
    }

    /**
     * The adapter reads isOutBound each time a row is bound, so the confirmed column shows
     * outbound or inbound counts according to what setValue chose; the total row is bound like any
     * other item.
     */
    protected BindingAdapter<MaterialListScanItemBinding, SkuOperateDetailVO> materialAdapter =
            new BindingAdapter<MaterialListScanItemBinding, SkuOperateDetailVO>(R.layout.material_list_scan_item) {
                @Override
                public void onBindView(MaterialListScanItemBinding ibinding, int pos) {
                    SkuOperateDetailVO data = getItem(pos);
                    if (data != null) {
                        ibinding.tvName.setText(TextUtils.isEmpty(data.skuName) ? "" : data.skuName);
                        // The numbers are joined with "" so that setText gets a String; passing a
                        // bare int to TextView.setText would make Android treat it as a resource
                        // id.
                        ibinding.tvApplyNum.setText("" + data.skuNum);
                        ibinding.tvConfirmedNum.setText("" + (isOutBound ? data.stockOutSkuNum : data.stockInSkuNum));
                        ibinding.tvConfirmedNumText.setText(isOutBound ? getResources().getString(R.string.already_out_bound_amount) : getResources().getString(R.string.already_in_bound_amount));
                    }
                }
            }.needFooterView(false);

    private ActivityApplyOutFinishBinding binding;
    private FinishPresenter presenter;
    private String title;

    private String orderNo;
    /**
     * Used only for transfer orders, where it decides between the outbound and the inbound variant
     * of the screen.
     */
    private String orderStatus;
    /**
     * Stays false unless setValue sets it, so an unmatched order type shows inbound counts.
     */
    private boolean isOutBound;
    /**
     * Selects the branch in setValue and whether confirm demands express numbers.
     */
    private int orderType;
    private String stockInWarehouseName;
    private String stockOutWarehouseName;
    private ArrayList<SkuOperateDetailVO> skuOperateDetailVOList; //物料信息

    @Override
    protected void initBinding(ViewDataBinding binding) {
        this.binding = (ActivityApplyOutFinishBinding) binding;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_out_finish;
    }

    @Override
    protected String getActivityTitle() {
        return title;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // A missing extra leaves its field null, and order_type falls back to 0.
        if (intent != null) {
            orderNo = intent.getStringExtra("order_no");
            stockInWarehouseName = intent.getStringExtra("in_warehouse");
            stockOutWarehouseName = intent.getStringExtra("out_warehouse");
            skuOperateDetailVOList = intent.getParcelableArrayListExtra("material_list");
            orderStatus = intent.getStringExtra("order_status");
            orderType = intent.getIntExtra("order_type", 0);
        }
        // Must run before the title lines below, because it is what fills title, and before
        // initRecyclerview, because rows read the isOutBound value it sets.
        setValue();
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        // The list heading is the title plus a fixed suffix, and it stays empty when no title was
        // chosen.
        binding.tvListName.setText(TextUtils.isEmpty(title) ? "" : title + "列表");
        binding.tvOrderNo.setText(TextUtils.isEmpty(orderNo) ? "" : orderNo);

        initRecyclerview();
        binding.btnFinish.setOnClickListener(view -> confirm());
    }

    /**
     * For each order type this sets the direction, the title, the field labels, the warehouse
     * values and the button text; an unknown type changes nothing and leaves title null.
     */
    private void setValue() {
        switch (orderType) {
            case Constants.APPLY_ORDER:
                isOutBound = true;
                title = getResources().getString(R.string.apply_out_bound);
                binding.tvOrderNoText.setText(getResources().getString(R.string.apply_orderid));
                binding.tvInWarehouseText.setText(getResources().getString(R.string.apply_out_warehouse));
                binding.tvInWarehouse.setText(TextUtils.isEmpty(stockInWarehouseName) ? "" : stockInWarehouseName);
                binding.tvOutWarehouseText.setText(getResources().getString(R.string.out_warehouse));
                binding.tvOutWarehouse.setText(TextUtils.isEmpty(stockOutWarehouseName) ? "" : stockOutWarehouseName);
                binding.btnFinish.setText(getResources().getString(R.string.finish_out_bound));
                break;
            case Constants.TRANSFER_ORDER:
                // For transfers the direction comes from orderStatus. Any status other than the
                // two checked here sets no title and keeps the button's default text, although the
                // warehouse labels below are still filled in.
                if (TextUtils.equals(orderStatus, "OUTSTOCKNOTYET")) {//转运出库
                    isOutBound = true;
                    title = getResources().getString(R.string.transfer_out_bound);
                    binding.rlExpressNo.setVisibility(View.VISIBLE);
                    // The current express list is passed along so the editor starts from earlier
                    // entries; its result comes back in onActivityResult under EXPRESS_INPUT.
                    binding.rlExpressNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(OutFinishActivity.this, AddExpressInfoActivity.class);
                            intent.putStringArrayListExtra("express_no_list", expressList);
                            startActivityForResult(intent, Constants.EXPRESS_INPUT);
                        }
                    });
                    binding.btnFinish.setText(getResources().getString(R.string.finish_out_bound));
                } else if (TextUtils.equals(orderStatus, "INSTOCKNOTYET")) {//转运入库
                    title = getResources().getString(R.string.transfer_in_bound);
                    binding.btnFinish.setText(getResources().getString(R.string.finish_in_bound));
                }
                binding.tvOrderNoText.setText(getResources().getString(R.string.transfer_order_no));
                binding.tvInWarehouseText.setText(getResources().getString(R.string.transfer_in_warehouse));
                binding.tvInWarehouse.setText(TextUtils.isEmpty(stockInWarehouseName) ? "" : stockInWarehouseName);
                binding.tvOutWarehouseText.setText(getResources().getString(R.string.transfer_out_warehouse));
                binding.tvOutWarehouse.setText(TextUtils.isEmpty(stockOutWarehouseName) ? "" : stockOutWarehouseName);

                break;
            case Constants.REPAIR_ORDER:
                isOutBound = false;
                title = getResources().getString(R.string.repair_in_bound);
                binding.tvOrderNoText.setText(getResources().getString(R.string.repair_order_no));
                binding.tvInWarehouseText.setText(getResources().getString(R.string.receive_warehouse));
                binding.tvInWarehouse.setText(TextUtils.isEmpty(stockInWarehouseName) ? "" : stockInWarehouseName);
                binding.tvOutWarehouseText.setText(getResources().getString(R.string.apply_warehouse));
                binding.tvOutWarehouse.setText(TextUtils.isEmpty(stockOutWarehouseName) ? "" : stockOutWarehouseName);
                binding.btnFinish.setText(getResources().getString(R.string.finish_in_bound));
                break;
            case Constants.USE_ORDER:
                isOutBound = true;
                title = getResources().getString(R.string.use_order_out_bound);
                binding.tvOrderNoText.setText(getResources().getString(R.string.use_order_no));
                binding.tvInWarehouseText.setText(getResources().getString(R.string.use_order_in_warehouse));
                binding.tvInWarehouse.setText(TextUtils.isEmpty(stockInWarehouseName) ? "" : stockInWarehouseName);
                binding.tvOutWarehouseText.setText(getResources().getString(R.string.use_order_out_warehouse));
                binding.tvOutWarehouse.setText(TextUtils.isEmpty(stockOutWarehouseName) ? "" : stockOutWarehouseName);
                binding.btnFinish.setText(getResources().getString(R.string.finish_out_bound));
                break;
            case Constants.USE_RETURN_ORDER:
                isOutBound = false;
                title = getResources().getString(R.string.use_return_order_in_bound);
                binding.tvOrderNoText.setText(getResources().getString(R.string.use_return_order_no));
                binding.tvInWarehouseText.setText(getResources().getString(R.string.use_return_order_in_warehouse));
                binding.tvInWarehouse.setText(TextUtils.isEmpty(stockInWarehouseName) ? "" : stockInWarehouseName);
                binding.tvOutWarehouseText.setText(getResources().getString(R.string.use_return_order_out_warehouse));
                binding.tvOutWarehouse.setText(TextUtils.isEmpty(stockOutWarehouseName) ? "" : stockOutWarehouseName);
                binding.btnFinish.setText(getResources().getString(R.string.finish_in_bound));
                break;
            // This case hides the receiving-warehouse row, so stockInWarehouseName is not shown
            // for it.
            case Constants.REPAIR_ORDER_CENTER:
                isOutBound = true;
                title = getResources().getString(R.string.repair_out_bound);
                binding.tvOrderNoText.setText(getResources().getString(R.string.repair_order_no));
                binding.rlInWarehouse.setVisibility(View.GONE);
                binding.tvOutWarehouseText.setText(getResources().getString(R.string.apply_warehouse));
                binding.tvOutWarehouse.setText(TextUtils.isEmpty(stockOutWarehouseName) ? "" : stockOutWarehouseName);
                binding.btnFinish.setText(getResources().getString(R.string.finish_out_bound));
                break;
            default:
                break;
        }
    }

    private void initRecyclerview() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(materialAdapter);
        //自己构造一条数据用于合计
        SkuOperateDetailVO footer = new SkuOperateDetailVO();
        footer.skuName = "合计";
        // A missing list becomes empty, so the screen still shows a single total row with zero
        // sums.
        if (skuOperateDetailVOList == null) {
            skuOperateDetailVOList = new ArrayList<>();
        }
        for (SkuOperateDetailVO skuOperateDetailVO : skuOperateDetailVOList) {
            footer.skuNum += skuOperateDetailVO.skuNum;
            footer.stockInSkuNum += skuOperateDetailVO.stockInSkuNum;
            footer.stockOutSkuNum += skuOperateDetailVO.stockOutSkuNum;
        }

        // The footer is appended to the list received from the Intent itself, making it the last
        // row; calling this again would add a second total row.
        skuOperateDetailVOList.add(footer);
        materialAdapter.setDataList(false, skuOperateDetailVOList);
    }

    @Override
    protected void initPresenter() {
        presenter = new FinishPresenter(this);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Returns RESULT_OK to whichever activity started this one for a result, then closes.
     */
    @Override
    public void onConfirmSuccess(ConfirmResModel data) {
        ToastUtil.show("完成成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onConfirmFailure(List<String> itemCodeList, String errorMsg) {

    }

    /**
     * Validates the form before sending. A missing order number stops the request, and an outbound
     * transfer also needs at least one express number. Other order types send expressInfoVo with
     * whatever expressList holds, possibly null.
     */
    private void confirm() {
        if (TextUtils.isEmpty(orderNo)) {
            ToastUtil.show("orderNo丢失～～");
            return;
        }
        if (orderType == Constants.TRANSFER_ORDER && TextUtils.equals(orderStatus, "OUTSTOCKNOTYET")) {//转运出库
            if (expressList == null || expressList.size() <= 0) {
                ToastUtil.show("请先录入发货单号～～");
                return;
            }
        }

        ConfirmReqModel reqModel = new ConfirmReqModel();
        reqModel.orderNo = orderNo;
        reqModel.operateType = 2;//2完成
        // The remark is trimmed, so input made only of spaces is sent as an empty string.
        reqModel.remark = binding.etRemarks.getText().toString().trim();
        ExpressInfoVo expressInfoVo = new ExpressInfoVo();
        expressInfoVo.billCode = expressList;

        reqModel.expressInfoVo = expressInfoVo;

        presenter.confirm(reqModel);
    }

    /**
     * Null until the express editor first returns OK; each later OK result replaces the whole
     * list.
     */
    private ArrayList<String> expressList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return keeps the earlier list. Only OK results for EXPRESS_INPUT with data
        // are read, and the label shows the first number followed by "..." as a hint that there
        // may be more.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.EXPRESS_INPUT && data != null) {
                expressList = data.getStringArrayListExtra("express_no_list");
                if (expressList != null && expressList.size() >= 1) {
                    binding.tvExpressNo.setText(expressList.get(0) + "...");
                }
            }
        }
    }
}
