// Working replacement of NoHttp's FileBinary, written for this project: a file sent as a multipart part, with
// its upload progress posted to the main thread.
package com.yolanda.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class FileBinary implements Binary {

    private final File file;
    private int what;
    private OnUploadListener listener;

    public FileBinary(File file) {
        this.file = file;
    }

    public void setUploadListener(int what, OnUploadListener listener) {
        this.what = what;
        this.listener = listener;
    }

    @Override
    public String getFileName() {
        return file.getName();
    }

    @Override
    public String getMimeType() {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    public long getLength() {
        return file.length();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        post(-1, null);
        long total = file.length(), done = 0;
        int last = 0;
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                int progress = total > 0 ? (int) (done * 100 / total) : 100;
                if (progress != last) post(last = progress, null);
            }
            post(101, null);
        } catch (IOException e) {
            post(0, e);
            throw e;
        } finally {
            in.close();
        }
    }

    // -1 start, 0-100 progress, 101 finish; error when e is set
    private void post(final int progress, final Exception e) {
        final OnUploadListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (e != null) l.onError(what, e);
                else if (progress < 0) l.onStart(what);
                else if (progress > 100) l.onFinish(what);
                else l.onProgress(what, progress);
            }
        });
    }
}
