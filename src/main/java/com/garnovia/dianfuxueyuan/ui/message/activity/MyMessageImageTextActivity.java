/*
 * Shows one message's text and photos. The sender name, the time and the message id arrive as
 * intent extras. The id is used to fetch the message body and photo URLs from the server. While
 * that request runs, a progress dialog is shown. On success the text is filled in, the photo count
 * is labelled and the first photo is drawn as a rounded cover. Tapping the cover opens
 * PhotoViewActivity with the whole URL list. initView stores msgId, and the request in initData
 * reads it.
 */
package com.garnovia.dianfuxueyuan.ui.message.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.DateChange;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMessageImageTextActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.message_image_text;
    }

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_img_count)
    TextView tv_img_count;
    @Bind(R.id.message_img)
    ImageView message_img;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_name)
    TextView tv_name;

    /**
     * Set from the "id" extra in initView. It is 0 when the extra is missing, and 0 is then sent
     * to the server as the id.
     */
    private int msgId;

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    finishAfterTransition();
                else
                    finish();
            }
        });

        // The id must be stored before initData runs, because the request parameter is built from
        // this field.
        msgId = getIntent().getIntExtra("id", 0);
        tv_name.setText(getIntent().getStringExtra("name"));
        // Reads the "time" extra as a long, defaulting to 0 when it is absent, and formats it with
        // DateChange.longToDate.
        tv_time.setText(DateChange.longToDate(getIntent().getLongExtra("time", 0l)));
        // The dialog opened here is closed only in the request's onFinish callback, not in
        // onSucceed or onFailed.
        startProgressDialog();
        initData();
    }

    private void initData() {
        HashMap<String, String> param = new HashMap<>();
        // The server takes string parameters, so the int is concatenated with an empty string: a
        // msgId of 42 becomes "42".
        param.put("msgId", msgId + "");
        // The last argument is the token read from shared preferences under the key "token".
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_MSGDETAILBYID, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                // The UI changes only when the result reports success. Otherwise the screen keeps
                // just the name and time taken from the intent.
                if (result.isSucceed()) {
                    JSONObject jsonObject = JSON.parseObject(result.getResult());
                    tv_content.setText(jsonObject.getString("text"));
                    JSONArray jsonArray = JSON.parseArray(jsonObject.getString("photoUrls"));
                    // A message without photos has an empty or missing list: no cover then.
                    if (jsonArray == null) {
                        jsonArray = new JSONArray();
                    }
                    // The label shows the number of photo URLs. For example, three URLs give
                    // "图集（3)" and an empty or missing list gives "图集（0)".
                    tv_img_count.setText("图集（" + jsonArray.size() + ")");
                    if (jsonArray.size() > 0) {
                        // Only the first URL is loaded into the cover view. The other photos
                        // appear only in PhotoViewActivity.
                        ImageLoaderUtils.displayRound(mContext, message_img, jsonArray.get(0).toString());
                    }
                    // The URLs are copied into an ArrayList so that the cast at putStringArrayList
                    // holds and the list can go into the Bundle.
                    List<String> urls = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        urls.add(jsonArray.get(i).toString());
                    }
                    message_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            Bundle bundle= new Bundle();
                            bundle.putStringArrayList("photoUrls",(ArrayList<String>) urls);
                            intent.putExtras(bundle);
                            // The viewer opens at index 0, the same photo that is shown as the
                            // cover.
                            intent.putExtra("currentPosition", 0);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailed(int what) {
            }

            @Override
            public void onFinish(int what) {
                // Runs for the request regardless of branch, which closes the dialog that initView
                // opened.
                stopProgressDialog();
            }
        }, DataHelper.getStringSF(mContext, "token"));

    }

    @Override
    public void initPresenter() {

    }
}
