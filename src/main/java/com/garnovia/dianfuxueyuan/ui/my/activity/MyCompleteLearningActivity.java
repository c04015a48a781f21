/*
 * Collects school, grade and, in register mode, phone, password and verification code to activate
 * a card. initView reads the card and mode extras, hides the register-only inputs when the mode
 * flag is false and fills a tag layout with twelve grade labels whose selection sets gradeStr and
 * gradeId. getCode hands the phone number to LoginUtils, and handlerButton turns the resulting
 * messages into the code button's label and enabled state. cardOk gathers the inputs through
 * getTextAll, checks them in order and calls activateCard, which posts everything and on success
 * may store the returned user before opening CompelteActivity. isAlive is shared by onDestroy and
 * the handler.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.adapter.StringTagAdapter;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.bean.User;
import com.garnovia.dianfuxueyuan.http.login.LoginUtils;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import zhouyou.flexbox.interfaces.OnFlexboxSubscribeListener;
import zhouyou.flexbox.widget.TagFlowLayout;

/**
 * 个人信息完善
 */
public class MyCompleteLearningActivity extends BaseActivity {
    @Bind(R.id.flow_layout)
    TagFlowLayout flow_layout;
    @Bind(R.id.btn_get_code)
    Button btn_get_code;
    @Bind(R.id.card_edt_schoolName)
    EditText card_edt_schoolName;
    @Bind(R.id.card_edt_code)
    EditText card_edt_code;
    @Bind(R.id.card_edt_username)
    EditText card_edt_username;
    @Bind(R.id.card_edt_password)
    EditText card_edt_password;
    @Bind(R.id.rela_code)
    RelativeLayout rela_code;

    /**
     * Grade labels in display order, built once by initGrade and handed to the adapter.
     */
    private List<String> sourceData;

    private StringTagAdapter adapter;//标签适配器

    private List<String> selectItems;//已选项集合、

    /**
     * Null when no grade is selected, otherwise the selected labels as plain text; cardOk treats
     * null or empty as a missing grade.
     */
    private String gradeStr;//选中的年级

    private String cardId;

    private String cardPassword;

    private boolean isRegister;

    private String schoolName;//填写的学校名

    /**
     * The numeric grade sent by activateCard, derived from gradeStr through UiUtils.isContain
     * rather than from the label itself.
     */
    private int gradeId;
    //用于循环
    private boolean isAlive = true;
    /**
     * These three are filled by getTextAll only in register mode; getCode also writes loginName,
     * untrimmed, so activateCard sends whatever they last held, null at the start.
     */
    private String loginName = null;//手机号
    private String password = null;//密码
    private String code = null;//验证码

    @Override
    public int getLayoutId() {
        return R.layout.my_complete_learning;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        SetTranslanteBar();
        // Read once here, so every activation request sends the values the activity was launched
        // with; a missing extra leaves the string null and a missing "isRegster" counts as false.
        cardId = getIntent().getStringExtra("cardId");
        cardPassword = getIntent().getStringExtra("cardPassword");
        isRegister = getIntent().getBooleanExtra("isRegster", false);
        // Outside register mode only school and grade are asked for, matching the shorter check
        // chain in cardOk.
        if (!isRegister) {
            card_edt_password.setVisibility(View.GONE);
            card_edt_username.setVisibility(View.GONE);
            rela_code.setVisibility(View.GONE);
        }
        initGrade();

    }

    /**
     * 设置年级
     */
    private void initGrade() {
        sourceData = new ArrayList<>();
        sourceData.add(getString(R.string.grade_yi));
        sourceData.add(getString(R.string.grade_er));
        sourceData.add(getString(R.string.grade_san));
        sourceData.add(getString(R.string.grade_si));
        sourceData.add(getString(R.string.grade_wu));
        sourceData.add(getString(R.string.grade_liu));
        sourceData.add(getString(R.string.grade_qi));
        sourceData.add(getString(R.string.grade_ba));
        sourceData.add(getString(R.string.grade_qiu));
        sourceData.add(getString(R.string.grade_gao_yi));
        sourceData.add(getString(R.string.grade_gao_er));
        sourceData.add(getString(R.string.grade_gao_san));
        adapter = new StringTagAdapter(MyCompleteLearningActivity.this, sourceData, selectItems);
        adapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<String>() {
            @Override
            public void onSubscribe(List<String> selectedItem) {
                // The listener receives the whole current selection each time, so an empty list
                // means everything was deselected.
                if (selectedItem.isEmpty()) {
                    gradeStr = null;
                } else {
                    // List.toString yields bracketed, comma-separated text; one selected label X
                    // gives "[X]" and then "X" once the brackets are removed, while two labels
                    // give "X, Y".
                    gradeStr = selectedItem.toString().trim();
                    gradeStr = gradeStr.replace("[", "");
                    gradeStr = gradeStr.replace("]", "");
                    gradeId = UiUtils.isContain(gradeStr);
                }
            }
        });
        flow_layout.setAdapter(adapter);//设置适配器


    }


    /**
     * 获取总的填写内容
     */
    private void getTextAll() {
        // The hidden register-only fields are read only in register mode, so the values stay null
        // otherwise.
        if (isRegister) {
            loginName = card_edt_username.getText().toString().trim();
            password = card_edt_password.getText().toString().trim();
            code = card_edt_code.getText().toString().trim();
        }
        // Trimming makes a school name of only spaces count as empty in cardOk.
        schoolName = card_edt_schoolName.getText().toString().trim();
    }

    /**
     * 成功
     */
    @OnClick(R.id.card_btn_ok)
    public void cardOk() {
        getTextAll();
        // Checks run in a fixed order and stop at the first missing value, so each tap shows one
        // message, and the request is sent only when every check passes.
        if (isRegister) {
            if (TextUtils.isEmpty(schoolName)) {
                UiUtils.makeText("学校不能为空");
            } else if (TextUtils.isEmpty(gradeStr)) {
                UiUtils.makeText("请设置年级");
            } else if (TextUtils.isEmpty(loginName)) {
                UiUtils.makeText("请输入手机号");
            } else if (TextUtils.isEmpty(password)) {
                UiUtils.makeText("请输入密码");
            } else if (TextUtils.isEmpty(code)) {
                UiUtils.makeText("请输入验证码");
            } else {
                activateCard();
            }
        } else {
            if (TextUtils.isEmpty(schoolName)) {
                UiUtils.makeText("学校不能为空");
            } else if (TextUtils.isEmpty(gradeStr)) {
                UiUtils.makeText("请设置年级");
            } else {
                activateCard();
            }

        }
    }

    /**
     * 取消激活
     */
    @OnClick(R.id.card_tv_cancel)
    public void cardCancel() {
        finish();

    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.btn_get_code)
    public void getCode() {
        // Moving focus onto the button from the touch takes focus away from the text fields.
        btn_get_code.setFocusableInTouchMode(true);// 使获得焦点的键盘CURSOR
        btn_get_code.requestFocusFromTouch();
        loginName = card_edt_username.getText().toString();
        if (TextUtils.isEmpty(loginName)) {
            UiUtils.makeText("请输入手机号");
        } else {
            // A true result from UiUtils.isPhoneNumber shows the format message; only a false
            // result goes on to the verification request.
            if (UiUtils.isPhoneNumber(loginName)) {
                Toast toast = Toast.makeText(getApplicationContext(), "手机号码格式不正确", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.show();
            } else {
                UiUtils.makeText("正在验证该手机号");
                // The 6 passed here is the same value activateCard sends as "type", and
                // handlerButton receives the resulting messages.
                LoginUtils.registerPhoneNum(loginName, 6, isAlive, handlerButton);
            }
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread and
     * may touch the button directly.
     */
    Handler handlerButton = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After onDestroy clears isAlive, late messages are ignored instead of updating a
            // destroyed screen.
            if (isAlive) {
                // A what of 0 ends the cycle with the button re-enabled and a retry label; any
                // other value, for example 59, is shown as "59" with the button disabled so it
                // cannot be tapped again.
                if (msg.what == 0) {
                    btn_get_code.setText("重新获取");
                    btn_get_code.setEnabled(true);
                } else {
                    btn_get_code.setText(msg.what + "");
                    btn_get_code.setEnabled(false);
                }
            }
        }
    };

    /**
     * 网络请求
     */
    private void activateCard() {
        // In non-register mode the phone, password and code entries carry whatever the fields
        // hold, null unless set earlier.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneNumber", loginName);
        jsonObject.put("password", UiUtils.getBase64(password));
        jsonObject.put("testCode", code);
        jsonObject.put("schoolName", schoolName);
        jsonObject.put("gradeId", gradeId);
        jsonObject.put("cardId", cardId);
        jsonObject.put("cardPassword", cardPassword);
        jsonObject.put("type", 6);
        HttpRequest.requestPXJYServer(HttpConfig.GET_ACTIVESUCCESS, jsonObject, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                // When the result is not a success, the server's error message is shown and the
                // form stays open for another try.
                if (t.isSucceed()) {
                    UiUtils.makeText("激活成功");
                    // getBooleanValue reads a missing "login" key as false, so nothing is stored
                    // and the flow goes straight on to the completion screen.
                    boolean status = JSON.parseObject(t.getResult()).getBooleanValue("login");
                    if (status) {
                        // The same result string is parsed a second time, here into a User whose
                        // fields are copied into shared preferences one by one.
                        User user = JSON.parseObject(t.getResult(), User.class);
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

                    }
                    // Reached on every successful activation, whether or not user data was stored;
                    // chargeMoney is read from the same result text.
                    Intent intent = new Intent(mContext, CompelteActivity.class);
                    intent.putExtra("chargeMoney", JSON.parseObject(t.getResult()).getDoubleValue("chargeMoney"));
                    startActivity(intent);
                    // Finishing here keeps the back button from returning to the filled-in form.
                    finish();
                } else {
                    UiUtils.makeText(t.getErrorMessage());
                }

            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        },DataHelper.getStringSF(mContext, "token"));
    }

    @Override
    protected void onDestroy() {
        // Cleared before the superclass teardown, so handler messages that arrive afterwards skip
        // the button updates.
        isAlive = false;
        super.onDestroy();
    }
}
