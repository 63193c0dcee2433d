/*
 * Provides the login-related business service: it checks its arguments, fills a form-parameter map
 * through HttpServiceImplFactory, posts it with OkHttpUtils and reports the outcome through a
 * RouterCallBack, recording login status and user data in the DAO. It also reads launch intents
 * whose URI path selects a meeting mode (start, join, end, link or plain start), turns the query
 * parameters into a UrlConfInfo stored in the DAO, and for links carrying a token swaps the stored
 * account for the single sign-on identity before deciding which screen the listener should open.
 * init must run first, because the DAO reference and application context are set there. The parsed
 * mode lives in TH_TYPE and the meeting fields, which initUrlConf, getUriParams and
 * onTempHuiJianAccount pass along in that order. Licence authorisation encrypts device identifiers
 * natively before posting them to a URL taken from the request bean.
 */
package org.fenratia.huijian.business.srlogin.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.http.okhttp.OkHttpUtils;
import com.fenratia.srpaas.common.http.okhttp.callback.GenericsCallback;
import com.fenratia.srpaas.common.http.okhttp.callback.JsonGenericsSerializator;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;

import org.fenratia.huijian.business.jni.CryptoWrapperNative;
import org.fenratia.huijian.business.srlogin.dao.ISRLoginDao;
import org.fenratia.huijian.business.srlogin.dao.impl.SRLoginDaoimpl;
import org.fenratia.huijian.business.srlogin.util.HttpServiceImplFactory;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.LicenseRequestBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.LicenseResponseBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.LoginBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.RegisterBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.ResetPwdBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.SignLoginBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UpdateUserBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.VPNInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.contant.SRLoginBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.listener.IntentCallbackListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MD5;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Registered under this router path; whoever obtains the instance this way still has to call
 * init(Context) before any other method, since the DAO reference starts out null.
 */
@Route(path = "/srbusiness/srlogin/service")
public class SRLoginBusinessServiceImpl implements ISRLoginBusinessService {
    SRLog log = new SRLog(SRLoginBusinessServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * DAO singleton that holds login status, saved login info, the URL conference record, VPN
     * state and licence content. It stays null until init runs, and most methods here check for
     * null before touching it.
     */
    ISRLoginDao isrLoginDao;
    /**
     * Application context set by init; every successful RouterCallBack result in this class is
     * delivered with this context as its first argument.
     */
    private Context mContext;

    /**
     * Launch mode taken from the intent path. initUrlConf sets it before calling getUriParams,
     * which may change START/JOIN into SING_START/SING_JOIN when the link carries a token; the
     * final value is stored in the UrlConfInfo record and decides whether onTempHuiJianAccount
     * acts.
     */
    private int TH_TYPE = 0;

    /**
     * Meeting fields filled by getUriParams from the URI query. They keep their values between
     * calls; for start and join links all eight are overwritten, and Uri.getQueryParameter yields
     * null for a missing key, so an absent parameter replaces an earlier value with null before
     * the defaults below apply.
     */
    private String MeetingNumber = "";
    private String pwd = "";
    private String appid = "";
    private String NickName = "";
    private String uid = "";
    private String Domain = "";
    private String secretKeyTh = "";
    /**
     * Checked by initUrlConf right after getUriParams: a non-empty token lets start and join links
     * jump straight on instead of going through resetLogin.
     */
    private String token = "";

    @Override
    public void init(Context context) {
        // Only the application context is kept, so an Activity passed in is not retained by this
        // long-lived service.
        mContext = context.getApplicationContext();
        // The DAO is looked up once; calling init again refreshes the context but keeps the same
        // DAO instance.
        if (isrLoginDao == null) {
            isrLoginDao = SRLoginDaoimpl.getInstance();
        }
    }

    @Override
    public void loginForEShiTong(String serverUrl, String appid, String secretkey, String companyId, String password,
                                 String account, final RouterCallBack callBack) {
        // password is not part of this check, so it may be empty; every other argument must be
        // non-empty. On failure the callback receives PARAM_ERROR and then the method also throws,
        // so callers get both the error callback and a NullPointerException.
        if (StringUtil.isEmptyOrNull(serverUrl) || StringUtil.isEmptyOrNull(appid) ||
                StringUtil.isEmptyOrNull(secretkey) || StringUtil.isEmptyOrNull(companyId)
                || StringUtil.isEmptyOrNull(account)) {
            callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.HttpCode.PARAM_ERROR, "登录失败"));
            throw new NullPointerException("domain & appId & secretKey & corporationCode & account can not be empty");
        }

        HashMap<String, String> param = new HashMap<>();
        // The factory fills the map in place; login() later posts these entries as form fields to
        // serverUrl + "/user/login".
        HttpServiceImplFactory.getLoginForEShiTongParam(param, appid, secretkey, companyId, password, account);
        String url = serverUrl + "/user/login?";
        // len starts at the map size, so only the first key visited is written without a leading
        // "&": keys a and b with values 1 and 2 give "...?a=1&b=2". HashMap iteration order
        // decides which key comes first, and the resulting string is only written to the log.
        int len = param.size();
        for (String key : param.keySet()) {
            if (len == param.size()) {
                url += key + "=" + param.get(key);
            } else {
                url += "&" + key + "=" + param.get(key);
            }
            len--;
        }
        log.E("开始登录:loginForEShiTong():utl:::" + url);
        // serverUrl, not the assembled query string, is passed on; login() appends the path itself
        // and sends param as the request body.
        login(serverUrl, param, callBack);
    }

    /**
     * Same flow as the variant above with a different parameter set; userid and signstr are
     * required here, while password, identifytype and validatetid may be empty.
     */
    @Override
    public void loginForShanghaiBank(String serverUrl, String appid, String secretkey, String companyId, String password,
                                     String userid, String identifytype, String validatetid, String signstr, final RouterCallBack callBack) {
        if (StringUtil.isEmptyOrNull(serverUrl) || StringUtil.isEmptyOrNull(appid) ||
                StringUtil.isEmptyOrNull(secretkey) || StringUtil.isEmptyOrNull(companyId)
                || StringUtil.isEmptyOrNull(userid) || StringUtil.isEmptyOrNull(signstr)) {
            callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.HttpCode.PARAM_ERROR, "登录失败"));
            throw new NullPointerException("domain & appId & secretKey & corporationCode & userid & signstr can not be empty");
        }

        HashMap<String, String> param = new HashMap<>();
        HttpServiceImplFactory.getShanghaiBankParam(param, appid, secretkey, companyId, password, userid, identifytype, validatetid, signstr);
        String url = serverUrl + "/user/login?";
        // Same first-key-without-ampersand join as above, used only for the log line.
        int len = param.size();
        for (String key : param.keySet()) {
            if (len == param.size()) {
                url += key + "=" + param.get(key);
            } else {
                url += "&" + key + "=" + param.get(key);
            }
            len--;
        }
        log.E("开始登录:loginForShanghaiBank():utl:::" + url);
        login(serverUrl, param, callBack);
    }

    @Override
    public void setUrlCofInfo(UrlConfInfo confInfo) {
        // Before init there is no DAO, so the record is silently dropped.
        if (isrLoginDao == null) {
            return;
        }
        isrLoginDao.setUrlCofInfo(confInfo);
    }


    @Override
    public UrlConfInfo getUrlCofInfo() {
        // Returns null both before init and when the DAO holds no record, for example after a link
        // with no recognised meeting mode cleared it.
        if (isrLoginDao == null) {
            return null;
        }
        return isrLoginDao.getUrlCofInfo();
    }


    @Override
    public void initUrlConf(String domain, Intent intent, boolean isindata, IntentCallbackListener intentCallbackListener) {
        // Every branch ends in exactly one of two outcomes: resetLogin decides the target, or a
        // token-bearing start/join link calls onJumpActivity directly with code 2 when isindata is
        // true and code 1 otherwise. An exception anywhere is only printed by the catch below, so
        // in that case the listener may receive no call at all.
        try {
            // Without an intent there is no link to parse, so the decision rests on the stored
            // login state alone.
            if (intent == null) {
                PubLogUtil.writeToFile("", "SRLoginBusinessServiceImpl.....00....domain:" + domain);
                resetLogin(domain, isindata, intentCallbackListener);
                return;
            }
            Uri uri = intent.getData();
            if (uri != null) {
                log.E("initUrlConf:   " + uri.toString());
            }
            if (uri == null) {
                PubLogUtil.writeToFile("", "SRLoginBusinessServiceImpl.....11....domain:" + domain);
                resetLogin(domain, isindata, intentCallbackListener);
            } else {
                // Matching uses contains() and the order of the checks matters: "startApp"
                // contains "start", so it must be tested first or "/startApp" would be read as a
                // meeting start. Likewise "start" wins over "join", "end" and "jm", so a path such
                // as "/startjoin" is treated as a start.
                String action = uri.getPath();
                if (StringUtil.isEmptyOrNull(action)) {
                    PubLogUtil.writeToFile("", "SRLoginBusinessServiceImpl.....22....domain:" + domain);
                    resetLogin(domain, isindata, intentCallbackListener);
                } else {
                    PubLogUtil.writeToFile("", "SRLoginBusinessServiceImpl.....33....path:" + action + "    uri:" + uri);
                    if (action.contains("startApp") || action.contains("startapp")) {//开始APP
                        // With NO_TYPE, getUriParams takes its default branch and clears any
                        // stored UrlConfInfo before the normal login decision.
                        TH_TYPE = SRLoginBusinessConfigure.JoinType.NO_TYPE;
                        getUriParams(uri);
                        resetLogin(domain, isindata, intentCallbackListener);
                    } else {
                        if (action.contains("start")) {//开始会议
                            // getUriParams may turn this into SING_START_TYPE when the link has a
                            // token; that same token then decides below whether resetLogin is
                            // skipped.
                            TH_TYPE = SRLoginBusinessConfigure.JoinType.TH_START_TYPE;
                            getUriParams(uri);
                            // token is the field just overwritten by getUriParams. If getUriParams
                            // returned early because the DAO is null, token still holds the value
                            // from an earlier link.
                            if (StringUtil.isEmptyOrNull(token)) {
                                resetLogin(domain, isindata, intentCallbackListener);
                            } else {
                                // isindata true means a meeting is already running, so code 2 is
                                // sent, the same code resetLogin uses for that case; otherwise
                                // code 1 is sent with true as the second argument.
                                if (isindata) {
                                    if (intentCallbackListener != null) {
                                        PubLogUtil.writeToFile("", "SRLoginBusinessServiceImpl.....00.....onJumpActivity");
                                        intentCallbackListener.onJumpActivity(2, true);
                                    }
                                } else {
                                    if (intentCallbackListener != null) {
                                        PubLogUtil.writeToFile("", "SRLoginBusinessServiceImpl..........onJumpActivity.......当前会见的登录状态:" + isrLoginDao.getLoginStatus());
                                        intentCallbackListener.onJumpActivity(1, true);
                                    }
                                }
                            }
                        } else if (action.contains("join")) {//加入会议
                            // Handled exactly like a start link except for the mode constant,
                            // which getUriParams may turn into SING_JOIN_TYPE.
                            TH_TYPE = SRLoginBusinessConfigure.JoinType.TH_JOIN_TYPE;
                            getUriParams(uri);
                            if (StringUtil.isEmptyOrNull(token)) {
                                resetLogin(domain, isindata, intentCallbackListener);
                            } else {
                                if (isindata) {
                                    if (intentCallbackListener != null) {
                                        PubLogUtil.writeToFile("", "SRLoginBusinessServiceImpl..........onJumpActivity....到会中...");
                                        intentCallbackListener.onJumpActivity(2, true);
                                    }
                                } else {
                                    if (intentCallbackListener != null) {
                                        PubLogUtil.writeToFile("", "SRLoginBusinessServiceImpl..........onJumpActivity.......当前会见的登录状态:" + isrLoginDao.getLoginStatus());
                                        intentCallbackListener.onJumpActivity(1, true);
                                    }
                                }
                            }
                        } else if (action.contains("end")) {//结束会议
                            // End links record only the meeting number and then go through the
                            // normal login decision.
                            TH_TYPE = SRLoginBusinessConfigure.JoinType.TH_END_TYPE;
                            getUriParams(uri);
                            resetLogin(domain, isindata, intentCallbackListener);
                        } else if (action.contains("jm")) {//连接入会
                            // Link-style joins store meeting number, password and domain, then go
                            // through the normal login decision.
                            TH_TYPE = SRLoginBusinessConfigure.JoinType.TH_JM_TYPE;
                            getUriParams(uri);
                            resetLogin(domain, isindata, intentCallbackListener);
                        } else {
                            // Unlike the startApp branch, getUriParams is not called here, so any
                            // UrlConfInfo stored earlier stays in the DAO.
                            TH_TYPE = SRLoginBusinessConfigure.JoinType.NO_TYPE;
                            resetLogin(domain, isindata, intentCallbackListener);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures are printed and swallowed; callers get no error signal from this method.
            e.printStackTrace();
        }
    }

    /**
     * Reads the query parameters that the current TH_TYPE calls for, stores them as a UrlConfInfo
     * in the DAO and then runs onTempHuiJianAccount. TH_TYPE must be set before the call because
     * it selects the branch.
     */
    private void getUriParams(Uri uri) {
        // Returning here also skips onTempHuiJianAccount, so nothing is stored or swapped.
        if (uri == null || isrLoginDao == null) {
            return;
        }
        switch (TH_TYPE) {
            case SRLoginBusinessConfigure.JoinType.TH_START_TYPE://开始会议
            case SRLoginBusinessConfigure.JoinType.TH_JOIN_TYPE://加入会议
                appid = uri.getQueryParameter("appid");
                MeetingNumber = uri.getQueryParameter("meetingnumber");
                NickName = uri.getQueryParameter("nickname");
                pwd = uri.getQueryParameter("pwd");
                uid = uri.getQueryParameter("uid");
                Domain = uri.getQueryParameter("domain");
                secretKeyTh = uri.getQueryParameter("secretKey");
                token = uri.getQueryParameter("token");
                StringUtil.getSplitStr(MeetingNumber, "@");
                // Fallback chain: a missing appid becomes BaseConfiguration.appId, and a missing
                // secretKey then becomes that appid. A link with neither ends up with both fields
                // equal to the configured appId.
                if (StringUtil.isEmptyOrNull(appid)) {
                    appid = BaseConfiguration.appId;
                }
                if (StringUtil.isEmptyOrNull(secretKeyTh)) {
                    secretKeyTh = appid;
                }
                log.E("SRLoginBusinessServiceImpl......开始会议/加入会议...  NickName:" + NickName + "  uid:" + uid);
                // A token turns the mode into its single sign-on form and ensures nickname and uid
                // are filled, with random values from LoginSpUtil when the link lacks them; only
                // these SING_* modes make onTempHuiJianAccount replace the stored account.
                if (TH_TYPE == SRLoginBusinessConfigure.JoinType.TH_START_TYPE) {//开始会议
                    if (!StringUtil.isEmptyOrNull(token)) {//如果token不为空，则自动登录
                        TH_TYPE = SRLoginBusinessConfigure.JoinType.SING_START_TYPE;
                        if (StringUtil.isEmptyOrNull(NickName)) {
                            NickName = LoginSpUtil.getInstance().randomNickName();
                        }
                        if (StringUtil.isEmptyOrNull(uid)) {
                            uid = LoginSpUtil.getInstance().randomUid();
                        }
                    }
                } else if (TH_TYPE == SRLoginBusinessConfigure.JoinType.TH_JOIN_TYPE) {//加入会议
                    if (!StringUtil.isEmptyOrNull(token)) {//如果token不为空，则自动登录
                        TH_TYPE = SRLoginBusinessConfigure.JoinType.SING_JOIN_TYPE;
                        if (StringUtil.isEmptyOrNull(NickName)) {
                            NickName = LoginSpUtil.getInstance().randomNickName();
                        }
                        if (StringUtil.isEmptyOrNull(uid)) {
                            uid = LoginSpUtil.getInstance().randomUid();
                        }
                    }
                }
                // The stored type is the possibly changed TH_TYPE, which is the value
                // onTempHuiJianAccount reads back.
                UrlConfInfo confInfo = new UrlConfInfo(MeetingNumber, pwd, appid, NickName, uid,
                        Domain, secretKeyTh, token, TH_TYPE);
                if (isrLoginDao != null) {
                    isrLoginDao.setUrlCofInfo(confInfo);
                }
                break;
            case SRLoginBusinessConfigure.JoinType.TH_END_TYPE://结束会议
                log.E("SRLoginBusinessServiceImpl......结束会议...");
                // Only the meeting number is read; the other fields keep their old values in
                // memory but are not put into this record.
                MeetingNumber = uri.getQueryParameter("meetingnumber");
                UrlConfInfo confInfo2 = new UrlConfInfo(MeetingNumber, TH_TYPE);
                if (isrLoginDao != null) {
                    isrLoginDao.setUrlCofInfo(confInfo2);
                }
                break;
            case SRLoginBusinessConfigure.JoinType.TH_JM_TYPE://连接入会
                try {
                    // getQueryParameter already decodes once, and URLDecoder decodes a second
                    // time: a raw "%2540" becomes "%40" and then "@". If "id" is absent the null
                    // passed to decode throws an exception that is not an
                    // UnsupportedEncodingException, so it reaches initUrlConf's catch and nothing
                    // is stored.
                    MeetingNumber = URLDecoder.decode(uri.getQueryParameter("id"), "UTF-8");
                    pwd = uri.getQueryParameter("pwd");
                    Domain = uri.getQueryParameter("domain");
                    log.E("SRLoginBusinessServiceImpl......连接入会...MeetingNumber:" + MeetingNumber + "  pwd:" + pwd + "  TH_TYPE:" + TH_TYPE);
                    UrlConfInfo confInfo3 = new UrlConfInfo(MeetingNumber, pwd, TH_TYPE);
                    // Domain is set separately because the three-argument constructor used for
                    // this mode takes only meeting number, password and type.
                    confInfo3.setDoMain(Domain);
                    if (isrLoginDao != null) {
                        isrLoginDao.setUrlCofInfo(confInfo3);
                    }
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                break;
            default:
                // No recognised mode: the stored record is cleared, so onTempHuiJianAccount finds
                // null and returns at once.
                log.E("SRLoginBusinessServiceImpl.....沒有会议....");
                if (isrLoginDao != null) {
                    isrLoginDao.setUrlCofInfo(null);
                }
                break;
        }
        // Runs after every branch, but has an effect only for the SING_START and SING_JOIN records
        // written above.
        onTempHuiJianAccount();
    }

    //暂存当前账号信息，并换成链接中带来的单点登录账号
    @Override
    public void onTempHuiJianAccount() {
        // Reads the record back from the DAO rather than from the fields, so it also acts on a
        // record stored earlier through setUrlCofInfo.
        UrlConfInfo confInfo = getUrlCofInfo();
        if (confInfo == null) {
            return;
        }
        // Any other type, including the unchanged START/JOIN types when no token was given, leaves
        // the stored account untouched.
        if (confInfo.getType() == SRLoginBusinessConfigure.JoinType.SING_START_TYPE ||
                confInfo.getType() == SRLoginBusinessConfigure.JoinType.SING_JOIN_TYPE) {
            //记录原来的账号消息
            String doMain = confInfo.getDoMain();
            String meetingNumber = confInfo.getConfId();
            log.E("onTempHuiJianAccount....ShareUtil.......设置urlCofInfo:" + GsonUtil.gsonString(confInfo));
            // Domain choice, traced with a stored current domain "a": a link with a meeting number
            // and no domain keeps "a" and saves "a" as the backup; a link with domain "b" saves
            // "a" as the backup and makes "b" current; a link with neither meeting number nor
            // domain saves "a" and keeps "a".
            if (!TextUtils.isEmpty(meetingNumber) && StringUtil.isEmptyOrNull(doMain)) {//有会议号但没有服务器地址时使用当前地址
                doMain = ServerSpUtil.getInstance().getSharePreferDoMain();
                log.E("onTempHuiJianAccount....ShareUtil.......设置000000000000...doMain:" + doMain);
                ServerSpUtil.getInstance().onSaveCorrectDoMain(doMain);
            } else {
                String oldDoMain = ServerSpUtil.getInstance().getSharePreferDoMain();
                if (StringUtil.isEmptyOrNull(doMain)) {
                    doMain = oldDoMain;
                }
                log.E("onTempHuiJianAccount....ShareUtil.......设置000000000000...rDoMain:" + oldDoMain + "    doMain：" + doMain);
                ServerSpUtil.getInstance().onSaveCorrectDoMain(oldDoMain);
            }
            // Whichever branch ran, the chosen domain becomes the current stored domain used by
            // later logins.
            ServerSpUtil.getInstance().setSharePreferDoMain(doMain);
            // The bean is built only so it can be serialised for the log line below.
            SignLoginBean signLoginBean = new SignLoginBean(doMain,
                    confInfo.getUid(), confInfo.getToken(), confInfo.getNickName(), confInfo.getAppId(), confInfo.getSecretKeyTh());
            String json = GsonUtil.gsonString(signLoginBean);
            log.E("onTempHuiJianAccount....ShareUtil.......设置单点登录的服务器地址...json:" + json);

            // Snapshot of the current account before it is overwritten. Note that the values are
            // passed to onSaveCorrectAccountInfo as account, token, password, which is not the
            // order they are read in.
            String account = LoginSpUtil.getInstance().getLoginNikeName();
            String password = LoginSpUtil.getInstance().getLoginSuid();
            String token = LoginSpUtil.getInstance().getLoginToken();
            String id = LoginSpUtil.getInstance().getExclusiveConf();
            String name = LoginSpUtil.getInstance().getExclusiveConfName();
            String phone = LoginSpUtil.getInstance().getPhone();
            String email = LoginSpUtil.getInstance().getEmail();
            String department = LoginSpUtil.getInstance().getDepartment();
            String duty = LoginSpUtil.getInstance().getDuty();
            String accountInfo = LoginSpUtil.getInstance().getAccount();
            LoginSpUtil.getInstance().onSaveCorrectAccountInfo(account, token, password, id, name, phone,
                    email, department, duty, accountInfo);

            log.E("setLoginToken....2222.....");
            // Replaces the stored identity with the link's nickname, token and uid, and clears the
            // profile fields so nothing from the previous account remains. setAgainState(true)
            // here pairs with resetLogin, which sets it back to false on its single sign-on path.
            LoginSpUtil.getInstance().setLoginNikeName(confInfo.getNickName());
            LoginSpUtil.getInstance().setLoginToken(confInfo.getToken());
            LoginSpUtil.getInstance().setLoginSuid(confInfo.getUid());
            LoginSpUtil.getInstance().setExclusiveConf("");
            LoginSpUtil.getInstance().setExclusiveConfName("");
            LoginSpUtil.getInstance().setPhone("");
            LoginSpUtil.getInstance().setEmail("");
            LoginSpUtil.getInstance().setDepartment("");
            LoginSpUtil.getInstance().setDuty("");
            LoginSpUtil.getInstance().setAccount("");
            LoginSpUtil.getInstance().setAgainState(true);
        }
    }

    /**
     * Decides which screen to open, using onJumpActivity codes 2 (already in a meeting), 1 or 0.
     * With login status 2: fingerprint login gives 0/false, single sign-on gives 1/false, and
     * otherwise the listener performs an automatic login and gets 1/true on success or 0/false on
     * failure. Any other status gives 0/false. The domain argument is only logged.
     */
    private void resetLogin(String domain, boolean isindata, IntentCallbackListener intentCallbackListener) {
        if (isindata) {//已经在会议中，跳转到会议中
            log.E("SRLoginBusinessServiceImpl.....当前正在会议中，需要返回会议中....onJumpActivity");
            if (intentCallbackListener != null) {
                intentCallbackListener.onJumpActivity(2, true);
            }
        } else {
            // -1 stands for the missing DAO; it never equals 2, so that case falls through to
            // 0/false.
            int loginStatus = isrLoginDao == null ? -1 : isrLoginDao.getLoginStatus();
            if (loginStatus == 2) {
                boolean isFinger = isrLoginDao == null ? false : isrLoginDao.isFingerLogin();
                log.E("SRLoginBusinessServiceImpl.....是否有指纹登录....isFinger:" + isFinger + "  domain:" + domain);
                if (isFinger) {
                    if (intentCallbackListener != null) {
                        intentCallbackListener.onJumpActivity(0, false);
                    }
                } else {//使用自动登录
                    // A single sign-on session is not renewed automatically: the again-state is
                    // cleared and the listener is sent 1/false.
                    if (ToolsUtil.isSignLogin()) {//单点登录
                        log.E("SRLoginBusinessServiceImpl.....单点登录，不能自动登录.......ShareUtil....");
                        LoginSpUtil.getInstance().setAgainState(false);
                        if (intentCallbackListener != null) {
                            intentCallbackListener.onJumpActivity(1,
                                    false);
                        }
                    } else {
                        // Automatic login uses the domain stored by ServerSpUtil, not the domain
                        // argument of this method.
                        String storedDomain = ServerSpUtil.getInstance().getSharePreferDoMain();
                        String nikeName = "";
                        String suid = "";
                        AuthInfo localAuthInfo = LoginSpUtil.getInstance().getAutoLoginInfo();
                        if (localAuthInfo != null) {
                            nikeName = localAuthInfo.getAccount();
                            suid = localAuthInfo.getPwd();
                        }
                        // The stored account and password and a configured app id are all
                        // required; if any is empty the listener is sent 0/false instead of
                        // attempting a login.
                        if (StringUtil.isEmptyOrNull(nikeName) || StringUtil.isEmptyOrNull(suid)
                                || StringUtil.isEmptyOrNull(BaseConfiguration.appId)) {
                            log.E("SRLoginBusinessServiceImpl.....4040....参数有空值...onJumpActivity");
                            if (intentCallbackListener != null) {
                                intentCallbackListener.onJumpActivity(0,
                                        false);
                            }
                        } else {
                            if (intentCallbackListener != null) {
                                // The listener performs the login itself; this callback only turns
                                // the result into a jump code.
                                intentCallbackListener.onHJLogin(storedDomain, localAuthInfo, new RouterCallBack() {

                                    @Override
                                    public void onRouterCallBackResult(Context context, int status,
                                                                       Object... objects) {
                                        log.E("SRLoginBusinessServiceImpl.....77....onJumpActivity..");

                                        if (intentCallbackListener != null) {
                                            // Probe info is set before the jump so it is in place
                                            // when the next screen opens.
                                            intentCallbackListener.setProbeInfo();
                                            intentCallbackListener.onJumpActivity(1, true);
                                        }
                                    }

                                    @Override
                                    public void onRouterCallBackError(RouterError error) {
                                        log.E("SRLoginBusinessServiceImpl.....88....onJumpActivity");
                                        if (intentCallbackListener != null) {
                                            intentCallbackListener.onJumpActivity(0,
                                                    false);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            } else {
                log.E("SRLoginBusinessServiceImpl.....66....onJumpActivity...listener：" + intentCallbackListener);
                if (intentCallbackListener != null) {
                    intentCallbackListener.onJumpActivity(0, false);
                }
            }
        }

    }


    @Override
    public void register(String domain, AuthInfo registerInfo, final RouterCallBack callBack) {
        // A null info or empty domain fails at once with s_Register_Fail, and no request is sent.
        if (registerInfo == null || StringUtil.isEmptyOrNull(domain)) {
            callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.Error.s_Register_Fail, "注册失败"));
            return;
        }
        String phone = registerInfo.getPhone();
        String appId = registerInfo.getAppid();
        String secretKey = registerInfo.getSecretKey();
        String nikename = registerInfo.getNickname();
        String pwd = registerInfo.getPwd();
        // The password is hashed here before it enters the parameter map.
        pwd = MD5.getMD5Str(pwd);
        int useIDM = registerInfo.getUseIM();
        String device_type = registerInfo.getType();
        String uuid = registerInfo.getUuid();
        String macaddr = registerInfo.getMacAddr();
        String cpu = registerInfo.getCpuNo();
        String disk = registerInfo.getDiskNo();
        String companyId = registerInfo.getCompanyID();
        String corporationCode = registerInfo.getCorporationCode();
        log.E("Register....phone:" + phone + "    pwd:***" + "  appid:" + appId + "  nikename:"
                + nikename + "  useIM:" + useIDM + " companyId: " + companyId);
        HashMap<String, String> param = new HashMap<>();
        HttpServiceImplFactory.getBaseParam(param, appId, secretKey, companyId, domain);
        String url;
        // Device type "6" registers with hardware identifiers at /terminal/register; any other
        // type, including null, registers with phone, nickname, hashed password and the IM flag at
        // /user/register.
        if (!StringUtil.isEmptyOrNull(device_type) &&
                StringUtil.isSameString(device_type, "6")) {//云盒
            //注册
            HttpServiceImplFactory.getUboxRegisterParam(param, cpu, disk, macaddr, uuid, nikename, corporationCode, domain);
            url = domain + "/terminal/register";//云盒类型注册
        } else {
            HttpServiceImplFactory.getMobileRegisterParam(param, phone, nikename, pwd, String.valueOf(useIDM));
            url = domain + "/user/register";//手机注册
        }
        try {
            // Assembled only for the log line; the post itself uses url with param as form fields.
            String urlWithParams = url + "?";
            int len = param.size();
            for (String key : param.keySet()) {
                if (len == param.size()) {
                    urlWithParams += key + "=" + param.get(key);
                } else {
                    urlWithParams += "&" + key + "=" + param.get(key);
                }
                len--;
            }
            log.E("开始注册：utl:::" + urlWithParams);
            OkHttpUtils.post().url(url).params(param).build().execute(new GenericsCallback<RegisterBean>
                    (new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.Error.eHttp, e.getMessage()));
                }

                @Override
                public void onResponse(RegisterBean response, int id) {
                    log.E("HttpServiceImpl.....Register=" + response.toString());
                    String code = response.code;
                    // A null code counts as success here, unlike login, where a null code produces
                    // no callback. Success with no data is still reported as a registration
                    // failure.
                    if (code == null || code.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                        if (response.data == null) {
                            callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.Error.s_Register_Fail, "注册失败"));
                        } else {
                            Object info = HttpServiceImplFactory.getRegisterInfo(response);
                            callBack.onRouterCallBackResult(mContext, 200, info);
                        }
                    } else {
                        try {
                            // The reported code is errorCode when the server sends one, otherwise
                            // the top-level code: code "500" with no errorCode gives
                            // RouterError(500). A non-numeric value in either field lands in the
                            // catch and yields RESTFUL_EXCEPTION.
                            String sErrorCode = response.errorCode;
                            if (sErrorCode == null) {
                                callBack.onRouterCallBackError(new RouterError(Integer.valueOf(code),
                                        "注册账号非法"));
                            } else {
                                int errorCode = Integer.valueOf(sErrorCode);
                                callBack.onRouterCallBackError(new RouterError(Integer.valueOf(errorCode),
                                        "注册账号非法"));
                            }
                        } catch (NumberFormatException e) {//服务器的errorCode字段回来的数字有误
                            callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, "服务器字段错误"));
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches synchronous failures while the request is built or queued; network failures
            // arrive through onError instead.
            callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, e.getMessage()));
            e.printStackTrace();
        }

    }

    @Override
    public void reqLogin(String domain, AuthInfo loginInfo, final RouterCallBack callBack) {
        // Missing input also marks the DAO as not logged in, so status readers do not see a stale
        // value.
        if (loginInfo == null || StringUtil.isEmptyOrNull(domain)) {
            if (isrLoginDao != null) {
                isrLoginDao.setLoginStatus(SRLoginBusinessConfigure.Login.s_no_Login);
            }
            callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.HttpCode.PARAM_ERROR, "登录失败"));
            return;
        }
        if (isrLoginDao != null) {
            // The request is recorded in the DAO with flag 1 before anything is sent, so it stays
            // stored even if the login fails.
            isrLoginDao.setReqLoginInfo(loginInfo, 1);
        }
        String appId = loginInfo.getAppid();
        String secretKey = loginInfo.getSecretKey();
        String type = loginInfo.getType();
        String companyId = loginInfo.getCompanyID();
        HashMap<String, String> param = new HashMap<>();
        HttpServiceImplFactory.getBaseParam(param, appId, secretKey, companyId, domain);
        // Type "6" logs in with the hardware identifiers from loginInfo; every other type uses
        // account, password, type, login type and AD domain. This method does not hash the
        // password itself.
        if (!StringUtil.isEmptyOrNull(type) &&
                StringUtil.isSameString(type, "6")) {
            HttpServiceImplFactory.getUboxLoginParam(param, loginInfo);
            log.E("SRLoginBusinessServiceImpl...ANDROID_TV....url=" + domain + "/user/login"
                    + "?appId=" + param.get("appId") + "&secretKey=" + param.get("secretKey")
                    + "&type=" + param.get("type") + "&option.cpuNo=" + param.get("option.cpuNo")
                    + "&option.diskNo=" + param.get("option.diskNo") + "&option.macAddr=" + param.get("option.macAddr")
                    + "&option.uuid=" + param.get("option.uuid") + "&companyID=" + param.get("companyID")
                    + "&corporationCode=" + param.get("corporationCode"));
        } else {
            HttpServiceImplFactory.getMobileLoginParam(param, loginInfo.getAccount(), loginInfo.getPwd(), type,
                    loginInfo.getLoginType(), loginInfo.getAdDomain());
            // The password is masked in this log line; the other parameters are logged as sent.
            log.E("SRLoginBusinessServiceImpl..HUIJIAN.....url=" + domain + "/user/login"
                    + "?appId=" + param.get("appId") + "&account=" + param.get("account")
                    + "&pwd=***" + "&type=" + param.get("type")
                    + "&corporationCode=" + param.get("corporationCode") + "&companyID=" + param.get("companyID")
                    + "&loginType=" + param.get("loginType") + "&adDomain=" + param.get("adDomain"));
        }
        login(domain, param, callBack);
    }

    /**
     * Shared by every login entry point. It rejects the URL when StringUtil.isIP does not accept
     * it, otherwise posts param to domain + "/user/login". On success the response becomes a
     * UserInfo that is saved in the DAO with flag 2 and status hj_Login_success before the
     * callback; each failure path sets hj_Login_fail first.
     */
    private void login(final String domain, HashMap<String, String> param, final RouterCallBack callBack) {
        try {
            String url = domain + "/user/login";
            if (!StringUtil.isIP(url)) {
                if (isrLoginDao != null) {
                    isrLoginDao.setLoginStatus(SRLoginBusinessConfigure.Login.hj_Login_fail);
                }
                log.E("登录失败：   33:   ");
                // Error code 2 here marks a URL that StringUtil.isIP rejected; no request is sent.
                callBack.onRouterCallBackError(new RouterError(2, "request url is error"));
                return;
            }
            OkHttpUtils.post().url(url).params(param).build().execute(new GenericsCallback<LoginBean>
                    (new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    PubLogUtil.writeToFile("login", "登录失败.....errorCode:" + id + "， errMsg:" + e.getMessage());
                    if (isrLoginDao != null) {
                        isrLoginDao.setLoginStatus(SRLoginBusinessConfigure.Login.hj_Login_fail);
                    }
                    log.E("登录失败：   44:   ");
                    // This four-argument RouterError carries -1, eHttp, the message and the
                    // exception itself, so callers can inspect the cause.
                    callBack.onRouterCallBackError(new RouterError(-1, SRLoginBusinessConfigure.Error.eHttp, e.getMessage(), e));
                }

                @Override
                public void onResponse(LoginBean response, int id) {
                    log.E("SRLoginBusinessServiceImpl...........LoginBean=" + response.toString());
                    PubLogUtil.writeToFile("login", "SRLoginBusinessServiceImpl...........LoginBean=" + response.toString());
                    String code = response.code;
                    // A null code ends handling with no callback and no change of login status, so
                    // the caller waits without a result.
                    if (code == null) {
                        return;
                    }
                    if (code.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                        if (response.data != null) {
                            log.E("SRLoginBusinessServiceImpl..登录成功保存....CompanyID：" + response.toString());
                            // The domain is passed on so the UserInfo built from the response can
                            // carry the server that issued it.
                            UserInfo loginInfo = HttpServiceImplFactory.getLoginInfo(response, domain);
                            if (isrLoginDao != null) {
                                isrLoginDao.setLoginInfo(loginInfo, 2);
                                isrLoginDao.setLoginStatus(SRLoginBusinessConfigure.Login.hj_Login_success);
                            }
                            callBack.onRouterCallBackResult(mContext, 200, loginInfo);
                        } else {
                            if (isrLoginDao != null) {
                                isrLoginDao.setLoginStatus(SRLoginBusinessConfigure.Login.hj_Login_fail);
                            }
                            log.E("登录失败：   66:   ");
                            callBack.onRouterCallBackError(new RouterError(100, "登录失败"));
                        }
                    } else {
                        if (isrLoginDao != null) {
                            isrLoginDao.setLoginStatus(SRLoginBusinessConfigure.Login.hj_Login_fail);
                        }
                        log.E("登录失败：   77:   ");
                        try {
                            // Same code selection as register, but the message shown is the
                            // server's msg field.
                            String sErrorCode = response.errorCode;
                            if (sErrorCode == null) {
                                callBack.onRouterCallBackError(new RouterError(Integer.valueOf(code),
                                        response.msg));
                            } else {
                                int errorCode = Integer.valueOf(sErrorCode);
                                callBack.onRouterCallBackError(new RouterError(Integer.valueOf(errorCode),
                                        response.msg));
                            }
                        } catch (NumberFormatException e) {//服务器的errorCode字段回来的数字有误
                            callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, "服务器字段错误"));
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (isrLoginDao != null) {
                isrLoginDao.setLoginStatus(SRLoginBusinessConfigure.Login.hj_Login_fail);
            }
            log.E("登录失败：   00:   ");
            callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, e.getMessage()));
            e.printStackTrace();
        }
    }


    @Override
    public void resetLoginPwd(String domain, AuthInfo servLoginInfo, String account, String verfictionCode,
                              String oldPwd, String newPwd, final RouterCallBack callBack) {
        // A null info or empty domain fails at once, and no request is sent.
        if (servLoginInfo == null || StringUtil.isEmptyOrNull(domain)) {
            callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.HttpCode.PARAM_ERROR, "修改密码失败"));
            return;
        }
        // The plain new password is captured before the hashing below, because the success
        // callback returns the unhashed value to the caller.
        final String finalNewPwd = newPwd;
        String appId = servLoginInfo.getAppid();
        String secretKey = servLoginInfo.getSecretKey();
        String token = servLoginInfo.getToken();
        oldPwd = MD5.getMD5Str(oldPwd);
        newPwd = MD5.getMD5Str(newPwd);
        HashMap<String, String> param = new HashMap<>();
        // An empty companyId is passed, so this request sends no company identifier.
        HttpServiceImplFactory.getBaseParam(param, appId, secretKey, "", domain);
        HttpServiceImplFactory.getMobileResetPwdParam(param, token, oldPwd, newPwd, account, verfictionCode);
        try {
            String url = domain + "/user/resetpwd";
            log.E("重置密码....resetLoginPwd:" + url);
            OkHttpUtils.post().url(url).params(param).build().execute(new GenericsCallback<ResetPwdBean>
                    (new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.Error.eHttp, e.getMessage()));
                }

                @Override
                public void onResponse(ResetPwdBean response, int id) {
                    log.E("HttpServiceImpl.....Register=" + response.toString());
                    String code = response.code;
                    // A null code counts as success here as well, and the plain new password is
                    // returned.
                    if (code == null || code.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                        callBack.onRouterCallBackResult(mContext, 200, finalNewPwd);
                    } else {
                        try {
                            String sErrorCode = response.errorCode;
                            if (sErrorCode == null) {
                                callBack.onRouterCallBackError(new RouterError(Integer.valueOf(code),
                                        "修改密码失败"));
                            } else {
                                // errorCode takes priority over code; any non-numeric value falls
                                // to RESTFUL_EXCEPTION.
                                int errorCode = Integer.valueOf(sErrorCode);
                                callBack.onRouterCallBackError(new RouterError(Integer.valueOf(errorCode),
                                        "修改密码失败"));
                            }
                        } catch (NumberFormatException e) {//服务器的errorCode字段回来的数字有误
                            callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, "服务器字段错误"));
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, e.getMessage()));
            e.printStackTrace();
        }

    }

    @Override
    public void updateUser(String domain, AuthInfo authInfo, final RouterCallBack callBack) {
        // A null info or empty domain fails at once, and no request is sent.
        if (authInfo == null || StringUtil.isEmptyOrNull(domain)) {
            callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.HttpCode.PARAM_ERROR, "登录失败"));
            return;
        }
        String appId = authInfo.getAppid();
        String secretKey = authInfo.getSecretKey();
        String nickName = authInfo.getNickname();
        String token = authInfo.getToken();
        String devicesType = authInfo.getType();
        String phone = authInfo.getPhone();
        String email = authInfo.getEmail();
        String pwd = authInfo.getPwd();
        HashMap<String, String> param = new HashMap<>();
        // This is the two-argument base overload, without company or domain, unlike the other
        // requests in this class.
        HttpServiceImplFactory.getBaseParam(param, appId, secretKey);
        HttpServiceImplFactory.updateUser(param, token, phone, email, pwd, nickName);
        // Type "6" devices get extra update parameters after the common ones have been added.
        if (!StringUtil.isEmptyOrNull(devicesType) &&
                StringUtil.isSameString(devicesType, "6")) {
            log.E("MineChangeUserFragment...updateUser...domain:" + domain + "/user/update" +
                    "  getAuthInfoString:" + authInfo.getAuthInfoString());
            HttpServiceImplFactory.getUboxUpdateUserParam(param, token, nickName);
        }
        try {
            // This query string is only logged; the post goes to domain + "/user/update" with
            // param as form fields.
            String url = domain + "/user/update" + "?";
            int len = param.size();
            for (String key : param.keySet()) {
                if (len == param.size()) {
                    url += key + "=" + param.get(key);
                } else {
                    url += "&" + key + "=" + param.get(key);
                }
                len--;
            }
            log.E("MineChangeUserFragment....更新用户信息：utl:::" + url);
            OkHttpUtils.post().url(domain + "/user/update").params(param).build()
                    .execute(new GenericsCallback<UpdateUserBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callBack.onRouterCallBackError(new RouterError(-1, SRLoginBusinessConfigure.Error.eHttp, e.getMessage(), e));
                        }

                        @Override
                        public void onResponse(UpdateUserBean updateUserBean, int id) {
                            log.E("HttpServiceImpl..MineChangeUserFragment...updateUserBean=" + updateUserBean.toString());
                            String code = updateUserBean.code;
                            // A null code ends handling without any callback.
                            if (code == null) {
                                return;
                            }
                            if (code.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                if (updateUserBean.data != null) {
                                    UserInfo userInfo = HttpServiceImplFactory.getUserInfo(updateUserBean);
                                    if (userInfo != null) {
                                        // The server's returned token, phone, suid, nickname and
                                        // email replace the stored values before the caller is
                                        // notified; if the response holds no user info the
                                        // callback receives null.
                                        LoginSpUtil.getInstance().updateUserInfo(userInfo.getToken(), userInfo.getPhone(),
                                                userInfo.getSuid(), userInfo.getNickname(), userInfo.getEmail());
                                    }
                                    callBack.onRouterCallBackResult(mContext, 200, userInfo);
                                } else {
                                    callBack.onRouterCallBackError(new RouterError(100, "登录失败"));
                                }
                            } else {
                                try {
                                    String sErrorCode = updateUserBean.errorCode;
                                    if (sErrorCode == null) {
                                        // Errors from this request carry an empty message; only
                                        // the numeric code tells them apart.
                                        callBack.onRouterCallBackError(new RouterError(Integer.valueOf(code),
                                                ""));
                                    } else {
                                        int errorCode = Integer.valueOf(sErrorCode);
                                        callBack.onRouterCallBackError(new RouterError(Integer.valueOf(errorCode),
                                                ""));
                                    }
                                } catch (NumberFormatException e) {//服务器的errorCode字段回来的数字有误
                                    callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, "服务器字段错误"));
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, e.getMessage()));
            e.printStackTrace();
        }

    }

    @Override
    public void updateConference(String domain, UrlConfInfo confInfo, final RouterCallBack callBack) {
        // A null info or empty domain fails at once, and no request is sent.
        if (confInfo == null || StringUtil.isEmptyOrNull(domain)) {
            callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.HttpCode.PARAM_ERROR, "登录失败"));
            return;
        }
        String appId = confInfo.getAppId();
        String token = confInfo.getToken();
        // The third-party conference id is sent, not the meeting number held in the record's conf
        // id.
        String confId = confInfo.getThirdConfId();
        String confCategory = confInfo.getConfCategory();
        String confName = confInfo.getConfName();
        HashMap<String, String> param = new HashMap<>();
        HttpServiceImplFactory.getUpdateConferenceParam(param, token, appId, confId, confCategory, confName);
        try {
            // Assembled only for the log line; the post itself uses the bare path with form
            // parameters.
            String url = domain + "/conference/update" + "?";
            int len = param.size();
            for (String key : param.keySet()) {
                if (len == param.size()) {
                    url += key + "=" + param.get(key);
                } else {
                    url += "&" + key + "=" + param.get(key);
                }
                len--;
            }
            log.E("修改会议属性：utl:::" + url);
            OkHttpUtils.post().url(domain + "/conference/update").params(param).build()
                    .execute(new GenericsCallback<LoginBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.Error.eHttp, e.getMessage()));
                        }

                        @Override
                        public void onResponse(LoginBean response, int id) {
                            log.E("HttpServiceImpl.....updateUser=" + response.toString());
                            String code = response.code;
                            // A null code ends handling without any callback.
                            if (code == null) {
                                return;
                            }
                            if (code.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                if (response.data != null) {
                                    UserInfo loginInfo = HttpServiceImplFactory.getLoginInfo(response, domain);
                                    callBack.onRouterCallBackResult(mContext, 200, loginInfo);
                                } else {
                                    callBack.onRouterCallBackError(new RouterError(100, "修改失败"));
                                }

                            } else {
                                try {
                                    String sErrorCode = response.errorCode;
                                    if (sErrorCode == null) {
                                        callBack.onRouterCallBackError(new RouterError(Integer.valueOf(code),
                                                ""));
                                    } else {
                                        int errorCode = Integer.valueOf(sErrorCode);
                                        callBack.onRouterCallBackError(new RouterError(Integer.valueOf(errorCode),
                                                ""));
                                    }
                                } catch (NumberFormatException e) {//服务器的errorCode字段回来的数字有误
                                    callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, "服务器字段错误"));
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            callBack.onRouterCallBackError(new RouterError(SRLoginBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, e.getMessage()));
            e.printStackTrace();
        }

    }

    @Override
    public void terminalLicenceAuthorize(String domain, LicenseRequestBean licenseBean, final RouterCallBack callBack) {
        // The domain argument is not used; the request URL comes from the bean. Every failure
        // reported by this method uses code 619.
        if (licenseBean == null) {
            callBack.onRouterCallBackError(new RouterError(619, "请求无效"));
            return;
        }
        try {
            // Synchronous failures, such as encryption or parameter building throwing, are
            // reported as 619 with the exception message.
            requestLicenseAuthorize(licenseBean, callBack);
        } catch (Exception e) {
            callBack.onRouterCallBackError(new RouterError(619, e.getMessage()));
            e.printStackTrace();
        }

    }

    @Override
    public void handerMessage(String action, String message) {
        // Only the two VPN actions are handled and any other action is ignored; a null action
        // throws, because a Java switch on a String rejects null.
        switch (action) {
            case "vpn_connect_success":
                if (isrLoginDao == null) {
                    break;
                }
                // An empty message only flags the VPN as connected; otherwise the JSON is parsed
                // into a VPNInfo and stored together with the connected flag.
                if (StringUtil.isEmptyOrNull(message)) {
                    isrLoginDao.setVPN_Status(true);
                } else {
                    VPNInfo vpnInfo = GsonUtil.gsonToBean(message, VPNInfo.class);
                    isrLoginDao.setVpnInfo(vpnInfo, true);
                }
                break;
            case "vpn_connect_fail":
                if (isrLoginDao != null) {
                    isrLoginDao.setVPN_Status(false);
                }
                break;

        }
    }

    @Override
    public boolean isFingerLogin(Context context) {
        // The context argument is not used; the answer comes from the DAO, and is false before
        // init.
        if (isrLoginDao == null) {
            return false;
        }
        return isrLoginDao.isFingerLogin();
    }

    /**
     * 请求厂商授权
     */
    private void requestLicenseAuthorize(LicenseRequestBean bean, final RouterCallBack callBack) {
        // Only the factory number is defaulted from null to empty text before encryption; the
        // factory type is turned into text by concatenation, and the other fields are passed on as
        // they are.
        String fac_number = (bean.getFac_number() == null) ? "" : bean.getFac_number();
        String enFactoryNum = CryptoWrapperNative.encryptAES("YOUR_AES_KEY", fac_number);
        String enFactoryType = CryptoWrapperNative.encryptAES("YOUR_AES_KEY", bean.getFac_type() + "");
        String enCpuId = CryptoWrapperNative.encryptAES("YOUR_AES_KEY", bean.getCpu_id());
        String enDiskId = CryptoWrapperNative.encryptAES("YOUR_AES_KEY", bean.getDisk_id());
        String enUuId = CryptoWrapperNative.encryptAES("YOUR_AES_KEY", bean.getUu_id());
        // The bean's sign field supplies both the endpoint URL and the base of the signature.
        String url = bean.getSign();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        long currentTime = System.currentTimeMillis();
        String date = sDateFormat.format(new Date(currentTime));
        // The signature text is that URL, a hyphen and a 14-digit year-to-second timestamp in the
        // device's default time zone, so each request carries a fresh value.
        String finalSign = url + "-" + date;
        log.E("terminalLicenceAuthorize...未加密:" + bean.toString() + "...\nfinalSign:" + finalSign);
        PubLogUtil.writeToFile("", "terminalLicenceAuthorize...未加密:" + bean.toString() + "...\nfinalSign:" + finalSign);
        // The signature is encrypted with the same native routine as the device fields, and only
        // encrypted values go into the parameter map.
        String sign = CryptoWrapperNative.encryptAES("YOUR_AES_KEY", finalSign);
        String postData = "terminalLicenceAuthorize...加密后....\nfac_number:" + enFactoryNum + "\nfac_type:" + enFactoryType +
                "\ncpu_id:" + enCpuId + "\ndisk_id:" + enDiskId + "\nuu_id:" + enUuId + "\nsign:" + sign;
        log.E(postData);
        PubLogUtil.writeToFile("", postData);
        HashMap<String, String> param = new HashMap<>();
        HttpServiceImplFactory.getLicenseAuthorizeParam(param, enFactoryNum, enFactoryType, enCpuId,
                enDiskId, enUuId, sign);
        String activateUrl = url;
        log.E("terminalLicenceAuthorize...开始授权请求：activateUrl:::" + activateUrl);
        PubLogUtil.writeToFile("", "terminalLicenceAuthorize...开始授权请求：activateUrl:::" + activateUrl);
        OkHttpUtils.post().url(activateUrl).params(param).build()
                .execute(new GenericsCallback<LicenseResponseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onRouterCallBackError(new RouterError(619, e.getMessage()));
                        log.E("terminalLicenceAuthorize...onError...请求无效：" + e.getMessage());
                        PubLogUtil.writeToFile("", "terminalLicenceAuthorize...onError...请求无效：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(LicenseResponseBean response, int id) {
                        log.E("HttpServiceImpl.....terminalLicenceAuthorize:" + response.toString());
                        PubLogUtil.writeToFile("", "HttpServiceImpl.....terminalLicenceAuthorize:" + response.toString());
                        String code = response.code;
                        // A null code counts as success; with data present the licence content is
                        // saved through the DAO before the whole response is passed to the
                        // callback.
                        if (code == null || code.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                            LicenseResponseBean.data data = response.data;
                            String content = null;
                            if (data == null) {
                                callBack.onRouterCallBackError(new RouterError(619, "请求无效"));
                            } else {
                                content = data.content;
                                isrLoginDao.saveLicenseContent(content);
                                if (callBack != null) {
                                    callBack.onRouterCallBackResult(mContext, 200, response);
                                    PubLogUtil.writeToFile("", "terminalLicenceAuthorize...存储license返回的加密数据到本地license文件");
                                }
                            }
                        } else {
                            try {
                                // code is parsed before anything else, so a non-numeric code goes
                                // straight to the catch and yields 619.
                                Integer errorCode = Integer.valueOf(code);
                                String sErrorCode = response.errorCode;
                                if (sErrorCode == null) {
                                    callBack.onRouterCallBackError(new RouterError(Integer.valueOf(code),
                                            "请求无效"));
                                } else {
                                    // The message is chosen by the top-level code, not by
                                    // errorCode, and the latter only has to be present. A code
                                    // outside the listed values, 622 for example, produces no
                                    // callback.
                                    if (errorCode == 610) {
                                        callBack.onRouterCallBackError(new RouterError(errorCode, "厂商编码为空"));
                                    } else if (errorCode == 611) {
                                        callBack.onRouterCallBackError(new RouterError(errorCode, "设备类型为空"));
                                    } else if (errorCode == 612) {
                                        callBack.onRouterCallBackError(new RouterError(errorCode, "CPU序列号为空"));
                                    } else if (errorCode == 613) {
                                        callBack.onRouterCallBackError(new RouterError(errorCode, "硬盘序列号为空"));
                                    } else if (errorCode == 614) {
                                        callBack.onRouterCallBackError(new RouterError(errorCode, "设备UUID为空"));
                                    } else if (errorCode == 615) {
                                        callBack.onRouterCallBackError(new RouterError(errorCode, "参数sign为空"));
                                    } else if (errorCode == 616) {
                                        callBack.onRouterCallBackError(new RouterError(errorCode, "厂商编码不存在"));
                                    } else if (errorCode == 617) {
                                        callBack.onRouterCallBackError(new RouterError(errorCode, "厂商设备类型不存在"));
                                    } else if (errorCode == 618) {
                                        callBack.onRouterCallBackError(new RouterError(errorCode, "厂商无剩余点数激活"));
                                    } else if (errorCode == 619) {
                                        callBack.onRouterCallBackError(new RouterError(errorCode, "请求无效"));
                                    } else if (errorCode == 620) {
                                        callBack.onRouterCallBackError(new RouterError(errorCode, "授权时间未到"));
                                    } else if (errorCode == 303) {
                                        callBack.onRouterCallBackError(new RouterError(errorCode, "服务器错误"));
                                    } else if (errorCode == 621) {
                                        callBack.onRouterCallBackError(new RouterError(errorCode, "延期设备不存在"));
                                    } else if (errorCode == 625) {
                                        callBack.onRouterCallBackError(new RouterError(errorCode, "授权时间已过期"));
                                    }
                                }
                            } catch (NumberFormatException e) {//服务器的errorCode字段回来的数字有误
                                callBack.onRouterCallBackError(new RouterError(619, "请求无效"));
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


}
