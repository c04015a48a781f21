package com.garnovia.dianfuxueyuan.ui.main.activity;

import android.content.Intent;
import android.widget.ImageView;

import butterknife.Bind;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.jaydenxiao.common.base.BaseActivity;

public class SplashActivity extends BaseActivity {
    @Bind(R.id.iv_logo)
    ImageView imageView;
    private Boolean guideShown;
    private Thread thread;
    @Override
    public int getLayoutId() {
        return R.layout.act_splash;
    }
    @Override
    public void initPresenter() {

    }
    @Override
    public void initView() {
        //透明状态栏
        SetTranslanteBar();
        // The stored flag is set to true once the guide has been opened, so it tells a first
        // launch from later ones.
        guideShown = DataHelper.getBooleanSF(mContext,"isFirst");
        switchToAction();
    }
    /**
     * 延时后跳转到首页或引导页
     */
    private void switchToAction() {
       // Waits 3 s on a background thread. If the flag is set, it opens NavigationActivity at tab
       // 0. Otherwise it opens GuideActivity and sets the flag, so the guide appears only once.
       // onDestroy interrupts the wait, so a screen left or recreated meanwhile opens nothing.
       thread = new Thread(new Runnable() {
           @Override
           public void run() {
               try {
                   Thread.sleep(3000);
                   Intent intent;
                   if(guideShown) {
                       intent = new Intent(mContext, NavigationActivity.class);
                       intent.putExtra("position", 0);
                   }else {
                       intent = new Intent(mContext, GuideActivity.class);
                       DataHelper.setBooleanSF(mContext, "isFirst",true);
                   }
                   startActivity(intent);
                   finish();
               } catch (InterruptedException e) {
                   e.printStackTrace();
               }
           }
       });
       thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        thread.interrupt();
    }
}
