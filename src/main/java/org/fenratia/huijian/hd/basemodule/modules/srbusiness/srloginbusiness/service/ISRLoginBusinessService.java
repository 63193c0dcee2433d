package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service;

import android.content.Context;
import android.content.Intent;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.LicenseRequestBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.listener.IntentCallbackListener;

/***
 * 登录模块服务接口
 */
public interface ISRLoginBusinessService extends BaseProviderService {
    /****
     * 更新用户
     * @param companyID  登录的企业ID
     * @param authInfo   认证信息
     * @param callBack   回调
     */
    public void updateUser(String companyID,AuthInfo authInfo,RouterCallBack callBack);

    /****
     * 用户名密码登录
     * @param companyID  登录的企业ID
     * @param authInfo   认证信息
     * @param callBack   回调
     */
    public void reqLogin(String companyID,AuthInfo authInfo,RouterCallBack callBack);

    /****
     * 用户注册
     * @param companyID  登录的企业ID
     * @param authInfo   认证信息
     * @param callBack   回调
     */
    public void register(String companyID,AuthInfo authInfo, RouterCallBack callBack);

    /***
     *终端授权认证接口
     * @param companyID  登录的企业ID
     * @param licenseRequestBean   认证信息
     * @param callBack   回调
     */
    public void terminalLicenceAuthorize(String companyID, LicenseRequestBean licenseRequestBean, RouterCallBack callBack);

    /***
     * 更新服务器URL链接配置信息
     * @param companyID  登录的企业ID
     * @param urlConfInfo  配置链接URl信息
     */
    public  void updateConference(String companyID,UrlConfInfo urlConfInfo,RouterCallBack callBack);

    public boolean isFingerLogin(Context context);

    /****
     *重置登录密码
     * @param companyID  登录的企业ID
     * @param authInfo   认证信息
     */
    public void resetLoginPwd(String companyID,AuthInfo authInfo,String oldPwd,String resetPwd,String randomType,String randomCode,RouterCallBack callBack);

    /**
     *初始化并配置服务器地址参数
     * @param type  协议配置信息获取类型
     * @param intent
     * @param finish
     * @param listener  IntentCallbackListener接口事件监听
     */
    public void initUrlConf(String type, Intent intent, boolean finish,IntentCallbackListener listener);


    /**
     * 设置服务地址配置信息
     */
    public void setUrlCofInfo(UrlConfInfo urlCofnInfo);

    /**获取服务地址配置信息
     */
    public UrlConfInfo getUrlCofInfo();



    public void loginForEShiTong(String companyID,String token,String appid,String username,String avstate,String phone,RouterCallBack callBack);

    public void loginForShanghaiBank(String companyID,String token,String appid,String testusername,String avstate,String phone,String email,String department,String duty,RouterCallBack callBack);

    public void onTempHuiJianAccount();

}
