/*
 * Represents one chat message: its text, sender and receiver ids, a single target terminal or a
 * list of them, a display name and a time, plus local flags for news, read and sent. It is a plain
 * Serializable holder, and nothing here keeps the flags or ids consistent with one another.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.channel;

import java.io.Serializable;
import java.util.List;

public class ChatEntry implements Serializable {
    /**
     * Starts as the empty string, so getContent returns non-null unless null is set explicitly.
     */
    private String content = "";
    private int form_suid;
    private int from_termid;
    /**
     * isNews and isRead start false, which matches Java's default; isSend also starts false by
     * default.
     */
    private boolean isNews = false;
    private boolean isRead = false;
    private boolean isSend;
    private String name;
    /**
     * time is free text, and no format is enforced on it.
     */
    private String time;
    /**
     * Java serialization of a ChatEntry requires the list implementation stored here to be
     * Serializable.
     */
    private List<String> toTermIdList;
    private int to_suid;
    private int to_termid;
    private int type;

    public String getContent() {
        return this.content;
    }

    public int getForm_suid() {
        return this.form_suid;
    }

    public int getFrom_termid() {
        return this.from_termid;
    }

    public String getName() {
        return this.name;
    }

    public String getTime() {
        return this.time;
    }

    public List<String> getToTermIdList() {
        return this.toTermIdList;
    }

    public int getTo_suid() {
        return this.to_suid;
    }

    public int getTo_termid() {
        return this.to_termid;
    }

    public int getType() {
        return this.type;
    }

    public boolean isNews() {
        return this.isNews;
    }

    public boolean isRead() {
        return this.isRead;
    }

    public boolean isSend() {
        return this.isSend;
    }

    public void setContent(String content) {
        this.content = content;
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
        this.isNews = news;
    }

    public void setRead(boolean read) {
        this.isRead = read;
    }

    public void setSend(boolean send) {
        this.isSend = send;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToTermIdList(List<String> toTermIdList) {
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
