/*
 * Ties MyCompleteLearningActivity to its inflated layout. bind finds each required view in the
 * source and casts it into the matching target field. It also attaches debounced click listeners
 * that call getCode, cardOk and cardCancel on the target. unbind clears the seven view fields
 * again, and bind must run before the activity touches any of those fields.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class MyCompleteLearningActivity$$ViewBinder<T extends MyCompleteLearningActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the description string, when the id is absent from the view
    // tree, so every id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flow_layout'");
    target.flow_layout = finder.castView(view, R.id.flow_layout, "field 'flow_layout'");
    // A single lookup serves both the field assignment and the click listener, which is why the
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'getCode'");
    target.btn_get_code = finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.card_edt_schoolName, "field 'card_edt_schoolName'");
    target.card_edt_schoolName = finder.castView(view, R.id.card_edt_schoolName, "field 'card_edt_schoolName'");
    view = finder.findRequiredView(source, R.id.card_edt_code, "field 'card_edt_code'");
    target.card_edt_code = finder.castView(view, R.id.card_edt_code, "field 'card_edt_code'");
    view = finder.findRequiredView(source, R.id.card_edt_username, "field 'card_edt_username'");
    target.card_edt_username = finder.castView(view, R.id.card_edt_username, "field 'card_edt_username'");
    view = finder.findRequiredView(source, R.id.card_edt_password, "field 'card_edt_password'");
    target.card_edt_password = finder.castView(view, R.id.card_edt_password, "field 'card_edt_password'");
    view = finder.findRequiredView(source, R.id.rela_code, "field 'rela_code'");
    target.rela_code = finder.castView(view, R.id.rela_code, "field 'rela_code'");
    // The OK and cancel views only receive click handlers and have no field on the target, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.card_btn_ok, "method 'cardOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cardOk();
      }
    });
    view = finder.findRequiredView(source, R.id.card_tv_cancel, "method 'cardCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cardCancel();
      }
    });
  }

  /**
   * Nulling the fields drops the activity's references to views of the layout being torn down.
   */
  @Override public void unbind(
    T target
  ) {
    target.flow_layout = null;
    target.btn_get_code = null;
    target.card_edt_schoolName = null;
    target.card_edt_code = null;
    target.card_edt_username = null;
    target.card_edt_password = null;
    target.rela_code = null;
  }
}
