/*
 * Binds the balance screen's toolbar, its recycler list and its empty-state layout into the
 * activity's fields on bind, and clears all three on unbind.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.garnovia.dianfuxueyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BalanceActivity$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.my.activity.BalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids makes bind fail with the
    // quoted field name rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.layout_balance_null, "field 'layout_balance_null'");
    target.layout_balance_null = finder.castView(view, R.id.layout_balance_null, "field 'layout_balance_null'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.irc = null;
    target.layout_balance_null = null;
  }
}
