/*
 * Describes one member, with string identity and contact fields, int type, status and group
 * fields, and a selection pair. In that pair mustSelected overrides isSelected in both the getter
 * and the setter. It extends BaseMember so it can be a Node leaf, and it is Serializable.
 * getDeptName returns an empty string when StringUtil.isEmptyOrNull accepts the stored name.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

import java.io.Serializable;

import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * BaseMember has a no-argument constructor, which Java deserialization needs for a
 * non-serializable superclass.
 */
public class MemberBean extends BaseMember implements Serializable {


    private String id;
    private int type;
    private String account;
    private int invisible;
    private String email;
    private String name;
    private String phone;
    private int groupId;
    private boolean isSelected;
    private String imuserid;
    private boolean mustSelected;
    private String deptName;
    private String duty;
    private int status;
    private int mStatus;

    /**
     * The only constructor takes all fifteen values, in an order different from the fields (phone
     * first, id eighth), so positional arguments are easy to swap. isSelected is stored raw here:
     * passing mustSelected true with isSelected false leaves the field false, although
     * isSelected() reports true.
     */
    public MemberBean(String phone, int type, String account, int invisible, String email, String name, int groupId, String id, boolean isSelected, String imuserid, boolean mustSelected, String deptName, String duty, int status, int mStatus) {
        this.phone = phone;
        this.type = type;
        this.account = account;
        this.invisible = invisible;
        this.email = email;
        this.name = name;
        this.groupId = groupId;
        this.id = id;
        this.isSelected = isSelected;
        this.imuserid = imuserid;
        this.mustSelected = mustSelected;
        this.deptName = deptName;
        this.duty = duty;
        this.status = status;
        this.mStatus = mStatus;
    }

    public String getAccount() {
        return account;
    }

    public String getDeptName() {
        // Replaces the stored value with an empty string whenever StringUtil.isEmptyOrNull accepts
        // it. Other string getters return their field unchanged.
        if (StringUtil.isEmptyOrNull(deptName)) {
            return "";
        }
        return deptName;
    }

    public String getDuty() {
        return duty;
    }

    public String getEmail() {
        return email;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }

    public String getImuserid() {
        return imuserid;
    }

    public int getInvisible() {
        return invisible;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
    /**
     * The lowercase m in getmStatus and setmStatus comes from the field name mStatus. It is a
     * separate value from status.
     */
    public int getmStatus() {
        return mStatus;
    }

    public boolean isMustSelected() {
        return mustSelected;
    }

    /**
     * mustSelected wins here. For example, mustSelected true with a stored false still returns
     * true.
     */
    public boolean isSelected() {
        if (mustSelected) {
            return true;
        }
        return isSelected;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImuserid(String imuserid) {
        this.imuserid = imuserid;
    }

    public void setInvisible(int invisible) {
        this.invisible = invisible;
    }

    /**
     * Leaves the stored isSelected unchanged. Setting this to true makes isSelected() report true
     * at once, and setting it to false exposes the stored flag again.
     */
    public void setMustSelected(boolean mustSelected) {
        this.mustSelected = mustSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * When mustSelected is set, the field is forced to true and the argument ignored, so
     * setSelected(false) cannot deselect this member. Calling setMustSelected(false) afterwards
     * then reveals true.
     */
    public void setSelected(boolean selected) {
        if (mustSelected) {
            isSelected = true;
        } else {
            this.isSelected = selected;
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }
}
