/*
 * Connects the paid-orders fragment to its inflated layout. bind looks up the order list and the
 * empty-state panel by id and stores them in the fragment. It also routes clicks on the
 * study-course button to startExcellentCourse through a debouncing listener.
 */
package com.garnovia.dianfuxueyuan.ui.my.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class OrderAlreadyPaidFragment$$ViewBinder<T extends OrderAlreadyPaidFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout has no view with this id, so a missing
    // view is caught here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.linear_no_course, "field 'linear_no_course'");
    target.linear_no_course = finder.castView(view, R.id.linear_no_course, "field 'linear_no_course'");
    view = finder.findRequiredView(source, R.id.tv_study_course, "method 'startExcellentCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startExcellentCourse();
      }
    });
  }

  /**
   * Only the two stored view fields are cleared; the click listener stays attached to the button
   * view itself.
   */
  @Override
  public void unbind(T target) {
    target.irc = null;
    target.linear_no_course = null;
  }
}
