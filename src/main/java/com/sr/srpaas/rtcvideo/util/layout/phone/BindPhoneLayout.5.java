package com.sr.srpaas.rtcvideo.util.layout.phone;

import com.sr.srpaas.rtcvideo.util.layout.BindLayoutUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;

/**
 * Keeps the current phone layout bindings, the member lists and the members in special roles, and
 * keeps them in step when a member's audio, name, mic, share or speaking state changes. Role
 * fields and list entries are matched by user id, so one change is written into every place that
 * holds that id.
 */
public class BindPhoneLayout {

    /**
     * 当前布局方式
     */
    private List<RLayoutOptions> mCurBindLayouts;
    private List<MemberInfo> mMemberInfoList;//当前与会人员列表
    /**
     * 浏览与会人员列表
     */
    private List<MemberInfo> mBrowserMemberInfoList;

    /**
     * 要求全部与会人员列表
     */
    private List<MemberInfo> mAllMemberList;

    private MemberInfo mSharingInfo;//正在共享的参会人
    private MemberInfo mFocusInfo;//聚焦参会人
    private MemberInfo mSpeakInfo;//正在说话参会人
    private MemberInfo mMasterInfo;//主持人参会人信息
    private MemberInfo mRollCallInfo;//点名人
    private MemberInfo mLocalInfo;//本地用户


    /**
     * Copies a member's audio device state into every role field and list entry with the same user
     * id. Null input or a user id of zero or below changes nothing.
     */
    private void changedMemList_FromChangedTermAudioStatus(MemberInfo termInfo) {
        if (termInfo == null) {
            return;
        }
        int curUserId = termInfo.getUserId();
        if (curUserId <= 0) {
            return;
        }

        RConstants.eRDevSate changedDevSate = termInfo.getAudioState();

        //正在共享的与会人
        if (mSharingInfo != null && mSharingInfo.getUserId() == curUserId) {
            mSharingInfo.setAudioState(changedDevSate);
        }
        //焦点参会人
        if (mFocusInfo != null && mFocusInfo.getUserId() == curUserId) {
            mFocusInfo.setAudioState(changedDevSate);
        }
        //正在发言的与会人
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == curUserId) {
            mSpeakInfo.setAudioState(changedDevSate);
        }
        //当前与会人员
        if (mLocalInfo != null && mLocalInfo.getUserId() == curUserId) {
            mLocalInfo.setAudioState(changedDevSate);
        }
        //主持人
        if (mMasterInfo != null && mMasterInfo.getUserId() == curUserId) {
            mMasterInfo.setAudioState(changedDevSate);
        }
        //点名人
        if (mRollCallInfo != null && mRollCallInfo.getUserId() == curUserId) {
            mRollCallInfo.setAudioState(changedDevSate);
        }

        //要求全部与会人列表
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            // This loop has no break, so every entry in mAllMemberList with this id is updated.
            // The two lists below stop at the first match.
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo all = mAllMemberList.get(i);
                if (all != null && all.getUserId() == curUserId) {
                    all.setAudioState(changedDevSate);
                }
            }
        }
        //正常的与会列表
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo member = mMemberInfoList.get(i);
                if (member != null && member.getUserId() == curUserId) {
                    member.setAudioState(changedDevSate);
                    break;
                }
            }
        }

        //正在非共享后，浏览者的与会列表
        if (mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0) {
            for (int i = 0; i < mBrowserMemberInfoList.size(); i++) {
                MemberInfo member = mBrowserMemberInfoList.get(i);
                if (member != null && member.getUserId() == curUserId) {
                    member.setAudioState(changedDevSate);
                    break;
                }
            }

        }
    }

    /**
     * 变更参会人姓名
     */
    private void changedMemList_FromChangedTermName(MemberInfo termInfo) {
        if (termInfo == null) {
            return;
        }
        int curUserId = termInfo.getUserId();
        if (curUserId <= 0) {
            return;
        }
        String curUserName = termInfo.getUserName();

        //正在共享的与会人
        if (mSharingInfo != null && mSharingInfo.getUserId() == curUserId) {
            mSharingInfo.setUserName(curUserName);
        }
        //焦点参会人
        if (mFocusInfo != null && mFocusInfo.getUserId() == curUserId) {
            mFocusInfo.setUserName(curUserName);
        }
        //正在发言的与会人
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == curUserId) {
            mSpeakInfo.setUserName(curUserName);
        }
        //当前与会人员
        if (mLocalInfo != null && mLocalInfo.getUserId() == curUserId) {
            mLocalInfo.setUserName(curUserName);
        }
        //主持人
        if (mMasterInfo != null && mMasterInfo.getUserId() == curUserId) {
            mMasterInfo.setUserName(curUserName);
        }
        //点名人
        if (mRollCallInfo != null && mRollCallInfo.getUserId() == curUserId) {
            mRollCallInfo.setUserName(curUserName);
        }

        //要求全部与会人列表
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo all = mAllMemberList.get(i);
                if (all != null && all.getUserId() == curUserId) {
                    all.setUserName(curUserName);
                    break;
                }
            }
        }

        //正常的与会列表
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo member = mMemberInfoList.get(i);
                if (member != null && member.getUserId() == curUserId) {
                    member.setUserName(curUserName);
                    break;
                }
            }
        }

        //正在非共享后，浏览者的与会列表
        if (mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0) {
            for (int i = 0; i < mBrowserMemberInfoList.size(); i++) {
                MemberInfo member = mBrowserMemberInfoList.get(i);
                if (member != null && member.getUserId() == curUserId) {
                    member.setUserName(curUserName);
                    break;
                }
            }

        }
    }

    /**
     * 退出与会人，更新会议分组
     */
    private void changedMemList_FromLeave(MemberInfo termInfo) {
        if (termInfo == null) {
            return;
        }
        int curUserId = termInfo.getUserId();
        if (curUserId <= 0) {
            return;
        }

        //要求全部与会人列表
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            // Breaking right after remove(i) means the loop never walks the indices that shifted
            // down. Only the first entry with this id is removed.
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo all = mAllMemberList.get(i);
                if (all != null && all.getUserId() == curUserId) {
                    mAllMemberList.remove(i);
                    break;
                }
            }
        }

        //正常的与会列表中删除
        removeTerm_FromMemberList("changedMemList_FromLeave", curUserId);

        //正在非共享后，浏览者的与会列表
        removeTerm_FromBrowserMemberList("changedMemList_FromLeave", curUserId);
    }


    /**
     * 变更参会人麦克风状态
     */
    private void changedMemList_FromMicStatus(int micUserId, int audioState) {
        if (micUserId <= 0) {
            return;
        }
        // Nothing is changed unless a member with this id is found in mAllMemberList. A member
        // without a microphone is only logged and is still updated.
        MemberInfo curMemberInfo = BindPhoneLayoutUtil.getInstance().getMemberInfo(mAllMemberList, micUserId);
        if (curMemberInfo != null) {
            RConstants.eRDevSate audioDeviceState = curMemberInfo.getAudioState();
            boolean isAudioMute = false;
            if (audioDeviceState == RConstants.eRDevSate.Dev_No) {
                writeLogToFile("changedMemList_FromMicStatus(),termId："+curMemberInfo.getUserId() + " name: "+curMemberInfo.getUserName() +"  AudioDeviceState："+curMemberInfo.getAudioState()+ "  无麦克风");
            }
            // 只有状态 1 视为闭音
            switch (audioState) {
                case 0:
                    isAudioMute = false;
                    break;
                case 1: //麦克风闭音
                    isAudioMute = true;
                    break;
                case 2: //麦克风开音
                    isAudioMute = false;
                    break;
            }

            printDebugLog("changedMemList_FromMicStatus:变更麦克风状态：audioDeviceState:" + audioDeviceState + " isAudioMute:" + isAudioMute);
            BindLayoutUtil2.getInstance().changedMicStatus(micUserId, isAudioMute);

            //正在共享的与会人
            if (mSharingInfo != null && mSharingInfo.getUserId() == micUserId) {
                // The stored state comes from isAudioMute alone, so the incoming value is reduced
                // to muted or not muted before it is written anywhere.
                mSharingInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
            //焦点参会人
            if (mFocusInfo != null && mFocusInfo.getUserId() == micUserId) {
                mFocusInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
            //正在发言的与会人
            if (mSpeakInfo != null && mSpeakInfo.getUserId() == micUserId) {
                mSpeakInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
            //当前与会人员
            if (mLocalInfo != null && mLocalInfo.getUserId() == micUserId) {
                mLocalInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
            //主持人
            if (mMasterInfo != null && mMasterInfo.getUserId() == micUserId) {
                mMasterInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
            //点名人
            if (mRollCallInfo != null && mRollCallInfo.getUserId() == micUserId) {
                mRollCallInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }

            //要求全部与会人列表
            if (mAllMemberList != null && mAllMemberList.size() > 0) {
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo all = mAllMemberList.get(i);
                    if (all != null && all.getUserId() == micUserId) {
                        all.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                        break;
                    }
                }
            }

            //正常的与会列表
            if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    MemberInfo member = mMemberInfoList.get(i);
                    if (member != null && member.getUserId() == micUserId) {
                        member.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                        break;
                    }
                }
            }

            //正在非共享后，浏览者的与会列表
            if (mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0) {
                for (int i = 0; i < mBrowserMemberInfoList.size(); i++) {
                    MemberInfo member = mBrowserMemberInfoList.get(i);
                    if (member != null && member.getUserId() == micUserId) {
                        member.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                        break;
                    }
                }

            }
        }

    }

    /**
     * 变更参会人共享状态
     */
    private void changedMemList_FromShared(int shareUserId, int micUserId) {
        // A mic user id of zero or below means sharing stopped. The target member is shareUserId
        // when it is above zero, otherwise micUserId. For example, (0, 7) marks member 7 as
        // sharing, and (5, 0) marks member 5 as not sharing. Only mAllMemberList and
        // mMemberInfoList are touched.
        boolean isSharing = true;
        if (micUserId <= 0) {
            isSharing = false;
        }
        //要求全部与会人列表
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo all = mAllMemberList.get(i);
                if (all != null) {
                    if (shareUserId <= 0) {
                        if (all.getUserId() == micUserId) {
                            all.setShare(isSharing);
                            break;
                        }
                    } else {
                        if (all.getUserId() == shareUserId) {
                            all.setShare(isSharing);
                            break;
                        }
                    }
                }
            }
        }

        //正常的与会列表
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo memberInfo = mMemberInfoList.get(i);
                if (memberInfo != null) {
                    if (shareUserId <= 0) {
                        if (memberInfo.getUserId() == micUserId) {
                            memberInfo.setShare(isSharing);
                            break;
                        }
                    } else {
                        if (memberInfo.getUserId() == shareUserId) {
                            memberInfo.setShare(isSharing);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 变更参会人说话状态
     *
     * @param curInfo 当前正在说话的终端（变更前）
     * @param newInfo 现在说话的终端
     */
    private void changedMemList_FromSpeaking(MemberInfo curInfo, MemberInfo newInfo) {
        printDebugLog("changedMemList_FromSpeaking():::curInfo:" + (curInfo == null ? "" : curInfo.toString()));
        printDebugLog("changedMemList_FromSpeaking():::newInfo:" + (newInfo == null ? "" : newInfo.toString()));

        // With no previous speaker given, the local user stands in for it, but only while the
        // local user is flagged as speaking.
        if (curInfo == null) {
            if (mLocalInfo != null && mLocalInfo.isSpeaking()) {
                curInfo = mLocalInfo;
            }
        }

        //语音激励布局改变
        if (newInfo != null) {
            int curUserId = newInfo.getUserId();
            //正在共享的与会人
            if (mSharingInfo != null && mSharingInfo.getUserId() == curUserId) {
                mSharingInfo.setSpeaking(true);
            }
            //焦点参会人
            if (mFocusInfo != null && mFocusInfo.getUserId() == curUserId) {
                mFocusInfo.setSpeaking(true);
            }
            //正在发言的与会人
            if (mSpeakInfo != null && mSpeakInfo.getUserId() == curUserId) {
                mSpeakInfo.setSpeaking(true);
            }
            //当前与会人员
            if (mLocalInfo != null && mLocalInfo.getUserId() == curUserId) {
                mLocalInfo.setSpeaking(true);
            }
            //主持人
            if (mMasterInfo != null && mMasterInfo.getUserId() == curUserId) {
                mMasterInfo.setSpeaking(true);
            }
            //点名人
            if (mRollCallInfo != null) {
                if (mRollCallInfo.getUserId() == curUserId) {
                    mRollCallInfo.setSpeaking(true);
                } else {
                    mRollCallInfo.setSpeaking(false);
                }
            }
        }

        //变更前的说话人若不是本地用户，置为 false
        if (curInfo != null) {
            if (!curInfo.isSelf()) {
                curInfo.setSpeaking(false);
            }
        }

        //要求所成员列表
        if (newInfo != null) {
            int newUserId = newInfo.getUserId();

            if (mAllMemberList != null && mAllMemberList.size() > 0) {
                // Only the first speaking entry in mAllMemberList is cleared, while
                // mMemberInfoList below clears every speaking entry. Clearing runs before setting,
                // so the new speaker ends up true even if it was the entry just cleared.
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo all = mAllMemberList.get(i);
                    if (all != null && all.isSpeaking()) {
                        if (all.isSpeaking()) {
                            printDebugLog("changedMemList_FromSpeaking():mAllMemberList: 当前语音激励置为 false；" + "getUserId:" + all.getUserId());
                            all.setSpeaking(false);
                            break;
                        }
                    }
                }
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo all = mAllMemberList.get(i);
                    if (all != null && all.getUserId() == newUserId) {
                        printDebugLog("changedMemList_FromSpeaking():mAllMemberList: 新的语音激励置为 true；");
                        all.setSpeaking(true);
                        break;
                    }
                }
            }

            //正常的与会列表
            if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    MemberInfo member = mMemberInfoList.get(i);
                    if (member != null && member.isSpeaking()) {
                        if (member.isSpeaking()) {
                            printDebugLog("changedMemList_FromSpeaking():mMemberInfoList: 当前语音激励置为 false；" + "getUserId:" + member.getUserId());
                            member.setSpeaking(false);
                        }
                    }
                }
                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    MemberInfo member = mMemberInfoList.get(i);
                    if (member != null && member.getUserId() == newUserId) {
                        printDebugLog("changedMemList_FromSpeaking():mMemberInfoList: 新的语音激励置为 true；");
                        member.setSpeaking(true);
                        break;
                    }
                }
            }
        }

        // After this method, mMemberInfoList is never null. An empty list is created when it is
        // missing.
        if (mMemberInfoList == null) {
            mMemberInfoList = Collections.synchronizedList(new ArrayList<MemberInfo>());
        }

        // The full list is logged only when it has fewer than 10 entries. Otherwise only its size
        // is logged.
        printDebugLog("BindMemberlist..changedMemList_FromSpeaking() end ::mAllMemberList:" + (mAllMemberList == null ? "" : (mAllMemberList.size() < 10 ? mAllMemberList.toString() : "" + mAllMemberList.size())));
        printDebugLog("BindMemberlist..changedMemList_FromSpeaking() end ::mMemberInfoList:" + (mMemberInfoList == null ? "" : mMemberInfoList.toString()));

    }


    /**
     * notify 变更麦克风是否开启
     *
     * @param audioDevState 设备状态
     */
    private void changedMicStatus1(int userId, int audioDevState) {
        writeLogToFile("changedMicStatus()1:通知更新" + " 麦克风开关 userId："+userId+ " isMute:"+audioDevState);
        // The member lists are updated before the layout rects, using the same 0, 1 or 2 value as
        // changedMemList_FromMicStatus.
        changedMemList_FromMicStatus(userId, audioDevState);
        if (mCurBindLayouts != null) {
            int bindSize = mCurBindLayouts.size();
            for (int j = 0; j < mCurBindLayouts.size(); j++) {
                RLayoutOptions bindOption = mCurBindLayouts.get(j);
                if (bindOption != null) {
                    List<RLayoutRectOptions> curRects = bindOption.getRects();
                    int layoutstyle = bindOption.getLayoutstyle();
                    if (curRects == null || curRects.size() <= 0) {
                        continue;
                    }

                    for (int n = 0; n < curRects.size(); n++) {
                        RLayoutRectOptions curRProps = curRects.get(n);
                        if (curRProps != null && curRProps.getTermid() == userId) {
                            // A rect that already holds this value is skipped and sends no
                            // notification.
                            if (curRProps.getAudio_option() == audioDevState) {
                                continue;
                            }

                            // A rect whose audio option is zero or below keeps that value, but the
                            // notification below is still sent for it.
                            if (curRProps.getAudio_option() > 0) {
                                curRProps.setAudio_option(audioDevState);
                            }
                            // One notification is sent for each matching rect, and each carries
                            // the whole binding list. A user bound in several rects therefore
                            // triggers several notifications.
                            notifyUpdateBindLayout("changedMicStatus:userId:" + userId, 22103,
                                    mCurBindLayouts, null, null);
                        }
                    }
                }
            }
        }
    }
}
