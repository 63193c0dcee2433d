/*
 * Declares the operations a meeting presenter offers its pages, in the sections its own markers
 * show: connection and room lifecycle, audio, speaker, video and camera, screen sharing, then
 * queries, chat, roll call and host state. Many methods take an Activity or Context, so
 * implementations are called from page code. The onDestroy* methods carry the same names as those
 * in ISRVideoPresenterCallBack.
 */
package org.sr.present.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;

import java.util.List;
import java.util.Map;

import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.present.callback.CommonCallBack;
import org.sr.present.entry.AboutCamera;
import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageBucket;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RReConnectInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;

public interface ISRVideoPresenter {
    /**
     * 连接服务器
     * @param address
     * @param sysCode
     */
    void connect(String address, String sysCode);
    void onRoomInitAudio(Activity context);
    void bindExchange();
    void disConnect();

    /**
     * startRoom and joinRoom take the same conference id and RChannelConfiguration, while
     * leaveRoom and endRoom take nothing, so the implementation must already hold the room they
     * act on.
     */
    void startRoom(String confId, RChannelConfiguration config);
    void joinRoom(String confId, RChannelConfiguration config);
    void leaveRoom();
    void endRoom();
    void onLockFocusVideoConfirm(RUserVideoInfo userVideoInfo, boolean islock);

    void handDownAllUser();

    int handUpCount();

    boolean getHandsUpStatus();

    void onDestroy();
    void onDestroyMainPage();
    /**
     * Unlike most setters here, it returns a boolean that callers can check; isForceMute is the
     * read side.
     */
    boolean forceMute(boolean mute);
    /**
     * 权限申请
     */
    void checkPermission(Activity activity);
    /**
     * Varargs form of checkPermission that names the permissions. Results return through
     * onRequestPermissionsResult, which takes the same Activity plus the platform's requestCode,
     * permissions and grantResults arrays.
     */
    void checkPermission(Activity activity, String... permissions);
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
    /**
     * 锁定会议室
     */
    void lockRoom(boolean isLock);
    /**
     * Takes a reqId, as updateTermName does; getRequestId and setRequestId expose a request id
     * held by the implementation.
     */
    boolean changeTermFocus(int suid, boolean isQuery, int reqId);
    /**
     * 修改用户名
     */
    boolean changeUserName(String userName);
    /**
     * 系统弹窗
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
/** ------------------------音频---------------------------------**/
    /**
     * 麦克风
     */
    void openOrCloseMute(int suid, boolean isShowTip);

    void updateSpeakerQueue(RConstants.eRPlayoutType type, boolean isOPen);

    void muteAudio(int suid, boolean isLiving);

    /**
     * updateAllTermMute and muteAllUser each take a single isMute flag and no suid, so they apply
     * to the whole room rather than to one participant.
     */
    void updateAllTermMute(boolean isMute);
    void muteAllUser(boolean isMute);

    void setActiveVoice(int deviceId);

    void setDeviceId(int deviceId);

    /**
     * The no-argument form takes no target state, so the implementation must derive the new state
     * from what it holds; the isMute form lets the caller choose. Both return a boolean.
     */
    boolean changeMicState();

    boolean changeMicState(boolean isMute);

    boolean getMicState();

    void setAudioConnectStatus(boolean isConnect);

    void setAudioNoiseStatus(RConstants.eRAudioNoiseStatus noiseStatus);
/** ------------------------音频---------------------------------**/
    /**
     * 喇叭
     */
    void changeSpeaker();

    /**
     * setLoudspeakerStatus returns a boolean, while changeSpeaker returns nothing.
     * getSpeakerStatus returns the same eRPlayoutType enum that updateSpeakerQueue takes.
     */
    boolean setLoudspeakerStatus(boolean isSpeaker);
    RConstants.eRPlayoutType getSpeakerStatus();
    void updateConfMode(boolean isSpeaker);

    /**
     * 讲者设置
     */
    void setSpeakingId(int suid);
    int getSpeakingId();

    void updateTermName(int reqId);

/** ------------------------视频---------------------------------**/
    /**
     * 视频
     */
    void changeVideo();
    /**
     * 开始,取消本地预览
     * @param isStop
     */
    void startOrStopOwnShareVideoSence(boolean isStop);
    /**
     * 更新画面
     * @param isAdd
     */
    void updateMemberVideoScene(boolean isAdd, RUserInfo rUserInfo);

    /**
     * Follows updateMemberVideoScene's isAdd pattern, but keyed by a suid here and by an
     * RUserVideoInfo in updateFocusVideoSence.
     */
    void updateShareVideoScene(int suId, boolean isAdd);

    void updateFocusVideoSence(RUserVideoInfo userVideoInfo, boolean isAdd);
    /**
     * 切换视频分辨率
     */
    int changeCurVideoDeviceVideoSize(int resolution);
    /**
     * 视频布局
     * @param layoutId
     * @param width
     * @param height
     */
    void changeLayout(String layoutId, int width, int height);

    void openPreview();

    /**
     * viewObj is typed Object, so implementations must cast it to the view type they render into.
     */
    void onLayoutUpdate(String layoutId, RLayouts layouts, Object viewObj);
    /**
     * 视频窗口视图的创建
     * @param videoRoot
     */
    void onRenderViewLocal(FrameLayout videoRoot, int status);
    /**
     * The remote form adds the suid whose stream is shown and an eRVideoProfileType; the local
     * form takes an int status instead.
     */
    void onRenderViewRemote(FrameLayout videoRoot, int suid, RConstants.eRVideoProfileType profileType);

    void bindRollCallRLayout(int suid, RLayouts layouts);

    RLayouts getCurrentLayout();
    /**
     * Selects one RLayout by an int, whereas getCurrentLayout returns the whole RLayouts set.
     */
    RLayout getRLayout(int num);

    void updateDisplayCount(int count);

    void stopPreview();

    /**
     * startMediaStats and stopMediaStats form a pair; setProbeInfo receives figures with jitter as
     * a long.
     */
    void startMediaStats();
    void stopMediaStats();
    /**
     * 流信息
     * @param address
     * @param quality
     * @param ping
     * @param jitter
     */
    void setProbeInfo(String address, String quality, boolean ping, long jitter);//统计数据

    /**
     * 视频刷新
     * @param suid
     */
    void dropUser(int suid);
    void deleteOfflineUser(int suid);
    void switchScreenOrientation(RLayouts layouts);
    void extendSendSelectToSdk(List<RSelectOptionsExtender> optionList);
/** ------------------------视频---------------------------------**/

    boolean getCacheVideoState();

    /**
     * Takes the Activity and a target mute flag and returns a boolean. getCacheVideoState and
     * setCacheVideoState handle a separate cached flag.
     */
    boolean changeVideoState(Activity context, boolean isMute);

    void setCacheVideoState(boolean cache);
    AboutCamera getBoxCameraDevice();

    /**
     * 获取待选参会人
     */
    List<TermInfo> getCacheSelectMeetInfos();

    /**
     * 视频状态
     */
    RVideoInfo getVideoState();

    List<RVideoInfo> getVideoDevices();
    /**
     * 换摄像头
     * @param capturer
     */
    void changeCamera(Context context, CamerasEntry capturer);

    /**
     * Camera calls work on SRCameraDevice objects of the kind getSRSdkCameraDevices returns.
     * closeCurrentUsbCamera takes one device, and ctrlUsbCameraPTZ takes an SRCameraPtz and
     * returns an int.
     */
    void setSRCameraDevice(SRCameraDevice device);

    void setCameraType(int type);
    void setCameraMode(int mode);

    List<SRCameraDevice> getSRSdkCameraDevices();

    int ctrlUsbCameraPTZ(SRCameraPtz cameraPtz);

    void closeCurrentUsbCamera(SRCameraDevice cameraDevice);
/**
 * ----------------------------------共享------------------------
 */
    /**
     * 本地共享
     */
    boolean startShare(Activity context, RConstants.eRScreenType type);
    /**
     * setShareWaterMark and setShareAllowMark each take one boolean and no Activity, unlike
     * startShare.
     */
    void setShareWaterMark(boolean isTcpWater);
    void setShareAllowMark(boolean allow);
    /**
     * getSelectPhotos and setSelectPhotos exchange ImageItem lists, getImagesBucketList returns
     * ImageBucket groups, and clearSelectImgs takes no argument.
     */
    List<ImageItem> getSelectPhotos();
    void setSelectPhotos(List<ImageItem> selectPhotos);
    List<ImageBucket> getImagesBucketList();
    void clearSelectImgs();
    /**
     * 共享画质
     */
    void setSharePower(RConstants.eRScreenSharePower sharePower);

    /**
     * setShareVideoSize and setShareSendSize each take a width first and then a height;
     * getShareSendBitmapW and getShareSendBitmapH return separate ints.
     */
    void setShareVideoSize(int visualImageWidth, int visualImageHeight);

    void setShareSendSize(int videoImageWidth, int videoImageHeight);

    /**
     * Returns a boolean, as startShare does. setShareConfig and getShareConfig exchange an
     * RScreenConfig.
     */
    boolean stopShare();
    void setShareConfig(RScreenConfig config);
    void startOrStopOwnShare(boolean isStop);
    /**
     * Answers one suid with isAgree and returns a boolean; replyHandUp has the same
     * suid-plus-isAgree shape but returns void.
     */
    boolean rspUserShareApply(int suid, boolean isAgree);
    void sendAnnotation(RAnnotationInfo annotationInfo);
    /**
     * sdk订阅共享视频
     */
    void subscribeShare(int suid);
    /**
     * Takes a suid of the same kind that subscribeShare is given.
     */
    void unsubscribeShare(int suid);

    /**
     * 重连信息
     * @param info
     */
    void setRoomReConnectInfo(RReConnectInfo info);

    void replyHandUp(int suid, boolean isAgree);

    RScreenConfig getShareConfig();
    void chairStopScreen();
    void setNewChatMessage(ChatMessage chatMessage);
    /**
     * Takes the target suids as a List<Integer>, so the ids are boxed, and returns a boolean.
     */
    boolean setRoomChatMessage(List<Integer> suids, String message);
    RTerSubtitleBean getRTerSubtitleBean();

    void setRTerSubtitleBean(RTerSubtitleBean subtitleBean);

    void onDestroyInvitePage();

    void onDestroyChatPage();

    void onDestroyStatisticPage();

    void setShareLimitTimes(int count);

    void recordRoom(boolean isRecord);

    int getShareSendBitmapW();
    int getShareSendBitmapH();

    /**
     * Takes a flag and the RLiveInfo it applies to; getLiveStatus and getMeetLiveUrl are the read
     * side.
     */
    void setOnLiveStatus(boolean isAddLiveUser, RLiveInfo currentInfo);

    /**
     * ----------------------------------获取信息------------------------
     */
    String getMeetLiveUrl();
    /**
     * Each entry is a Map from String to String, so callers read fields by key.
     */
    List<Map<String, String>> getMeetInviteUrl();
    int getMeetState();
    /**
     * getCasMember, getCasMembers and getShareCasMembers all return List<CasMemberInfo>, and
     * callers must pick the one they need by name.
     */
    List<CasMemberInfo> getCasMember();
    List<CasMemberInfo> getCasMembers();
    List<CasMemberInfo> getShareCasMembers();

    /**
     * getCurrentTermId, getCurrentRUserInfo and getCurrentUserId take no argument, so they read
     * current-user state the implementation keeps.
     */
    int getCurrentTermId();
    RUserInfo getCurrentRUserInfo();

    int getCurrentUserId();


    /**
     * Both list getters take an eRUserListType filter: getAudientList returns RAudientInfo items
     * and getUserList returns RUserInfo items.
     */
    List<RAudientInfo> getAudientList(RConstants.eRUserListType type);

    List<RUserInfo> getUserList(RConstants.eRUserListType type);

    RUserInfo getUserInfo(int suid);

    MemberInfo getMemberInfoBySuid(int suid);

    boolean isBeingShared();

    boolean audienceHasShare();

    boolean isLeaveOrEndMeet();
    boolean isMaster();
    int getMasterId();
    void updateMaster(int suid);
    boolean isChairmanHost();
    boolean isChairmanConf();
    boolean isOtherSendShare();//是否有人共享
    boolean isOwnSendShare();

    boolean isForceMute();

    boolean isScreenShare();

    boolean isRollCall();

    boolean isRollCallMainUser();

    boolean isSeminar();

    boolean isAudioMeet();

    boolean isAudience();

    int getShareVideoWidth();

    int getShareVideoHeight();

    boolean getRecordStatus();
    boolean getLiveStatus();
    List<ChatMessage> getAllChatMessageList();
    List<ChatMessage> getChatMessageList(int suId, boolean isPublicChat);

    void setChatRedIcon(boolean isShow);

    void setMoreRedIcon(boolean isShow);

    boolean isMoreRedIcon();
    boolean isChatRedIcon();
    /**
     * Returns a ChatMessage, so callers use the returned object rather than assuming the argument
     * was changed in place.
     */
    ChatMessage updateChatMessage(ChatMessage chatMessage, boolean isUpdate);
    void setChatUserList(List<RChatUserInfo> list);
    List<RChatUserInfo> getChatUserList();
    boolean isLabeling();

    void setLabeling(boolean isLabeling);
    boolean isUsbVideoCapture();
    boolean isLoudspeakerOn();

    /**
     * askForPresidium and cancelForPresidium both take no argument and return a boolean.
     */
    boolean askForPresidium();

    boolean cancelForPresidium();

    void changeMaster(int termId);

    RRollCallInfo getRollCallInfo();

    /**
     * Despite its is-prefix, it takes a boolean and returns void.
     */
    void isRollCallMode(boolean callModde);

    RUserVideoInfo getLockId();

    void setLockId(RUserVideoInfo userVideoInfo);

    SRRollCallTerInfo getSrRollCallTerInfo();

    int getShareUserId();

    void changeHandStatus(boolean isAdd);

    void updateRollCallMode();
    RScreenConfig getCasAudienceShareConfig();
    boolean inviteUser(int suid, RConstants.eRInviteType inviteType);

    void updateCASLayout(String layoutId, RLayouts layouts);
    /**
     * Overload of updateCASLayout: one form takes a layout id with RLayouts, and this one takes a
     * full-screen flag, an audience list and RLayouts.
     */
    void updateCASLayout(boolean isFull, List<CasMemberInfo> audientList, RLayouts layout);

    /**
     * activeChangeVideoSence and achieveAllPicList report through a callback argument
     * (OnLayoutCallBack or CommonCallBack) rather than a return value.
     */
    void activeChangeVideoSence(Context context, String layoutId, int num, int id, OnLayoutCallBack callBack);

    void achieveAllPicList(Context context, CommonCallBack callBack);

    void openOrCloseCameraFromVerticalSlid(String layoutId, int num, int id, List<Integer> speakerList, RLayouts layouts);

    void setScreenShare(boolean isShare);

    void updateCasAudienceTermName(int termId, String name);

    void onDestroyTermPage();

    int getReConnectCountNum();
    boolean getLockStatus();

    int getRollCallMainUserId();

    void SetUserCmdToEngine(String[] userCmd);

    void updateChatUserList(RChatUserInfo chatInfo, boolean isLeav);

    int getChairUserId();

    void updateMobileRollCallMode(int mode);

    int getRequestId();

    RRoomDetailInfo getRoomDetailInfo();

    int getReConnectCurrentNum();

    void setRequestId(int requestId);

    RRoomInfo getRoomInfo();
}
