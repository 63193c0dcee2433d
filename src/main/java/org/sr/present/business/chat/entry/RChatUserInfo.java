/*
 * Serializable record for one chat contact: name, suid, department, last chat time, user and
 * terminal types from RConstants, a nullable sort order, and online and read flags. Lists of these
 * sort by order through compareTo. The department getter swaps an empty string for what StringUtil
 * rejects, as ChatMessage does.
 */
package org.sr.present.business.chat.entry;

import java.io.Serializable;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class RChatUserInfo implements Serializable, Comparable<RChatUserInfo> {
    /**
     * 用户名称
     */
    private String userName;

    /**
     * 用户所在suid
     */
    private int userId;

    /**
     * 用户所在部门
     */
    private String DeptName;
    /**
     * 用户上次聊天时间
     */
    private String chatTime;

    /**
     * 用户类型
     */
    private RConstants.eRUserType userType;

    /**
     * 终端类型
     */
    private RConstants.eRTermType termType;

    /**
     * Boxed so it can stay unset; compareTo treats a null order on either side as equal.
     */
    private Integer order;
    private boolean isOnLine;

    /**
     * Starts unread; only setRead changes it.
     */
    private boolean isRead = false;

    public RConstants.eRTermType getTermType() {
        return termType;
    }

    public RConstants.eRUserType getUserType() {
        return userType;
    }

    public Integer getOrder() {
        return order;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public String getChatTime() {
        return chatTime;
    }

    public boolean isRead() {
        return isRead;
    }

    public int getUserId() {
        return userId;
    }

    public String getDeptName() {
        // Returns "" in place of any value StringUtil.isEmptyOrNull rejects; the other getters
        // return their fields as stored.
        if (StringUtil.isEmptyOrNull(DeptName)) {
            return "";
        }
        return DeptName;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    public void setDeptName(String deptName) {
        // The field is spelled DeptName, so this assignment needs no this qualifier.
        DeptName = deptName;
    }

    public void setOnLine(boolean onLine) {
        isOnLine = onLine;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setTermType(RConstants.eRTermType termType) {
        this.termType = termType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(RConstants.eRUserType userType) {
        this.userType = userType;
    }

    @Override
    public int compareTo(RChatUserInfo info) {
        // 按order升序排列，任一order为空时视为相等
        if (info != null) {
            if (this.getOrder() == null) {
                return 0;
            }
            if (info.getOrder() == null) {
                return 0;
            }
            // Example: with orders 2 and 5, Integer.compareTo returns a negative value, so the
            // order-2 contact sorts first.
            return this.getOrder().compareTo(info.getOrder());
        }
        // A null argument yields 0 rather than throwing.
        return 0;
    }
}
