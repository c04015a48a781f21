/*
 * Base for NoHttp requests whose JSON replies are turned into Result objects. Before sending,
 * onPreExecute flattens the String parameters into a plain map. It lets an optional sign strategy
 * derive extra parameters from that map, and adds a token header when one was supplied.
 * parseResponse maps the HTTP status and the body's own status field to a success flag, error code
 * and message. It hands the Data string to the subclass's getResult for typed conversion.
 */
package com.garnovia.dianfuxueyuan.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.RestRequest;
import com.yolanda.nohttp.rest.StringRequest;
import com.yolanda.nohttp.tools.MultiValueMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>描述：请求的基类</p>
 */

public abstract class AbstractRequest<T> extends RestRequest<Result<T>> {
    /**
     * These codes mark, in order, a reply that cannot be interpreted (empty body or getResult
     * failing), HTTP 401 and HTTP 404.
     */
    public static final String ERROR_CODE_DATA_FORMAT = "10001";
    private static final String ERROR_CODE_UNAUTHORIZED = "10002";
    private static final String ERROR_CODE_ADDRESS = "10003";    
    /**
     * add、post的参数签名策略
     */
    private ISignStrategy signStrategy;    
    /**
     * Token value sent as the "token" header; when it is null no header is added.
     */
    private String addHeaderId;

    public AbstractRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    public AbstractRequest(String url, RequestMethod requestMethod, String addHeaderId) {
        super(url, requestMethod);
        this.addHeaderId = addHeaderId;
    }

    @Override
    public void onPreExecute() {
        MultiValueMap<String, Object> multiValueMap = getParamKeyValues();

        //将MultiValueMap改造成普通Map
        Map<String, String> keyValueMap = new HashMap<>();
        // If a key holds several String values, the last one wins in the flat map. Binary values
        // are left out, so only text parameters feed the signature.
        for (Map.Entry<String, List<Object>> paramsEntry : multiValueMap.entrySet()) {
            String key = paramsEntry.getKey();

            List<Object> values = paramsEntry.getValue();
            for (Object value : values) {
                if (value instanceof String) {
                    keyValueMap.put(key, (String) value);
                } else if (value instanceof Binary) {
                    //TODO 文件怎么做签名？？？
                }
            }
        }

        // Entries returned by the strategy are appended as request parameters, not headers.
        if (signStrategy != null) {
            Map<String, String> sign = signStrategy.sign(keyValueMap);
            for (Map.Entry<String, String> paramEntry : sign.entrySet()) {
                add(paramEntry.getKey(), paramEntry.getValue());
            }
        }

        if (addHeaderId != null) {
            addHeader("token", addHeaderId);
        }
    }

    @Override
    public Result<T> parseResponse(Headers responseHeaders, byte[] responseBody) throws Throwable {

        int responseCodee = responseHeaders.getResponseCode();    // 服务器响应码。        
        String responseBodyString = StringRequest.parseResponseString(responseHeaders, responseBody);

        String data = null;
        String message = "";
        String errCode = "";
        String isShowErr="";

        int status = 0;
        if (responseCodee == 200) {

            if (TextUtils.isEmpty(responseBodyString)) {
                return new Result<>(false,
                        null,
                        responseHeaders,
                        isShowErr,
                        ERROR_CODE_DATA_FORMAT,
                        "服务器数据格式错误，请稍后重试！");
            } else {
                final JSONObject jsonObject = JSON.parseObject(responseBodyString);
                // The status is read from "Status" when present, else from "result"; with neither
                // key it stays 0 and the reply is treated as success.
                if(jsonObject.containsKey("Status")){
                    status = jsonObject.getIntValue("Status");
                }else if(jsonObject.containsKey("result")){
                    status = jsonObject.getIntValue("result");
                }

                // Statuses 0, -2 and 417 all keep the Data string, and 417 replaces the message
                // with "417". For example, {"Status":417,"Data":"x"} yields a successful Result
                // with message "417" built from getResult("x"). Any other status keeps Message,
                // Errors and isShowErr and gives an unsuccessful Result.
                if (status == 0) {
                    data = jsonObject.getString("Data");
                    message = jsonObject.getString("Message");
                }else if(status == -2){
                    data = jsonObject.getString("Data");
                    message = jsonObject.getString("Message");
                }else if (status == 417){
                    data = jsonObject.getString("Data");
                    message = "417";
                } else {
                    message = jsonObject.getString("Message");
                    errCode = jsonObject.getString("Errors");
                    isShowErr = jsonObject.getString("isShowErr");
                }
            }

        } else if (responseCodee == 401) {//401没有权限
            return new Result<>(false,
                    null, responseHeaders,
                    isShowErr,
                    ERROR_CODE_UNAUTHORIZED,
                    "token失效");

        } else if (responseCodee == 404) {//404请求地址无效
            return new Result<>(false,
                    null,
                    responseHeaders,
                    isShowErr,
                    ERROR_CODE_ADDRESS,
                    "请求地址无效");
        }


        Result result;
        try {
            if (status == 0) {
                result = new Result<>(true, getResult(data), responseHeaders, isShowErr,errCode, message);
            } else if(status == -2){
                result = new Result<>(true, getResult(data), responseHeaders, isShowErr,errCode, message);
            }else if (status == 417){
                result = new Result<>(true, getResult(data), responseHeaders, isShowErr,errCode, message);
            }else {
                result = new Result<>(false, getResult(data), responseHeaders, isShowErr,errCode, message);
            }
        } catch (Exception e) {
            // An exception from getResult becomes a failed Result with the data-format code
            // instead of propagating.
            result = new Result<>(false, null, responseHeaders, isShowErr,ERROR_CODE_DATA_FORMAT, "服务器数据格式错误，请稍后重试！");
        }
        return result;
    }

    /**
     * Converts the Data string into the typed payload. It receives null when the body has no Data
     * key or the status is outside 0, -2 and 417.
     */
    protected abstract T getResult(String data) throws Exception;
}
