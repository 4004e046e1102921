/*
 * Starts the app under Robolectric as Android would: the Application from the manifest, then the
 * launcher activity, with the backend stand-in (stubs/server) on this machine and the handheld's
 * maker set as a device would set it. It follows the screens the app opens by itself and prints
 * the one it reaches: the activity and its visible texts.
 *
 * mvn -q test-compile exec:java [-Dlaunch.seconds=6] [-Dstub.manufacturer=brinorix]
 */
package stubs.host;

import com.ixvoro.android.recyclablebag.ui.loading.LoadingActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

public class Launcher {

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() {
            String maker = System.getProperty("stub.manufacturer");
            if (maker != null) {
                HandheldHost.install(RuntimeEnvironment.getApplication(), maker);
            }
            AppHost host = new AppHost();
            host.launch(LoadingActivity.class);
            host.runFor(Long.getLong("launch.seconds", 6) * 1000);
            System.out.println(AppHost.describe(host.current()));
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = BackendServer.start(Integer.getInteger("stub.port", 0));
        Settings.pointAt(server);
        Result result = new JUnitCore().run(Request.method(Run.class, "run"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
