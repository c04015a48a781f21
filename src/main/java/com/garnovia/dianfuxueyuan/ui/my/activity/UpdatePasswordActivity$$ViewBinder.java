/*
 * Wires UpdatePasswordActivity's views: bind finds the toolbar, three clear icons, three password
 * fields and the update button by id. Each clear icon is cast into its field and given a click
 * handler that calls its matching clear method, and the update button gets a handler that calls
 * resetOk. unbind nulls the seven fields that bind set.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The description string names both the field and the method, so a lookup failure message
    // points to both bindings.
    view = finder.findRequiredView(source, R.id.update_img_oldPassword_close, "field 'update_img_oldPassword_close' and method 'clearOldPassWord'");
    target.update_img_oldPassword_close = finder.castView(view, R.id.update_img_oldPassword_close, "field 'update_img_oldPassword_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clearOldPassWord();
      }
    });
    view = finder.findRequiredView(source, R.id.update_img_password1_close, "field 'update_img_password1_close' and method 'clearPassWord1'");
    target.update_img_password1_close = finder.castView(view, R.id.update_img_password1_close, "field 'update_img_password1_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clearPassWord1();
      }
    });
    view = finder.findRequiredView(source, R.id.update_img_password2_close, "field 'update_img_password2_close' and method 'clearPassWord2'");
    target.update_img_password2_close = finder.castView(view, R.id.update_img_password2_close, "field 'update_img_password2_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clearPassWord2();
      }
    });
    view = finder.findRequiredView(source, R.id.update_edt_password2, "field 'update_edt_password2'");
    target.update_edt_password2 = finder.castView(view, R.id.update_edt_password2, "field 'update_edt_password2'");
    view = finder.findRequiredView(source, R.id.update_edt_password1, "field 'update_edt_password1'");
    target.update_edt_password1 = finder.castView(view, R.id.update_edt_password1, "field 'update_edt_password1'");
    view = finder.findRequiredView(source, R.id.update_edt_oldPassword, "field 'update_edt_oldPassword'");
    target.update_edt_oldPassword = finder.castView(view, R.id.update_edt_oldPassword, "field 'update_edt_oldPassword'");
    // The update button is bound only for its click and is not stored in a field. The view is
    // looked up just to attach the listener, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.update_btn, "method 'resetOk'");
    // Debouncing lets one click of a quick burst reach resetOk, so the validation and request run
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.resetOk();
      }
    });
  }

  /**
   * Only field references are cleared; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.update_img_oldPassword_close = null;
    target.update_img_password1_close = null;
    target.update_img_password2_close = null;
    target.update_edt_password2 = null;
    target.update_edt_password1 = null;
    target.update_edt_oldPassword = null;
  }
}
