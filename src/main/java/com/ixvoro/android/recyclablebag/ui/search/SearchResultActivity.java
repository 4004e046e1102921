package com.ixvoro.android.recyclablebag.ui.search;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.config.Constants;
import com.ixvoro.android.recyclablebag.databinding.ActivitySearchResultBinding;
import com.ixvoro.android.recyclablebag.model.response.SearchTypeResModel;
import com.ixvoro.android.recyclablebag.ui.base.BaseActivity;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.home.TodoListFragment;

import java.util.ArrayList;

/**
 * 搜索结果
 */
public class SearchResultActivity extends BaseActivity {

    private ActivitySearchResultBinding binding;

    /**
     * 待处理列表fragment
     */
    private TodoListFragment todoListFragment;

    /**
     * 搜索类型集合
     */
    private ArrayList<SearchTypeResModel> searchTypeList;
    /**
     * Labels of searchTypeList in the same order, built once in initView for the filter screen's
     * picker.
     */
    private ArrayList<String> searchTypeStrings;

    /**
     * Last confirmed filter values; they are sent back to SearchTodoActivity so it opens
     * prefilled, and they stay null before the first reply.
     */
    private String orderNo;
    private String orderType;
    private String fromeDate;
    private String toDate;

    @Override
    protected IBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initBinding(ViewDataBinding viewDataBinding) {
        binding = (ActivitySearchResultBinding) viewDataBinding;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.search_result);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, searchTypeList stays null and searchTypeStrings stays
            // empty, so the filter screen gets no type list.
            searchTypeList = intent.getParcelableArrayListExtra("search_type_list");
        }
        searchTypeStrings = new ArrayList<>();
        if (searchTypeList != null) {
            for (SearchTypeResModel searchType : searchTypeList) {
                searchTypeStrings.add(searchType.label);
            }
        }

        //跳转到搜索页面
        gotoFilter();

        binding.tvSearch.setOnClickListener(v -> {
            gotoFilter();
        });

        // The fragment is created within this same initView call, so it exists before any filter
        // result can reach onActivityResult.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        todoListFragment = new TodoListFragment();
        transaction.replace(R.id.container, todoListFragment);
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected void initPresenter() {

    }

    /**
     * 过滤查询
     */
    private void gotoFilter() {
        Intent intent = new Intent(this, SearchTodoActivity.class);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("order_type", orderType);
        intent.putExtra("frome_time", fromeDate);
        intent.putExtra("to_time", toDate);
        // select_type 0 makes the filter screen title its picker as a process-type choice.
        intent.putExtra("select_type", 0);
        // The size check is on searchTypeList, but the list sent is searchTypeStrings, which holds
        // one label per entry and so has the same size.
        if (searchTypeList != null && searchTypeList.size() > 0) {
            intent.putStringArrayListExtra("search_type_list", searchTypeStrings);
        }

        startActivityForResult(intent, Constants.SEARCH_TODO);
    }

    /**
     * 获取类型的对应值
     */
    private String getValue(String value) {
        // Linear search from label to value; it returns null when there is no list or when no
        // entry's label equals value, as when no type was chosen.
        if (searchTypeList == null) {
            return null;
        }
        for (SearchTypeResModel model : searchTypeList) {
            if (model != null && TextUtils.equals(model.label, value)) {
                return model.value;
            }
        }
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == Constants.SEARCH_TODO && data != null) {
            orderNo = data.getStringExtra("order_no");
            orderType = data.getStringExtra("order_type");
            fromeDate = data.getStringExtra("frome_time");
            toDate = data.getStringExtra("to_time");
            // The fragment receives the type as a value rather than a label; the order number and
            // dates pass through unchanged.
            todoListFragment.setFilterValues(orderNo, getValue(orderType), fromeDate, toDate);
        }
    }


    /**
     *  刷新搜索数量
     */
    public void refreshSearchAmount(int size) {
        // Appends the count in parentheses after the search-result title in the inherited tvTitle.
        tvTitle.setText(getResources().getString(R.string.search_result) + "(" + size + ")");
    }

}
