/*
 * Builds NoHttp requests from HttpConfig constants and hands them to queues. The host string from
 * UrlConfig is joined with the constant's path, and the constant's cache mode is applied when it
 * is cacheable. Parameters go in as form fields or as a JSON body, with an optional token header,
 * and CallServer queues the request under the constant's code. Downloads go through
 * CallDownloadServer with the fixed code 100. The methods keep no state; each call creates one
 * request.
 */
package com.garnovia.dianfuxueyuan.api;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnUploadListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadRequest;

import java.io.File;
import java.util.HashMap;

public class HttpRequest {

    /**
     * 发起请求
     */
    public static void requestPXJYServer(HttpConfig config, HashMap<String, String> hm, IHttpListener listener, Class cl) {
        // Plain concatenation with no separator, so the action must start with a slash, as every
        // HttpConfig path does. Unlike the other overloads, this one builds an EntityRequest given
        // cl instead of a StringRequest.
        String url = UrlConfig.getInstance().getPHostUrl() + config.getAction();
        EntityRequest request = new EntityRequest<>(url, config.getMethod(), cl);
        if (config.isCacheable()) {
            request.setCacheMode(config.getCacheMode());
        }
        // Each map entry becomes a request parameter, added in HashMap's unspecified order; a null
        // map throws NullPointerException here, before anything is queued.
        for (String key : hm.keySet()) {
            request.add(key, hm.get(key));
        }
        CallServer.getInstance().add(config.getWhat(), request, listener);
    }

    /**
     * 发起请求
     */
    public static void requestPXJYServer(HttpConfig config, JSONObject hm, IHttpListener<String> listener) {
        String url = UrlConfig.getInstance().getPHostUrl() + config.getAction();
        StringRequest request = new StringRequest(url, config.getMethod());
        if (config.isCacheable()) {
            request.setCacheMode(config.getCacheMode());
        }
        // Sends the whole JSONObject serialized as the request body instead of form fields.
        request.setDefineRequestBodyForJson(hm.toJSONString());
        CallServer.getInstance().add(config.getWhat(), request, listener);
    }

    /**
     * 发起请求
     */
    public static void requestPXJYServer(HttpConfig config, JSONObject hm, IHttpListener<String> listener, String token) {
        String url = UrlConfig.getInstance().getPHostUrl() + config.getAction();
        StringRequest request = new StringRequest(url, config.getMethod());
        if (config.isCacheable()) {
            request.setCacheMode(config.getCacheMode());
        }
        request.setDefineRequestBodyForJson(hm.toJSONString());
        // Same as the JSON overload above, plus a header named token carrying the caller's value.
        request.addHeader("token",token);
        CallServer.getInstance().add(config.getWhat(), request, listener);
    }

    /**
     * 发起请求
     */
    public static void requestPXJYServer(HttpConfig config, IHttpListener<String> listener) {
        // No parameters: only the URL, method and cache mode describe the request.
        String url = UrlConfig.getInstance().getPHostUrl() + config.getAction();
        StringRequest request = new StringRequest(url, config.getMethod());
        if (config.isCacheable()) {
            request.setCacheMode(config.getCacheMode());
        }
        CallServer.getInstance().add(config.getWhat(), request, listener);
    }

    /**
     * 发起请求
     */
    public static void requestPXJYServer(HttpConfig config, HashMap<String, String> hm, IHttpListener<String> listener) {
        String url = UrlConfig.getInstance().getPHostUrl() + config.getAction();
        StringRequest request = new StringRequest(url, config.getMethod());
        if (config.isCacheable()) {
            request.setCacheMode(config.getCacheMode());
        }
        for (String key : hm.keySet()) {
            request.add(key, hm.get(key));
        }
        CallServer.getInstance().add(config.getWhat(), request, listener);
    }

    /**
     * WEB服务器的请求
     */
    public static void requestCDPXJYServer(HttpConfig config, HashMap<String, String> hm, IHttpListener<String> listener, String addHeaderId) {
        // Uses the second host from getCDPHostUrl instead of getPHostUrl, with form fields and the
        // token header.
        String url = UrlConfig.getInstance().getCDPHostUrl() + config.getAction();
        StringRequest request = new StringRequest(url, config.getMethod());
        if (config.isCacheable()) {
            request.setCacheMode(config.getCacheMode());
        }
        for (String key : hm.keySet()) {
            request.add(key, hm.get(key));
        }
        request.addHeader("token", addHeaderId);
        CallServer.getInstance().add(config.getWhat(), request, listener);
    }

    /**
     * Second-host request with no parameters, only the token header.
     */
    public static void requestCDPXJYServer(HttpConfig config, IHttpListener<String> listener, String addHeaderId) {
        String url = UrlConfig.getInstance().getCDPHostUrl() + config.getAction();
        StringRequest request = new StringRequest(url, config.getMethod());
        if (config.isCacheable()) {
            request.setCacheMode(config.getCacheMode());
        }
        request.addHeader("token", addHeaderId);
        CallServer.getInstance().add(config.getWhat(), request, listener);
    }

    /**
     * Identical to the overload above except that it queues through CallServer.add2 instead of
     * add.
     */
    public static void requestCDPXJYServer2(HttpConfig config, IHttpListener<String> listener, String addHeaderId) {
        String url = UrlConfig.getInstance().getCDPHostUrl() + config.getAction();
        StringRequest request = new StringRequest(url, config.getMethod());
        if (config.isCacheable()) {
            request.setCacheMode(config.getCacheMode());
        }
        request.addHeader("token", addHeaderId);
        CallServer.getInstance().add2(config.getWhat(), request, listener);
    }

    /**
     * Multipart upload: the file goes under the form field userHead, with progress sent to
     * mOnUploadListener registered with code 0. The map's entries are added as further fields. No
     * cache mode is set here, so the request keeps the library default.
     */
    public static void uploadLogo(HttpConfig config, File file, HashMap<String, String> hm, IHttpListener<String> listener, OnUploadListener mOnUploadListener) {
        String url = UrlConfig.getInstance().getPHostUrl() + config.getAction();
        StringRequest request = new StringRequest(url, config.getMethod());
        FileBinary fileBinary = new FileBinary(file);
        fileBinary.setUploadListener(0,mOnUploadListener);
        request.add("userHead", fileBinary);
        for (String key : hm.keySet()) {
            request.add(key, hm.get(key));
        }
        CallServer.getInstance().add(config.getWhat(), request, listener);
    }

    /**
     * No file is attached here: the JSONObject is sent as the body with the token header, and the
     * constant's cache mode is not applied.
     */
    public static void uploadLogo(HttpConfig config, JSONObject hm, IHttpListener<String> listener, String token) {
        String url = UrlConfig.getInstance().getPHostUrl() + config.getAction();
        StringRequest request = new StringRequest(url, config.getMethod());
        request.setDefineRequestBodyForJson(hm.toJSONString());
        request.addHeader("token", token);
        CallServer.getInstance().add(config.getWhat(), request, listener);
    }

    /**
     * Saves url into fileFolder under filename using GET on CallDownloadServer, under code 100,
     * reporting to a new DefaultDownloadListener.
     */
    public static void downloadFile(String url, String fileFolder, String filename) {
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(url, RequestMethod.GET, fileFolder, filename, false, false);
        CallDownloadServer.getInstance().add(100, downloadRequest, new DefaultDownloadListener());
    }

    /**
     * 发起请求
     */
    public static void downloadFile(String url, String fileFolder, String filename, DownloadListener listener) {
        // Like the three-argument form, this uses GET, and the caller's listener receives code
        // 100.
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(url, RequestMethod.GET, fileFolder, filename, false, false);
        CallDownloadServer.getInstance().add(100, downloadRequest, listener);
    }

    /**
     * 请求HTTP服务器
     * @param config
     * @param hm
     * @param listener
     */
    public static void requestHTTPServer(HttpConfig config, HashMap<String, String> hm, IHttpListener<String> listener){
        // The action alone is used as the URL with no host prefixed, so it must hold a full
        // address when this is called.
        String url = config.getAction();
        StringRequest request = new StringRequest(url, config.getMethod());
        if (config.isCacheable()) {
            request.setCacheMode(config.getCacheMode());
        }
        for (String key : hm.keySet()) {
            request.add(key, hm.get(key));
        }
        CallServer.getInstance().add(config.getWhat(), request, listener);
    }
}
