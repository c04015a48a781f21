/*
 * Loads images into an ImageView through Glide, with each load tied to the given context's
 * lifecycle. A load can be plain, without the fade animation, forced to an ARGB_8888 bitmap, or
 * cropped to a circle by CircleTransform. CircleTransform takes the largest centred square of the
 * source and paints it through a clamped shader into a circle of that size.
 */
package com.jaydenxiao.common.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Image loading through Glide. */
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Avatars in a CircleImageView, which can't draw Glide's fade, so no animation. */
    public static void displaySmallPhoto(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    /** Like displaySmallPhoto, decoded as a full-quality bitmap for larger avatars. */
    public static void displayBigPhoto(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888).into(imageView);
    }

    /** The image cropped to a circle. */
    public static void displayRound(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).transform(new CircleTransform(context)).into(imageView);
    }

    private static class CircleTransform extends BitmapTransformation {
        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap src, int outWidth, int outHeight) {
            // The side is the shorter edge; outWidth and outHeight are not used, so the circle
            // keeps the source's pixel scale.
            int size = Math.min(src.getWidth(), src.getHeight());
            Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Centre the square crop on the source.
            Matrix m = new Matrix();
            // Example: a 200x100 source gives size 100 and an x shift of -50, so the circle shows
            // columns 50 to 150.
            m.setTranslate(-(src.getWidth() - size) / 2f, -(src.getHeight() - size) / 2f);
            shader.setLocalMatrix(m);
            paint.setShader(shader);
            new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return out;
        }

        @Override
        public String getId() {
            // Glide keys cached transformed results by this id, so it must be unique to this
            // transformation.
            return "ImageLoaderUtils.CircleTransform";
        }
    }
}
