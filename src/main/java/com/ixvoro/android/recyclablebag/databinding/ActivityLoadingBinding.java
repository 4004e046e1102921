/*
 * Binding for the start screen, which has only a root LinearLayout and no variables, views with
 * ids or includes. Construction maps the one root slot, clears its tag and schedules a pass. Each
 * pass only resets the dirty flag, since there is nothing to bind.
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
 * Binding for R.layout.activity_loading, the start screen; no view is read from it.
 */
public class ActivityLoadingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view has an id to map; only the root slot is filled.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Nonzero while a pass is pending: -1 at construction, 1 after invalidateAll, 0 after
     * executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityLoadingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable local fields, and there are none.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Slot 0 is the root; the array has 1 entry.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag only serves the check in bind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a pass that does nothing but clear the dirty flag.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that the writers take, so a flag set on another thread is
            // seen here.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observables registered, a change never triggers a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass; a later invalidateAll sets it again.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated under root and attached to it only when attachToRoot is true.
        return (ActivityLoadingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_loading, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and relies on bind to verify the root tag.
        return bind(inflater.inflate(R.layout.activity_loading, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoadingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoadingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the activity_loading root carries this tag; any other view makes bind throw a
        // RuntimeException that shows the tag it found.
        if ("layout/activity_loading_0".equals(view.getTag())) {
            return new ActivityLoadingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
