/*
 * Shows a paged, pull-to-refresh list of recycle orders and lets the user filter it or open one
 * order. Every reload goes through loadData, which builds a RecycleListReqModel from the held
 * filter fields and the current page and hands it to RecycleListPresenter. The presenter answers
 * through onGetRecycleSuccess or onGetRecycleFailure, which fill or flag the BindingAdapter. The
 * page field is shared by every trigger: pull-to-refresh, a filter result, a return from the
 * detail screen and a DELETE_SUCCESS event reset it to 1, load-more increments it, and the
 * adapter's reload keeps it. The EventBus registration made in initView is undone in onDestroy.
 */
package com.ixvoro.android.recyclablebag.ui.recycleList;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.config.Constants;
import com.ixvoro.android.recyclablebag.config.StatusEnum;
import com.ixvoro.android.recyclablebag.databinding.ActivityRecycleListBinding;
import com.ixvoro.android.recyclablebag.databinding.RecycleListItemBinding;
import com.ixvoro.android.recyclablebag.event.RecycleEvent;
import com.ixvoro.android.recyclablebag.model.request.RecycleListReqModel;
import com.ixvoro.android.recyclablebag.model.response.RecycleListResModel;
import com.ixvoro.android.recyclablebag.ui.base.BaseActivity;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.recycle.RecycleInBoundActivity;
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

/**
 * 回收再利用单--列表查询
 */
public class RecycleListActivity extends BaseActivity implements RecycleListContract.View{
    private RecycleListPresenter presenter;
    private ActivityRecycleListBinding mBinding;
    /**
     * Filter values as last returned by SearchTodoActivity, null until a filter is confirmed;
     * orderStatus holds whichever label was chosen there.
     */
    private String orderNo;
    private String orderStatus;
    private String fromDate;
    private String toDate;
    /**
     * Status labels offered to the filter screen, so the order_type it returns is one of these
     * StatusEnum.getDesc labels.
     */
    private ArrayList<String> searchStatusList;
    /**
     * One-based page number of the request in flight; it stays 0 from construction until the
     * autoRefresh in initRecyclerView sets it to 1.
     */
    private int page;
    /**
     * needFooterView(true) is applied to the anonymous adapter before it is stored in the field.
     */
    private BindingAdapter<RecycleListItemBinding, RecycleListResModel> bindingAdapter = new BindingAdapter<RecycleListItemBinding, RecycleListResModel>(R.layout.recycle_list_item) {
        @Override
        public void onBindView(RecycleListItemBinding binding, int pos) {
            RecycleListResModel model = getItem(pos);
            if (model != null) {
                binding.tvOrderId.setText(TextUtils.isEmpty(model.orderNo) ? "" : model.orderNo);
                // If updateTime is null, tvTime is cleared for this row.
                if (model.updateTime != null) {
                    binding.tvTime.setText(TimeStampUtil.format(model.updateTime));
                } else {
                    binding.tvTime.setText("");
                }
                // Concatenating with an empty string turns the count into a String before setText.
                binding.tvSavedNum.setText(""+model.scanItemNum);
                // The empty check is needed because a switch on a null String throws
                // NullPointerException; only NEWADD and INSTOCKNOTYET get a label, and any other
                // status leaves the cell blank.
                if (!TextUtils.isEmpty(model.orderStatus)) {
                    switch (model.orderStatus) {
                        case "NEWADD":
                            binding.tvStatus.setText(StatusEnum.getDesc("NEWADD"));
                            break;
                        case "INSTOCKNOTYET":
                            binding.tvStatus.setText(StatusEnum.getDesc("INSTOCKNOTYET"));
                            break;
                        default:
                            binding.tvStatus.setText("");
                    }
                } else {
                    binding.tvStatus.setText("");
                }
            }
        }

        @Override
        public void onItemClick(RecycleListItemBinding binding, int pos) {
            super.onItemClick(binding, pos);
            RecycleListResModel model = getItem(pos);
            if (model != null) {
                gotoRecycleDetail(model);
            }
        }

        @Override
        public void onReload() {
            // Reloading after an error repeats the request for the current page without changing
            // page.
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
        mBinding = (ActivityRecycleListBinding) viewDataBinding;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycle_list;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.repair_back);
    }

    /**
     * A null model, as from btnNext, starts the detail screen with no id extra; request code 10004
     * is matched in onActivityResult to reload from page 1.
     */
    private void gotoRecycleDetail(RecycleListResModel model) {
        Intent intent = new Intent(this, RecycleInBoundActivity.class);
        if (model != null) {
            intent.putExtra("id", model.id);
        }
        startActivityForResult(intent, 10004);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onMessageEvent only receives events
        // while the activity is alive.
        EventBus.getDefault().register(this);
        searchStatusList = new ArrayList<>();
        searchStatusList.add(StatusEnum.getDesc("NEWADD"));
        searchStatusList.add(StatusEnum.getDesc("INSTOCKNOTYET"));

        initRecyclerView();

        mBinding.btnNext.setOnClickListener(v -> {
            gotoRecycleDetail(null);
        });

        mBinding.tvSearch.setOnClickListener(v -> {
            gotoFilter();
        });
    }

    private void initRecyclerView(){
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.animate(false).setAdapter(bindingAdapter);
        mBinding.recyclerView.setItemAnimator(new FadeInRightAnimator());
        // Load-more advances the page before requesting it, so the response is appended rather
        // than replacing the list.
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
                // Pull-to-refresh always restarts at page 1, which makes loadData mark a first
                // load and the response replace the list.
                page = 1;
                loadData();
            }
        });
        // autoRefresh starts the first load through onRefreshBegin, so no separate initial request
        // is made.
        mBinding.ptrFrame.autoRefresh();
    }

    private void loadData(){
        // Page 1 marks a first load; setError(false) below clears the error flag left by
        // onGetRecycleFailure before the new request.
        if (page == 1) {
            bindingAdapter.setFirstLoad(true);
        }
        bindingAdapter.setError(false);
        RecycleListReqModel model = new RecycleListReqModel();
        model.orderNo = this.orderNo;
        // The held status label is passed through StatusEnum.getName before it goes into the
        // request.
        model.orderStatus = StatusEnum.getName(this.orderStatus);
        model.upFromTime = null;
        if (!TextUtils.isEmpty(this.fromDate)) {
            model.upFromTime = TimeStampUtil.dateToStamp(this.fromDate);
        }
        model.toTime = null;
        if (!TextUtils.isEmpty(this.toDate)) {
            // 结束时间 + 一天
            model.toTime = TimeStampUtil.dateToStamp(this.toDate) + 1000*60*60*24;
        }
        model.pageNumber = page;
        model.pageSize = Constants.PAGE_SIZE;
        presenter.getRecycleList(model);
    }

    @Override
    protected void initPresenter() {
        presenter = new RecycleListPresenter(this);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * 过滤查询
     */
    private void gotoFilter() {
        Intent intent = new Intent(this, SearchTodoActivity.class);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("order_type", orderStatus);
        intent.putExtra("frome_time", fromDate);
        intent.putExtra("to_time", toDate);
        // select_type 1 makes SearchTodoActivity title its picker as a status choice; the same
        // extra keys are read back in onActivityResult.
        intent.putExtra("select_type", 1);
        // The label list is sent only when non-empty; without it the filter screen shows a toast
        // instead of the type picker.
        if (searchStatusList != null && searchStatusList.size() > 0) {
            intent.putStringArrayListExtra("search_type_list", searchStatusList);
        }
        startActivityForResult(intent, Constants.SEARCH_TODO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as backing out of either screen, leave the filters
        // and the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.SEARCH_TODO:
                    if (data != null) {
                        // Any of these extras may be null when the filter screen cleared it, which
                        // drops that filter from the next request.
                        orderNo = data.getStringExtra("order_no");
                        orderStatus = data.getStringExtra("order_type");
                        fromDate = data.getStringExtra("frome_time");
                        toDate = data.getStringExtra("to_time");
                        page = 1;
                        loadData();
                    }
                    break;
                case 10004:
                    page = 1;
                    loadData();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecycleEvent event) {
        if (event != null) {
            switch (event.type) {
                // Only DELETE_SUCCESS triggers a reload from page 1; other event types are
                // ignored.
                case DELETE_SUCCESS:
                    page = 1;
                    loadData();
                    break;
            }
        }

    }


    @Override
    public void onGetRecycleSuccess(BizResponse<RecycleListResModel> response) {
        // Both callbacks end the first-load state and stop the pull-to-refresh header before
        // touching the data.
        bindingAdapter.setFirstLoad(false);
        mBinding.ptrFrame.refreshComplete();
        // page >= pageCount means no page is left, so the flag passed to the adapter is false. For
        // example, with pageCount 3, pages 1 and 2 pass true and page 3 passes false. Page 1
        // replaces the list and scrolls to the top; later pages append.
        if (page >= response.pageCount) {
            if (page == 1) {
                bindingAdapter.setDataList(false, response.voList);
                mBinding.recyclerView.smoothScrollToPosition(0);
            } else {
                bindingAdapter.addDataList(false, response.voList);
            }
        } else {
            if (page == 1) {
                bindingAdapter.setDataList(true, response.voList);
                mBinding.recyclerView.smoothScrollToPosition(0);
            } else {
                bindingAdapter.addDataList(true, response.voList);
            }
        }
        // The count shown is totalNum from the response, not the number of rows loaded so far.
        mBinding.tvTotalNum.setText(getResources().getString(R.string.to_be_handled)+"("+response.totalNum+")");
    }

    @Override
    public void onGetRecycleFailure(String msg) {
        bindingAdapter.setFirstLoad(false);
        mBinding.ptrFrame.refreshComplete();
        bindingAdapter.setError(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
