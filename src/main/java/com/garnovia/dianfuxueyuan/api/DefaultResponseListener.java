/*
 * Bridges NoHttp response callbacks to an IHttpListener for a single request. A successful
 * transport result is forwarded only when the HTTP code recorded in the Result is 200; other
 * outcomes show a short message and report failure. onSucceed and onFailed are suppressed once the
 * request is canceled, while onFinish is always forwarded.
 */
package com.garnovia.dianfuxueyuan.api;

import android.util.Log;

import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.net.ConnectException;

public class DefaultResponseListener<T> implements OnResponseListener<Result<T>> {

    private IHttpListener<T> httpListener;
    private AbstractRequest<T> abstractRequest;

    /**
     * Callback for a queued request; the result is passed on to the listener.
     */
    public DefaultResponseListener(IHttpListener<T> httpListener, AbstractRequest<T> request) {
        this.httpListener = httpListener;
        this.abstractRequest = request;
    }

    @Override
    public void onStart(int what) {

    }

    /**
     * Successful callback.
     */
    @Override
    public void onSucceed(int what, Response<Result<T>> response) {

        if (httpListener != null && !abstractRequest.isCanceled()) {
            Result<T> result = response.get();
            Log.d("HTTP", "HTTP Result What " + what + ":" + result.getResult());
            // Results built for 401 or 404 replies can arrive here as transport successes. This
            // check routes them to onFailed after the "system busy" message.
            if (result.getHeaders().getResponseCode() == 200) {
                result.setFromCache(response.isFromCache());
                httpListener.onSucceed(what, result);
            } else {
                UiUtils.makeText("系统繁忙");
                httpListener.onFailed(what);
            }

        }

    }

    @Override
    public void onFailed(int what, Response<Result<T>> response) {
        // Timeouts and refused connections share the busy message, and a NetworkError gets a
        // network message. A URLError produces a message only when its text contains
        // "timeOutError"; other exceptions are reported without one.
        Exception exception = response.getException();
        if (exception instanceof TimeoutError) {
            UiUtils.makeText("系统繁忙");//请求超时
        } else if (exception instanceof ConnectException) {
            UiUtils.makeText("系统繁忙");// 连接服务器异常
        } else if (exception instanceof NetworkError) {//网络不可用
            UiUtils.makeText("网络异常，请检查您的网络连接或设置");
        } else if (exception instanceof URLError) {//错误
            if (exception.getMessage().contains("timeOutError")) {
                UiUtils.makeText("系统时间出错,请同步手机时间");
            }
        }

        if (httpListener != null && !abstractRequest.isCanceled()) {
            httpListener.onFailed(what);
        }
    }

    @Override
    public void onFinish(int what) {
        if (httpListener != null) {
            httpListener.onFinish(what);
        }
    }
}
