/*
 * Shows the result screen after a payment and sends the user onward. initView reads courseId
 * (default 0) and type (default 1) from the launching Intent, stores "no" under "payok", and sets
 * the title. Each click handler then branches on type. Type 1 is a single course: it opens that
 * course's video or comment page and closes this screen. Any other type opens NavigationActivity
 * at position 1 or the order list. The view fields are filled by PaySuccessActivity$$ViewBinder.
 */
package com.garnovia.dianfuxueyuan.ui.payment.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseCommentActivity;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.ui.main.activity.NavigationActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyOrderActivity;
import com.garnovia.dianfuxueyuan.ui.study.activity.ExcellentCourseActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;

public class PaySuccessActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.payment_title)
    TextView payment_title;

    @Bind(R.id.pay_course)
    TextView pay_course;
    @Bind(R.id.pay_comment)
    TextView pay_comment;
    @Bind(R.id.pay_again)
    TextView pay_again;

    /**
     * Both values are set once in initView and read by every handler; only type 1 takes the
     * single-course branch.
     */
    private int id, type;

    @Override
    public int getLayoutId() {
        return R.layout.pay_result;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        id = getIntent().getIntExtra("courseId", 0);
        type = getIntent().getIntExtra("type", 1);
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAfterTransition exists only from API 21, so older devices fall back to a
                // plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        // This runs every time the view is set up, so the flag reads "no" whenever this screen has
        // been shown.
        DataHelper.setStringSF(mContext, "payok", "no");
        if (type == 1) {
            payment_title.setText("购买课程");
        } else {
            payment_title.setText("购买套餐");
        }
    }

    @OnClick(R.id.pay_course)
    public void startCourse() {
        if (type == 1) {
            Intent courseVideoDetail =
                    new Intent(mContext, CourseVideoDetailActivity.class);
            courseVideoDetail.putExtra("courseId", id);
            // This screen never receives the course name, so a single space is sent in its place.
            courseVideoDetail.putExtra("courseName", " ");
            startActivity(courseVideoDetail);
            // Finishing here means Back from the course page skips this result screen.
            finish();
        } else {
            Intent intent = new Intent(mContext, NavigationActivity.class);
            intent.putExtra("position", 1);
            startActivity(intent);
            AppManager.getAppManager().finishActivity();
        }
    }

    @OnClick(R.id.pay_comment)
    public void startComment() {
        if (type == 1) {
            Intent courseComment = new Intent(mContext,CourseCommentActivity.class);
            courseComment.putExtra("courseId",id);
            startActivity(courseComment);
            finish();
        } else {
            // No finish on this branch, so Back from the order list returns to this screen.
            startActivity(new Intent(mContext,
                    MyOrderActivity.class));
        }
    }

    @OnClick(R.id.pay_again)
    public void startAgain() {
        // This handler is the same for both types and leaves this screen open underneath.
        Intent intent = new Intent(mContext, ExcellentCourseActivity.class);
        startActivity(intent);
    }

}
