/*
 * Wires MyCourseOrderDetailActivity's layout to its fields for ButterKnife. bind looks up each
 * view id in source, casts the view into the matching target field and attaches a click handler to
 * the course-video row; unbind clears the same fields. The activity's initView uses these fields,
 * so they must be bound before it runs.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.view.View;

import com.garnovia.dianfuxueyuan.R;

public class MyCourseOrderDetailActivity$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.my.activity.MyCourseOrderDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the field when the id is absent from the layout, so
    // each of these views must exist in my_course_order_detail.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.id_tree, "field 'id_tree'");
    target.id_tree = finder.castView(view, R.id.id_tree, "field 'id_tree'");
    view = finder.findRequiredView(source, R.id.item_order_number, "field 'item_order_number'");
    target.item_order_number = finder.castView(view, R.id.item_order_number, "field 'item_order_number'");
    view = finder.findRequiredView(source, R.id.item_order_state, "field 'item_order_state'");
    target.item_order_state = finder.castView(view, R.id.item_order_state, "field 'item_order_state'");
    view = finder.findRequiredView(source, R.id.item_order_name, "field 'item_order_name'");
    target.item_order_name = finder.castView(view, R.id.item_order_name, "field 'item_order_name'");
    view = finder.findRequiredView(source, R.id.item_order_price1, "field 'item_order_price1'");
    target.item_order_price1 = finder.castView(view, R.id.item_order_price1, "field 'item_order_price1'");
    view = finder.findRequiredView(source, R.id.item_order_time, "field 'item_order_time'");
    target.item_order_time = finder.castView(view, R.id.item_order_time, "field 'item_order_time'");
    view = finder.findRequiredView(source, R.id.item_order_src, "field 'item_order_src'");
    target.item_order_src = finder.castView(view, R.id.item_order_src, "field 'item_order_src'");
    view = finder.findRequiredView(source, R.id.item_order_subjectName, "field 'item_order_subjectName'");
    target.item_order_subjectName = finder.castView(view, R.id.item_order_subjectName, "field 'item_order_subjectName'");
    // The course-video row is looked up only to receive a listener and is never stored in a field,
    // so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.linear_course_video, "method 'startCourseVideo'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after
    // handling one, which keeps a rapid double tap from opening the video screen twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.startCourseVideo();
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulling every bound field drops the target's references to the views; the click listener set
    // in bind stays on the view.
    target.toolbar = null;
    target.id_tree = null;
    target.item_order_number = null;
    target.item_order_state = null;
    target.item_order_name = null;
    target.item_order_price1 = null;
    target.item_order_time = null;
    target.item_order_src = null;
    target.item_order_subjectName = null;
  }
}
