/*
 * Binds the activity's views by resource id after the layout is inflated, and hooks the edit label
 * and the delete button to editMessage and deleteMessage. Each lookup uses findRequiredView, so a
 * missing id stops binding with an error that names the field. unbind sets every bound field back
 * to null.
 */
package com.garnovia.dianfuxueyuan.ui.message.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * The type parameter allows subclasses of the activity, so their inherited fields get bound by
 * this same code.
 */
public class MyMessageActivity$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.message.activity.MyMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // One lookup serves both the tv_edit field and the editMessage click hook, so this id must
    // exist in the layout for both.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'editMessage'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished with
    // the previous one, so a fast double tap runs editMessage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.message_all_checked, "field 'message_all_checked'");
    target.message_all_checked = finder.castView(view, R.id.message_all_checked, "field 'message_all_checked'");
    view = finder.findRequiredView(source, R.id.message_delete, "field 'message_delete' and method 'deleteMessage'");
    target.message_delete = finder.castView(view, R.id.message_delete, "field 'message_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.message_all_unChecked, "field 'message_all_unChecked'");
    target.message_all_unChecked = finder.castView(view, R.id.message_all_unChecked, "field 'message_all_unChecked'");
    view = finder.findRequiredView(source, R.id.rela_dele, "field 'rela_dele'");
    target.rela_dele = finder.castView(view, R.id.rela_dele, "field 'rela_dele'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, the fields are null while the views keep their listeners.
    target.toolbar = null;
    target.tv_edit = null;
    target.irc = null;
    target.message_all_checked = null;
    target.message_delete = null;
    target.message_all_unChecked = null;
    target.rela_dele = null;
  }
}
