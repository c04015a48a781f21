/*
 * Shows the courses of one discount type, picked by the "favorableTypeId" intent extra, in a
 * pull-to-refresh, load-more list with a banner header. initView reads the extra and builds the
 * list, and initAdpter ends by starting a refresh. onRefresh and onLoadMore set a refresh flag on
 * the adapter's page bean and call getDataList, which posts pageIndex, pageSize and the type id to
 * the server. The response handler fills the header and state label from the first course, then
 * either replaces or appends the list. pageIndex, currentPage and totalPage are shared between the
 * request and its handler to decide when loading stops.
 */
package com.garnovia.dianfuxueyuan.ui.favour.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.bean.FavourableCourse;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.garnovia.dianfuxueyuan.widget.MyElideTextView;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;

import java.util.List;

public class FavourableDetailActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    XRecyclerView irc;
    private CommonRecycleViewAdapter<FavourableCourse> adapter;
    private List<FavourableCourse> favourableCourseList;
    /**
     * Next page to request, counting from 1. It is reset on refresh and advanced only when a page
     * arrives with items.
     */
    private int pageIndex = 1;
    /**
     * Set from the last response's TotalPageCount and stays 0 until a page has been parsed.
     */
    private int totalPage;
    private int currentPage;
    private int pageSize = 10;
    private int favorableTypeId;
    /**
     * Counts the non-empty pages received since the last refresh.
     */
    private int loadCount = 0;
    /**
     * Not bound by the view binder; initAdpter takes it from the inflated header view.
     */
    private ImageView head_img;
    @Bind(R.id.tv_favorableTypeName)
    TextView tv_favorableTypeName;
    @Bind(R.id.tv_favorable_state2)
    TextView tv_favorable_state2;

    @Override
    public int getLayoutId() {
        return R.layout.favour_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setPagersMargin(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists only from API 21 on, so older devices fall back to
                // a plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        // A missing extra yields 0, and that 0 is then sent as the type id.
        favorableTypeId = getIntent().getIntExtra("favorableTypeId", 0);
        // Must come after the type id is read, because initAdpter ends with irc.refresh(), and the
        // request made for a refresh reads favorableTypeId.
        initAdpter();

    }

    /**
     * Builds the request from the current paging fields only, so callers set pageIndex and the
     * adapter's refresh flag before calling it.
     */
    private void getDataList() {
        JSONObject json = new JSONObject();
        json.put("pageIndex", pageIndex);
        json.put("pageSize", pageSize);
        json.put("favorableTypeId", favorableTypeId);
        HttpRequest.requestPXJYServer(HttpConfig.GET_FAVOURABLECOURSELIST, json, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                // The handler does not know whether a refresh or a load-more started the request,
                // so it stops both indicators.
                if (!t.isSucceed()) {
                    UiUtils.makeText(t.getErrorMessage());
                    if (irc != null) {
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                    }
                } else if (tv_favorableTypeName != null) {
                    // The view binder's unbind nulls the views, and the answer can come after it.
                    // fastjson's getIntValue yields 0 for a missing field.
                    totalPage = JSON.parseObject(t.getResult()).getIntValue("TotalPageCount");
                    // The result string is parsed again for each field it reads.
                    currentPage = JSON.parseObject(t.getResult()).getIntValue("CurrentPageIndex");
                    favourableCourseList = JSON.parseArray(
                            JSON.parseObject(t.getResult()).getString("Items"), FavourableCourse.class);

                    // A null or empty Items array leaves the list, the header and pageIndex
                    // unchanged, and only ends the refresh or load-more.
                    if (favourableCourseList != null && favourableCourseList.size() > 0) {
                        loadCount++;
                        pageIndex++;
                        // The header title and banner come from the first course of every
                        // non-empty page, so a later page overwrites them with its own first item.
                        tv_favorableTypeName.setText(favourableCourseList.get(0).getFavorableTypeName());
                        ImageLoaderUtils.display(mContext, head_img, favourableCourseList.get(0).getBanner());
                        //活动状态(0:未开始; 2:已结束; 3:已下架)
                        if (favourableCourseList.get(0).getActivityState() == 0) {
                            ToastUitl.showToast("优惠未开始");
                            tv_favorable_state2.setVisibility(View.VISIBLE);
                            tv_favorable_state2.setText("未开始");
                        } else if (favourableCourseList.get(0).getActivityState() == 1) {
                            tv_favorable_state2.setVisibility(View.GONE);
                        } else if (favourableCourseList.get(0).getActivityState() == 2) {
                            ToastUitl.showToast("优惠已结束");
                            tv_favorable_state2.setVisibility(View.VISIBLE);
                            tv_favorable_state2.setText("已结束");
                        } else if (favourableCourseList.get(0).getActivityState() == 3) {
                            ToastUitl.showToast("优惠已下架");
                            tv_favorable_state2.setVisibility(View.VISIBLE);
                            tv_favorable_state2.setText("已下架");
                        }

                        // True after onRefresh, false after onLoadMore, so a pull-to-refresh
                        // replaces the whole list.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(favourableCourseList);
                            adapter.notifyDataSetChanged();

                            if (irc != null) {
                                irc.refreshComplete();
                            }
                        } else if (currentPage < totalPage) {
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
                    } else if (irc != null) {
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                    }
                }
            }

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
        });
    }

    private void initAdpter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        irc.setLayoutManager(layoutManager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);

        // Passing the content view with attach set to false only supplies layout parameters. The
        // header is attached through addHeaderView below.
        View header = LayoutInflater.from(FavourableDetailActivity.this).inflate(R.layout.favour_detail_header, (ViewGroup) findViewById(android.R.id.content), false);
        head_img = (ImageView) header.findViewById(R.id.head_img);

        irc.addHeaderView(header);
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        adapter = new CommonRecycleViewAdapter<FavourableCourse>(mContext, R.layout.item_favour_detai) {
            @Override
            public void convert(ViewHolderHelper helper, final FavourableCourse course) {
                TextView item_detail = helper.getView(R.id.item_detail);
                TextView item_name = helper.getView(R.id.item_name);
                TextView item_discount_price1 = helper.getView(R.id.item_discount_price1);
                MyElideTextView item_original_price1 = helper.getView(R.id.item_original_price1);
                ImageView item_src = helper.getView(R.id.item_src);
                LinearLayout view = helper.getView(R.id.linear_detail);
                item_detail.setText(course.getCourseDetail());
                item_name.setText(course.getFavorableTypeName());
                item_discount_price1.setText("￥" + course.getDiscountPrice());
                // A negative original price leaves the struck-out price empty instead of showing a
                // negative amount.
                item_original_price1.setText(course.getOriginalPrice() < 0 ? "" : "￥" + course.getOriginalPrice());
                ImageLoaderUtils.display(mContext, item_src, course.getCourseSrc());
                // Tapping a row opens the course's video detail, passing the course id and name.
                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CourseVideoDetailActivity.class);
                        intent.putExtra("courseId", course.getCourseId());
                        intent.putExtra("courseName", course.getCourseName());
                        startActivity(intent);
                    }
                });


            }
        };
        irc.setAdapter(adapter);
        irc.setLoadingListener(this);
        irc.refresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 before the request makes the response replace the list rather than
        // append to it.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadCount = 0;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // For example, after pages 1 and 2 of 3 arrive, pageIndex is 3 and page 3 is requested.
        // After page 3 it is 4, so the footer is set to no-more without a request.
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }

}
