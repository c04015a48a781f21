/*
 * Binds the fragment's list and empty-state views from the inflated layout into its fields, and
 * routes clicks on the study-course button to startExcellentCourse. Unbind clears the two fields
 * but leaves the click listener on its view.
 */
package com.garnovia.dianfuxueyuan.ui.my.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class OrderCompletedFragment$$ViewBinder<T extends OrderCompletedFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.linear_no_course, "field 'linear_no_course'");
    target.linear_no_course = finder.castView(view, R.id.linear_no_course, "field 'linear_no_course'");
    view = finder.findRequiredView(source, R.id.tv_study_course, "method 'startExcellentCourse'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // opens the course screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startExcellentCourse();
      }
    });
  }

  @Override public void unbind(T target) {
    target.irc = null;
    target.linear_no_course = null;
  }
}
