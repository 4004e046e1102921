/*
 * Ties the activity_purchase_in_bound layout to typed fields for its buttons, text fields, labels
 * and scan frame. The static block fixes where each view lands in a 13-slot array, with slot 1
 * holding the included toolbar layout. The constructor has mapBindings walk the view tree into
 * that array and casts each slot, and every inflate and bind overload ends there. No variables or
 * observable fields exist, so a bind pass only forwards to the toolbar binding, and mDirtyFlags
 * only tells whether such a pass is pending.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.R;

public class ActivityPurchaseInBoundBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final Button btnDelete;
    @NonNull
    public final View divideLine;
    @NonNull
    public final EditText etBatchNo;
    @NonNull
    public final EditText etRemarks;
    @NonNull
    public final FrameLayout flStartScan;
    @NonNull
    public final LinearLayout llBottomBtn;
    @NonNull
    public final RelativeLayout rlPurchaseInBound;
    @NonNull
    public final TextView tvPurchaseInBound;
    @NonNull
    public final TextView tvSavedNo;
    @NonNull
    public final TextView tvSavedNoText;
    /**
     * Starts at -1, becomes 1 through invalidateAll and 0 through executeBindings, and is guarded
     * by the instance lock.
     */
    private long mDirtyFlags;
    /**
     * Binding of the toolbar include; its dirty state counts toward hasPendingBindings and its
     * pass runs inside this one.
     */
    @Nullable
    private final ToolbarBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;

    public ActivityPurchaseInBoundBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Thirteen slots: the root LinearLayout at 0, the toolbar binding at 1 and eleven views
        // with ids at 2 to 12. For example, slot 12 is btnConfirm because the static table puts
        // R.id.btnConfirm at 12. The count, the table and these casts must change together.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnConfirm = (Button) bindings[12];
        this.btnDelete = (Button) bindings[11];
        this.divideLine = (View) bindings[4];
        this.etBatchNo = (EditText) bindings[5];
        this.etRemarks = (EditText) bindings[6];
        this.flStartScan = (FrameLayout) bindings[9];
        this.llBottomBtn = (LinearLayout) bindings[10];
        this.mboundView0 = (ToolbarBinding) bindings[1];
        // Registers this binding as the toolbar binding's container, so it is treated as part of
        // this binding.
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // The root's layout tag was only needed for recognition and is cleared here; setRootTag
        // below then attaches this binding to the root.
        this.mboundView01.setTag(null);
        this.rlPurchaseInBound = (RelativeLayout) bindings[2];
        this.tvPurchaseInBound = (TextView) bindings[3];
        this.tvSavedNo = (TextView) bindings[7];
        this.tvSavedNoText = (TextView) bindings[8];
        this.setRootTag(root);
        // Sets the dirty flag, invalidates the toolbar and schedules the first bind pass.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityPurchaseInBoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPurchaseInBoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil mapping R.layout.activity_purchase_in_bound to this
        // class.
        return (ActivityPurchaseInBoundBinding) DataBindingUtil.inflate(inflater, R.layout.activity_purchase_in_bound, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPurchaseInBoundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPurchaseInBoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and without a parent, so nothing is added to a view group, then
        // validates the result through bind.
        return bind(inflater.inflate(R.layout.activity_purchase_in_bound, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPurchaseInBoundBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPurchaseInBoundBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a freshly inflated root of this layout has this tag. A view from another layout, or
        // this root after the constructor has cleared its tag, throws a RuntimeException that
        // shows the tag found.
        if (!"layout/activity_purchase_in_bound_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityPurchaseInBoundBinding(bindingComponent, view);
        }
    }

    @Override
    public void invalidateAll() {
        // Written under the lock so it cannot interleave with the read-and-clear in
        // executeBindings.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        // The toolbar is invalidated after the lock is released, so only this object's lock is
        // ever held here.
        this.mboundView0.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // This binding has nothing pending, so the answer comes from the toolbar alone.
        return this.mboundView0.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id even though the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and reset to 0 in one step, so an invalidation that arrives during
        // the pass is kept for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // The whole pass is the toolbar binding's own pending work.
        executeBindingsOn(this.mboundView0);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The root view (slot 0) includes layout toolbar under the tag "toolbar" and puts its
        // binding into slot 1.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 2 to 12, in the order the constructor expects; rlPurchaseInBound gets
        // slot 2.
        sViewsWithIds.put(R.id.rlPurchaseInBound, 2);
        sViewsWithIds.put(R.id.tvPurchaseInBound, 3);
        sViewsWithIds.put(R.id.divideLine, 4);
        sViewsWithIds.put(R.id.etBatchNo, 5);
        sViewsWithIds.put(R.id.etRemarks, 6);
        sViewsWithIds.put(R.id.tvSavedNo, 7);
        sViewsWithIds.put(R.id.tvSavedNoText, 8);
        sViewsWithIds.put(R.id.flStartScan, 9);
        sViewsWithIds.put(R.id.llBottomBtn, 10);
        sViewsWithIds.put(R.id.btnDelete, 11);
        sViewsWithIds.put(R.id.btnConfirm, 12);
    }
}
