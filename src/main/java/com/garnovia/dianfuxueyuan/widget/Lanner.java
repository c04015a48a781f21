/*
 * Banner view that owns a ViewPager and a list of prebuilt ImageViews, one per LannerBean, which
 * its adapter hands out by position. setLannerBeanList rebuilds that list and resets to the first
 * page. A Handler runnable then advances one page every DELAY milliseconds and wraps to the start.
 * Auto-play runs only while the view is attached and holds more than one image, and each start
 * first removes any pending step, so only one chain runs.
 */
package com.garnovia.dianfuxueyuan.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garnovia.dianfuxueyuan.bean.LannerBean;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page banner: pages through the images of a LannerBean list, advancing on its own every few
 * seconds while attached, and reports a tap on an image with the bean behind it.
 */
public class Lanner extends FrameLayout {

    /**
     * Milliseconds between automatic page steps.
     */
    private static final long DELAY = 4000;

    public interface OnLannerItemClickListener {
        void click(View v, LannerBean lb);
    }

    private final ViewPager pager;
    /**
     * Pages are these same view objects, created once per list; the adapter never builds views
     * itself.
     */
    private final List<ImageView> images = new ArrayList<>();
    private OnLannerItemClickListener listener;
    /**
     * Keeps a list set before attachment from starting the timer.
     */
    private boolean attached;
    /**
     * Created with the Looper of the constructing thread, so steps run on that thread.
     */
    private final Handler handler = new Handler();
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps with modulo: with 3 images, index 2 goes to 0. The runnable then reposts
            // itself until it is removed.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            handler.postDelayed(this, DELAY);
        }
    };

    /**
     * The only constructor takes attributes, as inflation from a layout requires.
     */
    public Lanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Returns the stored view rather than a new one, so destroyItem must remove it
                // before it can be added again.
                ImageView iv = images.get(position);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // Makes notifyDataSetChanged drop the pages of a replaced list.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    /**
     * Replaces the shown images with those of the list and starts again from the first one.
     */
    public void setLannerBeanList(List<LannerBean> lannerBeans) {
        // Clearing first drops the old views even when the new list is empty.
        images.clear();
        for (final LannerBean lb : lannerBeans) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each listener captures its own bean, and the listener field is read at tap time, so
            // a listener set later still applies.
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.click(v, lb);
                    }
                }
            });
            ImageLoaderUtils.display(getContext(), iv, lb.getImageUrl());
            images.add(iv);
        }
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        startAutoPlay();
    }

    public void setOnLannerItemClickListener(OnLannerItemClickListener listener) {
        this.listener = listener;
    }

    private void startAutoPlay() {
        handler.removeCallbacks(next);
        // One image needs no paging, and an empty list would make the modulo step divide by zero.
        if (attached && images.size() > 1) {
            handler.postDelayed(next, DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Cancelling here stops the self-reposting chain, so no step touches a detached view.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
