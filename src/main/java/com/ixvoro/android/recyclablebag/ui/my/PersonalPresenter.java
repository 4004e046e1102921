/*
 * Runs the logout request for PersonalActivity through the inherited http client. It shows a
 * loading dialog while the request is in flight and reports success back to the view.
 */
package com.ixvoro.android.recyclablebag.ui.my;

import com.ixvoro.android.nearby.base.util.LoadingDialog;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.net.Http;
import com.ixvoro.android.recyclablebag.ui.base.BasePresenter;

public class PersonalPresenter extends BasePresenter<PersonalContract.View> implements PersonalContract.Presenter {

    public PersonalPresenter(PersonalContract.View view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void logout() {
        // Both callbacks dismiss this dialog first. On error only a toast is shown and the view is
        // not told, so the user stays on the screen.
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.logout(new Http.HttpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismissLoading();
                getView().logoutSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);
            }
        });
    }
}
