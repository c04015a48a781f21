/*
 * Shows one order in detail. A header is filled from the OrderInfo passed in the starting Intent,
 * and below it is the list of courses in that order, loaded from the server. initView reads the
 * extra, wires the back arrow and calls initAdpter. initAdpter finds the header views, fills them
 * through initInfo, builds the adapter and calls refresh(), which reaches onRefresh and then
 * getDataList. The whole course list comes in one reply, and tapping a row opens
 * CourseVideoDetailActivity for that course.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.bean.FavourableCourse;
import com.garnovia.dianfuxueyuan.bean.OrderInfo;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.DateChange;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;

import java.util.HashMap;
import java.util.List;

public class MySetmealOrderDetailActivity extends BaseActivity implements XRecyclerView.LoadingListener{

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.irc)
    XRecyclerView irc;

    private CommonRecycleViewAdapter<FavourableCourse>adapter;
    /**
     * Read once in initView; initInfo takes the header values from it and getDataList takes the
     * order id.
     */
    private OrderInfo orderInfo;
    private List<FavourableCourse>favourableCourseList;


    /**
     * These header views are found in initAdpter from the inflated header, and initInfo needs them
     * set before it runs.
     */
    private TextView item_order_number;
    private TextView item_order_time;
    private TextView item_order_name;
    private TextView item_order_price1;
    private ImageView item_order_src;
    private TextView item_order_state;

    @Override
    public int getLayoutId() {
        return R.layout.my_setmeal_order_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // This must be read before initAdpter, because both the header and the request read
        // orderInfo.
        orderInfo = getIntent().getParcelableExtra("orderInfo");
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        initAdpter();
    }

    //数据
    private void  initInfo(){
        // The order number gets a text label and the price a "￥" prefix, e.g. a price of 99 shows
        // as "￥99". The time goes through DateChange.longToDate2.
        item_order_number.setText("订单号："+orderInfo.getOrderNumber());
        item_order_time.setText(DateChange.longToDate2(orderInfo.getOrderTime()));
        item_order_name.setText(orderInfo.getCourseName());
        item_order_price1.setText("￥"+orderInfo.getOrderPrice());
        ImageLoaderUtils.display(mContext,item_order_src,orderInfo.getOrderImgSrc());
        // States 1, 2, 3 and 10 each map to their own string resource. Any other code, 0 included,
        // falls through to order_forzen.
        if(orderInfo.getOrderState()==1){
            item_order_state.setText(getResources().getString(R.string.order_no_pay));
        }else if(orderInfo.getOrderState()==2){
            item_order_state.setText(getResources().getString(R.string.order_pay));
        }else if(orderInfo.getOrderState()==3){
            item_order_state.setText(getResources().getString(R.string.order_cancel));
        }else  if(orderInfo.getOrderState()==10){
            item_order_state.setText(getResources().getString(R.string.order_complete));
        }else{
            item_order_state.setText(getResources().getString(R.string.order_forzen));
        }
    }
    private void initAdpter(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(layoutManager);
        irc.setRefreshProgressStyle(22);//设置下拉刷新Progress的样式
        irc.setLoadingMoreProgressStyle(7); //设置上拉刷新Progress的样式
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);//设置下拉刷新箭头
        // The header takes layout params from the content view without being attached to it;
        // addHeaderView places it above the course rows.
        View header = LayoutInflater.from(this).inflate(R.layout.order_detail_header, (ViewGroup) findViewById(android.R.id.content), false);
        item_order_number = (TextView) header.findViewById(R.id.item_order_number);
        item_order_state = (TextView)header.findViewById(R.id.item_order_state);
        item_order_name = (TextView)header.findViewById(R.id.item_order_name);
        item_order_price1=(TextView) header.findViewById(R.id.item_order_price1);
        item_order_time = (TextView) header.findViewById(R.id.item_order_time);
        item_order_src = (ImageView)header.findViewById(R.id.item_order_src);
        irc.addHeaderView(header);

        // initInfo is called only after all six header views are found; before that its fields
        // would still be null.
        initInfo();

        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        adapter = new CommonRecycleViewAdapter<FavourableCourse>(mContext,R.layout.item_favour_detai) {
            @Override
            public void convert(ViewHolderHelper helper, final FavourableCourse favourableCourse) {
                TextView item_detail = helper.getView(R.id.item_detail);
                TextView item_name = helper.getView(R.id.item_name);
                TextView item_discount_price1 = helper.getView(R.id.item_discount_price1);
                TextView item_original_price1 = helper.getView(R.id.item_original_price1);
                ImageView item_src = helper.getView(R.id.item_src);
                LinearLayout linear_detail = helper.getView(R.id.linear_detail);
                View view = helper.getView(R.id.view);

                item_detail.setText(favourableCourse.getIntroduce());
                item_name.setText(favourableCourse.getCourseName());
                item_discount_price1.setText("￥"+favourableCourse.getPrice());
                // The original price is hidden and the divider view is shown on every row, so each
                // row shows one price.
                item_original_price1.setVisibility(View.GONE);
                ImageLoaderUtils.display(mContext,item_src,favourableCourse.getCourseUrl());
                view.setVisibility(View.VISIBLE);

                // favourableCourse is final, so each row's listener keeps that row's course. The
                // tap passes courseId and courseName to the video screen.
                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CourseVideoDetailActivity.class);  //跳转到视频
                        intent.putExtra("courseId",favourableCourse.getCourseId());
                        intent.putExtra("courseName",favourableCourse.getCourseName());
                        startActivity(intent);
                    }
                });



            }
        };
        irc.setAdapter(adapter);
        // The listener is set before refresh() so that the first load goes through onRefresh and
        // gets the refresh flag.
        irc.setLoadingListener(this);
        irc.refresh();

    }

    //获取套餐中列表
    private void getDataList(){
        HashMap<String,String> param = new HashMap<>();
        // Only the order id is sent, with no page parameters, because the server returns the full
        // course list for the order.
        param.put("orderId",orderInfo.getOrderId()+"");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_ORDERINFO, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (!result.isSucceed()) {
                    UiUtils.makeText(result.getErrorMessage());
                    if (irc != null) {
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                    }
                } else {
                    // The courseList field of the reply is parsed into FavourableCourse objects; a
                    // missing field leaves the list null.
                    favourableCourseList = JSON.parseArray(JSON.parseObject(result.getResult()).getString("courseList"),FavourableCourse.class);
                    // Only a non-empty list touches the adapter. A null or empty list keeps the
                    // rows already shown, and only ends the refresh.
                    if(favourableCourseList!=null&&favourableCourseList.size()>0){
                        // onRefresh sets this flag before each request, and nothing in this class
                        // sets it false, so a non-empty reply replaces the rows.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(favourableCourseList);
                            adapter.notifyDataSetChanged();
                            if (irc != null) {
                                irc.refreshComplete();
                            }
                        }
                    } else if (irc != null) {
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                    }
                }
            }
            @Override
            public void onFailed(int what) {
                // Both indicators are stopped on failure, so neither spinner is left running.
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


    @Override
    public void onRefresh() {
        // Every refresh asks again for the whole list; the reply replaces what is shown.
        adapter.getPageBean().setRefresh(true);
        getDataList();
    }

    /**
     * The whole list arrives in a single reply, so reaching its end only shows the no-more hint.
     */
    @Override
    public void onLoadMore() {
        irc.setNoMore(true);
    }
}
