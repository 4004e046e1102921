/*
 * Presents a bottom sheet with a title and a wheel picker over a list of strings, and reports the
 * chosen string when OK is pressed. The constructor prepares the window, inflates the binding and
 * sets the title. onCreate loads the list into the wheel, preselects the first entry and wires the
 * listeners. The item-selected listener keeps selectedLabelType current, and the scroll-state
 * listener gates OK so that a choice is reported only once the wheel has stopped.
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

import com.aigestudio.wheelpicker.WheelPicker;
import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.databinding.DialogSelectTypeWheelBinding;

import java.util.ArrayList;

public class SelectTypeWheelDialog extends Dialog {

    private Context context;
    private DialogSelectTypeWheelBinding dataBinding;

    //滚轮选项
    private ArrayList<String> searchTypeStringList;
    //滚轮选择结果
    private String selectedLabelType;

    /**
     * OK acts only while this is true. It follows the wheel's scroll state: true once scrolling
     * has stopped, false while the wheel moves.
     */
    private boolean isIdle = true;

    private OnOkClickedListener onOkClickedListener;

    public SelectTypeWheelDialog(@NonNull Context context, ArrayList<String> searchTypeStrings, String title) {
        super(context);
        this.context = context;
        // Window setup comes first because requestFeature must precede any content.
        init();
        // Requires an Activity context, since its decor view serves as the inflation parent.
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_select_type_wheel, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        this.searchTypeStringList = searchTypeStrings;

        dataBinding.tvTip.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(dataBinding.getRoot());
        dataBinding.wheelPicker.setData(searchTypeStringList);
        // With a null or empty list nothing is preselected and no item can be picked, so OK passes
        // null to the listener.
        if (searchTypeStringList != null && searchTypeStringList.size() > 0) {
            selectedLabelType = searchTypeStringList.get(0);
        }

        dataBinding.wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int i) {

            }

            @Override
            public void onWheelSelected(int i) {
            }

            @Override
            public void onWheelScrollStateChanged(int i) {
                // 0: 滚动已停止
                isIdle = i == 0;
            }
        });

        dataBinding.wheelPicker.setOnItemSelectedListener((picker, data, position) -> {
            // The wheel's data items are the strings from searchTypeStringList, so the cast holds.
            selectedLabelType = (String) data;
        });

        dataBinding.ivDismiss.setOnClickListener(view -> {
            dismiss();
        });

        dataBinding.btnOk.setOnClickListener(view -> {
            // A tap while the wheel is still moving is ignored and the dialog stays open, which
            // avoids reporting an item that is about to change; e.g. after a fling, OK acts only
            // once the scroll state returns to 0.
            if (isIdle) {
                if (onOkClickedListener != null) {
                    onOkClickedListener.onOkClicked(selectedLabelType);
                }
                dismiss();
            }
        });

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
        void onOkClicked(String selectedLabelType);
    }

}
