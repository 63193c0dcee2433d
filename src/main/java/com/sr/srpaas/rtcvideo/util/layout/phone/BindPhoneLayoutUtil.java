/*
 * Helper methods for phone-side bind layouts. They read camera and microphone states off
 * MemberInfo objects as small integer codes, search member lists by userId, pick the first layout
 * or layout options whose modeid is 10001, and sort rect lists in place by rectid or sizeLevel.
 * The class keeps no meeting state: callers get the one shared object through getInstance and pass
 * every list in. getCameraStatus feeds isCameraOn, getMemberInfo feeds the list form of
 * setCameraStatus, getRLayout(RLayouts) hands off to getRLayout(List), and
 * isTermExistInBindLayout2 searches the options chosen by getRLayoutOptions.
 */
package com.sr.srpaas.rtcvideo.util.layout.phone;

import com.sr.srpaas.rtcvideo.util.layout.BindLayoutUtil2;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RectF;
import org.fenratia.pub.PubLogUtil;

/**
 * 多布局的util
 */
public class BindPhoneLayoutUtil {
    /**
     * Tag used by the log field below and passed to every PubLogUtil.writeToFile call in this
     * class.
     */
    String TAG = "BindPhoneLayoutUtil>多布局_Util:";
    SRLog log = new SRLog(TAG);
    /**
     * Shared instance, created on the first getInstance call; the field is public and writable, so
     * whatever is assigned here is what getInstance returns afterwards.
     */
    public static BindPhoneLayoutUtil instance;

    /**
     * Creates the instance lazily; the second null check inside the class lock keeps two threads
     * that both saw null from each building one.
     */
    public static BindPhoneLayoutUtil getInstance() {
        if (instance == null) {
            synchronized (BindPhoneLayoutUtil.class) {
                if (instance == null) {
                    instance = new BindPhoneLayoutUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 将oldRLayoutRectOptions对象的内容赋值给>>newRLayoutRectOptions对象
     *
     * @param newRLayoutRectOptions 要赋值参数对象>>>>新对象
     * @param oldRLayoutRectOptions 被赋值参数对象>>>>旧对象
     */
    private void setRect(RLayoutRectOptions newRLayoutRectOptions,
                         RLayoutRectOptions oldRLayoutRectOptions) {
        // Copies ten fields from old onto new: rect id, size level, rect option, rect type,
        // content type, nickname, audio and video options, term id and video id; if either
        // argument is null nothing changes.
        if (newRLayoutRectOptions == null || oldRLayoutRectOptions == null) {
            return;
        }
        newRLayoutRectOptions.setRectid(oldRLayoutRectOptions.getRectid());
        newRLayoutRectOptions.setSizeLevel(oldRLayoutRectOptions.getSizeLevel());
        newRLayoutRectOptions.setRectoption(oldRLayoutRectOptions.getRectoption());
        newRLayoutRectOptions.setRecttype(oldRLayoutRectOptions.getRecttype());
        newRLayoutRectOptions.setContenttype(oldRLayoutRectOptions.getContenttype());
        newRLayoutRectOptions.setNickname(oldRLayoutRectOptions.getNickname());
        newRLayoutRectOptions.setAudio_option(oldRLayoutRectOptions.getAudio_option());
        newRLayoutRectOptions.setVideo_option(oldRLayoutRectOptions.getVideo_option());
        newRLayoutRectOptions.setTermid(oldRLayoutRectOptions.getTermid());
        newRLayoutRectOptions.setVideoid(oldRLayoutRectOptions.getVideoid());
    }

    /**
     * 获取音频状态
     *
     * @param memberInfo 与会成员对象
     * @return 0:无设备
     * 1:关闭
     * 2：打开
     */
    public int getAudioStatus(MemberInfo memberInfo) {
        // Mapping is Dev_No to 0, Dev_Close to 1 and Dev_Open to 2; a null member or any other
        // state also gives 0, so 0 does not tell a missing member from a member without a
        // microphone.
        if (memberInfo == null) {
            PubLogUtil.writeToFile(TAG, "getAudioStatus():member is null,return 无设备");
            return 0;
        }
        RConstants.eRDevSate eRDevSate = memberInfo.getAudioState();
        if (eRDevSate == RConstants.eRDevSate.Dev_No) {
            return 0;
        } else if (eRDevSate == RConstants.eRDevSate.Dev_Open) {
            return 2;
        } else if (eRDevSate == RConstants.eRDevSate.Dev_Close) {
            return 1;
        }
        return 0;
    }


    /**
     * 获取摄像头状态(msgInt1)及摄像头deviceId(msgInt2)
     *
     * @param memberInfo 与会成员对象
     * @return msgInt1 0:无设备
     * 1:关摄像头
     * 2：开摄像头
     */

    public HandlerMsg getCameraStatus(MemberInfo memberInfo) {
        // Both codes start at 0, which is what a null member or a Dev_No video state returns.
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setMsgInt1(0);
        handlerMsg.setMsgInt2(0);
        if (memberInfo == null) {
            PubLogUtil.writeToFile(TAG, "getCameraStatus():member is null,return 无设备");
            handlerMsg.setMsgInt1(0);
            return handlerMsg;
        }
        // Any video state other than Dev_No first gives 1, and only the first RDeviceInfo decides
        // whether it rises to 2, so the state value itself never selects 2. Example: state
        // Dev_Close with a first device whose cameraOn is true gives msgInt1 2 and msgInt2 that
        // device's videoId; a null or empty device list gives 1 and 0.
        if (memberInfo.getVideoState() != RConstants.eRDevSate.Dev_No) {
            handlerMsg.setMsgInt1(1);
            List<RDeviceInfo> rDeviceInfos = memberInfo.getListVideoInfo();
            RDeviceInfo rDeviceInfo;
            int videoId = 0;
            boolean cameraOn = false;
            if (rDeviceInfos != null && rDeviceInfos.size() > 0) {
                rDeviceInfo = rDeviceInfos.get(0);
                if (rDeviceInfo != null) {
                    cameraOn = rDeviceInfo.isCameraOn();
                    videoId = rDeviceInfo.getVideoId();
                }
            }
            if (cameraOn) {
                handlerMsg.setMsgInt1(2);
            }
            handlerMsg.setMsgInt2(videoId);
        }
        log.E("getCameraStatus():  " + handlerMsg.getMsgInt1());
        return handlerMsg;
    }

    /**
     * 获取摄像头状态
     *
     * @param memberInfo 与会成员对象
     * @return 0:无设备
     * 1:关摄像头
     * 2：开摄像头
     */

    public int getCameraStatus1(MemberInfo memberInfo) {
        // Unlike getCameraStatus, this maps the video state alone and ignores the device list:
        // Dev_Open gives 2, Dev_Close 1, and Dev_No, a null member or any other state 0.
        if (memberInfo == null) {
            PubLogUtil.writeToFile(TAG, "getAudioStatus():member is null,return 无设备");
            return 0;
        }
        RConstants.eRDevSate eRDevSate = memberInfo.getVideoState();
        if (eRDevSate == RConstants.eRDevSate.Dev_No) {
            return 0;
        } else if (eRDevSate == RConstants.eRDevSate.Dev_Open) {
            return 2;
        } else if (eRDevSate == RConstants.eRDevSate.Dev_Close) {
            return 1;
        }
        return 0;
    }

    /**
     * 获取第一个远端与会成员的info
     *
     * @return MemberInfo
     */
    public MemberInfo getFirstRemoteMember(List<MemberInfo> memberInfoList) {
        MemberInfo memberInfo = null;
        if (memberInfoList == null || memberInfoList.size() <= 0) {
            PubLogUtil.writeToFile(TAG, "getFirstRemoteMember():memberInfoList is null or memberInfoList.size<=0,not bind term,so return null.!!!");
            return memberInfo;
        }
        // The loop stops at the first non-null member that is not self; with no such member it
        // ends holding the last element, which the check below turns into null when it is self (a
        // null last element is already null). Example: [self, null, B] gives B; [null, self] gives
        // null.
        for (int i = 0; i < memberInfoList.size(); i++) {
            memberInfo = memberInfoList.get(i);
            if (memberInfo == null) {

            } else if (!memberInfo.isSelf()) {
                break;
            }
        }
        if (memberInfo != null && memberInfo.isSelf()) {
            memberInfo = null;
        }
        log.E("getFirstRemoteMember():" + (memberInfo == null ? " is null " : memberInfo.toString()));
        return memberInfo;
    }


    /**
     * 根据userId在与会成员list查找对应的memberInfo,并返回其深拷贝
     *
     * @return MemberInfo
     */
    public MemberInfo getMemberInfo(List<MemberInfo> memberInfoList, int userId) {
        MemberInfo memberInfo = null;
        // A userId of 0 or less counts as absent and returns null without searching.
        if (memberInfoList == null || memberInfoList.size() <= 0 || userId <= 0) {
            PubLogUtil.writeToFile(TAG, "getMemberInfo(,):list is null");
            return memberInfo;
        }
        // The first match wins when several entries share a userId.
        for (int i = 0; i < memberInfoList.size(); i++) {
            MemberInfo item = memberInfoList.get(i);
            if (item != null && item.getUserId() == userId) {
                memberInfo = item;
                break;
            }
        }
        // Returns what deepCopyByJson makes of the match, or of null when nothing matched.
        memberInfo = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        return memberInfo;
    }


    /**
     * 根据userId在与会成员list查找对应的memberInfo,并返回其index
     *
     * @return index，未找到时为-1
     */
    public int getMemberInfoIndex(List<MemberInfo> memberInfoList, int userId) {
        // Gives the position of the first entry with this userId, or -1 for a null or empty list,
        // a userId of 0 or less, or no match.
        int index = -1;
        log.E("getMemberInfoIndex():userId：" + userId);
        if (memberInfoList == null || memberInfoList.size() <= 0 || userId <= 0) {
            PubLogUtil.writeToFile(TAG, "getMemberInfoIndex(,):list is null");
            log.E("getMemberInfoIndex(,):list is null");
            return index;
        }
        for (int i = 0; i < memberInfoList.size(); i++) {
            MemberInfo item = memberInfoList.get(i);
            if (item != null && item.getUserId() == userId) {
                return i;
            }
        }
        return index;
    }

    /**
     * 协议bind布局的 panel,根据RLayout的List<RLayoutRect>,获取其对应panel的size,
     * 其size要特别注意,会影响rectF算法
     */
    public List<RSizeF> getPanelSizeList(RLayout rLayout) {
        // One RSizeF per rect, in rect order, so index i of the result lines up with rect i.
        List<RSizeF> rSizeFList = new ArrayList<>();
        if (rLayout == null) {
            return rSizeFList;
        }
        List<RLayoutRect> rLayoutRectList = rLayout.getRects();
        if (rLayoutRectList == null || rLayoutRectList.size() <= 0) {
            return rSizeFList;
        }
        RLayoutRect rectItem;
        // sizeF carries over between iterations: a null rect, or a rect without a RectF, adds the
        // size added just before it, or this empty RSizeF if none has been added yet. Example:
        // rects [A, null, B] give [sizeA, sizeA, sizeB].
        RSizeF sizeF = new RSizeF();
        for (int i = 0; i < rLayoutRectList.size(); i++) {
            rectItem = rLayoutRectList.get(i);
            if (rectItem == null) {
                rSizeFList.add(sizeF);
                continue;
            }
            RectF rectF = rectItem.getRectF();
            if (rectF == null) {
                rSizeFList.add(sizeF);
                continue;
            }
            sizeF = rectF.getSize();
            rSizeFList.add(sizeF);
        }
        return rSizeFList;
    }

    /**
     * 获取RLayouts里面第一个多布局的RLayout
     *
     * @return RLayout
     */
    public RLayout getRLayout(RLayouts rLayouts) {
        RLayout rLayout;
        // Guards the RLayouts wrapper and its list, then delegates to getRLayout(List), which adds
        // the rect and modeid tests.
        if (rLayouts == null || rLayouts.getLayouts() == null || rLayouts.getLayouts().size() <= 0) {
            PubLogUtil.writeToFile(TAG, "getRLayout(获取布局):List<RLayout> is null or size <= 0,so return !!!");
            return null;
        }
        rLayout = getRLayout(rLayouts.getLayouts());
        return rLayout;
    }


    /**
     * 获取本地RLayout中是多布局的一个
     * 注意：可能多个多布局，取第一个
     *
     * @return RLayoutOptions
     */
    public RLayoutOptions getRLayoutOptions(List<RLayoutOptions> rLayoutOptionss) {
        RLayoutOptions rLayoutOptions = null;
        if (rLayoutOptionss == null || rLayoutOptionss.size() <= 0) {
            PubLogUtil.writeToFile(TAG, "getRLayoutOptions(获取布局):List<RLayoutOptions> is null or size <= 0,so return !!!");
            return rLayoutOptions;
        }
        // Returns the first non-null options with modeid 10001; unlike getRLayout(List), an entry
        // with no rects still qualifies.
        for (int i = 0; i < rLayoutOptionss.size(); i++) {
            RLayoutOptions layoutOptions = rLayoutOptionss.get(i);
            if (layoutOptions!=null&&layoutOptions.getModeid() == 10001) {
                rLayoutOptions = layoutOptions;
                break;
            }
        }

        return rLayoutOptions;
    }

    /**
     * 获取当前摄像头状态
     */
    public boolean isCameraOn(MemberInfo memberInfo) {
        // True only when getCameraStatus reports 2, that is, the video state is not Dev_No and the
        // first video device has its camera on.
        HandlerMsg handlerMsg = getCameraStatus(memberInfo);
        if (handlerMsg == null) {
            return false;
        }

        return handlerMsg.getMsgInt1() == 2;
    }

    /**
     * 判断id是否存在于与会成员列表中
     */
    public boolean isInMemList(int userId, List<MemberInfo> memberInfoList) {
        // Unlike getMemberInfo, a userId of 0 or less is searched for like any other value.
        if (memberInfoList == null || memberInfoList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < memberInfoList.size(); i++) {
            MemberInfo item = memberInfoList.get(i);
            if (item != null && item.getUserId() == userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 该方法用于判断该与会ID是否存在于当前多布局环境中
     */
    public boolean isTermExistInBindLayout2(List<RLayoutOptions> rLayoutOptionss, int termId) {
        // A termId of 0 or less is never searched for.
        if (termId <= 0) {
            return false;
        }
        if (rLayoutOptionss == null || rLayoutOptionss.size() <= 0) {
            return false;
        }

        List<RLayoutRectOptions> rLayoutRectOptions;
        RLayoutRectOptions rectOptions;
        // Only the rects of the first options with modeid 10001 are searched; other options in the
        // list are not looked at.
        RLayoutOptions rLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(rLayoutOptionss);
        if (rLayoutOptions == null) {
            return false;
        }
        rLayoutRectOptions = rLayoutOptions.getRects();
        if (rLayoutRectOptions == null || rLayoutRectOptions.size() <= 0) {
            return false;
        }

        for (int i = 0; i < rLayoutRectOptions.size(); i++) {
            rectOptions = rLayoutRectOptions.get(i);
            if (rectOptions == null) {
                continue;
            }
            if (rectOptions.getTermid() == termId) {
                return true;
            }
        }

        return false;
    }

    /**
     * 设置memberInfo的摄像头状态
     *
     * @param memberInfoList 与会成员列表
     * @param userId         与会ID
     * @param videoStatus    摄像头状态
     * @param videoId        摄像头deviceId
     */
    public MemberInfo setCameraStatus(List<MemberInfo> memberInfoList, int userId,
                                      int videoId, int videoStatus) {
        // Arguments come videoId first, then videoStatus. The changes below are made on the value
        // getMemberInfo returns, and a userId of 0 or less or no match ends here with null.
        MemberInfo memberInfo = getMemberInfo(memberInfoList, userId);
        if (memberInfo == null) {
            PubLogUtil.writeToFile(TAG, "setCameraStatus():member is null,return 无设备");
            return null;
        }
        List<RDeviceInfo> rDeviceInfos = memberInfo.getListVideoInfo();
        RDeviceInfo rDeviceInfo;
        // With no devices a single RDeviceInfo is added. Only videoStatus 2 means on, so any other
        // value, 0 included, turns the camera off and sets Dev_Close. Example: videoStatus 0 with
        // videoId 5 gives one device {off, 5} and state Dev_Close.
        if (rDeviceInfos == null || rDeviceInfos.size() <= 0) {
            if (rDeviceInfos == null) {
                rDeviceInfos = new ArrayList<>();
            }
            rDeviceInfo = new RDeviceInfo();
            rDeviceInfo.setCameraOn(videoStatus == 2 ? true : false);
            rDeviceInfo.setVideoId(videoId);
            rDeviceInfos.add(rDeviceInfo);
            memberInfo.setVideoState(videoStatus == 2 ?
                    RConstants.eRDevSate.Dev_Open : RConstants.eRDevSate.Dev_Close);
            memberInfo.setListVideoInfo(rDeviceInfos);
        } else {
            // With devices present only the first is examined, and it is updated only when its
            // videoId equals the given videoId; otherwise the member is returned unchanged.
            rDeviceInfo = rDeviceInfos.get(0);
            if (rDeviceInfo != null && rDeviceInfo.getVideoId() == videoId) {
                rDeviceInfo.setCameraOn(videoStatus == 2 ? true : false);
                rDeviceInfo.setVideoId(videoId);
                memberInfo.setVideoState(videoStatus == 2 ?
                        RConstants.eRDevSate.Dev_Open : RConstants.eRDevSate.Dev_Close);
                memberInfo.setListVideoInfo(rDeviceInfos);
            }
        }
        memberInfo = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        return memberInfo;
    }


    /**
     * 设置memberInfo的摄像头状态
     *
     * @param memberInfo 与会成员对象
     * @param userId     与会ID
     * @param videoStatus    摄像头状态
     * @param videoId    摄像头deviceId
     */
    public MemberInfo setCameraStatus(MemberInfo memberInfo, int userId,
                                      int videoId, int videoStatus) {
        // Same rules as the list form, but the passed member is changed in place before the
        // deepCopyByJson result is returned, so the caller's own object also carries the new
        // state.
        if (memberInfo == null) {
            PubLogUtil.writeToFile(TAG, "setCameraStatus():member is null,return 无设备");
            return null;
        }
        List<RDeviceInfo> rDeviceInfos = memberInfo.getListVideoInfo();
        RDeviceInfo rDeviceInfo;
        if (rDeviceInfos == null || rDeviceInfos.size() <= 0) {
            if (rDeviceInfos == null) {
                rDeviceInfos = new ArrayList<>();
            }
            rDeviceInfo = new RDeviceInfo();
            rDeviceInfo.setCameraOn(videoStatus == 2 ? true : false);
            rDeviceInfo.setVideoId(videoId);
            rDeviceInfos.add(rDeviceInfo);
            memberInfo.setVideoState(videoStatus == 2 ?
                    RConstants.eRDevSate.Dev_Open : RConstants.eRDevSate.Dev_Close);
            memberInfo.setListVideoInfo(rDeviceInfos);
        } else {
            rDeviceInfo = rDeviceInfos.get(0);
            if (rDeviceInfo != null && rDeviceInfo.getVideoId() == videoId) {
                rDeviceInfo.setCameraOn(videoStatus == 2 ? true : false);
                rDeviceInfo.setVideoId(videoId);
                memberInfo.setVideoState(videoStatus == 2 ?
                        RConstants.eRDevSate.Dev_Open : RConstants.eRDevSate.Dev_Close);
                memberInfo.setListVideoInfo(rDeviceInfos);
            }
        }
        memberInfo = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        return memberInfo;
    }


    /**
     * 将list<RLayoutRectOptions>按id从小到大排序
     */
    public List<RLayoutRectOptions> sortBindRectsForRectId(List<RLayoutRectOptions> rLayoutRectOptions) {
        if (rLayoutRectOptions == null) {
            return null;
        }
        // Sorts the given list in place and returns that same list. Every element must be
        // non-null, because the comparator calls getRectid on both. Collections.sort is stable, so
        // equal rectids keep their input order.
        List<RLayoutRectOptions> list = rLayoutRectOptions;
        Collections.sort(list, new Comparator<RLayoutRectOptions>() {
            @Override
            public int compare(RLayoutRectOptions o1, RLayoutRectOptions o2) {
                return Integer.valueOf(o1.getRectid()).compareTo(
                        Integer.valueOf(o2.getRectid()));
            }
        });
        return list;
    }


    /**
     * 将list<RLayoutRect>按id从小到大排序
     */
    public List<RLayoutRect> sortLayoutForRectId(List<RLayoutRect> rLayoutRectOptions) {
        if (rLayoutRectOptions == null) {
            return null;
        }
        // Same in-place, stable ascending sort by rectid as sortBindRectsForRectId, here over
        // RLayoutRect.
        List<RLayoutRect> list = rLayoutRectOptions;
        Collections.sort(list, new Comparator<RLayoutRect>() {
            @Override
            public int compare(RLayoutRect o1, RLayoutRect o2) {
                return Integer.valueOf(o1.getRectid()).compareTo(
                        Integer.valueOf(o2.getRectid()));
            }
        });
        return list;
    }

    /**
     * 将list<RLayoutRect>按sizeLevel越来越大进行排序
     */
    public List<RLayoutRect> sortLayoutForSizeLevel(List<RLayoutRect> rLayoutRectOptions) {
        if (rLayoutRectOptions == null) {
            return null;
        }
        // Sorts in place in ascending sizeLevel order, so the smallest level comes first and ties
        // keep their input order.
        List<RLayoutRect> list = rLayoutRectOptions;
        Collections.sort(list, new Comparator<RLayoutRect>() {
            @Override
            public int compare(RLayoutRect o1, RLayoutRect o2) {
                return Integer.valueOf(o1.getSizeLevel()).compareTo(
                        Integer.valueOf(o2.getSizeLevel()));
            }
        });
        return list;
    }


    /**
     * 获取List<RLayout>里面第一个有rect的多布局RLayout
     */

    public RLayout getRLayout(List<RLayout> rLayouts) {
        RLayout rLayout;
        List<RLayoutRect> rLayoutRectList;
        if (rLayouts == null || rLayouts.size() <= 0) {
            PubLogUtil.writeToFile(TAG, "getRLayout(获取布局):List<RLayout> is null or size <= 0,so return !!!");
            return null;
        }
        // Skips null layouts and layouts with no rects, then returns the first remaining one whose
        // modeid is 10001, or null when none qualifies.
        for (int i = 0; i < rLayouts.size(); i++) {
            rLayout = rLayouts.get(i);
            if (rLayout == null) {
                continue;
            }
            rLayoutRectList = rLayout.getRects();
            if (rLayoutRectList == null || rLayoutRectList.size() <= 0) {
                PubLogUtil.writeToFile(TAG, "getRLayout(获取布局):List<RLayoutRect> is null or size <= 0,so continue.");
                continue;
            }
            if (rLayout.getModeid() == 10001) {
                return rLayout;
            }
        }
        return null;
    }


}
