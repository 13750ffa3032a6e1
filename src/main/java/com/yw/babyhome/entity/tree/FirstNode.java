/*
 * Expandable tree node for a grouping row with a fixed id, title and child list. The list is
 * stored as passed, so later changes to that list show up as the node's children.
 */
package com.yw.babyhome.entity.tree;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 树的一级节点（班级），子节点为该班的用户
 */
public class FirstNode extends BaseExpandNode {
    private final List<BaseNode> childNode;
    private final String id;
    private final String title;

    public FirstNode(List<BaseNode> childNode, String id, String title) {
        this.childNode = childNode;
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
