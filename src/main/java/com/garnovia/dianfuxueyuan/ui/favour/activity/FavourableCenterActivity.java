/*
 * Lists favourable offer types from the GET_FAVOURCENTERLIST endpoint in a two-column
 * pull-to-refresh grid under a header, ten per request. initView sets up back navigation and calls
 * initAdpter, which builds the adapter and ends with a refresh that triggers the first onRefresh.
 * onRefresh and onLoadMore choose between replacing and appending through the adapter's refresh
 * flag and call getDataList. The response callback updates pageIndex and totalPage and then stops
 * the list's loading or marks it as finished.
 */
package com.garnovia.dianfuxueyuan.ui.favour.activity;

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
import com.garnovia.dianfuxueyuan.bean.FavourableCenter;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;

import java.util.List;

/*
* 优惠中心
* */
public class FavourableCenterActivity extends BaseActivity implements XRecyclerView.LoadingListener {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    XRecyclerView irc;
    private CommonRecycleViewAdapter<FavourableCenter> adapter;
    private List<FavourableCenter> favourableCenterList;
    private int loadCount=0;
    /**
     * Set from TotalPageCount on each successful response and 0 before the first one, so an early
     * load-more marks the list finished without a request.
     */
    private int totalPage;
    private int currentPage;
    /**
     * Page sent with the next request; reset to 1 by onRefresh and advanced only when a response
     * contains items.
     */
    private int pageIndex=1;
    private int pageSize=10;

    @Override
    public int getLayoutId() {
        return R.layout.favour_center;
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
                // API levels below 21 lack finishAfterTransition and use finish instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                }else{
                    finish();
                }
            }
        });
        initAdpter();
    }

    /**
     * Sends pageIndex and pageSize; the adapter's refresh flag, set by the caller beforehand,
     * decides whether the received items replace or extend the list.
     */
    private void getDataList() {
        JSONObject json = new JSONObject();
        json.put("pageIndex", pageIndex);
        json.put("pageSize", pageSize);
        HttpRequest.requestPXJYServer(HttpConfig.GET_FAVOURCENTERLIST, json, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (!result.isSucceed()) {
                    UiUtils.makeText(result.getErrorMessage());
                    // irc may already be cleared by unbind; both indicators stop because either a
                    // refresh or a load-more may be pending.
                    if(irc!=null){
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                    }
                } else {
                    totalPage = JSON.parseObject(result.getResult()).getIntValue("TotalPageCount");
                    currentPage = JSON.parseObject(result.getResult()).getIntValue("CurrentPageIndex");
                    favourableCenterList = JSON.parseArray(JSON.parseObject(result.getResult()).getString("Items"), FavourableCenter.class);
                    // A null or empty Items array leaves pageIndex, loadCount and the current list
                    // unchanged, and only ends the refresh or load-more.
                    if(favourableCenterList!=null&&favourableCenterList.size()>0){
                        loadCount++;
                        pageIndex++;
                        // The refresh branch never checks for a last page, so with one page in
                        // total no-more appears only when a load-more finds pageIndex 2 above
                        // totalPage 1.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(favourableCenterList);
                            adapter.notifyDataSetChanged();
                            if(irc!=null){
                                irc.refreshComplete();
                            }
                        }else {
                            // For TotalPageCount 2: the refresh loads page 1 and pageIndex becomes
                            // 2; load-more returns page 2 with CurrentPageIndex 2, not below 2, so
                            // setNoMore is called and pageIndex becomes 3.
                            if (currentPage < totalPage) {
                                adapter.addAll(favourableCenterList);
                                if(irc!=null){
                                    irc.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.addAll(favourableCenterList);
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
                // Stopping both indicators keeps no spinner running; pageIndex is not advanced, so
                // a retry asks for the same page.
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
        // The content view is given as parent only to resolve layout params; attachToRoot false
        // keeps the header out of it until addHeaderView.
        View header = LayoutInflater.from(this).inflate(R.layout.favour_center_header, (ViewGroup) findViewById(android.R.id.content), false);
        irc.addHeaderView(header);
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        adapter = new CommonRecycleViewAdapter<FavourableCenter>(mContext,R.layout.item_favour_center) {

            @Override
            public void convert(ViewHolderHelper helper, final FavourableCenter center) {
                TextView item_detail = helper.getView(R.id.item_detail);
                TextView item_name = helper.getView(R.id.item_name);
                TextView item_state = helper.getView(R.id.item_state);
                ImageView item_src = helper.getView(R.id.item_src);
                LinearLayout view = helper.getView(R.id.linear_favour);
                item_detail.setText(center.getFavorableDetail());
                item_name.setText(center.getFavorableTypeName());
                ImageLoaderUtils.display(mContext,item_src,center.getFavorableTypeSrc());
                // States 0, 2 and 3 show the label with a fixed text and state 1 hides it; other
                // values keep whatever the reused view last showed.
                if (center.getActivityState() == 0) {
                    item_state.setVisibility(View.VISIBLE);
                    item_state.setText("未开始");
                } else if (center.getActivityState() == 1) {
                    item_state.setVisibility(View.GONE);

                } else if (center.getActivityState() == 2) {
                    item_state.setVisibility(View.VISIBLE);
                    item_state.setText("已结束");
                } else if (center.getActivityState() == 3) {
                    item_state.setVisibility(View.VISIBLE);
                    item_state.setText("已下架");
                }
                // Opens FavourableDetailActivity with the offer type id under the favorableTypeId
                // extra.
                helper.setOnClickListener(R.id.linear_favour, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, FavourableDetailActivity.class);
                        intent.putExtra("favorableTypeId",center.getFavorableTypeId());
                        startActivity(intent);
                    }
                });
            }
        };
        irc.setAdapter(adapter);
        // Setting the listener first lets the refresh started next reach onRefresh and make the
        // first request.
        irc.setLoadingListener(this);
        irc.refresh();
    }

    @Override
    public void onRefresh() {
        // Marks the next response as a replacement and restarts from the first page.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // Because each response advances pageIndex, a value above totalPage means all pages are
        // shown, so no request is sent.
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }
}
