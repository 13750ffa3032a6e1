/*
 * Leaf node of the tree. Its id, name and avatar never change after construction, and a mutable
 * check flag records selection.
 */
package com.yw.babyhome.entity.tree;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 树的二级节点（用户）
 */
public class SecondNode extends BaseNode {
    private final String id;
    private final String patentName;
    private final String avatar;
    /**
     * Starts false and is the only field a setter changes.
     */
    private boolean check;

    public SecondNode(String id, String patentName, String avatar) {
        this.id = id;
        this.patentName = patentName;
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public String getPatentName() {
        return patentName;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Null marks this node as a leaf with nothing to expand.
        return null;
    }
}
