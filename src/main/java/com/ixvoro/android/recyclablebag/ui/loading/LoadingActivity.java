/*
 * Shows the startup screen and decides which screen comes next. If the saved account should log in
 * automatically, the presenter first syncs site data, and after a short countdown the activity
 * opens the home screen; otherwise it counts down and opens the login screen. The autoLogin flag
 * is set once in initView, and skip reads it to choose the target. The countdown's subscription is
 * disposed when it ends or when the activity is destroyed.
 */
package com.ixvoro.android.recyclablebag.ui.loading;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.ixvoro.android.nearby.base.util.AccountUtil;
import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.databinding.ActivityLoadingBinding;
import com.ixvoro.android.recyclablebag.ui.base.BaseActivity;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.home.HomeActivity;
import com.ixvoro.android.recyclablebag.ui.login.LoginActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LoadingActivity extends BaseActivity implements LoadingContract.View {


    private static final String TAG = "启动页";

    /**
     * Created in initPresenter; initView calls syncSite on it, so it must exist by then.
     */
    private LoadingPresenter presenter;
    private ActivityLoadingBinding binding;

    /**
     * Chooses the screen skip opens; a failed sync bypasses it and opens the login screen
     * directly.
     */
    private boolean autoLogin;

    /**
     * Handle of the running countdown, captured in onSubscribe so that both skip and onDestroy can
     * stop it.
     */
    private Disposable disposable;
    private Observer<Integer> subscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected IBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initBinding(ViewDataBinding binding) {
        this.binding = (ActivityLoadingBinding) binding;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    protected String getActivityTitle() {
        return TAG;
    }

    @Override
    protected void initView() {
        // On the auto-login path the countdown is not started here; it only starts from
        // syncComplete once the sync succeeds.
        if (AccountUtil.getInstance().shouldAutoLogin()) {
            autoLogin = true;
            presenter.syncSite();
        } else {
            autoLogin = false;
            startCountDown(2);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new LoadingPresenter(this);
    }

    private void startCountDown(int seconds) {
        // Negative input is clamped to zero, which gives one immediate emission and then
        // completion.
        final int countTime = seconds < 0 ? 0 : seconds;
        subscriber = new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Integer integer) {

            }

            @Override
            public void onError(Throwable e) {
                skip();
            }

            @Override
            public void onComplete() {
                skip();
            }
        };
        // interval emits 0,1,2,... starting at once; map turns them into remaining seconds and
        // take keeps countTime+1 of them, so for 2 the values are 2,1,0 at 0s,1s,2s and onComplete
        // fires about two seconds after the start.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(increaseTime -> countTime - increaseTime.intValue())
                .take(countTime + 1)
                .subscribe(subscriber);
    }


    //倒计时结束，取消订阅并跳转主页或登录页
    private void skip() {
        // Reached on completion or error; the subscription is disposed first so no further values
        // arrive once navigation begins.
        if (subscriber != null && disposable != null) {
            disposable.dispose();
        }

        // Both branches finish this activity, so going back does not return to the startup screen.
        if (autoLogin) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown that is still running when the screen goes away, so skip cannot open
        // an activity afterwards.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void syncComplete() {
        startCountDown(2);
    }

    @Override
    public void syncInterrupt() {
        // A failed sync skips the countdown and goes straight to login.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

}
