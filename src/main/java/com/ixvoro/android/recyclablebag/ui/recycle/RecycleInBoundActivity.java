/*
 * Runs one repair inbound batch: it loads an existing batch when an id extra is present, sends the
 * user to the scan screen to add or remove items, and confirms the batch. The batch number orderNo
 * is the shared state. It starts null and is filled from the detail response or from the first
 * scan's RECYCLE_UPLOAD_SUCCESS event, then passed to scanning, deleting and confirming. Presenter
 * callbacks and EventBus events carry results back and update the batch row and saved-item count.
 * A successful confirm returns RESULT_OK and closes the screen.
 */
package com.ixvoro.android.recyclablebag.ui.recycle;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.databinding.ActivityRecycleInBoundBinding;
import com.ixvoro.android.recyclablebag.event.RecycleEvent;
import com.ixvoro.android.recyclablebag.model.others.RecycleScanModel;
import com.ixvoro.android.recyclablebag.model.request.RecycleConfirmReqModel;
import com.ixvoro.android.recyclablebag.model.request.RecycleDetailReqModel;
import com.ixvoro.android.recyclablebag.model.response.RecycleConfirmResModel;
import com.ixvoro.android.recyclablebag.model.response.RecycleDetailResModel;
import com.ixvoro.android.recyclablebag.ui.apply.ScanOperateActivity;
import com.ixvoro.android.recyclablebag.ui.base.BaseActivity;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.widget.UndocumentedTipDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 修复入库
 */
public class RecycleInBoundActivity extends BaseActivity implements RecycleInContract.View {
    private ActivityRecycleInBoundBinding binding;
    private RecycleInPresenter presenter;
    //入库批次号
    private String orderNo;
    private static final String TAG = "修复入库";
    /**
     * Server id of an existing batch, parsed from the "id" string extra; it stays null for a new
     * batch, and then no detail is fetched.
     */
    private Long id;

    /**
     * Created on the first confirm failure and reused afterwards.
     */
    private UndocumentedTipDialog undocumentedTipDialog;

    @Override
    protected IBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initBinding(ViewDataBinding viewDataBinding) {
        binding = (ActivityRecycleInBoundBinding) viewDataBinding;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycle_in_bound;
    }

    @Override
    protected String getActivityTitle() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        //获取参数
        Intent intent = getIntent();
        if (intent != null) {
            String tempId = intent.getStringExtra("id");
            if (!TextUtils.isEmpty(tempId)) {
                // Long.valueOf throws NumberFormatException if the extra is not a plain number.
                id = Long.valueOf(tempId);
            }
        }
        binding.flStartScan.setOnClickListener(v -> {
            gotoScan();
        });
        binding.btnDelete.setOnClickListener(v -> {
            gotoDelete();
        });
        binding.btnConfirm.setOnClickListener(v -> {
            confirm();
        });
        //之前没有数据，id为null，反之则进行获取修复入库详情
        if (id != null) {
            RecycleDetailReqModel recycleDetailReqModel = new RecycleDetailReqModel();
            recycleDetailReqModel.id = id;
            presenter.recycleDetail(recycleDetailReqModel);
        }
    }

    /**
     * 进入扫描
     */
    private void gotoScan() {
        Intent intent_Scan = new Intent(this, ScanOperateActivity.class);
        intent_Scan.putExtra("remarks", binding.etRemarks.getText().toString().trim());
        intent_Scan.putExtra("link_orderno", binding.etLinkOrderNo.getText().toString().trim());
        // orderNo is still null on the first scan of a new batch; the batch number then arrives
        // back through onMessageEvent.
        intent_Scan.putExtra("order_no", orderNo);//入库批次号
        intent_Scan.putExtra("from_purchase", 2);//修复入库
        // Started without a result request; updates come back only as RecycleEvent posts.
        startActivity(intent_Scan);
    }

    /**
     * 进入删除
     */
    private void gotoDelete() {
        Intent intent_delete = new Intent(this, ScanOperateActivity.class);
        intent_delete.putExtra("order_no", orderNo);
        intent_delete.putExtra("is_delete", true);
        intent_delete.putExtra("from_purchase", 2);//修复入库
        startActivity(intent_delete);
    }

    /**
     * 确认完成
     */
    private void confirm() {
        RecycleConfirmReqModel recycleConfirmReqModel = new RecycleConfirmReqModel();
        // Sends whatever orderNo is current at the moment of the tap.
        recycleConfirmReqModel.orderNo = orderNo;
        presenter.recycleConfirm(recycleConfirmReqModel);
    }

    @Override
    protected void initPresenter() {
        presenter = new RecycleInPresenter(this);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onConfirmSuccess(RecycleConfirmResModel data) {
        ToastUtil.show("确认成功");
        // Sets RESULT_OK for the screen that started this one, then closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onConfirmFailure(List<String> itemCodeList, String errorMsg) {
        if (undocumentedTipDialog == null) {
            undocumentedTipDialog = new UndocumentedTipDialog(this);
        }
        // If the dialog is already showing, a later failure is dropped rather than replacing its
        // contents. Codes are joined with a trailing comma, so ["A1", "B2"] becomes "A1,B2,".
        if (!undocumentedTipDialog.isShowing()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : itemCodeList) {
                stringBuilder.append(s).append(",");
            }
            undocumentedTipDialog.setMsg(errorMsg);
            undocumentedTipDialog.setNumbers(stringBuilder.toString());
            undocumentedTipDialog.setOnOkClickedListener(null);
            undocumentedTipDialog.setBtnText("好的");
            undocumentedTipDialog.show();
        }
    }

    @Override
    public void onGetDetailSuccess(RecycleDetailResModel data) {
        if (data == null) {
            return;
        }
        // The detail's batch number becomes the current orderNo even when empty; the batch row is
        // revealed only for a non-empty one and is never hidden again.
        orderNo = data.orderNo;
        if (!TextUtils.isEmpty(orderNo)) {
            binding.rlPurchaseInBound.setVisibility(View.VISIBLE);
            binding.divideLine.setVisibility(View.VISIBLE);
            binding.tvPurchaseInBound.setText(orderNo);
        }
        binding.etLinkOrderNo.setText(TextUtils.isEmpty(data.linkOrderNo) ? "" : data.linkOrderNo);
        binding.etRemarks.setText(TextUtils.isEmpty(data.remark) ? "" : data.remark);
        if (data != null && data.scanItemNum != null) {
            changeSavedNo(data.scanItemNum);
        }
    }

    private void changeSavedNo(Integer scanItemNum) {
        binding.tvSavedNo.setText(scanItemNum+"");
    }

    /**
     * The presenter has already toasted the error before calling this.
     */
    @Override
    public void onGetDetailFailure(String errorMsg) {

    }

    /**
     * 接受EventBus发来的事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecycleEvent event) {
        if (event != null) {
            switch (event.type) {
                case RECYCLE_UPLOAD_SUCCESS:
                    //回扫
                    if (event.message != null) {
                        // message is cast to RecycleScanModel, so anyone posting this event type
                        // must attach that model.
                        RecycleScanModel recycleScanModel = (RecycleScanModel) event.message;
                        // On a new batch, this first upload is where orderNo gets its value.
                        orderNo = recycleScanModel.orderNo;
                        int scanItemNum = recycleScanModel.scanItemNum;
                        changeSavedNo(scanItemNum);
                        if (!TextUtils.isEmpty(orderNo)) {
                            binding.rlPurchaseInBound.setVisibility(View.VISIBLE);
                            binding.divideLine.setVisibility(View.VISIBLE);
                            binding.tvPurchaseInBound.setText(orderNo);
                        }
                    }
                    break;
                case DELETE_SUCCESS:
                    if (event.message != null) {
                        // A delete changes only the count; orderNo and the batch row stay as they
                        // are.
                        RecycleScanModel recycleScanModel = (RecycleScanModel) event.message;
                        int scanItemNum = recycleScanModel.scanItemNum;
                        changeSavedNo(scanItemNum);
                    }
                    break;
                default:
                    break;

            }
        }
    }

}
