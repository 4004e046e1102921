/*
 * Binds one express_list_item row: a LinearLayout root holding the name text and a delete control,
 * both TextViews. The static table assigns them slots 1 and 2 in the three-slot array that
 * mapBindings returns to the constructor, with the root in slot 0. The constructor then clears the
 * root's layout tag, attaches the binding and calls invalidateAll. No variables are bound, so
 * executeBindings only clears the dirty flag that invalidateAll set. Instances come from the
 * inflate overloads, either through DataBindingUtil or through bind's tag check.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.R;

/**
 * Binding for express_list_item, one express bill number with its delete control.
 */
public class ExpressListItemBinding extends ViewDataBinding {
    /**
     * The row includes no other binding layouts, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: -1 while constructing, 1 after invalidateAll, and 0 after executeBindings;
     * guarded by this object's lock.
     */
    private long mDirtyFlags;
    /**
     * A TextView despite its name, so the cast below requires a TextView under this id.
     */
    @NonNull
    public final TextView ivDelete;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvName;

    static {
        // Slot 0 is the root, so the ids take slots 1 to 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvName, 1);
        sViewsWithIds.put(R.id.ivDelete, 2);
    }

    public ExpressListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Three slots: the root at 0, tvName at 1 and ivDelete at 2, following the static table.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Each cast throws ClassCastException if the layout holds another view type under that id.
        this.ivDelete = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing this tag makes any later bind on the same view fail the tag check.
        this.mboundView0.setTag(null);
        this.tvName = (TextView) bindings[1];
        // Attaches this binding to the root view so DataBindingUtil can look it up.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and has the base class schedule executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports pending work until executeBindings runs.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Discards the value and returns true for every id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Nothing is observed, so false is always returned.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Binds nothing and only resets the flags.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ExpressListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ExpressListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks this class from the express_list_item layout id; with root given
        // and attachToRoot false, root only supplies layout params.
        return (ExpressListItemBinding) DataBindingUtil.inflate(inflater, R.layout.express_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ExpressListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ExpressListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and checks the root tag in bind.
        return bind(inflater.inflate(R.layout.express_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static ExpressListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ExpressListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root freshly inflated from express_list_item has this tag; for example, binding
        // the same row twice throws with the text ending in null.
        if ("layout/express_list_item_0".equals(view.getTag())) {
            return new ExpressListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
