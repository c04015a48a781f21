/*
 * Shows the user's completed orders as a paged, pull-to-refresh list inside MyOrderActivity.
 * Nothing loads until sendMessage posts to the handler, which runs initAdpter to build the adapter
 * and start a refresh. onRefresh and onLoadMore then set the adapter's refresh flag and the page
 * number before getDataList fetches a page. The response callback replaces the rows, appends to
 * them or shows the empty view, and keeps pageIndex, totalPage and loadCount as the paging state
 * these methods share. Each row's buttons open the order detail or payment screens for that order.
 */
package com.garnovia.dianfuxueyuan.ui.my.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.bean.OrderInfo;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyCourseOrderDetailActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyOrderActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MySetmealOrderDetailActivity;
import com.garnovia.dianfuxueyuan.ui.payment.activity.PaymentActivity;
import com.garnovia.dianfuxueyuan.ui.study.activity.ExcellentCourseActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.DateChange;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own XRecyclerView loading listener, so pull-down and scroll-to-end gestures arrive
 * in onRefresh and onLoadMore.
 */
public class OrderCompletedFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    /**
     * Holds only the most recently parsed page; the rows on screen live in the adapter.
     */
    private List<OrderInfo> orderInfoList = new ArrayList<>();
    private CommonRecycleViewAdapter<OrderInfo> adapter;
    @Bind(R.id.irc)
    XRecyclerView irc;
    /**
     * Next page to request, counted from 1; onRefresh resets it to 1 and each non-empty page
     * advances it by one.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * totalPage and currentPage come from the last successful response; totalPage starts at 0
     * until then.
     */
    private int totalPage;
    private int currentPage;
    @Bind(R.id.linear_no_course)
    LinearLayout linear_no_course;
    private boolean isAlive;
    /**
     * Number of non-empty pages received since the last refresh; zero means an empty response may
     * show the empty view.
     */
    private int loadCount = 0;
    /**
     * Set in initView and read by the handler, so a message must not be handled before initView
     * has run.
     */
    private MyOrderActivity myOrderActivity;
    private boolean is_load = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.order_all;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        myOrderActivity = (MyOrderActivity) getActivity();
    }

    /**
     * Requests page pageIndex of the order list with the token stored under "token", and hands the
     * parsed page to the adapter. Both the success path and onFailed end the list's refresh or
     * load-more spinner so it can take further gestures. The adapter is created only in
     * initAdpter, so this must not run before it.
     */
    private void getDataList() {
        JSONObject json = new JSONObject();
        json.put("pageIndex", pageIndex);//页码
        json.put("pageSize", pageSize);//每页数量
        // State 5 is one of the values the row renderer below draws as completed.
        json.put("orderState", 5);//订单状态
        HttpRequest.requestPXJYServer(HttpConfig.GET_ORDERLIST, json, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (!t.isSucceed()) {
                    UiUtils.makeText(t.getErrorMessage());
                    // irc is null-checked because the response can arrive after unbind has cleared
                    // the bound fields.
                    if (irc != null) {
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                    }
                } else {
                    // getIntValue yields 0 when a count is missing from the response.
                    totalPage = JSON.parseObject(t.getResult()).getIntValue("TotalPageCount");
                    currentPage = JSON.parseObject(t.getResult()).getIntValue("CurrentPageIndex");
                    orderInfoList = JSON.parseArray(JSON.parseObject(t.getResult()).getString("Items"), OrderInfo.class);
                    if (orderInfoList != null && orderInfoList.size() > 0) {
                        if (linear_no_course != null) {
                            linear_no_course.setVisibility(View.GONE);
                        }
                        loadCount++;
                        pageIndex = pageIndex + 1;
                        // The flag set by onRefresh or onLoadMore decides whether this page
                        // replaces the rows or is appended to them.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(orderInfoList);
                            adapter.notifyDataSetChanged();
                            if (irc != null) {
                                irc.refreshComplete();
                            }
                        } else {
                            // Example with TotalPageCount 3: page 2 appends and re-arms load-more,
                            // and page 3 appends and switches the footer to no more. pageIndex is
                            // then 4, so the next onLoadMore stops without a request.
                            if (currentPage < totalPage) {
                                adapter.addAll(orderInfoList);
                                if (irc != null) {
                                    irc.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.addAll(orderInfoList);
                                if (irc != null) {
                                    irc.setNoMore(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (irc != null) {
                        // An empty page ends the refresh or load-more and, after data has loaded,
                        // leaves the list unchanged. Only an empty first page since refresh shows
                        // the empty view.
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                        if (loadCount == 0) {
                            linear_no_course.setVisibility(View.VISIBLE);
                        }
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
        }, DataHelper.getStringSF(getActivity(), "token"));
    }

    /**
     * Wired by the generated view binder to tv_study_course; opens ExcellentCourseActivity from
     * the empty view.
     */
    @OnClick(R.id.tv_study_course)
    public void startExcellentCourse() {
        startActivity(new Intent(getActivity(), ExcellentCourseActivity.class));
    }

    /**
     * Configures the list with a vertical layout, progress styles, arrow image and footer hint,
     * then builds the row adapter. The loading listener is set before refresh(), so the initial
     * refresh reaches onRefresh and loads page 1.
     */
    private void initAdpter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(layoutManager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        // Footer text shown once setNoMore(true) is called.
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        adapter = new CommonRecycleViewAdapter<OrderInfo>(getActivity(), R.layout.item_order_detai) {
            @Override
            public void convert(ViewHolderHelper helper, final OrderInfo orderInfo) {
                final TextView item_order_number = helper.getView(R.id.item_order_number);
                final TextView item_order_time = helper.getView(R.id.item_order_time);
                final TextView item_order_name = helper.getView(R.id.item_order_name);
                final TextView item_order_price1 = helper.getView(R.id.item_order_price1);
                final TextView item_order_state_tv = helper.getView(R.id.item_order_state_tv);
                final TextView item_order_cancel = helper.getView(R.id.item_order_cancel);
                final TextView item_order_continue = helper.getView(R.id.item_order_continue);
                final ImageView item_order_src = helper.getView(R.id.item_order_src);
                final ImageView item_order_state_img = helper.getView(R.id.item_order_state_img);
                final LinearLayout linear_detail = helper.getView(R.id.linear_detail);//跳转详情
                item_order_number.setText("订单号：" + orderInfo.getOrderNumber());
                item_order_time.setText(DateChange.longToDate2(orderInfo.getOrderTime()));
                item_order_name.setText(orderInfo.getCourseName());
                item_order_price1.setText(orderInfo.getOrderPrice() + "");
                ImageLoaderUtils.display(mContext, item_order_src, orderInfo.getOrderImgSrc());
                // Only state 1 shows the cancel button. States 2 and 3, and 5, 9 or 10, show one
                // continue button with differing text. Any other value hides both actions and
                // draws the frozen badge.
                if (orderInfo.getOrderState() == 1) {
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_no_play);
                    item_order_state_tv.setText(getResources().getString(R.string.order_no_pay));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.tv_fe));
                    item_order_cancel.setVisibility(View.VISIBLE);
                    item_order_continue.setVisibility(View.VISIBLE);
                    item_order_continue.setText(getResources().getString(R.string.order_cont));
                    item_order_continue.setTextColor(getResources().getColor(R.color.white));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_submit_shape));
                } else if (orderInfo.getOrderState() == 2) {
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_play);
                    item_order_state_tv.setText(getResources().getString(R.string.order_pay));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.tv_2b));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.VISIBLE);
                    item_order_continue.setText(getResources().getString(R.string.order_again));
                    item_order_continue.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                } else if (orderInfo.getOrderState() == 3) {//已取消
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_order_cancel);
                    item_order_state_tv.setText(getResources().getString(R.string.order_cancel));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.black_9));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.VISIBLE);
                    item_order_continue.setText(getResources().getString(R.string.order_im));
                    item_order_continue.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                } else if (orderInfo.getOrderState() == 10 || orderInfo.getOrderState() == 9 || orderInfo.getOrderState() == 5) {//已完成
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_order_complete);
                    item_order_state_tv.setText(getResources().getString(R.string.order_complete));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.VISIBLE);
                    item_order_continue.setText(getResources().getString(R.string.order_again));
                    item_order_continue.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                } else {
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_frozen);
                    item_order_state_tv.setText(getResources().getString(R.string.order_forzen));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.tv_f5));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.GONE);
                }
                // Any type other than 1, not only 2, opens MySetmealOrderDetailActivity; the whole
                // OrderInfo travels as an intent extra.
                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (orderInfo.getType() == 1) {//1 课程 2 套餐
                            Intent intent = new Intent(getActivity(), MyCourseOrderDetailActivity.class);
                            intent.putExtra("orderInfo", orderInfo);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), MySetmealOrderDetailActivity.class);
                            intent.putExtra("orderInfo", orderInfo);
                            startActivity(intent);
                        }

                    }
                });
                // Opens PaymentActivity for the course id and type with orderId 0, whatever the
                // row's state; the button is hidden only in the fallback state.
                helper.setOnClickListener(R.id.item_order_continue, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), PaymentActivity.class);
                        intent.putExtra("id", orderInfo.getCourseId());
                        intent.putExtra("type", orderInfo.getType());
                        intent.putExtra("orderId", 0);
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
    public void onRefresh() {//刷新加载
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadCount = 0;
        getDataList();
    }

    @Override
    public void onLoadMore() {//分页加载
        adapter.getPageBean().setRefresh(false);
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isAlive = false;
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, so
     * handleMessage and initAdpter run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // While is_load is false, each message raises the activity's openNum, capped at
            // totalNum, and rebuilds the adapter, which starts a fresh refresh.
            if (!is_load) {
                if (myOrderActivity.openNum < myOrderActivity.totalNum) {
                    myOrderActivity.openNum++;
                }
                initAdpter();
            }
        }

    };

    /**
     * Posts an empty message so initAdpter runs on a later pass of the handler's looper rather
     * than inside the caller; irc must already be bound when the message is handled.
     */
    public void sendMessage() {
        Message message = handler.obtainMessage();
        message.sendToTarget();
    }

}
