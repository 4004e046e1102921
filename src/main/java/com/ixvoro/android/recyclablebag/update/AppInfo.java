/*
 * Turns a JSON update-check response into an AppInfo whose public fields describe an available
 * revision, its full APK and patch files with their MD5s and lengths, and a server flag and
 * message. Code outside the package gets instances only through create, because the constructor is
 * package-private.
 */
package com.ixvoro.android.recyclablebag.update;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * App 信息
 */
public class AppInfo {
    public boolean  hasUpdate;           // 是否有更新
    public int      currentRevision;     // 最新版本序号
    public boolean  forceUpdate;         // 是否强制更新
    public boolean  backgroudUpdate;     // 是否后台更新
    public String   publishDate;         // 发布时间
    public String   description;         // 简要功能概述
    public String   apkFileName;         // APK 文件名称
    public String   apkFileMD5;          // APK 文件的 MD5
    public String   patchFileName;       // 补丁文件名称
    public String   patchFileMD5;        // 补丁文件 MD5
    public long     apkFileLength;       // APK 文件长度
    public long     patchFileLength;     // 补丁文件长度
    public int      serverFlag;          // 服务器标志
    public String   serverMessage;       // 服务器消息

    AppInfo() {

    }

    /**
     * Throws JSONException only when the text is not a JSON object; any missing or mistyped key
     * falls back to the opt default (false, 0, 0L or an empty string) instead of failing.
     */
    public static AppInfo create(String json) throws JSONException {
        AppInfo info = new AppInfo();
        JSONTokener jsonParser = new JSONTokener(json);
        JSONObject jsonObject = new JSONObject(jsonParser);
        // Keys are matched case-sensitively with the server's exact spelling, such as
        // Currentrevision and Backgroudupdate.
        info.hasUpdate = jsonObject.optBoolean("HasUpdate");
        info.currentRevision = jsonObject.optInt("Currentrevision");
        // ForceUpdate is read as a number, not a boolean: only 1 sets forceUpdate, so 0, 2 or a
        // missing key all give false.
        int flag = jsonObject.optInt("ForceUpdate");
        info.forceUpdate = flag == 1;
        info.backgroudUpdate = jsonObject.optBoolean("Backgroudupdate");
        info.publishDate = jsonObject.optString("PublishTime");
        info.description = jsonObject.optString("Description");
        info.apkFileName = jsonObject.optString("FileName");
        info.apkFileMD5 = jsonObject.optString("FileMd5");
        info.patchFileName = jsonObject.optString("PatchFileName");
        info.patchFileMD5 = jsonObject.optString("PatchFileMd5");
        info.apkFileLength = jsonObject.optLong("Apkfilelength");
        info.patchFileLength = jsonObject.optLong("Patchfilelength");
        info.serverFlag = jsonObject.optInt("Serverflag");
        info.serverMessage = jsonObject.optString("Servermessage");
        return info;
    }
}
