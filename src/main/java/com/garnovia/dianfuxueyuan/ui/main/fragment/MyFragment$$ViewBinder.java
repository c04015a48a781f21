/*
 * Attaches MyFragment to its inflated views. bind finds twelve views by id and stores each in the
 * fragment field of the same name. Eight of those views also get click listeners that call the
 * fragment's handler methods. unbind sets all twelve fields back to null, so the fragment stops
 * holding those views. Each findRequiredView fails with the quoted description when its id is
 * missing from the layout.
 */
package com.garnovia.dianfuxueyuan.ui.main.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.main.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is set on the view just found, before
    // view is reassigned to the next one.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.img_message, "field 'img_message' and method 'startMessageList'");
    target.img_message = finder.castView(view, R.id.img_message, "field 'img_message'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap opens one screen instead of two. target is final so the
    // anonymous listener can call back into the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMessageList();
      }
    });
    view = finder.findRequiredView(source, R.id.img_my_head, "field 'img_my_head' and method 'startPersonDetail'");
    target.img_my_head = finder.castView(view, R.id.img_my_head, "field 'img_my_head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPersonDetail();
      }
    });
    // Each rela_ row below follows the same pattern: store the field, then attach a listener that
    // calls the matching start method.
    view = finder.findRequiredView(source, R.id.rela_yu, "field 'rela_yu' and method 'startBalance'");
    target.rela_yu = finder.castView(view, R.id.rela_yu, "field 'rela_yu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startBalance();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_jiang, "field 'rela_jiang' and method 'startScholar'");
    target.rela_jiang = finder.castView(view, R.id.rela_jiang, "field 'rela_jiang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startScholar();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_xue, "field 'rela_xue' and method 'startLearingCard'");
    target.rela_xue = finder.castView(view, R.id.rela_xue, "field 'rela_xue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLearingCard();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_shou, "field 'rela_shou' and method 'startCollect'");
    target.rela_shou = finder.castView(view, R.id.rela_shou, "field 'rela_shou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCollect();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_ding, "field 'rela_ding' and method 'startOrders'");
    target.rela_ding = finder.castView(view, R.id.rela_ding, "field 'rela_ding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startOrders();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_she, "field 'rela_she' and method 'startSettings'");
    target.rela_she = finder.castView(view, R.id.rela_she, "field 'rela_she'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSettings();
      }
    });
    // The last three views only display text and get no listener.
    view = finder.findRequiredView(source, R.id.tv_my_yu, "field 'tv_my_yu'");
    target.tv_my_yu = finder.castView(view, R.id.tv_my_yu, "field 'tv_my_yu'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_message_count, "field 'tv_message_count'");
    target.tv_message_count = finder.castView(view, R.id.tv_message_count, "field 'tv_message_count'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same twelve fields that bind assigned.
    target.toolbar = null;
    target.img_message = null;
    target.img_my_head = null;
    target.rela_yu = null;
    target.rela_jiang = null;
    target.rela_xue = null;
    target.rela_shou = null;
    target.rela_ding = null;
    target.rela_she = null;
    target.tv_my_yu = null;
    target.tv_username = null;
    target.tv_message_count = null;
  }
}
