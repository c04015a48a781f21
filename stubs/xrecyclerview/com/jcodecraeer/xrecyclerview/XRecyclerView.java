// Working replacement of the XRecyclerView fork, written for this project: a RecyclerView that wraps its
// adapter with a pull-to-refresh header (row 0), the added header views, and a load-more foot view
// (last row), and reports pull-down and reaching the end to a LoadingListener.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER_BASE = 10002;
    // Finger distance per pixel of header height.
    private static final float DRAG_RATE = 3;
    private final List<View> headerViews = new ArrayList<>();
    private final RefreshHeader refreshHeader;
    private final LoadingMoreFooter footView;
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;
    private boolean isLoadingData;
    private boolean isNoMore;
    private float lastY = -1;
    /**
     * Only onChanged is passed on, so notifyItemInserted and the other range calls on the inner
     * adapter do not update the wrapped list in this stub. XRecyclerView's own observer also
     * forwards the range calls.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }
    };

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = new RefreshHeader(context);
        footView = new LoadingMoreFooter(context);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public LoadingMoreFooter getDefaultFootView() {
        return footView;
    }

    public void setArrowImageView(int resId) {
        refreshHeader.arrow.setImageResource(resId);
        refreshHeader.measureContent();
    }

    // The header and foot view each have one plain ProgressBar; the style numbers change nothing.
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /** Shows the refreshing header at the top and calls onRefresh, as a pull-down would. */
    public void refresh() {
        if (loadingListener != null) {
            scrollToPosition(0);
            refreshHeader.setState(RefreshHeader.STATE_REFRESHING);
            refreshHeader.setVisibleHeight(refreshHeader.contentHeight);
            loadingListener.onRefresh();
        }
    }

    /** Hides the refresh header; the reloaded list may load more again. */
    public void refreshComplete() {
        refreshHeader.setState(RefreshHeader.STATE_NORMAL);
        refreshHeader.setVisibleHeight(0);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        footView.setState(LoadingMoreFooter.STATE_COMPLETE);
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        footView.setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(dataObserver);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A row that took the DOWN leaves us MOVE events only, so the first event seen starts the drag.
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (loadingListener != null && isOnTop()) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0 && refreshHeader.state < RefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (loadingListener != null && isOnTop() && refreshHeader.releaseAction()) {
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more works here only under a LinearLayoutManager, or its GridLayoutManager
        // subclass, so a StaggeredGridLayoutManager never brings onLoadMore. XRecyclerView also
        // checks staggered grids for the last visible item.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || isLoadingData || isNoMore
                || refreshHeader.state == RefreshHeader.STATE_REFRESHING
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        // The row before the foot view is the last item of the list.
        if (lm.findLastVisibleItemPosition() >= lm.getItemCount() - 2) {
            isLoadingData = true;
            footView.setState(LoadingMoreFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    private boolean isOnTop() {
        return refreshHeader.getParent() != null && refreshHeader.getTop() >= 0;
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        int headerCount() {
            return headerViews.size() + 1;
        }

        boolean isItem(int position) {
            return position >= headerCount() && position < headerCount() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headerCount() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headerCount()) {
                return TYPE_HEADER_BASE + position - 1;
            }
            return isItem(position) ? adapter.getItemViewType(position - headerCount()) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(footView);
            }
            if (viewType >= TYPE_HEADER_BASE) {
                return new SimpleViewHolder(headerViews.get(viewType - TYPE_HEADER_BASE));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isItem(position)) {
                adapter.onBindViewHolder(holder, position - headerCount());
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // In a grid the headers and the foot view take a whole row.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isItem(position) ? 1 : grid.getSpanCount();
                    }
                });
            }
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Row 0: arrow, spinner and status text, as tall as the user has pulled. */
    private static class RefreshHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;
        private static final String[] TEXTS = {"下拉刷新", "释放立即刷新", "正在刷新..."};
        final ImageView arrow;
        final ProgressBar progressBar;
        final TextView status;
        int contentHeight;
        int state;

        RefreshHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            arrow = new ImageView(context);
            addView(arrow);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            addView(progressBar);
            status = new TextView(context);
            status.setPadding(pad, 0, 0, 0);
            addView(status);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
            measureContent();
        }

        // The full height of the content: the pull needed to refresh, and the height while refreshing.
        void measureContent() {
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            contentHeight = getMeasuredHeight();
        }

        void setState(int state) {
            this.state = state;
            arrow.setVisibility(state == STATE_REFRESHING ? GONE : VISIBLE);
            arrow.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
            progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            status.setText(TEXTS[state]);
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = Math.max(height, 0);
            setLayoutParams(lp);
        }

        void onMove(float delta) {
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight(getVisibleHeight() + (int) delta);
                if (state < STATE_REFRESHING) {
                    setState(getVisibleHeight() > contentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /** On finger up: starts refreshing when pulled far enough; returns whether it did. */
        boolean releaseAction() {
            boolean start = state == STATE_RELEASE_TO_REFRESH;
            if (start) {
                setState(STATE_REFRESHING);
            }
            setVisibleHeight(state == STATE_REFRESHING ? contentHeight : 0);
            return start;
        }
    }
}
