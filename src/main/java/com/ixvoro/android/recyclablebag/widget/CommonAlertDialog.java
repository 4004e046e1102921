/*
 * Serves as the base for AlertDialogs whose content is a data-binding layout chosen by the
 * subclass. onCreate inflates layoutResId() straight into the window's decor view and keeps the
 * binding. Each onStart then hands that binding to onBindView, so subclasses fill their views
 * there, and that code runs again every time the dialog is shown. The window helpers act only when
 * a window exists.
 */
package com.ixvoro.android.recyclablebag.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.android.recyclablebag.R;

public abstract class CommonAlertDialog<T extends ViewDataBinding> extends AlertDialog {

    protected Context context;
    /**
     * Null until onCreate runs; onBindView receives it only after that.
     */
    protected T dataBinding;


    public CommonAlertDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CommonAlertDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaching to the decor view with attachToRoot true places the layout in the window
        // without a setContentView call.
        dataBinding = DataBindingUtil.inflate(getLayoutInflater(), layoutResId(), (ViewGroup) getWindow().getDecorView(), true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just once, so a dialog shown again rebinds with the current
        // field values.
        onBindView(dataBinding);
    }

    public void setAnimate(int resId) {
        if (getWindow() != null) {
            getWindow().setWindowAnimations(resId);
        }
    }

    public void setGravity(int gravity) {
        if (getWindow() != null) {
            getWindow().setGravity(gravity);
        }
    }

    public void setLayout(int w, int h) {
        if (getWindow() != null) {
            getWindow().setLayout(w, h);
        }
    }

    /**
     * Makes the window background transparent, removes the decor padding, and sets full width with
     * a height that wraps the content; subclasses call it themselves.
     */
    protected void requestLayout() {
        if (getWindow() != null) {
            Window window = getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public abstract int layoutResId();

    public abstract void onBindView(T viewBind);
}
