package com.sr.srpaas.rtcvideo.business.http;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;

/**
 * 观众/嘉宾相关的http服务
 */
public interface IRtcHttpService {

    /**
     * 获取是否申请成功嘉宾的权限
     * @param ruuid 申请ruuid
     * @param callBack 回调
     */
    void getAskForPresidiumStatus(String ruuid, RouterCallBack callBack);

    //申请成为嘉宾(isApplyBecomeGuest为true时取消申请)
    void isApplyBecomeGuest(String ruuid, String requestTerm, boolean isApplyBecomeGuest, RouterCallBack callBack);

    //获取观众列表
    void requestAudienceList(String ruuid, int pageSize, RouterCallBack callBack);
}
