/*
 * Wraps the inflated activity_apply_out_finish layout and exposes each view that has an id as a
 * typed public field, with the embedded toolbar layout held as a nested binding. The static block
 * builds a table from view id to slot index, and the constructor passes it to mapBindings, which
 * walks the view tree once and returns an array with each view at its slot. The constructor then
 * casts each slot into its field. Each inflate and bind path ends in the constructor. A binding
 * pass only forwards work to the toolbar binding, since this layout declares no variables.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.widget.recyclerview.BestRecyclerView;

@SuppressWarnings("all")
public class ActivityApplyOutFinishBinding extends ViewDataBinding {
    /**
     * Describes the toolbar include: the slot of the containing view, the include tag, the slot
     * its binding lands in, and its layout resource.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Resource id to slot index; each slot number here must match the index cast in the
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final Button btnFinish;
    public final EditText etRemarks;
    /**
     * Binding of the included toolbar layout, taken from slot 1.
     */
    @Nullable
    private final ToolbarBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 1; any nonzero
     * value means a binding pass is pending.
     */
    private long mDirtyFlags = -1;
    public final BestRecyclerView recyclerView;
    public final RelativeLayout rlExpressNo;
    public final RelativeLayout rlInWarehouse;
    public final RelativeLayout rlOutLayout;
    public final TextView tvExpressNo;
    public final TextView tvInWarehouse;
    public final TextView tvInWarehouseText;
    public final TextView tvListName;
    public final TextView tvOrderNo;
    public final TextView tvOrderNoText;
    public final TextView tvOutWarehouse;
    public final TextView tvOutWarehouseText;

    public ActivityApplyOutFinishBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 16 is the slot count, covering indices 0 to 15: 0 is the root, 1 is the toolbar include,
        // and 2 to 15 come from sViewsWithIds. A new view with an id needs both a map entry and a
        // larger count.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.btnFinish = (Button) bindings[15];
        this.etRemarks = (EditText) bindings[12];
        this.mboundView0 = (ToolbarBinding) bindings[1];
        // Registers the toolbar binding as contained, so a rebind it requests is routed through
        // this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once bind has checked it.
        this.mboundView01.setTag(null);
        this.recyclerView = (BestRecyclerView) bindings[11];
        this.rlExpressNo = (RelativeLayout) bindings[13];
        this.rlInWarehouse = (RelativeLayout) bindings[4];
        this.rlOutLayout = (RelativeLayout) bindings[7];
        this.tvExpressNo = (TextView) bindings[14];
        this.tvInWarehouse = (TextView) bindings[6];
        this.tvInWarehouseText = (TextView) bindings[5];
        this.tvListName = (TextView) bindings[10];
        this.tvOrderNo = (TextView) bindings[3];
        this.tvOrderNoText = (TextView) bindings[2];
        this.tvOutWarehouse = (TextView) bindings[9];
        this.tvOutWarehouseText = (TextView) bindings[8];
        // Stores this binding on the root view, where DataBindingUtil can later find it from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the dirty bit under this object's lock, then marks the toolbar dirty too, so the next
     * pass refreshes both.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }

        this.mboundView0.invalidateAll();
        this.requestRebind();
    }

    /**
     * Own dirty bits take precedence; when there are none, a pending change in the toolbar binding
     * still counts.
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
     * The layout declares no variables, so any id returns true and nothing is stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields are bound, so every change notice is reported as unhandled.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Takes and clears the flags under the lock, then runs the toolbar's pending bindings; no view
     * of this layout itself is written.
     */
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.mboundView0);
    }

    @NonNull
    public static ActivityApplyOutFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityApplyOutFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding for it.
        return (ActivityApplyOutFinishBinding)DataBindingUtil.inflate(inflater, R.layout.activity_apply_out_finish, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityApplyOutFinishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityApplyOutFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root view.
        return bind(inflater.inflate(R.layout.activity_apply_out_finish, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityApplyOutFinishBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityApplyOutFinishBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's tag, such as the root of a different layout, is refused
        // with a RuntimeException that reports the tag it found.
        if (!"layout/activity_apply_out_finish_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityApplyOutFinishBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new IncludedLayouts(16);
        // The root at slot 0 holds one include tagged "toolbar"; its binding goes to slot 1 and
        // uses R.layout.toolbar.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvOrderNoText, 2);
        sViewsWithIds.put(R.id.tvOrderNo, 3);
        sViewsWithIds.put(R.id.rlInWarehouse, 4);
        sViewsWithIds.put(R.id.tvInWarehouseText, 5);
        sViewsWithIds.put(R.id.tvInWarehouse, 6);
        sViewsWithIds.put(R.id.rlOutLayout, 7);
        sViewsWithIds.put(R.id.tvOutWarehouseText, 8);
        sViewsWithIds.put(R.id.tvOutWarehouse, 9);
        sViewsWithIds.put(R.id.tvListName, 10);
        sViewsWithIds.put(R.id.recyclerView, 11);
        sViewsWithIds.put(R.id.etRemarks, 12);
        sViewsWithIds.put(R.id.rlExpressNo, 13);
        sViewsWithIds.put(R.id.tvExpressNo, 14);
        sViewsWithIds.put(R.id.btnFinish, 15);
    }
}
