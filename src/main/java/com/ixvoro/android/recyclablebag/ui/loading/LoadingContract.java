/*
 * Contract for the startup screen: the view receives the two sync outcomes, and the presenter adds
 * nothing to the inherited site sync.
 */
package com.ixvoro.android.recyclablebag.ui.loading;

import com.ixvoro.android.recyclablebag.ui.login.SyncContract;

public interface LoadingContract {

    interface View extends SyncContract.View {
        void syncComplete();

        void syncInterrupt();

    }

    interface Presenter extends SyncContract.Presenter {

    }
}
