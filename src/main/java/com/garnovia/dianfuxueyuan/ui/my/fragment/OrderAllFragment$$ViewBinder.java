/*
 * Binds OrderAllFragment's list and empty-state views by id and routes taps on tv_study_course to
 * startExcellentCourse through a debouncing listener. That view is looked up only for its click
 * handler and is not kept in a field.
 */
package com.garnovia.dianfuxueyuan.ui.my.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class OrderAllFragment$$ViewBinder<T extends OrderAllFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.linear_no_course, "field 'linear_no_course'");
    target.linear_no_course = finder.castView(view, R.id.linear_no_course, "field 'linear_no_course'");
    view = finder.findRequiredView(source, R.id.tv_study_course, "method 'startExcellentCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.startExcellentCourse();
      }
    });
  }

  /**
   * Only the two stored fields are nulled, releasing the views once the fragment's view is torn
   * down.
   */
  @Override public void unbind(T target) {
    target.irc = null;
    target.linear_no_course = null;
  }
}
