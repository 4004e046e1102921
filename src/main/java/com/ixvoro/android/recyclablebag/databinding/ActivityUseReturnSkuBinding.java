/*
 * Keeps typed references to the SKU picker in activity_use_return_sku: the stock column header, a
 * pull-to-refresh frame around the SKU list, the confirm button and the included toolbar. The
 * inflate and bind entry points end in the constructor. There, mapBindings fills a six-slot array
 * based on the static tables. With no variables or observed fields, the binding keeps only a dirty
 * flag and hands every pass to the toolbar binding.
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
import com.ixvoro.android.recyclablebag.widget.recyclerview.BestRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Views of activity_use_return_sku: the stock column header, the pull-to-refresh SKU list and the
 * confirm button.
 */
public class ActivityUseReturnSkuBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnNext;
    @NonNull
    public final PtrFrameLayout ptrFrame;
    @NonNull
    public final BestRecyclerView recyclerView;
    @NonNull
    public final TextView tvInventory;
    /**
     * Nonzero while a rebind is pending. It is set to 1 by invalidateAll, cleared by
     * executeBindings, and always accessed under the lock on this.
     */
    private long mDirtyFlags;
    /**
     * Nested toolbar binding from slot 1. Invalidation, pending checks and rebinds are all
     * forwarded to it.
     */
    @Nullable
    private final ToolbarBinding mboundView0;
    /**
     * The root LinearLayout in slot 0. The constructor clears its layout tag.
     */
    @NonNull
    private final LinearLayout mboundView01;

    public ActivityUseReturnSkuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observable fields, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Slot 0 is the root, slot 1 the included toolbar, the views with ids follow.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (ToolbarBinding) bindings[1];
        // Links the toolbar binding to this binding as its container.
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // The layout tag has already served the check in bind and is removed from the root.
        this.mboundView01.setTag(null);
        this.btnNext = (Button) bindings[5];
        this.ptrFrame = (PtrFrameLayout) bindings[3];
        this.recyclerView = (BestRecyclerView) bindings[4];
        this.tvInventory = (TextView) bindings[2];
        // Saves this binding on the root view for later lookup by the library.
        this.setRootTag(root);
        // Sets the flag to 1 and schedules a first pass that rebinds only the toolbar.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityUseReturnSkuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUseReturnSkuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates R.layout.activity_use_return_sku and creates the binding in one DataBindingUtil
        // call. The view is attached to root only if attachToRoot is true.
        return (ActivityUseReturnSkuBinding) DataBindingUtil.inflate(inflater, R.layout.activity_use_return_sku, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUseReturnSkuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUseReturnSkuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the detached root to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_use_return_sku, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityUseReturnSkuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUseReturnSkuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must be tagged layout/activity_use_return_sku_0. A null tag does not throw a
        // NullPointerException, because equals is called on the literal.
        if (!"layout/activity_use_return_sku_0".equals(view.getTag())) {
            // Any mismatch ends in a RuntimeException that quotes the tag found.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityUseReturnSkuBinding(bindingComponent, view);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        // Marks the toolbar dirty too, so the next pass refreshes it.
        this.mboundView0.invalidateAll();
        // Schedules executeBindings instead of running it now.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // With this binding's flag at 0, the toolbar decides whether work is pending.
        return this.mboundView0.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist to store, so any id and value are ignored and true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and clearing the flag share one lock, so an invalidateAll during the pass is
            // kept for the next one.
            this.mDirtyFlags = 0L;
        }

        // The toolbar is the only binding with expressions to evaluate.
        executeBindingsOn(this.mboundView0);
    }

    static {
        // Six slots: the root, the toolbar and four views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 follow this order and must line up with the casts in the constructor.
        sViewsWithIds.put(R.id.tvInventory, 2);
        sViewsWithIds.put(R.id.ptrFrame, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.btnNext, 5);
    }
}
