// Working replacement of the XRecyclerView fork's image helper, written for this project: hands the
// load on to Glide.
package com.jcodecraeer.xrecyclerview.adpter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderUtils {

    // dontAnimate: a cross-fade drawable would not show in a CircleImageView.
    public static void displayBigPhoto(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }
}
