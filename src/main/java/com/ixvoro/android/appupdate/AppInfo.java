/*
 * Turns a JSON update-check response into a plain holder of public fields describing the latest
 * revision and its full and patch packages. The single entry point, create, parses the whole
 * string into a JSONObject first, then copies each field with an opt lookup. A missing key or a
 * value of the wrong type therefore falls back to a default instead of failing. Only text that
 * does not parse as a JSON object raises JSONException. Instances are mutable, and no field is
 * checked against any other after parsing.
 */
package com.ixvoro.android.appupdate;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AppInfo {

    /**
     * 是否有更新
     */
    public boolean hasUpdate;
    /**
     * 当前最新的修订号
     */
    public int currentRevision;
    /**
     * 是否需要强制更新
     */
    public boolean forceUpdate;
    /**
     * 是否可以后台更新
     */
    public boolean backgroudUpdate;
    /**
     * 发布日期
     */
    public String publishDate;
    /**
     * 更新描述信息
     */
    public String description;
    /**
     * 安装包文件名称
     */
    public String apkFileName;
    /**
     * 安装包文件MD5 32位
     */
    public String apkFileMD5;
    /**
     * 补丁包文件名称
     */
    public String patchFileName;
    /**
     * 补丁包文件MD5 32位
     */
    public String patchFileMD5;
    /**
     * 安装包文件字节数
     */
    public long apkFileLength;
    /**
     * 补丁包文件字节数
     */
    public long patchFileLength;
    /**
     * 后台标记
     */
    public int serverFlag;
    /**
     * 后台消息
     */
    public String serverMessage;

    /**
     * Package-private, so code outside this package obtains instances only through create.
     */
    AppInfo() {
    }

    /**
     * Key names are matched case-sensitively against the JSON, so each constant must equal the
     * server's key exactly.
     */
    public static AppInfo create(String jsonString) throws JSONException {
        final String KEY_HASUPDATE = "hasupdate";
        final String KEY_CURRENTREVISION = "currentrevision";
        final String KEY_FORCEUPDATE = "forceupdate";
        final String KEY_BACKUPDATE = "backgroudupdate";
        final String KEY_PUBLISHDATE = "publishdate";
        final String KEY_DESCRIPTION = "description";
        final String KEY_APKFILENAME = "apkfilename";
        final String KEY_APKFILEMD5 = "apkfilemd5";
        final String KEY_APKFILELENGTH = "apkfilelength";
        final String KEY_PATCHFILENAME = "patchfilename";
        final String KEY_PATCHFILEMD5 = "patchfilemd5";
        final String KEY_PATCHFILELENGTH = "patchfilelength";
        final String KEY_SERVERFLAG = "serverflag";
        final String KEY_SERVERMESSAGE = "servermessage";

        AppInfo ai = new AppInfo();
        // Parsing happens here, before any field is set, so a JSONException leaves no partly
        // filled AppInfo reachable.
        JSONTokener jsonTokener = new JSONTokener(jsonString);
        JSONObject json = new JSONObject(jsonTokener);
        // An absent or non-boolean value gives false; a string value "true" is still accepted.
        ai.hasUpdate = json.optBoolean(KEY_HASUPDATE);
        ai.currentRevision = json.optInt(KEY_CURRENTREVISION);
        ai.forceUpdate = json.optBoolean(KEY_FORCEUPDATE);
        ai.backgroudUpdate = json.optBoolean(KEY_BACKUPDATE);
        // Missing string keys become an empty string, not null, so callers should test for
        // emptiness.
        ai.publishDate = json.optString(KEY_PUBLISHDATE);
        ai.description = json.optString(KEY_DESCRIPTION);
        ai.apkFileName = json.optString(KEY_APKFILENAME);
        ai.apkFileMD5 = json.optString(KEY_APKFILEMD5);
        ai.patchFileName = json.optString(KEY_PATCHFILENAME);
        ai.patchFileMD5 = json.optString(KEY_PATCHFILEMD5);
        // Lengths default to 0 when absent, so a zero length may mean the key was missing from the
        // response.
        ai.apkFileLength = json.optLong(KEY_APKFILELENGTH);
        ai.patchFileLength = json.optLong(KEY_PATCHFILELENGTH);
        // Numeric fields default to 0 when absent or unparseable.
        ai.serverFlag = json.optInt(KEY_SERVERFLAG);
        ai.serverMessage = json.optString(KEY_SERVERMESSAGE);
        return ai;
    }
}
