/*
 * Shows a static about screen. It supplies the about_app layout and has no presenter. It only
 * wires the toolbar so that its navigation button closes the activity.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.garnovia.dianfuxueyuan.R;
import com.jaydenxiao.common.base.BaseActivity;

public class AboutAppActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.about_app;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists only from Lollipop on, so older devices fall back
                // to a plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
    }
}
