package com.ixvoro.android.recyclablebag;

import android.os.Looper;

import com.ixvoro.android.bslog.core.BSLog;
import com.ixvoro.android.bslog.core.BSLogManager;
import com.ixvoro.android.bslog.core.callback.BSLogCallback;
import com.ixvoro.android.bslog.core.callback.StsCredentialsCallback;
import com.ixvoro.android.bslog.core.model.StsCredentials;
import com.ixvoro.android.nearby.base.log.NearbyBSLog;
import com.ixvoro.android.nearby.base.util.JsonUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BSLog keeps log items in its database and, when its timer runs out, posts them to the log
 * service grouped by store and user, deleting them once a post succeeds.
 */
public class BSLogTest extends AppTestBase {

    private static final int DELAY = 1000;
    private static final String ENDPOINT = System.getProperty("log.endpoint");

    @Test
    public void logsAddedRightAfterInitWaitOutARefusedStsFetchAndArePostedGroupedByStoreAndUser() {
        StsFromServer sts = new StsFromServer();
        startLogging();
        BSLogManager.getDefault().initAliyunSts(ENDPOINT, "nearby", sts);
        BSLogManager.getDefault().add(log("scanlogstore", "zhangwei", "E1"));
        BSLogManager.getDefault().add(Arrays.asList(log("scanlogstore", "lina", "E2"),
                log("scanbillcodelogstore", "zhangwei", "E3")));
        awaitRows(3);
        assertTrue(server.receivedLogs("scanlogstore").isEmpty());

        // no token: the STS server refuses, the callback reports it and the logs stay queued
        timerRunsOut();
        waitUntil(() -> sts.requests.get() != 0);
        assertEquals(1, sts.requests.get());
        assertEquals(3, rows());

        sts.token = "device-token";
        BSLogManager.getDefault().add(log("scanlogstore", "zhangwei", "E4"));
        awaitRows(4);
        timerRunsOutUntilPosted();
        List<Map<String, Object>> scans = server.receivedLogs("scanlogstore");
        assertEquals(3, scans.size());
        Map<String, Object> sources = new HashMap<>();
        for (Map<String, Object> entry : scans) {
            sources.put((String) entry.get("epc"), entry.get("__source__"));
            assertEquals("nearby", entry.get("__project__"));
        }
        assertEquals("zhangwei", sources.get("E1"));
        assertEquals("lina", sources.get("E2"));
        assertEquals("zhangwei", sources.get("E4"));
        assertEquals(1, server.receivedLogs("scanbillcodelogstore").size());
        assertEquals("zhangwei", server.receivedLogs("scanbillcodelogstore").get(0).get("__source__"));
    }

    @Test
    public void itemsStayWhenAPostFailsAndGoWithTheNextPost() {
        server.addLogKey("LTAI-device", "device-secret");
        startLogging();
        BSLogManager.getDefault().initAliyun(ENDPOINT, "LTAI-unknown", "device-secret", "nearby");
        BSLogManager.getDefault().add(log("netmonitorstore", "zhangwei", "E1"));
        awaitRows(1);
        timerRunsOut();
        // the timer runs out on BSLog's own thread; give it time to try the post and mark itself done
        host.runFor(1500);
        assertEquals(1, rows());
        assertTrue(server.receivedLogs("netmonitorstore").isEmpty());

        BSLogManager.getDefault().initAliyun(ENDPOINT, "LTAI-device", "device-secret", "nearby");
        BSLogManager.getDefault().add(log("netmonitorstore", "zhangwei", "E2"));
        awaitRows(2);
        timerRunsOutUntilPosted();
        assertEquals(2, server.receivedLogs("netmonitorstore").size());
    }

    /** Asks the STS server for credentials, as the app's callback would. */
    private static class StsFromServer implements BSLogCallback {
        final AtomicInteger requests = new AtomicInteger();
        volatile String token = "";

        @Override
        public void requestStsCredentials(StsCredentialsCallback callback) {
            requests.incrementAndGet();
            Request request = new Request.Builder().url(System.getProperty("log.sts.url") + "?token=" + token).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (response.isSuccessful()) {
                    callback.onSuccess(JsonUtil.fromJson(response.body().string(), StsCredentials.class));
                } else {
                    callback.onFail(response.message());
                }
            } catch (IOException e) {
                callback.onFail(e.toString());
            }
        }
    }

    /** As the app would start BSLog; logs are added right after, so add must wait for BSLog's thread. */
    private static void startLogging() {
        NearbyBSLog.init(RuntimeEnvironment.getApplication());
        // the timer runs on Robolectric's clock: a short delay, then the test moves the clock on
        BSLogManager.getDefault().setUploadDelayMills(DELAY);
    }

    private static BSLog log(String store, String user, String epc) {
        BSLog log = new BSLog();
        log.store = store;
        log.userid = user;
        return log.put("epc", epc);
    }

    private static void timerRunsOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DELAY));
    }

    /** Time goes on until the timer, restarted on BSLog's own thread, has posted every row. */
    private void timerRunsOutUntilPosted() {
        long end = System.currentTimeMillis() + 8000;
        while (rows() != 0 && System.currentTimeMillis() < end) {
            timerRunsOut();
            host.runFor(200);
        }
        assertEquals(0, rows());
    }

    private void awaitRows(int count) {
        long end = System.currentTimeMillis() + 5000;
        while (rows() != count && System.currentTimeMillis() < end) {
            host.runFor(50);
        }
        assertEquals(count, rows());
    }

    /** Rows in BSLog's database; Room refuses queries on the main thread. */
    private static int rows() {
        final int[] count = new int[1];
        Thread query = new Thread(() -> count[0] = BSLogManager.getDefault().getBSLogDB().bsLogItemDao().loadAll().size());
        query.start();
        try {
            query.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return count[0];
    }
}
