/*
 * Translates between layout resource ids, layout tag strings and binding objects for the
 * android.databinding runtime. getLayoutId turns a root view's tag such as "layout/toolbar_0" into
 * a layout id, and getDataBinder turns that id plus the inflated view into a ViewDataBinding for
 * that layout. The two methods cover the same 40 layouts, so an id returned by getLayoutId always
 * has a matching case in the single-view getDataBinder. convertBrIdToString maps a numeric id back
 * to a name through a one-entry lookup table. The class keeps no instance state, so its methods
 * may be called in any order.
 */
package android.databinding;

import android.view.View;

/**
 * Adding a layout here means adding a case to getDataBinder and a matching hash-and-equals case to
 * getLayoutId; if only one is added, the other lookup gives null or 0 for that layout.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 21;
    /**
     * There are no instance fields, so every instance behaves the same and construction has no
     * side effects.
     */
    public DataBinderMapper() {
    }
    /**
     * Picks the binding for a layout whose root is a single view. It switches on layoutId, and
     * each case hands the view and component to the binding type's static bind method and returns
     * what it builds. The incude_scan_list_layout case calls a constructor instead. Any id without
     * a case, including the 0 that getLayoutId uses for "not found", falls out of the switch and
     * returns null, so callers must check for null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch(layoutId) {
            case  com.ixvoro.android.recyclablebag.R.layout.activity_add_express_info:
                return com.ixvoro.android.recyclablebag.databinding.ActivityAddExpressInfoBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.activity_apply_out_bound:
                return com.ixvoro.android.recyclablebag.databinding.ActivityApplyOutBoundBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.activity_apply_out_finish:
                return com.ixvoro.android.recyclablebag.databinding.ActivityApplyOutFinishBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.activity_apply_out_scan:
                return com.ixvoro.android.recyclablebag.databinding.ActivityApplyOutScanBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.activity_apply_out_scan_operate:
                return com.ixvoro.android.recyclablebag.databinding.ActivityApplyOutScanOperateBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.activity_home:
                return com.ixvoro.android.recyclablebag.databinding.ActivityHomeBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.activity_loading:
                return com.ixvoro.android.recyclablebag.databinding.ActivityLoadingBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.activity_login:
                return com.ixvoro.android.recyclablebag.databinding.ActivityLoginBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.activity_personal:
                return com.ixvoro.android.recyclablebag.databinding.ActivityPersonalBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.activity_purchase_in_bound:
                return com.ixvoro.android.recyclablebag.databinding.ActivityPurchaseInBoundBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.activity_purchase_list:
                return com.ixvoro.android.recyclablebag.databinding.ActivityPurchaseListBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.activity_recycle_in_bound:
                return com.ixvoro.android.recyclablebag.databinding.ActivityRecycleInBoundBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.activity_recycle_list:
                return com.ixvoro.android.recyclablebag.databinding.ActivityRecycleListBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.activity_search_result:
                return com.ixvoro.android.recyclablebag.databinding.ActivitySearchResultBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.activity_search_todo:
                return com.ixvoro.android.recyclablebag.databinding.ActivitySearchTodoBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.activity_use_return:
                return com.ixvoro.android.recyclablebag.databinding.ActivityUseReturnBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.activity_use_return_list:
                return com.ixvoro.android.recyclablebag.databinding.ActivityUseReturnListBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.activity_use_return_sku:
                return com.ixvoro.android.recyclablebag.databinding.ActivityUseReturnSkuBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.dialog_exception:
                return com.ixvoro.android.recyclablebag.databinding.DialogExceptionBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.dialog_layout:
                return com.ixvoro.android.recyclablebag.databinding.DialogLayoutBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.dialog_select_type_wheel:
                return com.ixvoro.android.recyclablebag.databinding.DialogSelectTypeWheelBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.dialog_undocumented_tip:
                return com.ixvoro.android.recyclablebag.databinding.DialogUndocumentedTipBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.empty_view:
                return com.ixvoro.android.recyclablebag.databinding.EmptyViewBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.error_view:
                return com.ixvoro.android.recyclablebag.databinding.ErrorViewBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.express_list_item:
                return com.ixvoro.android.recyclablebag.databinding.ExpressListItemBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.footer_view:
                return com.ixvoro.android.recyclablebag.databinding.FooterViewBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.fragment_todo_list:
                return com.ixvoro.android.recyclablebag.databinding.FragmentTodoListBinding.bind(view, bindingComponent);
            // This binding type is built through its constructor, which takes a View array. It is
            // shared with the View[] overload below.
            case  com.ixvoro.android.recyclablebag.R.layout.incude_scan_list_layout:
                // The single root view is wrapped in a one-element array so the same constructor
                // serves both the one-view and the many-view path.
                return new com.ixvoro.android.recyclablebag.databinding.IncudeScanListLayoutBinding(bindingComponent, new View[]{view});
            case  com.ixvoro.android.recyclablebag.R.layout.loading_layout:
                return com.ixvoro.android.recyclablebag.databinding.LoadingLayoutBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.material_list_item:
                return com.ixvoro.android.recyclablebag.databinding.MaterialListItemBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.material_list_scan_item:
                return com.ixvoro.android.recyclablebag.databinding.MaterialListScanItemBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.purchase_list_item:
                return com.ixvoro.android.recyclablebag.databinding.PurchaseListItemBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.recycle_list_item:
                return com.ixvoro.android.recyclablebag.databinding.RecycleListItemBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.rfid_list_item:
                return com.ixvoro.android.recyclablebag.databinding.RfidListItemBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.todo_item:
                return com.ixvoro.android.recyclablebag.databinding.TodoItemBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.toolbar:
                return com.ixvoro.android.recyclablebag.databinding.ToolbarBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.use_return_list_item:
                return com.ixvoro.android.recyclablebag.databinding.UseReturnListItemBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.use_return_selected_item:
                return com.ixvoro.android.recyclablebag.databinding.UseReturnSelectedItemBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.use_return_sku_item:
                return com.ixvoro.android.recyclablebag.databinding.UseReturnSkuItemBinding.bind(view, bindingComponent);
            case  com.ixvoro.android.recyclablebag.R.layout.version_explain_dialog:
                return com.ixvoro.android.recyclablebag.databinding.VersionExplainDialogBinding.bind(view, bindingComponent);
        }
        // Reached for any layoutId with no case above. Returning null rather than throwing leaves
        // the choice of error handling to the caller.
        return null;
    }
    /**
     * The overload for layouts bound from several root views at once. Only incude_scan_list_layout
     * is handled here; the array is passed to its constructor as given. Every other id, even one
     * the single-view overload accepts, returns null, so a caller holding an array for any other
     * layout gets no binding.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        switch(layoutId) {
            // The same layout id as the single-view case above, so both overloads build the same
            // binding type.
            case  com.ixvoro.android.recyclablebag.R.layout.incude_scan_list_layout:
                return new com.ixvoro.android.recyclablebag.databinding.IncudeScanListLayoutBinding(bindingComponent, views);
        }
        return null;
    }
    /**
     * Turns a layout tag string into its layout resource id. A tag has the form "layout/<name>_0",
     * and a tag that matches exactly returns R.layout.<name>. A null tag returns 0 at once, and so
     * does any string that matches none of the 40 tags. It never throws for unknown input.
     */
    int getLayoutId(String tag) {
        // The guard is needed because the next step calls hashCode on the tag, which would throw a
        // NullPointerException on null.
        if (tag == null) {
            return 0;
        }
        // The hash is computed once and used only to jump to a single candidate case. Each case
        // then confirms the exact string, because two different strings can share a hash.
        final int code = tag.hashCode();
        // The case labels are the String.hashCode values of the 40 expected tags, listed in
        // ascending order. The order does not change which case runs.
        switch(code) {
            // Example: "layout/activity_recycle_in_bound_0" hashes to this label, passes the
            // equals check and returns R.layout.activity_recycle_in_bound. A different string that
            // happened to share this hash would fail the equals check, break out and end with 0.
            case -2084009076: {
                if(tag.equals("layout/activity_recycle_in_bound_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.activity_recycle_in_bound;
                }
                // A hash match whose string differs leaves the switch here and reaches the final
                // return 0. It does not fall through into the next case.
                break;
            }
            case -2083096766: {
                if(tag.equals("layout/activity_apply_out_bound_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.activity_apply_out_bound;
                }
                break;
            }
            case -2074192382: {
                if(tag.equals("layout/activity_use_return_sku_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.activity_use_return_sku;
                }
                break;
            }
            case -1925572541: {
                if(tag.equals("layout/loading_layout_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.loading_layout;
                }
                break;
            }
            case -1830700380: {
                if(tag.equals("layout/activity_use_return_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.activity_use_return;
                }
                break;
            }
            case -1611386347: {
                if(tag.equals("layout/footer_view_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.footer_view;
                }
                break;
            }
            case -1546389810: {
                if(tag.equals("layout/dialog_exception_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.dialog_exception;
                }
                break;
            }
            case -1524140094: {
                if(tag.equals("layout/activity_loading_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.activity_loading;
                }
                break;
            }
            case -1464081550: {
                if(tag.equals("layout/material_list_item_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.material_list_item;
                }
                break;
            }
            case -1325310118: {
                if(tag.equals("layout/activity_search_result_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.activity_search_result;
                }
                break;
            }
            // This tag resolves to the one layout that both getDataBinder overloads accept, so its
            // id is also valid for the View[] path.
            case -1052854660: {
                if(tag.equals("layout/incude_scan_list_layout_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.incude_scan_list_layout;
                }
                break;
            }
            case -1029373513: {
                if(tag.equals("layout/activity_add_express_info_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.activity_add_express_info;
                }
                break;
            }
            case -914961064: {
                if(tag.equals("layout/material_list_scan_item_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.material_list_scan_item;
                }
                break;
            }
            case -785136322: {
                if(tag.equals("layout/fragment_todo_list_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.fragment_todo_list;
                }
                break;
            }
            case -779219130: {
                if(tag.equals("layout/activity_recycle_list_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.activity_recycle_list;
                }
                break;
            }
            case -674664431: {
                if(tag.equals("layout/express_list_item_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.express_list_item;
                }
                break;
            }
            case -653805900: {
                if(tag.equals("layout/recycle_list_item_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.recycle_list_item;
                }
                break;
            }
            case -376198003: {
                if(tag.equals("layout/dialog_layout_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.dialog_layout;
                }
                break;
            }
            case -237232145: {
                if(tag.equals("layout/activity_login_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.activity_login;
                }
                break;
            }
            case -77743397: {
                if(tag.equals("layout/activity_use_return_list_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.activity_use_return_list;
                }
                break;
            }
            case 65965132: {
                if(tag.equals("layout/purchase_list_item_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.purchase_list_item;
                }
                break;
            }
            case 267186876: {
                if(tag.equals("layout/activity_personal_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.activity_personal;
                }
                break;
            }
            case 276552696: {
                if(tag.equals("layout/use_return_sku_item_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.use_return_sku_item;
                }
                break;
            }
            case 293647131: {
                if(tag.equals("layout/activity_home_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.activity_home;
                }
                break;
            }
            // Example: "layout/toolbar_0" hashes to this label and returns R.layout.toolbar.
            // "layout/toolbar_1" would fail the equals check even if its hash matched, and would
            // end with 0.
            case 519370695: {
                if(tag.equals("layout/toolbar_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.toolbar;
                }
                break;
            }
            case 568748856: {
                if(tag.equals("layout/dialog_select_type_wheel_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.dialog_select_type_wheel;
                }
                break;
            }
            case 617772758: {
                if(tag.equals("layout/use_return_selected_item_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.use_return_selected_item;
                }
                break;
            }
            case 967787090: {
                if(tag.equals("layout/dialog_undocumented_tip_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.dialog_undocumented_tip;
                }
                break;
            }
            case 1042810483: {
                if(tag.equals("layout/use_return_list_item_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.use_return_list_item;
                }
                break;
            }
            case 1290164305: {
                if(tag.equals("layout/activity_apply_out_finish_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.activity_apply_out_finish;
                }
                break;
            }
            case 1573365005: {
                if(tag.equals("layout/version_explain_dialog_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.version_explain_dialog;
                }
                break;
            }
            case 1677199330: {
                if(tag.equals("layout/activity_purchase_list_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.activity_purchase_list;
                }
                break;
            }
            case 1762448936: {
                if(tag.equals("layout/activity_purchase_in_bound_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.activity_purchase_in_bound;
                }
                break;
            }
            case 1763072000: {
                if(tag.equals("layout/activity_apply_out_scan_operate_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.activity_apply_out_scan_operate;
                }
                break;
            }
            case 1766961933: {
                if(tag.equals("layout/empty_view_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.empty_view;
                }
                break;
            }
            case 1931841275: {
                if(tag.equals("layout/activity_apply_out_scan_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.activity_apply_out_scan;
                }
                break;
            }
            case 2102647875: {
                if(tag.equals("layout/activity_search_todo_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.activity_search_todo;
                }
                break;
            }
            case 2103234744: {
                if(tag.equals("layout/todo_item_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.todo_item;
                }
                break;
            }
            case 2111679986: {
                if(tag.equals("layout/error_view_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.error_view;
                }
                break;
            }
            // The last and largest hash label. A new tag's case can go anywhere in the switch, but
            // keeping ascending order keeps the list easy to scan.
            case 2117929754: {
                if(tag.equals("layout/rfid_list_item_0")) {
                    return com.ixvoro.android.recyclablebag.R.layout.rfid_list_item;
                }
                break;
            }
        }
        // 0 means "no layout found". Android does not assign 0 as a resource id, so it cannot be
        // mistaken for a real layout, and getDataBinder returns null when given it.
        return 0;
    }
    /**
     * Converts a numeric id into its name by indexing the key table in InnerBrLookup. The table
     * has one entry, so id 0 returns "_all", and every other id, such as 1 or -1, returns null.
     */
    String convertBrIdToString(int id) {
        // Both bounds are checked before indexing. Without the check a negative or too-large id
        // would throw an ArrayIndexOutOfBoundsException instead of returning null. With a length
        // of 1, only 0 passes.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    /**
     * Keeps the key table in its own static nested class. Java runs its initializer, and so builds
     * the array, only the first time sKeys is read, which here happens in convertBrIdToString.
     */
    private static class InnerBrLookup {
        /**
         * The array index is the id that convertBrIdToString looks up, so position 0 holds "_all".
         * An entry added later would be found at the next index without any change to the lookup
         * method.
         */
        static String[] sKeys = new String[]{
            "_all"};
    }
}
