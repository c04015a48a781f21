/*
 * Process-wide holder for one NoHttp download queue, created lazily by getInstance with a size of
 * 5. add enqueues a download only when the device reports a network connection. Otherwise it shows
 * a message through UiUtils and the listener gets no callback. The cancel methods forward to the
 * same queue, by sign or all at once.
 */
package com.garnovia.dianfuxueyuan.api;

import com.garnovia.dianfuxueyuan.application.AppApplication;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;

public class CallDownloadServer {
    private static CallDownloadServer instance;
    private DownloadQueue requestQueue;

    private CallDownloadServer() {
        requestQueue = NoHttp.newDownloadQueue(5);
    }

    public static synchronized CallDownloadServer getInstance() {
        if (instance == null) {
            synchronized (CallDownloadServer.class) {
                if (instance == null) {
                    instance = new CallDownloadServer();
                }
            }
        }
        return instance;
    }

    /**
     * Add the downloaded task.
     *下载文件
     */
    public void add(int what, DownloadRequest request, DownloadListener httpListener) {
        // The connectivity check uses the application context, so the caller's context plays no
        // part.
        if (NetWorkUtils.isNetConnected(AppApplication.getContext()))
            requestQueue.add(what, request, httpListener);
        else
            UiUtils.makeText("网络不可用，请检查您的网络连接或设置");
    }

    /**
     * Cancel the task by tag.
     */
    public void cancelBySign(Object sign) {
        requestQueue.cancelBySign(sign);
    }

    /**
     * Cancel all download tasks.
     */
    public void cancelAll() {
        requestQueue.cancelAll();
    }
}
