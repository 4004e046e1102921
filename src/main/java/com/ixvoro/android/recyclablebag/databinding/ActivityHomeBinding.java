/*
 * Holds typed references to the home layout's views and to the included toolbar's own binding.
 * Construction maps the inflated tree into a 9-slot array using sIncludes and sViewsWithIds, then
 * copies each slot into a field. The layout has no variables or observables, so a rebind only
 * clears the dirty flag and runs the toolbar binding's pending work, keeping the two bindings in
 * step.
 */
package com.ixvoro.android.recyclablebag.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.R;

/**
 * Binding for R.layout.activity_home: the entry tiles, the to-do total, the search button and the
 * order-type tabs, below the included toolbar.
 */
public class ActivityHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each view id its slot in the bindings array; slots 0 and 1 belong to the root and the
     * toolbar, so ids start at 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivSearch;
    /**
     * Nonzero means a rebind is pending: the constructor sets -1, invalidateAll sets 1 and
     * executeBindings sets 0.
     */
    private long mDirtyFlags;
    @Nullable
    private final ToolbarBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvPurchaseInBound;
    @NonNull
    public final TextView tvRecycle;
    @NonNull
    public final TextView tvTotalNum;
    @NonNull
    public final TextView tvUseOrder;
    @NonNull
    public final TextView tvUseReturn;

    static {
        // The toolbar include is a child of the root (index 0) and takes slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The three arrays run in parallel (include tag, slot, layout), so adding an include means
        // extending all three and raising the 9 above.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvPurchaseInBound, 2);
        sViewsWithIds.put(R.id.tvUseOrder, 3);
        sViewsWithIds.put(R.id.tvUseReturn, 4);
        sViewsWithIds.put(R.id.tvRecycle, 5);
        sViewsWithIds.put(R.id.tvTotalNum, 6);
        sViewsWithIds.put(R.id.ivSearch, 7);
        sViewsWithIds.put(R.id.tabLayout, 8);
    }

    public ActivityHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable local fields; none are tracked, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Slot 0 is the root, slot 1 the toolbar; the array has 9 entries.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (ToolbarBinding) bindings[1];
        // Registers the toolbar binding as a child of this one.
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // The layout tag only serves the check in bind.
        this.mboundView01.setTag(null);
        // Each index must match the slot in sViewsWithIds; for example ivSearch is 7, and a wrong
        // index fails here with a ClassCastException.
        this.ivSearch = (ImageView) bindings[7];
        this.tabLayout = (TabLayout) bindings[8];
        this.tvPurchaseInBound = (TextView) bindings[2];
        this.tvRecycle = (TextView) bindings[5];
        this.tvTotalNum = (TextView) bindings[6];
        this.tvUseOrder = (TextView) bindings[3];
        this.tvUseReturn = (TextView) bindings[4];
        // Stores this binding on the root so that view can be mapped back to it.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Invalidating the child as well keeps hasPendingBindings true until both bindings have
        // run.
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work can remain in the toolbar even when this binding's own flag is clear.
        return this.mboundView0.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever asks for a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // executeBindingsOn runs the toolbar's pending bindings inside this pass.
        executeBindingsOn(this.mboundView0);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under root and, when attachToRoot is true, attaches the result
        // to it.
        return (ActivityHomeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_home, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag identifies the home layout's root; any other view, such as another layout's
        // root, gets a RuntimeException naming the tag found.
        if ("layout/activity_home_0".equals(view.getTag())) {
            return new ActivityHomeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
