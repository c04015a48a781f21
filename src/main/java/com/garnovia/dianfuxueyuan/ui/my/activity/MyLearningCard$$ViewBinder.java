/*
 * ButterKnife binding for MyLearningCard. bind finds the two buttons and two inputs by id, stores
 * them in the target's fields and routes clicks on the buttons to cardNext and cardCancel; unbind
 * nulls the four fields.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.view.View;

import com.garnovia.dianfuxueyuan.R;

public class MyLearningCard$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.my.activity.MyLearningCard> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is both stored and given a listener, so the label passed on names both the field
    // and the method for the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.tv_card_next, "field 'tv_card_next' and method 'cardNext'");
    target.tv_card_next = finder.castView(view, R.id.tv_card_next, "field 'tv_card_next'");
    // The debouncing listener ignores clicks that arrive before it re-enables itself, which limits
    // repeated check requests from rapid taps on next.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.cardNext();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_card_cancel, "field 'tv_card_cancel' and method 'cardCancel'");
    target.tv_card_cancel = finder.castView(view, R.id.tv_card_cancel, "field 'tv_card_cancel'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.cardCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_card_number, "field 'edit_card_number'");
    target.edit_card_number = finder.castView(view, R.id.edit_card_number, "field 'edit_card_number'");
    view = finder.findRequiredView(source, R.id.edit_card_password, "field 'edit_card_password'");
    target.edit_card_password = finder.castView(view, R.id.edit_card_password, "field 'edit_card_password'");
  }

  @Override public void unbind(T target) {
    // The listeners set in bind stay on the views after these fields are nulled.
    target.tv_card_next = null;
    target.tv_card_cancel = null;
    target.edit_card_number = null;
    target.edit_card_password = null;
  }
}
