package com.garnovia.dianfuxueyuan.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a tree list. NodeHelper links parent and children; the owner of the visible rows
 * inserts or removes a node's children and flips isExpand. Subclasses give the id, parent id,
 * label and the lesson data the tree adapters show.
 */
public abstract class Node<T> {
    /** Set by NodeHelper; null for a root. */
    Node _parent;
    final List<Node> _childrenList = new ArrayList<>();
    private boolean isExpand;

    public abstract T get_id();

    public abstract T get_parentId();

    public abstract String get_label();

    /** True when dest is a child of this node. */
    public abstract boolean parent(Node dest);

    /** True when dest is the parent of this node. */
    public abstract boolean child(Node dest);

    public abstract Integer getDuration();

    public abstract Boolean getStatus();

    public abstract Boolean getIsFreeToWatch();

    public abstract boolean isVideo();

    public abstract boolean isMyCourse();

    public abstract String getPdfLink();

    public abstract String getVideoId();

    public abstract String[] getChapterAllNameList();

    public abstract String getPdfSize();

    public boolean isRoot() {
        return _parent == null;
    }

    public boolean isLeaf() {
        return _childrenList.isEmpty();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    /** Depth in the tree: 0 for a root. */
    public int get_level() {
        return _parent == null ? 0 : _parent.get_level() + 1;
    }

    /** The direct children in list order. */
    public List<Node> get_childrenList() {
        return _childrenList;
    }

    /** -1 (no icon) for a leaf, otherwise an arrow pointing up when open and down when closed. */
    public int get_icon() {
        if (isLeaf()) {
            return -1;
        }
        return isExpand ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float;
    }
}
