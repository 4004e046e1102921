package com.ixvoro.android.recyclablebag.update;

public interface AppUpdateListener {
    /**
     *更新检查开始
     */
    void onCheckStart();

    /**
     *更新检查失败
     * @param error  错误信息描述
     * @param t     异常信息
     */
    void onCheckFail(String error, Throwable t);

    /**
     *更新检查成功
     * @param update  是否有可用更新
     */
    void onCheckSuccess(boolean update);

    /**
     * 应用下载开始
     */
    void onDownloadStart();

    /**
     *应用下载中
     * @param progress  进度 0-100
     */
    void onDownloadProgress(long progress);


    /**
     *应用下载失败
     * @param error  错误信息描述
     * @param t      异常信息
     */
    void onDownloadFail(String error, Throwable t);

    /**
     *应用下载成功
     */
    void onDownloadSuccess();
}
