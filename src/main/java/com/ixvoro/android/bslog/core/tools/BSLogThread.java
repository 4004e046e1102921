/*
 * Runs a looper thread that takes log messages, inserts each single BSLog or list of BSLog into
 * the log database, and arms an upload countdown after every successful insert. Callers start the
 * thread, get the handler through getHandler, which waits for run to create it, and send messages
 * whose what is MODE_SINGLE or MODE_LIST. Inserts that arrive while a countdown is running reuse
 * it, so those rows go out in that timer's single upload.
 */
package com.ixvoro.android.bslog.core.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.ixvoro.android.bslog.core.BSL;
import com.ixvoro.android.bslog.core.BSLog;
import com.ixvoro.android.bslog.core.BSLogManager;
import com.ixvoro.android.bslog.core.db.BSLogItem;
import com.ixvoro.android.bslog.core.db.Converters;

import java.util.List;

public class BSLogThread extends Thread {

    public static final int MODE_SINGLE = 0X01;
    public static final int MODE_LIST = 0X02;
    private static String TAG = "BLogThread";

    BSLogCountTimer countTimer;
    Handler handler = null;
    /**
     * A change applies only to timers created after it; a running countdown keeps its length.
     */
    private int delayMillis;

    public BSLogThread(int uploadDelayMills) {
        this.delayMillis = uploadDelayMills;
    }

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    /** Waits until run has made the handler, so that a log added right after start is queued. */
    public synchronized Handler getHandler() {
        boolean interrupted = false;
        while (handler == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                // An interrupt does not end the wait; it is remembered and set again once the
                // handler exists, so the caller always gets a non-null handler.
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // Must come before the Handler is created, because Looper.myLooper returns null on a
        // thread whose looper is not prepared.
        Looper.prepare();
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null) {
                    if (msg.what == MODE_SINGLE) {
                        addSingle(msg);
                    } else if (msg.what == MODE_LIST) {
                        addList(msg);
                    } else {
                        BSL.w(TAG, "unknow msg typo");
                    }
                }
            }
        };
        // Wakes any getHandler caller waiting on this object now that handler is set.
        synchronized (this) {
            notifyAll();
        }
        Looper.loop();
    }

    private void addSingle(@NonNull Message msg) {
        BSLog log = (BSLog) msg.obj;
        if (log != null) {
            BSLogItem item = Converters.toLogItem(log);
            BSLogManager.getDefault().getBSLogDB().bsLogItemDao().insertLogs(item);
            BSL.d(TAG, "addSingle,item:" + item.data);
            tickUpload();
        }else{
            BSL.d(TAG, "addSingle fail,empty msg obj");
        }
    }

    private void addList(@NonNull Message msg) {
        List<BSLog> logList = (List<BSLog>) msg.obj;
        if (logList != null && !logList.isEmpty()) {
            List<BSLogItem> itemList = Converters.toLogItemList(logList);
            BSLogManager.getDefault().getBSLogDB().bsLogItemDao().insertLogList(itemList);
            BSL.d(TAG, "addList,num:" + itemList.size());
            tickUpload();
        }else{
            BSL.d(TAG, "addList fail,empty msg obj");
        }
    }

    private synchronized void tickUpload() {
        // A new countdown of delayMillis, ticking every 10000 ms, starts only when none exists or
        // the last one has finished.
        if (countTimer == null || countTimer.finish) {
            countTimer = new BSLogCountTimer(delayMillis, 10000);
            countTimer.start();
            BSL.d(TAG, "create new countTimer");
        }
    }

}
