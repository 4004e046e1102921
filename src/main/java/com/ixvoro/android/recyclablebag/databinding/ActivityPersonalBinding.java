/*
 * Ties the activity_personal layout to typed view fields for its screen. The static block maps
 * each view id to a slot and records that slot 1 holds an included toolbar layout; the constructor
 * then has mapBindings fill an 8-slot array from the view tree and casts each slot into a field.
 * Every inflate and bind overload ends in that constructor, either directly or through
 * DataBindingUtil. No variables or observables are bound, so a bind pass only runs the toolbar's
 * own bindings, and mDirtyFlags just records whether such a pass is pending.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.R;

public class ActivityPersonalBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout rlCheckUpdate;
    @NonNull
    public final TextView tvLogout;
    @NonNull
    public final TextView tvSiteCode;
    @NonNull
    public final TextView tvSiteName;
    @NonNull
    public final TextView tvUserCode;
    @NonNull
    public final TextView tvVersionName;
    /**
     * Starts at -1, is 1 after invalidateAll and 0 after executeBindings, and is always read or
     * written under the instance lock.
     */
    private long mDirtyFlags;
    /**
     * Binding of the toolbar layout included at the top of this screen; its pending state and bind
     * pass are folded into this binding's.
     */
    @Nullable
    private final ToolbarBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;

    public ActivityPersonalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Eight slots: the root at 0, the toolbar binding at 1 and six views with ids at 2 to 7.
        // The casts below depend on sIncludes and sViewsWithIds producing exactly these slots, so
        // adding a view means changing the count, the table and the casts together.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (ToolbarBinding) bindings[1];
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // The root's layout tag was only needed to recognise the layout; it is cleared here, and
        // setRootTag then attaches this binding to the root view.
        this.mboundView01.setTag(null);
        this.rlCheckUpdate = (RelativeLayout) bindings[5];
        this.tvLogout = (TextView) bindings[7];
        this.tvSiteCode = (TextView) bindings[3];
        this.tvSiteName = (TextView) bindings[4];
        this.tvUserCode = (TextView) bindings[2];
        this.tvVersionName = (TextView) bindings[6];
        this.setRootTag(root);
        // Marks this binding and the toolbar dirty and schedules the first bind pass.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id, so the cast holds only while
        // R.layout.activity_personal maps to this class.
        return (ActivityPersonalBinding) DataBindingUtil.inflate(inflater, R.layout.activity_personal, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, then sends the view through bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.activity_personal, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPersonalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a freshly inflated activity_personal root carries this tag. Any other view,
        // including this root once the constructor has cleared its tag, fails with a
        // RuntimeException that shows the tag it found.
        if (!"layout/activity_personal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityPersonalBinding(bindingComponent, view);
        }
    }

    @Override
    public void invalidateAll() {
        // The flag is set under the lock so that an executeBindings running at the same time
        // cannot clear it unseen; the toolbar is invalidated outside the lock.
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

        // Nothing is dirty here, so any pending work can only be in the included toolbar.
        return this.mboundView0.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables, yet every id is reported as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The swap to 0 is atomic, so an invalidation that arrives during the pass stays set for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Runs the toolbar binding's pending pass.
        executeBindingsOn(this.mboundView0);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The root view (slot 0) includes layout toolbar under the tag "toolbar" and stores its
        // binding in slot 1.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.tvUserCode goes to slot 2, which the constructor casts to tvUserCode.
        sViewsWithIds.put(R.id.tvUserCode, 2);
        sViewsWithIds.put(R.id.tvSiteCode, 3);
        sViewsWithIds.put(R.id.tvSiteName, 4);
        sViewsWithIds.put(R.id.rlCheckUpdate, 5);
        sViewsWithIds.put(R.id.tvVersionName, 6);
        sViewsWithIds.put(R.id.tvLogout, 7);
    }
}
