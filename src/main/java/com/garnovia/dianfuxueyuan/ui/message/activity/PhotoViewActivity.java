/*
 * Full-screen photo pager over URLs passed in the launching Intent, with a "current/total" label
 * kept in step on each page change. Pages are ImageViews created on demand and loaded through
 * ImageLoaderUtils, and tapping any photo finishes the activity.
 */
package com.garnovia.dianfuxueyuan.ui.message.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.R;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * 图集: pages through the Bundle's photoUrls, opening at currentPosition. A tap closes it.
 */
public class PhotoViewActivity extends BaseActivity {
    /**
     * Set once in initView and read by the adapter and showIndex; its size is the page count.
     */
    private ArrayList<String> photoUrls;
    private TextView photo_index;

    @Override
    public int getLayoutId() {
        return R.layout.photo_view;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // getExtras() is null when the Intent carries no extras, so callers must pass the
        // photoUrls list.
        photoUrls = getIntent().getExtras().getStringArrayList("photoUrls");
        // Defaults to 0 when absent, which opens the first photo.
        int currentPosition = getIntent().getIntExtra("currentPosition", 0);
        photo_index = (TextView) findViewById(R.id.photo_index);
        ViewPager pager = (ViewPager) findViewById(R.id.photo_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photoUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView photo = new ImageView(mContext);
                // Each page gets its own listener, so a tap anywhere on a photo closes the viewer.
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageLoaderUtils.displayBigPhoto(mContext, photo, photoUrls.get(position));
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Selecting page 0 while already on page 0 fires no onPageSelected, so the label is also
        // set directly below.
        pager.setCurrentItem(currentPosition);
        showIndex(currentPosition);
    }

    private void showIndex(int position) {
        // Converts the 0-based position to 1-based: position 2 of 5 photos reads "3/5".
        photo_index.setText((position + 1) + "/" + photoUrls.size());
    }
}
