/*
 * Binding that exposes the login layout's five views as typed fields. There are no includes,
 * variables or observables. Construction maps the tree into a 6-slot array, slot 0 being the root,
 * copies each slot into its field, then schedules a pass. That pass only clears the dirty flag.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixvoro.android.recyclablebag.R;

/**
 * Binding for R.layout.activity_login: the three login fields, the show-password box and the
 * login button.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null includes, so only these ids and the root are mapped.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final CheckBox cbDisplayPassword;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etSiteName;
    @NonNull
    public final EditText etUserName;
    /**
     * Nonzero while a pass is pending; the constructor leaves it at -1 only until invalidateAll
     * sets 1.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Slots 1 to 5 follow the root's slot 0, and the array size of 6 passed to mapBindings
        // must be one more than the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etUserName, 1);
        sViewsWithIds.put(R.id.etPassword, 2);
        sViewsWithIds.put(R.id.cbDisplayPassword, 3);
        sViewsWithIds.put(R.id.etSiteName, 4);
        sViewsWithIds.put(R.id.btnLogin, 5);
    }

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable local fields, so the count passed is 0.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Slot 0 is the root; the array has 6 entries.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag only serves the check in bind.
        this.mboundView0.setTag(null);
        // Each index must equal the slot put in sViewsWithIds (btnLogin 5, etUserName 1), or the
        // cast fails at construction.
        this.btnLogin = (Button) bindings[5];
        this.cbDisplayPassword = (CheckBox) bindings[3];
        this.etPassword = (EditText) bindings[2];
        this.etSiteName = (EditText) bindings[4];
        this.etUserName = (EditText) bindings[1];
        // Stores this binding on the root view so the binding can be found from that view.
        setRootTag(root);
        // Schedules the first pass, which leaves hasPendingBindings false once it has run.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind only schedules the pass; the flag stays 1 until executeBindings runs.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the same lock that invalidateAll and executeBindings use.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable is ever registered, so nothing rebinds on a field
        // change.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The only work of a pass, since no view takes a bound value.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is the one DataBindingUtil holds for the whole process.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The view is attached to root only when attachToRoot is true.
        return (ActivityLoginBinding) DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The parentless inflate skips DataBindingUtil, so bind performs the layout tag check
        // itself.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        // Delegates with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one without the generated tag, makes bind throw a
        // RuntimeException naming that tag.
        if ("layout/activity_login_0".equals(view.getTag())) {
            return new ActivityLoginBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
