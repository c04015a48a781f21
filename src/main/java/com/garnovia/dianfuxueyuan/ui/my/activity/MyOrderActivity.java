/*
 * Shows the user's orders as five tabbed pages: all, pending payment, paid, completed and
 * cancelled. initView builds a fragment list and a title list in matching order, passes both to
 * BaseFragmentAdapter and links the TabLayout to the ViewPager. A page-change listener then calls
 * sendMessage on each fragment as it becomes selected, and it relies on the page index to know the
 * fragment's type.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.ui.my.fragment.OrderAllFragment;
import com.garnovia.dianfuxueyuan.ui.my.fragment.OrderAlreadyPaidFragment;
import com.garnovia.dianfuxueyuan.ui.my.fragment.OrderCanceledFragment;
import com.garnovia.dianfuxueyuan.ui.my.fragment.OrderCompletedFragment;
import com.garnovia.dianfuxueyuan.ui.my.fragment.OrderPendingPaymentFragment;
import com.garnovia.dianfuxueyuan.untils.MyUtils;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */

public class MyOrderActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    /**
     * fragmentList and listTitle are paired by index, so an entry added to one needs its partner
     * at the same position in the other.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> listTitle;
    private BaseFragmentAdapter baseFragmentAdapter;
    public int totalNum = 5;
    public int openNum = 0;
    @Override
    public int getLayoutId() {
        return R.layout.my_order;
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
                // finishAfterTransition exists only from Lollipop on; older devices fall back to
                // finish.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        fragmentList.add(new OrderAllFragment());
        fragmentList.add(new OrderPendingPaymentFragment());
        fragmentList.add(new OrderAlreadyPaidFragment());
        fragmentList.add(new OrderCompletedFragment());
        fragmentList.add(new OrderCanceledFragment());

        listTitle = new ArrayList<>();
        listTitle.add(getResources().getString(R.string.order_all));
        listTitle.add(getResources().getString(R.string.order_no_pay));
        listTitle.add(getResources().getString(R.string.order_pay));
        listTitle.add(getResources().getString(R.string.order_complete));
        listTitle.add(getResources().getString(R.string.order_cancel));

        baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, listTitle);
        viewPager.setAdapter(baseFragmentAdapter);
        viewPager.setCurrentItem(0);
        // A limit of 1 keeps one page on each side of the current one alive, so pages two or more
        // tabs away may have their views torn down.
        viewPager.setOffscreenPageLimit(1); //保留左右两个页面
        tabs.setupWithViewPager(viewPager);
        MyUtils.dynamicSetTabLayoutMode(tabs);
        // The listener is added after setCurrentItem(0), so the first page gets no sendMessage
        // call from here; only later selections trigger one.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each cast expects the fragment type added at that index in fragmentList, so
                // reordering that list means changing these checks to match.
                if (position == 0)
                    ((OrderAllFragment) baseFragmentAdapter.getItem(position)).sendMessage();
                if (position == 1)
                    ((OrderPendingPaymentFragment) baseFragmentAdapter.getItem(position)).sendMessage();
                if (position == 2)
                    ((OrderAlreadyPaidFragment) baseFragmentAdapter.getItem(position)).sendMessage();
                if (position == 3)
                    ((OrderCompletedFragment) baseFragmentAdapter.getItem(position)).sendMessage();
                if (position == 4)
                    ((OrderCanceledFragment) baseFragmentAdapter.getItem(position)).sendMessage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
