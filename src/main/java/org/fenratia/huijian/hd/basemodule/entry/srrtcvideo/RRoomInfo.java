/*
 * Holds one room's settings and the local user's state in it: identifiers, names, time strings,
 * room type and flags for waiting area, audience, mute, camera and audio-only. Callers fill it
 * through the setters after the no-argument constructor. Serializable lets it be written as an
 * object stream. clone gives an independent field-by-field copy. One field backs two pairs of
 * accessors, described below.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

import androidx.annotation.NonNull;

import java.io.Serializable;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class RRoomInfo implements Cloneable, Serializable {

    private String roomId;
    private String roomName;
    private String companyID;
    private int termId;
    private String termName;
    /**
     * Backs both getSuid/setSuid and getUserId/setUserId, so a write through either pair is seen
     * by the other; for example, setSuid(5) makes getUserId() return 5.
     */
    private int userId;
    private String startTime;
    private String endTime;
    private String encryptAlg;
    private RConstants.eRoomType roomType;
    private boolean isWaitArea;
    private boolean isAudience;
    private boolean isMute;
    private boolean isCameraOn;
    private boolean isAudioRoom;

    /**
     * Leaves every field at its Java default until a setter runs: null strings and roomType, 0 for
     * termId and userId, and false for each flag.
     */
    public RRoomInfo() {
    }

    /**
     * Reads the same field as getUserId.
     */
    public int getSuid() {
        return this.userId;
    }

    public void setSuid(int value) {
        this.userId = value;
    }

    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isWaitArea() {
        return isWaitArea;
    }

    public void setWaitArea(boolean waitArea) {
        isWaitArea = waitArea;
    }

    public boolean isAudience() {
        return isAudience;
    }

    public void setAudience(boolean audience) {
        isAudience = audience;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public String getCompanyId() {
        return companyID;
    }

    public void setCompanyId(String companyID) {
        this.companyID = companyID;
    }

    public String getEncryptAlg() {
        return encryptAlg;
    }

    public void setEncryptAlg(String encryptAlg) {
        this.encryptAlg = encryptAlg;
    }

    public RConstants.eRoomType getRoomType() {
        return roomType;
    }

    public void setRoomType(RConstants.eRoomType roomType) {
        this.roomType = roomType;
    }

    public boolean isAudioRoom() {
        return isAudioRoom;
    }

    public void setAudioRoom(boolean audioRoom) {
        isAudioRoom = audioRoom;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isCameraOn() {
        return isCameraOn;
    }

    public void setCameraOn(boolean cameraOn) {
        isCameraOn = cameraOn;
    }

    /**
     * Object.clone copies each field as it stands, and only because the class implements Cloneable
     * does it not throw. Primitives become independent, while the strings and roomType stay shared
     * references; the strings cannot change, so edits to the copy's fields never reach the
     * original.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
