/*
 * Exposes the views of the activity_use_return form: operator and warehouse fields, the row that
 * leads to SKU picking, the list of picked items with their total, and the delete, save and submit
 * controls. It also drives the included toolbar. Construction goes through inflate or bind to the
 * constructor, where mapBindings fills a twelve-slot array by the static include and id tables. No
 * variables or observed fields exist, so the dirty flag only decides whether the toolbar binding
 * needs to run again.
 */
package com.ixvoro.android.recyclablebag.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.R;

/**
 * Views of activity_use_return: operator, warehouse, the picked SKUs with their total, delete, save
 * and submit. llLayout takes the focus away from the amount fields.
 */
public class ActivityUseReturnBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etOperator;
    @NonNull
    public final LinearLayout llLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rlGotoSku;
    @NonNull
    public final TextView tvApplicant;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvTotalNum;
    @NonNull
    public final TextView tvWarehouse;
    /**
     * Pending-rebind flag. Its only values are -1 at start, 1 after invalidateAll and 0 after
     * executeBindings, and it is read and written under the lock on this.
     */
    private long mDirtyFlags;
    /**
     * Toolbar binding held in slot 1. All binding work in this class ends up here.
     */
    @Nullable
    private final ToolbarBinding mboundView0;
    /**
     * Root LinearLayout in slot 0, whose tag the constructor clears.
     */
    @NonNull
    private final LinearLayout mboundView01;

    public ActivityUseReturnBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observable fields, so onFieldChange never gets a field to report.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Slot 0 is the root, slot 1 the included toolbar, the views with ids follow.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (ToolbarBinding) bindings[1];
        // Makes this binding the container of the toolbar binding so their rebinds stay linked.
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, once the binding exists.
        this.mboundView01.setTag(null);
        this.btnSave = (Button) bindings[10];
        this.btnSubmit = (Button) bindings[11];
        this.etOperator = (EditText) bindings[4];
        this.llLayout = (LinearLayout) bindings[2];
        // This list is a plain support RecyclerView, unlike the list screens that use
        // BestRecyclerView.
        this.recyclerView = (RecyclerView) bindings[7];
        this.rlGotoSku = (RelativeLayout) bindings[6];
        this.tvApplicant = (TextView) bindings[3];
        this.tvDelete = (TextView) bindings[9];
        this.tvTotalNum = (TextView) bindings[8];
        this.tvWarehouse = (TextView) bindings[5];
        // Saves this binding in the root view's tag, where the library finds it again.
        this.setRootTag(root);
        // Puts the flag at 1 and schedules the first pass for the toolbar.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityUseReturnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUseReturnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_use_return and returns the matching binding.
        // The view is added to root only when attachToRoot is true.
        return (ActivityUseReturnBinding) DataBindingUtil.inflate(inflater, R.layout.activity_use_return, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUseReturnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUseReturnBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated detached, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.activity_use_return, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityUseReturnBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUseReturnBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/activity_use_return_0. Using the literal's equals
        // keeps a null tag from throwing a NullPointerException here.
        if (!"layout/activity_use_return_0".equals(view.getTag())) {
            // A wrong or missing tag aborts with a RuntimeException quoting the tag found.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityUseReturnBinding(bindingComponent, view);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        // The toolbar is invalidated with this binding, so it too is rebound on the next pass.
        this.mboundView0.invalidateAll();
        // Asks for an executeBindings pass later instead of binding in this call.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // If this binding is clean, the toolbar decides whether anything is still pending.
        return this.mboundView0.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables to store, every id is ignored and true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered no observable fields, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The copy and reset share one lock, so a concurrent invalidateAll is not lost between
            // them.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Only the included toolbar has bindings to execute.
        executeBindingsOn(this.mboundView0);
    }

    static {
        // Twelve slots: the root, the toolbar and ten views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Index 0 contains one include, named toolbar, bound from R.layout.toolbar into slot 1.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 11 follow the listed order. Changing one means changing the matching cast in
        // the constructor.
        sViewsWithIds.put(R.id.llLayout, 2);
        sViewsWithIds.put(R.id.tvApplicant, 3);
        sViewsWithIds.put(R.id.etOperator, 4);
        sViewsWithIds.put(R.id.tvWarehouse, 5);
        sViewsWithIds.put(R.id.rlGotoSku, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.tvTotalNum, 8);
        sViewsWithIds.put(R.id.tvDelete, 9);
        sViewsWithIds.put(R.id.btnSave, 10);
        sViewsWithIds.put(R.id.btnSubmit, 11);
    }
}
