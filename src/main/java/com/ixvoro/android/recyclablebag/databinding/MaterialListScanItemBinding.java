/*
 * Holds the name, requested count, confirmed label and confirmed count views of one scanned row,
 * found once when the row is inflated or bound. The static methods all lead to the constructor,
 * which places the root in slot 0 and the four id views in slots 1 to 4, tags the root with this
 * binding and schedules a rebind. Nothing is bound from data, so rebinding only clears the dirty
 * flag.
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
 * Binding for material_list_scan_item, one SKU row with its requested and confirmed counts. It
 * has no variables, so it only holds the views.
 */
public class MaterialListScanItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-rebind flag: nonzero from invalidateAll until executeBindings, guarded by this
     * object's lock.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvApplyNum;
    @NonNull
    public final TextView tvConfirmedNum;
    @NonNull
    public final TextView tvConfirmedNumText;
    @NonNull
    public final TextView tvName;

    static {
        // Slot 0 is the root, so the ids take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvName, 1);
        sViewsWithIds.put(R.id.tvApplyNum, 2);
        sViewsWithIds.put(R.id.tvConfirmedNumText, 3);
        sViewsWithIds.put(R.id.tvConfirmedNum, 4);
    }

    public MaterialListScanItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Five slots: the root in slot 0 and the four id views after it.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag from the root now that bind has checked it.
        this.mboundView0.setTag(null);
        // Fields follow slot numbers from the table, so tvApplyNum comes from slot 2 and
        // tvConfirmedNum from slot 4.
        this.tvApplyNum = (TextView) bindings[2];
        this.tvConfirmedNum = (TextView) bindings[4];
        this.tvConfirmedNumText = (TextView) bindings[3];
        this.tvName = (TextView) bindings[1];
        // Makes this binding retrievable from the row's root view through the library.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Called after the lock is released; schedules executeBindings through the base class.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings has cleared the flag.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared; both arguments are ignored and true comes back for any id.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    protected void executeBindings() {
        // With no bound expressions, only the flag is reset.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static MaterialListScanItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MaterialListScanItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Casting works only while DataBindingUtil maps material_list_scan_item to this class;
        // attachToRoot true adds the row to root.
        return (MaterialListScanItemBinding) DataBindingUtil.inflate(inflater, R.layout.material_list_scan_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MaterialListScanItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MaterialListScanItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The row is inflated with no parent, so its root's layout_ attributes are ignored; bind
        // then checks the tag.
        return bind(inflater.inflate(R.layout.material_list_scan_item, null, false), bindingComponent);
    }

    @NonNull
    public static MaterialListScanItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MaterialListScanItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a freshly inflated material_list_scan_item root has this tag; binding an already
        // bound row throws, since the constructor replaced it.
        if ("layout/material_list_scan_item_0".equals(view.getTag())) {
            return new MaterialListScanItemBinding(bindingComponent, view);
        }
        // Any other tag, including null, fails here with that tag in the message.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
