/*
 * Process-wide holder for one NoHttp request queue, created lazily with a size of 5, through which
 * AbstractRequest instances are sent. Each queued request is wrapped in a DefaultResponseListener
 * that relays outcomes to the caller's IHttpListener. cancelBySign and cancelAll act on that
 * shared queue.
 */
package com.garnovia.dianfuxueyuan.api;

import com.garnovia.dianfuxueyuan.application.AppApplication;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.RequestQueue;

/**
 * ------------------------------------------------------------------
 * <p>
 * <P>描述：全局的请求队列</p></br>
 * ------------------------------------------------------------------
 */
public class CallServer {

    private static CallServer instance;
    private RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue(5);
    }

    public static synchronized CallServer getInstance() {
        if (instance == null) {
            synchronized (CallServer.class) {
                if (instance == null) {
                    instance = new CallServer();
                }
            }
        }
        return instance;
    }

    /**
     * With no connection the request is never queued. The listener, if given, gets onFinish and
     * then onFailed, in that order and synchronously on the calling thread.
     */
    public <T> void add(int what, AbstractRequest<T> request, IHttpListener<T> httpListener) {
        if (NetWorkUtils.isNetConnected(AppApplication.getContext()))
            requestQueue.add(what, request, new DefaultResponseListener<T>(httpListener, request));
        else {
            if (httpListener != null) {
                httpListener.onFinish(what);
                httpListener.onFailed(what);
            }
        }


    }


    /**
     * Behaves the same as add, with the same connectivity check and listener wrapping.
     */
    public <T> void add2(int what, AbstractRequest<T> request, IHttpListener<T> httpListener) {
        if (NetWorkUtils.isNetConnected(AppApplication.getContext()))
            requestQueue.add(what, request, new DefaultResponseListener<T>(httpListener, request));
        else {
            if (httpListener != null) {
                httpListener.onFinish(what);
                httpListener.onFailed(what);
            }
        }


    }

    /**
     * Cancel the task by tag.
     */
    public void cancelBySign(Object sign) {
        requestQueue.cancelBySign(sign);
    }

    /**
     * Cancel all tasks.
     */
    public void cancelAll() {
        requestQueue.cancelAll();
    }

}
