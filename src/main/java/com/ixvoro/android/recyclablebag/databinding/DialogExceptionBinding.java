/*
 * Binds the dialog_exception layout to typed fields so callers can reach its message text, code
 * text and two buttons without calling findViewById. The static id table feeds mapBindings in the
 * constructor, which fills a five-slot array that the fields are cast from. The root's layout tag
 * is then cleared and the binding is attached to the root. No variables are bound, so the
 * dirty-flag cycle only runs from invalidateAll through requestRebind to executeBindings, which
 * clears the flag. The inflate overloads either go through DataBindingUtil.inflate or inflate a
 * detached view and pass it to bind, which checks the layout tag.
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
 * Binding for dialog_exception: the message, the listed bag codes and the two buttons of
 * ExceptionDialog.
 */
public class DialogExceptionBinding extends ViewDataBinding {
    /**
     * No included layouts exist, so mapBindings is given null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds the pending-rebind bits: -1 until the constructor's invalidateAll sets 1, then 0 once
     * executeBindings runs; every read and write happens under this object's lock.
     */
    private long mDirtyFlags;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final Button btnDelete;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvMsg;
    @NonNull
    public final TextView tvNumber;

    static {
        // Slot 0 is the root, so the ids take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvMsg, 1);
        sViewsWithIds.put(R.id.tvNumber, 2);
        sViewsWithIds.put(R.id.btnDelete, 3);
        sViewsWithIds.put(R.id.btnConfirm, 4);
    }

    public DialogExceptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Size 5 is the root plus four id slots; each view whose id is in the table lands at its
        // mapped index, so bindings[1] is the message TextView.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Each cast throws ClassCastException if the layout's view for that id has another type.
        this.btnConfirm = (Button) bindings[4];
        this.btnDelete = (Button) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's plain tag means a later bind call on this same view finds null and
        // throws.
        this.mboundView0.setTag(null);
        this.tvMsg = (TextView) bindings[1];
        this.tvNumber = (TextView) bindings[2];
        // Stores this binding on the root so DataBindingUtil can return it for that view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and asks the base class to schedule executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings has run.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Stores nothing and returns true for every id and value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields are registered, so no change ever marks this binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to bind, so running this only clears the flags, which makes
     * hasPendingBindings return false.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogExceptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogExceptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id; the view is added to root
        // only when a root is given and attachToRoot is true.
        return (DialogExceptionBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_exception, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogExceptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogExceptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, and then binds through
        // the tag check.
        return bind(inflater.inflate(R.layout.dialog_exception, null, false), bindingComponent);
    }

    @NonNull
    public static DialogExceptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogExceptionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from dialog_exception carries this tag. A view from another layout fails
        // the match, and so does a view that is already bound, because its tag is now null.
        if ("layout/dialog_exception_0".equals(view.getTag())) {
            return new DialogExceptionBinding(bindingComponent, view);
        }
        // For example, binding the same view twice throws an exception whose message ends in null.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
