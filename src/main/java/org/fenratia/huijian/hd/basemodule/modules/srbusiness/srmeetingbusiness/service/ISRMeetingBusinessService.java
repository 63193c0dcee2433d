/*
 * Contract for a provider service that makes meeting server requests: sending messages, listing
 * meetings, fetching details, checking for a password and inviting; every method is void and
 * reports through a RouterCallBack.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.service;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.InviteInfo;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

/**
 * 功能：会议功能服务
 */
public interface ISRMeetingBusinessService extends BaseProviderService {

    /**
     * Arguments are passed by position as plain strings, and their order differs between methods;
     * for example, getMeetDetailInfo takes userid before secretKey while getMeetingList takes
     * secretKey first, so check each signature when calling.
     */
    void sendMessage(String url, String appId, String secretKey, String confid, String userid, String apitoken,
                     String type, String title, String body, String sender, String reqId,
                     RouterCallBack routerCallBack);

    // 获取会议列表
    void getMeetingList(String url, String appId, String secretKey, String userid, String apitoken, String page,
                        RouterCallBack routerCallBack);

    // 获取会议详情
    void getMeetDetailInfo(String url, String appId, String userid, String secretKey, String confid, String apitoken,
                           RouterCallBack routerCallBack);

    // 获取会议是否有密码
    void getMeetingHasPwd(String url, String appId, String userid, String secretKey, String confid, String apitoken,
                          String pwd, RouterCallBack routerCallBack);

    // 邀请呼叫会议
    void getMeetInvite(String url, String appId, String apitoken, String secretKey, InviteInfo inviteInfo,
                       RouterCallBack routerCallBack);

}
