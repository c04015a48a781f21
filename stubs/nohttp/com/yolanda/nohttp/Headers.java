// Working replacement of NoHttp's Headers, written for this project: the response code and content type of
// an HTTP response.
package com.yolanda.nohttp;

public class Headers {

    private final int responseCode;
    private final String contentType;

    public Headers(int responseCode, String contentType) {
        this.responseCode = responseCode;
        this.contentType = contentType;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getContentType() {
        return contentType;
    }
}
