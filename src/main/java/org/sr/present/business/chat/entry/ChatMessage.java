/*
 * Serializable value object for one chat message: its text, time string, sender and receiver suid,
 * a numeric type, whether the local user sent it, the sender's names and a read flag. Its only
 * logic is in getDeptName, and every other accessor returns or stores the field unchanged.
 */
package org.sr.present.business.chat.entry;

import java.io.Serializable;

import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ChatMessage implements Serializable {
    private String message;
    private String time;
    private int from_suid;
    private int to_suid;
    /**
     * A plain int; nothing in this class limits its values.
     */
    private int type;
    private boolean isSend;//是否是自己发送的
    private String deptName;
    private String userName;
    /**
     * Starts unread, and only setRead changes it.
     */
    private boolean isRead = false;

    public String getDeptName() {
        // Returns "" in place of any value StringUtil.isEmptyOrNull rejects, unlike getUserName,
        // which returns its field as stored.
        if (StringUtil.isEmptyOrNull(deptName)) {
            return "";
        }
        return deptName;
    }

    public int getFrom_suid() {
        return from_suid;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public int getTo_suid() {
        return to_suid;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setFrom_suid(int from_suid) {
        this.from_suid = from_suid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTo_suid(int to_suid) {
        this.to_suid = to_suid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
