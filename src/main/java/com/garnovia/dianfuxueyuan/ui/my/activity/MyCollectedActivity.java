/*
 * Lists the user's collected courses a page at a time and lets them open a course or remove it
 * from the collection. initView sets up the toolbar and calls initAdpter, which builds the list
 * and starts a refresh. onRefresh resets paging and onLoadMore asks for the next page; both go
 * through getDataList. Before each request they set the adapter's refresh flag, which the reply
 * handler reads to decide whether to replace or append rows. pageIndex, totalPage and loadCount
 * are shared by these paths and by the placeholder logic, and cancelCollect removes rows from the
 * same adapter.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import com.garnovia.dianfuxueyuan.bean.CollectInfo;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.garnovia.dianfuxueyuan.widget.MyElideTextView;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;

import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectedActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    XRecyclerView irc;
    @Bind(R.id.layout_collect_null)
    LinearLayout layout_collect_null;
    /**
     * Next page to request, counted from 1. It is reset to 1 on refresh and moves forward only
     * when a page comes back with items.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * totalPage is 0 until the first successful reply sets it.
     */
    private int totalPage;
    private int currentPage;
    /**
     * Counts the non-empty pages received since the last refresh. 0 means no rows are shown, which
     * is when an empty reply reveals the placeholder.
     */
    private int loadCount = 0;
    private CommonRecycleViewAdapter<CollectInfo> adapter;
    /**
     * Holds only the latest page from the server; the adapter keeps all rows shown so far.
     */
    private List<CollectInfo> collectInfoList;

    @Override
    public int getLayoutId() {
        return R.layout.my_collect;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists only from Lollipop on, so older devices simply
                // finish.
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
     * Posts the current pageIndex and pageSize with the stored token. A successful reply is parsed
     * three times from the same string, for TotalPageCount, CurrentPageIndex and Items.
     */
    private void getDataList() {
        JSONObject json = new JSONObject();
        json.put("pageIndex", pageIndex + "");
        json.put("pageSize", pageSize + "");
        HttpRequest.requestPXJYServer(HttpConfig.GET_COLLECTLIST, json, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (t.isSucceed()) {
                    totalPage = JSON.parseObject(t.getResult()).getIntValue("TotalPageCount");
                    currentPage = JSON.parseObject(t.getResult()).getIntValue("CurrentPageIndex");
                    collectInfoList = JSON.parseArray(JSON.parseObject(t.getResult()).getString("Items"), CollectInfo.class);
                    // A missing or empty Items array leaves pageIndex, loadCount and the adapter
                    // unchanged.
                    if (collectInfoList != null && collectInfoList.size() > 0) {
                        // The view binder's unbind nulls the views, and the answer can come after it.
                        if (layout_collect_null != null) {
                            layout_collect_null.setVisibility(View.GONE);
                        }
                        loadCount++;
                        pageIndex++;
                        // The flag set by onRefresh or onLoadMore decides whether this page
                        // replaces the list or is added to it.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(collectInfoList);
                            adapter.notifyDataSetChanged();
                            if (irc != null) {
                                irc.refreshComplete();
                            }
                        } else {
                            // With totalPage 3, replies for pages 2 and 3 are both appended, but
                            // page 3 also marks the list as having no more, so the footer shows
                            // its hint.
                            if (currentPage < totalPage) {
                                adapter.addAll(collectInfoList);
                                if (irc != null) {
                                    irc.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.addAll(collectInfoList);
                                if (irc != null) {
                                    irc.setNoMore(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }


                    } else if (irc != null) {
                        // An empty reply ends the refresh or load-more. It shows the placeholder
                        // only before any page has arrived; after that the list is left as it is.
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                        if (loadCount == 0) {
                            layout_collect_null.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    // A reply marked as failed shows the server's message and stops both spinners,
                    // so the list can be pulled again.
                    UiUtils.makeText(t.getErrorMessage());
                    if (irc != null) {
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                    }
                }

            }

            @Override
            public void onFailed(int what) {
                // A transport failure shows nothing to the user; it only stops the spinners.
                if (irc != null) {
                    irc.refreshComplete();
                    irc.loadMoreComplete();
                }
            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

    private void initAdpter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        irc.setLayoutManager(layoutManager);

        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        //设置加载 下拉箭头
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        // This footer text appears once setNoMore(true) is called.
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");

        adapter = new CommonRecycleViewAdapter<CollectInfo>(mContext, R.layout.item_collect) {
            @Override
            public void convert(ViewHolderHelper helper, final CollectInfo collectInfo) {
                // convert runs for each row as it is bound, and the listeners below capture that
                // row's collectInfo.
                TextView view = helper.getView(R.id.item_cancel);
                TextView item_name = helper.getView(R.id.item_name);
                TextView item_discount_price1 = helper.getView(R.id.item_discount_price1);
                MyElideTextView item_origial_price1 = helper.getView(R.id.item_origial_price1);
                ImageView item_src = helper.getView(R.id.item_src);
                LinearLayout linearDetail = helper.getView(R.id.linear_detail);
                item_name.setText(collectInfo.getName());
                item_discount_price1.setText("￥" + collectInfo.getPrice());
                ImageLoaderUtils.display(mContext, item_src, collectInfo.getImageUrl());
                // With a discount, both prices show: a price of 99 with a discount of 79 shows ￥79
                // as the current price and ￥99 in the second field. Without one, the current price
                // is the full price and the second field is blank.
                if (collectInfo.getDiscountPirce() > 0) {
                    item_origial_price1.setText("￥" + collectInfo.getPrice());
                    item_discount_price1.setText("￥" + collectInfo.getDiscountPirce());
                } else {
                    item_discount_price1.setText("￥" + collectInfo.getPrice());
                    item_origial_price1.setText("");
                }

                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CourseVideoDetailActivity.class);
                        // The collect id is sent as the course id, the same value cancelCollect
                        // sends to the server.
                        intent.putExtra("courseId", collectInfo.getCollectId());
                        intent.putExtra("courseName", collectInfo.getName());
                        startActivity(intent);
                    }
                });

                helper.setOnClickListener(R.id.item_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelCollect(collectInfo.getCollectId(), collectInfo);
                    }
                });
            }
        };

        irc.setAdapter(adapter);
        // The listener must be set before refresh so that the call below reaches onRefresh and
        // loads page 1 as soon as the list is ready.
        irc.setLoadingListener(this);
        irc.refresh();


    }

    @Override
    public void onRefresh() {
        // Resetting loadCount lets an empty first page show the placeholder again.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadCount = 0;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // pageIndex has already moved past the last page received. After pages 1 to 3 of 3 it is
        // 4, so no request is sent. Before any reply totalPage is 0, so an early load-more also
        // ends in no-more.
        if (pageIndex <= totalPage) {

            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }


    /**
     * Asks the server to drop the course from the collection. On success it removes that same row
     * object from the adapter. pageIndex and loadCount are left as they are.
     */
    private void cancelCollect(int courseId, final CollectInfo collectInfo) {
        JSONObject param = new JSONObject();
        param.put("courseId", courseId);
        HttpRequest.requestPXJYServer(HttpConfig.GET_CANCELCOLLECT, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (t.isSucceed()) {
                    adapter.remove(collectInfo);
                    adapter.notifyDataSetChanged();
                    // When the last row is removed, the same placeholder that an empty first page
                    // reveals is shown.
                    if (adapter.getSize() == 0) {
                        layout_collect_null.setVisibility(View.VISIBLE);
                    }

                } else {
                    UiUtils.makeText(t.getErrorMessage());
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


}
