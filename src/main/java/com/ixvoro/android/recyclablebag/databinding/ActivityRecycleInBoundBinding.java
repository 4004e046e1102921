/*
 * Ties the activity_recycle_in_bound layout to typed fields: two edit texts, labels, a scan frame
 * and delete and confirm buttons. Its view set matches the purchase inbound binding, except that
 * etLinkOrderNo takes slot 5. The static block sets a 13-slot plan with the toolbar include in
 * slot 1; the constructor fills the array through mapBindings and casts each slot. Every inflate
 * and bind overload ends in the constructor, and with no variables or observables a bind pass only
 * runs the toolbar binding, with mDirtyFlags tracking whether one is due.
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

public class ActivityRecycleInBoundBinding extends ViewDataBinding {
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
    public final EditText etLinkOrderNo;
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
     * Starts at -1, becomes 1 from invalidateAll and 0 in executeBindings, always under the
     * instance lock.
     */
    private long mDirtyFlags;
    /**
     * Binding of the included toolbar; its pending state and bind pass are merged into this
     * binding's.
     */
    @Nullable
    private final ToolbarBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;

    public ActivityRecycleInBoundBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Thirteen slots: the root LinearLayout at 0, the toolbar at 1 and eleven views with ids
        // at 2 to 12. For example, R.id.etLinkOrderNo is put at 5 in the static table, so
        // bindings[5] is cast to EditText here. The count, the table and the casts move together.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnConfirm = (Button) bindings[12];
        this.btnDelete = (Button) bindings[11];
        this.divideLine = (View) bindings[4];
        this.etLinkOrderNo = (EditText) bindings[5];
        this.etRemarks = (EditText) bindings[6];
        this.flStartScan = (FrameLayout) bindings[9];
        this.llBottomBtn = (LinearLayout) bindings[10];
        this.mboundView0 = (ToolbarBinding) bindings[1];
        // Marks this binding as the toolbar binding's container so the two are handled as one
        // unit.
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // Clears the layout tag that identified the root, then setRootTag attaches this binding to
        // the root view.
        this.mboundView01.setTag(null);
        this.rlPurchaseInBound = (RelativeLayout) bindings[2];
        this.tvPurchaseInBound = (TextView) bindings[3];
        this.tvSavedNo = (TextView) bindings[7];
        this.tvSavedNoText = (TextView) bindings[8];
        this.setRootTag(root);
        // Marks all dirty and schedules the first bind pass.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityRecycleInBoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecycleInBoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast is valid only while R.layout.activity_recycle_in_bound resolves to this class
        // in DataBindingUtil.
        return (ActivityRecycleInBoundBinding) DataBindingUtil.inflate(inflater, R.layout.activity_recycle_in_bound, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRecycleInBoundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecycleInBoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then routes the view through bind to
        // check its tag.
        return bind(inflater.inflate(R.layout.activity_recycle_in_bound, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRecycleInBoundBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecycleInBoundBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a freshly inflated root of this layout carries the matching tag. Any other view,
        // including this root after its tag was cleared, fails with a RuntimeException that shows
        // the tag found.
        if (!"layout/activity_recycle_in_bound_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityRecycleInBoundBinding(bindingComponent, view);
        }
    }

    @Override
    public void invalidateAll() {
        // Setting the flag under the lock prevents a race with the read-and-reset in
        // executeBindings.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        // The toolbar is invalidated outside the lock, then a pass is requested for both.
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

        // Reached only when this binding's flags are 0, so pending work can exist only in the
        // toolbar.
        return this.mboundView0.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id, even though this layout has no variables to set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are captured and reset in one locked step, so changes made during the pass are
        // kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // The only bindings run are the toolbar's.
        executeBindingsOn(this.mboundView0);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The root view (slot 0) includes layout toolbar under the tag "toolbar", and its binding
        // is stored in slot 1.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // These slots must match the constructor's casts; btnConfirm at 12 is the last slot of the
        // 13.
        sViewsWithIds.put(R.id.rlPurchaseInBound, 2);
        sViewsWithIds.put(R.id.tvPurchaseInBound, 3);
        sViewsWithIds.put(R.id.divideLine, 4);
        sViewsWithIds.put(R.id.etLinkOrderNo, 5);
        sViewsWithIds.put(R.id.etRemarks, 6);
        sViewsWithIds.put(R.id.tvSavedNo, 7);
        sViewsWithIds.put(R.id.tvSavedNoText, 8);
        sViewsWithIds.put(R.id.flStartScan, 9);
        sViewsWithIds.put(R.id.llBottomBtn, 10);
        sViewsWithIds.put(R.id.btnDelete, 11);
        sViewsWithIds.put(R.id.btnConfirm, 12);
    }
}
