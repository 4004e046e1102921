/*
 * Loads repair inbound batch details and confirms batches for the repair inbound screen. Each
 * request is wrapped in a loading dialog that is dismissed before any callback reaches the view.
 * Detail results arrive as the model itself. Confirm results come inside a BizResponse whose
 * status decides between success, a list of rejected item codes, or a plain toast.
 */
package com.ixvoro.android.recyclablebag.ui.recycle;

import android.text.TextUtils;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.nearby.base.util.LoadingDialog;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.model.request.RecycleConfirmReqModel;
import com.ixvoro.android.recyclablebag.model.request.RecycleDetailReqModel;
import com.ixvoro.android.recyclablebag.model.response.RecycleConfirmResModel;
import com.ixvoro.android.recyclablebag.model.response.RecycleDetailResModel;
import com.ixvoro.android.recyclablebag.net.Http;
import com.ixvoro.android.recyclablebag.ui.base.BasePresenter;

public class RecycleInPresenter extends BasePresenter<RecycleInContract.View> implements RecycleInContract.Presenter{

    /**
     * 构造方法
     * @param view
     */
    public RecycleInPresenter(RecycleInContract.View view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void recycleDetail(RecycleDetailReqModel recycleDetailReqModel) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.recycleDetail(recycleDetailReqModel, new Http.HttpCallback<RecycleDetailResModel>() {
            @Override
            public void onSuccess(RecycleDetailResModel recycleDetailResModel) {
                LoadingDialog.dismissLoading();
                getView().onGetDetailSuccess(recycleDetailResModel);
            }

            @Override
            public void onError(String code, String error) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(error);
                getView().onGetDetailFailure(error);
            }
        });
    }

    @Override
    public void recycleConfirm(RecycleConfirmReqModel recycleConfirmReqModel) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.recycleConfirm(recycleConfirmReqModel, new Http.HttpCallback<BizResponse<RecycleConfirmResModel>>() {
            @Override
            public void onSuccess(BizResponse<RecycleConfirmResModel> tBizResponse) {
                LoadingDialog.dismissLoading();
                // Only status 1 counts as success; any other status is a business failure even
                // though the request itself went through.
                if (tBizResponse.status == 1) {
                    getView().onConfirmSuccess(tBizResponse.vo);
                } else {
                    // The view hears of a failure only when item codes are present, and then it
                    // opens its dialog. With no codes the message is toasted here instead, falling
                    // back to a fixed network-error text when errorMsg is empty.
                    if (tBizResponse.vo !=null && tBizResponse.vo.itemCodeList != null
                            && tBizResponse.vo.itemCodeList.size() > 0) {
                        getView().onConfirmFailure(tBizResponse.vo.itemCodeList,tBizResponse.errorMsg);
                    }else {
                        if (TextUtils.isEmpty(tBizResponse.errorMsg)) {
                            tBizResponse.errorMsg = "网络错误，请稍后重试～～";
                        }
                        ToastUtil.show(tBizResponse.errorMsg);
                    }
                }
            }

            @Override
            public void onError(String code, String error) {
                LoadingDialog.dismissLoading();
                // Transport errors are only toasted; the view gets no callback, so the screen
                // stays open for another try.
                ToastUtil.show(error);
            }
        });
    }
}
