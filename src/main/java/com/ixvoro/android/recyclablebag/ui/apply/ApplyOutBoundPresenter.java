/*
 * Loads the detail of an order for a screen and hands the result back to that screen. Each of the
 * five request methods follows the same pattern. It shows a loading dialog on the view's context
 * and sends one request through the shared http client. Both callbacks close the dialog. A success
 * passes the model to the view's single success callback, and an error only shows the error text
 * as a toast. The presenter keeps no state of its own beyond what the base presenter holds.
 */
package com.ixvoro.android.recyclablebag.ui.apply;

import com.ixvoro.android.nearby.base.util.LoadingDialog;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.model.request.ApplyOutDetailReqModel;
import com.ixvoro.android.recyclablebag.model.request.RepairInBoundReqModel;
import com.ixvoro.android.recyclablebag.model.request.TransferOrderDetailReqModel;
import com.ixvoro.android.recyclablebag.model.response.ApplyOutDetailResModel;
import com.ixvoro.android.recyclablebag.net.Http;
import com.ixvoro.android.recyclablebag.ui.base.BasePresenter;

/**
 * Every endpoint answers with the same ApplyOutDetailResModel and ends in the same view callback,
 * so the view cannot tell which request produced a given result unless it tracks that itself.
 */
public class ApplyOutBoundPresenter extends BasePresenter<ApplyOutBoundContract.View> implements ApplyOutBoundContract.Presenter {

    public ApplyOutBoundPresenter(ApplyOutBoundContract.View view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getApplyOutDetail(ApplyOutDetailReqModel reqModel) {
        // getView() must be non-null when this is called, because its context is read before the
        // request is sent; the dialog is dismissed first in both callbacks so neither outcome
        // leaves it open.
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.applyOutDetail(reqModel, new Http.HttpCallback<ApplyOutDetailResModel>() {
            @Override
            public void onSuccess(ApplyOutDetailResModel model) {
                LoadingDialog.dismissLoading();
                getView().onApplyOutDetailSuccess(model);
            }

            // The error code is ignored and the view is not told of the failure, so whatever it
            // last showed stays on screen.
            @Override
            public void onError(String code, String errorMsg) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMsg);
            }

        });
    }

    @Override
    public void transferOrderDetail(TransferOrderDetailReqModel reqModel) {
        // Same flow as the apply detail, but it goes to the transfer endpoint with a
        // TransferOrderDetailReqModel.
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.transferOrderDetail(reqModel, new Http.HttpCallback<ApplyOutDetailResModel>() {
            @Override
            public void onSuccess(ApplyOutDetailResModel model) {
                LoadingDialog.dismissLoading();
                getView().onApplyOutDetailSuccess(model);
            }

            @Override
            public void onError(String code, String errorMsg) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMsg);
            }

        });
    }

    @Override
    public void recipientsOrderDetail(TransferOrderDetailReqModel reqModel) {
        // Reuses TransferOrderDetailReqModel as its request type, as the refund detail request
        // below also does.
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.recipientsOrderDetail(reqModel, new Http.HttpCallback<ApplyOutDetailResModel>() {
            @Override
            public void onSuccess(ApplyOutDetailResModel model) {
                LoadingDialog.dismissLoading();
                getView().onApplyOutDetailSuccess(model);
            }

            @Override
            public void onError(String code, String errorMsg) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMsg);
            }

        });
    }

    @Override
    public void refundOrderDetail(TransferOrderDetailReqModel reqModel) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.refundOrderDetail(reqModel, new Http.HttpCallback<ApplyOutDetailResModel>() {
            @Override
            public void onSuccess(ApplyOutDetailResModel model) {
                LoadingDialog.dismissLoading();
                getView().onApplyOutDetailSuccess(model);
            }

            @Override
            public void onError(String code, String errorMsg) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMsg);
            }

        });
    }

    @Override
    public void getRepairInDetail(RepairInBoundReqModel reqModel) {
        // Only this request takes a RepairInBoundReqModel; its result still goes to
        // onApplyOutDetailSuccess like the others.
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.getRepairInDetail(reqModel, new Http.HttpCallback<ApplyOutDetailResModel>() {
            @Override
            public void onSuccess(ApplyOutDetailResModel model) {
                LoadingDialog.dismissLoading();
                getView().onApplyOutDetailSuccess(model);
            }

            @Override
            public void onError(String code, String errorMsg) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMsg);
            }

        });
    }

}
