/*
 * Base activity for screens that collect scanned codes from two sources: the UHF RFID reader's
 * scan callback and a broadcast carrying barcode data. Both paths beep, show a toast and pass the
 * code to the subclass's addToList. The reader is initialised and its listener set on every
 * resume. The RFID library is freed and the receiver unregistered in onDestroy.
 */
package com.ixvoro.android.recyclablebag.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixvoro.android.nearby.base.util.MediaUtil;
import com.brinorix.rfid.OnScanCompleteListener;
import com.brinorix.rfid.RFIDWithUHF;

public abstract class BaseScanActivty extends BaseActivity {

    Toast mtoast;

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        initRFID();
    }

    /**
     * Cancels any toast still showing before making a new one, so rapid scans show only the latest
     * code. Posting to the UI thread lets both scan paths call this.
     */
    private void showtoast(final String scanData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mtoast != null) {
                    mtoast.cancel();
                    mtoast = null;
                }
                if (mtoast == null) {
                    mtoast = Toast.makeText(BaseScanActivty.this, scanData, Toast.LENGTH_LONG);
                    mtoast.show();
                }
            }
        });
    }


    private void initRFID() {
        RFIDWithUHF.getInstance().init(BaseScanActivty.this);
        // The null check registers the receiver once per activity instance, even though initRFID
        // runs on every resume.
        if (receiverBarcode == null) {
            receiverBarcode = new ReceiverBarcode();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.ixvoro.android.receivescanaction");
            registerReceiver(receiverBarcode, intentFilter);
        }
        RFIDWithUHF.getInstance().setOnScanComplete(new OnScanCompleteListener() {

            @Override
            public void onScanComplete(String epc, String tid, int count) {
                showtoast(count + "::" + epc);

                // Needs at least 13 characters. substring(2, 12) then yields the 10 characters at
                // indices 2 to 11; for example, a 24-character EPC gives its third through twelfth
                // characters.
                if (!TextUtils.isEmpty(epc) && epc.length() > 12) {
                    // 取EPC的第2到12位作为编码
                    String scanData = epc.substring(2, 12);
                    if (!TextUtils.isEmpty(scanData)) {
                        MediaUtil.beep(BaseScanActivty.this);
                        addToList(scanData);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        free(null);
        if (receiverBarcode != null) {
            unregisterReceiver(receiverBarcode);
        }
    }

    /**
     * 释放资源
     *
     * @param v
     */
    public void free(View v) {
        RFIDWithUHF.getInstance().free();
    }

    ReceiverBarcode receiverBarcode = null;

    class ReceiverBarcode extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is handled, and the code is read from the data string extra.
            if (intent.getAction().equals("com.ixvoro.android.receivescanaction")) {
                String data = intent.getStringExtra("data");
                System.out.println("qqq" + data);
                if (!TextUtils.isEmpty(data)) {
                    MediaUtil.beep(BaseScanActivty.this);
                    showtoast(data);
                    addToList(data);
                }
            }
        }
    }

    //添加扫描到的数据
    protected abstract void addToList(String scanData);
}
