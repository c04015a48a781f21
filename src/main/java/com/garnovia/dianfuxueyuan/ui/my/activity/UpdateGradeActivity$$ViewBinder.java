/*
 * Connects UpdateGradeActivity to its layout: bind looks up the toolbar, flow layout and grade
 * button by id, casts each into the target's matching field, and routes grade button clicks to
 * gradeBtn, while unbind clears the three fields again.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class UpdateGradeActivity$$ViewBinder<T extends UpdateGradeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flow_layout'");
    target.flow_layout = finder.castView(view, R.id.flow_layout, "field 'flow_layout'");
    view = finder.findRequiredView(source, R.id.grade_btn, "field 'grade_btn' and method 'gradeBtn'");
    target.grade_btn = finder.castView(view, R.id.grade_btn, "field 'grade_btn'");
    // The debouncing listener drops repeat clicks that arrive before clicking is re-enabled on the
    // main thread, so a quick double tap calls gradeBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.gradeBtn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.flow_layout = null;
    target.grade_btn = null;
  }
}
