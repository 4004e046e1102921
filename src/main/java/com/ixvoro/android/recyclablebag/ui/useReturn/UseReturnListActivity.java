/*
 * Shows a paged list of use orders or use-return orders, chosen by the order type in the launching
 * intent. A pull-to-refresh sets the page to 1 and load-more advances it; both build a paged
 * request for the presenter. Results replace the list on page 1 and are appended on later pages.
 * Tapping a row edits that order and the button starts a new one, both in UseReturnActivity, whose
 * result either reloads this list or closes it.
 */
package com.ixvoro.android.recyclablebag.ui.useReturn;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.config.Constants;
import com.ixvoro.android.recyclablebag.config.StatusEnum;
import com.ixvoro.android.recyclablebag.databinding.ActivityUseReturnListBinding;
import com.ixvoro.android.recyclablebag.databinding.UseReturnListItemBinding;
import com.ixvoro.android.recyclablebag.model.request.UseOrderListReqModel;
import com.ixvoro.android.recyclablebag.model.request.UseReturnListReqModel;
import com.ixvoro.android.recyclablebag.model.response.UseReturnListResModel;
import com.ixvoro.android.recyclablebag.model.response.UseReturnSkuResModel;
import com.ixvoro.android.recyclablebag.ui.base.BaseActivity;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.util.TimeStampUtil;
import com.ixvoro.android.recyclablebag.widget.recyclerview.BindingAdapter;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInRightAnimator;

public class UseReturnListActivity extends BaseActivity implements UseReturnListContract.View {

    private ActivityUseReturnListBinding mBinding;
    private UseReturnListPresenter presenter;
    /**
     * Current 1-based page: refresh and returning edits reset it to 1, load-more increments it,
     * and onGetUseReturnSuccess compares it with the page count.
     */
    private int page;
    /**
     * Read from the intent, with 0 as default. It selects title, request type, row labels and the
     * warehouse field passed on.
     */
    private int orderType;

    @Override
    protected IBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initBinding(ViewDataBinding binding) {
        mBinding = (ActivityUseReturnListBinding) binding;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_return_list;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.use_return_list);
    }

    //跳转领用退还单创建
    private void gotoUseReturnCreate(UseReturnListResModel item) {
        // A null item opens an empty form, which the edit screen treats as a new order because no
        // order number is passed.
        Intent intent = new Intent(this, UseReturnActivity.class);
        intent.putExtra("order_type", orderType);
        if (item != null) {
            intent.putExtra("order_no", item.orderNo);
            intent.putExtra("applicant", item.applicant);
            intent.putExtra("id", item.id);
            switch (orderType) {
                // A use order passes its stock-in warehouse name and a return order its stock-out
                // warehouse name.
                case Constants.USE_ORDER:
                    intent.putExtra("WarehouseName", item.stockInWarehouseName);
                    break;
                case Constants.USE_RETURN_ORDER:
                    intent.putExtra("WarehouseName", item.stockOutWarehouseName);
                    break;
            }
            List<UseReturnSkuResModel> skuList = item.skuOperateDetailVOList;
            if (skuList != null && skuList.size() > 0) {
                // Copies the SKUs into an ArrayList because putParcelableArrayListExtra takes that
                // type. An empty or null list is not sent at all.
                ArrayList<UseReturnSkuResModel> skus = new ArrayList<>();
                skus.addAll(skuList);
                intent.putParcelableArrayListExtra("sku_list", skus);
            }
        }
        startActivityForResult(intent, Constants.USE_RETURN_INFO);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            orderType = intent.getIntExtra("order_type", 0);
        }
        switch (orderType) {
            case Constants.USE_ORDER:
                tvTitle.setText(getResources().getString(R.string.use_order_list));
                break;
            case Constants.USE_RETURN_ORDER:
                tvTitle.setText(getResources().getString(R.string.use_return_list));
                break;
        }
        initRecyclerView();
        mBinding.btnNext.setOnClickListener(v -> gotoUseReturnCreate(null));
    }

    private void initRecyclerView() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.animate(false).setAdapter(bindingAdapter);
        mBinding.recyclerView.setItemAnimator(new FadeInRightAnimator());
        // Load-more asks for the next page without resetting the list.
        mBinding.recyclerView.setOnLoadMoreLister(() -> {
            page++;
            loadData();
        });
        PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(this);
        mBinding.ptrFrame.setHeaderView(ptrClassicDefaultHeader);
        mBinding.ptrFrame.addPtrUIHandler(ptrClassicDefaultHeader);
        // Pull-to-refresh restarts at page 1, so the reply replaces the list.
        mBinding.ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadData();
            }
        });
        // Starts the first refresh, which also makes the first load.
        mBinding.ptrFrame.autoRefresh();
    }

    private void loadData() {
        // Page 1 marks the adapter as first-loading, and any earlier error state is cleared before
        // each request.
        if (page == 1) {
            bindingAdapter.setFirstLoad(true);
        }
        bindingAdapter.setError(false);
        switch (orderType) {
            case Constants.USE_ORDER:
                getUseOrder();
                break;
            case Constants.USE_RETURN_ORDER:
                getUseReturn();
                break;
        }
    }

    //查询领用单列表
    private void getUseOrder() {
        UseOrderListReqModel model = new UseOrderListReqModel();
        model.pageNumber = page;
        // The page size comes from Constants.PAGE_SIZE for both list types.
        model.pageSize = Constants.PAGE_SIZE;
        presenter.getUseOrderList(model);
    }

    //查询退还单列表
    private void getUseReturn() {
        UseReturnListReqModel model = new UseReturnListReqModel();
        model.pageNumber = page;
        model.pageSize = Constants.PAGE_SIZE;
        presenter.getUseReturnList(model);
    }

    @Override
    protected void initPresenter() {
        presenter = new UseReturnListPresenter(this);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the edit screen (save, delete or declining to continue) reloads from page
        // 1. Constants.FINISH_LAST, sent when the user goes on to the apply screen, closes this
        // list too.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //退领单创建完成跳转到此页面刷新列表
                case Constants.USE_RETURN_INFO:
                    page = 1;
                    loadData();
                    break;
            }
        } else if (resultCode == Constants.FINISH_LAST) {
            finish();
        }
    }

    @Override
    public void onGetUseReturnSuccess(BizResponse<UseReturnListResModel> result) {
        bindingAdapter.setFirstLoad(false);
        mBinding.ptrFrame.refreshComplete();
        // Passes false to the adapter once the last page is reached and true while pages remain.
        // For example, with pageCount 3, pages 1 and 2 pass true and page 3 passes false. Page 1
        // replaces the data and scrolls to the top; later pages append.
        if (page >= result.pageCount) {
            if (page == 1) {
                bindingAdapter.setDataList(false, result.voList);
                mBinding.recyclerView.smoothScrollToPosition(0);
            } else {
                bindingAdapter.addDataList(false, result.voList);
            }
        } else {
            if (page == 1) {
                bindingAdapter.setDataList(true, result.voList);
                mBinding.recyclerView.smoothScrollToPosition(0);
            } else {
                bindingAdapter.addDataList(true, result.voList);
            }
        }
        // Shows the server's total count next to the heading, not only the number of loaded rows.
        mBinding.tvTotalNum.setText(getResources().getString(R.string.to_be_handled) + "(" + result.totalNum + ")");
    }

    @Override
    public void onGetUseReturnFailure(String msg) {
        // Ends the refresh spinner and puts the adapter into its error state. onReload retries the
        // same page.
        bindingAdapter.setFirstLoad(false);
        mBinding.ptrFrame.refreshComplete();
        bindingAdapter.setError(true);
    }

    private BindingAdapter<UseReturnListItemBinding, UseReturnListResModel> bindingAdapter = new BindingAdapter<UseReturnListItemBinding, UseReturnListResModel>(R.layout.use_return_list_item) {
        @Override
        public void onBindView(UseReturnListItemBinding binding, int position) {
            UseReturnListResModel item = getItem(position);
            if (item != null) {
                switch (orderType) {
                    case Constants.USE_ORDER:
                        binding.tvOrderText.setText(getResources().getString(R.string.use_order_no));
                        binding.tvAppliedText.setText(getResources().getString(R.string.use_order_amount));
                        break;
                    case Constants.USE_RETURN_ORDER:
                        binding.tvOrderText.setText(getResources().getString(R.string.use_return_order_no));
                        binding.tvAppliedText.setText(getResources().getString(R.string.use_return_amount));
                        break;
                }
                binding.tvOrderNo.setText(TextUtils.isEmpty(item.orderNo) ? "" : item.orderNo);
                if (item.updateTime != null) {
                    binding.tvTime.setText(TimeStampUtil.format(item.updateTime));
                } else {
                    binding.tvTime.setText("");
                }
                // A null total leaves the amount blank instead of showing the text null.
                binding.tvAppliedNum.setText(item.totalSkuNum == null ? "" : item.totalSkuNum + "");
                // Only NEWADD gets a status text, and any other status, empty included, blanks the
                // field.
                if (!TextUtils.isEmpty(item.orderStatus)) {
                    switch (item.orderStatus) {
                        case "NEWADD":
                            binding.tvStatus.setText(StatusEnum.getDesc("NEWADD"));
                            break;
                        default:
                            binding.tvStatus.setText("");
                            break;
                    }
                } else {
                    binding.tvStatus.setText("");
                }

            }
        }

        @Override
        public void onItemClick(UseReturnListItemBinding binding, int position) {
            super.onItemClick(binding, position);
            UseReturnListResModel item = getItem(position);
            if (item != null) {
                gotoUseReturnCreate(item);
            }
        }

        @Override
        public void onReload() {
            super.onReload();
            // Retries the current page; loadData clears the error state first.
            UseReturnListActivity.this.loadData();
        }
    }.needFooterView(true);
}
