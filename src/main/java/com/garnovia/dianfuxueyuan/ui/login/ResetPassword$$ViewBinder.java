/*
 * Wires ResetPassword's six views to its fields with ButterKnife. It attaches debounced click
 * listeners to the confirm button and the two clear icons, which call resetOk, clearPassWord1 and
 * clearPassWord2. bind requires every id to exist in the inflated reset layout, and unbind nulls
 * the same six fields.
 */
package com.garnovia.dianfuxueyuan.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class ResetPassword$$ViewBinder<T extends ResetPassword> implements ButterKnife.ViewBinder<T> {
  /**
   * The button is bound before the two text fields. Each lookup is independent, but each listener
   * must be set before the next lookup reassigns view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.reset_btn, "field 'reset_btn' and method 'resetOk'");
    target.reset_btn = finder.castView(view, R.id.reset_btn, "field 'reset_btn'");
    // Debouncing keeps a quick double tap from calling resetOk twice and sending two reset
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resetOk();
      }
    });
    view = finder.findRequiredView(source, R.id.reset_edt_password1, "field 'reset_edt_password1'");
    target.reset_edt_password1 = finder.castView(view, R.id.reset_edt_password1, "field 'reset_edt_password1'");
    view = finder.findRequiredView(source, R.id.reset_edt_password2, "field 'reset_edt_password2'");
    target.reset_edt_password2 = finder.castView(view, R.id.reset_edt_password2, "field 'reset_edt_password2'");
    view = finder.findRequiredView(source, R.id.reset_img_password1_close, "field 'reset_img_password1_close' and method 'clearPassWord1'");
    target.reset_img_password1_close = finder.castView(view, R.id.reset_img_password1_close, "field 'reset_img_password1_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearPassWord1();
      }
    });
    view = finder.findRequiredView(source, R.id.reset_img_password2_close, "field 'reset_img_password2_close' and method 'clearPassWord2'");
    target.reset_img_password2_close = finder.castView(view, R.id.reset_img_password2_close, "field 'reset_img_password2_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearPassWord2();
      }
    });
  }

  /**
   * Listeners stay on the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.reset_btn = null;
    target.reset_edt_password1 = null;
    target.reset_edt_password2 = null;
    target.reset_img_password1_close = null;
    target.reset_img_password2_close = null;
  }
}
