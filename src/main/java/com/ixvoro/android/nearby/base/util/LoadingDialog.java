/*
 * Shows a single loading dialog at a time through a static LoadingView. Each new show dismisses
 * the previous one first. Exceptions from showing or dismissing are caught and passed to L.e, so
 * callers never see them.
 */
package com.ixvoro.android.nearby.base.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ixvoro.android.nearby.base.dialog.LoadingView;
import com.ixvoro.android.nearby.base.log.L;

/**
 * Describe:对话框提示工具类
 */
public class LoadingDialog {
    private final static String TAG = "LoadingDialog";
    @SuppressLint("StaticFieldLeak")
    private static LoadingView dialog;

    private LoadingDialog() {
    }

    public static void showLoading(Context context, String content, boolean cancelable) {
        try {
            // Dismissing before creating keeps at most one dialog open from this class. Without
            // it, the old dialog would lose its only reference and could never be dismissed here.
            dismissLoading();
            dialog = new LoadingView(context);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle(content);
            dialog.show();
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }

    public static void showLoading(Context context, String content) {
        // Defaults to cancelable, so the back key can close it. Touching outside never does.
        showLoading(context, content, true);
    }

    public static void dismissLoading() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = null;
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }
}
