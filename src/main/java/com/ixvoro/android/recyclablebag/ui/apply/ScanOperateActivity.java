/*
 * Collects RFID tag codes read by a handheld reader into a duplicate-free list, then submits them
 * for one order, either saving them or deleting codes saved earlier. Scan results arrive only
 * while the page is resumed, through a listener registered on HomeActivity's static instance, and
 * addToList checks each code against the shared set, caps the list at 1000 and refreshes the
 * counter. The scan button starts or stops the reader singleton picked by manufacturer string, and
 * that reader's state listener drives the UI. The save, delete and back dialogs use isDelete and
 * fromType to pick one of four presenter calls. On success the callbacks post EventBus events and
 * close the page; on failure they show the rejected codes and may drop them from both the list and
 * the set.
 */
package com.ixvoro.android.recyclablebag.ui.apply;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ixvoro.android.nearby.base.util.AccountUtil;
import com.ixvoro.android.nearby.base.util.DimenUtil;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.config.Constants;
import com.ixvoro.android.recyclablebag.databinding.ActivityApplyOutScanOperateBinding;
import com.ixvoro.android.recyclablebag.databinding.RfidListItemBinding;
import com.ixvoro.android.recyclablebag.event.EventEnum;
import com.ixvoro.android.recyclablebag.event.OutBoundEvent;
import com.ixvoro.android.recyclablebag.event.PurchaseEvent;
import com.ixvoro.android.recyclablebag.event.RecycleEvent;
import com.ixvoro.android.recyclablebag.event.ScanEvent;
import com.ixvoro.android.recyclablebag.model.others.PurchaseScanModel;
import com.ixvoro.android.recyclablebag.model.others.RecycleScanModel;
import com.ixvoro.android.recyclablebag.model.request.PurchaseUploadReqModel;
import com.ixvoro.android.recyclablebag.model.request.RecycleUploadReqModel;
import com.ixvoro.android.recyclablebag.model.request.UploadReqModel;
import com.ixvoro.android.recyclablebag.model.response.PurchaseUploadResModel;
import com.ixvoro.android.recyclablebag.model.response.RecycleUploadResModel;
import com.ixvoro.android.recyclablebag.model.response.UploadResModel;
import com.ixvoro.android.recyclablebag.ui.base.BaseActivity;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.home.HomeActivity;
import com.ixvoro.android.recyclablebag.ui.login.LoginActivity;
import com.ixvoro.android.recyclablebag.widget.UndocumentedTipDialog;
import com.ixvoro.android.recyclablebag.widget.recyclerview.BindingAdapter;
import com.brinorix.rfid.RFIDWithUHF;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 领用单、调拨单、维修单、二次领用单、二次领用退货单、采购单、回收单 扫码页面
 * */
public class ScanOperateActivity extends BaseActivity implements ScanOperateContract.View {
    /**
     * Mirrors the reader's scanning state. Only the initial read in initView and the reader's
     * state-change listener write it; changeStatus and the scan button read it to choose between
     * starting and ending a scan.
     */
    private boolean isScanning;
    private ScanOperatePresenter presenter;
    private ActivityApplyOutScanOperateBinding binding;
    /**
     * Chooses which label set setValue shows, matched against the Constants order types; it is 0
     * when the intent carries no order type.
     */
    private int orderType;
    /**
     * Picks the submit path: 0 runs upload, 1 runs purchaseUpload and 2 runs recycleUpload. It
     * also picks which event onDeleteSuccess posts. With any other value, confirming a save does
     * nothing.
     */
    private int fromType;
    private AlertDialog clearDialog;
    private AlertDialog uploadDialog;
    private AlertDialog backDialog;
    /**
     * Lower-cased once so the contains checks match however the maker is reported; on a device
     * matching neither vendor string no reader is wired, and the scan button does nothing.
     */
    private String manufacturer = Build.MANUFACTURER.toLowerCase();//手机厂商 用于区分手持机的RFID SDK
    private String orderNo;
    private String batchCode;
    private String remarks;
    private String stockInWarehouseName;
    private String stockOutWarehouseName;
    /**
     * Holds every code currently in the list so repeated reads are dropped in constant time. Every
     * path that removes codes from the adapter also removes them here, so a removed tag can be
     * read again.
     */
    private HashSet<String> set;
    /**
     * When true the page deletes previously saved codes instead of saving them; this changes the
     * button text, every dialog message and the action run on confirm.
     */
    private boolean isDelete;
    /**
     * Shared by uploadFailure and deleteFailure and created on first use; while it is showing, a
     * further failure is not displayed.
     */
    private UndocumentedTipDialog undocumentedTipDialog;
    private String linkOrderNo;
    private int scanItemNum;
    private Long id;

    @Override
    protected IBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initBinding(ViewDataBinding binding) {
        this.binding = (ActivityApplyOutScanOperateBinding) binding;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_out_scan_operate;
    }

    @Override
    protected String getActivityTitle() {
        return null;
    }

    @Override
    protected void initView() {
        // The set must exist before addToList can run; that method is only reachable once onResume
        // registers the scan listener.
        set = new HashSet<>();
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave null, false or 0, and setValue then hides the rows whose values
            // are empty.
            isDelete = intent.getBooleanExtra("is_delete", false);
            fromType = intent.getIntExtra("from_purchase", 0);
            orderNo = intent.getStringExtra("order_no");
            batchCode = intent.getStringExtra("batch_code");
            linkOrderNo = intent.getStringExtra("link_orderno");
            remarks = intent.getStringExtra("remarks");
            stockInWarehouseName = intent.getStringExtra("in_warehouse");
            stockOutWarehouseName = intent.getStringExtra("out_warehouse");
            orderType = intent.getIntExtra("order_type", 0);
        }

        tvTitle.setText(getResources().getString(R.string.waiting_to_scan));
        // Must follow reading the extras, since it labels and fills the info rows from orderType
        // and the names just read.
        setValue();

        initRecyclerview();
        // Reads the reader's current state and subscribes to its changes. If a scan is already
        // running, it ends that scan so the page opens idle; the listener then reports the stop
        // and repaints the UI.
        if (manufacturer.contains("brinorix")) {
            isScanning = RFIDWithUHF.getInstance().isScanning();
            RFIDWithUHF.getInstance().setOnScanStateChangeListener(isScanning -> {
                this.isScanning = isScanning;
                changeStatus();
            });
            if (isScanning) {
                RFIDWithUHF.getInstance().endScan();
            }
        } else if (manufacturer.contains("shidingtech")) {
            isScanning = com.velmetia.lib.RFIDWithUHF.getInstance().isScanning();
            com.velmetia.lib.RFIDWithUHF.getInstance().setOnScanStateChangeListener(isScanning -> {
                this.isScanning = isScanning;
                changeStatus();
                Log.d("qqq:", "isScanning:" + isScanning + Thread.currentThread().getName());
            });
            if (isScanning) {
                com.velmetia.lib.RFIDWithUHF.getInstance().endScan();
            }
        }
        // Paints the UI from the state just read, including when no reader matched and isScanning
        // is still false.
        changeStatus();

        // The button only asks the reader to start or stop. isScanning flips when the reader's
        // listener reports the change, not here.
        binding.flStartScan.setOnClickListener(view -> {
            if (manufacturer.contains("brinorix")) {
                if (isScanning) {
                    RFIDWithUHF.getInstance().endScan();
                } else {
                    RFIDWithUHF.getInstance().startScan();
                }
            } else if (manufacturer.contains("shidingtech")) {
                if (isScanning) {
                    com.velmetia.lib.RFIDWithUHF.getInstance().endScan();
                } else {
                    com.velmetia.lib.RFIDWithUHF.getInstance().startScan();
                }
            }
        });

        binding.btnClear.setOnClickListener(view -> {
            // The dialog is built once and reused on later presses.
            if (clearDialog == null) {
                clearDialog = new AlertDialog
                        .Builder(this)
                        .setCancelable(false)
                        .setMessage("确认是否清空全部？")
                        .setPositiveButton("是", (dialogInterface, i) -> {
                            // The codes leave the set before the adapter is cleared, because the
                            // adapter's list is what supplies them. After this both are empty and
                            // the counter reads 0.
                            set.removeAll(bindingAdapter.getDataList());
                            bindingAdapter.clear();
                            changeCurrentNo(0);
                        })
                        .setNegativeButton("否", null)
                        .create();
            }
            clearDialog.show();
        });

        binding.btnUpload.setText(isDelete ? getResources().getString(R.string.delete) : getResources().getString(R.string.save));
        binding.btnUpload.setOnClickListener(view -> {
            // A null or empty list is refused with a toast instead of opening the confirm dialog.
            if (bindingAdapter.getDataList() != null && bindingAdapter.getDataList().size() > 0) {
                if (uploadDialog == null) {
                    uploadDialog = new AlertDialog
                            .Builder(this)
                            .setCancelable(false)
                            .setMessage(isDelete ?
                                    "确认删除当前识别的环保袋号？" :
                                    "确认保存当前识别的环保袋号？")
                            .setPositiveButton("是", (dialogInterface, i) -> {
                                // The same dispatch as the back dialog: delete mode always calls
                                // deleteSaved, otherwise fromType picks the upload.
                                if (isDelete) {
                                    deleteSaved(false);
                                } else {
                                    switch (fromType) {
                                        case 0:
                                            upload();
                                            break;
                                        case 1:
                                            purchaseUpload();
                                            break;
                                        case 2:
                                            recycleUpload();
                                            break;
                                    }
                                }
                            })
                            .setNegativeButton("否", null)
                            .create();
                }
                uploadDialog.show();
            } else {
                ToastUtil.show("请先录入环保袋编号");
            }
        });
    }


    //切换扫码状态时 改变ui效果
    private void changeStatus() {
        tvTitle.setText(isScanning ? getResources().getString(R.string.scanning) : getResources().getString(R.string.waiting_to_scan));
        binding.tvStartScan.setText(isScanning ? getResources().getString(R.string.end_recognize) : getResources().getString(R.string.start_recognize));
        binding.tvStartScan.setTextColor(isScanning ? getResources().getColor(R.color.c_F19A0A) : getResources().getColor(R.color.c_0082FE));
        Drawable drawable = isScanning ? getResources().getDrawable(R.drawable.icon_stop_scan) : getResources().getDrawable(R.drawable.icon_green_start_scan);
        // setCompoundDrawables draws with the drawable's own bounds, so a 16dp square is set first
        // to size the icon.
        drawable.setBounds(0, 0, DimenUtil.dp2px(this, 16), DimenUtil.dp2px(this, 16));
        binding.tvStartScan.setCompoundDrawables(drawable, null, null, null);
        binding.flStartScan.setBackground(isScanning ? getResources().getDrawable(R.drawable.r20_orange_border_bg) : getResources().getDrawable(R.drawable.r20_blue_border_bg));
    }

    /**
     * Shows one row per scanned code, newest handling left to the adapter, with a footer view
     * enabled. Its data list and the set must stay in step.
     */
    protected BindingAdapter<RfidListItemBinding, String> bindingAdapter = new BindingAdapter<RfidListItemBinding, String>(R.layout.rfid_list_item) {
        @Override
        public void onBindView(RfidListItemBinding binding, final int position) {
            final String epc = getItem(position);
            binding.tvRfid.setText(!TextUtils.isEmpty(epc) ? epc : "");
            // Removing a row also removes its code from the set so that tag can be read again,
            // then the counter shows the new list size.
            binding.ivDelete.setOnClickListener(view -> {
                set.remove(epc);
                removeSafely(position);
                changeCurrentNo(getDataList().size());
            });
        }
    }.needFooterView(true);

    private void initRecyclerview() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(bindingAdapter);
    }

    private void setValue() {
        // REPAIR_ORDER_CENTER sets only the order-number and out-warehouse labels, so the
        // in-warehouse label keeps its layout text; an unlisted orderType leaves all three labels
        // as laid out.
        switch (orderType) {
            case Constants.APPLY_ORDER:
                binding.tvOrderNoText.setText(getResources().getString(R.string.apply_orderid));
                binding.tvInWarehouseText.setText(getResources().getString(R.string.apply_out_warehouse));
                binding.tvOutWarehouseText.setText(getResources().getString(R.string.out_warehouse));
                break;
            case Constants.TRANSFER_ORDER:
                binding.tvOrderNoText.setText(getResources().getString(R.string.transfer_order_no));
                binding.tvInWarehouseText.setText(getResources().getString(R.string.transfer_in_warehouse));
                binding.tvOutWarehouseText.setText(getResources().getString(R.string.transfer_out_warehouse));
                break;
            case Constants.REPAIR_ORDER:
                binding.tvOrderNoText.setText(getResources().getString(R.string.repair_order_no));
                binding.tvInWarehouseText.setText(getResources().getString(R.string.receive_warehouse));
                binding.tvOutWarehouseText.setText(getResources().getString(R.string.apply_warehouse));
                break;
            case Constants.USE_ORDER:
                binding.tvOrderNoText.setText(getResources().getString(R.string.use_order_no));
                binding.tvInWarehouseText.setText(getResources().getString(R.string.use_order_in_warehouse));
                binding.tvOutWarehouseText.setText(getResources().getString(R.string.use_order_out_warehouse));
                break;
            case Constants.USE_RETURN_ORDER:
                binding.tvOrderNoText.setText(getResources().getString(R.string.use_return_order_no));
                binding.tvInWarehouseText.setText(getResources().getString(R.string.use_return_order_in_warehouse));
                binding.tvOutWarehouseText.setText(getResources().getString(R.string.use_return_order_out_warehouse));
                break;
            case Constants.REPAIR_ORDER_CENTER:
                binding.tvOrderNoText.setText(getResources().getString(R.string.repair_order_no));
                binding.tvOutWarehouseText.setText(getResources().getString(R.string.apply_warehouse));
                break;
        }

        // Each info row is hidden when its value is null or empty, so only rows that have data are
        // shown.
        if (TextUtils.isEmpty(orderNo))
            binding.rlOrderNoLayout.setVisibility(View.GONE);
        else
            binding.tvOrderNo.setText(orderNo);

        if (TextUtils.isEmpty(stockInWarehouseName))
            binding.rlInLayout.setVisibility(View.GONE);
        else
            binding.tvInWarehouse.setText(stockInWarehouseName);

        if (TextUtils.isEmpty(stockOutWarehouseName))
            binding.rlOutLayout.setVisibility(View.GONE);
        else
            binding.tvOutWarehouse.setText(stockOutWarehouseName);
    }


    /**
     * 删除暂存信息
     *
     * @param isBack 是否从返回键调用的
     */
    private void deleteSaved(boolean isBack) {
        // Sends every listed code with the order number; without an order number it only shows a
        // toast and sends nothing.
        if (TextUtils.isEmpty(orderNo)) ToastUtil.show("orderNo丢失～～");
        else {
            UploadReqModel uploadSaveData = new UploadReqModel();
            uploadSaveData.itemCodeList = bindingAdapter.getDataList();
            uploadSaveData.orderNo = orderNo;
            presenter.deleteSaved(uploadSaveData);
        }
    }


    /**
     * 上传数据（领用、调拨、维修、二次领用单、二次领用退货单）
     */
    private void upload() {
        // Shared path for the general order types. Like deleteSaved, it sends nothing when orderNo
        // is missing.
        if (TextUtils.isEmpty(orderNo)) ToastUtil.show("orderNo丢失～～");
        else {
            UploadReqModel uploadSaveData = new UploadReqModel();
            uploadSaveData.itemCodeList = bindingAdapter.getDataList();
            uploadSaveData.orderNo = orderNo;
            presenter.upload(uploadSaveData);
        }
    }

    /*
     * 上传采购单列表
     * */
    private void purchaseUpload() {
        // Built from the intent extras plus the warehouse number of the logged-in account. Unlike
        // upload, this path does not check orderNo first.
        PurchaseUploadReqModel purchaseSaveData = new PurchaseUploadReqModel();
        purchaseSaveData.purchaseBatchCode = batchCode;
        purchaseSaveData.remark = remarks;
        purchaseSaveData.warehouseNo = AccountUtil.getInstance().getAccount(this, LoginActivity.class).warehouseNo;
        purchaseSaveData.itemCodeList = bindingAdapter.getDataList();
        purchaseSaveData.orderNo = orderNo;
        presenter.purchaseUpload(purchaseSaveData);
    }


    /*
     * 上传回收单列表
     * */
    private void recycleUpload() {
        RecycleUploadReqModel requestModel = new RecycleUploadReqModel();
        requestModel.remark = remarks;
        // Carries the linked order number from the intent alongside the remark, the codes and the
        // order number.
        requestModel.linkOrderNo = linkOrderNo;
        requestModel.itemCodeList = bindingAdapter.getDataList();
        requestModel.orderNo = orderNo;
        presenter.recycleUpload(requestModel);
    }


    @Override
    protected void initPresenter() {
        // getPresenter returns this field, so it stays null until this method runs.
        presenter = new ScanOperatePresenter(this);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onUploadSuccess(UploadResModel data) {
        // A null response does nothing, so the page stays open with its list intact. Otherwise it
        // posts the scanned count, asks the outbound list to refresh, and closes.
        if (data!= null) {
            EventBus.getDefault().post(new ScanEvent(data.scanItemNum, EventEnum.UPLOAD_SUCCESS));
            EventBus.getDefault().post(new OutBoundEvent(null, EventEnum.REFRESH_OUT_BOUND));
            clearAndFinish();
        }
    }

    @Override
    public void onPurchaseUploadSuccess(PurchaseUploadResModel data) {
        if (data != null) {
            // Copies the order number, id and scanned count into the event so purchase listeners
            // can update without another request.
            PurchaseScanModel model = new PurchaseScanModel();
            model.orderNo = data.orderNo;
            model.id = data.id;
            model.scanItemNum = data.scanItemNum;
            EventBus.getDefault().post(new PurchaseEvent(model, EventEnum.PURCHASE_UPLOAD_SUCCESS));
            clearAndFinish();
        }
    }

    private void clearAndFinish() {
        // Every success callback ends here, emptying the list and the counter before the page
        // closes.
        bindingAdapter.clear();
        clearCurrentNo();
        finish();
    }

    @Override
    public void onUploadFailure(List<String> itemCodeList, String errorMsg, String errorCode) {
        // The error code is passed on so shouldDelete can decide whether OK drops the rejected
        // codes.
        uploadFailure(itemCodeList, errorMsg, errorCode);
    }

    @Override
    public void onDeleteSuccess(UploadResModel data) {
        if (data != null) {
            // The event depends on fromType; the purchase and recycle events carry only the
            // scanned count. Any other fromType posts nothing, but the page still closes.
            switch (fromType) {
                case 0:
                    EventBus.getDefault().post(new ScanEvent(data.scanItemNum, EventEnum.UPLOAD_SUCCESS));
                    EventBus.getDefault().post(new OutBoundEvent(null, EventEnum.REFRESH_OUT_BOUND));
                    break;
                case 1:
                    PurchaseScanModel model = new PurchaseScanModel();
                    model.scanItemNum = data.scanItemNum;
                    EventBus.getDefault().post(new PurchaseEvent(model, EventEnum.DELETE_SUCCESS));
                    break;
                case 2:
                    RecycleScanModel recycleScanModel = new RecycleScanModel();
                    recycleScanModel.scanItemNum = data.scanItemNum;
                    EventBus.getDefault().post(new RecycleEvent(recycleScanModel, EventEnum.DELETE_SUCCESS));
                    break;
            }
            clearAndFinish();
        }
    }

    @Override
    public void onDeleteFailure(List<String> itemCodeList, String errorMsg, String errorCode) {
        // The error code is not used here: a delete failure always offers to exclude the rejected
        // codes.
        deleteFailure(itemCodeList, errorMsg);
    }

    @Override
    public void onPurchaseUploadFailure(List<String> itemCodeList, String errorMsg, String errorCode) {
        uploadFailure(itemCodeList, errorMsg, errorCode);
    }

    @Override
    public void onRecycleUploadSuccess(RecycleUploadResModel data) {
        // As with the other success paths, a null response leaves the page open.
        if (data != null) {
            RecycleScanModel model = new RecycleScanModel();
            model.orderNo = data.orderNo;
            model.scanItemNum = data.scanItemNum;
            EventBus.getDefault().post(new RecycleEvent(model, EventEnum.RECYCLE_UPLOAD_SUCCESS));
            clearAndFinish();
        }
    }

    @Override
    public void onRecycleUploadFailure(List<String> itemCodeList, String errorMsg, String errorCode) {
        uploadFailure(itemCodeList, errorMsg, errorCode);
    }

    private void uploadFailure(List<String> itemCodeList, String errorMsg, String errorCode) {
        if (undocumentedTipDialog == null) {
            undocumentedTipDialog = new UndocumentedTipDialog(this);
        }
        // Joins the rejected codes with commas and trims the final comma: ["A","B"] builds "A,B,"
        // and becomes "A,B". An empty list leaves the builder empty, so numStr stays null.
        if (!undocumentedTipDialog.isShowing()) {
            StringBuilder numbers = new StringBuilder();
            for (String code : itemCodeList) {
                numbers.append(code).append(",");
            }
            String numStr = null;
            if (numbers.length() > 1) {
                numStr = numbers.substring(0, numbers.length() - 1);
            }
            undocumentedTipDialog.setMsg(errorMsg);
            undocumentedTipDialog.setNumbers(numStr);
            undocumentedTipDialog.setOnOkClickedListener(new UndocumentedTipDialog.OnOkClickedListener() {
                @Override
                public void onOkClicked() {
                    // Only the error codes listed in shouldDelete remove the rejected codes from
                    // the list and the set; any other code just closes the dialog.
                    if (shouldDelete(errorCode)) {
                        set.removeAll(itemCodeList);
                        bindingAdapter.getDataList().removeAll(itemCodeList);
                        bindingAdapter.notifyDataSetChanged();
                        changeCurrentNo(bindingAdapter.getDataList().size());
                    }
                }
            });
            // The button reads "exclude" only when pressing it will remove the codes; otherwise it
            // is a plain acknowledgement.
            undocumentedTipDialog.setBtnText(shouldDelete(errorCode) ? getResources().getString(R.string.exclude) : getResources().getString(R.string.ok));
            undocumentedTipDialog.show();
        }
    }

    private boolean shouldDelete(String errorCode) {
        // True only for an exact match with one of the four listed codes; a null code yields
        // false.
        return TextUtils.equals(errorCode, "EC1239") || TextUtils.equals(errorCode, "EC1275") || TextUtils.equals(errorCode, "EC1240") || TextUtils.equals(errorCode, "EC1243");
    }

    private void deleteFailure(List<String> itemCodeList, String errorMsg) {
        if (undocumentedTipDialog == null) {
            undocumentedTipDialog = new UndocumentedTipDialog(this);
        }

        // Same display as uploadFailure, but pressing OK here always removes the rejected codes
        // from the list and the set.
        if (!undocumentedTipDialog.isShowing()) {
            StringBuilder numbers = new StringBuilder();
            for (String code : itemCodeList) {
                numbers.append(code).append(",");
            }
            String numStr = null;
            if (numbers.length() > 1) {
                numStr = numbers.substring(0, numbers.length() - 1);
            }
            undocumentedTipDialog.setMsg(errorMsg);
            undocumentedTipDialog.setNumbers(numStr);
            undocumentedTipDialog.setOnOkClickedListener(() -> {
                set.removeAll(itemCodeList);
                bindingAdapter.getDataList().removeAll(itemCodeList);
                bindingAdapter.notifyDataSetChanged();
                changeCurrentNo(bindingAdapter.getDataList().size());
            });
            undocumentedTipDialog.setBtnText(getResources().getString(R.string.exclude));
            undocumentedTipDialog.show();
        }
    }


    private void clearCurrentNo() {
        // Only resets the label; callers clear the adapter separately.
        binding.tvCurrentNo.setText("0");
    }


    @Override
    public void onBackPressed() {
        // A non-empty list triggers a confirm first. The positive button runs the same submission
        // as the save button, and the page closes only when a success callback reaches
        // clearAndFinish. The exit button discards the list through the default back behaviour. An
        // empty list leaves at once.
        if (bindingAdapter.getDataList() != null && bindingAdapter.getDataList().size() > 0) {
            if (backDialog == null) {
                backDialog = new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage(isDelete ? "是否删除当前识别？" : "是否保存当前识别？")
                        .setPositiveButton(isDelete ? getResources().getString(R.string.delete) : getResources().getString(R.string.save), (dialogInterface, i) -> {
                            if (isDelete) {
                                deleteSaved(true);
                            } else {
                                switch (fromType) {
                                    case 0:
                                        upload();
                                        break;
                                    case 1:
                                        purchaseUpload();
                                        break;
                                    case 2:
                                        recycleUpload();
                                        break;
                                }
                            }
                        })
                        .setNegativeButton("退出", (dialogInterface, i) -> {
                            super.onBackPressed();
                        })
                        .create();
            }

            backDialog.show();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // HomeActivity's static instance holds one scan listener, so this replaces any earlier one
        // and routes reads here only while this page is in front. If no instance exists, no scans
        // reach this page.
        if (HomeActivity.homeActivityInstance != null) {
            HomeActivity.homeActivityInstance.setOnScanResultListener(new HomeActivity.OnScanResultListener() {
                @Override
                public void onScanResult(String epc) {
                    addToList(epc);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters so reads stop arriving while the page is not visible; onResume registers
        // again.
        if (HomeActivity.homeActivityInstance != null) {
            HomeActivity.homeActivityInstance.setOnScanResultListener(null);
        }
    }

    protected void addToList(String epc) {
        // Null or empty codes are ignored. When set.add returns false the code is a duplicate and
        // is dropped without a message.
        if (!TextUtils.isEmpty(epc)) {
            if (set.add(epc)) {
                // Caps the list at 1000. With 999 entries a new code is added, making 1000; the
                // next new code is rejected and taken back out of the set so it can be read after
                // saving.
                if (bindingAdapter.getDataList().size() < 1000) {
                    bindingAdapter.addDataInversely(false, epc);
                    // The adapter notification and the counter update are posted to the UI thread,
                    // so they run there whichever thread delivered the scan.
                    runOnUiThread(() -> {
                        bindingAdapter.notifyDataSetChanged();
                        int size = bindingAdapter.getDataList().size();
                        changeCurrentNo(size);
                    });
                } else {
                    set.remove(epc);
                    ToastUtil.show("列表数量已超过1000，请先保存后再录入～～");
                }
            }
        }
    }

    private void changeCurrentNo(int num) {
        // Callers pass the list size after their change, so the label always shows the current
        // count.
        binding.tvCurrentNo.setText("" + num);
    }
}
