/*
 * Runs the two SKU queries for the picker screen. Each shows a loading dialog on the view's
 * context, calls the http client, and closes the dialog before calling back. Use-return SKUs
 * arrive as UseReturnSkuResModel and use-order SKUs as UseOrderSkuResModel, each with its own
 * success callback. Failures from either query show a toast and go to onGetUseReturnSkuFailure.
 */
package com.ixvoro.android.recyclablebag.ui.useReturn;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.nearby.base.util.LoadingDialog;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.model.request.UseReturnSkuReqModel;
import com.ixvoro.android.recyclablebag.model.response.UseOrderSkuResModel;
import com.ixvoro.android.recyclablebag.model.response.UseReturnSkuResModel;
import com.ixvoro.android.recyclablebag.net.Http;
import com.ixvoro.android.recyclablebag.ui.base.BasePresenter;

public class UseReturnSkuPresenter extends BasePresenter<UseReturnSkuContract.View> implements UseReturnSkuContract.Presenter {
    public UseReturnSkuPresenter(UseReturnSkuContract.View view) {
        super(view);
    }

    @Override
    public void getSkuList(UseReturnSkuReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.getSkuList(model, new Http.HttpCallback<BizResponse<UseReturnSkuResModel>>() {
            @Override
            public void onSuccess(BizResponse<UseReturnSkuResModel> data) {
                LoadingDialog.dismissLoading();
                // The response is passed through unchanged; paging against pageCount is handled by
                // the view.
                getView().onGetUseReturnSkuSuccess(data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);
                getView().onGetUseReturnSkuFailure(errorMessage);
            }
        });
    }


    @Override
    public void getUseOrderSkuList(UseReturnSkuReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        // The use-order response keeps its own element type; the view converts it into
        // UseReturnSkuResModel itself.
        http.getUseOrderSkuList(model, new Http.HttpCallback<BizResponse<UseOrderSkuResModel>>() {
            @Override
            public void onSuccess(BizResponse<UseOrderSkuResModel> data) {
                LoadingDialog.dismissLoading();
                getView().onGetUseOrderSkuSuccess(data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);
                // The failure callback is shared, so the view resets its refresh and error state
                // the same way for both order types.
                getView().onGetUseReturnSkuFailure(errorMessage);
            }
        });
    }
}
