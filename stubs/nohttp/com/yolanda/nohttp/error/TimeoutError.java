// Working replacement of NoHttp's TimeoutError, written for this project: a failed request's exception.
package com.yolanda.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError(String message) {
        super(message);
    }
}
