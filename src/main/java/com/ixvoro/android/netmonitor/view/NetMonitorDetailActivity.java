/*
 * Shows every field of one captured NetMonitorModel, passed as the serializable extra "data", on a
 * detail screen. onCreate inflates the layout, binds the text views in init, reads the model and
 * then fills the views in refreshView. init and the model read must both come before refreshView,
 * since refreshView touches the views and the model.
 */
package com.ixvoro.android.netmonitor.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.ixvoro.android.netmonitor.R;
import com.ixvoro.android.netmonitor.model.NetMonitorModel;

import java.text.SimpleDateFormat;

public class NetMonitorDetailActivity extends Activity {
    private TextView tvHost;
    private TextView tvProtocol;
    private TextView tvClientIp;
    private TextView tvUrl;
    private TextView tvMethod;
    private TextView tvStatus;
    private TextView tvRequestTime;
    private TextView tvResponseTime;
    private TextView tvRequestLength;
    private TextView tvResponseLength;
    private TextView tvCostTime;
    private TextView tvServerIp;
    private TextView tvSequence;
    private TextView tvUploadStatus;
    private TextView tvPath;

    private NetMonitorModel mModel;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netmonitor_detail);
        init();
        // refreshView needs a model, so the intent that starts this screen must carry "data".
        mModel = (NetMonitorModel) getIntent().getSerializableExtra("data");
        refreshView();
    }

    public void init() {

        tvHost = findViewById(R.id.tv_host);
        tvProtocol = findViewById(R.id.tv_protocol);
        tvClientIp = findViewById(R.id.tv_clientIp);
        tvUrl = findViewById(R.id.tv_url);
        // Method text goes into tv_type and status into tv_code; these layout ids differ from the
        // field names.
        tvMethod = findViewById(R.id.tv_type);
        tvStatus = findViewById(R.id.tv_code);
        tvRequestTime = findViewById(R.id.tv_requestTime);
        tvResponseTime = findViewById(R.id.tv_responseTime);
        tvRequestLength = findViewById(R.id.tv_requestLength);
        tvResponseLength = findViewById(R.id.tv_responseLength);
        tvCostTime = findViewById(R.id.tv_costTime);
        tvServerIp = findViewById(R.id.tv_serverIp);
        tvSequence = findViewById(R.id.tv_sequence);
        tvUploadStatus = findViewById(R.id.tv_uploadstatus);
        tvPath = findViewById(R.id.tv_path);
    }

    public void refreshView() {
        tvHost.setText(mModel.host);
        tvProtocol.setText(mModel.protocol);
        tvClientIp.setText(mModel.clientIp);
        tvUrl.setText(mModel.url);
        tvMethod.setText(mModel.method);
        // Numbers are turned into strings first because TextView.setText(int) would treat an int
        // as a string resource id.
        tvStatus.setText(Integer.toString(mModel.status));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // DateFormat.format accepts a Number as epoch milliseconds, so the long times are boxed
        // and shown in local time to the minute; seconds and milliseconds are dropped.
        tvRequestTime.setText(simpleDateFormat.format(mModel.requestTime));
        tvResponseTime.setText(simpleDateFormat.format(mModel.responseTime));
        tvRequestLength.setText(Long.toString(mModel.requestLength));
        tvResponseLength.setText(Long.toString(mModel.responseLength));
        // Shown as raw milliseconds, the send-to-receive difference the interceptor stored.
        tvCostTime.setText(Long.toString(mModel.costTime));
        tvServerIp.setText(mModel.serverIp);
        tvSequence.setText(mModel.sequence);
        tvUploadStatus.setText(Integer.toString(mModel.uploadstatus));
        tvPath.setText(mModel.path);

    }
}
