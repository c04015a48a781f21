package com.jaydenxiao.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of every fragment: inflates getLayoutResource, binds the views, then runs initPresenter
 * and initView.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, rootView);
        mContext = getActivity();
        initPresenter();
        initView();
        return rootView;
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView();

    /** Translucent status bar on the host activity, the view moved below it by a top margin. */
    public void setPagersMargin(View view) {
        BaseActivity.translucent(getActivity().getWindow());
        BaseActivity.pushDown(view, false);
    }

    /** Translucent status bar on the host activity, the view grown under it with a top padding. */
    public void setPagersMargin2(View view) {
        BaseActivity.translucent(getActivity().getWindow());
        BaseActivity.pushDown(view, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
