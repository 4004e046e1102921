/*
 * Declares the confirm exchange: the presenter takes a request, and the view gets either the
 * response or, on failure, the rejected item codes with an error message.
 */
package com.ixvoro.android.recyclablebag.ui.apply;

import com.ixvoro.android.recyclablebag.model.request.ConfirmReqModel;
import com.ixvoro.android.recyclablebag.model.response.ConfirmResModel;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

import java.util.List;

public class OutScanContract {

    interface View extends IBaseView {
        void onConfirmSuccess(ConfirmResModel data);

        void onConfirmFailure(List<String> itemCodeList, String errorMsg);
    }

    interface Presenter extends IBasePresenter {
        void confirm(ConfirmReqModel model);
    }
}
