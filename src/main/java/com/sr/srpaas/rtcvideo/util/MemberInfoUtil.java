/*
 * Picks, from a member list, the remote members who are online, have a video state other than
 * Dev_No, and whose first video device reports its camera on. It returns clones, so callers can
 * change them without touching the source list.
 */
package com.sr.srpaas.rtcvideo.util;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class MemberInfoUtil {


    private static SRLog log = new SRLog(MemberInfoUtil.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Copies each non-null member with clone(). Null entries and members whose clone fails are
     * left out, and a null list gives null.
     */
    private static List<MemberInfo> deepCopyByJson(List<MemberInfo> info) {
        if (info == null) {
            return null;
        }
        List<MemberInfo> listObject = new ArrayList<MemberInfo>();
        for (int i = 0; i < info.size(); i++) {
            MemberInfo memberInfo = info.get(i);
            if (memberInfo != null) {
                try {
                    MemberInfo m = (MemberInfo) memberInfo.clone();
                    listObject.add(m);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }

        }

        return listObject;
    }

    public static List<MemberInfo> getCameraOnMemberInfoList(List<MemberInfo> memberinfoList) {
        List<MemberInfo> memberinfos = deepCopyByJson(memberinfoList);
        // Synchronized wrapper, returned empty when the input is null.
        List<MemberInfo> selfText = Collections.synchronizedList(new ArrayList<MemberInfo>());
        if (memberinfos == null) return selfText;
        for (MemberInfo memberInfo : memberinfos) {
            RConstants.eRDevSate virState = memberInfo.getVideoState();
            if (!memberInfo.isOnLine()) continue;
            // Dev_No members are skipped before their devices are read. For the rest, only the
            // first entry of getListVideoInfo decides, so a camera that is on only on a later
            // device does not count.
            if (virState != RConstants.eRDevSate.Dev_No) {
                boolean isCameraOn = false;
                List<RDeviceInfo> rDeviceInfos = memberInfo.getListVideoInfo();
                if (rDeviceInfos != null && rDeviceInfos.size() > 0) {
                    RDeviceInfo rDeviceInfo = rDeviceInfos.get(0);
                    if (rDeviceInfo != null)
                        isCameraOn = rDeviceInfo.isCameraOn();

                }
                // The local member is excluded even when its camera is on.
                if (isCameraOn && !memberInfo.isSelf()) {
                    selfText.add(memberInfo);
                }
            }
        }

        return selfText;
    }
}
