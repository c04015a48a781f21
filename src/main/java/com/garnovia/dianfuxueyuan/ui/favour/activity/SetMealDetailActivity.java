/*
 * Shows one discounted course bundle, identified by the comboId in the launching intent.
 * getComboInfo fills the fixed views and the header banner with the bundle's name, prices,
 * purchase flag and activity state, while getDataList pages the bundle's courses into an
 * XRecyclerView. initAdpter runs before getComboInfo so that head_img exists when the info
 * callback loads the banner into it. Pull-to-refresh and load-more share pageIndex, totalPage and
 * the adapter's refresh flag: onRefresh and onLoadMore set the flag, and getDataList reads it to
 * choose between replacing and appending rows. A row click opens that course's video screen, and
 * the buy view opens payment or login.
 */
package com.garnovia.dianfuxueyuan.ui.favour.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.garnovia.dianfuxueyuan.bean.FavourableCourse;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.ui.login.LoginActivity;
import com.garnovia.dianfuxueyuan.ui.payment.activity.PaymentActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.garnovia.dianfuxueyuan.widget.MyElideTextView;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;

import java.util.HashMap;
import java.util.List;

/**
 *优惠套餐详情界面
 */
public class SetMealDetailActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    /**
     * Bound by the view binder; every bound field is null again after unbind.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    XRecyclerView irc;

    @Bind(R.id.tv_favorableTypeName)
    TextView tv_favorableTypeName;
    @Bind(R.id.tv_favorable_state2)
    TextView tv_favorable_state2;

    @Bind(R.id.discount_price1)
    TextView discount_price1;
    @Bind(R.id.original_price1)
    MyElideTextView original_price1;
    @Bind(R.id.tv_buy)
    TextView tv_buy;
    @Bind(R.id.rela_bottom)
    RelativeLayout rela_bottom;

    /**
     * Read from the intent with default 0, then sent in both requests and passed on to the payment
     * screen.
     */
    private int comboId;

    /**
     * Image inside the list header, created in initAdpter; it receives the bundle banner.
     */
    private ImageView head_img;
    /**
     * Next page to request, 1-based. onRefresh resets it to 1, and it only advances after a
     * non-empty page arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * Both come from the last successful page response and stay 0 until one arrives. With
     * totalPage 0, a load-more before the first page shows the no-more footer.
     */
    private int totalPage;// 总页数
    private int currentPage;//当前页

    /**
     * Holds only the most recently received page, not the whole list.
     */
    private List<FavourableCourse> favourableCourseList;
    private CommonRecycleViewAdapter<FavourableCourse> adapter;

    /**
     * Counts non-empty pages received since the activity was created.
     */
    private int loadCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.set_meal_deatil;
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


        // A missing extra yields comboId 0, which is still sent to the server.
        comboId = getIntent().getIntExtra("comboId", 0);
        initAdpter();
        getComboInfo();
    }


    /**
     * 获取套餐信息
     */
    private void getComboInfo() {
        HashMap<String, String> param = new HashMap<>();
        // The parameter map takes strings only, so the id is sent as text.
        param.put("comboId", comboId + "");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_COMBOINFO, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (!t.isSucceed()) {
                    UiUtils.makeText(t.getErrorMessage());
                    return;
                }
                // The view binder's unbind nulls the views, and the answer can come after it.
                if (rela_bottom == null) {
                    return;
                }

                // getBooleanValue gives false for a missing key, so the buy bar only hides when
                // the server says true.
                JSONObject json = JSON.parseObject(t.getResult());
                boolean isMyCombo = json.getBooleanValue("isMyCombo");
                if (isMyCombo) { //如果已购买或报名课程了则需要隐藏购买栏
                    rela_bottom.setVisibility(View.GONE);
                }

                /**
                 *  "isMyCombo": true, //是否是我已购的套餐包
                 "comboName": "string",
                 "discountPrice": 0, //折扣价格
                 "originalPrice": 0, //原价格
                 "banner": "string"
                 */

                tv_favorableTypeName.setText(json.getString("comboName"));
                ImageLoaderUtils.display(mContext, head_img, json.getString("banner"));

                // getString turns a numeric price into its text, so discountPrice 99 shows as
                // "￥99".
                discount_price1.setText("￥" + json.getString("discountPrice"));

                original_price1.setText("￥" + json.getString("originalPrice"));


                /**
                 * 活动状态 { 0, 未开始  1, 开始中  2, 已结束  3, 已下架 }
                 */
                if (json.getIntValue("activityState") == 0) {
                    ToastUitl.showToast("套餐未开始");
                    tv_favorable_state2.setVisibility(View.VISIBLE);
                    tv_favorable_state2.setText("未开始");
                } else if (json.getIntValue("activityState") == 1) {
                    // This is the only branch that enables the buy view; the other states leave
                    // its enabled state as it was.
                    tv_buy.setEnabled(true);
                    tv_favorable_state2.setVisibility(View.GONE);

                } else if (json.getIntValue("activityState") == 2) {
                    ToastUitl.showToast("套餐已结束");
                    tv_favorable_state2.setVisibility(View.VISIBLE);
                    tv_favorable_state2.setText("已结束");
                } else if (json.getIntValue("activityState") == 3) {
                    ToastUitl.showToast("套餐已下架");
                    tv_favorable_state2.setVisibility(View.VISIBLE);
                    tv_favorable_state2.setText("已下架");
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
     * 获取课程套餐课程列表
     */
    private void getDataList() {

        // This request sends a JSON body through requestPXJYServer, unlike the string map that
        // getComboInfo sends.
        JSONObject json = new JSONObject();
        json.put("pageIndex", pageIndex);
        json.put("pageSize", pageSize);

        json.put("comboId", comboId);

        HttpRequest.requestPXJYServer(HttpConfig.GET_COMBOINFOBYCOMBOID, json, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                // On an error result both the refresh and load-more indicators are stopped, and
                // pageIndex stays as it was, so a retry asks for the same page.
                if (!t.isSucceed()) {
                    UiUtils.makeText(t.getErrorMessage());
                    if (irc != null) {
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                    }
                    return;
                }


                // All three values come from the same result text. The two counters read 0 when
                // their keys are missing.
                totalPage = JSON.parseObject(t.getResult()).getIntValue("TotalPageCount");

                currentPage = JSON.parseObject(t.getResult()).getIntValue("CurrentPageIndex");
                favourableCourseList = JSON.parseArray(JSON.parseObject(t.getResult()).getString("Items"), FavourableCourse.class);

                // A null or empty page leaves the adapter and pageIndex untouched and only ends the
                // refresh or load-more, so the next load-more asks for the same page again.
                if (favourableCourseList != null && favourableCourseList.size() > 0) {
                    // Advancing only here means pageIndex always points at the first page not yet
                    // shown.
                    loadCount++;
                    pageIndex++;
                    // onRefresh and onLoadMore set this flag to choose between replacing all rows
                    // and appending to them.
                    if (adapter.getPageBean().isRefresh()) {
                        adapter.replaceAll(favourableCourseList);
                        adapter.notifyDataSetChanged();
                        if (irc != null) {
                            irc.refreshComplete();
                        }
                    } else {
                        // With totalPage 3, pages 1 and 2 end with loadMoreComplete. Page 3 gives
                        // currentPage 3, which is not less than 3, so its rows are appended and
                        // the footer switches to no-more.
                        if (currentPage < totalPage) {
                            adapter.addAll(favourableCourseList);
                            if (irc != null) {
                                irc.loadMoreComplete();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.addAll(favourableCourseList);
                            if (irc != null) {
                                irc.setNoMore(true);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    if (loadCount == 0) {
                    }
                    if (irc != null) {
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                // A failed request stops both indicators so the list does not spin forever;
                // pageIndex is left as it was.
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

        // Rows stack vertically below the header.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        irc.setLayoutManager(layoutManager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);

        //设置头部
        View header = LayoutInflater.from(this).inflate(R.layout.favour_detail_header,
                (ViewGroup) findViewById(android.R.id.content), false);//这里的this指的是Activity
        // Kept in a field because the banner arrives later in getComboInfo's callback.
        head_img = (ImageView) header.findViewById(R.id.head_img);
        irc.addHeaderView(header);
        // The footer shows this text once setNoMore(true) is called.
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");

        // convert fills one row per FavourableCourse from its own fields.
        adapter = new CommonRecycleViewAdapter<FavourableCourse>(mContext, R.layout.item_favour_detai) {
            @Override
            public void convert(ViewHolderHelper helper, final FavourableCourse course) {

                TextView item_detail = helper.getView(R.id.item_detail);
                TextView item_name = helper.getView(R.id.item_name);
                TextView item_discount_price1 = helper.getView(R.id.item_discount_price1);
                TextView item_original_price1 = helper.getView(R.id.item_original_price1);
                ImageView item_src = helper.getView(R.id.item_src);
                LinearLayout view = helper.getView(R.id.linear_detail);

                item_detail.setText(course.getCourseDetail());

                item_name.setText(course.getCourseName());
                item_discount_price1.setText("￥" + course.getDiscountPrice());

                // The original price is hidden in every row; only the discount price is shown.
                item_original_price1.setVisibility(View.GONE);
                ImageLoaderUtils.display(mContext, item_src, course.getCourseSrc());

                // course is captured per row, so each click opens that row's own course.
                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CourseVideoDetailActivity.class);
                        intent.putExtra("courseId",course.getCourseId());
                        intent.putExtra("courseName",course.getCourseName());
                        startActivity(intent);
                    }
                });

            }
        };
        irc.setAdapter(adapter);
        // The listener is set before the refresh call below, so that refresh reaches onRefresh and
        // loads the first page.
        irc.setLoadingListener(this);
        //主动刷新
        irc.refresh();
    }


    @Override
    public void onRefresh() {
        // The refresh flag makes getDataList replace the rows instead of appending them, and the
        // page restarts at 1.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        // Append mode. With totalPage 3 and pages 1 to 3 loaded, pageIndex is 4, so 4 <= 3 fails
        // and no request is made.
        adapter.getPageBean().setRefresh(false);
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }


    /**
     * A stored phoneNumber counts as logged in and leads to payment with the comboId as id, a
     * fixed type 2 and orderId 0; without it the login screen opens instead.
     */
    @OnClick(R.id.tv_buy)
    public void startPaymentActivity() {

        if (DataHelper.getStringSF(mContext,"phoneNumber") != null) {
            Intent intent = new Intent(mContext, PaymentActivity.class);
            intent.putExtra("id",comboId);
            intent.putExtra("type",2);
            intent.putExtra("orderId",0);
            startActivity(intent);
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }

    }
}
