/*
 * Holds the name, amount field and remove icon of one picked-SKU row, found once when the row is
 * inflated or bound. The static methods all end in the constructor, which places the root in slot
 * 0 and the three id views in slots 1 to 3, tags the root with this binding and schedules a
 * rebind. No data is bound, so the entered amount lives only in etAmount and a rebind never
 * overwrites it; it only clears the dirty flag.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.R;

/**
 * Views of use_return_selected_item, one picked SKU with its amount field and remove icon.
 */
public class UseReturnSelectedItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Cast from slot 2; the view with this id must be an EditText.
     */
    @NonNull
    public final EditText etAmount;
    @NonNull
    public final ImageView ivDelete;
    /**
     * 1 after invalidateAll, 0 after executeBindings, accessed under this object's lock.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvName;

    static {
        // Slot 0 is the root, the views with ids follow.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvName, 1);
        sViewsWithIds.put(R.id.etAmount, 2);
        sViewsWithIds.put(R.id.ivDelete, 3);
    }

    public UseReturnSelectedItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Four slots: the root plus the three ids in the slot table.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.etAmount = (EditText) bindings[2];
        this.ivDelete = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once bind has checked it.
        this.mboundView0.setTag(null);
        this.tvName = (TextView) bindings[1];
        // Registers this binding on the row's root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Called outside the lock; schedules executeBindings on the base class.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending, including the -1 set at the start of the
            // constructor.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The row has no variables; the id and value are ignored and true is returned.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clearing the flag is the whole rebind, since no expressions are bound.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static UseReturnSelectedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UseReturnSelectedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil mapping use_return_selected_item to this class; with
        // attachToRoot false, root only supplies layout params.
        return (UseReturnSelectedItemBinding) DataBindingUtil.inflate(inflater, R.layout.use_return_selected_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UseReturnSelectedItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UseReturnSelectedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means the row root's layout_ attributes are ignored; bind then checks the
        // tag.
        return bind(inflater.inflate(R.layout.use_return_selected_item, null, false), bindingComponent);
    }

    @NonNull
    public static UseReturnSelectedItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UseReturnSelectedItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only an unbound use_return_selected_item root has this tag; the constructor replaces it,
        // so binding the same row twice throws.
        if ("layout/use_return_selected_item_0".equals(view.getTag())) {
            return new UseReturnSelectedItemBinding(bindingComponent, view);
        }
        // Any other or missing tag fails here, and the message shows what was found.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
