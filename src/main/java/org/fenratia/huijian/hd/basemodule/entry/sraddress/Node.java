/*
 * Wraps either a group (dir) or a member (leaf) as one node of a tree. Each node keeps a link to
 * its parent node and a depth level, computed once at construction as the parent's level plus one.
 * Its own selected flag is separate from the selection held by the wrapped GroupBean or
 * MemberBean.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

import java.io.Serializable;

public class Node<T extends BaseGroup ,K extends BaseMember> implements Serializable {

    private int level ;
    private boolean selected;
    private T dir;
    private K leaf;
    /**
     * A raw Node reference, so the parent's type arguments are not checked against this node's.
     */
    private Node parentNode;
    /**
     * The single-argument constructors build parentless nodes at level 0, so isRoot() returns true
     * for them.
     */
    public Node(T dir) {
        this.dir = dir;
        this.level = 0;
    }

    public Node(K leaf) {
        this.level = 0;
        this.leaf = leaf;
    }

    /**
     * level is fixed here. For example, a parent at level 2 gives this node level 3, and a null
     * parent gives 0. setParentNode later does not recompute it, so setLevel must be kept in step
     * by hand.
     */
    public Node(T dir, Node parentNode) {
        this.level = 0;
        this.dir = dir;
        this.parentNode = parentNode;
        if (parentNode == null) {
            this.level = 0;
        } else {
            this.level = parentNode.getLevel() + 1;
        }
    }

    public Node(K leaf, Node parentNode) {
        this.level = 0;
        this.leaf = leaf;
        this.parentNode = parentNode;
        if (parentNode == null) {
            this.level = 0;
        } else {
            this.level = parentNode.getLevel() + 1;
        }
    }

    public boolean isRoot(){
        return parentNode == null;
    }
    /**
     * True only when leaf is non-null, so a node built from a dir reports false unless setLeaf
     * later fills leaf.
     */
    public  boolean isLeaf (){
        return  leaf!=null;
    }


    public boolean isSelected() {
        return selected;
    }

    /**
     * Independent of the wrapped object's own selection, and nothing here keeps the two in step.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public T getDir() {
        return dir;
    }

    public K getLeaf() {
        return leaf;
    }

    public int getLevel() {
        return level;
    }

    public Node getParentNode() {
        return parentNode;
    }

    public void setDir(T dir) {
        this.dir = dir;
    }

    public void setLeaf(K leaf) {
        this.leaf = leaf;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setParentNode(Node parentNode) {
        this.parentNode = parentNode;
    }
}
