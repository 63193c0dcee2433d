/*
 * Holds one chat message with sender and receiver ids, a send-or-receive flag and read and news
 * flags. content starts as an empty string and getDeptName substitutes one for a blank value,
 * while name, time and toTermIdList stay null until set.
 */
package org.fenratia.huijian.hd.basemodule.entry.rtcvideo;

import java.io.Serializable;
import java.util.ArrayList;

import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ChatModel implements Serializable {

    private String content = "";
    private String name;
    private String deptName;
    private String time;
    private int type;
    /**
     * Sender and receiver ids are ints here, while SRParticipantInfo keeps suid as a String, so
     * values moving between the two need converting.
     */
    private int form_suid;
    private int to_suid;
    private int from_termid;
    private int to_termid;
    private boolean isSend;// true是发送false是接收的消息
    /**
     * isRead and isNews start false until setRead or setNews is called.
     */
    private boolean isRead = false;
    private boolean isNews = false;
    private ArrayList<Integer> toTermIdList;

    public ChatModel() {
    }

    public String getContent() {
        return content;
    }

    public String getDeptName() {
        // Returns an empty string whenever StringUtil.isEmptyOrNull returns true for the stored
        // value, so callers can concatenate the result without a null check; other values are
        // returned as stored.
        if (StringUtil.isEmptyOrNull(deptName)) {
            return "";
        }
        return deptName;
    }

    public int getForm_suid() {
        return form_suid;
    }

    public int getFrom_termid() {
        return from_termid;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns the same list object the field holds, so changes made through the returned list are
     * seen by this model.
     */
    public ArrayList<Integer> getToTermIdList() {
        return toTermIdList;
    }

    public int getTo_suid() {
        return to_suid;
    }

    public int getTo_termid() {
        return to_termid;
    }

    public int getType() {
        return type;
    }

    public boolean isNews() {
        return isNews;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setForm_suid(int form_suid) {
        this.form_suid = form_suid;
    }

    public void setFrom_termid(int from_termid) {
        this.from_termid = from_termid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNews(boolean news) {
        isNews = news;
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

    /**
     * Stores the list reference passed in without copying it.
     */
    public void setToTermIdList(ArrayList<Integer> toTermIdList) {
        this.toTermIdList = toTermIdList;
    }

    public void setTo_suid(int to_suid) {
        this.to_suid = to_suid;
    }

    public void setTo_termid(int to_termid) {
        this.to_termid = to_termid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
