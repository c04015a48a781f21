/*
 * Connects the view fields and tap handlers of CourseVideoDetailActivity to the views in its
 * layout. bind looks up each id in source through the ButterKnife Finder, casts the view to the
 * field's type and stores it on the target. For views whose taps trigger an activity method, it
 * also attaches a DebouncingOnClickListener that calls that method on the target. unbind sets
 * every field that bind filled back to null. bind must run before the activity reads any of these
 * fields. The activity later removes the listeners added here from six views when a course comes
 * back frozen.
 */
package com.garnovia.dianfuxueyuan.ui.course.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.widget.MyElideTextView;

import tcking.github.com.giraffeplayer.IjkVideoView;

/**
 * Typed on T so the same binder serves CourseVideoDetailActivity and any subclass. It writes the
 * activity's fields directly, so those fields must stay non-private and in this package.
 */
public class CourseVideoDetailActivity$$ViewBinder<T extends CourseVideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up the views one after another. findRequiredView throws with the quoted description when
   * an id is absent from the layout, so a missing view stops binding at that entry and leaves
   * every later field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener below captures target, not this
    // variable, so reassigning it does not change which method a tap calls.
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.rela_tv, "field 'rela_tv'");
    target.rela_tv = finder.castView(view, R.id.rela_tv, "field 'rela_tv'");
    view = finder.findRequiredView(source, R.id.discount_price1, "field 'discount_price1'");
    target.discount_price1 = finder.castView(view, R.id.discount_price1, "field 'discount_price1'");
    view = finder.findRequiredView(source, R.id.original_price1, "field 'original_price1'");
    target.original_price1 = finder.castView(view, R.id.original_price1, "field 'original_price1'");
    // The description names both the field and the method because this one view is both stored and
    // given a tap handler. The same pattern repeats for every view bound with a method.
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'startPaymentActivity'");
    target.tv_buy = finder.castView(view, R.id.tv_buy, "field 'tv_buy'");
    // DebouncingOnClickListener ignores taps that arrive before its re-enable runnable, posted
    // after each handled tap, has run. A fast double tap on buy therefore calls
    // startPaymentActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPaymentActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'startCommentActivity'");
    target.tv_comment = finder.castView(view, R.id.tv_comment, "field 'tv_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCommentActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_bottom, "field 'rela_bottom'");
    target.rela_bottom = finder.castView(view, R.id.rela_bottom, "field 'rela_bottom'");
    view = finder.findRequiredView(source, R.id.tv_video_count, "field 'tv_video_count'");
    target.tv_video_count = finder.castView(view, R.id.tv_video_count, "field 'tv_video_count'");
    view = finder.findRequiredView(source, R.id.app_tv_definition, "field 'app_tv_definition' and method 'changeDefinition'");
    target.app_tv_definition = finder.castView(view, R.id.app_tv_definition, "field 'app_tv_definition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeDefinition();
      }
    });
    view = finder.findRequiredView(source, R.id.video_view, "field 'video_view'");
    target.video_view = finder.castView(view, R.id.video_view, "field 'video_view'");
    // There are two catalog entry points. This icon calls openCatalog2, which opens the list
    // without switching to full screen, while tv_catalog below calls openCatalog.
    view = finder.findRequiredView(source, R.id.img_catalog, "field 'img_catalog' and method 'openCatalog2'");
    target.img_catalog = finder.castView(view, R.id.img_catalog, "field 'img_catalog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCatalog2();
      }
    });
    view = finder.findRequiredView(source, R.id.app_video_free, "field 'app_video_free' and method 'freeVideo'");
    target.app_video_free = finder.castView(view, R.id.app_video_free, "field 'app_video_free'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.freeVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.app_video_status, "field 'app_video_status'");
    target.app_video_status = finder.castView(view, R.id.app_video_status, "field 'app_video_status'");
    // The call must match the activity's method name VideoRepty exactly as declared there.
    view = finder.findRequiredView(source, R.id.tv_retry, "field 'tv_retry' and method 'VideoRepty'");
    target.tv_retry = finder.castView(view, R.id.tv_retry, "field 'tv_retry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.VideoRepty();
      }
    });
    view = finder.findRequiredView(source, R.id.app_video_replay_next, "field 'app_video_replay_next' and method 'getSubjectUrlNext'");
    target.app_video_replay_next = finder.castView(view, R.id.app_video_replay_next, "field 'app_video_replay_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSubjectUrlNext();
      }
    });
    view = finder.findRequiredView(source, R.id.play_course_name, "field 'play_course_name'");
    target.play_course_name = finder.castView(view, R.id.play_course_name, "field 'play_course_name'");
    view = finder.findRequiredView(source, R.id.img_collect, "field 'img_collect'");
    target.img_collect = finder.castView(view, R.id.img_collect, "field 'img_collect'");
    view = finder.findRequiredView(source, R.id.linear_collect, "field 'linear_collect' and method 'changeCollect'");
    target.linear_collect = finder.castView(view, R.id.linear_collect, "field 'linear_collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCollect();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'shareVideo'");
    target.tv_share = finder.castView(view, R.id.tv_share, "field 'tv_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_catalog, "field 'tv_catalog' and method 'openCatalog'");
    target.tv_catalog = finder.castView(view, R.id.tv_catalog, "field 'tv_catalog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCatalog();
      }
    });
    view = finder.findRequiredView(source, R.id.play_last_time, "field 'play_last_time'");
    target.play_last_time = finder.castView(view, R.id.play_last_time, "field 'play_last_time'");
    // play_reset_time and play_time_close both sit in the resume hint that showLastTime shows. The
    // first calls playRestTime; the second calls playClose, which only hides the hint.
    view = finder.findRequiredView(source, R.id.play_reset_time, "field 'play_reset_time' and method 'playRestTime'");
    target.play_reset_time = finder.castView(view, R.id.play_reset_time, "field 'play_reset_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playRestTime();
      }
    });
    view = finder.findRequiredView(source, R.id.play_time_close, "field 'play_time_close' and method 'playClose'");
    target.play_time_close = finder.castView(view, R.id.play_time_close, "field 'play_time_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playClose();
      }
    });
    view = finder.findRequiredView(source, R.id.app_video_play, "field 'app_video_play'");
    target.app_video_play = finder.castView(view, R.id.app_video_play, "field 'app_video_play'");
    view = finder.findRequiredView(source, R.id.app_video_replay, "field 'app_video_replay'");
    target.app_video_replay = finder.castView(view, R.id.app_video_replay, "field 'app_video_replay'");
    view = finder.findRequiredView(source, R.id.app_video_play_time, "field 'app_video_play_time'");
    target.app_video_play_time = finder.castView(view, R.id.app_video_play_time, "field 'app_video_play_time'");
  }

  /**
   * Clears only the fields. It does not remove the tap listeners that bind attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.tabs = null;
    target.viewPager = null;
    target.rela_tv = null;
    target.discount_price1 = null;
    target.original_price1 = null;
    target.tv_buy = null;
    target.tv_comment = null;
    target.rela_bottom = null;
    target.tv_video_count = null;
    target.app_tv_definition = null;
    target.video_view = null;
    target.img_catalog = null;
    target.app_video_free = null;
    target.app_video_status = null;
    target.tv_retry = null;
    target.app_video_replay_next = null;
    target.play_course_name = null;
    target.img_collect = null;
    target.linear_collect = null;
    target.tv_share = null;
    target.tv_catalog = null;
    target.play_last_time = null;
    target.play_reset_time = null;
    target.play_time_close = null;
    target.app_video_play = null;
    target.app_video_replay = null;
    target.app_video_play_time = null;
  }
}
