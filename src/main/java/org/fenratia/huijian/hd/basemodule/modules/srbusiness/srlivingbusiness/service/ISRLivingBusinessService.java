/*
 * Declares the living-module service: each call takes a token, app id and access key, then its own
 * arguments, and reports its result through the RouterCallBack rather than a return value.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.service;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface ISRLivingBusinessService extends BaseProviderService {

    public void getSingleLivingAddress(String token, String app_id, String access_key, String confweb, String clientid, String user_nick, String protocol, RouterCallBack routerCallBack);

    public void getLivingRecord(String token, String app_id, String access_key, String confweb, String uid, String devId, RouterCallBack routerCallBack);

    public void getLivingList(String token, String app_id, String access_key, String corporationCode, RouterCallBack routerCallBack);

}
