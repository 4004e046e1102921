/*
 * Wraps the activity_search_result layout: a root LinearLayout, an included toolbar and one filter
 * TextView. inflate and bind both lead to the constructor. The constructor maps the view tree into
 * a three-slot array by means of the static tables, then queues a first rebind. Binding state is a
 * single dirty flag, and all real binding work is forwarded to the nested toolbar binding.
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
 * Binding for R.layout.activity_search_result: the filter button below the included toolbar.
 */
public class ActivitySearchResultBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is pending. invalidateAll sets it to 1, executeBindings resets it to
     * 0, and both do so under the lock on this.
     */
    private long mDirtyFlags;
    /**
     * Toolbar binding from slot 1. Invalidation, pending checks and rebinds all reach it through
     * this class.
     */
    @Nullable
    private final ToolbarBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    public final TextView tvSearch;

    static {
        // The toolbar include is a child of the root (index 0) and takes slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // tvSearch is the only view with an id, so it takes slot 2, right after the toolbar.
        sViewsWithIds.put(R.id.tvSearch, 2);
    }

    public ActivitySearchResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always answers
        // false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Slot 0 is the root, slot 1 the toolbar; the array has 3 entries.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (ToolbarBinding) bindings[1];
        // Makes this binding the container of the toolbar binding so both are rebound together.
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // The layout tag only serves the check in bind.
        this.mboundView01.setTag(null);
        this.tvSearch = (TextView) bindings[2];
        // Records this binding on the root view, where the library looks it up from the view.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Forcing the toolbar dirty makes the next pass rebind it as well.
        this.mboundView0.invalidateAll();
        // Only schedules executeBindings; the views are not touched yet.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // With its own flag clear, this binding reports whatever the toolbar reports.
        return this.mboundView0.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so the id and value are ignored and true is returned for any id.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is cleared here, since no expressions of this layout read it.
            this.mDirtyFlags = 0;
        }
        // The toolbar binding is the only thing left to run.
        executeBindingsOn(this.mboundView0);
    }

    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Builds the binding through DataBindingUtil. The parent supplies layout parameters, and
        // the view is attached to it only when attachToRoot is true.
        return (ActivitySearchResultBinding) DataBindingUtil.inflate(inflater, R.layout.activity_search_result, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, and hands the root to bind.
        return bind(inflater.inflate(R.layout.activity_search_result, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySearchResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is matched by calling equals on the literal, so a null tag is simply not equal.
        if ("layout/activity_search_result_0".equals(view.getTag())) {
            return new ActivitySearchResultBinding(bindingComponent, view);
        }
        // Any other tag, null included, is rejected, and the message shows the tag actually found.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
