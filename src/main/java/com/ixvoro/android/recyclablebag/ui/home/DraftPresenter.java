/*
 * Fetches one page of drafts per call and forwards the result to the view through BasePresenter's
 * proxy. A loading dialog spans each request and is dismissed in both callbacks.
 */
package com.ixvoro.android.recyclablebag.ui.home;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.nearby.base.util.LoadingDialog;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.model.request.DraftReqModel;
import com.ixvoro.android.recyclablebag.model.response.DraftResModel;
import com.ixvoro.android.recyclablebag.net.Http;
import com.ixvoro.android.recyclablebag.ui.base.BasePresenter;

public class DraftPresenter extends BasePresenter<DraftContract.View> implements DraftContract.Presenter {

    public DraftPresenter(DraftContract.View view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取草稿列表
     * @param model
     */
    @Override
    public void getDraftList(DraftReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(),"");
        http.getDraftList(model, new Http.HttpCallback<BizResponse<DraftResModel>>() {
            @Override
            public void onSuccess(BizResponse<DraftResModel> data) {
                LoadingDialog.dismissLoading();
                // The whole response goes to the view without a status check, leaving paging and
                // list updates to it.
                getView().onGetDraftSuccess(data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);
                // Errors are both toasted and reported, so the view can stop refreshing and show
                // its error state.
                getView().onGetDraftFailure(errorMessage);
            }
        });
    }
}
