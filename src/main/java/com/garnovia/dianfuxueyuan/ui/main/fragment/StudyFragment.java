/*
 * Shows the signed-in user's purchased courses in a paged list with pull-to-refresh, and falls
 * back to an empty-state panel when there is nothing to show. onResume and onRefresh reset paging
 * to page 1 and mark the adapter's page bean as a refresh; onLoadMore marks it as an append. All
 * three call getDataList, whose callback uses that flag to decide whether to replace the list or
 * extend it. pageIndex, totalPage and loadCount carry the paging state between requests, and
 * isAlive lets late responses be dropped. Tapping a row opens that course's video detail screen.
 */
package com.garnovia.dianfuxueyuan.ui.main.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.bean.BuyCourse;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.ui.study.activity.ExcellentCourseActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;

import java.util.HashMap;
import java.util.List;

public class StudyFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    XRecyclerView irc;
    @Bind(R.id.linear_no_course)
    LinearLayout linear_no_course;
    @Bind(R.id.tv_study_course)
    TextView tv_study_course;
    @Bind(R.id.img_study_course)
    ImageView img_study_course;

    private CommonRecycleViewAdapter<BuyCourse> adapter;
    /**
     * Next page to request. It starts at 1, goes back to 1 on each refresh and goes up by one
     * after each non-empty page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private List<BuyCourse> buyCourseList;
    /**
     * Both are copied from each successful response. totalPage decides whether onLoadMore sends a
     * request, and currentPage decides between loadMoreComplete and setNoMore.
     */
    private int currentPage, totalPage;
    /**
     * Counts the non-empty pages since the last reset. Zero means the current refresh has shown
     * nothing yet, so an empty reply brings up the empty panel.
     */
    private int loadCount = 0;
    /**
     * Stays true until onDestroy. Responses that arrive later, successful or not, are dropped.
     */
    private boolean isAlive = true;
    /**
     * Header layout, looked up in initAdpter and hidden whenever the empty panel is shown.
     */
    LinearLayout head_img;

    @Override
    protected int getLayoutResource() {
        return R.layout.study_fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // initAdpter assigns adapter and head_img, which onResume and the response handler both
        // dereference.
        setPagersMargin(toolbar);
        initAdpter();

    }

    /**
     * 查看优质课
     */
    @OnClick(R.id.img_study_course)
    public void startExcellentCourse(){
        Intent intent=new Intent(getActivity(), ExcellentCourseActivity.class);
        startActivity(intent);
    }

    /**
     * 查看优质课
     */
    @OnClick(R.id.tv_study_course)
    public void startExcellentCourse2(){
        Intent intent=new Intent(getActivity(), ExcellentCourseActivity.class);
        startActivity(intent);
    }


    /**
     * 获取已购买课程
     */
    private void getDataList() {
        // pageIndex and pageSize are sent as strings together with the stored token. The callback
        // reads whatever refresh flag was set before this call.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_USERCOURSELIST, map, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                // Drops the response once the fragment is destroyed or its activity is missing or
                // finishing. isDestroyed exists only from API 17, so on older devices only isAlive
                // is checked.
                if (!isAlive || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()))) {
                    return;
                }
                if (result.isSucceed()) {
                    // The body is parsed once per value. getIntValue yields 0 when a key is
                    // absent, and the "result" array becomes this page's BuyCourse list.
                    totalPage = JSON.parseObject(result.getResult()).getIntValue("totalPage");
                    currentPage = JSON.parseObject(result.getResult()).getIntValue("pageIndex");
                    buyCourseList = JSON.parseArray(JSON.parseObject(result.getResult()).getString("result"), BuyCourse.class);
                    // A null or empty list with loadCount > 0 only ends the refresh or load-more.
                    if (buyCourseList != null && buyCourseList.size() > 0) {
                        // Only a non-empty page advances pageIndex, so after an empty page the
                        // next load-more asks for the same index again.
                        loadCount++;
                        pageIndex++;
                        linear_no_course.setVisibility(View.GONE);
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(buyCourseList);
                            adapter.notifyDataSetChanged();
                            if (irc != null) {
                                irc.refreshComplete();
                            }
                        } else {
                            // Example: with totalPage 3 and page 2 returned, loading more stays
                            // open. When page 3 comes back, currentPage equals totalPage and the
                            // footer switches to its no-more hint.
                            if (currentPage < totalPage) {
                                adapter.addAll(buyCourseList);
                                if (irc != null) {
                                    irc.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.addAll(buyCourseList);
                                if (irc != null) {
                                    irc.setNoMore(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // loadCount 0 means this refresh got no rows at all, so the list is
                        // emptied and the empty panel replaces the header.
                        if (loadCount == 0) {
                            adapter.clear();
                            linear_no_course.setVisibility(View.VISIBLE);
                            head_img.setVisibility(View.GONE);
                            irc.refreshComplete();
                        } else if (irc != null) {
                            irc.refreshComplete();
                            irc.loadMoreComplete();
                        }
                    }
                } else {
                    // When the message equals this fixed server text (account signed in on another
                    // device), it is shown and the stored phone number, token and avatar are
                    // cleared. Any other failed result skips that and goes straight to the empty
                    // panel.
                    if (result.getErrorMessage().equals("您的账号已在其他设备上登录，如果不是本人操作，请及时修改密码")) {
                        UiUtils.makeText(result.getErrorMessage());
                        DataHelper.setStringSF(getActivity(), "phoneNumber", null);
                        DataHelper.setStringSF(getActivity(), "token", null);
                        DataHelper.setStringSF(getActivity(), "avatarUrl", null);
                    }
                    adapter.clear();
                    linear_no_course.setVisibility(View.VISIBLE);
                    head_img.setVisibility(View.GONE);
                    irc.refreshComplete();
                    irc.loadMoreComplete();
                }
            }

            // Network failures leave the list as it is and end the refresh or load-more.
            @Override
            public void onFailed(int what) {
                if (irc != null) {
                    irc.refreshComplete();
                    irc.loadMoreComplete();
                }
            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(getActivity(), "token"));
    }

    private void initAdpter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(linearLayoutManager);
        irc.setRefreshProgressStyle(22);//设置下拉刷新loading样式
        irc.setLoadingMoreProgressStyle(7);//设置加载更多loading样式
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);

        // The activity's content view is passed only for layout params, with attachToRoot false.
        // The header is then added to irc, not to that parent.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.study_fragment_header, (ViewGroup) getActivity().findViewById(android.R.id.content), false);

        head_img = (LinearLayout) header.findViewById(R.id.head_img);

        //头部
        irc.addHeaderView(header);
        //已加载完毕
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        adapter = new CommonRecycleViewAdapter<BuyCourse>(getActivity(), R.layout.item_study_fragment) {
            @Override
            public void convert(ViewHolderHelper helper, final BuyCourse course) {
                TextView item_study_day = helper.getView(R.id.item_study_day);
                TextView item_study_name = helper.getView(R.id.item_study_name);
                TextView item_study_progress = helper.getView(R.id.item_study_progress);
                ImageView item_study_src = helper.getView(R.id.item_study_src);
                ProgressBar progess_view = helper.getView(R.id.progess_view);
                LinearLayout view = helper.getView(R.id.linear_study);
                // Remaining seconds are divided by 86400 using integer division, so 190000 seconds
                // shows 2 days.
                item_study_day.setText(getString(R.string.item_study_day, course.getRestSeconds() / 86400 + ""));
                item_study_name.setText(course.getCourseName());
                item_study_progress.setText(course.getVideoPercent() + "%");
                ImageLoaderUtils.display(mContext, item_study_src, course.getCoursePictureUrl());
                progess_view.setMax(100);
                // The cast drops any fraction of the percent for the bar, while the label above
                // shows the value as returned.
                progess_view.setProgress((int) course.getVideoPercent());
                helper.setOnClickListener(R.id.linear_study, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The course id and name travel as extras under the keys courseId and
                        // courseName.
                        Intent intent = new Intent(mContext, CourseVideoDetailActivity.class);
                        intent.putExtra("courseId", course.getCourseId());
                        intent.putExtra("courseName", course.getCourseName());
                        startActivity(intent);
                    }
                });
            }
        };
        irc.setAdapter(adapter);
        // The fragment itself receives the pull-to-refresh and load-more callbacks.
        irc.setLoadingListener(this);
    }

    @Override
    public void onRefresh() {
        adapter.getPageBean().setRefresh(true);
        loadCount = 0;
        pageIndex = 1;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // Example: after pages 1 and 2 of 3 have loaded, pageIndex is 3 and a request goes out.
        // Once page 3 loads, pageIndex becomes 4, and the next call sets no-more without sending a
        // request.
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored phone number counts as signed in, and every resume then reloads from page 1 as
        // a refresh. Otherwise the list is cleared and the empty panel is shown without any
        // request.
        if (DataHelper.getStringSF(getActivity(), "phoneNumber") != null) {
            adapter.getPageBean().setRefresh(true);
            loadCount = 0;
            pageIndex = 1;
            getDataList();
        } else {
            adapter.clear();
            linear_no_course.setVisibility(View.VISIBLE);
            head_img.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // onFailed does not read this flag; it only checks that irc is non-null before ending the
        // refresh or load-more.
        isAlive = false;
        super.onDestroy();
    }
}
