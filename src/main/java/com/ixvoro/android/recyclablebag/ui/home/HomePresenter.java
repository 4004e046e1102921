/*
 * Loads the search types for the home screen. It shows a loading dialog and requests the list from
 * the Http client, then dismisses the dialog and either passes the response to the view or shows
 * the error message as a toast.
 */
package com.ixvoro.android.recyclablebag.ui.home;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.nearby.base.util.LoadingDialog;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.model.response.SearchTypeResModel;
import com.ixvoro.android.recyclablebag.net.Http;
import com.ixvoro.android.recyclablebag.ui.base.BasePresenter;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter{

    public HomePresenter(HomeContract.View view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getSearchList() {
        // The dialog is dismissed in both the success and the error callback, so it closes
        // whichever way the request ends.
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.getSearchTypeList(new Http.HttpCallback<BizResponse<SearchTypeResModel>>() {
            @Override
            public void onSuccess(BizResponse<SearchTypeResModel> data) {
                LoadingDialog.dismissLoading();
                // The response is passed on unchecked, and the view handles a null response or a
                // null voList.
                getView().onGetSearchTyeListSuccess(data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);
            }
        });
    }
}
