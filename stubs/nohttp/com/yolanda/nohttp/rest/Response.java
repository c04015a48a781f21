// Working replacement of NoHttp's Response, written for this project: the parsed result of a request, or the
// exception that ended it.
package com.yolanda.nohttp.rest;

public class Response<T> {

    private final T result;
    private final Exception exception;

    Response(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    /** There is no cache. */
    public boolean isFromCache() {
        return false;
    }

    public Exception getException() {
        return exception;
    }
}
