/*
 * Shows a bottom-anchored, full-width message dialog with a message line, a numbers line and two
 * buttons, built from a data-binding layout. The constructor sets up the window and inflates the
 * binding, so setMsg, setNumbers and setBtnText can be called before show(). onCreate then
 * installs the view and the click handlers. The delete button only closes the dialog, while
 * confirm notifies the optional listener first and then closes.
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
import com.ixvoro.android.recyclablebag.databinding.DialogExceptionBinding;

public class ExceptionDialog extends Dialog {

    private DialogExceptionBinding dataBinding;
    private OnOkClickedListener onOkClickedListener;

    public ExceptionDialog(@NonNull Context context) {
        super(context);
        // init must run before any content is set, because requestFeature is only allowed before
        // the window's content exists.
        init();
        setCanceledOnTouchOutside(false);
        // The context must be an Activity because its decor view is used as the parent for layout
        // params; attachToRoot false keeps the view detached until setContentView.
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_exception, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(dataBinding.getRoot());
        dataBinding.btnDelete.setOnClickListener(view -> {
            dismiss();
        });
        dataBinding.btnConfirm.setOnClickListener(view -> {
            if (onOkClickedListener != null) {
                onOkClickedListener.onOkClicked();
            }
            dismiss();
        });
    }

    public void setMsg(String msg) {
        // Null or empty text is shown as an empty string.
        dataBinding.tvMsg.setText(TextUtils.isEmpty(msg) ? "" : msg);
    }

    public void setNumbers(String numbers) {
        dataBinding.tvNumber.setText(TextUtils.isEmpty(numbers) ? "" : numbers);
    }

    public void setBtnText(String btnText) {
        dataBinding.btnConfirm.setText(btnText);
    }

    public void setOnOkClickedListener(OnOkClickedListener onOkClickedListener) {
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
