/*
 * Shows a paged, filterable list of inbound purchase batches and opens a batch, or a new one, for
 * editing. Every fetch goes through loadData, which turns the shared filter fields (orderNo,
 * orderStatus, fromDate, toDate) and the current page into a request for the presenter. The
 * presenter's success or failure callback then fills the adapter or flags it as failed.
 * Pull-to-refresh, returning from the filter or detail screen, and a delete event all reset page
 * to 1 before loading, while scrolling to the end only increments it. EventBus registration in
 * initView is paired with unregistration in onDestroy.
 */
package com.ixvoro.android.recyclablebag.ui.purchaseList;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.config.Constants;
import com.ixvoro.android.recyclablebag.config.StatusEnum;
import com.ixvoro.android.recyclablebag.databinding.ActivityPurchaseListBinding;
import com.ixvoro.android.recyclablebag.databinding.PurchaseListItemBinding;
import com.ixvoro.android.recyclablebag.event.PurchaseEvent;
import com.ixvoro.android.recyclablebag.model.request.PurchaseListReqModel;
import com.ixvoro.android.recyclablebag.model.response.PurchaseListResModel;
import com.ixvoro.android.recyclablebag.ui.base.BaseActivity;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.purchaseIn.PurchaseInBoundActivity;
import com.ixvoro.android.recyclablebag.ui.search.SearchTodoActivity;
import com.ixvoro.android.recyclablebag.util.TimeStampUtil;
import com.ixvoro.android.recyclablebag.widget.recyclerview.BindingAdapter;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.FadeInRightAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseListActivity extends BaseActivity implements PurchaseListContract.View {
    private ActivityPurchaseListBinding mBinding;
    private PurchaseListPresenter presenter;
    /**
     * Current filter, replaced as a whole by the filter screen's result and sent on every load;
     * all four start null.
     */
    private String orderNo;
    private String orderStatus;
    private String fromDate;
    private String toDate;
    /**
     * Page of the last request, starting at 1; it begins at 0, but the initial autoRefresh sets it
     * to 1 before the first load.
     */
    private int page;
    /**
     * Status descriptions offered to the filter screen as choices; filled once in initView.
     */
    private ArrayList<String> searchStatusList;//类型搜索列表

    /**
     * Row adapter with a footer; its onReload hook calls loadData with page unchanged, so a failed
     * load-more asks for the same page again.
     */
    private BindingAdapter<PurchaseListItemBinding, PurchaseListResModel> bindingAdapter = new BindingAdapter<PurchaseListItemBinding, PurchaseListResModel>(R.layout.purchase_list_item) {

        @Override
        public void onBindView(PurchaseListItemBinding binding, int position) {
            PurchaseListResModel item = getItem(position);
            if (item != null) {
                binding.tvOrderId.setText(TextUtils.isEmpty(item.purchaseBatchCode) ? "" : item.purchaseBatchCode);
                if (item.updateTime != null) {
                    binding.tvTime.setText(TimeStampUtil.format(item.updateTime));
                } else {
                    binding.tvTime.setText("");
                }
                binding.tvSavedNum.setText(item.scanItemNum +"");
                // The emptiness check must come before the switch, because switching on a null
                // String throws NullPointerException; any status other than the two listed shows a
                // blank label.
                if (!TextUtils.isEmpty(item.orderStatus)) {
                    switch (item.orderStatus) {
                        case "NEWADD"://新增
                            binding.tvStatus.setText(StatusEnum.getDesc("NEWADD"));
                            break;
                        case "INSTOCKNOTYET"://待入库
                            binding.tvStatus.setText(StatusEnum.getDesc("INSTOCKNOTYET"));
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
        public void onItemClick(PurchaseListItemBinding binding, int position) {
            super.onItemClick(binding, position);
            PurchaseListResModel item = getItem(position);
            if (item != null) {
                //查看具体订单详情
                gotoPurchaseDetail(item);
            }
        }

        @Override
        public void onReload() {
            super.onReload();
            loadData();
        }
    }.needFooterView(true);

    @Override
    protected IBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initBinding(ViewDataBinding viewDataBinding) {
        mBinding = (ActivityPurchaseListBinding) viewDataBinding;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_list;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.purchase_in_bound);
    }

    /**
     * 进入详情
     *
     * @param item
     */
    private void gotoPurchaseDetail(PurchaseListResModel item) {
        Intent intent = new Intent(this, PurchaseInBoundActivity.class);
        if (item != null) {
            intent.putExtra("id", item.id);
        }
        // A null item starts a new batch with no "id" extra; either way the result is handled in
        // onActivityResult, which reloads from page 1.
        startActivityForResult(intent, Constants.PURCHASE_IN);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so DELETE_SUCCESS events reach
        // onMessageEvent only while the screen exists.
        EventBus.getDefault().register(this);
        searchStatusList = new ArrayList<>();
        searchStatusList.add(StatusEnum.getDesc("NEWADD"));//新增
        searchStatusList.add(StatusEnum.getDesc("INSTOCKNOTYET"));//待入库

        initRecyclerView();

        //新建入库
        mBinding.btnNext.setOnClickListener(v -> {
            gotoPurchaseDetail(null);
        });

        //搜索
        mBinding.tvSearch.setOnClickListener(v -> {
            gotoFilter();
        });
    }

    private void initRecyclerView() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.animate(false).setAdapter(bindingAdapter);
        mBinding.recyclerView.setItemAnimator(new FadeInRightAnimator());
        // Load-more only advances the page; onGetPurchaseSuccess then appends because page is no
        // longer 1.
        mBinding.recyclerView.setOnLoadMoreLister(() -> {
            page++;
            loadData();
        });
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        mBinding.ptrFrame.setHeaderView(header);
        mBinding.ptrFrame.addPtrUIHandler(header);
        mBinding.ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadData();
            }
        });
        // Starts the first load through onRefreshBegin, which is what moves page from its initial
        // 0 to 1.
        mBinding.ptrFrame.autoRefresh();
    }

    private void loadData() {
        // The first-load flag is raised only for page 1 and is cleared again in both presenter
        // callbacks.
        if (page == 1) {
            bindingAdapter.setFirstLoad(true);
        }
        bindingAdapter.setError(false);
        PurchaseListReqModel reqModel = new PurchaseListReqModel();
        reqModel.orderNo = orderNo;
        // The filter screen works with the status descriptions from searchStatusList, so the
        // chosen one is mapped back through StatusEnum.getName before sending.
        reqModel.orderStatus = StatusEnum.getName(orderStatus);
        reqModel.fromTime = null;
        if (!TextUtils.isEmpty(fromDate)) {
            reqModel.fromTime = TimeStampUtil.dateToStamp(fromDate);

        }
        reqModel.toTime = null;
        if (!TextUtils.isEmpty(toDate)) {
            // The added 24 * 60 * 60 * 1000L is 86,400,000 ms, placing the upper bound one full
            // day after the stamp of toDate.
            reqModel.toTime = TimeStampUtil.dateToStamp(toDate) + 24 * 60 * 60 * 1000L;//包含结束日期当天

        }
        reqModel.pageNumber = page;
        reqModel.pageSize = Constants.PAGE_SIZE;
        presenter.getPurchaseList(reqModel);
    }

    @Override
    protected void initPresenter() {
        presenter = new PurchaseListPresenter(this);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * 进入筛选
     */
    private void gotoFilter() {
        Intent intent = new Intent(this, SearchTodoActivity.class);
        // These extra keys, including the spelling "frome_time", match the ones read back from the
        // result in onActivityResult.
        intent.putExtra("order_no", orderNo);
        intent.putExtra("order_type", orderStatus);
        intent.putExtra("frome_time", fromDate);
        intent.putExtra("to_time", toDate);
        intent.putExtra("select_type", 1);
        if (searchStatusList != null && searchStatusList.size() > 0) {
            intent.putStringArrayListExtra("search_type_list", searchStatusList);
        }
        startActivityForResult(intent, Constants.SEARCH_TODO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns leave the list and the filters untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case Constants.SEARCH_TODO:
                if (data != null) {
                    // Each filter is overwritten, so a key missing from the result clears that
                    // filter to null.
                    orderNo = data.getStringExtra("order_no");
                    orderStatus = data.getStringExtra("order_type");
                    fromDate = data.getStringExtra("frome_time");
                    toDate = data.getStringExtra("to_time");
                    page = 1;
                    loadData();
                }
                break;
            case Constants.PURCHASE_IN:
                page = 1;
                loadData();
                break;

            default:
                break;
        }
    }

    //EventBus监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PurchaseEvent event) {
        if (event != null) {
            switch (event.type) {
                case DELETE_SUCCESS:
                    page =1;
                    loadData();
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void onGetPurchaseSuccess(BizResponse<PurchaseListResModel> data) {
        bindingAdapter.setFirstLoad(false);
        mBinding.ptrFrame.refreshComplete();

        // Chooses the adapter flag by comparing page with data.pageCount: with pageCount 3, pages
        // 1 and 2 pass true and page 3 passes false. Page 1 replaces the list and scrolls to the
        // top, while later pages append.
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
        // The count shown is the server's totalNum, not the number of rows loaded so far.
        mBinding.tvTotalNum.setText(getResources().getString(R.string.to_be_handled) + "(" + data.totalNum + ")");
    }

    @Override
    public void onGetPurchaseFailure(String errorMsg) {
        bindingAdapter.setFirstLoad(false);
        mBinding.ptrFrame.refreshComplete();
        // The error state lets the adapter's onReload retry the same page; the message itself has
        // already been toasted by the presenter.
        bindingAdapter.setError(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
