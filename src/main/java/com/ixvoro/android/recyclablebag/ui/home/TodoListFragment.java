package com.ixvoro.android.recyclablebag.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.config.Constants;
import com.ixvoro.android.recyclablebag.databinding.FragmentTodoListBinding;
import com.ixvoro.android.recyclablebag.databinding.TodoItemBinding;
import com.ixvoro.android.recyclablebag.model.request.TodoListReqModel;
import com.ixvoro.android.recyclablebag.model.response.SkuOperateDetailVO;
import com.ixvoro.android.recyclablebag.model.response.TodoListResModel;
import com.ixvoro.android.recyclablebag.ui.apply.ApplyOutBoundActivity;
import com.ixvoro.android.recyclablebag.ui.base.BaseFragment;
import com.ixvoro.android.recyclablebag.ui.search.SearchResultActivity;
import com.ixvoro.android.recyclablebag.util.TimeStampUtil;
import com.ixvoro.android.recyclablebag.widget.recyclerview.BindingAdapter;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.DecimalFormat;

import jp.wasabeef.recyclerview.animators.FadeInRightAnimator;

public class TodoListFragment extends BaseFragment<FragmentTodoListBinding> implements TodoListContract.View {

    /**
     * 1-based page number sent as pageNumber in every request. onGetTodoSuccess compares it with
     * pageCount to decide whether to replace or append and whether more pages remain.
     */
    private int page = 1;
    private TodoListPresenter presenter;
    /**
     * Filter values copied into each request by loadData. Fields set to null by setFilterValues
     * are passed on as null.
     */
    private String orderNo;
    private Integer orderType;
    private Long fromTime;
    private Long toTime;

    @Override
    protected int layoutId() {
        return R.layout.fragment_todo_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initRecyclerView wires the refresh and load-more handlers, because those
        // handlers call loadData, which uses presenter.
        presenter = new TodoListPresenter(this);
        initRecyclerView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
    }

    @Override
    public Context getViewContext() {
        // The presenter passes this context to its loading dialog. getActivity returns null once
        // the fragment is detached.
        return getActivity();
    }

    /**
     * The APPLY_SCAN request code lets onActivityResult reload page 1 when ApplyOutBoundActivity
     * finishes with RESULT_OK.
     */
    private void gotoApplyOut(TodoListResModel item) {
        Intent intent = new Intent(getActivity(), ApplyOutBoundActivity.class);
        intent.putExtra("id", item.id);
        intent.putExtra("order_type", item.orderType);
        intent.putExtra("order_status", item.orderStatus);
        intent.putExtra("order_no", item.orderNo);
        startActivityForResult(intent, Constants.APPLY_SCAN);
    }

    /**
     * Row adapter with a footer view. Its onReload repeats loadData with whatever page is
     * currently stored.
     */
    private BindingAdapter<TodoItemBinding, TodoListResModel> bindingAdapter = new BindingAdapter<TodoItemBinding, TodoListResModel>(R.layout.todo_item) {
        @Override
        public void onBindView(TodoItemBinding binding, int position) {
            TodoListResModel data = getItem(position);
            if (data != null) {
                binding.tvOrderNo.setText(TextUtils.isEmpty(data.orderNo) ? "" : data.orderNo);
                // Only positive timestamps are formatted, and otherwise tvTime is cleared.
                if (data.createTime > 0) {
                    binding.tvTime.setText(TimeStampUtil.format(data.createTime));
                } else {
                    binding.tvTime.setText("");
                }

                // isOut selects outbound counts for APPLY_ORDER, USE_ORDER and
                // REPAIR_ORDER_CENTER, and for TRANSFER_ORDER only while its status is
                // OUTSTOCKNOTYET. Every other type, including unknown ones, shows inbound counts.
                boolean isOut = false;
                switch (data.orderType) {
                    case Constants.APPLY_ORDER:
                        isOut = true;
                        binding.tvLabel.setText(getResources().getString(R.string.apply));
                        break;
                    case Constants.TRANSFER_ORDER:
                        if (TextUtils.equals(data.orderStatus, "OUTSTOCKNOTYET")) {
                            isOut = true;
                        }
                        binding.tvLabel.setText(getResources().getString(R.string.allot));
                        break;
                    case Constants.RETURN_ORDER:
                        binding.tvLabel.setText(getResources().getString(R.string.return_goods));
                        break;
                    case Constants.REPAIR_ORDER:
                        binding.tvLabel.setText(getResources().getString(R.string.repair_site));
                        break;
                    case Constants.LOST_ORDER:
                        binding.tvLabel.setText(getResources().getString(R.string.lost));
                        break;
                    case Constants.PURCHASE_ORDER:
                        binding.tvLabel.setText(getResources().getString(R.string.purchase_in_bound));
                        break;
                    case Constants.USE_ORDER:
                        isOut = true;
                        binding.tvLabel.setText(getResources().getString(R.string.take_away));
                        break;
                    case Constants.USE_RETURN_ORDER:
                        binding.tvLabel.setText(getResources().getString(R.string.use_return));
                        break;
                    case Constants.SCRAP_ORDER:
                        binding.tvLabel.setText(getResources().getString(R.string.scrap));
                        break;
                    case Constants.REPAIR_RECYCLING_ORDER:
                        binding.tvLabel.setText(getResources().getString(R.string.repair_back));
                        break;
                    case Constants.REPAIR_ORDER_CENTER:
                        isOut = true;
                        binding.tvLabel.setText(getResources().getString(R.string.repair_center));
                        break;
                    // Every branch sets tvLabel, so a reused row view never keeps the previous
                    // item's label.
                    default:
                        binding.tvLabel.setText("");
                        break;
                }

                // Status codes map to string resources. A null, empty or unrecognized status
                // clears tvStatus.
                if (!TextUtils.isEmpty(data.orderStatus)) {
                    switch (data.orderStatus) {
                        case "NEWADD":
                            binding.tvStatus.setText(getResources().getText(R.string.draft));
                            break;
                        case "SUBMITTED":
                            binding.tvStatus.setText(getResources().getText(R.string.to_audit));
                            break;
                        case "AUDITED":
                            binding.tvStatus.setText(getResources().getText(R.string.alrady_audited));
                            break;
                        case "INAUDIT":
                            binding.tvStatus.setText(getResources().getText(R.string.auditing));
                            break;
                        case "REJECTED":
                            binding.tvStatus.setText(getResources().getText(R.string.rejected));
                            break;
                        case "OUTSTOCKNOTYET":
                            binding.tvStatus.setText(getResources().getText(R.string.not_finish_out_bound));
                            break;
                        case "OUTSTOCKED":
                            binding.tvStatus.setText(getResources().getText(R.string.already_out_boung));
                            break;
                        case "INSTOCKNOTYET":
                            binding.tvStatus.setText(getResources().getText(R.string.not_finish_in_bound));
                            break;
                        case "INSTOCKED":
                            binding.tvStatus.setText(getResources().getText(R.string.already_in_bound));
                            break;
                        case "FINISHED":
                            binding.tvStatus.setText(getResources().getText(R.string.completed));
                            break;
                        default:
                            binding.tvStatus.setText("");
                            break;
                    }
                } else {
                    binding.tvStatus.setText("");
                }
                // Sums the inbound and outbound counts over all SKU detail lines. A null list
                // leaves both at 0, which leads to the not-started display below.
                int totalStockInSkuNum = 0;
                int totalStockOutSkuNum = 0;
                if (data.skuOperateDetailVOList != null) {
                    for (SkuOperateDetailVO skuOperateDetailVO : data.skuOperateDetailVOList) {
                        totalStockInSkuNum += skuOperateDetailVO.stockInSkuNum;
                        totalStockOutSkuNum += skuOperateDetailVO.stockOutSkuNum;
                    }
                }

                binding.tvApplyNum.setText(getResources().getString(R.string.apply_amount) + " " + data.totalSkuNum);
                if (isOut) {
                    binding.tvOutBoundNum.setText(getResources().getString(R.string.already_out_bound_amount) + " " + totalStockOutSkuNum);
                } else {
                    binding.tvOutBoundNum.setText(getResources().getString(R.string.already_in_bound_amount) + " " + totalStockInSkuNum);
                }
                // Fraction done is the chosen count divided by totalSkuNum, computed in float.
                // Example: totalSkuNum 8 with 3 out and isOut true gives 0.375. A totalSkuNum of 0
                // or less keeps the value at 0 and skips the division.
                double percentage = 0;
                if (data.totalSkuNum > 0) {
                    percentage = (isOut ? (float) totalStockOutSkuNum : (float) totalStockInSkuNum) / data.totalSkuNum;
                }

                // There are three display states. A value strictly between 0 and 1 shows the
                // percentage text and bar. A value of 1 or more shows the finished label in
                // c_16C387. A value of exactly 0 shows the not-started label in c_BAC0C9.
                if (percentage < 1 && percentage > 0) {
                    binding.tvProgress.setVisibility(View.VISIBLE);
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.tvFinish.setVisibility(View.GONE);

                    DecimalFormat df = new DecimalFormat("0.00");
                    // Example: 0.375 formats as 37.50, and the bar gets (int) 37.5, which is 37.
                    // The text prefix is the hard-coded string picked by isOut.
                    String strPencentage = df.format(100 * percentage);
                    binding.tvProgress.setText((isOut ? "已出库" : "已入库") + strPencentage + "%");
                    binding.progressBar.setProgress((int) (100 * percentage));
                } else if (percentage >= 1) {
                    binding.tvProgress.setVisibility(View.GONE);
                    binding.progressBar.setVisibility(View.GONE);
                    binding.tvFinish.setVisibility(View.VISIBLE);
                    binding.tvFinish.setText(isOut ? getResources().getString(R.string.finish_out_bound) : getResources().getString(R.string.finish_in_bound));
                    binding.tvFinish.setTextColor(getResources().getColor(R.color.c_16C387));
                } else {
                    binding.tvProgress.setVisibility(View.GONE);
                    binding.progressBar.setVisibility(View.GONE);
                    binding.tvFinish.setVisibility(View.VISIBLE);
                    binding.tvFinish.setText(isOut ? getResources().getString(R.string.not_out_bound) : getResources().getString(R.string.not_in_bound));
                    binding.tvFinish.setTextColor(getResources().getColor(R.color.c_BAC0C9));
                }
            }
        }

        @Override
        public void onItemClick(TodoItemBinding binding, int position) {
            super.onItemClick(binding, position);

            TodoListResModel data = getItem(position);
            if (data != null) {
                gotoApplyOut(data);
            }
        }

        @Override
        public void onReload() {
            super.onReload();
            loadData();
        }
    }.needFooterView(true);

    private void initRecyclerView() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recyclerView.animate(false).setAdapter(bindingAdapter);
        mBinding.recyclerView.setItemAnimator(new FadeInRightAnimator());
        // Load-more raises page before loadData, so the request asks for the next page.
        mBinding.recyclerView.setOnLoadMoreLister(() -> {
            page++;
            loadData();
        });
        // The header is added both as the header view and as a UI handler so it can follow the
        // frame's refresh states.
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        mBinding.ptrFrame.setHeaderView(header);
        mBinding.ptrFrame.addPtrUIHandler(header);
        mBinding.ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts at page 1, so onGetTodoSuccess replaces the list. Both result
                // callbacks call refreshComplete to end the pull animation.
                page = 1;
                loadData();
            }
        });
    }

    /**
     * Stores a new filter and reloads from page 1. Empty strings become null. A non-empty
     * orderType must parse as an int, otherwise Integer.valueOf throws NumberFormatException.
     */
    public void setFilterValues(String orderNo, String orderType, String fromTime, String toTime) {
        this.orderNo = orderNo;
        this.orderType = null;
        if (!TextUtils.isEmpty(orderType)) {
            this.orderType = Integer.valueOf(orderType);
        }
        this.fromTime = null;
        if (!TextUtils.isEmpty(fromTime)) {
            this.fromTime = TimeStampUtil.dateToStamp(fromTime);
        }
        this.toTime = null;
        if (!TextUtils.isEmpty(toTime)) {
            // The end bound is moved one day (86,400,000 ms) past the stamp returned for the given
            // date.
            this.toTime = TimeStampUtil.dateToStamp(toTime) + 24 * 60 * 60 * 1000;
        }
        page = 1;
        loadData();
    }

    /**
     * On page 1, setFirstLoad(true) puts the adapter into its first-load state. Clearing the error
     * flag before each request drops any earlier failure state. Both result callbacks set
     * firstLoad back to false.
     */
    private void loadData() {
        if (page == 1) {
            bindingAdapter.setFirstLoad(true);
        }
        bindingAdapter.setError(false);
        TodoListReqModel reqModel = new TodoListReqModel();
        reqModel.pageNumber = page;
        reqModel.pageSize = Constants.PAGE_SIZE;
        reqModel.orderNo = orderNo;
        reqModel.orderType = orderType;
        reqModel.fromTime = fromTime;
        reqModel.toTime = toTime;
        presenter.getTodoList(reqModel);
    }

    @Override
    public void onGetTodoSuccess(BizResponse<TodoListResModel> data) {
        bindingAdapter.setFirstLoad(false);
        mBinding.ptrFrame.refreshComplete();
        // The flag given to setDataList or addDataList is true only while page < pageCount.
        // Example: with pageCount 3, pages 1 and 2 pass true and page 3 passes false. Page 1
        // replaces the list and scrolls to the top, while later pages append.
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

        // Forwards summary data to the host activity: voMap goes to HomeActivity.refreshAmount and
        // totalNum goes to SearchResultActivity.refreshSearchAmount. Any other host receives
        // nothing.
        Activity activity = getActivity();
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).refreshAmount(data.voMap);
        } else if (activity instanceof SearchResultActivity) {
            ((SearchResultActivity) activity).refreshSearchAmount(data.totalNum);
        }
    }

    @Override
    public void onGetTodoFailure(String errMsg) {
        // page keeps its value, so a reload from the footer repeats the same page number.
        bindingAdapter.setFirstLoad(false);
        mBinding.ptrFrame.refreshComplete();
        bindingAdapter.setError(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and RESULT_OK must match before page 1 is reloaded.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.APPLY_SCAN) {
            page = 1;
            loadData();
        }
    }
}
