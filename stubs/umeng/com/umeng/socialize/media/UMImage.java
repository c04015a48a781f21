// Plain stand-in for the UMeng share SDK's UMImage, written for this project: an image given by its url.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
