// Stand-in for the app's update server; not the real one.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * POST /api/v1/AndroidUpdateService/CheckUpdate answers the offered version with the keys both
 * AppUpdate copies read; GET .../DownloadUpdate gives with ver=2 the quoted address of the APK and
 * otherwise the APK itself.
 */
final class UpdateService {
    private static final String CHECK = "/api/v1/AndroidUpdateService/CheckUpdate";
    private static final String DOWNLOAD = "/api/v1/AndroidUpdateService/DownloadUpdate";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private int versionCode;
    private String versionName, desc, md5, md5Override;
    private boolean force;
    private File apk;
    private Date published;

    synchronized void set(int versionCode, String versionName, String desc, boolean force, File apk) throws IOException {
        this.md5 = Crypto.md5(apk);
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.desc = desc;
        this.force = force;
        this.apk = apk;
        this.published = new Date();
    }

    synchronized void setMd5(String md5) {
        md5Override = md5;
    }

    synchronized void handle(HttpExchange ex, String path, byte[] body, String baseUrl) throws IOException {
        if (path.equals(CHECK)) {
            // Form values arrive quoted, e.g. revision="10".
            String revision = BackendServer.params(ex, body).getOrDefault("revision", "").replace("\"", "");
            boolean has = apk != null && versionCode > (revision.matches("\\d+") ? Integer.parseInt(revision) : 0);
            String fileMd5 = md5Override != null ? md5Override : md5;
            Map<String, Object> info = Store.map("HasUpdate", has, "hasupdate", has);
            if (has) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(published);
                info.putAll(Store.map("Currentrevision", versionCode, "ForceUpdate", force ? 1 : 0,
                        "Backgroudupdate", false, "PublishTime", time, "Description", desc, "FileName", apk.getName(),
                        "FileMd5", fileMd5, "Apkfilelength", apk.length(), "VersionName", versionName,
                        "currentrevision", versionCode, "forceupdate", force, "backgroudupdate", false,
                        "publishdate", time, "description", desc, "apkfilename", apk.getName(),
                        "apkfilemd5", fileMd5, "apkfilelength", apk.length(), "versionname", versionName));
            }
            BackendServer.send(ex, 200, info);
        } else if (path.equals(DOWNLOAD) && apk != null) {
            if ("2".equals(BackendServer.params(ex, body).get("ver"))) {
                byte[] out = ("\"" + baseUrl + DOWNLOAD + "?ver=1\"").getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
                ex.sendResponseHeaders(200, out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
                return;
            }
            ex.getResponseHeaders().set("Content-Type", APK_TYPE);
            ex.sendResponseHeaders(200, apk.length());
            try (OutputStream os = ex.getResponseBody()) {
                Files.copy(apk.toPath(), os);
            }
        } else {
            ex.sendResponseHeaders(404, -1);
        }
    }
}
