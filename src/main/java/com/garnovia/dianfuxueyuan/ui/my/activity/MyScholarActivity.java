/*
 * Shows the user's scholar records as a paged list, with a header view above the rows,
 * pull-to-refresh and load-more. initView wires the back arrow and calls initAdapter. That sets up
 * the list and calls refresh(), which reaches onRefresh, and onRefresh resets paging and calls
 * getListData. onLoadMore calls getListData again for the next page. The reply handler shares
 * pageIndex, totalPage, loadCount and the adapter's refresh flag with both listeners, so each page
 * lands in replaceAll or addAll depending on which listener started the request.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.bean.Scholar;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyScholarActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.irc)
    XRecyclerView irc;

    private CommonRecycleViewAdapter<Scholar> adapter;

    /**
     * Each parsed reply replaces this list, so it holds only the last page received, not every row
     * on screen.
     */
    private List<Scholar> scholarList = new ArrayList<Scholar>();
    /**
     * Both stay 0 until a successful reply sets them from the server's totalPage and pageIndex
     * fields.
     */
    private int totalPage;
    private int currentPage;
    /**
     * The next page to request, starting at 1; it moves up by one only after a non-empty page
     * arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Counts non-empty pages since the last refresh, so an empty reply can be told apart as the
     * first one.
     */
    private int loadCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.my_scholar;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAfterTransition exists only from Lollipop (API 21), so older platforms
                // close with a plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        initAdapter();
    }

    //获取明细
    private void getListData() {
        // The request takes a String map, so the numbers are sent as text, e.g. pageIndex "2" and
        // pageSize "10".
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("pageIndex", pageIndex + "");
        param.put("pageSize", pageSize + "");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_MYSCHOLARLIST, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                // Replies carrying a different what code are ignored.
                if (what == HttpConfig.GET_MYSCHOLARLIST.getWhat()) {
                    if (!result.isSucceed()) {
                        UiUtils.makeText(result.getErrorMessage());
                        if (irc != null) {
                            irc.refreshComplete();
                            irc.loadMoreComplete();
                        }
                    } else if (irc != null) {
                        // The view binder's unbind nulls irc, and the answer can come after it.
                        // totalPage and currentPage come from the reply, not from local counters,
                        // so the end-of-list check follows the server.
                        totalPage = JSON.parseObject(result.getResult()).getIntValue("totalPage");
                        currentPage = JSON.parseObject(result.getResult()).getIntValue("pageIndex");
                        scholarList = JSON.parseArray(JSON.parseObject(result.getResult()).getString("items"), Scholar.class);
                        // Example with totalPage 3: the refresh gets page 1, calls replaceAll and
                        // sets pageIndex to 2. Two load-mores fetch pages 2 and 3. On page 3
                        // currentPage equals totalPage, so the footer switches to no-more,
                        // pageIndex becomes 4, and onLoadMore stops requesting because 4 > 3.
                        if (scholarList != null && scholarList.size() > 0) {
                            loadCount++;
                            pageIndex++;
                            // onRefresh sets this flag and onLoadMore clears it, so it decides
                            // whether the page replaces the rows or is appended.
                            if (adapter.getPageBean().isRefresh()) {
                                adapter.replaceAll(scholarList);
                                adapter.notifyDataSetChanged();
                                irc.refreshComplete();
                            } else {
                                // While pages remain, only the load-more spinner is ended. The
                                // last page also sets the footer to no-more.
                                if (currentPage < totalPage) {
                                    adapter.addAll(scholarList);
                                    irc.loadMoreComplete();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.addAll(scholarList);
                                    irc.setNoMore(true);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            //判断是否是第一次加载数据
                            if (loadCount == 0) {
                                // The message appears only when the first page after a refresh is
                                // empty; an empty later page ends quietly.
                                UiUtils.makeText("暂无明细");
                            }
                            // An empty page ends the refresh or load-more.
                            if (irc != null) {
                                irc.refreshComplete();
                                irc.loadMoreComplete();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                // Both indicators are stopped, because the listener cannot tell whether a refresh
                // or a load-more failed.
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

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(layoutManager);
        irc.setRefreshProgressStyle(22);//设置下拉刷新Progress的样式
        irc.setLoadingMoreProgressStyle(7); //设置上拉刷新Progress的样式
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);//设置下拉刷新箭头
        // Inflating against the content view gives the header layout params without attaching it;
        // addHeaderView then places it above the rows.
        View header = LayoutInflater.from(this).inflate(R.layout.scholar_header, (ViewGroup) findViewById(android.R.id.content), false);
        irc.addHeaderView(header);

        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        // convert runs for each row and copies the Scholar's getData, getPhone and getMoney values
        // into the three text views of the row layout.
        adapter = new CommonRecycleViewAdapter<Scholar>(mContext, R.layout.item_scholar_list) {
            @Override
            public void convert(ViewHolderHelper helper, Scholar scholar) {
                TextView item_time = helper.getView(R.id.item_time);
                TextView item_phone = helper.getView(R.id.item_phone);
                TextView item_money = helper.getView(R.id.item_money);
                item_time.setText(scholar.getData());
                item_phone.setText(scholar.getPhone());
                item_money.setText(scholar.getMoney());
            }
        };
        irc.setAdapter(adapter);
        // The listener is set before refresh() so that the first load goes through onRefresh and
        // its reset of paging.
        irc.setLoadingListener(this);
        irc.refresh();
    }

    @Override
    public void onRefresh() {
        // Page 1 and a zero loadCount mean the reply replaces the list and the first-load empty
        // message can show again.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadCount = 0;
        getListData();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // Before any successful reply totalPage is 0, so this branch only shows the no-more
        // footer.
        if (pageIndex <= totalPage) {
            getListData();
        } else {
            irc.setNoMore(true);
        }
    }
}
