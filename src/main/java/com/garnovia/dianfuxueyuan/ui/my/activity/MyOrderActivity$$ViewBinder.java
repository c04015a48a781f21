/*
 * ButterKnife binding for MyOrderActivity. bind looks up the toolbar, tab strip and pager by id
 * and casts each into the target's field, failing if any is absent from the layout; unbind nulls
 * all three.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.view.View;

import com.garnovia.dianfuxueyuan.R;

public class MyOrderActivity$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.my.activity.MyOrderActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
