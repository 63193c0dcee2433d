/*
 * Declares the data layer for login information: the user record with its login state, the state
 * alone, license text, the fingerprint-login decision, nickname, URL configuration and VPN
 * settings. SRLoginDaoimpl implements it.
 */
package org.fenratia.huijian.business.srlogin.dao;

import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.VPNInfo;

/**
 * description:用户信息的原始数据层
 */
public interface ISRLoginDao {
    public void setLoginInfo(UserInfo userInfo, int loginState);

    /**
     * 获取登录状态
     */
    public int getLoginStatus();

    public void setLoginStatus(int loginState);

    public void setReqLoginInfo(AuthInfo info,int loginState);

    public void saveLicenseContent(String content);

    public boolean isFingerLogin();

    public void setNikeName(String nikeName);

    public void setUrlCofInfo(UrlConfInfo info);

    /**
     * Returns what setUrlCofInfo stored last. In SRLoginDaoimpl this is null until that setter has
     * been called.
     */
    public UrlConfInfo getUrlCofInfo();

    void setVpnInfo(VPNInfo info, boolean BLLOCKLINERULE);

    void setVPN_Status(boolean enable);
}
