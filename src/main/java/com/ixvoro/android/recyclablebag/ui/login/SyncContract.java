/*
 * Shared contract for screens that sync site data: the view needs nothing extra, and the presenter
 * exposes syncSite.
 */
package com.ixvoro.android.recyclablebag.ui.login;

import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

public interface SyncContract {

    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter {
        void syncSite();
    }
}
