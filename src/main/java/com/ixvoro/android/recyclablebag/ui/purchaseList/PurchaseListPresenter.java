/*
 * Fetches one page of purchase batches for the list screen through the inherited http client, and
 * shows a loading dialog on the view's context while the request runs. Both callbacks dismiss the
 * dialog first. Errors are also toasted before the view is told, so the view only updates its list
 * state.
 */
package com.ixvoro.android.recyclablebag.ui.purchaseList;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.nearby.base.util.LoadingDialog;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.model.request.PurchaseListReqModel;
import com.ixvoro.android.recyclablebag.model.response.PurchaseListResModel;
import com.ixvoro.android.recyclablebag.net.Http;
import com.ixvoro.android.recyclablebag.ui.base.BasePresenter;

public class PurchaseListPresenter extends BasePresenter<PurchaseListContract.View> implements PurchaseListContract.Presenter {
    /**
     * Constructor.
     *
     * @param view
     */
    public PurchaseListPresenter(PurchaseListContract.View view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getPurchaseList(PurchaseListReqModel reqModel) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.getPurchaseList(reqModel, new Http.HttpCallback<BizResponse<PurchaseListResModel>>() {
            @Override
            public void onSuccess(BizResponse<PurchaseListResModel> purchaseListResModelBizResponse) {
                LoadingDialog.dismissLoading();
                // The whole BizResponse is passed on, because the view needs pageCount and
                // totalNum as well as voList.
                getView().onGetPurchaseSuccess(purchaseListResModelBizResponse);
            }

            @Override
            public void onError(String code, String error) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(error);
                getView().onGetPurchaseFailure(error);
            }
        });
    }
}
