/*
 * Shows a bottom-anchored, full-width tip dialog with a message, a numbers line and an OK button,
 * backed by a data-binding layout. The binding is inflated in the constructor, so the setters work
 * before show(), and onCreate sets it as content and wires the buttons. The close icon just
 * dismisses; OK calls the optional listener and then dismisses. Tapping outside does not close it.
 */
package com.ixvoro.android.recyclablebag.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.databinding.DialogUndocumentedTipBinding;

public class UndocumentedTipDialog extends Dialog {

    private DialogUndocumentedTipBinding dataBinding;
    private UndocumentedTipDialog.OnOkClickedListener onOkClickedListener;

    public UndocumentedTipDialog(@NonNull Context context) {
        super(context);
        // Runs before the binding and content are set, as requestFeature is rejected once content
        // exists.
        init();
        setCanceledOnTouchOutside(false);
        // Casting to Activity means only an Activity context works; the decor view serves only as
        // the parent for layout params here.
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_undocumented_tip, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(dataBinding.getRoot());
        dataBinding.ivDismiss.setOnClickListener(view -> {
            dismiss();
        });
        dataBinding.btnOk.setOnClickListener(view -> {
            // The listener runs before dismiss, so it sees the dialog still showing.
            if (onOkClickedListener != null) {
                onOkClickedListener.onOkClicked();
            }
            dismiss();
        });
    }

    public void setMsg(String msg) {
        dataBinding.tvMsg.setText(TextUtils.isEmpty(msg) ? "" : msg);
    }

    /**
     * Null or empty input clears the line instead of setting null.
     */
    public void setNumbers(String numbers) {
        dataBinding.tvNumber.setText(TextUtils.isEmpty(numbers) ? "" : numbers);
    }

    public void setBtnText(String btnText) {
        dataBinding.btnOk.setText(btnText);
    }

    public void setOnOkClickedListener(UndocumentedTipDialog.OnOkClickedListener onOkClickedListener) {
        this.onOkClickedListener = onOkClickedListener;
    }

    private void init() {
        Window win = getWindow();
        win.requestFeature(Window.FEATURE_NO_TITLE);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.BottomInAndOutStyle;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        win.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public interface OnOkClickedListener {

        void onOkClicked();

    }

}
