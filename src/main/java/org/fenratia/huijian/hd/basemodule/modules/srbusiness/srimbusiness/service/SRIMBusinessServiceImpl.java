/*
 * Implements the IM router service so that two login variants work: each may first switch the
 * server address, builds a JSON body with the account, posts it to its own path, and when the
 * server answers stores the returned user and reports either that user or an error. apiUrl is the
 * state the calls share: RMM_InitApiUrl changes it and url() rebuilds every request address from
 * it. Replies arrive on OkHttp's worker threads and are moved to the main thread through
 * mainHandler before the callback runs.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.IMBaseResponse;
import org.fenratia.huijian.hd.basemodule.entry.srim.IMLoginInfoBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.contant.SRIMBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.util.IMLoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.util.IMOkHttpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The IM module's service (Mattermost-style REST API, /api/v4/...): the logins that MainActivityDemo
 * asks for. Requests go through IMOkHttpUtil, whose CookieJarManager keeps the session cookie
 * (MMAUTHTOKEN); the logged-in user is kept by IMLoginSpUtil. Results reach the RouterCallBack on
 * the main thread. The other members are not called by the app and do nothing.
 */
@Route(path = "/immodule/router/service")
public class SRIMBusinessServiceImpl implements ISRIMBusinessService {
    /**
     * Logger named after this class at the level BaseAppConfigure sets; the login trace goes
     * through E.
     */
    SRLog log = new SRLog(SRIMBusinessServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * OkHttp runs its Callback on a background thread; posting through this handler makes every
     * asynchronous RouterCallBack call run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by init and passed to onRouterCallBackResult on success; it stays null if a login runs
     * before init.
     */
    private Context mContext;
    /** The IM server: SRIMBusinessConfigure's address until RMM_InitApiUrl names one. */
    private String apiUrl = SRIMBusinessConfigure.PaasHttpURL.url;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void handerMessage(String tag, String message) {
    }

    @Override
    public void RMM_InitLanguage(String language) {
    }

    @Override
    public void RMM_InitApiUrl(String serverUrl) {
        // A null or empty address is ignored, so the previous server, at first the configured
        // default, stays in use.
        if (!StringUtil.isEmptyOrNull(serverUrl)) {
            apiUrl = serverUrl;
        }
    }

    /** The URL of one of SRIMBusinessConfigure's requests on the server that RMM_InitApiUrl named. */
    private String url(String configured) {
        // Cuts the default address off the front of configured and puts apiUrl there instead: with
        // default D and configured D + "/users/login", the result is apiUrl + "/users/login".
        // configured must begin with D; a string shorter than D throws
        // StringIndexOutOfBoundsException.
        return apiUrl + configured.substring(SRIMBusinessConfigure.PaasHttpURL.url.length());
    }

    /** The callers hand the platform's domain first: the IM server answers there. */
    @Override
    public void RMM_LoginV2(String token, AuthInfo authInfo, RouterCallBack callBack) {
        // The token argument is used only as the server address; a blank one keeps the current
        // apiUrl.
        RMM_InitApiUrl(token);
        try {
            // The platform session's token stands in for the password.
            JSONObject json = new JSONObject().put("login_id", authInfo.getAccount())
                    .put("cws_token", LoginSpUtil.getInstance().getLoginToken());
            // The body goes to the auto-login path, not the password path that RMM_LoginV3 uses.
            login(url(SRIMBusinessConfigure.PaasHttpURL.auto_login_Url), json, callBack);
        } catch (JSONException e) {
            // This error is reported on the calling thread, not posted to the main thread as the
            // network results are.
            callBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.Error.im_request_error, e));
        }
    }

    @Override
    public void RMM_LoginV3(String token, AuthInfo authInfo, RouterCallBack callBack) {
        RMM_InitApiUrl(token);
        try {
            // A null authInfo throws NullPointerException here, outside the JSONException catch.
            JSONObject json = new JSONObject().put("login_id", authInfo.getAccount()).put("password", authInfo.getPwd());
            login(url(SRIMBusinessConfigure.PaasHttpURL.login_Url), json, callBack);
        } catch (JSONException e) {
            callBack.onRouterCallBackError(new RouterError(SRIMBusinessConfigure.Error.im_request_error, e));
        }
    }

    /** Posts the login; the user the server answers with is kept and handed on, a refusal as its error. */
    private void login(String url, JSONObject json, final RouterCallBack callBack) {
        // Only url and login_id are logged; the password or token field of json is not.
        log.E("RMM_Login....url:" + url + "  login_id:" + json.optString("login_id"));
        // postRequest returns at once; later exactly one of the two methods below runs on OkHttp's
        // thread.
        IMOkHttpUtil.getInstance().postRequest(url, json.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                log.E("RMM_Login....onFailure:" + e.getMessage());
                // The IOException is handed to the RouterError together with im_request_error.
                mainHandler.post(() -> callBack.onRouterCallBackError(
                        new RouterError(SRIMBusinessConfigure.Error.im_request_error, e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // A missing body reads as an empty string; string() reads the whole body, and
                    // an IOException there is routed through onFailure, so the caller still gets
                    // one error on the main thread.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // Only a status equal to the configured success code counts as a login; any other
                // status takes the error branch.
                if (response.code() == SRIMBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE) {
                    // Whatever the body parses to, null included, is stored before the callback is
                    // posted, so a callback that reads IMLoginSpUtil sees the new user.
                    IMLoginInfoBean user = GsonUtil.gsonToBean(body, IMLoginInfoBean.class);
                    IMLoginSpUtil.getInstance().setIMLoginInfo(user);
                    log.E("RMM_Login....success  user:" + (user == null ? null : user.getUsername()));
                    mainHandler.post(() -> callBack.onRouterCallBackResult(mContext, response.code(), user));
                } else {
                    IMBaseResponse.ErrorBean error = GsonUtil.gsonToBean(body, IMBaseResponse.ErrorBean.class);
                    // If the body does not parse as an ErrorBean, the raw body text becomes the
                    // message; a plain-text 502 page, for example, reaches the caller as is, with
                    // code 502.
                    String msg = error == null ? body : error.getMessage();
                    log.E("RMM_Login....refused:" + response.code() + "  " + msg);
                    // The HTTP status itself becomes the RouterError code, so callers can tell a
                    // server refusal from an im_request_error failure.
                    mainHandler.post(() -> callBack.onRouterCallBackError(new RouterError(response.code(), msg)));
                }
            }
        });
    }

    @Override
    public void RMM_Login(String userName, String password, RouterCallBack callBack) {
    }

    @Override
    public void RMM_SR_GetMe() {
    }

    @Override
    public void RMM_SR_CreateChannelForDefaultTeam(String channelName, RouterCallBack callBack) {
    }

    @Override
    public void RMM_SR_CreateChannelForDefaultTeamByUsersId(String channelName, RouterCallBack callBack) {
    }

    @Override
    public void RMM_SR_CreateDirectChannelByUserNameForMe(String userName, RouterCallBack callBack) {
    }

    @Override
    public void RMM_SR_GetPostsForChannelByDefaultCount(String channelId, RouterCallBack callBack) {
    }

    @Override
    public void RMMSRGetPostsForChannelByCount(String channelId, int count, RouterCallBack callBack) {
    }

    @Override
    public void RMMSRGetPostsForChannelByConfIdCount(String channelId, int count, RouterCallBack callBack) {
    }

    @Override
    public void RMMGetPostsBeforeByCount(String postId, String channelId, int count, RouterCallBack callBack) {
    }

    @Override
    public void RMMSRLeaveChannel() {
    }

    @Override
    public void RMM_DeleteChannel(String channelId, RouterCallBack callBack) {
    }

    @Override
    public void RMM_RemoveUserFromChannel(String channelId, String userId, RouterCallBack callBack) {
    }

    @Override
    public void RMM_CreatePost(String channelId, String message, String filePath, RouterCallBack callBack) {
    }

    @Override
    public void RMM_SR_SendFile(String channelId, String message, String filePath, RouterCallBack callBack) {
    }

    @Override
    public void RMM_SR_DownloadFileByCustomPath(String fileId, String filePath, RouterCallBack callBack) {
    }

    @Override
    public void RMM_SR_AddChannelMemberByUserName(String channelId, String userName, RouterCallBack callBack) {
    }

    @Override
    public void RMM_GetUsersInChannel(String channelId, int page, int perPage, RouterCallBack callBack) {
    }

    @Override
    public void RMM_GetUser(String userId, RouterCallBack callBack) {
    }

    @Override
    public void RMM_SingleLogin(String token) {
    }

    @Override
    public void RMM_Logout() {
    }

    @Override
    public void HJHanderMessage(String msg, RouterCallBack callBack) {
    }

    @Override
    public void RMM_SR_GetChannelsForMeForDefaultTeam(String userId, RouterCallBack callBack) {
    }

    @Override
    public void RosterGetRoesteMemberDemo(RouterCallBack callBack) {
    }

    @Override
    public void RosterSearchMember(String name, RouterCallBack callBack) {
    }

    @Override
    public void RosterSearchMemberByGroupId(String name, String groupId, RouterCallBack callBack) {
    }

    @Override
    public void RosterGetGroupMemberAndSubgroup(int groupId, int page, RouterCallBack callBack) {
    }

    @Override
    public void RosterGetAddrBookList(RouterCallBack callBack) {
    }

    @Override
    public void RosterGetAddrTerminalList(RouterCallBack callBack) {
    }

    @Override
    public void RosterSearchTerminalMember(String name, RouterCallBack callBack) {
    }

    @Override
    public void RosterSearchTerminalMemberByGroupId(String name, String groupId, RouterCallBack callBack) {
    }

    @Override
    public void autoLoginV3(String token, RouterCallBack callBack) {
    }

    @Override
    public void RMM_SR_PatchChannelDisplayName(String channelId, String name, RouterCallBack callBack) {
    }
}
