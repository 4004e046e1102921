/*
 * Lists one summary row per stored URL. init sets up the RecyclerView and adapter, creates the
 * Handler and the result list, then starts a worker thread. The worker asks NetMonitorDBHelper for
 * every URL and, for each one, its cost, size, count and success-rate figures. It splits each URL
 * into host and path and, after the loop, posts a runnable to the main thread that hands the
 * filled list to the adapter. Tapping a row opens NetMonitorListActivity with that row's URL.
 */
package com.ixvoro.android.netmonitor.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixvoro.android.netmonitor.R;
import com.ixvoro.android.netmonitor.db.NetMonitorDBHelper;
import com.ixvoro.android.netmonitor.model.NetMonitorHomeModel;

import java.util.ArrayList;
import java.util.List;

public class NetMonitorHomeActivity extends Activity {
    private RecyclerView recyclerView;
    private NetMonitorHomeAdapter adapter;
    /**
     * Created in init on the main thread, so runnables the worker posts to it run on the main
     * thread.
     */
    Handler handler;
    /**
     * Filled only by the worker and passed to the adapter only after the loop ends, through the
     * handler.
     */
    private List<NetMonitorHomeModel> lvModel;
    /**
     * Row positions match indexes here because the worker adds exactly one model per URL in this
     * list's order; the click handler relies on that.
     */
    private List<String> lvUrl;

    /**
     * Created with the activity but started only at the end of init, after handler and lvModel
     * exist; a Thread can be started only once.
     */
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            NetMonitorDBHelper netMonitorDBHelper = NetMonitorDBHelper.getDefault();
            lvUrl = netMonitorDBHelper.getUrl();
            for (String item : lvUrl) {
                NetMonitorHomeModel netMonitorHomeModel = new NetMonitorHomeModel();
                netMonitorHomeModel.maxCostTime = netMonitorDBHelper.getMaxCostTime(item);
                netMonitorHomeModel.minCostTime = netMonitorDBHelper.getMinCostTime(item);
                netMonitorHomeModel.avgCostTime = netMonitorDBHelper.getAvgCostTime(item);
                netMonitorHomeModel.maxReqLength = netMonitorDBHelper.getMaxRequestLength(item);
                netMonitorHomeModel.minReqLength = netMonitorDBHelper.getMinRequestLength(item);
                netMonitorHomeModel.avgReqLength = netMonitorDBHelper.getAvgRequestLength(item);
                netMonitorHomeModel.maxResLength = netMonitorDBHelper.getMaxResponseLength(item);
                netMonitorHomeModel.minResLength = netMonitorDBHelper.getMinResponseLength(item);
                netMonitorHomeModel.avgResLength = netMonitorDBHelper.getAvgResponseLength(item);
                netMonitorHomeModel.size = netMonitorDBHelper.getCountForUrl(item);
                netMonitorHomeModel.successRate = netMonitorDBHelper.getSuccessRate(item);
                String[] temp = item.split("/");
                if (temp.length >= 3) {
                    netMonitorHomeModel.host = temp[0] + "//" + temp[2];
                }
                StringBuilder urls = new StringBuilder();
                for (int i = 3; i < temp.length; i++) {
                    urls.append("/").append(temp[i]);
                }
                netMonitorHomeModel.url = urls.toString();
                lvModel.add(netMonitorHomeModel);
            }

            // Posted once after all URLs are read, so the whole list appears in one update.
            handler.post(runnable);

        }
    });

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            adapter.setData(lvModel);
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netmonitor_home);
        init();
    }

    private void init() {
        recyclerView = findViewById(R.id.lv_record);
        handler = new Handler();
        lvModel = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NetMonitorHomeAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NetMonitorHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                Bundle bundle = new Bundle();
                // Passes the full stored URL, not the split host and path shown in the row.
                bundle.putString("url", lvUrl.get(position));
                Intent intent = new Intent(NetMonitorHomeActivity.this, NetMonitorListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        thread.start();
    }
}
