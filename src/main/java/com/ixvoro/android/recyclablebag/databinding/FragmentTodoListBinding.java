/*
 * Gives typed access to the pull-to-refresh frame and the BestRecyclerView of the to-do list
 * screen, found once when the layout is inflated or bound. All static entry points lead to the
 * constructor, which maps the views to fixed slots, tags the root and marks the binding dirty. No
 * variables or expressions are bound, so the dirty flag only tracks whether executeBindings has
 * run since the last invalidation.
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
import android.widget.FrameLayout;

import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.widget.recyclerview.BestRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binding for R.layout.fragment_todo_list: the pull-to-refresh frame and the list inside it.
 */
public class FragmentTodoListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot table for mapBindings: ptrFrame takes slot 1 and recyclerView slot 2, matching the
     * casts in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Guarded by this object's lock; 1 after invalidateAll, 0 after executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final PtrFrameLayout ptrFrame;
    @NonNull
    public final BestRecyclerView recyclerView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ptrFrame, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public FragmentTodoListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits set until invalidateAll overwrites the value with 1 at the end of the
        // constructor.
        this.mDirtyFlags = -1;
        // Slot 0 is the root; the array has 3 entries.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The layout tag only serves the check in bind.
        this.mboundView0.setTag(null);
        // A ClassCastException here means the view with id ptrFrame in the layout is not a
        // PtrFrameLayout.
        this.ptrFrame = (PtrFrameLayout) bindings[1];
        this.recyclerView = (BestRecyclerView) bindings[2];
        // Attaches this binding to the root so the library can look it up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Requested after the lock is released; the base class later runs executeBindings.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true until executeBindings has cleared the flag.
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * No variables exist for this layout; the value is dropped and true is returned for any id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    protected void executeBindings() {
        // Only resets the flag, since there are no bound expressions to compute.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentTodoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTodoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil mapping fragment_todo_list to this class; passing
        // attachToRoot true also adds the frame to root.
        return (FragmentTodoListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_todo_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTodoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTodoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflation ignores the root's layout_ attributes; bind then verifies the tag.
        return bind(inflater.inflate(R.layout.fragment_todo_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTodoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTodoListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Matches only the tag a freshly inflated fragment_todo_list root carries; once bound, the
        // constructor has replaced it, so binding again fails.
        if ("layout/fragment_todo_list_0".equals(view.getTag())) {
            return new FragmentTodoListBinding(bindingComponent, view);
        }
        // Reached for any other view, including one with no tag, whose message then ends in
        // "null".
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
