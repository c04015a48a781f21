/*
 * Binds the ThirdLogin held by ThreeBindingActivity to a phone number plus verification code. One
 * text watcher caches the text and emptiness flags of both fields. getCode checks the phone and
 * passes it to LoginUtils.registerPhoneNum along with handlerButton, whose messages then drive the
 * get-code button's label and clickability. startBindingOk checks the cached flags and submits the
 * code, the phone, and the ThirdLogin's open id and type. Since thirdLogin and the watcher are
 * installed in initView, the click handlers rely on it having run.
 */
package com.garnovia.dianfuxueyuan.ui.login.fragment;

import android.os.Handler;
import android.os.Message;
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
import com.garnovia.dianfuxueyuan.bean.ThirdLogin;
import com.garnovia.dianfuxueyuan.http.login.LoginUtils;
import com.garnovia.dianfuxueyuan.ui.login.ThreeBindingActivity;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseFragment;

public class NewPhoneFragment extends BaseFragment {


    @Bind(R.id.binding_edt_username)
    EditText binding_edt_username;
    @Bind(R.id.binding_edt_code)
    EditText binding_edt_code;
    @Bind(R.id.binding_img_username_close)
    ImageView binding_img_username_close;
    @Bind(R.id.btn_get_code)
    Button btn_get_code;
    @Bind(R.id.binding_btn)
    Button binding_btn;

    private ThreeBindingActivity bindingActivity;
    private ThirdLogin thirdLogin;
    private String loginName;
    private String code;
    /**
     * hasUserName and hasCode say whether the phone and code fields are non-empty. Only the text
     * watcher updates them.
     */
    private boolean hasUserName;
    private boolean hasCode;
    /**
     * onDestroy clears this flag, and handlerButton checks it so that messages arriving after
     * destruction no longer touch btn_get_code.
     */
    private boolean isAlive = true;


    @Override
    protected int getLayoutResource() {
        return R.layout.newphone_fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The cast throws ClassCastException if the host activity is not a ThreeBindingActivity.
        bindingActivity = (ThreeBindingActivity) getActivity();
        thirdLogin = bindingActivity.getThirdLogin();

        binding_edt_username.addTextChangedListener(mTextWatcher);
        binding_edt_code.addTextChangedListener(mTextWatcher);
    }

    TextWatcher mTextWatcher = new TextWatcher() {


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both flags and both cached strings are recomputed from both fields on every edit,
            // whichever field changed. That is what lets one watcher instance serve the two
            // EditTexts.
            if (binding_edt_username.getText().length() > 0) {
                hasUserName = true;
            } else {
                hasUserName = false;
            }


            if (binding_edt_code.getText().length() > 0) {
                hasCode = true;
            } else {
                hasCode = false;
            }

            loginName = binding_edt_username.getText().toString();
            code = binding_edt_code.getText().toString();


            // The close icon is only ever made visible here; emptying the field by typing leaves
            // it shown, and only clearUserName hides it.
            if (hasUserName) {
                binding_img_username_close.setVisibility(View.VISIBLE);
            }
        }
    };

    @OnClick(R.id.binding_img_username_close)
    public void clearUserName() {
        binding_edt_username.getText().clear();
        binding_img_username_close.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_get_code)
    public void getCode() {

        //使得光标去处
        btn_get_code.setFocusableInTouchMode(true);
        btn_get_code.requestFocusFromTouch();

        // loginName is null until the first edit and empty after clearing, and TextUtils.isEmpty
        // treats both cases as missing.
        if (TextUtils.isEmpty(loginName)) {
            UiUtils.makeText("请输入手机号");

        } else if (UiUtils.isPhoneNumber(loginName)) {
            Toast toast = Toast.makeText(getActivity(), "手机号码格式不正确", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.show();
        } else {
            UiUtils.makeText("正在验证该手机号");
            // isAlive is a primitive, so the call receives its value at this moment. A later
            // change in onDestroy reaches only handlerButton's own check.
            LoginUtils.registerPhoneNum(loginName, 11, isAlive, handlerButton);
        }
    }


    Handler handlerButton = new Handler() {

        public void handleMessage(Message msg) {

            if (isAlive) {
                // msg.what sets the button's content. A value of 0 restores the re-request label
                // and makes the button clickable. Any other value, for example 57, is shown as the
                // text "57" and leaves the button unclickable.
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


    @OnClick(R.id.binding_btn)
    public void startBindingOk() {
        // The both-empty case is tested first, so a blank form gets the combined prompt rather
        // than only the phone prompt. A field that was never edited counts as empty because the
        // flags start false.
        if (!hasUserName & !hasCode) {
            UiUtils.makeText("请输入账号和验证码");
        } else if (!hasUserName) {
            UiUtils.makeText("请输入手机号");
        } else if (!hasCode) {
            UiUtils.makeText("请输入验证码");
        } else {
            // The code and phone are the watcher's cached strings, not values reread from the
            // fields at click time.
            LoginUtils.thirdpartyNewBindingAccount(thirdLogin.getOpenId(), code, loginName, 11, thirdLogin.getType(), getActivity());
        }
    }

    @Override
    public void onDestroy() {
        // After this, handlerButton ignores every message, so a late message cannot update the
        // destroyed fragment's button.
        isAlive = false;
        super.onDestroy();
    }
}
