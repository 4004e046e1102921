/*
 * Minimum view contract; presenters use its context to show their loading dialogs.
 */
package com.ixvoro.android.recyclablebag.ui.base;

import android.content.Context;

public interface IBaseView {

    /** 提供上下文 */
    public Context getViewContext();
}
