package com.garnovia.dianfuxueyuan.untils;

import android.util.Base64;

/** Base64 text of bytes, on one line so that it fits in a URL parameter. */
public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
