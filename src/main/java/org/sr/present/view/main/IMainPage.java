/*
 * Callback surface of the main meeting screen, extending IBaseView with share configuration
 * changes, chat, audio, video and screen statistics, network quality, host transfer, annotations,
 * camera changes, room join and status results, screen layouts, raw video frames and permission
 * checks. Several events come in pairs, one plain and one CAS variant, and an implementer must
 * handle each method of a pair on its own.
 */
package org.sr.present.view.main;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;

import java.util.List;

import org.sr.present.configure.ShareConfigChange;
import org.sr.present.view.IBaseView;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;

public interface IMainPage extends IBaseView {

    public void onShareConfigChange(ShareConfigChange shareConfigChange);
    public void onCASShareConfigChange(ShareConfigChange shareConfigChange);
    /**
     * Same signature as in IChatPage, so a class implementing both interfaces supplies one method
     * for both.
     */
    public void onRoomChatMessage(int userId, String message);
    /**
     * Receive statistics for video and audio arrive as lists, while the send statistics arrive as
     * single objects.
     */
    public void onVideoRecvStats(List<RVideoRecvStats> rVideoRecvStatsList);
    public void onVideoSendStats(RVideoSendStats rVideoSendStats);
    public void onAudioSendStats(RAudioSendStats rAudioSendStats);
    /**
     * 音频的stats更新
     * @param rAudioRecvStatsList
     */
    public void onAudioRecvStats(List<RAudioRecvStats> rAudioRecvStatsList);
    public void onScreenRecvStats(RScreenRecvStats rScreenRecvStats);
    public void onScreenSendStats(RScreenSendStats rScreenSendStats);
    public void onScreenShotConfirm(RScreenShotStats rScreenShotStats);
    /**
     * 网络状态
     */
    public void onNetworkStatusConfirm(RNetWorkQuality netWorkQuality);
    public void onBandWidthRecvStats(RQosKbpsStats rQosKbpsStats);

    /**
     * 用户转让主持人确认
     */
    public void onAcceptToPresidiumConfirm(boolean isAccept);

    public void onAnnotationConfirm(RAnnotationInfo mRAnnotationInfo);

    public void onOtherShare(int bshare, boolean isShare);

    void onUserRollCallConfirm(RUserInfo userInfo);

    void onCameraChange(boolean enable, SRCameraDevice cameraDevice);
    public void onRoomInfoConfirm(RRoomDetailInfo rRoomDetailInfo);

    public void onAudientUpdate(boolean isLive, RAudientInfo audientInfo);

    /**
     * Counterpart of onOtherShare for the CAS variant, with the same bshare and isShare arguments.
     */
    public void onOtherCASShare(int bshare, boolean isShare);

    public void onStartShare(boolean isStart);

    public void onRoomSubtitles(boolean isMeeting, RTerSubtitleBean mRTerSubtitleBean, boolean isOnly);

    public void onRoomJoinConfirm(RRoomInfo rRoomInfo);
    /**
     * A join failure carries a numeric code and a message, whereas a failed status update carries
     * only a message.
     */
    public void onJoinRoomFail(int code, String msg);
    public void onRoomStatusUpdateFail(String msg);

    public void onRequestShare(int userId);

    public void onScreenShareResponseShare();

    public void onRoomScreenLayoutChangeConfirm(List<SRLayoutInfo> srLayoutInfos);

    public void onUserStartVideoFailedConfirm();

    public void clearBindLayout(boolean isAudience);

    public void onLayoutCallBack(String callback, RLayouts rLayouts, Object info);

    public void createOrUpdateScreenLayoutCallBack(RLayoutScreenData rLayoutScreenData);

    /**
     * Frames arrive as separate y, u and v byte planes with their own strides; with the usual
     * meaning of stride, row r of the Y plane starts at index r * y_stride, so with y_stride 1280
     * row 2 starts at 2560, and a stride may exceed the width.
     */
    public void onRenderCallBack(int userId, int videoType, int width, int height, byte[] y, byte[] u, byte[] v,  int y_stride, int u_stride, int v_stride);

    public void selectByScreenStreamList(SRBindLayoutSelect srBindLayoutSelect);

    public void onUserListConfirm(boolean isConf);

    public void updateConfMode(boolean isPure);

    /**
     * With no arguments, checkPermission() binds to the no-argument overload below, since Java
     * picks a fixed-arity method before a varargs one.
     */
    public void checkPermission(String... permissions);

    public void checkPermission();

}
