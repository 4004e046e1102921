/*
 * Pairs the list screen with its presenter: the view asks the Presenter for a page through
 * getRecycleList, and the Presenter answers through onGetRecycleSuccess or onGetRecycleFailure.
 */
package com.ixvoro.android.recyclablebag.ui.recycleList;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.recyclablebag.model.request.RecycleListReqModel;
import com.ixvoro.android.recyclablebag.model.response.RecycleListResModel;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

public class RecycleListContract {

    interface Presenter extends IBasePresenter {
        // 回收再利用单--列表查询
        void getRecycleList(RecycleListReqModel model);
    }

    interface View extends IBaseView {
        // 回收再利用单--列表查询 回调
        void onGetRecycleSuccess(BizResponse<RecycleListResModel> response);
        /**
         * Receives the error message text, which the presenter has already shown as a toast.
         */
        void onGetRecycleFailure(String msg);
    }

}
