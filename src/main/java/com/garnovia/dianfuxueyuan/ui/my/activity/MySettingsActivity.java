/*
 * Runs the settings screen. initView sets up back navigation, shows the logout row only for a
 * stored phone number, restores the Wi-Fi switch from preferences and shows the app version. Each
 * row's tap reaches one handler: rating in the app store, the about screen, an update check, cache
 * clearing or logout. DataHelper preferences are the shared state: startExit sets phoneNumber to
 * null, which is the key initView checks on the next open. onDestroy calls
 * LoginUtils.unRegisterReceiver before the base teardown.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.http.login.LoginUtils;
import com.garnovia.dianfuxueyuan.untils.DataClearManager;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.suke.widget.SwitchButton;

public class MySettingsActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.settings_wifi_open)
    SwitchButton settings_wifi_open;
    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.rela_exit)
    RelativeLayout rela_exit;

    /**
     * Holds the 'isopen' flag read in initView, which marks whether the switch defaults have
     * already been written.
     */
    private boolean settingsSaved;
    ACache aCache;

    private static final int REQUECT_CODE_SDCARD = 1;

    static final String[] PERMISSIONS = new String[]
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public int getLayoutId() {
        return R.layout.my_settings;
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
                // finishAfterTransition exists from API 21, so older devices fall back to finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        // The logout row appears only while a phone number is stored; startExit sets that value to
        // null.
        if (DataHelper.getStringSF(mContext,"phoneNumber")!=null){
            rela_exit.setVisibility(View.VISIBLE);
        }else {
            rela_exit.setVisibility(View.GONE);
        }

        // 'isopen' works as a first-run marker. While it reads false, the switch starts on and
        // both 'isopen' and 'iswifi' are saved as true, so later opens show the stored 'iswifi'
        // value instead.
        settingsSaved = DataHelper.getBooleanSF(mContext,"isopen");
        if (!settingsSaved) {
            settings_wifi_open.setChecked(true);
            DataHelper.setBooleanSF(mContext,"isopen",true);
            DataHelper.setBooleanSF(mContext,"iswifi",true);
        } else {
            settings_wifi_open.setChecked(DataHelper.getBooleanSF(mContext,"iswifi"));
        }

        //开关监听
        settings_wifi_open.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Each change is written to 'iswifi' at once, so the state survives the screen
                // closing without any separate save step.
                switch (view.getId()) {
                    case R.id.settings_wifi_open:
                        if (isChecked) {
                            settings_wifi_open.setChecked(true);
                            DataHelper.setBooleanSF(mContext, "iswifi", true);
                        } else {
                            DataHelper.setBooleanSF(mContext, "iswifi", false);
                            settings_wifi_open.setChecked(false);
                        }
                        break;
                }
            }
        });


        aCache = ACache.get(mContext);
        tv_version.setText("v" + UiUtils.getVersionName(mContext));
    }

    @OnClick(R.id.rela_pi)
    public void startPiFen() {
        // Opens the store's details page for this package through a market URI. When no installed
        // app handles it, the exception is caught and only logged, so the tap does nothing
        // visible.
        Uri uri = Uri.parse("market://details?id=com.garnovia.dianfuxueyuan");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.rela_about)
    public void startAbout() {
        startActivity(new Intent(mContext, AboutAppActivity.class));
    }

    @OnClick(R.id.rela_update)
    public void startUpdate() {
        // requestPermissions is asynchronous, so the version check starts at once rather than
        // after the user answers.
        setPermissions();
        LoginUtils.getAppVersion(this);
    }

    //清除缓存
    @OnClick(R.id.rela_clear)
    public void startClear() {
        DataClearManager.clearAllCache(mContext);
        ToastUitl.showToast("缓存清理成功!");
    }

    @OnClick(R.id.rela_exit)
    public void startExit() {
        DataHelper.setStringSF(mContext, "phoneNumber", null);
        DataHelper.setStringSF(mContext, "token", null);
        DataHelper.setStringSF(mContext, "avatarUrl", null);
        finish();
    }

    /**
     * Only write access is checked, but when it is missing both storage permissions are requested
     * together under code 1.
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

    @Override
    protected void onDestroy() {
        LoginUtils.unRegisterReceiver(this);
        super.onDestroy();
    }
}
