/*
 * Wires the registration screen's views into ResgisterActivity: bind looks up each view by
 * resource id in source, casts it into the matching field of target, and gives six of them a click
 * listener that calls one of the activity's handler methods. unbind nulls the same eleven fields.
 * bind therefore has to run before any of these fields or handlers are used, and after unbind the
 * activity holds no reference to these views.
 */
package com.garnovia.dianfuxueyuan.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class ResgisterActivity$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.login.ResgisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view local is reused for every lookup, and each listener is attached to the view
    // found just before it, so a lookup and its listener must stay together and in this order.
    View view;
    // findRequiredView fails when the id is not present in source; the quoted text names the
    // field, and the method where there is one, in that failure message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.register_edt_username, "field 'register_edt_username'");
    target.register_edt_username = finder.castView(view, R.id.register_edt_username, "field 'register_edt_username'");
    view = finder.findRequiredView(source, R.id.register_edt_password, "field 'register_edt_password'");
    target.register_edt_password = finder.castView(view, R.id.register_edt_password, "field 'register_edt_password'");
    view = finder.findRequiredView(source, R.id.register_edt_code, "field 'register_edt_code'");
    target.register_edt_code = finder.castView(view, R.id.register_edt_code, "field 'register_edt_code'");
    view = finder.findRequiredView(source, R.id.register_next, "field 'register_next' and method 'startGrade'");
    target.register_next = finder.castView(view, R.id.register_next, "field 'register_next'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the current click has been
    // handled, so a quick double tap on Next calls startGrade only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View view) {
        target.startGrade();
      }
    });
    // Taps on the get-code button go to getCode, which checks the phone number and starts the code
    // request.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'getCode'");
    target.btn_get_code = finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View view) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.register_tv_xieYi, "field 'register_tv_xieYi' and method 'startAgreement'");
    target.register_tv_xieYi = finder.castView(view, R.id.register_tv_xieYi, "field 'register_tv_xieYi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View view) {
        target.startAgreement();
      }
    });
    // The agreement checkbox gets no click listener here; ResgisterActivity.checkAgree attaches
    // its own change listener after binding.
    view = finder.findRequiredView(source, R.id.register_check_agree, "field 'register_check_agree'");
    target.register_check_agree = finder.castView(view, R.id.register_check_agree, "field 'register_check_agree'");
    view = finder.findRequiredView(source, R.id.register_img_password_close, "field 'register_img_password_close' and method 'clearPassWord'");
    target.register_img_password_close = finder.castView(view, R.id.register_img_password_close, "field 'register_img_password_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View view) {
        target.clearPassWord();
      }
    });
    view = finder.findRequiredView(source, R.id.register_img_username_close, "field 'register_img_username_close' and method 'clearUserName'");
    target.register_img_username_close = finder.castView(view, R.id.register_img_username_close, "field 'register_img_username_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View view) {
        target.clearUserName();
      }
    });
    view = finder.findRequiredView(source, R.id.register_img_password_eyes, "field 'register_img_password_eyes' and method 'showOrHide'");
    target.register_img_password_eyes = finder.castView(view, R.id.register_img_password_eyes, "field 'register_img_password_eyes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View view) {
        target.showOrHide();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Once these are null, any handler that still runs would hit a null field, so the listeners
    // must not fire after unbind.
    target.toolbar = null;
    target.register_edt_username = null;
    target.register_edt_password = null;
    target.register_edt_code = null;
    target.register_next = null;
    target.btn_get_code = null;
    target.register_tv_xieYi = null;
    target.register_check_agree = null;
    target.register_img_password_close = null;
    target.register_img_username_close = null;
    target.register_img_password_eyes = null;
  }
}
