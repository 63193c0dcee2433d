/*
 * Starts conference sessions by writing server and identity settings into a SharedPreferences file
 * and then launching SRPaasVideoActivity with the meeting number, password, nickname, company ID
 * and join type as Intent extras. initialize prepares routing, the shared OkHttp client, the RTC
 * engine and skins before any join. Every entry point that takes server details sets the
 * isLinkJoin flag, stores those details through initSrpaasSDK, and only then calls a private
 * joinMeet variant, which records meeting history and starts the activity. The UrlConfInfo and
 * restful-version paths lead into those entry points after filling missing values from locally
 * saved ones.
 */
package org.sr.srpaas.util;

import org.sr.huijian.video.srlayout.util.ToastUtil;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.fenratia.drouter.core.ZRouter;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.http.okhttp.OkHttpUtils;
import com.fenratia.srpaas.common.http.okhttp.log.LoggerInterceptor;
import com.fenratia.videolib.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.rtc.SRRtcEngine;
import org.sr.skin.SkinManager;
import org.sr.srpaas.activity.SRPaasVideoActivity;
import org.sr.srpaas.entry.SRConfBean;
import org.sr.srpaas.entry.SRConfProperty;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.RestfulVersioSuccess;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.ISRServerConfigureBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRJoinMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srvideo.configure.SRVideoBaseConfigure;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.huijian.hd.basemodule.util.Utils;
import org.fenratia.pub.PubLogUtil;

/**
 * Process-wide singleton. Its one piece of mutable state, isLinkJoin, is carried from an entry
 * point into initSrpaasSDK, so two joins running at once on different threads could see each
 * other's flag.
 */
public class PaasVideoUtil {
    public static final String TAG = PaasVideoUtil.class.getName();
    private static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile PaasVideoUtil mInstance;
    /**
     * Chooses which preference keys initSrpaasSDK writes: true selects the third_* keys used for
     * link joins, false selects the plain keys. Each entry point must set it before calling
     * initSrpaasSDK, because the value is read there and not passed as an argument.
     */
    private boolean isLinkJoin = false;

    private PaasVideoUtil() {
    }

    /**
     * Double-checked locking. The first null test skips the lock on the common path, and the
     * second test, made under the class lock, stops two threads that both saw null from creating
     * two instances.
     */
    public static PaasVideoUtil getInstance() {
        if (mInstance == null) {
            synchronized (PaasVideoUtil.class) {
                if (mInstance == null) {
                    mInstance = new PaasVideoUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Clears the RTC engine and drops the singleton. The next getInstance call builds a new
     * instance whose isLinkJoin starts as false again. Call initialize again before joining,
     * because the engine was cleared here.
     */
    public void destroy() {
        SRRtcEngine.getIns().clear();
        mInstance = null;
    }

    /**
     * Must run before any join. The router, the shared HTTP client and the engine created here are
     * used later by the meeting screen and by the module service lookups in this class.
     */
    public void initialize(Application context) {
        log.E("初始化PaasVideo");
        ZRouter.init(context);
        initOkHttpSSL();
        Utils.init(context);
        SRRtcEngine.getIns().createEngine();
        SkinManager.init(context);
        // The value passed here is set as a fixed platform type on the plug manager.
        VideoPlugManage.getManager().setPlatformType(2);
    }


    /**
     * Builds one OkHttpClient with 10 000 ms connect and read timeouts and a logging interceptor,
     * then installs it as the client OkHttpUtils uses. Calling it again replaces the earlier
     * client. The builder sets no SSL or certificate settings of its own.
     */
    public void initOkHttpSSL() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(1000 * 10L, TimeUnit.MILLISECONDS);
        builder.readTimeout(1000 * 10L, TimeUnit.MILLISECONDS);
        LoggerInterceptor loggerInterceptor = new LoggerInterceptor("TAG");
        builder.addInterceptor(loggerInterceptor);

        OkHttpClient client = builder.build();
        OkHttpUtils.initClient(client);
    }


    /**
     * Wraps the camera and microphone choices in the SRConfProperty that travels in the Intent
     * under the key "SRConfProperty".
     */
    private static SRConfProperty getSRConfProperty(boolean isOpenCamera, boolean isOpenMic) {
        SRConfProperty srConfProperty = new SRConfProperty();
        srConfProperty.setCameraOn(isOpenCamera);
        srConfProperty.setMicOn(isOpenMic);
        return srConfProperty;
    }

    /**
     * Convenience overload that joins with both camera and microphone on.
     */
    public void joinMeet(String confId, String nickName) {
        joinMeet(confId, nickName, true, true);
    }

    /**
     * The company ID is derived from the raw confId before StringUtil.getConfId normalizes it, and
     * both history services also get the raw value. The Intent therefore carries the normalized ID
     * while history keeps what the caller passed. This path does not call initSrpaasSDK, so it
     * relies on settings stored by an earlier call.
     */
    public void joinMeet(String confId, String nickName, boolean isOpenCamera, boolean isOpenMic) {
        String companyID = SRCommonUtil.getJoinMeetCompanyId(confId);
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        updateMeetHistory(EnContext.get(), confId);
        updateMeetHistoryJoin(EnContext.get(), confId);
        confId = StringUtil.getConfId(confId);
        PubLogUtil.writeToFile("", "joinMeet......companyId:" + companyID + "  meetId:" + confId + "  isCameraOn:  " + isOpenCamera + "  isMicOn: " + isOpenMic);
        Intent intent = new Intent(EnContext.get(), SRPaasVideoActivity.class);
        intent.putExtra("confid", confId);
        intent.putExtra("SRConfProperty", getSRConfProperty(isOpenCamera, isOpenMic));
        intent.putExtra("conf_pwd", nickName);
        intent.putExtra("companyID", companyID);
        intent.putExtra("suid", suid);
        // 如果是Activity之外的需要加上这个flag
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EnContext.get().startActivity(intent);
    }

    /**
     * Same flow as the four-argument overload, but password and nickname go in separate extras and
     * an extra audioClose flag is added. The isOpenAudio value is passed straight through to
     * audioClose without being inverted.
     */
    public void joinMeet(String confId, String nickName, String pwd, boolean isOpenCamera, boolean isOpenMic, boolean isOpenAudio) {
        String companyID = SRCommonUtil.getJoinMeetCompanyId(confId);
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        updateMeetHistory(EnContext.get(), confId);
        updateMeetHistoryJoin(EnContext.get(), confId);
        confId = StringUtil.getConfId(confId);
        PubLogUtil.writeToFile("", "joinMeet......companyId:" + companyID + "  meetId:" + confId + "  isCameraOn:  " + isOpenCamera + "  isMicOn: " + isOpenMic + "  isAudioClose:" + isOpenAudio);
        Intent intent = new Intent(EnContext.get(), SRPaasVideoActivity.class);
        intent.putExtra("confid", confId);
        intent.putExtra("SRConfProperty", getSRConfProperty(isOpenCamera, isOpenMic));
        intent.putExtra("conf_pwd", pwd);
        intent.putExtra("nickName", nickName);
        intent.putExtra("companyID", companyID);
        intent.putExtra("suid", suid);
        intent.putExtra("audioClose", isOpenAudio);
        // 如果是Activity之外的需要加上这个flag
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EnContext.get().startActivity(intent);
    }

    /**
     * Returns quietly when the context or the bean is null. Otherwise it records history,
     * normalizes the bean's confid in place (mutating the caller's bean), and hands the bean's
     * values to the public four-argument joinMeet.
     */
    private void joinMeet(Context context, SRConfBean bean) {
        if (context == null || bean == null) {
            return;
        }
        updateMeetHistory(context, bean.getConfid());
        updateMeetHistoryJoin(context, bean.getConfid());
        bean.setConfid(StringUtil.getConfId(bean.getConfid()));
        PubLogUtil.writeToFile(TAG, "PaasVideoUtil.....joinMeet......context:" + context + "  SRConfBean:" + GsonUtil.gsonString(bean));
        // getProperty() is dereferenced without a check, so the bean must carry an SRConfProperty.
        joinMeet(bean.getConfid(), bean.getPwd(), bean.getProperty().isCameraOn(), bean.getProperty().isMicOn());
    }

    /**
     * Joins with an empty meeting number. updateMeetHistory and updateMeetHistoryJoin then replace
     * the empty ID with the exclusive conference saved by LoginSpUtil, but the Intent itself
     * carries whatever StringUtil.getConfId returns for "".
     */
    public void startMeet() {
        startMeet("", "");
    }

    /**
     * Starting a meeting here is a join with camera and microphone on, using number as the meeting
     * ID.
     */
    public void startMeet(String number, String nickname) {
        joinMeet(number, nickname, true, true);
    }

    /**
     * @param context
     * @param nickName
     * @param confId
     * @param joinType 2: joinMeeting 入会 3: startMeeting 入会 4: 音频会议入会 14: 邀请入会
     */
    private void joinMeet(Context context, String nickName, String confId, String pwd, int joinType, String channel_id, String suid) {
        // With a null context nothing is stored or started.
        if (context == null) {
            return;
        }
        // Here the company ID comes from SRBusinessUtils.getConfCompanyID, while the public
        // joinMeet overloads use SRCommonUtil.getJoinMeetCompanyId.
        String companyID = SRBusinessUtils.getConfCompanyID(confId);
        if (joinType == 14) {
            log.E("joinMeet::MeetHistory::邀请入会不加@后缀......confid:" + confId);
            updateMeetHistory(context, confId);
            updateMeetHistoryJoin(context, confId);
        } else {
            log.E("joinMeet......meetId:" + confId);
            updateMeetHistory(context, confId);
            updateMeetHistoryJoin(context, confId);
        }
        // History was recorded with the ID as received. Only the Intent gets the normalized form.
        confId = StringUtil.getConfId(confId);
        PubLogUtil.writeToFile(TAG, "PaasVideoUtil....joinMeet...........context:" + context + "  nickName:" + nickName + "  confid:" + confId + "  pwd:" + pwd + "  type:" + joinType);
        Intent intent = new Intent(EnContext.get(), SRPaasVideoActivity.class);
        // setPackage limits delivery to this app's own package. The Intent already names
        // SRPaasVideoActivity explicitly.
        intent.setPackage(context.getPackageName());
        intent.putExtra("nickName", nickName);
        intent.putExtra("join_type", joinType);
        intent.putExtra("confid", confId);
        intent.putExtra("conf_pwd", pwd);
        intent.putExtra("channel_id", channel_id);
        intent.putExtra("suid", suid);
        // The company extra is left out entirely when empty, so the activity sees it as absent
        // rather than as an empty string.
        if (!StringUtil.isEmptyOrNull(companyID)) {
            intent.putExtra("companyID", companyID);
        }
        // 如果是Activity之外的需要加上这个flag
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EnContext.get().startActivity(intent);
    }

    /**
     * Video meeting start, join type 3. isLinkJoin is cleared first so initSrpaasSDK writes the
     * plain keys. Settings are saved before joinMeet starts the activity. confid is normalized
     * here and then normalized again inside joinMeet.
     */
    public void startMeeting(Context context, String serverUrl, String appId, String secretKey, String doMainStr, String inviteUrl, String uid, String nickName, String confid, String pwd) {
        isLinkJoin = false;
        String companyID = SRCommonUtil.getJoinMeetCompanyId(confid);
        PubLogUtil.writeToFile(TAG, "ThirdApi。。joinMeet...startMeeting.开始会议。。。doMain:" + doMainStr + " Configure.meetingState:" + SRVideoBaseConfigure.meetingState + "  companyID:" + companyID);
        initSrpaasSDK(context, serverUrl, appId, secretKey, doMainStr, companyID, inviteUrl, uid, nickName);
        joinMeet(context, nickName, StringUtil.getConfId(confid), pwd, 3, "", uid);
    }

    /**
     * Audio-only start, join type 4. The flow is the same as startMeeting: clear isLinkJoin, store
     * settings, then launch.
     */
    public void startAudioMeeting(Context context, String serverUrl, String appId, String secretKey, String doMainStr, String inviteUrl, String uid, String nickName, String confid, String pwd) {
        String companyID = SRCommonUtil.getJoinMeetCompanyId(confid);
        PubLogUtil.writeToFile(TAG, "PaasVideoUtil。。joinMeet...startAudioMeeting.开始音频会议。。。doMain:" + doMainStr + " SRVideoBaseConfigure.meetingState:" + SRVideoBaseConfigure.meetingState);
        isLinkJoin = false;
        initSrpaasSDK(context, serverUrl, appId, secretKey, doMainStr, companyID, inviteUrl, uid, nickName);
        joinMeet(context, nickName, StringUtil.getConfId(confid), pwd, 4, "", uid);
    }

    /**
     * Join with join type 2. This is the one start or join entry point that forwards a channel_id;
     * the others pass "".
     */
    public void joinMeeting(Context context, String serverUrl, String appId, String secretKey, String doMainStr, String inviteUrl, String uid, String nickName, String confid, String pwd, String channel_id) {
        isLinkJoin = false;
        String companyID = SRCommonUtil.getJoinMeetCompanyId(confid);
        PubLogUtil.writeToFile(TAG, "PaasVideoUtil...joinMeeting..加入视频会议00..confid：" + confid + "  companyId:" + companyID + "   doMain:" + doMainStr + " SRVideoBaseConfigure.meetingState:" + SRVideoBaseConfigure.meetingState);
        initSrpaasSDK(context, serverUrl, appId, secretKey, doMainStr, companyID, inviteUrl, uid, nickName);
        joinMeet(context, nickName, StringUtil.getConfId(confid), pwd, 2, channel_id, uid);
    }

    /**
     * Null bean returns at once. The server and identity fields are read from the bean, stored
     * through initSrpaasSDK with isLinkJoin false, and then the bean-based joinMeet launches. This
     * path sends no join_type or channel_id extras.
     */
    public void joinMeeting(Context context, SRConfBean bean) {
        if (bean == null) {
            return;
        }
        isLinkJoin = false;
        String confid = bean.getConfid();
        String doMain = bean.getDoMain();
        String serverUrl = bean.getPass_url_root();
        String appId = bean.getAppId();
        String secretKey = bean.getSecretKey();
        String inviteUrl = bean.getInvite_url();
        String uid = bean.getUid();
        String nickName = bean.getNickName();
        String companyID = SRCommonUtil.getJoinMeetCompanyId(confid);
        PubLogUtil.writeToFile(TAG, "PaasVideoUtil...joinMeeting..加入视频会议11..confid：" + confid + "   doMain:" + doMain + " SRVideoBaseConfigure.meetingState:" + SRVideoBaseConfigure.meetingState);
        initSrpaasSDK(context, serverUrl, appId, secretKey, doMain, companyID, inviteUrl, uid, nickName);
        joinMeet(context, bean);
    }

    /**
     * Saves the access token and the last domain, then asks the server-configure module for the
     * restful version at "/api/version/get". The join only happens inside the asynchronous
     * callback, which uses the domain returned by the server in place of the one passed in.
     * videoMeet selects between the video startMeeting and startAudioMeeting. If the module
     * service is missing, nothing more happens.
     */
    public void startMeeting(Context context, String appId, String secretKey, String domain, String suid, String access_token, String nikename,
                             String confid, String pwd, boolean videoMeet) {

        LoginSpUtil.getInstance().setLoginToken(access_token);
        ServerSpUtil.getInstance().setSharePreferLastDoMain(domain);//保持最后登录时的do_main
        ISRServerConfigureBusinessService serverConfigureBusinessService = ModuleUtil.getInstance().getSRServerConfigureBusinessService(context);
        if (serverConfigureBusinessService != null) {
            String companyId = SRBusinessUtils.getConfCompanyID(confid);
            serverConfigureBusinessService.loadRestfulVersion(domain, secretKey, access_token, companyId, "/api/version/get", new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int type, Object... objects) {
                    // An empty result array ends the callback without starting anything. Otherwise
                    // the first element is cast to RestfulVersioSuccess.
                    if (objects.length > 0) {
                        RestfulVersioSuccess versioSuccess = (RestfulVersioSuccess) objects[0];
                        // This domain shadows the outer parameter, so the server's answer, not the
                        // caller's value, is what gets stored and used.
                        String domain = versioSuccess.getDoMain();
                        versioSuccess.getCompanyId();
                        if (videoMeet) {
                            // Resolves to the ten-argument startMeeting of the enclosing instance,
                            // with the server URL taken from PassSdkUtil and the fixed
                            // CONNECT_JOIN_URL as the invite URL.
                            startMeeting(context, PassSdkUtil.getInstance().getServerUrl(), appId, secretKey, domain, BaseConfiguration.Resource.CONNECT_JOIN_URL, suid, nikename, confid, pwd);
                        } else {
                            PaasVideoUtil.this.startAudioMeeting(context, PassSdkUtil.getInstance().getServerUrl(), appId, secretKey, domain
                                    , BaseConfiguration.Resource.CONNECT_JOIN_URL, suid, nikename, confid, pwd);
                        }
                    }
                }

                @Override
                public void onRouterCallBackError(RouterError error) {

                }
            });
        }
    }

    /**
     * Link join with the fixed join type 13.
     */
    public void joinMeetingUrlConf(Context context, String serverUrl, String appId, String secretKey, String doMainStr, String inviteUrl, String uid, String nickName, String confid, String pwd) {
        joinUrlConf(context, serverUrl, appId, secretKey, doMainStr, inviteUrl, uid, nickName, confid, pwd, 13);
    }

    /**
     * Link join that sets isLinkJoin so the third_* keys are written, then launches through
     * joinMeetByInvite. That method always puts the company ID extra, even when it is empty.
     */
    public void joinUrlConfByInvite(Context context, String serverUrl, String appId, String secretKey, String doMainStr, String inviteUrl, String uid, String nickName, String confid, String pwd, int TH_type) {
        String conCompanyID = SRBusinessUtils.getConfCompanyID(confid);
        PubLogUtil.writeToFile(TAG, "PaasVideoUtil..joinUrlConf...链接视频会议.confid:" + confid + " th_type: " + TH_type + "  doMain:" + doMainStr + "  uid:" + uid + " nickName:" + nickName + " companyId:" + conCompanyID + "  appId:" + appId + " SRVideoBaseConfigure.meetingState:" + SRVideoBaseConfigure.meetingState);
        isLinkJoin = true;
        initSrpaasSDK(context, serverUrl, appId, secretKey, doMainStr, conCompanyID, inviteUrl, uid, nickName);
        joinMeetByInvite(context, nickName, confid, pwd, TH_type, "", conCompanyID, uid);
    }

    /**
     * Link join that sets isLinkJoin and launches through the private joinMeet. That method omits
     * an empty company ID and passes TH_type through as join_type.
     */
    public void joinUrlConf(Context context, String serverUrl, String appId, String secretKey, String doMainStr, String inviteUrl, String uid, String nickName, String confid, String pwd, int TH_type) {
        String conCompanyID = SRBusinessUtils.getConfCompanyID(confid);
        PubLogUtil.writeToFile(TAG, "PaasVideoUtil..joinUrlConf...链接视频会议.confid:" + confid + " th_type: " + TH_type + "  doMain:" + doMainStr + "  uid:" + uid + " nickName:" + nickName + " companyId:" + conCompanyID + "  appId:" + appId + " SRVideoBaseConfigure.meetingState:" + SRVideoBaseConfigure.meetingState);
        isLinkJoin = true;
        initSrpaasSDK(context, serverUrl, appId, secretKey, doMainStr, conCompanyID, inviteUrl, uid, nickName);
        joinMeet(context, nickName, confid, pwd, TH_type, "", uid);
    }

    /**
     * Null info only produces the log line. Types 17 and 18 (single sign-on start and join) need a
     * non-empty confId. Their nickname, password and uid come only from the info object, and the
     * type is remapped before joining. Every other type is a link or invite join: it is refused
     * when the supplied domain differs from the saved one, and its uid and nickname fall back to
     * the logged-in user's values.
     */
    public void joinUrlConf(UrlConfInfo urlCofInfo) {
        log.E("链接入会joinUrlConf:  " + GsonUtil.gsonString(urlCofInfo));
        if (urlCofInfo != null) {
            int type = urlCofInfo.getType();
            if (type == 17 || type == 18) {// 17、18：单点登录开会、入会
                String confId = urlCofInfo.getConfId();
                if (!TextUtils.isEmpty(confId)) {
                    String appId = getAppId(urlCofInfo.getAppId(), BaseConfiguration.appId);
                    String secretKey = getSecretKey(urlCofInfo.getSecretKeyTh(), BaseConfiguration.secretKey);
                    String doMain = getDomian(urlCofInfo.getDoMain(), ServerSpUtil.getInstance().getSharePreferDoMain());
                    String nikeName = urlCofInfo.getNickName();
                    String pwd = urlCofInfo.getPwd();
                    String uid = urlCofInfo.getUid();
                    String serverUrl = PassSdkUtil.getInstance().getServerUrl();
                    // Remaps 18 to 11 and 17 to 10 before the value becomes join_type, so the
                    // activity never sees 17 or 18 from this path.
                    if (type == 18) {
                        type = 11;
                    } else if (type == 17) {
                        type = 10;
                    }
                    log.E("PaasVideoUtil...单点登录，入会....appid:" + appId + "    domain:" + doMain + "     uid:" + uid + "    nikename:" + nikeName + "  meeting_number :" + confId + "  pwd:" + pwd + "  th_type:" + type + "    passUrl:" + serverUrl);
                    joinUrlConf(EnContext.get(), serverUrl, appId, secretKey, doMain, BaseConfiguration.Resource.CONNECT_JOIN_URL, uid, nikeName, confId, pwd, type);
                }
            } else {//链接入会，邀请入会
                // A domain is treated as different only when one is supplied. An empty or null
                // remote domain falls through and the saved domain is used instead.
                if (!StringUtil.isEmptyOrNull(urlCofInfo.getDoMain()) && !urlCofInfo.getDoMain().equals(ServerSpUtil.getInstance().getSharePreferDoMain())) {//传输回来的域名与本地保持的不一致
                    log.E("PaasVideoUtil...服务器信息不一致,入会失败  urlCofInfo.getDoMain: " + urlCofInfo.getDoMain() + "   localDoMain: " + ServerSpUtil.getInstance().getSharePreferDoMain());
                    // new Handler() binds to the calling thread's Looper, so this path must run on
                    // a thread that has one. The toast is posted 500 ms later and the method
                    // returns at once without joining.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.getInstance().showCenterText(EnContext.get(), EnContext.get().getString(R.string.srpaas_domain_diff_str));
                        }
                    }, 500);
                    return;
                }
                String appId = getAppId(urlCofInfo.getAppId(), BaseConfiguration.appId);
                String secretKey = getSecretKey(urlCofInfo.getSecretKeyTh(), BaseConfiguration.secretKey);
                String doMain = getDomian(urlCofInfo.getDoMain(), ServerSpUtil.getInstance().getSharePreferDoMain());
                String uid = getUid(urlCofInfo.getUid(), LoginSpUtil.getInstance().getLoginSuid());
                String nikeName = getNikeName(urlCofInfo.getNickName(), LoginSpUtil.getInstance().getLoginNikeName());
                String confId = urlCofInfo.getConfId();
                String pwd = urlCofInfo.getPwd();
                String serverUrl = PassSdkUtil.getInstance().getServerUrl();
                log.E("PaasVideoUtil...链接入会....appid:" + appId + "    domain:" + doMain + "     uid:" + uid + "    nikename:" + nikeName + "  meeting_number :" + confId + "  pwd:" + pwd + "  th_type:" + type + "    passUrl:" + serverUrl);
                // For this branch the type from the info object is passed through unchanged as
                // join_type.
                joinUrlConf(EnContext.get(), serverUrl, appId, secretKey, doMain, BaseConfiguration.Resource.CONNECT_JOIN_URL, uid, nikeName, confId, pwd, type);
            }
        }
    }

    /**
     * Returns the remote value unless it is empty or null, in which case the local value is used.
     * For example, ("", "A") gives "A" and ("B", "A") gives "B". The four helpers below follow the
     * same rule.
     */
    private String getAppId(String remoteAppId, String localAppId) {
        if (StringUtil.isEmptyOrNull(remoteAppId)) {
            return localAppId;
        }
        return remoteAppId;
    }

    /**
     * Remote secret key wins unless it is empty or null; then the locally configured key is used.
     */
    private String getSecretKey(String remoteSecretKey, String localSecretKey) {
        if (StringUtil.isEmptyOrNull(remoteSecretKey)) {
            return localSecretKey;
        }
        return remoteSecretKey;
    }

    /**
     * Remote nickname wins unless it is empty or null; then the saved login nickname is used.
     */
    private String getNikeName(String remoteNikeName, String localNikeName) {
        if (StringUtil.isEmptyOrNull(remoteNikeName)) {
            return localNikeName;
        }
        return remoteNikeName;
    }

    /**
     * Remote uid wins unless it is empty or null; then the saved login suid is used.
     */
    private String getUid(String remoteUid, String localUid) {
        if (StringUtil.isEmptyOrNull(remoteUid)) {
            return localUid;
        }
        return remoteUid;
    }

    /**
     * Remote domain wins unless it is empty or null; then the saved domain is used.
     */
    private String getDomian(String remoteDomian, String localDomian) {
        if (StringUtil.isEmptyOrNull(remoteDomian)) {
            return localDomian;
        }
        return remoteDomian;
    }

    /**
     * Same steps as the private joinMeet, except that companyId is supplied by the caller and
     * always written to the Intent, even when empty.
     */
    private void joinMeetByInvite(Context context, String nickName, String confId, String pwd, int joinType, String channel_id, String companyId, String suid) {
        if (context == null) {
            return;
        }
        if (joinType == 14) {
            log.E("joinMeet::MeetHistory::邀请入会不加@后缀......confid:" + confId);
            updateMeetHistory(context, confId);
            updateMeetHistoryJoin(context, confId);
        } else {
            log.E("joinMeet......meetId:" + confId);
            updateMeetHistory(context, confId);
            updateMeetHistoryJoin(context, confId);
        }
        // Normalization happens after the history calls, so history stores the ID as received.
        confId = StringUtil.getConfId(confId);
        PubLogUtil.writeToFile(TAG, "PaasVideoUtil....joinMeet...........context:" + context + "  nickName:" + nickName + "  confid:" + confId + "  pwd:" + pwd + "  type:" + joinType);
        Intent intent = new Intent(EnContext.get(), SRPaasVideoActivity.class);
        intent.setPackage(context.getPackageName());
        intent.putExtra("nickName", nickName);
        intent.putExtra("join_type", joinType);
        intent.putExtra("confid", confId);
        intent.putExtra("conf_pwd", pwd);
        intent.putExtra("channel_id", channel_id);
        intent.putExtra("companyID", companyId);
        intent.putExtra("suid", suid);
        // 如果是Activity之外的需要加上这个flag
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EnContext.get().startActivity(intent);
    }

    /**
     * Writes server and identity settings to the "sharedPreferences" file with MODE_MULTI_PROCESS,
     * under key names chosen by isLinkJoin. A null context skips everything. Any exception is
     * caught and printed, so the join that follows still goes ahead with whatever was stored
     * before.
     */
    private void initSrpaasSDK(Context context, String serverUrl, String appId, String secretKey, String doMainStr, String companyId, String inviteUrl, String uid, String nickName) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("sharedPreferences",
                    Context.MODE_MULTI_PROCESS);
            // Puts the domain in front of the server URL when the URL lacks it. For example,
            // domain "D" with URL "/api" gives "D/api", while "D/api" stays as is. With an empty
            // domain the URL becomes "", and the non-empty check below then leaves the stored key
            // untouched.
            if (StringUtil.isEmptyOrNull(serverUrl) || StringUtil.isEmptyOrNull(doMainStr) || !serverUrl.contains(doMainStr)) {
                serverUrl = StringUtil.isEmptyOrNull(doMainStr) ? "" : doMainStr + serverUrl;
            }

            // The invite URL gets the same domain prefixing as the server URL, and it is cleared
            // when the domain is empty.
            if (StringUtil.isEmptyOrNull(inviteUrl) || StringUtil.isEmptyOrNull(doMainStr) || !inviteUrl.contains(doMainStr)) {
                inviteUrl = StringUtil.isEmptyOrNull(doMainStr) ? "" : doMainStr + inviteUrl;
            }
            log.E("PaasVideoUtil..initSrpaasSDK。。开始会议。pass_url_root: " + serverUrl + " invite_url: " + inviteUrl + " doMainStr: " + doMainStr + "  uid:" + uid + " isLinkJoin:" + isLinkJoin);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Each third_* value is written only when non-empty, so an empty argument keeps the
            // value stored by an earlier link join.
            if (isLinkJoin) {//链接入会，设置第三方域名
                if (!StringUtil.isEmptyOrNull(serverUrl)) {
                    editor.putString("third_pass_url_root", serverUrl);
                }
                if (!StringUtil.isEmptyOrNull(appId)) {
                    editor.putString("third_app_id", appId);
                }
                if (!StringUtil.isEmptyOrNull(secretKey)) {
                    editor.putString("third_secretKey", secretKey);
                }
                if (!StringUtil.isEmptyOrNull(doMainStr)) {
                    editor.putString("third_domain", doMainStr);
                }
                if (!StringUtil.isEmptyOrNull(uid)) {
                    editor.putString("third_uid", uid);
                } else if (ToolsUtil.isSignLogin()) {
                    editor.putString("third_uid", uid);
                }

                if (!TextUtils.isEmpty(nickName)) {
                    editor.putString("third_username", nickName);
                } else if (ToolsUtil.isSignLogin()) {
                    editor.putString("third_username", nickName);
                }
            } else {//非链接入会，设置本地域名
                if (!StringUtil.isEmptyOrNull(serverUrl)) {
                    editor.putString("pass_url_root", serverUrl);
                }
                if (!StringUtil.isEmptyOrNull(appId)) {
                    editor.putString("appId", appId);
                }
                if (!StringUtil.isEmptyOrNull(secretKey)) {
                    editor.putString("secretKey", secretKey);
                }
                if (!StringUtil.isEmptyOrNull(doMainStr)) {
                    editor.putString("do_main", doMainStr);
                }
                if (!StringUtil.isEmptyOrNull(uid)) {
                    log.E("PaasVideoUtil..initSrpaasSDK....正常入会........uid: " + uid);
                    editor.putString("suid", uid);
                }
                if (!TextUtils.isEmpty(nickName)) {
                    editor.putString("meetNickname", nickName);
                }
            }
            // Written on every call, whatever isLinkJoin is. With a null companyId,
            // Editor.putString behaves like remove, so any earlier company ID is dropped.
            editor.putString("third_company_id", companyId);
            if (!StringUtil.isEmptyOrNull(inviteUrl)) {
                editor.putString("invite_url", inviteUrl);
            }
            // commit writes synchronously, so the values are stored before the caller goes on to
            // start the meeting activity. The boolean result of commit is not checked.
            editor.commit();
            // Reads both domain keys back after the commit, so the log shows which key set this
            // call filled in.
            log.E("PaasVideoUtil..initSrpaasSDK..保存成功的服务器地址...DO_MAIN:" + sharedPreferences.getString("do_main", "") + " thirdDomain:" + sharedPreferences.getString("third_domain", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the conference ID to the meeting-history service. An empty ID is replaced by the
     * exclusive conference saved at login. A null context or a missing service makes this a no-op.
     */
    private void updateMeetHistory(Context context, String confid) {
        log.E("MeetHistory::updateMeetHistory...confId：" + confid);
        if (context != null) {
            if (TextUtils.isEmpty(confid)) {
                confid = LoginSpUtil.getInstance().getExclusiveConf();
            }
            ISRMeetHistoryBusinessService meetHistoryBusinessService = ModuleUtil.getInstance().getSrMeetHistoryBusinessService(context);
            if (meetHistoryBusinessService != null) {
                log.E("MeetHistory::updateMeetHistory：：setJoinConfid...confId：" + confid);
                meetHistoryBusinessService.setJoinConfid(confid);
            }
        }
    }

    /**
     * Same fallback and null handling as updateMeetHistory, but it records the ID on the
     * join-input history service.
     */
    private void updateMeetHistoryJoin(Context context, String confid) {
        if (context != null) {
            if (TextUtils.isEmpty(confid)) {
                confid = LoginSpUtil.getInstance().getExclusiveConf();
            }
            ISRJoinMeetHistoryBusinessService joinMeetHistoryBusinessService = ModuleUtil.getInstance().getSrJoinMeetHistoryBusinessService(context);
            if (joinMeetHistoryBusinessService != null) {
                joinMeetHistoryBusinessService.setJoinInputConfid(confid);
            }
        }
    }

    /**
     * 入会时传输探测点信息.
     *
     * @param probeAddress：IP地址或者url
     * @param probeRemark   (备注信息)
     * @param isUrl：传url还是ip
     * @param intervalTime  （探测点间隔时间），为空时按0处理
     */
    public void setProbeInfo(String probeAddress, String probeRemark, boolean isUrl, String intervalTime) {
        // An empty or null interval becomes 0. A non-numeric value makes Long.parseLong throw
        // NumberFormatException back to the caller before the presenter is called.
        long time = StringUtil.isEmptyOrNull(intervalTime) ? 0L : Long.parseLong(intervalTime);
        SRVideoPresenter.getInstance().setProbeInfo(probeAddress, probeRemark, isUrl, time);
    }
}
