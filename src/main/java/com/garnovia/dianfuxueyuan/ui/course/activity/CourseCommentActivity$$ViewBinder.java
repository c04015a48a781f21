/*
 * Wires the course-comment screen's views into CourseCommentActivity's fields and sends taps on
 * the submit text to submitComment. bind looks up each view by id in the source, casts it to the
 * field's type and stores it on the target. unbind clears the same five fields so the target stops
 * referencing those views.
 */
package com.garnovia.dianfuxueyuan.ui.course.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

public class CourseCommentActivity$$ViewBinder<T extends CourseCommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.comment_star, "field 'comment_star'");
        target.comment_star = finder.castView(view, R.id.comment_star, "field 'comment_star'");
        view = finder.findRequiredView(source, R.id.comment_edit, "field 'comment_edit'");
        target.comment_edit = finder.castView(view, R.id.comment_edit, "field 'comment_edit'");
        view = finder.findRequiredView(source, R.id.comment_check_agree, "field 'comment_check_agree'");
        target.comment_check_agree = finder.castView(view, R.id.comment_check_agree, "field 'comment_check_agree'");
        // The submit view is both a field and a click source. The debouncing listener drops
        // repeated taps that arrive in quick succession, so a burst of taps leads to a single
        // submitComment call.
        view = finder.findRequiredView(source, R.id.tv_submit_comment, "field 'tv_submit_comment' and method 'submitComment'");
        target.tv_submit_comment = finder.castView(view, R.id.tv_submit_comment, "field 'tv_submit_comment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.submitComment();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.comment_star = null;
        target.comment_edit = null;
        target.comment_check_agree = null;
        target.tv_submit_comment = null;
    }
}
