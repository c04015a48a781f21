/*
 * Connects the area screen's views to its activity. bind stores the toolbar, both area labels and
 * the confirm button in fields. It also routes clicks from the confirm button and from the
 * province and city rows to updateCity, selectProvice and selectCity. unbind clears only the four
 * fields, and the click listeners stay on their views.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class AreaActivity$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.my.activity.AreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_area_provice, "field 'tv_area_provice'");
    target.tv_area_provice = finder.castView(view, R.id.tv_area_provice, "field 'tv_area_provice'");
    view = finder.findRequiredView(source, R.id.tv_area_city, "field 'tv_area_city'");
    target.tv_area_city = finder.castView(view, R.id.tv_area_city, "field 'tv_area_city'");
    // One lookup of this view serves as both the stored field and the click source, so the
    // description names both uses.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'updateCity'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateCity();
      }
    });
    // The province and city rows are needed only as click sources and are never stored. The
    // debounced listeners drop rapid repeat taps.
    view = finder.findRequiredView(source, R.id.rela_provice, "method 'selectProvice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectProvice();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_city, "method 'selectCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCity();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tv_area_provice = null;
    target.tv_area_city = null;
    target.btn_confirm = null;
  }
}
