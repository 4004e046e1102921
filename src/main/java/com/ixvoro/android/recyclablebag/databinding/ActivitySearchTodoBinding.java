/*
 * Keeps typed references to the search form in activity_search_todo and drives the included
 * toolbar. The form holds an order number field, three clickable rows whose TextViews show the
 * chosen type and dates, and two buttons. inflate and bind reach the constructor, which has
 * mapBindings fill an eleven-slot array laid out by the static include and id tables. A single
 * dirty flag records pending work, and executeBindings passes that work to the toolbar binding.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.R;

/**
 * Binding for R.layout.activity_search_todo: the order number field, the rows that open the type
 * and date pickers with the texts they fill, and the clear and confirm buttons.
 */
public class ActivitySearchTodoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final TextView etEndDate;
    @NonNull
    public final EditText etOrderNo;
    @NonNull
    public final TextView etProcessType;
    @NonNull
    public final TextView etStartDate;
    /**
     * Nonzero while a rebind is pending. It starts at -1, invalidateAll sets it to 1, and
     * executeBindings clears it to 0.
     */
    private long mDirtyFlags;
    /**
     * Nested toolbar binding taken from slot 1. Every lifecycle call on this class reaches it too.
     */
    @Nullable
    private final ToolbarBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    public final RelativeLayout rlEndDate;
    @NonNull
    public final RelativeLayout rlProceeType;
    @NonNull
    public final RelativeLayout rlStartDate;

    static {
        // The toolbar include is a child of the root (index 0) and takes slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // Slots run 2 to 10 in the listed order. Each row layout takes the slot just before its
        // text view, for example rlStartDate 5 and etStartDate 6.
        sViewsWithIds.put(R.id.etOrderNo, 2);
        sViewsWithIds.put(R.id.rlProceeType, 3);
        sViewsWithIds.put(R.id.etProcessType, 4);
        sViewsWithIds.put(R.id.rlStartDate, 5);
        sViewsWithIds.put(R.id.etStartDate, 6);
        sViewsWithIds.put(R.id.rlEndDate, 7);
        sViewsWithIds.put(R.id.etEndDate, 8);
        sViewsWithIds.put(R.id.btnCancel, 9);
        sViewsWithIds.put(R.id.btnConfirm, 10);
    }

    public ActivitySearchTodoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are registered (the 0), which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Slot 0 is the root, slot 1 the toolbar; the array has 11 entries.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (ToolbarBinding) bindings[1];
        // Ties the toolbar binding to this one as its container.
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // The layout tag only serves the check in bind.
        this.mboundView01.setTag(null);
        // The slots here must match the id table above. A cast to the wrong widget type fails at
        // run time with a ClassCastException.
        this.btnCancel = (Button) bindings[9];
        this.btnConfirm = (Button) bindings[10];
        // etEndDate, etProcessType and etStartDate are cast to TextView; only etOrderNo is an
        // EditText.
        this.etEndDate = (TextView) bindings[8];
        this.etOrderNo = (EditText) bindings[2];
        this.etProcessType = (TextView) bindings[4];
        this.etStartDate = (TextView) bindings[6];
        this.rlEndDate = (RelativeLayout) bindings[7];
        this.rlProceeType = (RelativeLayout) bindings[3];
        this.rlStartDate = (RelativeLayout) bindings[5];
        // Records this binding on the root so the library can find it from the view.
        setRootTag(root);
        // Leaves the flag at 1 and schedules the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The toolbar is marked dirty too, so the coming pass refreshes it.
        this.mboundView0.invalidateAll();
        // Posts the rebind instead of running executeBindings inline.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work may sit only in the toolbar, so that is checked once this binding's own
        // flag reads 0.
        return this.mboundView0.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable can be set here, so the call ignores its arguments and returns true.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flag is reset under the lock, and an invalidateAll during the pass sets it
            // again.
            this.mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings, which are the only expressions involved.
        executeBindingsOn(this.mboundView0);
    }

    @NonNull
    public static ActivitySearchTodoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchTodoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation and binding happen in one DataBindingUtil call using
        // R.layout.activity_search_todo.
        return (ActivitySearchTodoBinding) DataBindingUtil.inflate(inflater, R.layout.activity_search_todo, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySearchTodoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchTodoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated without a parent, so bind must find the layout tag on it.
        return bind(inflater.inflate(R.layout.activity_search_todo, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySearchTodoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchTodoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_search_todo_0 is accepted. A null tag compares
        // unequal and falls through to the exception.
        if ("layout/activity_search_todo_0".equals(view.getTag())) {
            return new ActivitySearchTodoBinding(bindingComponent, view);
        }
        // The RuntimeException message carries the tag that was found, or "null" when the view has
        // none.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
