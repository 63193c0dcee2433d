package com.sr.srpaas.rtcvideo.util.layout;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRPaneInfo;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

/**
 * Keeps the state for chair-mode binding: the stored layouts and bindings, the member roles and
 * the rect ids. bindChairModeLayout1 reads and resets these fields, so calls on one instance share
 * that state.
 */
public class BindLayout2 {
    //log
    private boolean isDebug =false;
    /**
     * printDebugLog is called and its result stored in mLogStr only when isDebug is set; otherwise
     * mLogStr is set to "".
     */
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private String mLogStr ="";

    private List<RLayoutOptions> mCurBindLayouts = null;//当前绑定布局
    private RLayouts mCurLayouts = null;//当前布局
    private boolean ismRollCall = false;
    private boolean isChairmanMode= false;
    private MemberInfo mLocalInfo;// 本地
    private MemberInfo mSpeakInfo;// 主讲
    private MemberInfo mSharingInfo;//共享
    private MemberInfo mFocusInfo;// 焦点
    private int mLocalRectId = -1;
    private int mLockRectId = -1;
    private int mShareRectId = -1;
    private int mSpeakingRectId = -1;
    private List<MemberInfo> mSpeakHistoryList = null;

    /**
     * 主席模式布局绑定
     **/
    private RLayoutOptions bindChairModeLayout1(int isShouldPolling, RLayout layout, RLayoutRectOptions curBindMainScreen,
                                                List<SRLayoutInfo> layoutInfoList,  //最新的布局数据
                                                List<MemberInfo> memberList,//最新的参会人列表
                                                RLayoutOptions curBindLayouts) { //当前布局的绑定数据

        // Builds the chair-mode binding for one layout from the newest layout info, the member
        // list and the current binding. It returns null in roll-call state, when layout is null,
        // and where a chairman-mode check fails.
        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout()::  ") : "";
        // In roll-call state nothing is bound and both paths return null. The rect check only
        // picks which debug line is written.
        if (ismRollCall) {
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():") : "";
            if (layout == null || (layout != null && layout.getRects() == null) || (layout != null && (layout.getRects() != null && (layout.getRects() != null && layout.getRects().size() <= 0)))) {
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():layout is null or layout.getRects is null or size of layout.getRects is null") : "";
                return null;
            }
            return null;
        }

        //预处理,避免原数据修改
        List<SRLayoutInfo> srLayoutInfoList = BindLayoutUtil2.getInstance().deepCopySRLayoutByJson(layoutInfoList);
        // This runs before the null check on layout, so polling data is reset even when the call
        // returns null right after.
        resetPollingData();
        List<RLayoutRectOptions> rectList = new ArrayList<RLayoutRectOptions>();
        if (layout == null) {
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout(layoutInfoList):layout is null") : "";
            return null;
        }

        //初始化默认
        mLocalRectId = -1;
        mLockRectId = -1;
        mShareRectId = -1;
        mSpeakingRectId = -1;

        int modeId = layout.getModeid();
        RLayoutOptions layoutOptions = new RLayoutOptions();
        layoutOptions.setModeid(modeId);
        int layoutType = layout.getLayoutstyle();
        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: layoutType： " + layoutType) : "";
        layoutOptions.setLayoutstyle(layoutType);
        layoutOptions.setToSet("1");
        layoutOptions.setLock_rectid(-1);
        layoutOptions.setShare_rectid(-1);
        layoutOptions.setSpeaker_rectid(-1);
        // Only the first entry of the layout info list is read; any others are ignored.
        if (srLayoutInfoList != null && srLayoutInfoList.size() > 0) {
            SRLayoutInfo srLayoutInfo = srLayoutInfoList.get(0);
            if (srLayoutInfo == null) {
                printDebugLog("bindChairModeLayout():: :srLayoutInfo is null ");
                // A null first entry returns the options with no rects, and only in chairman mode.
                return isChairmanMode ? layoutOptions : null;
            }
            List<SRPaneInfo> panes = srLayoutInfo.getPanes();
            // getLayoutmode() is read without a check, so the first entry must carry a mode.
            int changeLayoutType = srLayoutInfo.getLayoutmode().getValue();
            // Mode value 16 is replaced by 104 before it is compared with the previous style
            // below.
            if (changeLayoutType == 16) {
                changeLayoutType = 104;
            } else if (changeLayoutType >= BaseAppConfigure.LayoutMode.MaxLayout) {
                // The sort changes only the deep copy made above, never the caller's
                // layoutInfoList.
                Collections.sort(panes, new Comparator<SRPaneInfo>() {
                    @Override
                    public int compare(SRPaneInfo o1, SRPaneInfo o2) {
                        return Integer.valueOf(o1.getPaneindex()).compareTo(Integer.valueOf(o2.getPaneindex()));
                    }
                });
                writeLogToFile("bindChairModeLayout():: 主席模式:changeLayoutType:" + changeLayoutType +
                        " layoutType:" + layoutType + " 布局 panes 排序: " + panes.toString());
                try {
                    int changeType = getLayoutModeRect(layoutType);
                    panes = panes.subList(0, changeType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:布局 取出当前布局个数的changeLayoutType：" + layoutType + "  panes: " + panes) : "";
                changeLayoutType = layoutType;
            }
            //取出上次布局
            int curLayoutType = -1;
            // The previous style is taken from the first stored layout with mode id 10001. If
            // there is none, curLayoutType stays -1, so the new layout always counts as changed.
            if (mCurLayouts != null) {
                List<RLayout> curRLayoutsList = mCurLayouts.getLayouts();
                if (curRLayoutsList != null && curRLayoutsList.size() > 0) {
                    for (int i = 0; i < curRLayoutsList.size(); i++) {
                        RLayout rLayout = curRLayoutsList.get(i);
                        if (rLayout != null) {
                            int currModeId = rLayout.getModeid();
                            if (currModeId == 10001) {
                                curLayoutType = rLayout.getLayoutstyle();
                                break;
                            }
                        }
                    }
                }
            }
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:布局curLayoutType: " + curLayoutType + "  changeLayoutType:" + changeLayoutType) : "";
            boolean isChange = false;
            //上次布局与新布局不一致，则需要重新绑定
            if (curLayoutType != changeLayoutType) {
                isChange = true;
            }
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:布局是否改变：： " + isChange) : "";
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:srLayoutInfo " + srLayoutInfo.toString()) : "";
            // 轮询
            List<Integer> pollingList = srLayoutInfo.getConfpollTeridlist();
            if (pollingList != null && pollingList.size() > 0) {
                pollingList = getLinePollingList(pollingList);
            } else {
                if (isDebug) {
                    printDebugLog("bindChairModeLayout():: 主席模式:布局是否改变：：pollingList is null   memberInfoList.size:" + (memberList == null ? 0 : memberList.size()));
                }
            }
            log.E("bindChairModeLayout():: pollingList:  " + pollingList.toString());

            // When there are fewer panes than layout rects, filler panes are appended with option
            // 3, content type 0, no user and the next indexes, so every rect has a pane. Example:
            // 2 panes and 4 rects add panes 2 and 3. The filler index is the loop position, so
            // existing panes are assumed to be indexed 0 to paneSize - 1.
            if (panes != null && panes.size() > 0) {
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:panes 111: " + panes) : "";
                if (layout.getRects() != null) {
                    List<RLayoutRect> layoutRects = layout.getRects();
                    if (layoutRects != null && layoutRects.size() > 0) {
                        int paneSize = panes.size();
                        int rectSize = layoutRects.size();
                        if (paneSize < rectSize) {
                            for (int i = 0; i < rectSize; i++) {
                                if (i >= paneSize) {
                                    SRPaneInfo srPaneInfo = new SRPaneInfo();
                                    srPaneInfo.setOptype(3);
                                    srPaneInfo.setContenttype(0);
                                    srPaneInfo.setTersuid(0);
                                    srPaneInfo.setPaneindex(i);
                                    srPaneInfo.setTername("");
                                    panes.add(srPaneInfo);
                                }
                            }
                        }
                    }
                }
                writeLogToFile("bindChairModeLayout():: 主席模式:panes 补222: " + panes);
            } else {
                printDebugLog("bindChairModeLayout():: 主席模式:panes is null ");
                //自动布局 panes 需要自己构建
                if (changeLayoutType == 0) {
                    panes = new ArrayList<SRPaneInfo>();
                    int paneSize = pollingList.size();
                    if (paneSize == 0) {
                        paneSize = getLayoutModeRect(layoutType);
                    }
                    if (isHasSharing()) {
                        paneSize = paneSize + 1;
                    }
                    if (paneSize >= BaseAppConfigure.LayoutMode.MaxLayout) {
                        paneSize = BaseAppConfigure.LayoutMode.MaxLayout;
                    }

                    // An empty polling list is filled from a copy of the members, in member order.
                    // The size check runs before each add, so the list can reach paneSize + 6.
                    // Example: paneSize 4 stops at 10 ids.
                    if (pollingList.size() <= 0) {
                        printDebugLog("bindChairModeLayout():: 主席模式:：pollingList is null,use memberlist ");
                        List<MemberInfo> memberList2 = BindLayoutUtil2.getInstance().deepCopyByJson(memberList);
                        if (memberList2 != null && memberList2.size() > 0) {
                            for (int i = 0; i < memberList2.size(); i++) {
                                //参会人数量超过画面数 + 5 时不再添加
                                if (pollingList.size() > paneSize + 5) {
                                    log.E("bindChairModeLayout():: 主席模式:：pollingList is null,use memberlist,break;;;; ");
                                    break;
                                }
                                MemberInfo memberInfo = memberList2.get(i);
                                if (memberInfo != null) {
                                    pollingList.add(memberInfo.getUserId());
                                }
                            }
                        } else {
                            printDebugLog("bindChairModeLayout():: 主席模式:：pollingList is null,use memberlist,memberlist is null !!!: ");
                        }
                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:：pollingList is null,use memberlist,pollingList: " + pollingList) : "";
                    }

                    for (int i = 0; i < paneSize; i++) {
                        SRPaneInfo srPaneInfo = new SRPaneInfo();
                        srPaneInfo.setOptype(3);
                        srPaneInfo.setContenttype(0);
                        srPaneInfo.setTersuid(0);
                        srPaneInfo.setPaneindex(i);
                        srPaneInfo.setTername("");
                        panes.add(srPaneInfo);
                    }
                    writeLogToFile("bindChairModeLayout():: 主席模式:panes : " + panes.toString());
                }
            }
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:绑定参会人 " + srLayoutInfoList) : "";

            RLayoutOptions curBindLayoutOptions2 = null;
            if (mCurBindLayouts == null) {
                printDebugLog("bindChairModeLayout():: 主席模式.....:mCurBindLayout2s is null ");
            } else {
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:  curBindMainScreen：" + curBindLayouts) : "";
            }
            // The current binding is deep copied, so edits to rectListcopy below never reach the
            // caller's curBindLayouts.
            curBindLayoutOptions2 = BindLayoutUtil2.getInstance().deepCopyByJson(curBindLayouts);
            boolean isShareExist = isHasSharing();

            List<RLayoutRectOptions> rectListcopy = null;
            if (curBindLayoutOptions2 == null) {
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式.....:curBindLayout2s is null ") : "";
            }
            if (curBindLayoutOptions2 != null) {
                printDebugLog("bindChairModeLayout():: 主席模式:主屏：： ");
                rectListcopy = curBindLayoutOptions2.getRects();
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:主屏.. 当前布局绑定：rectList:" + rectListcopy) : "";
            }
            // The helper gets copies of the binding and the member list. The pane list it returns
            // drives every branch below and is read without a null check.
            List<SRPaneInfo> curBindLayoutOptions = bindPollingChairMain(false, layout, curBindMainScreen, BindLayoutUtil2.getInstance().deepCopyByJson(curBindLayouts), panes, BindLayoutUtil2.getInstance().deepCopyByJson(memberList));
            //只有本地一方 手动重新绑定下
            if (memberList != null && memberList.size() == 1 && curBindLayoutOptions.size() > 0) {
                printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人");
                List<RLayoutRect> layoutRects = layout.getRects();
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人:panes.size()" + curBindLayoutOptions.size()) : "";
                boolean isSetLocal = false;
                int localIndex = -1;
                // First look for an option 1 pane that already names the local user. Its index
                // becomes the only place the local user may go.
                for (int k = 0; k < curBindLayoutOptions.size(); k++) {
                    SRPaneInfo srPaneInfo = curBindLayoutOptions.get(k);
                    if (srPaneInfo != null && srPaneInfo.getOptype() == 1 && mLocalInfo != null && srPaneInfo.getTersuid() == mLocalInfo.getUserId()) {
                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人:指定了本地.") : "";
                        isSetLocal = true;
                        localIndex = srPaneInfo.getPaneindex();
                        break;
                    }
                }
                boolean localSet = false;
                //本地只填充到一个窗口
                RLayoutRect rLayoutRect = null;
                for (int k = 0; k < curBindLayoutOptions.size(); k++) {
                    SRPaneInfo srPaneInfo = curBindLayoutOptions.get(k);
                    if (layoutRects != null && k < layoutRects.size()) {
                        rLayoutRect = layoutRects.get(k);
                    }
                    int sizeLevel = -1;
                    if (rLayoutRect != null) {
                        sizeLevel = rLayoutRect.getSizeLevel();
                    }
                    if (srPaneInfo != null) {
                        RLayoutRectOptions rect = new RLayoutRectOptions();
                        if (srPaneInfo.getOptype() == 6) {
                            rect.setRectid(srPaneInfo.getPaneindex());
                            rect.setRectoption(6);
                            rect.setSizeLevel(sizeLevel);
                            setPanelToDefault(rect);
                            rectList.add(rect);
                            continue;
                        }
                        if (srPaneInfo.getOptype() == 1) {
                            // An option 1 pane gets the local user only when it is the pane chosen
                            // above and the local user is not placed yet. Otherwise it becomes a
                            // default rect that keeps option 1.
                            if (!isSetLocal || localIndex != srPaneInfo.getPaneindex() || localSet) {
                                rect.setRectid(srPaneInfo.getPaneindex());
                                rect.setRectoption(1);
                                rect.setSizeLevel(sizeLevel);
                                setPanelToDefault(rect);
                                rectList.add(rect);
                                continue;
                            } else {
                                printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，1111111，指定窗口填充 本地");
                                rect.setRectid(srPaneInfo.getPaneindex());
                                rect.setIsR(0);
                                rect.setRectoption(srPaneInfo.getOptype());
                                setPanelToTerm(10002, rect, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                rectList.add(rect);
                            }
                        } else {
                            // For a pane with no user: if a pane was chosen above, only that index
                            // gets the local user. If none was chosen, the first empty pane gets
                            // it.
                            if (srPaneInfo.getTersuid() <= 0) {
                                if (isSetLocal) {
                                    if (localIndex == srPaneInfo.getPaneindex() && !localSet) {
                                        printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，22222222，指定窗口填充 本地");
                                        rect.setRectid(srPaneInfo.getPaneindex());
                                        rect.setIsR(0);
                                        rect.setRectoption(srPaneInfo.getOptype());
                                        setPanelToTerm(10002, rect, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                        rectList.add(rect);
                                    } else {
                                        printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，3333333");
                                        rect.setRectid(srPaneInfo.getPaneindex());
                                        rect.setRectoption(3);
                                        rect.setSizeLevel(sizeLevel);
                                        setPanelToDefault(rect);
                                        rectList.add(rect);
                                        continue;
                                    }
                                } else {
                                    if (!localSet) {
                                        printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，2222222200000，指定窗口填充 本地");
                                        rect.setRectid(srPaneInfo.getPaneindex());
                                        rect.setIsR(0);
                                        rect.setRectoption(srPaneInfo.getOptype());
                                        setPanelToTerm(10002, rect, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                        rectList.add(rect);
                                    } else {
                                        printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，3333333");
                                        rect.setRectid(srPaneInfo.getPaneindex());
                                        rect.setRectoption(3);
                                        rect.setSizeLevel(sizeLevel);
                                        setPanelToDefault(rect);
                                        rectList.add(rect);
                                    }
                                }
                            } else {
                                // A pane naming the local user binds it once; later duplicates are
                                // skipped and produce no rect. A pane naming anyone else becomes a
                                // default rect with option 3.
                                if (srPaneInfo.getTersuid() == mLocalInfo.getUserId()) {
                                    if (localSet) {
                                        continue;
                                    }
                                    printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，44444444");
                                    rect.setRectid(srPaneInfo.getPaneindex());
                                    rect.setIsR(0);
                                    rect.setRectoption(srPaneInfo.getOptype());
                                    setPanelToTerm(10002, rect, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                    rectList.add(rect);
                                } else {
                                    printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，555555");
                                    rect.setRectid(srPaneInfo.getPaneindex());
                                    rect.setRectoption(3);
                                    rect.setSizeLevel(sizeLevel);
                                    setPanelToDefault(rect);
                                    rectList.add(rect);
                                    continue;
                                }
                            }
                        }
                        // This is reached only after a rect was added without continue, which
                        // includes every rect that took the local user. From here on the local
                        // user is treated as placed.
                        localSet = true;
                    }
                }
                layoutOptions.setRects(rectList);
                setRectIdForRLayoutOptions(layoutOptions);
                writeLogToFile("bindChairModeLayout():: 主席模式:layoutOptions: " + layoutOptions);
                return layoutOptions;
            }
            //过滤参会人或本地或共享
            int nullTersuidCount = 0;
            HashMap<Integer, Integer> alreadySpecialTermList = new HashMap<Integer, Integer>();
            HashMap<Integer, Integer> alreadyBindTermList = new HashMap<Integer, Integer>();
            for (int i = 0; i < curBindLayoutOptions.size(); i++) {
                SRPaneInfo pipInfo = curBindLayoutOptions.get(i);
                if (pipInfo == null) {
                    continue;
                }
                if (pipInfo.getTersuid() > 0) {
                    if (pipInfo.getOptype() != 6) {
                        alreadySpecialTermList.put(pipInfo.getTersuid(), pipInfo.getTersuid());
                    }
                    if (pipInfo.getContenttype() == 3) {
                        if (pipInfo.getContenttype() == 3) {
                            if (mSharingInfo != null && mSharingInfo.isProScreen()) {
                                alreadyBindTermList.put(pipInfo.getTersuid(), pipInfo.getTersuid());
                            }
                        }
                    } else {
                        alreadyBindTermList.put(pipInfo.getTersuid(), pipInfo.getTersuid());
                    }
                } else {
                    nullTersuidCount = nullTersuidCount + 1;
                }
            }
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:  被指定的参会人：alreadySpecialTermList：" + alreadySpecialTermList.toString()) : "";
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:  已绑定的窗口个数：alreadyBindTermList：" + alreadyBindTermList.toString()) : "";
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:  已绑定的窗口个数：未绑定轮询的个数：noBindingCount：" + nullTersuidCount) : "";
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:changeLayoutType:" + changeLayoutType + "  pollingList : " + pollingList) : "";
            writeLogToFile("bindChairModeLayout():: 主席模式:  changeLayoutType:" + changeLayoutType + "  pollingList : " + pollingList.toString() + " 被指定的参会人：alreadySpecialTermList：" + alreadySpecialTermList.toString() + " 已绑定的窗口个数：alreadyBindTermList：" + alreadyBindTermList.toString());
            //不需要轮询(都有指定的参会人员)
            if (nullTersuidCount <= 0) {
                printDebugLog("bindChairModeLayout():: 主席模式:主屏：： 当前布局无轮询窗口");
                rectList = new ArrayList<RLayoutRectOptions>();
                List<RLayoutRect> layoutRects = layout.getRects();
                RLayoutRect layoutRect = null;
                for (int k = 0; k < curBindLayoutOptions.size(); k++) {
                    SRPaneInfo srPaneInfo = curBindLayoutOptions.get(k);
                    RLayoutRectOptions rect = new RLayoutRectOptions();
                    if (srPaneInfo != null && srPaneInfo.getTersuid() > 0) {
                        if (layoutRects != null && layoutRects.size() > k) {
                            layoutRect = layoutRects.get(k);
                        }
                        int sizeLevel = -1;
                        if (layoutRect != null) {
                            sizeLevel = layoutRect.getSizeLevel();
                        }
                        rectList.add(getRect(layout.getModeid(), srPaneInfo,
                                BindLayoutUtil2.RectType.TERM.getType(), sizeLevel));
                    }
                }
                layoutOptions.setRects(rectList);
                setRectIdForRLayoutOptions(layoutOptions);
                writeLogToFile("bindChairModeLayout():: 主席模式: 当前布局无轮询窗口,绑定完成 layoutOptions: " + layoutOptions);
                if (isChairmanMode) {
                    return layoutOptions;
                } else {
                    return null;
                }
            }

            //自动布局且无轮询列表 直接返回已绑定布局
            if (pollingList.size() <= 0 && changeLayoutType == 0) {
                log.E("自动布局 && pollingList ==0,return 已绑定布局");
                layoutOptions.setRects(rectListcopy);
                setRectIdForRLayoutOptions(layoutOptions);
                return layoutOptions;
            }

            // Because of how the condition groups, a rect is turned into an empty polling rect
            // when its user is named in any pane or when its type is TERM. After this step no TERM
            // rect keeps a user.
            if (rectListcopy != null) {
                //移除与指定的参会人重复的绑定
                for (int i = 0; i < rectListcopy.size(); i++) {
                    RLayoutRectOptions rect2 = rectListcopy.get(i);
                    if (rect2 != null && rect2.getTermid() > 0) {
                        if (alreadySpecialTermList.containsValue(rect2.getTermid()) || rect2.getRecttype()
                                == BindLayoutUtil2.RectType.TERM.getType()
                                && !alreadySpecialTermList.containsValue(rect2.getTermid())) {
                            rect2.setTermid(-1);
                            rect2.setRecttype(BindLayoutUtil2.RectType.POLLING.getType());
                        }
                        if (alreadySpecialTermList.size() <= 0 && rect2.getRecttype() == BindLayoutUtil2.RectType.TERM.getType()) {
                            rect2.setTermid(-1);
                            rect2.setRecttype(BindLayoutUtil2.RectType.POLLING.getType());
                        }
                    }
                }
                //重新计算窗口类型
                for (int i = 0; i < rectListcopy.size(); i++) {
                    RLayoutRectOptions rect2 = rectListcopy.get(i);
                    if (rect2 != null && rect2.getTermid() > 0) {
                        int termId = rect2.getTermid();
                        if (termId > 0) {
                            int recttype = BindLayoutUtil2.RectType.POLLING.getType();
                            MemberInfo memberInfo = getMemberInfo(termId);
                            if (memberInfo != null) {
                                int userId = memberInfo.getUserId();
                                if (mSpeakInfo != null && userId == mSpeakInfo.getUserId()) {
                                    recttype = BindLayoutUtil2.RectType.SPEAKER.getType();
                                }
                                if (mFocusInfo != null && userId == mFocusInfo.getUserId()) {
                                    recttype = BindLayoutUtil2.RectType.FOCUS.getType();
                                }
                                if (mLocalInfo != null && userId == mLocalInfo.getUserId()) {
                                    recttype = BindLayoutUtil2.RectType.LOCAL.getType();
                                }
                            }
                            rect2.setRecttype(recttype);
                        }
                    }
                }
                writeLogToFile("bindChairModeLayout():: 主席模式: .. 移除与指定的参会人重复的参会人后：rectList:" + rectListcopy);
                //设置 panes 的 rectOption
                for (int i = 0; i < rectListcopy.size(); i++) {
                    RLayoutRectOptions rect2 = rectListcopy.get(i);
                    if (rect2 != null) {
                        for (int k = 0; k < curBindLayoutOptions.size(); k++) {
                            SRPaneInfo srPaneInfo = curBindLayoutOptions.get(k);
                            if (srPaneInfo != null && rect2.getRectid() == srPaneInfo.getPaneindex()) {
                                rect2.setRectoption(srPaneInfo.getOptype());
                            }
                        }
                    }
                }
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: .... 设置pans 的rectOption 到rectList：rectList:" + rectListcopy) : "";
            }
            // A user already bound in a pane is cleared from the previous rects so the same user
            // is not shown twice. The rect type stays as computed.
            if (rectListcopy != null) {
                //移除与已绑定的参会人重复的绑定
                for (int i = 0; i < rectListcopy.size(); i++) {
                    RLayoutRectOptions rect2 = rectListcopy.get(i);
                    if (rect2 != null && rect2.getTermid() > 0 && alreadyBindTermList.containsValue(rect2.getTermid())) {
                        rect2.setTermid(-1);
                    }
                }
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: . 移除与高优先级的参会人重复的参会人后：rectList:" + rectListcopy) : "";
            }
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: .. 轮询列表：pollingList:" + pollingList) : "";
            //轮询列表移除主画面参会人
            if (curBindMainScreen != null) {
                int mainTermId = curBindMainScreen.getTermid();
                for (int i = 0; i < pollingList.size(); i++) {
                    if (pollingList.get(i).intValue() == mainTermId
                            && curBindMainScreen.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                        pollingList.remove(i);
                    }
                }
            }
            //轮询列表移除已绑定的参会人
            for (int i = 0; i < pollingList.size() && i >= 0; i++) {
                int terId = pollingList.get(i);
                if (alreadyBindTermList.containsValue(terId)) {
                    pollingList.remove(i);
                    i--;
                }
            }
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: .. sdk轮询列表去除已绑定的参会人：pollingList:" + pollingList) : "";
            // When nothing is left to poll, every pane becomes a rect and repeats of the main
            // screen are removed. The options are returned only in chairman mode.
            if (pollingList.size() <= 0) {
                RLayoutRect layoutRect = null;
                for (int k = 0; k < curBindLayoutOptions.size(); k++) {
                    SRPaneInfo srPaneInfo = curBindLayoutOptions.get(k);
                    if (srPaneInfo != null) {
                        List<RLayoutRect> layoutRects = layout.getRects();
                        if (layoutRects != null && k < layoutRects.size()) {
                            layoutRect = layoutRects.get(k);
                        }
                        int sizeLevel = -1;
                        if (layoutRect != null) {
                            sizeLevel = layoutRect.getSizeLevel();
                        }
                        rectList.add(getRect(layout.getModeid(), srPaneInfo,
                                BindLayoutUtil2.RectType.POLLING.getType(), sizeLevel));
                    }
                }
                removeRepeatInMainScreen(curBindMainScreen, curBindLayoutOptions, rectList);
                layoutOptions.setRects(rectList);
                setRectIdForRLayoutOptions(layoutOptions);
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:移除已绑定参会人，无窗口需要绑定； 绑定完成 layoutOptions: " + layoutOptions) : "";
                if (isChairmanMode) {
                    return layoutOptions;
                } else {
                    return null;
                }
            }

            //有轮询窗口 判断当前布局是否改变
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:布局是否改变：： " + isChange + "  isHasSharing:" + isShareExist) : "";
            // If the layout is unchanged and a previous binding exists, the previous rects are
            // kept. Rects whose pane names a user are refreshed, and the poll rects are refilled.
            // If the previous rects are missing, rectList stays as it was.
            if (!isChange && curBindLayoutOptions2 != null) {
                //布局未改变
                if (rectListcopy != null) {
                    printDebugLog("bindChairModeLayout():: 主席模式:主屏：： ");
                    // The copy is only walked. Entries are replaced in rectListcopy at the same
                    // index, and both lists have the same length.
                    List<RLayoutRectOptions> rectListcopy2 = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(rectListcopy);
                    if (rectListcopy2 != null && rectListcopy2.size() > 0) {
                        if (isDebug) {
                            printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 新的绑定优先级赋值到当前布局绑定：rectListcopy:" + rectListcopy2);
                            printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 新的绑定优先级赋值到当前布局绑定：panes:" + curBindLayoutOptions);
                        }
                        //刷新 termid
                        for (int i = 0; i < rectListcopy2.size(); i++) {
                            RLayoutRectOptions rect2 = rectListcopy2.get(i);
                            if (rect2 == null) {
                                continue;
                            }
                            for (int k = 0; k < curBindLayoutOptions.size(); k++) {
                                SRPaneInfo srPaneInfo = curBindLayoutOptions.get(k);
                                if (srPaneInfo != null) {
                                    if (rect2.getRectid() == srPaneInfo.getPaneindex()) {
                                        if (srPaneInfo.getTersuid() > 0) {
                                            // A pane that names a user replaces the rect with mode
                                            // id 10001, whatever modeId is.
                                            rectListcopy.set(i, getRect(10001, srPaneInfo,
                                                    BindLayoutUtil2.RectType.POLLING.getType(), rect2.getSizeLevel()));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 新的绑定优先级赋值到当前布局绑定：rectList:" + rectListcopy) : "";
                        //判断主画面是否有非轮询的参会人 底部移除重复画面
                        removeRepeatInMainScreen(curBindMainScreen, curBindLayoutOptions, rectListcopy);

                        HashMap<Integer, Integer> alreadySpeakTisTerm = new HashMap<Integer, Integer>();
                        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
                            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                                MemberInfo memberInfo = mSpeakHistoryList.get(i);
                                if (memberInfo != null) {
                                    int userId = memberInfo.getUserId();
                                    alreadySpeakTisTerm.put(userId, userId);
                                }
                            }
                        }

                        // Only rects with option 6 count as poll rects. The list holds the same
                        // objects as rectListcopy, so setting a term id on a poll rect below
                        // changes the result list. Removing an entry from pollRectList does not
                        // remove it from rectListcopy.
                        List<RLayoutRectOptions> pollRectList = new ArrayList<RLayoutRectOptions>();
                        //过滤非轮询
                        for (int i = 0; i < rectListcopy.size(); i++) {
                            RLayoutRectOptions rect2 = rectListcopy.get(i);
                            if (rect2 == null) {
                                continue;
                            }

                            int termId = rect2.getTermid();
                            if (rect2.getRectoption() == 6) {
                                pollRectList.add(rect2);
                                continue;
                            }
                        }

                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 需要轮询的窗口：pollRectList:" + pollRectList.toString()) : "";
                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 可以轮询的参会人：pollingList:" + pollingList) : "";
                        int rollCallCount = 0;
                        if (pollRectList.size() <= 0) {
                            rollCallCount = 0;
                        } else {
                            rollCallCount = pollRectList.size();
                        }
                        // subList returns a view, so removing an id from subPollingList also
                        // removes it from pollingList. Example: 3 poll rects and 5 polling ids
                        // give a view of the first 3 ids. With 1 id the view holds just that id.
                        List<Integer> subPollingList = pollingList.subList(0,
                                pollingList.size() >= rollCallCount ? rollCallCount : pollingList.size());

                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 取出需要轮询的参会人：pollingList:" + subPollingList) : "";
                        // When there are fewer ids than poll rects, every poll rect is cleared
                        // first. The refill loop then gives the ids to the first rects in order.
                        // Example: 3 poll rects and 2 ids leave rects 0 and 1 bound and rect 2 at
                        // -1.
                        if (subPollingList.size() < rollCallCount) {
                            printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 需要轮询的窗口：pollRectList > pollingList");
                            //轮询窗口多于轮询参会人 清空轮询窗口
                            for (int k = 0; k < pollRectList.size(); k++) {
                                RLayoutRectOptions pollRect = pollRectList.get(k);
                                if (pollRect == null) {
                                    continue;
                                }
                                if (pollRect.getTermid() > 0) {
                                    pollRect.setTermid(-1);
                                }
                            }

                        } else {
                            //移除相同轮询 termId
                            for (int k = 0; k < pollRectList.size() && k >= 0; k++) {
                                RLayoutRectOptions pollRect = pollRectList.get(k);
                                if (pollRect == null) {
                                    continue;
                                }
                                if (pollRect.getTermid() > 0) {
                                    if (subPollingList.size() <= 0) {
                                        break;
                                    }
                                    for (int j = 0; j < subPollingList.size() && j >= 0; j++) {
                                        int pollTermId = subPollingList.get(j);
                                        if (pollRect.getTermid() == pollTermId) {
                                            printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更..pollingList 移除轮询temid :" + pollTermId);
                                            pollRectList.remove(k);
                                            k = k - 1;
                                            subPollingList.remove(j);
                                            j = j - 1;
                                        }
                                    }
                                }
                            }
                        }
                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. pollingList 的参会人：pollingList:" + subPollingList) : "";
                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. ：pollRectList:" + pollRectList.toString()) : "";
                        //轮询框重新绑定 参会人
                        for (int i = 0; i < pollRectList.size(); i++) {
                            RLayoutRectOptions pollrect = pollRectList.get(i);
                            if (pollrect == null) {
                                continue;
                            }
                            if (subPollingList.size() > 0 && i < subPollingList.size()) {
                                MemberInfo memberInfo = getMemberInfo(subPollingList.get(i));
                                if (memberInfo != null) {
                                    int recttype = BindLayoutUtil2.RectType.POLLING.getType();
                                    int userId = memberInfo.getUserId();
                                    if (mSpeakInfo != null && userId == mSpeakInfo.getUserId()) {
                                        recttype = BindLayoutUtil2.RectType.SPEAKER.getType();
                                    }
                                    if (mFocusInfo != null && userId == mFocusInfo.getUserId()) {
                                        recttype = BindLayoutUtil2.RectType.FOCUS.getType();
                                    }
                                    if (mLocalInfo != null && userId == mLocalInfo.getUserId()) {
                                        recttype = BindLayoutUtil2.RectType.LOCAL.getType();
                                    }
                                    setPanelToTerm(10001, pollrect, recttype, memberInfo);
                                }
                            } else {
                                pollrect.setTermid(-1);
                            }
                        }
                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. pollingList 的参会人：pollRectList:" + pollRectList.toString()) : "";
                        writeLogToFile("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 绑定完成：rectList:" + rectListcopy);
                    } else {
                        printDebugLog("bindChairModeLayout():: 主席模式:主屏：： rectListcopy is null or size 《=0");
                    }
                    rectList = rectListcopy;
                } else {
                    printDebugLog("bindChairModeLayout():: 主席模式:主屏：： main_LayoutOptions is null");
                }
            } else {
                //布局改变 重新绑定 轮询画面
                if (isShareExist && pollingList.size() > 0 && pollingList.size() < curBindLayoutOptions.size()) {
                    if (memberList != null) {
                        pollingList.clear();
                        for (int j = 0; j < memberList.size(); j++) {
                            MemberInfo memberInfo = memberList.get(j);
                            if (memberInfo != null) {
                                pollingList.add(memberInfo.getUserId());
                            }
                        }
                    } else {
                        printDebugLog("bindChairModeLayout():: 主席模式:memberList is null ");
                    }
                }
                List<RLayoutRect> layoutRects = layout.getRects();
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:：panes: " + curBindLayoutOptions) : "";
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:：layoutRects: " + layoutRects) : "";
                RLayoutRect layoutRect = null;
                // Content type 3 panes are skipped. A pane naming a user removes that user's id
                // from polling. An empty pane takes the first remaining id and writes it into the
                // pane. The break allows at most one id per pane, so ids go out in polling order.
                for (int k = 0; k < curBindLayoutOptions.size(); k++) {
                    SRPaneInfo srPaneInfo = curBindLayoutOptions.get(k);
                    if (srPaneInfo != null && srPaneInfo.getContenttype() != 3 && pollingList.size() > 0) {
                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:pollingList: " + pollingList + ">>>>>>>") : "";
                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:alreadyBindTermList: " + alreadyBindTermList + ">>>>>>>") : "";
                        for (int i = 0; i < pollingList.size() && i >= 0; i++) {
                            int terId = pollingList.get(i);
                            //已绑定的指定窗口
                            if (srPaneInfo.getTersuid() > 0) {
                                if (srPaneInfo.getTersuid() == terId) {
                                    pollingList.remove(i);
                                    mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:11111 remove terId: " + terId) : "";
                                    break;
                                }
                            } else {
                                //空闲画面赋值
                                srPaneInfo.setTersuid(terId);
                                pollingList.remove(i);
                                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:22222 remove terId: " + terId) : "";
                                break;
                            }
                        }
                    }
                    mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:窗口【 " + k + "】  " + srPaneInfo.toString()) : "";
                    if (layoutRects != null && layoutRects.size() > k) {
                        layoutRect = layoutRects.get(k);
                    }
                    int sizeLevel = -1;
                    if (layoutRect != null) {
                        sizeLevel = layoutRect.getSizeLevel();
                    }
                    rectList.add(getRect(modeId, srPaneInfo,
                            BindLayoutUtil2.RectType.POLLING.getType(), sizeLevel));
                }
                //判断主画面是否有非轮询的参会人 底部移除重复画面
                removeRepeatInMainScreen(curBindMainScreen, curBindLayoutOptions, rectList);
            }
            layoutOptions.setRects(rectList);
            //重新设置id
            changedBindLayoutsRectId(rectList, modeId);
            setRectIdForRLayoutOptions(layoutOptions);
            writeLogToFile("bindChairModeLayout():: 主席模式: 绑定完成 layoutOptions: " + layoutOptions);
        } else {
            printDebugLog("bindChairModeLayout():::layoutInfoList is null or size <=0");
            //只有本地一人 -》主屏显示本地
            if (memberList != null && memberList.size() == 1) {
                int layoutSize = getLayoutModeRect(layoutType);
                for (int k = 0; k < layoutSize; k++) {
                    if (k == 0) {
                        printDebugLog("bindChairModeLayout(): 主屏 显示..本地 3");
                        RLayoutRectOptions rect = new RLayoutRectOptions();
                        rect.setRectid(0);
                        rect.setIsR(0);
                        setPanelToTerm(10002, rect, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                        rectList.add(rect);
                    } else {
                        RLayoutRectOptions rect = new RLayoutRectOptions();
                        setPanelToDefault(rect);
                        rectList.add(rect);
                    }
                }
                layoutOptions.setRects(rectList);
                setRectIdForRLayoutOptions(layoutOptions);
            } else {
                return null;
            }
        }
        // Every path that falls through to here returns the options only in chairman mode.
        if (isChairmanMode) {
            return layoutOptions;
        } else {
            return null;
        }
    }
}
