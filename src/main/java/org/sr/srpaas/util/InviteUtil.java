/*
 * Opens the invite page for the current room. toInvite takes the room id from the presenter,
 * getInviteConfId asks the meeting business service for the meeting detail, and toInviteMember
 * packs room, participant and user data into a bundle. It then starts either a page named by a
 * string resource or the built-in invite activity. The conf id passed on comes from the detail
 * reply, or is the room id itself when the request reports an error. Nothing opens when the
 * activity is gone, the room id is empty, the service is missing, or the reply carries no meeting
 * info.
 */
package org.sr.srpaas.util;

import org.sr.huijian.video.srlayout.util.ToastUtil;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.io.Serializable;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.activity.SRPaasInviteActivity;
import org.sr.srpaas.entry.Participant;
import org.sr.srpaas.paasEvent.HuiJianSDKEvent;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.service.ISRMeetingBusinessService;
import org.fenratia.huijian.hd.basemodule.util.DataHolder;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class InviteUtil {
    private static SRLog log = new SRLog("InviteUtil", BaseAppConfigure.LOG_LEVE);

    private static void getInviteConfId(final Activity activity, final boolean movePager, final String roomId) {
        log.E("InviteUtil:getConfId.........roomId:" + roomId);
        // A missing or finishing activity, or an empty room id, ends the flow before any request
        // is sent.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (StringUtil.isEmptyOrNull(roomId)) {
            return;
        }

        ISRMeetingBusinessService bizService = ModuleUtil.getInstance().getSrMeetingBusinessService(activity);
        // With no business service available, the invite flow does nothing.
        if (bizService != null) {
            String url = PassSdkUtil.getInstance().initPassUrl();
            String token = LoginSpUtil.getInstance().getLoginToken();
            String companyId = LoginSpUtil.getInstance().getLoginCompanyID();
            // The request is built from the pass URL, app id and secret key, login token and
            // company id; the reply drives toInviteMember.
            bizService.getMeetDetailInfo(url, BaseConfiguration.appId, BaseConfiguration.secretKey, token, roomId, companyId, new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int code, Object... result) {
                    // Only the first result element is used, cast to MeetingInfo; an empty reply
                    // or null info opens nothing.
                    if (result != null && result.length > 0) {
                        MeetingInfo info = (MeetingInfo) result[0];
                        if (info != null) {
                            log.E("InviteUtil:getConfId.......返回会议详情成功...getConfId:" + info.getConfId() + "   getSubject:" + info.getSubject());
                            toInviteMember(activity, movePager, info.getConfId());
                        }
                    }
                }

                @Override
                public void onRouterCallBackError(RouterError error) {
                    log.E("InviteUtil:getConfId.......返回会议详情失败...roomId:" + roomId);
                    // On error the room id is passed as the conf id, so the invite page still
                    // opens.
                    toInviteMember(activity, movePager, roomId);
                }
            });
        }
    }

    public static void toInvite(final Activity activity, final boolean movePager) {
        RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
        // A null room info yields an empty id, which getInviteConfId rejects.
        String roomId = roomInfo == null ? "" : roomInfo.getRoomId();
        getInviteConfId(activity, movePager, roomId);
    }

    private static void toInviteMember(final Activity activity, boolean movePager, String confId) {
        // Any null among the presenter lookups, such as a missing room detail or chair user,
        // throws and is caught below, so no page opens.
        try {
            RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
            int chairSuId = SRVideoPresenter.getInstance().getRoomDetailInfo().getChairSuid();
            RUserInfo chairUser = SRVideoPresenter.getInstance().getUserInfo(chairSuId);
            if (roomInfo != null) {
                // Companies for which SRBusinessUtils.isProxyInivte is false get a centered toast
                // in the activity's success tips layout instead of the invite page.
                if (!SRBusinessUtils.isProxyInivte(roomInfo.getCompanyId())) {
                    ToastUtil.getInstance().ToastShowCenter(activity, (ViewGroup) activity.findViewById(R.id.success_tips_layout), activity.getResources().getString(R.string.srpaas_not_invite), 5);
                    return;
                }
                Bundle bundle = new Bundle();
                String sub = roomInfo.getRoomName();

                // When the room has no name, the subject becomes the chair user's name followed by
                // a resource suffix.
                sub = StringUtil.isEmptyOrNull(sub) ? chairUser.getUserName() + activity.getResources().getString(R.string.srpaas_other_meeting) : sub;
                bundle.putString("extra_subject", sub);
                bundle.putString("extra_meeting_id", roomInfo.getRoomId());
                bundle.putString("extra_meeting_psw", "");

                // Online users are converted twice: into Participant objects carried in the
                // bundle, and into ParticipantBean objects kept in DataHolder under extra_member,
                // outside the intent.
                List<RUserInfo> mRoomUserList = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_OnLine);
                List<Participant> userList = RUserInfoUtil.getJoinParticipantList(mRoomUserList);
                bundle.putSerializable("extra_participant_list", (Serializable) userList);
                bundle.putString("extra_confid", confId);
                bundle.putInt("extra_termid", SRVideoPresenter.getInstance().getCurrentTermId());
                bundle.putString("extra_username", SRVideoPresenter.getInstance().getCurrentRUserInfo().getUserName());

                bundle.putString("extra_invite_url", SRBusinessUtils.getInviteURL());
                bundle.putString("extra_proxy_invite_url", SRBusinessUtils.getProxyInviteURL());
                List<ParticipantBean> memberList = RUserInfoUtil.getCurrentMemberList(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_OnLine));
                DataHolder.getInstance().setData("extra_member", memberList);
                if (movePager) {
                    // Hands the bundle and the movePager flag to the SDK event before any page is
                    // started.
                    HuiJianSDKEvent.getInstance().clickInviteBtn(movePager, bundle);
                } else {
                    HuiJianSDKEvent.getInstance().clickInviteBtn(movePager, bundle);

                }
                // A non-empty page name is used both as the intent action and as a class name in
                // this app's package, and the page is started from the activity.
                String pageName = activity.getResources().getString(R.string.com_fenratia_huijian_meeting_invitnt);
                if (!StringUtil.isEmptyOrNull(pageName)) {
                    log.E("获取的邀请页面没有配置" + pageName);
                    ComponentName componentname = new ComponentName(activity.getPackageName(), pageName);
                    Intent intent = new Intent(pageName);
                    intent.setComponent(componentname);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    log.E("跳转邀请页面");
                    // Otherwise the built-in invite activity is started from the application
                    // context, which needs FLAG_ACTIVITY_NEW_TASK because that context is not an
                    // activity.
                    Intent intent = new Intent(EnContext.get(), SRPaasInviteActivity.class);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    EnContext.get().startActivity(intent);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
