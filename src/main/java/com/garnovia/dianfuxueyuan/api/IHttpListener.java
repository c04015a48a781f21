package com.garnovia.dianfuxueyuan.api;

/**
 * what carries the HttpConfig request code, letting one listener serve several requests.
 */
public interface IHttpListener<T> {

    /**
     * 成功
     * @param what
     * @param response
     */
    void onSucceed(int what, Result<T> response);

    /**
     * 失败
     * @param what
     */
    void onFailed(int what);

    /**
     * 完成
     * @param what
     */
    void onFinish(int what);
}
