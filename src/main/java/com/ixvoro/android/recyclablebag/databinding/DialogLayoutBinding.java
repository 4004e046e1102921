/*
 * Gives typed access to the dialog_layout root, a LinearLayout, and to nothing else, since no id
 * table exists. The constructor maps the single root slot, clears its layout tag and attaches the
 * binding to the root. Then invalidateAll starts the dirty-flag cycle, which executeBindings ends
 * by clearing the flag. Callers get an instance from an inflate overload, which goes either
 * through DataBindingUtil or through bind's tag check.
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
import android.widget.LinearLayout;

import com.ixvoro.android.recyclablebag.R;

/**
 * Binding for R.layout.dialog_layout, an empty dialog body; no view is read from it.
 */
public class DialogLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With a null table only the root is mapped; no child is looked up by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Dirty bits: -1 at first, 1 after invalidateAll, and 0 after executeBindings; guarded by this
     * object's lock.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    public DialogLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields the base class should track, and this binding
        // tracks none.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Slot 0 is the root; the array has 1 entry.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // Throws ClassCastException if the layout root is not a LinearLayout.
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag only serves the check in bind.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so DataBindingUtil can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Has the base class schedule executeBindings, which here only resets the flags.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Accepts any id and discards the value, always returning true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can request a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil builds the binding class registered for
        // dialog_layout.
        return (DialogLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and relies on bind to confirm the root tag.
        return bind(inflater.inflate(R.layout.dialog_layout, null, false), bindingComponent);
    }

    @NonNull
    public static DialogLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only an untouched dialog_layout root has this tag; once the constructor clears it, a
        // second bind on the same view throws.
        if ("layout/dialog_layout_0".equals(view.getTag())) {
            return new DialogLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
