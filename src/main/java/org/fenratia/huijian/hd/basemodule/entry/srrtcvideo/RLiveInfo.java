/*
 * Describes a live broadcast: subject, digest, public and record flags, the chair's name and suid,
 * and a live password string, all with direct accessors.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

/**
 * Description:      直播信息类
 */
public class RLiveInfo {

    private String subject;
    private String digest;
    private boolean isPublic;
    private String chairName;
    private int chairSuid;
    private boolean isRecord;
    /**
     * Kept as plain text, with no check or masking in this class.
     */
    private String livePwd;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public boolean isPublic() {
        return isPublic;
    }

    /**
     * The parameter shadows the field, so this. is required; without it the assignment would only
     * change the parameter, and the flag would stay false.
     */
    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public String getChairName() {
        return chairName;
    }

    public void setChairName(String chairName) {
        this.chairName = chairName;
    }

    public int getChairSuid() {
        return chairSuid;
    }

    public void setChairSuid(int chairSuid) {
        this.chairSuid = chairSuid;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    public String getLivePwd() {
        return livePwd;
    }

    public void setLivePwd(String livePwd) {
        this.livePwd = livePwd;
    }
}
