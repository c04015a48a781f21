/*
 * Wires AgreementActivity's views once its layout is inflated. bind finds the toolbar and the
 * confirm button by id and casts them into the target's fields. It also gives the button a
 * debounced click listener that calls agreementOk. unbind clears both fields.
 */
package com.garnovia.dianfuxueyuan.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.agreement_btn, "field 'agreement_btn' and method 'agreementOk'");
    target.agreement_btn = finder.castView(view, R.id.agreement_btn, "field 'agreement_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.agreementOk();
      }
    });
  }

  /**
   * Nulling the fields drops the view references once the target is unbound.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.agreement_btn = null;
  }
}
