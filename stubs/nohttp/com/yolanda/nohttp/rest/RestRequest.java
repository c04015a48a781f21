// Working replacement of NoHttp's RestRequest, written for this project: an HTTP request over
// HttpURLConnection. GET sends the parameters in the query string; POST sends the JSON body set with
// setDefineRequestBodyForJson, else multipart/form-data when a Binary is among the parameters, else a
// form-urlencoded body. Any response code reaches parseResponse with its body.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.tools.MultiValueMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one request's parameters, headers and optional JSON body until the worker thread calls
 * execute, which builds the target URL, opens the HttpURLConnection, writes the body for POST,
 * reads the whole answer and hands it to parseResponse. Any Throwable on that path, including one
 * thrown by parseResponse, comes back as the Response's exception, mapped by error. cancel may run
 * on another thread: it sets the volatile flag and disconnects the connection that execute stored.
 */
public abstract class RestRequest<T> {

    private static final int TIMEOUT = 10000;

    private final String url;
    private final RequestMethod method;
    private final MultiValueMap<String, Object> params = new MultiValueMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String jsonBody;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    public RestRequest(String url, RequestMethod requestMethod) {
        this.url = url;
        this.method = requestMethod;
    }

    public void add(String key, String value) {
        params.add(key, value);
    }

    public void add(String key, Binary binary) {
        params.add(key, binary);
    }

    /** A header whose value is null is not sent. */
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    /** There is no cache: every request goes to the network. */
    public void setCacheMode(CacheMode cacheMode) {
    }

    public void setDefineRequestBodyForJson(String json) {
        jsonBody = json;
    }

    public MultiValueMap<String, Object> getParamKeyValues() {
        return params;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Runs on the worker thread before the request is built. */
    public void onPreExecute() {
    }

    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Throwable;

    void cancel() {
        canceled = true;
        HttpURLConnection c = connection;
        if (c != null) c.disconnect();
    }

    /** Sends the request on the calling (worker) thread and parses the answer. */
    Response<T> execute() {
        try {
            onPreExecute();
            boolean post = method == RequestMethod.POST;
            String query = encode();
            String target = url;
            if ((!post || jsonBody != null) && query.length() > 0)
                target += (url.contains("?") ? "&" : "?") + query;
            HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
            connection = c;
            c.setRequestMethod(method.name());
            c.setConnectTimeout(TIMEOUT);
            c.setReadTimeout(TIMEOUT);
            c.setUseCaches(false);
            for (Map.Entry<String, String> h : headers.entrySet())
                if (h.getValue() != null) c.setRequestProperty(h.getKey(), h.getValue());
            if (post) {
                c.setDoOutput(true);
                if (jsonBody != null) {
                    send(c, "application/json; charset=utf-8", jsonBody.getBytes("UTF-8"));
                } else if (hasBinary()) {
                    sendMultipart(c);
                } else {
                    send(c, "application/x-www-form-urlencoded; charset=utf-8", query.getBytes("UTF-8"));
                }
            }
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
                in.close();
            }
            Headers responseHeaders = new Headers(code, c.getContentType());
            c.disconnect();
            return new Response<>(parseResponse(responseHeaders, body.toByteArray()), null);
        } catch (Throwable e) {
            return new Response<>(null, error(e));
        }
    }

    private static Exception error(Throwable e) {
        if (e instanceof SocketTimeoutException) return new TimeoutError(String.valueOf(e.getMessage()));
        if (e instanceof UnknownHostException) return new NetworkError(String.valueOf(e.getMessage()));
        if (e instanceof MalformedURLException) return new URLError(String.valueOf(e.getMessage()));
        return e instanceof Exception ? (Exception) e : new Exception(e);
    }

    // The String parameters as key=value&..., URL-encoded UTF-8; null values are left out.
    private String encode() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<Object>> e : params.entrySet()) {
            for (Object v : e.getValue()) {
                if (!(v instanceof String)) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode((String) v, "UTF-8"));
            }
        }
        return sb.toString();
    }

    private boolean hasBinary() {
        for (List<Object> values : params.values())
            for (Object v : values)
                if (v instanceof Binary) return true;
        return false;
    }

    private static void send(HttpURLConnection c, String type, byte[] body) throws IOException {
        c.setRequestProperty("Content-Type", type);
        c.setFixedLengthStreamingMode(body.length);
        OutputStream out = c.getOutputStream();
        out.write(body);
        out.close();
    }

    // multipart/form-data: one part per parameter, field name = key; streamed with a fixed length so the
    // upload progress is real.
    private void sendMultipart(HttpURLConnection c) throws IOException {
        String boundary = "----NoHttpBoundary" + System.nanoTime();
        List<Object> parts = new ArrayList<>();
        long length = 0;
        for (Map.Entry<String, List<Object>> e : params.entrySet()) {
            for (Object v : e.getValue()) {
                if (v == null) continue;
                String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"";
                if (v instanceof Binary) {
                    Binary b = (Binary) v;
                    head += "; filename=\"" + b.getFileName() + "\"\r\nContent-Type: " + b.getMimeType() + "\r\n\r\n";
                    parts.add(head.getBytes("UTF-8"));
                    parts.add(b);
                    parts.add("\r\n".getBytes("UTF-8"));
                    length += b.getLength();
                } else {
                    parts.add((head + "\r\nContent-Type: text/plain; charset=utf-8\r\n\r\n" + v + "\r\n").getBytes("UTF-8"));
                }
            }
        }
        parts.add(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        for (Object p : parts) if (p instanceof byte[]) length += ((byte[]) p).length;
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.setFixedLengthStreamingMode(length);
        OutputStream out = c.getOutputStream();
        for (Object p : parts) {
            if (p instanceof Binary) ((Binary) p).writeTo(out);
            else out.write((byte[]) p);
        }
        out.close();
    }
}
