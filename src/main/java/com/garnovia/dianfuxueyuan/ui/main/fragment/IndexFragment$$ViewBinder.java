/*
 * Connects IndexFragment's annotated fields and click handlers to the views of a layout. bind
 * looks up each id in source through the finder, casts the view to the field's type and stores it
 * on the target; for clickable ids it also installs a listener that calls the matching fragment
 * method. unbind clears the same fields afterwards. bind must run after the layout exists, because
 * every lookup is required and fails if its id is absent. unbind only drops references and leaves
 * the listeners attached to the views.
 */
package com.garnovia.dianfuxueyuan.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class IndexFragment$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.main.fragment.IndexFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup. Each id must resolve: at the first missing
   * one, findRequiredView throws an exception naming the field from its description string, and
   * the fields assigned before it stay set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings appear only in the error messages of findRequiredView and castView.
    // For ids with handlers they also name the method, so a failure points at both the field and
    // the handler.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView checks the found view against the declared field type. If a field's type in the
    // fragment changes without a matching change to the layout element, binding fails here rather
    // than at first use.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lanner, "field 'lanner'");
    target.lanner = finder.castView(view, R.id.lanner, "field 'lanner'");
    view = finder.findRequiredView(source, R.id.img_my, "field 'img_my' and method 'startMyActivity'");
    target.img_my = finder.castView(view, R.id.img_my, "field 'img_my'");
    // The debouncing listener drops further clicks, on this or any other debounced view, until the
    // main thread has run once more. A quick double tap therefore does not call startMyActivity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity();
      }
    });
    // The favour views come in numbered pairs: suffix 1 is the first slot and suffix 2 the second.
    // The fragment fills them from entries 0 and 1 of the discounted-course list.
    view = finder.findRequiredView(source, R.id.index_favour_src2, "field 'index_favour_src2'");
    target.index_favour_src2 = finder.castView(view, R.id.index_favour_src2, "field 'index_favour_src2'");
    view = finder.findRequiredView(source, R.id.index_favour_src1, "field 'index_favour_src1'");
    target.index_favour_src1 = finder.castView(view, R.id.index_favour_src1, "field 'index_favour_src1'");
    view = finder.findRequiredView(source, R.id.index_favour_name1, "field 'index_favour_name1'");
    target.index_favour_name1 = finder.castView(view, R.id.index_favour_name1, "field 'index_favour_name1'");
    view = finder.findRequiredView(source, R.id.index_favour_name2, "field 'index_favour_name2'");
    target.index_favour_name2 = finder.castView(view, R.id.index_favour_name2, "field 'index_favour_name2'");
    view = finder.findRequiredView(source, R.id.index_favour_original_price1, "field 'index_favour_original_price1'");
    target.index_favour_original_price1 = finder.castView(view, R.id.index_favour_original_price1, "field 'index_favour_original_price1'");
    view = finder.findRequiredView(source, R.id.index_favour_original_price2, "field 'index_favour_original_price2'");
    target.index_favour_original_price2 = finder.castView(view, R.id.index_favour_original_price2, "field 'index_favour_original_price2'");
    view = finder.findRequiredView(source, R.id.index_favour_discount_price1, "field 'index_favour_discount_price1'");
    target.index_favour_discount_price1 = finder.castView(view, R.id.index_favour_discount_price1, "field 'index_favour_discount_price1'");
    view = finder.findRequiredView(source, R.id.index_favour_discount_price2, "field 'index_favour_discount_price2'");
    target.index_favour_discount_price2 = finder.castView(view, R.id.index_favour_discount_price2, "field 'index_favour_discount_price2'");
    // The tao views follow the same pairing and are filled from entries 0 and 1 of the set-meal
    // list.
    view = finder.findRequiredView(source, R.id.index_tao_src2, "field 'index_tao_src2'");
    target.index_tao_src2 = finder.castView(view, R.id.index_tao_src2, "field 'index_tao_src2'");
    view = finder.findRequiredView(source, R.id.index_tao_src1, "field 'index_tao_src1'");
    target.index_tao_src1 = finder.castView(view, R.id.index_tao_src1, "field 'index_tao_src1'");
    view = finder.findRequiredView(source, R.id.index_tao_name1, "field 'index_tao_name1'");
    target.index_tao_name1 = finder.castView(view, R.id.index_tao_name1, "field 'index_tao_name1'");
    view = finder.findRequiredView(source, R.id.index_tao_name2, "field 'index_tao_name2'");
    target.index_tao_name2 = finder.castView(view, R.id.index_tao_name2, "field 'index_tao_name2'");
    view = finder.findRequiredView(source, R.id.index_tao_original_price1, "field 'index_tao_original_price1'");
    target.index_tao_original_price1 = finder.castView(view, R.id.index_tao_original_price1, "field 'index_tao_original_price1'");
    view = finder.findRequiredView(source, R.id.index_tao_original_price2, "field 'index_tao_original_price2'");
    target.index_tao_original_price2 = finder.castView(view, R.id.index_tao_original_price2, "field 'index_tao_original_price2'");
    view = finder.findRequiredView(source, R.id.index_tao_discount_price1, "field 'index_tao_discount_price1'");
    target.index_tao_discount_price1 = finder.castView(view, R.id.index_tao_discount_price1, "field 'index_tao_discount_price1'");
    view = finder.findRequiredView(source, R.id.index_tao_discount_price2, "field 'index_tao_discount_price2'");
    target.index_tao_discount_price2 = finder.castView(view, R.id.index_tao_discount_price2, "field 'index_tao_discount_price2'");
    // The two discounted-course rows map to the handlers that read favourCourseId1 and favourCourseId2.
    view = finder.findRequiredView(source, R.id.linear_ke1, "field 'linear_ke1' and method 'startCourseVideoDetailActivity'");
    target.linear_ke1 = finder.castView(view, R.id.linear_ke1, "field 'linear_ke1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCourseVideoDetailActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_ke2, "field 'linear_ke2' and method 'startCourseVideoDetailActivity2'");
    target.linear_ke2 = finder.castView(view, R.id.linear_ke2, "field 'linear_ke2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCourseVideoDetailActivity2();
      }
    });
    // The two set-meal rows map to the handlers that read comboId1 and comboId2.
    view = finder.findRequiredView(source, R.id.linear_tao1, "field 'linear_tao1' and method 'startSetMealActivity1'");
    target.linear_tao1 = finder.castView(view, R.id.linear_tao1, "field 'linear_tao1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSetMealActivity1();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_tao2, "field 'linear_tao2' and method 'startSetMealActivity2'");
    target.linear_tao2 = finder.castView(view, R.id.linear_tao2, "field 'linear_tao2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSetMealActivity2();
      }
    });
    // Both "more" rows open list screens, so their handlers need no data from a response.
    view = finder.findRequiredView(source, R.id.liear_more_ke, "field 'liear_more_ke' and method 'startFavourActivity'");
    target.liear_more_ke = finder.castView(view, R.id.liear_more_ke, "field 'liear_more_ke'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startFavourActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.liear_more_tao, "field 'liear_more_tao' and method 'startSetMealActivity'");
    target.liear_more_tao = finder.castView(view, R.id.liear_more_tao, "field 'liear_more_tao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSetMealActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_jiangXueJing, "field 'linear_jiangXueJing' and method 'startMyScholar'");
    target.linear_jiangXueJing = finder.castView(view, R.id.linear_jiangXueJing, "field 'linear_jiangXueJing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyScholar();
      }
    });
    // The scroll view gets no listener here; the fragment attaches its own refresh listener in
    // initView.
    view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'pull_refresh_scrollview'");
    target.pull_refresh_scrollview = finder.castView(view, R.id.pull_refresh_scrollview, "field 'pull_refresh_scrollview'");
    // linear_xueXiKa and linear_keCheng only carry handlers. The found view is used for the
    // listener and not stored, so unbind has no field to clear for these two.
    view = finder.findRequiredView(source, R.id.linear_xueXiKa, "method 'startMyLearningCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyLearningCard();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_keCheng, "method 'startExcellentCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startExcellentCourse();
      }
    });
  }

  /**
   * Sets each stored field back to null so the fragment no longer holds the view tree. Click
   * listeners are not removed: they stay on the views and still refer to the target.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.lanner = null;
    target.img_my = null;
    target.index_favour_src2 = null;
    target.index_favour_src1 = null;
    target.index_favour_name1 = null;
    target.index_favour_name2 = null;
    target.index_favour_original_price1 = null;
    target.index_favour_original_price2 = null;
    target.index_favour_discount_price1 = null;
    target.index_favour_discount_price2 = null;
    target.index_tao_src2 = null;
    target.index_tao_src1 = null;
    target.index_tao_name1 = null;
    target.index_tao_name2 = null;
    target.index_tao_original_price1 = null;
    target.index_tao_original_price2 = null;
    target.index_tao_discount_price1 = null;
    target.index_tao_discount_price2 = null;
    target.linear_ke1 = null;
    target.linear_ke2 = null;
    target.linear_tao1 = null;
    target.linear_tao2 = null;
    target.liear_more_ke = null;
    target.liear_more_tao = null;
    target.linear_jiangXueJing = null;
    target.pull_refresh_scrollview = null;
  }
}
