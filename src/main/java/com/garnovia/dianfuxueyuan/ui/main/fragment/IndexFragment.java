/*
 * Shows the home screen: a banner carousel, two discounted-course slots, two set-meal slots and
 * shortcuts to other screens. initView loads the cached avatar and starts three independent
 * requests. Each response callback parses a JSON array, fills the numbered views from entries 0
 * and 1, and records ids that the slot click handlers pass on as intent extras. The id fields
 * start at -1, so taps that come before a response do nothing. isAlive, cleared in onDestroy, and
 * the host activity's state are checked in the callbacks before views are touched. Pulling the
 * scroll view down repeats the three requests.
 */
package com.garnovia.dianfuxueyuan.ui.main.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.bean.FavourableCourse;
import com.garnovia.dianfuxueyuan.bean.LannerBean;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.ui.course.activity.TeacherInfoActivity;
import com.garnovia.dianfuxueyuan.ui.favour.SetMealActivity;
import com.garnovia.dianfuxueyuan.ui.favour.activity.FavourableCenterActivity;
import com.garnovia.dianfuxueyuan.ui.favour.activity.FavourableDetailActivity;
import com.garnovia.dianfuxueyuan.ui.favour.activity.SetMealDetailActivity;
import com.garnovia.dianfuxueyuan.ui.main.activity.NavigationActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyLearningCard;
import com.garnovia.dianfuxueyuan.ui.my.activity.ScholarShipActivity;
import com.garnovia.dianfuxueyuan.ui.study.activity.ExcellentCourseActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.garnovia.dianfuxueyuan.widget.Lanner;
import com.garnovia.dianfuxueyuan.widget.MyElideTextView;
import com.garnovia.dianfuxueyuan.widget.PullToRefreshBase;
import com.garnovia.dianfuxueyuan.widget.PullToRefreshScrollView;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class IndexFragment extends BaseFragment {

    @Bind(R.id.lanner)
    Lanner lanner;

    @Bind(R.id.img_my)
    CircleImageView img_my;

    @Bind(R.id.index_favour_src2)
    ImageView index_favour_src2;
    @Bind(R.id.index_favour_src1)
    ImageView index_favour_src1;

    @Bind(R.id.index_favour_name1)
    TextView index_favour_name1;
    @Bind(R.id.index_favour_name2)
    TextView index_favour_name2;

    @Bind(R.id.index_favour_original_price1)
    MyElideTextView index_favour_original_price1;
    @Bind(R.id.index_favour_original_price2)
    MyElideTextView index_favour_original_price2;
    @Bind(R.id.index_favour_discount_price1)
    TextView index_favour_discount_price1;
    @Bind(R.id.index_favour_discount_price2)
    TextView index_favour_discount_price2;

    @Bind(R.id.index_tao_src2)
    ImageView index_tao_src2;
    @Bind(R.id.index_tao_src1)
    ImageView index_tao_src1;

    @Bind(R.id.index_tao_name1)
    TextView index_tao_name1;
    @Bind(R.id.index_tao_name2)
    TextView index_tao_name2;

    @Bind(R.id.index_tao_original_price1)
    MyElideTextView index_tao_original_price1;
    @Bind(R.id.index_tao_original_price2)
    MyElideTextView index_tao_original_price2;
    @Bind(R.id.index_tao_discount_price1)
    TextView index_tao_discount_price1;
    @Bind(R.id.index_tao_discount_price2)
    TextView index_tao_discount_price2;

    @Bind(R.id.linear_ke1)
    LinearLayout linear_ke1;
    @Bind(R.id.linear_ke2)
    LinearLayout linear_ke2;
    @Bind(R.id.linear_tao1)
    LinearLayout linear_tao1;
    @Bind(R.id.linear_tao2)
    LinearLayout linear_tao2;
    @Bind(R.id.liear_more_ke)
    LinearLayout liear_more_ke;
    @Bind(R.id.liear_more_tao)
    LinearLayout liear_more_tao;
    @Bind(R.id.linear_jiangXueJing)
    LinearLayout linear_jiangXueJing;
    @Bind(R.id.pull_refresh_scrollview)
    PullToRefreshScrollView pull_refresh_scrollview;


    @Bind(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Holds the last banner list parsed and is kept between responses. A banner response that
     * arrives after onDestroy skips parsing, and the following check sees whatever list was stored
     * before.
     */
    private List<LannerBean> lannerBeans;
    /**
     * Set in initView by casting the host. The cast throws ClassCastException if the fragment is
     * placed in any other activity, and startMyActivity relies on this field.
     */
    private NavigationActivity activity;
    private List<FavourableCourse> favourableCourses;
    /**
     * Reuses FavourableCourse as its element type; getCourseId of these entries is stored as a
     * combo id.
     */
    private List<FavourableCourse> taoCourses;
    /**
     * -1 means "not loaded yet"; the click handlers ignore taps until a response sets a real id.
     * The combo ids come from the set-meal request, the course ids from the discounted-course request.
     */
    private int comboId1 = -1;
    private int comboId2 = -1;
    private int favourCourseId1 = -1;
    private int favourCourseId2 = -1;
    /**
     * Each name goes with its id as the courseName extra. It stays null until a response arrives,
     * but the -1 id check ends the handler before the name is read.
     */
    private String favourCourseName1;
    private String favourCourseName2;

    /**
     * Read by the response callbacks, because requests started from initView or a refresh can
     * complete after the fragment is destroyed.
     */
    private boolean isAlive = true;


    @Override
    protected int getLayoutResource() {
        return R.layout.index_fragment;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Starts the three requests in parallel. Their callbacks may arrive in any order, since each
     * one fills only its own views and fields.
     */
    @Override
    protected void initView() {
        activity = (NavigationActivity) getActivity();
        setPagersMargin2(toolbar);
        //设置用户图片
        ImageLoaderUtils.displaySmallPhoto(getActivity(), img_my, DataHelper.getStringSF(getActivity(), "avatarUrl"));
        getBannerList();
        getFavourableCourse();
        getTaoCourse();
        // Only a pull from the top of the scroll view starts a refresh.
        pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull_refresh_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getBannerList();
                getFavourableCourse();
                getTaoCourse();
                // Called right after the three requests are issued, so the refresh indicator
                // closes without waiting for the responses. Because onFailed does nothing, a
                // failed request leaves the earlier content on screen.
                pull_refresh_scrollview.onRefreshComplete();
            }
        });
    }

    @OnClick(R.id.linear_jiangXueJing)
    public void startMyScholar() {
        startActivity(new Intent(getActivity(), ScholarShipActivity.class));
    }

    @OnClick(R.id.linear_xueXiKa)
    public void startMyLearningCard() {
        startActivity(new Intent(getActivity(), MyLearningCard.class));
    }


    @OnClick(R.id.linear_keCheng)
    public void startExcellentCourse() {
        startActivity(new Intent(getActivity(), ExcellentCourseActivity.class));
    }

    @OnClick(R.id.img_my)
    public void startMyActivity() {
        // Starts no activity: it passes index 2 to both SwitchTo and selectTab of the host, so the
        // host's own page order decides which page opens.
        activity.SwitchTo(2);
        activity.selectTab(2);
    }

    @OnClick(R.id.liear_more_ke)
    public void startFavourActivity() {
        startActivity(new Intent(getActivity(), FavourableCenterActivity.class));
    }

    /**
     * The first discounted-course slot reads favourCourseId1 and favourCourseName1, which
     * getFavourableCourse fills from list entry 0.
     */
    @OnClick(R.id.linear_ke1)
    public void startCourseVideoDetailActivity() {
        if (favourCourseId1 == -1) {
            return;
        }
        Intent intent = new Intent(getActivity(), CourseVideoDetailActivity.class);
        intent.putExtra("courseId", favourCourseId1);
        intent.putExtra("courseName", favourCourseName1);
        startActivity(intent);
    }

    @OnClick(R.id.linear_ke2)
    public void startCourseVideoDetailActivity2() {
        // Works like the first slot but reads the second-entry fields. These stay -1 when the
        // response holds fewer than two courses, so the tap is ignored.
        if (favourCourseId2 == -1) {
            return;
        }
        Intent intent = new Intent(getActivity(), CourseVideoDetailActivity.class);
        intent.putExtra("courseId", favourCourseId2);
        intent.putExtra("courseName", favourCourseName2);
        startActivity(intent);
    }

    /**
     * The first set-meal slot reads comboId1, which getTaoCourse fills from list entry 0, and
     * sends it as "comboId".
     */
    @OnClick(R.id.linear_tao1)
    public void startSetMealActivity1() {
        if (comboId1 == -1) {
            return;
        }
        Intent intent = new Intent(getActivity(), SetMealDetailActivity.class);
        intent.putExtra("comboId", comboId1);
        startActivity(intent);
    }

    @OnClick(R.id.linear_tao2)
    public void startSetMealActivity2() {
        // Stays -1 when the set-meal response has fewer than two entries, so this slot then
        // ignores taps.
        if (comboId2 == -1) {
            return;
        }
        Intent intent = new Intent(getActivity(), SetMealDetailActivity.class);
        intent.putExtra("comboId", comboId2);
        startActivity(intent);
    }

    @OnClick(R.id.liear_more_tao)
    public void startSetMealActivity() {
        startActivity(new Intent(getActivity(), SetMealActivity.class));
    }

    public void getBannerList() {
        // Sends no parameters. On success the parsed list and a click listener go to the lanner
        // widget; an unsuccessful result shows its error message. onFailed and onFinish are empty,
        // so a network failure leaves the current banner unchanged.
        HttpRequest.requestPXJYServer(HttpConfig.INDEX_GET_BANNER_LIST, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                // Compares what with the request's own code, so this callback acts only on the
                // banner response.
                if (what == HttpConfig.INDEX_GET_BANNER_LIST.getWhat()) {
                    if (!t.isSucceed()) {
                        UiUtils.makeText(t.getErrorMessage());
                    } else {
                        if (isAlive) {
                            lannerBeans = JSON.parseArray(t.getResult(), LannerBean.class);
                        }
                        if (lannerBeans != null && lannerBeans.size() > 0) {
                            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so the version
                            // test comes first and short-circuits. On older devices the banner is
                            // filled without checking the activity state. The empty branch means
                            // nothing is rendered when the host is missing, finishing or
                            // destroyed.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())) {

                            } else {
                                lanner.setLannerBeanList(lannerBeans);
                                lanner.setOnLannerItemClickListener(new Lanner.OnLannerItemClickListener() {
                                    @Override
                                    public void click(View v, LannerBean lb) {
                                        // Dispatches on banner type. Type 1 opens a course with a
                                        // blank name and type 2 opens a teacher. Types 3 and 4
                                        // open a detail screen for a positive operation id and the
                                        // list screen otherwise. Type 5 opens toUrl through a view
                                        // intent, and any other type is ignored. For example, type
                                        // 4 with operation id 12 opens SetMealDetailActivity with
                                        // comboId 12, while id 0 opens SetMealActivity.
                                        if (lb.getType() == 1) {
                                            Intent intent = new Intent(getActivity(), CourseVideoDetailActivity.class);
                                            intent.putExtra("courseId", lb.getOperationId());
                                            intent.putExtra("courseName", " ");
                                            startActivity(intent);
                                        } else if (lb.getType() == 2) {
                                            Intent intent = new Intent(getActivity(), TeacherInfoActivity.class);
                                            intent.putExtra("teacherId", lb.getOperationId());
                                            startActivity(intent);
                                        } else if (lb.getType() == 3) {
                                            if (lb.getOperationId() <= 0) {
                                                startActivity(new Intent(getActivity(), FavourableCenterActivity.class));
                                            } else {
                                                Intent intent = new Intent(getActivity(), FavourableDetailActivity.class);
                                                intent.putExtra("favorableTypeId", lb.getOperationId());
                                                startActivity(intent);
                                            }
                                        } else if (lb.getType() == 4) {
                                            if (lb.getOperationId() <= 0) {
                                                startActivity(new Intent(getActivity(), SetMealActivity.class));
                                            } else {
                                                Intent intent = new Intent(getActivity(), SetMealDetailActivity.class);
                                                intent.putExtra("comboId", lb.getOperationId());
                                                startActivity(intent);
                                            }
                                        } else if (lb.getType() == 5) {
                                            Uri uri = Uri.parse(lb.getToUrl());
                                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                            // ActivityNotFoundException is caught, so a URL that
                                            // no installed app can open only logs a stack trace
                                            // instead of crashing.
                                            try {
                                                getActivity().startActivity(it);
                                            } catch (ActivityNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {
            }
        });
    }


    private void getFavourableCourse() {
        // Asks for the discounted courses with top set to 2, matching the two slots; entries past
        // index 1 are never read. Entry 0 fills slot 1 and entry 1 fills slot 2, and each also
        // stores the id and name for the click handlers.
        HashMap<String, String> param = new HashMap<>();
        param.put("top", "2");
        HttpRequest.requestPXJYServer(HttpConfig.INDEX_GET_FAVOURABLE_course, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (what == HttpConfig.INDEX_GET_FAVOURABLE_course.getWhat()) {
                    if (!t.isSucceed()) {
                        UiUtils.makeText(t.getErrorMessage());
                    } else {
                        // Because && binds tighter than ||, this condition reads as three
                        // alternatives: isAlive is false, the API level is below 17, or the
                        // activity is present and neither finishing nor destroyed.
                        if (!isAlive || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                            favourableCourses = JSON.parseArray(t.getResult(), FavourableCourse.class);
                            if (favourableCourses != null && favourableCourses.size() > 0) {
                                // Inside the non-empty test this branch runs for every list. The
                                // split comes from the size() >= 2 check below, so a one-entry
                                // response fills slot 1 only and leaves favourCourseId2 at -1.
                                if (favourableCourses.size() >= 1) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())) {
                                        // Returning here also skips slot 2, whereas the empty
                                        // branch of the second check skips only slot 2.
                                        return;
                                    } else {
                                        ImageLoaderUtils.display(getActivity(), index_favour_src1, favourableCourses.get(0).getCourseSrc());
                                        index_favour_discount_price1.setText("￥" + favourableCourses.get(0).getDiscountPrice());
                                        index_favour_name1.setText(favourableCourses.get(0).getCourseName());
                                        // A negative original price blanks the field: -1 shows
                                        // nothing, and any other value shows ￥ followed by it. The
                                        // discount price gets no such check.
                                        index_favour_original_price1.setText((favourableCourses.get(0).getOriginalPrice()) < 0 ? "" : "￥" + favourableCourses.get(0).getOriginalPrice());
                                        favourCourseId1 = favourableCourses.get(0).getCourseId();
                                        favourCourseName1 = favourableCourses.get(0).getCourseName();
                                    }
                                }
                                if (favourableCourses.size() >= 2) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())) {

                                    } else {
                                        ImageLoaderUtils.display(getActivity(), index_favour_src2, favourableCourses.get(1).getCourseSrc());
                                        index_favour_discount_price2.setText("￥" + favourableCourses.get(1).getDiscountPrice());
                                        index_favour_original_price2.setText((favourableCourses.get(1).getOriginalPrice()) < 0 ? "" : "￥" + favourableCourses.get(1).getOriginalPrice());
                                        favourCourseId2 = favourableCourses.get(1).getCourseId();
                                        index_favour_name2.setText(favourableCourses.get(1).getCourseName());
                                        favourCourseName2 = favourableCourses.get(1).getCourseName();
                                    }
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void getTaoCourse() {
        // Follows the same flow as getFavourableCourse for the set-meal slots, with two
        // differences. When isAlive is false only the parse is skipped, and original prices get
        // the ￥ prefix even when negative.
        HashMap<String, String> param = new HashMap<>();
        param.put("top", "2");
        HttpRequest.requestPXJYServer(HttpConfig.INDEX_GET_TAO_course, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (what == HttpConfig.INDEX_GET_TAO_course.getWhat()) {
                    if (!t.isSucceed()) {
                        UiUtils.makeText(t.getErrorMessage());
                    } else {
                        if (isAlive) {
                            taoCourses = JSON.parseArray(t.getResult(), FavourableCourse.class);
                        }
                        if (taoCourses != null && taoCourses.size() > 0) {
                            if (taoCourses.size() >= 1) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())) {
                                    return;
                                } else {
                                    ImageLoaderUtils.display(getActivity(), index_tao_src1, taoCourses.get(0).getCourseSrc());
                                    index_tao_name1.setText(taoCourses.get(0).getCourseName());
                                    index_tao_discount_price1.setText("￥" + taoCourses.get(0).getDiscountPrice());
                                    index_tao_original_price1.setText("￥" + taoCourses.get(0).getOriginalPrice());
                                    // comboId1 is set only after its views are filled. If the host
                                    // is gone, the early return above leaves it at -1 and taps
                                    // stay ignored.
                                    comboId1 = taoCourses.get(0).getCourseId();
                                }
                            }
                            if (taoCourses.size() >= 2) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())) {

                                } else {
                                    ImageLoaderUtils.display(getActivity(), index_tao_src2, taoCourses.get(1).getCourseSrc());
                                    index_tao_name2.setText(taoCourses.get(1).getCourseName());
                                    index_tao_discount_price2.setText("￥" + taoCourses.get(1).getDiscountPrice());
                                    index_tao_original_price2.setText("￥" + taoCourses.get(1).getOriginalPrice());
                                    comboId2 = taoCourses.get(1).getCourseId();
                                }
                            }

                        }
                    }
                }

            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, so any callback that runs afterwards sees the fragment
        // as gone.
        isAlive = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        Log.e("index","-----------");
        // Reloads the avatar on every resume, so a value saved under avatarUrl while another
        // screen was open is shown on return. initView does the same for the first display.
        ImageLoaderUtils.displaySmallPhoto(getActivity(), img_my, DataHelper.getStringSF(getActivity(), "avatarUrl"));
        super.onResume();
    }
}
