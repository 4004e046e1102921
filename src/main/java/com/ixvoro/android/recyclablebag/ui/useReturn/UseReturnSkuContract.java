/*
 * Defines how the SKU picker screen and its presenter talk. The presenter has one query per order
 * type, and both take the same paging request model. The view gets a typed success callback for
 * each query plus one shared failure callback.
 */
package com.ixvoro.android.recyclablebag.ui.useReturn;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.recyclablebag.model.request.UseReturnSkuReqModel;
import com.ixvoro.android.recyclablebag.model.response.UseOrderSkuResModel;
import com.ixvoro.android.recyclablebag.model.response.UseReturnSkuResModel;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

public class UseReturnSkuContract {

    interface View extends IBaseView {

        void onGetUseReturnSkuSuccess(BizResponse<UseReturnSkuResModel> data);

        void onGetUseReturnSkuFailure(String errorMsg);

        void onGetUseOrderSkuSuccess(BizResponse<UseOrderSkuResModel> rawData);
    }

    interface Presenter extends IBasePresenter {
        void getSkuList(UseReturnSkuReqModel model);
        void getUseOrderSkuList(UseReturnSkuReqModel model);
    }
}
