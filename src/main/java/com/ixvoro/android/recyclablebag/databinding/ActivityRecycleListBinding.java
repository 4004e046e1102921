/*
 * Holds typed references to the views of the activity_recycle_list layout and drives the toolbar
 * binding included in it. Both inflate paths and bind end in the constructor. The constructor has
 * mapBindings walk the view tree once and fill a seven-slot array, and the static include and id
 * tables decide which view goes into which slot. There are no variables or observed fields, so
 * invalidateAll, hasPendingBindings and executeBindings only manage one dirty flag and otherwise
 * forward to the nested toolbar binding.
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
 * Views of activity_recycle_list: the filter bar, the count, the pull-to-refresh list and the new-order
 * button.
 */
public class ActivityRecycleListBinding extends ViewDataBinding {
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
    public final TextView tvSearch;
    @NonNull
    public final TextView tvTotalNum;
    /**
     * Nonzero while a rebind is pending. invalidateAll sets it to 1 and executeBindings clears it
     * to 0, and each access holds the lock on this.
     */
    private long mDirtyFlags;
    /**
     * Binding of the included toolbar, taken from slot 1. Each invalidate, pending check and
     * rebind here is passed on to it.
     */
    @Nullable
    private final ToolbarBinding mboundView0;
    /**
     * Root LinearLayout from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView01;

    public ActivityRecycleListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the count of observable local fields. With 0, nothing ever reaches
        // onFieldChange.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Slot 0 is the root, slot 1 the included toolbar, the views with ids follow.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (ToolbarBinding) bindings[1];
        // Registers this binding as the container of the toolbar binding, tying the nested
        // binding's rebinds to this one.
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // Drops the layout tag that bind just checked, so the root no longer carries it once
        // construction is done.
        this.mboundView01.setTag(null);
        this.btnNext = (Button) bindings[6];
        this.ptrFrame = (PtrFrameLayout) bindings[4];
        this.recyclerView = (BestRecyclerView) bindings[5];
        this.tvSearch = (TextView) bindings[2];
        this.tvTotalNum = (TextView) bindings[3];
        // Stores this binding on the root view so the library can find it from the view later.
        this.setRootTag(root);
        // Queues the first rebind, which for this layout only runs the toolbar binding.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityRecycleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecycleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding. When attachToRoot is false,
        // the parent only supplies layout parameters.
        return (ActivityRecycleListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_recycle_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRecycleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecycleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the root is detached, and then bind checks
        // its tag.
        return bind(inflater.inflate(R.layout.activity_recycle_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRecycleListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecycleListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must read exactly layout/activity_recycle_list_0. Calling equals on the
        // literal means a missing tag does not throw a NullPointerException; it ends in the
        // RuntimeException below instead, with the message ending in "null".
        if (!"layout/activity_recycle_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityRecycleListBinding(bindingComponent, view);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        // The toolbar is invalidated as well, so the next pass rebinds it even if its own state
        // was clean.
        this.mboundView0.invalidateAll();
        // Schedules executeBindings instead of running it at once.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // This binding is clean, so the answer rests on whether the toolbar still has work.
        return this.mboundView0.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing here can hold a variable, so any id and value are ignored and true comes back.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered 0 observable fields, so no change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing happen in one locked step. An invalidateAll arriving during the
            // pass therefore sets the flag again for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Only the nested toolbar binding has expressions to run.
        executeBindingsOn(this.mboundView0);
    }

    static {
        // Seven slots: the root, the toolbar and five views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot the constructor casts. Moving a slot here means moving the
        // matching cast there.
        sViewsWithIds.put(R.id.tvSearch, 2);
        sViewsWithIds.put(R.id.tvTotalNum, 3);
        sViewsWithIds.put(R.id.ptrFrame, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.btnNext, 6);
    }
}
