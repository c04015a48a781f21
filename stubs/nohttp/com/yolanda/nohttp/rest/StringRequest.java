// Working replacement of NoHttp's StringRequest, written for this project: decodes a response body with the
// charset of its Content-Type (UTF-8 when none is given).
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

import java.nio.charset.Charset;

public class StringRequest {

    public static String parseResponseString(Headers headers, byte[] body) {
        if (body == null || body.length == 0) return "";
        String charset = "UTF-8";
        String type = headers.getContentType();
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) charset = part.substring(8).replace("\"", "").trim();
            }
        }
        return new String(body, Charset.forName(charset));
    }
}
