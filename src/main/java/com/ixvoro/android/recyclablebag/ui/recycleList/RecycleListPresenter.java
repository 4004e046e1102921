/*
 * Runs the recycle-list request for RecycleListActivity. It shows a loading dialog, calls
 * Http.getRecycleList with the request model, and in either callback dismisses the dialog before
 * handing the response or the error message to the view.
 */
package com.ixvoro.android.recyclablebag.ui.recycleList;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.nearby.base.util.LoadingDialog;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.model.request.RecycleListReqModel;
import com.ixvoro.android.recyclablebag.model.response.RecycleListResModel;
import com.ixvoro.android.recyclablebag.net.Http;
import com.ixvoro.android.recyclablebag.ui.base.BasePresenter;

public class RecycleListPresenter extends BasePresenter<RecycleListContract.View> implements RecycleListContract.Presenter {

    public RecycleListPresenter(RecycleListContract.View mView) {
        super(mView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getRecycleList(RecycleListReqModel model) {
        // The dialog opened here is dismissed in both callbacks before the view is called.
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.getRecycleList(model, new Http.HttpCallback<BizResponse<RecycleListResModel>>() {
            @Override
            public void onSuccess(BizResponse<RecycleListResModel> response) {
                LoadingDialog.dismissLoading();
                getView().onGetRecycleSuccess(response);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                // The error is toasted here, so the view's failure handler only needs to update
                // its own list state.
                ToastUtil.show(errorMessage);
                getView().onGetRecycleFailure(errorMessage);
            }
        });
    }

}
