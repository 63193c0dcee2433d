/*
 * Declares the provider service contract for chat and contacts. It covers setting the language and
 * server URL, several login variants, channel creation and membership, fetching posts, sending and
 * downloading files, looking up users, searching the roster and renaming channels. Most calls take
 * a RouterCallBack through which the result is reported. The ones without a callback
 * (RMM_SR_GetMe, RMMSRLeaveChannel, RMM_SingleLogin, RMM_Logout and
 * RMM_InitLanguage/RMM_InitApiUrl) give the caller no result through this interface.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface ISRIMBusinessService extends BaseProviderService {
    //MattermostSDK
    void RMM_InitLanguage(String language);

    /**
     * The server URL is passed in here, so it is not taken from SRIMBusinessConfigure through this
     * interface.
     */
    void RMM_InitApiUrl(String serverUrl);

    void RMM_Login(String userName, String password, RouterCallBack callBack);

    void RMM_SR_GetMe();

    void RMM_SR_CreateChannelForDefaultTeam(String channelName, RouterCallBack callBack);

    void RMM_SR_CreateChannelForDefaultTeamByUsersId(String channelName, RouterCallBack callBack);

    void RMM_SR_CreateDirectChannelByUserNameForMe(String userName, RouterCallBack callBack);

    /**
     * Unlike the two methods after it, this one takes no count, so the implementation picks the
     * page size.
     */
    void RMM_SR_GetPostsForChannelByDefaultCount(String channelId, RouterCallBack callBack);

    void RMMSRGetPostsForChannelByCount(String channelId, int count, RouterCallBack callBack);
    void RMMSRGetPostsForChannelByConfIdCount(String channelId, int count, RouterCallBack callBack);

    /**
     * Takes the id of an existing post as an anchor, along with a count, so a caller can page back
     * through the channel's posts.
     */
    void RMMGetPostsBeforeByCount(String postId, String channelId, int count, RouterCallBack callBack);

    void RMMSRLeaveChannel();

    void RMM_DeleteChannel(String channelId, RouterCallBack callBack);

    void RMM_RemoveUserFromChannel(String channelId, String userId, RouterCallBack callBack);

    void RMM_CreatePost(String channelId, String message, String filePath, RouterCallBack callBack);

    void RMM_SR_SendFile(String channelId, String message, String filePath, RouterCallBack callBack);

    void RMM_SR_DownloadFileByCustomPath(String fileId, String filePath, RouterCallBack callBack);

    void RMM_SR_AddChannelMemberByUserName(String channelId, String userName, RouterCallBack callBack);

    /**
     * Users are paged: page picks the slice and perPage sets its size.
     */
    void RMM_GetUsersInChannel(String channelId, int page, int perPage, RouterCallBack callBack);


    //MessageSeviceDelegate
    void RMM_GetUser(String userId, RouterCallBack callBack);

    void RMM_SingleLogin(String token);

    void RMM_Logout();
    //Server to client

    void HJHanderMessage(String msg, RouterCallBack callBack);


    //获取用户的所有频道
    void RMM_SR_GetChannelsForMeForDefaultTeam(String userId, RouterCallBack callBack);

    //Roster

    void RosterGetRoesteMemberDemo(RouterCallBack callBack);

    void RosterSearchMember(String name, RouterCallBack callBack);

    void RosterSearchMemberByGroupId(String name, String groupId, RouterCallBack callBack);

    /**
     * groupId is an int here, while the two search methods above and below take it as a String.
     */
    void RosterGetGroupMemberAndSubgroup(int groupId, int page, RouterCallBack callBack);

    void RosterGetAddrBookList(RouterCallBack callBack);

    void RosterGetAddrTerminalList(RouterCallBack callBack);

    void RosterSearchTerminalMember(String name, RouterCallBack callBack);

    void RosterSearchTerminalMemberByGroupId(String name, String groupId, RouterCallBack callBack);
    //MSESS token新登录
    void RMM_LoginV2(String token, AuthInfo authInfo, RouterCallBack callBack);

    /**
     * Takes an AuthInfo along with the token, whereas autoLoginV3 takes only the token.
     */
    void RMM_LoginV3(String token, AuthInfo authInfo, RouterCallBack callBack);

    void autoLoginV3(String token, RouterCallBack callBack);

    //更新频道名称
    void RMM_SR_PatchChannelDisplayName(String channelId, String name, RouterCallBack callBack);


}
