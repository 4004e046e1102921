/*
 * Declares the contract for the order edit screen. The presenter offers create, update and delete,
 * each in a use-order and a use-return form built from the same request models. The view receives
 * a create success with its save flag and a delete success.
 */
package com.ixvoro.android.recyclablebag.ui.useReturn;

import com.ixvoro.android.recyclablebag.model.request.DeleteUseOrderReqModel;
import com.ixvoro.android.recyclablebag.model.request.UseReturnCreateReqModel;
import com.ixvoro.android.recyclablebag.model.response.UseReturnCreateResModel;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

public class UseReturnContract {
    interface View extends IBaseView {
        void onCreateSuccess(UseReturnCreateResModel result, int flag);

        void onDeleteSuccess();
    }

    interface Presenter extends IBasePresenter {
        void useOrderCreate(UseReturnCreateReqModel model);

        void useReturnCreate(UseReturnCreateReqModel model);

        void useOrderUpdate(UseReturnCreateReqModel model);

        void useReturnUpdate(UseReturnCreateReqModel model);

        void deleteUseOrder(DeleteUseOrderReqModel model);

        void deleteUseReturn(DeleteUseOrderReqModel model);
    }
}
