/*
 * View binding for the activity_add_express_info layout. At construction it resolves the root
 * layout, an included toolbar binding and five views by id into fields in one pass. Later rebinds
 * only forward to the toolbar. Instances come from the inflate overloads or from bind on an
 * already inflated view, and bind rejects a view whose tag does not name this layout.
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
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.widget.recyclerview.BestRecyclerView;

public class ActivityAddExpressInfoBinding extends ViewDataBinding {
    /**
     * Static tables built once in the static block. sIncludes says which slot holds the included
     * toolbar, and sViewsWithIds maps view ids to slots in the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final EditText etExpressNo;
    @NonNull
    private final LinearLayout mboundView01;
    @Nullable
    private final ToolbarBinding mboundView0;
    @NonNull
    public final BestRecyclerView recyclerView;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvInputConfirm;
    /**
     * Bit set of pending changes: -1 marks everything dirty during construction, 1 is set by
     * invalidateAll, and 0 remains once executeBindings has run.
     */
    private long mDirtyFlags;

    public ActivityAddExpressInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Walks the view tree once and fills a 7-slot array: slot 0 is the root, slot 1 the
        // toolbar binding, and slots 2 to 6 the views listed in sViewsWithIds. The casts below
        // rely on these slot numbers, e.g. R.id.btnConfirm maps to 6 and is read as bindings[6].
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnConfirm = (Button) bindings[6];
        this.etExpressNo = (EditText) bindings[2];
        this.mboundView0 = (ToolbarBinding) bindings[1];
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // The layout tag has already been checked in bind, so it is cleared, and setRootTag then
        // stores this binding on the root view instead.
        this.mboundView01.setTag((Object) null);
        this.recyclerView = (BestRecyclerView) bindings[5];
        this.tvCount = (TextView) bindings[4];
        this.tvInputConfirm = (TextView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        // The toolbar is invalidated too, because executeBindings here does nothing but forward to
        // it.
        this.mboundView0.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // A binding is pending if this binding or the included toolbar has unapplied changes.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.mboundView0.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock, then the toolbar is rebound outside it.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.mboundView0);
    }

    @NonNull
    public static ActivityAddExpressInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddExpressInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAddExpressInfoBinding) DataBindingUtil.inflate(inflater, R.layout.activity_add_express_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAddExpressInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddExpressInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_add_express_info, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAddExpressInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddExpressInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout carries a different tag and is refused with a
        // RuntimeException naming the tag found.
        if (!"layout/activity_add_express_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityAddExpressInfoBinding(bindingComponent, view);
        }
    }

    static {
        // The slot count 7 matches the mapBindings call. The toolbar layout is included under the
        // root (slot 0) and stored at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etExpressNo, 2);
        sViewsWithIds.put(R.id.tvInputConfirm, 3);
        sViewsWithIds.put(R.id.tvCount, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.btnConfirm, 6);
    }
}
