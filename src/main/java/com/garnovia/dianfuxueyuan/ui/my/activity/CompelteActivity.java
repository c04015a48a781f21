/*
 * Shows the amount just charged, read from the launching intent, and offers two ways on: to the
 * balance screen or to the course list. Either way this screen closes.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.study.activity.ExcellentCourseActivity;
import com.jaydenxiao.common.base.BaseActivity;

public class CompelteActivity extends BaseActivity {

    @Bind(R.id.tv_money)
    TextView tv_money;

    @Override
    public int getLayoutId() {
        return R.layout.compelte;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        SetTranslanteBar();
        // chargeMoney falls back to 0 when the extra is absent, so the label reads ¥0.0. The
        // double prints in Java's default form, so 12.5 shows as ¥12.5.
        tv_money.setText("¥" + getIntent().getDoubleExtra("chargeMoney", 0));


    }

    @OnClick(R.id.tv_yu)
    public void startYu() {
        startActivity(new Intent(mContext, BalanceActivity.class));
        // Finishing after starting the next screen keeps Back from returning to this confirmation.
        finish();

    }

    @OnClick(R.id.tv_gou)
    public void startGou() {
        startActivity(new Intent(mContext, ExcellentCourseActivity.class));
        finish();

    }


}
