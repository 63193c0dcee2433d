/*
 * Carries out the account registration and password flows against a REST server: it requests and
 * checks verification codes, fetches password rules, checks an enterprise code, registers a user
 * and resets a password. Each request method follows the same path. It rejects empty required
 * arguments through the callback, fills a HashMap of form parameters (mostly through
 * HttpRegisterServiceImplFactory), logs a query-style copy of the URL, and POSTs it with
 * OkHttpUtils, which parses the JSON reply into a bean. Replies are mapped onto the caller's
 * RouterCallBack: a success code gives onRouterCallBackResult with 200 and the Context set in
 * init, and other codes give a RouterError numbered from the reply's errorCode or code. init must
 * run first, because it sets that Context and the DAO that register uses to store the new user.
 */
package org.fenratia.huijian.business.srRegister.service;

import android.content.Context;

import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.http.okhttp.OkHttpUtils;
import com.fenratia.srpaas.common.http.okhttp.callback.GenericsCallback;
import com.fenratia.srpaas.common.http.okhttp.callback.JsonGenericsSerializator;

import java.util.HashMap;

import okhttp3.Call;
import org.sr.present.postman.PostmanHelper;
import org.fenratia.huijian.business.srRegister.dao.ISRRegisterDao;
import org.fenratia.huijian.business.srRegister.dao.impl.SRRegisterDaoimpl;
import org.fenratia.huijian.business.srRegister.util.HttpRegisterServiceImplFactory;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.RegisterBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srregister.BaseBean;
import org.fenratia.huijian.hd.basemodule.entry.srregister.PwdCheckBean;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srregisterbusiness.contant.SRRegisterBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srregisterbusiness.service.ISRRegisterBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srregisterbusiness.util.RegisterSpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MD5;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * Registers this implementation under this router path, so callers reach it through
 * ISRRegisterBusinessService lookup rather than by constructing it.
 */
@Route(path = "/srbusiness/srregister/service")
public class SRRegisterBusinessServiceImpl implements ISRRegisterBusinessService {
    /**
     * Logger tagged with this class name at the level from BaseAppConfigure; every message in this
     * class goes through log.E.
     */
    SRLog log = new SRLog(SRRegisterBusinessServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Application Context set by init. It is passed back as the first argument of each success
     * callback and handed to RegisterSpUtil and the DAO when storing data. It stays null until
     * init runs.
     */
    private Context mContext;
    /**
     * Registration DAO singleton set by init. Only register uses it, and register skips storing
     * when this is still null.
     */
    private ISRRegisterDao isrRegisterDao;

    /**
     * Keeps the application Context rather than the one given, so a passed Activity is not held
     * for the life of the service, and fetches the DAO singleton. Call this before any request
     * method.
     */
    @Override
    public void init(Context applicationContext) {
        mContext = applicationContext.getApplicationContext();
        isrRegisterDao = SRRegisterDaoimpl.getInstance();
    }

    @Override
    public void handerMessage(String target, String productValue) {

    }

    /**
     * Asks the server to send a verification code to a phone number or mail address; type, appid
     * and nubOrMail go to getVerifyCodeParam. An empty url, nubOrMail or appid ends the call with
     * PARAM_ERROR before any request. The reply carries no data: success reports 200 with an empty
     * string as the result.
     */
    @Override
    public void getVerifyCode(String url, final String nubOrMail, final int type, String appid,final RouterCallBack callback) {
        if (StringUtil.isEmptyOrNull(url) || StringUtil.isEmptyOrNull(nubOrMail) ||
                StringUtil.isEmptyOrNull(appid)) {

            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.PARAM_ERROR, "获取密码校验规则失败"));
            return;
        }
        HashMap<String, String> param = new HashMap<String, String>();
        HttpRegisterServiceImplFactory.getVerifyCodeParam(param, appid, type, nubOrMail);
        try {
            String httpUrl = url + "/verifyCode/get";
            // When StringUtil.isIP rejects the built URL, the caller gets error code 2 with an
            // empty message and no request goes out.
            if(!StringUtil.isIP(httpUrl)){
                callback.onRouterCallBackError(new RouterError(2,""));
                return ;
            }
            // query string for logging only
            String info = httpUrl + "?";
            // Builds the logged URL by joining entries in HashMap iteration order. The counter
            // equals the map size only on the first key, so only that key lacks a leading '&'. For
            // example, with entries a=1 and b=2 the log reads .../verifyCode/get?a=1&b=2, in
            // whichever order the map yields them. The request sends the map as form params, not
            // this string.
            int size = param.size();
            for (String key : param.keySet()) {
                if (size == param.size()) {
                    info = info + key + "=" + param.get(key);
                } else {
                    info = info + "&" + key + "=" + param.get(key);
                }
                size--;
            }
            log.E("SRRegisterBusinessServiceImpl.......getVerifyCode....utl:" + info);
            // The type given to GenericsCallback is the bean class the JSON reply is parsed into;
            // onError reports a failed call as Error.eHttp with the exception's message.
            OkHttpUtils.post().url(httpUrl).params(param).build()
                    .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e,int id) {
                            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.Error.eHttp,e.getMessage()));
                        }

                        @Override
                        public void onResponse(BaseBean baseBean,int id) {
                            log.E("SRRegisterBusinessServiceImpl......getVerifyCode.....baseBean=" + baseBean.toString());
                            String code = baseBean.code;
                            // A reply without a code invokes neither callback, so the caller gets
                            // no answer for that request.
                            if (code != null) {
                                if (code.equals(SRRegisterBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                    callback.onRouterCallBackResult(mContext,200, "");
                                } else {
                                    // Prefers the server's errorCode over code as the RouterError
                                    // number. Code "500" with errorCode "10012" gives 10012, and
                                    // code "500" with errorCode null gives 500. A value
                                    // Integer.valueOf cannot parse, such as "E01", goes to
                                    // PostmanHelper.reportRouterError with RESTFUL_EXCEPTION
                                    // instead.
                                    try {
                                        String errorCode = baseBean.errorCode;
                                        if(errorCode == null){
                                            callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), "注册账号非法"));
                                            return;
                                        }
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(errorCode), "注册账号非法"));
                                    }catch (NumberFormatException e){
                                        PostmanHelper.reportRouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,"服务器字段错误",callback,e);
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while checking the URL, building the log text or setting up the
            // request end up here and are reported as RESTFUL_EXCEPTION with the exception
            // message.
            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Fetches the password check rules for appid. Base params come from getBaseParam with appid
     * and secretKey, plus type, which is not checked and goes into the map as given. A successful
     * result is an Object[] of one element, the info getPwdCheckInfo builds from the reply.
     */
    @Override
    public void getSystemConfigRules(String url, String appid, String secretKey, String type, final RouterCallBack callback) {
        if (StringUtil.isEmptyOrNull(url) || StringUtil.isEmptyOrNull(appid)
                || StringUtil.isEmptyOrNull(secretKey)) {
            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.PARAM_ERROR, "获取密码校验规则失败"));
            return;
        }
        HashMap<String, String> param = new HashMap<String, String>();
        HttpRegisterServiceImplFactory.getBaseParam(param, appid, secretKey);
        param.put("type", type);
        try {
            String httpUrl = url + "/system/config";
            if(!StringUtil.isIP(httpUrl)){
                callback.onRouterCallBackError(new RouterError(2,""));
                return ;
            }
            // query string for logging only; values are left out as they carry the secret key
            String info = httpUrl + "?";
            // Same joining as in getVerifyCode, but every value is replaced by ***, so the log
            // keeps only the key names.
            int size = param.size();
            for (String key : param.keySet()) {
                if (size == param.size()) {
                    info = info + key + "=***";
                } else {
                    info = info + "&" + key + "=***";
                }
                size--;
            }
            log.E("SRRegisterBusinessServiceImpl.......getPasswordCheckRules....utl:" + info);
            OkHttpUtils.post().url(httpUrl).params(param).build()
                    .execute(new GenericsCallback<PwdCheckBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e,int id) {
                            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.Error.eHttp,e.getMessage()));
                        }

                        @Override
                        public void onResponse(PwdCheckBean pwdCheckBean,int id) {
                            log.E("SRRegisterBusinessServiceImpl......onResponse.....pwdCheckBean=" + GsonUtil.gsonString(pwdCheckBean));
                            // A null parsed bean is answered with error 100 before code is read.
                            if (pwdCheckBean == null) {
                                callback.onRouterCallBackError(new RouterError(100, "获取密码校验规则失败"));
                                return;
                            }
                            String code = pwdCheckBean.code;
                            if (code != null) {
                                if (code.equals(SRRegisterBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                    // A success code without data is also a failure, error 100, so
                                    // the caller sees a result only when rule data came back.
                                    if (pwdCheckBean.data != null) {
                                        Object[] backObject = {HttpRegisterServiceImplFactory.getPwdCheckInfo(pwdCheckBean)};
                                        callback.onRouterCallBackResult(mContext,200,backObject);
                                        return;
                                    } else {
                                        callback.onRouterCallBackError(new RouterError(100, "获取密码校验规则失败"));
                                        return;
                                    }
                                } else {
                                    // Same errorCode-over-code choice as the other requests, here
                                    // with an empty message; unparsable numbers go to
                                    // PostmanHelper as RESTFUL_EXCEPTION.
                                    try {
                                        String errorCode = pwdCheckBean.errorCode;
                                        if(errorCode == null) {
                                            callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), ""));
                                        }else{
                                            callback.onRouterCallBackError(new RouterError(Integer.valueOf(errorCode), ""));
                                        }
                                    }catch (NumberFormatException e){
                                        PostmanHelper.reportRouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,"服务器字段错误",callback,e);
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Setup failures are reported as RESTFUL_EXCEPTION, as in getVerifyCode.
            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Checks a code the user entered with the server. The parameters are built as in getVerifyCode
     * from appid, type and nubOrMail, with verifyCode added. An empty verifyCode is rejected with
     * PARAM_ERROR along with the other required arguments.
     */
    @Override
    public void checkVerifyCode(String url,final String nubOrMail,final int type,String appid,String verifyCode,final RouterCallBack callback) {
        if (StringUtil.isEmptyOrNull(url) || StringUtil.isEmptyOrNull(nubOrMail) ||
                StringUtil.isEmptyOrNull(appid) || StringUtil.isEmptyOrNull(verifyCode)) {
            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.PARAM_ERROR, "获取密码校验规则失败"));
            return;
        }
        HashMap<String, String> param = new HashMap<String, String>();
        HttpRegisterServiceImplFactory.getVerifyCodeParam(param, appid, type, nubOrMail);
        param.put("verifyCode",verifyCode);
        try {
            String httpUrl = url + "/verifyCode/check";
            if(!StringUtil.isIP(httpUrl)){
                callback.onRouterCallBackError(new RouterError(2,""));
                return ;
            }
            // query string for logging only; values are left out as they carry the verify code
            String info = httpUrl + "?";
            // Values are masked as ***, so neither the entered code nor the address reaches the
            // log.
            int size = param.size();
            for (String key : param.keySet()) {
                if (size == param.size()) {
                    info = info + key + "=***";
                } else {
                    info = info + "&" + key + "=***";
                }
                size--;
            }
            log.E("SRRegisterBusinessServiceImpl.......checkVerifyCode....utl:" + info);
            OkHttpUtils.post().url(httpUrl).params(param).build()
                    .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e,int id) {
                            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.Error.eHttp,e.getMessage()));
                        }

                        @Override
                        public void onResponse(BaseBean baseBean,int id) {
                            log.E("SRRegisterBusinessServiceImpl....checkVerifyCode.......baseBean=" + baseBean.toString());
                            String code = baseBean.code;
                            // As in getVerifyCode, a reply without code calls back nothing, and
                            // success reports 200 with an empty string.
                            if (code != null) {
                                if (code.equals(SRRegisterBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                    callback.onRouterCallBackResult(mContext,200, "");
                                } else {
                                    try {
                                        String errorCode = baseBean.errorCode;
                                        if(errorCode == null){
                                            callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), "注册账号非法"));
                                            return;
                                        }
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(errorCode), "注册账号非法"));
                                    }catch (NumberFormatException e){
                                        PostmanHelper.reportRouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,"服务器字段错误",callback,e);
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Checks an enterprise (corporation) code for appid. Unlike the methods above, the URL here is
     * not run through StringUtil.isIP. A successful result is the whole parsed BaseBean.
     */
    @Override
    public void checkEnterpriseCode(String url, String appid, final String enterPriseCode, final RouterCallBack callBack) {
        if (StringUtil.isEmptyOrNull(url) || StringUtil.isEmptyOrNull(appid) || StringUtil.isEmptyOrNull(enterPriseCode)) {
            callBack.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.PARAM_ERROR, ""));
            return;
        }
        String companyID = "";
        // On a proxy domain the request needs the proxy company ID from ServerSpUtil; if none is
        // stored, the call ends with error 100 and nothing is sent. Off a proxy domain companyID
        // stays empty and is left out of the map.
        if (SRBusinessUtils.isProxyDoMain()) {

            companyID = ServerSpUtil.getInstance().getProxyCompanyID();
            if (StringUtil.isEmptyOrNull(companyID)) {
                callBack.onRouterCallBackError(new RouterError(100, ""));
                return;
            }
        }
        try {
            // The map is filled by hand here rather than by the factory: appId, the optional
            // companyID, and the entered code under corporationCode.
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("appId", appid);
            if(!StringUtil.isEmptyOrNull(companyID)){
                param.put("companyID", companyID);
            }
            param.put("corporationCode", enterPriseCode);
            String httpUrl = url + "/user/checkCertcode";
            // query string for logging only
            String info = httpUrl + "?";
            int size = param.size();
            for (String key : param.keySet()) {
                if (size == param.size()) {
                    info = info + key + "=" + param.get(key);
                } else {
                    info = info + "&" + key + "=" + param.get(key);
                }
                size--;
            }
            log.E("校验企业码....utl：" + info);
            OkHttpUtils.post().url(httpUrl).params(param).build()
                    .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e,int id) {
                            log.E("......checkEnterpriseCode.....onError.....getMessage:" + e.getMessage());
                            // The entered code is saved through RegisterSpUtil before the outcome
                            // is examined, both here on a failed call and on every reply below. It
                            // is therefore stored whether or not the server accepts it.
                            RegisterSpUtil.getInstance().setCorporationCode(mContext, enterPriseCode);
                            callBack.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.Error.eHttp,e.getMessage()));
                        }

                        @Override
                        public void onResponse(BaseBean baseBean,int id) {
                            log.E("..checkEnterpriseCode..........onResponse..." + baseBean.toString());
                            RegisterSpUtil.getInstance().setCorporationCode(mContext, enterPriseCode);
                            String code = baseBean.code;
                            if (code != null) {
                                if (code.equals(SRRegisterBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                    // Success passes the parsed BaseBean itself as the result
                                    // rather than an empty string.
                                    callBack.onRouterCallBackResult(mContext,200, baseBean);
                                } else {
                                    try {
                                        String errorCode = baseBean.errorCode;
                                        if(errorCode == null){
                                            callBack.onRouterCallBackError(new RouterError(Integer.valueOf(code), "注册账号非法"));
                                            return;
                                        }
                                        callBack.onRouterCallBackError(new RouterError(Integer.valueOf(errorCode), "注册账号非法"));
                                    }catch (NumberFormatException e){
                                        PostmanHelper.reportRouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,"服务器字段错误",callBack,e);
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Setup failures are reported as RESTFUL_EXCEPTION; a missing proxy company ID was
            // already handled before the try.
            callBack.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Registers a user from authInfo. Only authInfo and url are checked up front, and the other
     * fields go to the factory as read. The password is sent as MD5.getMD5Str of it rather than as
     * entered. On success with data, the reply becomes a UserInfo, which is stored through the DAO
     * and returned.
     */
    @Override
    public void register(String url, AuthInfo authInfo, final RouterCallBack callback) {
        if (authInfo == null || StringUtil.isEmptyOrNull(url)) {
            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.PARAM_ERROR, "注册失败"));
            return;
        }
        String mobile = authInfo.getPhone();
        String email = authInfo.getEmail();
        int vc = authInfo.getVc();
        int verifyType = authInfo.getVerifyType();
        String verifyCode = authInfo.getVerifyCode();
        String appId = authInfo.getAppid();
        String appSecret = authInfo.getSecretKey();
        String nickName = authInfo.getNickname();
        String corporationCode = authInfo.getCorporationCode();
        String pwd = MD5.getMD5Str(authInfo.getPwd());
        String companyid = authInfo.getCompanyID();
        HashMap<String, String> param = new HashMap<String, String>();
        // Uses the getBaseParam overload that also takes companyid and the server url.
        // getMobileRegisterParam then adds phone, mail, nickname, vc, verify type, verify code,
        // corporation code and the hashed password.
        HttpRegisterServiceImplFactory.getBaseParam(param, appId, appSecret,companyid,url);
        HttpRegisterServiceImplFactory.getMobileRegisterParam(param, mobile, email,nickName, vc,verifyType,verifyCode, corporationCode, pwd);
        // The URL is built before the try and, as in checkEnterpriseCode, is not run through
        // StringUtil.isIP.
        String httpUrl = url + "/user/register";
        try {
            // query string for logging only; values are left out as they carry the secret key and password
            String info = httpUrl + "?";
            // Values are masked as ***, so neither the secret key nor the hashed password reaches
            // the log.
            int size = param.size();
            for (String key : param.keySet()) {
                if (size == param.size()) {
                    info = info + key + "=***";
                } else {
                    info = info + "&" + key + "=***";
                }
                size--;
            }
            log.E("开始注册：utl:::" + info);
            OkHttpUtils.post().url(httpUrl).params(param).build()
                    .execute(new GenericsCallback<RegisterBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e,int id) {
                            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.Error.eHttp,e.getMessage()));
                        }

                        @Override
                        public void onResponse(RegisterBean bean,int id) {
                            log.E("SRRegisterBusinessServiceImpl....注册....onResponse....." + bean.toString());
                            String code = bean.code;
                            if (code != null) {
                                if (code.equals(SRRegisterBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                    UserInfo userInfo = null;
                                    // The DAO call comes before the callback, so the stored
                                    // UserInfo is written by the time the caller's result handler
                                    // runs. A success reply without data gives error 100 instead.
                                    if (bean.data != null) {
                                        userInfo = HttpRegisterServiceImplFactory.getRegisterInfo(bean);
                                        if (isrRegisterDao != null) {
                                            isrRegisterDao.setRegisterInfo(mContext,userInfo);
                                        }
                                        callback.onRouterCallBackResult(mContext,200, userInfo);
                                    } else {
                                        callback.onRouterCallBackError(new RouterError(100, "注册失败"));
                                    }
                                } else {
                                    try {
                                        String errorCode = bean.errorCode;
                                        if(errorCode == null){
                                            callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), "注册账号非法"));
                                            return;
                                        }
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(errorCode), "注册账号非法"));
                                    }catch (NumberFormatException e){
                                        PostmanHelper.reportRouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,"服务器字段错误",callback,e);
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Setup failures are reported as RESTFUL_EXCEPTION with the exception message.
            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Resets the password for phoneOrMail. baseURl, verifyType, key and pwd must be non-empty,
     * while phoneOrMail and verifyCode are passed on unchecked. verifyType and key fill the two
     * getBaseParam slots that appid and secretKey fill in getSystemConfigRules. getResetPwdParam
     * then adds the hashed password, phoneOrMail, verifyCode and flag.
     */
    @Override
    public void changePwd(String baseURl, String verifyType, String key, final String pwd, String phoneOrMail,String verifyCode,int flag,final RouterCallBack callback) {
        if (StringUtil.isEmptyOrNull(baseURl) || StringUtil.isEmptyOrNull(verifyType) || StringUtil.isEmptyOrNull(key) ||StringUtil.isEmptyOrNull(pwd)) {
            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.PARAM_ERROR, "注册失败"));
            return;
        }
        // As in register, only the MD5 of the new password goes into the parameters.
        String newPwd = MD5.getMD5Str(pwd);

        HashMap<String, String> param = new HashMap<String, String>();
        HttpRegisterServiceImplFactory.getBaseParam(param, verifyType, key);
        HttpRegisterServiceImplFactory.getResetPwdParam(param,newPwd,phoneOrMail,verifyCode,flag);
        String httpUrl = baseURl + "/user/resetpwd";
        try {
            // query string for logging only; values are left out as they carry the key and password
            String info = httpUrl + "?";
            int size = param.size();
            // The loop variable is paramKey because key already names the method argument; values
            // are masked as in the other methods.
            for (String paramKey : param.keySet()) {
                if (size == param.size()) {
                    info = info + paramKey + "=***";
                } else {
                    info = info + "&" + paramKey + "=***";
                }
                size--;
            }
            log.E("找回密码：utl:::" + info);
            OkHttpUtils.post().url(httpUrl).params(param).build()
                    .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e,int id) {
                            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.Error.eHttp,e.getMessage()));
                        }

                        @Override
                        public void onResponse(BaseBean bean,int id) {
                            log.E("SRRegisterBusinessServiceImpl....找回密码....onResponse....." + bean.toString());
                            String code = bean.code;
                            if (code != null) {
                                if (code.equals(SRRegisterBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                    // Success carries no data, reporting 200 with an empty string.
                                    // Other codes map to errors with the same errorCode-over-code
                                    // rule used above.
                                    callback.onRouterCallBackResult(mContext,200, "");
                                } else {
                                    try {
                                        String errorCode = bean.errorCode;
                                        if(errorCode == null){
                                            callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), "注册账号非法"));
                                            return;
                                        }
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(errorCode), "注册账号非法"));
                                    }catch (NumberFormatException e){
                                        PostmanHelper.reportRouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,"服务器字段错误",callback,e);
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Setup failures are reported as RESTFUL_EXCEPTION, the same as in every other request
            // method here.
            callback.onRouterCallBackError(new RouterError(SRRegisterBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,e.getMessage()));
            e.printStackTrace();
        }
    }
}
