/*
 * Defines the presenter contract for sending a confirm request; the view side adds nothing beyond
 * the base view.
 */
package com.ixvoro.android.recyclablebag.ui.apply;

import com.ixvoro.android.recyclablebag.model.request.ConfirmReqModel;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

public class ConfirmContract {

    interface Presenter extends IBasePresenter {

        void confirm(ConfirmReqModel reqModel);

    }

    interface View extends IBaseView {

    }
}
