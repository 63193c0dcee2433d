/*
 * Snapshot of a meeting room: its id, a channel mode, who chairs and who shares, and boolean flags
 * for mute, share, live, record, lock, room-name display and rolling titles. Each accessor reads
 * or writes one field with no cross-checks, so, for example, isHasShare and shareSuid can
 * disagree.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

/**
 * Description:    会议房间详情信息类
 */
public class RRoomDetailInfo {

    /**
     * The boolean fields carry an is prefix that their setters drop, so under JavaBeans naming the
     * property read by isHasShare is hasShare; forceMute has no prefix, and its getter is
     * isForceMute.
     */
    private boolean isDisplayRoomName;
    private String roomId;
    private boolean forceMute;
    private boolean isHasShare;
    private boolean isRollTitiles;
    private int chairSuid;
    private boolean isHaslive;
    private boolean isHasRecord;
    /**
     * Null until set, and nothing here supplies a default, so callers must check for null before
     * using it.
     */
    private RConstants.eChannelMode roomMode;
    /**
     * Zero until set; this class gives zero no special meaning.
     */
    private int shareSuid;
    private boolean isLock;

    public boolean isDisplayRoomName() {
        return isDisplayRoomName;
    }

    public void setDisplayRoomName(boolean displayRoomName) {
        isDisplayRoomName = displayRoomName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isForceMute() {
        return forceMute;
    }

    public void setForceMute(boolean forceMute) {
        this.forceMute = forceMute;
    }

    public boolean isHasShare() {
        return isHasShare;
    }

    public void setHasShare(boolean hasShare) {
        isHasShare = hasShare;
    }

    public boolean isRollTitiles() {
        return isRollTitiles;
    }

    public void setRollTitiles(boolean rollTitiles) {
        isRollTitiles = rollTitiles;
    }

    public int getChairSuid() {
        return chairSuid;
    }

    public void setChairSuid(int chairSuid) {
        this.chairSuid = chairSuid;
    }

    public boolean isHaslive() {
        return isHaslive;
    }

    public void setHaslive(boolean haslive) {
        isHaslive = haslive;
    }

    public boolean isHasRecord() {
        return isHasRecord;
    }

    public void setHasRecord(boolean hasRecord) {
        isHasRecord = hasRecord;
    }

    public RConstants.eChannelMode getRoomMode() {
        return roomMode;
    }

    public void setRoomMode(RConstants.eChannelMode roomMode) {
        this.roomMode = roomMode;
    }

    public int getShareSuid() {
        return shareSuid;
    }

    public void setShareSuid(int shareSuid) {
        this.shareSuid = shareSuid;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }
}
