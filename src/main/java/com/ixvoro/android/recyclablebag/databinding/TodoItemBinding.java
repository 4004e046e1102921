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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.R;

public class TodoItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivRightArrow;
    /**
     * Nonzero while a rebind is pending; starts at -1, invalidateAll makes it 1, executeBindings
     * makes it 0.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvApplyNum;
    @NonNull
    public final TextView tvFinish;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvOrderNo;
    @NonNull
    public final TextView tvOrderText;
    @NonNull
    public final TextView tvOutBoundNum;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTime;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvLabel, 1);
        sViewsWithIds.put(R.id.tvOrderText, 2);
        sViewsWithIds.put(R.id.tvOrderNo, 3);
        sViewsWithIds.put(R.id.tvApplyNum, 4);
        sViewsWithIds.put(R.id.tvOutBoundNum, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.tvProgress, 7);
        sViewsWithIds.put(R.id.tvFinish, 8);
        sViewsWithIds.put(R.id.tvTime, 9);
        sViewsWithIds.put(R.id.tvStatus, 10);
        sViewsWithIds.put(R.id.ivRightArrow, 11);
    }

    public TodoItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Twelve slots are the root plus the eleven ids, for example R.id.progressBar maps to 6
        // and R.id.ivRightArrow to 11, matching the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.ivRightArrow = (ImageView) bindings[11];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag was only needed for bind()'s check; clearing it lets setRootTag
        // put this binding on the root.
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[6];
        this.tvApplyNum = (TextView) bindings[4];
        this.tvFinish = (TextView) bindings[8];
        this.tvLabel = (TextView) bindings[1];
        this.tvOrderNo = (TextView) bindings[3];
        this.tvOrderText = (TextView) bindings[2];
        this.tvOutBoundNum = (TextView) bindings[5];
        this.tvProgress = (TextView) bindings[7];
        this.tvStatus = (TextView) bindings[10];
        this.tvTime = (TextView) bindings[9];
        setRootTag(root);
        // Sets the dirty flag and asks for a rebind, so the new binding reports pending work until
        // executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Keeps no variable and answers true for any id.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false since nothing is observed; field changes never cause a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Only the flag reset happens here, so after this call hasPendingBindings returns
            // false.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static TodoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TodoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with the given parent and attach choice, casting the binding returned for the
        // layout id.
        return (TodoItemBinding) DataBindingUtil.inflate(inflater, R.layout.todo_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TodoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TodoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes the view through bind's tag check.
        return bind(inflater.inflate(R.layout.todo_item, null, false), bindingComponent);
    }

    @NonNull
    public static TodoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TodoItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root without this layout's tag, including a null tag, gets a RuntimeException that
        // quotes the tag found.
        if ("layout/todo_item_0".equals(view.getTag())) {
            return new TodoItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
