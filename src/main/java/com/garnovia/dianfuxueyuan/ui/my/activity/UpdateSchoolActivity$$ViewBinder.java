/*
 * Connects UpdateSchoolActivity's four view fields to views found by id in the given source, and
 * routes taps on the update button and the close icon to updateBtn and clearSchoolName. bind must
 * run before the activity reads any of these fields; unbind nulls the same four fields so the
 * activity stops holding the views.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class UpdateSchoolActivity$$ViewBinder<T extends UpdateSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so each of these
    // ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.update_edt_school, "field 'update_edt_school'");
    target.update_edt_school = finder.castView(view, R.id.update_edt_school, "field 'update_edt_school'");
    view = finder.findRequiredView(source, R.id.update_btn, "field 'update_btn' and method 'updateBtn'");
    target.update_btn = finder.castView(view, R.id.update_btn, "field 'update_btn'");
    // A debouncing listener drops rapid repeat taps, so a quick double tap does not start two
    // updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.updateBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.update_school_img_close, "field 'update_school_img_close' and method 'clearSchoolName'");
    target.update_school_img_close = finder.castView(view, R.id.update_school_img_close, "field 'update_school_img_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clearSchoolName();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.update_edt_school = null;
    target.update_btn = null;
    target.update_school_img_close = null;
  }
}
