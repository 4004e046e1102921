/*
 * Shows stored network-monitor records for one URL in a list and lets the user filter and sort
 * them. onCreate reads the URL from the Intent. init then wires the views, click listeners and a
 * main-thread Handler, and runs a first query. Each query, whether from init or the search button,
 * runs runnable on a new thread. That thread reads the date range, sort field and order straight
 * from four TextViews, asks the database helper for matching records, stores them in lvRecord and
 * posts viewRunnable to refill the adapter and the count on the UI thread. Tapping a row opens the
 * detail screen with that row's record.
 */
package com.ixvoro.android.netmonitor.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ixvoro.android.netmonitor.R;
import com.ixvoro.android.netmonitor.db.NetMonitorDBHelper;
import com.ixvoro.android.netmonitor.model.NetMonitorModel;

import java.util.Calendar;
import java.util.List;

/**
 * 网络监控记录
 */
public class NetMonitorListActivity extends Activity {
    RecyclerView recyclerView;
    TextView tvSize;
    TextView tvSearch;
    NetMonitorRecordAdapter adapter;
    String url;
    List<NetMonitorModel> lvRecord;
    Handler handler;
    private TextView tvTimeFrom;
    private TextView tvTimeTo;
    private TextView tvOrderBy;
    private TextView tvSorting;
    /**
     * Column names offered in the order-by dialog; the chosen one is copied into tvOrderBy and
     * later passed verbatim to the database query.
     */
    static final String[] type = {"requestTime", "requestLength", "responseLength", "costTime"};

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The filters are taken from the text the four TextViews show when this runs, so
            // whatever is displayed at that moment is what gets searched. lvRecord is written here
            // and read only by viewRunnable after the post, which keeps the hand-off ordered.
            lvRecord = NetMonitorDBHelper.getDefault().getData(tvTimeFrom.getText().toString(), tvTimeTo.getText().toString(), url, tvOrderBy.getText().toString(), tvSorting.getText().toString());
            handler.post(viewRunnable);
        }
    };


    Runnable viewRunnable = new Runnable() {
        @Override
        public void run() {
            // The adapter keeps this same list reference; a click hands over its row's record.
            adapter.setData(lvRecord);
            // The prefix label means total count; the number is the size of the list just fetched.
            tvSize.setText("总条数：" + lvRecord.size());
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netmonitor_list);
        // The starting Intent must carry extras holding a "url" string, since getExtras() is
        // dereferenced directly.
        url = getIntent().getExtras().getString("url");
        init();

    }

    private void init() {
        recyclerView = findViewById(R.id.lv_record_url);
        tvSize = findViewById(R.id.tv_size);
        tvSearch = findViewById(R.id.tv_search);

        tvTimeFrom = findViewById(R.id.tv_time_from);
        tvTimeTo = findViewById(R.id.tv_time_to);
        tvOrderBy = findViewById(R.id.tv_order_by);
        tvSorting = findViewById(R.id.tv_sorting);

        tvTimeFrom.setOnClickListener(listener);
        tvTimeTo.setOnClickListener(listener);
        tvOrderBy.setOnClickListener(listener);
        tvSorting.setOnClickListener(listener);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });




        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为垂直布局，这也是默认的
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NetMonitorRecordAdapter(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Uses this drawable for the row dividers instead of the default divider.
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.view_recycler_netmonitor));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        // Created here on the UI thread, so posts from the query thread run viewRunnable on the UI
        // thread. It must exist before getData below, because runnable calls handler.post.
        handler = new Handler();
        getData();
        // Registering after the first query still works, because that query only posts its result
        // later. The adapter calls back with the row position and that row's record.
        adapter.setOnItemClickListener(new NetMonitorHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                Bundle bundle = new Bundle();
                // object is the record of the clicked row, so a search that has replaced lvRecord
                // but not yet the adapter's list does not shift it.
                bundle.putSerializable("data", (NetMonitorModel) object);
                Intent intent = new Intent(NetMonitorListActivity.this, NetMonitorDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Each call starts a new thread, so quick repeated taps can run several queries at once. When
     * a posted viewRunnable runs, the list shows whichever lvRecord was written most recently.
     */
    public void getData() {
        new Thread(runnable).start();
    }


    private View.OnClickListener listener = new View.OnClickListener() {
        // Marks this handler as needing API level N (24) or higher.
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onClick(final View v) {
            if (v.getId() == R.id.tv_time_from) {
                // The picker opens on today's date, not on the date already shown in the field.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(NetMonitorListActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so it is shifted by one. Month and day are
                        // not zero-padded, so picking the first day of January gives year-1-1.
                        tvTimeFrom.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();

            } else if (v.getId() == R.id.tv_time_to) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(NetMonitorListActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Same format as the from-date. The two fields are not checked against
                        // each other, so an end before the start goes to the query as is.
                        tvTimeTo.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            } else if (v.getId() == R.id.tv_order_by) {

                AlertDialog.Builder listDialog = new AlertDialog.Builder(NetMonitorListActivity.this);
                listDialog.setItems(type, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        tvOrderBy.setText(type[which]);
                        dialog.dismiss();
                    }
                });
                listDialog.create().show();

            } else if (v.getId() == R.id.tv_sorting) {
                // The two labels mean ascending and descending; the chosen label itself, not a
                // flag, becomes the sorting argument of the query.
                final String[] sort = {"升序", "降序"};
                AlertDialog.Builder listDialog = new AlertDialog.Builder(NetMonitorListActivity.this);
                listDialog.setItems(sort, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        tvSorting.setText(sort[which]);
                        dialog.dismiss();
                    }
                });
                listDialog.create().show();

            }
        }
    };
}
