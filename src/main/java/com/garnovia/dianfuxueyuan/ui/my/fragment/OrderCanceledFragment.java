/*
 * Shows a paged list of the orders in state 3 inside MyOrderActivity, with pull-to-refresh and
 * load-more from XRecyclerView. Nothing loads when the view is built: the host calls sendMessage,
 * and the handler then builds the adapter once and starts a refresh. onRefresh and onLoadMore set
 * the adapter's refresh flag and call getDataList. Its callback either replaces or appends the
 * returned page and ends the list's loading state. pageIndex, totalPage and loadCount carry the
 * paging state between these calls, and each row's buttons open a detail screen or the payment
 * screen.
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

public class OrderCanceledFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @Bind(R.id.irc)
    XRecyclerView irc;
    @Bind(R.id.linear_no_course)
    LinearLayout linear_no_course;
    /**
     * Holds only the items of the most recent response, because getDataList overwrites it each
     * time; the adapter keeps the accumulated rows.
     */
    private List<OrderInfo> orderInfoList = new ArrayList<>();//订单列表

    /**
     * Next page to request, starting at 1; raised by one after every non-empty page and reset by
     * onRefresh.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Copied from TotalPageCount and CurrentPageIndex of the last successful response; totalPage
     * stays 0 until the first one arrives.
     */
    private int totalPage, currentPage;

    private CommonRecycleViewAdapter<OrderInfo> adapter;
    private MyOrderActivity myOrderActivity;
    private int loadCount = 0;//本次刷新后加载到数据的次数，为0时显示空布局
    /**
     * Makes handleMessage build the adapter only on its first message, so repeated sendMessage
     * calls do not rebuild the list.
     */
    private boolean is_load = false;
    private boolean isAlive;

    @Override
    protected int getLayoutResource() {
        return R.layout.order_all;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // Precondition: the host activity must be MyOrderActivity, or this cast throws
        // ClassCastException; the handler uses this reference later.
        myOrderActivity = (MyOrderActivity) getActivity();
    }

    /**
     * Requests page pageIndex of pageSize orders in state 3 and applies the response to the
     * adapter. Whether the page replaces or extends the rows depends on the page bean's refresh
     * flag, so onRefresh or onLoadMore must set that flag before calling.
     */
    private void getDataList() {
        final JSONObject json = new JSONObject();
        json.put("pageIndex", pageIndex);
        json.put("pageSize", pageSize);
        json.put("orderState", 3);
        HttpRequest.requestPXJYServer(HttpConfig.GET_ORDERLIST, json, new IHttpListener<String>() {

            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    // All three values come from the same response body, parsed anew each time:
                    // the total page count, the index the server reports for this page, and the
                    // Items array mapped to OrderInfo objects.
                    totalPage = JSON.parseObject(result.getResult()).getIntValue("TotalPageCount");
                    currentPage = JSON.parseObject(result.getResult()).getIntValue("CurrentPageIndex");
                    orderInfoList = JSON.parseArray(JSON.parseObject(result.getResult()).getString("Items"), OrderInfo.class);
                    // A response without Items gives null here, and it counts as no data, the same
                    // as an empty list.
                    if (orderInfoList != null && orderInfoList.size() > 0) {
                        // The bound views can be null after unbind clears them, so each one is
                        // checked before use.
                        if (linear_no_course != null) {
                            linear_no_course.setVisibility(View.GONE);
                        }
                        // Counting non-empty pages since the last refresh lets the empty branch
                        // below tell an empty result apart from the end of the list.
                        loadCount++;
                        pageIndex++;
                        // On refresh the page replaces all rows, so pulling down drops any pages
                        // loaded before.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(orderInfoList);
                            adapter.notifyDataSetChanged();
                            if (irc != null) {
                                irc.refreshComplete();

                            }
                        } else {
                            // Example with totalPage 3: the load-more for page 2 sees currentPage
                            // 2 < 3 and only ends loading. Page 3 gives 3 < 3 false, so the footer
                            // switches to no-more, and pageIndex then becomes 4, which onLoadMore
                            // turns away without a request.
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
                        // An empty page ends the refresh or load-more. It shows the empty layout
                        // only when nothing has loaded since the refresh; after earlier pages it
                        // leaves the list as it is.
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                        if (loadCount == 0) {
                            linear_no_course.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A failure reported by the server shows its message and still ends both
                    // loading states, so the spinner does not stay on.
                    UiUtils.makeText(result.getErrorMessage());
                    if (irc != null) {
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                // A failed request shows nothing to the user; ending both loading states keeps the
                // list ready for another pull.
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

    @OnClick(R.id.tv_study_course)
    public void startExcellentCourse() {
        startActivity(new Intent(getActivity(), ExcellentCourseActivity.class));
    }

    /**
     * Builds the list once and is called only from the handler. It sets a vertical layout, the
     * loading visuals and the no-more hint, then defines how each OrderInfo row is drawn. Last, it
     * attaches the adapter and the listener and starts a refresh.
     */
    private void initAdpter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(layoutManager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        adapter = new CommonRecycleViewAdapter<OrderInfo>(getActivity(), R.layout.item_order_detai) {

            @Override
            public void convert(final ViewHolderHelper helper, final OrderInfo orderInfo) {
                TextView item_order_number = helper.getView(R.id.item_order_number);
                TextView item_order_time = helper.getView(R.id.item_order_time);
                TextView item_order_name = helper.getView(R.id.item_order_name);
                TextView item_order_price1 = helper.getView(R.id.item_order_price1);
                TextView item_order_state_tv = helper.getView(R.id.item_order_state_tv);
                TextView item_order_cancel = helper.getView(R.id.item_order_cancel);
                TextView item_order_continue = helper.getView(R.id.item_order_continue);
                ImageView item_order_src = helper.getView(R.id.item_order_src);
                ImageView item_order_state_img = helper.getView(R.id.item_order_state_img);
                LinearLayout view = helper.getView(R.id.linear_detail);
                item_order_number.setText("订单号：" + orderInfo.getOrderNumber());
                item_order_time.setText(DateChange.longToDate2(orderInfo.getOrderTime()));
                item_order_name.setText(orderInfo.getCourseName());
                // The price is shown as the plain string form of the value, with no formatting.
                item_order_price1.setText(orderInfo.getOrderPrice() + "");

                ImageLoaderUtils.display(mContext, item_order_src, orderInfo.getOrderImgSrc());
                // Only state 1 shows the cancel button. States 2, 3 and 9, 10, 5 show just the
                // continue button, each with its own label, and any other state hides both buttons
                // and uses the frozen look.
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

                } else if (orderInfo.getOrderState() == 3) {
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_order_cancel);
                    item_order_state_tv.setText(getResources().getString(R.string.order_cancel));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.black_9));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.VISIBLE);
                    item_order_continue.setText(getResources().getString(R.string.order_im));
                    item_order_continue.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));

                } else if (orderInfo.getOrderState() == 10 || orderInfo.getOrderState() == 9 || orderInfo.getOrderState() == 5) {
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
                // Tapping the row body opens MyCourseOrderDetailActivity for type 1 and
                // MySetmealOrderDetailActivity for any other type, passing the whole OrderInfo as
                // an extra.
                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                // The continue button always opens PaymentActivity with this order's course id and
                // type and an orderId of 0, whatever its label says.
                helper.setOnClickListener(R.id.item_order_continue, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PaymentActivity.class);
                        intent.putExtra("id", orderInfo.getCourseId());
                        intent.putExtra("type", orderInfo.getType());
                        intent.putExtra("orderId", 0);
                        startActivity(intent);
                    }
                });


            }
        };

        // The loading listener is set before refresh(), so the refresh started here reaches
        // onRefresh and loads the first page.
        irc.setAdapter(adapter);
        irc.setLoadingListener(this);
        irc.refresh();
    }

    @Override
    public void onRefresh() {
        // Resetting pageIndex and loadCount together makes the refresh start at page 1 and lets an
        // empty first page show the empty layout.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadCount = 0;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // pageIndex already points past the last page read, so once it exceeds totalPage no
        // request is sent and the footer shows no more.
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

    public void sendMessage() {
        // obtainMessage ties the message to handler, so sendToTarget queues it on the handler's
        // looper and the list is built later on that thread, not inside this call.
        Message message = handler.obtainMessage();
        message.sendToTarget();
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (!is_load) {//判断是否已经加载过标志
                is_load = true;//加载过之后设置为true
                // Raises the activity's openNum by one when this fragment builds its list, but
                // never past totalNum.
                if (myOrderActivity.openNum < myOrderActivity.totalNum) {
                    myOrderActivity.openNum++;
                }
                initAdpter();
            }

        }
    };

}
