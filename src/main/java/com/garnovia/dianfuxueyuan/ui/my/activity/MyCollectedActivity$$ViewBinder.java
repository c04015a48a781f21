/*
 * Binds MyCollectedActivity's toolbar, list and empty placeholder for ButterKnife. bind throws if
 * any of the three ids is missing from the layout, and unbind nulls all three, so late network
 * callbacks in the activity must check them before use.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.garnovia.dianfuxueyuan.R;

public class MyCollectedActivity$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.my.activity.MyCollectedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.layout_collect_null, "field 'layout_collect_null'");
    target.layout_collect_null = finder.castView(view, R.id.layout_collect_null, "field 'layout_collect_null'");
  }

  /**
   * Clearing the fields drops the activity's hold on its views once it is torn down.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.irc = null;
    target.layout_collect_null = null;
  }
}
