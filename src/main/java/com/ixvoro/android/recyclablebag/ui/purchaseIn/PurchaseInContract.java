/*
 * Sets out how the purchase inbound screen and its presenter talk to each other. The presenter
 * loads a record's details and confirms the record. The view receives the details, the confirm
 * result, or, when confirm is refused for specific items, their codes together with the server
 * message.
 */
package com.ixvoro.android.recyclablebag.ui.purchaseIn;

import com.ixvoro.android.recyclablebag.model.request.PurchaseConfirmReqModel;
import com.ixvoro.android.recyclablebag.model.request.PurchaseInDetailReqModel;
import com.ixvoro.android.recyclablebag.model.response.PurchaseConfirmResModel;
import com.ixvoro.android.recyclablebag.model.response.PurchaseInCreateResModel;
import com.ixvoro.android.recyclablebag.model.response.PurchaseInDetailResModel;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

import java.util.List;

public class PurchaseInContract {
    interface View extends IBaseView {
        void onCreateSuccess(PurchaseInCreateResModel data);

        void onConfirmSuccess(PurchaseConfirmResModel data);

        /**
         * Called only when the server refused the confirm and listed at least one item code.
         */
        void onConfirmFailure(List<String> itemCodeList, String errorMsg);

        void onGetDetailSuccess(PurchaseInDetailResModel data);

        void onGetDetailFailure(String errorMsg);
    }

    interface Presenter extends IBasePresenter {
        void purchaseInDetail(PurchaseInDetailReqModel model);
        void purchaseConfirm(PurchaseConfirmReqModel model);
    }
}
