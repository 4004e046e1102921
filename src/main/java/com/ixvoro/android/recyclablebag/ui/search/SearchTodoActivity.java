/*
 * Collects search filters (an order number, a type or status label, and a start and end date) and
 * returns them to the caller as a RESULT_OK intent. initView prefills the fields from the
 * launching intent using the same keys it later writes back, so a caller can reopen it with the
 * previous choice. The type picker and the two date pickers are built lazily on first tap and
 * update selectedType, start and end. Cancel clears those values and the fields, and confirm
 * returns them with the trimmed order number.
 */
package com.ixvoro.android.recyclablebag.ui.search;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;

import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.databinding.ActivitySearchTodoBinding;
import com.ixvoro.android.recyclablebag.ui.base.BaseActivity;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.widget.SelectTypeWheelDialog;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * 搜索条件页面
 */

public class SearchTodoActivity extends BaseActivity {

    private static final String TAG = "搜索";
    private ActivitySearchTodoBinding binding;

    /**
     * 开始时间选择view
     */
    private TimePickerView startPickerView;
    /**
     * 结束时间选择view
     */
    private TimePickerView endPickerView;

    /**
     * 筛选类型
     */
    private SelectTypeWheelDialog selectTypeWheelDialog;

    /**
     * 上一页带过来的选择项
     */
    private ArrayList<String> searchTypeStrings;


    /**
     * 选择的订单状态
     */
    private String selectedType;

    /**
     * 开始时间
     */
    private String start;

    /**
     * 结束时间
     */
    private String end;

    @Override
    protected IBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initBinding(ViewDataBinding viewDataBinding) {
        binding = (ActivitySearchTodoBinding) viewDataBinding;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_todo;
    }

    @Override
    protected String getActivityTitle() {
        return TAG;
    }

    @Override
    protected void initView() {
        Intent data = getIntent();
        // Defaults to 0, the process-type title, when the intent or the extra is missing.
        int selectType = 0;

        if (data != null) {
            selectType = data.getIntExtra("select_type", 0);
            String orderNo = data.getStringExtra("order_no");
            // Null or empty extras become empty text, while selectedType, start and end keep the
            // raw extras, so they are returned unchanged if not edited.
            binding.etOrderNo.setText(TextUtils.isEmpty(orderNo) ? "" : orderNo);
            selectedType = data.getStringExtra("order_type");
            start = data.getStringExtra("frome_time");
            binding.etStartDate.setText(TextUtils.isEmpty(start) ? "" : start);
            end = data.getStringExtra("to_time");
            binding.etEndDate.setText(TextUtils.isEmpty(end) ? "" : end);
            searchTypeStrings = data.getStringArrayListExtra("search_type_list");
            binding.etProcessType.setText(TextUtils.isEmpty(selectedType) ? "" : selectedType);
        }

        // A copy is needed because selectType is reassigned above, and a lambda may only capture
        // an effectively final local.
        final int finalSelectType = selectType;
        binding.rlProceeType.setOnClickListener(v -> {
            // Without labels from the caller the picker is not shown, and a toast appears instead.
            if (searchTypeStrings != null && searchTypeStrings.size() > 0) {
                // The dialog is built once, with the labels and title from the first tap, and then
                // reused; a select_type other than 0 or 1 leaves the title null.
                if (selectTypeWheelDialog == null) {
                    String title = null;
                    switch (finalSelectType) {
                        case 0:
                            title = getResources().getString(R.string.plz_select_process_type);
                            break;
                        case 1:
                            title = getResources().getString(R.string.plz_select_status_type);
                            break;
                    }
                    selectTypeWheelDialog = new SelectTypeWheelDialog(this, searchTypeStrings, title);
                    // Picking a label updates both selectedType and the shown text; the label
                    // itself is what confirm returns.
                    selectTypeWheelDialog.setOnOkClickedListener(selectedLabelType -> {
                        selectedType = selectedLabelType;
                        binding.etProcessType.setText(TextUtils.isEmpty(selectedLabelType) ? "" : selectedLabelType);
                    });
                }
                // The isShowing check keeps a repeated tap from showing the dialog twice.
                if (!selectTypeWheelDialog.isShowing()) {
                    selectTypeWheelDialog.show();
                }
            } else {
                ToastUtil.show("暂无可选类型～～");
            }
        });

        //开始时间选择器
        binding.rlStartDate.setOnClickListener(v -> {

            if (startPickerView == null) {
                // Picks year, month and day only, with the range ending at now, and opens on
                // today. The choice is stored as a four-digit year, month and day joined by
                // hyphens, the string the list screen later passes to TimeStampUtil.dateToStamp.
                startPickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String startDate = new DateTime(date.getTime()).toString("YYYY-MM-dd");
                        binding.etStartDate.setText(startDate);
                        start = startDate;

                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setRangDate(null, DateTime.now().toCalendar(Locale.US)) // 有效时段
                        .isDialog(true)
                        .build();
                startPickerView.setDate(DateTime.now().toCalendar(Locale.US));
            }

            //同时选择时间段时,不显示两个选择器
            if (endPickerView != null && endPickerView.isShowing()) {
                endPickerView.dismiss();
            }
            // start changes only in onTimeSelect, so closing the picker without choosing keeps
            // the date the field shows.
            startPickerView.show();

        });

        //结束时间 选择器
        binding.rlEndDate.setOnClickListener(v -> {
            if (endPickerView == null) {
                // Uses the same settings as the start picker; its choice only sets end and the
                // end-date field.
                endPickerView = new TimePickerView.Builder(this, (date, v1) -> {
                    String endDate = new DateTime(date.getTime()).toString("YYYY-MM-dd");
                    binding.etEndDate.setText(endDate);
                    end = endDate;

                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setRangDate(null, DateTime.now().toCalendar(Locale.US)) // 有效时段
                        .isDialog(true)
                        .build();
                endPickerView.setDate(DateTime.now().toCalendar(Locale.US));
            }
//同上
            if (startPickerView != null && startPickerView.isShowing()) {
                startPickerView.dismiss();
            }
            // Same as start: end changes only through a selection.
            endPickerView.show();

        });

        //取消
        binding.btnCancel.setOnClickListener(v -> {
            // Cancel clears the form and the held values but stays on the screen; nothing is
            // returned until confirm.
            binding.etOrderNo.setText("");
            binding.etProcessType.setText("");
            binding.etStartDate.setText("");
            binding.etEndDate.setText("");
            start = null;
            end = null;
            selectedType = null;

        });

        // 确定
        binding.btnConfirm.setOnClickListener(v -> {
            Intent intent = new Intent();
            // A blank or whitespace-only order number is sent as null, so the caller receives no
            // order number.
            String orderNo = binding.etOrderNo.getText().toString().trim();
            intent.putExtra("order_no", TextUtils.isEmpty(orderNo) ? null : orderNo);
            // These three come from the held fields, not the text views, so they hold only the
            // passed-in values, picker choices or what cancel cleared.
            intent.putExtra("order_type", selectedType);
            intent.putExtra("frome_time", start);
            intent.putExtra("to_time", end);
            // Both callers read these extras only when the result is RESULT_OK.
            setResult(RESULT_OK, intent);
            finish();

        });

    }


    @Override
    protected void initPresenter() {

    }


}
