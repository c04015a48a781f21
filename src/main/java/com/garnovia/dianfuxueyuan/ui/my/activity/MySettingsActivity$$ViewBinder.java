/*
 * Connects MySettingsActivity's layout to the activity. bind looks up each view by id, stores four
 * of them in the activity's fields, and routes taps on five rows to the activity's handler
 * methods. unbind clears those four fields again. findRequiredView fails with the quoted
 * description when an id is missing from the layout.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class MySettingsActivity$$ViewBinder<T extends MySettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.settings_wifi_open, "field 'settings_wifi_open'");
    target.settings_wifi_open = finder.castView(view, R.id.settings_wifi_open, "field 'settings_wifi_open'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    // rela_exit is both a field and a click target, so the same view is cast into the field and
    // then given the listener that calls startExit.
    view = finder.findRequiredView(source, R.id.rela_exit, "field 'rela_exit' and method 'startExit'");
    target.rela_exit = finder.castView(view, R.id.rela_exit, "field 'rela_exit'");
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startExit();
      }
    });
    // The remaining rows only need a click handler, so they are looked up but kept in no field.
    view = finder.findRequiredView(source, R.id.rela_pi, "method 'startPiFen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startPiFen();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_about, "method 'startAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_update, "method 'startUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_clear, "method 'startClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startClear();
      }
    });
  }

  /**
   * Only the four stored fields are cleared here; the listeners set in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.settings_wifi_open = null;
    target.tv_version = null;
    target.rela_exit = null;
  }
}
