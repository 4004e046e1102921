/*
 * Singleton entry point that ties storage, queuing and upload together. init opens the Room
 * database and starts the BSLogThread that receives the logs queued by add. initAliyun or
 * initAliyunSts then picks how BSLogUploader authenticates, and uploadToAliyun triggers one upload
 * pass. In STS mode the uploader calls back into requestNewStsCredentials, which asks the
 * app-supplied BSLogCallback for credentials and caches them for getStsCredentials.
 */
package com.ixvoro.android.bslog.core;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.os.Message;

import com.ixvoro.android.aliyun.sls.SLSLog;
import com.ixvoro.android.bslog.core.callback.BSLogCallback;
import com.ixvoro.android.bslog.core.callback.StsCredentialsCallback;
import com.ixvoro.android.bslog.core.db.BSLogDB;
import com.ixvoro.android.bslog.core.model.StsCredentials;
import com.ixvoro.android.bslog.core.tools.BSLogThread;

import java.util.List;

public class BSLogManager {
    /**
     * volatile so the double-checked locking in getDefault never hands out a partly built
     * instance.
     */
    private static volatile BSLogManager defaultInstance;
    private static String TAG = "BSLogManager";

    private BSLogDB bsLogDB; //数据库实例，可通过getBSLogDB直接查询数据
    /**
     * 5 * 60 * 1000 = 300,000 ms; init reads it when it creates the thread, so a value set earlier
     * takes effect then.
     */
    private int uploadDelayMills = 5*60 * 1000;
    private BSLogThread bsLogThread;
    private BSLogCallback bsLogCallback;
    private StsCredentials stsCredentials;
    private Context context;
    private BSLogUploader bsLogUploader;

    private BSLogManager() {
    }

    public static BSLogManager getDefault() {
        if (defaultInstance == null) {
            synchronized (BSLogManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new BSLogManager();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 进行数据库初始化
     */
    public void init(Context context) {
        // Must run before add, which dereferences bsLogThread, and before any upload, which reads
        // bsLogDB.
        this.context = context;
        bsLogDB = Room.databaseBuilder(this.context,
                BSLogDB.class, "BSLogDB").build();
        BSL.d(TAG, "init start bLogThread");
        bsLogThread = new BSLogThread(uploadDelayMills);
        bsLogThread.start();
    }

    /**
     * 初始化上传到阿里云日志服务
     * @param endPoint
     * @param accessKeyID
     * @param accessKeySecret
     * @param projectName
     */
    public void initAliyun(String endPoint,String accessKeyID,String accessKeySecret,String projectName){
        // Each initAliyun or initAliyunSts call replaces the uploader, so the last one called
        // decides the upload mode.
        bsLogUploader=new BSLogUploader();
        bsLogUploader.init(endPoint,accessKeyID,accessKeySecret,projectName);
    }

    /**
     * 初始化上传到阿里云日志服务，带sts机制
     * @param endPoint
     * @param project
     */
    public void initAliyunSts(String endPoint,String project,BSLogCallback bsLogCallback){
        bsLogUploader=new BSLogUploader();
        bsLogUploader.initSts(endPoint,project);
        // The same callback serves requestNewStsCredentials; without it no credentials are ever
        // fetched.
        this.bsLogCallback=bsLogCallback;
    }

    /**
     * 设置上传日志延迟时间，默认是5分钟
     *
     * @param mills
     */
    public void setUploadDelayMills(int mills) {
        this.uploadDelayMills = mills;
        // Before init there is no thread yet; the stored value is used when init creates it.
        if (bsLogThread != null) {
            bsLogThread.setDelayMillis(mills);
        }
    }

    public void setBsLogCallback(BSLogCallback callback){
        this.bsLogCallback=callback;
    }

    StsCredentials getStsCredentials(){
        return this.stsCredentials;
    }

    /**
     * 获取Room数据实例，可用于查询
     *
     * @return
     */
    public BSLogDB getBSLogDB() {
        return bsLogDB;
    }

    /**
     * 添加到队列中去
     *
     * @param log
     */
    public void add(BSLog log) {
        Message msg = new Message();
        // MODE_SINGLE carries a single BSLog. MODE_LIST below carries a List, and the handler
        // thread tells them apart by this value.
        msg.what = BSLogThread.MODE_SINGLE;
        msg.obj = log;
        bsLogThread.getHandler().sendMessage(msg);
    }

    /**
     * 批量添加到队列中去
     *
     * @param logList
     */
    public void add(List<BSLog> logList) {
        Message msg = new Message();
        msg.what = BSLogThread.MODE_LIST;
        msg.obj = logList;
        bsLogThread.getHandler().sendMessage(msg);
    }

    //===============================================
    //上传阿里云日志接口

    public void uploadToAliyun(){
        // Without initAliyun or initAliyunSts this only logs a message and uploads nothing.
        if(bsLogUploader==null){
            BSL.d(TAG,"uploader not init");
        }else{
            bsLogUploader.upload();
        }
    }


    void requestNewStsCredentials(final StsCredentialsCallback callback) {
        if (bsLogCallback != null) {
            // Results come through this wrapper so a successful fetch is cached in stsCredentials
            // before the caller's callback runs; on failure the cached value is left unchanged. If
            // no BSLogCallback is set, neither callback is ever called.
            bsLogCallback.requestStsCredentials(new StsCredentialsCallback() {
                @Override
                public void onSuccess(StsCredentials credentials) {
                    stsCredentials = credentials;
                    if (callback != null) {
                        callback.onSuccess(credentials);
                    }
                }

                @Override
                public void onFail(String message) {
                    if (callback != null) {
                        callback.onFail(message);
                    }
                }
            });
        }
    }


    //===============================================
    //其他工具接口
    public void setEnableLog(boolean enable){
        BSL.setEnableLog(enable);
    }

    /**
     * Toggles the SLS client's own logging, independent of the BSL flag set above.
     */
    public void setEnalbeAliyunLog(boolean enable){
        if(enable){
            SLSLog.enableLog();
        }else{
            SLSLog.disableLog();
        }
    }

}
