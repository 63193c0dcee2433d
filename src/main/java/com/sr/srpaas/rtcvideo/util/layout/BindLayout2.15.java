package com.sr.srpaas.rtcvideo.util.layout;

import com.sr.hj.rtc.api.model.room.SRPaneInfo;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class BindLayout2 {
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;

    private int mScreenSize = 0;
    private List<MemberInfo> mMemberInfoList = null;
    private boolean isChangeAutoLayoutPage2 = false;
    private String mLogStr = "";

    int curPage0NeedSize = -1;

    private RLayouts deepCopyByJson(RLayouts source) {
        return BindLayoutUtil2.getInstance().deepCopyByJson(source);
    }


    /**
     * Returns a deep copy of all members, minus those already placed by appointed terms, R terms
     * and speak history, so the caller's list is never changed. Returns null when the member list
     * is null or empty.
     */
    private List<MemberInfo> getAllCommonMemberList(List<MemberInfo> allMemberList, List<RLayoutRectOptions> appointedTermList, List<RLayoutRectOptions> RTermList, List<MemberInfo> speakHistoryList) {
        List<MemberInfo> allList = BindLayoutUtil2.getInstance().deepCopyByJson(allMemberList);
        if (allList != null && allList.size() > 0) {
            if (appointedTermList != null && appointedTermList.size() > 0) {
                log.E("getAllCommonMemberList:   appointedTermList:" + GsonUtil.gsonString(appointedTermList));
                for (int i = 0; i < appointedTermList.size(); i++) {
                    RLayoutRectOptions rLayoutRectOptions = appointedTermList.get(i);
                    if (rLayoutRectOptions != null) {
                        for (int j = 0; j < allList.size(); j++) {
                            MemberInfo member = allList.get(j);
                            // Only the first member with the matching user id is removed per
                            // appointed entry.
                            if (member != null && member.getUserId() == rLayoutRectOptions.getTermid()) {
                                mLogStr = isDebug ? printDebugLog("getAllCommonMemberList():appointedTermList：remove allMembers中index：【" + j + " 】" + member.getUserName() + "， " + member.getUserId()) : "";
                                allList.remove(j);
                                break;
                            }
                        }
                    }
                }
            }
            if (RTermList != null && RTermList.size() > 0) {
                log.E("getAllCommonMemberList:  RTermList: " + GsonUtil.gsonString(RTermList));
                for (int i = 0; i < RTermList.size(); i++) {
                    RLayoutRectOptions rLayoutRectOptions = RTermList.get(i);
                    if (rLayoutRectOptions != null) {
                        for (int j = 0; j < allList.size(); j++) {
                            MemberInfo member = allList.get(j);
                            if (member != null && member.getUserId() == rLayoutRectOptions.getTermid()) {
                                // An R-term entry with videoid 31 does not take its member out of
                                // the common list.
                                if (rLayoutRectOptions.getVideoid() != 31) {
                                    mLogStr = isDebug ? printDebugLog("getAllCommonMemberList():RTermList：remove allMembers中index：【" + j + " 】" + member.getUserName() + "， " + member.getUserId()) : "";
                                    allList.remove(j);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            if (speakHistoryList != null && speakHistoryList.size() > 0) {
                for (int i = 0; i < speakHistoryList.size(); i++) {
                    MemberInfo rLayoutRectOptions = speakHistoryList.get(i);
                    if (rLayoutRectOptions != null) {
                        for (int j = 0; j < allList.size(); j++) {
                            MemberInfo member = allList.get(j);
                            if (member != null && member.getUserId() == rLayoutRectOptions.getUserId()) {
                                mLogStr = isDebug ? printDebugLog("getAllCommonMemberList():speakHistoryList：remove allMembers中index：【" + j + " 】" + member.getUserName() + "， " + member.getUserId()) : "";
                                allList.remove(j);
                            }
                        }
                    }
                }
            }

            List<MemberInfo> memberInfoList = BindLayoutUtil2.getInstance().deepCopyByJson(allList);
            log.E("getAllCommonMemberList():获取除高优先级外的参会人列表 allList:" + memberInfoList.size());
            return memberInfoList;

        } else {
            //没有参会人
            return null;
        }
    }

    //获取音频状态
    private int getAudioStatus(MemberInfo member) {
        if (member == null) {
            log.E("getAudioStatus():member is null,return 无设备");
            return 0;
        }
        RConstants.eRDevSate audioState = member.getAudioState();
        if (audioState == RConstants.eRDevSate.Dev_No) {
            //无设备
            return 0;
        } else if (audioState == RConstants.eRDevSate.Dev_Open) {

            return 2;
        } else if (audioState == RConstants.eRDevSate.Dev_Close) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns which content the auxiliary screen should show. It gives -1 when there are no slave
     * panes or fewer than two screens. Panes whose tersuid matches no member are ignored.
     */
    private int getAuxiliaryBindFlag(List<SRPaneInfo> slavePaneList) {
        if (slavePaneList != null && slavePaneList.size() > 0) {
            if (mScreenSize >= 2) {
                printDebugLog("getAuxiliaryBindFlag():双屏-辅屏 ");
                boolean isAlreadySetSharing = false;
                boolean isAlreadySetFocus = false;
                boolean isAlreadySetSpeaking = false;
                boolean isBindSelf = false;
                int flag = 0;
                /** 是否有共享 */
                boolean isHasSharing = isHasSharing();
                /** 是否有焦点*/
                boolean isHasFocus = isHasFocus();
                /** 是否有语音激励*/
                boolean isHasSpeaking = isHasSpeaking();
                mLogStr = isDebug ? printDebugLog("getAuxiliaryBindFlag(): 主席模式:isHasSharing:" + isHasSharing + " isHasFocus:" + isHasFocus + " isHasSpeaking:" + isHasSpeaking) : "";

                mLogStr = isDebug ? printDebugLog("getAuxiliaryBindFlag():双屏-辅屏 panes:" + slavePaneList) : "";
                //设置辅屏
                if (slavePaneList.size() > 0) {
                    for (int i = 0; i < slavePaneList.size(); i++) {
                        SRPaneInfo rLayoutOptions = slavePaneList.get(i);
                        if (rLayoutOptions != null) {
                            int optype = rLayoutOptions.getOptype();//1表示打开，2表示关闭
                            int contenttype = rLayoutOptions.getContenttype();
                            int tersuid = rLayoutOptions.getTersuid();
                            MemberInfo memberInfo1 = BindLayoutUtil2.getInstance().getMemberInfo(tersuid);
                            if (memberInfo1 != null) {
                                if (optype == 1) {
                                    // Content type 3 on an opened pane marks sharing as already on
                                    // the auxiliary screen.
                                    if (contenttype == 3) {
                                        isAlreadySetSharing = true;
                                    }
                                    if (memberInfo1.isSelf()) {
                                        isBindSelf = true;
                                    }
                                    if (memberInfo1.isSpeaking()) {
                                        isAlreadySetSpeaking = true;
                                    }
                                    if (memberInfo1.getUserId() == BindLayoutUtil2.getInstance().getFocusTermId()) {
                                        isAlreadySetFocus = true;
                                    }
                                } else if (optype == 2) {
                                    if (memberInfo1.isSelf()) {
                                        isBindSelf = true;
                                    }
                                    if (memberInfo1.getUserId() == BindLayoutUtil2.getInstance().getFocusTermId()) {
                                        isAlreadySetFocus = true;
                                        isAlreadySetSpeaking = true;
                                    } else {
                                        isAlreadySetSpeaking = true;
                                    }

                                }


                            }
                        }
                    }
                    mLogStr = isDebug ? printDebugLog("getAuxiliaryBindFlag(): 主席模式 辅屏:isAlreadySetSharing:" + isAlreadySetSharing + " isAlreadySetFocus: " + isAlreadySetFocus + " isAlreadySetSpeaking:" + isAlreadySetSpeaking + " isBindSelf:" + isBindSelf) : "";
                    // Later checks overwrite flag, so the priority is sharing 0, then focus 1,
                    // then speaking 2, then local 3. A content type that is present but not yet on
                    // the auxiliary screen wins.
                    flag = -1;
                    if (!isBindSelf) { //本地是否进入辅屏
                        mLogStr = isDebug ? printDebugLog("getAuxiliaryBindFlag(): 辅屏 显示..本地 3") : "";
                        flag = 3;
                    }
                    if (isHasSpeaking) {//演讲者是否进入辅屏
                        if (!isAlreadySetSpeaking) {
                            printDebugLog("getAuxiliaryBindFlag(): 辅屏 显示..语音激励 2");
                            flag = 2;
                        }
                    }
                    if (isHasFocus) {//焦点是否进入辅屏
                        if (!isAlreadySetFocus) {
                            printDebugLog("getAuxiliaryBindFlag(): 辅屏 显示..焦点 1");
                            flag = 1;
                        }
                    }
                    if (isHasSharing) {//共享是否进入辅屏
                        if (!isAlreadySetSharing) {
                            flag = 0;
                            log.E("getAuxiliaryBindFlag(): 辅屏 显示..共享 0 ");
                        }
                    }
                    // Everything that is present is already on the auxiliary screen. The same
                    // priority then picks which of the bound contents the flag reports.
                    if (flag == -1) {
                        printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定");
                        if (isBindSelf) {
                            printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定 ，显示..本地 3");
                            flag = 3;
                        }
                        if (isHasSpeaking) {//演讲者是否已在辅屏
                            if (isAlreadySetSpeaking) {
                                printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定 ，显示..语音激励 2");
                                flag = 2;
                            }
                        }
                        if (isHasFocus) {//焦点是否已在辅屏
                            if (isAlreadySetFocus) {
                                printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定 ，显示..焦点 1");
                                flag = 1;
                            }
                        }
                        if (isHasSharing) {//共享是否已在辅屏
                            if (isAlreadySetSharing) {
                                printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定 ，显示..共享 0 ");
                                flag = 0;
                            }
                        }
                    }

                    mLogStr = isDebug ? printDebugLog("getAuxiliaryBindFlag(): 屏 显示..flag :" + flag) : "";
                    return flag;
                }

            }
        }

        return -1;
    }


    // 获取自动布局下要绑定的参会人
    private List<MemberInfo> getBindMemberListToAutoLayout(boolean isFirst, int currentPage, int curLayoutType, int changePage, int changelayoutType, int curPage0NeedSize) {
        mLogStr = isDebug ? printDebugLog("getBindMemberListToAutoLayout():自动布局当前页::isFirst" + isFirst + " curPage:" + currentPage + " curlayoutType:" + curLayoutType + "  changePage:" + changePage + " changelayoutType:" + changelayoutType + " isChangeAutoLayoutPage2:" + isChangeAutoLayoutPage2) : "";
        List<MemberInfo> autoBindList = null;
        if (mMemberInfoList != null) {
            int mMemberInfoListSize = mMemberInfoList.size();
            // Rotates mMemberInfoList so each call hands out the next block of members. Example:
            // [A,B,C,D,E] with a need of 2 and isFirst binds [A,B] and leaves [C,D,E,A,B]. The
            // list size never changes, so sizeToGetFrom stays valid after each rotation.
            if (curPage0NeedSize > mMemberInfoListSize) {
                curPage0NeedSize = mMemberInfoListSize;
            }
            // The page-0 need is kept in the field only when changing to page 0. The forward
            // branch checks it to tell whether page 0 was ever bound; it starts at -1.
            if (changePage == 0) {
                this.curPage0NeedSize = curPage0NeedSize;
            }

            int sizeToGetFrom = mMemberInfoList.size();
            // A negative changePage binds nothing and returns null.
            if (changePage >= 0) {
                if (changePage == currentPage) {
                    mLogStr = isDebug ? printDebugLog("getBindMemberListToAutoLayout():== memberListSize:" + sizeToGetFrom + "  start:0 needSize: " + curPage0NeedSize) : "";
                    if (isFirst) {
                        autoBindList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(0, curPage0NeedSize));
                        mMemberInfoList.subList(0, curPage0NeedSize).clear();
                        mMemberInfoList.addAll(mMemberInfoList.size(), autoBindList);

                    } else {
                        // When not first, the block bound last now sits at the tail after the
                        // rotation, so the tail is handed out again with no further rotation.
                        int fromIndex = sizeToGetFrom - curPage0NeedSize;
                        mLogStr = isDebug ? printDebugLog("getBindMemberListToAutoLayout():== memberListSize:" + sizeToGetFrom + "  start:" + fromIndex + " needSize: " + curPage0NeedSize) : "";
                        autoBindList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(fromIndex, sizeToGetFrom));
                    }

                } else if (changePage > currentPage) {
                    printDebugLog("getBindMemberListToAutoLayout():>>> memberListSize:" + sizeToGetFrom + "  start:0 needSize: " + curPage0NeedSize + " curPage0NeedSize:" + this.curPage0NeedSize);
                    // On the first move forward with no page-0 need recorded, the tail is bound
                    // without rotating, and isChangeAutoLayoutPage2 stops this from happening
                    // again until the next backward move.
                    if ((changePage >= 1) && (this.curPage0NeedSize < 0) && (!isChangeAutoLayoutPage2)) {
                        printDebugLog("getBindMemberListToAutoLayout():>>> 取对尾:" );
                        int fromIndex = sizeToGetFrom - curPage0NeedSize;
                        autoBindList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(fromIndex, sizeToGetFrom));
                        isChangeAutoLayoutPage2 = true;
                    } else {

                        autoBindList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(0, curPage0NeedSize));
                        mMemberInfoList.subList(0, curPage0NeedSize).clear();
                        mMemberInfoList.addAll(mMemberInfoList.size(), autoBindList);
                    }

                } else {
                    mLogStr = isDebug ? printDebugLog("getBindMemberListToAutoLayout():<<< memberListSize:" + sizeToGetFrom + "  start:0 needSize: " + curPage0NeedSize) : "";
                    // Going back undoes one forward step. The last min(curLayoutType, MaxLayout)
                    // members move back to the front, then the tail of the need size is bound.
                    // Example: [C,D,E,A,B] with curLayoutType 2 becomes [A,B,C,D,E] and binds
                    // [D,E]. The capped layout count and the need size must not exceed the list
                    // size, or subList throws.
                    isChangeAutoLayoutPage2 = false;
                    int maxLayout = BaseAppConfigure.LayoutMode.MaxLayout;
                    int fromIndex1 = sizeToGetFrom - (curLayoutType >= maxLayout ? maxLayout : curLayoutType);
                    //把末尾移到开头
                    List<MemberInfo> autoBingList2 = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(fromIndex1, sizeToGetFrom));
                    mMemberInfoList.subList(fromIndex1, sizeToGetFrom).clear();
                    mMemberInfoList.addAll(0, autoBingList2);

                    int fromIndex = sizeToGetFrom - curPage0NeedSize;
                    autoBindList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(fromIndex, sizeToGetFrom));
                }
            }
        } else {
            printDebugLog("getBindMemberListToAutoLayout():mMemberInfoList is null !!! ");
        }
        if (isDebug && autoBindList != null) {
            for (int i = 0; i < autoBindList.size(); i++) {
                printDebugLog("getBindMemberListToAutoLayout():自动布局绑定的参会人 ：autoMemberList:【" + i + " 】" + (autoBindList.get(i)).getUserName() + " " + (autoBindList.get(i)).getUserId());
            }
        }

        return autoBindList;
    }

    // 获取视频状态
    private HandlerMsg getCameraStatus(String from, MemberInfo member) {
        log.E("getCameraStatus:  from:  " + from);

        HandlerMsg msgInt = new HandlerMsg();
        msgInt.setMsgInt1(0);
        msgInt.setMsgInt2(0);
        if (member == null) {
            log.E("getCameraStatus():member is null,return 无设备");
            msgInt.setMsgInt1(0);
            return msgInt;
        }
        RConstants.eRDevSate videoState = member.getVideoState();

        if (videoState == RConstants.eRDevSate.Dev_No) {
            //无设备
            msgInt.setMsgInt1(0);
        } else {
            boolean isOpen = false;
            boolean isOpenDecode = true;
            int videoId;
            msgInt.setMsgInt1(1);
            List<RDeviceInfo> deviceInfos = member.getListVideoInfo();
            if (deviceInfos != null && deviceInfos.size() > 0) {
                RDeviceInfo deviceInfo = deviceInfos.get(0);
                if (deviceInfo != null) {
                    isOpen = deviceInfo.isCameraOn();
                    videoId = deviceInfo.getVideoId();
                } else {
                    isOpen = false;
                    videoId = 0;
                }
                isOpenDecode = isOpen;


                if (isOpenDecode) {
                    msgInt.setMsgInt1(2);
                } else {
                    msgInt.setMsgInt1(1);
                }
                msgInt.setMsgInt2(videoId);

            } else {
                // With no device list, the member's video state alone decides open or closed.
                if (videoState == RConstants.eRDevSate.Dev_Open) {
                    msgInt.setMsgInt1(2);
                } else {
                    msgInt.setMsgInt1(1);
                }
                msgInt.setMsgInt2(0);
            }
        }
        log.E("getCameraStatus111  " + msgInt.getMsgInt1());
        return msgInt;
    }

    /**
     * 绑定主屏窗口和用户
     *
     * @param layout
     * @param members
     */
    private RLayoutOptions getCasBindOptions(RLayout layout, CasMemberInfo... members) {
        if (layout == null) {
            log.E("bindCasLayout1():layout is null,return.");
            return null;
        }

        RLayoutOptions autoBindParamter = new RLayoutOptions();
        List<RLayoutRectOptions> termOptionsList = new ArrayList<>();
        List<Integer> localRectIdList = new ArrayList<>();

        for (int i = 0; i < members.length; i++) {
            CasMemberInfo memberInfo = members[i];
            RLayoutRectOptions rOptions = new RLayoutRectOptions();
            rOptions.setRectoption(3);//1.画面为0或1时，窗口id有效。2.画面不为0或1时，窗口id无效。3.不指定窗口
            rOptions.setRectid(i);
            rOptions.setSizeLevel(rOptions.getSizeLevel());
            //窗号类型0-终端1-MCU选看 2-mcu全双工会议(0.1.2+30)3-共享4-字幕叠加
            if (memberInfo.getSrcid() == 31) {
                rOptions.setRecttype(BindLayoutUtil2.RectType.SHARING.getType());
            } else {
                rOptions.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
            }

            rOptions.setIsR(0);//是否是R窗号 1是 0否
            rOptions.setContenttype(0);
            rOptions.setNickname(memberInfo.getName());
            //0-语音1-语音激励（广播）2-关闭音频3-开启音频4-全双工5-设备者广播音频 6-自由全双工
            rOptions.setAudio_option(2);
            //0-视频1-语音激励（广播）2-关闭视频3-开启视频4-选看
            rOptions.setVideo_option(2);
            rOptions.setTermid(memberInfo.getTermId());
            rOptions.setVideoid(memberInfo.getSrcid());

            termOptionsList.add(rOptions);

        }
        int layoutid = layout.getModeid();
        int layoutstyle = layout.getLayoutstyle();

        autoBindParamter.setModeid(layoutid);
        autoBindParamter.setLayoutstyle(layoutstyle);
        autoBindParamter.setToSet("1");
        // No rect is marked local, and lock and speaker stay unset at -1.
        autoBindParamter.setLocal_rectids(localRectIdList);
        autoBindParamter.setLock_rectid(-1);
        autoBindParamter.setSpeaker_rectid(-1);
        autoBindParamter.setShare_rectid(-1);
        autoBindParamter.setRects(termOptionsList);
        //  调整共享的位置
        for (int i = 0; i < termOptionsList.size(); i++) {
            RLayoutRectOptions rLayoutRectOptions = termOptionsList.get(i);
            if (rLayoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                autoBindParamter.setShare_rectid(i);
                break;
            }

        }


        return autoBindParamter;
    }

    //获取主席自动布局下要绑定的参会人
    private List<MemberInfo> getChairmainAutoMemberList(List<MemberInfo> allMemberInfoList, int autoMemberNum, List<RLayoutRectOptions> appointedTermList, List<RLayoutRectOptions> RTermList, List<MemberInfo> speakHistoryList) {
        List<MemberInfo> allList = getAllCommonMemberList(allMemberInfoList, appointedTermList, RTermList, speakHistoryList);
        if (allList != null && allList.size() > 0) {
            // 取前 autoMemberNum 个参会人，不足时取全部
            List<MemberInfo> memberInfoList = BindLayoutUtil2.getInstance().deepCopyByJson(allList);
            log.E("getChairmainAutoMemberList():获取除高优先级外的参会人列表 allList:" + memberInfoList.size());
            List<MemberInfo> autoMemberList = null;
            if (isDebug) {
                for (int i = 0; i < memberInfoList.size(); i++) {
                    printDebugLog("getChairmainAutoMemberList():mMemberInfoList:【" + i + " 】" + (memberInfoList.get(i)).getUserName() + " " + (memberInfoList.get(i)).getUserId());
                }
            }
            if (autoMemberNum <= memberInfoList.size()) {
                autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfoList.subList(0, autoMemberNum));
            } else {
                autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfoList.subList(0, memberInfoList.size()));
            }
            if (isDebug && autoMemberList != null) {
                for (int i = 0; i < autoMemberList.size(); i++) {
                    printDebugLog("getChairmainAutoMemberList():autoMemberList:【" + i + " 】" + (autoMemberList.get(i)).getUserName() + " " + (autoMemberList.get(i)).getUserId());
                }
            }

            return autoMemberList;

        } else {
            //没有参会人
            return null;
        }

    }

    private MemberInfo getCurrentMemberInfo() {
        // Asks for the current member without requiring video.
        boolean needVideo = false;
        return BindLayoutUtil2.getInstance().getCurrentMemberInfo(needVideo);
    }
}
