/*
 * Checkout screen driven by two kinds of server call that share one listener. initView reads the
 * item id, type and orderId from the Intent and asks GET_PAYCOURSEINFO for the name, price,
 * balance and image to show. Each pay button sends the same three values as JSON to its own
 * payment endpoint, under a progress dialog. Any successful reply that is not the info reply is
 * taken as a completed payment, which opens PaySuccessActivity and closes this screen.
 */
package com.garnovia.dianfuxueyuan.ui.payment.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.util.HashMap;

/**
 * 支付: what is bought (extra "type" 1 a course, 2 a combo, "id" its id) and its price, paid from the
 * balance or by the other method. "orderId" is an existing order awaiting payment, or 0 for a new
 * one. A paid order opens PaySuccessActivity.
 */
public class PaymentActivity extends BaseActivity {
    /**
     * Defaults when the extras are missing: id 0, type 1, orderId 0.
     */
    private int id, type, orderId;
    private ImageView pay_img;
    private TextView pay_name, pay_price, pay_balance;

    @Override
    public int getLayoutId() {
        return R.layout.payment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 1);
        orderId = getIntent().getIntExtra("orderId", 0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pay_img = (ImageView) findViewById(R.id.pay_img);
        pay_name = (TextView) findViewById(R.id.pay_name);
        pay_price = (TextView) findViewById(R.id.pay_price);
        pay_balance = (TextView) findViewById(R.id.pay_balance);
        findViewById(R.id.pay_by_balance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(HttpConfig.GET_PAYORDERBYBalance);
            }
        });
        findViewById(R.id.pay_by_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(HttpConfig.GET_PAYORDERBYOTHERMETHOD);
            }
        });
        // The info call sends the three values as string parameters, unlike the JSON body that pay
        // uses.
        HashMap<String, String> param = new HashMap<>();
        param.put("id", id + "");
        param.put("type", type + "");
        param.put("orderId", orderId + "");
        // The token comes from preferences and is null when no "token" key is stored.
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_PAYCOURSEINFO, param, listener, DataHelper.getStringSF(mContext, "token"));
    }

    /**
     * Used by both buttons; only the endpoint differs.
     */
    private void pay(HttpConfig config) {
        startProgressDialog("支付中");
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("type", type);
        json.put("orderId", orderId);
        HttpRequest.requestPXJYServer(config, json, listener, DataHelper.getStringSF(mContext, "token"));
    }

    /**
     * Initialised with the object, before initView runs, so it is ready for the first request.
     */
    private IHttpListener<String> listener = new IHttpListener<String>() {
        @Override
        public void onSucceed(int what, Result<String> t) {
            // For either call, a failed result only shows the server's message and leaves the user
            // on this screen.
            if (!t.isSucceed()) {
                UiUtils.makeText(t.getErrorMessage());
            } else if (what == HttpConfig.GET_PAYCOURSEINFO.getWhat()) {
                JSONObject info = JSON.parseObject(t.getResult());
                pay_name.setText(info.getString("name"));
                // The price text is shown as sent, e.g. price "99.00" becomes "￥99.00".
                pay_price.setText("￥" + info.getString("price"));
                pay_balance.setText("账户余额：￥" + info.getString("balance"));
                ImageLoaderUtils.display(mContext, pay_img, info.getString("imageUrl"));
            } else {
                Intent intent = new Intent(mContext, PaySuccessActivity.class);
                // Passed as courseId whatever the type, so for a combo it carries the combo id.
                intent.putExtra("courseId", id);
                intent.putExtra("type", type);
                startActivity(intent);
                finish();
            }
        }

        // Shows nothing here; closing the dialog is left to onFinish.
        @Override
        public void onFailed(int what) {
        }

        @Override
        public void onFinish(int what) {
            // Runs for every reply, including the info call, which started no dialog.
            stopProgressDialog();
        }
    };
}
