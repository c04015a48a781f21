/*
 * Phone-number registration screen. A single text watcher copies the username, password and code
 * fields into cached strings and "has" flags on every edit, and the Next and get-code handlers
 * validate those cached values before passing them to LoginUtils. getCode hands handlerButton to
 * LoginUtils.registerPhoneNum, and the messages that handler receives drive the countdown text and
 * enabled state of the get-code button. isAlive, cleared in onDestroy, stops those messages from
 * touching the button once the screen is gone, and the agreement checkbox controls whether Next is
 * enabled.
 */
package com.garnovia.dianfuxueyuan.ui.login;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.http.login.LoginUtils;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseActivity;

public class ResgisterActivity extends BaseActivity{

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.register_edt_username)
    EditText register_edt_username;
    @Bind(R.id.register_edt_password)
    EditText register_edt_password;
    @Bind(R.id.register_edt_code)
    EditText register_edt_code;
    @Bind(R.id.register_next)
    Button register_next;
    @Bind(R.id.btn_get_code)
    Button btn_get_code;
    @Bind(R.id.register_tv_xieYi)
    TextView register_tv_xieYi;
    @Bind(R.id.register_check_agree)
    CheckBox register_check_agree;
    @Bind(R.id.register_img_password_close)
    ImageView register_img_password_close;
    @Bind(R.id.register_img_username_close)
    ImageView register_img_username_close;
    @Bind(R.id.register_img_password_eyes)
    ImageView register_img_password_eyes;



    /**
     * handlerButton reads this before every button update; onDestroy sets it to false so that
     * countdown messages arriving later are ignored.
     */
    private boolean isAlive = true;


    /**
     * All three flags start false and the strings start null; they only change when mTextWatcher
     * runs after an edit in one of the three fields.
     */
    private boolean hasUserName,hasPassword,hasCode;
    private String loginName,password,code;

    /**
     * 如果没点击获取验证，请求没有回来就按了finish  造成无法停止获取的情况
     */
    Handler handlerButton = new Handler() {

        // msg.what carries the count: 0 restores the retry label and re-enables the button, while
        // any other value, for example 59, is shown as "59" and keeps the button disabled.
        @Override
        public void handleMessage(Message msg) {
            if (isAlive) {
                if (msg.what == 0) {
                    btn_get_code.setText("重新获取");
                    btn_get_code.setEnabled(true);
                } else {
                    btn_get_code.setText("" + msg.what);
                    btn_get_code.setEnabled(false);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.resgister;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        //设置toolbar的位置
        setPagersMargin2(toolbar);
        //设置Bar
        SetTranslanteBar();

        // Must run after the views are bound, because the listener it installs reads both
        // register_check_agree and register_next.
        checkAgree();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists only from API 21, so older devices fall back to a
                // plain finish.
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        // One watcher serves all three fields and re-reads every field on each change, so it does
        // not matter which field fired.
        register_edt_username.addTextChangedListener(mTextWatcher);
        register_edt_password.addTextChangedListener(mTextWatcher);
        register_edt_code.addTextChangedListener(mTextWatcher);
    }

    @OnClick(R.id.register_tv_xieYi)
    public void startAgreement(){
        Intent intent = new Intent(mContext,AgreementActivity.class);
        // Request code 1 is the value that onActivityResult matches in order to tick the agreement
        // box.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.register_img_password_eyes)
    public void showOrHide(){
        // The field counts as hidden only when its input type is exactly class text plus the
        // password variation; any other type is treated as shown and switched back to hidden.
        if (register_edt_password.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT)){
            register_img_password_eyes.setBackgroundResource(R.mipmap.icon_eyes);
            register_edt_password.setInputType(InputType.TYPE_CLASS_TEXT);
        }else {
            register_img_password_eyes.setBackgroundResource(R.mipmap.icon_eyes_hide);
            register_edt_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
        }
    }

    @OnClick(R.id.register_next)
    public void startGrade(){

        // The checks run in order and only the first failing one shows a message. For example,
        // with a username typed but the password and code empty, the password prompt appears.
        if (!hasUserName & !hasPassword){
            UiUtils.makeText("请输入手机号和密码");
        }else if(!hasUserName){
            UiUtils.makeText("请输入手机号");
        }else if (!hasPassword){
            UiUtils.makeText("请输入密码");
        }else if (!hasCode){
            UiUtils.makeText("请输入验证码");
        }else if (UiUtils.isPhoneNumber(loginName)){
            UiUtils.makeText("手机号码格式不正确");
        }else if (UiUtils.isPassWord(password)){
            UiUtils.makeText("密码为8-30位数字或字母组合");
        }else {
            startProgressDialog();
            LoginUtils.registerNext(loginName, password, code,1,this);
        }

    }


    @OnClick(R.id.btn_get_code)
    public void getCode(){
        btn_get_code.setFocusableInTouchMode(true);
        btn_get_code.requestFocusFromTouch();
        // loginName is still null if no field has been edited yet, and TextUtils.isEmpty treats
        // both null and "" as empty.
        if (TextUtils.isEmpty(loginName)) {
            UiUtils.makeText("请输入手机号");
        } else if (UiUtils.isPhoneNumber(loginName)) {
            // This branch builds its own Toast so that it can sit 150 pixels above the bottom edge
            // instead of going through UiUtils.makeText.
            Toast toast = Toast.makeText(getApplicationContext(), "手机号码格式不正确", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.show();
        } else {

            UiUtils.makeText("正在验证该手机号");
            // isAlive is a boolean, so it is passed by value and the call sees its value at this
            // moment. handlerButton receives the messages that drive the button.
            LoginUtils.registerPhoneNum(loginName,1,isAlive,handlerButton);

        }
    }

    @OnClick(R.id.register_img_username_close)
    public void clearUserName(){
        // Clearing the text fires mTextWatcher, which refreshes the cached values; the watcher
        // never hides the icon, so it is hidden here.
        register_edt_username.getText().clear();
        register_img_username_close.setVisibility(View.GONE);
    }

    @OnClick(R.id.register_img_password_close)
    public void clearPassWord(){
        register_edt_password.getText().clear();
        register_img_password_close.setVisibility(View.GONE);
    }



TextWatcher mTextWatcher = new TextWatcher() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
       // Each flag is true when its field holds at least one character.
       hasUserName =  register_edt_username.getText().length() > 0;
       hasPassword =   register_edt_password.getText().length() > 0;
       hasCode =  register_edt_code.getText().length() > 0;

        loginName = register_edt_username.getText().toString();
        password = register_edt_password.getText().toString();
        code = register_edt_code.getText().toString();

        // The close icons are only ever shown here; they are hidden only by clearUserName and
        // clearPassWord.
        if (hasUserName){
            register_img_username_close.setVisibility(View.VISIBLE);
        }
        if (hasPassword){
            register_img_password_close.setVisibility(View.VISIBLE);
        }

    }
};

    public void checkAgree(){
        register_check_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Next's enabled state follows the box, so registration can be submitted only
                // while the box is checked.
                if (isChecked){
                    register_check_agree.setChecked(true);
                    register_next.setEnabled(true);
                } else {
                    register_check_agree.setChecked(false);
                    register_next.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring a repeat count of 0 limits this to the first key-down of a press, so holding
        // Back opens LoginActivity only once; super.onKeyDown still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    //重写用户协议界面刷新checkBox
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from request 1 ticks the box and enables Next, whatever the resultCode,
        // including a cancelled return.
        switch (requestCode){
            case 1 :
                register_check_agree.setChecked(true);
                register_next.setEnabled(true);
                break;
            default:
                break;
        }
    }


    /**
     * 设置handler停止运行
     */
    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so handler messages that arrive later skip the button
        // updates.
        isAlive = false;
        super.onDestroy();

    }
}
