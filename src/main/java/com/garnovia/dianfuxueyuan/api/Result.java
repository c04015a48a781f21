/*
 * Carries one parsed server reply: the success flag, typed payload, HTTP headers and the server's
 * show-error flag, code and message. The constructor fixes everything except fromCache, since only
 * fromCache has a setter; fromCache stays false until setFromCache marks the result as served from
 * cache.
 */
package com.garnovia.dianfuxueyuan.api;

import com.yolanda.nohttp.Headers;

/**
 * <p>描述：请求结果，由AbstractRequest解析服务器返回的数据得到</p>
 */
public class Result<T> {

    private boolean succeed;
    private T result;
    private Headers headers;
    private String isShowErr;
    private String errorCode;
    private String errorMessage;
    private boolean fromCache;

    public Result(boolean succeed, T result, Headers headers, String isShowErr, String errorCode, String errorMessage) {
        this.succeed = succeed;
        this.result = result;
        this.headers = headers;
        this.isShowErr = isShowErr;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public T getResult() {
        return result;
    }

    public Headers getHeaders() {
        return headers;
    }

    /** 服务器返回的Message（成功时也有） */
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
