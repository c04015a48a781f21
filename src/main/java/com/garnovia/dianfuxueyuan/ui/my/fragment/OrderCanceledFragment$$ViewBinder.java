/*
 * Connects an OrderCanceledFragment to its inflated layout: bind finds the list and empty-state
 * views by id, stores them in the target's fields, and sends clicks on tv_study_course to
 * startExcellentCourse.
 */
package com.garnovia.dianfuxueyuan.ui.my.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class OrderCanceledFragment$$ViewBinder<T extends OrderCanceledFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.linear_no_course, "field 'linear_no_course'");
    target.linear_no_course = finder.castView(view, R.id.linear_no_course, "field 'linear_no_course'");
    view = finder.findRequiredView(source, R.id.tv_study_course, "method 'startExcellentCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.startExcellentCourse();
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listener set in bind stays on its view.
   */
  @Override public void unbind(T target) {
    target.irc = null;
    target.linear_no_course = null;
  }
}
