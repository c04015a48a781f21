// Working replacement of NoHttp's OnUploadListener, written for this project: upload progress of a Binary,
// called on the main thread.
package com.yolanda.nohttp;

public interface OnUploadListener {

    void onStart(int what);

    /** progress: 0-100. */
    void onProgress(int what, int progress);

    void onFinish(int what);

    void onError(int what, Exception exception);
}
