/*
 * Shows the scholarship rules and lets the user share a scholarship link. initView starts a
 * progress dialog and requests the introduction from the server with the stored token. A
 * successful reply fills the rules text and, through intoUMWeb, builds the share page and the
 * platform list. getScholar then opens a bottom sheet whose WeChat row hands that page to the
 * umeng ShareAction, and shareListener turns the outcome into a toast. onActivityResult and
 * onDestroy pass lifecycle events on to UMShareAPI.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.jaydenxiao.common.base.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;

public class ScholarShipActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_get_scholar)
    TextView tv_get_scholar;
    @Bind(R.id.tv_my_scholar)
    TextView tv_my_scholar;
    @Bind(R.id.tv_guize)
    TextView tv_guize;

    /**
     * Set from the server reply; both values go into the share link and its title, and stay 0
     * until a successful load.
     */
    private int shareScholarshipId;
    private int money;
    private SHARE_MEDIA share_media;

    /**
     * Filled by intoUMWeb in a fixed order (QQ, WEIXIN, SINA at indices 0 to 2); the code reads
     * index 1 as WeChat.
     */
    public ArrayList<SnsPlatform> platforms = new ArrayList<>();
    private UMWeb web;

    private static final int REQUECT_CODE_SDCARD = 1;

    static final String[] PERMISSIONS = new String[]
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public int getLayoutId() {
        return R.layout.scholar_ship;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        SetTranslanteBar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        // The dialog shown here is closed in both onFailed and onFinish, so it goes away whichever
        // of the two the listener reports.
        startProgressDialog();
        initData();
    }

    private void initData() {
        HttpRequest.requestCDPXJYServer2(
                HttpConfig.GET_SCHOLARSHIPINTRODUCE,
                new IHttpListener<String>() {

                    @Override
                    public void onSucceed(int what, Result<String> response) {
                        if (response.isSucceed()) {

                            // The reply string is parsed once per field. The introduction uses
                            // '<br/>' as its line break, so "a<br/>b" is shown as two lines.
                            String introduction = JSON.parseObject(response.getResult()).getString("introduction").toString();
                            shareScholarshipId = JSON.parseObject(response.getResult()).getIntValue("shareScholarshipId");
                            money = JSON.parseObject(response.getResult()).getIntValue("money");
                            tv_guize.setText(introduction.replace("<br/>", "\n"));

                            // Runs only on success, so web and platforms stay unset after a failed
                            // request.
                            intoUMWeb();
                        }
                    }

                    @Override
                    public void onFailed(int what) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onFinish(int what) {
                        stopProgressDialog();
                    }
                },DataHelper.getStringSF(mContext, "token"));
    }

    private void intoUMWeb() {
        // Clearing first keeps the list at three entries even if this runs more than once.
        platforms.clear();
        platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.SINA.toSnsPlatform());

        web = new UMWeb("http://share.example/scholarship/getScholarshipMoney?shareScholarshipId=" + shareScholarshipId);
        // With money 5 the title reads '您有新的¥5元红包，快快领取'; the description adds the nickName stored
        // in preferences.
        web.setTitle("您有新的¥" + money + "元红包，快快领取");//标题
        web.setThumb(new UMImage(this, "http://images.example/appserver-web/WapSPoS/www/img/my_scholarship_shareicon@3x.png"));  //缩略图
        web.setDescription(" 您的朋友" + DataHelper.getStringSF(mContext,"nickName") + ",为您发来一个红包，请在48小时内完成领取，否则红包将失效。");//描述
    }

    /**
     * Checks write access only; when it is missing, both storage permissions are requested under
     * code 1.
     */
    private void setPermissions() {
        //检测当前权限是否存在，存在就跳过
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请权限，弹出一个用户交互界面
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS,REQUECT_CODE_SDCARD);
        }
    }

    @OnClick(R.id.tv_my_scholar)
    public void myScholar() {
        startActivity(new Intent(mContext, MyScholarActivity.class));
    }

    @OnClick(R.id.tv_get_scholar)
    public void getScholar() {
        // The permission request is asynchronous, so the dialog opens without waiting for the
        // user's answer.
        setPermissions();

        //创建弹出框
        AlertDialog.Builder dialogBuiler = new AlertDialog.Builder(this,R.style.MyDialogStyle);
        // The dialog can be closed with the back key or by touching outside it, so the cancel row
        // is not the only way out.
        final AlertDialog dialog = dialogBuiler.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(this,R.layout.activity_share,null);
        // Zero spacing lets the inflated share layout fill the dialog window.
        dialog.setView(view,0,0,0,0);

        //显示dialog
        dialog.show();

        RelativeLayout qqRelayout = (RelativeLayout) view.findViewById(R.id.qqRelayout);
        RelativeLayout weixinRelayout = (RelativeLayout) view.findViewById(R.id.weixinRelayout);
        RelativeLayout weiboRelayout = (RelativeLayout) view.findViewById(R.id.weiboRelayout);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        weixinRelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 is WEIXIN, as filled in by intoUMWeb. platforms stays empty until a
                // successful load, so before one there is no link to share.
                if (platforms.isEmpty()) {
                    Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    return;
                }
                share_media = platforms.get(1).mPlatform;
                shareMedia(share_media);
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Window settings are applied after show(). They pin the dialog to the bottom with the
        // popup animation and stretch it to the full display width; alpha 1 means fully opaque.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  //设置从底部弹出
        window.setWindowAnimations(R.style.anim_popup_dir);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f;
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();  //为获取屏幕宽、高
        lp.width = display.getWidth();
        window.setAttributes(lp);
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // The progress dialog is shown for every platform except the one at index 1, WeChat;
            // onResult, onError and onCancel each close it and show a toast.
            if (share_media != platforms.get(1).mPlatform)
                startProgressDialog("分享中...");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            stopProgressDialog();
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            stopProgressDialog();
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            stopProgressDialog();
            Toast.makeText(mContext, "分享已取消", Toast.LENGTH_LONG).show();
        }
    };

    //分享的平台
    private void shareMedia(SHARE_MEDIA share_media) {
        // Shares the page built by intoUMWeb to the given platform; outcomes arrive in
        // shareListener.
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(shareListener)
                .share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding the result lets UMShareAPI finish shares that return through another app's
        // screen and then call shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // release frees what UMShareAPI holds for this activity, after the base teardown.
        UMShareAPI.get(this).release();
    }
}
