/*
 * Parses the response's data text with fastjson into an instance of the class given at
 * construction; a parse error leaves getResult as a thrown exception.
 */
package com.garnovia.dianfuxueyuan.api;

import com.alibaba.fastjson.JSON;
import com.yolanda.nohttp.RequestMethod;

/**
 * <p>描述：把Data解析成实体类的请求</p>
 */
public class EntityRequest<T> extends AbstractRequest<T> {

    private Class<T> clazz;

    public EntityRequest(String url, RequestMethod requestMethod, Class<T> clazz) {
        super(url, requestMethod);
        this.clazz = clazz;
    }

    @Override
    protected T getResult(String data) throws Exception {
        return JSON.parseObject(data, clazz);
    }
}
