/*
 * A request whose result is the response's data text itself, returned by getResult without
 * parsing.
 */
package com.garnovia.dianfuxueyuan.api;

import com.yolanda.nohttp.RequestMethod;

/**
 * <p>描述：结果为Data原文的请求</p>
 */
public class StringRequest extends AbstractRequest<String> {

    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    protected String getResult(String data) throws Exception {
        return data;
    }
}
