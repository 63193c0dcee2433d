/*
 * Gathers the options for joining a channel: company, user, password, camera, mute, audio-only and
 * one-to-one mode. It also sets service flags, audio subscription and attendee id. Some fields
 * begin with non-default values.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RChannelConfiguration {

    private String companyid;
    private String userName;
    private int userId;
    private String roomPwd;
    private boolean isCameraOn;
    private boolean isMute;
    private boolean isAudioChannel;
    private boolean mode_1v1;
    /**
     * Starts at 7 instead of 0, so an instance whose setter is never called still carries 7.
     */
    private int serviceFlags = 7;
    //ui端如果不处理音视频流，不要设置true ，如果可以处理则true
    private boolean subscribeAudioAll = true;
    /**
     * Starts at -1, so a caller can tell an attendee id that was never set from a real one.
     */
    private int attendeeId = -1;

    public RChannelConfiguration() {
    }

    public boolean isSubscribeAudioAll() {
        return subscribeAudioAll;
    }

    public void setSubscribeAudioAll(boolean subscribeAudioAll) {
        this.subscribeAudioAll = subscribeAudioAll;
    }

    public int getServiceFlags() {
        return serviceFlags;
    }

    public void setServiceFlags(int serviceFlags) {
        this.serviceFlags = serviceFlags;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public boolean isAudioChannel() {
        return isAudioChannel;
    }

    public void setAudioChannel(boolean audioChannel) {
        isAudioChannel = audioChannel;
    }

    /**
     * Reads isAudioChannel, the same field as isAudioChannel(), so the two getter names always
     * agree.
     */
    public boolean isAudioRoom() {
        return isAudioChannel;
    }

    /**
     * Writes isAudioChannel, so it and setAudioChannel overwrite each other.
     */
    public void setAudioRoom(boolean audioRoom) {
        isAudioChannel = audioRoom;
    }

    public boolean isMode_1v1() {
        return mode_1v1;
    }

    public void setMode_1v1(boolean mode_1v1) {
        this.mode_1v1 = mode_1v1;
    }

    public boolean isCameraOn() {
        return isCameraOn;
    }

    public void setCameraOn(boolean cameraOn) {
        isCameraOn = cameraOn;
    }

    public int getAttendeeId() {
        return attendeeId;
    }

    public void setAttendeeId(int attendeeId) {
        this.attendeeId = attendeeId;
    }
}
