package com.sr.srpaas.rtcvideo.util.layout.phone;

import android.os.Handler;
import android.os.Message;

import com.sr.srpaas.rtcvideo.util.layout.BindDataClone;
import com.sr.srpaas.rtcvideo.util.layout.BindLayoutUtil2;

import java.util.ArrayList;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.pub.PubLogUtil;

/**
 * Keeps the current binding state (bound layouts, member lists, roll-call flag) and turns meeting
 * events into layout rebinds or bind updates. The public entry points only pack their arguments
 * into a Message for mWorkHandler, and the message is dropped while that handler is null.
 */
public class BindPhoneLayout {
    private Handler mWorkHandler;
    private List<RLayoutOptions> mCurBindLayouts;
    private boolean ismRollCall;
    private List<MemberInfo> mAllMemberList;
    private List<MemberInfo> mMemberInfoList;


    /**
     * Reacts to one member joining or leaving. The checks run in a fixed order, and the first
     * match rebinds and returns. A layout, lecture, style or page change rebinds with the incoming
     * layouts. A leave or join inside the unchanged layout rebinds with mCurRLayout. If nothing
     * matches, nothing is sent.
     */
    private void termJoinOrLeave1(RLayouts layouts, boolean isNewJoin, MemberInfo memberInfo, LayoutMessage layoutMessage) {
        if (memberInfo == null) {
            writeLogToFile("termJoinOrLeave():参会人入退会：memberInfo is null !!!");
            return;
        }

        // During roll call, joins and leaves are left to the roll-call binding.
        if (ismRollCall) {
            writeLogToFile("termJoinOrLeave():参会人入退会：当前是点名...执行点名通知的绑定 !!!");
            return;
        }
        writeLogToFile("termJoinOrLeave()::..通知更新 参会人入退会：isNewJoin："
                + isNewJoin + "," + memberInfo.getUserName() + ", " + memberInfo.getUserId());

        RLayout curLayout = null;
        List<RLayoutOptions> curBindLayouts = null;
        RLayouts mCurRLayout = null;
        if (layoutMessage != null) {
            curBindLayouts = layoutMessage.getLayoutBindList();
            mCurRLayout = layoutMessage.getCurRLayout();
        }
        printDebugLog("termJoinOrLeave():memberInfo:" + memberInfo.toString());
        RLayoutOptions curLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindLayouts);
        RLayout rLayout = null;
        if (layouts != null && layouts.getLayouts() != null && layouts.getLayouts().size() > 0) {
            rLayout = BindPhoneLayoutUtil.getInstance().getRLayout(layouts.getLayouts());
        } else {
            printDebugLog("termJoinOrLeave():layouts is null");
        }

        boolean isCurLastPage = false;

        // Only the first current layout with mode id 10001 is used, and curLayout stays null if
        // there is none. Pages are zero-based, so with 3 pages the last page is page 2.
        if (mCurRLayout != null && mCurRLayout.getLayouts() != null && mCurRLayout.getLayouts().size() > 0) {
            for (int i = 0; i < mCurRLayout.getLayouts().size(); i++) {
                RLayout layout = (RLayout) mCurRLayout.getLayouts().get(i);
                if (layout != null && layout.getModeid() == 10001) {
                    int allPage = layout.getPage(true);
                    int curPage = layout.getCurrentPage(true);
                    curLayout = layout;
                    isCurLastPage = (curPage == allPage - 1);
                    break;
                }
            }
        }
        // This runs first, so the finer checks below only see an unchanged layout.
        boolean isChangedLayout = BindPhoneLayoutMode.getInstance().isChangedLayout(curLayout, rLayout);
        if (isChangedLayout) {
            writeLogToFile("termJoinOrLeave():布局变更");
            bindingLayout_forWithIn("termJoinOrLeave():布局变更", 22106, layouts);
            return;
        }
        boolean isLectureLayout = BindPhoneLayoutMode.getInstance().isLectureLayout(rLayout);
        if (isLectureLayout) {
            writeLogToFile("termJoinOrLeave():布局未变更，当前是演讲者布局");
            bindingLayout_forWithIn("termJoinOrLeave():布局未变更，当前是演讲者布局", 22106, layouts);
            return;
        }
        boolean isGalleryLayout = BindPhoneLayoutMode.getInstance().isGalleryLayout(rLayout);
        boolean isBrowserLayout = BindPhoneLayoutMode.getInstance().isBrowseLayout(rLayout);
        if (isGalleryLayout || isBrowserLayout) {//画廊&浏览布局
            writeLogToFile("termJoinOrLeave():布局未变更，当前是 画廊|| 浏览 布局");

            boolean isChangedLayoutStyle = false;
            if (isGalleryLayout) {
                // Style is compared only when both layouts are present, so a missing side never
                // counts as a style change.
                if (rLayout != null && curLayout != null && rLayout.getLayoutstyle() != curLayout.getLayoutstyle()) {
                    isChangedLayoutStyle = true;
                }
            }
            if (isChangedLayoutStyle) {
                writeLogToFile("termJoinOrLeave(layoutStyle changed):当前是 画廊布局");
                bindingLayout_forWithIn("termJoinOrLeave(layoutStyle changed)::", 22106, layouts);
                return;
            }

            // The page check applies only to the browse layout, not to gallery.
            if (isBrowserLayout) {
                boolean isChangedBindCurPage = BindPhoneLayoutMode.getInstance().isChangedBindCurPage_BrowserLayout(curLayout, rLayout);
                if (isChangedBindCurPage) {
                    writeLogToFile("termJoinOrLeave(ChangedBindCurPage):当前是 浏览布局,页码变更");
                    bindingLayout_forWithIn("termJoinOrLeave(ChangedBindCurPage)::", 22106, layouts);
                    return;
                }
            }

            boolean isExist = false;
            boolean isHasNoBindRect = false;
            // With no current options, both flags stay false, so neither the leave branch nor the
            // join branch can fire.
            if (curLayoutOptions != null) {
                List<RLayoutRectOptions> curRects = curLayoutOptions.getRects();
                if (curRects != null && curRects.size() > 0) {
                    for (int i = 0; i < curRects.size(); i++) {
                        RLayoutRectOptions rect = curRects.get(i);
                        if (rect != null) {
                            if (rect.getTermid() == memberInfo.getUserId()) {//当前窗口中存在该入退会人员
                                isExist = true;
                                break;
                            }
                        }
                    }
                }
                //curRects中是否存在空的窗口（无绑定人员）
                if (curRects != null && curRects.size() > 0) {
                    for (int i = 0; i < curRects.size(); i++) {
                        RLayoutRectOptions rect = curRects.get(i);
                        if (rect != null) {
                            // A termid of 0 or less marks a window with nobody bound.
                            if (rect.getTermid() <= 0) {
                                isHasNoBindRect = true;
                                break;
                            }
                        }
                    }
                }
            }
            printDebugLog("termJoinOrLeave()::  isCurLastPage:" + isCurLastPage +
                    "  isNewJoin:" + isNewJoin +
                    "  isExist:" + isExist + "  isHasNoBindRect:" + isHasNoBindRect);

            // A bound member left. The first entry of mMemberInfoList is rotated to the end
            // ([A,B,C] becomes [B,C,A]) before rebinding the current layout.
            if (!isNewJoin && isExist) {//退出，并且在当前窗口中
                writeLogToFile("termJoinOrLeave():退出，在当前窗口");
                if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                    printDebugLog("termJoinOrLeave():退出，在当前窗口");
                    // The copy is taken before remove(0) shifts the list.
                    MemberInfo smallBindMemberInfo = BindDataClone.getInstance().deepCopyByJson(mMemberInfoList.get(0));
                    mMemberInfoList.remove(0);
                    mMemberInfoList.add(mMemberInfoList.size(), smallBindMemberInfo);
                }

                bindingLayout_forWithIn("termJoinOrLeave():退出，在当前窗口", 22106, mCurRLayout);
                return;
            }

            // A join rebinds only when a free window exists. Otherwise the new member is not
            // placed.
            if (isNewJoin && isHasNoBindRect) {//加入，有未绑定窗口
                writeLogToFile("termJoinOrLeave():加入，有未绑定窗口");
                bindingLayout_forWithIn("termJoinOrLeave():加入，有未绑定窗口", 22106, mCurRLayout);
                return;
            }
        }

    }

    /**
     * Sets every member's mic status to 1 when isDisableAllMute is true and to 2 otherwise. The
     * master (masterId) is skipped on 1 and included on 2. Bound rects follow the same rule, and a
     * notify goes out only if a rect changed.
     */
    private void updateAllTermMute1(boolean isDisableAllMute,int masterId) {
        writeLogToFile("updateAllTermMute1()::通知更新 全部静音：" + isDisableAllMute + " masterId:" + masterId);
        MemberInfo master = null;
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo info = mAllMemberList.get(i);
                if(info != null){
                    int termId = info.getUserId();
                    if(info.getUserId() == masterId){
                        master = BindDataClone.getInstance().deepCopyByJson(info);
                        if(!isDisableAllMute){
                            // This runs only when isDisableAllMute is false, so the value is
                            // always 2.
                            changedMemList_FromMicStatus(termId, isDisableAllMute ? 1 : 2);
                        }
                    }else {
                        changedMemList_FromMicStatus(info.getUserId(), isDisableAllMute ? 1 : 2);
                    }
                }
            }
        }

        boolean isFlag = false;
        // Edits go to the list returned here, and that list is what gets sent.
        List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        RLayoutOptions currBindLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindRects);

        if (curBindRects != null && curBindRects.size() > 0) {
            printDebugLog("updateAllTermMute1():curBindRects:" + curBindRects.toString());
        }
        if (currBindLayoutOptions != null) {
            List<RLayoutRectOptions> rects = currBindLayoutOptions.getRects();
                if (rects != null && rects.size() > 0) {
                    for (int i = 0; i < rects.size(); i++) {
                        RLayoutRectOptions rect = rects.get(i);
                        if (rect != null) {
                            if(rect.getTermid() > 0){
                                // Together with the check below, only rects with a positive
                                // audio_option are touched. 0 and negative values are left as they
                                // are.
                                if(rect.getAudio_option() != 0){
                                    if((master != null) && (master.getUserId() == rect.getTermid())){
                                        if (!isDisableAllMute && (rect.getAudio_option() > 0)) {
                                            rect.setAudio_option(isDisableAllMute ? 1 : 2);
                                            isFlag = true;
                                        }
                                    }else{
                                        if (rect.getAudio_option() > 0) {
                                            rect.setAudio_option(isDisableAllMute ? 1 : 2);
                                            isFlag = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }
        // No notify when no rect changed, for example when every bound rect has audio_option 0.
        if (isFlag) {
            notifyUpdateBindLayout("updateAllTermMute1", 22108, curBindRects, null, null);
        }
    }

    /**
     * Renames only the first bound rect whose termid matches. The update is sent even when no rect
     * matched or there were no current options.
     */
    private void updateCasTermName1(int termId, String nickName) {
        writeLogToFile("updateCasTermName1()::通知更新 修改昵称：userId：" + termId + "   " + nickName);
        // termid 0 or less means an empty window, so such an id could never match a bound rect.
        if (termId <= 0) {
            writeLogToFile("updateCasTermName1()::通知更新 修改昵称：termId <= 0,so return!!!!");
            return;
        }
        List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        RLayoutOptions currBindLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindRects);
        if (currBindLayoutOptions != null) {
            List<RLayoutRectOptions> rects = currBindLayoutOptions.getRects();
            if (rects != null && rects.size() > 0) {
                for (int j = 0; j < rects.size(); j++) {
                    RLayoutRectOptions rect = rects.get(j);
                    if (rect != null) {
                        if(rect.getTermid() > 0){
                            if (rect.getTermid() == termId) {
                                rect.setNickname(nickName);
                                break;
                            }
                        }
                    }
                }
            }
        }
        notifyUpdateBindLayout("updateCasTermName1", 22109, curBindRects, null, null);
    }

    /**
     * The shared state and the member list are updated before the rects. A notify goes out only
     * when a bound rect matches the term.
     */
    private void updateTermAudioDevicesStatus1(MemberInfo term) {
        writeLogToFile("updateTermAudioDevicesStatus1()::通知更新 音频设备：term："+(term == null ? " is null !!!":term.toString()));
        if (term == null || term.getUserId() <= 0) {
            return;
        }
        int userId = term.getUserId();
        BindLayoutUtil2.getInstance().updateTermAudioDevicesStatus(term);
        changedMemList_FromChangedTermAudioStatus(term);

        List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        writeLogToFile("updateTermAudioDevicesStatus1()::通知更新 音频设备：curBindRects："+(curBindRects == null ? " is null !!!":curBindRects.toString()));
        RLayoutOptions currBindLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindRects);
        if (currBindLayoutOptions != null) {
            List<RLayoutRectOptions> rects = currBindLayoutOptions.getRects();
            if (rects != null && rects.size() > 0) {
                for (int j = 0; j < rects.size(); j++) {
                    RLayoutRectOptions rect = rects.get(j);
                    if (rect != null) {
                        if(rect.getTermid() > 0){
                            if (rect.getTermid() == userId) {
                                int audioOption = BindPhoneLayoutUtil.getInstance().getAudioStatus(term);
                                rect.setAudio_option(audioOption);
                                notifyUpdateBindLayout("updateTermAudioDevicesStatus1:userId:" + userId, 22110, curBindRects, null, null);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null term or a userId of 0 or less is ignored silently, with no log line.
     */
    private void updateTermName1(MemberInfo term) {
        if (term != null && term.getUserId() > 0) {
            int userId = term.getUserId();
            writeLogToFile("updateTermName1()::通知更新 修改昵称：term：" + term.toString());
            BindLayoutUtil2.getInstance().changedTermName(term);
            changedMemList_FromChangedTermName(term);
            List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
            RLayoutOptions currBindLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindRects);
            if (currBindLayoutOptions != null) {
                List<RLayoutRectOptions> rects = currBindLayoutOptions.getRects();
                if (rects != null && rects.size() > 0) {
                    for (int j = 0; j < rects.size(); j++) {
                        RLayoutRectOptions rect = rects.get(j);
                        if (rect != null) {
                            if(rect.getTermid() > 0){
                                if (rect.getTermid() == term.getUserId()) {
                                    rect.setNickname(term.getUserName());
                                    notifyUpdateBindLayout("updateTermName1:userId:" + userId, 22109, curBindRects, null, null);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the camera state in the shared data and the member list. The rects are updated only
     * if the term is bound somewhere.
     */
    private void updateTermVideoSourcePriority1(MemberInfo term) {
        printDebugLog("updateTermVideoSourcePriority1():变更相机优先级：");
        if (term == null || term.getUserId() <= 0) {
            writeLogToFile("updateTermVideoSourcePriority1():变更相机优先级：term is null !!!");
            return;
        }
        writeLogToFile("updateTermVideoSourcePriority1():通知更新 变更相机优先级：term：" + term.toString());
        int userId = term.getUserId();
        BindLayoutUtil2.getInstance().changedCameraPriority(term);
        changedMemList_FromCameraPriority(term);
        boolean isExist = BindPhoneLayoutUtil.getInstance().isTermExistInBindLayout2(mCurBindLayouts, userId);
        if (!isExist) {
            writeLogToFile("updateTermVideoSourcePriority1():变更相机优先级:参会人不在当前布局");
            return;
        }

        // Unlike the other updates, this edits the rects in mCurBindLayouts itself, across every
        // option. It does not break, so every rect of the term is changed.
        if (mCurBindLayouts != null) {
            printDebugLog("updateTermVideoSourcePriority1():mCurBindLayout2s is not null");
            List<RLayoutRectOptions> curLayoutOptions = new ArrayList<>();
            int size = mCurBindLayouts.size();
            for (int i = 0; i < mCurBindLayouts.size(); i++) {
                RLayoutOptions options = mCurBindLayouts.get(i);
                if (options != null) {
                    List<RLayoutRectOptions> rectss = options.getRects();
                    int layoutStyle = options.getLayoutstyle();
                    if (rectss != null && rectss.size() > 0) {
                        for (int j = 0; j < rectss.size(); j++) {
                            RLayoutRectOptions rect = rectss.get(j);
                            if (rect != null) {
                                if (rect.getTermid() == userId) {
                                    // msgInt1 carries the video option and msgInt2 carries the
                                    // video id.
                                    HandlerMsg handlerMsg = BindPhoneLayoutUtil.getInstance().getCameraStatus(BindLayoutUtil2.getInstance().deepCopyByJson(term));
                                    int videoOption = handlerMsg.getMsgInt1();
                                    // 共享窗口不更新视频状态和videoid
                                    if (rect.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                                        rect.setVideo_option(videoOption);
                                        rect.setVideoid(handlerMsg.getMsgInt2());
                                    }
                                    // Non-sharing rects whose video option is 1 are collected and
                                    // sent as a separate list with the full layouts.
                                    if (videoOption == 1 && rect.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType() ) {
                                        printDebugLog("updateTermVideoSourcePriority1():curLayoutOptions：rect："+rect);
                                        curLayoutOptions.add(rect);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            notifyUpdateBindLayout("updateTermVideoSourcePriority1:userId:" + userId, 22112, mCurBindLayouts, curLayoutOptions, null);
        }
    }

    private void writeLogToFile(String s) {
        PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", s);
    }

    /**
     * arg1 is 1 for open and 2 for closed. A copy of term is posted, so later caller edits don't
     * reach the handler.
     */
    public void addOrRemoveCameraDevices(boolean isOpen, MemberInfo term) {
        Message message = new Message();
        message.what = 22111;
        message.obj = BindLayoutUtil2.getInstance().deepCopyByJson(term);
        message.arg1 = isOpen ? 1 : 2;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    /**
     * A null layouts is rejected here, before posting. Slots: msgInt1 is the owner id, msgInt2 is
     * _value1 and str1 is _value2.
     */
    public void bindCasLayout(int owerTerminalId, int _value1, String _value2, RLayouts layouts) {
        if (layouts == null) {
            writeLogToFile("bindCasLayout():layouts is null,return.");
            return;
        }
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(layouts));
        handlerMsg.setMsgInt1(owerTerminalId);
        handlerMsg.setMsgInt2(_value1);
        handlerMsg.setStr1(_value2);

        Message message = new Message();
        message.what = 22123;
        message.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    /**
     * Posts a copy of layouts. A null or empty layouts is only reflected in the log and is still
     * posted.
     */
    public void bindingLayout(String tag, RLayouts layouts, boolean isBindChangedLayout) {
        printDebugLog("bindingLayout()::通知更新 布局绑定开始:tag:"+tag+" changeLayouts:" + (layouts == null || layouts.getLayouts() == null || layouts.getLayouts().size() <= 0 ? " is null !!!" : layouts.toString()));
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setStr1(tag);
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(layouts));
        handlerMsg.setMsgBoolean1(isBindChangedLayout);

        Message message = new Message();
        message.what = 22101;
        message.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
        printDebugLog("bindingLayout()::---------------------------------布局绑定开始::tag:"+tag);
    }

    /**
     * layouts and info are posted without deepCopyByJson, so the handler sees any later changes
     * the caller makes to them.
     */
    public void bindingRollCallLayout(MemberInfo info, RLayouts layouts) {
        printDebugLog("bindingRollCallLayout(点名)::");
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(layouts);
        handlerMsg.setObject2(info);

        Message message = new Message();
        message.what = 22120;
        message.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }
}
