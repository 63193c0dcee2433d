/*
 * Routed service that turns an error code, or a description string, into an ErrCodeInfo entry or a
 * localized message. Each call uses the JSON or XML loader singleton, chosen by its isJson flag,
 * and stores the lookup result in the errCodeInfo field. The message methods then pass that entry
 * to getLanguageMsg, which picks Chinese or English text from the device language through getCNMsg
 * or getEnglishMsg. The two getErrorCodeMsg overloads differ on a miss: the string form returns
 * its input unchanged, and the numeric form returns an empty string.
 */
package org.fenratia.json.router.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.errorcode.ErrCodeInfo;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import org.fenratia.json.util.GetJsonParserUtil;
import org.fenratia.json.util.GetXmlParserUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 错误码解析服务
 */

@Route(path = "/srerrorcode/service")
public class SRErrorCodeServiceImpl implements ISRErrorCodeService {
    String TAG = SRErrorCodeServiceImpl.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Overwritten by every lookup and read straight afterwards in the same method, so it carries
     * no result from one call to the next, though all callers of this instance write to the same
     * field.
     */
    private ErrCodeInfo errCodeInfo = null;

    @Override
    public void init(Context context) {
        log.E("SRErrorCodeServiceImpl....init.....");
    }

    @Override
    public Object getErrorCode(Context context,boolean isJson ,int errorCode, int prefix) {
        log.E("getErrorCode......" + isJson);
        // The flag only chooses the asset format, errorCode.json when true and errorCode.xml
        // otherwise; both loaders take their cache from ErrorCodeModelImpl.getInstance().
        if (isJson){//json
            errCodeInfo = GetJsonParserUtil.getInstance().getErrorMessage(context, errorCode, prefix);
        }else {
            errCodeInfo = GetXmlParserUtil.getInstance().getErrorMessage(context, errorCode, prefix);
        }
        if (errCodeInfo != null) {
            log.E("getErrorCode......"+errCodeInfo.toString());
            return errCodeInfo;
        }
        return null;
    }

    @Override
    public String getErrorCodeMsg(Context context,boolean isJson ,String errorCode) {
        log.E("getErrorCode......"+"isJson:"+isJson+"    errorMsg:"+errorCode);
        if (isJson){//json
            // The string is matched against each entry's description field, not against its code.
            errCodeInfo = GetJsonParserUtil.getInstance().getErrorMessage(context, errorCode);
        }else {
            errCodeInfo = GetXmlParserUtil.getInstance().getErrorMessage(context, errorCode);
        }
        // Falls back to the caller's own string, so an unknown description is shown as it was
        // passed in.
        String msg = errorCode;
        if (errCodeInfo == null){
            return msg;
        }
        msg = getLanguageMsg(context,errCodeInfo);
        return msg;
    }

    /**
     * 获取错误码对应的中文或者英文
     * @param errCodeInfo 错误码数据
     * @return
     */
    private String getLanguageMsg(Context context,ErrCodeInfo errCodeInfo){
        if (errCodeInfo == null) {
            PubLogUtil.writeToFile(TAG,"getLanguageMsg():errCodeInfo is null,so return 空字符.");
            return "";
        }
        String msg = "";
        String language = MultiLanguageUtil.getInstance().getLanguageLocale(context).getLanguage();
        // Only the language "zh" gives Chinese text; "en" and every other language reach the
        // English branch, so the last two branches do the same work.
        if (StringUtil.isSameString(language,"zh")) {
            msg = getCNMsg(errCodeInfo);
        }else if (StringUtil.isSameString(language,"en")) {
            msg = getEnglishMsg(errCodeInfo);
        } else {
            msg = getEnglishMsg(errCodeInfo);
        }
        Log.e(TAG,"getLanguageMsg()::"+msg+"   language："+language);
        return msg;
    }
    /**
     * 获取错误码对应的中文
     * @param errCodeInfo
     * @return
     */
    private String getCNMsg(ErrCodeInfo errCodeInfo){
        if (errCodeInfo == null) {
            PubLogUtil.writeToFile(TAG,"getCNMsg():errCodeInfo is null,so return 空字符.");
            return "";
        }
        // Prefers message and falls back to reason; an entry with both empty gives an empty string
        // rather than null.
        if (!TextUtils.isEmpty(errCodeInfo.getMessage())){
            return errCodeInfo.getMessage();
        } else if(!TextUtils.isEmpty(errCodeInfo.getReason())){
            return errCodeInfo.getReason();
        }
        return "";
    }

    /**
     * 获取错误码对应的英文
     * @param errCodeInfo
     * @return
     */
    private String getEnglishMsg(ErrCodeInfo errCodeInfo){
        if (errCodeInfo == null) {
            PubLogUtil.writeToFile(TAG,"getEnglishMsg():errCodeInfo is null,so return 空字符.");
            return "";
        }
        // English text prefers englishdec, then description, then an empty string.
        if (!TextUtils.isEmpty(errCodeInfo.getEnglishdec())){
            return errCodeInfo.getEnglishdec();
        } else if(!TextUtils.isEmpty(errCodeInfo.getDescription())){
            return errCodeInfo.getDescription();
        }
        return "";
    }

    @Override
    public String getErrorCodeMsg(Context context,boolean isJson, int errorCode, int prefix) {
        log.E("getErrorCodeMsg......" + isJson + "    errorCode:" + errorCode
                + "  prefix:" + prefix);
        if (isJson){//json
            errCodeInfo = GetJsonParserUtil.getInstance().getErrorMessage(context, errorCode, prefix);
        }else {
            errCodeInfo = GetXmlParserUtil.getInstance().getErrorMessage(context, errorCode, prefix);
        }
        // Unlike the string overload, a miss here returns an empty string, so the numeric code
        // does not appear in the result.
        String msg = "";
        if (errCodeInfo == null){
            return msg;
        }
        msg = getLanguageMsg(context,errCodeInfo);
        return msg;
    }


    @Override
    public void handerMessage(String message, String msgEntity) {

    }
}
