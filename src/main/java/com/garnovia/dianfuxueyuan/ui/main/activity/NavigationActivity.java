/*
 * Runs the main screen, which has three bottom tabs that each show a fragment in fl_body. initView
 * builds the tab data from three parallel arrays and registers a listener that sends each
 * selection to SwitchTo. It then shows the tab from the "position" intent extra, unless the
 * fragment manager has already restored a fragment. SwitchTo puts a fresh fragment in place for
 * every selection and keeps the newest instance of each kind in its field. The back key leads to a
 * two-press exit, and the selected tab is saved to the state bundle and read back from it.
 */
package com.garnovia.dianfuxueyuan.ui.main.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.bean.TabEntity;
import com.garnovia.dianfuxueyuan.ui.main.fragment.IndexFragment;
import com.garnovia.dianfuxueyuan.ui.main.fragment.MyFragment;
import com.garnovia.dianfuxueyuan.ui.main.fragment.StudyFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;

import java.util.ArrayList;

/**
 * Hosts the three bottom tabs. Selecting a tab rebuilds that tab's fragment inside fl_body, in
 * place of the one shown.
 */
public class NavigationActivity extends BaseActivity {
    @Bind(R.id.fl_body)
    FrameLayout fl_body;
    @Bind(R.id.tab_layout)
    CommonTabLayout tab_layout;
    /**
     * Filled by intTab with one TabEntity per title, in tab order.
     */
    private ArrayList<CustomTabEntity> tabEntity = new ArrayList<>();
    private String[] mTitle = {"首页", "学习", "我的"};
    /**
     * Indexed in step with mTitle, so entry i is the unselected icon for tab i. intTab loops up to
     * mTitle.length, so both icon arrays need at least that many entries or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.icon_home_normal,
            R.mipmap.icon_study_normal,
            R.mipmap.icon_my_normal};
    private int[] mIconSelectIds = {
            R.mipmap.icon_home_press,
            R.mipmap.icon_study_press,
            R.mipmap.icon_my_press
    };
    /**
     * Tab index from the intent extra, expected to be 0 to 2.
     */
    private int position;
    /**
     * Static, so one value is shared by all instances of this activity, and each initView
     * overwrites it.
     */
    private static int tabLayoutHeight;
    private IndexFragment indexFragment;
    private StudyFragment studyFragment;
    private MyFragment myFragment;
    /**
     * Time in ms of the last back press that showed the exit toast. Starting at 0 makes the first
     * press always show it.
     */
    private long exitTime = 0;
    @Override
    public int getLayoutId() {
        return R.layout.navigation_activity;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // Falls back to 0, the first tab, when the extra is absent.
        position = getIntent().getIntExtra("position",0);
        intTab();
        // A measure spec of 0 is UNSPECIFIED with size 0, so this gets the height the tab bar asks
        // for before any layout pass has run.
        tab_layout.measure(0, 0);
        tabLayoutHeight = tab_layout.getMeasuredHeight();
        //显示初始tab; a recreated activity keeps the fragment the fragment manager restored
        if (getSupportFragmentManager().findFragmentById(R.id.fl_body) == null) {
            SwitchTo(position);
        }
        // Highlights the matching tab in the bar; SwitchTo changes only the fragment.
        tab_layout.setCurrentTab(position);
    }

    private void intTab() {
        // Tab i takes title i, selected icon i and unselected icon i; for i = 1 that is the second
        // title with the study icons.
        for (int i = 0; i < mTitle.length; i++) {
            tabEntity.add(new TabEntity(mTitle[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tab_layout.setTabData(tabEntity);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tap on a different tab builds a new fragment for it. Tapping the current tab
                // goes to onTabReselect, which does nothing.
                SwitchTo(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 选中指定tab
     */
    public void selectTab(int position) {
        tab_layout.setCurrentTab(position);
    }

    /**
     * 初始化碎片
     */
    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int currentTabPosition = position;
        // With saved state, the three fragments are looked up by tag and the tab comes from the
        // bundle, where getInt yields 0 if the key is absent. A tag with no match gives null,
        // which SwitchTo handles by skipping its remove.
        if (savedInstanceState != null) {
            indexFragment = (IndexFragment) getSupportFragmentManager().findFragmentByTag("mainActivity");
            studyFragment = (StudyFragment) getSupportFragmentManager().findFragmentByTag("addLearningCardActivity");
            myFragment = (MyFragment) getSupportFragmentManager().findFragmentByTag("mySettingsActivity");
            // Reads the key written in onSaveInstanceState, below.
            currentTabPosition = savedInstanceState.getInt(STATE_HOME_CURRENT_TAB_POSITION);
        } else {
            indexFragment = new IndexFragment();
            studyFragment = new StudyFragment();
            myFragment = new MyFragment();
            transaction.add(R.id.fl_body, indexFragment, "indexFragment");
            transaction.add(R.id.fl_body, studyFragment, "studyFragment");
            transaction.add(R.id.fl_body, myFragment, "myFragment");
        }
        // Committed before SwitchTo begins its own transaction. That transaction then replaces
        // what fl_body holds with the fragment for currentTabPosition.
        transaction.commit();
        SwitchTo(currentTabPosition);
        tab_layout.setCurrentTab(currentTabPosition);
    }
    /**
     * Removes the tab's previous fragment and puts a new instance in place of whatever fl_body
     * shows, so its content is recreated on every selection and no other tab stays beneath it. A
     * position outside 0 to 2 changes nothing.
     */
    public void SwitchTo(int position) {
        //Fragment管理器
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                if (indexFragment != null) {
                    transaction.remove(indexFragment);
                }
                indexFragment = new IndexFragment();
                transaction.replace(R.id.fl_body, indexFragment, "indexFragment");
                // commitAllowingStateLoss does not throw when called after the state was saved. A
                // change made then can be lost if the activity is recreated.
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                if (studyFragment != null) {
                    transaction.remove(studyFragment);
                }
                studyFragment = new StudyFragment();
                transaction.replace(R.id.fl_body, studyFragment, "studyFragment");
                transaction.commitAllowingStateLoss();
                break;
            case 2:
                if (myFragment != null) {
                    transaction.remove(myFragment);
                }
                myFragment = new MyFragment();
                transaction.replace(R.id.fl_body, myFragment, "myFragment");
                transaction.commitAllowingStateLoss();
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go to exit() instead of super.onKeyDown, the path that normally leads to
        // the activity being closed.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 两秒内再按一次返回键退出应用
     */
    public void exit() {
        // exitTime starts at 0, so the first press shows the toast. A second press 1500 ms later
        // gives 1500, which is not over 2000, so the app closes. A press 2500 ms later shows the
        // toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出颠覆学院", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            // A second press within the window calls AppManager's finishAllActivity instead of
            // finishing only this activity.
            AppManager.getAppManager().finishAllActivity();
        }
    }

    protected static final String STATE_HOME_CURRENT_TAB_POSITION = "HOME_CURRENT_TAB_POSITION";
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab the bar currently shows. onRestoreInstanceState and initFragment read it
        // back under the same key.
        outState.putInt(STATE_HOME_CURRENT_TAB_POSITION, tab_layout.getCurrentTab());
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // tab_layout is null until the views are bound. The tab saved in onSaveInstanceState is
        // selected again over the restored fragment.
        if (tab_layout != null) {
            tab_layout.setCurrentTab(savedInstanceState.getInt(STATE_HOME_CURRENT_TAB_POSITION));
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
