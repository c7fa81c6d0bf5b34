package com.valsavel.connect.libs.core.util.listener;

/**
 * Callbacks arrive on the main thread only when the Unzipper was built with postToMain true;
 * otherwise on the thread running unzip().
 */
public interface UnzipListener {

    /**
     * 解压开始事件。
     */
    void onStart();

    /**
     * 解压过程中进度监听（百分比）。
     * @param percent 进度（百分比）
     */
    void onProgress(int percent);

    /**
     * 解压后的监听
     * @param totalFile 总文件数
     * @param failFile 解压失败的文件数
     */
    void onFinish(int totalFile, int failFile);

    /**
     * 解压出错事件。
     */
    void onError();
}
