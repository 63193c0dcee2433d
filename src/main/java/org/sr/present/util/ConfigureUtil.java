/*
 * Fills gaps in a channel configuration from the stored login data and returns the same object it
 * was given, which must be non-null because its getters are called directly.
 */
package org.sr.present.util;

import android.text.TextUtils;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * 房间配置
 */
public class ConfigureUtil {
    static SRLog log = new SRLog(ConfigureUtil.class.getName(),
            BaseAppConfigure.LOG_LEVE);
    /**
     * rrtc 房间配置
     */
    public static RChannelConfiguration getRRoomConfiguration(RChannelConfiguration roomChannelConfiguration) {
        // The nickname is read and logged on every call, even when the user name is already set.
        String htmlNickName = LoginSpUtil.getInstance().getLoginNikeName();
        log.E("getRRoomConfiguration.....NICKNAME::::" + htmlNickName);
        // Each field is filled only when missing: company id when empty or null, user name when
        // empty, user id when 0. Values that are already set are kept.
        if(StringUtil.isEmptyOrNull(roomChannelConfiguration.getCompanyid())) {
            roomChannelConfiguration.setCompanyid(LoginSpUtil.getInstance().getLoginCompanyID());
        }
        if (TextUtils.isEmpty(roomChannelConfiguration.getUserName())){
            roomChannelConfiguration.setUserName(htmlNickName);
        }
        if (roomChannelConfiguration.getUserId() == 0) {
            roomChannelConfiguration.setUserId(StringUtil.StringToInt(LoginSpUtil.getInstance().getLoginSuid()));
        }
        return roomChannelConfiguration;
    }
}
