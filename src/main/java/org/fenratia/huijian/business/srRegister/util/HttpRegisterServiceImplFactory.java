/*
 * Builds the request parameter maps for the register, verify-code, password-reset and base calls,
 * and turns parsed response beans into PwdCheckInfo and UserInfo objects. Every parameter goes
 * through setValue, which turns a null or empty argument into "", and then through setKeyValue,
 * which writes the pair into a map the caller owns. Keys that are added unconditionally therefore
 * end up in the map even when their value is empty. The response converters return null for a null
 * bean, and otherwise return a new info object holding only the fields they copy.
 */
package org.fenratia.huijian.business.srRegister.util;

import app.task.TaskHelpers;

import android.text.TextUtils;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.HashMap;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.RegisterBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srregister.PwdCheckBean;
import org.fenratia.huijian.hd.basemodule.entry.srregister.PwdCheckInfo;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class HttpRegisterServiceImplFactory {
    static SRLog log = new SRLog(HttpRegisterServiceImplFactory.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Fills the caller's map for mobile registration. Nickname and password are always added, and
     * the vc flag decides which contact fields go with them.
     */
    public static void getMobileRegisterParam(HashMap<String, String> param, String phoneNum, String email, String nickName,
                                                 int vc, int verifyType, String verifyCode, String companyID, String srPwd) {
        setKeyValue(param, "nickname", setValue(nickName));
        setKeyValue(param, "pwd", setValue(srPwd));
        // With vc == 1 the call is a verified registration. verifyType 1 adds only the phone and
        // verifyType 2 adds only the email. For example, vc=1, verifyType=2 produces nickname,
        // pwd, email, vc="1", verifyType="2" and verifyCode.
        if (vc == 1) {
            if (verifyType == 1) {
                setKeyValue(param, "phone", setValue(phoneNum));
            }
            if (verifyType == 2) {
                setKeyValue(param, "email", setValue(email));
            }
            setKeyValue(param, "vc", setValue(TaskHelpers.concatIntString(vc, "")));
            setKeyValue(param, "verifyType", setValue(TaskHelpers.concatIntString(verifyType, "")));
            setKeyValue(param, "verifyCode", setValue(verifyCode));
        } else {
            // Without verification, both phone and email are sent, as "" when absent.
            setKeyValue(param, "phone", setValue(phoneNum));
            setKeyValue(param, "email", setValue(email));
        }
        // corporationCode is omitted entirely, rather than sent as "", when no company ID is
        // given.
        if (!StringUtil.isEmptyOrNull(companyID)) {
            setKeyValue(param, "corporationCode", setValue(companyID));
        }
    }


    public static void getBaseParam(HashMap<String, String> param, String appId, String secretKey) {
        //1.appId设置:
        setKeyValue(param, "appId", setValue(appId));

        //2.SecretKey设置:
        setKeyValue(param, "secretKey", setValue(secretKey));
    }

    /**
     * Unlike the other keys, messageType is not passed through setValue, so its string comes
     * straight from TaskHelpers.concatIntString.
     */
    public static void getVerifyCodeParam(HashMap<String, String> param, String appId, int messageType, String account) {

        //1.appId设置:
        setKeyValue(param, "appId", setValue(appId));

        //2.account设置:
        setKeyValue(param, "account", setValue(account));

        //3.messageType设置:
        setKeyValue(param, "messageType", TaskHelpers.concatIntString(messageType, ""));
    }

    /**
     * Returns null for a null bean and an empty PwdCheckInfo when bean.data is null. The password
     * rules are copied only when configPasswordCheck is present.
     */
    public static PwdCheckInfo getPwdCheckInfo(PwdCheckBean bean) {
        if (bean != null) {
            PwdCheckInfo info = new PwdCheckInfo();
            PwdCheckBean.data data = bean.data;
            if (data != null) {
                PwdCheckBean.ConfigPasswordCheck config = bean.data.configPasswordCheck;
                if (config != null) {
                    info.setId(config.id);
                    info.setMaxLength(config.maxLength);
                    info.setMinLength(config.minLength);
                    info.setCaseSensitive(config.caseSensitive);
                    info.setContinuous(config.continuous);
                    info.setContinuousNum(config.continuousNum);
                    info.setFormatCheck(config.formatCheck);
                    info.setInputCheck(config.inputCheck);
                    info.setOthers(config.others);
                }

                // These four switches are copied whenever data exists, even if the password-rule
                // block was missing.
                info.setPasswordEnable(bean.data.configFindPasswordEnable);
                info.setRegisterEnable(bean.data.configSelfRegisterEnable);
                info.setAdDomainEnable(bean.data.configAdDomainEnable);
                info.setEnableDeviceGroup(bean.data.enableDeviceGroup);
            }

            return info;
        }
        return null;
    }

    /**
     * Copies only the nickname and suid out of bean.data into a new UserInfo.
     */
    public static UserInfo getRegisterInfo(RegisterBean bean) {
        if (bean != null) {
            UserInfo info = new UserInfo();
            info.setNickname(bean.data.nickName);
            info.setSuid(bean.data.suid);

            return info;
        }
        return null;
    }


    /**
     * 找回密码参数设置
     *
     * @param param
     * @param srPwd
     * @param account
     * @param verifyCode
     * @param restPwd
     */
    public static void getResetPwdParam(HashMap<String, String> param, String srPwd, String account, String verifyCode, int restPwd) {
        //1.setPwd设置:
        setKeyValue(param, "pwd", setValue(srPwd));

        //2.account设置:
        setKeyValue(param, "account", setValue(account));

        //3.verifyCode设置:
        setKeyValue(param, "verifyCode", setValue(verifyCode));

        //4.restPwd设置:
        setKeyValue(param, "isResetPwd", setValue(TaskHelpers.concatIntString(restPwd, "")));
    }

    /**
     * Does nothing when the map, key or value is null, so a missing map never throws here.
     */
    private static void setKeyValue(HashMap<String, String> param, String key, String value) {
        if (param != null && key != null && value != null)
            param.put(key, value);
    }

    /**
     * Normalises null and empty input to "" so that callers always store a non-null value.
     */
    private static String setValue(String value) {
        if (TextUtils.isEmpty(value))
            return "";
        else
            return value;
    }

    /**
     * Adds companyID on top of appId and secretKey, but only for a service type that
     * StringUtil.isV3Service accepts and a non-empty company ID.
     */
    public static void getBaseParam(HashMap<String, String> param, String appId, String secretKey,
                                    String companyId, String serviceType) {

        getBaseParam(param, appId, secretKey);

        //3.companyID设置:
        if (StringUtil.isV3Service(serviceType) && !StringUtil.isEmptyOrNull(companyId)){
            setKeyValue(param, "companyID", setValue(companyId));
        }
    }
}
