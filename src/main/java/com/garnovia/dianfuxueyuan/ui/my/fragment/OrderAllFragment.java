/*
 * Shows the user's orders in a pull-to-refresh, paged list. onRefresh and onLoadMore set the
 * adapter's refresh flag and the page counters, then getDataList fetches one page and either
 * replaces or appends rows, ends the refresh or load-more animation, and shows the empty view when
 * nothing has loaded since the last refresh. Each row's look and buttons follow the order state,
 * and taps open detail, payment or study screens or cancel the order through cancelOrder. isAlive
 * stops list updates from replies that arrive after onDestroy, and the handler, driven by
 * sendMessage, raises the host activity's openNum at most once per fragment.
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
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.ui.main.activity.NavigationActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyCourseOrderDetailActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyOrderActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MySetmealOrderDetailActivity;
import com.garnovia.dianfuxueyuan.ui.payment.activity.PaymentActivity;
import com.garnovia.dianfuxueyuan.ui.study.activity.ExcellentCourseActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.DateChange;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * my 订单界面
 */
public class OrderAllFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    @Bind(R.id.irc)
    XRecyclerView irc;
    @Bind(R.id.linear_no_course)
    LinearLayout linear_no_course;

    /**
     * Created in initAdpter; its page bean's refresh flag tells getDataList whether to replace all
     * rows or append.
     */
    private CommonRecycleViewAdapter<OrderInfo> adapter;
    /**
     * Holds only the most recently parsed page; the adapter keeps the accumulated rows.
     */
    private List<OrderInfo> orderInfoList = new ArrayList<>();
    /**
     * Next page to request, starting at 1; advanced only after a non-empty page arrives and reset
     * to 1 by onRefresh.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Taken from TotalPageCount in each successful reply and 0 until the first; onLoadMore
     * compares pageIndex against it.
     */
    private int totalPage;
    /**
     * CurrentPageIndex from the reply; once it reaches totalPage, the appended page is treated as
     * the last one.
     */
    private int currentPage;
    /**
     * Counts non-empty pages since the last refresh; zero means nothing has been shown yet, the
     * only case in which an empty reply shows the empty view.
     */
    private int loadCount = 0;
    /**
     * Cleared in onDestroy; successful replies check it before touching the list.
     */
    private boolean isAlive = true;
    /**
     * Lets the handler increment openNum at most once for this fragment instance.
     */
    private boolean is_load = false;//fragment加载的状态
    /**
     * Set just before cancelOrder runs, which keeps it for its own reply.
     */
    private OrderInfo orderInf;//待取消的订单

    @Override
    protected int getLayoutResource() {
        return R.layout.order_all;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Cast from getActivity in initView, so hosting this fragment in another activity makes the
     * cast fail; the handler reads its openNum and totalNum.
     */
    public MyOrderActivity myOrderActivity;

    @Override
    protected void initView() {
        // Assigned before initAdpter, whose call to irc.refresh starts the first load.
        myOrderActivity = (MyOrderActivity) getActivity();
        initAdpter();
    }

    //刷新页面
    private void getDataList() {
        // Requests page pageIndex with pageSize items; a failed call leaves pageIndex unchanged,
        // so the next attempt asks for the same page.
        JSONObject json = new JSONObject();
        json.put("pageIndex", pageIndex);
        json.put("pageSize", pageSize);
        json.put("orderState", -1024);
        HttpRequest.requestPXJYServer(HttpConfig.GET_ORDERLIST, json, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                // On a server-side error both animations are stopped, since the request may have
                // come from either a refresh or a load-more.
                if (!t.isSucceed()) {
                    UiUtils.makeText(t.getErrorMessage());
                    if (null != irc) {
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                    }
                } else {
                    // The result string is parsed separately for each value; both page counters
                    // are updated even when isAlive is false.
                    totalPage = JSON.parseObject(t.getResult()).getIntValue("TotalPageCount");
                    currentPage = JSON.parseObject(t.getResult()).getIntValue("CurrentPageIndex");
                    // 防止关闭了这个页面后响应数据导致的崩溃
                    if (isAlive) {
                        // Replaces orderInfoList with just this page; the adapter, not this list,
                        // accumulates rows across pages.
                        orderInfoList = JSON.parseArray(JSON.parseObject(t.getResult()).getString("Items"), OrderInfo.class);
                        if (orderInfoList != null && orderInfoList.size() > 0) {
                            if (null != linear_no_course) {
                                linear_no_course.setVisibility(View.GONE);
                            }
                            // Counting and advancing happen only for non-empty pages, so an empty
                            // reply leaves pageIndex where it was.
                            loadCount++;
                            pageIndex++;
                            // A refresh swaps in page 1 as the whole list; a load-more appends
                            // below the existing rows.
                            if (adapter.getPageBean().isRefresh()) {
                                adapter.replaceAll(orderInfoList);
                                adapter.notifyDataSetChanged();
                                if (null != irc) {
                                    irc.refreshComplete();
                                }
                            } else {
                                //不是最后一页时继续加载，否则显示为底
                                if (currentPage < totalPage) {
                                    adapter.addAll(orderInfoList);
                                    if (null != irc) {
                                        irc.loadMoreComplete();
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Example: with totalPage 3, the reply for page 3 has
                                    // currentPage 3, so its rows are appended and the footer shows
                                    // the no-more hint.
                                    adapter.addAll(orderInfoList);
                                    if (null != irc) {
                                        irc.setNoMore(true);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (null != irc) {
                            // An empty page ends the refresh or load-more; an empty first page
                            // also shows the empty view.
                            irc.refreshComplete();
                            irc.loadMoreComplete();
                            if (loadCount == 0) {
                                //假如一开始就没数据的话，就显示为空
                                linear_no_course.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                // Network failure leaves the counters unchanged so the next pull or scroll retries
                // the same page.
                if (null != irc) {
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(layoutManager);
        irc.setRefreshProgressStyle(22);//刷新动画
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);//下拉图标
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");//没有更多的时候显示的文本
        // convert runs on every bind and row views are reused, so each state branch below sets the
        // state image, state text and colour, and both button visibilities to avoid leftovers from
        // a previous order.
        adapter = new CommonRecycleViewAdapter<OrderInfo>(getActivity(), R.layout.item_order_detai) {
            @Override
            public void convert(ViewHolderHelper helper, final OrderInfo orderInfo) {
                TextView item_order_number = helper.getView(R.id.item_order_number);//订单号
                TextView item_order_time = helper.getView(R.id.item_order_time);//订单时间
                TextView item_order_name = helper.getView(R.id.item_order_name);//课程名称
                TextView item_order_price1 = helper.getView(R.id.item_order_price1);//价格
                TextView item_order_state_tv = helper.getView(R.id.item_order_state_tv);//状态
                TextView item_order_cancel = helper.getView(R.id.item_order_cancel);//取消
                TextView item_order_continue = helper.getView(R.id.item_order_continue);//继续
                ImageView item_order_src = helper.getView(R.id.item_order_src);//封面
                ImageView item_order_state_img = helper.getView(R.id.item_order_state_img);//状态图片

                LinearLayout view = helper.getView(R.id.linear_detail);

                item_order_number.setText("订单号：" + orderInfo.getOrderNumber());
                item_order_time.setText(DateChange.longToDate2(orderInfo.getOrderTime()));
                item_order_name.setText(orderInfo.getCourseName());
                item_order_price1.setText("" + orderInfo.getOrderPrice());
                ImageLoaderUtils.display(mContext, item_order_src, orderInfo.getOrderImgSrc());

                // State 1 is the only state that shows the cancel button, alongside a
                // continue-payment button.
                if (orderInfo.getOrderState() == 1) {//1:待付款
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_no_play);
                    item_order_state_tv.setText(getResources().getString(R.string.order_no_pay));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.tv_fe));
                    item_order_cancel.setVisibility(View.VISIBLE);
                    item_order_continue.setVisibility(View.VISIBLE);

                    item_order_continue.setText(getResources().getString(R.string.order_cont));
                    item_order_continue.setTextColor(getResources().getColor(R.color.white));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_submit_shape));

                } else if (orderInfo.getOrderState() == 2) {//2:已付款
                    // State 2 shows a start-learning button instead of payment.
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_play);
                    item_order_state_tv.setText(getResources().getString(R.string.order_pay));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.tv_2b));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.VISIBLE);

                    item_order_continue.setText("开始学习");
                    item_order_continue.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                } else if (orderInfo.getOrderState() == 3) {//3:已经取消
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_order_cancel);
                    item_order_state_tv.setText(getResources().getString(R.string.order_cancel));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.black_9));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.VISIBLE);

                    item_order_continue.setText(getResources().getString(R.string.order_im));
                    item_order_continue.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));

                } else if (orderInfo.getOrderState() == 10 || orderInfo.getOrderState() == 9 || orderInfo.getOrderState() == 5) {//完成状态
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_order_complete);
                    item_order_state_tv.setText(getResources().getString(R.string.order_complete));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.VISIBLE);

                    item_order_continue.setText(getResources().getString(R.string.order_again));
                    item_order_continue.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));

                } else {//其他的状态
                    // Any other state hides both buttons, leaving only the detail tap.
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_frozen);
                    item_order_state_tv.setText(getResources().getString(R.string.order_forzen));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.tv_f5));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.GONE);
                }

                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 opens the course order detail and any other type opens the
                        // set-meal order detail; both receive the whole OrderInfo as the
                        // "orderInfo" extra.
                        if (orderInfo.getType() == 1) {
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

                //取消订单
                helper.setOnClickListener(R.id.item_order_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the tapped row's order in the field that cancelOrder reads.
                        orderInf = orderInfo;
                        cancelOrder();

                    }
                });
                //继续-跳转到订单支付或开始学习
                helper.setOnClickListener(R.id.item_order_continue, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // State 2 leads to study; state 1 resumes payment with its own orderId;
                        // any other state with a visible button (3, 5, 9 or 10) opens payment with
                        // orderId 0.
                        if (orderInfo.getOrderState() != 2) {
                            if (orderInfo.getOrderState() == 1) {
                                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                                intent.putExtra("id", orderInfo.getCourseId());
                                intent.putExtra("type", orderInfo.getType());
                                intent.putExtra("orderId", orderInfo.getOrderId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                                intent.putExtra("id", orderInfo.getCourseId());
                                intent.putExtra("type", orderInfo.getType());
                                intent.putExtra("orderId", 0);
                                startActivity(intent);
                            }
                        } else {
                            // Type 1 opens the course video by id and name; other types go to
                            // NavigationActivity at position 1 and then call AppManager's
                            // finishActivity.
                            if (orderInfo.getType() == 1) {
                                Intent intent2 = new Intent(getActivity(), CourseVideoDetailActivity.class);
                                intent2.putExtra("courseId",orderInfo.getCourseId());
                                intent2.putExtra("courseName",orderInfo.getCourseName());
                                startActivity(intent2);
                            } else {
                                Intent intent2 = new Intent(getActivity(), NavigationActivity.class);
                                intent2.putExtra("position", 1);
                                startActivity(intent2);
                                AppManager.getAppManager().finishActivity();
                            }
                        }
                    }
                });

            }
        };
        // The loading listener is attached before refresh() so the initial pull reaches onRefresh
        // and loads page 1.
        irc.setAdapter(adapter);
        irc.setLoadingListener(this);
        irc.refresh();
    }

    //跳转到优秀课程列表
    @OnClick(R.id.tv_study_course)
    public void startExcellentCourse() {
        // Reached from the empty view's tv_study_course link through the view binder.
        startActivity(new Intent(getActivity(), ExcellentCourseActivity.class));
    }

    //取消订单
    private void cancelOrder() {
        // The reply removes the order this request cancels, whichever row is tapped meanwhile.
        final OrderInfo order = orderInf;
        JSONObject json = new JSONObject();
        // The server receives only the order id.
        json.put("value", order.getOrderId());
        HttpRequest.requestPXJYServer(HttpConfig.GET_CANCELORDER, json, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                // Error replies and network failures leave the row in place and show no message.
                if (t.isSucceed()) {
                    UiUtils.makeText(t.getErrorMessage());
                    // Removes the instance captured when the request was made, so rows tapped
                    // meanwhile are unaffected.
                    adapter.remove(order);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(getActivity(), "token"));
    }

    //刷新回调
    @Override
    public void onRefresh() {
        // Marks the coming reply as a refresh so getDataList replaces the rows instead of
        // appending.
        adapter.getPageBean().setRefresh(true);
        // Page and counter are reset together. Without resetting loadCount, an empty first page
        // would not show the empty view.
        pageIndex = 1;
        loadCount = 0;
        getDataList();
    }

    //加载更多回调
    @Override
    public void onLoadMore() {
        // Marks the coming reply as an append.
        adapter.getPageBean().setRefresh(false);
        //还有未加载的页时继续请求，否则显示没有更多
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            // Example: after pages 1 to 3 of 3, pageIndex is 4, which exceeds totalPage, so no
            // request is sent and the footer shows no more.
            irc.setNoMore(true);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so replies arriving later skip the list updates.
        isAlive = false;
        super.onDestroy();
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, and
     * handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With openNum already equal to totalNum, the first message only sets is_load and
            // leaves openNum unchanged; later messages do nothing.
            if (!is_load) {
                is_load = true;
                if (myOrderActivity.openNum < myOrderActivity.totalNum) {
                    myOrderActivity.openNum++;
                }
            }
        }
    };

    /**
     * 开始发送消息
     */
    public void sendMessage() {
        // The message carries no data; its arrival alone triggers handleMessage.
        Message message = handler.obtainMessage();
        message.sendToTarget();
    }
}
