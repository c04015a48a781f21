/*
 * Binds the about screen's toolbar into its activity's field on bind and clears that field again
 * on unbind.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.garnovia.dianfuxueyuan.R;

public class AboutAppActivity$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.my.activity.AboutAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without this id makes bind fail, naming the quoted field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
