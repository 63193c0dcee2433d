/*
 * Supplies the RTC server domain: getDoMain reads the stored preference on each call, and doMain
 * is a settable fallback used when that preference is empty.
 */
package org.sr.present.rtc;

import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;

/**
 * 远程RTC相关配置
 */
public class PresentRtcConfig {

    public static String doMain = "";

    public final static String getDoMain() {
        return ServerSpUtil.getInstance().getSharePreferDoMain();
    }
}
