/*
 * Ties the activity_purchase_list layout to typed fields for a search label, a total count, a
 * pull-to-refresh frame holding a BestRecyclerView, and a next button. The static block assigns
 * each view id a slot in a 9-slot array and declares slot 1 as the included toolbar layout. The
 * constructor has mapBindings fill that array from the view tree and casts each slot, and all
 * inflate and bind overloads reach it. With no variables or observables, a bind pass only runs the
 * toolbar's bindings, and mDirtyFlags just records whether one is due.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.widget.recyclerview.BestRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ActivityPurchaseListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnNext;
    @NonNull
    public final FrameLayout flNext;
    @NonNull
    public final PtrFrameLayout ptrFrame;
    @NonNull
    public final BestRecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rlTotal;
    @NonNull
    public final TextView tvSearch;
    @NonNull
    public final TextView tvTotalNum;
    /**
     * Starts at -1, is 1 after invalidateAll and 0 after executeBindings, and is changed only
     * while the instance lock is held.
     */
    private long mDirtyFlags;
    /**
     * Binding of the included toolbar; this binding forwards invalidation, pending checks and bind
     * passes to it.
     */
    @Nullable
    private final ToolbarBinding mboundView0;
    /**
     * Unlike the two inbound layouts, the root here is a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout mboundView01;

    public ActivityPurchaseListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Nine slots: the root at 0, the toolbar at 1 and seven views with ids at 2 to 8. For
        // example, slot 5 is R.id.ptrFrame in the static table, so it is cast to PtrFrameLayout; a
        // layout change that reorders ids must update the count, the table and these casts
        // together.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnNext = (Button) bindings[8];
        this.flNext = (FrameLayout) bindings[7];
        this.mboundView0 = (ToolbarBinding) bindings[1];
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (RelativeLayout) bindings[0];
        // The root's layout tag has done its job in mapBindings and is cleared; setRootTag then
        // links this binding to the root view.
        this.mboundView01.setTag(null);
        this.ptrFrame = (PtrFrameLayout) bindings[5];
        this.recyclerView = (BestRecyclerView) bindings[6];
        this.rlTotal = (RelativeLayout) bindings[3];
        this.tvSearch = (TextView) bindings[2];
        this.tvTotalNum = (TextView) bindings[4];
        this.setRootTag(root);
        // Marks all dirty and schedules the first pass, so the toolbar binds once before it is
        // shown.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityPurchaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPurchaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil resolves R.layout.activity_purchase_list to this
        // binding class.
        return (ActivityPurchaseListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_purchase_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPurchaseListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPurchaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then checks the root's tag through bind.
        return bind(inflater.inflate(R.layout.activity_purchase_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPurchaseListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPurchaseListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a freshly inflated activity_purchase_list root has this tag. A view of another
        // layout, or a root whose tag the constructor has already cleared, gets a RuntimeException
        // that shows the tag found.
        if (!"layout/activity_purchase_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityPurchaseListBinding(bindingComponent, view);
        }
    }

    @Override
    public void invalidateAll() {
        // Set under the lock so that a concurrent read-and-clear in executeBindings cannot hide
        // the change.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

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

        // With its own flags at 0, this binding is pending only if the toolbar is.
        return this.mboundView0.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared for this layout, but any id is reported as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never asks for a rebind, because no observable is tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and resetting in one locked step keeps an invalidation that comes in during the
        // pass for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // The pass consists solely of the toolbar binding's pending bindings.
        executeBindingsOn(this.mboundView0);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The root view (slot 0) holds an include of layout toolbar tagged "toolbar", whose
        // binding goes into slot 1.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 8 follow layout order, from tvSearch at 2 to btnNext at 8.
        sViewsWithIds.put(R.id.tvSearch, 2);
        sViewsWithIds.put(R.id.rlTotal, 3);
        sViewsWithIds.put(R.id.tvTotalNum, 4);
        sViewsWithIds.put(R.id.ptrFrame, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.flNext, 7);
        sViewsWithIds.put(R.id.btnNext, 8);
    }
}
