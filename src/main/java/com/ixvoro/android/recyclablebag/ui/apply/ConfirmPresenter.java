/*
 * Sends a confirm request and sorts the business response into one of three outcomes. A status of
 * 1 counts as success. A failure that carries item codes goes to the failure hook, and any other
 * failure becomes a toast. The class is abstract: subclasses decide how to deliver success and
 * failure by implementing the two hooks, and the loading dialog is opened and closed here around
 * the call.
 */
package com.ixvoro.android.recyclablebag.ui.apply;

import android.text.TextUtils;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.nearby.base.util.LoadingDialog;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.model.request.ConfirmReqModel;
import com.ixvoro.android.recyclablebag.model.response.ConfirmResModel;
import com.ixvoro.android.recyclablebag.net.Http;
import com.ixvoro.android.recyclablebag.ui.base.BasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

import java.util.List;

public abstract class ConfirmPresenter<T extends IBaseView> extends BasePresenter<T> implements ConfirmContract.Presenter {

    public ConfirmPresenter(T view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void confirm(ConfirmReqModel confirmReqModel) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.confirm(confirmReqModel, new Http.HttpCallback<BizResponse<ConfirmResModel>>() {
            @Override
            public void onSuccess(BizResponse<ConfirmResModel> confirmResModelBizResponse) {
                LoadingDialog.dismissLoading();
                // Only status 1 is success; vo is passed through unchecked and may be null.
                if (confirmResModelBizResponse.status == 1) {
                    onConfirmSuccess(confirmResModelBizResponse.vo);
                } else {
                    // A failure with a non-empty item code list is routed to the hook, with the
                    // server message passed along unchanged, so the subclass can point at the
                    // specific items; with no codes the failure is only shown as a toast.
                    if (confirmResModelBizResponse.vo != null && confirmResModelBizResponse.vo.itemCodeList != null && confirmResModelBizResponse.vo.itemCodeList.size() > 0) {
                        onConfirmFailure(confirmResModelBizResponse.vo.itemCodeList, confirmResModelBizResponse.errorMsg);
                    } else {
                        if (TextUtils.isEmpty(confirmResModelBizResponse.errorMsg)) {
                            // The fallback text is written back into the response object itself
                            // before it is shown, so an empty or null message never produces a
                            // blank toast.
                            confirmResModelBizResponse.errorMsg = "网络错误，请稍后重试～～";
                        }
                        ToastUtil.show(confirmResModelBizResponse.errorMsg);
                    }
                }

            }

            @Override
            public void onError(String code, String errorMsg) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMsg);
            }
        });
    }

    protected abstract void onConfirmSuccess(ConfirmResModel vo);

    protected abstract void onConfirmFailure(List<String> itemCodeList, String errorMsg);
}
