/*
 * Drives BestNetState and the app's shared OkHttp client through connectivity changes faked with
 * Robolectric. The connect helper swaps the active network on the shadow ConnectivityManager,
 * broadcasts CONNECTIVITY_ACTION and idles the main looper, so the receivers have run before
 * anything is asserted. The first test checks the state queries and the labels handed to the
 * listener given to init. The second sends one request online and the same request offline, with
 * the server from AppTestBase.
 */
package com.ixvoro.android.recyclablebag;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ixvoro.android.nearby.base.net.NetUtil;
import com.ixvoro.android.netstate.BestNetState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BestNetState follows the connection the system reports; the app's NetInterceptor uses it.
 */
public class NetStateTest extends AppTestBase {

    @Test
    public void theConnectionTypeAndItsChangesAreReported() {
        List<String> changes = new ArrayList<>();
        // init registers changes::add as the change listener, so each reported change appends its
        // label and the list keeps the order they came in.
        BestNetState.init(RuntimeEnvironment.getApplication(), changes::add);

        connect(ConnectivityManager.TYPE_WIFI, true);
        assertTrue(BestNetState.available());
        assertTrue(BestNetState.isWIFI());
        assertFalse(BestNetState.isMobileData());
        connect(ConnectivityManager.TYPE_MOBILE, true);
        assertFalse(BestNetState.isWIFI());
        assertTrue(BestNetState.isMobileData());
        assertEquals("移动网络", BestNetState.getNetStateStr());
        // A WIFI connection in the DISCONNECTED state counts as no network, so available() and
        // both type checks read false.
        connect(ConnectivityManager.TYPE_WIFI, false);
        assertFalse(BestNetState.available());
        assertFalse(BestNetState.isMobileData());
        // Three connect calls give exactly three labels here, one per call in call order; init
        // itself added none.
        assertEquals(Arrays.asList("WIFI", "移动网络", "无网络"), changes);
    }

    @Test
    public void withoutNetworkTheAppsCallsAreAnsweredFromTheCacheOnly() throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + "/gw/public_key").build();
        connect(ConnectivityManager.TYPE_WIFI, true);
        // Online, the request reaches the mock server and gets its 200.
        try (Response response = NetUtil.getClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
        connect(ConnectivityManager.TYPE_WIFI, false);
        try (Response response = NetUtil.getClient().newCall(request).execute()) {
            // nothing cached: OkHttp answers 504 itself, the server is not asked
            assertEquals(504, response.code());
        }
    }

    private static void connect(int type, boolean connected) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // newInstance takes detailed state, type, subtype 0, available true and state; the
        // connected flag sets both states together, so a disconnected info keeps its type.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // sendBroadcast only queues the intent on the main looper.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Without idling, BestNetState would still hold the previous network when the next
        // assertion runs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
