/*
 * Wires a CompelteActivity's views for ButterKnife. bind stores the money label in the activity
 * and connects the two buttons to startYu and startGou; unbind clears only the stored label.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class CompelteActivity$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.my.activity.CompelteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_yu, "method 'startYu'");
    // DebouncingOnClickListener ignores further taps until the current click has been handled, so
    // a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startYu();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gou, "method 'startGou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGou();
      }
    });
  }

  /**
   * The click listeners stay on their views; only the field reference is cleared.
   */
  @Override public void unbind(T target) {
    target.tv_money = null;
  }
}
