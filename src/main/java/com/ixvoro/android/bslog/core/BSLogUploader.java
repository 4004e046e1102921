/*
 * Sends stored log rows to Aliyun Log Service and deletes the ones it accepts. upload picks the
 * path by mode: default mode uses the client built once from fixed keys, while STS mode reuses
 * cached credentials from BSLogManager or requests new ones, builds a fresh client, then proceeds.
 * uploadOnce loads rows from the Room DAO, groups them by store and user id, and hands each group
 * to uploadList. uploadList turns the rows into a LogGroup, posts it and deletes those rows only
 * after a successful post.
 */
package com.ixvoro.android.bslog.core;

import com.ixvoro.android.aliyun.sls.ClientConfiguration;
import com.ixvoro.android.aliyun.sls.LOGClient;
import com.ixvoro.android.aliyun.sls.LogException;
import com.ixvoro.android.aliyun.sls.core.auth.StsTokenCredentialProvider;
import com.ixvoro.android.aliyun.sls.core.callback.CompletedCallback;
import com.ixvoro.android.aliyun.sls.model.Log;
import com.ixvoro.android.aliyun.sls.model.LogGroup;
import com.ixvoro.android.aliyun.sls.request.PostLogRequest;
import com.ixvoro.android.aliyun.sls.result.PostLogResult;
import com.ixvoro.android.bslog.core.callback.StsCredentialsCallback;
import com.ixvoro.android.bslog.core.db.BSLogItem;
import com.ixvoro.android.bslog.core.model.StsCredentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class BSLogUploader {
    private final static String TAG = "BSLogUploader";

    private final static int MODE_DEFAULT = 1;
    private final static int MODE_STS = 2;

    /**
     * Passed to the DAO's loadAll, bounding how many rows one pass handles.
     */
    private final static int LIMIT = 1000;

    /**
     * -1 until init or initSts runs; in that state upload and uploadList only log an error.
     */
    private int mode = -1;

    private String endPoint;
    private String project;

    private LOGClient logClient;

    public void init(String endPoint, String accessKeyID, String accessKeySecret, String projectName) {
        this.endPoint = endPoint;
        this.mode = MODE_DEFAULT;
        this.project = projectName;
        logClient = new LOGClient(endPoint, accessKeyID, accessKeySecret, projectName);
    }

    /**
     * No client is built here; STS mode creates one per upload from whatever credentials are
     * current.
     */
    void initSts(String endPoint, String projectName) {
        this.endPoint = endPoint;
        this.mode = MODE_STS;
        this.project = projectName;
    }


    /**
     * Callers reach this through BSLogManager.uploadToAliyun; it depends on BSLogManager.init
     * having opened the database.
     */
    void upload() {
        if (mode == MODE_DEFAULT) {
            //如果是默认的模式，只需要直接上传
            uploadOnce();
        } else if (mode == MODE_STS) {
            StsCredentials credentials = BSLogManager.getDefault().getStsCredentials();
            // Missing or expired credentials are refreshed first. The upload then runs inside
            // onSuccess, on whatever thread delivers that callback, and a failed request skips
            // this pass entirely.
            if (credentials == null || credentials.outTime()) {
                BSL.d(TAG, "credentials not outTime,try request new one");
                BSLogManager.getDefault().requestNewStsCredentials(new StsCredentialsCallback() {
                    @Override
                    public void onSuccess(StsCredentials credentials) {
                        BSL.d(TAG, "request new credentials success");
                        createStsLogClient(credentials);
                        uploadOnce();
                    }

                    @Override
                    public void onFail(String message) {
                        BSL.e(TAG, "requestNewStsCredentials fail,abort upload. msg:"+message);
                    }
                });
            } else {
                createStsLogClient(credentials);
                uploadOnce();
            }
        }else{
            BSL.e(TAG, "unknow upload mode");
        }
    }

    /**
     * Building a new client each time binds it to the latest token; both timeouts are 15 * 1000 =
     * 15,000 ms.
     */
    private void createStsLogClient(StsCredentials credentials){
        StsTokenCredentialProvider credentialProvider = new StsTokenCredentialProvider(credentials.AccessKeyId,
                credentials.AccessKeySecret, credentials.SecurityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        logClient = new LOGClient(endPoint, credentialProvider, conf);
    }


    private void uploadOnce() {
        List<BSLogItem> list = BSLogManager.getDefault().getBSLogDB().bsLogItemDao().loadAll(LIMIT);
        if (list == null || list.isEmpty()) {
            BSL.i(TAG, "no data list");
        } else {
            BSL.i(TAG, "uploadOnce load list size:" + list.size());
            // Two-level map store -> userid -> rows, because one post targets a single store and
            // each LogGroup carries one user id. For rows (s1,u1), (s1,u2), (s2,u1) this yields
            // three groups and three uploadList calls. A null store or userid becomes a null key,
            // which HashMap accepts.
            HashMap<String, HashMap<String, ArrayList<BSLogItem>>> groupHashMap = new HashMap<>();
            for (BSLogItem item : list) {
                // A failure on one row is logged and that row is left out, while the rest are
                // still grouped.
                try {
                    HashMap<String, ArrayList<BSLogItem>> sublistMap;
                    if (groupHashMap.containsKey(item.store)) {
                        sublistMap = groupHashMap.get(item.store);
                    } else {
                        sublistMap = new HashMap<>();
                        groupHashMap.put(item.store, sublistMap);
                    }

                    ArrayList<BSLogItem> itemList;
                    if (sublistMap.containsKey(item.userid)) {
                        itemList = sublistMap.get(item.userid);
                    } else {
                        itemList = new ArrayList<>();
                        sublistMap.put(item.userid, itemList);
                    }

                    itemList.add(item);
                } catch (Exception e) {
                    BSL.e(TAG, "trans data error",e);
                }
            }

            if (groupHashMap.size() == 0) {
                BSL.w(TAG, "empty groupHashMap");
            } else {
                //按store和userid分组上传
                for (String store : groupHashMap.keySet()) {
                    HashMap<String, ArrayList<BSLogItem>> sublistMap = groupHashMap.get(store);
                    for (String userid : sublistMap.keySet()) {
                        ArrayList<BSLogItem> itemList = sublistMap.get(userid);
                        uploadList(store, userid, itemList);
                    }
                }
            }
        }
    }

    private void uploadList(String store, String userid, final List<BSLogItem> itemList) {
        try {
            LogGroup group = new LogGroup("", userid);
            for (BSLogItem item : itemList) {
                Log log = new Log();
                // Log time is in whole seconds: 5,500 ms since the epoch becomes 5.
                log.PutTime((int) (item.logTime.getTime() / 1000));
                // item.data must be a JSON object, and each top-level key is copied as a string
                // field. A parse error jumps to the outer catch, so this whole group is neither
                // posted nor deleted and stays for the next pass.
                JSONObject jsonObject = new JSONObject(item.data);
                Iterator<String> keys = jsonObject.keys();
                if (keys == null) {
                    android.util.Log.w(TAG, "can't get data json keys:" + item.data);
                    continue;
                }
                while (keys.hasNext()) {
                    String key = keys.next();
                    log.PutContent(key, jsonObject.getString(key));
                }
                group.PutLog(log);
            }

            if (mode == MODE_DEFAULT) {
                // Synchronous post: if it throws, the catch below skips the delete, so rows are
                // removed only after the server accepted them.
                logClient.PostLog(group, store);
                //删除掉db数据
                BSLogManager.getDefault().getBSLogDB().bsLogItemDao().deleteLogs(itemList);
                BSL.d(TAG, "upload and delete store:" + store + " userid:" + userid + " count:" + itemList.size());
            } else if (mode == MODE_STS) {
                PostLogRequest request = new PostLogRequest(project, store, group);
                // Asynchronous post: the rows are deleted in onSuccess, and onFailure leaves them
                // in the database for the next upload.
                logClient.asyncPostLog(request, new CompletedCallback<PostLogRequest, PostLogResult>() {
                    @Override
                    public void onSuccess(PostLogRequest request, PostLogResult result) {
                        if(itemList==null||itemList.isEmpty()){
                            BSL.w(TAG, "asyncPostLog success,but can't get request data list");
                        }else{
                            //删除掉db数据
                            BSLogManager.getDefault().getBSLogDB().bsLogItemDao().deleteLogs(itemList);
                            BSL.d(TAG, "upload and delete store:" + request.mLogStoreName + " userid:" + userid + " count:" + itemList.size());
                        }
                    }

                    @Override
                    public void onFailure(PostLogRequest request, LogException exception) {
                        BSL.w(TAG, "asyncPostLog fail store:" + request.mLogStoreName + " userid:" + userid + " count:" + itemList.size());
                    }
                });
            }else{
                BSL.e(TAG, "uploadList error,unknow upload mode");
            }

        } catch (Exception e) {
            BSL.e(TAG, "upload to alilog error",e);
        }
    }

}
