// Working replacement of NoHttp's NoHttp entry class, written for this project: makes the request and
// download queues and download requests.
package com.yolanda.nohttp;

import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.rest.RequestQueue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NoHttp {

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(workers(threadPoolSize, "NoHttp-request"));
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(workers(threadPoolSize, "NoHttp-download"));
    }

    /** A queue's worker threads: daemons, so a waiting queue never keeps the process alive. */
    private static ExecutorService workers(int threadPoolSize, final String name) {
        return Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        });
    }

    /** isRange (resuming) is not supported; isDeleteOld replaces an existing file. */
    public static DownloadRequest createDownloadRequest(String url, RequestMethod requestMethod, String fileFolder,
                                                        String filename, boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, requestMethod, fileFolder, filename, isDeleteOld);
    }
}
