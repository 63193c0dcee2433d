package com.sr.srpaas.rtcvideo.util.layout.phone;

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
 * Keeps the last bound layout and its rect bindings, and decides for each layout message which
 * member goes into which rect. Listeners are notified only on a real change.
 */
public class BindPhoneLayout {

    private List<RLayoutOptions> mCurBindLayouts;
    private RLayouts mCurLayouts; //布局数据
    private LayoutMessage mLayoutMessage;

    private int mSelfTermID;
    private int mFocusTermID;
    private int mSpeakingRectId;//当前语音激励对应的rectid

    private MemberInfo mLocalInfo;
    private MemberInfo mSpeakInfo;
    private MemberInfo mMasterInfo;
    private MemberInfo mRollCallInfo;
    private boolean ismRollCall;
    private boolean isChairmanMode;

    /**
     * 绑定本地
     */
    private RLayoutOptions bindLocalMember(RLayout changeLayout) {
        MemberInfo localTerm = BindLayoutUtil2.getInstance().getLocalMemberInfo();
        RLayoutOptions rLayoutOptions = new RLayoutOptions();
        List<Integer> localRects = new ArrayList<>();
        localRects.add(0);
        rLayoutOptions.setModeid(10001);
        // A null changeLayout gives layout style 0.
        rLayoutOptions.setLayoutstyle( changeLayout == null ? 0 : changeLayout.getLayoutstyle());
        rLayoutOptions.setToSet("1");
        rLayoutOptions.setLocal_rectids(localRects);
        rLayoutOptions.setLock_rectid(-1);
        rLayoutOptions.setShare_rectid(-1);
        rLayoutOptions.setSpeaker_rectid(-1);

        RLayoutRectOptions rLayoutRectOptions = new RLayoutRectOptions();
        rLayoutRectOptions.setRectoption(3);
        rLayoutRectOptions.setRectid(0);
        rLayoutRectOptions.setIsR(0);
        // With no local member, rect 0 is returned with its defaults and no member bound.
        if(localTerm != null ){
            int rectType = BindLayoutUtil2.RectType.TERM.getType();
            if(localTerm.getUserId() == mFocusTermID){
                rLayoutOptions.setLock_rectid(0);
                rectType = BindLayoutUtil2.RectType.FOCUS.getType();
            }
            // This check runs after the focus check, so a self member gets the LOCAL type even
            // when it is the focus. lock_rectid stays 0 in that case. localRects ends as the
            // single entry 0 either way.
            if(localTerm.isSelf()){
                localRects.clear();
                localRects.add(0);
                rectType = BindLayoutUtil2.RectType.LOCAL.getType();
            }
            setPanelToTerm("bindLocalMember", rLayoutRectOptions, rectType, localTerm);
        }

        List<RLayoutRectOptions> rects = new ArrayList<>();
        rects.add(rLayoutRectOptions);
        rLayoutOptions.setRects(rects);
        return rLayoutOptions;
    }

    /**
     * Binds mLocalInfo, the field, rather than the member read from BindLayoutUtil2.
     */
    private RLayoutRectOptions bindRectLocal(RLayoutRectOptions rLayoutRectOptions){
        setPanelToTerm("bindRectLocal", rLayoutRectOptions, BindLayoutUtil2.RectType.LOCAL.getType(), mLocalInfo);
        return rLayoutRectOptions;
    }
    private RLayoutRectOptions bindRectTerm(RLayoutRectOptions rLayoutRectOptions, MemberInfo memberInfo){
        setPanelToTerm("bindRectTerm", rLayoutRectOptions, BindLayoutUtil2.RectType.TERM.getType(), memberInfo);
        return rLayoutRectOptions;
    }

    /**
     * 绑定主持人窗口
     */
    private void bindRect_forCheckMaster(List<RLayoutRectOptions> rects,
                                         RLayoutRectOptions rLayoutRectOptions,
                                         RLayoutRectOptions rLayoutRectOptions2,
                                         List<MemberInfo> terms){
        printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckMaster():" );
        // A null rects adds nothing. Both branches below add exactly two rects, remote first and
        // local second.
        if(rects == null){
            printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckMaster():rects is null,not add item,so return" );
            return;
        }

        //当前是否有主持人
        if(mMasterInfo != null && mMasterInfo.getUserId() != mSelfTermID){//终端当主持人

            printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckMaster(): 主持人不是本地:"
                    + "masterName:" + mMasterInfo.getUserName()
                    + " getUserId:" + mMasterInfo.getUserId());
            rects.add(bindRectTerm(rLayoutRectOptions ,mMasterInfo));

            //本地窗口
            rects.add(bindRectLocal(rLayoutRectOptions2));

        }else {//无主持人或本地当主持人，绑定第一个远端
            printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckMaster():远端 " );

            // Used when there is no master or the local side is master. Whatever
            // getFirstRemoteMember returns is bound as a TERM rect.
            MemberInfo firstMemberInfo = BindPhoneLayoutUtil.getInstance().getFirstRemoteMember(terms);
            rects.add(bindRectTerm(rLayoutRectOptions, firstMemberInfo));

            //本地窗口
            rects.add(bindRectLocal(rLayoutRectOptions2));
        }
    }
    /**
     * 绑定语音激励窗口
     */
    private void bindRect_forCheckSpeaker(boolean isNotAutoLayout, List<RLayoutRectOptions> rects,
                                          RLayoutRectOptions rLayoutRectOptions,
                                          RLayoutRectOptions rLayoutRectOptions2,
                                          List<MemberInfo> terms){

        printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckSpeaker():" + "isHasSpeaking:" + isNotAutoLayout + " mSelfTermID:" + mSelfTermID);

        // When false, the speaker is skipped and binding goes straight to the master check.
        if(isNotAutoLayout){
            //当前是否有语音激励
            if(mSpeakInfo != null && mSpeakInfo.getUserId() != mSelfTermID){//有语音激励

                // A remote speaker takes the first rect. If the local side is speaking, or nobody
                // is, the master check decides. On this branch rects must be non-null.
                printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckSpeaker():语音激励不是本地:" );
                rects.add(setPanelToSpeaker(rLayoutRectOptions));
                //本地窗口
                rects.add(bindRectLocal(rLayoutRectOptions2));
            }else {
                printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckSpeaker():去检测是否绑定主持人:" );
                bindRect_forCheckMaster(rects, rLayoutRectOptions, rLayoutRectOptions2, terms);
            }
        }else {
            bindRect_forCheckMaster(rects, rLayoutRectOptions, rLayoutRectOptions2, terms);
        }
    }
    /**
     * 绑定布局数据
     */
    private void bindingLayoutData(String tag, int bindType, boolean ismRollCall, boolean isSpeaking, MemberInfo roller, LayoutMessage layoutMessage){
        writeLogToFile("bindingLayoutData(start):-------------------通知更新 开始绑定 tag:" + tag );
        if(layoutMessage == null){
            writeLogToFile("bindingLayoutData(start):*********layoutMessage is null， so return !!!");
            return;
        }

        printDebugLog("bindingLayoutData():" + layoutMessage.toString());

        layoutMessage.getAllMemberList();

        List<RLayoutOptions> curLayouts = layoutMessage.getLayoutBindList();

        RLayouts changeLayouts = layoutMessage.getChangeRLayout();

        RLayouts mCurLayout = layoutMessage.getCurRLayout();

        boolean chairmanMode = layoutMessage.isChairmanMode();

        boolean mCurIsChairmanMode = layoutMessage.isCurChairmanMode();

        // Compares the message's new chairman mode with the one saved at the last finished bind,
        // so a mode switch forces a full rebind.
        boolean isChairmanChanged = chairmanMode != mCurIsChairmanMode;

        writeLogToFile("bindingLayoutData():通知更新 开始绑定 tag:" + tag + " isRollCall:" + ismRollCall
                + " isSpeaking:" + isSpeaking + " isChairmanMode:" + chairmanMode + " isCurChairmanMode:" + mCurIsChairmanMode
                + " memberInfo:" + (roller == null ?" is null !!!" : roller.toString()) );

        writeLogToFile("bindingLayoutData():通知更新 开始绑定 tag:" + tag + " changeLayouts:" + (changeLayouts == null ? " is null !!! ": changeLayouts));

        // isChairmanMode is stored before the changeLayouts checks, so it takes the new value even
        // when the method returns early at the next checks.
        isChairmanMode = chairmanMode;

        if(changeLayouts == null){
            writeLogToFile("bindingLayoutData():changeLayouts is null,so return !!!");
            return;
        }

        List<RLayout> changeLayoutList = changeLayouts.getLayouts();
        if(changeLayoutList == null || changeLayoutList.size() <=0){
            writeLogToFile("bindingLayoutData():changeLayoutList is null or size <= 0,so return !!!");
            return;
        }

        boolean isChangedBindLayout = false;
        boolean isChangedBindCurPage_BrowserLayout = false;
        List<RLayoutOptions> changeBindLayouts = new ArrayList<>();
        RLayout changeLayout  = BindPhoneLayoutUtil.getInstance().getRLayout(changeLayoutList);
        // Deep copy, so edits made through curBind never reach the list held by layoutMessage.
        List<RLayoutOptions> bindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curLayouts);
        RLayoutOptions curBind = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(bindLayouts);
        if(ismRollCall){//点名

            // With a null changeLayout in roll call, nothing is added, and the method still goes
            // on to compute close rects and save state.
            if(changeLayout != null){
                RLayoutOptions changeBind = bindLectureLayout_forRollCall(roller, changeLayout);
                // A null roll-call binding returns before any field or message is updated.
                if(changeBind == null ){
                    writeLogToFile("bindingLayoutData(点名):绑定窗口的数据 rLayoutOptions is null，return!!!");
                    return;
                }
                isChangedBindLayout = isChangedForBindLayout(curBind, changeBind);

                if(isChangedBindLayout){
                    writeLogToFile("bindingLayoutData(点名):绑定窗口终端，检测选流：窗口数据有变更");
                }

                changeBindLayouts.add(changeBind);
                printDebugLog("bindingLayoutData(点名):" + ">>>>>>>>>>>>>>>>>>>>>>>>" + "绑定完成 :::" + changeBind);
            }

        } else {
            if(changeLayout == null){
                writeLogToFile("bindingLayoutData()::changeLayout is null,not bind video,so return !!!");
                return;
            }


            RLayoutOptions changeBind;
            BindLayoutUtil2.getInstance().isAutoLayout(changeLayout);
            // Driver mode binds only the local member into rect 0 and always counts as changed.
            if (BindPhoneLayoutMode.getInstance().isDriverLayout(changeLayout)) {//驾驶模式

                printDebugLog("bindingLayoutData(驾驶模式)::" + "驾驶模式");
                changeBind = bindLocalMember(changeLayout);
                printDebugLog("bindingLayoutData(驾驶模式)::>>>>>>>>>>>>>>>>>>>>>>>>>绑定完成：" + changeBind);
                isChangedBindLayout = true;
            } else {//非驾驶模式

                // A null mCurLayout or an empty layout list means no layout was set yet, so the
                // binding is rebuilt and always counted as changed. A null list falls to the else
                // branch with curLayout left null.
                if(mCurLayout == null || (mCurLayout.getLayouts() != null && mCurLayout.getLayouts().size() <=0)){
                    printDebugLog("bindingLayoutData()::mCurLyout is null or mCurLayouts.getLayouts().size() <=0,会议未设置布局");
                    changeBind = bindAutoModeLayout("000", isChairmanChanged, true , changeLayout, layoutMessage, curBind);
                    isChangedBindLayout = true;
                } else {
                    List<RLayout> curLayoutList = mCurLayout.getLayouts();
                    RLayout curLayout = null;
                    if(curLayoutList!=null && curLayoutList.size() > 0){
                        curLayout = curLayoutList.get(0);
                    }
                    isChangedBindLayout = BindPhoneLayoutMode.getInstance().isChangedLayout(curLayout, changeLayout);
                    isChangedBindCurPage_BrowserLayout = BindPhoneLayoutMode.getInstance().isChangedBindCurPage_BrowserLayout(curLayout, changeLayout);

                    // Same layout mode. The rects are rebound without forcing, and only a
                    // difference from curBind counts as a change.
                    if (!isChangedBindLayout) {//布局没有变更
                        //检测绑定窗口是否变更
                        printDebugLog("bindingLayoutData(绑定窗口终端)::" + "布局 模式未变更： " + " isChangedBindLayout:" + isChangedBindLayout + "");
                        changeBind = bindAutoModeLayout("111", isChairmanChanged, false, changeLayout, layoutMessage, curBind);
                        if(curBind != null) {
                            printDebugLog("bindingLayoutData(布局模式 未 被变更)::..窗口绑定:curBind:" + curBind);
                        }

                        if(changeBind != null){
                            printDebugLog("bindingLayoutData(布局模式 未 被变更)::..窗口绑定:changeBind:" + changeBind);
                        }

                        isChangedBindLayout = isChangedForBindLayout(curBind, changeBind);
                        if(isChangedBindLayout){
                            printDebugLog("bindingLayoutData(布局模式 未 被变更)::" + "..窗口绑定数据有变更");
                        }
                    } else {//布局有变更
                        printDebugLog("bindingLayoutData(布局模式 已 被变更)::");
                        changeBind = bindAutoModeLayout("222", isChairmanChanged, true, changeLayout, layoutMessage, curBind);

                    }
                }

            }

            changeBindLayouts.add(changeBind);

            printDebugLog("bindingLayoutData(绑定窗口终端)::" + "--------" +  "绑定完成.8888---------------------------" + "isChangedBindLayout2:" + isChangedBindLayout + " isChangedBindCurPage_BrowserLayout:" + isChangedBindCurPage_BrowserLayout);

        }

        List<RLayoutOptions> deepCopyNewBind = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(changeBindLayouts);
        // Close rects are worked out from copies of the old message binding and the new binding,
        // before any field is updated, so old and new stay distinct.
        List<RLayoutRectOptions> mCloseRects = closeRects("bindingLayout00", BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curLayouts), deepCopyNewBind);
        mCurLayouts = changeLayouts;
        if(isChangedBindLayout){
            // mCurBindLayouts is replaced only when the binding changed. Otherwise it keeps the
            // previous list, while mCurLayouts above is always replaced.
            mCurBindLayouts = changeBindLayouts;
        }

        if(mCurBindLayouts == null){
            PubLogUtil.writeToFile("BindPhoneLayout>" + "多布局绑定_@@@@@::", "bindingLayoutData():绑定完成 tag:" + tag  + "--------------------- ，mCurBindLayouts is null");
        }else {
            PubLogUtil.writeToFile("BindPhoneLayout>" + "多布局绑定_@@@@@::", "bindingLayoutData():绑定完成 tag:" + tag  + "--------------------- ，mCurBindLayouts:" + mCurBindLayouts.toString());
        }
        // Notify only when the binding changed or the browse page changed. With neither, listeners
        // keep their previous binding.
        if(!isChangedBindLayout && !isChangedBindCurPage_BrowserLayout) {
            PubLogUtil.writeToFile("BindPhoneLayout>" + "多布局绑定_@@@@@::", "bindingLayoutData():" + "tag:" + tag + "----------------------------------绑定完成.." + "绑定数据未变更，不通知更新");
        }else {
            //通知更新绑定
            notifyUpdateBindLayout(tag + ":" + "bindingLayoutData11：", bindType, changeBindLayouts, mCloseRects, closeRects1("handleMessage", curLayouts, mCurBindLayouts));
        }

        PubLogUtil.writeToFile("BindPhoneLayout>" + "多布局绑定_@@@@@::", "bindingLayoutData():" + "tag:" + tag + "----------------------------------绑定完成.." + "8888-end....\n...\n...bind_end");

        // Runs on every path that reaches here, notified or not, so the next call's getCurRLayout
        // and getLayoutBindList compare against this result.
        changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts);
    }

    /**
     * 内部调用的重新绑定
     */
    private void bindingLayout_forWithIn(String tag, int bindType, RLayouts layouts) {
        printDebugLog("bindingLayout_forWithIn()::内部调用 tag:" + tag + " bindType:" + bindType);
        // Roll call reuses the stored mLayoutMessage as it is. Otherwise getLayoutMessage runs
        // first and bindingLayoutData then reads mLayoutMessage. The roller passed is
        // mRollCallInfo in roll call and null otherwise, and isSpeaking is always false.
        if(ismRollCall){//点名
            bindingLayoutData("bindingLayout_forWithIn(点名):::" + tag, bindType, ismRollCall, false, ismRollCall ? mRollCallInfo : null, mLayoutMessage);
        }else {
            getLayoutMessage("bindingLayout_forWithIn(内部调用)::tag:" + tag, bindType, ismRollCall, layouts, isChairmanMode);
            bindingLayoutData("bindingLayout_forWithIn(内部调用)::tag:" + tag, bindType, ismRollCall, false, ismRollCall ? mRollCallInfo : null, mLayoutMessage);
        }
    }

    /**
     * Only rects bound to a term id above 0 with type LOCAL, SPEAKER, FOCUS or SHARING get a new
     * rect id. TERM rects and unbound rects are skipped. A null or empty list does nothing.
     */
    private void changedBindLayoutsRectId( List<RLayoutRectOptions> mCurRects, int bindType) {
        printDebugLog("changedBindLayoutsRectId(): " );
        if(mCurRects!=null && mCurRects.size() > 0){
            for (int x = 0; x < mCurRects.size(); x++) {
                RLayoutRectOptions rectLayout = mCurRects.get(x);
                if(rectLayout != null && rectLayout.getTermid() > 0 && (rectLayout.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType()
                    || rectLayout.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType()
                    || rectLayout.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()
                    || rectLayout.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()
                )){
                    setRectId("changedBindLayoutsRectId", rectLayout);
                }
            }
        }
    }

    private void cancledFocus(List<RLayoutOptions> bindLayouts, MemberInfo manager) {

        writeLogToFile("cancledFocus():通知更新 取消焦点 curFocusInfo：" + " term：" + (manager==null ? " is null !!!" : manager.toString()));

        // The lecture layout needs a full rebind. Browse and gallery only rewrite the focus rect
        // in place. Any other layout is left untouched.
        if(BindPhoneLayoutMode.getInstance().isLectureLayout(mCurLayouts)){//演讲者布局
            writeLogToFile("cancledFocus()::当前是演讲者布局,走重新绑定流程");
            bindingLayoutData("cancledFocus", 22114, false, false, null, mLayoutMessage);
        } else if(BindPhoneLayoutMode.getInstance().isBrowseLayout(mCurLayouts)  || BindPhoneLayoutMode.getInstance().isGalleryLayout(mCurLayouts)){//画廊与浏览模式只需要改数据
            printDebugLog("cancledFocus()::当前是画廊||浏览布局,变更焦点rectid");

            // Edits the options inside bindLayouts directly, and that same list is sent in the
            // notification.
            RLayoutOptions rLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(bindLayouts);

            if(rLayoutOptions != null){
                //清除lock_rectid
                rLayoutOptions.setLock_rectid(-1);
                List<RLayoutRectOptions> rLayoutRectOptionsList = rLayoutOptions.getRects();
                if(rLayoutRectOptionsList!=null && rLayoutRectOptionsList.size() > 0){
                    for (int i = 0; i < rLayoutRectOptionsList.size(); i++) {
                        RLayoutRectOptions rLayoutRectOptions = rLayoutRectOptionsList.get(i);
                        // Only the first FOCUS rect is converted, because the loop breaks after
                        // it.
                        if(rLayoutRectOptions !=null && rLayoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()) {
                            //判断是否正在语音激励
                            if(manager!=null && manager.isSpeaking()){
                                // If the manager is speaking, the former focus rect becomes the
                                // speaker rect and its id is saved as mSpeakingRectId. Otherwise
                                // it becomes a plain TERM rect.
                                rLayoutRectOptions.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());
                                mSpeakingRectId = rLayoutRectOptions.getRectid();
                                rLayoutOptions.setSpeaker_rectid(mSpeakingRectId);
                            }else{
                                rLayoutRectOptions.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
                            }
                            break;
                        }
                    }
                }
            }

            // Sent even when no options were found, and with no close rects.
            notifyUpdateBindLayout("cancledFocus", 22114, bindLayouts, null, null);
        }

    }

    /**
     * Stores copies so the message keeps a snapshot independent of the live lists. With a null
     * mLayoutMessage, nothing is stored.
     */
    private void changedLayoutMessage_forFinishBind(RLayouts rLayouts, List<RLayoutOptions> RLayoutOptions) {

        List<RLayoutOptions> deepCopyList = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(RLayoutOptions);
        RLayouts deepCopyRLayouts = BindLayoutUtil2.getInstance().deepCopyByJson(rLayouts);
        if(mLayoutMessage != null){
            mLayoutMessage.setCurRLayout(deepCopyRLayouts);
            mLayoutMessage.setLayoutBindList(deepCopyList);
            mLayoutMessage.setIsChairmanMode(isChairmanMode);
        }else {
            printDebugLog("changedLayoutMessage_forFinishBind()::mLayoutMessage is null");
        }
        printDebugLog("changedLayoutMessage_forFinishBind():绑定完成更新布局数据-------------------------------------" + "mLayoutMessage:"
                + (mLayoutMessage==null?" is null !!!": mLayoutMessage.toString()));
    }
}
