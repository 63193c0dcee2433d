package com.sr.srpaas.rtcvideo.util.layout;

import android.os.Handler;
import android.os.Message;

import com.google.crypto.tink.aead.d_2;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.fenratia.srpaas.base.util.log.SRLog;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

/**
 * Public update calls are turned into Messages for mWorkHandler. If no handler is set, the message
 * is dropped without notice.
 */
public class BindLayout2 {
    private Handler mWorkHandler;
    // 日志
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    // 控制日志输出
    private boolean isDebug = false;

    // 绑定布局 画面实际使用的布局
    private List<RLayoutOptions> mCurBindLayouts = null;

    private int mScreenSize = 0;

    // 大小流绑定 此次更新的差异布局列表
    private List<RLayoutOptions> mNewSpeakBindLayouts = null;

    private boolean isChairmanMode = false;

    // 是否语音激励大流
    private boolean isSDKSpeakLargeStream = false;

    private String mLogStr = "";

    /**
     * The mute flag travels boxed in obj and the user id in arg1.
     */
    public void updateAllTermMute(boolean isMute, int userId) {
        Message msg = new Message();
        msg.what = 22108;
        msg.arg1 = userId;
        msg.obj = isMute;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * The cascade level travels in arg1 and the name in obj.
     */
    public void updateCasTermName(int level, String casTermName) {
        Message msg = new Message();
        msg.what = 22126;
        msg.arg1 = level;
        msg.obj = casTermName;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
    }

    // 使用多个画面模式，语音激励大流，改变绑定布局
    public void updateSpeakingDelay(boolean isSDKSpeakLargeStream) {
        String logStr = "";
        printDebugLog("updateSpeakingDelay()::"+ (isSDKSpeakLargeStream ? " 语音激励大流" : " 语音激励超时"));

        if (mCurBindLayouts != null && mCurBindLayouts.size() > 0) {
            if (isDebug) {
                logStr = "updateSpeakingDelay():mCurBindLayout2s：";
                logStr = d_2.c(mCurBindLayouts, new StringBuilder(logStr));
                logStr = printDebugLog(logStr);
            }
            // When isDebug is false, logStr is still empty here, so mLogStr is reset to ""
            // whenever the list is non-empty.
            mLogStr = logStr;
        } else {
            printDebugLog("updateSpeakingDelay():mCurBindLayout2s：mCurBindLayout2s is null");
        }
        if (mNewSpeakBindLayouts != null && mNewSpeakBindLayouts.size() > 0) {
            if (isDebug) {
                logStr = "mNewSpeakBindLayouts():mNewSpeakBindLayouts：";
                logStr = d_2.c(mNewSpeakBindLayouts, new StringBuilder(logStr));
                logStr = printDebugLog(logStr);
            }
            mLogStr = logStr;

        } else {
            printDebugLog("updateSpeakingDelay():mCurBindLayout2s：mNewSpeakBindLayouts is null");
        }

        this.isSDKSpeakLargeStream = isSDKSpeakLargeStream;
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setObject(null);
        messageEvent.setMessageInt(0);
        // True for any screen count other than exactly one, including 0 before any layout has been
        // bound.
        messageEvent.setMessageBoolean(mScreenSize != 1);
        EventBusHander.getInstance().handMessageEvent("isSpeakingDelay", messageEvent);

        // Both copies are taken before mCurBindLayouts is overwritten below, so closeRects and
        // closeRects1 compare the layout on screen before this change with the pending one. Both
        // calls receive the same two copies.
        List<RLayoutOptions> curLayout = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        List<RLayoutOptions> newLayout = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mNewSpeakBindLayouts);
        List<RLayoutRectOptions> changeRLayout = closeRects("updateSpeakingDelay",curLayout, newLayout);
        // The stored layout is a fresh copy of the pending list, not the list itself, so clearing
        // mNewSpeakBindLayouts afterwards leaves it intact.
        mCurBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mNewSpeakBindLayouts);
        notifyUpdateBindLayout("updateSpeakingDelay", 0, mCurBindLayouts, changeRLayout, closeRects1("updateSpeakingDelay",curLayout, newLayout));
        // The pending speak layout is used once. A later call without new pending data passes null
        // as the new layout.
        mNewSpeakBindLayouts = null;
    }

    /**
     * The member is sent as a JSON deep copy, so the handler thread never sees later edits to the
     * caller's object.
     */
    public void updateTermAudioDevicesStatus(MemberInfo memberInfo) {
        Message msg = new Message();
        msg.what = 22110;
        msg.obj = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }

    }

    public void updateTermName(MemberInfo memberInfo) {
        Message msg = new Message();
        msg.what = 22109;
        msg.obj =  BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
    }

    public void updateTermVideoSourcePriority(MemberInfo memberInfo) {
        Message msg = new Message();
        msg.what = 22112;
        msg.obj = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
    }

    public MemberInfo getMemberInfo(List<MemberInfo> members,int userId) {
        MemberInfo memberInfo = null;
        // Returns null and logs an error for a null or empty list or a userId of 0 or less. With
        // duplicate ids, the first match wins.
        if (members != null && members.size() > 0 && userId > 0) {
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i) != null &&  members.get(i).getUserId() == userId) {
                    memberInfo = members.get(i);
                    break;
                }
            }

            // Returns a copy, so callers cannot change the entry held in members.
            return  BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        } else {
            log.E("getMemberInfo(,):list is null");
            return null;
        }
    }

    public void bindCasLayout(boolean isChairmanMode, List<CasMemberInfo> casMembers,  RLayouts layouts, int mainScreenSize) {

        if (layouts == null) {
            log.E("bindCasLayout():layouts is null,return.");
            return;
        } else {
            log.E("bindCasLayout1111111111: " + GsonUtil.gsonString(layouts));

        }

        int len = layouts.getLayouts().size();
        // The screen count is stored on the caller's thread before the message is posted, so
        // updateSpeakingDelay sees the new count even if the worker has not handled the bind yet.
        mScreenSize = len;
        HandlerMsg handlerMsg = new HandlerMsg();
        // The worker gets copies of the layouts and members, so later edits by the caller do not
        // reach it. obj1 holds the layouts, obj2 the members, int1 the main screen size and
        // boolean1 the chairman flag.
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(layouts));
        handlerMsg.setObject2(BindLayoutUtil2.getInstance().deepCopyCasMemberInfosByJson(casMembers));
        handlerMsg.setMsgInt1(mainScreenSize);
        // The isChairmanMode parameter shadows the field. Only the message carries it, and the
        // field is not set here.
        handlerMsg.setMsgBoolean1(isChairmanMode);

        Message msg = new Message();
        msg.what = 22125;
        msg.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }


    }


    /**
     * Values above 100 lose the 100 offset, e.g. 104 gives 4. A value of 100 or less is returned
     * unchanged.
     */
    private  int getLayoutModeRect(int screenSize){
        if(screenSize > 100){
            return screenSize-100;
        }
        return screenSize;
    }

    /**
     * Only 1, 3 and 6 pass through. Every other type maps to 0, e.g. 4 gives 0.
     */
    private  int getRectOption(int type){

        if(type == 1){
            return 1;
        }else if(type == 3){
            return 3;
        }else if(type == 6){
            return 6;
        }

        return 0;
    }

    public static class RType {
        private static final int SHARING = 0;
        private static final int FOCUS = 1;
        private static final int SPEAK = 2;
        private static final int LOCAL = 3;

        private RType() {}
    }

    public static class LayoutMessage {
        private boolean isChairmanMode = false;
        private boolean isCurChairmanMode = false;

        // 轮训的模板
        private RLayouts curLayouts = null;
        // 改变后的模板
        private RLayouts changeLayouts = null;

        private List<RLayoutOptions> layoutBindList = null;

        List<MemberInfo> allMemberList = null;

        MemberInfo rocallInfo;
        boolean IsGetAllMember = false;

        boolean isRollCall = false;

        private List<SRLayoutInfo> layoutInfoList = null;

        public List<RLayoutOptions> getLayoutBindList() {
            return layoutBindList;
        }

        public void setLayoutBindList(List<RLayoutOptions> layoutBindList) {
            this.layoutBindList = layoutBindList;
        }

        public RLayouts getCurRLayout() {
            return curLayouts;
        }

        public void setCurRLayout(RLayouts curLayouts) {
            this.curLayouts = curLayouts;
        }


        public RLayouts getChangeRLayout() {
            return changeLayouts;
        }

        public void setChangeRLayout(RLayouts changeLayouts) {
            this.changeLayouts = changeLayouts;
        }


        public MemberInfo getRollCallInfo() {
            return rocallInfo;
        }

        public void setRollCallInfo(MemberInfo rocallInfo) {
            this.rocallInfo = rocallInfo;
        }

        public List<SRLayoutInfo> getSRLayoutInfoList() {
            return layoutInfoList;
        }

        public void setSRLayoutInfoList(List<SRLayoutInfo> layoutInfoList) {
            this.layoutInfoList = layoutInfoList;
        }

        public boolean getIsGetAllMember() {
            return IsGetAllMember;
        }

        public void setIsGetAllMember(boolean IsGetAllMember) {
            this.IsGetAllMember = IsGetAllMember;
        }

        public List<MemberInfo> getAllMemberList() {
            return allMemberList;
        }

        public void setAllMemberList(List<MemberInfo> allMemberList) {
            this.allMemberList = allMemberList;
        }

        public boolean isIsRollCall() {
            return isRollCall;
        }

        public void setIsRollCall(boolean isRollCall) {
            this.isRollCall = isRollCall;
        }

        public boolean isChairmanMode() {
            return isChairmanMode;
        }

        public void setIsChairmanMode(boolean isChairmanMode) {
            this.isChairmanMode = isChairmanMode;
        }

        public boolean isCurChairmanMode() {
            return isCurChairmanMode;
        }

        public void setIsCurChairmanMode(boolean isCurChairmanMode) {
            this.isCurChairmanMode = isCurChairmanMode;
        }

        public LayoutMessage() {

        }

        @Override
        public String toString() {
            // Only the size of allMemberList is printed, not its entries.
            return "LayoutMessage:{" +
                    "  isChairmanMode :" + isChairmanMode + " " +
                    "isCurChairmanMode :" + isCurChairmanMode + " " +
                    "isRollCall :" + isRollCall + " " +
                    "rocallInfo:" + rocallInfo + "】" + "," +
                    "\nallMemberList :【" + (allMemberList == null ? 0 : allMemberList.size()) + "】" + "," +
                    "\ncurLayouts :【" + curLayouts + "】" + "," +
                    "\nchangeLayouts :【" + changeLayouts + "】" + "," +
                    "\nlayoutBindList v【" + layoutBindList + "】" + "," +
                    "\nlayoutInfoList :【" + layoutInfoList + "】" +
                    '}';
        }
    }

    /**
     * A general carrier for Message.obj. The meaning of each slot depends on the message code it
     * is sent with.
     */
    public static class HandlerMsg {
        private Object obj1 = null;
        private Object obj2 = null;
        private boolean isboolean1 = false;
        private boolean isboolean2 = false;
        private int int1 = 0;
        private int int2 = 0;
        private String str1 = null;

        public String getStr1() {
            return str1;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }

        public int getMsgInt1() {
            return int1;
        }

        public void setMsgInt1(int int1) {
            this.int1 = int1;
        }

        public int getMsgInt2() {
            return int2;
        }

        public void setMsgInt2(int int2) {
            this.int2 = int2;
        }

        public Object getObject1() {
            return obj1;
        }

        public void setObject1(Object obj1) {
            this.obj1 = obj1;
        }

        public Object getObject2() {
            return obj2;
        }

        public void setObject2(Object obj2) {
            this.obj2 = obj2;
        }

        public boolean getMsgBoolean1() {
            return isboolean1;
        }

        public void setMsgBoolean1(boolean isboolean1) {
            this.isboolean1 = isboolean1;
        }

        public boolean getMsgBoolean2() {
            return isboolean2;
        }

        public void setMsgBoolean2(boolean isboolean2) {
            this.isboolean2 = isboolean2;
        }

    }
}
