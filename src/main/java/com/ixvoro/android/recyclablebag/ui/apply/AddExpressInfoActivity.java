/*
 * Collects waybill numbers and returns them to the caller under the "express_no_list" extra.
 * Numbers are typed into a text field or delivered by the home activity's scan listener. The
 * starting list arrives under the same extra, and a HashSet mirrors the adapter's items so that
 * duplicates are dropped. The scan listener is installed in onResume and cleared in onPause, so
 * scans reach this screen only while it is in the foreground. Confirm refuses an empty list, then
 * finishes with RESULT_OK.
 */
package com.ixvoro.android.recyclablebag.ui.apply;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.databinding.ActivityAddExpressInfoBinding;
import com.ixvoro.android.recyclablebag.databinding.ExpressListItemBinding;
import com.ixvoro.android.recyclablebag.ui.base.BaseActivity;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.home.HomeActivity;
import com.ixvoro.android.recyclablebag.widget.TextChangedListener;
import com.ixvoro.android.recyclablebag.widget.recyclerview.BindingAdapter;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 描述:快递单添加
 */

public class AddExpressInfoActivity extends BaseActivity {
    private ActivityAddExpressInfoBinding binding;
    /**
     * 运单号列表
     */
    private ArrayList<String> expressList;
    /**
     * Mirrors the adapter's items so duplicate checks need no list scan; add() and the delete
     * dialog each update both, and a change to one without the other would let a deleted number
     * stay blocked or a duplicate get through.
     */
    private HashSet<String> set;

    protected BindingAdapter<ExpressListItemBinding, String> bindingAdapter = new BindingAdapter<ExpressListItemBinding, String>(R.layout.express_list_item) {
        @Override
        public void onBindView(ExpressListItemBinding binding, int position) {
            final String expressNo = getItem(position);
            binding.tvName.setText(TextUtils.isEmpty(expressNo) ? "" : expressNo);

            binding.ivDelete.setOnClickListener(v -> new AlertDialog.Builder(AddExpressInfoActivity.this).setMessage("确定删除？").setPositiveButton("确定", (dialog, which) -> {
                // The number leaves the set before the row is removed, so the same number can be
                // entered or scanned again afterwards; the count is then re-read from the adapter
                // rather than tracked separately.
                set.remove(expressNo);
                removeSafely(position);
                AddExpressInfoActivity.this.binding.tvCount.setText("" + getDataList().size());
            }).setNegativeButton("取消", null).show());
        }
    }.needFooterView(false);

    @Override
    protected IBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initBinding(ViewDataBinding binding) {
        this.binding = (ActivityAddExpressInfoBinding) binding;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_express_info;
    }

    @Override
    protected String getActivityTitle() {
        return null;
    }

    @Override
    protected void initView() {
        set = new HashSet<>();

        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent or the extra, expressList stays null: the set starts empty and the
            // count shows "0".
            expressList = intent.getStringArrayListExtra("express_no_list");
        }
        if (expressList != null) {
            set.addAll(expressList);
        }
        tvTitle.setText(getResources().getString(R.string.input_express_info));
        binding.etExpressNo.addTextChangedListener(new TextChangedListener() {
            @Override
            protected void onTextChanged(CharSequence s) {
                // Enables the button on any non-empty text, including spaces only; the click
                // handler trims, and add() silently ignores the resulting empty string.
                binding.tvInputConfirm.setEnabled(!TextUtils.isEmpty(s));
            }
        });
        binding.tvInputConfirm.setOnClickListener(v -> {
            String no = binding.etExpressNo.getText().toString().trim();
            add(no);
            binding.etExpressNo.setText("");
        });
        binding.btnConfirm.setOnClickListener(v -> {
            if (bindingAdapter.getDataList() == null || bindingAdapter.getDataList().size() <= 0) {
                ToastUtil.show("请先录入运单号");
                return;
            }
            confirm();
        });
        binding.tvCount.setText(expressList == null ? "0" : "" + expressList.size());
        initRecyclerview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (HomeActivity.homeActivityInstance != null) {
            // The scan callback is posted to the UI thread before add() touches the adapter and
            // the count view.
            HomeActivity.homeActivityInstance.setOnScanResultListener(new HomeActivity.OnScanResultListener() {
                @Override
                public void onScanResult(String epc) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            add(epc);
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (HomeActivity.homeActivityInstance != null) {
            // Clearing the listener keeps scans from landing in this screen while another one is
            // in front.
            HomeActivity.homeActivityInstance.setOnScanResultListener(null);
        }
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Ignores empty input and numbers already in the set, since set.add returns false for them. A
     * number that passes the set check but hits the 1000-item cap is taken back out of the set, so
     * it can be entered after saving. For example, with 999 rows a new number becomes row 1000,
     * and the next new one is rejected with the toast.
     */
    private void add(String epc) {
        if (!TextUtils.isEmpty(epc) && set.add(epc)) {
            if (bindingAdapter.getDataList().size() < 1000) {
                bindingAdapter.addDataInversely(false, epc);
                runOnUiThread(() -> {
                    bindingAdapter.notifyDataSetChanged();
                    int count = bindingAdapter.getDataList().size();
                    binding.tvCount.setText("" + count);
                });
            } else {
                set.remove(epc);
                ToastUtil.show("列表数量已超过1000，请先保存后再录入～～");
            }
        }
    }

    private void confirm() {
        Intent intent = new Intent();
        // Copies the adapter's items into a new ArrayList, the type putStringArrayListExtra
        // requires, and hands it back with RESULT_OK.
        ArrayList<String> list = new ArrayList<>();
        list.addAll(bindingAdapter.getDataList());
        intent.putStringArrayListExtra("express_no_list", list);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initRecyclerview() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(bindingAdapter);
        // The incoming list is loaded only after the adapter is attached, so the first rows and
        // the count set in initView match.
        bindingAdapter.setDataList(false, expressList);
    }
}
