/*
 * Writes each download callback to the log under the Download tag, marked with the request's what
 * number so lines from parallel downloads can be told apart. Errors go to the error level with the
 * exception attached, and all other events go to debug. It keeps no state and starts, stops or
 * retries nothing.
 */
package com.garnovia.dianfuxueyuan.api;

import android.util.Log;

import com.yolanda.nohttp.download.DownloadListener;

/**
 * <p>描述：默认的下载监听，只打印下载进度和结果</p>
 */
public class DefaultDownloadListener implements DownloadListener {

    private static final String TAG = "Download";

    @Override
    public void onStart(int what, long allCount) {
        Log.d(TAG, "onStart what " + what + ", size " + allCount);
    }

    @Override
    public void onProgress(int what, int progress, long fileCount) {
        Log.d(TAG, "onProgress what " + what + ": " + progress + "%, " + fileCount);
    }

    @Override
    public void onFinish(int what, String filePath) {
        Log.d(TAG, "onFinish what " + what + ": " + filePath);
    }

    @Override
    public void onDownloadError(int what, Exception exception) {
        Log.e(TAG, "onDownloadError what " + what, exception);
    }

    @Override
    public void onCancel(int what) {
        Log.d(TAG, "onCancel what " + what);
    }
}
