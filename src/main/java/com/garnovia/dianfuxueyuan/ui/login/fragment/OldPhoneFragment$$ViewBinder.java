/*
 * Links OldPhoneFragment's fields and click handlers to views in its layout. bind finds each of
 * six views by id in the source and casts it into the target field. It then gives four of them
 * click listeners: the eye icon calls showOrHide, the two close icons call clearUserName and
 * clearPassWord, and the binding button calls startBindingOk. unbind nulls all six fields, so the
 * fragment may only touch them between bind and unbind.
 */
package com.garnovia.dianfuxueyuan.ui.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class OldPhoneFragment$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.login.fragment.OldPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is missing, and castView
    // throws if the view is not the field's type. A mismatched layout therefore fails here and
    // leaves no null field behind.
    view = finder.findRequiredView(source, R.id.binding_edt_username, "field 'binding_edt_username'");
    target.binding_edt_username = finder.castView(view, R.id.binding_edt_username, "field 'binding_edt_username'");
    view = finder.findRequiredView(source, R.id.binding_edt_password, "field 'binding_edt_password'");
    target.binding_edt_password = finder.castView(view, R.id.binding_edt_password, "field 'binding_edt_password'");
    // The description names both the field and the method because this one view serves as the
    // password_eyes field and as the click source for showOrHide.
    view = finder.findRequiredView(source, R.id.binding_img_password_eyes, "field 'binding_img_password_eyes' and method 'showOrHide'");
    target.binding_img_password_eyes = finder.castView(view, R.id.binding_img_password_eyes, "field 'binding_img_password_eyes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showOrHide();
      }
    });
    view = finder.findRequiredView(source, R.id.binding_img_username_close, "field 'binding_img_username_close' and method 'clearUserName'");
    target.binding_img_username_close = finder.castView(view, R.id.binding_img_username_close, "field 'binding_img_username_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearUserName();
      }
    });
    // Each wrapper is a DebouncingOnClickListener, so a rapid second click right after the first
    // is dropped and the target method does not run twice back to back.
    view = finder.findRequiredView(source, R.id.binding_img_password_close, "field 'binding_img_password_close' and method 'clearPassWord'");
    target.binding_img_password_close = finder.castView(view, R.id.binding_img_password_close, "field 'binding_img_password_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearPassWord();
      }
    });
    view = finder.findRequiredView(source, R.id.binding_btn, "field 'binding_btn' and method 'startBindingOk'");
    target.binding_btn = finder.castView(view, R.id.binding_btn, "field 'binding_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startBindingOk();
      }
    });
  }

  /**
   * This only nulls the six fields.
   */
  @Override public void unbind(T target) {
    target.binding_edt_username = null;
    target.binding_edt_password = null;
    target.binding_img_password_eyes = null;
    target.binding_img_username_close = null;
    target.binding_img_password_close = null;
    target.binding_btn = null;
  }
}
