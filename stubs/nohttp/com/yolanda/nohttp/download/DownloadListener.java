// Working replacement of NoHttp's DownloadListener, written for this project: the callbacks of a download,
// called on the main thread.
package com.yolanda.nohttp.download;

public interface DownloadListener {

    /** allCount: the body length, -1 when unknown. */
    void onStart(int what, long allCount);

    /** progress: 0-100; fileCount: bytes written so far. */
    void onProgress(int what, int progress, long fileCount);

    void onFinish(int what, String filePath);

    void onDownloadError(int what, Exception exception);

    void onCancel(int what);
}
