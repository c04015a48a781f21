/*
 * Lets the user change their password. One shared text watcher on all three fields runs on every
 * edit: it records whether each field has text, stores trimmed copies of all three values, and
 * shows a field's clear icon once it has text. resetOk checks in order that all fields are filled,
 * that the two new entries match, and the UiUtils.isPassWord result, then posts the old and new
 * passwords with the stored token. On a success response carrying the exact expected message,
 * updateListener clears the locally stored password and closes the screen.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseActivity;

/**
 * 修改密码
 */

public class UpdatePasswordActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.update_edt_oldPassword)
    EditText update_edt_oldPassword;

    @Bind(R.id.update_edt_password1)
    EditText update_edt_password1;

    @Bind(R.id.update_edt_password2)
    EditText update_edt_password2;

    @Bind(R.id.update_img_oldPassword_close)
    ImageView update_img_oldPassword_close;
    @Bind(R.id.update_img_password1_close)
    ImageView update_img_password1_close;
    @Bind(R.id.update_img_password2_close)
    ImageView update_img_password2_close;

    /**
     * These flags test untrimmed length, while the strings below are trimmed, so a field holding
     * only spaces counts as filled but yields an empty string.
     */
    private boolean hasNewPassword;
    private boolean hasAgainNewPassword;
    private boolean hasOldPassword;

    /**
     * Null until the first edit in any field; the flags start false, which keeps resetOk from
     * reading these before then.
     */
    private String oldPassword;
    private String newPassword;
    private String againNewPassword;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.update_password;
    }

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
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

        // The same watcher instance serves all three fields, which works because it rereads every
        // field rather than using the Editable it is given.
        update_edt_oldPassword.addTextChangedListener(mTextWatcher);
        update_edt_password1.addTextChangedListener(mTextWatcher);
        update_edt_password2.addTextChangedListener(mTextWatcher);

    }

    TextWatcher mTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
            //判断输入框是否为空
            hasNewPassword = update_edt_password1.getText().length() > 0;
            hasAgainNewPassword = update_edt_password2.getText().length() > 0;
            hasOldPassword = update_edt_oldPassword.getText().length() > 0;

            oldPassword = update_edt_oldPassword.getText().toString().trim();
            newPassword = update_edt_password1.getText().toString().trim();
            againNewPassword = update_edt_password2.getText().toString().trim();

            if (hasNewPassword) {
                update_img_password1_close.setVisibility(View.VISIBLE);
            }

            if (hasAgainNewPassword) {
                update_img_password2_close.setVisibility(View.VISIBLE);
            }

            if (hasOldPassword) {
                update_img_oldPassword_close.setVisibility(View.VISIBLE);
            }

        }

    };

    @OnClick(R.id.update_img_oldPassword_close)
    public void clearOldPassWord() {
        // Clearing fires the watcher, so the matching flag turns false and resetOk reports
        // incomplete input until the field is refilled.
        update_edt_oldPassword.getText().clear();
        update_img_oldPassword_close.setVisibility(View.GONE);
    }

    @OnClick(R.id.update_img_password1_close)
    public void clearPassWord1() {
        update_edt_password1.getText().clear();
        update_img_password1_close.setVisibility(View.GONE);
    }
    @OnClick(R.id.update_img_password2_close)
    public void clearPassWord2() {
        update_edt_password2.getText().clear();
        update_img_password2_close.setVisibility(View.GONE);
    }

    @OnClick(R.id.update_btn)
    public void resetOk() {

        // Example: with the old and first new fields filled and the confirm field empty,
        // hasAgainNewPassword is false, so the incomplete-input message shows and no later check
        // runs.
        if (!hasNewPassword || !hasAgainNewPassword || !hasOldPassword) {
            UiUtils.makeText("请输入完整信息");
        } else if(!newPassword.equals(againNewPassword)){//判断两次密码是否一致
            UiUtils.makeText("两次密码不一致");
        } else if (UiUtils.isPassWord(newPassword)) {
            UiUtils.makeText("密码为8-30位数字或字母组合");
        } else {
            startProgressDialog("密码修改中");
            JSONObject json = new JSONObject();
            json.put("oldPassword", oldPassword);
            json.put("newPassword", newPassword);
            HttpRequest.requestPXJYServer(HttpConfig.USER_UPDATE_PASSWORD, json, updateListener,DataHelper.getStringSF(mContext, "token"));
        }

    }

    IHttpListener updateListener = new IHttpListener<String>() {
        @Override
        public void onSucceed(int what, Result<String> t) {
            if ((HttpConfig.USER_UPDATE_PASSWORD.getWhat() == what)) {
                // A failed result shows nothing here; only a succeeded result displays the server
                // message.
                if (t.isSucceed()) {
                    UiUtils.makeText(t.getErrorMessage());
                    // The stored password is cleared and the screen closed only when the server
                    // message equals this literal; any other success message leaves both
                    // unchanged.
                    if(t.getErrorMessage().equals("信息修改成功")){
                       //清除本地保存的密码
                        DataHelper.setStringSF(mContext,"password", null);
                        finish();
                    }
                }
            }
        }

        @Override
        public void onFailed(int what) {
            UiUtils.makeText("修改失败");
        }

        @Override
        public void onFinish(int what) {
            stopProgressDialog();
        }
    };

}
