/*
 * Teardown hook that BasePresenter implements to cancel its requests and detach its view.
 */
package com.ixvoro.android.recyclablebag.ui.base;

public interface IBasePresenter {

    /** 页面销毁时调用 */
    public void onDestroy();

}
