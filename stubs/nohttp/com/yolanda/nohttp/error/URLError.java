// Working replacement of NoHttp's URLError, written for this project: a failed request's exception.
package com.yolanda.nohttp.error;

public class URLError extends Exception {

    public URLError(String message) {
        super(message);
    }
}
