/*
 * Connects NavigationActivity to its layout. bind looks up fl_body and tab_layout by id and stores
 * them in the activity's fields, and unbind sets both back to null. findRequiredView fails with
 * the quoted field description when an id is missing from the layout.
 */
package com.garnovia.dianfuxueyuan.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.garnovia.dianfuxueyuan.R;
import com.flyco.tablayout.CommonTabLayout;

public class NavigationActivity$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.main.activity.NavigationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_body, "field 'fl_body'");
    target.fl_body = finder.castView(view, R.id.fl_body, "field 'fl_body'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'");
    target.tab_layout = finder.castView(view, R.id.tab_layout, "field 'tab_layout'");
  }

  @Override
  public void unbind(T target) {
    target.fl_body = null;
    target.tab_layout = null;
  }
}
