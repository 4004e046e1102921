/*
 * Pairs the home view, which receives the loaded search-type list, with the presenter method that
 * requests it.
 */
package com.ixvoro.android.recyclablebag.ui.home;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.recyclablebag.model.response.SearchTypeResModel;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

public class HomeContract {

    interface View extends IBaseView {

        void onGetSearchTyeListSuccess(BizResponse<SearchTypeResModel> data);
    }

    interface Presenter extends IBasePresenter {

        void getSearchList();
    }
}
