package com.garnovia.dianfuxueyuan.widget;

import java.util.ArrayList;
import java.util.List;

/** Builds a tree from nodes linked by id and parent id. */
public class NodeHelper {

    /**
     * Links each node to its parent in the list and returns the rows to show at first: the roots
     * (nodes whose parent is not in the list) in list order, all closed. Children keep list order.
     */
    public static List<Node> sortNodes(List<? extends Node> nodes) {
        List<Node> roots = new ArrayList<>();
        for (Node node : nodes) {
            for (Node other : nodes) {
                if (other != node && node.child(other)) {
                    node._parent = other;
                    other._childrenList.add(node);
                    break;
                }
            }
            if (node._parent == null) {
                roots.add(node);
            }
        }
        return roots;
    }
}
