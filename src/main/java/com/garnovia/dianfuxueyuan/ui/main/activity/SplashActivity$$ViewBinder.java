/*
 * Binds SplashActivity's iv_logo view to its imageView field in bind and clears that field in
 * unbind. findRequiredView fails with the quoted description if the layout has no such id.
 */
package com.garnovia.dianfuxueyuan.ui.main.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garnovia.dianfuxueyuan.R;

public class SplashActivity$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.main.activity.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_logo, "field 'imageView'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
  }
}
