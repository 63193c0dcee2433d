package org.sr.srpaas.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sr.hj.rtc.api.contant.SR_VIDEO_RAW_FORMAT_TYPE;
import com.sr.srpaas.rtcvideo.business.util.SRUtil;
import com.fenratia.srpaas.base.NetBean;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.base.util.receiver.NetUtils;
import com.fenratia.videolib.R;
import java.util.Observer;

import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.event.DriveChangeEvent;
import org.sr.huijian.video.srlayout.event.LabelEvent;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.callback.CallBack;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.srpaas.config.PaasUiConfigure;
import org.sr.srpaas.entry.SRConfProperty;
import org.sr.srpaas.manager.ShareScreenLabelManager;
import org.sr.srpaas.orientation.OrientationDetector;
import org.sr.srpaas.util.ChatSetUtil;
import org.sr.srpaas.util.DialogUtil;
import org.sr.srpaas.util.InMeetingUtil;
import org.sr.srpaas.util.MeetAgainEnterSp;
import org.sr.srpaas.util.RequestShareUtil;
import org.sr.srpaas.util.SRCommonUtil;
import org.sr.srpaas.view.VideoControlScene;
import org.sr.srpaas.view.dialog.EndOrLeaveMeetingDialogUtil;
import org.sr.srpaas.view.popwindow.MoreSetupPopupWindow;
import org.sr.srpaas.view.share.OtherSharingDialog;
import org.sr.srpaas.view.share.ShareMeetingPopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.RenderEntry;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.render.decoder.VideoFramesUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 * Meeting screen that receives conference callbacks from MainPresenter and other sources and
 * routes them to the layout, dialogs and SRVideoPresenter state. Most callbacks post to
 * EventBusHander so other views refresh.
 */
public class SRPaasVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener, OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {
    public static final String TAG;
    private static SRLog log;
    private static MeetHandler mHandler;
    private MoreSetupPopupWindow moreSetupDialog;
    private ShareMeetingPopupWindow shareDialog;
    private OtherSharingDialog otherSharingDialog;

    private VideoControlScene mControlVideoScene;
    private ScrollLayout mScrollLayout;

    private RenderEntry mRenderEntry;

    //房间id
    private String confId = "";

    //会议密码
    private String confPwd = "";
    //与会人昵称
    private String nickName = "";
    //频道
    private String channelId = "";

    private Handler mWorkHandler;

    private String token = "";
    //加入会议的方式
    private int joinType = 0;
    private SRConfProperty property = null;

    //加入房间的方式，是否是同一个频道
    private boolean mLinkJoinOrInviteSameRoom = true;
    private ShareScreenLabelManager mShareScreenLabelManager;

    private boolean isSelfEndOrLeave = false;

    /**
     * @Description:主持人变化回调
     */
    @Override
    public void onMasterUpdate(final int userId) {
        log.E("有人加入或离开   更新主持人  " + userId);

        if (DialogUtil.popUpIsShow(moreSetupDialog)) {
            String[] setUpList = SRCommonUtil.getMoreSetList();
            // A null or empty list closes the popup and returns, which also skips the share dialog
            // handling, the event posts and updateMaster below.
            if (setUpList == null || setUpList.length <= 0) {
                DialogUtil.closePopUpWindow(moreSetupDialog);
                return;
            }
            moreSetupDialog.updateSetUpAdapter(setUpList, SRVideoPresenter.getInstance().getLockStatus(), SRVideoPresenter.getInstance().getRecordStatus(), SRVideoPresenter.getInstance().getLiveStatus(), SRVideoPresenter.getInstance().isMaster());

            resetIconStatus("onMasterUpdate");
            setApplySpeakVisiable();
        }

        // If the new master is the current user, an open share dialog is refreshed. For anyone
        // else the share dialog is closed and the mute icon refreshed.
        if (userId == SRVideoPresenter.getInstance().getCurrentUserId()) {
            if (DialogUtil.popUpIsShow(shareDialog)) {
                shareDialog.updateShareDialog();
            }
        } else {
            DialogUtil.closePopUpWindow(shareDialog);
            if (mControlVideoScene != null) {
                mControlVideoScene.updateImgMuteStatus();
            }
        }

        // "finish" is posted before "set_master", so listeners get them in that order.
        EventBusHander.getInstance().handMessageEvent("finish", "");
        //刷新与会者列表
        EventBusHander.getInstance().handMessageEvent("set_master", userId);

        SRVideoPresenter.getInstance().updateMaster(userId);
        showMsg(PaasUiConfigure.MsgFlag.SETMASTER);

        //如果是主持人变化，需要更新下离开弹框里的内容
        EndOrLeaveMeetingDialogUtil.getInstance().updateEndOrLeaveMeetingDialog(SRPaasVideoActivity.this, new CallBack<Boolean>() {
            @Override
            public void getResult(Boolean isMaster) {
                // A user who is no longer master stops their own share. isSelfEndOrLeave then
                // mirrors the master flag from the dialog.
                if (!isMaster) {
                    if (ShareUtils.isOwnShare()) {
                        stopShare(true);
                    }
                }
                isSelfEndOrLeave = isMaster;
            }
        });

        if(mControlVideoScene != null){
            mControlVideoScene.showConfId(SRVideoPresenter.getInstance().getMeetState(), SRVideoPresenter.getInstance().getRoomInfo().getRoomId());
        }
    }

    /**
     * 麦克风变化回调
     */
    @Override
    public void onMicSwitch(boolean isSelf, int termId, boolean isOpen) {
        log.E("麦克风状态：  " + isOpen + "   isLocal:" + isSelf);
        if (mControlVideoScene != null && isSelf) {
            mControlVideoScene.updateImgMuteStatus();
        }

        // The count sent with "refresh_par_list" covers all users.
        int size = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size();
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", size);

        if (isSelf) {
            DriveChangeEvent.getInstance().updateLocalMicState(isOpen);
            if (isOpen) {
                showMsg(PaasUiConfigure.MsgFlag.MUTE);
            } else {
                showMsg(PaasUiConfigure.MsgFlag.UNMUTE);
            }
        }

        SRVideoPresenter.getInstance().openOrCloseMute(termId, isOpen);
    }

    /**
     * 消息回调
     */
    @Override
    public void onMsgDisplay(String msg) {
        Toast.makeText(SRPaasVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 网络连接成功情况
     *
     * @param netBean 网络类型、网络状态的描述信息
     */
    @Override
    public void onNetworkConnected(NetBean netBean) {
        log.E("onNetworkConnected::网络连接成功...netBean:" + GsonUtil.gsonString(netBean));
        if (netBean == null) {
            return;
        }
        NetUtils.NetType netType = netBean.getType();
        if (netType != NetUtils.NetType.WIFI && !PlatFormTypeUtil.isBox()) {
            //非wifi情况下提示
            mHandler.sendEmptyMessage(221116);
        }
    }

    @Override
    public void onNetworkDisConnected() {
        log.E("onNetworkDisConnected::网络断开...");
        // A disconnect acts only while waiting to enter a meeting, and then leaves the wait.
        if (InMeetingUtil.isInMeetWait()) {
            PubLogUtil.writeToFile("", "onNetworkDisConnected...网络断开退出呼叫等待...");
            EndOrLeaveMeetingDialogUtil.getInstance().exitMeetWaiting(SRPaasVideoActivity.this, new CallBack<Boolean>() {
                @Override
                public void getResult(Boolean isMaster) {
                    isSelfEndOrLeave = isMaster;
                }
            });
        }

    }

    @Override
    public void onNetworkStatusConfirm(RNetWorkQuality qualityEntry) {
        Message msg = mWorkHandler.obtainMessage();
        msg.what = 20230203;
        msg.obj = qualityEntry;

        // handleMessage is called directly rather than sent, so the quality entry is handled on
        // the calling thread before this method returns, not on mWorkHandler's looper.
        mWorkHandler.handleMessage(msg);
    }

    /**
     * 链接或邀请入会时再次启动
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing or 0 join_type means this was not a link or invite join, so the running
            // meeting is left as it is.
            if (intent.getIntExtra("join_type", 0) == 0) {
                log.E("onNewIntent:不是链接入会..................");
                return;
            }
            RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
            String currentConfId;
            if (roomInfo == null) {
                currentConfId = "";
            } else {
                currentConfId = roomInfo.getRoomId();
            }
            RChannelConfiguration configuration = initData(intent);
            log.E("onNewIntent:  rChannelConfiguration: confId:  " + confId + "    confPwd:  " + confPwd + "  nickName:  " + nickName
                    + "    channelId:  " + channelId + "   joinType: " + joinType + "   token:  " + token + "  currentConfId:" + currentConfId
                    + "    property: " + GsonUtil.gsonString(property) + "   rChannelConfiguration:" + GsonUtil.gsonString(configuration));
            if (joinType == 13 || joinType == 14) {
                log.E("onNewIntent:   链接入会");
                // Nothing happens unless both the new and the current conference ids are
                // non-empty. Other join types also fall through with no action.
                if (!TextUtils.isEmpty(confId) && !TextUtils.isEmpty(currentConfId)) {
                    // Same conference: show a toast and keep the current session.
                    if (confId.equals(currentConfId)) {
                        log.E("onNewIntent:链接入会..................相同的会议.....不操作");
                        showCommonToast(getResources().getString(R.string.srpaas_you_are_in_meeting));
                        mLinkJoinOrInviteSameRoom = true;
                        return;
                    }
                    log.E("onNewIntent:链接入会..................不同的会议.....");
                    // Different conference: type 13 asks first through a dialog, while type 14
                    // leaves the current room directly.
                    if (joinType == 13) {
                        joinURLRoomDialog();
                        return;
                    }
                    if (joinType == 14) {
                        leaveRoomBySelfInInviteOrLink();
                    }
                }
            }
        }
    }

    /**
     * 与会人上下线回调
     */
    @Override
    public void onOfflineJoinOrLive(boolean isJoin, int termId) {
        int size = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size();
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", size);
        EventBusHander.getInstance().handMessageEvent("term_leave", termId);
        ChatSetUtil.getInstance().updateOfflineChatUserListByJoinOrLeave(isJoin, termId);
    }

    /**
     * @Description:渲染回调
     */
    @Override
    public void onRenderCallBack(int termId, int type, int ver, int format, byte[] y, byte[] u, byte[] v, int width, int height, int length) {
        // Frames of type 31 also store their size as the share video size, before any of the
        // checks below.
        if (type == 31) {
            SRVideoPresenter.getInstance().setShareVideoSize(width, height);
        }
        // This runs for every frame, even after leaving, so the CAS view is hidden before the
        // leave check below.
        updateCasView(View.GONE, "");
        if(SRVideoPresenter.getInstance().isLeaveOrEndMeet() || !SRUtil.isMeetConnecting()){
            log.E("ANR排查===已经离会");
            return;
        }
        if (BaseAppConfigure.isWriteH264) {
            if (mRenderEntry == null) {
                mRenderEntry = new RenderEntry();
            }
            mRenderEntry.setTermId(termId);
            mRenderEntry.setFlag(ver);
            mRenderEntry.setFormat(format);
            mRenderEntry.setY(y);
            mRenderEntry.setLength(length);

            // One RenderEntry is reused for every frame, so when mHandler handles this message it
            // reads whatever fields the most recent frame set.
            Message msg = new Message();
            msg.what = 20230205;
            msg.obj = mRenderEntry;
            mHandler.sendMessage(msg);
        }

        int selectType = isMediaCodec(termId, type);
        // A selectType of 0 or less drops the frame. The local USB camera is exempt and still
        // renders.
        if (selectType <= 0 && termId != BaseConfiguration.defalutCamera.default_local_usb_camerID) {
            log.V("ANR排查===码流跟踪：解码器个数====该流已经关闭，不渲染了===" + termId + "_" + type + "===selectType: " + selectType);
            return;
        }

        // Only raw H.264 and H.265 frames reach VideoFramesUtil; every frame that gets this far is
        // still passed to the layout.
        if (format == SR_VIDEO_RAW_FORMAT_TYPE.SR_FORMAT_RAW_TYPE_264.getValue() || format == SR_VIDEO_RAW_FORMAT_TYPE.SR_FORMAT_RAW_TYPE_265.getValue()) {
            //底层能力解码，做录制及文件转码能力
            VideoFramesUtil.getInstance().onRenderDecodeData(termId, type, ver, format, y, u, v, width, height, length, selectType);
        }
        SRLayoutManager.getInstance().onRender(mScrollLayout, 10001, termId, type, ver, format, y, u, v, width, height, length);
    }

    /**
     * 权限获取失败
     */
    @Override
    public void onPermissionDenied(String permissions) {
        log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取权限失败...permission：" + permissions);
    }

    /**
     * 权限获取成功
     */
    @Override
    public void onPermissionGranted(String permissions) {
        int meetState = SRVideoPresenter.getInstance().getMeetState();
        // Camera and audio are handled only when meetState is 1. The storage permission is handled
        // in any state.
        if (!StringUtil.isEmptyOrNull(permissions) && (permissions.equals(Manifest.permission.CAMERA)) && meetState == 1) {
            //获取相机权限，打开相机
            log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取相机权限，打开相机...");
            SRVideoPresenter.getInstance().changeVideoState(SRPaasVideoActivity.this, true);
        }
        if (!StringUtil.isEmptyOrNull(permissions) && (permissions.equals(Manifest.permission.RECORD_AUDIO)) && meetState == 1) {
            boolean isConnectAudio = (Boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false);

            // When connect_audio is true, nothing more is done here.
            if (isConnectAudio) {
                log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取音频权限，设置了断开音频，只需要调startAudio就可以了...");
            } else {
                //获取音频权限，设置音频相关
                RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
                if (!roomInfo.isAudience()) {
                    boolean isOpen = roomInfo.isMute();
                    log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取音频权限,isOpen:" + isOpen);
                    // The mic is changed only when isMute() returns false, and never for audience
                    // members.
                    if (!isOpen) {
                        // The mic state is read before the change so the tip shows the state it
                        // had before.
                        boolean micState = SRVideoPresenter.getInstance().getMicState();
                        boolean result = SRVideoPresenter.getInstance().changeMicState();
                        log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取音频权限,success " + result);
                        if (result && mControlVideoScene != null) {
                            mControlVideoScene.showMicChangeTips(micState);
                        }
                    }
                }
            }
        }
        if (!StringUtil.isEmptyOrNull(permissions) && (permissions.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            initSetUserCmdToEngine();
        }

    }

    //申请权限的回调。
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        log.E("onRequestPermissionsResult::SetUserCmdToEngine...requestCode:" + requestCode + "  permissions:" + GsonUtil.gsonString(permissions) + "   grantResults:" + GsonUtil.gsonString(grantResults));
        // Results are forwarded only while in a meeting.
        if (InMeetingUtil.isInMeeting()) {
            SRVideoPresenter.getInstance().onRequestPermissionsResult(SRPaasVideoActivity.this, requestCode, permissions, grantResults);
        }
    }

    /**
     * @Description:其他人共享的cas
     */
    @Override
    public void onOtherCASShare(int userId, final boolean isShare) {
        PubLogUtil.writeToFile(TAG, "onOtherCASShare...cas共享逻辑..userId:" + userId + "   isStart:" + isShare);
        if (isShare) {
            //CAS共享开始逻辑
            updateCasLayout(false, false, SRVideoPresenter.getInstance().getCasMembers());

        } else {
            //cas关闭
            closeShare(userId);
            updateCasLayout(false, false, SRVideoPresenter.getInstance().getCasMember());
        }
    }

    /**
     * @Description:有人请求共享
     */
    @Override
    public void onRequestShare(final int userId) {
        // Share requests are ignored on box platforms.
        if (PlatFormTypeUtil.isBox()) {
            return;
        }

        // Hide our own screen-share label before the request dialog appears.
        if (ShareUtils.isOwnShare() && ShareUtils.isScreenShare()) {
            if (mShareScreenLabelManager != null) {
                mShareScreenLabelManager.onScreenShareHideLabel();
            }
        }
        log.E("有人请求共享  " + userId + "  " + (ShareUtils.isOwnShare() && ShareUtils.isScreenShare()));
        //弹出确认对话框
        if (BaseConfiguration.isCheckBack) {
            String shareMessage = SRPaasVideoActivity.this.getResources().getString(R.string.srpaas_request_project_is_agree);
            RequestShareUtil.requestShare(SRVideoPresenter.getInstance().getUserInfo(userId).getUserName(), shareMessage, userId, 10);
        } else {
            // When isCheckBack is false, requestBackFront runs first. Both branches then show the
            // same request with value 10.
            requestBackFront(userId);
            String shareMessage = SRPaasVideoActivity.this.getResources().getString(R.string.srpaas_request_project_is_agree);
            RequestShareUtil.requestShare(SRVideoPresenter.getInstance().getUserInfo(userId).getUserName(), shareMessage, userId, 10);
        }
    }

    /**
     * @Description:其他人共享状态变化回调
     */
    @Override
    public void onOtherShare(int shareUserId, final boolean isShare) {
        // Share labels are cleared on every share change, start or stop.
        SRLayoutManager.getInstance().stopShareClearLabel(mScrollLayout);
        if (DialogUtil.popUpIsShow(shareDialog)) {
            if (shareDialog != null) {
                shareDialog.updateShareDialog();
            }
        }
        if (!isShare) {
            SRVideoPresenter.getInstance().setLabeling(false);
            LabelEvent.getInstance().stopLabel();
            // shareUserId is looked up as a suid, and closeShare takes the member's termid. If no
            // member is found, nothing is closed here, but the scene is still updated below.
            MemberInfo memberInfo = SRVideoPresenter.getInstance().getMemberInfoBySuid(shareUserId);
            if (memberInfo != null) {
                closeShare(memberInfo.getTermid());
            }
        }

        SRVideoPresenter.getInstance().updateShareVideoScene(shareUserId, isShare);
        setVisibilitySubTitle();
        DialogUtil.closeDialog(otherSharingDialog);
    }

    @Override
    public void onPause() {
        log.E("onPause(生命周期)");
        super.onPause();
        // The flag is true while paused and set back to false in onResume. Both calls run after
        // the super call.
        MeetAgainEnterSp.getInstance(EnContext.get()).setStopMeetingSuccess(true);
    }


    @Override
    public void onResume() {
        log.E("onResume(生命周期)");
        super.onResume();
        MeetAgainEnterSp.getInstance(EnContext.get()).setStopMeetingSuccess(false);
    }

}
