package com.sr.srpaas.rtcvideo.util.layout;

import app.task.TaskHelpers;
import androidx.collection.a;

import com.google.crypto.tink.aead.d_2;
import com.fenratia.srpaas.base.util.log.SRLog;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptionsList;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class BindLayout2 {

    /**
     * Decides whether the newly computed speaker binding lands on a large panel. When it does,
     * this sends a bind update or starts speakDelay and returns true. False means nothing was sent
     * from here. curBindLayout2s must not be null: a null list is logged and then iterated.
     */
    private boolean isSpeakInLargestPanel(MemberInfo memberInfo, List<RLayoutOptions> curBindLayout2s,
                                  List<RLayoutRectOptions> closeRects,List<RLayoutOptions> closeLayouts,
                                          RLayout layout, RLayout mLayout) {
        boolean isCurSpeakToLargestPanel = false;
        //判断是否是在主屏，大窗口
        RLayouts curLayouts = deepCopyByJson(this.mCurLayouts);
        if (curBindLayout2s == null) {
            printDebugLog("isSpeakToLargestPanel():绑定完成 ****** curBindLayout2s，curBindLayout2s is null");
        } else {
            printDebugLog(
                d_2.c(
                  curBindLayout2s,
                  new StringBuilder("isSpeakToLargestPanel():绑定完成 ****** curBindLayout2s，curBindLayout2s:"))
            );
        }
        if (this.mCurBindLayouts == null) {
            printDebugLog("isSpeakToLargestPanel():绑定完成 ****** mCurBindLayouts，mCurBindLayouts is null");
        } else {
            printDebugLog(
                d_2.c(
                  this.mCurBindLayouts,
                  new StringBuilder("isSpeakToLargestPanel():绑定完成 ****** mCurBindLayouts，mCurBindLayouts:"))
            );
        }
        // Kept before the scan so the auto-layout branch can rewrite and publish it.
        this.mNewSpeakBindLayouts = curBindLayout2s;
        int moditeId = -1;
        int newSpeakRectId = -1;
        int newSpeakRectSizeLevel = -1;
        // If several options share a mode id, the last one wins. For mode 10001 the size level
        // comes from the last non-null rect, so rects at levels 0, 1 and 2 give 2. For mode 10002
        // the level is always 0.
        for (int i=0; i< curBindLayout2s.size(); i++){
            RLayoutOptions rLayoutOption = curBindLayout2s.get(i);
            if (rLayoutOption == null) {
                continue;
            }
            if(rLayoutOption.getModeid() == 10001){
                newSpeakRectId = rLayoutOption.getSpeaker_rectid();
                List<RLayoutRectOptions> rects = rLayoutOption.getRects();
                if(rects != null && rects.size() > 0){
                    for(int j=0; j < rects.size(); j++){
                        RLayoutRectOptions mRect = rects.get(j);
                        if(mRect == null){
                            continue;
                        }
                        newSpeakRectSizeLevel = mRect.getSizeLevel();
                    }
                }
                moditeId = 10001;
            }else if(rLayoutOption.getModeid() == 10002){
                newSpeakRectId = rLayoutOption.getSpeaker_rectid();
                newSpeakRectSizeLevel = 0;
                moditeId = 10002;
            }
        }
        List<RLayoutRectOptions> hungListRLayoutRectOptions = null;
        RLayoutOptions curMainOption = null;
        RLayoutOptions curHungOption = null;
        // Current bindings can be null before the first update; the main and hung options then
        // stay null.
        if(this.mCurBindLayouts != null) {
            for (int i = 0; i < this.mCurBindLayouts.size(); i++) {
                RLayoutOptions rLayoutOption = this.mCurBindLayouts.get(i);
                if (rLayoutOption == null) {
                    continue;
                }
                if (rLayoutOption.getModeid() == 10001) {
                    curMainOption = rLayoutOption;
                } else if (rLayoutOption.getModeid() == 10002) {
                    curHungOption = rLayoutOption;
                }
            }
        }
        // Secondary screen: only the first rect of the current mode-10002 option is checked. A
        // null rect, an unknown member or no current option gives false with nothing sent.
        if(moditeId == 10002){
            printDebugLog("isSpeakToLargestPanel(): 新语音激励在辅屏:");
            if(curHungOption != null){
                hungListRLayoutRectOptions = curHungOption.getRects();
            }
            if(hungListRLayoutRectOptions != null && hungListRLayoutRectOptions.size() > 0){

                RLayoutRectOptions hungRect = hungListRLayoutRectOptions.get(0);
                if(hungRect == null){
                    return isCurSpeakToLargestPanel;
                }
                MemberInfo curMeberInfo = getMemberInfo(hungRect.getTermid());
                if(curMeberInfo == null){
                    return isCurSpeakToLargestPanel;
                }
                // When the terminal already on the secondary screen and the new speaker are both
                // the local terminal, the speaker rect id is set to 0 on the live hung option
                // inside mCurBindLayouts, and the update goes out at once instead of through
                // speakDelay.
                if(curMeberInfo.isSelf() && memberInfo.isSelf()){
                    curHungOption.setSpeaker_rectid(0);
                    notifyUpdateBindLayout("isSpeakToLargestPanel 11 ",0, this.mCurBindLayouts, closeRects,closeLayouts);
                    return true;
                }
                // This path hands speakDelay mLayout, while the main-screen path hands it layout.
                speakDelay(memberInfo,this.mCurBindLayouts,curHungOption,mLayout,closeRects,closeLayouts);
                isCurSpeakToLargestPanel = true;
                return isCurSpeakToLargestPanel;
            }
            return isCurSpeakToLargestPanel;
        }else if(moditeId == 10001){
            int curSpeakLayoutstyle = layout.getLayoutstyle();
            String tag = "isSpeakToLargestPanel 22 ";
            // In auto layout the new speaker bindings are always applied and true is returned,
            // whatever the size level.
            if(isAutoLayout(curLayouts)){
                // With two screens, exactly two members and layout style 1, the new bindings are
                // rebuilt from a copy of the current ones by
                // noChangeBindScreen_DoubleScreenDoubleMem.
                if(this.mScreenSize == 2 && this.mAllMemberList != null
                        && this.mAllMemberList.size() == 2
                        && curSpeakLayoutstyle == 1){
                    // printDebugLog always returns an empty string, so mLogStr stays empty. The
                    // isDebug test only skips building the message.
                    mLogStr = (!this.isDebug)? "":printDebugLog(
                            d_2.c(this.mNewSpeakBindLayouts,
                              new StringBuilder("notifyUpdateBindLayout2()1:通知更新 双屏语音激励 1111  layoutOptionsList:")));
                    mLogStr = (!this.isDebug)? "":printDebugLog(
                            d_2.c(this.mCurBindLayouts,
                              new StringBuilder("notifyUpdateBindLayout2()1:通知更新 双屏语音激励 1111  mCurBindLayouts:")));
                    this.mNewSpeakBindLayouts = noChangeBindScreen_DoubleScreenDoubleMem(
                            BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(this.mCurBindLayouts),
                            this.mNewSpeakBindLayouts);
                }

                // The pending speak layouts are cleared after the update is sent.
                // notifyUpdateBindLayout replaces mCurBindLayouts again with its own copy.
                this.mCurBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(this.mNewSpeakBindLayouts);
                notifyUpdateBindLayout(tag,0, this.mCurBindLayouts, closeRects,closeLayouts);
                this.mNewSpeakBindLayouts = null;

                return true;
            }
            // Main screen counts only for a fixed layout in style 1, 5, 6 or 8, or for a speaker
            // layout, and only when the new speaker rect has size level 0. This method logs that
            // level as the large window.
            if((((isFixedLayout(this.mCurLayouts) &&
                    ((curSpeakLayoutstyle == 1) ||
                      (curSpeakLayoutstyle == 5)
                            || (curSpeakLayoutstyle == 6)
                            || (curSpeakLayoutstyle == 8)))
                            || (isSpeakerLayout(this.mCurLayouts)))
                    && newSpeakRectSizeLevel == 0)){
                mLogStr = (!this.isDebug)? "":printDebugLog(
                        a.i(newSpeakRectId, newSpeakRectSizeLevel,
                                "isSpeakToLargestPanel(): 新语音激励在主屏 大窗口:", " newSpeakRectSizeLevel:"));
                // The terminal now speaking is taken out of closeRects, and out of the rects of
                // each mode-10001 entry in closeLayouts, before speakDelay gets them. closeLayouts
                // is only filtered when closeRects is non-empty.
                if(closeRects != null && closeRects.size() > 0){
                    for (int k=0; k < closeRects.size(); k++){
                        RLayoutRectOptions closeRect = closeRects.get(k);
                        int curTermId = closeRect.getTermid();
                        if(curTermId == this.mCurSpeakingTermId){
                            closeRects.remove(k);
                        }
                    }
                    if(closeLayouts != null && closeLayouts.size() > 0){
                        for (int j=0; j< closeLayouts.size(); j++){
                            RLayoutOptions closeLayout = closeLayouts.get(j);
                            if ((closeLayout == null) || (closeLayout.getModeid() != 10001)) {
                                continue;
                            }
                            List<RLayoutRectOptions> layoutRects = closeLayout.getRects();
                            if(layoutRects == null || layoutRects.size() <= 0){
                                // A mode-10001 close layout with no rects ends the whole scan of
                                // closeLayouts, not just this entry.
                                break;
                            }
                            for (int k=0; k< layoutRects.size(); k++){
                                RLayoutRectOptions closeRect = layoutRects.get(k);
                                int curTermId = closeRect.getTermid();
                                if(curTermId == this.mCurSpeakingTermId){
                                    layoutRects.remove(k);
                                }
                            }

                        }
                    }
                }
                mLogStr = (!this.isDebug)? "":printDebugLog(
                        d_2.c(this.mCurBindLayouts,
                          new StringBuilder("isSpeakToLargestPanel(): 新语音激励在主屏 大窗口  mCurBindLayouts::")));
                speakDelay(memberInfo,this.mCurBindLayouts,curMainOption,layout,closeRects,closeLayouts);
                isCurSpeakToLargestPanel = true;
            }
        }
        return isCurSpeakToLargestPanel;
    }

    /**
     * True when termId is in a rect of the last mode-10001 or last mode-10002 option of the
     * current bindings. Ids of 0 or below and empty bindings give false.
     */
    private boolean isTermExistInBindLayout2(int termId){
        if(termId <= 0){
            return false;
        }
        if(this.mCurBindLayouts == null || this.mCurBindLayouts.size() <= 0){
            return false;
        }

        RLayoutOptions mainOptions = null;
        RLayoutOptions speakerOptions = null;
        for(int i=0; i < this.mCurBindLayouts.size(); i++){
            RLayoutOptions layoutOption =  this.mCurBindLayouts.get(i);
            if(layoutOption == null){
                continue;
            }
            int layoutOptionId  = layoutOption.getModeid();
            if(layoutOptionId == 10001){
                mainOptions = layoutOption;
            }
            int moditeId = layoutOption.getModeid();
            if(moditeId == 10002){
                speakerOptions = layoutOption;
            }
        }
        if(mainOptions != null) {
            List<RLayoutRectOptions> mRLayoutRectOptions = mainOptions.getRects();
            if (mRLayoutRectOptions != null && mRLayoutRectOptions.size() > 0) {
                for (int i = 0; i < mRLayoutRectOptions.size(); i++) {
                    RLayoutRectOptions mRLayoutRectOption = mRLayoutRectOptions.get(i);
                    if (mRLayoutRectOption == null) {
                        continue;
                    }
                    if (mRLayoutRectOption.getTermid() == termId) {
                        return true;
                    }
                }
            }
        }
        if( speakerOptions != null) {
            List<RLayoutRectOptions> mRLayoutRectOptions = speakerOptions.getRects();
            if (mRLayoutRectOptions != null && mRLayoutRectOptions.size() > 0) {
                for (int i = 0; i < mRLayoutRectOptions.size(); i++) {
                    RLayoutRectOptions mRLayoutRectOption = mRLayoutRectOptions.get(i);
                    if (mRLayoutRectOption == null) {
                        continue;
                    }
                    if (mRLayoutRectOption.getTermid() == termId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when the main-screen layout is automatic and on its last page, found by comparing
     * currentPage with page - 1. For example, page 3 matches currentPage 2. With one layout that
     * layout is the main one; with two it is the mode-10001 one; any other count gives false.
     */
    private boolean isLastPageFromAutoLayout(RLayouts mLayouts){
        if(mLayouts == null){
            log.E("isLastPageFromAutoLayout():layouts is null");
            return false;
        }
        List<RLayout> layoutList = mLayouts.getLayouts();

        if(layoutList == null || layoutList.size() <= 0){
            log.E("isLastPageFromAutoLayout():layoutList is null or size <= 0");
            return false;
        }
        //只判断主屏
        boolean isAutoLayout = false;
        int screenSize = layoutList.size();
        if(screenSize == 1){
            RLayout mLayoutTemp = null;
            if (layoutList.size() >= 0) {
                mLayoutTemp = layoutList.get(0);
            }
            isAutoLayout = BindLayoutUtil2.getInstance().isAutoLayout(mLayoutTemp);
            if(mLayoutTemp != null && isAutoLayout && mLayoutTemp.getCurrentPage() == mLayoutTemp.getPage() - 1){
                return true;
            }
            return false;
        }
        if(screenSize == 2){
            for (int i=0; i<layoutList.size(); i++){
                RLayout mLayout = layoutList.get(i);
                if(mLayout == null){
                    continue;
                }
                if (mLayout.getModeid() == 10001) {
                    isAutoLayout = BindLayoutUtil2.getInstance().isAutoLayout(mLayout);
                    if(mLayout != null && isAutoLayout && mLayout.getCurrentPage() == mLayout.getPage() - 1){
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Starts from a deep copy of curBindLayouts. When the first main rect of the new bindings
     * holds a different terminal than the first current main rect, the copy's main option takes
     * the speaker, lock, local and share rect ids and the first rect from the new mode-10002
     * option. The copy's mode-10002 option takes the same values from the new main option.
     * Otherwise the copy comes back unchanged. When newMainOptions is found, the current main
     * option and both copied options must exist with at least one rect.
     */
    private List<RLayoutOptions> noChangeBindScreen_DoubleScreenDoubleMem(
            List<RLayoutOptions> curBindLayouts,List<RLayoutOptions> newBindLayouts){
        List<RLayoutOptions> copyCurBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curBindLayouts);
        RLayoutOptions curMainOptions = null;
        RLayoutOptions newMainOptions = null;
        RLayoutOptions newSpeakerOptions = null;
        RLayoutOptions copyMainOptions = null;
        RLayoutOptions copySpeakerOptions = null;
        List<RLayoutRectOptions> curRectList = null;
        List<RLayoutRectOptions> newRectList = null;
        if(copyCurBindLayouts != null && copyCurBindLayouts.size() > 0){
            mLogStr = (!isDebug)? "":printDebugLog(
                    d_2.c(copyCurBindLayouts,
                            new StringBuilder("noChangeBindScreen_DoubleScreenDoubleMem():copyCurBindRects:")));
            for(int i=0; i < copyCurBindLayouts.size(); i++){
                RLayoutOptions rLayoutOption = copyCurBindLayouts.get(i);
                if(rLayoutOption == null){
                    continue;
                }
                if(rLayoutOption.getModeid() == 10001){
                    copyMainOptions = rLayoutOption;
                }
                if(rLayoutOption.getModeid() == 10002){
                    copySpeakerOptions = rLayoutOption;
                }
            }
        }
        if(curBindLayouts != null && curBindLayouts.size() > 0){
            mLogStr = (!isDebug)? "":printDebugLog(
                    d_2.c(curBindLayouts,
              new StringBuilder("noChangeBindScreen_DoubleScreenDoubleMem():curBindRects:")));
            for(int i=0; i < curBindLayouts.size(); i++){
                RLayoutOptions rLayoutOption = curBindLayouts.get(i);
                if(rLayoutOption == null){
                    continue;
                }
                if(rLayoutOption.getModeid() == 10001){
                    curMainOptions = rLayoutOption;
                }
            }
        }
        if(newBindLayouts != null && newBindLayouts.size() > 0){
            mLogStr = (!isDebug)? "":printDebugLog(
                    d_2.c(curBindLayouts,
              new StringBuilder("noChangeBindScreen_DoubleScreenDoubleMem():curBindRects:")));
            for(int i=0; i < newBindLayouts.size(); i++){
                RLayoutOptions rLayoutOption = newBindLayouts.get(i);
                if(rLayoutOption == null){
                    continue;
                }
                if(rLayoutOption.getModeid() == 10001){
                    newMainOptions = rLayoutOption;
                }
                if(rLayoutOption.getModeid() == 10002){
                    newSpeakerOptions = rLayoutOption;
                }
            }
        }
        //新主屏终端与当前主屏终端不同时，交换主副屏的绑定
        if(newMainOptions != null){
            newRectList = newMainOptions.getRects();
            curRectList = curMainOptions.getRects();
            if(curRectList != null && curRectList.size() > 0){
                RLayoutRectOptions curRect = curRectList.get(0);
                if(newRectList != null && newRectList.size() > 0){
                    RLayoutRectOptions newRect = newRectList.get(0);
                    if(curRect != null && newRect != null &&
                            (curRect.getTermid() != newRect.getTermid())){
                        List<RLayoutRectOptions> newSpeakerRectList = newSpeakerOptions == null ? null:newSpeakerOptions.getRects();
                        if(newSpeakerOptions != null){
                            copyMainOptions.setSpeaker_rectid(newSpeakerOptions.getSpeaker_rectid());
                            copyMainOptions.setLock_rectid(newSpeakerOptions.getLock_rectid());
                            copyMainOptions.setLocal_rectids(newSpeakerOptions.getLocal_rectids());
                            copyMainOptions.setShare_rectid(newSpeakerOptions.getShare_rectid());
                            RLayoutRectOptions copyMainRect = copyMainOptions.getRects().get(0);
                            RLayoutRectOptions newRectTemp = newSpeakerRectList != null && newSpeakerRectList.size() > 0 ? newSpeakerRectList.get(0):null;
                            setRect(copyMainRect,newRectTemp);
                        }
                        copySpeakerOptions.setSpeaker_rectid(newMainOptions.getSpeaker_rectid());
                        copySpeakerOptions.setLock_rectid(newMainOptions.getLock_rectid());
                        copySpeakerOptions.setLocal_rectids(newMainOptions.getLocal_rectids());
                        copySpeakerOptions.setShare_rectid(newMainOptions.getShare_rectid());
                        RLayoutRectOptions copySpeakerRect = copySpeakerOptions.getRects().get(0);
                        RLayoutRectOptions newMainRect = newRectList.size() > 0 ? newRectList.get(0):null;
                        setRect(copySpeakerRect,newMainRect);
                    }
                }
            }
        }
        String logStr =  "noChangeBindScreen_DoubleScreenDoubleMem():通知更新 copyCurBindRects:";
        writeLogToFile(logStr + (copyCurBindLayouts == null ? " is null !!!":copyCurBindLayouts.toString()));
        return copyCurBindLayouts;
    }

    /**
     * Polling count is size minus maxCount, plus one on two screens. For example, size 10 and
     * maxCount 6 give 4 on one screen and 5 on two. Other screen counts use the one-screen result,
     * and the value is negative when size is below maxCount.
     */
    private int pollingRectCount(int size, int maxCount){
        if(this.mScreenSize == 1){
            return size - maxCount;
        }
        if(this.mScreenSize == 2){
            return size - maxCount + 1;
        }
        return size - maxCount;
    }

    private String mLogStr = "";

    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);

    private LayoutMessage mLayoutMessage;// 当前的布局信息

    private boolean isDebug = false;
    private List<RLayoutOptions> mCurBindLayouts = null; //当前绑定的远程布局对象
    private RLayouts mCurLayouts = null; //当前的本地布局对象
    /**
     * Only the values 1 and 2 are told apart here. pollingRectCount treats any other value like 1.
     */
    private int mScreenSize = 0; //当前通知大小屏

    private List<RLayoutOptions> mNewSpeakBindLayouts = null;    //新计算出新语音激励的布局
    private int mCurSpeakingTermId = -1; //当前的语音激励的终端
    private boolean isInMeeting = false;
    private List<MemberInfo> mAllMemberList = null;//所有的成员
    private int mSelfTermID = -1;
    private boolean isAutoLayout= false;
    private int srPreVideoSizeType = 0; //分辨率

    /**
     * Checks only the main screen: the sole layout when there is one, the mode-10001 layout when
     * there are two. Any other count gives false.
     */
    private boolean isSpeakerLayout(RLayouts mLayouts){
        if(mLayouts == null){
            log.E("isSpeakLayout():layouts is null");
            return false;
        }
        List<RLayout> layoutList = mLayouts.getLayouts();
        if(layoutList == null || layoutList.size() <= 0){
            log.E("isSpeakLayout():layoutList is null or size <= 0");
            return false;
        }
        int screenSize = layoutList.size();
        RLayout mRLayout = null;
        if(screenSize == 1){
            mRLayout = layoutList.get(0);
            return BindLayoutUtil2.getInstance().isSpeakerLayout(mRLayout);
        }
        if(screenSize == 2){
            for(int i=0; i < layoutList.size(); i++){
                mRLayout = layoutList.get(i);
                if(mRLayout == null){
                    continue;
                }
                if(mRLayout.getModeid() == 10001){
                    return BindLayoutUtil2.getInstance().isSpeakerLayout(mRLayout);
                }
            }
        }
        return false;
    }

    private boolean isSelf(int termid){
        return termid == this.mSelfTermID;
    }

    /**
     * 通知更新绑定布局，并向扩展端发送绑定和选流
     */
    private void notifyUpdateBindLayout(String tag, int option, List<RLayoutOptions> layoutOptionsList,
                                        List<RLayoutRectOptions> closeRects, List<RLayoutOptions> closeLayouts){
        writeLogToFile("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新0000::"
                + GsonUtil.gsonString(layoutOptionsList));
        // After leaving the meeting nothing is stored or sent, not even mCurBindLayouts.
        if(!this.isInMeeting){
            writeLogToFile("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新, 离开会议了，不用通知绑定了");
            return;
        }
        // Empty closeRects is only logged; the update still goes out.
        if(closeRects == null || closeRects.size() <= 0){
            printDebugLog(TaskHelpers.concat("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新,tag:",
                    tag, ",closeRects is null"));
        }
        if(layoutOptionsList == null || layoutOptionsList.size() <= 0){
            writeLogToFile(TaskHelpers.concat("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新,tag:",
                    tag, ",layoutOptionsList is null，不用通知绑定了"));
            return;
        }
        // mCurBindLayouts is replaced on every send. A caller that passes mCurBindLayouts in, like
        // onScreenRotation1, sees it swapped for the result of deepCopyRLayoutOptionsByJson.
        this.mCurBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList);
        if(this.mLayoutMessage == null){
            this.mLayoutMessage = new LayoutMessage();
        }
        this.mLayoutMessage.setLayoutBindList(BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList));
        writeLogToFile(d_2.c(layoutOptionsList,
                new StringBuilder("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新::")));
        log.E("通知更新布局刷新:    closeRects: " + GsonUtil.gsonString(closeRects)
                + "   closeRects:  " + GsonUtil.gsonString(closeLayouts));
        // Stream selection is built from the same bindings and close lists. Both go out in one
        // sendBindSelectsToExtender call with the option code: 0 from the speaker paths, 22101 on
        // rotation.
        RSelectStreamOptionVideos streamOptionVideos = BindLayoutStream(layoutOptionsList, closeRects, closeLayouts);
        RLayoutOptionsList rLayoutOptionsList = new RLayoutOptionsList();
        rLayoutOptionsList.setLayouts(layoutOptionsList);
        writeLogToFile(a.s("notifyUpdateLayout(): write requestSelectRemoteVideo 通知更新 布局绑定 ****** tag:",
                tag, " option:", option, ",layoutListStr:").append(rLayoutOptionsList).toString());
        writeLogToFile(a.s("notifyUpdateLayout(): write requestSelectRemoteVideo 通知更新 布局选流 ****** tag:",
                tag, " option:", option, ",layoutStreamStr:").append(streamOptionVideos).toString());
        BindLayoutUtil2.getInstance().sendBindSelectsToExtender(option, streamOptionVideos, rLayoutOptionsList);
        log.E("本地预览大小====更新前===:   " + BaseAppConfigure.mCacheVideoSizeType
                + "===更新后===" + this.srPreVideoSizeType);
        // On AM10, a positive cached size type that differs from srPreVideoSizeType is overwritten
        // and the method returns early. Every path ends with mCacheVideoSizeType equal to
        // srPreVideoSizeType.
        if(PlatFormTypeUtil.isAM10()){
            int cacheVideoSizeType = BaseAppConfigure.mCacheVideoSizeType;
            int preVideoSizeType = this.srPreVideoSizeType;
            if(cacheVideoSizeType != preVideoSizeType && cacheVideoSizeType > 0){
                BaseAppConfigure.mCacheVideoSizeType = preVideoSizeType;
                return;
            }
        }
        BaseAppConfigure.mCacheVideoSizeType = this.srPreVideoSizeType;
    }

    /**
     * Resends the current bindings with option 22101 and no close lists.
     */
    private void onScreenRotation1(RLayouts mLayouts){
        notifyUpdateBindLayout("onScreenChange", 22101, this.mCurBindLayouts, null, null);
    }

    //仅在调试模式下输出日志，返回值始终为空串
    private String printDebugLog(String logStr){
        if(this.isDebug){
            log.E(logStr);
        }
        return "";
    }

}
