/*
 * Binds the recycle_list_item layout: a RelativeLayout root, six TextViews and an ImageView, with
 * the child views kept as public fields for callers to fill in. The inflate and bind overloads all
 * end in the constructor. The constructor resolves views through sViewsWithIds into numbered
 * slots, tags the root and marks the binding dirty. mDirtyFlags, guarded by synchronized(this), is
 * the only state; invalidateAll raises it, hasPendingBindings tests it and executeBindings clears
 * it without touching any view.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.R;

public class RecycleListItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivRightArrow;
    /**
     * Pending-rebind marker: -1 during construction, 1 after invalidateAll, 0 once executeBindings
     * has run.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvOrderId;
    @NonNull
    public final TextView tvOrderText;
    @NonNull
    public final TextView tvSavedNum;
    @NonNull
    public final TextView tvSavedText;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTime;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvOrderText, 1);
        sViewsWithIds.put(R.id.tvOrderId, 2);
        sViewsWithIds.put(R.id.tvSavedText, 3);
        sViewsWithIds.put(R.id.tvSavedNum, 4);
        sViewsWithIds.put(R.id.tvTime, 5);
        sViewsWithIds.put(R.id.tvStatus, 6);
        sViewsWithIds.put(R.id.ivRightArrow, 7);
    }

    public RecycleListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Eight slots cover the root plus seven ids; for example R.id.tvSavedNum maps to 4, so
        // tvSavedNum is read from bindings[4].
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivRightArrow = (ImageView) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag checked by bind() so that setRootTag can store this binding on
        // the root instead.
        this.mboundView0.setTag(null);
        this.tvOrderId = (TextView) bindings[2];
        this.tvOrderText = (TextView) bindings[1];
        this.tvSavedNum = (TextView) bindings[4];
        this.tvSavedText = (TextView) bindings[3];
        this.tvStatus = (TextView) bindings[6];
        this.tvTime = (TextView) bindings[5];
        setRootTag(root);
        // Leaves mDirtyFlags at 1 and schedules a rebind, so a fresh binding reports pending work.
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
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores the value and returns true whatever the id.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resetting to 0 is all this does, which makes hasPendingBindings return false
            // afterwards.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static RecycleListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecycleListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent supplies layout params; the binding is found by the layout id and cast.
        return (RecycleListItemBinding) DataBindingUtil.inflate(inflater, R.layout.recycle_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecycleListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecycleListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and validates the result through bind.
        return bind(inflater.inflate(R.layout.recycle_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static RecycleListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecycleListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's tag, null included, makes bind throw a
        // RuntimeException quoting that tag.
        if ("layout/recycle_list_item_0".equals(view.getTag())) {
            return new RecycleListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
