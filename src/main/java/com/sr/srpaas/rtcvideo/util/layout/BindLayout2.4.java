package com.sr.srpaas.rtcvideo.util.layout;

import com.google.crypto.tink.aead.d_2;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;

public class BindLayout2 {
    private MemberInfo mSpeakInfo;
    SRLog log=new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false; //日志打印
    /**
     * -1 means no rect or term is assigned.
     */
    private int mLocalRectId = -1;
    private int mLockRectId = -1;
    private int mShareRectId = -1;
    private int mSpeakingRectId = -1;
    private int mFocusTermID = -1;
    private String mLogStr = "";

    private RLayoutOptions bindFixedModeLayout(boolean isRefresh, boolean isChangedLayout,
                                                      int memberLimit, RLayout layout, LayoutMessage layoutMessage, RLayoutOptions compareOption,
                                                      RLayoutOptions wallOption) {
        RLayoutOptions layoutOptions;
        List<MemberInfo> allMemberList = null;
        // Callers get null when there is no layout.
        if (layout == null) {
            log.E("bindFixedModeLayout():layout is null");
            return null;
        }
        int layoutStyle = layout.getLayoutstyle();
        int modeId = layout.getModeid();
        // -1 means no speaker, share or lock rect; these stay unless a later step sets them.
        RLayoutOptions layoutOptions2 = new RLayoutOptions();
        layoutOptions2.setSpeaker_rectid(-1);
        layoutOptions2.setShare_rectid(-1);
        layoutOptions2.setLock_rectid(-1);
        layoutOptions2.setModeid(modeId);
        layoutOptions2.setLayoutstyle(layoutStyle);
        layoutOptions2.setToSet("1");
        List<RLayoutRectOptions> terms = bindTermToLayout(isRefresh, isChangedLayout, false, false, layout, layoutMessage, compareOption, wallOption);
        d_2.t("bindFixedModeLayout()布局是否变更 isChangedLayout", isChangedLayout,log);
        int memberSize = 0;
        boolean isGetAllMember = false;
        // With no layoutMessage the member list stays null, so only isChangedLayout decides the
        // refresh flag.
        if (layoutMessage != null) {
            allMemberList = layoutMessage.getAllMemberList();
            isGetAllMember = layoutMessage.getIsGetAllMember();
            if (isDebug) {
                StringBuilder sb = new StringBuilder();
                sb.append("bindFixedModeLayout():参会人个数:");
                if (allMemberList != null) {
                    // The member count is only taken when debugging and is used just for the log.
                    memberSize = allMemberList.size();
                }
                sb.append(memberSize);
                sb.append(" isGetAllMember:");
                sb.append(isGetAllMember);
                mLogStr = printDebugLog(sb.toString());
            } else {
                mLogStr = "";
            }
        } else {
            printDebugLog("bindFixedModeLayout(): layoutMessage is null !!!");
        }
        String layoutMode;
        layoutMode = layout.getLayoutMode();
        layoutMode.equals("lectureMode");
        isHasSharing();
        // The refresh flag is true when the layout changed or the member list fits the limit, e.g.
        // 12 members with a limit of 16. A null list with an unchanged layout gives false.
        List<RLayoutRectOptions> rects = compareBindLayout(isChangedLayout || (allMemberList != null && allMemberList.size() <= memberLimit), modeId, terms, compareOption);
        if (isDebug) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("bindFixedModeLayout(): 新的布局绑定完成 》》》： mShareRectId:");
            sb2.append(mShareRectId);
            sb2.append(" mLockRectId:");
            sb2.append(mLockRectId);
            sb2.append(" mSpeakingRectId:");
            sb2.append(mSpeakingRectId);
            sb2.append(" mLocalRectId:");
            sb2.append(mLocalRectId);
            mLogStr = printDebugLog(sb2.toString());
        } else {
            mLogStr = "";
        }
        // Null rects are handled before the rect ids are rewritten for the mode, so the rewrite
        // sees the final list.
        List<RLayoutRectOptions> rects2 = checkedNullRect(rects, layout);
        changedBindLayoutsRectId(rects2,modeId);
        layoutOptions = layoutOptions2;
        layoutOptions.setRects(rects2);
        RLayoutOptions layoutOptions3 = layoutOptions;
        // Must run after setRects, because it works on the options that already hold the final
        // rects.
        setRectIdForRLayoutOptions(layoutOptions3);
        if (isDebug) {
            StringBuilder sb3 = new StringBuilder("bindFixedModeLayout(): 新的布局绑定完成 》》》：");
            mLogStr = printDebugLog(d_2.e(layoutOptions3, sb3));
        } else {
            mLogStr = "";
        }
        return layoutOptions3;
    }

    private RLayoutOptions bindLocalMember(RLayout layout) {
        MemberInfo memberInfo = getCurrentMemberInfo();
        RLayoutOptions layoutOptions = new RLayoutOptions();
        ArrayList<Integer> localRectIds = new ArrayList<>();
        Integer rectId = 0;

        localRectIds.add(rectId);
        layoutOptions.setModeid(10001);
        // A null layout falls back to style 0.
        layoutOptions.setLayoutstyle(layout == null ? 0 : layout.getLayoutstyle());
        layoutOptions.setToSet("1");
        layoutOptions.setLocal_rectids(localRectIds);
        layoutOptions.setLock_rectid(-1);
        layoutOptions.setShare_rectid(-1);
        layoutOptions.setSpeaker_rectid(-1);

        RLayoutRectOptions rectOptions = new RLayoutRectOptions();
        rectOptions.setRectoption(3);
        rectOptions.setRectid(0);
        rectOptions.setIsR(0);
        // Without member info, the single rect 0 is still returned, with no panel set.
        if (memberInfo != null) {
            int rectType = BindLayoutUtil2.RectType.TERM.getType();
            if (memberInfo.getUserId() == mFocusTermID) {
                layoutOptions.setLock_rectid(0);
                rectType = BindLayoutUtil2.RectType.FOCUS.getType();
            }
            if (!memberInfo.isSpeaking() && mSpeakInfo != null) {
                memberInfo.getUserId();
                mSpeakInfo.getUserId();
            }
            // The local type overrides focus and term, but a lock rect id of 0 set above is kept.
            if (memberInfo.isSelf()) {
                // The list holds only rect 0 whether or not the member is self.
                localRectIds.clear();
                localRectIds.add(rectId);
                rectType = BindLayoutUtil2.RectType.LOCAL.getType();
            }

            setPanelToTerm(10001, rectOptions, rectType, memberInfo);
        }
        ArrayList<RLayoutRectOptions> rects = new ArrayList<>();
        rects.add(rectOptions);

        layoutOptions.setRects(rects);
        return layoutOptions;
    }

}
