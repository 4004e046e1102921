/*
 * Binds the views of the version_explain_dialog layout: a LinearLayout root holding one text view
 * and two buttons. The constructor maps them once into final fields, and callers set text and
 * click listeners on them directly, since the layout has no variables. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags: it is set on construction and cleared
 * by the first executeBindings. The static inflate overloads funnel into DataBindingUtil.inflate
 * or into bind, which checks the root's tag before building an instance.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.R;

/**
 * Binding for R.layout.version_explain_dialog: the update notes and the cancel and confirm buttons.
 */
public class VersionExplainDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button cancel;
    @NonNull
    public final Button confirm;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView versionDesc;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id gets its slot in the array that mapBindings fills; versionDesc is slot 1, cancel
        // 2, confirm 3.
        sViewsWithIds.put(R.id.versionDesc, 1);
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.confirm, 3);
    }

    public VersionExplainDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // -1 sets every flag bit; invalidateAll below narrows it to 1, so hasPendingBindings is
        // true until the first executeBindings.
        this.mDirtyFlags = -1;
        // Slot 0 is the root; the array has 4 entries.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag only serves the check in bind.
        this.mboundView0.setTag(null);
        this.cancel = (Button) bindings[2];
        this.confirm = (Button) bindings[3];
        this.versionDesc = (TextView) bindings[1];
        // Attaches this binding to the root view, so looking the binding up from the view returns
        // this instance.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the dirty flag and asks for a rebind; with no expressions the rebind only clears the
     * flag again.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * There are no layout variables, so any id is accepted and the value dropped.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No fields are observed (the super call passed 0), so there is never a change to act on.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static VersionExplainDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VersionExplainDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets the caller choose the parent for layout params and whether to attach to it.
        return (VersionExplainDialogBinding) DataBindingUtil.inflate(inflater, R.layout.version_explain_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static VersionExplainDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VersionExplainDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and unattached, then handed to bind for the tag check.
        return bind(inflater.inflate(R.layout.version_explain_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static VersionExplainDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VersionExplainDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of version_explain_dialog carries this tag; any other view throws.
        if ("layout/version_explain_dialog_0".equals(view.getTag())) {
            return new VersionExplainDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
