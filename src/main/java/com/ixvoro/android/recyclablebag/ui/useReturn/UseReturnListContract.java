/*
 * Declares the view and presenter halves of a list screen. The presenter fetches either use
 * returns or use orders from a request model. The view receives the paged response or an error
 * message.
 */
package com.ixvoro.android.recyclablebag.ui.useReturn;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.recyclablebag.model.request.UseOrderListReqModel;
import com.ixvoro.android.recyclablebag.model.request.UseReturnListReqModel;
import com.ixvoro.android.recyclablebag.model.response.UseReturnListResModel;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

public class UseReturnListContract {

    interface View extends IBaseView {

        void onGetUseReturnSuccess(BizResponse<UseReturnListResModel> data);

        void onGetUseReturnFailure(String errorMsg);
    }

    interface Presenter extends IBasePresenter {
        void getUseReturnList(UseReturnListReqModel model);

        /**
         * Has no callbacks of its own, so the view gets use-order results through
         * onGetUseReturnSuccess and onGetUseReturnFailure.
         */
        void getUseOrderList(UseOrderListReqModel model);
    }
}
