/*
 * Links NewPhoneFragment's fields and click handlers to views in its layout. bind finds each of
 * five views by id in the source, casts it into the target field, and gives three of them click
 * listeners that call the matching target method. unbind sets the same five fields back to null,
 * so they are only usable between the two calls.
 */
package com.garnovia.dianfuxueyuan.ui.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class NewPhoneFragment$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.login.fragment.NewPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description instead of returning null when the id is
    // absent, so a layout missing any of these views stops binding at that view.
    view = finder.findRequiredView(source, R.id.binding_edt_username, "field 'binding_edt_username'");
    target.binding_edt_username = finder.castView(view, R.id.binding_edt_username, "field 'binding_edt_username'");
    view = finder.findRequiredView(source, R.id.binding_edt_code, "field 'binding_edt_code'");
    target.binding_edt_code = finder.castView(view, R.id.binding_edt_code, "field 'binding_edt_code'");
    view = finder.findRequiredView(source, R.id.binding_img_username_close, "field 'binding_img_username_close' and method 'clearUserName'");
    target.binding_img_username_close = finder.castView(view, R.id.binding_img_username_close, "field 'binding_img_username_close'");
    // DebouncingOnClickListener drops a click that arrives right after the previous one, so a
    // quick double tap does not run clearUserName twice in a row. The same wrapper guards getCode
    // and startBindingOk below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearUserName();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'getCode'");
    target.btn_get_code = finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCode();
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

  @Override public void unbind(T target) {
    target.binding_edt_username = null;
    target.binding_edt_code = null;
    target.binding_img_username_close = null;
    target.btn_get_code = null;
    target.binding_btn = null;
  }
}
