/*
 * Binds GradeChoiceActivity's toolbar, tag flow layout, confirm button and school-name field by id
 * into the target's fields. It gives the button a debounced listener that calls gradeBtn. unbind
 * nulls all four fields.
 */
package com.garnovia.dianfuxueyuan.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

import zhouyou.flexbox.widget.TagFlowLayout;

public class GradeChoiceActivity$$ViewBinder<T extends GradeChoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flow_layout'");
    target.flow_layout = finder.castView(view, R.id.flow_layout, "field 'flow_layout'");
    // Only the confirm button gets a click handler here; tag selection reaches the activity
    // through the adapter's subscribe listener instead.
    view = finder.findRequiredView(source, R.id.grade_btn, "field 'grade_btn' and method 'gradeBtn'");
    target.grade_btn = finder.castView(view, R.id.grade_btn, "field 'grade_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.gradeBtn();
      }
    });
    // The school-name field is bound last and is read only when gradeBtn runs.
    view = finder.findRequiredView(source, R.id.register_edt_schoolName, "field 'register_edt_schoolName'");
    target.register_edt_schoolName = finder.castView(view, R.id.register_edt_schoolName, "field 'register_edt_schoolName'");
  }

  /**
   * After unbind, any access to these fields from the target sees null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.flow_layout = null;
    target.grade_btn = null;
    target.register_edt_schoolName = null;
  }
}
