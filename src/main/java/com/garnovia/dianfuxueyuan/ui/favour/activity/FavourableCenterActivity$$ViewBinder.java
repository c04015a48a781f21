/*
 * Binds the toolbar and irc fields of a FavourableCenterActivity to the views with those ids in
 * source; findRequiredView fails when an id is absent, and castView casts each view to its field's
 * type.
 */
package com.garnovia.dianfuxueyuan.ui.favour.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.garnovia.dianfuxueyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FavourableCenterActivity$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.favour.activity.FavourableCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
  }

  @Override
  public void unbind(T target) {
    // Clearing irc here is what the activity's null checks on irc in its network callbacks guard
    // against.
    target.toolbar = null;
    target.irc = null;
  }
}
