/*
 * Contract for the login screen: the view receives success or a failure message, and the presenter
 * takes the filled request model to start login.
 */
package com.ixvoro.android.recyclablebag.ui.login;

import com.ixvoro.android.recyclablebag.model.request.LoginReqModel;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

public class LoginContract {

    interface View extends IBaseView {
        void loginSuccess();

        void loginFail(String message);
    }

    interface Presenter extends IBasePresenter {
        void requestLogin(LoginReqModel model);
    }
}
