/*
 * Binds TeacherInfoActivity's toolbar and irc list to views looked up by id in the source, and
 * unbind clears both fields so the activity stops referencing those views.
 */
package com.garnovia.dianfuxueyuan.ui.course.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.garnovia.dianfuxueyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TeacherInfoActivity$$ViewBinder<T extends TeacherInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // irc is cast to the field's XRecyclerView type, so a view of another type with this id
        // makes the cast fail.
        view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
        target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.irc = null;
    }
}
