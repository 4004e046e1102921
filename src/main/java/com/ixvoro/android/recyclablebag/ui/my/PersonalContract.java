/*
 * Pairs the personal screen's view, which is told when logout succeeds, with a presenter that
 * starts the logout.
 */
package com.ixvoro.android.recyclablebag.ui.my;

import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

public class PersonalContract {
    interface View extends IBaseView {
        void logoutSuccess();
    }

    interface Presenter extends IBasePresenter {

        void logout();
    }
}
