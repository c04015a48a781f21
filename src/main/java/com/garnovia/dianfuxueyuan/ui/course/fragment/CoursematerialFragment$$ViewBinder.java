/*
 * Binds the material fragment's layout views to its fields and wires the download label's click to
 * LookPdf, then releases those fields on unbind. The binder fills each field in bind before the
 * fragment uses it, and unbind sets each one back to null, which is what the fragment's null check
 * on tv_title later relies on.
 */
package com.garnovia.dianfuxueyuan.ui.course.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

import io.github.yavski.fabspeeddial.FabSpeedDial;

public class CoursematerialFragment$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.course.fragment.CoursematerialFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout missing any of these ids fails during bind
    // rather than leaving a null field; castView then checks the view against the field's declared
    // type.
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_download, "field 'tv_download' and method 'LookPdf'");
    target.tv_download = (TextView) finder.castView(view, R.id.tv_download, "field 'tv_download'");
    // The debouncing listener drops rapid repeat taps, so LookPdf, which reconfigures and reloads
    // the WebView, runs once per burst of taps. The listener stays on the view after unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LookPdf();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.linear_no_upload, "field 'linear_no_upload'");
    target.linear_no_upload = (LinearLayout) finder.castView(view, R.id.linear_no_upload, "field 'linear_no_upload'");
    view = (View) finder.findRequiredView(source, R.id.linear_no_download, "field 'linear_no_download'");
    target.linear_no_download = (LinearLayout) finder.castView(view, R.id.linear_no_download, "field 'linear_no_download'");
    view = (View) finder.findRequiredView(source, R.id.linear_material_content, "field 'linear_material_content'");
    target.linear_material_content = (LinearLayout) finder.castView(view, R.id.linear_material_content, "field 'linear_material_content'");
    view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = (View) finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (WebView) finder.castView(view, R.id.webview, "field 'webview'");
    view = (View) finder.findRequiredView(source, R.id.fab_speed, "field 'fab_speed'");
    target.fab_speed = (FabSpeedDial) finder.castView(view, R.id.fab_speed, "field 'fab_speed'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets late callbacks in the fragment detect the unbound state
    // (getPdfData returns when tv_title is null).
    target.tv_title = null;
    target.tv_content = null;
    target.tv_name = null;
    target.tv_download = null;
    target.linear_no_upload = null;
    target.linear_no_download = null;
    target.linear_material_content = null;
    target.scrollView = null;
    target.webview = null;
    target.fab_speed = null;
  }
}
