/*
 * Binds ExcellentCourseActivity's toolbar, irc list and fl_body container by id. Each view is
 * required and cast to its field's type, so bind throws if one is missing. There are no click
 * bindings, so unbind only nulls the three fields.
 */
package com.garnovia.dianfuxueyuan.ui.study.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.garnovia.dianfuxueyuan.R;

public class ExcellentCourseActivity$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.study.activity.ExcellentCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.fl_body, "field 'fl_body'");
    target.fl_body = finder.castView(view, R.id.fl_body, "field 'fl_body'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.irc = null;
    target.fl_body = null;
  }
}
