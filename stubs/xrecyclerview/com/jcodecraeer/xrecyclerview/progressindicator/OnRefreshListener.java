// Plain stand-in for XRecyclerView's progressindicator.OnRefreshListener, written for this project: the
// one-method callback MyMessageActivity implements.
package com.jcodecraeer.xrecyclerview.progressindicator;

public interface OnRefreshListener {
    void onRefresh();
}
