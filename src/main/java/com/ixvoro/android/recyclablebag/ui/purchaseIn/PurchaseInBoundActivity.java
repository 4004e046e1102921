/*
 * Screen for a purchase inbound record. The user enters a purchase order number, which is checked
 * against orderRegex, then opens ScanOperateActivity to scan or delete items, or confirms the
 * record through PurchaseInPresenter. When started with an id extra, the screen loads the saved
 * record and fills the form. orderNo and id are shared state: the detail response and EventBus
 * upload-success events set them, and scanning, deleting and confirming read them. A successful
 * confirm sets RESULT_OK and closes the screen.
 */
package com.ixvoro.android.recyclablebag.ui.purchaseIn;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.databinding.ActivityPurchaseInBoundBinding;
import com.ixvoro.android.recyclablebag.event.PurchaseEvent;
import com.ixvoro.android.recyclablebag.model.others.PurchaseScanModel;
import com.ixvoro.android.recyclablebag.model.request.PurchaseConfirmReqModel;
import com.ixvoro.android.recyclablebag.model.request.PurchaseInDetailReqModel;
import com.ixvoro.android.recyclablebag.model.response.PurchaseConfirmResModel;
import com.ixvoro.android.recyclablebag.model.response.PurchaseInCreateResModel;
import com.ixvoro.android.recyclablebag.model.response.PurchaseInDetailResModel;
import com.ixvoro.android.recyclablebag.ui.apply.ScanOperateActivity;
import com.ixvoro.android.recyclablebag.ui.base.BaseActivity;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.widget.UndocumentedTipDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseInBoundActivity extends BaseActivity implements PurchaseInContract.View {
    private static final String TAG ="采购入库";
    private ActivityPurchaseInBoundBinding binding;
    private PurchaseInPresenter     presenter;
    /**
     * Server order number of this record; it stays null until a detail load or an upload-success
     * event supplies it.
     */
    private String orderNo;
    /**
     * Record id, first taken from the intent's id extra and later replaced by the detail response
     * or an upload-success event.
     */
    private Long id;
    /**
     * Accepts WLSH, a two-digit year, a month from 01 to 12, a day from 01 to 31 and five digits,
     * 15 characters in all; a month of 13 or a day of 00 is rejected.
     */
    private static final String orderRegex = "^WLSH(\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01]))\\d{5}$";

    @Override
    protected IBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initBinding(ViewDataBinding dataBinding) {
        this.binding = (ActivityPurchaseInBoundBinding) dataBinding;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_in_bound;
    }

    @Override
    protected String getActivityTitle() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the start of initView, so the bus stops delivering
        // events to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Registered before any request, so upload and delete events from the scan screen reach
        // onMessageEvent.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The id arrives as a string and, when not empty, must parse as a decimal long for
            // Long.valueOf.
            String tempId = intent.getStringExtra("id");
            if (!TextUtils.isEmpty(tempId)) {
                id = Long.valueOf(tempId);
            }
        }
        binding.flStartScan.setOnClickListener((v) -> {
            String batchCode = binding.etBatchNo.getText().toString().trim();
            // Scanning needs an order number that is not empty and also matches orderRegex;
            // valiBatchNo shows its own toast when it does not match.
            if (TextUtils.isEmpty(batchCode)) {
                ToastUtil.show("采购订单号不可为空～～");
            } else if (valiBatchNo(batchCode)) {
                gotoScan(batchCode);
            }
        });
        // Delete skips order-number validation and passes only orderNo, which may still be null.
        binding.btnDelete.setOnClickListener((v) -> gotoDelete());
        binding.btnConfirm.setOnClickListener((v) -> {
            String batchCode = binding.etBatchNo.getText().toString().trim();
            if (TextUtils.isEmpty(batchCode)) {
                ToastUtil.show("采购订单号不可为空～～");
            } else if (valiBatchNo(batchCode)) {
                confirm();
            }
        });
        // Details are loaded only when the screen was started with an id.
        if (id != null) {
            PurchaseInDetailReqModel model = new PurchaseInDetailReqModel();
            model.id = id;
            presenter.purchaseInDetail(model);
        }
    }

    private void gotoScan(String batchCode) {
        Intent intent = new Intent(this, ScanOperateActivity.class);
        // The scan screen receives the typed order number, the remarks, the current orderNo and
        // from_purchase set to 1.
        intent.putExtra("batch_code", batchCode);
        intent.putExtra("remarks", binding.etRemarks.getText().toString().trim());
        intent.putExtra("order_no", orderNo);
        intent.putExtra("from_purchase", 1);
        startActivity(intent);
    }

    private void gotoDelete() {
        Intent intent = new Intent(this, ScanOperateActivity.class);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("is_delete", true);
        intent.putExtra("from_purchase", 1);
        startActivity(intent);
    }

    private boolean valiBatchNo(String orderId) {
        if (!orderId.matches(orderRegex)) {
            ToastUtil.show("采购订单号正确格式为:WLSH+YYMMDD+五位流水码");
            // Focus returns to the input so the user can correct the number.
            binding.etBatchNo.requestFocus();
            return false;
        }
        return true;
    }

    private void confirm() {
        PurchaseConfirmReqModel model = new PurchaseConfirmReqModel();
        // Confirm sends the stored orderNo and id; the typed order number is only validated and is
        // not sent.
        model.orderNo = orderNo;
        model.id=id;
        presenter.purchaseConfirm(model);
    }

    @Override
    protected void initPresenter() {
        presenter = new PurchaseInPresenter(this);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onCreateSuccess(PurchaseInCreateResModel data) {
    }

    @Override
    public void onConfirmSuccess(PurchaseConfirmResModel data) {
        ToastUtil.show("确认成功");
        // RESULT_OK tells a caller that started this screen for a result that the record was
        // confirmed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onConfirmFailure(List<String> itemCodeList, String errorMsg) {
        // The dialog is built once and reused; if it is already showing, a second failure leaves
        // it unchanged.
        if (null == undocumentedTipDialog) {
            undocumentedTipDialog = new UndocumentedTipDialog(this);
        }

        if (!undocumentedTipDialog.isShowing()) {
            StringBuilder numbers = new StringBuilder();
            for (String itemCode : itemCodeList) {
                // Each code is followed by a comma, so codes A and B become A,B, with a trailing
                // comma.
                numbers.append(itemCode).append(",");
            }
            undocumentedTipDialog.setMsg(errorMsg);
            undocumentedTipDialog.setNumbers(numbers.toString());
            // No OK handler is set from this screen.
            undocumentedTipDialog.setOnOkClickedListener(null);
            undocumentedTipDialog.setBtnText("好的");
            undocumentedTipDialog.show();
        }

    }

    /**
     * Created lazily in onConfirmFailure.
     */
    private UndocumentedTipDialog undocumentedTipDialog;

    @Override
    public void onGetDetailSuccess(PurchaseInDetailResModel data) {
        // The response overwrites both values, so later confirm and delete calls use the server's
        // values.
        orderNo = data.orderNo;
        id = data.id;
        // The order row and divider appear only when the record already has an order number.
        if (!TextUtils.isEmpty(orderNo)) {
            binding.rlPurchaseInBound.setVisibility(View.VISIBLE);
            binding.divideLine.setVisibility(View.VISIBLE);
            binding.tvPurchaseInBound.setText(orderNo);
        }
        binding.etBatchNo.setText(TextUtils.isEmpty(data.purchaseBatchCode) ? "" : data.purchaseBatchCode);
        binding.etRemarks.setText(TextUtils.isEmpty(data.remark) ? "" : data.remark);
        // The saved-item count is updated only when the response carries one.
        if (data != null && data.scanItemNum != null) {
            changeSavedNo(data.scanItemNum);
        }
    }

    private void changeSavedNo(Integer scanItemNum) {
        // Concatenating with an empty string turns the number into text, so a count of 12 shows as
        // 12.
        binding.tvSavedNo.setText(scanItemNum + "");
    }

    @Override
    public void onGetDetailFailure(String errorMsg) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PurchaseEvent event) {
        if (event != null) {
            switch (event.type) {
                // After an upload, the scan screen's model supplies the new orderNo, id and item
                // count, and the order row appears once orderNo is known.
                case PURCHASE_UPLOAD_SUCCESS:
                    if (event.message != null) {
                        PurchaseScanModel model = (PurchaseScanModel) event.message;
                        orderNo = model.orderNo;
                        id = model.id;
                        int scanItemNum = model.scanItemNum;
                        changeSavedNo(scanItemNum);
                        if (!TextUtils.isEmpty(orderNo)) {
                            binding.rlPurchaseInBound.setVisibility(View.VISIBLE);
                            binding.divideLine.setVisibility(View.VISIBLE);
                            binding.tvPurchaseInBound.setText(orderNo);
                        }
                    }
                    break;
                // A delete changes only the saved count; orderNo and id are kept.
                case DELETE_SUCCESS:
                    if (event.message != null) {
                        PurchaseScanModel model = (PurchaseScanModel) event.message;
                        int scanItemNum = model.scanItemNum;
                        changeSavedNo(scanItemNum);
                    }
                    break;
            }
        }
    }
}
