/*
 * Shows the paged draft order list with pull-to-refresh and load-more, and opens purchase drafts
 * in their own screen. The field page is the shared cursor: refresh and a successful return from
 * the purchase screen reset it to 1, load-more increments it, and loadData sends it to
 * DraftPresenter. Results come back in onGetDraftSuccess, which replaces the list for page 1 and
 * appends for later pages. Failures come back in onGetDraftFailure, which puts the adapter in its
 * error state so that onReload can retry the same page. Each row maps the order's type and status
 * to label strings and leaves unknown values blank.
 */
package com.ixvoro.android.recyclablebag.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.config.Constants;
import com.ixvoro.android.recyclablebag.databinding.FragmentTodoListBinding;
import com.ixvoro.android.recyclablebag.databinding.TodoItemBinding;
import com.ixvoro.android.recyclablebag.model.request.DraftReqModel;
import com.ixvoro.android.recyclablebag.model.response.DraftResModel;
import com.ixvoro.android.recyclablebag.ui.base.BaseFragment;
import com.ixvoro.android.recyclablebag.ui.purchaseIn.PurchaseInBoundActivity;
import com.ixvoro.android.recyclablebag.util.TimeStampUtil;
import com.ixvoro.android.recyclablebag.widget.recyclerview.BindingAdapter;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import jp.wasabeef.recyclerview.animators.FadeInRightAnimator;

public class DraftFragment extends BaseFragment<FragmentTodoListBinding> implements DraftContract.View {

    /**
     * 1-based number of the page last requested. It is not rolled back on failure, so a retry asks
     * for the same page.
     */
    private int page = 1;
    private DraftPresenter presenter;
    /**
     * Adapter with its footer enabled. Its first-load and error flags are driven by loadData and
     * the two view callbacks.
     */
    private BindingAdapter<TodoItemBinding, DraftResModel> bindingAdapter = new BindingAdapter<TodoItemBinding, DraftResModel>(R.layout.todo_item) {

        @Override
        public void onBindView(TodoItemBinding holder, int position) {
            DraftResModel item = getItem(position);
            if (null != item) {
                // Null order numbers and non-positive timestamps show as empty text, so a recycled
                // row never keeps a previous item's values.
                holder.tvOrderNo.setText(TextUtils.isEmpty(item.orderNo) ? "" : item.orderNo);
                if (item.createTime > 0)
                    holder.tvTime.setText(TimeStampUtil.format(item.createTime));
                else
                    holder.tvTime.setText("");
                // Each order type constant selects its label string, and any type not listed
                // clears the label.
                switch (item.orderType) {
                    case Constants.APPLY_ORDER:
                        //领用
                        holder.tvLabel.setText(getResources().getString(R.string.apply));
                        break;
                    case Constants.TRANSFER_ORDER:
                        //调拨
                        holder.tvLabel.setText(getResources().getString(R.string.allot));
                        break;
                    case Constants.RETURN_ORDER:
                        //归还
                        holder.tvLabel.setText(getResources().getString(R.string.return_goods));
                        break;
                    case Constants.REPAIR_ORDER:
                        //维修借出
                        holder.tvLabel.setText(getResources().getString(R.string.repair_site));
                        break;
                    case Constants.LOST_ORDER:
                        //丢失
                        holder.tvLabel.setText(getResources().getString(R.string.lost));
                        break;
                    case Constants.PURCHASE_ORDER:
                        //采购入库
                        holder.tvLabel.setText(getResources().getString(R.string.purchase_in_bound));
                        break;
                    case Constants.USE_ORDER:
                        //领用
                        holder.tvLabel.setText(getResources().getString(R.string.take_away));

                        break;
                    case Constants.USE_RETURN_ORDER:
                        //在用 归还
                        holder.tvLabel.setText(getResources().getString(R.string.use_return));

                        break;
                    case Constants.SCRAP_ORDER:
                        //报废
                        holder.tvLabel.setText(getResources().getString(R.string.scrap));
                        break;
                    case Constants.REPAIR_RECYCLING_ORDER:
                        //维修点 归还
                        holder.tvLabel.setText(getResources().getString(R.string.repair_back));
                        break;
                    case Constants.REPAIR_ORDER_CENTER:
                        //维修中心  循环盒子
                        holder.tvLabel.setText(getResources().getString(R.string.repair_center));
                        break;
                    default:
                        holder.tvLabel.setText("");
                        break;
                }

                // Server status codes map to status strings; null, empty or unknown codes clear
                // the field.
                if (!TextUtils.isEmpty(item.orderStatus)) {
                    switch (item.orderStatus) {
                        case "NEWADD":
                            holder.tvStatus.setText(getResources().getText(R.string.draft));
                            break;
                        case "SUBMITTED":
                            holder.tvStatus.setText(getResources().getText(R.string.to_audit));
                            break;
                        case "AUDITED":
                            holder.tvStatus.setText(getResources().getText(R.string.alrady_audited));
                            break;
                        case "INAUDIT":
                            holder.tvStatus.setText(getResources().getText(R.string.auditing));
                            break;
                        case "REJECTED":
                            holder.tvStatus.setText(getResources().getText(R.string.rejected));
                            break;
                        case "OUTSTOCKNOTYET":
                            holder.tvStatus.setText(getResources().getText(R.string.not_finish_out_bound));
                            break;
                        case "OUTSTOCKED":
                            holder.tvStatus.setText(getResources().getText(R.string.already_out_boung));
                            break;
                        case "INSTOCKNOTYET":
                            holder.tvStatus.setText(getResources().getText(R.string.not_finish_in_bound));
                            break;
                        case "INSTOCKED":
                            holder.tvStatus.setText(getResources().getText(R.string.already_in_bound));
                            break;
                        case "FINISHED":
                            holder.tvStatus.setText(getResources().getText(R.string.completed));
                            break;
                        default:
                            holder.tvStatus.setText("");
                            break;
                    }
                } else {
                    holder.tvStatus.setText("");
                }
            }

        }

        @Override
        public void onItemClick(TodoItemBinding view, int position) {
            super.onItemClick(view, position);
            DraftResModel item = getItem(position);
            if (item != null) {
                // Only purchase orders open a detail screen, and taps on other types do nothing.
                switch (item.orderType) {
                    case Constants.PURCHASE_ORDER:
                        //采购入库详情
                        gotoPurchaseDetail(item);
                        break;
                }
            }

        }

        @Override
        public void onReload() {
            // Reloads with page unchanged, so after a failed load-more the same page is requested
            // again.
            super.onReload();
            loadData();
        }
    }.needFooterView(true);

    @Override
    protected int layoutId() {
        return R.layout.fragment_todo_list;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter lives from onViewCreated to onDestroyView, where its onDestroy cancels
        // requests and detaches this view.
        presenter = new DraftPresenter(this);
        initRecyclerView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on, late callbacks reach the proxy and go no further, so they do not touch the
        // binding.
        presenter.onDestroy();
    }

    @Override
    public Context getViewContext() {
        // Presenters use this as the context for their loading dialog.
        return getActivity();
    }

    private void gotoPurchaseDetail(DraftResModel item) {
        Intent intent = new Intent(getActivity(), PurchaseInBoundActivity.class);
        intent.putExtra("id", item.id);
        // Started for result with PURCHASE_IN, so onActivityResult can refresh the list when that
        // screen returns RESULT_OK.
        startActivityForResult(intent, Constants.PURCHASE_IN);
    }

    @SuppressWarnings("unchecked")
    private void initRecyclerView() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置默认动画
        mBinding.recyclerView.animate(false).setAdapter(bindingAdapter);
        mBinding.recyclerView.setItemAnimator(new FadeInRightAnimator());


        mBinding.recyclerView.setOnLoadMoreLister(() -> {
            // The page is advanced before the request, so loadData always sends the page being
            // fetched.
            page++;
            loadData();
        });

        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        mBinding.ptrFrame.setHeaderView(header);
        mBinding.ptrFrame.addPtrUIHandler(header);
        mBinding.ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadData();
            }
        });
        // autoRefresh runs onRefreshBegin, which makes the first load of page 1.
        mBinding.ptrFrame.autoRefresh();
    }

    private void loadData() {
        // Only the first page sets the first-load flag, and every request clears a previous error
        // state.
        if (page == 1) {
            bindingAdapter.setFirstLoad(true);
        }
        bindingAdapter.setError(false);
        DraftReqModel model = new DraftReqModel();
        model.pageNumber = page;
        model.pageSize = Constants.PAGE_SIZE;
        presenter.getDraftList(model);
    }

    @Override
    public void onGetDraftSuccess(BizResponse<DraftResModel> data) {
        bindingAdapter.setFirstLoad(false);
        mBinding.ptrFrame.refreshComplete();
        // page >= pageCount marks the last page, so the first argument is false there. For
        // example, with pageCount 3, pages 1 and 2 pass true and page 3 passes false; a pageCount
        // of 0 also counts as last.
        if (page >= data.pageCount) {
            // Page 1 replaces the list and scrolls to the top, while later pages append.
            if (page == 1) {
                bindingAdapter.setDataList(false, data.voList);
                mBinding.recyclerView.smoothScrollToPosition(0);
            } else {
                bindingAdapter.addDataList(false, data.voList);
            }

        } else {
            if (page == 1) {
                //第一页
                bindingAdapter.setDataList(true, data.voList);
                mBinding.recyclerView.smoothScrollToPosition(0);
            } else {
                bindingAdapter.addDataList(true, data.voList);
            }

        }
    }

    /**
     * 获取草稿列表失败
     *
     * @param errorMsg
     */
    @Override
    public void onGetDraftFailure(String errorMsg) {
        // Ends the refresh spinner and sets the adapter's error flag, after which onReload retries
        // the current page.
        bindingAdapter.setFirstLoad(false);
        mBinding.ptrFrame.refreshComplete();
        bindingAdapter.setError(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the purchase screen reloads, starting again from page 1.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.PURCHASE_IN) {
                page = 1;
                loadData();
            }
        }
    }

}
