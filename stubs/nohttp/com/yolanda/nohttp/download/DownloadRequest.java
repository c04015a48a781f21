// Working replacement of NoHttp's DownloadRequest, written for this project: downloads a URL over
// HttpURLConnection into fileFolder/filename, creating the folders. No resuming; an existing file is kept
// (and reported finished) unless isDeleteOld.
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.RequestMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {

    private static final int TIMEOUT = 10000;

    private final String url;
    private final RequestMethod method;
    private final File file;
    private final boolean deleteOld;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    /**
     * Nothing here takes a range flag, so every download starts from the first byte and overwrites
     * any partial file, unlike NoHttp, which can resume an interrupted download with a Range
     * request.
     */
    public DownloadRequest(String url, RequestMethod method, String fileFolder, String filename, boolean isDeleteOld) {
        this.url = url;
        this.method = method;
        this.file = new File(fileFolder, filename);
        this.deleteOld = isDeleteOld;
    }

    void cancel() {
        canceled = true;
        HttpURLConnection c = connection;
        if (c != null) c.disconnect();
    }

    /** Runs on a worker thread; the listener is called on the main looper. */
    void run(final int what, final DownloadListener listener) {
        if (canceled) {
            post(listener, what, 3, 0, 0, null);
            return;
        }
        if (file.exists() && !deleteOld) {
            post(listener, what, 4, 0, 0, null);
            return;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            connection = c;
            c.setRequestMethod(method.name());
            c.setConnectTimeout(TIMEOUT);
            c.setReadTimeout(TIMEOUT);
            if (method == RequestMethod.POST) {
                c.setDoOutput(true);
                c.getOutputStream().close();
            }
            int code = c.getResponseCode();
            if (code >= 400) throw new IOException("Download failed, response code " + code);
            long all = c.getContentLengthLong();
            post(listener, what, 0, 0, all, null);
            file.getParentFile().mkdirs();
            InputStream in = c.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                long count = 0;
                int last = -1;
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    count += n;
                    int progress = all > 0 ? (int) (count * 100 / all) : 0;
                    if (progress != last) post(listener, what, 1, last = progress, count, null);
                }
            } finally {
                out.close();
                in.close();
                c.disconnect();
            }
            post(listener, what, 4, 0, 0, null);
        } catch (Exception e) {
            file.delete();
            post(listener, what, canceled ? 3 : 2, 0, 0, e);
        }
    }

    // kind: 0 start, 1 progress, 2 error, 3 cancel, 4 finish
    private void post(final DownloadListener l, final int what, final int kind, final int progress,
                      final long count, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (kind == 0) l.onStart(what, count);
                else if (kind == 1) l.onProgress(what, progress, count);
                else if (kind == 2) l.onDownloadError(what, e);
                else if (kind == 3) l.onCancel(what);
                else l.onFinish(what, file.getAbsolutePath());
            }
        });
    }
}
