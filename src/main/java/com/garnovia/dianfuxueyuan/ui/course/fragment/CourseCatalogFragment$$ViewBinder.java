/*
 * Binds the catalog fragment's tree list, progress text and progress bar to views found by id in
 * the inflated layout, casting each view to its field's type, and clears those fields again on
 * unbind.
 */
package com.garnovia.dianfuxueyuan.ui.course.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnovia.dianfuxueyuan.R;

public class CourseCatalogFragment$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.course.fragment.CourseCatalogFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

            View view;
            // findRequiredView throws, naming the quoted field, when the id is absent, so the
            // layout must contain all three ids.
            view = finder.findRequiredView(source, R.id.id_tree, "field 'id_tree'");
            target.id_tree = finder.castView(view, R.id.id_tree, "field 'id_tree'");
            view = finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'");
            target.tv_progress = finder.castView(view, R.id.tv_progress, "field 'tv_progress'");

            view = finder.findRequiredView(source, R.id.progess_view, "field 'progess_view'");
            target.progess_view = finder.castView(view, R.id.progess_view, "field 'progess_view'");

    }

    @Override
    public void unbind(T target) {

        // Unbind nulls exactly the fields bind set, dropping the fragment's view references.
        target.id_tree = null;
        target.tv_progress = null;

        target.progess_view = null;

    }
}
