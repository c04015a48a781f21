// Working replacement of NoHttp's NetworkError, written for this project: a failed request's exception.
package com.yolanda.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message) {
        super(message);
    }
}
