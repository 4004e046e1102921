/*
 * Loads one page of use returns or use orders for UseReturnListContract.View. Each call shows a
 * loading dialog on the view's context and passes the request to the inherited http client. On
 * either outcome it closes the dialog before calling back the view, and errors also raise a toast.
 * Both fetches report through the same success and failure callbacks, so the callback alone does
 * not show which list was requested.
 */
package com.ixvoro.android.recyclablebag.ui.useReturn;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.nearby.base.util.LoadingDialog;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.model.request.UseOrderListReqModel;
import com.ixvoro.android.recyclablebag.model.request.UseReturnListReqModel;
import com.ixvoro.android.recyclablebag.model.response.UseReturnListResModel;
import com.ixvoro.android.recyclablebag.net.Http;
import com.ixvoro.android.recyclablebag.ui.base.BasePresenter;

public class UseReturnListPresenter extends BasePresenter<UseReturnListContract.View> implements UseReturnListContract.Presenter {
    public UseReturnListPresenter(UseReturnListContract.View view) {
        super(view);
    }

    /**
     * Only delegates to BasePresenter.onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getUseReturnList(UseReturnListReqModel model) {
        // getView() is used without a null check here and in the callbacks, so the view must still
        // be attached when the request starts and when it completes.
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.getUseReturnList(model, new Http.HttpCallback<BizResponse<UseReturnListResModel>>() {
            @Override
            public void onSuccess(BizResponse<UseReturnListResModel> data) {
                // The dialog is closed first on both paths, so it goes away even if the view
                // callback throws.
                LoadingDialog.dismissLoading();
                getView().onGetUseReturnSuccess(data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);
                getView().onGetUseReturnFailure(errorMessage);
            }
        });
    }

    @Override
    public void getUseOrderList(UseOrderListReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        // The use-order endpoint's response is typed as the use-return list model, which lets it
        // share onGetUseReturnSuccess with getUseReturnList.
        http.getUseOrderList(model, new Http.HttpCallback<BizResponse<UseReturnListResModel>>() {
            @Override
            public void onSuccess(BizResponse<UseReturnListResModel> data) {
                LoadingDialog.dismissLoading();
                getView().onGetUseReturnSuccess(data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);
                getView().onGetUseReturnFailure(errorMessage);
            }
        });
    }


}
