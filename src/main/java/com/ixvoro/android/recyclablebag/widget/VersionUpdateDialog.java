/*
 * Shows an update notice with the release notes and confirm and cancel buttons, built on
 * CommonAlertDialog's binding lifecycle. Callers set the fields through the chaining setters
 * before show(). onBindView then copies desc into the view and wires both buttons to the optional
 * listeners, hiding cancel for a forced update. Neither button dismisses on its own, so the
 * listeners decide whether the dialog closes.
 */
package com.ixvoro.android.recyclablebag.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.databinding.VersionExplainDialogBinding;

public class VersionUpdateDialog extends CommonAlertDialog<VersionExplainDialogBinding> {

    /**
     * 确认按钮点击事件
     */
    public ClickListener confirm;

    /**
     * 取消按钮点击事件
     */
    public ClickListener cancel;

    /**
     * 是否是强制更新
     */
    public boolean forceUpdate;

    /**
     * 更新日志
     */
    public String desc;

    public VersionUpdateDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background leaves only the layout's own drawing visible.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onBindView(VersionExplainDialogBinding dataBinding) {
        dataBinding.versionDesc.setText(desc);
        dataBinding.confirm.setOnClickListener(v -> {
            if (confirm != null) {
                confirm.onClick(this, v);
            }
        });
        dataBinding.cancel.setOnClickListener(v -> {
            if (cancel != null) {
                cancel.onClick(this, v);
            }
        });
        // Cancel is only ever hidden, never shown again, so after a forced-update dialog has bound
        // once, clearing forceUpdate later does not bring the button back.
        if (forceUpdate) {
            dataBinding.cancel.setVisibility(View.GONE);
        }
    }

    @Override
    public int layoutResId() {
        return R.layout.version_explain_dialog;
    }

    public VersionUpdateDialog setConfirm(ClickListener confirm) {
        this.confirm = confirm;
        return this;
    }

    public VersionUpdateDialog setCancel(ClickListener cancel) {
        this.cancel = cancel;
        return this;
    }

    public VersionUpdateDialog setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        return this;
    }

    public VersionUpdateDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public interface ClickListener {
        void onClick(Dialog dialog, View v);
    }
}
