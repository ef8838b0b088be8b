/*
 * Mutable tree node carrying a name, a numeric id, a string parent id and a list of TreeNodeChild
 * entries, all settable.
 */
package com.zaldator.m18mobile;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {

    public String name;
    /**
     * Stays "0" until setParentId is called.
     */
    public String parentId = "0";
    public long id;
    /**
     * Starts empty and is returned as is by getChildren, so additions made through the getter
     * change this node; setChildren stores whatever list it receives, null included.
     */
    public List<TreeNodeChild> children = new ArrayList<>();

    public String getName() {
        return this.name;
    }

    public long getId() {
        return this.id;
    }

    public List<TreeNodeChild> getChildren() {
        return this.children;
    }

    public void setDepth(int depth) {

    }

    public String getParentId() {
        return this.parentId;
    }

    public void setName(final String val) {
        this.name = val;
    }

    public void setId(final long val) {
        this.id = val;
    }

    public void setChildren(final List<TreeNodeChild> val) {
        this.children = val;
    }

    public void setParentId(final String val) {
        this.parentId = val;
    }
}
