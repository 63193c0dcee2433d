package com.sr.srpaas.rtcvideo.util.layout;

import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;

/**
 * Holds the members bound to the layout: the single role holders (sharing, focus, speaker, local,
 * roll call) and several member and layout rect lists. The handlers below match member entries by
 * user id and rect entries by termid compared against that same id. A null member or a user id of
 * zero or below returns with nothing changed.
 */
public class BindLayout2 {
    private MemberInfo mFocusInfo;
    private MemberInfo mLocalInfo;
    private MemberInfo mRollCallInfo;
    private MemberInfo mSharingInfo;
    private MemberInfo mSpeakInfo;
    private List<MemberInfo> mAllMemberList = null;
    private List<RLayoutRectOptions> mAppointMemberList = null;
    private List<RLayoutRectOptions> mRTermList = null;
    private List<MemberInfo> mSpeakHistoryList = null;
    private List<MemberInfo> mMemberInfoList = null;
    private List<MemberInfo> mAutomemberInfoList = null;
    private List<MemberInfo> mPollingMemberList = null;


    // Replaces the matching member with the new one and refreshes the camera ids of its layout rects.
    private void changedMemList_FromCameraDevices(boolean addorRemove, MemberInfo memberInfo) {
        int userId = -1;
        if (memberInfo != null) {
            userId = memberInfo.getUserId();
        } else {
            return;
        }
        if (userId <= 0) {
            return;
        }
        // Each role field that holds this user is pointed at the caller's object itself; no copy
        // is taken.
        if (mSharingInfo != null && mSharingInfo.getUserId() == userId) {//分享
            mSharingInfo = memberInfo;
        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == userId) {//焦点
            mFocusInfo = memberInfo;
        }
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == userId) {//当前发言
            mSpeakInfo = memberInfo;
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == userId) {
            mLocalInfo = memberInfo;
        }
        if (mRollCallInfo != null && mRollCallInfo.getUserId() == userId) {
            mRollCallInfo = memberInfo;
        }
        if (mAllMemberList != null && mAllMemberList.size() > 0) {//参会列表
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo item = mAllMemberList.get(i);
                if (item != null && item.getUserId() == userId) {
                    break;
                }
            }
        }
        if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
            for (int i = 0; i < mAppointMemberList.size(); i++) {
                RLayoutRectOptions item = mAppointMemberList.get(i);
                // Only the first rect with this termid is refreshed in each list. Int2 of the
                // status result becomes the video id and Int1 the video option.
                if (item != null && item.getTermid() == userId) {
                    HandlerMsg mg = getCameraStatus("changedMemList_FromCameraDevices00", BindLayoutUtil2
                            .getInstance().deepCopyByJson(memberInfo));
                    item.setVideoid(mg.getMsgInt2());
                    item.setVideo_option(mg.getMsgInt1());
                    break;
                }
            }
        }
        if (mRTermList != null && mRTermList.size() > 0) {
            for (int i = 0; i < mRTermList.size(); i++) {
                RLayoutRectOptions item = mRTermList.get(i);
                if (item != null && item.getTermid() == userId) {
                    HandlerMsg mg = getCameraStatus("changedMemList_FromCameraDevices11", BindLayoutUtil2
                            .getInstance().deepCopyByJson(memberInfo));
                    item.setVideoid(mg.getMsgInt2());
                    item.setVideo_option(mg.getMsgInt1());
                    break;
                }
            }
        }
        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {//历史发言
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                MemberInfo item = mSpeakHistoryList.get(i);
                if (item != null && item.getUserId() == userId) {
                    // The history slot is replaced with its own deep copy. The role fields above
                    // instead keep the very object passed in, so later changes to memberInfo reach
                    // those fields but not this history entry.
                    mSpeakHistoryList.set(i, BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo));
                    break;
                }
            }
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {

            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo item = mMemberInfoList.get(i);
                if (item != null && item.getUserId() == userId) {
                    break;
                }
            }
        }

        if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {

            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                MemberInfo item = mAutomemberInfoList.get(i);
                if (item != null && item.getUserId() == userId) {
                    break;
                }
            }
        }
        if (mPollingMemberList != null && mPollingMemberList.size() > 0) {//轮询列表

            for (int i = 0; i < mPollingMemberList.size(); i++) {
                MemberInfo item = mPollingMemberList.get(i);
                if (item != null && item.getUserId() == userId) {
                    break;
                }
            }
        }
    }


    // Replaces the matching member with the new one and refreshes the camera ids of its layout rects.
    private void changedMemList_FromCameraPriority(MemberInfo info) {
        int userId = -1;
        MemberInfo item = null;
        if (info != null) {
            userId = info.getUserId();
        } else return;
        if (userId <= 0) {
            return;
        }

        // Role fields take the caller's object itself. Unlike the device handler, this one leaves
        // the speaking history entries as they were.
        if (mSharingInfo != null && mSharingInfo.getUserId() == userId) {//分享
            mSharingInfo = info;
        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == userId) {//焦点
            mFocusInfo = info;
        }
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == userId) {//当前发言
            mSpeakInfo = info;
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == userId) {
            mLocalInfo = info;
        }
        if (mRollCallInfo != null && mRollCallInfo.getUserId() == userId) {

            mRollCallInfo = info;

        }
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                item = mAllMemberList.get(i);
                if (item != null && item.getUserId() == userId) {

                    break;
                }
            }
        }
        if (mAppointMemberList != null && mAppointMemberList.size() > 0) {

            for (int i = 0; i < mAppointMemberList.size(); i++) {
                RLayoutRectOptions item1 = mAppointMemberList.get(i);
                // As in the device handler, only the first matching rect per list gets a new video
                // id from Int2 and video option from Int1.
                if (item1 != null && item1.getTermid() == userId) {
                    HandlerMsg mg = getCameraStatus("changedMemList_FromCameraPriority appoint", BindLayoutUtil2.getInstance().deepCopyByJson(info));
                    item1.setVideoid(mg.getMsgInt2());
                    item1.setVideo_option(mg.getMsgInt1());
                    break;
                }
            }
        }
        if (mRTermList != null && mRTermList.size() > 0) {
            for (int i = 0; i < mRTermList.size(); i++) {
                RLayoutRectOptions item1 = mRTermList.get(i);
                if (item1 != null && item1.getTermid() == userId) {
                    HandlerMsg mg = getCameraStatus("changedMemList_FromCameraPriority  mtermlist", BindLayoutUtil2.getInstance().deepCopyByJson(info));
                    item1.setVideoid(mg.getMsgInt2());
                    item1.setVideo_option(mg.getMsgInt1());
                    break;
                }
            }
        }


        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {//历史发言
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                item = mSpeakHistoryList.get(i);
                if (item != null && item.getUserId() == userId) {

                    break;
                }
            }
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                item = mMemberInfoList.get(i);
                if (item != null && item.getUserId() == userId) {
                    break;
                }
            }
        }

        if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                item = mAutomemberInfoList.get(i);
                if (item != null && item.getUserId() == userId) {

                    break;
                }
            }
        }
        if (mPollingMemberList != null && mPollingMemberList.size() > 0) {

            for (int i = 0; i < mPollingMemberList.size(); i++) {
                item = mPollingMemberList.get(i);
                if (item != null && item.getUserId() == userId) {

                    break;
                }
            }
        }
    }


    // Copies the member's video devices and video state into every stored entry for that member.
    private void changedMemList_FromCameraStatus(MemberInfo info) {
        MemberInfo item = null;
        int userId = -1;
        if (info != null) {
            userId = info.getUserId();
        } else return;
        if (userId <= 0) {
            return;
        }

        // The incoming member is deep-copied once. Its video list object is then handed to every
        // matching entry below, so all of those entries share one list instance, and changing that
        // list in place through one entry changes it for all of them.
        info = BindLayoutUtil2.getInstance().deepCopyByJson(info);
        List<RDeviceInfo> videoInfo = null;
        // A missing video state is stored as Dev_Close, but a missing video list is stored as
        // null, which clears whatever devices the entries held before.
        RConstants.eRDevSate videoState = RConstants.eRDevSate.Dev_Close;
        if (info.getListVideoInfo() != null) {
            videoInfo = info.getListVideoInfo();
        }
        if (info.getVideoState() != null) {
            videoState = info.getVideoState();
        }
        // Role entries are changed in place rather than replaced, so every other holder of the
        // same object sees the new video data too.
        if (mSharingInfo != null && mSharingInfo.getUserId() == userId) {//分享
            mSharingInfo.setListVideoInfo(videoInfo);
            mSharingInfo.setVideoState(videoState);
        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == userId) {//焦点
            mFocusInfo.setListVideoInfo(videoInfo);
            mFocusInfo.setVideoState(videoState);
        }
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == userId) {//当前发言
            mSpeakInfo.setListVideoInfo(videoInfo);
            mSpeakInfo.setVideoState(videoState);
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == userId) {
            mLocalInfo.setListVideoInfo(videoInfo);
            mLocalInfo.setVideoState(videoState);
        }

        if (mRollCallInfo != null && mRollCallInfo.getUserId() == userId) {

            mRollCallInfo.setListVideoInfo(videoInfo);
            mRollCallInfo.setVideoState(videoState);

        }

        // Only the first entry with this user id gets the new video data.
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                if (mAllMemberList == null || mAllMemberList.size() <= 0) {
                    break;
                }
                item = mAllMemberList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setListVideoInfo(videoInfo);
                    item.setVideoState(videoState);
                    break;
                }
            }
        }
        if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
            for (int i = 0; i < mAppointMemberList.size(); i++) {
                RLayoutRectOptions item1 = mAppointMemberList.get(i);
                if (item1 != null && item1.getTermid() == userId) {
                    // Only the video option is refreshed here; the rect's video id keeps its old
                    // value, unlike in the device and priority handlers.
                    HandlerMsg mg = getCameraStatus("changedMemList_FromMicStatus appoint", info);
                    item1.setVideo_option(mg.getMsgInt1());
                    break;
                }
            }
        }
        if (mRTermList != null && mRTermList.size() > 0) {
            for (int i = 0; i < mRTermList.size(); i++) {
                RLayoutRectOptions item1 = mRTermList.get(i);
                if (item1 != null && item1.getTermid() == userId) {
                    HandlerMsg mg = getCameraStatus("changedMemList_FromMicStatus  mtermList", info);

                    item1.setVideo_option(mg.getMsgInt1());
                    break;
                }
            }
        }

        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                item = mSpeakHistoryList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setListVideoInfo(videoInfo);
                    item.setVideoState(videoState);
                    break;
                }
            }
        }

        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                item = mMemberInfoList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setListVideoInfo(videoInfo);
                    item.setVideoState(videoState);

                    break;
                }
            }
        }
        if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                item = mAutomemberInfoList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setListVideoInfo(videoInfo);
                    item.setVideoState(videoState);
                    break;
                }
            }
        }
        if (mPollingMemberList != null && mPollingMemberList.size() > 0) {

            for (int i = 0; i < mPollingMemberList.size(); i++) {
                item = mPollingMemberList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setListVideoInfo(videoInfo);
                    item.setVideoState(videoState);
                    break;
                }
            }
        }
    }


    // Copies the member's audio state into every stored entry for that member.
    private void changedMemList_FromChangedTermAudioStatus(MemberInfo info) {
        RConstants.eRDevSate audioState = null;
        int userId = -1;
        if (info != null) {
            userId = info.getUserId();
        } else return;
        if (userId <= 0) {
            return;
        }
        // A null audio state is written through as null; no default is applied, unlike the
        // Dev_Close default for video.
        audioState = info.getAudioState();

        // Role entries are changed in place, so every other holder of the same object sees the new
        // audio state.
        if (mSharingInfo != null && mSharingInfo.getUserId() == userId) {//分享
            mSharingInfo.setAudioState(audioState);
        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == userId) {//焦点
            mFocusInfo.setAudioState(audioState);
        }
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == userId) {//当前发言
            mSpeakInfo.setAudioState(audioState);
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == userId) {
            mLocalInfo.setAudioState(audioState);
        }

        if (mRollCallInfo != null && mRollCallInfo.getUserId() == userId) {

            mRollCallInfo.setAudioState(audioState);

        }
        if (mAllMemberList != null && mAllMemberList.size() > 0) {//参会人
            // every matching entry is updated, not only the first
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo item = mAllMemberList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setAudioState(audioState);
                }
            }
        }
        if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
            for (int i = 0; i < mAppointMemberList.size(); i++) {
                RLayoutRectOptions item = mAppointMemberList.get(i);
                if (item != null && item.getTermid() == userId) {


                    // The audio option is computed from the caller's member as passed, not from a
                    // copy.
                    int audio_option = getAudioStatus(info);
                    item.setAudio_option(audio_option);
                    break;
                }
            }
        }
        if (mRTermList != null && mRTermList.size() > 0) {
            for (int i = 0; i < mRTermList.size(); i++) {
                RLayoutRectOptions item = mRTermList.get(i);
                if (item != null && item.getTermid() == userId) {

                    int audio_option = getAudioStatus(info);
                    item.setAudio_option(audio_option);
                    break;
                }
            }
        }


        // From here on only the first entry with this user id in each list is updated.
        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                MemberInfo item = mSpeakHistoryList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setAudioState(audioState);
                    break;
                }
            }
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo item = mMemberInfoList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setAudioState(audioState);
                    break;
                }
            }
        }

        if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                MemberInfo item = mAutomemberInfoList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setAudioState(audioState);
                    break;
                }
            }
        }
        if (mPollingMemberList != null && mPollingMemberList.size() > 0) {

            for (int i = 0; i < mPollingMemberList.size(); i++) {
                MemberInfo item = mPollingMemberList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setAudioState(audioState);
                    break;
                }
            }
        }
    }

}
