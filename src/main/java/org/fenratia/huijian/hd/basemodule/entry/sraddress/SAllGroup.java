/*
 * Bundles a selected group node with a from-type value, three group ids and two counters,
 * selectNum and total, which start at 0. Every value is held as given and changed only through
 * setters, with nothing derived.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

public class SAllGroup {
    private int mFromType;
    private Node<GroupBean, MemberBean> selectGroup;
    /**
     * Both counters change only through their setters, and nothing here keeps selectNum at or
     * below total.
     */
    private int selectNum = 0;
    private int total = 0;
    private int id;
    private int parentGroupId;
    private int parentId;

    public int getId() {
        return id;
    }

    public int getParentGroupId() {
        return parentGroupId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentGroupId(int parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
    /**
     * The ids are stored as passed rather than read from selectGroup's GroupBean, so they can
     * differ from getSelectGroup().getDir().getId().
     */
    public SAllGroup(int fromType, Node<GroupBean, MemberBean> selectGroup, int id, int parentGroupId, int parentId) {
        this.mFromType = fromType;
        this.selectGroup = selectGroup;
        this.id =id;
        this.parentGroupId = parentGroupId;
        this.parentId = parentId;
    }

    public Node<GroupBean, MemberBean> getSelectGroup() {
        return selectGroup;
    }

    public void setSelectGroup(Node<GroupBean, MemberBean> selectGroup) {
        this.selectGroup = selectGroup;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * The lowercase m in getmFromType and setmFromType comes from the field name mFromType.
     */
    public int getmFromType() {
        return mFromType;
    }

    public void setmFromType(int mFromType) {
        this.mFromType = mFromType;
    }

}
