/*
 * Declares both halves of the purchase list screen: the presenter takes a request model to fetch a
 * page, and the view receives either that page or an error message.
 */
package com.ixvoro.android.recyclablebag.ui.purchaseList;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.recyclablebag.model.request.PurchaseListReqModel;
import com.ixvoro.android.recyclablebag.model.response.PurchaseListResModel;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

public class PurchaseListContract {
    interface View extends IBaseView {
        void onGetPurchaseSuccess(BizResponse<PurchaseListResModel> data);

        void onGetPurchaseFailure(String errorMsg);
    }

    interface Presenter extends IBasePresenter {
        void getPurchaseList(PurchaseListReqModel reqModel);
    }
}
