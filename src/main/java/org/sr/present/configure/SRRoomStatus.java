/*
 * Defines fourteen consecutive int status codes, 20221313 through 20221326, and a mutable holder
 * that pairs one code with an on/off flag and a toast flag. The holder is built with a code, read
 * through getters and can be changed afterwards through its setters.
 */
package org.sr.present.configure;

/**
 * 会议状态
 *
 */
public class SRRoomStatus {
    /**
     * 无状态，作为状态切换重置
     */
    public static final int None_SRConfStatus = 20221313;
    /** 全体禁止发言状态 */
    public static final int ForceMute_SRConfStatus = 20221314;
    /** 全体禁止取消状态 */
    public static final int AllMute_SRConfStatus = 20221315;
    /** 锁会议状态 */
    public static final int Lock_SRConfStatus = 20221316;
    /** 获取录像状态 */
    public static final int Rec_SRConfStatus = 20221317;
    /** 直播状态 */
    public static final int Live_SRConfStatus = 20221318;
    /** 获取分享状态 */
    public static final int Share_SRConfStatus = 20221319;
    /** 点名开始状态 */
    public static final int RollcallStart_SRConfStatus = 20221320;
    /** 点名结束状态*/
    public static final int RollcallEnd_SRConfStatus = 20221321;
    /** 全员放手状态*/
    public static final int All_HandsDown = 20221322;
    /** 网络研讨状态*/
    public static final int Webinar_SRConfStatus = 20221323;
    /** 本地话筒*/
    public static final int Local_Mic_Change = 20221324;
    /** 本地自己举手*/
    public static final int Local_HandsUp = 20221325;
    /** 其他人放手*/
    public static final int Other_HandsDown = 20221326;

    /**
     * Any int is accepted; nothing checks that it is one of the codes above.
     */
    private int status;
    private boolean isOn;
    private boolean isToast;

    /**
     * Leaves isToast at false.
     */
    public SRRoomStatus(int status, boolean isOn) {
        this.status = status;
        this.isOn = isOn;
    }

    public SRRoomStatus(int status, boolean isOn, boolean toast) {
        this.status = status;
        this.isOn = isOn;
        this.isToast = toast;
    }

    public int getStatus() {
        return status;
    }

    public boolean isOn() {
        return isOn;
    }

    public boolean isToast() {
        return isToast;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToast(boolean toast) {
        isToast = toast;
    }

    @Override
    public String toString() {
        // For Lock_SRConfStatus with isOn true and no toast this yields
        // SRRoomStatus{status=20221316, isOn=true, isToast=false}.
        return "SRRoomStatus{" +
                "status=" + status +
                ", isOn=" + isOn +
                ", isToast=" + isToast +
                '}';
    }
}
