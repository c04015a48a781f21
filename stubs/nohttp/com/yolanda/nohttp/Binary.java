// Working replacement of NoHttp's Binary, written for this project: a file part of a multipart/form-data body.
package com.yolanda.nohttp;

import java.io.IOException;
import java.io.OutputStream;

public interface Binary {

    String getFileName();

    String getMimeType();

    long getLength();

    /** Writes the content to the request body, reporting upload progress. */
    void writeTo(OutputStream out) throws IOException;
}
