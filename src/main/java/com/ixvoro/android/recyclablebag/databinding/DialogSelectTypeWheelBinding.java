/*
 * Exposes the select-type wheel dialog's title text, close image, WheelPicker and OK button as
 * typed fields. The id table puts those four views in slots 1 to 4 of the array that mapBindings
 * fills in the constructor, with the root in slot 0. After the casts, the root tag is cleared and
 * the binding is attached to the root, and invalidateAll schedules a rebind. executeBindings binds
 * no values, so the dirty-flag cycle only moves the flag from 1 to 0. Instances come from the
 * inflate overloads, which go either through DataBindingUtil or through bind's tag check.
 */
package com.ixvoro.android.recyclablebag.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.R;

import com.aigestudio.wheelpicker.WheelPicker;

/**
 * Binding for R.layout.dialog_select_type_wheel: title, close button, wheel and OK button.
 */
public class DialogSelectTypeWheelBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; filled once in the static block.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnOk;
    @NonNull
    public final ImageView ivDismiss;
    /**
     * Rebind state: -1 while constructing, 1 after invalidateAll, and 0 once executeBindings has
     * run; read and written under this object's lock.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final WheelPicker wheelPicker;

    static {
        // Slot 0 belongs to the root, so the ids start at 1; for example, wheelPicker maps to 3
        // and is read from bindings[3].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTip, 1);
        sViewsWithIds.put(R.id.ivDismiss, 2);
        sViewsWithIds.put(R.id.wheelPicker, 3);
        sViewsWithIds.put(R.id.btnOk, 4);
    }

    public DialogSelectTypeWheelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument, 0, tells the base class that no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Slot 0 is the root; the array has 5 entries.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag only serves the check in bind.
        this.mboundView0.setTag(null);
        // Each cast throws ClassCastException if the layout holds a different view type under that
        // id.
        this.btnOk = (Button) bindings[4];
        this.ivDismiss = (ImageView) bindings[2];
        this.tvTip = (TextView) bindings[1];
        // The WheelPicker type comes from the wheelpicker library, so the layout must declare that
        // widget under this id.
        this.wheelPicker = (WheelPicker) bindings[3];
        // Stores this binding on the root so DataBindingUtil can return it for that view.
        setRootTag(root);
        // Marks every binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings clears the flags.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Keeps nothing and reports true for any id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No field is observed, so this never triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Binds no expressions; it only resets the flags under the lock.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogSelectTypeWheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSelectTypeWheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil maps the layout id to this class; attachToRoot only applies when root is
        // not null.
        return (DialogSelectTypeWheelBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_select_type_wheel, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogSelectTypeWheelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSelectTypeWheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the view to bind, which checks the layout tag.
        return bind(inflater.inflate(R.layout.dialog_select_type_wheel, null, false), bindingComponent);
    }

    @NonNull
    public static DialogSelectTypeWheelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSelectTypeWheelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout root is generated with this tag. A view from another layout, or a root that
        // was already bound and whose tag is now null, fails the check and reaches the throw.
        if ("layout/dialog_select_type_wheel_0".equals(view.getTag())) {
            return new DialogSelectTypeWheelBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
