/*
 * Fills course detail views (discount, lesson count, duration, version, validity, buyers,
 * collectors, intro, audience, goals, teacher) from the CourseDetailInfo held by the host
 * activity. Its handler only counts this tab as opened the first time, since the data is already
 * shown in initView. Tapping the teacher avatar or the teacher label opens the teacher page for
 * that teacher's id.
 */
package com.garnovia.dianfuxueyuan.ui.course.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.bean.CourseDetailInfo;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.ui.course.activity.TeacherInfoActivity;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseDetailFragment extends BaseFragment {

    @Bind(R.id.course_detail_discountVal)
    TextView course_detail_discountVal;
    @Bind(R.id.course_detail_discountTime)
    TextView course_detail_discountTime;
    @Bind(R.id.course_detail_subjectNum)
    TextView course_detail_subjectNum;
    @Bind(R.id.course_detail_courseDuration)
    TextView course_detail_courseDuration;
    @Bind(R.id.course_detail_courseVersion)
    TextView course_detail_courseVersion;
    @Bind(R.id.course_detail_purchaseCount)
    TextView course_detail_purchaseCount;
    @Bind(R.id.course_detail_collectTheNumber)
    TextView course_detail_collectTheNumber;
    @Bind(R.id.course_detail_validityTime)
    TextView course_detail_validityTime;
    @Bind(R.id.course_detail_courseIntro)
    TextView course_detail_courseIntro;
    @Bind(R.id.course_detail_suitableObject)
    TextView course_detail_suitableObject;
    @Bind(R.id.course_detail_learnTarget)
    TextView course_detail_learnTarget;
    @Bind(R.id.course_detail_teacher_header)
    CircleImageView course_detail_teacher_header;
    @Bind(R.id.course_detail_teacher_name)
    TextView course_detail_teacher_name;
    @Bind(R.id.course_detail_teacherIntro)
    TextView course_detail_teacherIntro;
    @Bind(R.id.tv_teacher)
    TextView tv_teacher;

    private boolean is_load=false;

    /**
     * Read once in initView; later changes in the activity are not reflected here.
     */
    private CourseDetailInfo courseDetailInfo;
    private CourseVideoDetailActivity activity;


    @Override
    protected int getLayoutResource() {
        return R.layout.course_detail_fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The host must be a CourseVideoDetailActivity, or this cast throws.
        activity=(CourseVideoDetailActivity)getActivity();
        courseDetailInfo=activity.getCourseDetailInfo();

        initDeatilInfo();

    }

    @OnClick(R.id.course_detail_teacher_header)
    public void startTeacherInfoActivity(){
        // Both teacher click handlers share one private helper.
        startActivity();
    }

    @OnClick(R.id.tv_teacher)
    public void startTeacherInfoActivity2(){
        startActivity();
    }

    /**
     * Does nothing when detail info is absent, but assumes getTeacherInfo() is non-null whenever
     * the info exists.
     */
    private void startActivity(){
        if (courseDetailInfo!=null){
            Intent intent=new Intent(getActivity(), TeacherInfoActivity.class);
            intent.putExtra("teacherId",courseDetailInfo.getTeacherInfo().getTeacherId());
            startActivity(intent);
        }
    }

    /**
     * Discount value and time are hidden when null; all other fields are set whenever info exists,
     * with unit text added around counts.
     */
    private void initDeatilInfo(){
        if (courseDetailInfo!=null){
            if (courseDetailInfo.getDiscountVal()!=null){
                course_detail_discountVal.setText(courseDetailInfo.getDiscountVal());
            }else {
                course_detail_discountVal.setVisibility(View.GONE);
            }
            if (courseDetailInfo.getDiscountTime()!=null){
                course_detail_discountTime.setText("活动时间：" + courseDetailInfo.getDiscountTime());
            }else {
                course_detail_discountTime.setVisibility(View.GONE);
            }
            course_detail_subjectNum.setText("共"+courseDetailInfo.getCourseInfo().getSubjectNum()+"节课");
            // The course duration is divided by 3600 before it is shown in brackets with the hours
            // label.
            course_detail_courseDuration.setText("（"+courseDetailInfo.getCourseInfo().getCourseDuration()/3600+"课时）");
            course_detail_courseVersion.setText(courseDetailInfo.getCourseInfo().getCourseVersion());
            course_detail_validityTime.setText(courseDetailInfo.getCourseInfo().getValidityTime()+"天");
            course_detail_purchaseCount.setText(courseDetailInfo.getCourseInfo().getPurchaseCount()+"人");
            course_detail_collectTheNumber.setText(courseDetailInfo.getCourseInfo().getCollectTheNumber()+"人");
            course_detail_courseIntro.setText(courseDetailInfo.getCourseDetail());
            course_detail_suitableObject.setText(courseDetailInfo.getSuitableObject());
            course_detail_learnTarget.setText(courseDetailInfo.getLearnTarget());
            // The avatar image is loaded through ImageLoaderUtils into the circular header view.
            ImageLoaderUtils.displayBigPhoto(getActivity(),course_detail_teacher_header,courseDetailInfo.getTeacherInfo().getTeacherAvatar());
            course_detail_teacher_name.setText(courseDetailInfo.getTeacherInfo().getTeacherName());
            course_detail_teacherIntro.setText(courseDetailInfo.getTeacherInfo().getTeacherIntro());
        }

    }

    /**
     * The first message counts this tab as opened (capped at totalTabNum); later messages are
     * ignored because is_load stays true.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (!is_load){
                is_load=true;
                if (activity.openTabNum<activity.totalTabNum){
                    activity.openTabNum++;
                }

            }

        }
    };


    /**
     * Queues an empty message, so the counting happens later on the handler's thread.
     */
    public void sendMessage()
    {
        Message message = handler.obtainMessage();
        message.sendToTarget();
    }

}
