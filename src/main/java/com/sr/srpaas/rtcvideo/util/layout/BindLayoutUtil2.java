/*
 * Keeps one shared snapshot of the meeting's members and of the members now in the sharing, focus,
 * speaker and local roles, and derives from it which members fill layout windows and polling
 * rounds. Callers first load the list with setMemberInfoList, which also re-derives the local
 * member and, while sharing is active, the sharer. Event methods then patch either the list (joins
 * and leaves) or the role fields (mic, audio, name, camera, share, speaker, focus). Lookups that
 * scan the list return a deepCopyByJson result, while the role getters return the stored role
 * objects themselves. The polling methods build and rotate mPollingMemberList; the layout checks
 * read RLayout and RLayouts, and the send and copy helpers forward to BindSendUtil and
 * BindDataClone.
 */
package com.sr.srpaas.rtcvideo.util.layout;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.srpaas.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptionsList;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * 功能描述：多布局工具类
 */
public class BindLayoutUtil2 {
    /**
     * The tag is the class name plus a fixed suffix, and the level comes from
     * BaseAppConfigure.LOG_LEVE. Every trace in this class, including ordinary ones, goes out
     * through log.E.
     */
    SRLog log = new SRLog(BindLayoutUtil2.class.getName() + ">多布局 ", BaseAppConfigure.LOG_LEVE);
    /**
     * Holds the lazily created shared object. cleanData resets the state held in it but leaves the
     * reference in place.
     */
    public static BindLayoutUtil2 instance;

    /**
     * Double-checked creation: the unlocked null test skips the lock once the object exists, and
     * the second test inside the lock stops two threads that both saw null from each creating an
     * object.
     */
    public static BindLayoutUtil2 getInstance() {
        // 单例模式，进行双判断
        if (instance == null) {
            synchronized (BindLayoutUtil2.class) {
                if (instance == null) {
                    instance = new BindLayoutUtil2();
                }
            }
        }
        return instance;
    }
    /**
     * 当前布局窗口 信息列表
     */
    private List<MemberInfo> mMemberInfoList;
    /**
     * 共享人员信息(自己共享，或对方共享)
     */
    private MemberInfo mSharingInfo;
    /**
     * 共享人员id
     */
    private int mShareId = -1;
    /**
     * 焦点人员id
     */
    private int mFocusTermID = -1;
    /**
     * 焦点人员信息(自己不是焦点人员)
     */
    private MemberInfo mFocusInfo;
    /**
     * 发言人员信息(自己发言， 或别人发言)
     */
    private MemberInfo mNewSpeakInfo;
    /**
     * 自己 信息
     */
    private MemberInfo mLocalInfo;
    /**
     * 专用类型 与会人员信息，共享时优先使用
     */
    private MemberInfo mSpecialTypeTerm;

    /**
     * 自己的终端id
     **/
    private int mSelfTermID = -1;
    /**
     * 轮询类型 1: 按轮询列表依次轮询
     */
    private int mPollingType = 1;
    /**
     * Last computed polling rotation. It starts as an empty list, and cleanData empties it in
     * place instead of dropping it.
     */
    private List<MemberInfo> mPollingMemberList = new ArrayList<>();

    /**
     * 窗口选项
     */
    public static class RectOption {
        /**
         * 指定终端
         */
        public final static int APPOINT = 1;
        /**
         * 自动布局
         */
        public final static int AUTO = 3;
        /**
         * 轮询
         */
        public final static int POLLING = 6;
    }

    /**
     * 窗口类型
     */
    public enum RectType {
        /**
         * 共享
         */
        SHARING(0),
        /**
         * 当前发言（主讲人）
         */
        SPEAKER(1),
        /**
         * 焦点人员
         */
        FOCUS(2),
        /**
         * 本地人员
         */
        LOCAL(3),
        /**
         * 其他人员
         */
        TERM(4),
        /**
         * 轮询人员
         */
        POLLING(5)
        ;
        /**
         * Numeric code compared with RLayoutRectOptions.getRecttype(), as
         * getBindMemberListForAutoLayout does with SHARING.
         */
        private int type;

        public int getType() {
            return this.type;
        }

        private RectType(int type) {
            this.type = type;
        }
    }
    /**
     * Pairs each audio device state with the integer code that getState returns, 1 or 2.
     */
    public enum eSRSdkTerminalAudioDeviceState {
        eSRSdkTerminalAudioDevice_UnExist(1),
        eSRSdkTerminalAudioDevice_Exist(2);
        private int State;

        public int getState() {
            return State;
        }

        eSRSdkTerminalAudioDeviceState(int state) {
            State = state;
        }
    }

    /**
     * Maps terminal kinds to the integer codes 0 to 7 returned by getType.
     */
    public enum TermType {
        TYPE_unknow(0),
        TYPE_pc(1),
        TYPE_ubox(2),
        TYPE_standard(3),
        TYPE_3288(4),
        TYPE_monitor_real_time_stream(5),
        TYPE_monitor_video(6),
        TYPE_mobile(7);

        private int type;

        public int getType() {
            return this.type;
        }

        private TermType(int type) {
            this.type = type;
        }
    }

    /**
     * Forgets the meeting: members, sharing, focus, speaker, self and polling go back to none.
     */
    public void cleanData() {
        // The list, role fields and ids are all dropped. mLocalInfo must be null for
        // setMemberInfoList to look for the local member again when it loads an empty list.
        mMemberInfoList = null;
        mSharingInfo = null;
        mShareId = -1;
        mFocusTermID = -1;
        mFocusInfo = null;
        mNewSpeakInfo = null;
        mLocalInfo = null;
        mSpecialTypeTerm = null;
        mSelfTermID = -1;
        // Cleared in place, not nulled; mPollingType keeps its value.
        mPollingMemberList.clear();
    }

    /**
     * 获取当前布局窗口 信息列表
     *
     * @return
     */
    public List<MemberInfo> getMemberInfoList() {
        // Callers get a deepCopyByJson result, so edits to the returned list do not reach
        // mMemberInfoList. The result is null when no list has been set, or after cleanData.
        if (mMemberInfoList != null) {
            return deepCopyByJson(mMemberInfoList);
        }
        return null;
    }

    /**
     * 通过人员id 获取对应的人员信息，
     * @param termId 人员ID
     * @return
     */
    public MemberInfo getMemberInfo(int termId) {
        // Linear scan for the first entry whose userId equals termId, skipping null entries. An
        // unset or empty list logs and yields null before any copying.
        List<MemberInfo> infoList = mMemberInfoList;
        MemberInfo memberInfo = null;
        if (infoList == null || infoList.size() <= 0) {
            log.E("getMemberInfo():list is null");
            return null;
        }
        for (int i = 0; i < infoList.size(); i++) {
            //根据term id 获取对应的 人员
            MemberInfo info = infoList.get(i);
            if (info == null) {
                continue;
            }
            //判断是否是其对应的人员
            if (info.getUserId() == termId) {
                memberInfo = info;
                break;
            }
        }
        // The match goes through deepCopyByJson, so changing the result leaves the stored entry
        // alone. termJoinOrLeave takes a null result to mean the id is not yet in the list.
        return deepCopyByJson(memberInfo);

    }

    /**
     * 获取当前人员信息
     */
    public MemberInfo getCurrentMemberInfo(boolean mObtainMine) {
        // With a cached local member and mObtainMine false, the stored object itself is returned,
        // not a copy. Passing true forces a rescan of the list, which setMemberInfoList does after
        // loading a new list.
        if (mLocalInfo != null && !mObtainMine) {

            return mLocalInfo;

        }
        List<MemberInfo> infoList = mMemberInfoList;
        MemberInfo memberInfo = null;
        if (infoList == null || infoList.size() <= 0) {
            log.E("getCurrentMemberInfo():list is null");
            return null;
        }
        for (int i = 0; i < infoList.size(); i++) {
            MemberInfo info = infoList.get(i);
            if (info == null) {
                continue;
            }
            //判断是否是自己
            if (info.isSelf()) {
                memberInfo = info;
                break;
            }
            if (info.getUserId() == 0) {
                log.E("getCurrentMemberInfo()：当前本地视频 111 :" + info.toString());
                memberInfo = info;
                break;
            }
        }
        return deepCopyByJson(memberInfo);

    }

    /**
     * 终端加入或离开，更新人员列表及相关人员信息
     *
     * @param isJoinTerm //是否为终端加入
     * @param newInfo    //加入或离开的终端信息
     */
    public void termJoinOrLeave(boolean isJoinTerm, MemberInfo newInfo) {
        // Nothing happens when there is no member or no list has been loaded yet, so joins that
        // arrive before setMemberInfoList are lost.
        if (newInfo == null) {
            return;
        }
        List<MemberInfo> infoList = mMemberInfoList;
        if (infoList == null) {
            return;
        }
        int mTermId = newInfo.getUserId();
        // On join the newcomer may take over roles: speaker if isSpeaking is set, focus only if
        // its id equals the focus id set earlier through setFcousTermId, and sharer if isShare is
        // set.
        if (isJoinTerm) {
            if (newInfo.isSpeaking()) {
                mNewSpeakInfo = newInfo;
            }
            if (mTermId == mFocusTermID) {
                //焦点人员
                mFocusTermID = mTermId;
                mFocusInfo = newInfo;
            }
            if (newInfo.isShare()) {
                mSharingInfo = newInfo;
            }
            //添加人员
            MemberInfo memberInfo = getMemberInfo(mTermId);
            // Duplicate guard: when an entry with this id is already present, that entry stays and
            // newInfo is not added again.
            if (memberInfo == null) {
                //人员不存在添加
                infoList.add(newInfo);
            }
        } else {
            //离开，删除人员
            if (mNewSpeakInfo != null && mNewSpeakInfo.getUserId() == newInfo.getUserId()) {
                mNewSpeakInfo = null;
            }
            // On leave, each role held by the departing id is cleared (speaker above, focus here,
            // sharer below); mLocalInfo is not touched.
            if (mTermId == mFocusTermID) {
                mFocusTermID = -1;
                mFocusInfo = null;
            }
            if (mSharingInfo != null && mSharingInfo.getUserId() == newInfo.getUserId()) {
                mSharingInfo = null;
            }
            // Only the first entry with that id is removed, and the break ends the index loop
            // right after the removal shifts the later entries.
            for (int i = 0; i < infoList.size(); i++) {
                MemberInfo info = infoList.get(i);
                if (info == null) {
                    continue;
                }
                if (info.getUserId() == newInfo.getUserId()) {
                    infoList.remove(i);
                    break;
                }
            }
        }


    }

    /**
     * 获取当前音频状态
     *
     * @param isAudio
     * @return
     */
    public RConstants.eRDevSate getMicState(boolean isAudio) {
        // True maps to Dev_Close and false to Dev_Open. changedMicStatus passes isClosed here, so
        // true means the mic is off.
        RConstants.eRDevSate devSate = null;
        if (isAudio) {
            devSate = RConstants.eRDevSate.Dev_Close;
        } else {
            devSate = RConstants.eRDevSate.Dev_Open;
        }
        return devSate;
    }

    /**
     * 更新麦克风状态
     *
     * @param termId   对应的人员
     * @param isClosed 是否 关闭麦克风  true:关闭  false 开启麦克风
     */
    public void changedMicStatus(int termId, boolean isClosed) {
        // Each role field is checked on its own because the roles may hold separate objects for
        // the same member. Entries in mMemberInfoList are not updated here.
        if (mSharingInfo != null && mSharingInfo.getUserId() == termId) {
            //共享人员 的设备状态
            mSharingInfo.setAudioState(getMicState(isClosed));

        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == termId) {
            mFocusInfo.setAudioState(getMicState(isClosed));
        }
        if (mNewSpeakInfo != null && mNewSpeakInfo.getUserId() == termId) {
            mNewSpeakInfo.setAudioState(getMicState(isClosed));
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == termId) {
            mLocalInfo.setAudioState(getMicState(isClosed));
        }

    }

    /**
     * 共享状态变化
     *
     * @param shareId
     * @param sharingInfo
     */
    public void changedShare(int shareId, MemberInfo sharingInfo) {
        // Both values are stored before branching, so that a later setMemberInfoList can rebuild
        // mSharingInfo from them.
        mShareId = shareId;
        mSpecialTypeTerm = sharingInfo;
        // An id of zero or less means nobody shares: the sharer is dropped and the share flag is
        // cleared on the speaker, focus and local roles.
        if (shareId <= 0) {
            //不存在共享人员，置空
            mSharingInfo = null;
            if (mNewSpeakInfo != null && mNewSpeakInfo.isShare()) {
                mNewSpeakInfo.setShare(false);
            }
            if (mFocusInfo != null && mFocusInfo.isShare()) {
                mFocusInfo.setShare(false);
            }
            if (mLocalInfo != null && mLocalInfo.isShare()) {
                mLocalInfo.setShare(false);
            }
        } else {
            //获取共享人员信息,特殊类型 终端优先级 须保留
            if (sharingInfo != null) {
                // A member passed in explicitly takes precedence over a lookup by id. The same
                // object is kept in mSpecialTypeTerm, where setMemberInfoList picks it up again.
                mSharingInfo = sharingInfo;
            } else {
                mSharingInfo = getMemberInfo(shareId);
            }
            //设置 该人员共享状态
            if (mNewSpeakInfo != null && mNewSpeakInfo.getUserId() == shareId) {
                // Only roles whose id equals shareId get the flag; a role held by someone else
                // keeps whatever flag it had.
                mNewSpeakInfo.setShare(true);
            }
            if (mFocusInfo != null && mFocusInfo.getUserId() == shareId) {
                mFocusInfo.setShare(true);
            }
            if (mLocalInfo != null && mLocalInfo.getUserId() == shareId) {
                mLocalInfo.setShare(true);
            }
        }

    }

    /**
     * 通知更新终端音频信息
     *
     * @param mCurrentInfo
     */
    public void updateTermAudioDevicesStatus(MemberInfo mCurrentInfo) {
        // Only the audio state is copied from mCurrentInfo onto the matching role fields. Ids of
        // zero or less are ignored, so a local entry carrying userId 0 is never updated here.
        if (mCurrentInfo == null) {
            return;
        }
        int userId = mCurrentInfo.getUserId();
        if (userId <= 0) {
            return;
        }
        if (mSharingInfo != null && mSharingInfo.getUserId() == userId) {
            //共享人员 的设备状态
            mSharingInfo.setAudioState(mCurrentInfo.getAudioState());

        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == userId) {
            //焦点人员 的设备状态
            mFocusInfo.setAudioState(mCurrentInfo.getAudioState());
        }
        if (mNewSpeakInfo != null && mNewSpeakInfo.getUserId() == userId) {
            //发言人员 的设备状态
            mNewSpeakInfo.setAudioState(mCurrentInfo.getAudioState());
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == userId) {
            //本地人员 的设备状态
            mLocalInfo.setAudioState(mCurrentInfo.getAudioState());
        }
    }

    /**
     * 更新 人员名称
     *
     * @param info //人员信息
     */
    public void changedTermName(MemberInfo info) {
        // Copies just the user name onto each role field with the same id; ids of zero or less are
        // skipped.
        if (info == null || info.getUserId() <= 0) {
            return;
        }
        int mTermID = info.getUserId();
        if (mSharingInfo != null && mSharingInfo.getUserId() == mTermID) {
            mSharingInfo.setUserName(info.getUserName());
        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == mTermID) {
            mFocusInfo.setUserName(info.getUserName());
        }
        if (mNewSpeakInfo != null && mNewSpeakInfo.getUserId() == mTermID) {
            mNewSpeakInfo.setUserName(info.getUserName());
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == mTermID) {
            mLocalInfo.setUserName(info.getUserName());
        }
    }

    /**
     * 摄像头优先级变化，更新人员信息
     *
     * @param info
     */
    public void changedCameraPriority(MemberInfo info) {
        // Unlike the name and audio updates, each matching role field is replaced by the caller's
        // info object itself. Later changes the caller makes to info therefore show up in those
        // roles, and several roles can end up holding one object.
        if (info == null || info.getUserId() <= 0) {
            return;
        }
        int mTermID = info.getUserId();
        if (mSharingInfo != null && mSharingInfo.getUserId() == mTermID) {
            mSharingInfo = info;
        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == mTermID) {
            mFocusInfo = info;
        }
        if (mNewSpeakInfo != null && mNewSpeakInfo.getUserId() == mTermID) {
            mNewSpeakInfo = info;
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == mTermID) {
            mLocalInfo = info;
        }
    }

    /**
     * 摄像头设备变化，更新人员信息
     *
     * @param info
     */
    public void changedCameraDevices(MemberInfo info) {
        // Same replacement as changedCameraPriority: each role with this id now points at info.
        if (info == null || info.getUserId() <= 0) {
            return;
        }
        int mTermID = info.getUserId();
        if (mSharingInfo != null && mSharingInfo.getUserId() == mTermID) {
            mSharingInfo = info;
        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == mTermID) {
            mFocusInfo = info;
        }
        if (mNewSpeakInfo != null && mNewSpeakInfo.getUserId() == mTermID) {
            mNewSpeakInfo = info;
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == mTermID) {
            mLocalInfo = info;
        }
    }

    /**
     * 更新 视频状态
     *
     * @param info
     */
    public void changedCameraStatus(MemberInfo info) {
        if (info == null || info.getUserId() <= 0) {
            return;
        }
        // The video list is taken from a deepCopyByJson result of info, so the role fields get
        // their own list rather than the caller's. The rest of each role object is kept.
        MemberInfo memberInfo = deepCopyByJson(info);
        int mTermID = info.getUserId();
        if (mSharingInfo != null && mSharingInfo.getUserId() == mTermID) {
            mSharingInfo.setListVideoInfo(memberInfo.getListVideoInfo());
        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == mTermID) {
            mFocusInfo.setListVideoInfo(memberInfo.getListVideoInfo());
        }
        if (mNewSpeakInfo != null && mNewSpeakInfo.getUserId() == mTermID) {
            mNewSpeakInfo.setListVideoInfo(memberInfo.getListVideoInfo());
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == mTermID) {
            mLocalInfo.setListVideoInfo(memberInfo.getListVideoInfo());
        }
    }

    /**
     * @param memberInfoList //人员列表
     */
    public void setMemberInfoList(String tag, List<MemberInfo> memberInfoList) {
        // Only the deepCopyByJson result of the caller's list is stored, so later changes the
        // caller makes to that list are not seen.
        mMemberInfoList = getInstance().deepCopyByJson(memberInfoList);
        // The local member is looked up again by a forced rescan whenever the new list has
        // entries, or when none is cached. An empty or null list keeps a previously cached local
        // member and id. mSelfTermID becomes -1 when the rescan yields null.
        if (mLocalInfo == null || (mMemberInfoList != null && mMemberInfoList.size() >= 1)) {
            mLocalInfo = getCurrentMemberInfo(true);
            mSelfTermID = mLocalInfo == null ? -1 : mLocalInfo.getUserId();

        }
        // While sharing is active, the sharer is rebuilt after every list load. The member passed
        // to changedShare is preferred over a lookup by id in the new list.
        if (mShareId > 0) {
            //获取共享人员信息,特殊类型 终端优先级 须保留
            if (mSpecialTypeTerm != null) {
                mSharingInfo = mSpecialTypeTerm;
            } else {
                mSharingInfo = getMemberInfo(mShareId);
            }
        }
    }

    /**
     * 通知 发言人
     *
     * @param memberInfo //发言人员
     */
    public void changedSpeakingTerm(MemberInfo memberInfo) {
        // The speaker is always overwritten, even with null. A non-null member also becomes the
        // focus, sharer and local member when its id matches the focus id or its isShare or isSelf
        // flag is set.
        mNewSpeakInfo = memberInfo;
        if (memberInfo != null){
            if (memberInfo.getUserId() == mFocusTermID) {
                mFocusInfo = memberInfo;
            }
            if (memberInfo.isShare()) {
                mSharingInfo = memberInfo;
            }
            if (memberInfo.isSelf()) {
                mLocalInfo = memberInfo;
            }
        }

    }
    /**
     * 获取当前发言人信息
     *
     * @return
     */
    public MemberInfo getCurrentSpeakInfo() {
        return mNewSpeakInfo;
    }

    /**
     * 获取发言人id
     *
     * @return
     */
    public int geSpeakingTermId() {
        // Returns -1 when there is no speaker, otherwise the speaker's userId.
        int id = -1;
        MemberInfo info = getCurrentSpeakInfo();
        if (info == null) {
            return id;
        }
        return info.getUserId();
    }

    /**
     * 焦点终端，
     *
     * @param mTermId //用户id
     */
    public void setFcousTermId(int mTermId) {
        // Only -1 clears the focus member. Any other id, including 0 or an id not in the list,
        // triggers a lookup whose result becomes mFocusInfo.
        this.mFocusTermID = mTermId;
        if (this.mFocusTermID == -1) {
            mFocusInfo = null;
        } else {
            //存在 焦点人员，将人员信息保存
            mFocusInfo = getMemberInfo(mTermId);
        }

    }

    /**
     * 获取焦点终端id
     *
     * @return
     */
    public int getFocusTermId() {

        return mFocusTermID;
    }

    /**
     * 获取焦点人员信息，自己不是焦点人员
     *
     * @return
     */
    public MemberInfo getFocusMemberInfo() {
        // A cached focus member is returned as the stored object. Otherwise the list is scanned
        // for the focus id, and the match is returned through deepCopyByJson without being cached.
        if (mFocusInfo != null) {
            //存在焦点人员
            return mFocusInfo;
        }
        MemberInfo info = null;
        List<MemberInfo> infoList = mMemberInfoList;
        if (infoList == null || infoList.size() <= 0) {
            log.E("getFocusTerm():list is null");
            return null;
        }
        for (int i = 0; i < infoList.size(); i++) {
            MemberInfo memberInfo = infoList.get(i);
            if (memberInfo == null) {
                continue;
            }
            if (memberInfo.getUserId() == getFocusTermId()) {
                info = memberInfo;
                break;
            }
        }
        return deepCopyByJson(info);
    }

    /**
     * 设置 默认 自己的终端id
     *
     * @return
     */
    public int setSelfTermId(int termId) {
        // Resets the cached id to -1 and returns -1, so the next getSelfTermId call works the id
        // out again from the local member.
        mSelfTermID = -1;
        return mSelfTermID;
    }

    /**
     * 获取自己的终端id
     *
     * @return
     */
    public int getSelfTermId() {
        // Ids of zero or less count as not yet known. They are worked out again on each call, from
        // the cached local member or else by scanning the list, so a local member with userId 0 is
        // looked up every time.
        if (mSelfTermID <= 0) {
            //从本地人员信息获取终端id
            MemberInfo memberInfo = getCurrentMemberInfo(false);
            mSelfTermID = memberInfo == null ? -1 : memberInfo.getUserId();
        }

        return mSelfTermID;
    }

    /**
     * 判断是否是自己的终端id
     *
     * @param termId
     * @return
     */
    public boolean isSelfTermId(int termId) {
        // Goes through getSelfTermId and may trigger the same lookup; with no local member the id
        // is -1, so only termId -1 matches.
        return getSelfTermId() == termId;
    }

    /**
     * 获取共享人员信息,自己共享 或者 对端共享
     *
     * @return
     */
    public MemberInfo getSharingMemberInfo() {
        // Returns the stored sharer object, so changes the caller makes to it affect the cached
        // role.
        return mSharingInfo;
    }

    /**
     * 获取共享终端id
     *
     * @return
     */
    public int getSharingTermId() {
        // Gives -1 when nobody shares, otherwise the sharer's userId.
        int id = -1;
        MemberInfo info = getSharingMemberInfo();
        if (info == null) {
            return id;
        }
        return info.getUserId();
    }

    /**
     * 获取 主持人信息
     *
     * @return
     */
    public MemberInfo getMasterInfo() {
        // An empty list returns null, even when MeetVideoModelImpl reports this client as master.
        MemberInfo info = null;
        List<MemberInfo> infoList = mMemberInfoList;
        if (infoList == null || infoList.size() <= 0) {
            log.E("getMasterInfo():list is null");
            return null;
        }
        for (int i = 0; i < infoList.size(); i++) {
            MemberInfo memberInfo = infoList.get(i);
            if (memberInfo == null) {
                continue;
            }
            // isMaster is checked inside the loop, so the local member is taken at the first
            // non-null entry. Otherwise the first entry whose id equals getMasterId is chosen.
            if (MeetVideoModelImpl.getInstance().isMaster()) {
                //自己为主持人，
                info = mLocalInfo;
                break;
            } else if (memberInfo.getUserId() == MeetVideoModelImpl.getInstance().getMasterId()) {
                info = memberInfo;
                break;
            }
        }
        return deepCopyByJson(info);
    }

    /**
     * 获取本地人员信息
     *
     * @return
     */
    public MemberInfo getLocalMemberInfo() {
        // Returns the cached local member (the stored object) when there is one, otherwise the
        // result of a scan of the list.
        return getCurrentMemberInfo(false);
    }

    /**
     * 判断当前布局样式是否为 自动布局  0
     *
     * @param style
     * @return
     */
    public boolean isAutoLayout(int style) {
        // Style codes: 0 is auto, the value in BaseAppConfigure.LayoutMode.leture_style is
        // speaker, and every other code counts as fixed.
        return style == 0;
    }

    /**
     * 判断当前布局样式是否为 主席 演讲布局 104
     *
     * @param style
     * @return
     */
    public boolean isSpeakerLayout(int style) {
        return style == BaseAppConfigure.LayoutMode.leture_style;
    }

    /**
     * 判断当前布局样式是否为 固定屏布局（非自动，非演讲）
     *
     * @param style
     * @return
     */
    public boolean isFixedLayout(int style) {
        return !isAutoLayout(style) && !isSpeakerLayout(style);
    }

    /**
     * 判断当前布局mode是否为自动模式 autoMode
     *
     * @param rLayout
     * @return
     */
    public boolean isAutoLayout(RLayout rLayout) {
        // The RLayout checks compare the mode string exactly with autoMode, lectureMode or
        // fixedScreen, and a null layout is false for all three. Unlike isFixedLayout(int), the
        // RLayout version needs the literal fixedScreen, so an unknown mode string matches none of
        // the three.
        if (rLayout == null) {
            log.E("isAutoLayout():rLayout is null,return false");
            return false;
        }
        if (StringUtil.isSameString(rLayout.getLayoutMode(), "autoMode")) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前布局mode是否为 演讲模式 lectureMode
     *
     * @param rLayout
     * @return
     */
    public boolean isSpeakerLayout(RLayout rLayout) {
        if (rLayout == null) {
            log.E("isSpeakerLayout():rLayout is null,return false");
            return false;
        }
        if (StringUtil.isSameString(rLayout.getLayoutMode(), "lectureMode")) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前布局mode是否为 固定模式 fixedScreen
     *
     * @param rLayout
     * @return
     */
    public boolean isFixedLayout(RLayout rLayout) {
        if (rLayout == null) {
            log.E("isFixedLayout():rLayout is null,return false");
            return false;
        }
        if (StringUtil.isSameString(rLayout.getLayoutMode(), "fixedScreen")) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前布局是否为 演讲布局
     *
     * @param rLayouts
     * @return
     */
    public boolean isSpeakerLayout(RLayouts rLayouts) {
        // With one layout, its mode decides. With two, the first entry whose modeid is 10001
        // decides, and a pair without such an entry gives false. Three or more layouts also give
        // false.
        if (rLayouts == null) {
            log.E("isSpeakLayout():layouts is null");
            return false;
        }
        List<RLayout> layouts = rLayouts.getLayouts();
        if (layouts == null || layouts.size() <= 0) {
            log.E("isSpeakLayout():layoutList is null or size <= 0");
            return false;
        }
        int size = layouts.size();
        if (size == 1) {
            RLayout rLayout = layouts.get(0);
            return isSpeakerLayout(rLayout);
        }
        if (size == 2) {
            //选取一开启布局模式
            for (int i = 0; i < layouts.size(); i++) {
                RLayout rLayout = layouts.get(i);
                if (rLayout != null && rLayout.getModeid() == 10001) {
                    return isSpeakerLayout(rLayout);
                }
            }
        }
        return false;
    }
    /**
     * 判断当前布局是否为固定布局
     *
     * @param rLayouts
     * @return
     */
    public boolean isFixedLayout(RLayouts rLayouts) {
        // Picks the layout by the same rule as isSpeakerLayout(RLayouts), then tests it for the
        // fixedScreen mode.
        if (rLayouts == null) {
            log.E("isSpeakLayout():layouts is null");
            return false;
        }
        List<RLayout> layouts = rLayouts.getLayouts();
        if (layouts == null || layouts.size() <= 0) {
            log.E("isSpeakLayout():layoutList is null or size <= 0");
            return false;
        }
        int size = layouts.size();
        if (size == 1) {
            RLayout rLayout = layouts.get(0);
            //判断布局mode是否是 固定模式
            return isFixedLayout(rLayout);
        } else if (size == 2) {
            //选取一开启布局模式
            for (int i = 0; i < layouts.size(); i++) {
                RLayout rLayout = layouts.get(i);
                if (rLayout != null && rLayout.getModeid() == 10001) {
                    return isFixedLayout(rLayout);
                }
            }
        }
        return false;
    }
    /**
     * 获取屏幕总数
     *
     * @return
     */
    public int getScreenSize() {
        // Always reports one screen.
        return 1;
    }

    /**
     * 判断是否存在 发言人 ， 这里不再判断是否本地发言或远端发言
     */
    public boolean isHasSpeaking() {
        // Needs a stored speaker whose isSpeaking flag is still set; a stored speaker with the
        // flag off counts as none.
        MemberInfo speakingInfo = getCurrentSpeakInfo();
        if (speakingInfo != null && speakingInfo.isSpeaking()) {
            return true;
        }
        return false;
    }
    /**
     * 判断是否存在 焦点人员 ，这里不判断自己是否为焦点人员
     */
    public boolean isHasFocus() {
        // True only for a positive id that matches getFocusTermId, so a focus id of -1 or 0 never
        // counts, even if some entry carries that id.
        MemberInfo focusTermInfo = getFocusMemberInfo();
        if (focusTermInfo != null && focusTermInfo.getUserId() == getFocusTermId() && focusTermInfo.getUserId() > 0) {
            return true;
        }
        return false;
    }
    /**
     * 判断是否存在 共享人员 ,这里包括自己共享或对方共享
     */
    public boolean isHasSharing() {
        // Requires both a stored sharer and its isShare flag.
        MemberInfo sharingInfo = getSharingMemberInfo();
        if (sharingInfo != null && sharingInfo.isShare()) {
            return true;
        }
        return false;
    }
    //-----------------------------------------------bind util start-----------------------------------------------

    /**
     * 获取轮询 整个列表
     * @param mIsSender 为 true 时重新计算轮询列表
     * @return
     */
    public List<MemberInfo> getAllPollingMemberListForLayout(boolean mIsSender,List<RLayoutRectOptions> optionsList, int layoutStyle) {
        //是否为指定与会人轮询
        if (mPollingType == 1) {
            //轮询列表中获取数据
            if (mPollingMemberList != null && mPollingMemberList.size() > 0 && !mIsSender) {
                // The cached rotation is reused only for polling type 1, and only when it is
                // non-empty and mIsSender is false. It is handed out as the stored list, not a
                // copy.
                log.E("getAllPollingMemberListForLayout()::直接取 mPollingMemberList；");
                return mPollingMemberList;
            }
        }
        // Otherwise a fresh list is built, with layoutStyle passed on as the noPollingRectSize
        // count.
        return getPollingMemberList(optionsList, layoutStyle);
    }
     /**
      * 获取 辅窗口 轮询列表 second window
      *
      * @param bindMemberList
      * @return
      */
     public List<MemberInfo> getAuxiliaryAllPollingMemberListForLayout(List<MemberInfo> bindMemberList) {
         // The list is changed in place and also returned. The loop removes at most one entry, the
         // first one that is the focus member, speaking or self, and then stops. Example: [self,
         // A, speaking B] becomes [A, speaking B].
         if (bindMemberList == null || bindMemberList.size() < 0) {
             return null;
         }
         //判断是否有共享
         isHasSharing();
         //移除焦点，发言人，自己
         for (int i = 0; i < bindMemberList.size(); i++) {
             MemberInfo info = bindMemberList.get(i);
             if (info == null) {
                 continue;
             }

            //是否为焦点人员
             if (info.getUserId() == getFocusTermId()) {
                 //界面中 布局 窗口新移除
                 bindMemberList.remove(i);
                 break;
             }
             //是否是 说话人
             if (info.isSpeaking()) {
                 //界面中 布局 窗口新移除
                 bindMemberList.remove(i);
                 break;
             }
             if (info.isSelf()) {
                 //界面中 布局 窗口新移除
                 bindMemberList.remove(i);
                 break;
             }
         }
         return bindMemberList;
     }

 /**
     * 获取轮询人员列表
     *
     * @param optionsList       参会人员窗口口人员
     * @param noPollingRectSize 参会人员窗口 个数
     * @return
     */
      public List<MemberInfo> getPollingMemberList(List<RLayoutRectOptions> optionsList, int noPollingRectSize) {
          log.E("getPollingMemberList():noPollingRectCount：" + noPollingRectSize);
          // Works on a deepCopyByJson of the list copy, so the removals below never touch
          // mMemberInfoList.
          List<MemberInfo> memberList = getMemberInfoList();
          List<MemberInfo> list = getInstance().deepCopyByJson(memberList);
          // An empty list is not rejected here; it is returned, and for type 1 cached, as it is.
          if (list == null || list.size() < 0) {
              log.E("getPollingMemberList():memberList is null");
              return null;
          }
          // flg counts the focus, speaking and self entries removed so far.
          int flg = 0;
          Iterator<MemberInfo> iterator = list.iterator();
          while (iterator.hasNext()) {
              MemberInfo info = iterator.next();
              if (info == null) {
                  continue;
              }
              //排除焦点，发言人，自己
              if (info.getUserId() == getFocusTermId() || info.isSpeaking() || info.isSelf()) {
                  // Focus, speaking and self entries never enter the rotation; the count is
                  // incremented inside the log text.
                  log.E("getPollingMemberList():isFocus || isSpeaking || isSelf,remove it，flg：" + (++flg));
                  iterator.remove();
                  continue;
              }
              //判断布局窗口 是否 有被指定的终端
              if (optionsList != null && optionsList.size() > 0) {
                  //存在 窗口 被指定终端，则 轮询列表中片排除 布局中 被指定的终端
                  log.E("getPollingMemberList():布局窗口 有 被指定的终端");
                  // Members assigned to a layout window by termid are dropped too, since they
                  // already have a window. The focus, speaking and self tests inside cannot match,
                  // because such entries were removed above.
                  for (int i = 0; i < optionsList.size(); i++) {
                      RLayoutRectOptions curRect = optionsList.get(i);
                      if (curRect != null && info.getUserId() == curRect.getTermid()) {
                          //被指定的终端，界面中 布局 窗口展示，固 轮询列表中剔除
                          if (info.getUserId() == getFocusTermId()) {
                              //是否是 焦点人员
                              break;
                          }
                          if (info.isSpeaking()) {
                              //是否是 说话人
                              break;
                          }
                          if (info.isSelf()) {
                              //是否是 自己
                              break;
                          }
                          if (info.getUserId() == curRect.getTermid()) {
                              //界面中 布局 窗口新移除
                              iterator.remove();
                              break;
                          }
                      } else {
                          log.E("getPollingMemberList():curRect 【" + i + "】 is null");
                      }
                  }
              } else {
                  //布局窗口 不存在 被指定的终端，不存在则退出
                  if (flg == noPollingRectSize) {
                      // Without assigned windows, the scan stops at the first kept entry it
                      // reaches once flg equals noPollingRectSize, and later entries stay
                      // unfiltered. Example: size 1 and list [self, A, speaking B]: self is
                      // removed (flg 1), the scan stops at A, and speaking B stays in the result.
                      log.E("getPollingMemberList(): 无指定终端 flg == noPollingRectCount，break;");
                      break;
                  }
              }
          }
          // Only type 1 caches the result as the rotation that getBindPollingMemberList then
          // advances.
          if (mPollingType == 1) {
              mPollingMemberList = list;
          }
          return list;

      }

    /**
     * 获取绑定的轮询人员列表
     * 轮询列表方式：取列表前 curRectSize 个人员绑定，并将其移至列表末尾，下次从剩余人员开始轮询
     *
     * @param screenNum   屏幕编号，2 时先移除焦点，发言人，自己
     * @param memberList  轮询人员列表
     * @param curRectSize 当前可轮询放的  窗口数量
     * @param roundId     轮询次数
     */
    public List<MemberInfo> getBindPollingMemberList(int screenNum, List<MemberInfo> memberList, int curRectSize, int roundId) {
        log.E("getBindPollingMemberList():layoutStyle:" + curRectSize);
        // Works on a deepCopyByJson result, so the caller's list is left as it was; for type 1 the
        // rotated list replaces mPollingMemberList.
        List<MemberInfo> memberInfoList = getInstance().deepCopyByJson(memberList);
        if (memberInfoList == null || memberInfoList.size() <= 0) {
            log.E("getBindPollingMemberList()::memberList is null");
            return null;
        }
        log.E("getBindPollingMemberList()::memberList.size():" + memberInfoList.size());
        List<MemberInfo> bindMemberList = new ArrayList<>();
        // On screen 2, one focus, speaking or self entry is removed first, by
        // getAuxiliaryAllPollingMemberListForLayout.
        if (screenNum == 2) {
            log.E("getBindPollingMemberList()::screenNum :" + screenNum);
            memberInfoList = getInstance().getAuxiliaryAllPollingMemberListForLayout(memberInfoList);
            for (int j = 0; j < memberInfoList.size(); j++) {
                MemberInfo infoAll = memberInfoList.get(j);
                if (infoAll != null) {
                    String s = StringUtil.isEmptyOrNull(infoAll.getUserName()) ? "" : infoAll.getUserName();
                    log.E("getBindPollingMemberList()::screenNum :【" + j + "】 ，" + s);
                }
            }
        }
        if (memberInfoList.size() < 0) {
            return null;
        }
        if (mPollingType == 1) {
            for (int i = 0; i < memberInfoList.size(); i++) {
                MemberInfo infoAll = memberInfoList.get(i);
                if (infoAll != null) {
                    String s = StringUtil.isEmptyOrNull(infoAll.getUserName()) ? "" : infoAll.getUserName();
                    log.E("getBindPollingMemberList()0000::screenNum :【" + i + "】 ，" + s);
                }
            }
            // Takes the first curRectSize members, or all of them when fewer remain.
            int memberSize = memberInfoList.size();
            if (curRectSize <= memberSize) {
                bindMemberList = getInstance().deepCopyByJson(memberInfoList.subList(0, curRectSize));
            } else {
                bindMemberList = getInstance().deepCopyByJson(memberInfoList.subList(0, memberSize));
            }
            if (bindMemberList == null || bindMemberList.size() <= 0) {
                log.E("getBindPollingMemberList()11111::bindMemberList is null ");
            } else {
                for (int k = 0; k < bindMemberList.size(); k++) {
                    MemberInfo infoAll = memberInfoList.get(k);
                    if (infoAll != null) {
                        String s = StringUtil.isEmptyOrNull(infoAll.getUserName()) ? "" : infoAll.getUserName();
                        log.E("getBindPollingMemberList()11111::bindMemberList :【" + k + "】 ，" + s);
                    }
                }
            }
            // Removes the same leading members and then appends the taken ones at the end, so the
            // next round starts with the rest. Example: [A,B,C,D,E] with curRectSize 2 binds [A,B]
            // and leaves [C,D,E,A,B]; with curRectSize 5 or more the order comes back unchanged.
            int flg = 0;
            while (memberInfoList.size() > 0) {
                log.E("getBindPollingMemberList() 移除222222::member :【" + 0 + "】 ，  ,flag:" + flg);
                if (flg == curRectSize) {
                    break;
                }
                MemberInfo info = memberInfoList.get(0);
                if (info != null) {
                    String s = StringUtil.isEmptyOrNull(info.getUserName()) ? "" : info.getUserName();
                    log.E("getBindPollingMemberList() 移除22222::member :【" + 0 + "】 ，" + s + "  ,flag:" + flg);
                }
                memberInfoList.remove(0);
                flg++;
            }
            if (memberInfoList.size() <= 0) {
                log.E("getBindPollingMemberList()移除后333333::memberList is null ");
            } else {
                for (int k = 0; k < memberInfoList.size(); k++) {
                    MemberInfo infoAll = memberInfoList.get(k);
                    if (infoAll != null) {
                        String s = StringUtil.isEmptyOrNull(infoAll.getUserName()) ? "" : infoAll.getUserName();
                        log.E("getBindPollingMemberList() 移除后333333::member :【" + k + "】 ，" + s);
                    }
                }
            }
            //添加 至 末尾位置
            memberInfoList.addAll(memberInfoList.size(), bindMemberList);
            for (int j = 0; j < memberInfoList.size(); j++) {
                MemberInfo infoAll = memberInfoList.get(j);
                if (infoAll != null) {
                    String s = StringUtil.isEmptyOrNull(infoAll.getUserName()) ? "" : infoAll.getUserName();
                    log.E("getBindPollingMemberList()44444:: 添加 后member :【" + j + "】 ，" + s);
                }
            }

            //更新轮询人员列表
            mPollingMemberList = memberInfoList;
        } else {
            // Other polling types pick a window by round instead of rotating. start is roundId
            // times curRectSize modulo the list size, and a window running past the end wraps to
            // the front. Example: five members, curRectSize 2 and roundId 2 give start 4 and end
            // 6, so indices 4 then 0; roundId 1 gives indices 2 and 3.
            int memberSize = memberInfoList.size();
            int start = (roundId * curRectSize) % memberSize;
            int end = start + curRectSize;
            if (end > memberSize) {
                log.E("getBindPollingMemberList()::start :" + start + "  end1111 :" + memberInfoList.size() + "  memberSize:" + memberSize);
                for (int j = start; j < memberSize; j++) {
                    bindMemberList.add(memberInfoList.get(j));
                }
                int endTermId = end - memberInfoList.size();
                log.E("getBindPollingMemberList()::start :" + 0 + "  end2222 :" + endTermId + "  memberSize:" + memberSize);
                // The wrap to the front happens only when there are fewer windows than members.
                // Example: curRectSize 6 with five members and roundId 1 gives start 1 and end 7,
                // so only indices 1 to 4 are bound.
                if (curRectSize < memberSize) {
                    //  (当前窗口 < 列表) 则从0 开始轮询
                    for (int j = 0; j < endTermId; j++) {
                        bindMemberList.add(memberInfoList.get(j));
                    }
                }
            } else {
                log.E("getBindPollingMemberList()::start:" + start + "  end:" + end);
                for (int j = start; j < end; j++) {
                    bindMemberList.add(memberInfoList.get(j));
                }
            }
        }

        if (bindMemberList != null) {
            for (int i = 0; i < bindMemberList.size(); i++) {
                log.E("getBindPollingMemberList():绑定参会人列表::【" + i + "】..FocusTermId：" + getFocusTermId()
                        + ", " + bindMemberList.get(i).toString());

            }
        }
        return bindMemberList;
    }

  /**
     * 获取自动布局 轮询列表
     *
     * @return
     */
    public List<MemberInfo> getBindMemberListForAutoLayout(int screenNum, int layoutStyle, int first, int second, RLayoutRectOptions rLayoutRectOptions) {

        //发下去的 list
        List<MemberInfo> memberInfoList = getMemberInfoList();
        // Another deepCopyByJson over the list copy; entries are removed from it below.
        List<MemberInfo> list = getInstance().deepCopyByJson(memberInfoList);

        if (list == null || list.size() <= 0) {
            log.E("getBindMemberListForAutoLayout(): ..11 :memberList is null or size <=0");
            return null;
        }
        log.E("getBindMemberListForAutoLayout():");
        // On screen 2, a window whose type is not SHARING has its assigned termid taken out of the
        // candidates.
        if (screenNum == 2 && rLayoutRectOptions != null && rLayoutRectOptions.getRecttype() != RectType.SHARING.getType()) {
            int yTermId = rLayoutRectOptions.getTermid();
            for (int i = 0; i < list.size(); i++) {
                MemberInfo memberInfo = list.get(i);
                if (memberInfo == null) {
                    continue;
                }
                if (memberInfo.getUserId() == yTermId) {
                    list.remove(i);
                }
            }
        }

        int flg = 0;

        for (int i = 0; i < list.size(); i++) {
            // Exclusion stops once flg reaches layoutStyle minus second. With layoutStyle equal to
            // second, nothing is excluded at all; otherwise at most that many focus, speaking or
            // self entries are dropped.
            if (i < 0 || flg >= (layoutStyle - second)) {
                break;
            }
            MemberInfo info = list.get(i);
            if (info == null) {
                continue;
            }
            //排除焦点，发言人，自己
            if (info.getUserId() == getFocusTermId()) {
                list.remove(i);

            } else if (info.isSpeaking()) {
                list.remove(i);
            } else if (info.isSelf()) {
                list.remove(i);
            } else {
                continue;
            }
            // After a removal the index steps back so the entry shifted into slot i is checked
            // next; kept entries skip this through continue.
            i--;
            flg++;
        }

        // If no candidates remain, null is returned instead of an empty list.
        if (list.size() <= 0) {
            log.E("getBindMemberListForAutoLayout():..33 :memberList is null or size <=0");
            return null;
        }
        //截取 展示人员列表
        List<MemberInfo> bindMemberLists = new ArrayList<>();
        int start = 0, end = 0;
        // First page: indices 0 up to second, capped at the list size. Example: second 4 on six
        // candidates binds indices 0 to 3.
        if (first == 0) {
            start = layoutStyle * first;
            end = second + start;
            if (end >= list.size()) {
                end = list.size();
            }
        } else {
            // Later pages start at first times (MaxLayout minus the excluded count) and take up to
            // layoutStyle entries. If start lies beyond the list, end is capped below start and
            // nothing is bound. Example: first 1 with flg 2 starts at MaxLayout minus 2.
            start = first * (BaseAppConfigure.LayoutMode.MaxLayout - flg);
            end = start + layoutStyle;
            if (end >= list.size()) {
                end = list.size();
            }
        }
        for (int i = start; i < end; i++) {
            bindMemberLists.add(list.get(i));
        }

        for (int i = 0; i < bindMemberLists.size(); i++) {
            log.E("getBindMemberListForAutoLayout():" + "绑定的终端::【" + i + "】..FocusTermId：" + getFocusTermId()
                    + ", " + bindMemberLists.get(i).toString());

        }
        return bindMemberLists;
    }

    //----------------------------------------bind util end-----------------------------------------------
    //---------------------------------------Send Bind -------------------------------
    /**
     * bind //发送 固定窗口 选择流
     *
     * @param selectStreamList 选择流
     */
    public void sendSelectStreamToExtender(RSelectStreamOptionVideos selectStreamList) {
        // Each send method only passes its arguments on to the BindSendUtil singleton.
        BindSendUtil.getInstance().sendSelectStreamToExtender(selectStreamList);
    }

    /**
     * bind //发送  布局布局
     *
     * @param rLayouts 布局
     */
    public void sendSRLayoutsToExtender(RLayouts rLayouts) {
        BindSendUtil.getInstance().sendSRLayoutsToExtender(rLayouts);
    }

    /**
     * bind //发送 固定窗口布局
     *
     * @param bindLayoutList 布局列表
     */
    public void sendBindLayoutToExtender(RLayoutOptionsList bindLayoutList) {
        BindSendUtil.getInstance().sendBindLayoutToExtender(bindLayoutList);
    }

    /**
     * bind //发送  设置选流
     *
     * @param layoutStyle    布局模式
     * @param rLayout       选择流
     * @param bindLayoutList 布局列表
     */
    public void sendBindSelectsToExtender(int layoutStyle, RSelectStreamOptionVideos rLayout, RLayoutOptionsList bindLayoutList) {
        BindSendUtil.getInstance().sendBindSelectsToExtender(layoutStyle, rLayout, bindLayoutList);
    }

    //-------------------- bind 深克隆 start ----------------------
    /**
     * 深克隆 自定义类
     *
     * @param infoAll
     * @return
     */
    public MemberInfo deepCopyByJson(MemberInfo infoAll) {
      // Every copy helper passes its argument on to the BindDataClone singleton; the lookups above
      // that return copies all go through these helpers.
      return BindDataClone.getInstance().deepCopyByJson(infoAll);
    }

   /**
     * 深克隆 自定义类
     *
     * @param list
     * @return
     */
    public List<MemberInfo> deepCopyByJson(List<MemberInfo> list) {
        return BindDataClone.getInstance().deepCopyByJson(list);
    }

   /**
     * RLayoutOptions 布局选流
     * deepCopyRLayoutOptionsByJson
     * @param rLayouts
     * @return
     */
    public List<RLayoutOptions> deepCopyRLayoutOptionsByJson(List<RLayoutOptions> rLayouts) {
        return BindDataClone.getInstance().deepCopyRLayoutOptionsByJson(rLayouts);
    }
    /**
     * deepCopy  布局
     *
     * @param rLayouts
     * @return
     */
    public RLayouts deepCopyByJson(RLayouts rLayouts) {
        return BindDataClone.getInstance().deepCopyByJson(rLayouts);
    }

   /**
     * deepCopy 布局窗口
     * deepCopyRLayoutRecListByJson
     * @param rLayoutRecList
     * @return
     */
    public List<RLayoutRectOptions> deepCopyRLayoutRecListByJson(List<RLayoutRectOptions> rLayoutRecList) {
        return BindDataClone.getInstance().deepCopyRLayoutRecListByJson(rLayoutRecList);
    }
    /**
     * deepCopy 布局窗口 每个窗口内容
     * @param layoutList layouts 列表
     * @return
     */
    public List<SRLayoutInfo> deepCopySRLayoutByJson(List<SRLayoutInfo> layoutList) {
        return BindDataClone.getInstance().deepCopySRLayoutByJson(layoutList);
    }
    public List<CasMemberInfo> deepCopyCasMemberInfosByJson(List<CasMemberInfo> casMemberInfosList) {
        return BindDataClone.getInstance().deepCopyCasMemberInfosByJson(casMemberInfosList);
    }
    public List<Integer> deepCopyListInteger(List<Integer> list) {
        return BindDataClone.getInstance().deepCopyListInteger(list);
    }
    /**deepCopy RLayoutRectOptions
     */
    public RLayoutRectOptions deepCopyByJson(RLayoutRectOptions rLayoutRect) {
        return BindDataClone.getInstance().deepCopyByJson(rLayoutRect);
    }

    public RLayoutOptions deepCopyByJson(RLayoutOptions rLayoutRect) {
        return BindDataClone.getInstance().deepCopyByJson(rLayoutRect);
    }
    /**　判断布局是否有变化
     */
    public boolean isChangedLayout(RLayout oldLayout, RLayout newLayout) {
        // A missing layout on either side counts as unchanged.
        if (oldLayout == null || newLayout == null) {
            log.E("isChangedLayout():rLayout is null,return false");
            return false;
        }
        // A different mode string or a different layoutstyle counts as a change; no other RLayout
        // field is compared.
        if (!StringUtil.isSameString(newLayout.getLayoutMode(), oldLayout.getLayoutMode())) {
            return true;
        }
        if (newLayout.getLayoutstyle() != oldLayout.getLayoutstyle()) {
            return true;
        }
        return false;
    }

    /**
     * 判断布局模式是否有更新
     */
    public boolean isChangedLayoutMode(RLayout oldLayout, RLayout newLayout) {
        if (oldLayout == null || newLayout == null) {
            log.E("isChangedLayoutMode():rLayout is null,return false");
            return false;
        }
        // Only the mode string is compared, so a style change within the same mode returns false
        // here while isChangedLayout returns true.
        if (!StringUtil.isSameString(newLayout.getLayoutMode(), oldLayout.getLayoutMode())) {
            return true;
        }
        return false;
    }
}
