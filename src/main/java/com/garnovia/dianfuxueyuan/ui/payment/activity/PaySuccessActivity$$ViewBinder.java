/*
 * Connects PaySuccessActivity's views to its fields and click handlers. bind looks up each view by
 * id in source, casts it into the matching field, and gives the three buttons listeners that call
 * startCourse, startComment or startAgain on the target. unbind only nulls the five fields.
 */
package com.garnovia.dianfuxueyuan.ui.payment.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class PaySuccessActivity$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.payment.activity.PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found, and castView throws if the view is not of
    // the field's type; the quoted text names the field and method in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.payment_title, "field 'payment_title'");
    target.payment_title = finder.castView(view, R.id.payment_title, "field 'payment_title'");
    view = finder.findRequiredView(source, R.id.pay_course, "field 'pay_course' and method 'startCourse'");
    target.pay_course = finder.castView(view, R.id.pay_course, "field 'pay_course'");
    // A DebouncingOnClickListener drops a click that arrives right after another, so a quick
    // double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.startCourse();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_comment, "field 'pay_comment' and method 'startComment'");
    target.pay_comment = finder.castView(view, R.id.pay_comment, "field 'pay_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.startComment();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_again, "field 'pay_again' and method 'startAgain'");
    target.pay_again = finder.castView(view, R.id.pay_again, "field 'pay_again'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.startAgain();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners stay attached to the views; unbind only drops the activity's references,
    // so bind must be called again before the fields are used.
    target.toolbar = null;
    target.payment_title = null;
    target.pay_course = null;
    target.pay_comment = null;
    target.pay_again = null;
  }
}
