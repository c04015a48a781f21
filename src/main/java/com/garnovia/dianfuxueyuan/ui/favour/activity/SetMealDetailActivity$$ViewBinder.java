/*
 * Looks up each required view of a SetMealDetailActivity by resource id and stores it, cast, in
 * the matching field of the target. The buy view's click is routed to
 * target.startPaymentActivity() through a debouncing listener. unbind() then sets those same eight
 * fields back to null, and the activity's network callbacks test for that null before touching
 * views.
 */
package com.garnovia.dianfuxueyuan.ui.favour.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.widget.MyElideTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SetMealDetailActivity$$ViewBinder<T extends SetMealDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error. A layout without any of these ids therefore fails at bind time, not
    // later on first use.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.tv_favorableTypeName, "field 'tv_favorableTypeName'");
    target.tv_favorableTypeName = finder.castView(view, R.id.tv_favorableTypeName, "field 'tv_favorableTypeName'");
    view = finder.findRequiredView(source, R.id.tv_favorable_state2, "field 'tv_favorable_state2'");
    target.tv_favorable_state2 = finder.castView(view, R.id.tv_favorable_state2, "field 'tv_favorable_state2'");
    view = finder.findRequiredView(source, R.id.discount_price1, "field 'discount_price1'");
    target.discount_price1 = finder.castView(view, R.id.discount_price1, "field 'discount_price1'");
    view = finder.findRequiredView(source, R.id.original_price1, "field 'original_price1'");
    target.original_price1 = finder.castView(view, R.id.original_price1, "field 'original_price1'");
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'startPaymentActivity'");
    target.tv_buy = finder.castView(view, R.id.tv_buy, "field 'tv_buy'");
    // The debouncing wrapper drops a click that arrives before the previous one has been handled,
    // so a fast double tap does not start two payment screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPaymentActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_bottom, "field 'rela_bottom'");
    target.rela_bottom = finder.castView(view, R.id.rela_bottom, "field 'rela_bottom'");
  }

  @Override
  public void unbind(T target) {
    // Clears every bound view, so a late callback in the activity sees null instead of a view from
    // a discarded layout.
    target.toolbar = null;
    target.irc = null;
    target.tv_favorableTypeName = null;
    target.tv_favorable_state2 = null;
    target.discount_price1 = null;
    target.original_price1 = null;
    target.tv_buy = null;
    target.rela_bottom = null;
  }
}
