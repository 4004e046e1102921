/*
 * Builds the screen that creates or edits a use order or a use-return order, chosen by the order
 * type in the launching intent. An empty order number means a new order; otherwise the intent's
 * applicant, id, warehouse and SKU list pre-fill the form. Typed amounts reach the SKU models only
 * when an amount field loses focus, so save, submit and touches first move focus to the container.
 * Validated input goes to the presenter as a create or update request, and its callbacks close the
 * screen or continue to the apply screen.
 */
package com.ixvoro.android.recyclablebag.ui.useReturn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.nearby.base.util.AccountUtil;
import com.ixvoro.android.nearby.base.util.DimenUtil;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.config.Constants;
import com.ixvoro.android.recyclablebag.databinding.ActivityUseReturnBinding;
import com.ixvoro.android.recyclablebag.databinding.UseReturnSelectedItemBinding;
import com.ixvoro.android.recyclablebag.model.request.DeleteUseOrderReqModel;
import com.ixvoro.android.recyclablebag.model.request.UseReturnCreateReqModel;
import com.ixvoro.android.recyclablebag.model.response.UseReturnCreateResModel;
import com.ixvoro.android.recyclablebag.model.response.UseReturnSkuResModel;
import com.ixvoro.android.recyclablebag.ui.apply.ApplyOutBoundActivity;
import com.ixvoro.android.recyclablebag.ui.base.BaseActivity;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.login.LoginActivity;
import com.ixvoro.android.recyclablebag.widget.recyclerview.BindingAdapter;

import java.util.ArrayList;
import java.util.List;

public class UseReturnActivity extends BaseActivity implements UseReturnContract.View {

    /**
     * Save modes sent as saveFlag in create and update requests and compared again in
     * onCreateSuccess: JUST_SAVE only stores the order, while SAVE_SUBMIT also offers to go on to
     * the apply screen.
     */
    private static final int JUST_SAVE = 0;
    private static final int SAVE_SUBMIT = 1;
    private ActivityUseReturnBinding binding;
    private UseReturnPresenter presenter;
    private String orderNo;
    /**
     * True when the intent carried no order number. It decides between create and update and
     * whether delete is offered.
     */
    private boolean isCreate;
    /**
     * Read from the intent, with 0 as default. Each switch below picks labels and presenter calls
     * for Constants.USE_ORDER or Constants.USE_RETURN_ORDER.
     */
    private int orderType;
    /**
     * Server id of an existing order, used by update, delete and the apply screen after an edited
     * order is submitted.
     */
    private String id;

    @Override
    protected IBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initBinding(ViewDataBinding binding) {
        this.binding = (ActivityUseReturnBinding) binding;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_return;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.use_return_create);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        String operator = null, warehouseName = null;
        List<UseReturnSkuResModel> selectedList = null;
        Intent intent = getIntent();
        if (intent != null) {
            orderType = intent.getIntExtra("order_type", 0);
            orderNo = intent.getStringExtra("order_no");
            operator = intent.getStringExtra("applicant");
            warehouseName = intent.getStringExtra("WarehouseName");
            id = intent.getStringExtra("id");
            selectedList = intent.getParcelableArrayListExtra("sku_list");
        }
        // Relabels the title, the operator caption and its hint for the order type; any other
        // value keeps the layout's defaults.
        switch (orderType) {
            case Constants.USE_ORDER:
                tvTitle.setText(getResources().getString(R.string.use_order_create));
                binding.tvApplicant.setText(getResources().getString(R.string.use_order_operator));
                binding.etOperator.setHint(getResources().getString(R.string.plz_input_use_order_operator));
                break;
            case Constants.USE_RETURN_ORDER:
                tvTitle.setText(getResources().getString(R.string.use_return_create));
                binding.tvApplicant.setText(getResources().getString(R.string.use_return_operator));
                binding.etOperator.setHint(getResources().getString(R.string.plz_input_use_return_operator));
                break;
        }
        isCreate = TextUtils.isEmpty(orderNo);
        binding.etOperator.setText(TextUtils.isEmpty(operator) ? "" : operator);
        initRecyclerview();
        // When editing, fills the list with the SKUs handed over by the list screen.
        bindingAdapter.setDataList(false, selectedList);
        binding.rlGotoSku.setOnClickListener(view -> gotoSelectSku());
        if (isCreate) {
            binding.etOperator.requestFocus();
            // A new order always shows the logged-in account's site name plus a fixed suffix as
            // its warehouse, replacing any intent value. It has no server id yet, so delete is
            // hidden.
            warehouseName = AccountUtil.getInstance().getAccount(this, LoginActivity.class).siteName + "使用仓";
            binding.tvDelete.setVisibility(View.GONE);
        }
        binding.tvWarehouse.setText(TextUtils.isEmpty(warehouseName) ? "" : warehouseName);
        // Asks for confirmation, then sends the stored id to the delete call that matches the
        // order type; onDeleteSuccess handles the reply.
        binding.tvDelete.setOnClickListener(view ->
                new AlertDialog.Builder(UseReturnActivity.this).setMessage(getResources().getString(R.string.delete_tip))
                        .setPositiveButton("是", (dialogInterface, i) -> {
                            DeleteUseOrderReqModel deleteModel = new DeleteUseOrderReqModel();
                            deleteModel.id = id;
                            switch (orderType) {
                                case Constants.USE_ORDER:
                                    presenter.deleteUseOrder(deleteModel);
                                    break;
                                case Constants.USE_RETURN_ORDER:
                                    presenter.deleteUseReturn(deleteModel);
                                    break;
                            }
                        }).setNegativeButton("否", null).show()
        );
        binding.btnSave.setOnClickListener(v -> {
            // Moving focus to the container makes a focused amount field lose focus, so its
            // listener writes the typed number into the model before isEmpty checks it.
            binding.llLayout.requestFocus();
            if (!isEmpty()) {
                if (isCreate) {
                    create(JUST_SAVE);
                } else {
                    update(JUST_SAVE);
                }
            }
        });
        binding.btnSubmit.setOnClickListener(v -> {
            binding.llLayout.requestFocus();
            if (!isEmpty()) {
                if (isCreate) {
                    create(SAVE_SUBMIT);
                } else {
                    update(SAVE_SUBMIT);
                }
            }
        });
        // Uses the same focus move so a just-typed amount is committed before the total is
        // recomputed. Returning false leaves the touch unconsumed.
        binding.llLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                binding.llLayout.requestFocus();
                calTotal();
                return false;
            }
        });
        // Shows the total of any pre-filled amounts at once.
        calTotal();
    }

    //计算总数量
    private void calTotal() {
        // Sums the amounts and skips rows left empty (null). For example, 3, null and 5 give 8.
        int num = 0;
        for (UseReturnSkuResModel useOrderSku : bindingAdapter.getDataList()) {
            if (useOrderSku.skuNum != null) {
                num += useOrderSku.skuNum;
            }
        }
        binding.tvTotalNum.setText("总计：" + num);
    }

    //是否为空
    private boolean isEmpty() {
        // Returns true after a toast on the first problem found: blank operator, no SKUs, or an
        // amount that is null, zero or below, or over 10000. For example, amounts 5 and 10001 fail
        // on the second.
        if (TextUtils.isEmpty(binding.etOperator.getText().toString().trim())) {
            switch (orderType) {
                case Constants.USE_ORDER:
                    ToastUtil.show("请填写领用人～～");
                    break;
                case Constants.USE_RETURN_ORDER:
                    ToastUtil.show("请填写退还人～～");
                    break;
            }
            return true;
        } else if (bindingAdapter.getDataList() == null || bindingAdapter.getDataList().size() <= 0) {
            ToastUtil.show("请选择物料～～");
            return true;
        } else {
            for (UseReturnSkuResModel model : bindingAdapter.getDataList()) {
                if (model.skuNum == null || model.skuNum <= 0) {
                    ToastUtil.show("请填写所有物料数量～～");
                    return true;
                }
                if (model.skuNum != null && model.skuNum > 10000) {
                    ToastUtil.show("物料数量不能大于一万～～");
                    return true;
                }
            }
        }
        return false;
    }

    //创建
    private void create(int saveFlag) {
        // A new order carries the trimmed operator, the logged-in account's site code, the save
        // mode and the adapter's SKU list with the committed amounts.
        UseReturnCreateReqModel model = new UseReturnCreateReqModel();
        model.applicant = binding.etOperator.getText().toString().trim();
        model.applySiteCode = AccountUtil.getInstance().getAccount(this, LoginActivity.class).siteCode;
        model.saveFlag = saveFlag;
        model.skuOperateDetailVOList = bindingAdapter.getDataList();
        switch (orderType) {
            case Constants.USE_ORDER:
                presenter.useOrderCreate(model);
                break;
            case Constants.USE_RETURN_ORDER:
                presenter.useReturnCreate(model);
                break;
        }
    }

    //更新
    private void update(int saveFlag) {
        // An update sends the order number and id of the existing order instead of a site code.
        UseReturnCreateReqModel model = new UseReturnCreateReqModel();
        model.applicant = binding.etOperator.getText().toString().trim();
        model.orderNo = orderNo;
        model.saveFlag = saveFlag;
        model.id = id;
        model.skuOperateDetailVOList = bindingAdapter.getDataList();
        switch (orderType) {
            case Constants.USE_ORDER:
                presenter.useOrderUpdate(model);
                break;
            case Constants.USE_RETURN_ORDER:
                presenter.useReturnUpdate(model);
                break;
        }
    }

    //跳转选择物料
    private void gotoSelectSku() {
        // Opens the SKU picker for this order type; its result comes back through onActivityResult
        // as Constants.SELECT_SKUS.
        Intent intent = new Intent(this, UseReturnSkuActivity.class);
        intent.putExtra("order_type", orderType);
        startActivityForResult(intent, Constants.SELECT_SKUS);
    }

    @Override
    protected void initPresenter() {
        presenter = new UseReturnPresenter(this);
    }

    //初始化列表
    private void initRecyclerview() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(bindingAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.SELECT_SKUS:
                    if (data != null) {
                        // Merges the picked SKUs, skipping any whose skuCode is already listed.
                        // For example, rows A and B with picks B and C add only C.
                        ArrayList<UseReturnSkuResModel> resultList = data.getParcelableArrayListExtra("selected_skus");
                        if (resultList != null && resultList.size() > 0) {
                            List<UseReturnSkuResModel> selectedList = bindingAdapter.getDataList();
                            List<UseReturnSkuResModel> addList = null;
                            for (UseReturnSkuResModel model : resultList) {
                                boolean flag = false;
                                for (UseReturnSkuResModel l : selectedList) {
                                    if (TextUtils.equals(model.skuCode, l.skuCode)) {
                                        flag = true;
                                    }
                                }
                                if (!flag) {
                                    if (addList == null) {
                                        addList = new ArrayList<>();
                                    }
                                    addList.add(model);
                                }
                            }
                            if (addList != null) {
                                // Only runs when at least one new SKU was added; the height then
                                // matches the new count.
                                bindingAdapter.addDataList(false, addList);
                                limitHeight();
                            }
                        }
                    }
                    break;
            }
        }
    }

    //调整编辑列表高度
    private void limitHeight() {
        // Sizes the list at 50dp per row up to 4 rows, then caps it at 220dp. For example, 3 rows
        // give 150dp and 6 rows give 220dp.
        ViewGroup.LayoutParams lp = binding.recyclerView.getLayoutParams();
        int size = bindingAdapter.getItemCount();
        if (size > 4) {
            lp.height = DimenUtil.dp2px(this, 220);
        } else {
            lp.height = DimenUtil.dp2px(this, size * 50);
        }
        binding.recyclerView.setLayoutParams(lp);
    }

    /**
     * Adapter for the chosen SKUs. Each row shows a name, an editable amount and a delete button.
     */
    protected BindingAdapter<UseReturnSelectedItemBinding, UseReturnSkuResModel> bindingAdapter = new BindingAdapter<UseReturnSelectedItemBinding, UseReturnSkuResModel>(R.layout.use_return_selected_item) {
        @Override
        public void onBindView(UseReturnSelectedItemBinding binding, int position) {
            UseReturnSkuResModel model = getItem(position);
            if (model != null) {
                binding.tvName.setText(TextUtils.isEmpty(model.skuName) ? "" : model.skuName);
                if (model.skuNum != null) {
                    binding.etAmount.setText(model.skuNum + "");
                }
                // Removing a row changes both the sum and the row count, so the total and the list
                // height are recomputed.
                binding.ivDelete.setOnClickListener(v -> {
                    removeSafely(position);
                    calTotal();
                    limitHeight();
                });
                if (model.skuNum != null && model.skuNum > 0) {
                    binding.etAmount.setText(model.skuNum + "");
                } else {
                    //编辑框内容预设为空
                    binding.etAmount.setText("");
                }
                // Commits the amount when the field loses focus: empty text sets skuNum to null,
                // and other text is parsed into an Integer. This is the only path from typing to
                // the model.
                binding.etAmount.setOnFocusChangeListener((v, hasFocus) -> {
                    String inputAmount = binding.etAmount.getText().toString().trim();
                    if (!hasFocus) {
                        if (TextUtils.isEmpty(inputAmount.toString())) {
                            model.skuNum = null;
                        } else {
                            model.skuNum = Integer.valueOf(inputAmount.toString());
                        }
                    }
                });
            }
        }
    }.needFooterView(false);

    @Override
    public void onCreateSuccess(UseReturnCreateResModel result, int flag) {
        // JUST_SAVE closes with RESULT_OK. SAVE_SUBMIT asks whether to continue to the outbound
        // step (use order) or the inbound step (return order).
        if (flag == JUST_SAVE) {
            ToastUtil.show("保存成功");
            goBack();
        } else if (flag == SAVE_SUBMIT) {
            ToastUtil.show("提交成功");
            String msg = null;
            switch (orderType) {
                case Constants.USE_ORDER:
                    msg = getResources().getString(R.string.goto_outbound_now);
                    break;
                case Constants.USE_RETURN_ORDER:
                    msg = getResources().getString(R.string.goto_inbound_now);
                    break;
            }
            new AlertDialog.Builder(UseReturnActivity.this).setMessage(msg)
                    .setPositiveButton("是", (dialogInterface, i) -> {
                        // A new order's id comes from the response and is skipped if the response
                        // is null; an edited order uses the stored id. Constants.FINISH_LAST makes
                        // the list screen close itself as well.
                        if (isCreate) {
                            if (result != null) {
                                gotoApplyOut(result.id);
                            }
                        } else {
                            gotoApplyOut(id);
                        }
                        setResult(Constants.FINISH_LAST);
                        finish();
                    }).
                    setNegativeButton("否", (dialogInterface, i) -> goBack()).
                    show();
        }
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtil.show("删除成功～～");
        goBack();
    }

    /**
     * Opens the apply screen for the given order id and type, using request code
     * Constants.APPLY_SCAN.
     */
    private void gotoApplyOut(String id) {
        Intent intent = new Intent(this, ApplyOutBoundActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("order_type", orderType);
        startActivityForResult(intent, Constants.APPLY_SCAN);
    }

    /**
     * RESULT_OK tells the list screen to reload from page 1.
     */
    private void goBack() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
