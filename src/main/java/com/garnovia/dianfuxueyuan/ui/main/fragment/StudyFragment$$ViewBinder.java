/*
 * Binds the five view fields of a StudyFragment from its layout and connects the two course-entry
 * views to their click handlers. bind looks up each id as a required view, casts it to the field's
 * type and stores it on the target. unbind sets the same five fields back to null, so the target
 * no longer holds the views after teardown.
 */
package com.garnovia.dianfuxueyuan.ui.main.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class StudyFragment$$ViewBinder<T extends StudyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.linear_no_course, "field 'linear_no_course'");
    target.linear_no_course = finder.castView(view, R.id.linear_no_course, "field 'linear_no_course'");
    // The text view and the image each get a DebouncingOnClickListener, which drops rapid repeat
    // taps. Both handlers open the same course list screen.
    view = finder.findRequiredView(source, R.id.tv_study_course, "field 'tv_study_course' and method 'startExcellentCourse2'");
    target.tv_study_course = finder.castView(view, R.id.tv_study_course, "field 'tv_study_course'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startExcellentCourse2();
      }
    });
    view = finder.findRequiredView(source, R.id.img_study_course, "field 'img_study_course' and method 'startExcellentCourse'");
    target.img_study_course = finder.castView(view, R.id.img_study_course, "field 'img_study_course'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startExcellentCourse();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind assigned. The click listeners set in bind are left on the
    // views.
    target.toolbar = null;
    target.irc = null;
    target.linear_no_course = null;
    target.tv_study_course = null;
    target.img_study_course = null;
  }
}
