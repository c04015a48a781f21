/*
 * First-run introduction: a pager of full-screen coloured text cards, built in code from two
 * parallel arrays, with a depth animation between pages. The enter button starts
 * NavigationActivity with position 0 and finishes this screen, so Back does not return to it.
 */
package com.garnovia.dianfuxueyuan.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.anim.DepthPageTransformer;
import com.jaydenxiao.common.base.BaseActivity;

/**
 * 引导页: shown once, on the first launch (SplashActivity sets the flag). Its button leads into
 * NavigationActivity at tab 0.
 */
public class GuideActivity extends BaseActivity {
    /**
     * Page captions; their count sets the page count.
     */
    private String[] mTexts = {"名师课程 随时随地", "优惠套餐 学得更多", "欢迎来到颠覆学院"};
    /**
     * Background for each page, matched to mTexts by index. It must be at least as long as mTexts,
     * or instantiateItem fails on the later pages.
     */
    private int[] mColors = {0xFF2D9CF4, 0xFFFF7A2F, 0xFF2BB673};

    @Override
    public int getLayoutId() {
        return R.layout.act_guide;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        SetTranslanteBar();
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        // true asks for reverse drawing order, so later pages are drawn beneath earlier ones, as
        // the depth effect needs.
        pager.setPageTransformer(true, new DepthPageTransformer());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mTexts.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new card is built on each call. The pager keeps only nearby pages and
                // destroyItem removes the rest, so cards are rebuilt when the user scrolls back to
                // them.
                TextView page = new TextView(mContext);
                page.setGravity(Gravity.CENTER);
                // Size in sp, the unit that setTextSize uses by default.
                page.setTextSize(24);
                page.setTextColor(Color.WHITE);
                page.setBackgroundColor(mColors[position]);
                page.setText(mTexts[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        findViewById(R.id.guide_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NavigationActivity.class);
                intent.putExtra("position", 0);
                startActivity(intent);
                finish();
            }
        });
    }
}
