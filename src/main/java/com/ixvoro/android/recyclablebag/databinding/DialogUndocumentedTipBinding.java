/*
 * Gives typed access to the undocumented-tip dialog's close control, message text, code text and
 * OK button. The static id table assigns those four ids to slots 1 to 4, and the constructor reads
 * them from the array that mapBindings returns, with the root in slot 0. The constructor then
 * clears the root's layout tag, attaches the binding and calls invalidateAll. No variables are
 * bound, so executeBindings only clears the dirty flag that invalidateAll set. The inflate
 * overloads reach this class either through DataBindingUtil or through bind, which checks the root
 * tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.R;

/**
 * Binding for dialog_undocumented_tip: the close control, the message, the listed codes and the
 * OK button of UndocumentedTipDialog.
 */
public class DialogUndocumentedTipBinding extends ViewDataBinding {
    /**
     * No included layouts exist, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds the dirty bits: -1 at construction, 1 after invalidateAll, and 0 after
     * executeBindings; each access happens under this object's lock.
     */
    private long mDirtyFlags;
    @NonNull
    public final Button btnOk;
    /**
     * Though named like an image, it is a TextView, and the cast below must match the layout.
     */
    @NonNull
    public final TextView ivDismiss;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvMsg;
    @NonNull
    public final TextView tvNumber;

    static {
        // Slot 0 is the root, so the ids take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivDismiss, 1);
        sViewsWithIds.put(R.id.tvMsg, 2);
        sViewsWithIds.put(R.id.tvNumber, 3);
        sViewsWithIds.put(R.id.btnOk, 4);
    }

    public DialogUndocumentedTipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Five slots: the root at 0 and the four ids at the indexes set in the static block, so
        // btnOk is bindings[4].
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Each cast throws ClassCastException if the view under that id has another type.
        this.btnOk = (Button) bindings[4];
        this.ivDismiss = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once this tag is cleared, bind on this same view fails the tag check.
        this.mboundView0.setTag(null);
        this.tvMsg = (TextView) bindings[2];
        this.tvNumber = (TextView) bindings[3];
        // Stores this binding on the root so DataBindingUtil can retrieve it later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit, then asks the base class to schedule executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Pending from construction until executeBindings has run once.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Ignores the value and returns true for every id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Nothing is observed, so false is always returned and no rebind follows.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Has no expressions to evaluate, so it only clears the flags.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogUndocumentedTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogUndocumentedTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding registered for this layout id; the view joins root
        // only when root is given and attachToRoot is true.
        return (DialogUndocumentedTipBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_undocumented_tip, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogUndocumentedTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogUndocumentedTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates a detached view and passes it through bind's tag check.
        return bind(inflater.inflate(R.layout.dialog_undocumented_tip, null, false), bindingComponent);
    }

    @NonNull
    public static DialogUndocumentedTipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogUndocumentedTipBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a fresh dialog_undocumented_tip root carries this tag; a view from another layout,
        // or one already bound, whose tag is now null, falls through to the throw.
        if ("layout/dialog_undocumented_tip_0".equals(view.getTag())) {
            return new DialogUndocumentedTipBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
