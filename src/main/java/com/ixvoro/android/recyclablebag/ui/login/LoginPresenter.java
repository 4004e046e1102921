/*
 * Runs login as a chain of three server steps: fetch a public key, send the request with the
 * password encrypted by that key, then sync site data through the inherited syncSite. The loading
 * dialog is shown and dismissed around each request. Every failure in the chain ends in loginFail,
 * and a completed sync is what the view receives as login success.
 */
package com.ixvoro.android.recyclablebag.ui.login;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.ixvoro.android.encrypt.Rsa;
import com.ixvoro.android.nearby.base.log.L;
import com.ixvoro.android.nearby.base.util.AccountUtil;
import com.ixvoro.android.nearby.base.util.LoadingDialog;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.model.request.LoginReqModel;
import com.ixvoro.android.recyclablebag.model.response.LoginResModel;
import com.ixvoro.android.recyclablebag.model.response.PubKeyResModel;
import com.ixvoro.android.recyclablebag.net.Http;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class LoginPresenter extends SyncPresenter<LoginContract.View> implements LoginContract.Presenter {

    private static final String TAG = "LoginPresenter";

    public LoginPresenter(LoginContract.View view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void requestLogin(final LoginReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.requestPubKey(new Http.HttpCallback<PubKeyResModel>() {
            @Override
            public void onSuccess(PubKeyResModel data) {
                LoadingDialog.dismissLoading();
                String pw = "";
                try {
                    // Encrypts the typed password with the key from the server; line breaks are
                    // then stripped so the result is sent as a single line.
                    pw = Rsa.encrypt(model.password, data.publicKey);
                    pw = pw.replace("\r", "");
                    pw = pw.replace("\n", "");
                } catch (Exception e) {
                    L.e(TAG, e.getMessage());
                    ToastUtil.show(e.getMessage());
                    getView().loginFail(e.getMessage());
                }
                if (!TextUtils.isEmpty(pw)) {
                    // Changes the caller's model in place: from here on its password field holds
                    // the ciphertext.
                    model.password = pw;
                    login(model);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);
                getView().loginFail(errorMessage);
            }
        });
    }


    private void login(LoginReqModel model) {
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.login(model, new Http.HttpCallback<LoginResModel>() {
            @Override
            public void onSuccess(LoginResModel o) {
                LoadingDialog.dismissLoading();
                // Saved before syncing because SyncPresenter.syncSite builds its request from the
                // stored site and user names.
                AccountUtil.getInstance().saveSiteName(o.ownerSiteName);
                AccountUtil.getInstance().saveUserName(o.userName);
                syncSite();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(errorMessage);
                getView().loginFail(errorMessage);
            }
        });
    }


    //延迟150毫秒后再同步站点信息
    @SuppressLint("CheckResult")
    @Override
    public void syncSite() {
        // Waits 150 ms on the main thread, then runs the base sync; the returned subscription is
        // not kept.
        Observable.timer(150, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    LoginPresenter.super.syncSite();
                });
    }

    //同步完成即登录成功
    @Override
    public void syncComplete() {
        // Only a completed sync turns into loginSuccess, so credentials are saved after all three
        // steps succeed.
        getView().loginSuccess();
    }

    @Override
    public void syncInterrupt() {
        // Passes a null message because the base presenter has already toasted the sync error.
        getView().loginFail(null);
    }
}
