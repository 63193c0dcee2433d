/*
 * Models one node of a group tree: its own ids, name and counters, a list of child groups of the
 * same type, and a list of member entries held in the nested SubmembersBean. Walking the tree
 * means recursing through getSubGroup and reading getSubmembers at each level. Nothing here is
 * computed, and total and invisibleAmount are stored exactly as set and never compared with the
 * list sizes.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

import java.util.List;

public class SubGroupBean {
    private int bookid;
    private int id;
    private int invisibleAmount;
    private String name;
    /**
     * Nothing here links this to another node object; it is only a number to match against some
     * node's id.
     */
    private int parentId;
    private int status;
    /**
     * This is stored as an int, so it can only hold values up to 2147483647.
     */
    private int timestamp;
    private int total;
    private int visibility;
    /**
     * Because the list holds the enclosing type, groups can nest to any depth. It stays null until
     * setSubGroup runs, so recursion over it must stop on null as well as on an empty list.
     */
    private List<SubGroupBean> subGroup;
    /**
     * Holds only the members placed directly in this group, since child groups carry their own
     * lists. It is null until set.
     */
    private List<SubmembersBean> submembers;

    public int getBookid() {
        return bookid;
    }

    public int getId() {
        return id;
    }

    public int getInvisibleAmount() {
        return invisibleAmount;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<SubGroupBean> getSubGroup() {
        return subGroup;
    }

    public List<SubmembersBean> getSubmembers() {
        return submembers;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getTotal() {
        return total;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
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

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubGroup(List<SubGroupBean> subGroup) {
        this.subGroup = subGroup;
    }

    public void setSubmembers(List<SubmembersBean> submembers) {
        this.submembers = submembers;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    /**
     * Represents one member entry in a group, with contact fields, an ordering number and flags.
     * It is static nested, so it can be created without an enclosing SubGroupBean.
     */
    public static class SubmembersBean {
        private String account;
        private int bookid;
        private String email;
        /**
         * Stored independently of the enclosing node's id, and nothing here keeps it equal to the
         * id of the group whose list holds this entry.
         */
        private int groupId;
        private int id;
        private String imuserid;
        private int invisible;
        private String name;
        /**
         * This value is only stored, and the list keeps the order it was given rather than sorting
         * by this number.
         */
        private int orderno;
        private String phone;
        /**
         * This is a String here while the group's status is an int, so the two can't be compared
         * without converting one of them.
         */
        private String status;
        private int timestamp;
        private int type;

        public String getAccount() {
            return account;
        }

        public int getBookid() {
            return bookid;
        }

        public String getEmail() {
            return email;
        }

        public int getGroupId() {
            return groupId;
        }

        public int getId() {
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

        public int getOrderno() {
            return orderno;
        }

        public String getPhone() {
            return phone;
        }

        public String getStatus() {
            return status;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public int getType() {
            return type;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setBookid(int bookid) {
            this.bookid = bookid;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImuserid(String imuserid) {
            this.imuserid = imuserid;
        }

        public void setInvisible(int invisible) {
            this.invisible = invisible;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderno(int orderno) {
            this.orderno = orderno;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
