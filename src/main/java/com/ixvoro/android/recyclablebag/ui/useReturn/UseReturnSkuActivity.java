/*
 * Lets the user pick SKUs from a paged list and returns the checked ones to the caller as an
 * activity result. initView reads the order type from the intent. initRecyclerview then wires
 * pull-to-refresh and load-more, which both set page and call loadData. loadData routes to the
 * use-order or use-return SKU query according to orderType. The presenter answers through
 * onGetUseReturnSkuSuccess, onGetUseOrderSkuSuccess or the shared failure callback, which fill,
 * extend or mark the adapter. Use-order results are converted to UseReturnSkuResModel so one
 * adapter and one result type serve both order types.
 */
package com.ixvoro.android.recyclablebag.ui.useReturn;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.config.Constants;
import com.ixvoro.android.recyclablebag.databinding.ActivityUseReturnSkuBinding;
import com.ixvoro.android.recyclablebag.databinding.UseReturnSkuItemBinding;
import com.ixvoro.android.recyclablebag.model.request.UseReturnSkuReqModel;
import com.ixvoro.android.recyclablebag.model.response.UseOrderSkuResModel;
import com.ixvoro.android.recyclablebag.model.response.UseReturnSkuResModel;
import com.ixvoro.android.recyclablebag.ui.base.BaseActivity;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.widget.recyclerview.BindingAdapter;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInRightAnimator;

public class UseReturnSkuActivity extends BaseActivity implements UseReturnSkuContract.View {
    /**
     * Warehouse type sent with every SKU query, whichever order type is being loaded.
     */
    private static final String WAREHOUSE_FOR_CONTROL = "1";
    private ActivityUseReturnSkuBinding mBinding;
    private UseReturnSkuPresenter presenter;
    // 7: use order, 8: use return
    private int orderType;
    /**
     * Page number starting at 1: pull-to-refresh resets it to 1, and load-more increments it
     * before requesting.
     */
    private int page;
    /**
     * Filled when Next is pressed and sent as the selected_skus extra, which passes the ArrayList
     * as a Serializable together with its elements.
     */
    private ArrayList<UseReturnSkuResModel> selectedSkus = new ArrayList<>();

    @Override
    protected IBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initBinding(ViewDataBinding binding) {
        mBinding = (ActivityUseReturnSkuBinding) binding;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_return_sku;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.select_sku);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, orderType stays 0, and loadData only sends a request when it
            // equals Constants.USE_ORDER or Constants.USE_RETURN_ORDER.
            orderType = intent.getIntExtra("order_type", 0);
        }
        switch (orderType) {
            case Constants.USE_ORDER:
                // Only use orders show this header, matching the amount each row shows in
                // onBindView for that type.
                mBinding.tvInventory.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        initRecyclerview();
        mBinding.btnNext.setOnClickListener(view -> {
            // Scans every loaded item, including rows scrolled off screen, and keeps those whose
            // isChecked flag the row checkbox has set.
            for (UseReturnSkuResModel model : bindingAdapter.getDataList()) {
                if (model.isChecked) {
                    selectedSkus.add(model);
                }
            }
            Intent intent1 = new Intent();
            intent1.putExtra("selected_skus", selectedSkus);
            setResult(RESULT_OK, intent1);
            finish();
        });
    }

    private void loadData() {
        // A first-page request puts the adapter into its first-load state; both the success and
        // failure callbacks clear it.
        if (page == 1) {
            bindingAdapter.setFirstLoad(true);
        }
        // Clears any earlier error state before the new request goes out.
        bindingAdapter.setError(false);
        UseReturnSkuReqModel model = new UseReturnSkuReqModel();
        model.pageNumber = page;
        model.pageSize = Constants.PAGE_SIZE;
        model.warehouseType = WAREHOUSE_FOR_CONTROL;
        // Both branches send the same request model; only the presenter method, and with it the
        // endpoint and response type, differs.
        switch (orderType) {
            case Constants.USE_ORDER:
                presenter.getUseOrderSkuList(model);
                break;
            case Constants.USE_RETURN_ORDER:
                presenter.getSkuList(model);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new UseReturnSkuPresenter(this);
    }

    /**
     * Each row keeps its checked state in the model's isChecked field, not in the view, so every
     * bind restores a recycled view from the data.
     */
    protected BindingAdapter<UseReturnSkuItemBinding, UseReturnSkuResModel> bindingAdapter = new BindingAdapter<UseReturnSkuItemBinding, UseReturnSkuResModel>(R.layout.use_return_sku_item) {


        @Override
        public void onBindView(UseReturnSkuItemBinding binding, int position) {
            UseReturnSkuResModel sku = getItem(position);
            if (sku != null) {
                switch (orderType) {
                    case Constants.USE_ORDER:
                        binding.tvAmount.setVisibility(View.VISIBLE);
                        // A missing inventoryNum clears the amount text.
                        if (sku.inventoryNum != null) {
                            binding.tvAmount.setText("" + sku.inventoryNum);
                        } else {
                            binding.tvAmount.setText("");
                        }
                        break;
                    case Constants.USE_RETURN_ORDER:
                        binding.tvAmount.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                binding.tvName.setText(TextUtils.isEmpty(sku.skuName) ? "" : sku.skuName);
                binding.tvCode.setText(TextUtils.isEmpty(sku.skuCode) ? "" : sku.skuCode);
                // The old listener is removed before setChecked, so restoring a recycled row does
                // not fire the previous item's listener and overwrite that item's isChecked.
                binding.checkbox.setOnCheckedChangeListener(null);
                binding.checkbox.setChecked(sku.isChecked);
                binding.checkbox.setOnCheckedChangeListener((compoundButton, b) -> {
                    sku.isChecked = b;
                    // On uncheck, Next stays enabled only if another loaded item is still checked;
                    // checking any item enables it at once.
                    if (!b) {
                        boolean hasCheckOne = false;
                        for (UseReturnSkuResModel model : getDataList()) {
                            if (model.isChecked) {
                                hasCheckOne = true;
                                break;
                            }
                        }
                        mBinding.btnNext.setEnabled(hasCheckOne);
                    } else {
                        mBinding.btnNext.setEnabled(true);
                    }
                });
            }
        }

        @Override
        public void onReload() {
            // Retries the current page, since page is not changed here.
            super.onReload();
            loadData();
        }
    }.needFooterView(true);

    private void initRecyclerview() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.animate(false).setAdapter(bindingAdapter);
        mBinding.recyclerView.setItemAnimator(new FadeInRightAnimator());
        // Load-more advances page before loadData; for example, after page 2 has loaded the next
        // request asks for page 3.
        mBinding.recyclerView.setOnLoadMoreLister(() -> {
            ++page;
            loadData();
        });
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        mBinding.ptrFrame.setHeaderView(header);
        mBinding.ptrFrame.addPtrUIHandler(header);
        mBinding.ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadData();
            }
        });
        // Starts a refresh immediately, so onRefreshBegin loads page 1 as soon as the list is set
        // up.
        mBinding.ptrFrame.autoRefresh();
    }

    @Override
    public void onGetUseReturnSkuSuccess(BizResponse<UseReturnSkuResModel> data) {
        bindingAdapter.setFirstLoad(false);
        mBinding.ptrFrame.refreshComplete();
        // The boolean passed to the adapter is true only while more pages remain. With pageCount
        // 3, pages 1 and 2 pass true and page 3 passes false. Page 1 replaces the list and scrolls
        // to the top, and later pages append.
        if (page >= data.pageCount) {
            if (page == 1) {
                bindingAdapter.setDataList(false, data.voList);
                mBinding.recyclerView.smoothScrollToPosition(0);
            } else {
                bindingAdapter.addDataList(false, data.voList);
            }
        } else {
            if (page == 1) {
                bindingAdapter.setDataList(true, data.voList);
                mBinding.recyclerView.smoothScrollToPosition(0);
            } else {
                bindingAdapter.addDataList(true, data.voList);
            }
        }
    }

    @Override
    public void onGetUseReturnSkuFailure(String errorMsg) {
        // Stops the refresh spinner and marks the adapter as failed; its onReload then requests
        // the same page again.
        bindingAdapter.setFirstLoad(false);
        mBinding.ptrFrame.refreshComplete();
        bindingAdapter.setError(true);
    }

    @Override
    public void onGetUseOrderSkuSuccess(BizResponse<UseOrderSkuResModel> rawData) {
        bindingAdapter.setFirstLoad(false);
        mBinding.ptrFrame.refreshComplete();
        List<UseReturnSkuResModel> list = null;
        // Each use-order SKU is copied into a UseReturnSkuResModel, with skuNum becoming
        // inventoryNum, so the shared adapter and the Next result use one type. A null response or
        // list leaves list null.
        if (rawData != null && rawData.voList != null) {
            list = new ArrayList<>();
            for (UseOrderSkuResModel useOrderSkuResModel : rawData.voList) {
                UseReturnSkuResModel model = new UseReturnSkuResModel();
                model.skuName = useOrderSkuResModel.skuName;
                model.skuCode = useOrderSkuResModel.skuCode;
                model.inventoryNum = useOrderSkuResModel.skuNum;
                list.add(model);
            }
        }

        // Same paging rule as for use returns. A null response counts as the last page.
        if (rawData == null || page >= rawData.pageCount) {
            if (page == 1) {
                bindingAdapter.setDataList(false, list);
                mBinding.recyclerView.smoothScrollToPosition(0);
            } else {
                bindingAdapter.addDataList(false, list);
            }
        } else {
            if (page == 1) {
                bindingAdapter.setDataList(true, list);
                mBinding.recyclerView.smoothScrollToPosition(0);
            } else {
                bindingAdapter.addDataList(true, list);
            }
        }
    }

    @Override
    public Context getViewContext() {
        // Returns the activity itself, which the presenter uses as the context for its loading
        // dialog.
        return this;
    }
}
