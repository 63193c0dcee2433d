/*
 * Callback interface handed to ISRLoginBusinessService.initUrlConf. It has three abstract methods,
 * taking either a login type and finish flag or a company ID, AuthInfo and RouterCallBack.
 * setProbeInfo has an empty default body, so implementers may skip it.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.listener;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;

public interface IntentCallbackListener {
    void onJumpActivity(int loginType,boolean finish);

    void onHJLogin(String companyID, AuthInfo authInfo, RouterCallBack callBack);

    void onIMLogin(String companyID, AuthInfo authInfo, RouterCallBack callBack);

    default void setProbeInfo(){};


}
