/*
 * Contract for finishing an order, in which the view receives the confirm result as a success or
 * as a failure with item codes.
 */
package com.ixvoro.android.recyclablebag.ui.apply;

import com.ixvoro.android.recyclablebag.model.request.ConfirmReqModel;
import com.ixvoro.android.recyclablebag.model.response.ConfirmResModel;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

import java.util.List;

public class FinishContract {

    /**
     * These two callbacks match the hooks of ConfirmPresenter one to one, which lets
     * FinishPresenter forward them directly.
     */
    interface View extends IBaseView {

        void onConfirmSuccess(ConfirmResModel data);

        void onConfirmFailure(List<String> itemCodeList, String errorMsg);
    }

    interface Presenter extends IBasePresenter {

        void confirm(ConfirmReqModel reqModel);
    }
}
