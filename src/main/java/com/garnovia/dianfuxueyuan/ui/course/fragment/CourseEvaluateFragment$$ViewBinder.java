/*
 * Binds the course evaluation fragment's views from a layout source into its fields and routes
 * clicks on the four filter rows to the fragment's matching methods. unbind sets the same ten
 * fields back to null. bind has to run before the fragment touches any of these fields. After
 * unbind, any late callback must check a field for null before using it, as the fragment's network
 * reply does with irc.
 */
package com.garnovia.dianfuxueyuan.ui.course.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class CourseEvaluateFragment$$ViewBinder<T extends CourseEvaluateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the Finder uses in the error it raises when the id is missing
    // from the layout, so a required view that is absent fails here at bind time rather than
    // later.
    view = finder.findRequiredView(source, R.id.rela_total, "field 'rela_total' and method 'totalComment'");
    target.rela_total = finder.castView(view, R.id.rela_total, "field 'rela_total'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap starts only one reload of the list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.totalComment();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_favorable_comment, "field 'rela_favorable_comment' and method 'favorableComment'");
    target.rela_favorable_comment = finder.castView(view, R.id.rela_favorable_comment, "field 'rela_favorable_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favorableComment();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_review, "field 'rela_review' and method 'reviewComment'");
    target.rela_review = finder.castView(view, R.id.rela_review, "field 'rela_review'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reviewComment();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_negative_comment, "field 'rela_negative_comment' and method 'negativeComment'");
    target.rela_negative_comment = finder.castView(view, R.id.rela_negative_comment, "field 'rela_negative_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.negativeComment();
      }
    });
    // The four count labels, the empty-state layout and the list are bound to fields only; none of
    // them gets a click handler.
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
    target.tv_total = finder.castView(view, R.id.tv_total, "field 'tv_total'");
    view = finder.findRequiredView(source, R.id.tv_favorable_comment, "field 'tv_favorable_comment'");
    target.tv_favorable_comment = finder.castView(view, R.id.tv_favorable_comment, "field 'tv_favorable_comment'");
    view = finder.findRequiredView(source, R.id.tv_review, "field 'tv_review'");
    target.tv_review = finder.castView(view, R.id.tv_review, "field 'tv_review'");
    view = finder.findRequiredView(source, R.id.tv_negative_comment, "field 'tv_negative_comment'");
    target.tv_negative_comment = finder.castView(view, R.id.tv_negative_comment, "field 'tv_negative_comment'");
    view = finder.findRequiredView(source, R.id.linear_empty, "field 'linear_empty'");
    target.linear_empty = finder.castView(view, R.id.linear_empty, "field 'linear_empty'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the views be released once the fragment's view is gone; after this
    // the fragment's own null checks on irc decide whether a late reply is dropped.
    target.rela_total = null;
    target.rela_favorable_comment = null;
    target.rela_review = null;
    target.rela_negative_comment = null;
    target.tv_total = null;
    target.tv_favorable_comment = null;
    target.tv_review = null;
    target.tv_negative_comment = null;
    target.linear_empty = null;
    target.irc = null;
  }
}
