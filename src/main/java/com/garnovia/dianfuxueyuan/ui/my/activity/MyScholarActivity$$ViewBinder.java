/*
 * Binds the toolbar and irc fields of a MyScholarActivity to the views with those ids in source,
 * and clears them again on unbind.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.garnovia.dianfuxueyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyScholarActivity$$ViewBinder<T extends MyScholarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, so a layout without that id fails here with an error
    // naming the field, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
  }

  /**
   * After this the activity holds no view references, so any later code that reads irc must check
   * it for null first.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.irc = null;
  }
}
