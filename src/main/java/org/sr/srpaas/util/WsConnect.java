/*
 * Receives meeting invitations pushed over a websocket and turns each one into an action chosen by
 * the stored "answer_type" setting. connectWs registers a callback on the shared SRPaasWsConnect,
 * and each invite then passes through inviteToMeeting to showInviteDialog. From there the code
 * joins the meeting at once, opens PushInviteDialogActivity, or ignores the invite.
 * requestBackFront brings the app forward when BaseConfiguration.isCheckBack is false.
 * connectWSForThird must store the login and server values before it connects. disConnectWs drops
 * the singleton, so the next getInstance builds a fresh instance with a new connection.
 */
package org.sr.srpaas.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.srpaas.activity.PushInviteDialogActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.WsParm;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.MeetUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.pub.PreferenceUtil;
import org.fenratia.pub.PubLogUtil;

public class WsConnect {
    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly constructed instance.
     */
    private static volatile WsConnect mInstance;
    private static final String TAG = "WsConnect";
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private SRPaasWsConnect mSRPaasWsConnect;

    private WsConnect() {
        mSRPaasWsConnect = new SRPaasWsConnect();
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static WsConnect getInstance() {
        if (mInstance == null) {
            synchronized (WsConnect.class) {
                if (mInstance == null)
                    mInstance = new WsConnect();
            }
        }
        return mInstance;
    }

    /**
     * The constructor already sets the field, so this lazy creation is only a fallback for a null
     * field.
     */
    private SRPaasWsConnect getSRPaasWsConnect() {
        if (mSRPaasWsConnect == null) {
            mSRPaasWsConnect = new SRPaasWsConnect();
        }
        return mSRPaasWsConnect;
    }

    /**
     * Invites are dropped before any UI work when the plugin manager disables the invite UI, and
     * also when conferenceInfo is null.
     */
    private void inviteToMeeting(String from, MeetingInfo conferenceInfo) {
        boolean isShowInviteToMeetingUI = VideoPlugManage.getManager().isShowInviteToMeetingUI();
        if (!isShowInviteToMeetingUI) {
            PubLogUtil.writeToFile(TAG, "inviteToMeeting():.....isShowInviteToMeetingUI = false,不显示邀请界面");
            return;
        }
        if (conferenceInfo == null) {
            return;
        }
        showInviteDialog(from, conferenceInfo);
    }

    /**
     * 手机端 收到邀请 拉起app
     */
    private boolean requestBackFront() {
        // Starts as true, so the method returns false only on a non-mobile platform. It returns
        // true even when no activity could be started.
        boolean requestBackFront = true;
        //如果当前程序处于后台,需要把程序调到前台显示
        boolean isVideoConnecting = MeetUtil.isVideoConnecting();
        boolean isMobile = PlatFormTypeUtil.isMobile(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue());
        if (!isMobile) {
            Log.e("", "requestBackFront():: is not mobile client !!!");
            return false;
        }
        log.E("PushInviteDialogActivity....requestBackFront..........isCheckBack:" + BaseConfiguration.isCheckBack);
        if (!BaseConfiguration.isCheckBack) {
            log.E("PushInviteDialogActivity....requestBackFront.........后台收到了邀请......isVideoConnecting:" + isVideoConnecting);
            Intent intent = null;
            // During a meeting the video activity is relaunched by class name; otherwise the app's
            // main activity is opened.
            if (isVideoConnecting) {
                intent = new Intent();
                // 会议中收到邀请  拉起会议界面
                intent.setClassName(EnContext.get().getPackageName(), "org.sr.srpaas.activity.SRPaasVideoActivity");
            } else {
                // The main activity class comes from a string resource. An empty value throws with
                // setup instructions. An unknown class name leaves intent null, so nothing is
                // started.
                String mainActivity = EnContext.get().getResources().getString(R.string.app_main_activity);
                if (StringUtil.isEmptyOrNull(mainActivity)) {
                    String nulllException = "Please add config.xml under the app values folder, and add <!-- the mainActivity entered after your app is successfully logged in, the absolute path, for example: -->\n" + " <string name=\"app_main_activity\">org.fenratia.huijian.hd.videodemo.MainActivity</string> ";
                    throw new NullPointerException(nulllException);
                }
                //非会议中收到邀请  拉起首页
                log.E("PushInviteDialogActivity....requestBackFront.........后台收到了邀请......mainActivity:" + mainActivity);
                try {
                    intent = new Intent(EnContext.get(), Class.forName(mainActivity));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // MAIN plus LAUNCHER with RESET_TASK_IF_NEEDED brings the existing task forward as the
            // launcher would. NEW_TASK lets the start work from a context that is not an activity.
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                EnContext.get().startActivity(intent);
                requestBackFront = true;
            }
        }
        return requestBackFront;
    }

    //UI提醒
    private void showInviteDialog(String from, MeetingInfo conferenceInfo) {
        if (conferenceInfo == null) return;
        try {
            // 0 means auto answer, 1 (the default when unset) means manual, and 2 means do not
            // disturb. Any other value does nothing. Exceptions thrown in any branch are only
            // printed.
            int type = PreferenceUtil.readIntValue(EnContext.get(), "answer_type", 1);
            //自动应答
            if (type == 0) {
                log.E("WsConnect::showInviteDialog::收到邀请入会.......设置了自动应答.....");
                requestBackFront();
                // Checked again after requestBackFront. When a meeting is already running, auto
                // answer only shows the invite dialog instead of joining.
                boolean isVideoConnecting = MeetUtil.isVideoConnecting();
                if (isVideoConnecting) {//当前正在进行会议
                    log.E("WsConnect::showInviteDialog::收到邀请入会(当前正在会议中)....设置了自动应答.....");
                    startActivity(from, conferenceInfo);
                } else {//当前不在会议
                    String uid = LoginSpUtil.getInstance().getLoginSuid();
                    // The conference id is rebuilt from the subject. If the invite's domain is set
                    // and differs from the login company ID, say domain "b" against company "a",
                    // the id becomes "<id>@b".
                    String confId = SRBusinessUtils.getRegroupConfId(conferenceInfo.getSubject(), "");
                    String nickname = LoginSpUtil.getInstance().getLoginNikeName();
                    String mainDomainName = LoginSpUtil.getInstance().getLoginCompanyID();
                    String domainName = conferenceInfo.getDomainName();
                    if (!StringUtil.isEmptyOrNull(domainName) && !mainDomainName.equals(domainName))
                        confId = confId + "@" + domainName;
                    String confPwd = conferenceInfo.getConfPwd();
                    // The password is logged as asterisks when present and as an empty string
                    // otherwise.
                    log.E("WsConnect::showInviteDialog::收到邀请入会(当前不在会议中)....设置了自动应答....uid:" + uid + "  confid:" + confId + " nickname:" + nickname + " confPwd:" + (StringUtil.isEmptyOrNull(confPwd) ? "" : "******"));
                    PaasVideoUtil.getInstance().joinUrlConf(EnContext.get(),
                            PassSdkUtil.getInstance().getServerUrl(),
                            BaseConfiguration.appId,
                            BaseConfiguration.secretKey,
                            ServerSpUtil.getInstance().getSharePreferDoMain(),
                            BaseConfiguration.Resource.CONNECT_JOIN_URL,
                            uid,
                            nickname,
                            confId,
                            confPwd,
                            14);
                }
                //手动应答
            } else if (type == 1) {
                log.E("WsConnect::showInviteDialog::收到邀请入会.......设置了手动应答.....");
                // In manual mode a cleared isOpenInvite flag drops the invite, so a second dialog
                // does not open over the first. Manual mode does not check whether a meeting is
                // running.
                if (!BaseConfiguration.isOpenInvite) {
                    PubLogUtil.writeToFile(TAG, "PushInviteDialogActivity....setupWebSocket.........当前已经收到一个邀请了");
                    return;
                }
                requestBackFront();
                startActivity(from, conferenceInfo);
                //免打扰
            } else if (type == 2) {
                log.E("WsConnect::showInviteDialog::收到邀请入会.............设置了免打扰......");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 邀请内容为昵称+邀请语+会议名称，会议名称为空时用昵称+邀请标题
     * @param conferenceInfo 信息
     */
    private void startActivity(String from, MeetingInfo conferenceInfo) {
        if (conferenceInfo == null) {
            return;
        }
        log.E("PushInviteDialogActivity........startActivity..start......conferenceInfo confId:" + conferenceInfo.getConfId());
        //会议名称
        String confName = conferenceInfo.getConfName();
        //邀请标题
        String inviteMeetingContent = conferenceInfo.getNickname() + EnContext.get().getResources().getString(R.string.srpaas_hj_invite_meeting);
        //邀请内容
        String inviteContent = conferenceInfo.getNickname() + EnContext.get().getString(R.string.srpaas_hj_invite_you_join) + (StringUtil.isEmptyOrNull(confName) ? inviteMeetingContent : confName);
        // Extras are passed under these exact keys, including the spelling "nikename", so any
        // reader must use the same names.
        Intent intent = new Intent(EnContext.get(), PushInviteDialogActivity.class);

        intent.putExtra("confId", conferenceInfo.getConfId());
        intent.putExtra("confSubject", conferenceInfo.getSubject());
        intent.putExtra("confName", conferenceInfo.getConfName());
        intent.putExtra("inviteContent", inviteContent);
        intent.putExtra("password", conferenceInfo.getConfPwd());
        //邀请人昵称
        intent.putExtra("nikename", conferenceInfo.getNickname());
        intent.putExtra("domainName", conferenceInfo.getDomainName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EnContext.get().startActivity(intent);

        // Both the device (Android 10, API Q, or newer) and the value from
        // SystemUtils.getCompileSdkVersion must reach Q. Only then, and only when isCheckBack is
        // false, is a full-screen notification sent as well as the activity start. Android 10
        // limits activity starts from the background.
        boolean isHighAndroidVer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        int buildTargetSdkVersion = SystemUtils.getCompileSdkVersion();
        boolean isHighVer = buildTargetSdkVersion >= Build.VERSION_CODES.Q;
        //横幅显示
        if (isHighAndroidVer && isHighVer && !BaseConfiguration.isCheckBack) {
            log.E("PushInviteDialogActivity....收到邀请入会....start...startActivity.....Android10系统");
            new PaasNotificationUtils(EnContext.get()).sendNotificationFullScreen(conferenceInfo.getConfId(), conferenceInfo.getSubject(), conferenceInfo.getConfName(), inviteContent, conferenceInfo.getConfPwd(), conferenceInfo.getNickname());

        }
        log.E("PushInviteDialogActivity....收到邀请入会....end...startActivity.....");
    }


    /**
     * Domain, suid and token must be non-empty. Each missing one throws NullPointerException
     * before anything is stored. They are written to login and server preferences before connectWs
     * is called, with the company ID when one is given.
     */
    public void connectWSForThird(Context context, WsParm wsParm) {
        if (wsParm == null) {
            Log.e("", "connectWSForThird()::wsParm is null !!!,so return.");
            return;
        }
        Log.e("", "connectWSForThird()::wsParm :" + wsParm.toString());
        String domain = wsParm.getDoMain();
        String suid = wsParm.getSuid();
        String token = wsParm.getToken();
        String companyId = wsParm.getCompanyId();
        if (StringUtil.isEmptyOrNull(domain)) {
            throw new NullPointerException("domain is not null !!!");
        }
        if (StringUtil.isEmptyOrNull(suid)) {
            throw new NullPointerException("suid is not null !!!");
        }
        if (StringUtil.isEmptyOrNull(token)) {
            throw new NullPointerException("token is not null !!!");
        }
        // companyId is written only when it is given; otherwise the previously stored company ID
        // stays in place.
        LoginSpUtil.getInstance().setLoginSuid(suid);
        LoginSpUtil.getInstance().setLoginToken(token);
        if (!StringUtil.isEmptyOrNull(companyId)) {
            LoginSpUtil.getInstance().setLoginCompanyID(companyId);
        }
        ServerSpUtil.getInstance().setSharePreferDoMain(domain);
        connectWs();
    }

    /**
     * 链接websocket
     */
    public void connectWs() {
        // Every invitation the connection delivers goes into inviteToMeeting through this
        // anonymous callback.
        getSRPaasWsConnect().connectWs(new SRPaasWsConnect.PushInvite() {
            @Override
            public void onInviteToConf(String from, MeetingInfo conferenceInfo) {
                inviteToMeeting(from, conferenceInfo);
            }
        });
    }

    /**
     * 断开websocket连接
     */
    public void disConnectWs() {
        getSRPaasWsConnect().disConnectWs();
        // After disconnecting, the singleton is cleared so getInstance creates a new WsConnect.
        // Callers still holding the old reference keep using the old object.
        mInstance = null;
    }

    public void setInviteToMeetingToAutoAnswer(boolean isAuto) {
        getSRPaasWsConnect().setInviteToMeetingToAutoAnswer(isAuto);
    }

    public void setInviteToMeetingToNotDisturb(boolean isNotDisturb) {
        getSRPaasWsConnect().setInviteToMeetingToNotDisturb(isNotDisturb);
    }

    /**
     * Replaces the logger used by every log.E call in this class.
     */
    public void setLog(SRLog log) {
        this.log = log;
    }
}
