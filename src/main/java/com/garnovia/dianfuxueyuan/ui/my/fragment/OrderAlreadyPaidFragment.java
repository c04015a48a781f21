/*
 * Shows the user's paid orders, fetched with server order state 2, in a paged pull-to-refresh
 * list. Setup is deferred: nothing loads until sendMessage posts to the handler, which builds the
 * adapter once, bumps the host MyOrderActivity's openNum and starts a refresh. onRefresh and
 * onLoadMore set the adapter's refresh flag and the page counters, then call getDataList. Its
 * callback replaces or appends rows, advances pageIndex and shows the empty panel only when a
 * refresh yields nothing. Row taps and the action button open detail, course or navigation screens
 * depending on the order type.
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

public class OrderAlreadyPaidFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    /**
     * Reassigned to each response's parsed page, so it holds only the latest page; the adapter
     * keeps the full shown list.
     */
    private List<OrderInfo> orderInfoList = new ArrayList<>();
    @Bind(R.id.irc)
    XRecyclerView irc;
    private CommonRecycleViewAdapter<OrderInfo> adapter;
    @Bind(R.id.linear_no_course)
    LinearLayout linear_no_course;
    private boolean isAlive;
    /**
     * Next 1-based page to request. It is reset to 1 on refresh and incremented after each
     * non-empty page, e.g. after pages 1 and 2 arrive it is 3.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Taken from TotalPageCount and 0 until the first successful response, so a load-more before
     * then skips the request and marks the list as having no more.
     */
    private int totalPage;
    private int currentPage;     //当前第几页
    /**
     * Counts non-empty pages since the last refresh; 0 after a response means the refresh found no
     * orders at all.
     */
    private int loadCount = 0;
    /**
     * Guards the handler so the list is built only once per fragment instance, however many times
     * sendMessage is called.
     */
    private boolean is_load = false;
    private MyOrderActivity myOrderActivity;
    /**
     * Runs the deferred list setup. The no-argument Handler uses the looper of the thread that
     * creates the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!is_load) {
                is_load = true;
                // Raises the activity's openNum but never past totalNum: with totalNum 3 and
                // openNum 3 it stays 3.
                if (myOrderActivity.openNum < myOrderActivity.totalNum) {
                    myOrderActivity.openNum++;
                }
                initAdpter();
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.order_all;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The host must be a MyOrderActivity or this cast throws; the handler reads this field, so
        // sendMessage must come after initView.
        myOrderActivity = (MyOrderActivity) getActivity();
    }

    /**
     * Requests page pageIndex of pageSize orders in state 2, passing the token stored in shared
     * preferences; the callback updates the list and the paging state.
     */
    private void getDataList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("pageSize", pageSize);
        jsonObject.put("orderState", 2);
        HttpRequest.requestPXJYServer(HttpConfig.GET_ORDERLIST, jsonObject,new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> response) {
                if (!response.isSucceed()) {
                    UiUtils.makeText(response.getErrorMessage());
                    if (irc != null) {
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                    }
                } else {
                    // The result is parsed once per field. getIntValue yields 0 when a key is
                    // missing, so absent paging data reads as page 0 of 0.
                    totalPage = JSON.parseObject(response.getResult()).getIntValue("TotalPageCount");
                    currentPage = JSON.parseObject(response.getResult()).getIntValue("CurrentPageIndex");
                    orderInfoList = JSON.parseArray(JSON.parseObject(response.getResult()).getString("Items"), OrderInfo.class);
                    if (orderInfoList != null && orderInfoList.size() > 0) {
                        if (linear_no_course != null)
                            linear_no_course.setVisibility(View.GONE);
                        // Both counters advance only for a non-empty page, so an empty response
                        // leaves pageIndex pointing at the same page.
                        loadCount++;
                        pageIndex++;
                        // The flag was set by onRefresh (true) or onLoadMore (false) before the
                        // request, deciding whether this page replaces or extends the rows.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(orderInfoList);
                            adapter.notifyDataSetChanged();
                            if (irc != null)
                                irc.refreshComplete();
                        } else {
                            // A current page before the last means more remain. For example,
                            // currentPage 3 of totalPage 3 appends and then switches the footer to
                            // its no-more hint.
                            if (currentPage < totalPage) {
                                adapter.addAll(orderInfoList);
                                if (irc != null)
                                    irc.loadMoreComplete();
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.addAll(orderInfoList);
                                if (irc != null)
                                    irc.setNoMore(true);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (irc != null) {
                        // An empty page ends the refresh or load-more. After earlier data it
                        // leaves the shown list untouched.
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                        // The empty panel appears only when nothing arrived since the last
                        // refresh; an empty later page keeps the rows already shown.
                        if (loadCount == 0) {
                            linear_no_course.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                // A failed request only ends the spinners; the rows and the paging counters stay
                // as they were, so a retry asks for the same page.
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
     * Builds the list once: vertical layout, progress styles, arrow and footer hint, then the
     * adapter. The loading listener is registered before refresh() so that the refresh can reach
     * onRefresh and fetch the first page.
     */
    private void initAdpter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        irc.setLayoutManager(layoutManager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        //设置适配器
        adapter = new CommonRecycleViewAdapter<OrderInfo>(getActivity(), R.layout.item_order_detai) {
            @Override
            public void convert(ViewHolderHelper helper, final OrderInfo orderInfo) {
                TextView item_order_number = helper.getView(R.id.item_order_number);  //订单编号
                TextView item_order_time = helper.getView(R.id.item_order_time);    //订单时间
                TextView item_order_name = helper.getView(R.id.item_order_name);     //课程名称
                TextView item_order_price1 = helper.getView(R.id.item_order_price1);  //订单价格
                TextView item_order_state_tv = helper.getView(R.id.item_order_state_tv);  //订单状态
                TextView item_order_cancel = helper.getView(R.id.item_order_cancel);    //取消
                TextView item_order_continue = helper.getView(R.id.item_order_continue);  //继续付款
                ImageView item_order_src = helper.getView(R.id.item_order_src);   //图片
                ImageView item_order_state_img = helper.getView(R.id.item_order_state_img);  //图片状态
                LinearLayout view = helper.getView(R.id.linear_detail);

                item_order_number.setText("订单号：" + orderInfo.getOrderNumber());
                item_order_time.setText(DateChange.longToDate2(orderInfo.getOrderTime()));
                item_order_name.setText(orderInfo.getCourseName());
                item_order_price1.setText(orderInfo.getOrderPrice() + "");
                ImageLoaderUtils.display(mContext, item_order_src, orderInfo.getOrderImgSrc());
                if (orderInfo.getOrderState() == 1) {    //待支付
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_no_play);
                    item_order_state_tv.setText(getResources().getString(R.string.order_no_pay));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.tv_fe));
                    item_order_cancel.setVisibility(View.VISIBLE);
                    item_order_continue.setVisibility(View.VISIBLE);
                    item_order_continue.setText(getResources().getString(R.string.order_cont));
                    item_order_continue.setTextColor(getResources().getColor(R.color.white));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_submit_shape));
                }
                else if (orderInfo.getOrderState() == 2) {    //已支付
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_play);
                    item_order_state_tv.setText(getResources().getString(R.string.order_pay));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.tv_2b));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.VISIBLE);
                    item_order_continue.setText("开始学习");
                    item_order_continue.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));

                } else if (orderInfo.getOrderState() == 3) {   //3已取消
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_order_cancel);
                    item_order_state_tv.setText(getResources().getString(R.string.order_cancel));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.black_9));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.VISIBLE);
                    item_order_continue.setText(getResources().getString(R.string.order_im));
                    item_order_continue.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                } else if(orderInfo.getOrderState() == 10 ||orderInfo.getOrderState() == 9 || orderInfo.getOrderState() ==5){
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_order_complete);    //已完成
                    item_order_state_tv.setText(getResources().getString(R.string.order_complete));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.VISIBLE);
                    item_order_continue.setText(getResources().getString(R.string.order_again));
                    item_order_continue.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                } else{
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_frozen); // 已经冻结
                    item_order_state_tv.setText(getResources().getString(R.string.order_forzen));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.tv_f5));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.GONE);
                }
                // Tapping the row opens the course order detail for type 1 and the package order
                // detail for any other type, passing the whole order as an extra.
                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(orderInfo.getType() == 1){     // 微课
                            Intent intent = new Intent(getActivity(), MyCourseOrderDetailActivity.class);
                            intent.putExtra("orderInfo",orderInfo);
                            startActivity(intent);
                        }
                        else{
                            Intent intent = new Intent(getActivity(), MySetmealOrderDetailActivity.class);  // 套餐
                            intent.putExtra("orderInfo",orderInfo);
                            startActivity(intent);
                        }
                    }
                });
                // The action button's effect depends only on the order type, not on the state
                // label it shows. Type 1 opens the course video by id and name; other types open
                // NavigationActivity at position 1 and then finish through AppManager.
                helper.setOnClickListener(R.id.item_order_continue, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(orderInfo.getType() == 1){     // 微课
                            Intent intent = new Intent(getActivity(), CourseVideoDetailActivity.class);
                            intent.putExtra("courseId",orderInfo.getCourseId());
                            intent.putExtra("courseName",orderInfo.getCourseName());
                            startActivity(intent);
                        }
                        else{
                            Intent intent1 = new Intent(getActivity(), NavigationActivity.class);   // 套餐
                            intent1.putExtra("position",1);
                            startActivity(intent1);
                            AppManager.getAppManager().finishActivity();

                        }
                    }
                });

            }
        };
        irc.setAdapter(adapter);
        irc.setLoadingListener(this);
        irc.refresh();
    }

    @OnClick(R.id.tv_study_course)
    public void startExcellentCourse() {
        startActivity(new Intent(getActivity(), ExcellentCourseActivity.class));
    }
    @Override
    public void onRefresh() {
        // Resets paging and the non-empty counter before requesting, so the response replaces all
        // rows and the empty-panel check starts fresh.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadCount = 0;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        // Marks the next response for appending. A request is sent only while pageIndex has not
        // passed totalPage: with totalPage 2 and pageIndex 3, the footer switches to no-more and
        // no request is made.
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
     * Posts an empty message to the handler. The first call builds the list and loads it, and
     * later calls do nothing because of is_load. irc must already be bound when the message is
     * handled.
     */
    public void sendMessage() {
        Message message = handler.obtainMessage();
        message.sendToTarget();
    }

}
