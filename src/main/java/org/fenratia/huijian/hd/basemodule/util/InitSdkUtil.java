/*
 * Configures the RTC engine and stores server addresses and account values for the meeting SDK.
 * loadInitSdk builds an SRRtcEngineConfigImpl from BaseConfiguration, BaseAppConfigure and
 * VideoPlugManage and hands it to SRRtcEngineImpl. It then checks initNativeLibs and posts
 * "init_failed" on the event bus when that reports false. initSDK is the combined entry point: it
 * writes the addresses and credentials to shared preferences through initSrpaasSDK, then calls
 * initSdk, which runs loadInitSdk again and sets the meeting exit flags. getInstance creates one
 * instance lazily.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sr.hj.rtc.api.contant.SREngineCreateType;
import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.sr.hj.rtc.api.impl.SRRtcEngineConfigImpl;
import com.sr.hj.rtc.api.impl.SRRtcEngineImpl;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.ISdkListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.PubShareUtil;

public class InitSdkUtil {
    static SRLog log = new SRLog(InitSdkUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Lazily created shared instance. Nothing here clears it, so the listener passed to
     * getInstance after the first call has no effect.
     */
    static InitSdkUtil instance = null;

    private InitSdkUtil(ISdkListener listener) {
        // The engine setup runs here only when initNativeLibs reports false, so creating the
        // instance after a successful load does not rebuild the config.
        if (!SRRtcEngineImpl.initNativeLibs()) {
            loadInitSdk();
        }
    }

    /**
     * Synchronized so that concurrent first calls construct only one instance, and the
     * constructor's engine setup runs at most once through this path.
     */
    public synchronized static InitSdkUtil getInstance(ISdkListener listener) {
        if (instance == null) {
            log.E("new InitSdkUtil...initSdk");
            instance = new InitSdkUtil(listener);
        }
        return instance;
    }

    /**
     * Builds the full pass address from a domain and a root that may be either relative or already
     * absolute. A root that already contains the domain is kept as it is; otherwise the domain is
     * put in front of it.
     */
    private String getPass_url_root(final String doMainStr, final String pass_url_rootStr) {
        String pass_url_root = "";
        if (!StringUtil.isEmptyOrNull(pass_url_rootStr) && !StringUtil.isEmptyOrNull(doMainStr)) {
            // Already absolute: with domain "D" and root "D/p", the result is "D/p" unchanged.
            if (pass_url_rootStr.contains(doMainStr)) {
                pass_url_root = pass_url_rootStr;
            } else {
                // Relative: with domain "D" and root "/p", the result is "D/p".
                pass_url_root = doMainStr + pass_url_rootStr;
            }
        } else {
            // Without a domain there is nothing to build on, so the result is empty whatever the
            // root holds.
            if (StringUtil.isEmptyOrNull(doMainStr)) {
                pass_url_root = "";
            } else {
                // Domain present but root empty: plain concatenation, which for an empty root
                // yields the domain alone.
                pass_url_root = doMainStr + pass_url_rootStr;
            }
        }
        return pass_url_root;
    }

    /**
     * Public engine setup. It runs loadInitSdk unconditionally, unlike the constructor, then
     * records the meeting leave and exit flags through PubShareUtil.
     */
    public static void initSdk(final Context mContext) {
        log.E("initSdk...isUseHardEncode..." + ToolsUtil.isUseHardEncode() + "   Configure.EncodeType.IS_HARD_ENCODE " + BaseConfiguration.EncodeType.IS_HARD_ENCODE + "   initNativeLibs:" + SRRtcEngineImpl.initNativeLibs());
        loadInitSdk();
        // These flags are written only after loadInitSdk returns. This also happens when
        // loadInitSdk has reported "init_failed", because that failure path only returns early
        // from loadInitSdk itself.
        PubShareUtil.setMeetLeaveMethod(mContext, false);
        PubShareUtil.setMeetExit(mContext, true);
    }

    /**
     * Every config value comes from static configuration read at call time, so changes to
     * BaseConfiguration made before this call affect the engine built here.
     */
    private static void loadInitSdk() {
        SRRtcEngineConfigImpl config = new SRRtcEngineConfigImpl();
        config.setH264Decode(BaseConfiguration.isH264);
        config.setOpenSDKLog(VideoPlugManage.getManager().isFileLog);
        PubLogUtil.writeToFile("TAG", "initSdk.....checkPermission......." + "loadInitSdk:" + BaseConfiguration.isH264 + "  isFileLog:" + VideoPlugManage.getManager().isFileLog);
        // On a Huawei TV the platform type is forced to the generic Android value instead of
        // BaseConfiguration.platformType.
        if (PlatFormTypeUtil.isHuaWeiTV()) {
            config.setPlatformType(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue());
        } else {
            config.setPlatformType(BaseConfiguration.platformType);
        }
        config.setUseSdkCapture(BaseAppConfigure.cameraCaptureSdk);
        config.setUseHardEncode(BaseConfiguration.EncodeType.IS_HARD_ENCODE);
        log.E("开始initialize....." + BaseConfiguration.EncodeType.IS_HARD_ENCODE + "  软硬编码");
        config.setSrengineType(SREngineCreateType.SR_CREATE_TYPE_DEFAULT.getValue());
        config.setVersionName(BaseConfiguration.Resource.versionNum);
        // The config has to be handed to the engine before initNativeLibs is queried below, so
        // that the check sees this config.
        SRRtcEngineImpl.setRtcEngineConfigImpl(config);
        boolean isNativeLibs = SRRtcEngineImpl.initNativeLibs();
        log.E("开始initialize.....是否sdk采集：" + BaseAppConfigure.cameraCaptureSdk + "   isNativeLibs:" + isNativeLibs + "   versionNum:" + BaseConfiguration.Resource.versionNum);
        // On failure, listeners on EventBusHander receive "init_failed" with code -1. Success is
        // only written to the file log.
        if (!isNativeLibs) {
            PubLogUtil.writeToFile("", "loadInitSdk.....sdk初始化失败...isInitialized:failer");
            EventBusHander.getInstance().handMessageEvent("init_failed", -1);
            return;
        } else {
            PubLogUtil.writeToFile("", "isInitialized.....sdk初始化成功");
        }
    }


    /**
     * Order matters: the preferences are written first (as non-link-join keys), then the engine is
     * initialised with the application context from EnContext.
     */
    public boolean initSDK(final String appId, final String secretKey, final String doMainStr,
                           final String inviteUrlStr, final String pass_url_rootStr,
                           final String companyId, final String uid, final String nickname, final String token) {
        log.E("initSrpaasSDK...0000........doMain:" + doMainStr + " "
                + " pass_url_root:" + pass_url_rootStr + "  inviteUrl:"
                + inviteUrlStr + "  companyId:" + companyId + "  NICKNAME:" + nickname);
        this.initSrpaasSDK(pass_url_rootStr, appId, secretKey, doMainStr,
                companyId, inviteUrlStr, uid, nickname, token, false);
        Context context = EnContext.get();
        InitSdkUtil.initSdk(context);
        // The result is whatever initNativeLibs reports after setup, not the outcome of the
        // preference write.
        return SRRtcEngineImpl.initNativeLibs();
    }

    /**
     * Normalises the pass and invite addresses against the domain and saves them together with the
     * credentials in one preference commit. isLinkJoin selects a "third_"-prefixed key set, so
     * link-join values and regular values are kept apart in the same file.
     */
    public void initSrpaasSDK(String pass_url_rootStr, String appId, String secretKey, String doMainStr, String companyId,
                              String inviteUrlStr, String uid, String nickname, String token, boolean isLinkJoin) {
        try {
            SharedPreferences mPreference = EnContext.get().getSharedPreferences(
                    "sharedPreferences", Context.MODE_MULTI_PROCESS);
            String pass_url_root = getPass_url_root(doMainStr, pass_url_rootStr);
            String invite_url = inviteUrlStr;
            // Same combining rule as getPass_url_root. An empty domain gives an empty invite
            // address; otherwise a missing or relative invite path gets the domain put in front of
            // it. For example, domain "D" and invite "/i" give "D/i".
            if (StringUtil.isEmptyOrNull(invite_url) || StringUtil.isEmptyOrNull(doMainStr)) {
                if (StringUtil.isEmptyOrNull(doMainStr)) {
                    invite_url = "";
                } else {
                    invite_url = doMainStr + inviteUrlStr;
                }
            } else if (!invite_url.contains(doMainStr)) {
                invite_url = doMainStr + inviteUrlStr;
            }
            log.E("..initSrpaasSDK。。开始会议。pass_url_root: " + pass_url_root + " invite_url: "
                    + invite_url + " doMainStr: " + doMainStr + " isLinkJoin:" + isLinkJoin);
            SharedPreferences.Editor edit = mPreference.edit();
            // Every value is written only when it is non-empty, so an empty argument leaves any
            // earlier stored value under that key in place.
            if (isLinkJoin) {
                if (!StringUtil.isEmptyOrNull(pass_url_root)) {
                    edit.putString("third_pass_url_root", pass_url_root);
                }
                if (!StringUtil.isEmptyOrNull(appId)) {
                    edit.putString("third_app_id", appId);
                }
                if (!StringUtil.isEmptyOrNull(secretKey)) {
                    edit.putString("third_secretKey", secretKey);
                }
                if (!StringUtil.isEmptyOrNull(doMainStr)) {
                    edit.putString("third_domain", doMainStr);
                }
                if (!StringUtil.isEmptyOrNull(uid)) {
                    edit.putString("third_uid", uid);
                }
                if (!TextUtils.isEmpty(nickname)) {
                    edit.putString("third_username", nickname);
                }
                if (!TextUtils.isEmpty(token)) {
                    edit.putString("third_token", token);
                }
            } else {
                // Regular (non-link-join) keys. The domain is stored as "do_main", which the log
                // below reads back.
                if (!StringUtil.isEmptyOrNull(pass_url_root)) {
                    edit.putString("pass_url_root", pass_url_root);
                }
                if (!StringUtil.isEmptyOrNull(appId)) {
                    edit.putString("appId", appId);
                }
                if (!StringUtil.isEmptyOrNull(secretKey)) {
                    edit.putString("secretKey", secretKey);
                }
                if (!StringUtil.isEmptyOrNull(doMainStr)) {
                    edit.putString("do_main", doMainStr);
                }
                if (!StringUtil.isEmptyOrNull(uid)) {
                    edit.putString("suid", uid);
                }
                if (!TextUtils.isEmpty(nickname)) {
                    edit.putString("meetNickname", nickname);
                }
                if (!TextUtils.isEmpty(token)) {
                    edit.putString("token", token);
                }
            }
            // The company id is written unconditionally under the "third_" key, whichever branch
            // ran above.
            edit.putString("third_company_id", companyId);
            if (!StringUtil.isEmptyOrNull(invite_url)) {
                edit.putString("invite_url", invite_url);
            }
            // commit writes synchronously, so the read-back in the log on the next line sees the
            // new values.
            edit.commit();
            log.E("..initSrpaasSDK..保存成功的服务器地址..." + "DO_MAIN:" + mPreference.getString("do_main", "") + " thirdDomain:" + mPreference.getString("third_domain", ""));
            LoginSpUtil.getInstance().getLoginNikeName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
