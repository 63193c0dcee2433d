/*
 * Describes one meeting participant: id, name, hand-up, online and screen-projection flags, audio
 * and video device states, the list of RDeviceInfo entries, type fields and department name.
 * getDeptName never hands back null, and clone copies the device list, so the copy's list can
 * change without touching the original.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class RUserInfo implements Serializable, Cloneable {

    private int userId;
    private String userName;
    private boolean isHandup;
    private boolean isOnLine;
    private boolean isProScreen;
    private RConstants.eRDevSate audioState;
    private RConstants.eRDevSate videoState;
    /**
     * The setter stores the caller's list itself and the getter returns that same list, so changes
     * made through either reference show up in this object.
     */
    private List<RDeviceInfo> listVideoInfo;
    private RConstants.eRTermType termType;
    private RConstants.eRUserType userType;
    private RConstants.eRDevType deviceType;
    private String deptName;

    public RUserInfo() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isHandup() {
        return isHandup;
    }

    public void setHandup(boolean handup) {
        isHandup = handup;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public void setOnLine(boolean onLine) {
        isOnLine = onLine;
    }

    public boolean isProScreen() {
        return isProScreen;
    }

    public void setProScreen(boolean proScreen) {
        isProScreen = proScreen;
    }

    public RConstants.eRDevSate getAudioState() {
        return audioState;
    }

    public void setAudioState(RConstants.eRDevSate audioState) {
        this.audioState = audioState;
    }

    public RConstants.eRDevSate getVideoState() {
        return videoState;
    }

    public void setVideoState(RConstants.eRDevSate videoState) {
        this.videoState = videoState;
    }

    public List<RDeviceInfo> getListVideoInfo() {
        return listVideoInfo;
    }

    public void setListVideoInfo(List<RDeviceInfo> listVideoInfo) {
        this.listVideoInfo = listVideoInfo;
    }

    public RConstants.eRTermType getTermType() {
        return termType;
    }

    public void setTermType(RConstants.eRTermType termType) {
        this.termType = termType;
    }

    public RConstants.eRUserType getUserType() {
        return userType;
    }

    public void setUserType(RConstants.eRUserType userType) {
        this.userType = userType;
    }

    public RConstants.eRDevType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(RConstants.eRDevType deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Returns "" whenever StringUtil.isEmptyOrNull is true for the stored name, so callers can
     * concatenate or display it without a null check. Otherwise it returns the stored string
     * unchanged.
     */
    public String getDeptName() {
       if(StringUtil.isEmptyOrNull(deptName)){
           return "";
       }
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * Starts from a field-by-field copy, then replaces the list with a fresh ArrayList of
     * RDeviceInfo.clone results. Null entries are skipped, and a null list becomes an empty one.
     * For example, [a, null, b] yields [a', b] of size 2. A CloneNotSupportedException from any
     * entry propagates, and no copy is returned.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        RUserInfo cloneUserInfo = (RUserInfo) super.clone();
        List<RDeviceInfo> deviceInfos = new ArrayList<>();
        if (listVideoInfo != null) {
            for (int i = 0; i < listVideoInfo.size(); i++) {
                RDeviceInfo deviceInfo = listVideoInfo.get(i);
                if (deviceInfo != null) {
                    deviceInfos.add((RDeviceInfo) deviceInfo.clone());
                }
            }
        }
        cloneUserInfo.listVideoInfo = deviceInfos;
        return cloneUserInfo;
    }

    /**
     * Prints the raw deptName field, so it can show null where getDeptName would return "". The
     * list is formatted by its own toString.
     */
    @Override
    public String toString() {
        return "RUserInfo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", isHandup=" + isHandup +
                ", isOnLine=" + isOnLine +
                ", isProScreen=" + isProScreen +
                ", audioState=" + audioState +
                ", videoState=" + videoState +
                ", listVideoInfo=" + listVideoInfo +
                ", termType=" + termType +
                ", userType=" + userType +
                ", deviceType=" + deviceType +
                ", deptName='" + deptName + '\'' +
                '}';
    }
}
