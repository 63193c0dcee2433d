/*
 * Declares the contract for a main room-screen presenter. Callers drive it with actions such as
 * permission checks, starting, joining, leaving or ending a room, raising hands, locking and live
 * changes. Methods named on… or …Confirm bring engine results back in, such as room and detail
 * info, user lists, layouts, frames, subtitles, network quality and share changes. Getters read
 * back room state, so an implementation must keep that state between calls. Many action methods
 * return a boolean result whose meaning each implementation defines.
 */
package org.sr.present.business.main;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;

import java.util.List;
import java.util.Map;

import org.sr.present.configure.ShareConfigChange;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RReConnectInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;

public interface IMainPresenter {

    public void checkPermission();

    /**
     * The varargs overload names the permissions to check, while the no-argument form leaves the
     * set to the implementation.
     */
    public void checkPermission(String... permissions);

    /**
     * Called once per permission, with that permission's string.
     */
    public void onPermissionGranted(String permission);

    /**
     * startRoom and joinRoom take the same four parameters, so any difference between them lies
     * wholly in the implementation.
     */
    public void startRoom(String roomId, String pwd, String nickName, RChannelConfiguration channelConfiguration);

    public void joinRoom(String roomId, String pwd, String nickName, RChannelConfiguration channelConfiguration);

    public RUserInfo getCurrentRUserInfo();

    public void onRoomJoinConfirm(RRoomInfo roomInfo);

    public void onRoomInfoConfirm(RRoomDetailInfo roomDetailInfo);

    public void onUserListConfirm(boolean isSuccess);

    public void onUserRollCallConfirm(final RUserInfo userInfo);

    /**
     * Each call carries one frame as three byte arrays (data, u, v) with its width, height and
     * rotation. The user id, index and device type and the mode int are passed alongside it.
     */
    public void onRenderCallBack(final int userId, final int userIndex, final int userDeviceType, int mode, byte[] data,
                                 byte[] u, byte[] v, int width, int height, int rotation);

    public void onUserStartVideoFailedConfirm();

    public void onRoomScreenLayoutChangeConfirm(List<SRLayoutInfo> layoutInfos);

    /**
     * Generic entry point: action picks the case, and result plus extras carry its payload as
     * untyped Objects, so an implementation must cast them to suit each action.
     */
    public void onLayoutCallBackResult(Context context, String action, Object result, Object... extras);

    /**
     * Takes the selected user id with two parallel lists: layout options and per-channel video
     * stream options.
     */
    public void selectByScreenStreamList(int selUserId, List<RLayoutOptions> layoutSelectOptions,
                                         List<RSelectStreamOptionVideo> channelSteam);

    /**
     * remaining is a long; isStart tells a start from a later update of the same testId.
     */
    public void setProbeInfo(String testId, String testContent, boolean isStart, long remaining);

    public void onScreenShareResponseShare();

    public void onRoomSubtitles(boolean success, RTerSubtitleBean subtitleBean, boolean isFinished);

    public void createOrUpdateScreenLayoutListener(RLayoutScreenData layoutScreenData);

    public void onRoomChatMessage(int userId, String chatMessage);

    public void onAnnotationConfirm(final RAnnotationInfo annotationInfo);

    public void onStartShare(boolean isStart);

    public void clearBindLayout(boolean needClear);

    public void onNetworkStatusConfirm(RNetWorkQuality rNetWorkQuality);

    public void onScreenShotConfirm(RScreenShotStats screenShotStats);

    public void setRoomReConnectInfo(RReConnectInfo rInfo);

    public int getReConnectCurrentNum();

    public int getReConnectCountNum();

    /**
     * onOtherShare and onOtherCASShare share one signature, a user id plus a started flag, as do
     * the two config-change callbacks below.
     */
    public void onOtherShare(int userId, boolean hasStartShare);

    public void onOtherCASShare(int userId, boolean hasStartShare);

    public void onShareConfigChange(final ShareConfigChange shareConfigChange);

    public void onCASShareConfigChange(ShareConfigChange shareConfigChange);

    public void onCameraChange(boolean front, SRCameraDevice srCameraDevice);

    public boolean isMaster();

    public void endRoom();

    public void leaveRoom();

    public boolean changeUserName(String name);

    public boolean isSeminar();

    /**
     * Unlike the other methods, this name starts with an uppercase letter, so callers must use
     * that exact spelling.
     */
    public void SetUserCmdToEngine(String[] list);

    public boolean changeHandStatus(boolean status);

    public boolean handUp(boolean status);

    public boolean getHandsUpStatus();

    public boolean putAllHandDown();

    /**
     * Despite the Id in its name, this pair stores and returns an RUserVideoInfo object, while the
     * speaking id below is a plain int.
     */
    public void setLockId(RUserVideoInfo speakingCtrl);

    public RUserVideoInfo getLockId();

    public int getSpeakingId();

    public void setSpeakingId(int id);

    public boolean getLiveStatus();

    public boolean getLockStatus();

    public boolean lockRoom(boolean lock);

    public boolean isAudioRoom();

    public void updateConfMode(boolean isLayout);

    /**
     * The parameter named userId holds a whole RAudientInfo, not a number; isJoin tells joining
     * from leaving.
     */
    public void onAudientUpdate(boolean isJoin, RAudientInfo userId);

    public boolean isAudience();

    public boolean getRecordStatus();

    public int getRollCallMainUserId();

    public RRoomInfo getRoomInfo();

    public RRoomDetailInfo getRoomDetailInfo();

    public boolean isRollCall();

    public int getMeetState();

    /**
     * Each entry is a String-to-String map, so callers read its fields by key.
     */
    public List<Map<String, String>> getMeetInviteUrl();

    public boolean askForPresidium();

    public boolean cancelForPresidium();

    public void onAcceptToPresidiumConfirm(boolean isAccept);

    public RRollCallInfo getRollCallInfo();

    public SRRollCallTerInfo getSrRollCallTerInfo();

    public boolean isChairmanConf();

    public boolean isChairmanHost();

    public int getMasterId();

    /**
     * Looks up a member by the same int user id used in the callbacks above.
     */
    public MemberInfo getMemberInfoBySuid(int userId);

    public boolean changeLiveRoom(boolean isAudioRoom, RLiveInfo liveInfo);

    public void onRequestShare(int userId);

    public String getMeetLiveUrl();

    public boolean startMediaStats();

    public boolean stopMediaStats();

}
