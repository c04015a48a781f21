/*
 * Activates a learning card. The user types a card number and password; cardNext rejects an empty
 * field with a toast, and otherwise CheckLearningCardHttp sends both values to the server with the
 * saved token. A successful check opens MyCompleteLearningActivity with the card values and the
 * server's isRegster flag, while a rejected one shows the server's error message.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseActivity;

public class MyLearningCard extends BaseActivity {
    @Bind(R.id.tv_card_next)
    TextView tv_card_next;
    @Bind(R.id.tv_card_cancel)
    TextView tv_card_cancel;
    @Bind(R.id.edit_card_number)
    EditText edit_card_number;
    @Bind(R.id.edit_card_password)
    EditText edit_card_password;

    @Override
    public int getLayoutId() {
        return R.layout.my_learning_card;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        SetTranslanteBar();
    }


    @OnClick(R.id.tv_card_cancel)
    public void cardCancel() {
        finish();
    }

    @OnClick(R.id.tv_card_next)
    public void cardNext() {
        String number = edit_card_number.getText().toString();
        String pass = edit_card_password.getText().toString();
        // The number is checked first, so with both fields empty only the card-number prompt
        // appears; TextUtils.isEmpty checks length only, so whitespace-only input counts as
        // filled.
        if (TextUtils.isEmpty(number)) {
            UiUtils.makeText("请输入学习卡号");
        } else if (TextUtils.isEmpty(pass)) {
            UiUtils.makeText("请输入激活密码");
        } else {
            CheckLearningCardHttp();
        }
    }

    private void CheckLearningCardHttp() {
        // The values checked are the ones passed on, whatever is typed while the request is pending.
        final String cardId = edit_card_number.getText().toString();
        final String cardPassword = edit_card_password.getText().toString();
        // The request body is a JSON object with keys cardId and cardPassword. This request uses
        // requestPXJYServer with JSON, unlike the map-based requestCDPXJYServer call in the order
        // detail screen.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cardId", cardId);
        jsonObject.put("cardPassword", cardPassword);

        HttpRequest.requestPXJYServer(HttpConfig.GET_CHECKSTUDYCARD, jsonObject, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (!result.isSucceed()) {
                    UiUtils.makeText(result.getErrorMessage());
                } else {
                    Intent intent = new Intent(mContext, MyCompleteLearningActivity.class);
                    intent.putExtra("cardId", cardId);
                    intent.putExtra("cardPassword", cardPassword);
                    // fastjson's getBooleanValue yields false when the result has no isRegster
                    // key, so the next screen then receives false.
                    intent.putExtra("isRegster", JSON.parseObject(result.getResult()).getBooleanValue("isRegster"));
                    startActivity(intent);
                }
            }

            // A transport failure shows nothing; the user stays on this screen and can press next
            // again.
            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(mContext, "token"));
    }
}
