/*
 * Binds the ThirdLogin held by ThreeBindingActivity to an existing account given by account name
 * and password. One text watcher caches both fields' text and emptiness flags and reveals each
 * field's clear icon. The clear icons empty their field, and the eye icon switches the password
 * between masked and plain text. startBindingOk checks the flags and submits the name, the
 * password, and the ThirdLogin's open id and type through LoginUtils.thirdpartyBindingAccount.
 */
package com.garnovia.dianfuxueyuan.ui.login.fragment;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.bean.ThirdLogin;
import com.garnovia.dianfuxueyuan.http.login.LoginUtils;
import com.garnovia.dianfuxueyuan.ui.login.ThreeBindingActivity;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseFragment;

public class OldPhoneFragment extends BaseFragment {

    @Bind(R.id.binding_edt_username)
    EditText binding_edt_username;
    @Bind(R.id.binding_edt_password)
    EditText binding_edt_password;
    @Bind(R.id.binding_img_password_eyes)
    ImageView binding_img_password_eyes;
    @Bind(R.id.binding_img_username_close)
    ImageView binding_img_username_close;
    @Bind(R.id.binding_img_password_close)
    ImageView binding_img_password_close;
    @Bind(R.id.binding_btn)
    Button binding_btn;

    private ThreeBindingActivity bindingActivity;
    private ThirdLogin thirdLogin;
    private String loginName;
    private String password;
    /**
     * hasUserName and hasPassword say whether the account and password fields are non-empty. Only
     * the text watcher updates them.
     */
    private boolean hasUserName;
    private boolean hasPassword;


    @Override
    protected int getLayoutResource() {
        return R.layout.oldphone_fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The cast throws ClassCastException unless the host activity is a ThreeBindingActivity.
        // thirdLogin is read only here, so startBindingOk uses whatever the activity held at this
        // point.
        bindingActivity = (ThreeBindingActivity) getActivity();

        thirdLogin = bindingActivity.getThirdLogin();


        binding_edt_username.addTextChangedListener(mTextWatcher);
        binding_edt_password.addTextChangedListener(mTextWatcher);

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
            // Every edit to either field rereads both fields, so the cached strings and flags
            // always reflect the latest text of both, whichever one changed.
            loginName = binding_edt_username.getText().toString();
            password = binding_edt_password.getText().toString();

            if (binding_edt_username.getText().length() > 0) {
                hasUserName = true;
            } else {
                hasUserName = false;
            }


            if (binding_edt_password.getText().length() > 0) {
                hasPassword = true;
            } else {
                hasPassword = false;
            }

            // The clear icons are only ever made visible here. Deleting text by hand leaves an
            // icon shown; only clearUserName or clearPassWord hide it.
            if (hasUserName) {
                binding_img_username_close.setVisibility(View.VISIBLE);
            }
            if (hasPassword) {
                binding_img_password_close.setVisibility(View.VISIBLE);
            }


        }
    };

    @OnClick(R.id.binding_img_username_close)
    public void clearUserName() {
        // Clearing the Editable fires the watcher, which resets loginName to empty and hasUserName
        // to false before the icon is hidden.
        binding_edt_username.getText().clear();
        binding_img_username_close.setVisibility(View.GONE);
    }

    @OnClick(R.id.binding_img_password_close)
    public void clearPassWord() {
        binding_edt_password.getText().clear();
        binding_img_password_close.setVisibility(View.GONE);
    }


    @OnClick(R.id.binding_img_password_eyes)
    public void showOrHide() {
        // Only the exact pair TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_PASSWORD counts as masked.
        // Any other input type, including one with extra flags, is treated as visible, so the next
        // tap masks it.
        if (binding_edt_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            binding_img_password_eyes.setBackgroundResource(R.mipmap.icon_eyes);
            binding_edt_password.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            binding_img_password_eyes.setBackgroundResource(R.mipmap.icon_eyes_hide);
            binding_edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }


    @OnClick(R.id.binding_btn)
    public void startBindingOk() {
        // Both-empty is checked first, so a blank form gets the combined prompt. Because the flags
        // start false, a field never edited counts as empty.
        if (!hasUserName & !hasPassword) {
            UiUtils.makeText("请输入账号和密码");
        } else if (!hasUserName) {
            UiUtils.makeText("请输入账号");
        } else if (!hasPassword) {
            UiUtils.makeText("请输入密码");
        } else {
            // The password and name are the watcher's cached strings, so they match the fields as
            // of the last edit.
            LoginUtils.thirdpartyBindingAccount(thirdLogin.getOpenId(), password, loginName, thirdLogin.getType(), getActivity());
        }
    }

}
