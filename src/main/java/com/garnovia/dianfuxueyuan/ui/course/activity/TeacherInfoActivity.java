/*
 * Shows a teacher's profile as the header of a pull-to-refresh course list with paged loading.
 * initView reads teacherId and calls getTeacherInfo. Only after that call succeeds does initAdpter
 * build the header, adapter and listener and then start a refresh. onRefresh and onLoadMore set
 * the adapter's refresh flag and pageIndex, and getDataList then fetches one page and either
 * replaces or appends the items. The callbacks share pageIndex, totalPage and currentPage, and
 * these decide when the list reports no more data.
 */
package com.garnovia.dianfuxueyuan.ui.course.activity;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.bean.FavourableCourse;
import com.garnovia.dianfuxueyuan.bean.TeacherInfo;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.garnovia.dianfuxueyuan.widget.MyElideTextView;
import com.garnovia.dianfuxueyuan.widget.TextViewExpandableAnimation2;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class TeacherInfoActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    TextViewExpandableAnimation2 teacher_intro;
    CircleImageView teacher_head;
    TextView teacher_name;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    XRecyclerView irc;
    private List<FavourableCourse> favourableCourseList;
    private CommonRecycleViewAdapter<FavourableCourse> adapter;
    private int teacherId;
    /**
     * Holds the next page to request, starting at 1. onRefresh resets it, and each non-empty page
     * raises it by one.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Holds TotalPageCount from the latest response. onLoadMore compares pageIndex against it, and
     * it stays 0 until the first page arrives.
     */
    private int totalPage;
    private int currentPage;
    private int loadedCount = 0;
    private TeacherInfo teacherInfo;

    @Override
    public int getLayoutId() {
        return R.layout.teacher_info;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        teacherId = this.getIntent().getIntExtra("teacherId", 0);
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        getTeacherInfo();
    }

    private void getTeacherInfo() {
        HashMap<String, String> json = new HashMap<>();
        json.put("id", teacherId + "");
        HttpRequest.requestPXJYServer(HttpConfig.GET_TEACHERINFO, json, new IHttpListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onSucceed(int what, Result result) {
                if (result.isSucceed()) {
                    // Parsing and view setup are skipped once the activity is finishing or
                    // destroyed, so a late response does not touch the views of a closed screen. A
                    // failed or unsuccessful response leaves the list without an adapter.
                    if (TeacherInfoActivity.this != null && !TeacherInfoActivity.this.isFinishing()
                            && !TeacherInfoActivity.this.isDestroyed()) {
                        teacherInfo = JSON.parseObject(result.getResult().toString(), TeacherInfo.class);
                        initAdpter();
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

    /**
     * Requests page pageIndex of pageSize courses for teacherId. The response handler chooses
     * between replacing and appending and updates the paging state.
     */
    private void getDataList() {
        HashMap<String, String> json = new HashMap<>();
        json.put("pageIndex", pageIndex + "");
        json.put("pageSize", pageSize + "");
        json.put("id", teacherId + "");
        HttpRequest.requestPXJYServer(HttpConfig.GET_COURSELISTBYTEACHERID, json, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    // Below API 17, where isDestroyed is missing, the whole liveness check is
                    // skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (TeacherInfoActivity.this == null || TeacherInfoActivity.this.isFinishing() ||
                                TeacherInfoActivity.this.isDestroyed()) {
                            return;
                        }
                    }
                    // The result is a JSON object holding TotalPageCount, CurrentPageIndex and an
                    // Items array of courses, and it is parsed again for each field.
                    totalPage = JSON.parseObject(result.getResult()).getIntValue("TotalPageCount");
                    currentPage = JSON.parseObject(result.getResult()).getIntValue("CurrentPageIndex");
                    favourableCourseList = JSON.parseArray(JSON.parseObject(result.getResult()).getString("Items"), FavourableCourse.class);
                    // pageIndex advances only when a non-empty page arrives, so an empty page
                    // leaves the same index for the next request and only ends the refresh or
                    // load-more.
                    if (favourableCourseList != null && favourableCourseList.size() > 0) {
                        loadedCount++;
                        pageIndex++;
                        // onRefresh or onLoadMore set the refresh flag before the request, so the
                        // flag tells whether this page replaces the list or extends it.
                        if (adapter.getPageBean().isRefresh()) {//刷新
                            adapter.replaceAll(favourableCourseList);
                            adapter.notifyDataSetChanged();
                            if (irc != null) {
                                irc.refreshComplete();
                            }
                        } else {
                            //加载更多
                            if (currentPage < totalPage) {
                                // Example with totalPage 3: a load-more of page 2 returns
                                // CurrentPageIndex 2, which is below 3, so loading stays open.
                                // Page 3 returns 3, so the footer switches to no more.
                                adapter.addAll(favourableCourseList);
                                if (irc != null) {
                                    irc.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.addAll(favourableCourseList);
                                if (irc != null) {
                                    irc.setNoMore(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (irc != null) {
                        // An empty page ends both indicators, because the request may have come
                        // from either a refresh or a load-more.
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                    }
                } else {
                    // On a server-side error the message is shown and both indicators stop.
                    // pageIndex stays unchanged, so the next attempt asks for the same page.
                    UiUtils.makeText(result.getErrorMessage());
                    if (irc != null) {
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                    }
                }
            }


            @Override
            public void onFailed(int what) {
                // A failed request only ends the indicators; no data or page counters change.
                if (irc != null) {
                    irc.refreshComplete();
                    irc.loadMoreComplete();
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void initAdpter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(manager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        // Inflating against the content view gives the header its layout parameters without
        // attaching it, since addHeaderView attaches it to the list.
        View view = LayoutInflater.from(this).inflate(R.layout.teacher_info_header, (ViewGroup) findViewById(android.R.id.content), false);
        teacher_head = (CircleImageView) view.findViewById(R.id.teacher_head);
        teacher_name = (TextView) view.findViewById(R.id.teacher_name);
        teacher_intro = (TextViewExpandableAnimation2) view.findViewById(R.id.teacher_intro);
        teacher_intro.resetState(true);
        // The header is filled only when teacherInfo parsed to an object; otherwise it keeps the
        // layout's defaults.
        if (teacherInfo != null) {
            ImageLoaderUtils.displayBigPhoto(mContext, teacher_head, teacherInfo.getTeacherAvatar());
            teacher_name.setText(teacherInfo.getTeacherName());
            teacher_intro.setText(teacherInfo.getTeacherIntro());
        }
        irc.addHeaderView(view);
        // This hint appears in the footer once setNoMore(true) is called.
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        adapter = new CommonRecycleViewAdapter<FavourableCourse>(mContext, R.layout.item_favour_detai) {
            @Override
            public void convert(final ViewHolderHelper helper, final FavourableCourse f) {
                TextView item_detail = helper.getView(R.id.item_detail);
                TextView item_name = helper.getView(R.id.item_name);
                TextView item_discount_price1 = helper.getView(R.id.item_discount_price1);
                MyElideTextView item_original_price1 = helper.getView(R.id.item_original_price1);
                ImageView item_src = helper.getView(R.id.item_src);
                LinearLayout view = helper.getView(R.id.linear_detail);
                item_detail.setText(f.getCourseDetail());
                item_name.setText(f.getCourseName());
                item_discount_price1.setText("￥" + f.getDiscountPrice());
                // A negative original price shows nothing: -1 gives empty text, while 99 gives
                // ￥99.
                item_original_price1.setText(f.getOriginalPrice() < 0 ? "" : "￥" + f.getOriginalPrice());
                ImageLoaderUtils.display(mContext, item_src, f.getCourseSrc());
                // Tapping a course row opens CourseVideoDetailActivity with that course's id and
                // name.
                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CourseVideoDetailActivity.class);
                        intent.putExtra("courseId", f.getCourseId());
                        intent.putExtra("courseName", f.getCourseName());
                        startActivity(intent);
                    }
                });


            }
        };
        // The loading listener is set before refresh() so that the refresh it starts reaches
        // onRefresh and loads page 1.
        irc.setAdapter(adapter);
        irc.setLoadingListener(this);
        irc.refresh();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from page 1 and marks the next result to replace the list.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadedCount = 0;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // Example with totalPage 1: the refresh loads page 1 and pageIndex becomes 2, so the first
        // load-more finds 2 above 1 and sets no more without sending a request.
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }
}
