/*
 * Holds roll-call state: whether a roll call is active, the chair's user id, and a broadcast flag.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

/**
 * Description:       点名信息类
 */
public class RRollCallInfo {

    /**
     * Both booleans start false and the chair id starts at 0 until set, and nothing links the
     * three values.
     */
    private boolean isRollCall;
    private int chairUserId;
    private boolean isBroadCast;

    public boolean isRollCall() {
        return isRollCall;
    }

    public void setRollCall(boolean rollCall) {
        isRollCall = rollCall;
    }

    public int getChairUserId() {
        return chairUserId;
    }

    public void setChairUserId(int chairUserId) {
        this.chairUserId = chairUserId;
    }

    public boolean isBroadCast() {
        return isBroadCast;
    }

    public void setBroadCast(boolean broadCast) {
        isBroadCast = broadCast;
    }
}
