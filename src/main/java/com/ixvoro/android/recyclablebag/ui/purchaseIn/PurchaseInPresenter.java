/*
 * Sends the purchase inbound detail and confirm requests through the inherited http client and
 * turns their replies into view calls. Each request shows a loading dialog, and every callback
 * dismisses it before doing anything else. Confirm replies are sorted by status and by whether the
 * server listed item codes, so the view sees a failure only when there is a list to show.
 */
package com.ixvoro.android.recyclablebag.ui.purchaseIn;

import android.text.TextUtils;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.nearby.base.util.LoadingDialog;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.model.request.PurchaseConfirmReqModel;
import com.ixvoro.android.recyclablebag.model.request.PurchaseInDetailReqModel;
import com.ixvoro.android.recyclablebag.model.response.PurchaseConfirmResModel;
import com.ixvoro.android.recyclablebag.model.response.PurchaseInDetailResModel;
import com.ixvoro.android.recyclablebag.net.Http;
import com.ixvoro.android.recyclablebag.ui.base.BasePresenter;

public class PurchaseInPresenter extends BasePresenter<PurchaseInContract.View> implements PurchaseInContract.Presenter {

    public PurchaseInPresenter(PurchaseInContract.View view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void purchaseInDetail(PurchaseInDetailReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.purchaseInDetail(model, new Http.HttpCallback<PurchaseInDetailResModel>() {
            @Override
            public void onSuccess(PurchaseInDetailResModel data) {
                LoadingDialog.dismissLoading();
                getView().onGetDetailSuccess(data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);
                // The error is toasted here and also forwarded, so the view does not need to toast
                // it again.
                getView().onGetDetailFailure(errorMessage);
            }
        });
    }

    @Override
    public void purchaseConfirm(PurchaseConfirmReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.purchaseConfirm(model, new Http.HttpCallback<BizResponse<PurchaseConfirmResModel>>() {
            @Override
            public void onSuccess(BizResponse<PurchaseConfirmResModel> response) {
                LoadingDialog.dismissLoading();
                // A status of 1 is the only value treated as success; any other status is a
                // refusal.
                if (response.status==1){
                    getView().onConfirmSuccess(response.vo);
                }else {
                    // With no item codes, the refusal is only toasted, and a default message is
                    // used when errorMsg is null or empty; for example, status 0 with vo null and
                    // errorMsg empty shows the default text.
                    if (null==response.vo||null==response.vo.itemCodeList||response.vo.itemCodeList.size()<=0){
                        if (TextUtils.isEmpty(response.errorMsg)) {
                            response.errorMsg = "网络错误，请稍后重试～～";
                        }
                        ToastUtil.show(response.errorMsg);
                    }else {
                        // With codes, for example status 0 and itemCodeList [X1, X2], the view
                        // shows them in its dialog together with errorMsg.
                        getView().onConfirmFailure(response.vo.itemCodeList,response.errorMsg);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                // Transport errors only show a toast; the view is not told, so the screen stays
                // open for another try.
                ToastUtil.show(errorMessage);
            }
        });
    }
}
