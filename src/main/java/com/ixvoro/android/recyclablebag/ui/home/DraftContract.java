/*
 * Pairs the draft-list screen with its presenter: getDraftList starts a paged request, and the
 * result comes back through one of the two view callbacks.
 */
package com.ixvoro.android.recyclablebag.ui.home;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.recyclablebag.model.request.DraftReqModel;
import com.ixvoro.android.recyclablebag.model.response.DraftResModel;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

public class DraftContract {
    /**
     * This interface is package-private, so BasePresenter relies on setAccessible to call it
     * through its proxy.
     */
    interface View extends IBaseView{
        /**
         * 获取草稿列表成功
         * @param data
         */
        void onGetDraftSuccess(BizResponse<DraftResModel> data);

        /**
         * 获取草稿列表失败
         * @param errorMsg
         */
        void onGetDraftFailure(String errorMsg);
    }
    interface Presenter extends IBasePresenter {
        /**
         * 获取草稿列表
         * @param model
         */
        void getDraftList(DraftReqModel model);
    }
}
