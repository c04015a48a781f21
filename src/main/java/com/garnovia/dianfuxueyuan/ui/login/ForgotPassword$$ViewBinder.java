/*
 * Connects ForgotPassword's layout views to its fields and click handlers. bind looks up each view
 * by id and casts it into the matching field. It gives three of them a debounced listener that
 * calls startResetPassword, getCode or clearUserName. unbind nulls all six fields. Every id goes
 * through findRequiredView, so each of these views must exist in the inflated layout.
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

public class ForgotPassword$$ViewBinder<T extends ForgotPassword> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The reset button, code button and username close icon each get a debounced click listener
    // that forwards to the matching method.
    view = finder.findRequiredView(source, R.id.forgot_btn, "field 'forgot_btn' and method 'startResetPassword'");
    target.forgot_btn = finder.castView(view, R.id.forgot_btn, "field 'forgot_btn'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been let
    // through, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.startResetPassword();
      }
    });
    // The code button's listener calls getCode, which validates the cached phone number before any
    // request is made.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'getCode'");
    target.btn_get_code = finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getCode();
      }
    });
    // A click on the username close icon calls clearUserName, which empties the field.
    view = finder.findRequiredView(source, R.id.forgot_img_username_close, "field 'forgot_img_username_close' and method 'clearUserName'");
    target.forgot_img_username_close = finder.castView(view, R.id.forgot_img_username_close, "field 'forgot_img_username_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clearUserName();
      }
    });
    // The two text fields only get their references here; their text watcher is attached later in
    // ForgotPassword.initView.
    view = finder.findRequiredView(source, R.id.forgot_edt_username, "field 'forgot_edt_username'");
    target.forgot_edt_username = finder.castView(view, R.id.forgot_edt_username, "field 'forgot_edt_username'");
    view = finder.findRequiredView(source, R.id.forgot_edt_code, "field 'forgot_edt_code'");
    target.forgot_edt_code = finder.castView(view, R.id.forgot_edt_code, "field 'forgot_edt_code'");
  }

  /**
   * The same six fields that bind filled are nulled, so the target keeps no view after unbind.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.forgot_btn = null;
    target.btn_get_code = null;
    target.forgot_img_username_close = null;
    target.forgot_edt_username = null;
    target.forgot_edt_code = null;
  }
}
