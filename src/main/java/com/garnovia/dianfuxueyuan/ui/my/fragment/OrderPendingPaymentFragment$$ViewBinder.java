/*
 * Binds an OrderPendingPaymentFragment's views from source. The irc list and linear_no_course must
 * exist; they are cast into the target's fields. Taps on tv_study_course go through a debouncing
 * listener to startExcellentCourse.
 */
package com.garnovia.dianfuxueyuan.ui.my.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class OrderPendingPaymentFragment$$ViewBinder<T extends OrderPendingPaymentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.linear_no_course, "field 'linear_no_course'");
    target.linear_no_course = finder.castView(view, R.id.linear_no_course, "field 'linear_no_course'");
    view = finder.findRequiredView(source, R.id.tv_study_course, "method 'startExcellentCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startExcellentCourse();
      }
    });
  }

  /**
   * Only the two view fields are nulled; the click listener set in bind stays on its view.
   */
  @Override public void unbind(T target) {
    target.irc = null;
    target.linear_no_course = null;
  }
}
