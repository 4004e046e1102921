/*
 * Pairs the repair inbound screen with its presenter. The presenter takes request models to load a
 * batch's detail or to confirm a batch, and it reports back through the view's success and failure
 * callbacks.
 */
package com.ixvoro.android.recyclablebag.ui.recycle;

import com.ixvoro.android.recyclablebag.model.request.RecycleConfirmReqModel;
import com.ixvoro.android.recyclablebag.model.request.RecycleDetailReqModel;
import com.ixvoro.android.recyclablebag.model.response.RecycleConfirmResModel;
import com.ixvoro.android.recyclablebag.model.response.RecycleDetailResModel;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

import java.util.List;

public class RecycleInContract {
    interface View extends IBaseView {
        void onConfirmSuccess(RecycleConfirmResModel data);
        /**
         * Gets the item codes the server rejected together with its message; used only when a
         * failed confirm carries a non-empty code list.
         */
        void onConfirmFailure(List<String> itemCodeList,String errorMsg);
        void onGetDetailSuccess(RecycleDetailResModel data);
        void onGetDetailFailure(String errorMsg);
    }

    interface Presenter extends IBasePresenter {
        void recycleConfirm(RecycleConfirmReqModel recycleConfirmReqModel);
        void recycleDetail(RecycleDetailReqModel recycleDetailReqModel);
    }
}
