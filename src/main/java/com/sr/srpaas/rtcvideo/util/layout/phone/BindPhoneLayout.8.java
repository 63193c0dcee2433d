package com.sr.srpaas.rtcvideo.util.layout.phone;

import com.sr.srpaas.rtcvideo.util.layout.BindLayoutUtil2;
import com.sr.srpaas.rtcvideo.util.layout.BindSendUtil;

import java.util.ArrayList;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptionsList;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class BindPhoneLayout {
    private List<MemberInfo> mMemberInfoList;
    private List<MemberInfo> mBrowserMemberInfoList;

    private boolean isInMeeting;
    private boolean isChairmanMode;
    private MemberInfo mSharingInfo;
    private MemberInfo mSpeakInfo;
    private MemberInfo mLocalInfo;
    private MemberInfo mFocusInfo;

    private int mLocalRectId;//本地画面所在rect编号
    private int mLockRectId;//焦点画面所在rect编号
    private int mSpeakingRectId;//发言人画面所在rect编号
    private int mShareRectId;//共享画面所在rect编号
    private int mSelfTermID;
    private int mFocusTermID;
    private List<RLayoutOptions> mCurBindLayouts;
    private LayoutMessage mLayoutMessage;

    /**
     * Reports whether a new binding must be sent. A null old with a non-null new counts as a
     * change, but a null new, or a null rect list on either side, counts as no change. Rects are
     * paired by rectid, so a rect whose id has no partner on the other side is never compared.
     * When the counts match, such a rect goes unnoticed.
     */
    private boolean isChangedForBindLayout(RLayoutOptions oldOptions,
                                           RLayoutOptions newOptions) {
        if (oldOptions == null && newOptions != null) {
            return true;
        }
        if (oldOptions != null && newOptions != null) {
            //得到各个RLayoutRectOptions
            List<RLayoutRectOptions> oldRects = oldOptions.getRects();
            List<RLayoutRectOptions> newRects = newOptions.getRects();
            if (oldRects == null || newRects == null) {
                return false;
            }
            if (oldRects.size() != newRects.size()) {
                return true;
            }
            boolean isSame = true;
            boolean isChanged = false;
            for (int i = 0; i < oldRects.size(); i++) {
                RLayoutRectOptions oldItem = oldRects.get(i);
                for (int j = 0; j < newRects.size(); j++) {
                    RLayoutRectOptions newItem = newRects.get(j);
                    if (oldItem != null && newItem != null
                            && oldItem.getRectid() == newItem.getRectid()) {
                        //进行比较
                        isSame = isEquleForRLayoutRectOptions(oldItem, newItem);
                        if (!isSame) {
                            isChanged = true;
                            break;
                        } else {
                            continue;
                        }
                    }
                }
                if (!isSame) {
                    break;
                }
            }
            //局部变化的：    local_rectids   speaker_rectid   share_rectid
            List<Integer> oldLocal_rectids = oldOptions.getLocal_rectids();
            List<Integer> newLocal_rectids = newOptions.getLocal_rectids();
            // An empty list against null is not a change. Only a non-empty list against null is.
            if ((oldLocal_rectids != null && oldLocal_rectids.size() > 0
                    && newLocal_rectids == null)
                    || ((oldLocal_rectids == null && newLocal_rectids != null
                    && newLocal_rectids.size() > 0))) {
                return true;
            }
            if (oldLocal_rectids != null && newLocal_rectids != null) {
                //两个都不等于空，那么就直接比较大小
                if (oldLocal_rectids.size() != newLocal_rectids.size()) {
                    return true;
                }
                // Only the first local rect id is compared. Lists such as [2, 5] and [2, 7] count
                // as unchanged.
                if (oldLocal_rectids.size() != 0 && oldLocal_rectids.size() == newLocal_rectids.size()) {
                    if (oldLocal_rectids.get(0).intValue() != newLocal_rectids.get(0).intValue()) {
                        return true;
                    }
                }
            }
            // The per-rect result in isChanged counts only when the speaker, lock and share rect
            // ids all match. Any difference in these ids is a change on its own.
            if (oldOptions.getSpeaker_rectid() == newOptions.getSpeaker_rectid()
                    && oldOptions.getLock_rectid() == newOptions.getLock_rectid()
                    && oldOptions.getShare_rectid() == newOptions.getShare_rectid()) {
                //各个rectid都相同时，由上面各个框的比较结果决定
                return isChanged;
            } else {
                printDebugLog("isChangedForBindLayout()：local_rectids || Speaker_rectid || Share_rectid 变更 33333");
                return true;
            }
        }
        return false;
    }

    private boolean isEquleForRLayoutRectOptions(RLayoutRectOptions oldOption,
                                                 RLayoutRectOptions newOption) {
        // A null on either side, or two different rectids, count as equal. Only the fields below
        // are compared, so a change in sizeLevel or isR alone is not seen.
        if (oldOption == null || newOption == null) {
            return true;
        }
        if (oldOption.getRectid() == newOption.getRectid()) {
            if (newOption.getRecttype() != oldOption.getRecttype()) {
                printDebugLog("isEquleForRLayoutRectOptions():getRecttype getRectid: " + newOption.getRectid());
                return false;
            }
            if (newOption.getContenttype() != oldOption.getContenttype()) {
                printDebugLog("isEquleForRLayoutRectOptions():getContenttype getRectid: " + newOption.getRectid());
                return false;
            }
            if (newOption.getTermid() != oldOption.getTermid()) {
                printDebugLog("isEquleForRLayoutRectOptions():getTermid getRectid: " + newOption.getRectid());
                return false;
            }

            if (newOption.getAudio_option() != oldOption.getAudio_option()) {
                printDebugLog("isEquleForRLayoutRectOptions():getAudio_option getRectid: " + newOption.getRectid());
                return false;
            }
            if (newOption.getVideoid() != oldOption.getVideoid()) {
                printDebugLog("isEquleForRLayoutRectOptions():getVideoid getRectid: " + newOption.getRectid());
                return false;
            }
            if (newOption.getVideo_option() != oldOption.getVideo_option()) {
                printDebugLog("isEquleForRLayoutRectOptions():getVideo_option getRectid: " + newOption.getRectid());
                return false;
            }
            if (!StringUtil.isSameString(newOption.getNickname(), oldOption.getNickname())) {
                printDebugLog("isEquleForRLayoutRectOptions():getNickname getRectid: " + newOption.getRectid());
                return false;
            }
            if (newOption.getRectoption() != oldOption.getRectoption()) {
                printDebugLog("isEquleForRLayoutRectOptions():getRectoption getRectoption: " + newOption.getRectoption());
                return false;
            }
        }
        return true;
    }

    private boolean isHasFocus() {
        // A focus counts only with a userId above 0.
        return mFocusInfo != null && mFocusInfo.getUserId() > 0;
    }

    private boolean isHasSharing(RLayout rLayout) {
        // Gallery and browse layouts never count as having sharing, whatever mSharingInfo says.
        if (BindPhoneLayoutMode.getInstance().isGalleryLayout(rLayout)) {
            return false;
        }
        if (BindPhoneLayoutMode.getInstance().isBrowseLayout(rLayout)) {
            return false;
        }
        return mSharingInfo != null && mSharingInfo.isShare();
    }

    private boolean isHasSpeaking() {
        return mSpeakInfo != null && mSpeakInfo.isSpeaking();
    }

    private boolean isSelf(int termId) {
        return termId == mSelfTermID;
    }

    private void notifyUpdateBindLayout(String tag, int option,
                                        List<RLayoutOptions> layoutOptionsList,
                                        List<RLayoutRectOptions> closeRects,
                                        List<RLayoutOptions> bindLayouts) {
        printDebugLog("notifyUpdateBindLayout(): " + " tag: " + tag);
        // Once out of the meeting nothing is sent and the stored binding is not updated.
        if (!isInMeeting) {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "notifyUpdateBindLayout()::*****：通知更新布局刷新, 离开会议了，不用通知绑定了!!!!");
            return;
        }
        if (closeRects == null || closeRects.size() <= 0) {
            printDebugLog("notifyUpdateBindLayout()::***：通知更新布局刷新,tag:" + tag + ","
                    + "closeRects is null");
        }
        // An empty or null list sends nothing and leaves mCurBindLayouts as it was. A missing
        // closeRects is only logged and does not stop the send.
        if (layoutOptionsList != null && layoutOptionsList.size() > 0) {
            // mCurBindLayouts keeps the last list sent. onScreenRotation1 resends it.
            mCurBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList);
            if (mLayoutMessage == null) {
                mLayoutMessage = new LayoutMessage();
            }
            List<RLayoutOptions> curBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList);
            mLayoutMessage.setLayoutBindList(BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList));
            RSelectStreamOptionVideos SelectStream = BindLayoutStream(layoutOptionsList, closeRects, bindLayouts);
            RLayoutOptionsList rOptionsList = new RLayoutOptionsList();
            rOptionsList.setLayouts(curBindLayouts);
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "notifyUpdateLayout(多布局_界面_事件通知):通知更新布局-绑定--tag:【" + tag + "】------------------------------ option:" + option + ",:" + rOptionsList);
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "notifyUpdateLayout(多布局_界面_事件通知):通知更新布局-选流--tag:【" + tag + "】------------------------------ option:" + option + ",:" + SelectStream);
            BindSendUtil.getInstance().sendBindSelectsToExtender(option, SelectStream, rOptionsList);

        } else {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "notifyUpdateBindLayout()::***：通知更新布局刷新,tag:" + tag + ","
                    + "layoutOptionsList is null，不用通知绑定了");
        }
    }

    /**
     * 横竖屏状态切换--旋转
     */
    private void onScreenRotation1(RLayouts item) {
        String mtag = "onScreenChange";
        int oppition = 22101;
        // Resends the last binding unchanged with option 22101 and no closed rects. If nothing was
        // sent yet, notifyUpdateBindLayout only logs.
        notifyUpdateBindLayout(mtag, oppition, mCurBindLayouts, null, null);
    }

    private String printDebugLog(String msg) {
        return "";
    }

    private boolean removeTerm_FromBrowserMemberList(String tag, int userID) {
        String strResult = tag;
        printDebugLog("removeTerm_FromBrowserMemberList()::  " + strResult);
        // User ids of 0 or below never match and return false.
        if (userID <= 0) {
            return false;
        }
        if (mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0) {
            for (int i = 0; i < mBrowserMemberInfoList.size(); i++) {
                MemberInfo memberInfo = mBrowserMemberInfoList.get(i);
                // Only the first matching entry is removed. Returning right after remove(i) avoids
                // walking indexes that have just shifted.
                if (memberInfo != null && memberInfo.getUserId() == userID) {
                    printDebugLog("removeTerm_FromBrowserMemberList():从mBrowserMemberInfoList移除 :termName:" + memberInfo.getUserName() + " getUserId:" + memberInfo.getUserId());
                    if (mBrowserMemberInfoList != null) {
                        mBrowserMemberInfoList.remove(i);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将成员从成员列表中除去
     */
    private boolean removeTerm_FromMemberList(String tag, int userId) {
        printDebugLog("removeTerm_FromMemberList():  " + tag);
        if (userId <= 0) {
            return false;
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo memberInfo = mMemberInfoList.get(i);
                // Only the first matching entry is removed. Returning at once avoids the index
                // shift that follows remove(i).
                if (memberInfo != null && memberInfo.getUserId() == userId) {
                    printDebugLog("removeTerm_FromMemberList():从mMemberList移除 :termName:" + memberInfo.getUserName() + " userId:" + memberInfo.getUserId());
                    if (mMemberInfoList != null) {
                        mMemberInfoList.remove(i);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private void resetPollingData() {
        // -1 means no rect. setRectIdForRLayoutOptions skips fields left at -1.
        mLocalRectId = -1;
        mLockRectId = -1;
        mShareRectId = -1;
        mSpeakingRectId = -1;
    }


    private void resetRectId() {
        mLocalRectId = -1;
        mLockRectId = -1;
        mShareRectId = -1;
        mSpeakingRectId = -1;
    }

    private void setPanelCommonInfo(RLayoutRectOptions rect, MemberInfo memberInfo) {
        // memberInfo must be non-null. msgInt1 becomes the video option and msgInt2 the videoid.
        HandlerMsg msg = BindPhoneLayoutUtil.getInstance().getCameraStatus(memberInfo);
        rect.setNickname(memberInfo.getUserName());
        rect.setAudio_option(BindPhoneLayoutUtil.getInstance().getAudioStatus(memberInfo));
        rect.setVideo_option(msg.getMsgInt1());
        rect.setTermid(memberInfo.getUserId());
        rect.setVideoid(msg.getMsgInt2());
    }

    private RLayoutRectOptions setPanelToDefault(RLayoutRectOptions rect) {
        if (rect == null) {
            return null;
        }

        // Outside chairman mode rectoption is forced to 3. In chairman mode the existing value is
        // kept.
        rect.setRectoption(isChairmanMode ? rect.getRectoption() : 3);
        rect.setSizeLevel(rect.getSizeLevel());
        rect.setRecttype(5);
        rect.setIsR(0);
        rect.setContenttype(BindLayoutUtil2.TermType.TYPE_unknow.getType());
        rect.setNickname("");
        rect.setAudio_option(0);
        rect.setVideo_option(0);
        // termid -1 keeps this panel out of setRectId.
        rect.setTermid(-1);
        rect.setVideoid(-1);
        return rect;
    }

    private RLayoutRectOptions setPanelToFocus(RLayoutRectOptions rect) {
        // Returns null without touching rect when there is no focus member or no rect.
        if (mFocusInfo == null) {
            writeLogToFile("setPanelToFocus():memberInfo is null,return");
            return null;
        }
        if (rect == null) {
            writeLogToFile("setPanelToFocus():rect is null,return ！！！");
            return null;
        }
        rect.setRecttype(BindLayoutUtil2.RectType.FOCUS.getType());
        if (mFocusInfo.getTermType() == null) {
            rect.setContenttype(0);
        } else {
            rect.setContenttype(mFocusInfo.getTermType().getValue());
        }
        setPanelCommonInfo(rect, mFocusInfo);
        // This call runs while the type is still FOCUS, so it records mLockRectId. For the self
        // case the type then becomes LOCAL and the second call records mLocalRectId. Swapping the
        // order would lose the lock rect id.
        setRectId("setPanelToFocus00", rect);
        printDebugLog("setPanelToFocus():setRectId :mLockRectId:" + mLockRectId);
        //焦点画面与本地画面关联
        if (mFocusInfo.isSelf()) {
            rect.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
            setRectId("setPanelToFocus11", rect);
        }
        return rect;
    }

    private RLayoutRectOptions setPanelToSharing(RLayoutRectOptions rect) {
        if (mSharingInfo == null) {
            writeLogToFile("setPanelToSharing():memberInfo is null,return");
            return null;
        }
        if (rect == null) {
            writeLogToFile("setPanelToSharing():rect is null,return ！！！");
            return null;
        }
        rect.setRecttype(BindLayoutUtil2.RectType.SHARING.getType());
        rect.setContenttype(0);
        rect.setNickname(mSharingInfo.getUserName());
        rect.setAudio_option(BindPhoneLayoutUtil.getInstance().getAudioStatus(mSharingInfo));
        // The sharing panel uses fixed contenttype 0, video_option 2 and videoid 31 instead of the
        // member's camera status.
        rect.setVideo_option(2);
        rect.setTermid(mSharingInfo.getUserId());
        rect.setVideoid(31);
        setRectId("setPanelToSharing", rect);
        printDebugLog("setPanelToSharing():setRectId :mShareRectId:" + mShareRectId);
        return rect;
    }

    private RLayoutRectOptions setPanelToSpeaker(RLayoutRectOptions rect) {
        if (mSpeakInfo == null) {
            writeLogToFile("setPanelToSpeaker():memberInfo is null,return");
            return null;
        }
        if (rect == null) {
            writeLogToFile("setPanelToSpeaker():rect is null,return ！！！");
            return null;
        }
        printDebugLog("setPanelToSpeaker():Rectid:【" + rect.getRectid() + "】，memberInfo" + mSpeakInfo.toString());
        rect.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());
        if (mSpeakInfo.getTermType() == null) {
            rect.setContenttype(0);
        } else {
            rect.setContenttype(mSpeakInfo.getTermType().getValue());
        }
        setPanelCommonInfo(rect, mSpeakInfo);
        setRectId("setPanelToSpeaker00", rect);
        printDebugLog("setPanelToSpeaker():setRectId :mSpeakingRectId:" + mSpeakingRectId);
        //本地画面与说话人画面关联
        if (mSpeakInfo.isSelf()) {
            rect.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
            setRectId("setPanelToSpeaker", rect);
        }
        return rect;
    }

    /**
     * Does nothing when memberInfo or rect is null. A null term type is sent as contenttype 0.
     */
    private void setPanelToTerm(String tag, RLayoutRectOptions rect, int type, MemberInfo memberInfo) {
        printDebugLog("setPanelToTerm  tag: " + tag);
        if (memberInfo == null) {
            writeLogToFile("setPanelToTerm():memberInfo is null,return ！！！");
            return;
        }
        if (rect == null) {
            writeLogToFile("setPanelToTerm():rect is null,return ！！！");
            return;
        }
        rect.setSizeLevel(rect.getSizeLevel());
        rect.setRecttype(type);
        rect.setIsR(0);
        if (memberInfo.getTermType() == null) {
            rect.setContenttype(0);
        } else {
            rect.setContenttype(memberInfo.getTermType().getValue());
        }
        setPanelCommonInfo(rect, memberInfo);
        setRectId("setPanelToTerm", rect);
    }

    /**
     * 记录本地、焦点、发言人、共享画面所在的rect编号
     */
    private void setRectId(String tag, RLayoutRectOptions rect) {
        printDebugLog("setRectId():  from:  " + tag);
        // Rects with termid 0 or below are ignored, which covers panels reset by setPanelToDefault
        // (termid -1). The checks below are independent, so one rect can set several ids.
        if (rect != null && rect.getTermid() > 0) {
            int rectidTemp = rect.getRectid();
            if (rect.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType()) {
                mLocalRectId = rectidTemp;
                printDebugLog("setRectId() :mLocalRectId:" + mLocalRectId);
                // A local rect that also shows the focused terminal is recorded as the lock rect
                // too.
                if (mFocusTermID == rect.getTermid()) {//焦点画面与本地画面关联
                    mLockRectId = rectidTemp;
                    printDebugLog("setRectId() :mLockRectId:" + mLockRectId);
                }
            }

            if (rect.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType()) {
                mSpeakingRectId = rectidTemp;
                printDebugLog("setRectId():mSpeakingRectId:" + mSpeakingRectId);
            }

            // The share rect is found by videoid 31, not by recttype, so this must stay in step
            // with the videoid that setPanelToSharing writes.
            if (rect.getVideoid() == 31) {
                mShareRectId = rectidTemp;
                printDebugLog("setRectId():mShareRectId:" + mShareRectId);
            }

            if (rect.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()) {
                mLockRectId = rectidTemp;
                printDebugLog("setRectId():mLockRectId:" + mLockRectId);
            }

            // This runs on every valid call, whatever this rect holds. While the speaker is the
            // local user, the speaker rect id is always cleared back to -1, even right after a
            // SPEAKER rect set it.
            if (mSpeakInfo != null && mLocalInfo != null && mSpeakInfo.getUserId() == mLocalInfo.getUserId()) {
                mSpeakingRectId = -1;
                printDebugLog("setRectId():mSpeakingRectId = -1,语音激励为本地");
            }
        }
    }

    /**
     * 补全绑定布局各个框所在rectid
     */
    private void setRectIdForRLayoutOptions(RLayoutOptions layoutOptions) {
        printDebugLog("setRectIdForRLayoutOptions(): mShareRectId:" + mShareRectId
                + " mLockRectId:" + mLockRectId + "  mSpeakingRectId:" + mSpeakingRectId
                + " mLocalRectId:" + mLocalRectId);
        if (layoutOptions == null) {
            writeLogToFile("setRectIdForRLayoutOptions(): layoutOptions is null,so return.");
            return;
        }

        // A -1 field is skipped, not written. A rect id left on layoutOptions from an earlier pass
        // stays as it was.
        if (mShareRectId != -1) {
            layoutOptions.setShare_rectid(mShareRectId);
        }

        if (mLockRectId != -1) {
            layoutOptions.setLock_rectid(mLockRectId);
        }

        if (mSpeakingRectId != -1) {
            layoutOptions.setSpeaker_rectid(mSpeakingRectId);
        }

        if (mLocalRectId != -1) {
            // Local rect ids are always sent as a one-element list.
            List<Integer> Local_rectids = new ArrayList<Integer>();
            Local_rectids.add(mLocalRectId);
            layoutOptions.setLocal_rectids(Local_rectids);
        }
    }

}
