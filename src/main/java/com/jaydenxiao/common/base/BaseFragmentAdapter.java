/*
 * Feeds a ViewPager from two parallel lists: page i shows fragmentList[i] under tab title
 * titles[i].
 */
package com.jaydenxiao.common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** ViewPager adapter over a fixed list of fragments and their tab titles. */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The page count comes from this list alone; titles needs at least as many entries, or
     * getPageTitle throws IndexOutOfBoundsException.
     */
    private List<Fragment> fragmentList;
    private List<String> titles;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
