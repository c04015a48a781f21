// Working replacement of NoHttp's RequestQueue, written for this project: runs requests on a fixed number of
// worker threads and delivers onStart, onSucceed/onFailed and onFinish on the main looper.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public class RequestQueue {

    private final ExecutorService workers;
    private final Set<RestRequest<?>> requests = new LinkedHashSet<>();

    public RequestQueue(ExecutorService workers) {
        this.workers = workers;
    }

    public <T> void add(final int what, final RestRequest<T> request, final OnResponseListener<T> listener) {
        synchronized (requests) {
            requests.add(request);
        }
        workers.execute(new Runnable() {
            @Override
            public void run() {
                // A request canceled before its turn is not sent; it only gets onFinish.
                final Response<T> response;
                if (request.isCanceled()) {
                    response = null;
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStart(what);
                        }
                    });
                    response = request.execute();
                }
                synchronized (requests) {
                    requests.remove(request);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null && response.getException() == null) listener.onSucceed(what, response);
                        else if (response != null) listener.onFailed(what, response);
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    /** Cancels the waiting or running request given as the sign (no caller sets another sign). */
    public void cancelBySign(Object sign) {
        for (RestRequest<?> r : snapshot())
            if (r == sign) r.cancel();
    }

    public void cancelAll() {
        for (RestRequest<?> r : snapshot()) r.cancel();
    }

    private List<RestRequest<?>> snapshot() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
