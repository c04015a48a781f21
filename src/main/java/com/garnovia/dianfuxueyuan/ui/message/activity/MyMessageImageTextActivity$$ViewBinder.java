/*
 * Binds the seven views that MyMessageImageTextActivity declares with @Bind, and releases them
 * again. bind looks up each view by resource id in the given source, casts it to the type of the
 * matching field and stores it there. unbind sets the same fields to null so the activity no
 * longer holds the views.
 */
package com.garnovia.dianfuxueyuan.ui.message.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnovia.dianfuxueyuan.R;

public class MyMessageImageTextActivity$$ViewBinder<T extends MyMessageImageTextActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView makes ButterKnife fail when an id is absent from the source, and the quoted
   * field name goes into that error. castView then converts the found View to the field's declared
   * type, such as Toolbar or ImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_img_count, "field 'tv_img_count'");
    target.tv_img_count = finder.castView(view, R.id.tv_img_count, "field 'tv_img_count'");
    view = finder.findRequiredView(source, R.id.message_img, "field 'message_img'");
    target.message_img = finder.castView(view, R.id.message_img, "field 'message_img'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  /**
   * Clears exactly the fields that bind filled. After this call the activity must not touch these
   * views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_img_count = null;
    target.message_img = null;
    target.tv_time = null;
    target.tv_name = null;
  }
}
