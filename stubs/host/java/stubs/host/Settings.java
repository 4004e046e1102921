/*
 * Points the app's settings (system properties read by NetConfig and NearbyBSLog) at the
 * backend stand-in on this machine, in place of the real hosts the code names by default.
 */
package stubs.host;

import stubs.server.BackendServer;

public class Settings {

    private Settings() {
    }

    public static void pointAt(BackendServer server) {
        String url = server.baseUrl();
        System.setProperty("api.base.url", url);
        System.setProperty("api.update.url", url + "/api/");
        System.setProperty("log.endpoint", "127.0.0.1:" + server.port());
        System.setProperty("log.sts.url", url + "/sts/nearby/regist");
    }
}
