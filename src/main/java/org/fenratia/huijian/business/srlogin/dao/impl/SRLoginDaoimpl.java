/*
 * A process-wide singleton that implements ISRLoginDao, mostly by forwarding to the LoginSpUtil
 * singleton. License text is written to a file through PubPropertiesUtil, and the URL
 * configuration is held only in a field of this instance. isFingerLogin combines stored values
 * with the current process ID to reach its result. Callers obtain the object through getInstance,
 * since the constructor is private.
 */
package org.fenratia.huijian.business.srlogin.dao.impl;

import android.os.Process;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.business.srlogin.dao.ISRLoginDao;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.VPNInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.pub.PubPropertiesUtil;

public class SRLoginDaoimpl implements ISRLoginDao {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static SRLoginDaoimpl instance = null;
    SRLog log = new SRLog(SRLoginDaoimpl.class.getName(), BaseAppConfigure.LOG_LEVE);

    private SRLoginDaoimpl() {
    }

    public static SRLoginDaoimpl getInstance() {
        // The first check avoids taking the lock once the instance exists. The second check,
        // inside the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (SRLoginDaoimpl.class) {
                if (instance == null) {
                    instance = new SRLoginDaoimpl();
                }
            }
        }
        return instance;
    }

    /**
     * 保存用户信息
     *
     * @param userInfo
     * @param loginState
     */
    public void setLoginInfo(UserInfo userInfo, int loginState) {
        LoginSpUtil.getInstance().setLoginInfo(userInfo, loginState);
    }

    public int getLoginStatus() {
        return LoginSpUtil.getInstance().getLoginState();
    }

    /**
     * 设置登录状态
     *
     * @param loginState
     */
    public void setLoginStatus(int loginState) {
        LoginSpUtil.getInstance().setLoginState(loginState);
    }

    @Override
    public void setReqLoginInfo(AuthInfo info, int loginType) {
        log.E("SRLoginBusinessServiceImpl===setReqLoginInfo==");
        LoginSpUtil.getInstance().setReqLoginInfo(info, loginType);
    }

    @Override
    public void saveLicenseContent(String content) {
        PubPropertiesUtil.writeLicenceContentToLocalFile(content, PubPropertiesUtil.licencePath);
    }

    public boolean isFingerLogin() {
        // The result is true only when finger login is switched on and either the stored process
        // ID differs from the current one, or the IDs match and the stored login state is not 2.
        // Example: switched on, stored PID 1200 and current PID 1350 gives true without reading
        // the state; switched on, both PIDs 1350 and state 2 gives false.
        boolean state = false;
        boolean openFingerLoginState = LoginSpUtil.getInstance().getOpenFingerLoginState();
        if (openFingerLoginState) {
            int lastProcessID = LoginSpUtil.getInstance().getLastProcessID();
            if (lastProcessID != Process.myPid()) {
                state = true;
            } else {
                int loginStatus = LoginSpUtil.getInstance().getLoginState();
                if (loginStatus != 2) {
                    state = true;
                }
            }
        }
        return state;
    }

    @Override
    public void setNikeName(String nikeName) {
        LoginSpUtil.getInstance().setLoginNikeName(nikeName);
    }

    /**
     * This value is kept only in this field and is not passed to LoginSpUtil. It is null until
     * setUrlCofInfo runs and is lost when the process ends.
     */
    private UrlConfInfo urlCofInfo;

    /**
     * 获取URL配置
     *
     * @return urlCofInfo
     */
    public UrlConfInfo getUrlCofInfo() {
        return urlCofInfo;
    }

    /**
     * 设置URL配置
     */
    @Override
    public void setUrlCofInfo(UrlConfInfo urlCofInfo) {
        this.urlCofInfo = urlCofInfo;
    }

    @Override
    public void setVpnInfo(VPNInfo VPNConfInfo, boolean BLLOCKLINERULE) {
        LoginSpUtil.getInstance().setVpnInfo(VPNConfInfo, BLLOCKLINERULE);
    }

    @Override
    public void setVPN_Status(boolean enable) {
        LoginSpUtil.getInstance().setVPN_Status(enable);
    }
}
