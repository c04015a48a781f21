/*
 * Wires UpdateNickNameActivity's views: bind finds the toolbar, nickname field, update button and
 * clear icon by id and casts each into the target's field, then sends update button taps to
 * updateBtn and clear icon taps to clearNickName. unbind nulls all four fields.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class UpdateNickNameActivity$$ViewBinder<T extends UpdateNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so every view
    // named here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.update_edt_nickName, "field 'update_edt_nickName'");
    target.update_edt_nickName = finder.castView(view, R.id.update_edt_nickName, "field 'update_edt_nickName'");
    view = finder.findRequiredView(source, R.id.update_btn, "field 'update_btn' and method 'updateBtn'");
    target.update_btn = finder.castView(view, R.id.update_btn, "field 'update_btn'");
    // Debounced, so repeat taps arriving before clicks are re-enabled reach updateBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.updateBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.update_nickName_img_close, "field 'update_nickName_img_close' and method 'clearNickName'");
    target.update_nickName_img_close = finder.castView(view, R.id.update_nickName_img_close, "field 'update_nickName_img_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clearNickName();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.update_edt_nickName = null;
    target.update_btn = null;
    target.update_nickName_img_close = null;
  }
}
