/*
 * Binds the purchase_list_item layout: a RelativeLayout root, six TextViews and an ImageView, with
 * the child views exposed as public fields so callers set their content directly. Every inflate
 * and bind overload ends in the constructor. The constructor uses sViewsWithIds to find each view
 * by resource id, stores it by slot index, tags the root and schedules a first pass. invalidateAll
 * sets mDirtyFlags, hasPendingBindings reads it and executeBindings clears it, each under
 * synchronized(this); nothing else is bound, so executeBindings writes nothing to the views.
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

public class PurchaseListItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivRightArrow;
    /**
     * Nonzero means a rebind is pending; the constructor starts it at -1, invalidateAll sets 1 and
     * executeBindings resets it to 0.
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

    public PurchaseListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Eight slots: the root at index 0 plus the seven ids in sViewsWithIds, so R.id.tvOrderId
        // lands in bindings[2] and R.id.ivRightArrow in bindings[7].
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivRightArrow = (ImageView) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind() checked on the root, before setRootTag attaches this
        // binding to the view.
        this.mboundView0.setTag(null);
        this.tvOrderId = (TextView) bindings[2];
        this.tvOrderText = (TextView) bindings[1];
        this.tvSavedNum = (TextView) bindings[4];
        this.tvSavedText = (TextView) bindings[3];
        this.tvStatus = (TextView) bindings[6];
        this.tvTime = (TextView) bindings[5];
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so hasPendingBindings stays true until the
        // first executeBindings runs.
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
        // Stores nothing and reports success for every id.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clearing the flags is the whole effect; there is no bound expression to write to the
            // views.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PurchaseListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PurchaseListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates against the given parent and casts the result to this type.
        return (PurchaseListItemBinding) DataBindingUtil.inflate(inflater, R.layout.purchase_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PurchaseListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PurchaseListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then hands the view to bind, which checks its
        // tag.
        return bind(inflater.inflate(R.layout.purchase_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static PurchaseListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PurchaseListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view, including one with
        // no tag, gets a RuntimeException that names the tag it found.
        if ("layout/purchase_list_item_0".equals(view.getTag())) {
            return new PurchaseListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
