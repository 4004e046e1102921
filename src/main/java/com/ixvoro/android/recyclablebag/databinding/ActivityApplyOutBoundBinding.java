/*
 * View binding for the activity_apply_out_bound layout. One tree walk at construction fills fields
 * for the root, an included toolbar and thirteen views by id, and later rebinds forward only to
 * the toolbar. Callers get it through the inflate overloads or through bind, which checks the root
 * view's layout tag first.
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
import com.ixvoro.android.recyclablebag.widget.recyclerview.BestRecyclerView;

public class ActivityApplyOutBoundBinding extends ViewDataBinding {
    /**
     * sIncludes places the toolbar include at slot 1 under the root, and sViewsWithIds maps each
     * view id to its slot; both are filled in the static block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnNext;
    @NonNull
    public final View divideLine;
    @NonNull
    public final ImageView ivExpand;
    @NonNull
    private final LinearLayout mboundView01;
    @Nullable
    private final ToolbarBinding mboundView0;
    @NonNull
    public final BestRecyclerView recyclerView;
    @NonNull
    public final TextView tvApplicant;
    @NonNull
    public final TextView tvApplyTime;
    @NonNull
    public final TextView tvListName;
    @NonNull
    public final TextView tvOrderIdText;
    @NonNull
    public final TextView tvOrderNo;
    @NonNull
    public final TextView tvOutWarehouse;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvWarehouse;
    @NonNull
    public final TextView tvWarehouseText;
    /**
     * Dirty bits: -1 at construction, 1 after invalidateAll and 0 after executeBindings. Any
     * nonzero value makes hasPendingBindings return true.
     */
    private long mDirtyFlags;

    public ActivityApplyOutBoundBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Fills a 15-slot array in one pass: slot 0 is the root LinearLayout, slot 1 the toolbar
        // binding, and slots 2 to 14 the id-mapped views. Each cast below uses the slot from
        // sViewsWithIds, e.g. R.id.tvStatus maps to 2, so tvStatus reads bindings[2]. Adding a
        // view means adding its id in the static block and raising the count in both places.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btnNext = (Button) bindings[14];
        this.divideLine = (View) bindings[5];
        this.ivExpand = (ImageView) bindings[11];
        this.mboundView0 = (ToolbarBinding) bindings[1];
        // Makes the toolbar a child binding so its rebind requests go through this one.
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // The root tag is cleared once the layout has been identified, then setRootTag attaches
        // this binding to the root.
        this.mboundView01.setTag((Object) null);
        this.recyclerView = (BestRecyclerView) bindings[13];
        this.tvApplicant = (TextView) bindings[8];
        this.tvApplyTime = (TextView) bindings[10];
        this.tvListName = (TextView) bindings[12];
        this.tvOrderIdText = (TextView) bindings[3];
        this.tvOrderNo = (TextView) bindings[4];
        this.tvOutWarehouse = (TextView) bindings[9];
        this.tvStatus = (TextView) bindings[2];
        this.tvWarehouse = (TextView) bindings[7];
        this.tvWarehouseText = (TextView) bindings[6];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        // The toolbar is invalidated along with this binding because executeBindings only forwards
        // to it.
        this.mboundView0.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.mboundView0.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reports every variable as handled without storing it, so the views do not change.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Flags are swapped to 0 under the lock, and the toolbar rebind then runs outside it.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.mboundView0);
    }

    @NonNull
    public static ActivityApplyOutBoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityApplyOutBoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns this binding type for it, attaching to
        // root only when attachToRoot is true.
        return (ActivityApplyOutBoundBinding) DataBindingUtil.inflate(inflater, R.layout.activity_apply_out_bound, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityApplyOutBoundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityApplyOutBoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then hands the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_apply_out_bound, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityApplyOutBoundBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityApplyOutBoundBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must be exactly this layout's string, or a RuntimeException reports the tag
        // actually found.
        if (!"layout/activity_apply_out_bound_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityApplyOutBoundBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvStatus, 2);
        sViewsWithIds.put(R.id.tvOrderIdText, 3);
        sViewsWithIds.put(R.id.tvOrderNo, 4);
        sViewsWithIds.put(R.id.divideLine, 5);
        sViewsWithIds.put(R.id.tvWarehouseText, 6);
        sViewsWithIds.put(R.id.tvWarehouse, 7);
        sViewsWithIds.put(R.id.tvApplicant, 8);
        sViewsWithIds.put(R.id.tvOutWarehouse, 9);
        sViewsWithIds.put(R.id.tvApplyTime, 10);
        sViewsWithIds.put(R.id.ivExpand, 11);
        sViewsWithIds.put(R.id.tvListName, 12);
        sViewsWithIds.put(R.id.recyclerView, 13);
        sViewsWithIds.put(R.id.btnNext, 14);
    }
}
