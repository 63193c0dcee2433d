/*
 * Serializable holder of one meeting participant's identifiers, display name, type and status,
 * filled through setters and read back through getters; it has no logic of its own, and every
 * field is null or 0 until a setter runs.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

import java.io.Serializable;

/**
 * A participant of a meeting as the meeting server lists it.
 */
public class ParticipantBean implements Serializable {
    private String suid;
    private String nickname;
    private String thirdUid;
    /**
     * type and status are plain ints with no range check, so a setter keeps any number it
     * receives, and an unset value reads back as 0.
     */
    private int type;
    private int status;

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThirdUid() {
        return thirdUid;
    }

    public void setThirdUid(String thirdUid) {
        this.thirdUid = thirdUid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
