// Working replacement of XRecyclerView's foot view, written for this project: the last row of the list,
// hidden until a load-more starts (spinner and 正在加载...) or the list has no more data (the hint text).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingMoreFooter extends LinearLayout {
    static final int STATE_LOADING = 0;
    static final int STATE_COMPLETE = 1;
    static final int STATE_NOMORE = 2;
    private final ProgressBar progressBar;
    private final TextView textView;
    private String noMoreHint = "已全部加载完毕";

    public LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(pad, 0, 0, 0);
        addView(textView);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_COMPLETE);
    }

    public void setNoMoreHint(String hint) {
        noMoreHint = hint;
    }

    void setState(int state) {
        progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        textView.setText(state == STATE_LOADING ? "正在加载..." : noMoreHint);
        setVisibility(state == STATE_COMPLETE ? GONE : VISIBLE);
        // A RecyclerView row keeps its space when GONE, so the hidden footer also gets height 0.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = state == STATE_COMPLETE ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(lp);
    }
}
