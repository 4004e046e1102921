/*
 * Exposes the toolbar and its title text, found once when the toolbar layout is inflated or bound.
 * The static methods all reach the constructor, which maps the Toolbar root to slot 0 and the
 * title to slot 1, tags the root with this binding and schedules a rebind. No values are bound, so
 * the dirty flag only shows whether executeBindings is still pending.
 */
package com.ixvoro.android.recyclablebag.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.R;

/**
 * Binding for R.layout.toolbar, the bar that activity layouts include. The root is the Toolbar
 * itself and its title TextView takes slot 1.
 */
public class ToolbarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Cast from slot 1, the slot the table below gives the title id.
     */
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Nonzero until executeBindings runs; read and written under this object's lock.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // The Toolbar has no entry because, as the root, it always takes slot 0.
        sViewsWithIds.put(R.id.title, 1);
    }

    public ToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Two slots: the Toolbar root and the title.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.toolbar = (Toolbar) bindings[0];
        // Clears the layout tag that bind checked, so the Toolbar no longer matches it.
        this.toolbar.setTag(null);
        this.title = (TextView) bindings[1];
        // Stores this binding on the Toolbar so the library can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Runs after the lock is released and schedules executeBindings.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from construction or invalidateAll until executeBindings.
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * The toolbar layout has no variables; arguments are ignored and true is returned.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so nothing here requests a rebind.
        return false;
    }

    protected void executeBindings() {
        // No expressions to run, so only the flag is reset.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Works while DataBindingUtil maps the toolbar layout to this class; passing attachToRoot
        // true also adds the Toolbar to root.
        return (ToolbarBinding) DataBindingUtil.inflate(inflater, R.layout.toolbar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the Toolbar's layout_ attributes are not applied before bind checks
        // the tag.
        return bind(inflater.inflate(R.layout.toolbar, null, false), bindingComponent);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only an unbound toolbar root carries this tag; a second bind on the same Toolbar throws,
        // since the constructor replaced it.
        if ("layout/toolbar_0".equals(view.getTag())) {
            return new ToolbarBinding(bindingComponent, view);
        }
        // Any other tag fails here; an untagged view gives a message ending in null.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
