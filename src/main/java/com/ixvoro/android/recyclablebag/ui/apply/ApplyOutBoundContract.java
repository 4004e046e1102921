/*
 * Pairs ApplyOutBoundActivity with its presenter. The presenter offers one detail request per
 * order kind, and every one of them answers through the single onApplyOutDetailSuccess callback
 * with an ApplyOutDetailResModel.
 */
package com.ixvoro.android.recyclablebag.ui.apply;

import com.ixvoro.android.recyclablebag.model.request.ApplyOutDetailReqModel;
import com.ixvoro.android.recyclablebag.model.request.RepairInBoundReqModel;
import com.ixvoro.android.recyclablebag.model.request.TransferOrderDetailReqModel;
import com.ixvoro.android.recyclablebag.model.response.ApplyOutDetailResModel;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

/**
 * 描述:申请单出库契约接口
 */

public class ApplyOutBoundContract {
    interface Presenter extends IBasePresenter {
        void getApplyOutDetail(ApplyOutDetailReqModel model);

        void transferOrderDetail(TransferOrderDetailReqModel model);

        void recipientsOrderDetail(TransferOrderDetailReqModel model);

        void refundOrderDetail(TransferOrderDetailReqModel model);

        /**
         * Serves both repair types and is keyed by order number, not id.
         */
        void getRepairInDetail(RepairInBoundReqModel model);
    }

    interface View extends IBaseView {
        /**
         * The activity switches on its own order type to interpret the model, since no request
         * kind is passed back.
         */
        void onApplyOutDetailSuccess(ApplyOutDetailResModel model);
    }
}
