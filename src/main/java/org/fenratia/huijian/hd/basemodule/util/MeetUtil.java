/*
 * Answers whether video is connecting by returning the static PubShareConfigure.isMeetingActivity
 * flag.
 */
package org.fenratia.huijian.hd.basemodule.util;

import org.fenratia.pub.PubShareConfigure;

/**
 * 描述: 查询会议状态
 */
public class MeetUtil {

    public static boolean isVideoConnecting(){
        if(PubShareConfigure.isMeetingActivity){
            return true;
        }
        return false;
    }
}
