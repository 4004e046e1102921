package com.ixvoro.android.recyclablebag;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppHost;
import stubs.host.Settings;
import stubs.server.BackendServer;

/**
 * Runs the app from its manifest against the backend stand-in on this machine, with AppHost
 * following the activities it opens. Each test starts from the seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer server;
    protected AppHost host;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
            Settings.pointAt(server);
        }
    }

    @Before
    public void resetServer() {
        server.reset();
        server.expireSessions();
        host = new AppHost();
    }

    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
