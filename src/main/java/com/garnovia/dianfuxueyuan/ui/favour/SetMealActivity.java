/*
 * Shows set-meal courses from the GET_COURSECOMBOLIST endpoint in a two-column pull-to-refresh
 * grid with a header, ten items per request. initView wires the back button and builds the list in
 * initAdpter, whose closing refresh call starts the first load through onRefresh. onRefresh and
 * onLoadMore set the adapter's refresh flag and decide which page to ask for. getDataList posts
 * pageIndex and pageSize, and its callback either replaces or appends the items and then ends the
 * list's loading state. pageIndex and totalPage are the state shared between these steps.
 */
package com.garnovia.dianfuxueyuan.ui.favour;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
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
import com.garnovia.dianfuxueyuan.ui.favour.activity.SetMealDetailActivity;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.garnovia.dianfuxueyuan.widget.MyElideTextView;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;

import java.util.List;

public class SetMealActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    XRecyclerView irc;
    /**
     * Next page to request, starting at 1; onRefresh resets it to 1 and each response that carries
     * items advances it by one.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private CommonRecycleViewAdapter<FavourableCourse> adapter;
    private List<FavourableCourse> favourableCourseList;
    private int loadCount = 0;
    /**
     * Page count from the last successful response; it is 0 until then, so a load-more before the
     * first response marks the list as finished without requesting.
     */
    private int totalPage;
    private int currentPage;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.set_meal;
    }

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists only from API 21, so older devices fall back to
                // plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        initAdpter();
    }

    /**
     * Requests page pageIndex; whether the items replace or extend the list depends on the
     * adapter's refresh flag, which onRefresh or onLoadMore set before calling this.
     */
    private void getDataList() {
        JSONObject json = new JSONObject();
        json.put("pageIndex", pageIndex);
        json.put("pageSize", pageSize);
        HttpRequest.requestPXJYServer(HttpConfig.GET_COURSECOMBOLIST, json, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (!result.isSucceed()) {
                    UiUtils.makeText(result.getErrorMessage());
                    // irc is null once the view binder's unbind has run. Both indicators are ended
                    // because the callback does not know whether a refresh or a load-more started
                    // the request.
                    if(irc!=null){
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                    }
                } else {
                    totalPage = JSON.parseObject(result.getResult()).getIntValue("TotalPageCount");
                    currentPage = JSON.parseObject(result.getResult()).getIntValue("CurrentPageIndex");
                    favourableCourseList = JSON.parseArray(JSON.parseObject(result.getResult()).getString("Items"), FavourableCourse.class);
                    // A null or empty Items array leaves pageIndex, loadCount and the shown list
                    // as they were, and only ends the refresh or load-more.
                    if(favourableCourseList!=null&&favourableCourseList.size()>0){
                        loadCount++;
                        pageIndex++;
                        // A refresh replaces the whole list without checking for a last page, so a
                        // single-page result only shows no-more after a later load-more finds
                        // pageIndex 2 above totalPage 1.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(favourableCourseList);
                            adapter.notifyDataSetChanged();
                            if(irc!=null){
                                irc.refreshComplete();
                            }
                        }else {
                            // With TotalPageCount 3: the refresh loads page 1 and pageIndex
                            // becomes 2. Load-more gets page 2, and since 2 < 3 loading just
                            // completes. The next gets page 3, which equals the total, so no-more
                            // is set and pageIndex becomes 4.
                            if (currentPage < totalPage) {
                                adapter.addAll(favourableCourseList);
                                if(irc!=null){
                                    irc.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.addAll(favourableCourseList);
                                if(irc!=null){
                                    irc.setNoMore(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }else if(irc!=null){
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                // Ending both indicators leaves no spinner running; pageIndex is unchanged, so the
                // next attempt asks for the same page again.
                if(irc!=null){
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
        GridLayoutManager layoutManager=new GridLayoutManager(this,2);
        irc.setLayoutManager(layoutManager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        // Passing the content view with attachToRoot false gives the header layout params from
        // that parent without adding it there.
        View header = LayoutInflater.from(this).inflate(R.layout.set_meal_header, (ViewGroup) findViewById(android.R.id.content), false);
        irc.addHeaderView(header);
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        adapter = new CommonRecycleViewAdapter<FavourableCourse>(mContext,R.layout.item_set_meal) {

            @Override
            public void convert(ViewHolderHelper helper, final FavourableCourse course) {
                TextView item_discount_price1 = helper.getView(R.id.item_discount_price1);
                MyElideTextView item_original_price1= helper.getView(R.id.item_original_price1);
                TextView item_name = helper.getView(R.id.item_name);
                TextView item_state = helper.getView(R.id.item_state);
                ImageView item_src = helper.getView(R.id.item_src);
                LinearLayout view = helper.getView(R.id.linear_favour);
                item_discount_price1.setText("￥"+course.getDiscountPrice());
                // A negative original price leaves that text empty.
                item_original_price1.setText(course.getOriginalPrice() < 0?"":"￥"+course.getOriginalPrice());
                item_name.setText(course.getCourseName());
                ImageLoaderUtils.display(mContext,item_src,course.getCourseSrc());


                // States 0, 2 and 3 show the label with a fixed text and state 1 hides it; any
                // other value leaves the label as the reused view last had it.
                if (course.getActivityState() == 0) {
                    item_state.setVisibility(View.VISIBLE);
                    item_state.setText("未开始");
                } else if (course.getActivityState() == 1) {
                    item_state.setVisibility(View.GONE);

                } else if (course.getActivityState() == 2) {
                    item_state.setVisibility(View.VISIBLE);
                    item_state.setText("已结束");
                } else if (course.getActivityState() == 3) {
                    item_state.setVisibility(View.VISIBLE);
                    item_state.setText("已下架");

                }
                // Tapping an item opens SetMealDetailActivity with the course id as the comboId
                // extra.
                helper.setOnClickListener(R.id.linear_favour, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SetMealDetailActivity.class);
                        intent.putExtra("comboId", course.getCourseId());
                        startActivity(intent);
                    }
                });
            }
        };
        irc.setAdapter(adapter);
        // The listener is set before refresh so that the initial load reaches onRefresh.
        irc.setLoadingListener(this);
        irc.refresh();
    }

    @Override
    public void onRefresh() {
        // The flag makes the response replace the list rather than append to it.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // pageIndex is already one past the last loaded page, so a value above totalPage means
        // every page is in and no request is sent.
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }

}
