/*
 * A one-shot countdown that logs each tick and, at the end, triggers the default BSLogManager
 * upload, then sets finish so BSLogThread knows to start a new timer.
 */
package com.ixvoro.android.bslog.core.tools;

import android.os.CountDownTimer;

import com.ixvoro.android.bslog.core.BSL;
import com.ixvoro.android.bslog.core.BSLogManager;

public class BSLogCountTimer extends CountDownTimer {

    /**
     * Volatile so a read from another thread sees the latest write.
     */
    public volatile boolean finish = false;

    public BSLogCountTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        BSL.d("BSLogCountTimer", "millisUntilFinished:"+millisUntilFinished);
    }

    @Override
    public void onFinish() {
        BSL.d("BSLogCountTimer", "finish");
        BSLogManager.getDefault().uploadToAliyun();
        finish = true;
    }

}
