package com.sr.srpaas.rtcvideo.util.layout.phone;

import com.sr.srpaas.rtcvideo.util.layout.BindDataClone;
import com.sr.srpaas.rtcvideo.util.layout.BindLayoutUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * 说明:终端绑定处理
 */
public class BindPhoneLayout {
    private RLayouts mCurLayouts; //记录当前的布局数据
    private List<RLayoutOptions> mCurBindLayouts;
    private boolean isChairmanMode = false;//默认自由模式
    private LayoutMessage mLayoutMessage;

    private MemberInfo mSharingInfo, mFocusInfo, mLocalInfo, mRollCallInfo,mSpeakInfo,mMasterInfo;
    private List<MemberInfo> mAllMemberList; //所有与会终端成员
    private int mFocusTermID, mSelfTermID;//远程终端id
    /**
     * Gallery page queue without the local terminal. It is rotated by paging, and null means it
     * must be rebuilt.
     */
    private List<MemberInfo> mMemberInfoList;
    /**
     * Members shown in browse mode, excluding the local terminal.
     */
    private List<MemberInfo> mBrowserMemberInfoList;

    private void exchangeBindData1(RLayouts mChangeRLayout) {
        writeLogToFile("exchangeBindData1():互换绑定");
        if (mChangeRLayout == null || mChangeRLayout.getLayouts() == null || mChangeRLayout.getLayouts().size() <= 0) {
            writeLogToFile("exchangeBindData1():layouts is null or getLayouts is null,so return.!!!");
            return;
        }
        List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        printDebugLog("exchangeBindData1():当前绑定curBindRects:" + (curBindRects == null ? " is null." : curBindRects.toString()));
        RLayoutOptions layoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindRects);
        if (layoutOptions == null)
            return;
        List<RLayoutRectOptions> layoutRectOptionsList = layoutOptions.getRects();
        List<RLayoutRectOptions> copylayoutRectOptionsList = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(layoutRectOptionsList);
        // Swapping only happens when the binding has exactly two rects. Any other count returns
        // without notifying, so nothing changes.
        if (layoutRectOptionsList != null && layoutRectOptionsList.size() == 2) {
            for (int i = 0; i < layoutRectOptionsList.size(); i++) {
                RLayoutRectOptions layoutRectOptions = layoutRectOptionsList.get(i);
                if (layoutRectOptions != null) {
                    //功能：只能互换索引值为0和1的位置绑定
                    if (layoutRectOptions.getRectid() == 0) {
                        // The original entry is read and only the copy is written. Both tests are
                        // plain ifs, so an in-place edit would turn rect 0 into 1 and then
                        // straight back into 0.
                        copylayoutRectOptionsList.get(i).setRectid(1);
                    }
                    if (layoutRectOptions.getRectid() == 1) {
                        copylayoutRectOptionsList.get(i).setRectid(0);
                    }
                }
            }
            int sharerectid = layoutOptions.getShare_rectid();
            int lockrectid = layoutOptions.getLock_rectid();
            int activerectid = layoutOptions.getSpeaker_rectid();
            List<Integer> local_rectids = layoutOptions.getLocal_rectids();
            // A negative id means no rect is bound and is kept. Any id of 0 or more flips between
            // 0 and 1, so a stray 2 also becomes 0.
            if (sharerectid >= 0) {
                sharerectid = sharerectid == 0 ? 1 : 0;
            }
            layoutOptions.setShare_rectid(sharerectid);

            if (lockrectid >= 0) {
                lockrectid = lockrectid == 0 ? 1 : 0;
            }
            layoutOptions.setLock_rectid(lockrectid);

            if (activerectid >= 0) {
                activerectid = activerectid == 0 ? 1 : 0;
            }
            layoutOptions.setSpeaker_rectid(activerectid);

            // Only the first local id is used. The list is edited in place and left holding that
            // single flipped id.
            if (local_rectids != null && local_rectids.size() > 0) {
                int localId = local_rectids.get(0);
                if (localId >= 0) {
                    local_rectids.clear();
                    localId = localId == 0 ? 1 : 0;
                    local_rectids.add(localId);
                }
            }
            layoutOptions.setLocal_rectids(local_rectids);
            layoutOptions.setRects(copylayoutRectOptionsList);
        } else {
            return;
        }
        printDebugLog("exchangeBindData1():互换绑定curBindRects:" + (curBindRects == null ? " is null." : curBindRects.toString()));
        notifyUpdateBindLayout("exchangeBindData1", 22101, curBindRects, null, null);
    }

    /**
     * 获取浏览模式下绑定的与会人
     *
     * @param tag        标识
     * @param curPage    当前页码
     * @param changePage 切换页码
     */
    private MemberInfo getBindMemberList_BrowserLayout(String tag, int curPage, int changePage) {
        printDebugLog("getBindMemberList_BrowserLayout()::  tag: " + tag);
        if (mBrowserMemberInfoList == null || mBrowserMemberInfoList.size() <= 0) {
            writeLogToFile("getBindMemberList_BrowserLayout():mBrowserMemberInfoList is null,so return null!!!");
            return null;
        }
        printDebugLog("getBindMemberList_BrowserLayout()::当前页:: curPage:" + curPage + "  changePage:" + changePage);
        // Staying on the same page returns null, except on page 0, where the first entry is looked
        // up again.
        if (changePage == curPage && changePage != 0) {
            writeLogToFile("getBindMemberList_BrowserLayout():changePage == curPage,so return null!!!");
            return null;
        }
        MemberInfo memberInfo = null;
        for (int i = 0; i < mBrowserMemberInfoList.size(); i++) {
            printDebugLog("getBindMemberList_BrowserLayout(): mBrowserMemberInfoList:【" + i + " 】" + mBrowserMemberInfoList.get(i).getUserName() + " " + mBrowserMemberInfoList.get(i).getUserId());
        }
        // Counting starts at -1, so changePage is a 0-based index among members with the camera
        // on. For [A on, B off, C on], changePage 1 gives C.
        int tempIndex = -1;
        for (int i = 0; i < mBrowserMemberInfoList.size(); i++) {
            memberInfo = mBrowserMemberInfoList.get(i);
            if (memberInfo != null) {
                if (BindPhoneLayoutUtil.getInstance().isCameraOn(memberInfo)) {
                    tempIndex++;
                    printDebugLog("getBindMemberList_BrowserLayout(): index:【" + tempIndex);
                    if (tempIndex == changePage) {
                        break;
                    }
                }
            }
        }
        return memberInfo;
    }

    /**
     * 选看的时候获取绑定的与会人
     * <p>
     * 用一整份终端数据作缓存，按翻页方向截取本页的与会人，并把截取过的与会人移至缓存末尾或开头；返回列表首位为本地与会人。
     *
     * @param tag             标识
     * @param curPage         请求所在页
     * @param curLayoutType   当前布局类型
     * @param changePage      请求翻到所在页
     * @param changeLayoutRow 请求后布局类型
     */
    private List<MemberInfo> getBindMemberList_GalleryLayout(String tag, int curPage, int curLayoutType,
                                                             int changePage, int changeLayoutRow) {
        // This needs mLayoutMessage, which getLayoutMessage sets. A null queue, set there when
        // data is refetched, is rebuilt from the message's member list without the local terminal.
        if (mMemberInfoList == null) {
            printDebugLog("getBindMemberList_GalleryLayout():  tag: " + tag + "  mMemberInfoList is null,set value...");
            mMemberInfoList = BindDataClone.getInstance().deepCopyByJson(mLayoutMessage.getAllMemberList());
            removeTerm_FromMemberList("remove_self", mSelfTermID);
        } else {
            // Returning to page 0 rebuilds the queue and forces curPage to 0. This sends the
            // request into the same-page branch, so the backward branch never sees page 0.
            if (changePage == 0) {
                printDebugLog("getBindMemberList_GalleryLayout():  tag: " + tag + " 变更到第0页 ，mMemberInfoList重新赋值");
                mMemberInfoList.clear();
                mMemberInfoList = BindDataClone.getInstance().deepCopyByJson(mLayoutMessage.getAllMemberList());
                removeTerm_FromMemberList("remove_self", mSelfTermID);
                curPage = 0;
            }
        }
        RLayouts changeLayouts = BindDataClone.getInstance().deepCopyByJson(mLayoutMessage.getChangeRLayout());
        RLayout rLayout = BindPhoneLayoutUtil.getInstance().getRLayout(changeLayouts.getLayouts());
        int pageCount = rLayout.getBindPages();
        printDebugLog("getBindMemberList_GalleryLayout():" + "当前页:: curPage:" + curPage + " curlayoutType:" + curLayoutType + "  changePage:" + changePage + " changelayoutType:" + changeLayoutRow + " changePageCount:" + pageCount);
        List<MemberInfo> autoMemberList = null;
        // One slot of the new layout is kept for the local member, who is inserted at index 0
        // before returning. For example, changeLayoutRow 4 gives 3 remote members per page.
        int needSize = changeLayoutRow - 1;
        int size = mMemberInfoList == null ? 0 : mMemberInfoList.size();
        if (mMemberInfoList != null) {
            if (needSize > size) {
                needSize = size;
                printDebugLog("getBindMemberList_GalleryLayout():  size: " + needSize);
            }
            int sizemax = mMemberInfoList.size();
            printDebugLog("getBindMemberList_GalleryLayout():needSize:  " + needSize + "  memberListSize:" + sizemax);
            // mMemberInfoList works as a rotating queue. Moving forward takes the head and moves
            // it to the tail. With members A..I and needSize 3, page 0 returns ABC and leaves
            // DEFGHIABC, and page 1 returns DEF and leaves GHIABCDEF.
            if (changePage >= 0) {
                //两个页码相同
                if (changePage == curPage) {
                    printDebugLog("getBindMemberList_GalleryLayout(changePage == curPage):..  start:0");
                    if (changePage == 0) {
                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(0, needSize));
                        mMemberInfoList.subList(0, needSize).clear();
                        mMemberInfoList.addAll(mMemberInfoList.size(), autoMemberList);
                    } else {
                        int start = sizemax - needSize;
                        printDebugLog("getBindMemberList_GalleryLayout(!isFirst):.. start:" + start);
                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(start, sizemax));
                    }
                } else if (changePage > curPage) {

                    printDebugLog("getBindMemberList_GalleryLayout(changePage > curPage):>>>   start:0");
                    printDebugLog("getBindMemberList_GalleryLayout():>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>:");
                    autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(0, needSize));
                    mMemberInfoList.subList(0, needSize).clear();
                    mMemberInfoList.addAll(mMemberInfoList.size(), autoMemberList);
                } else {
                    printDebugLog("getBindMemberList_GalleryLayout():<<<<<<<<<<<<<< start:0");
                    // Going back to the last page takes the current tail without rotating.
                    if (changePage == pageCount - 1) {
                        printDebugLog("getBindMemberList_GalleryLayout():<<<<<<<<<<<<<< 取尾巴:");
                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(sizemax - needSize, sizemax));
                    } else {
                        // Going back undoes the last forward move. The members of the page being
                        // left, counted by the current layout, are moved from the tail to the
                        // head, and the tail then holds the earlier page. Starting from ABCDEFGHI
                        // with GHI shown, GHI moves to the front, giving GHIABCDEF, and DEF is
                        // returned.
                        int currentType_num = curLayoutType;
                        int maxBoundValue = BaseAppConfigure.LayoutMode.MaxLayout;
                        if (currentType_num >= maxBoundValue) {
                            currentType_num = changeLayoutRow - 1;
                        } else {
                            currentType_num = currentType_num - 1;
                        }
                        int start = sizemax - currentType_num;
                        printDebugLog("getBindMemberList_GalleryLayout():<<<<<<<<<<<<<<  start:" + start);
                        List<MemberInfo> tempStartOld = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(start, sizemax));
                        mMemberInfoList.subList(start, sizemax).clear();
                        mMemberInfoList.addAll(0, tempStartOld);
                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(sizemax - needSize, sizemax));

                    }
                }
            }
        } else {
            printDebugLog("getBindMemberList_GalleryLayout():mMemberInfoList is null !!! ");
        }

        // A negative changePage leaves the result null. Otherwise the local member always heads
        // the list, even when mLocalInfo is null.
        if (autoMemberList != null) {
            autoMemberList.add(0, mLocalInfo);
        } else {
            printDebugLog("getBindMemberList_GalleryLayout():autoMemberList is null !!! ");
        }
        return autoMemberList;
    }

    private List<MemberInfo> getBrowserCommonMemberList(List<MemberInfo> allmemberinfoList) {
        List<MemberInfo> confereeList = BindLayoutUtil2.getInstance().deepCopyByJson(allmemberinfoList);
        if (confereeList != null && confereeList.size() > 0) {
            for (int i = 0; i < confereeList.size(); i++) {
                MemberInfo memberInfo = confereeList.get(i);
                // Only the first entry matching the local terminal id is removed. The result is
                // null when the input is null or empty.
                if (memberInfo != null && memberInfo.getUserId() == mSelfTermID) {
                    printDebugLog("getBrowserCommonMemberList():remove 自己");
                    confereeList.remove(i);
                    break;
                }
            }
            List<MemberInfo> confereeList1 = BindLayoutUtil2.getInstance().deepCopyByJson(confereeList);
            return confereeList1;
        }
        return null;
    }


    /**
     * 获取级联后的主屏或子屏绑定数据
     *
     * @param args 需要绑定的级联与会人
     */
    private RLayoutOptions getCasBindOptions(RLayout rLayout, CasMemberInfo... args) {
        if (rLayout == null) {
            writeLogToFile("bindCasLayout1():layout is null,return.");
            return null;
        }
        List<RLayoutRectOptions> rectOptionsList = new ArrayList<>();
        RLayoutOptions rLayoutOptions = new RLayoutOptions();
        int layoutstyle = rLayout.getLayoutstyle();
        // One rect is built per argument, and its rect id is the argument's index. Every argument
        // must be non-null.
        for (int i = 0; i < args.length; i++) {
            CasMemberInfo casMemberInfo = args[i];
            RLayoutRectOptions rectOptions = new RLayoutRectOptions();
            rectOptions.setRectoption(3);
            rectOptions.setRectid(i);
            rectOptions.setSizeLevel(rectOptions.getSizeLevel());
            if (casMemberInfo.getSrcid() == 31) {
                rectOptions.setRecttype(BindLayoutUtil2.RectType.SHARING.getType());
            } else {
                rectOptions.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
            }
            rectOptions.setIsR(0);
            rectOptions.setContenttype(0);
            rectOptions.setNickname(casMemberInfo.getName());
            rectOptions.setAudio_option(2);
            rectOptions.setVideo_option(2);
            rectOptions.setTermid(casMemberInfo.getTermId());
            rectOptions.setVideoid(casMemberInfo.getSrcid());
            rectOptionsList.add(rectOptions);
        }

        ArrayList<Integer> local_rectIds = new ArrayList<>();
        rLayoutOptions.setModeid(rLayout.getModeid());
        rLayoutOptions.setLayoutstyle(layoutstyle);
        rLayoutOptions.setToSet("1");
        rLayoutOptions.setLocal_rectids(local_rectIds);
        rLayoutOptions.setLock_rectid(-1);
        rLayoutOptions.setSpeaker_rectid(-1);
        rLayoutOptions.setShare_rectid(-1);
        rLayoutOptions.setRects(rectOptionsList);
        // share_rectid is the index of the first sharing rect, or stays -1 when there is none.
        // Lock and speaker stay -1 and the local id list stays empty.
        for (int i = 0; i < rectOptionsList.size(); i++) {
            if (rectOptionsList.get(i).getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                rLayoutOptions.setShare_rectid(i);
                break;
            }
        }
        return rLayoutOptions;
    }

    private void getLayoutMessage(String logType, int bindType, boolean isRollCall,
                                  RLayouts layouts, boolean curChairmanMode) {//curChairmanMode是否是主席模式
        printDebugLog("getLayoutMessage()::--------:tag:" + logType + " bindType:" + bindType);
        RLayout changelayout = null;
        if (layouts != null && layouts.getLayouts() != null && layouts.getLayouts().size() > 0) {
            printDebugLog("getLayoutMessage()::--------::changelayouts:" + layouts.toString());
            changelayout = BindPhoneLayoutUtil.getInstance().getRLayout(layouts.getLayouts());
        }
        RLayout curLayout = null;
        if (mCurLayouts != null && mCurLayouts.getLayouts() != null && mCurLayouts.getLayouts().size() > 0) {
            printDebugLog("getLayoutMessage()::--------:mCurLayouts:" + mCurLayouts.toString());
            curLayout = BindPhoneLayoutUtil.getInstance().getRLayout(mCurLayouts.getLayouts());
        }
        int curPage = 0, changePage = 0;
        String curLayoutMode = "", changelayoutMode = "";
        if (curLayout != null) {
            curLayout.getLayoutstyle();
            curLayoutMode = curLayout.getPageMode();
            curPage = curLayout.getCurrentPage(true);
        }
        if (changelayout != null) {
            changelayout.getLayoutstyle();
            changelayoutMode = changelayout.getPageMode();
            changePage = changelayout.getCurrentPage(true);
        }
        boolean isGetNewData = false;
        // Data is fetched again when the page mode changes or for these bind types. Otherwise only
        // the member list, and on a page change the target layout, are refreshed.
        if (!StringUtil.isSameString(curLayoutMode, changelayoutMode) || bindType == 22127
                || bindType == 22128 || bindType == 22107) {
            isGetNewData = true;
        }
        // mSelfTermID must be set before initBrowserLayoutMemberinfos runs, because that method
        // filters the local terminal out by this id. It is -1 when there is no current member.
        MemberInfo currentMemberInfo = BindLayoutUtil2.getInstance().getCurrentMemberInfo(false);
        mSelfTermID = currentMemberInfo == null ? -1 : currentMemberInfo.getUserId();
        writeLogToFile("getLayoutMessage():tag:" + logType + " isGetNewData:" + isGetNewData + " isChairmanMode:" +
                isChairmanMode + " ischairmanMode:" + curChairmanMode + " isRollCall:" + isRollCall + "  changePage:" + changePage + " mSelfTermID:" + mSelfTermID);

        if (isGetNewData) {
            writeLogToFile("getLayoutMessage()::数据重新获取:");
            printDebugLog("getLayoutMessage()::数据重新获取:");
            // Setting these lists to null makes the gallery and browser lists rebuild from the new
            // data.
            if (mMemberInfoList != null) {
                mMemberInfoList.clear();
                mMemberInfoList = null;
            }
            if (mBrowserMemberInfoList != null) {
                mBrowserMemberInfoList.clear();
                mBrowserMemberInfoList = null;
            }
            //所有终端数据和成员数据
            mAllMemberList = BindLayoutUtil2.getInstance().getMemberInfoList();
            initBrowserLayoutMemberinfos("getLayoutMessage", mAllMemberList);
            mSharingInfo = BindLayoutUtil2.getInstance().getSharingMemberInfo();
            mFocusTermID = BindLayoutUtil2.getInstance().getFocusTermId();
            mFocusInfo = BindLayoutUtil2.getInstance().getFocusMemberInfo();
            mMasterInfo = BindLayoutUtil2.getInstance().getMasterInfo();
            MemberInfo speakMemberInfo = BindLayoutUtil2.getInstance().getCurrentSpeakInfo();
            // The speaker is only replaced by a non-null remote speaker. Otherwise the previous
            // mSpeakInfo is kept.
            if (speakMemberInfo != null && !speakMemberInfo.isSelf()) {
                mSpeakInfo = speakMemberInfo;
            }

            //获取当前用户信息
            mLocalInfo = BindLayoutUtil2.getInstance().getCurrentMemberInfo(true);

            writeLogToFile("getLayoutMessage()::mLocalInfo:" + (mLocalInfo == null ? "" : mLocalInfo.toString()));
            writeLogToFile("getLayoutMessage()::mSpeakInfo:" + (mSpeakInfo == null ? "" : mSpeakInfo.toString()));
            writeLogToFile("getLayoutMessage()::mSharingInfo:" + (mSharingInfo == null ? "" : mSharingInfo.toString()));
            writeLogToFile("getLayoutMessage()::mFocusInfo:" + GsonUtil.gsonString(mFocusInfo));
            List<RLayoutOptions> layoutBindList = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
            RLayouts curRLayout = BindLayoutUtil2.getInstance().deepCopyByJson(mCurLayouts);
            RLayouts changeRLayout = BindLayoutUtil2.getInstance().deepCopyByJson(layouts);

            LayoutMessage message = new LayoutMessage();
            message.setCurRLayout(curRLayout);
            message.setChangeRLayout(changeRLayout);
            message.setLayoutBindList(layoutBindList);
            // The requested mode goes to setIsChairmanMode and the stored field to
            // setIsCurChairmanMode. The isChairmanMode field itself is not updated here.
            message.setIsChairmanMode(curChairmanMode);
            message.setIsCurChairmanMode(isChairmanMode);
            message.setAllMemberList(BindLayoutUtil2.getInstance().deepCopyByJson(mAllMemberList));
            message.setIsRollCall(isRollCall);
            message.setRollCallInfo(BindLayoutUtil2.getInstance().deepCopyByJson(mRollCallInfo));
            mLayoutMessage = message;
        } else {
            if (mLayoutMessage == null)mLayoutMessage = new LayoutMessage();
            mLayoutMessage.setAllMemberList(BindLayoutUtil2.getInstance().deepCopyByJson(mAllMemberList));
            if (curPage != changePage)mLayoutMessage.setChangeRLayout(BindLayoutUtil2.getInstance().deepCopyByJson(layouts));
        }
        printDebugLog("getLayoutMessage()::mLayoutMessage:" + mLayoutMessage.toString());
    }

    private void initBrowserLayoutMemberinfos(String tag, List<MemberInfo> allmemberinfoList) {//获取浏览模式下的与会人
        List<MemberInfo> confereeList = getBrowserCommonMemberList(allmemberinfoList);
        // The list is created only once as a synchronized list, and its contents are then
        // replaced.
        if (mBrowserMemberInfoList == null)mBrowserMemberInfoList = Collections.synchronizedList(new ArrayList<MemberInfo>());

        // An empty result keeps the old entries. getLayoutMessage clears the list beforehand, so
        // in that path it ends up empty.
        if (confereeList != null && confereeList.size() > 0) {
            mBrowserMemberInfoList.clear();
            List<MemberInfo> copybrowserlist = BindLayoutUtil2.getInstance().deepCopyByJson(confereeList);
            mBrowserMemberInfoList.addAll(copybrowserlist);
        }
    }

}
