/*
 * Lets the user rate and comment on a course, optionally anonymously, and posts the comment to the
 * server. initView reads courseId from the launching intent and hooks up a text watcher and the
 * anonymity checkbox, which keep content and anonymous current as the user edits. submitComment
 * reads the star rating and, only when it is non-zero, getSubmitCommentHttp sends all four values
 * with the stored token. On success the screen returns result code 1 and closes.
 */
package com.garnovia.dianfuxueyuan.ui.course.activity;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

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
 * Description: 课程评论
 */
public class CourseCommentActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.comment_star)
    RatingBar comment_star;
    @Bind(R.id.comment_edit)
    EditText comment_edit;
    @Bind(R.id.comment_check_agree)
    CheckBox comment_check_agree;
    @Bind(R.id.tv_submit_comment)
    TextView tv_submit_comment;
    private int courseId;
    /**
     * Holds 1 while the anonymity box is checked and 0 otherwise, and is sent unchanged with the
     * comment.
     */
    private int anonymous = 0;
    private int star = 0;
    private int start;
    private String content;
    private boolean hasComment;

    @Override
    public int getLayoutId() {
        return R.layout.course_comment;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        SetTranslanteBar();
        courseId = this.getIntent().getIntExtra("courseId", 0);
        comment_edit.addTextChangedListener(mTextWatcher);
        checkAgree();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists from Lollipop on; older versions close without the
                // return transition.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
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
            // Submit needs at least two characters: one typed character leaves the button
            // disabled, and a second one enables it.
            hasComment = comment_edit.getText().length() > 1;
            content = comment_edit.getText().toString();
            if (hasComment) {
                tv_submit_comment.setEnabled(true);
            } else {
                tv_submit_comment.setEnabled(false);
            }
        }
    };

    @OnClick(R.id.tv_submit_comment)
    public void submitComment() {
        // The cast truncates the rating, so 0.5 becomes 0 and triggers the prompt, while 3.5 is
        // sent as 3.
        star = (int) comment_star.getRating();
        if (star == 0) {
            UiUtils.makeText("亲！评分后再评论");
        } else {
            getSubmitCommentHttp();
        }
    }

    private void getSubmitCommentHttp() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("courseId", courseId);
        jsonObject.put("anonymous", anonymous);
        // content is the text the watcher last captured; it is not read from the field here.
        jsonObject.put("content", content);
        jsonObject.put("star", star);
        // The value stored under "token" through DataHelper is passed as the last argument of the
        // request.
        HttpRequest.requestPXJYServer(HttpConfig.GET_COURSECOMMENT, jsonObject, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    UiUtils.makeText("课程评价成功！");
                    // Result code 1 tells the caller that a comment was posted.
                    setResult(1, null);
                    finish();
                } else {
                    UiUtils.makeText(result.getErrorMessage());
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

    public void checkAgree() {
        comment_check_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the anonymous flag reaches the request; getSubmitCommentHttp reads it when
                // it builds the body.
                if (isChecked) {
                    comment_check_agree.setChecked(true);
                    anonymous = 1;
                } else {
                    comment_check_agree.setChecked(false);
                    anonymous = 0;
                }
            }
        });
    }

}
