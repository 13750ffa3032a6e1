/*
 * Shows a two-level class/user tree. One provider is registered for each node kind, and
 * getItemType tells the base adapter by the node's class which one renders each row.
 */
package com.yw.babyhome.adapter.node.tree;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.yw.babyhome.adapter.node.tree.provider.FirstProvider;
import com.yw.babyhome.adapter.node.tree.provider.SecondProvider;
import com.yw.babyhome.entity.tree.FirstNode;
import com.yw.babyhome.entity.tree.SecondNode;

import java.util.List;

/**
 * 班级-用户两级树：FirstNode 类型 1，SecondNode 类型 2
 */
public class NodeTreeAdapter extends BaseNodeAdapter {

    public NodeTreeAdapter() {
        addNodeProvider(new FirstProvider());
        addNodeProvider(new SecondProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        // Classes are checked in order: a FirstNode maps to 1 and a SecondNode maps to 2.
        BaseNode node = data.get(position);
        if (node instanceof FirstNode) {
            return 1;
        } else if (node instanceof SecondNode) {
            return 2;
        }
        // Any other BaseNode subtype gets -1, which is outside the two types named above.
        return -1;
    }
}
