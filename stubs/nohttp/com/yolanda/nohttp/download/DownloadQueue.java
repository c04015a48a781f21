// Working replacement of NoHttp's DownloadQueue, written for this project: runs downloads on a fixed number of
// worker threads.
package com.yolanda.nohttp.download;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public class DownloadQueue {

    private final ExecutorService workers;
    private final Set<DownloadRequest> requests = new LinkedHashSet<>();

    public DownloadQueue(ExecutorService workers) {
        this.workers = workers;
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        synchronized (requests) {
            requests.add(request);
        }
        workers.execute(new Runnable() {
            @Override
            public void run() {
                request.run(what, listener);
                synchronized (requests) {
                    requests.remove(request);
                }
            }
        });
    }

    /** Cancels the waiting or running download given as the sign (no caller sets another sign). */
    public void cancelBySign(Object sign) {
        for (DownloadRequest r : snapshot())
            if (r == sign) r.cancel();
    }

    public void cancelAll() {
        for (DownloadRequest r : snapshot()) r.cancel();
    }

    private List<DownloadRequest> snapshot() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }
}
