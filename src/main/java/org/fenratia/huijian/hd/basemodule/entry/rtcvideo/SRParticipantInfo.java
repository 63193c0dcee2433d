/*
 * Records one participant's suid, name, window number and microphone, camera and online state;
 * with no declared constructor, instances start with null strings, srcid 0 and every flag false.
 */
package org.fenratia.huijian.hd.basemodule.entry.rtcvideo;

import java.io.Serializable;

public class SRParticipantInfo implements Serializable {
    private String suid;//参会人的sUid
    /**
     * Accessors drop the is prefix from the property names, giving isMute() and setMute() and the
     * same pattern for camera and online.
     */
    private boolean isMute;//麦克风是否打开
    private boolean isCameraOn;//摄像头是否打开
    private String name;// 名字
    private int srcid;// 编号
    private boolean isOnline;// 在会状态

    public String getName() {
        return name;
    }

    public int getSrcid() {
        return srcid;
    }

    public String getSuid() {
        return suid;
    }

    public boolean isCameraOn() {
        return isCameraOn;
    }

    public boolean isMute() {
        return isMute;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setCameraOn(boolean cameraOn) {
        isCameraOn = cameraOn;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setSrcid(int srcid) {
        this.srcid = srcid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    @Override
    public String toString() {
        // Prints under the label OnLineUser and leaves out isOnline, so online state does not
        // appear in logs.
        return "OnLineUser{" +
                "suid='" + suid + '\'' +
                ", name='" + name + '\'' +
                ", isMute=" + isMute +
                ", isCameraOn=" + isCameraOn +
                ", srcid=" + srcid +
                '}';
    }
}
