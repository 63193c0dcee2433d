/*
 * Pairs a MemberBean with the group position it was picked from: a parent group id, a parent id, a
 * group id, that group's total and a selected count. Every value comes in through the constructor
 * and can be replaced later through its setter.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

public class SelectMember {
    private int parentGroupId;
    private int parentId;
    private int groupId;
    private int groupTotal;
    private int selectNum;

    private MemberBean memberBean;

    /**
     * Takes all six values in one call and checks none of them, so memberBean may be null and a
     * selectNum larger than groupTotal is kept as given.
     */
    public SelectMember(int parentGroupId, int parentId, int groupId, int groupTotal, int selectNum, MemberBean memberBean) {
        this.parentGroupId = parentGroupId;
        this.parentId = parentId;
        this.groupId = groupId;
        this.groupTotal = groupTotal;
        this.selectNum = selectNum;
        this.memberBean = memberBean;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getGroupTotal() {
        return groupTotal;
    }

    public MemberBean getMemberBean() {
        return memberBean;
    }

    public int getParentGroupId() {
        return parentGroupId;
    }

    public int getParentId() {
        return parentId;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupTotal(int groupTotal) {
        this.groupTotal = groupTotal;
    }

    public void setMemberBean(MemberBean memberBean) {
        this.memberBean = memberBean;
    }

    public void setParentGroupId(int parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }
}
