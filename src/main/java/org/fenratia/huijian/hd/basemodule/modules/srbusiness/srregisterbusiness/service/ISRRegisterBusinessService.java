/*
 * Contract of the registration service: callers pass the server URL on every call, and each method
 * reports its outcome asynchronously through the RouterCallBack it receives rather than by a
 * return value.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srregisterbusiness.service;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

/**
 * Registration and password reset: verify codes, password rules, enterprise code, register and
 * change the password.
 */
public interface ISRRegisterBusinessService extends BaseProviderService {
    void getVerifyCode(String url, String nubOrMail, int type, String appid, RouterCallBack callback);

    void getSystemConfigRules(String url, String appid, String secretKey, String type, RouterCallBack callback);

    /**
     * checkVerifyCode takes the same url, nubOrMail, type and appid as getVerifyCode plus the code
     * received, so callers must keep those values between the two calls.
     */
    void checkVerifyCode(String url, String nubOrMail, int type, String appid, String verifyCode, RouterCallBack callback);

    void checkEnterpriseCode(String url, String appid, String enterPriseCode, RouterCallBack callBack);

    void register(String url, AuthInfo authInfo, RouterCallBack callback);

    void changePwd(String baseURl, String verifyType, String key, String pwd, String phoneOrMail, String verifyCode,
                   int flag, RouterCallBack callback);
}
