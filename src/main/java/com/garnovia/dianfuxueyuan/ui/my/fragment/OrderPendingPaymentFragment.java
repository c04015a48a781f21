/*
 * Shows the orders requested with orderState 1 as a paged, pull-to-refresh list, and each row
 * offers details, cancellation and payment. Setup runs through the handler: sendMessage queues a
 * message, and handleMessage bumps the host MyOrderActivity's openNum and calls initAdpter, which
 * builds the adapter and starts a refresh. onRefresh and onLoadMore set the adapter's refresh flag
 * and call getDataList, whose reply either replaces or appends rows and advances pageIndex. The
 * adapter must exist before a reply arrives, because getDataList reads its page flag, and the host
 * must be a MyOrderActivity because initView casts to it.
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
 * 待付款订单列表
 */

public class OrderPendingPaymentFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    @Bind(R.id.irc)
    XRecyclerView irc;
    @Bind(R.id.linear_no_course)
    LinearLayout linear_no_course;

    /**
     * Holds only the last page parsed by getDataList, which overwrites it on every successful
     * reply; the rows on screen live in the adapter.
     */
    private List<OrderInfo> orderInfoList = new ArrayList<>();
    private CommonRecycleViewAdapter<OrderInfo> adapter;

    /**
     * Set by a row's cancel tap just before cancelOrder, which reads it.
     */
    private OrderInfo orderInf;
    /**
     * Next page to request, counted from 1; onRefresh resets it to 1 and each non-empty reply
     * advances it by one.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int currentPage;//当前页
    private int totalPage;//总页数
    /**
     * Non-empty pages received since the last refresh, checked in getDataList to decide whether
     * the empty view appears.
     */
    private int loadCount = 0;
    private boolean isAlive;
    private MyOrderActivity myOrderActivity;
    private boolean is_load = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.order_all;
    }

    @Override
    public void initPresenter() {

    }

    public OrderPendingPaymentFragment() {
    }

    @Override
    protected void initView() {
        // The cast throws ClassCastException unless the fragment is hosted by MyOrderActivity; the
        // handler later reads and updates that activity's openNum and totalNum.
        myOrderActivity = (MyOrderActivity) getActivity();
    }

    /**
     * 获取用户订单列表
     */
    private void getDataList() {
        // Request body: the page to fetch, the page size of 10, and orderState 1, the state this
        // list asks the server for.
        JSONObject json = new JSONObject();
        json.put("pageIndex", pageIndex);
        json.put("pageSize", pageSize);
        json.put("orderState", 1);
        HttpRequest.requestPXJYServer(HttpConfig.GET_ORDERLIST, json, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                // A failed result toasts the server's message and stops both the refresh and
                // load-more spinners, leaving the rows and paging counters unchanged. The null
                // checks on irc cover replies that arrive after unbind has cleared it.
                if (!t.isSucceed()) {
                    UiUtils.makeText(t.getErrorMessage());
                    if (irc != null) {
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                    }
                } else {
                    //取出总页数与当前页
                    totalPage = JSON.parseObject(t.getResult()).getIntValue("TotalPageCount");
                    currentPage = JSON.parseObject(t.getResult()).getIntValue("CurrentPageIndex");
                    // A null or empty page falls through to the empty branch further down, so it
                    // adds no rows and does not advance pageIndex.
                    orderInfoList = JSON.parseArray(JSON.parseObject(t.getResult()).getString("Items"), OrderInfo.class);
                    if (orderInfoList != null && orderInfoList.size() > 0) {
                        if (linear_no_course != null)
                            linear_no_course.setVisibility(View.GONE);
                        //记录次数
                        loadCount++;
                        // pageIndex advances only on a non-empty page, so after an empty reply the
                        // next load-more asks for the same page again.
                        pageIndex++;
                        // onRefresh sets this flag to true and onLoadMore sets it to false before
                        // they request, so it tells whether this reply restarts the list or
                        // continues it.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(orderInfoList);
                            adapter.notifyDataSetChanged();
                            if (irc != null)
                                irc.refreshComplete();
                        } else {
                            //当加载的当前页小于总页数的时候
                            if (currentPage < totalPage) {
                                adapter.addAll(orderInfoList);//添加新的内容集合-构建新的适配器集合
                                if (irc != null)
                                    //加载完成
                                    irc.loadMoreComplete();
                                adapter.notifyDataSetChanged();
                                //当当前页等于总页数时
                            } else {
                                adapter.addAll(orderInfoList);//已是最后一页
                                if (irc != null)
                                    irc.setNoMore(true);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (irc != null) {
                        // An empty page ends the refresh or load-more. loadCount counts non-empty
                        // pages since the last refresh, so the empty view appears only when page 1
                        // itself is empty; an empty later page leaves the list as it is.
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
                // A network failure only stops the spinners; no message is shown and pageIndex is
                // unchanged, so the next load-more asks for the same page.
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


    @OnClick({R.id.tv_study_course})
    public void startExcellentCourse() {
        // Reached through the view binder's debounced click listener on tv_study_course.
        startActivity(new Intent(getActivity(), ExcellentCourseActivity.class));
    }

    /**
     * 适配器
     */
    private void initAdpter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(linearLayoutManager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        // The footer shows this text once setNoMore(true) is called, either on the last page or
        // when pageIndex has passed totalPage.
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        // Each row is inflated from item_order_detai and filled by convert from its OrderInfo; the
        // adapter also owns the page bean whose refresh flag getDataList reads.
        adapter = new CommonRecycleViewAdapter<OrderInfo>(getActivity(), R.layout.item_order_detai) {
            @Override
            public void convert(ViewHolderHelper helper, final OrderInfo orderInfo) {
                TextView item_order_number = helper.getView(R.id.item_order_number);
                TextView item_order_time = helper.getView(R.id.item_order_time);
                TextView item_order_name = helper.getView(R.id.item_order_name);
                TextView item_order_price1 = helper.getView(R.id.item_order_price1);
                TextView item_order_state_tv = helper.getView(R.id.item_order_state_tv);
                TextView item_order_cancel = helper.getView(R.id.item_order_cancel);
                TextView item_order_continue = helper.getView(R.id.item_order_continue);//继续
                ImageView item_order_src = helper.getView(R.id.item_order_src);
                ImageView item_order_state_img = helper.getView(R.id.item_order_state_img);
                LinearLayout view = helper.getView(R.id.linear_detail);
                item_order_number.setText("订单号：" + orderInfo.getOrderNumber());
                item_order_time.setText(DateChange.longToDate2(orderInfo.getOrderTime()));//截取日期
                item_order_name.setText(orderInfo.getCourseName());
                // Concatenating with an empty string hands the price to setText as text, whatever
                // its numeric type.
                item_order_price1.setText(""+orderInfo.getOrderPrice());
                ImageLoaderUtils.display(mContext, item_order_src, orderInfo.getOrderImgSrc());
                // Every branch sets the icon, label, colour and the visibility of both buttons,
                // because rows are reused and would otherwise keep the previous order's look.
                // States 1, 2 and 3 each have a branch, 10, 9 and 5 share one, and any other value
                // falls to the last.
                if (orderInfo.getOrderState() == 1) { //1-待付款

                    item_order_state_img.setBackgroundResource(R.mipmap.icon_no_play);
                    item_order_state_tv.setText(getResources().getString(R.string.order_no_pay));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.tv_fe));
                    item_order_cancel.setVisibility(View.VISIBLE);
                    item_order_continue.setVisibility(View.VISIBLE);
                    item_order_continue.setText(getResources().getString(R.string.order_cont));
                    item_order_continue.setTextColor(getResources().getColor(R.color.white));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_submit_shape));
                } else if (orderInfo.getOrderState() == 2) {   //2-已付款
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_play);
                    item_order_state_tv.setText(getResources().getString(R.string.order_pay));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.tv_2b));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.VISIBLE);
                    item_order_continue.setText(getResources().getString(R.string.order_again));
                    item_order_continue.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                } else if (orderInfo.getOrderState() == 3) {   //3-已取消
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_order_cancel);
                    item_order_state_tv.setText(getResources().getString(R.string.order_cancel));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.black_9));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.VISIBLE);
                    item_order_continue.setText(getResources().getString(R.string.order_im));
                    item_order_continue.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                } else if (orderInfo.getOrderState() == 10 || orderInfo.getOrderState() == 9 || orderInfo.getOrderState() == 5) {   //已完成
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_order_complete);
                    item_order_state_tv.setText(getResources().getString(R.string.order_complete));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.VISIBLE);
                    item_order_continue.setText(getResources().getString(R.string.order_again));
                    item_order_continue.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                }else {  //    其余状态为冻结
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_frozen);
                    item_order_state_tv.setText(getResources().getString(R.string.order_forzen));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.tv_f5));
                    item_order_cancel.setVisibility(View.GONE);
                    // With both buttons gone, tapping the row's detail area is the only action
                    // left for this state.
                    item_order_continue.setVisibility(View.GONE);
                }
                // Type 1 opens MyCourseOrderDetailActivity and any other type opens
                // MySetmealOrderDetailActivity. The whole OrderInfo travels as an extra, so it has
                // to be Serializable or Parcelable for putExtra to accept it.
                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击进入订单详情的界面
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
                helper.setOnClickListener(R.id.item_order_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {  //取消
                        // The tapped order is handed to cancelOrder through the shared field.
                        orderInf = orderInfo;
                        cancelOrder();
                    }
                });
                helper.setOnClickListener(R.id.item_order_continue, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {   //进入支付

                        // PaymentActivity receives this row's course id, order type and order id.
                        Intent intent = new Intent(getActivity(), PaymentActivity.class);
                        intent.putExtra("id", orderInfo.getCourseId());
                        intent.putExtra("type", orderInfo.getType());
                        intent.putExtra("orderId", orderInfo.getOrderId());
                        startActivity(intent);
                    }
                });
            }
        };
        irc.setAdapter(adapter);
        // The listener is registered before refresh(), so this fragment's onRefresh and onLoadMore
        // handle the list's gestures, including the refresh started on the next line.
        irc.setLoadingListener(this);
        irc.refresh();
    }

    @Override//下拉
    public void onRefresh() {
        // Marks the coming reply as a restart, so getDataList replaces the adapter's rows instead
        // of appending to them.
        adapter.getPageBean().setRefresh(true);
        // Starting again from page 1 with loadCount at 0 lets an empty first page bring back the
        // empty view.
        pageIndex = 1;
        //重置加载次数
        loadCount = 0;
        getDataList();
    }

    @Override//上拉
    public void onLoadMore() {
        // Example: with pageIndex 4 and totalPage 3, no request is sent and the footer shows its
        // no-more state. Before any successful reply totalPage is 0, so load-more sends nothing at
        // all.
        adapter.getPageBean().setRefresh(false);
        //总页数与当前页
        if (pageIndex <= totalPage)
            getDataList();
        else
            irc.setNoMore(true);
    }

    private void cancelOrder() {
        // The reply removes the order this request cancels, whichever row is tapped meanwhile.
        final OrderInfo order = orderInf;
        JSONObject json = new JSONObject();
        // The order id is sent under the key value.
        json.put("value", order.getOrderId());
        HttpRequest.requestPXJYServer(HttpConfig.GET_CANCELORDER, json, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                // Only a successful reply changes the list: it toasts the result's message text,
                // then removes this exact order object from the adapter. Any other outcome leaves
                // the row in place without a message.
                if (t.isSucceed()) {
                    UiUtils.makeText(t.getErrorMessage());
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        isAlive = false;
    }


    /**
     * 发送信息
     */
    public void sendMessage() {
        // obtainMessage ties the message to this handler, so sendToTarget only queues it.
        // handleMessage runs later on the handler's looper, not inside this call.
        Message message = handler.obtainMessage();
        message.sendToTarget();
    }


    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // While is_load is false, each message builds a new adapter and starts a fresh
            // refresh. The host's openNum grows by one per message but never past totalNum; for
            // example, with totalNum 3 it stops at 3.
            if (!is_load) {
                //记录次数
                if (myOrderActivity.openNum < myOrderActivity.totalNum)
                    myOrderActivity.openNum++;
                initAdpter();//创建适配器
            }
        }
    };
}
