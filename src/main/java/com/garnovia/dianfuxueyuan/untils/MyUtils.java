/*
 * Chooses a TabLayout mode by comparing the tabs' summed natural widths with the screen width in
 * pixels.
 */
package com.garnovia.dianfuxueyuan.untils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

/** TabLayout helper. */
public class MyUtils {

    /** Fixed tabs when all of them fit the screen width, scrollable tabs otherwise. */
    public static void dynamicSetTabLayoutMode(TabLayout tabLayout) {
        int tabsWidth = 0;
        // Relies on the TabLayout's first child being the strip that holds the tab views.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // Unbounded measuring gives each tab its natural width. For example, four tabs of 300
            // px total 1200, which is more than a 1080 px screen, so the mode becomes scrollable.
            tab.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            tabsWidth += tab.getMeasuredWidth();
        }
        int screenWidth = tabLayout.getResources().getDisplayMetrics().widthPixels;
        tabLayout.setTabMode(tabsWidth <= screenWidth ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
    }
}
