/*
 * Describes one group in a recursive tree. It has ids, parent ids, status, counts, a name and a
 * selection flag, plus child lists of further groups and of members. It extends BaseGroup for its
 * expand state and is Serializable. BaseGroup is not Serializable, so Java serialization skips
 * isExpand, and a deserialized group runs BaseGroup's constructor and comes back closed.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

import java.io.Serializable;
import java.util.List;

public class GroupBean extends BaseGroup implements Serializable {

    /**
     * Sets only id and name, so every other int starts at 0, isSelected at false and both child
     * lists at null.
     */
    public GroupBean(int id, String name) {
        super();
        this.id = id;
        this.name = name;
    }
    /**
     * Fills every scalar field but leaves subGroup and submembers null, so children must be
     * attached through the setters.
     */
    public GroupBean(int id, int parentGroupId, int parentId, int status, int total, int visibility, int invisibleAmount, String name, boolean isSelected) {
        this.id = id;
        this.parentGroupId = parentGroupId;
        this.parentId = parentId;
        this.status = status;
        this.total = total;
        this.visibility = visibility;
        this.invisibleAmount = invisibleAmount;
        this.name = name;
        this.isSelected = isSelected;
    }
    private int id;
    private int parentGroupId;
    private int parentId;
    private int status;
    private int total;
    private int visibility;
    private int invisibleAmount;
    private String name;
    private boolean isSelected;
    /**
     * Holds more GroupBean objects, which makes the type recursive. For Java serialization of a
     * whole tree, the List implementations stored here must also be serializable.
     */
    private List<GroupBean> subGroup;
    /**
     * Members are MemberBean, which is also Serializable, so a group and its members serialize
     * together.
     */
    private List<MemberBean> submembers;

    public int getId() {
        return id;
    }

    public int getInvisibleAmount() {
        return invisibleAmount;
    }

    public String getName() {
        return name;
    }

    public int getParentGroupId() {
        return parentGroupId;
    }

    public int getParentId() {
        return parentId;
    }

    public int getStatus() {
        return status;
    }

    public List<GroupBean> getSubGroup() {
        return subGroup;
    }

    public List<MemberBean> getSubmembers() {
        return submembers;
    }

    public int getTotal() {
        return total;
    }

    public int getVisibility() {
        return visibility;
    }

    /**
     * Unlike MemberBean, nothing overrides this flag: it returns whatever was last set.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvisibleAmount(int invisibleAmount) {
        this.invisibleAmount = invisibleAmount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentGroupId(int parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubGroup(List<GroupBean> subGroup) {
        this.subGroup = subGroup;
    }

    public void setSubmembers(List<MemberBean> submembers) {
        this.submembers = submembers;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

}
