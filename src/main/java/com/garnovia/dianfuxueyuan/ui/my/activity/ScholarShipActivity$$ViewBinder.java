/*
 * Connects ScholarShipActivity's layout to its four view fields and sends taps on the two
 * scholarship text views to getScholar and myScholar; unbind clears all four fields.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class ScholarShipActivity$$ViewBinder<T extends ScholarShipActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // tv_get_scholar and tv_my_scholar serve as both fields and click targets; the debouncing
    // listener keeps a rapid double tap from calling the handler twice.
    view = finder.findRequiredView(source, R.id.tv_get_scholar, "field 'tv_get_scholar' and method 'getScholar'");
    target.tv_get_scholar = finder.castView(view, R.id.tv_get_scholar, "field 'tv_get_scholar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getScholar();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_scholar, "field 'tv_my_scholar' and method 'myScholar'");
    target.tv_my_scholar = finder.castView(view, R.id.tv_my_scholar, "field 'tv_my_scholar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myScholar();
      }
    });
    // tv_guize is display only, so it gets no listener; the activity fills it with the loaded
    // introduction.
    view = finder.findRequiredView(source, R.id.tv_guize, "field 'tv_guize'");
    target.tv_guize = finder.castView(view, R.id.tv_guize, "field 'tv_guize'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tv_get_scholar = null;
    target.tv_my_scholar = null;
    target.tv_guize = null;
  }
}
