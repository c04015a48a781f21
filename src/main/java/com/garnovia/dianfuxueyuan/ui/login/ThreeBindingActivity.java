/*
 * Screen with two tabbed pages, one per fragment, shown through a pager. initView stores the
 * ThirdLogin passed in the starting intent and builds the pager from two parallel lists of
 * fragments and titles. It then links the tab strip to the pager, and getThirdLogin returns the
 * stored value to whoever holds this activity.
 */
package com.garnovia.dianfuxueyuan.ui.login;

import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.bean.ThirdLogin;
import com.garnovia.dianfuxueyuan.ui.login.fragment.NewPhoneFragment;
import com.garnovia.dianfuxueyuan.ui.login.fragment.OldPhoneFragment;
import com.garnovia.dianfuxueyuan.untils.MyUtils;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class ThreeBindingActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.tabs)
    TabLayout tabs;

    /**
     * Stays null when the starting intent has no "thirdLogin" extra, because getParcelableExtra
     * returns null in that case.
     */
    private ThirdLogin thirdLogin;

    private BaseFragmentAdapter baseFragmentAdapter;
    /**
     * Fragments and titles are paired by index: position 0 is NewPhoneFragment with
     * binding_newPhone, and position 1 is OldPhoneFragment with binding_oldPhone.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> listTitle;


    @Override
    public int getLayoutId() {
        return R.layout.three_binding;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        //设置toolbar
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        thirdLogin = getIntent().getParcelableExtra("thirdLogin");

        fragmentList.add(new NewPhoneFragment());
        fragmentList.add(new OldPhoneFragment());
        listTitle = new ArrayList<>();
        listTitle.add(getResources().getString(R.string.binding_newPhone));
        listTitle.add(getResources().getString(R.string.binding_oldPhone));

        // The adapter is built only after both lists are filled, so the pager starts with two
        // pages and two titles.
        baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(),fragmentList,listTitle);
        viewPager.setAdapter(baseFragmentAdapter);
        //设置默认展示
        viewPager.setCurrentItem(0);
        // Called after the adapter is set, so the tabs are created from the adapter's page titles
        // and follow page swipes.
        tabs.setupWithViewPager(viewPager);
        MyUtils.dynamicSetTabLayoutMode(tabs);


    }

    public ThirdLogin getThirdLogin() {
        return thirdLogin;
    }



}
