/*
 * Binds ThreeBindingActivity's toolbar, tab strip and pager by resource id into the activity's
 * fields, and fails if any of the ids is missing from source. unbind nulls the same three fields,
 * so the activity no longer holds these views.
 */
package com.garnovia.dianfuxueyuan.ui.login;

import android.view.View;

import butterknife.ButterKnife;

import com.garnovia.dianfuxueyuan.R;

public class ThreeBindingActivity$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.login.ThreeBindingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
