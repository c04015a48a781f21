/*
 * Drives the forgot-password screen, where a phone number and a verification code are entered, a
 * code is requested and a reset is submitted. One TextWatcher on both fields keeps the flags and
 * the trimmed loginName and code current. The click handlers read only those cached values, never
 * the fields. getCode hands handlerButton to LoginUtils, whose messages drive the code button's
 * countdown. onDestroy clears isAlive so late messages leave the button alone.
 */
package com.garnovia.dianfuxueyuan.ui.login;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.http.login.LoginUtils;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseActivity;

public class ForgotPassword extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.forgot_btn)
    Button forgot_btn;
    @Bind(R.id.btn_get_code)
    Button btn_get_code;
    @Bind(R.id.forgot_img_username_close)
    ImageView forgot_img_username_close;
    @Bind(R.id.forgot_edt_username)
    EditText forgot_edt_username;
    @Bind(R.id.forgot_edt_code)
    EditText forgot_edt_code;
    /**
     * Stays true until onDestroy; handlerButton checks it before touching the button.
     */
    private boolean isAlive = true;
    /**
     * hasUserName and hasCode mean the phone and code fields are non-empty, refreshed on every text
     * change in either field.
     */
    private boolean hasUserName;
    private boolean hasCode;
    /**
     * Trimmed copies of the two fields, refreshed by mTextWatcher; both stay null until the first
     * text change.
     */
    private String loginName;
    private String code;

    @Override
    public int getLayoutId() {
        return R.layout.forgot_password;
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
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        // One watcher serves both fields, so editing either one recomputes all four cached values.
        forgot_edt_username.addTextChangedListener(mTextWatcher);
        forgot_edt_code.addTextChangedListener(mTextWatcher);
    }

    @OnClick(R.id.forgot_btn)
    public void startResetPassword() {
        // The both-missing case is checked first so one prompt names everything absent; for
        // example, an empty phone with a code entered falls through to the phone-only prompt.
        if (!hasUserName & !hasCode) {
            UiUtils.makeText("请输入手机号和验证码");
        } else if (!hasUserName) {
            UiUtils.makeText("请输入手机号");
        } else if (!hasCode) {
            UiUtils.makeText("请输入验证码");
        } else {
            // The progress dialog opens before the reset request is sent.
            startProgressDialog();
            LoginUtils.forgotPassword(loginName, code, 2, this);
        }
    }

    Handler handlerButton = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 验证码按钮倒计时：0 表示可重新获取，其余为剩余秒数
            if (isAlive) {
                // For example, a message with what = 42 shows "42" and keeps the button
                // unclickable, and what = 0 ends the countdown.
                if (msg.what == 0) {
                    btn_get_code.setText("重新获取");
                    btn_get_code.setClickable(true);
                } else {
                    btn_get_code.setText(msg.what + "");
                    btn_get_code.setClickable(false);
                }
            }
        }
    };

    @OnClick(R.id.btn_get_code)
    public void getCode() {
        // Taking focus from touch pulls focus away from the text fields before the number is
        // checked.
        btn_get_code.setFocusableInTouchMode(true);
        btn_get_code.requestFocusFromTouch();

        // loginName is null until the watcher first runs, and TextUtils.isEmpty treats null and
        // empty alike.
        if (TextUtils.isEmpty(loginName)) {
            UiUtils.makeText("请输入手机号");
            return;
        }
        if (UiUtils.isPhoneNumber(loginName)) {
            Toast toast=Toast.makeText(getApplicationContext(), "手机号码格式不正确", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.show();
            return;
        }

        UiUtils.makeText("正在验证该手机号");
        // The handler receives the countdown messages, and isAlive is passed as its value at the
        // time of the call.
        LoginUtils.registerPhoneNum(loginName, 2, isAlive, handlerButton);

    }

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both flags use the trimmed length, so input of only spaces counts as not entered.
            hasUserName = forgot_edt_username.getText().toString().trim().length() > 0;
            hasCode = forgot_edt_code.getText().toString().trim().length() > 0;

            loginName = forgot_edt_username.getText().toString().trim();
            code = forgot_edt_code.getText().toString().trim();
            // The close icon is only ever shown here; clearUserName is the one place that hides it
            // again.
            if (hasUserName) {
                forgot_img_username_close.setVisibility(View.VISIBLE);
            }

        }
    };

    @OnClick(R.id.forgot_img_username_close)
    public void clearUserName() {
        forgot_edt_username.getText().clear();
        forgot_img_username_close.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so handler messages arriving from this point on skip the
        // view updates.
        isAlive = false;
        super.onDestroy();
    }
}
