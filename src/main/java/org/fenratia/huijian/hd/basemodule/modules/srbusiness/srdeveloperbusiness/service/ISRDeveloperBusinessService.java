/*
 * Declares the provider service contract for uploading logs: the caller passes the target domain,
 * an auth token and user identity, and gets the outcome back through a RouterCallBack.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srdeveloperbusiness.service;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface ISRDeveloperBusinessService extends BaseProviderService {

    /**
     * 上传日志
     */
    void onUploadLog(String domain, String token, String userId, String userName, RouterCallBack callBack);
}
