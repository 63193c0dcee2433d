/*
 * Describes one conference member: ids, name, department, device and term types, audio and video
 * states, hand-up, speaking, sharing, online and self flags, a sort key, and a list of video
 * device entries. The fields are set and read through plain accessors, except that getDeptName can
 * substitute an empty string for the stored name. clone gives the copy its own video list, so that
 * list can change without touching the original. compareTo orders members by the Integer order
 * field so that lists of members can be sorted.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class MemberInfo implements Serializable, Comparable<MemberInfo>, Cloneable {
    private RConstants.eRDevSate audioState;
    private String deptName;
    private RConstants.eRDevType deviceType;
    private boolean isHandup;
    private boolean isOnLine;
    private boolean isProScreen;
    private boolean isSelf;
    private List<RDeviceInfo> listVideoInfo;
    /**
     * The sort key read by compareTo; because it is an Integer it can be null, and compareTo then
     * treats this member as equal to any other.
     */
    private Integer order;
    private RConstants.eRTermType termType;
    private int termid;
    private int userId;
    private String userName;
    private RConstants.eRUserType usertype;
    /**
     * Set explicitly to false, the same as the Java default, as is isShare below.
     */
    private boolean isSpeaking = false;
    private RConstants.eRDevSate videoState;
    private boolean isShare = false;

    public MemberInfo() {
    }

    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field shallowly, so at first the clone shares listVideoInfo
        // with the original; the steps below replace that reference with a new list.
        MemberInfo clone = (MemberInfo) super.clone();
        ArrayList arrayList = new ArrayList();
        // A null list yields an empty ArrayList in the clone rather than null, so the clone's list
        // is never null.
        if (this.listVideoInfo != null) {
            for (int i = 0; i < this.listVideoInfo.size(); i++) {
                RDeviceInfo rDeviceInfo = this.listVideoInfo.get(i);
                // Null elements are dropped, so a list of three entries with one null gives the
                // clone a list of two, and each kept entry is replaced by its own clone.
                if (rDeviceInfo != null) {
                    arrayList.add(rDeviceInfo.clone());
                }
            }
        }
        clone.listVideoInfo = arrayList;
        return clone;
    }

    public RConstants.eRDevSate getAudioState() {
        return this.audioState;
    }

    public String getDeptName() {
        // Whenever StringUtil.isEmptyOrNull accepts the stored value, an empty string is returned
        // in its place; otherwise the field comes back as stored.
        if (StringUtil.isEmptyOrNull(this.deptName)) {
            return "";
        }
        return this.deptName;
    }

    public RConstants.eRDevType getDeviceType() {
        return this.deviceType;
    }

    public List<RDeviceInfo> getListVideoInfo() {
        return this.listVideoInfo;
    }

    public Integer getOrder() {
        return this.order;
    }

    public RConstants.eRTermType getTermType() {
        return this.termType;
    }

    public int getTermid() {
        return this.termid;
    }

    public int getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public RConstants.eRUserType getUsertype() {
        return this.usertype;
    }

    public RConstants.eRDevSate getVideoState() {
        return this.videoState;
    }

    public boolean isHandup() {
        return this.isHandup;
    }

    public boolean isOnLine() {
        return this.isOnLine;
    }

    public boolean isProScreen() {
        return this.isProScreen;
    }

    public boolean isSelf() {
        return this.isSelf;
    }

    public boolean isShare() {
        return this.isShare;
    }

    public boolean isSpeaking() {
        return this.isSpeaking;
    }

    public void setAudioState(RConstants.eRDevSate audioState) {
        this.audioState = audioState;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDeviceType(RConstants.eRDevType deviceType) {
        this.deviceType = deviceType;
    }

    public void setHandup(boolean handup) {
        this.isHandup = handup;
    }

    public void setListVideoInfo(List<RDeviceInfo> listVideoInfo) {
        this.listVideoInfo = listVideoInfo;
    }

    public void setOnLine(boolean isOnLine) {
        this.isOnLine = isOnLine;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setProScreen(boolean proScreen) {
        this.isProScreen = proScreen;
    }

    public void setSelf(boolean self) {
        this.isSelf = self;
    }

    public void setShare(boolean share) {
        this.isShare = share;
    }

    public void setSpeaking(boolean isSpeaking) {
        this.isSpeaking = isSpeaking;
    }

    public void setTermType(RConstants.eRTermType termType) {
        this.termType = termType;
    }

    public void setTermid(int termid) {
        this.termid = termid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUsertype(RConstants.eRUserType usertype) {
        this.usertype = usertype;
    }

    public void setVideoState(RConstants.eRDevSate videoState) {
        this.videoState = videoState;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The leading newline and >>> put each member on its own line when a list of members is
        // printed, and listVideoInfo at the end is appended through the list's own toString.
        stringBuilder.append("\n>>>MemberInfo{termid=");
        stringBuilder.append(termid);
        stringBuilder.append(", userName='");
        stringBuilder.append(userName);
        stringBuilder.append(", audioState=");
        stringBuilder.append(audioState);
        stringBuilder.append(", videoState=");
        stringBuilder.append(videoState);
        stringBuilder.append(", isHandup=");
        stringBuilder.append(isHandup);
        stringBuilder.append(", isSpeaking=");
        stringBuilder.append(isSpeaking);
        stringBuilder.append(", isShare=");
        stringBuilder.append(isShare);
        stringBuilder.append(", isSelf=");
        stringBuilder.append(isSelf);
        stringBuilder.append(", order=");
        stringBuilder.append(order);
        stringBuilder.append(", userId=");
        stringBuilder.append(userId);
        stringBuilder.append(", isOnLine=");
        stringBuilder.append(isOnLine);
        stringBuilder.append(", usertype=");
        stringBuilder.append(usertype);
        stringBuilder.append(", isProScreen=");
        stringBuilder.append(isProScreen);
        stringBuilder.append(", deviceType=");
        stringBuilder.append(deviceType);
        stringBuilder.append(", termType=");
        stringBuilder.append(termType);
        stringBuilder.append(", listVideoInfo=");
        stringBuilder.append(listVideoInfo);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    // java.lang.Comparable
    public int compareTo(MemberInfo memberInfo) {
        // A null argument, or a null order on either side, returns 0, so such pairs count as equal
        // and keep whatever relative place the sort gives them.
        if (memberInfo != null) {
            if (getOrder() == null) {
                return 0;
            }
            if (memberInfo.getOrder() == null) {
                return 0;
            }
            // Otherwise Integer.compareTo decides: orders 2 and 5 give a negative result, which
            // places this member first in an ascending sort.
            return getOrder().compareTo(memberInfo.getOrder());
        }
        return 0;
    }
}
