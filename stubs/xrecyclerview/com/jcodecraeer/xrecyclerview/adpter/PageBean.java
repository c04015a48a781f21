// Working replacement of the XRecyclerView fork's PageBean, written for this project: the callers keep
// in it whether the next page of data replaces the list (refresh) or is appended to it (load more).
package com.jcodecraeer.xrecyclerview.adpter;

public class PageBean {
    private boolean refresh = true;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
