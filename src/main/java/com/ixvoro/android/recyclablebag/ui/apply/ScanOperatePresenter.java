/*
 * Sends the scan screen's four requests (save, delete saved data, purchase save and recycle save)
 * through the Http client inherited from BasePresenter, and turns each reply into a toast or a
 * view callback. Every method follows the same steps: show a loading dialog, issue the request,
 * dismiss the dialog in whichever callback arrives, then branch on the response. A status of 1
 * counts as success. Any other status goes to the view's failure callback only when the reply
 * carries item codes; otherwise it ends in a toast. Transport errors from onError are toasted and
 * never reach the view.
 */
package com.ixvoro.android.recyclablebag.ui.apply;

import android.text.TextUtils;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.nearby.base.util.LoadingDialog;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.model.request.PurchaseUploadReqModel;
import com.ixvoro.android.recyclablebag.model.request.RecycleUploadReqModel;
import com.ixvoro.android.recyclablebag.model.request.UploadReqModel;
import com.ixvoro.android.recyclablebag.model.response.PurchaseUploadResModel;
import com.ixvoro.android.recyclablebag.model.response.RecycleUploadResModel;
import com.ixvoro.android.recyclablebag.model.response.UploadResModel;
import com.ixvoro.android.recyclablebag.net.Http;
import com.ixvoro.android.recyclablebag.ui.base.BasePresenter;

public class ScanOperatePresenter extends BasePresenter<ScanOperateContract.View> implements ScanOperateContract.Presenter {
    public ScanOperatePresenter(ScanOperateContract.View view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 保存
     *
     * @param model
     */
    @Override
    public void upload(UploadReqModel model) {
        // The view is reached through BasePresenter's proxy. The dialog opened here is closed in
        // both onSuccess and onError, so each branch below starts by dismissing it.
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.upload(model, new Http.HttpCallback<BizResponse<UploadResModel>>() {
            @Override
            public void onSuccess(BizResponse<UploadResModel> data) {
                LoadingDialog.dismissLoading();
                // Only status 1 is success, and the reply's vo is passed to the view as it is.
                if (data.status == 1) {
                    ToastUtil.show("保存成功");
                    getView().onUploadSuccess(data.vo);
                } else {
                    // A failure with a non-empty itemCodeList goes to the view with the codes,
                    // message and error code, and no toast is shown here, so the view decides how
                    // to present the rejected items.
                    if (data.vo != null && data.vo.itemCodeList != null && data.vo.itemCodeList.size() > 0) {
                        getView().onUploadFailure(data.vo.itemCodeList, data.errorMsg,data.errorCode);
                    } else {
                        // When the server sends no message, a generic retry-later text is written
                        // into the response before toasting, so the toast is never blank.
                        if (TextUtils.isEmpty(data.errorMsg)) {
                            data.errorMsg = "网络错误，请稍后重试～～";
                        }
                        ToastUtil.show(data.errorMsg);
                    }

                }
            }

            // Request-level errors only toast the message. The view gets no callback, so it stays
            // in the state it had before the call.
            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);
            }
        });

    }

    /**
     * 删除已保存的数据
     *
     * @param model
     */
    @Override
    public void deleteSaved(UploadReqModel model) {
        // Same flow as upload, but results go through the delete callbacks and the success toast
        // announces a deletion.
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.deleteSaved(model, new Http.HttpCallback<BizResponse<UploadResModel>>() {
            @Override
            public void onSuccess(BizResponse<UploadResModel> data) {
                LoadingDialog.dismissLoading();
                if (data.status == 1) {
                    ToastUtil.show("删除成功");
                    getView().onDeleteSuccess(data.vo);
                } else {
                    if (data.vo != null && data.vo.itemCodeList != null && data.vo.itemCodeList.size() > 0) {
                        getView().onDeleteFailure(data.vo.itemCodeList, data.errorMsg,data.errorCode);
                    } else {
                        if (TextUtils.isEmpty(data.errorMsg)) {
                            data.errorMsg = "网络错误，请稍后重试～～";
                        }
                        ToastUtil.show(data.errorMsg);
                    }

                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);
            }
        });
    }

    @Override
    public void purchaseUpload(PurchaseUploadReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        // Purchase saves call purchaseUploadCreate, and replies are handled exactly as in upload,
        // using the purchase callbacks.
        http.purchaseUploadCreate(model, new Http.HttpCallback<BizResponse<PurchaseUploadResModel>>() {
            @Override
            public void onSuccess(BizResponse<PurchaseUploadResModel> data) {
                LoadingDialog.dismissLoading();
                if (data.status == 1) {
                    ToastUtil.show("保存成功");
                    getView().onPurchaseUploadSuccess(data.vo);
                } else {
                    if (data.vo != null && data.vo.itemCodeList != null && data.vo.itemCodeList.size() > 0) {
                        getView().onPurchaseUploadFailure(data.vo.itemCodeList, data.errorMsg,data.errorCode);
                    } else {
                        if (TextUtils.isEmpty(data.errorMsg)) {
                            data.errorMsg = "网络错误，请稍后重试～～";
                        }
                        ToastUtil.show(data.errorMsg);
                    }

                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);
            }
        });
    }

    @Override
    public void recycleUpload(RecycleUploadReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        // Recycle saves follow the same branches as upload and report through the recycle
        // callbacks.
        http.recycleUpload(model, new Http.HttpCallback<BizResponse<RecycleUploadResModel>>() {
            @Override
            public void onSuccess(BizResponse<RecycleUploadResModel> data) {
                LoadingDialog.dismissLoading();
                if (data.status == 1) {
                    ToastUtil.show("保存成功");
                    getView().onRecycleUploadSuccess(data.vo);
                } else {
                    if (data.vo != null && data.vo.itemCodeList != null && data.vo.itemCodeList.size() > 0) {
                        getView().onRecycleUploadFailure(data.vo.itemCodeList, data.errorMsg,data.errorCode);
                    } else {
                        if (TextUtils.isEmpty(data.errorMsg)) {
                            data.errorMsg = "网络错误，请稍后重试～～";
                        }
                        ToastUtil.show(data.errorMsg);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);
            }
        });
    }
}
