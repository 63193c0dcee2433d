/*
 * Wraps a meeting SDK service obtained from ModuleUtil together with a set of manager objects:
 * network, permission, room control, screen share, web socket, audio, video device, video stream,
 * layout, and a USB camera manager on box platforms. The managers are handed out through getters,
 * and SDK events are relayed back to the app's RRoomCallBack. doInitialize creates any missing
 * manager and registers this object as the listener on the SDK, web socket and permission
 * managers. doDestroy tears most managers down and nulls them, and joinRoom and startRoom run
 * doInitialize again whenever the SDK reference is null. Join, start, leave and end requests go to
 * the SDK, and onRoomJoinOrLeaveCallback decides the teardown and which confirmation the app
 * receives. Many event handlers also update the layout manager, but only while
 * BaseConfiguration.isManyLayout is set.
 */
package com.sr.srpaas.rrtcvideo.impl;

import android.Manifest;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.srpaas.rrtcvideo.RAudioDeviceMgr;
import com.sr.srpaas.rrtcvideo.RLayoutMgr;
import com.sr.srpaas.rrtcvideo.RNetWorkMgr;
import com.sr.srpaas.rrtcvideo.RPermissionMgr;
import com.sr.srpaas.rrtcvideo.RRUsbCameraMgr;
import com.sr.srpaas.rrtcvideo.RRoomControlMgr;
import com.sr.srpaas.rrtcvideo.RRtcVideoEngine;
import com.sr.srpaas.rrtcvideo.RScreenShareMgr;
import com.sr.srpaas.rrtcvideo.RVideoDeviceMgr;
import com.sr.srpaas.rrtcvideo.RVideoStreamMgr;
import com.sr.srpaas.rrtcvideo.RWebSocketMgr;
import com.sr.srpaas.rrtcvideo.callback.RMeetWebSocketCallback;
import com.sr.srpaas.rtcvideo.business.util.SRUtil;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.listener.ISdkListener;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetEngineCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcMeetEngineService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RRoomCallBack;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.InitSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.PubShareConfigure;

/**
 * description ：多布局会议实现类
 */
public class RRtcVideoEngineImpl extends RRtcVideoEngine implements RMeetEngineCallback, RPermissionMgr.Callback, RMeetWebSocketCallback, ISdkListener {

    /**
     * Receives every app-facing confirmation. It is set only from the constructor's configuration,
     * so when that configuration is null it stays null and each notification in this class is
     * silently skipped.
     */
    private RRoomCallBack callBack;

    /**
     * Created by doInitialize only when PlatFormTypeUtil.isBox() is true; elsewhere it stays null
     * and getRRUsbCameraMgr returns null. doDestroy does not clear it.
     */
    private RRUsbCameraMgr mRRUsbCameraMgr;
    /**
     * The meeting SDK service fetched from ModuleUtil in doInitialize. doDestroy sets it to null,
     * and joinRoom and startRoom treat a null here as the signal to initialize again.
     */
    private IRtcMeetEngineService rtcMeetEngineSdk;

    //网络管理
    private RNetWorkMgrImpl networkMgr;
    //权限管理
    private RPermissionMgrImpl permissionMgr;
    //房间控制管理
    private RRoomControlMgrImpl roomControlMgr;
    //桌面共享管理
    private RScreenShareMgrImpl shareMgr;
    //webSocket管理
    private RWebSocketMgrImpl webSocketMgr;

    //音频管理
    private RAudioDeviceMgrImpl audioDeviceMgr;
    //视频管理
    private RVideoDeviceMgrImpl videoDeviceMgr;
    //视频流管理
    private RVideoStreamMgrImpl videoStreamMgr;
    //布局管理
    private RLayoutMgrImpl layoutMgr;

    String TAG = "RRtcVideoEngineImpl_rtcvideo_多布局_VideoEngine:";
    /**
     * Console logger built from TAG at the BaseAppConfigure.LOG_LEVE level. writeLog, by contrast,
     * appends to a file through PubLogUtil under the same tag.
     */
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);


    /**
     * The domain handed to InitSdkUtil.initSDK on join or start. doInitialize reloads it from
     * ServerSpUtil, which replaces any value the constructor took from the configuration.
     */
    private String doMain = "";//当前服务域名

    /**
     * Copies the layout mode, app id and secret key into static BaseConfiguration fields, so the
     * most recently constructed engine sets them for every reader. With a null configuration none
     * of those fields or the callback are touched, but doInitialize still runs.
     */
    public RRtcVideoEngineImpl(RConfiguration configuration) {
        if (configuration != null) {
            doMain = configuration.domains;
            writeLog("RRtcVideoEngineImpl::init......初始化RtcVideo....." + "  doMain:" + doMain);
            BaseConfiguration.isManyLayout = configuration.isManyLayout;
            BaseConfiguration.appId = configuration.appId;
            BaseConfiguration.secretKey = configuration.secretKey;
            this.callBack = configuration.callback;
        }
        doInitialize("RRtcVideoEngineImpl():构造");
    }

    /**
     * Maps the flag to a playout route: true selects Earpiece and false keeps Speakerphone.
     * joinRoom and startRoom pass configuration.isMute() here before entering the room. If
     * audioDeviceMgr has not been created yet, the choice is dropped.
     */
    private void initSrengineSpeakerSate(boolean isSpeaker) {
        RConstants.eRPlayoutType srPlayoutType = RConstants.eRPlayoutType.Speakerphone;
        if (isSpeaker) {
            srPlayoutType = RConstants.eRPlayoutType.Earpiece;
        }
        if (audioDeviceMgr != null) {
            audioDeviceMgr.setPlayoutDevice(srPlayoutType);
        }
    }

    /**
     * Appends the text to the log file under TAG, unlike log.E, which goes through SRLog.
     */
    private void writeLog(String lod) {
        PubLogUtil.writeToFile(TAG, lod);
    }

    //进入会议指令
    @Override
    public void SRRTCEnterRoom(SREnum.MeetEnum meetEnum, String token, String roomId, int userId, RChannelConfiguration configuration) {
        // A raw pass-through with the caller's meetEnum. Unlike joinRoom and startRoom, it runs no
        // token or configuration checks, no InitSdkUtil setup and no playout selection. It does
        // nothing when the SDK reference is null.
        if (rtcMeetEngineSdk != null) {
            rtcMeetEngineSdk.SRRTCEnterRoom(meetEnum, token, roomId, userId, configuration);
        }
    }

    @Override
    public void closeAllScene() {
        // Passes true to clearBindLayout, whereas doDestroy passes false just before destroying
        // the layout manager.
        if (layoutMgr != null) {
            layoutMgr.clearBindLayout(true);
        }
    }

    //退会，销毁
    public void doDestroy() {
        // Tears down in a fixed order: the SDK service first, then room control with video stopped
        // before destroy, then layout bindings cleared before the layout manager is destroyed,
        // then the device, stream, audio, network and share managers. Each reference is nulled, so
        // the getters return null until doInitialize runs again. webSocketMgr, permissionMgr and
        // mRRUsbCameraMgr are kept, and doInitialize reuses them.
        writeLog("doDestroy............退会.......RRtcLayoutMgrImpl.....");
        if (rtcMeetEngineSdk != null) {
            rtcMeetEngineSdk.destroy();
            rtcMeetEngineSdk = null;
        }
        if (roomControlMgr != null) {
            roomControlMgr.stopVideo();
            roomControlMgr.destroy();
            roomControlMgr = null;
        }
        if (layoutMgr != null) {
            layoutMgr.clearBindLayout(false);
            layoutMgr.destroy();
            layoutMgr = null;
        }
        if (videoDeviceMgr != null) {
            videoDeviceMgr.destroy();
            videoDeviceMgr = null;
        }
        if (videoStreamMgr != null) {
            videoStreamMgr.destroy();
            videoStreamMgr = null;
        }
        if (audioDeviceMgr != null) {
            audioDeviceMgr.destroy();
            audioDeviceMgr = null;
        }
        if (networkMgr != null) {
            networkMgr.destroy();
            networkMgr = null;
        }
        if (shareMgr != null) {
            shareMgr.destroy();
            shareMgr = null;
        }

        writeLog("RRtcVideoEngineImpl.....destroy.");
    }

    //音视频初始化
    public void doInitialize(String tag) {
        // Reloads the domain from shared preferences on every call, including the one from the
        // constructor. Repeated calls re-fetch the SDK service and re-register this object as its
        // callback, but create only managers that are currently null, so existing managers keep
        // their state.
        doMain = ServerSpUtil.getInstance().getSharePreferDoMain();
        writeLog("RRtcVideoEngineImpl::doInitialize...初始化RtcVideo....." + "tag:" + tag + "  myPid:" + android.os.Process.myPid());
        writeLog("RRtcVideoEngineImpl::doInitialize...初始化RtcVideo....." + "doMain:" + this.doMain + "   rtcMeetEngineSdk:" + rtcMeetEngineSdk + "  layoutMgr:" + layoutMgr);
        // Fetched anew each time, even when already set. If ModuleUtil returns null, the SDK
        // reference stays null and the forwarding methods below become no-ops or return error
        // results.
        rtcMeetEngineSdk = ModuleUtil.getInstance().getRtcMeetEngineService(EnContext.get());
        if (rtcMeetEngineSdk != null) {
            rtcMeetEngineSdk.setCallBack(this);
        }
        if (webSocketMgr == null) {
            webSocketMgr = new RWebSocketMgrImpl();
        }
        if (webSocketMgr != null) {
            webSocketMgr.setCallback(this);
        }

        if (networkMgr == null) {
            networkMgr = new RNetWorkMgrImpl();
        }
        if (shareMgr == null) {
            shareMgr = new RScreenShareMgrImpl();
        }
        if (roomControlMgr == null) {
            roomControlMgr = new RRoomControlMgrImpl();
        }
        if (audioDeviceMgr == null) {
            audioDeviceMgr = new RAudioDeviceMgrImpl();
        }
        if (videoDeviceMgr == null) {
            videoDeviceMgr = new RVideoDeviceMgrImpl();
        }
        if (videoStreamMgr == null) {
            videoStreamMgr = new RVideoStreamMgrImpl();
        }
        if (layoutMgr == null) {
            layoutMgr = new RLayoutMgrImpl();
        }
        if (permissionMgr == null) {
            permissionMgr = new RPermissionMgrImpl();
        }
        // Because this object is the permission callback, permission results arrive at
        // onPermissionGranted and onPermissionDenied below.
        if (permissionMgr != null) {
            permissionMgr.setCallBack(this);
        }
        // The USB camera manager is created only on box platforms.
        if (PlatFormTypeUtil.isBox()) {
            if (mRRUsbCameraMgr == null) {
                mRRUsbCameraMgr = new RRUsbCameraMgr();
            }
        }
    }

    //结束会议
    @Override
    public RResult endRoom() {
        // Without an SDK service, the request fails at once with Error_Invalid_Args and an empty
        // message.
        if (rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        // Ends the room with the END action and the reason "chair close conf". Unlike leaveRoom, a
        // failed result is returned to the caller without being routed through
        // onRoomJoinOrLeaveCallback, so no teardown happens here.
        RResult result = rtcMeetEngineSdk.SRRTCLeaveRoom(SREnum.MeetEnum.END, "chair close conf");
        writeLog("endRoom.....结束会议..." + GsonUtil.gsonString(result));
        return result;
    }

    @Override
    public void getAudienceList() {
        // Forwards the request only; any list result is not handled in this method.
        if (rtcMeetEngineSdk != null) {
            rtcMeetEngineSdk.getAudienceList();
        }
    }

    @Override
    public RAudioDeviceMgr getAudioDeviceMgr() {
        // The getters return the live manager references. Apart from webSocketMgr, permissionMgr
        // and the USB camera manager, these are null after doDestroy until doInitialize runs
        // again.
        return audioDeviceMgr;
    }

    //布局管理
    @Override
    public RLayoutMgr getLayoutMgr() {
        return layoutMgr;
    }

    //网络相关
    @Override
    public RNetWorkMgr getNetworkMgr() {
        return networkMgr;
    }

    @Override
    public RPermissionMgr getPermissionMgr() {
        return permissionMgr;
    }

    @Override
    public RRUsbCameraMgr getRRUsbCameraMgr() {
        return mRRUsbCameraMgr;
    }

    //房间控制相关
    @Override
    public RRoomControlMgr getRoomControlMgr() {
        return roomControlMgr;
    }


    @Override
    public RScreenShareMgr getScreenShareMgr() {
        return shareMgr;
    }

    //设备相关
    @Override
    public RVideoDeviceMgr getVideoDeviceMgr() {
        return videoDeviceMgr;
    }

    @Override
    public RVideoStreamMgr getVideoStreamMgr() {
        return videoStreamMgr;
    }

    @Override
    public RWebSocketMgr getWebSocketMgr() {
        return webSocketMgr;
    }

    @Override
    public void initSDK() {
        // Chooses the command list from PubShareConfigure according to BaseConfiguration.isSDKFile
        // and splits it on commas. For example, a value of "a,b" becomes two entries handed to the
        // room control manager.
        String[] sdklogs = null;
        if (BaseConfiguration.isSDKFile) {
            sdklogs = PubShareConfigure.openSdklog.split(",");
        } else {
            sdklogs = PubShareConfigure.closeSdklog.split(",");
        }

        if (sdklogs != null) {
            log.E("SetUserCmdToEngine::initSDK...sdklog:" + GsonUtil.gsonString(sdklogs) + "   roomControlMgr:" + roomControlMgr);
            // If doDestroy has run, roomControlMgr is null; the commands are then only logged and
            // never sent.
            if (roomControlMgr != null) {
                roomControlMgr.SetUserCmdToEngine(sdklogs);
            }
        }
    }


    //加入会议
    @Override
    public RResult joinRoom(String token, String roomId, RChannelConfiguration configuration) {
        // The token is logged only as a present or absent flag, while roomId and the serialized
        // configuration are written in full.
        writeLog("加入会议::joinMeeting.........." +
                "rtcMeetEngineSdk:" + rtcMeetEngineSdk +
                "  token:" + !StringUtil.isEmptyOrNull(token) +
                "   roomId:" + roomId + "  doMain:" + doMain + "    config:" + GsonUtil.gsonString(configuration) + "  versionNum：" + BaseConfiguration.Resource.versionNum);
        // The order of these checks decides the error code: an empty or null token yields
        // Error_Token_empty even when the configuration is also null.
        if (StringUtil.isEmptyOrNull(token)) {
            return RResult.error(RConstants.eRErrorType.Error_Token_empty.getValue(), "");
        }
        if (configuration == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }

        // After doDestroy the SDK reference is null, so joining again rebuilds the SDK link and
        // every cleared manager before continuing.
        if (rtcMeetEngineSdk == null) {
            writeLog("加入会议::joinMeeting..........rtcMeetEngineSdk异常了，需要重新初始化...");
            doInitialize("joinRoom()");
        }
        String passUrl = PassSdkUtil.getInstance().getServerUrl();
        String companyid = configuration.getCompanyid();
        String userName = configuration.getUserName();
        int userId = configuration.getUserId();
        // InitSdkUtil receives the static app id and secret key set by the constructor, the domain
        // loaded in doInitialize, the pass server URL, and user fields from the configuration,
        // with the numeric userId turned into a string. A false result yields Error_Invalid_Args,
        // and the room is never entered.
        boolean initSdkResult = InitSdkUtil.getInstance(this).initSDK(BaseConfiguration.appId, BaseConfiguration.secretKey, this.doMain,
                BaseConfiguration.Resource.CONNECT_JOIN_URL, passUrl, companyid, String.valueOf(userId), userName, token);
        if (initSdkResult) {
            initSrengineSpeakerSate(configuration.isMute());
            // Returns the SDK's result for the JOIN action directly to the caller. The playout
            // route has already been chosen before this call.
            return rtcMeetEngineSdk.SRRTCEnterRoom(SREnum.MeetEnum.JOIN, token, roomId, userId, configuration);
        } else {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
    }

    //离开会议
    @Override
    public RResult leaveRoom() {
        if (rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        SREnum.MeetEnum meetEnum = SREnum.MeetEnum.LEAVE;
        RResult result = rtcMeetEngineSdk.SRRTCLeaveRoom(meetEnum, "Exit Room");
        writeLog("leaveRoom.....离开会议..." + GsonUtil.gsonString(result));
        // When the SDK rejects the leave, the failure is fed into onRoomJoinOrLeaveCallback as a
        // LEAVE event. That call tears everything down and reports onRoomLeaveConfirm with
        // RResult.OK carrying the error reason, or "Exit Room" if the reason is empty. A null
        // result skips this step and is returned as null.
        if (result != null) {
            if (!result.isbSuccess()) {
                onRoomJoinOrLeaveCallback(meetEnum, result, null);
            }
        }
        return result;
    }

    @Override
    public void onAcceptOrRefuseToPresidium(boolean isOpen) {
        // Maps the flag to one of two confirmations: true means accept and false means refuse.
        if (isOpen) {
            if (callBack != null) {
                callBack.onAcceptToPresidiumConfirm();
            }
        } else {
            if (callBack != null) {
                callBack.onRefuseToPresidiumConfirm();
            }
        }
    }

    @Override
    public void onApplyForPresidium(boolean status, String mark) {
        //sdk处理相关结果
        if (rtcMeetEngineSdk != null) {
            rtcMeetEngineSdk.onApplyForPresidium(status, mark);
        }
    }

    @Override
    public void onAskForPresidiumStatus(boolean isApply) {
        // Relays the apply-status flag unchanged to the app callback.
        if (callBack != null) {
            callBack.onApplyForPresidiumStatusChangeConfirm(isApply);
        }
    }

    @Override
    public void onAudientJoinOrLeaveConfirm(boolean isJoin, RAudientInfo audientInfo) {
        // Splits one event into a join or a leave confirmation according to isJoin, passing
        // audientInfo as received.
        if (isJoin) {
            if (callBack != null) {
                callBack.onAudientJoinConfirm(audientInfo);
            }
        } else {
            if (callBack != null) {
                callBack.onAudientLeaveConfirm(audientInfo);
            }
        }
    }

    @Override
    public void onNetWorkStateCallback(RNetWorkQuality rNetWorkQuality) {
        // Network quality goes to the callback held by the network manager, not to callBack. If no
        // callback is registered there, the update is dropped.
        if (networkMgr != null) {
            if (networkMgr.getCallBack() != null) {
                networkMgr.getCallBack().onNetworkStatusConfirm(rNetWorkQuality);
            }
        }
    }

    @Override
    public void onPermissionDenied(String permission) {
        log.E("onPermissionDenied....permission:" + permission);
        // A camera denial is reported as the local user's video closing. The user id comes from
        // the SDK's room info and the device ids from its local camera list. Without an SDK or
        // room info the id is 0, which onUserVideoChangeCallback routes to the video device
        // manager. For example, with no SDK the call becomes onUserVideoChangeCallback(0, null,
        // false, false).
        if (!StringUtil.isEmptyOrNull(permission)) {
            if (permission.equals(Manifest.permission.CAMERA)) {
                RRoomInfo rRoomInfo = rtcMeetEngineSdk == null ? null : rtcMeetEngineSdk.getRoomInfo();
                int myUserid = rRoomInfo == null ? 0 : rRoomInfo.getUserId();
                List<Integer> deviceIds = rtcMeetEngineSdk == null ? null : rtcMeetEngineSdk.getLocalCameraList();
                log.E("onPermissionDenied::VideoState...获取相机权限失败......userId:" + myUserid);
                onUserVideoChangeCallback(myUserid, deviceIds, false, false);
            }
        }

        if (!StringUtil.isEmptyOrNull(permission)) {
            // A microphone denial is only logged; no state changes.
            if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                log.E("onPermissionDenied::AudioState...获取音频权限失败......");
            }
        }
    }

    @Override
    public void onPermissionGranted(String permission) {
        log.E("onPermissionGranted....permission:" + permission);
        if (!StringUtil.isEmptyOrNull(permission)) {
            // Only a RECORD_AUDIO grant has an effect, which is resetting the audio device
            // manager. Other grants are only logged.
            if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                log.E("onPermissionGranted::AudioState...获取音频权限.......audioDeviceMgr:" + audioDeviceMgr);
                if (audioDeviceMgr != null) {
                    audioDeviceMgr.resetAudioDevice();
                }
            }
        }
    }

    /********************************************************************************************************************************************************************************************/
    //房间
    //房间布局变化
    @Override
    public void onRoomChangeLayoutCallback(List<SRLayoutInfo> SRLayoutInfos) {
        // Null or empty layout lists are ignored entirely, so neither the app callback nor the
        // layout manager hears about them.
        if (SRLayoutInfos == null) {
            return;
        }
        if (SRLayoutInfos.size() <= 0) {
            return;
        }
        // The app is notified in every layout mode. The chairman scene is applied to the layout
        // manager only when BaseConfiguration.isManyLayout is set.
        if (callBack != null) {
            callBack.onRoomScreenLayoutChangeConfirm(SRLayoutInfos);
        }
        if (BaseConfiguration.isManyLayout) {
            if (layoutMgr != null) {
                layoutMgr.setChairmanVideoSence(SRLayoutInfos);
            }
        }
    }

    @Override
    public void onRoomConfServerKill(int killType) {
        // Acts only while PubShareConfigure.isMeetingActivity is true; otherwise the event is just
        // logged.
        if (PubShareConfigure.isMeetingActivity) {
            //7: 会议在等候区
            if (killType == 7) {
                // In the waiting-area case, the SDK is asked to leave with the reason "Exit Wait
                // Area", and no teardown or callback happens here directly.
                writeLog("onRoomConfServerKill...服务被杀死，会议正在等候区......rtcMeetEngineSdk:" + rtcMeetEngineSdk);
                if (rtcMeetEngineSdk != null) {
                    rtcMeetEngineSdk.SRRTCLeaveRoom(SREnum.MeetEnum.LEAVE, "Exit Wait Area");
                }
            } else {
                writeLog("onRoomConfServerKill...服务被杀死，会议界面未退出......rtcMeetEngineSdk:" + rtcMeetEngineSdk);
                // Any other kill type first tears down all managers, then reports the kill to the
                // app as a join failure with code -1, the reason "Join Room Failure" and null room
                // info.
                doDestroy();
                if (callBack != null) {
                    callBack.onRoomJoinConfirm(RResult.error(-1, "Join Room Failure"), null);
                }
            }
        } else {
            writeLog("onRoomConfServerKill...服务被杀死，会议界面已退出了......");
        }
    }


    //房间
    @Override
    public void onRoomJoinOrLeaveCallback(SREnum.MeetEnum meetEnum, RResult result, RRoomInfo roomInfo) {
        // A JOIN failure covers both a null result and an unsuccessful one. For a null result the
        // reported code is 0 and the reason "Join Room Failure"; otherwise the SDK's code and
        // reason are passed on, and managers are destroyed before the app is told. Actions other
        // than JOIN, END and LEAVE, such as START, match no branch and are ignored.
        if (meetEnum == SREnum.MeetEnum.JOIN) {
            if (result == null || !result.isbSuccess()) {
                String reason = "Join Room Failure";
                int code = 0;
                if (result != null) {
                    reason = result.getStrErrorReason();
                    code = result.getiErrorCode();
                }
                writeLog("onRoomJoinConfirm.....加入会议失败了...RRtcLayoutMgrImpl......." + "code:" + code + "  reason:" + reason);
                doDestroy();
                if (callBack != null) {
                    callBack.onRoomJoinConfirm(SRUtil.deepCopyByJson(RResult.error(code, reason)), SRUtil.deepCopyByJson(roomInfo));
                }
            } else {
                writeLog("onRoomJoinConfirm.....加入会议成功了............" + "callBack:" + callBack + " isManyLayout :" + BaseConfiguration.isManyLayout);
                // On success, the video scene is initialized in many-layout mode before the app
                // callback runs.
                if (BaseConfiguration.isManyLayout) {
                    if (layoutMgr != null) {
                        layoutMgr.initVideoScene("SRVideoActivity:initVideoSence()");
                    }
                }
                if (callBack != null) {
                    callBack.onRoomJoinConfirm(SRUtil.deepCopyByJson(result), SRUtil.deepCopyByJson(roomInfo));
                }
            }
        } else if (meetEnum == SREnum.MeetEnum.END) {
            // END always reports success through RResult.OK. The reason is the SDK's reason
            // whenever a result exists, even if it is empty; "chair close conf" is used only when
            // result is null.
            String reason = "chair close conf";
            if (result != null) {
                reason = result.getStrErrorReason();
            }
            writeLog("onRoomEndConfirm....结束会议了....RRtcLayoutMgrImpl......" + reason);
            doDestroy();
            if (callBack != null) {
                callBack.onRoomEndConfirm(SRUtil.deepCopyByJson(RResult.OK(reason)));
            }

        } else if (meetEnum == SREnum.MeetEnum.LEAVE) {
            // LEAVE differs from END in that an empty or null reason from the SDK is replaced with
            // "Exit Room". For example, a result whose reason is "" is first logged as empty and
            // then reported as "Exit Room". Teardown happens before the app callback.
            String reason = "Exit Room";
            if (result != null) {
                reason = result.getStrErrorReason();
            }
            writeLog("onRoomLeaveConfirm..000..离开会议了...RRtcLayoutMgrImpl......." + "reason:" + reason);
            if (StringUtil.isEmptyOrNull(reason)) {
                reason = "Exit Room";
            }
            writeLog("onRoomLeaveConfirm..1111..离开会议了...RRtcLayoutMgrImpl......." + "reason:" + reason);
            doDestroy();
            if (callBack != null) {
                callBack.onRoomLeaveConfirm(SRUtil.deepCopyByJson(RResult.OK(reason)));
            }
        }


    }

    @Override
    public void onSameTerminalEnterCASRoom(String roomId, String supportVideoShow) {
        if (rtcMeetEngineSdk != null) {
            rtcMeetEngineSdk.onSameTerminalEnterCASRoom(roomId, supportVideoShow);
        }
    }


    //同一个账号
    @Override
    public void onSameUserChangeDeviceInfoCallback(MemberInfo memberInfo) {
        // Same-account device changes go only to the layout manager, with false as the second
        // argument; nothing reaches the app callback.
        if (layoutMgr != null) {
            log.E("changeDeviceInfo00:  " + GsonUtil.gsonString(memberInfo));
            if (layoutMgr != null) {
                layoutMgr.sameTermUpdate(memberInfo, false);
            }
        }
    }

    @Override
    public void onUpgradeGuestIndication(boolean state, String reason) {
        if (rtcMeetEngineSdk != null) {
            rtcMeetEngineSdk.onUpgradeGuestIndication(state, reason);
        }
    }

    //相机变化
    @Override
    public void onUserChangeCameraCallback(SREnum.CameraSource cameraSource, MemberInfo memberInfo) {
        // Each kind of camera change touches the layout manager only in many-layout mode. An
        // update adjusts the video source priority, while add and remove add or drop camera
        // devices.
        if (cameraSource == SREnum.CameraSource.update) {
            if (BaseConfiguration.isManyLayout) {
                if (layoutMgr != null) {
                    layoutMgr.updateTermVideoSourcePriority(SRUtil.deepCopyByJson(memberInfo));
                }
            }
        } else if (cameraSource == SREnum.CameraSource.add) {
            if (BaseConfiguration.isManyLayout) {
                if (layoutMgr != null) {
                    layoutMgr.addOrRemoveCameraDevices(true, SRUtil.deepCopyByJson(memberInfo));
                }
            }
        } else if (cameraSource == SREnum.CameraSource.remove) {
            if (BaseConfiguration.isManyLayout) {
                if (layoutMgr != null) {
                    layoutMgr.addOrRemoveCameraDevices(false, SRUtil.deepCopyByJson(memberInfo));
                }
            }
        }
        // The app is told which user changed devices for every source value, including one that
        // matches none of the three branches.
        if (callBack != null) {
            callBack.onUserUpdateDeviceCallback(memberInfo.getUserId());
        }
    }

    @Override
    public void onSameUserChangeInfoCallback(MemberInfo memberInfo) {

    }

    //收到锁画面消息
    @Override
    public void onUserChangeLockVideoCallback(int userId, int onUserChangeLockVideoState) {
        // The lock-video state is forwarded unchanged to the video device manager; nothing reaches
        // callBack.
        if (videoDeviceMgr != null) {
            videoDeviceMgr.onUserChangeLockVideo(userId, onUserChangeLockVideoState);
        }
    }

    //参会人员加入或离开
    @Override
    public void onUserJoinOrLeaveCallback(MemberInfo memberInfo, RUserInfo userInfo, boolean isJoin) {
        // In both the join and the leave branches, the layout scene is updated before the app
        // callback.
        if (isJoin) {
            if (BaseConfiguration.isManyLayout) {
                if (layoutMgr != null) {
                    layoutMgr.updateMemberVideoScene(true, memberInfo);
                }
            }
            if (callBack != null) {
                callBack.onUserJoinConfirm(SRUtil.deepCopyByJson(userInfo));
            }
        } else {
            if (BaseConfiguration.isManyLayout) {
                if (layoutMgr != null) {
                    layoutMgr.updateMemberVideoScene(false, memberInfo);
                }
            }
            if (callBack != null) {
                callBack.onUserLeaveConfirm(SRUtil.deepCopyByJson(userInfo));
            }
        }

    }

    //用户列表
    @Override
    public void onUserListCallback(RResult rResult) {
        // Only successful user lists matter, and only in many-layout mode: the scene is
        // initialized, then the room mode is read. With no SDK the mode defaults to RoomMode_Free,
        // so updateConfMode(true) runs only when the SDK reports RoomMode_Pres.
        if (rResult != null && rResult.isbSuccess()) {
            if (BaseConfiguration.isManyLayout) {
                if (layoutMgr != null) {
                    layoutMgr.initVideoScene("SRVideoActivity:termList()");
                }
                RConstants.eChannelMode roomMode = rtcMeetEngineSdk == null ? RConstants.eChannelMode.RoomMode_Free : rtcMeetEngineSdk.getRoomMode();
                if (roomMode == RConstants.eChannelMode.RoomMode_Pres) {
                    if (layoutMgr != null) {
                        layoutMgr.updateConfMode(true);
                    }
                }
            }
        }
    }

    @Override
    public void onUserMuteAudioCallback(int userId, boolean isMute) {
        // Logs and relays the mute state unchanged; the layout manager is not involved.
        log.E("onUserMuteAudioCallback...参会人静音、取消静音......" + userId + "  isMute:" + isMute);
        if (callBack != null) {
            callBack.onUserMuteAudioConfirm(userId, isMute);
        }
    }

    @Override
    public void onUserUpdateDeviceCallback(MemberInfo info) {
        log.E("onUserUpdateDeviceCallback...参会人的音频设备更新......" + info.getUserId() + "    " + GsonUtil.gsonString(info));
        // Audio device status goes to the layout manager only in many-layout mode, but the app is
        // told the user id either way.
        if (BaseConfiguration.isManyLayout) {
            if (layoutMgr != null) {
                layoutMgr.updateTermAudioDevicesStatus(SRUtil.deepCopyByJson(info));
            }
        }
        if (callBack != null) {
            callBack.onUserUpdateDeviceCallback(info.getUserId());
        }
    }

    @Override
    public void onUserVideoChangeCallback(int userId, List<Integer> deviceIds, boolean bOpen, boolean isMasterControl) {
        SRLog log = this.log;
        log.E("onUserVideoChangeCallback::VideoState.....userId:" + userId + "   deviceId:" + GsonUtil.gsonString(deviceIds) + "    bOpen:" + bOpen + "    isMasterControl:" + isMasterControl + "  isManyLayout:" + BaseConfiguration.isManyLayout);
        // Routing depends on userId. The -1 case notifies the app only when bOpen is true. An id
        // of 0 goes to the video device manager, and any other id goes to the app callback with
        // all arguments.
        if (userId == -1) {//-1: 请求打开摄像头失败
            if (callBack != null) {
                if (bOpen) {
                    callBack.onUserStartVideoFailedConfirm();
                }
            }
        } else if (userId == 0) {
            if (videoDeviceMgr != null) {
                videoDeviceMgr.onUserVideoChangeConfirm(bOpen, isMasterControl);
            }
        } else {
            if (callBack != null) {
                callBack.onUserVideoChangeConfirm(userId, deviceIds, bOpen, isMasterControl);
            }
        }

        // In many-layout mode the layout manager receives every event, including those for userId
        // -1 and 0.
        if (BaseConfiguration.isManyLayout) {
            if (layoutMgr != null) {
                layoutMgr.openOrCloseCamera(userId, deviceIds, bOpen);
            }
        }
    }

    //创建会议
    @Override
    public RResult startRoom(String token, String roomId, RChannelConfiguration configuration) {
        // Mirrors joinRoom step for step; the only difference is the START action given to the
        // SDK. Any change to validation or SDK setup has to be made in both methods.
        writeLog("开始会议::joinMeeting.........." +
                "rtcMeetEngineSdk:" + rtcMeetEngineSdk +
                "  token:" + !StringUtil.isEmptyOrNull(token) +
                "   roomId:" + roomId + "   doMain:" + doMain + "  config:" + GsonUtil.gsonString(configuration) + "  versionNum：" + BaseConfiguration.Resource.versionNum);
        if (StringUtil.isEmptyOrNull(token)) {
            return RResult.error(RConstants.eRErrorType.Error_Token_empty.getValue(), "");
        }
        if (configuration == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }

        if (rtcMeetEngineSdk == null) {
            writeLog("开始会议::joinMeeting..........rtcMeetEngineSdk异常了，需要重新初始化...");
            doInitialize("startRoom()");
        }
        String passUrl = PassSdkUtil.getInstance().getServerUrl();
        String companyid = configuration.getCompanyid();
        String userName = configuration.getUserName();
        int userId = configuration.getUserId();
        boolean initSdkResult = InitSdkUtil.getInstance(this).initSDK(BaseConfiguration.appId, BaseConfiguration.secretKey, this.doMain,
                BaseConfiguration.Resource.CONNECT_JOIN_URL, passUrl, companyid, String.valueOf(userId), userName, token);
        if (initSdkResult) {
            initSrengineSpeakerSate(configuration.isMute());
            return rtcMeetEngineSdk.SRRTCEnterRoom(SREnum.MeetEnum.START, token, roomId, userId, configuration);
        } else {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
    }

    @Override
    public void updateAudienceList(String aduienceUrl, AudienceBean audienceBean) {
        // Forwards the URL and audience data to the SDK and does nothing when no SDK service
        // exists.
        if (rtcMeetEngineSdk != null) {
            rtcMeetEngineSdk.updateAudienceList(aduienceUrl, audienceBean);
        }
    }
}
