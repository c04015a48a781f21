/*
 * Lets the user edit a school name and send it to the server. Typing updates schoolName and shows
 * the clear icon through mTextWatcher. The update button posts that name with the stored token,
 * and updateListener saves it locally under "schoolName" and closes the screen only when the
 * server reports success. The progress dialog opened by updateBtn is closed in updateListener's
 * onFinish.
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

public class UpdateSchoolActivity extends BaseActivity {
    /**
     * True while the edit text is non-empty; rewritten on every text change and used only to
     * decide whether to show the clear icon.
     */
    private boolean hasSchoolName;//做判断条件的依据值
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.update_edt_school)
    EditText update_edt_school;
    @Bind(R.id.update_btn)
    Button update_btn;
    @Bind(R.id.update_school_img_close)
    ImageView update_school_img_close;

    /**
     * Mirror of the edit text, refreshed after each change; updateBtn sends it and updateListener
     * stores it on success.
     */
    private String schoolName;//学校名字
    @Override
    public int getLayoutId() {
        return R.layout.update_school;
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
                // finishAfterTransition exists only from Lollipop on, so older versions fall back
                // to a plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        // Registered here so schoolName tracks the field from the first edit onward.
        update_edt_school.addTextChangedListener(mTextWatcher);
    }

    //清空学校名字
    @OnClick(R.id.update_school_img_close)
    public void clearSchoolName(){
        // Clearing the text fires afterTextChanged, which sets schoolName to an empty string so
        // updateBtn then rejects it; the icon is hidden here because the watcher never hides it.
        update_edt_school.getText().clear();
        update_school_img_close.setVisibility(View.GONE);
    }
    //修改校名
    @OnClick(R.id.update_btn)
    public void updateBtn(){
        // schoolName stays null until the first text change, so an untouched field is rejected
        // here as well.
        if(TextUtils.isEmpty(schoolName)){
            UiUtils.makeText("请输入学校名字");
            return;
        }
        startProgressDialog("学校修改中");
        JSONObject json = new JSONObject();
        json.put("value", schoolName);
        // The token is read from shared preferences on each request; the reply is handled by
        // updateListener.
        HttpRequest.requestPXJYServer(HttpConfig.USER_UPDATE_SCHOOLNAME, json, updateListener,
                DataHelper.getStringSF(mContext, "token"));
    }

    //记录输入的校名，有内容时显示清空图标
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the non-empty case changes the icon, so deleting the text by hand leaves the
            // clear icon shown.
            hasSchoolName = (update_edt_school.getText().length() > 0);
            schoolName= update_edt_school.getText().toString();
            if (hasSchoolName){
                update_school_img_close.setVisibility(View.VISIBLE);
            }
        }
    };

    IHttpListener updateListener = new IHttpListener<String>() {
        @Override
        public void onSucceed(int what, Result<String> t) {
            // Replies for other request kinds are ignored.
            if (what == HttpConfig.USER_UPDATE_SCHOOLNAME.getWhat()) {
                if (t.isSucceed()) {
                    UiUtils.makeText(t.getErrorMessage());
                    // Saved before finish so screens that read "schoolName" afterwards see the new
                    // value.
                    DataHelper.setStringSF(mContext, "schoolName", schoolName);
                    finish();
                } else {
                    UiUtils.makeText(t.getErrorMessage());
                }
            }
        }

        @Override
        public void onFailed(int what) {
            UiUtils.makeText("修改失败");
        }

        @Override
        public void onFinish(int what) {
            // This is the only place the dialog started in updateBtn is stopped.
            stopProgressDialog();
        }
    };

}
