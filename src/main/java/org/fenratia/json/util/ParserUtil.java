/*
 * Static lookups over an already loaded ErrCodeInfo list: one finds the first entry whose
 * description equals a given string, and the other finds the first entry whose errorCode matches
 * under a prefix rule. Both skip null elements and return null for a null list or when nothing
 * matches.
 */
package org.fenratia.json.util;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.errorcode.ErrCodeInfo;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.json.config.JsonConfigure;

public class ParserUtil {
    static SRLog log = new SRLog(ParserUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * 获取 errCode参数
     * @param description 错误信息
     * @return errCodeInfo
     */
    public static ErrCodeInfo getErrorCode(List<ErrCodeInfo> errCodeInfoList,String description){
        ErrCodeInfo errCodeInfo = null;
        if (errCodeInfoList == null) {
            return null;
        }
        int len = errCodeInfoList.size();
        if (StringUtil.isEmptyOrNull(description)) {
            return null;
        }
        for (int i = 0; i < len; i++) {
            // The match is exact and case-sensitive through equals, and the scan stops at the
            // first hit.
            if (errCodeInfoList.get(i) != null && errCodeInfoList.get(i).getDescription().equals(description)) {
                errCodeInfo = errCodeInfoList.get(i);
                break;
            }
        }
        return errCodeInfo;
    }

    /**
     * 获取 errCode参数
     * @param errorcode 错误码
     * @return errCodeInfo
     */
    public static ErrCodeInfo getErrorCode(List<ErrCodeInfo> errCodeInfoList, int errorcode, int prefix){
        ErrCodeInfo errCodeInfo = null;
        if (errCodeInfoList == null) {
            return null;
        }
        int len = errCodeInfoList.size();
        for (int i = 0; i < len; i++) {
            if (errCodeInfoList.get(i) != null) {
                boolean isCheck = false;

                // Prefix 0 ignores each entry's prefix; prefix 1 accepts entries whose prefix is
                // neither 107 nor 100; any other value needs an equal entry prefix. For example,
                // errorcode 5 with prefix 1 skips an entry with prefix 100 and errorCode 5, but
                // accepts one with prefix 0 or 1.
                if (prefix == 0){
                    if (errCodeInfoList.get(i).getErrorCode() == errorcode){
                        isCheck = true;
                    }
                }else if (prefix == JsonConfigure.prefix.SdkPrefix){
                    if (errCodeInfoList.get(i).getPrefix() != JsonConfigure.prefix.AppPrefix
                            && errCodeInfoList.get(i).getPrefix() != JsonConfigure.prefix.ApiPrefix) {
                        if (errCodeInfoList.get(i).getErrorCode() == errorcode) {
                            isCheck = true;
                        }
                    }
                }else if (errCodeInfoList.get(i).getPrefix() == prefix) {
                    if (errCodeInfoList.get(i).getErrorCode() == errorcode) {
                        isCheck = true;
                    }
                }
                // The first match in list order wins, so duplicate codes resolve to the earlier
                // entry in the file.
                if (isCheck){
                    return errCodeInfoList.get(i);
                }
            }
        }
        return errCodeInfo;
    }
}
