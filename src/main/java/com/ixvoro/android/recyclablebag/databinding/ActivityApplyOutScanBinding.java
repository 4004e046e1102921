/*
 * Wraps the inflated activity_apply_out_scan layout and exposes every view that has an id as a
 * typed public field. Unlike the finish and operate screens, its toolbar and title are plain views
 * in this layout, not an included binding. The static block maps view ids to slots, and the
 * constructor hands that map to mapBindings and casts the returned array into fields. Each inflate
 * and bind path ends in the constructor, which marks the binding dirty. A binding pass only resets
 * the dirty flags, because no variables or observables are declared.
 */
package com.ixvoro.android.recyclablebag.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.widget.recyclerview.BestRecyclerView;

@SuppressWarnings("all")
public class ActivityApplyOutScanBinding extends ViewDataBinding {
    /**
     * Stays null because this layout has no includes.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Resource id to slot index for the 18 views with ids; slot 0 is the root, which needs no
     * entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final Button btnConfirm;
    public final Button btnDelete;
    public final Button btnFinish;
    public final FrameLayout flStartScan;
    public final LinearLayout llBottomBtn;
    public final BestRecyclerView materialRecyclerView;
    /**
     * Root LinearLayout at slot 0.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set until the constructor narrows it to 1; nonzero means a binding
     * pass is pending.
     */
    private long mDirtyFlags = -1;
    public final RelativeLayout rlOutLayout;
    public final TextView title;
    public final Toolbar toolbar;
    public final TextView tvInWarehouse;
    public final TextView tvInWarehouseText;
    public final TextView tvListName;
    public final TextView tvOrderNo;
    public final TextView tvOrderNoText;
    public final TextView tvOutWarehouse;
    public final TextView tvOutWarehouseText;
    public final TextView tvSavedNo;
    public final TextView tvSavedNoText;

    public ActivityApplyOutScanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 19 slots cover indices 0 to 18: the root at 0 plus the 18 ids mapped below. A view added
        // with an id needs both a new map entry and a larger count.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.btnConfirm = (Button) bindings[17];
        this.btnDelete = (Button) bindings[16];
        this.btnFinish = (Button) bindings[18];
        this.flStartScan = (FrameLayout) bindings[5];
        this.llBottomBtn = (LinearLayout) bindings[15];
        this.materialRecyclerView = (BestRecyclerView) bindings[14];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once bind has checked it.
        this.mboundView0.setTag(null);
        this.rlOutLayout = (RelativeLayout) bindings[10];
        this.title = (TextView) bindings[2];
        // Toolbar is a plain widget here, so nothing is registered as a contained binding.
        this.toolbar = (Toolbar) bindings[1];
        this.tvInWarehouse = (TextView) bindings[9];
        this.tvInWarehouseText = (TextView) bindings[8];
        this.tvListName = (TextView) bindings[13];
        this.tvOrderNo = (TextView) bindings[7];
        this.tvOrderNoText = (TextView) bindings[6];
        this.tvOutWarehouse = (TextView) bindings[12];
        this.tvOutWarehouseText = (TextView) bindings[11];
        this.tvSavedNo = (TextView) bindings[3];
        this.tvSavedNoText = (TextView) bindings[4];
        // Stores this binding on the root view so DataBindingUtil can find it from that view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * With no nested bindings, invalidating sets only this binding's own bit before requesting a
     * rebind.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }

        this.requestRebind();
    }

    /**
     * Depends only on this binding's flags, read under the same lock that invalidateAll and
     * executeBindings use.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * No variables are declared, so any id returns true and nothing is kept.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Nothing observable is bound, so every field change is reported as unhandled.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Resets the dirty flags to 0 under the lock; no views are written and no nested bindings are
     * run.
     */
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityApplyOutScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityApplyOutScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the matching binding.
        return (ActivityApplyOutScanBinding)DataBindingUtil.inflate(inflater, R.layout.activity_apply_out_scan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityApplyOutScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityApplyOutScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, then checks and binds the resulting root.
        return bind(inflater.inflate(R.layout.activity_apply_out_scan, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityApplyOutScanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityApplyOutScanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_apply_out_scan_0" is accepted; for example, a root
        // from activity_apply_out_finish fails here with a RuntimeException that names the tag
        // found.
        if (!"layout/activity_apply_out_scan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityApplyOutScanBinding(bindingComponent, view);
        }
    }

    static {
        // No include table is needed, since the toolbar is part of this layout.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.tvSavedNo, 3);
        sViewsWithIds.put(R.id.tvSavedNoText, 4);
        sViewsWithIds.put(R.id.flStartScan, 5);
        sViewsWithIds.put(R.id.tvOrderNoText, 6);
        sViewsWithIds.put(R.id.tvOrderNo, 7);
        sViewsWithIds.put(R.id.tvInWarehouseText, 8);
        sViewsWithIds.put(R.id.tvInWarehouse, 9);
        sViewsWithIds.put(R.id.rlOutLayout, 10);
        sViewsWithIds.put(R.id.tvOutWarehouseText, 11);
        sViewsWithIds.put(R.id.tvOutWarehouse, 12);
        sViewsWithIds.put(R.id.tvListName, 13);
        sViewsWithIds.put(R.id.materialRecyclerView, 14);
        sViewsWithIds.put(R.id.llBottomBtn, 15);
        sViewsWithIds.put(R.id.btnDelete, 16);
        sViewsWithIds.put(R.id.btnConfirm, 17);
        sViewsWithIds.put(R.id.btnFinish, 18);
    }
}
