/*
 * Wires ExcellentCourseFragment's views and click handlers to a root view. bind looks up each id
 * in source, casts the view into the matching field of target, and attaches click listeners that
 * call the fragment's handler methods; unbind clears the view fields again. bind has to run before
 * the fragment touches any of these fields, and unbind only once the views are no longer used.
 */
package com.garnovia.dianfuxueyuan.ui.study.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class ExcellentCourseFragment$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.study.fragment.ExcellentCourseFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent,
    // so every id here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.linear_tuiJ, "field 'linear_tuiJ'");
    target.linear_tuiJ = finder.castView(view, R.id.linear_tuiJ, "field 'linear_tuiJ'");
    view = finder.findRequiredView(source, R.id.rela_subject, "field 'rela_subject' and method 'subjectChoice'");
    target.rela_subject = finder.castView(view, R.id.rela_subject, "field 'rela_subject'");
    // The debouncing listener ignores a second click that lands before the first has been handled,
    // so a quick double tap calls subjectChoice only once; the same holds for the other three
    // listeners.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.subjectChoice();
        }
      });
    view = finder.findRequiredView(source, R.id.rela_version, "field 'rela_version' and method 'versionChoice'");
    target.rela_version = finder.castView(view, R.id.rela_version, "field 'rela_version'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.versionChoice();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tv_subject'");
    target.tv_subject = finder.castView(view, R.id.tv_subject, "field 'tv_subject'");
    view = finder.findRequiredView(source, R.id.img_up, "field 'img_up'");
    target.img_up = finder.castView(view, R.id.img_up, "field 'img_up'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.img_up2, "field 'img_up2'");
    target.img_up2 = finder.castView(view, R.id.img_up2, "field 'img_up2'");
    view = finder.findRequiredView(source, R.id.rela_filter, "field 'rela_filter'");
    target.rela_filter = finder.castView(view, R.id.rela_filter, "field 'rela_filter'");
    view = finder.findRequiredView(source, R.id.linear_no_course, "field 'linear_no_course'");
    target.linear_no_course = finder.castView(view, R.id.linear_no_course, "field 'linear_no_course'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    // img_tao and img_ke are looked up only to take click listeners; they have no field on the
    // fragment, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.img_tao, "method 'startSetMealActivity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.startSetMealActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.img_ke, "method 'startFavourableActivity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.startFavourableActivity();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the ten fields that bind set; the click listeners stay attached to the views
    // themselves.
    target.linear_tuiJ = null;
    target.rela_subject = null;
    target.rela_version = null;
    target.tv_subject = null;
    target.img_up = null;
    target.tv_version = null;
    target.img_up2 = null;
    target.rela_filter = null;
    target.linear_no_course = null;
    target.irc = null;
  }
}
