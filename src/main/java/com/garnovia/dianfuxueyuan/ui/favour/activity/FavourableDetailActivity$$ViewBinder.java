/*
 * Finds the activity's toolbar, list and two header text views by resource id in the given source,
 * casts each to its field's type and assigns it. unbind sets the same four fields back to null.
 */
package com.garnovia.dianfuxueyuan.ui.favour.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnovia.dianfuxueyuan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FavourableDetailActivity$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.favour.activity.FavourableDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup is required, so a layout without one of these ids fails here, and the quoted
        // name identifies the field in the error.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
        target.irc = finder.castView(view, R.id.irc, "field 'irc'");
        view = finder.findRequiredView(source, R.id.tv_favorableTypeName, "field 'tv_favorableTypeName'");
        target.tv_favorableTypeName = finder.castView(view, R.id.tv_favorableTypeName, "field 'tv_favorableTypeName'");
        view = finder.findRequiredView(source, R.id.tv_favorable_state2, "field 'tv_favorable_state2'");
        target.tv_favorable_state2 = finder.castView(view, R.id.tv_favorable_state2, "field 'tv_favorable_state2'");
    }

    @Override
    public void unbind(T target) {
        // Once these fields are null, late network callbacks in the activity must check them
        // before touching the views.
        target.toolbar = null;
        target.irc = null;
        target.tv_favorableTypeName = null;
        target.tv_favorable_state2 = null;
    }
}
