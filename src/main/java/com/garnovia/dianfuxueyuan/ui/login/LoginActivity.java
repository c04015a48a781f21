/*
 * Drives the login screen: account and password login, plus third-party login for QQ, WeChat and
 * Weibo through the Umeng social SDK. A shared TextWatcher keeps the trimmed username and
 * password, and two non-empty flags, current; intoMain reads those flags to pick a prompt or call
 * LoginUtils.login. The platform buttons ask Umeng for the user's profile, and authListener hands
 * uid, name, avatar and token to getThirdpartyLogin. getThirdpartyLogin posts them to the server
 * and then either opens the binding screen or stores the returned user in shared preferences and
 * closes. onActivityResult must forward results to Umeng, and onDestroy releases it.
 */
package com.garnovia.dianfuxueyuan.ui.login;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.bean.ThirdLogin;
import com.garnovia.dianfuxueyuan.bean.User;
import com.garnovia.dianfuxueyuan.http.login.LoginUtils;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.login_edt_username)
    EditText login_edt_username;
    @Bind(R.id.login_edt_password)
    EditText login_edt_password;
    @Bind(R.id.login_btn)
    Button login_btn;
    @Bind(R.id.login_tv_register)
    TextView login_tv_register;
    @Bind(R.id.login_tv_forgetPassword)
    TextView login_tv_forgetPassword;
    @Bind(R.id.img_qq)
    ImageView img_qq;
    @Bind(R.id.img_weiXin)
    ImageView img_weiXin;
    @Bind(R.id.img_weiBo)
    ImageView img_weiBo;
    @Bind(R.id.login_img_password_close)
    ImageView login_img_password_close;
    @Bind(R.id.login_img_username_close)
    ImageView login_img_username_close;

    /**
     * hasUserName and hasPassword record whether the username and password fields hold any text.
     * Only the text watcher updates them, and intoMain reads them.
     */
    private boolean hasUserName, hasPassword;
    /**
     * Trimmed copies of the two fields, rewritten on every edit of either field; intoMain sends
     * them only when both flags are true.
     */
    private String loginName, password;
    /**
     * Parsed from the server's userThirdParty object with the platform token added, then passed to
     * ThreeBindingActivity; it stays null until such a response arrives.
     */
    private ThirdLogin thirdLogin;


    @Override
    public int getLayoutId() {
        return R.layout.login;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        SetTranslanteBar();
        //toolbar点击事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAfterTransition exists only from API 21, so older devices fall back to a
                // plain finish.
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        //用户名监听
        login_edt_username.addTextChangedListener(mTextWatcher);
        //密码监听
        login_edt_password.addTextChangedListener(mTextWatcher);
    }

    /**
     * One watcher serves both fields, so an edit to either one recomputes both flags and both
     * strings from the current field contents, not from the Editable passed in.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The length check uses the trimmed text. A field holding only spaces counts as empty,
            // as loginName or password becomes "".
            hasUserName = (login_edt_username.getText().toString().trim().length() > 0);
            hasPassword = (login_edt_password.getText().toString().trim().length() > 0);
            loginName = login_edt_username.getText().toString().trim();
            password = login_edt_password.getText().toString().trim();
            // The watcher only ever shows the clear icons; emptying a field by deleting text
            // leaves its icon visible, and only clearUserName or clearPassWord hide it.
            if (hasUserName) {
                login_img_username_close.setVisibility(View.VISIBLE);
            }
            if (hasPassword) {
                login_img_password_close.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    //注册按钮
    @OnClick(R.id.login_tv_register)
    public void startRegister() {
        startActivity(new Intent(this, ResgisterActivity.class));
    }

    //清空用户名
    @OnClick(R.id.login_img_username_close)
    public void clearUserName() {
        // Clearing the text fires the watcher, which sets hasUserName back to false.
        login_edt_username.getText().clear();
        login_img_username_close.setVisibility(View.GONE);
    }

    //清空密码
    @OnClick(R.id.login_img_password_close)
    public void clearPassWord() {
        // As in clearUserName, the clear triggers the watcher, which resets hasPassword to false
        // and password to empty.
        login_edt_password.getText().clear();
        login_img_password_close.setVisibility(View.GONE);
    }

    //第三方登录
    @OnClick(R.id.img_qq)
    public void startQQ() {
        // Asks Umeng for the QQ user's profile; the result arrives in authListener. The WeChat and
        // Weibo buttons differ only in the SHARE_MEDIA value.
        UMShareAPI.get(mContext).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
    }

    @OnClick(R.id.img_weiXin)
    public void startWeiXin() {
        UMShareAPI.get(mContext).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
    }

    @OnClick(R.id.img_weiBo)
    public void startWeiBo() {
        UMShareAPI.get(mContext).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
    }

    /**
     * Shared by all three platforms, so the server receives type 2 whichever platform completed;
     * the platform argument is not read.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Reads the uid, name, iconurl and accessToken keys from Umeng's profile map; a key
            // the platform did not supply is passed on as null.
            getThirdpartyLogin(data.get("uid"), data.get("name"), data.get("iconurl"), data.get("accessToken"), 2);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    //授权完成后获取微信用户信息
    UMAuthListener weiXinAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        // After authorization completes it requests the WeChat profile, which then goes through
        // authListener like the other buttons.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            UMShareAPI.get(mContext).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    //忘记密码
    @OnClick(R.id.login_tv_forgetPassword)
    public void forgetPassword() {
        startActivity(new Intent(this, ForgotPassword.class));
    }

    //账号密码检查，并登陆
    @OnClick(R.id.login_btn)
    public void intoMain() {
        // Checks run in order, so two empty fields get the combined prompt. For example, username
        // "bob" with an empty password leaves only hasPassword false and shows the password
        // prompt. Only the last branch starts the progress dialog and the request.
        if (!hasUserName & !hasPassword) {
            UiUtils.makeText("请输入账号和密码");
        } else if (!hasUserName) {
            UiUtils.makeText("请输入账号");
        } else if (!hasPassword) {
            UiUtils.makeText("请输入密码");
        } else {
            startProgressDialog();
            LoginUtils.login(loginName, password, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng's social SDK needs the activity result to finish a platform authorization and call
        // back authListener. Without this forward, the third-party buttons do not reach
        // onComplete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the platform identity as a JSON body with the keys accessToken, avatar, nickName,
     * openId and type. accessToken is final because the success callback copies it into
     * thirdLogin.
     */
    private void getThirdpartyLogin(String uid, String name, String avatarUrl, final String accessToken, int type) {
        //第三方登录网络请求
        JSONObject param = new JSONObject();
        param.put("accessToken", accessToken);
        param.put("avatar", avatarUrl);
        param.put("nickName", name);
        param.put("openId", uid);
        param.put("type", type);
        HttpRequest.requestPXJYServer(HttpConfig.GET_THIRPARTYLOGIN, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                // Only a response marked succeeded is handled; onFailed and an unsuccessful result
                // leave the screen unchanged, with no message.
                if (t.isSucceed()) {
                    JSONObject jsonObject = JSON.parseObject(t.getResult());
                    boolean redirectToBinding;
                    // The response is read two ways: if it holds a userThirdParty object, that
                    // object drives the binding branch; otherwise the whole result is parsed as a
                    // User.
                    if (JSON.parseObject(jsonObject.getString("userThirdParty"), ThirdLogin.class) != null) {
                        redirectToBinding = jsonObject.getBoolean("redirectToBinding");
                        thirdLogin = JSON.parseObject(jsonObject.getString("userThirdParty"), ThirdLogin.class);
                        thirdLogin.setAccesstoken(accessToken);

                        // When redirectToBinding is false the activity stays open and nothing else
                        // happens.
                        if (redirectToBinding) {
                            Intent intent = new Intent(mContext, ThreeBindingActivity.class);
                            intent.putExtra("thirdLogin", thirdLogin);
                            startActivity(intent);
                        }
                    } else {
                        // Saves the profile under fixed preference keys, including phoneNumber,
                        // which ResetPassword reads. The password entry is set to null because
                        // this login used none.
                        User user = JSON.parseObject(t.getResult(), User.class);
                        //登录成功，保存用户信息
                        DataHelper.setStringSF(mContext, "phoneNumber", user.getPhoneNumber());
                        DataHelper.setStringSF(mContext, "password", null);
                        DataHelper.setIntegerSF(mContext, "userId", user.getUserId());
                        DataHelper.setStringSF(mContext, "token", user.getAccessToken());
                        DataHelper.setStringSF(mContext, "avatarUrl", user.getHeadPortrait());
                        DataHelper.setStringSF(mContext, "nickName", user.getNickName());
                        DataHelper.setStringSF(mContext, "userName", user.getUserName());
                        DataHelper.setStringSF(mContext, "phoneNumView", user.getPhoneNumView());
                        DataHelper.setLongSF(mContext, "birth", user.getBirth());
                        DataHelper.setIntegerSF(mContext, "gender", user.getGender());
                        DataHelper.setStringSF(mContext, "genderVal", user.getGenderVal());
                        DataHelper.setIntegerSF(mContext, "gradeId", user.getGradeId());
                        DataHelper.setStringSF(mContext, "gradeVal", user.getGradeVal());
                        DataHelper.setStringSF(mContext, "allCityName", user.getAllCityName());
                        DataHelper.setStringSF(mContext, "schoolName", user.getSchool());
                        DataHelper.setIntegerSF(mContext, "cityId", user.getRegionVo().getCityId());
                        DataHelper.setStringSF(mContext, "cityName", user.getRegionVo().getCityName());
                        DataHelper.setIntegerSF(mContext, "provinceId", user.getRegionVo().getProvinceId());
                        DataHelper.setStringSF(mContext, "provinceName", user.getRegionVo().getProvinceName());
                        // Closing here returns to the activity that opened the login screen.
                        finish();
                    }
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    //退出登录界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the activity, while repeat events from a held key skip the
        // explicit finish; super runs in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases Umeng's resources for this activity before teardown continues.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
