/*
 * Sends create, update and delete requests for use orders and use returns, and reports the outcome
 * to UseReturnContract.View. Every method follows the same shape: show a loading dialog on the
 * view's context, call the matching http endpoint, and close the dialog in either callback. On
 * failure it only shows the server's error message as a toast. Create and update both end in
 * onCreateSuccess carrying the request's saveFlag, while the two deletes end in onDeleteSuccess.
 * No failure callback reaches the view, so after an error the screen keeps its state.
 */
package com.ixvoro.android.recyclablebag.ui.useReturn;

import com.ixvoro.android.nearby.base.util.LoadingDialog;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.model.request.DeleteUseOrderReqModel;
import com.ixvoro.android.recyclablebag.model.request.UseReturnCreateReqModel;
import com.ixvoro.android.recyclablebag.model.response.UseReturnCreateResModel;
import com.ixvoro.android.recyclablebag.net.Http;
import com.ixvoro.android.recyclablebag.ui.base.BasePresenter;

public class UseReturnPresenter extends BasePresenter<UseReturnContract.View> implements UseReturnContract.Presenter {
    public UseReturnPresenter(UseReturnContract.View view) {
        super(view);
    }


    @Override
    public void useReturnCreate(UseReturnCreateReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.useReturnCreate(model, new Http.HttpCallback<UseReturnCreateResModel>() {

            @Override
            public void onSuccess(UseReturnCreateResModel data) {
                LoadingDialog.dismissLoading();
                // model is captured from the enclosing call, so saveFlag is read from the request
                // object when the response arrives, not when the request was sent.
                getView().onCreateSuccess(data, model.saveFlag);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                // The view is not told about the failure; the toast is the only report.
                ToastUtil.show(errorMessage);
            }
        });
    }

    @Override
    public void useOrderCreate(UseReturnCreateReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        // Same flow as useReturnCreate against the use-order endpoint, and both create paths
        // return UseReturnCreateResModel.
        http.useOrderCreate(model, new Http.HttpCallback<UseReturnCreateResModel>() {

            @Override
            public void onSuccess(UseReturnCreateResModel data) {
                LoadingDialog.dismissLoading();
                getView().onCreateSuccess(data, model.saveFlag);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);
            }
        });
    }

    @Override
    public void useReturnUpdate(UseReturnCreateReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        // Update responses are untyped and their body is ignored.
        http.useReturnUpdate(model, new Http.HttpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismissLoading();
                // An update has no result model, so onCreateSuccess receives null as its first
                // argument and must handle it; saveFlag still comes from the request.
                getView().onCreateSuccess(null, model.saveFlag);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);
            }
        });
    }

    @Override
    public void useOrderUpdate(UseReturnCreateReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.useOrderUpdate(model, new Http.HttpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismissLoading();

                // Mirrors useReturnUpdate: null result plus the request's saveFlag.
                getView().onCreateSuccess(null, model.saveFlag);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);

            }
        });
    }

    @Override
    public void deleteUseOrder(DeleteUseOrderReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        // Use orders and use returns are deleted with the same DeleteUseOrderReqModel request
        // type; only the endpoint differs.
        http.deleteUseOrder(model, new Http.HttpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismissLoading();
                getView().onDeleteSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);
            }
        });
    }

    @Override
    public void deleteUseReturn(DeleteUseOrderReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.deleteUseReturn(model, new Http.HttpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismissLoading();
                // Same callback as deleteUseOrder, so the view reacts the same way to either
                // delete.
                getView().onDeleteSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);
            }
        });
    }
}
