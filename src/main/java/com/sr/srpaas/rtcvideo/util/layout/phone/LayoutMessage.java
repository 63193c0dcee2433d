/*
 * Mutable carrier that bundles layout state for one update: two chairman-mode flags, the current
 * and changed RLayouts, the bind options list, roll-call data and the full member list. Accessors
 * only store and return references with no checks, so every holder of a LayoutMessage shares the
 * same list and layout objects.
 */
package com.sr.srpaas.rtcvideo.util.layout.phone;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

public class LayoutMessage {
    private boolean isChairmanMode;
    private boolean isCurChairmanMode;
    private RLayouts curLayouts;
    private RLayouts changeLayouts;
    private List<RLayoutOptions> layoutBindList;
    /**
     * Starts false; read and written through isIsRollCall and setIsRollCall.
     */
    boolean isRollCall = false;
    /**
     * Reached through getRollCallInfo and setRollCallInfo.
     */
    MemberInfo rocallInfo;

    List<MemberInfo> allMemberList;
    /**
     * Starts false; read through getIsGetAllMember and set through setIsGetAllMember.
     */
    boolean IsGetAllMember = false;

    public boolean getIsGetAllMember() {
        return IsGetAllMember;
    }

    public void setIsGetAllMember(boolean isGetAllMember) {
        IsGetAllMember = isGetAllMember;
    }

    public List<MemberInfo> getAllMemberList() {
        return allMemberList;
    }

    public void setAllMemberList(List<MemberInfo> allMemberList) {
        this.allMemberList = allMemberList;
    }

    public MemberInfo getRollCallInfo() {
        return rocallInfo;
    }

    public void setRollCallInfo(MemberInfo rocallInfo) {
        this.rocallInfo = rocallInfo;
    }

    /**
     * getCurRLayout and getChangeRLayout return the curLayouts and changeLayouts fields.
     */
    public RLayouts getCurRLayout() {
        return curLayouts;
    }

    public void setCurRLayout(RLayouts curLayouts) {
        this.curLayouts = curLayouts;
    }

    public RLayouts getChangeRLayout() {
        return changeLayouts;
    }

    public void setChangeRLayout(RLayouts changeLayouts) {
        this.changeLayouts = changeLayouts;
    }

    public List<RLayoutOptions> getLayoutBindList() {
        return layoutBindList;
    }

    public void setLayoutBindList(List<RLayoutOptions> layoutBindList) {
        this.layoutBindList = layoutBindList;
    }

    public boolean isIsRollCall() {
        return isRollCall;
    }

    public void setIsRollCall(boolean isRollCall) {
        this.isRollCall = isRollCall;
    }

    public boolean isChairmanMode() {
        return isChairmanMode;
    }

    public void setIsChairmanMode(boolean isChairmanMode) {
        this.isChairmanMode = isChairmanMode;
    }

    public boolean isCurChairmanMode() {
        return isCurChairmanMode;
    }

    public void setIsCurChairmanMode(boolean isCurChairmanMode) {
        this.isCurChairmanMode = isCurChairmanMode;
    }

    @Override
    public String toString() {
        // Lists both chairman flags, the roll-call flag and member, then the two layouts and the
        // bind list on their own lines; allMemberList and IsGetAllMember are left out.
        return "LayoutMessage:{  isChairmanMode :" + isChairmanMode
                + " isCurChairmanMode :" + isCurChairmanMode + " isRollCall :" + isRollCall
                + " rocallInfo:" + rocallInfo + "】," + "\ncurLayouts :【" + curLayouts
                + "】,\nchangeLayouts :【" + changeLayouts
                + "】,\nlayoutBindList v【" + layoutBindList+ "】}";
    }
}
