/*
 * Persists login credentials, the server-returned user profile, VPN details and UI flags as
 * key/value pairs in one SharedPreferences file named "sharedPreferences", reached through a
 * lazily created singleton. setReqLoginInfo saves what the user typed to log in, and setLoginInfo
 * saves the user data the server returned; each writes many keys through a single editor.
 * Per-field setters and getters overwrite or read single keys. getAutoLoginInfo rebuilds an
 * AuthInfo from the keys setReqLoginInfo stored, converting its loginType convention back.
 * onSaveCorrectAccountInfo copies a profile into separate "sr_" keys, and restoreAccountInfo later
 * writes that copy back over the live keys.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.sr.present.postman.PostmanHelper;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.VPNInfo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class LoginSpUtil {
    /**
     * Logger tagged with this class's name, at level BaseAppConfigure.LOG_LEVE.
     */
    SRLog log = new SRLog(LoginSpUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Shared instance, created on the first getInstance call. It is volatile so that under
     * double-checked locking a thread that sees a non-null reference also sees a fully constructed
     * object.
     */
    public volatile static LoginSpUtil instance = null;

    /**
     * The outer null test skips the lock once the instance exists. The inner test, run while
     * holding the lock, stops two racing threads from each constructing an instance.
     */
    public static LoginSpUtil getInstance() {
        if (null == instance) {
            synchronized (LoginSpUtil.class) {
                if (null == instance) {
                    instance = new LoginSpUtil();
                }
            }
        }
        return instance;
    }


    /**
     * Uses commit, which writes to disk before returning, whereas most setters here use apply.
     * getUUID reads this key back.
     */
    public void setUUID(String uuid) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("init_uuid_value", uuid);
        mEditor.commit();
    }

    public String getUUID() {
        return PostmanHelper.getSharedPreferenceString(Context.MODE_PRIVATE, "sharedPreferences", "init_uuid_value", "");
    }

    /**
     * Math.random() is in [0,1), so multiplying by 10 and truncating gives a digit from 0 to 9.
     * For example, 0.37 gives 3 and "sr3", so only ten distinct names can come out.
     */
    public String randomNickName() {
        String nickName = "sr" + (int) (Math.random() * 10);
        return nickName;
    }

    /**
     * Math.random() times 10000000, truncated, gives 0 to 9999999 with no zero padding. For
     * example, 0.0042 gives "42000", so the length varies. getLoginSuid uses this to fill an empty
     * suid.
     */
    public String randomUid() {
        String uid = (int) (Math.random() * 10000000) + "";
        return uid;
    }

    /*
     * 设置登录的账户信息
     *
     * @param account
     */
    public void setLoginAccount(String account) {
        // login_account is the same key that setReqLoginInfo writes and that getAutoLoginInfo
        // reads for non-AD logins.
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("login_account", account);
        mEditor.apply();
    }

    /*
     * 获取登录的账户号
     */
    public String getLoginAccount() {
        return PostmanHelper.getSharedPreferenceString(Context.MODE_PRIVATE, "sharedPreferences", "login_account", "");
    }

    /*
     * 获取登录的AD域账号
     */
    public String getLoginADAccount() {
        // Written only by setReqLoginInfo on an AD login. getAutoLoginInfo reads it when the
        // stored loginType is 1.
        return PostmanHelper.getSharedPreferenceString(Context.MODE_PRIVATE, "sharedPreferences", "login_ad_account", "");
    }



    /**
     * @param department
     */
    public void setDepartment(String department) {
        // deptName is also written by setLoginInfo and read by getUserInfo. restoreAccountInfo
        // calls this setter with the sr_department backup.
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("deptName", department);
        mEditor.apply();
    }

    public String getDepartment() {
        return PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, "sharedPreferences", "deptName", "");
    }

    public void setDuty(String duty) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("duty", duty);
        mEditor.apply();
    }

    public String getDuty() {
        return PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, "sharedPreferences", "duty", "");
    }

    public void setEmail(String email) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("email", email);
        mEditor.apply();
    }

    public String getEmail() {
        return PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, "sharedPreferences", "email", "");
    }

    public void setPhone(String phone) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("phone", phone);
        mEditor.apply();
    }

    public String getPhone() {
        return PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, "sharedPreferences", "phone", "");
    }

    public void setExclusiveConf(String exclusiveConf) {
        // Posts the new ID to event bus subscribers under update_exclusiveMeetId before storing
        // it. Because restoreAccountInfo goes through this setter, a restore fires the event too;
        // setLoginInfo writes the same key directly and posts nothing.
        log.E("MeetHistory....setExclusiveConf设置专属会议号：: " + exclusiveConf);
        EventBusHander.getInstance().handMessageEvent("update_exclusiveMeetId", exclusiveConf);
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("exclusiveConf", exclusiveConf);
        mEditor.apply();
    }

    public String getExclusiveConf() {
        String exclusiveConfId = PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, "sharedPreferences", "exclusiveConf", "");
        log.E("MeetHistory....获取专属会议号......exclusiveConfId:" + exclusiveConfId);
        return exclusiveConfId;
    }

    public void setExclusiveConfName(String exclusiveConfName) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("exclusiveConfName", exclusiveConfName);
        mEditor.apply();
    }

    public String getExclusiveConfName() {
        return PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, "sharedPreferences", "exclusiveConfName", "");
    }

    /***
     * 获取登录的AD域名
     */
    public String getLoginADDomain() {
        // adDomain holds a domain only after an AD login, because setReqLoginInfo resets it to ""
        // on a normal login.
        return PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, "sharedPreferences", "adDomain", "");
    }

    public String getLoginNikeName() {
        return PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, "sharedPreferences", "nickname", "");
    }

    /**
     * 设置登录后昵称
     *
     * @param nickName
     */
    public void setLoginNikeName(String nickName) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("nickname", nickName);
        log.E("setLoginNikeName::NICKNAME..............设置登录的昵称.....nickname:" + nickName);
        mEditor.apply();
    }

    /**
     * 获取登录后  服务器返回的token
     * @return
     */
    public String getLoginToken() {
        // Written by setLoginToken, setLoginInfo, updateUserInfo and restoreAccountInfo.
        return PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, "sharedPreferences", "token", "");
    }

    /**
     * 设置登录后  服务器返回的token
     *
     * @param token
     */
    public void setLoginToken(String token) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("token", token);
        // commit rather than apply, so the token is on disk by the time this method returns.
        mEditor.commit();
        log.E("setLoginToken...");
    }

    /*
     * 获取选择的登录类型:
     * 0：普通用户登录
     * 1：AD域用户登录
     *
     * @return
     */
    public int getLoginType() {
        // Written by setReqLoginInfo. When nothing has been saved, the default 0 makes
        // getAutoLoginInfo treat the account as a normal login.
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        return sp.getInt("loginType", 0);
    }

    public int getUserType() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        // Set by setReqLoginInfo from the parsed AuthInfo type; returns 0 when it was never saved.
        return sp.getInt("userType", 0);
    }

    /**
     * 获取登录的密码
     *
     * @return
     */
    public String getLoginPassword() {
        // Written by setLoginPassword and setReqLoginInfo, and read by getAutoLoginInfo.
        return PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, "sharedPreferences", "PWD", "");
    }

    /**
     * 登录设置登录的密码
     *
     * @param pwd
     */
    public void setLoginPassword(String pwd) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("PWD", pwd);
        log.E("setLoginPassword登录密码...");
        mEditor.apply();
    }

    public String getLoginCompanyID() {
        // Written by setLoginCompanyID and setLoginInfo; getAutoLoginInfo copies it into the
        // AuthInfo it builds.
        return PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, "sharedPreferences", "Login_success_companyID", "");
    }

    /**
     * 登录设置登录企业的ID
     *
     * @param companyId
     */
    public void setLoginCompanyID(String companyId) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("Login_success_companyID", companyId);

        log.E("setLoginInfo登录...setLoginCompanyID:" + companyId);
        mEditor.apply();
    }

    public int getLoginState() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        // Returns 0 when unset. setLoginState, setReqLoginInfo and setLoginInfo all write this
        // key.
        return sp.getInt("hj_login_state", 0);
    }

    public void setLoginState(int loginState) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt("hj_login_state", loginState);
        mEditor.apply();
    }

    public boolean getLoginHasEdgeGroup() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        // Only setLoginInfo writes hasEdgeGroup, so this returns false until a login's user info
        // has been saved.
        return sp.getBoolean("hasEdgeGroup", false);
    }


    /***
     * authInfo的loginType为"0"时是AD域登录
     */
    public void setReqLoginInfo(AuthInfo authInfo, int loginState) {
        // A null AuthInfo leaves every stored value unchanged.
        if (null == authInfo) {
            return;
        }
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();

        String loginType = authInfo.getLoginType();
        log.E("SRLoginBusinessServiceImpl==登录密码：====  loginType:" + loginType);
        // Any loginType other than exactly "0", including an empty one, counts as a normal login.
        // It is stored as 0 and adDomain is cleared, so getLoginADDomain returns "" afterwards.
        // For example, "1" is stored as 0 and "0" is stored as 1.
        if (StringUtil.isEmptyOrNull(loginType) || !loginType.equals("0")) {
            //0.普通登录用户
            mEditor.putInt("loginType", 0);

            mEditor.putString("adDomain", "");
            mEditor.putString("login_account",authInfo.getAccount());
        } else {
            //1.AD域登录
            mEditor.putInt("loginType", 1);
            mEditor.putString("adDomain", authInfo.getAdDomain());
            // getAutoLoginInfo reads login_ad_account when the stored loginType is 1. The same
            // account is also written to login_account just below.
            mEditor.putString("login_ad_account",authInfo.getAccount());
        }
        // Both branches end here, so after this call getLoginAccount returns the latest account
        // whichever login type was used.
        mEditor.putString("login_account",authInfo.getAccount());
        mEditor.putString("PWD", authInfo.getPwd());
        //保存用户类型  int类型
        mEditor.putInt("userType", Integer.parseInt(authInfo.getType()));
        mEditor.putInt("hj_login_state", loginState);
        // All keys go through one editor, so one apply publishes them together.
        mEditor.apply();
    }

    /**
     * 保存登录成功后的用户信息
     * @param info
     * @param loginState
     */
    public void setLoginInfo(UserInfo info, int loginState) {
        // A null UserInfo leaves every stored value unchanged.
        if (null == info) {
            return;
        }
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("suid", info.getSuid());
        // On box platforms an empty account falls back to the suid; for example, account "" with
        // suid "123" stores account "123". Other platforms store the account as given.
        if(PlatFormTypeUtil.isBox()){
            if(StringUtil.isEmptyOrNull(info.getAccount())){
                mEditor.putString("account", info.getSuid());
            }else{
                mEditor.putString("account", info.getAccount());
            }
        }else{
            mEditor.putString("account", info.getAccount());
        }
        // UserInfo carries two company ID fields; getCompanyID picks between them.
        String companyID=getCompanyID(info.getCompanyID(),info.getCompanyid());
        mEditor.putString("Login_success_companyID", companyID);
        mEditor.putString("exclusiveConf", info.getExclusiveConf());
        mEditor.putString("token", info.getToken());
        mEditor.putString("nickname", info.getNickname());
        mEditor.putString("phone", info.getPhone());
        mEditor.putString("email", info.getEmail());
        // Same login state key that setLoginState and setReqLoginInfo write.
        mEditor.putInt("hj_login_state", loginState);
        mEditor.putString("deptName", info.getDeptName());
        mEditor.putString("duty", info.getDuty());
        mEditor.putString("stServer", info.getStServer());//ST服务器地址
        // Read back by getLoginHasEdgeGroup.
        mEditor.putBoolean("hasEdgeGroup",info.isHasEdgeGroup());
        mEditor.apply();
    }

    /**
     * Returns the first non-empty argument, preferring companyID. For example, ("", "c42") gives
     * "c42", and two empty values give "".
     */
    private String getCompanyID(String companyID,String companyid){
        if(!StringUtil.isEmptyOrNull(companyID)){
            return companyID;
        }else if(!StringUtil.isEmptyOrNull(companyid)){
            return companyid;
        }
        return "";
    }

    /**
     * 获取登录后的用户登录uid，没有时生成一个随机uid并保存
     *
     * @return
     */
    public String getLoginSuid() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        String uid = sp.getString("suid", "");
        // A stored suid is returned as it is; only an empty or missing one gets replaced.
        if (!TextUtils.isEmpty(uid)) {
            return uid;
        }
        // The random uid is saved with commit, so later calls read this same value instead of
        // generating a new one.
        uid = randomUid();
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("suid", uid);
        mEditor.commit();
        return uid;
    }

    /**
     * 设置登录后的用户登录uid
     *
     * @param suid
     */
    public void setLoginSuid(String suid) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("suid", suid);
        mEditor.apply();
    }

    /**
     * 自动登录登录时获取当前的账号用户信息
     *
     * @return
     */
    public AuthInfo getAutoLoginInfo() {
        AuthInfo authInfo = new AuthInfo();
        String loginPassword = getLoginPassword();
        int loginType = getLoginType();
        String companyID = getLoginCompanyID();

        String account = "";
        // A stored loginType of 1 (AD) takes the account from login_ad_account; any other value
        // takes it from login_account.
        if (loginType == 1) {
            account = getLoginADAccount();
        } else {
            account = getLoginAccount();
        }

        authInfo.setAppid(BaseConfiguration.appId);
        authInfo.setAccount(account);
        authInfo.setPwd(loginPassword);
        // The type is always "1" here, whatever userType was stored.
        authInfo.setType("1");
        authInfo.setCompanyID(companyID);

        // Converts back to AuthInfo's convention, where loginType "0" means AD, and attaches the
        // saved domain. Trace: setReqLoginInfo given "0" stored 1, and here 1 becomes "0" again.
        // For a normal login AuthInfo's loginType is left unset.
        if (loginType == 1) {
            String adDomain = getLoginADDomain();
            authInfo.setLoginType("0");
            authInfo.setAdDomain(adDomain);
            log.E("LoginSpUtil::getAutoLoginInfo.....自动AD域登录....account:" + account);
            return authInfo;
        }
        log.E("LoginSpUtil::getAutoLoginInfo.....自动登录....account:" + account);
        return authInfo;
    }


    /**
     * 保存正确的用户信息
     */
    public void onSaveCorrectAccountInfo(String nickname, String token, String suid, String exclusiveConfId
            , String exclusiveConfName, String phone, String email, String department, String duty, String account) {
        // The backup keys carry an "sr_" prefix, so later writes to the live nickname, token, suid
        // and other keys don't touch them. restoreAccountInfo reads them back.
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("sr_nickname", nickname);
        mEditor.putString("sr_token", token);
        mEditor.putString("sr_uid", suid);
        mEditor.putString("sr_exclusiveConfId", exclusiveConfId);
        mEditor.putString("sr_exclusiveConfName", exclusiveConfName);
        mEditor.putString("sr_phone", phone);
        mEditor.putString("sr_email", email);
        mEditor.putString("sr_department", department);
        mEditor.putString("sr_duty", duty);
        mEditor.putString("sr_account", account);
        // commit makes the backup durable before the method returns.
        mEditor.commit();
        log.E("LoginSpUtil...ShareUtil.....onSaveCorrectAccountInfo..........nikeName:" + nickname +
                "   uid:" + suid + "  exclusiveConfId:" + exclusiveConfId
                + "  exclusiveConfName:" + exclusiveConfName + "  phone:" + phone + "  email:" + email
                + "  department:" + department + "  duty:" + duty + "  account:" + account);
    }

    public String getCorrectNikeName() {
        return PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, "sharedPreferences", "sr_nickname", "");
    }

    public String getCorrectSuid() {
        return PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, "sharedPreferences", "sr_uid", "");
    }

    public String getCorrectToken() {
        return PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, "sharedPreferences", "sr_token", "");
    }


    /**
     * 退出登录后：恢复上一次保存的正确用户信息
     */
    public void restoreAccountInfo() {
        // Missing backup keys read as "". Restoring before any onSaveCorrectAccountInfo call
        // therefore overwrites the live values with empty strings.
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        String nikeName = sp.getString("sr_nickname", "");
        String token = sp.getString("sr_token", "");
        String suid = sp.getString("sr_uid", "");
        String exclusiveConfId = sp.getString("sr_exclusiveConfId", "");
        String exclusiveConfName = sp.getString("sr_exclusiveConfName", "");
        String phone = sp.getString("sr_phone", "");
        String email = sp.getString("sr_email", "");
        String department = sp.getString("sr_department", "");
        String duty = sp.getString("sr_duty", "");
        String account = sp.getString("sr_account", "");

        log.E("LoginSpUtil.......ShareUtil.......退出登录后，需要重新换回nikeName......nikeName:" + nikeName +
                "   uid:" + suid + "  exclusiveConfId:" + exclusiveConfId
                + "  exclusiveConfName:" + exclusiveConfName + "  phone:" + phone + "  email:" + email
                + "  department:" + department + "  duty:" + duty + "  account:" + account);
        // Each setter runs its own edit, so this makes ten separate writes. sr_uid goes to suid
        // and sr_account goes to account. setLoginToken commits synchronously, and
        // setExclusiveConf also posts update_exclusiveMeetId.
        setLoginNikeName(nikeName);
        setLoginToken(token);
        setLoginSuid(suid);
        setExclusiveConf(exclusiveConfId);
        setExclusiveConfName(exclusiveConfName);
        setPhone(phone);
        setEmail(email);
        setDepartment(department);
        setDuty(duty);
        setAccount(account);
    }

    /**
     * 设置账号
     *
     * @param users
     */
    public void setAccount(String users) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        // account is the key setLoginInfo writes and getUserInfo reads. It is separate from
        // login_account, which auto-login uses.
        mEditor.putString("account", users);
        mEditor.apply();
    }

    public String getAccount() {
        return PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, "sharedPreferences", "account", "");
    }

    /**
     * 设置登录勾选状态
     */
    public void setCheckState(boolean isCheckState) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        // Read by getCheckState, which returns false when the key is unset.
        mEditor.putBoolean("login_check", isCheckState);
        mEditor.apply();
    }

    /**
     * 获取登录勾选状态
     *
     * @return
     */
    public boolean getCheckState() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences"
                , Context.MODE_MULTI_PROCESS);
        return sp.getBoolean("login_check", false);
    }

    /**
     * 获取用户信息
     */
    public UserInfo getUserInfo() {
        // Fills only seven profile fields from the live keys. suid, token and company ID are not
        // set on the returned UserInfo; they come from their own getters.
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        UserInfo user = new UserInfo();
        String users_name = sp.getString("nickname", "");
        String users_account = sp.getString("account", "");
        String users_phone = sp.getString("phone", "");
        String users_mail = sp.getString("email", "");
        String users_deptname = sp.getString("deptName", "");
        String users_duty = sp.getString("duty", "");
        String exclusiveConf = sp.getString("exclusiveConf", "");
        user.setNickname(users_name);
        user.setAccount(users_account);
        user.setPhone(users_phone);
        user.setEmail(users_mail);
        user.setDeptName(users_deptname);
        user.setDuty(users_duty);
        user.setExclusiveConf(exclusiveConf);
        return user;
    }


    /**
     * 设置指纹登录开关状态，打开时保存当前进程id
     *
     * @param isopen
     */
    public void setOpenFingerLoginState(boolean isopen) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putBoolean("open_finger_login_state", isopen);
        // The pid is stored only when the switch is turned on. Turning it off keeps the previous
        // pid, which getLastProcessID still returns.
        if (isopen) {
            mEditor.putInt("lase_processID", android.os.Process.myPid());
        }

        mEditor.apply();
    }


    public boolean getAgainState() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        // Returns false if no preferences object is obtained. The sr_again key defaults to false
        // and is written by setAgainState.
        if (sp == null) {
            return false;
        }
        return sp.getBoolean("sr_again", false);
    }

    /**
     * @param isAgain
     */
    public void setAgainState(boolean isAgain) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putBoolean("sr_again", isAgain);
        // commit, so the flag is on disk before this method returns.
        mEditor.commit();
    }

    /**
     * 获取上次保存的进程id
     *
     * @return 返回上次的进程id
     */
    public int getLastProcessID() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        // Returns 0 if the finger login switch has never been turned on.
        return sp.getInt("lase_processID", 0);
    }

    /**
     * 获取指纹登录开关的状态
     *
     * @return
     */
    public boolean getOpenFingerLoginState() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences"
                , Context.MODE_MULTI_PROCESS);
        return sp.getBoolean("open_finger_login_state", false);
    }

    /**
     * 是否已同意用户协议
     *
     * @param isAgreement
     */
    public void setIsAgreement(int isAgreement) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt("isAgreement", isAgreement);
        // Stored as an int with commit; getIsAgreement returns 0 when it was never set.
        mEditor.commit();
    }

    /***
     * 获取是否已同意用户协议
     *
     * @return
     */
    public int getIsAgreement() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        return sp.getInt("isAgreement", 0);
    }



    public boolean getVPN_Status() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        // Written by both setVPN_Status and setVpnInfo.
        return sp.getBoolean("vpn_login_status", false);
    }

    public void setVPN_Status(boolean status) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putBoolean("vpn_login_status", status);
        mEditor.apply();
    }

    /***
     * 保存vpn登录返回的信息
     * @param vpnInfo
     * @param status
     */
    public void setVpnInfo(VPNInfo vpnInfo,boolean status){
        // A null VPNInfo returns before anything is written, including the status flag.
        if(null==vpnInfo){
            return;
        }
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putBoolean("vpn_login_status", status);
        mEditor.putString("vpn_ip", vpnInfo.getIp());
        mEditor.putInt("vpn_port", vpnInfo.getPort());
        mEditor.putString("vpn_user", vpnInfo.getUser());
        mEditor.putString("vpn_pwd", vpnInfo.getPwd());
        mEditor.apply();
    }

    /***
     * 获取vpn登录返回的信息
     * @return
     */
    public VPNInfo getVpnInfo(){
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        String ip=sp.getString("vpn_ip","");
        int port=sp.getInt("vpn_port",0);
        String user=sp.getString("vpn_user","");
        String pwd=sp.getString("vpn_pwd","");
        // Never returns null. With nothing saved, the VPNInfo holds empty strings and port 0.
        return new VPNInfo(ip,port,user,pwd);
    }

    /**
     * 更新登录后的用户信息，token不能为空
     *
     * @param token
     * @param phone
     * @param uid
     * @param nickname
     * @param email
     */
    public void updateUserInfo(String token, String phone, String uid, String nickname,String email) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor mEditor = sp.edit();
        // The check runs before any put, so an empty token throws NullPointerException and none of
        // the five fields change.
        if(StringUtil.isEmptyOrNull(token)){
            throw new NullPointerException("updateUserInfo,newToken is null");
        }
        mEditor.putString("suid", uid);
        mEditor.putString("token", token);
        mEditor.putString("nickname", nickname);
        mEditor.putString("phone", phone);
        mEditor.putString("email", email);
        mEditor.apply();
        log.E("updateUserInfo....NICKNAME..." + nickname);
    }


}
