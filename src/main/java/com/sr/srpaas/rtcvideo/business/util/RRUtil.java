/*
 * Converts meeting member and audience records into the RTC layer's user and audience info
 * objects. Each list builder reuses one static list, clearing and refilling it, so a list returned
 * earlier changes on the next call to the same builder. Null or empty input returns null and
 * leaves the cached list as it was. getUserInfo builds a new RUserInfo per member, while
 * getAudientInfo refills a single cached object.
 */
package com.sr.srpaas.rtcvideo.business.util;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class RRUtil {
    static SRLog log = new SRLog(RRUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static List<RUserInfo> rtcUserInfoList;
    private static List<RUserInfo> handUpList;
    private static List<RAudientInfo> audientInfoList;
    private static RAudientInfo audientInfo;


    /**
     * 与会方用户数据结构体对象
     */
    public static List<RUserInfo> getTermList(List<MemberInfo> memberInfoList) {
        if (memberInfoList != null && memberInfoList.size() > 0) {
            // Iterates a snapshot copy, so changes to memberInfoList from other threads during the
            // loop do not affect it.
            CopyOnWriteArrayList<MemberInfo> dataList = new CopyOnWriteArrayList<MemberInfo>(memberInfoList);
            if (rtcUserInfoList == null) {
                // The synchronized wrapper guards single calls on the list, but the clear and the
                // refill here are separate steps, so a reader can see the list partly filled.
                rtcUserInfoList = Collections.synchronizedList(new ArrayList<RUserInfo>());
            } else {
                rtcUserInfoList.clear();
            }
            RUserInfo userInfo = null;
            MemberInfo info = null;
            for (Iterator<MemberInfo> iterator = dataList.iterator(); iterator.hasNext(); ) {
                info = iterator.next();
                // getUserInfo returns null for a null member, so this result can hold null
                // entries; the hand-up list skips them instead.
                userInfo = getUserInfo(info);
                rtcUserInfoList.add(userInfo);
            }
            return rtcUserInfoList;
        }
        return null;
    }

    public static List<RUserInfo> getTermHandUpList(List<MemberInfo> memberInfoList) {
        if (memberInfoList != null && memberInfoList.size() > 0) {
            if (handUpList == null) {
                handUpList = new ArrayList<>();
            } else {
                handUpList.clear();
            }
            for (MemberInfo info : memberInfoList) {
                if (info != null) {
                    if (info.isHandup()) {
                        handUpList.add(getUserInfo(info));
                    }
                }
            }
            return handUpList;
        }
        return null;
    }

    /**
     * Copies each field into a fresh object; the video info list is passed on by reference exactly
     * as the member returns it.
     */
    public static RUserInfo getUserInfo(MemberInfo info) {
        if (info == null) {
            return null;
        }
        RUserInfo userInfo = new RUserInfo();
        userInfo.setUserId(info.getUserId());
        userInfo.setUserName(info.getUserName());
        userInfo.setOnLine(info.isOnLine());
        userInfo.setHandup(info.isHandup());
        userInfo.setTermType(info.getTermType());
        userInfo.setUserType(info.getUsertype());
        userInfo.setProScreen(info.isProScreen());
        userInfo.setVideoState(info.getVideoState());
        userInfo.setAudioState(info.getAudioState());
        userInfo.setDeviceType(info.getDeviceType());
        userInfo.setDeptName(info.getDeptName());
        userInfo.setListVideoInfo(info.getListVideoInfo());
        return userInfo;
    }

    public static List<RAudientInfo> getAudientList(List<AudienceBean> audienceList, boolean isHand) {
        if (audienceList != null && audienceList.size() > 0) {
            if (audientInfoList == null) {
                audientInfoList = new ArrayList<>();
            } else {
                audientInfoList.clear();
            }
            // With isHand set, only audience members with a raised hand are kept, so the list can
            // come back empty rather than null.
            if (isHand) {
                for (AudienceBean bean : audienceList) {
                    RAudientInfo audientInfo = new RAudientInfo();
                    if (bean != null) {
                        if (StringUtil.StringToBoolean(bean.getIsHandup())) {
                            // User ids are parsed with Integer.parseInt. A non-numeric or null id
                            // throws NumberFormatException, leaving the list with only the entries
                            // added before it.
                            audientInfo.setUserId(Integer.parseInt(bean.getUserId()));
                            audientInfo.setUserName(bean.getTerName());
                            audientInfo.setHandup(StringUtil.StringToBoolean(bean.getIsHandup()));
                            audientInfoList.add(audientInfo);
                        }
                    }
                }
            } else {
                for (AudienceBean bean : audienceList) {
                    RAudientInfo audientInfo = new RAudientInfo();
                    if (bean != null) {
                        audientInfo.setUserId(Integer.parseInt(bean.getUserId()));
                        audientInfo.setUserName(bean.getTerName());
                        audientInfo.setHandup(StringUtil.StringToBoolean(bean.getIsHandup()));
                        audientInfoList.add(audientInfo);
                    }
                }
            }
            return audientInfoList;
        }
        return null;
    }

    /**
     * Returns the same cached object on every call, overwritten with this bean's id, name and
     * hand-up state. The id parse throws on non-numeric input, as in getAudientList.
     */
    public static RAudientInfo getAudientInfo(AudienceBean bean) {
        if (bean == null) {
            return null;
        }
        if (audientInfo == null) {
            audientInfo = new RAudientInfo();
        }
        audientInfo.setUserId(Integer.parseInt(bean.getUserId()));
        audientInfo.setUserName(bean.getTerName());
        audientInfo.setHandup(StringUtil.StringToBoolean(bean.getIsHandup()));
        return audientInfo;
    }
}
