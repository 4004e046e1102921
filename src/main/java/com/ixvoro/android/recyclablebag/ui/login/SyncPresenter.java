/*
 * Base presenter that asks the server for the current user's info using the stored site and user
 * names, saves it, and reports the result through syncComplete or syncInterrupt. Each subclass
 * maps these two outcomes to its own screen. Because the request reads from AccountUtil, both
 * names must be stored before syncSite is called.
 */
package com.ixvoro.android.recyclablebag.ui.login;

import com.ixvoro.android.nearby.base.model.UserInfo;
import com.ixvoro.android.nearby.base.util.AccountUtil;
import com.ixvoro.android.nearby.base.util.LoadingDialog;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.model.request.UserInfoReqModel;
import com.ixvoro.android.recyclablebag.net.Http;
import com.ixvoro.android.recyclablebag.ui.base.BasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

public abstract class SyncPresenter<T extends IBaseView> extends BasePresenter<T> implements SyncContract.Presenter {

    public SyncPresenter(T view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void syncSite() {
        //请求后台同步站点信息
        UserInfoReqModel model = new UserInfoReqModel();
        model.loginSiteName = AccountUtil.getInstance().getSiteName();
        model.loginUserName = AccountUtil.getInstance().getUserName();
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.SyncUserInfo(model, new Http.HttpCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                LoadingDialog.dismissLoading();
                // A null body is not saved but still counts as a completed sync.
                if (data != null) {
                    AccountUtil.getInstance().saveAccount(data);
                }
                syncComplete();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Errors toast the server message here, before the subclass reacts in
                // syncInterrupt.
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);
                syncInterrupt();
            }
        });
    }

    /**
     * Called after any successful response, including one with no data.
     */
    public abstract void syncComplete();

    public abstract void syncInterrupt();

}
