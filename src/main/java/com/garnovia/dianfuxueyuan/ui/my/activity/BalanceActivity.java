/*
 * Shows the account balance in a list header and a paged list of balance entries below it.
 * initView requests the totals and the first page, then builds the list, whose header views and
 * adapter the response callbacks write into. Pull-to-refresh restarts paging from page 1 and
 * replaces the rows. Load-more appends the next page until the server's page count is reached.
 * pageIndex, totalPage and loadCount carry the paging state between requests and callbacks.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.garnovia.dianfuxueyuan.bean.Balance;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.DateChange;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

public class BalanceActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    XRecyclerView irc;
    @Bind(R.id.layout_balance_null)
    LinearLayout layout_balance_null;
    /**
     * Header text views, assigned in initAdapter from the inflated header rather than by binding.
     */
    TextView tv_content, tv_count;
    private CommonRecycleViewAdapter<Balance> adapter;
    /**
     * Holds only the last page received, while the adapter keeps the rows actually shown.
     */
    private List<Balance> balanceList = new ArrayList<>();
    private int currentPage;
    private int totalPage;
    /**
     * Next page to request, starting at 1. It advances only after a non-empty page and is reset to
     * 1 by onRefresh.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Counts the non-empty pages received since the last refresh. While it is 0, an empty page
     * shows the empty-state layout.
     */
    private int loadCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.balance;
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
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        getHttpBalance();
        getListData();
        initAdapter();
    }

    /**
     * 获取余额信息
     */
    private void getHttpBalance() {
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_BALANCE, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (what == HttpConfig.GET_BALANCE.getWhat()) {
                    if (t.isSucceed()) {
                        JSONObject json = JSON.parseObject(t.getResult());
                        // totalBalance fills the count view, and the charge and present parts are
                        // formatted into the balance_tv string.
                        tv_count.setText(json.getString("totalBalance"));
                        tv_content.setText(getString(R.string.balance_tv, json.getString("chargeBalance"), json.getString("presentBalance")));
                    } else {
                        UiUtils.makeText(t.getErrorMessage());
                    }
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

    /**
     * 获取余额明细
     */
    private void getListData() {
        JSONObject param = new JSONObject();
        // Both paging values are sent as strings.
        param.put("pageIndex", "" + pageIndex);
        param.put("pageSize", "" + pageSize);

        HttpRequest.requestPXJYServer(HttpConfig.GET_BALANCE_DETAIL, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (what == HttpConfig.GET_BALANCE_DETAIL.getWhat()) {
                    if (t.isSucceed()) {
                        // The result is parsed once per field, for TotalPageCount,
                        // CurrentPageIndex and the Items array.
                        totalPage = JSON.parseObject(t.getResult()).getIntValue("TotalPageCount");
                        currentPage = JSON.parseObject(t.getResult()).getIntValue("CurrentPageIndex");
                        balanceList = JSON.parseArray(JSON.parseObject(t.getResult()).getString("Items"), Balance.class);

                        if (balanceList != null && balanceList.size() > 0) {
                            loadCount++;
                            pageIndex++;
                            layout_balance_null.setVisibility(View.GONE);
                            irc.setVisibility(View.VISIBLE);

                            // The page bean's refresh flag, set by onRefresh and cleared by
                            // onLoadMore, decides whether this page replaces the rows or is
                            // appended.
                            if (adapter.getPageBean().isRefresh()) {
                                adapter.replaceAll(balanceList);
                                adapter.notifyDataSetChanged();
                                irc.refreshComplete();
                            } else {
                                // For the last page the footer switches to its no-more hint
                                // instead of just ending the load. With 3 pages in total, page 2
                                // gives 2 < 3 and ends the load, while page 3 gives 3 < 3, false,
                                // and sets no-more.
                                if (currentPage < totalPage) {
                                    adapter.addAll(balanceList);
                                    irc.loadMoreComplete();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.addAll(balanceList);
                                    irc.setNoMore(true);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // An empty page after rows were already shown changes nothing. Only an
                            // empty first page clears the list and shows the empty-state layout.
                            if (loadCount == 0) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                layout_balance_null.setVisibility(View.VISIBLE);//显示无余额明细
                                irc.refreshComplete();
                            }
                        }
                    } else {
                        UiUtils.makeText(t.getErrorMessage());
                    }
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

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(layoutManager);
        irc.setRefreshProgressStyle(22);//设置刷新样式
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);

        // The header is inflated against the content view for its layout params but not attached,
        // because addHeaderView places it in the list.
        View header = LayoutInflater.from(this).inflate(R.layout.balance_header, (ViewGroup) findViewById(android.R.id.content), false);
        tv_content = (TextView) header.findViewById(R.id.tv_content);
        tv_count = (TextView) header.findViewById(R.id.tv_count);
        irc.addHeaderView(header);
        // The footer shows this hint once setNoMore(true) is called.
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");

        // Each row shows the entry's time converted by DateChange.longToDate, plus its type,
        // amount and resulting balance trimmed of surrounding whitespace.
        adapter = new CommonRecycleViewAdapter<Balance>(mContext, R.layout.item_balance_list) {
            @Override
            public void convert(ViewHolderHelper helper, Balance balance) {
                TextView item_time = helper.getView(R.id.item_time);
                TextView item_type = helper.getView(R.id.item_type);
                TextView item_income = helper.getView(R.id.item_income);
                TextView item_balance = helper.getView(R.id.item_balance);

                item_time.setText(DateChange.longToDate(balance.getDetailTime()));
                item_type.setText(balance.getDetailType().trim());
                item_income.setText(balance.getDetailPay().trim());
                item_balance.setText(balance.getDetailBalance().trim());
            }
        };
        irc.setAdapter(adapter);
        // Pull and scroll gestures on the list now call onRefresh and onLoadMore below.
        irc.setLoadingListener(this);
    }

    @Override
    public void onRefresh() {
        // Hides the empty state before reloading. Resetting pageIndex and loadCount makes the next
        // response count as a first page again.
        layout_balance_null.setVisibility(View.GONE);
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadCount = 0;
        getListData();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // pageIndex stays one past the last page loaded. With totalPage 3 it reaches 4 after page
        // 3, and further load-more calls only set no-more.
        if (pageIndex <= totalPage) {
            getListData();
        } else {
            irc.setNoMore(true);
        }
    }
}
