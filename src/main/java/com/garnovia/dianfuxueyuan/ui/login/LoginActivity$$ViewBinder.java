/*
 * Wires LoginActivity's views to its fields and click handlers using ButterKnife. bind runs once
 * per inflated layout. For each id it finds the view in source and casts it into the matching
 * field of target. For the eight clickable views it also attaches a DebouncingOnClickListener that
 * calls the paired activity method. unbind nulls the same eleven fields, and bind needs the login
 * layout already inflated into source because every lookup is required.
 */
package com.garnovia.dianfuxueyuan.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws if the id is absent from source, and the message string names the
   * field (and method) in that error. A layout missing any of these eleven ids therefore fails
   * here, not later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached right after its view is
    // found, before the next lookup reassigns view.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.login_edt_username, "field 'login_edt_username'");
    target.login_edt_username = finder.castView(view, R.id.login_edt_username, "field 'login_edt_username'");
    view = finder.findRequiredView(source, R.id.login_edt_password, "field 'login_edt_password'");
    target.login_edt_password = finder.castView(view, R.id.login_edt_password, "field 'login_edt_password'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'login_btn' and method 'intoMain'");
    target.login_btn = finder.castView(view, R.id.login_btn, "field 'login_btn'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous debounced
    // click has been handed back to the main thread. A quick double tap on the login button
    // therefore calls intoMain once instead of sending two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.intoMain();
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_register, "field 'login_tv_register' and method 'startRegister'");
    target.login_tv_register = finder.castView(view, R.id.login_tv_register, "field 'login_tv_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_forgetPassword, "field 'login_tv_forgetPassword' and method 'forgetPassword'");
    target.login_tv_forgetPassword = finder.castView(view, R.id.login_tv_forgetPassword, "field 'login_tv_forgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgetPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.img_qq, "field 'img_qq' and method 'startQQ'");
    target.img_qq = finder.castView(view, R.id.img_qq, "field 'img_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startQQ();
      }
    });
    view = finder.findRequiredView(source, R.id.img_weiXin, "field 'img_weiXin' and method 'startWeiXin'");
    target.img_weiXin = finder.castView(view, R.id.img_weiXin, "field 'img_weiXin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startWeiXin();
      }
    });
    view = finder.findRequiredView(source, R.id.img_weiBo, "field 'img_weiBo' and method 'startWeiBo'");
    target.img_weiBo = finder.castView(view, R.id.img_weiBo, "field 'img_weiBo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startWeiBo();
      }
    });
    view = finder.findRequiredView(source, R.id.login_img_password_close, "field 'login_img_password_close' and method 'clearPassWord'");
    target.login_img_password_close = finder.castView(view, R.id.login_img_password_close, "field 'login_img_password_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearPassWord();
      }
    });
    view = finder.findRequiredView(source, R.id.login_img_username_close, "field 'login_img_username_close' and method 'clearUserName'");
    target.login_img_username_close = finder.castView(view, R.id.login_img_username_close, "field 'login_img_username_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearUserName();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views and still
   * reference target, so a late click can still reach the activity's handlers.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.login_edt_username = null;
    target.login_edt_password = null;
    target.login_btn = null;
    target.login_tv_register = null;
    target.login_tv_forgetPassword = null;
    target.img_qq = null;
    target.img_weiXin = null;
    target.img_weiBo = null;
    target.login_img_password_close = null;
    target.login_img_username_close = null;
  }
}
