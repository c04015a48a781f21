/*
 * Shows a message sent by a teacher. The sender name, time and text come from intent extras, and
 * the message id is used to fetch the photo list and the teacher's id. Two requests run in
 * sequence. A successful message-detail request starts a second request for the teacher's profile.
 * The profile fills the avatar and name in a block that opens TeacherInfoActivity when tapped. The
 * progress dialog belongs to the first request only, so the teacher block can fill in after the
 * dialog has closed.
 */
package com.garnovia.dianfuxueyuan.ui.message.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.garnovia.dianfuxueyuan.bean.TeacherInfo;
import com.garnovia.dianfuxueyuan.ui.course.activity.TeacherInfoActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.DateChange;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMessageTeacherActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        // Uses the same layout as the plain image-text message screen. The binder requires
        // linear_teacher, img_head and teacher_name to exist in that layout.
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
    @Bind(R.id.linear_teacher)
    RelativeLayout linear_teacher;
    @Bind(R.id.img_head)
    CircleImageView img_head;
    @Bind(R.id.teacher_name)
    TextView teacher_name;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.message_img)
    ImageView message_img;

    private int msgId;
    /**
     * Holds the profile parsed in getTeacherInfo. It stays null until that request succeeds.
     */
    private TeacherInfo teacherInfo;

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
        // The teacher block is shown before any profile data arrives, so it starts with whatever
        // the layout holds until getTeacherInfo fills it.
        linear_teacher.setVisibility(View.VISIBLE);
        msgId = getIntent().getIntExtra("id", 0);
        tv_name.setText(getIntent().getStringExtra("name"));
        tv_time.setText(DateChange.longToDate(getIntent().getLongExtra("time", 0l)));
        // Unlike the image-text screen, the body text comes from the "content" extra and is not
        // replaced by the server response.
        tv_content.setText(getIntent().getStringExtra("content"));
        // The dialog is closed only in initData's onFinish. The teacher request started from
        // onSucceed has no part in it.
        startProgressDialog();
        initData();
    }

    private void initData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("msgId", msgId + "");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_MSGDETAILBYID, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    JSONObject jsonObject = JSON.parseObject(result.getResult());
                    // fastjson's getIntValue returns 0 when "teacherId" is absent, so a profile
                    // for id 0 is then requested. The call is made before the photos are handled
                    // and runs on its own.
                    getTeacherInfo(jsonObject.getIntValue("teacherId"));
                    JSONArray jsonArray = JSON.parseArray(jsonObject.getString("photoUrls"));
                    // A message without photos has an empty or missing list: no cover then.
                    if (jsonArray == null) {
                        jsonArray = new JSONArray();
                    }
                    // For example, two URLs give "图集（2)". A null or missing list is replaced by an
                    // empty array, giving a count of 0.
                    tv_img_count.setText("图集（" + jsonArray.size() + ")");
                    if (jsonArray.size() > 0) {
                        ImageLoaderUtils.displayRound(mContext, message_img, jsonArray.get(0).toString());
                    }
                    List<String> urls = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        urls.add(jsonArray.get(i).toString());
                    }
                    message_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            Bundle bundle = new Bundle();
                            // The cast holds because urls was created as an ArrayList just above.
                            bundle.putStringArrayList("photoUrls", (ArrayList<String>) urls);
                            intent.putExtras(bundle);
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
                // Closes the dialog opened in initView, whatever the outcome of the message-detail
                // request.
                stopProgressDialog();
            }
        }, DataHelper.getStringSF(mContext, "token"));

    }

    /**
     * teacherId is final so the click listener below can capture it. The same value that was
     * requested is then passed on to TeacherInfoActivity.
     */
    private void getTeacherInfo(final int teacherId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("id", teacherId + "");
        // Goes through requestPXJYServer, not the CDPXJY call used in initData, and passes no
        // token. The listener is raw, so getResult() is an Object and is turned into a string
        // before parsing.
        HttpRequest.requestPXJYServer(HttpConfig.GET_TEACHERINFO, param, new IHttpListener() {
            @Override
            public void onSucceed(int what, Result result) {
                if (result.isSucceed()) {
                    // The response body is mapped straight onto TeacherInfo, and the avatar and
                    // name shown below are read from it.
                    teacherInfo = JSON.parseObject(result.getResult().toString(), TeacherInfo.class);
                    ImageLoaderUtils.displayBigPhoto(mContext, img_head, teacherInfo.getTeacherAvatar());
                    teacher_name.setText(teacherInfo.getTeacherName());
                    linear_teacher.setVisibility(View.VISIBLE);
                    linear_teacher.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, TeacherInfoActivity.class);
                            // Passes the id received from the message detail, not a value read
                            // back from teacherInfo.
                            intent.putExtra("teacherId", teacherId);
                            startActivity(intent);
                        }
                    });

                }
            }

            @Override
            public void onFailed(int what) {
            }

            // Does nothing, because this request opened no dialog.
            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Override
    public void initPresenter() {

    }
}
