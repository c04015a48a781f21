/*
 * Lets the user change their nickname. A text watcher copies the field's text into nickName on
 * every edit and shows the clear icon once there is text; the clear icon empties the field and
 * hides itself. updateBtn rejects an empty nickName and otherwise posts it with the stored token.
 * When the server reports success, updateListener saves it locally under "nickName" and closes the
 * screen.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
 * 修改昵称
 */

public class UpdateNickNameActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.update_edt_nickName)
    EditText update_edt_nickName;
    @Bind(R.id.update_nickName_img_close)
    ImageView update_nickName_img_close;//关闭按钮
    @Bind(R.id.update_btn)
    Button update_btn;//修改按钮

    /**
     * Recomputed from the field on each edit; true as soon as any character, a space included, is
     * present.
     */
    private boolean hasNickName;
    /**
     * Untrimmed copy of the field's text; it is null until the first edit, which TextUtils.isEmpty
     * in updateBtn treats as empty.
     */
    private String nickName;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.update_nickname;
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
        update_edt_nickName.addTextChangedListener(mTextWatcher);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
            //判断输入框是否为空
            hasNickName = update_edt_nickName.getText().length() > 0;
            nickName = update_edt_nickName.getText().toString();

            // The icon is only shown here; clearNickName is what hides it.
            if (hasNickName) {
                update_nickName_img_close.setVisibility(View.VISIBLE);
            }

        }

    };

    @OnClick(R.id.update_nickName_img_close)
    public void clearNickName() {
        // Clearing fires afterTextChanged, which resets nickName to an empty string, so a later
        // tap on update is rejected.
        update_edt_nickName.getText().clear();
        update_nickName_img_close.setVisibility(View.GONE);
    }


    @OnClick(R.id.update_btn)
    public void updateBtn(){
        // Covers both null before any typing and an empty field after clearing; whitespace-only
        // text is not trimmed, so it passes.
        if(TextUtils.isEmpty(nickName)){
            UiUtils.makeText("请输入昵称");
        }else{
            startProgressDialog("修改昵称中");
            JSONObject json = new JSONObject();
            json.put("value",nickName);
            HttpRequest.requestPXJYServer(HttpConfig.USER_UPDATE_NICKNAME, json, updateListener,DataHelper.getStringSF(mContext, "token"));
        }
    }

    IHttpListener updateListener = new IHttpListener<String>() {
        @Override
        public void onSucceed(int what, Result<String> t) {
            if ((HttpConfig.USER_UPDATE_NICKNAME.getWhat() == what)) {
                // The server's message is shown in both branches; only success stores the new name
                // and closes the screen.
                if (t.isSucceed()) {
                    UiUtils.makeText(t.getErrorMessage());
                    DataHelper.setStringSF(mContext, "nickName", nickName);//将修改后的昵称保存在本地
                    finish();
                } else {
                    UiUtils.makeText(t.getErrorMessage());
                }
            }
        }

        @Override
        public void onFailed(int what) {
            // onFailed receives only the what code, so a fixed message is shown instead of a
            // server message.
            UiUtils.makeText("修改失败");
        }

        @Override
        public void onFinish(int what) {
            stopProgressDialog();
        }
    };


}
