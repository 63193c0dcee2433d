/*
 * Finds a member in a list by matching its user id against the given id. It returns null for id 0,
 * for a null or empty list, or when nothing matches.
 */
package com.sr.srpaas.rrtcvideo.util;

import java.util.List;
import java.util.ListIterator;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;

public class MemberUtil {

    public static MemberInfo getMemberInfoBySuid(int rpIdentSuid, List<MemberInfo> memberInfoList){
        if (rpIdentSuid == 0) {
            return null;
        }
        if (memberInfoList != null && memberInfoList.size() > 0) {
            ListIterator<MemberInfo> listIterator = memberInfoList.listIterator();
            while(listIterator.hasNext()){
                MemberInfo memberInfo = listIterator.next();
                // The first match wins, so a later entry with the same id is never returned.
                if (memberInfo.getUserId() == rpIdentSuid) {
                    return  memberInfo;
                }
            }
        }
        return  null;
    }
}
