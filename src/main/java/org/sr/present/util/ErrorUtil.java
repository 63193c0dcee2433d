/*
 * Turns an error into display text through the error-code service obtained from ModuleUtil.
 */
package org.sr.present.util;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;

public class ErrorUtil {
    private static SRLog log = new SRLog("ErrorUtil", BaseAppConfigure.LOG_LEVE);

    /***
     * 获取错误信息
     */
    public static String getErrorMsg(int errorCode, String errMsg) {
        String msg = null;
        ISRErrorCodeService isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(EnContext.get());
        // A nonzero code is looked up by number and errMsg plays no part in the lookup; with code
        // 0 the lookup uses the errMsg text instead. Example: code 0 with any message takes the
        // text lookup, while code 5 takes the number lookup whatever the message.
        if (errorCode != 0) {
            msg = isrErrorCodeService.getErrorCodeMsg(EnContext.get(), true, errorCode, 0);
        } else {
            log.E("获取错误信息0000  " + "errorCode:" + errorCode + " errMsg: " + " " + errMsg + "   msg ");
            msg = isrErrorCodeService.getErrorCodeMsg(EnContext.get(), true, errMsg);
        }
        log.E("获取错误信息  " + "errorCode:" + errorCode + " errMsg: " + " " + errMsg + "   msg " + msg);
        return msg;
    }
}
