/*
 * Relays the outcome of the inherited site sync to the startup screen. syncSite is not overridden
 * here, so unlike the login flow it runs with no delay before the request.
 */
package com.ixvoro.android.recyclablebag.ui.loading;

import com.ixvoro.android.recyclablebag.ui.login.SyncPresenter;

public class LoadingPresenter extends SyncPresenter<LoadingContract.View> implements LoadingContract.Presenter {

    public LoadingPresenter(LoadingContract.View view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void syncComplete() {
        getView().syncComplete();
    }

    @Override
    public void syncInterrupt() {
        getView().syncInterrupt();
    }
}
