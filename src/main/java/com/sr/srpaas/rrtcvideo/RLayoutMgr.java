/*
 * Declares how conference video is arranged on screen: it looks up RLayout and RLayouts objects,
 * binds members' streams into them, and updates them as meeting events arrive, such as mute,
 * camera, sharing, roll call, active speaker, chair and CAS audience changes. Setup goes through
 * initVideoScene and changeVideoScene, which take a layout mode string plus container width and
 * height. Most of the other methods react to one user id or one MemberInfo. One RLayoutCallBack is
 * registered through setCallback.
 */
package com.sr.srpaas.rrtcvideo;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RLayoutCallBack;

public interface RLayoutMgr {

    /**
     * Looks up one RLayout by an int type, while getAllRLayouts returns the whole RLayouts set.
     */
    RLayout getRLayout(int type);

    /**
     * Passes a list of RSelectOptionsExtender selections on toward the SDK side.
     */
    void extendSendSelectToSdk(List<RSelectOptionsExtender> mRStreamInfoLists);

    void updateMobileRollCallMode(int rollCallMode);

    void bindRollCallRLayout(int rollCallMode, RLayouts mRLayouts);//进入点名模式时，保存所有视频到RLayouts的RLayout的选看成员里面，退出点名模式时，完整清空，用于新场景绑定使用

    void setActiveVoice(int suId);

    void updateTermName(int uid);

    //更新cas观众的term的用户的名字
    void updateCasAudienceTermName(int uid, String name);

    /**
     * 更新说话的term图标
     * 1.返回需要更新说话人图标的用户信息，更新ui界面
     *
     * @param memberInfo
     */
    void updateTermVideoSourcePriority(final MemberInfo memberInfo);

    /**
     * 更新静音图标
     *
     * @param uid
     * @param isMute
     */
    void openOrCloseMute(int uid, boolean isMute);

    RLayouts getAllRLayouts();

    void startOrStopOwnShareVideoSence(int userId, boolean isStart);

    void openOrCloseCamera(final int uid, final List<Integer> uids, boolean isOpen);

    /**
     * 改变显示画面个数 tip：切换之后直接获取RLayout，然后获取需求改变的surfaceview，然后在控制当前显示画面（surfaceview显示多少 里面不用处理，外面控制是否可见）
     */
    void updateDisplayCount(int count);

    void updateShareVideoScene(int uid, boolean isJoin);

    /**
     * 切换其他成员可见 startOrStopVisible 用于判断本人分享的时候
     * （用于切换隐藏，
     * 1.本人没共享的时候，就直接隐藏， removeBindLayouts
     * 2.本人分享之后，把涉及到本人的layout根据他人共享，或者是收藏，取消掉，）
     */
    void startOrStopOwnShare(boolean isStart);

    /**
     * 初始化窗口
     *
     * @param mLayoutMode RSdkConfig.kRVideoEncodeNOMode 镜像、非镜像，多场景使用
     */
    void initVideoScene(String mLayoutMode);

    /**
     * 切换视频容器的宽高，只在初始化界面使用
     * （直接切换surfaceview的位置或者大小）
     */
    void changeVideoScene(String mLayoutMode, int width, int height);

    /**
     * Unlike changeVideoScene, this variant also takes an Android Context and an OnLayoutCallBack
     * along with the mode and size.
     */
    void activeChangeVideoSence(Context context, String mLayoutMode, int width, int height, final OnLayoutCallBack callBack);

    /**
     * 更新自己全部静音
     *
     * @param isMute
     * @param type 0全员禁言/点名解除禁言，1加减麦
     */
    void updateAllTermMute(boolean isMute, int type);

    /**
     * 自己开启摄像头的时候，主动显示用户流(用于本人开启共享时，只显示独立画面和本地画面)
     * 有发言人的时候，更新
     *
     * @param isOpen
     */
    void updateMemberVideoScene(boolean isOpen, RUserInfo mLocalRUserInfo);

    /**
     * 更新用户设备的状态
     * 更新自己设备的状态
     */
    void updateTermAudioDevicesStatus(MemberInfo mMemberInfo);

    void setCallback(RLayoutCallBack mRLayoutCallBack);

    void clearBindLayout(boolean isFill);

    /**
     * bindAndUpdateRLayout
     * （用于新的场景，以全新场景编号区分）
     * 自由绑定画面，内部bind8个画面，
     * 点击cas分屏选看，确定之后直接更新布局，把8个画面通过bindAndUpdateMobileRLayout，更新到sdk当中，
     *
     * @param srVideoSceneMode 场景编号，使用的场景编号是当前的最新的，值为8
     * @param info             布局参数设置
     * @param mSRLayouts       布局插件参数
     */
    void bindAndUpdateRLayout(String srVideoSceneMode, RLayouts info, Object mSRLayouts);

    /**
     * 点名之前保存个人的情况，在点名下，不能修改此值，否则点开情况位置异常
     *
     * @param isRollCallMode
     */
    void isRollCallMode(boolean isRollCallMode);

    /**
     * Overload of the RUserInfo version above that takes a MemberInfo instead.
     */
    void updateMemberVideoScene(boolean isOpen, MemberInfo mMemberInfo);

    void bindExchange();

    void updateConfMode(boolean isJoin);

    void addOrRemoveCameraDevices(boolean isAdd, MemberInfo mMemberInfo);

    /**
     * 独立画面显示，本人共享的时候不走该方法，走特殊该方法updateShareVideoScene
     * 供会议控制的地方调用
     *
     * @param mLocalRUserVideoInfo
     */
    void updateFocusVideoSence(RUserVideoInfo mLocalRUserVideoInfo, boolean isLock);

    /**
     * 视区容器界面切换
     *
     * @param mRLayouts
     */
    void switchScreenOrientation(RLayouts mRLayouts);

    boolean isAudience();

    void updateRollCallMode();

    void updateMaster(int uid);

    /**
     * 点名更新自己的情况
     */
    void sameTermUpdate(MemberInfo infos, boolean isRelease);

    /**
     * These three getters return CAS state: the cached TermInfo selections, the current
     * RspJoinCasContent and the selected SrcidMemeber.
     */
    List<TermInfo> getCacheSelectMeetInfos();

    RspJoinCasContent getCurrentCASContent();

    SrcidMemeber getSelectCASStreamInfo();

    /***
     * @param isMute
     * @param list
     * @param mLayouts
     */
    void updateCASLayout(boolean isMute, List<CasMemberInfo> list, RLayouts mLayouts);

    /**
     * Second updateCASLayout overload, which takes a layout mode string in place of the mute flag
     * and member list.
     */
    void updateCASLayout(String mLayoutMode, RLayouts mLayouts);

    /**
     * Takes a list of SRLayoutInfo from the SDK's room model package.
     */
    void setChairmanVideoSence(List<SRLayoutInfo> list);

    /**
     * Combines the mode, width and height inputs of changeVideoScene with a uid list and an
     * RLayouts set.
     */
    void openOrCloseCameraFromVerticalSlid(String videoMode, int width, int height, List<Integer> listUid, RLayouts mRLayouts);
}
