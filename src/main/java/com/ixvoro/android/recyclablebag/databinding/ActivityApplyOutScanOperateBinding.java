/*
 * Wraps the inflated activity_apply_out_scan_operate layout and exposes each view that has an id
 * as a typed field, with the shared toolbar layout held as a nested binding. The static block
 * records the toolbar include and a view id to slot table, and the constructor hands both to
 * mapBindings and casts the returned array into fields. The nested toolbar binding shares this
 * binding's dirty state: invalidating, checking for pending work, and running a pass each reach
 * into it as well. This binding has no variables or observables of its own, so its own pass only
 * clears flags.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.widget.recyclerview.BestRecyclerView;

@SuppressWarnings("all")
public class ActivityApplyOutScanOperateBinding extends ViewDataBinding {
    /**
     * Records the toolbar include inside the root view; it is filled in the static block.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Resource id to slot index for slots 2 to 18; slots 0 and 1 belong to the root and the
     * include.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final Button btnClear;
    public final Button btnUpload;
    public final FrameLayout flStartScan;
    /**
     * Binding of the included toolbar layout at slot 1.
     */
    @Nullable
    private final ToolbarBinding mboundView0;
    /**
     * Root LinearLayout at slot 0.
     */
    @NonNull
    private final LinearLayout mboundView01;
    /**
     * Every bit is set at first until invalidateAll in the constructor narrows it to 1; any
     * nonzero value means a binding pass is pending.
     */
    private long mDirtyFlags = -1;
    public final BestRecyclerView recyclerView;
    public final RelativeLayout rlInLayout;
    public final RelativeLayout rlOrderNoLayout;
    public final RelativeLayout rlOutLayout;
    public final TextView tvCurrentNo;
    public final TextView tvInWarehouse;
    public final TextView tvInWarehouseText;
    public final TextView tvListName;
    public final TextView tvOrderNo;
    public final TextView tvOrderNoText;
    public final TextView tvOutWarehouse;
    public final TextView tvOutWarehouseText;
    public final TextView tvScanTip;
    public final TextView tvStartScan;

    public ActivityApplyOutScanOperateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 19 slots span indices 0 to 18: the root, the toolbar include, and 17 ids from
        // sViewsWithIds. This count must stay one above the highest mapped index.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.btnClear = (Button) bindings[17];
        this.btnUpload = (Button) bindings[18];
        this.flStartScan = (FrameLayout) bindings[13];
        this.mboundView0 = (ToolbarBinding) bindings[1];
        // Marks the toolbar binding as contained, so its rebind requests go through this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // Drops the layout tag that bind used to recognise the root.
        this.mboundView01.setTag(null);
        this.recyclerView = (BestRecyclerView) bindings[16];
        this.rlInLayout = (RelativeLayout) bindings[7];
        this.rlOrderNoLayout = (RelativeLayout) bindings[4];
        this.rlOutLayout = (RelativeLayout) bindings[10];
        this.tvCurrentNo = (TextView) bindings[3];
        this.tvInWarehouse = (TextView) bindings[9];
        this.tvInWarehouseText = (TextView) bindings[8];
        this.tvListName = (TextView) bindings[15];
        this.tvOrderNo = (TextView) bindings[6];
        this.tvOrderNoText = (TextView) bindings[5];
        this.tvOutWarehouse = (TextView) bindings[12];
        this.tvOutWarehouseText = (TextView) bindings[11];
        this.tvScanTip = (TextView) bindings[2];
        this.tvStartScan = (TextView) bindings[14];
        // Attaches this binding to the root view so DataBindingUtil can look it up from that view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the bit under this object's lock and invalidates the toolbar too, so the single
     * scheduled rebind refreshes both.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }

        this.mboundView0.invalidateAll();
        this.requestRebind();
    }

    /**
     * Reports pending work when this binding is dirty; otherwise the toolbar binding decides.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        return this.mboundView0.hasPendingBindings();
    }

    /**
     * No variables exist in this layout, so any id returns true and is ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No field is observed, so every change notice is reported as unhandled.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Clears the flags while holding the lock, then runs the toolbar binding's pending work; views
     * of this layout are left as they are.
     */
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.mboundView0);
    }

    @NonNull
    public static ActivityApplyOutScanOperateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityApplyOutScanOperateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding for it.
        return (ActivityApplyOutScanOperateBinding)DataBindingUtil.inflate(inflater, R.layout.activity_apply_out_scan_operate, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityApplyOutScanOperateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityApplyOutScanOperateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates and binds the new root.
        return bind(inflater.inflate(R.layout.activity_apply_out_scan_operate, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityApplyOutScanOperateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityApplyOutScanOperateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root not tagged "layout/activity_apply_out_scan_operate_0", for example one
        // from activity_apply_out_scan; the exception message includes the tag found.
        if (!"layout/activity_apply_out_scan_operate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityApplyOutScanOperateBinding(bindingComponent, view);
        }
    }

    static {
        // Sized to the same 19 slots that the constructor passes to mapBindings.
        sIncludes = new IncludedLayouts(19);
        // The root at slot 0 contains one include tagged "toolbar"; its binding goes to slot 1 and
        // uses R.layout.toolbar.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvScanTip, 2);
        sViewsWithIds.put(R.id.tvCurrentNo, 3);
        sViewsWithIds.put(R.id.rlOrderNoLayout, 4);
        sViewsWithIds.put(R.id.tvOrderNoText, 5);
        sViewsWithIds.put(R.id.tvOrderNo, 6);
        sViewsWithIds.put(R.id.rlInLayout, 7);
        sViewsWithIds.put(R.id.tvInWarehouseText, 8);
        sViewsWithIds.put(R.id.tvInWarehouse, 9);
        sViewsWithIds.put(R.id.rlOutLayout, 10);
        sViewsWithIds.put(R.id.tvOutWarehouseText, 11);
        sViewsWithIds.put(R.id.tvOutWarehouse, 12);
        sViewsWithIds.put(R.id.flStartScan, 13);
        sViewsWithIds.put(R.id.tvStartScan, 14);
        sViewsWithIds.put(R.id.tvListName, 15);
        sViewsWithIds.put(R.id.recyclerView, 16);
        sViewsWithIds.put(R.id.btnClear, 17);
        sViewsWithIds.put(R.id.btnUpload, 18);
    }
}
