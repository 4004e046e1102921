/*
 * Binds the use_return_list_item layout: a RelativeLayout root with six TextViews and an
 * ImageView, the child views exposed as public fields for callers to set. The inflate and bind
 * overloads all reach the constructor. The constructor fetches views by resource id through
 * sViewsWithIds, stores them by slot, tags the root and schedules a first pass. The single piece
 * of state, mDirtyFlags, is guarded by synchronized(this); invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it without changing any view.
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

public class UseReturnListItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivRightArrow;
    /**
     * Nonzero while a rebind is pending: -1 at construction, 1 after invalidateAll, 0 after
     * executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvAppliedNum;
    @NonNull
    public final TextView tvAppliedText;
    @NonNull
    public final TextView tvOrderNo;
    @NonNull
    public final TextView tvOrderText;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTime;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvOrderText, 1);
        sViewsWithIds.put(R.id.tvOrderNo, 2);
        sViewsWithIds.put(R.id.tvAppliedText, 3);
        sViewsWithIds.put(R.id.tvAppliedNum, 4);
        sViewsWithIds.put(R.id.tvTime, 5);
        sViewsWithIds.put(R.id.tvStatus, 6);
        sViewsWithIds.put(R.id.ivRightArrow, 7);
    }

    public UseReturnListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Eight slots, the root plus seven ids; R.id.tvAppliedNum maps to 4, so tvAppliedNum is
        // cast from bindings[4].
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivRightArrow = (ImageView) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the layout tag checked by bind() so setRootTag can attach this binding to the
        // root.
        this.mboundView0.setTag(null);
        this.tvAppliedNum = (TextView) bindings[4];
        this.tvAppliedText = (TextView) bindings[3];
        this.tvOrderNo = (TextView) bindings[2];
        this.tvOrderText = (TextView) bindings[1];
        this.tvStatus = (TextView) bindings[6];
        this.tvTime = (TextView) bindings[5];
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
        // No variable is kept; every id yields true.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always declines a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // The flag reset is the full effect; no view is written.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static UseReturnListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UseReturnListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into the given parent and casts the binding for this layout id.
        return (UseReturnListItemBinding) DataBindingUtil.inflate(inflater, R.layout.use_return_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UseReturnListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UseReturnListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the view to bind for its tag check.
        return bind(inflater.inflate(R.layout.use_return_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static UseReturnListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UseReturnListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, or none at all, makes bind throw a RuntimeException that includes the tag
        // found.
        if ("layout/use_return_list_item_0".equals(view.getTag())) {
            return new UseReturnListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
