/*
 * Builds per-display video layout descriptions for a conference and hands them to a
 * caller-supplied callback. Each public entry point (a mode change, a roll call, or an initial or
 * member-driven update) walks the displays. It builds an RLayout with mode id 10001 for the main
 * screen and, when there are two or more displays, a fixed one-tile layout with id 10002 for the
 * second; displays past the second get nothing. Main-screen layouts come from the auto-mode and
 * lecture-mode helpers, which turn member count, sharing state, platform and page into a tile
 * count and page position, and getSendRlayout builds every layout. Paging limits, glide direction
 * and the roll-call flag are read from BaseAppConfigure, not kept in this class.
 */
package com.sr.srpaas.rtcvideo.util.layout;

import android.content.Context;

import com.sr.srpaas.rtcvideo.util.MemberInfoUtil;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.event.ScrollEvent;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class VideoSenceUtil {
    /**
     * Logger built in the constructor with TAG and the configured log level; every log.E call
     * below goes through it.
     */
    SRLog log;
    /**
     * Prefix for this class's log lines; initOrUpdateVideoSence also uses it as the file tag
     * passed to PubLogUtil.
     */
    String TAG = VideoSenceUtil.class.getName() + ">>多布局_设定布局_多布局xml:";

    /**
     * Shared instance, created lazily by getInstance.
     */
    public static VideoSenceUtil instance;

    /**
     * TAG is already set here because field initializers run before the constructor body.
     */
    public VideoSenceUtil() {
        log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static VideoSenceUtil getInstance() {
        if (instance == null) {
            synchronized (VideoSenceUtil.class) {
                if (instance == null)
                    instance = new VideoSenceUtil();
            }
        }
        return instance;
    }

    /**
     * 更新当前布局类型
     *
     * @param layoutMode   所要配置的模式
     * @param layoutStyle  模式样式
     * @param currentPage  要设置的页
     * @param memberInfoList 参会人员
     * @param displayCount 屏幕数量
     */
    public void changeVideoSence(Context context, boolean isChairmanMode, int duoTermId, String layoutMode, int layoutStyle, int currentPage, List<MemberInfo> memberInfoList, int displayCount, OnLayoutCallBack onLayoutCallBack) {
        log.E("changeVideoSence():isChairmanMode:" + isChairmanMode + " duoTermId:" + duoTermId + " layoutMode：" + layoutMode + " layoutStyle:" + layoutStyle + " currentPage:" + currentPage);
        try {
            int memberSize = 0;
            // memberSize stays 0 for a null or empty list, and the helpers below then work from
            // that zero count.
            if (memberInfoList != null && memberInfoList.size() >= 1) {
                memberSize = memberInfoList.size();
                log.E("tv多分屏业务......主动切or主席模式changeVideoSence........memberInfoList:" + memberSize);
            }
            // With zero or negative displayCount nothing is built and the callback is not called.
            if (displayCount > 0) {
                ArrayList<RLayout> mRLayoutList = new ArrayList<>();
                // Only indexes 0 and 1 produce a layout, so the list holds at most two entries
                // whatever displayCount is.
                for (int i = 0; i < displayCount; i++) {
                    if (i == 0) {
                        // If layoutMode matches none of the three names, this empty RLayout is
                        // what gets added for the main screen.
                        RLayout rLayout = new RLayout();
                        // On a box, lecture mode uses the configured lecture style directly;
                        // elsewhere it goes through getLectureModeLayout, which returns null when
                        // PlatFormTypeUtil.isMobile() is false.
                        if (PlatFormTypeUtil.isBox()) {
                            // A null layoutMode throws NullPointerException here; the catch below
                            // prints it and no callback is made.
                            if (layoutMode.equals("fixedScreen")) {//固定分屏
                                log.E("tv多分屏业务......changeVideoSence....主屏....固定" + layoutStyle +"分屏");
                                rLayout = getSendRlayout(10001, "fixedScreen", layoutStyle, 0, 1);
                            } else if (layoutMode.equals("autoMode")) {//自由分屏
                                log.E("tv多分屏业务......changeVideoSence....主屏....自由分屏模式");
                                // The raw member count is passed; getAutoModeLayout itself adds
                                // the shared stream and subtracts the extra displays.
                                rLayout = getAutoModeLayout(duoTermId, memberSize, displayCount, 10001, currentPage, isChairmanMode, memberInfoList);
                            } else if (layoutMode.equals("lectureMode")) {// 演讲者模式
                                log.E("tv多分屏业务......changeVideoSence....主屏....演讲者模式");
                                rLayout = getSendRlayout(10001,"lectureMode", BaseAppConfigure.LayoutMode.leture_style, 0, 1);
                            }
                        } else {
                            if (layoutMode.equals("fixedScreen")) {//固定分屏
                                log.E("phone多分屏业务......changeVideoSence....主屏....固定" + layoutStyle +"分屏");
                                rLayout = getSendRlayout(10001, "fixedScreen", layoutStyle, 0, 1);
                            } else if (layoutMode.equals("autoMode")) {//自由分屏
                                log.E("phone多分屏业务......changeVideoSence....主屏....自由分屏模式");
                                rLayout = getAutoModeLayout(duoTermId, memberSize, displayCount, 10001, currentPage, isChairmanMode, memberInfoList);
                            } else if (layoutMode.equals("lectureMode")) {// 演讲者模式
                                log.E("phone多分屏业务......changeVideoSence....主屏....演讲者模式");
                                // currentPage is passed unclamped; mobile lecture layouts only
                                // exist for the two fixed first pages.
                                rLayout = getLectureModeLayout(duoTermId, memberSize, displayCount, 10001, currentPage, isChairmanMode);
                            }
                        }
                        // The main screen's layout is always first in the list, ahead of the
                        // auxiliary one.
                        mRLayoutList.add(rLayout);
                    }
                    // The second display always gets a one-tile fixed layout with mode id 10002,
                    // page 0 of 1.
                    if (displayCount > 1 && i == 1) {
                        log.E("tv多分屏业务......changeVideoSence...辅屏...固定一分屏");
                        RLayout rLayout_2 = new RLayout();
                        rLayout_2 = getSendRlayout(10002, "fixedScreen", 1, 0, 1);
                        mRLayoutList.add(rLayout_2);
                    }
                }
                RLayouts rLayouts = new RLayouts();
                rLayouts.setLayouts(mRLayoutList);
                PubLogUtil.writeToFile("tv多分屏业务", "tv多分屏业务changeVideoSence......通知video层去读取xml：" + rLayouts.toString());
                // A null callback means the layouts are built and logged but never delivered.
                if (onLayoutCallBack != null) {
                    onLayoutCallBack.onLayoutCallBackResult(context, rLayouts);
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown by the callback, is printed and swallowed, so
            // the caller gets no signal that the change failed.
            e.printStackTrace();
        }
    }

    /**
     * Overload that treats the local side as non-chairman.
     */
    public void initOrUpdateVideoSence(String tag, Context context, int duoTermId, String layoutMode, int layoutStyle, int currentPage, List<MemberInfo> memberInfoList, int displayCount, OnLayoutCallBack onLayoutCallBack) {
        initOrUpdateVideoSence(tag, context, duoTermId, layoutMode, layoutStyle, currentPage, memberInfoList, displayCount, false, onLayoutCallBack);
    }

    /**
     * 随机点名，多布局,随机点到人为中心画面（BaseAppConfigure.LayoutMode.rollCallFixOne = false）
     *
     * @param layoutMode   所要配置的模式
     * @param layoutStyle  模式样式
     * @param currentPage  要设置的页
     * @param memberInfoList 参会人员
     * @param displayCount 屏幕数量
     */
    public void rollCallVideoSence(Context context, String layoutMode, int layoutStyle, int currentPage, List<MemberInfo> memberInfoList, int displayCount, OnLayoutCallBack onLayoutCallBack) {
        try {
            int memberSize = 0;
            if (memberInfoList != null && memberInfoList.size() >= 1) {
                memberSize = memberInfoList.size();
                log.E("tv多分屏业务......rollCallVideoSence........mMemberList:" + memberSize);
            }
            if (displayCount > 0) {
                ArrayList<RLayout> mRLayoutList = new ArrayList<>();
                for (int i = 0; i < displayCount; i++) {
                    if (i == 0) {
                        // When rollCallFixOne is set the main screen shows a single stream,
                        // regardless of layoutMode and layoutStyle.
                        if (BaseAppConfigure.LayoutMode.rollCallFixOne) {
                            log.E("tv多分屏业务......rollCallVideoSence...主屏幕...固定一分屏");
                            RLayout rLayout_main = new RLayout();
                            if (PlatFormTypeUtil.isBox()) {
                                rLayout_main = getSendRlayout(10001, "fixedScreen", 1, 0, 1);
                            } else {
                                // Clamps the page to 0 or 1, the only pages the mobile lecture
                                // layout handles; for example currentPage 3 becomes 1 and -2
                                // becomes 0.
                                int current_page = 0;
                                if (currentPage >= 1) {
                                    current_page = 1;
                                }
                                // Roll call passes duoTermId 0 and non-chairman, so an active
                                // share never adds a tile here.
                                rLayout_main = getLectureModeLayout(0, memberSize, displayCount, 10001, current_page, false);
                            }
                            mRLayoutList.add(rLayout_main);
                        } else {
                            RLayout rLayout_main = new RLayout();
                            if (displayCount == 1) {//主屏只显示一个屏时，就随机点名固定
                                log.E("tv多分屏业务......rollCallVideoSence....主屏....固定1分屏");
                                if (PlatFormTypeUtil.isBox()) {
                                    rLayout_main = getSendRlayout(10001, "fixedScreen", 1, 0, 1);
                                } else {
                                    // Here currentPage is passed unclamped, so a page other than
                                    // Mobile_First_Page or Mobile_Second_Page gives a null layout.
                                    rLayout_main = getLectureModeLayout(0, memberSize, displayCount, 10001, currentPage, false);
                                }
                            } else {
                                if (layoutMode.equals("fixedScreen")) {//固定分屏
                                    log.E("tv多分屏业务......rollCallVideoSence....主屏....固定" + layoutStyle +"分屏");
                                    rLayout_main = getSendRlayout(10001, "fixedScreen", layoutStyle, 0, 1);
                                } else if (layoutMode.equals("autoMode")) {//自由分屏
                                    log.E("tv多分屏业务......rollCallVideoSence....主屏....自由模式");
                                    // Sharing is ignored (duoTermId 0) and the chairman
                                    // single-page path is never taken during a roll call.
                                    rLayout_main = getAutoModeLayout(0, memberSize, displayCount, 10001, currentPage, false, memberInfoList);
                                } else if (layoutMode.equals("lectureMode")) {// 演讲者模式
                                    log.E("tv多分屏业务......rollCallVideoSence....主屏....演讲者模式");
                                    rLayout_main = getSendRlayout(10001, "lectureMode", BaseAppConfigure.LayoutMode.leture_style, 0, 1);
                                }
                            }
                            mRLayoutList.add(rLayout_main);
                        }
                    }
                    if (displayCount > 1 && i == 1) {
                        log.E("tv多分屏业务......rollCallVideoSence...辅屏...固定一分屏");
                        RLayout rLayout_2 = new RLayout();
                        rLayout_2 = getSendRlayout(10002, "fixedScreen", 1, 0, 1);
                        mRLayoutList.add(rLayout_2);
                    }
                }
                RLayouts rLayouts = new RLayouts();
                rLayouts.setLayouts(mRLayoutList);
                PubLogUtil.writeToFile("tv多分屏业务", "tv多分屏业务rollCallVideoSence......通知video层去读取xml：" + rLayouts.toString());
                if (onLayoutCallBack != null) {
                    onLayoutCallBack.onLayoutCallBackResult(context, rLayouts);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化及更新
     *
     * @param layoutMode   所要配置的模式
     * @param layoutStyle  模式样式
     * @param currentPage  要设置的页
     * @param memberInfoList 参会人员
     * @param displayCount 屏幕数量
     */
    public void initOrUpdateVideoSence(String tag, Context context, int duoTermId, String layoutMode, int layoutStyle, int currentPage, List<MemberInfo> memberInfoList, int displayCount, boolean isChairmanMode, OnLayoutCallBack onLayoutCallBack) {
        // Unlike the other entry points, a null or empty member list stops here, before any layout
        // is built, and the callback is not invoked.
        if (memberInfoList == null || memberInfoList.size() < 1) {
            PubLogUtil.writeToFile("tv多分屏业务", "tv多分屏业务......initOrUpdateVideoSence...........memberInfoList is null or size ==0,so return，不 callback");
            return;
        }
        int memberSize = memberInfoList.size();
        log.E("tv多分屏业务......initOrUpdateVideoSence...........memberInfoList:" + memberSize);
        log.E(TAG + "tv多分屏业务initOrUpdateVideoSence......tag:" + tag + " duoTermId:" + duoTermId + ".......layoutMode:" + layoutMode + "....layoutStyle:" + layoutStyle + "....currentPage:" + currentPage + "  size:" + memberSize + ".......displayCount:" + displayCount);
        if (displayCount > 0) {
            ArrayList<RLayout> mRLayoutList = new ArrayList<>();
            for (int i = 0; i < displayCount; i++) {
                if (i == 0) {
                    log.E("tv多分屏业务.....updateMainScreenLayout...主屏");
                    RLayout rLayout = new RLayout();
                    // A non-zero duoTermId is treated as an active share; the main-screen choice
                    // then also depends on the number of displays.
                    if (duoTermId != 0) {
                        log.E("tv多分屏业务.....initOrUpdateVideoSence......有共享");
                        // One display with a share: a box always shows the lecture layout, other
                        // platforms honour autoMode or lectureMode, and fixedScreen leaves the
                        // empty RLayout. Three or more displays with a share match neither branch,
                        // so the main screen keeps the empty RLayout.
                        if (displayCount == 1) {
                            if (PlatFormTypeUtil.isBox()) {
                                rLayout = getSendRlayout(10001,"lectureMode", BaseAppConfigure.LayoutMode.leture_style, 0, 1);//主屏演讲者模式
                            } else {
                                if (layoutMode.equals("autoMode")) {//自由分屏
                                    log.E("tv多分屏业务.....双屏主屏......自由分屏模式");
                                    rLayout = getAutoModeLayout(duoTermId, memberSize, displayCount, 10001, currentPage, isChairmanMode, memberInfoList);
                                } else if (layoutMode.equals("lectureMode")) {// 演讲者模式
                                    log.E("tv多分屏业务.....双屏主屏......演讲者模式");
                                    rLayout = getLectureModeLayout(duoTermId, memberSize, displayCount, 10001, currentPage, isChairmanMode);
                                }
                            }
                        } else if (displayCount == 2) {
                            if (layoutMode.equals("fixedScreen")) {//固定分屏
                                log.E("tv多分屏业务.....双屏主屏......固定分屏");
                                rLayout = getSendRlayout(10001, "fixedScreen", layoutStyle, 0, 1);
                            } else if (layoutMode.equals("autoMode")) {//自由分屏
                                log.E("tv多分屏业务.....双屏主屏......自由分屏模式");
                                rLayout = getAutoModeLayout(duoTermId, memberSize, displayCount, 10001, currentPage, isChairmanMode, memberInfoList);
                            } else if (layoutMode.equals("lectureMode")) {// 演讲者模式
                                log.E("tv多分屏业务.....双屏主屏......演讲者模式");
                                rLayout = getSendRlayout(10001, "lectureMode", BaseAppConfigure.LayoutMode.leture_style, 0, 1);
                            }
                        }
                    } else {
                        // Without a share, the mode alone picks the main layout, with lecture mode
                        // split between box and other platforms.
                        if (layoutMode.equals("fixedScreen")) {//固定分屏
                            log.E("tv多分屏业务.....initOrUpdateVideoSence......固定分屏");
                            rLayout = getSendRlayout(10001, "fixedScreen", layoutStyle, 0, 1);
                        } else if (layoutMode.equals("autoMode")) {//自由分屏
                            log.E("tv多分屏业务.....initOrUpdateVideoSence......自由分屏模式");
                            rLayout = getAutoModeLayout(duoTermId, memberSize, displayCount, 10001, currentPage, isChairmanMode, memberInfoList);
                        } else if (layoutMode.equals("lectureMode")) {// 演讲者模式
                            log.E("tv多分屏业务.....initOrUpdateVideoSence......演讲者模式");
                            if (PlatFormTypeUtil.isBox()) {
                                rLayout = getSendRlayout(10001, "lectureMode", BaseAppConfigure.LayoutMode.leture_style, 0, 1);
                            } else {
                                rLayout = getLectureModeLayout(duoTermId, memberSize, displayCount, 10001, currentPage, isChairmanMode);
                            }
                        }
                    }
                    // Whatever the branches produced is added, possibly a null from a helper or
                    // the empty RLayout, so index 0 always belongs to the main screen.
                    mRLayoutList.add(rLayout);
                }
                if (displayCount > 1 && i == 1) {
                    log.E("tv多分屏业务.....updateMainScreenLayout......AuxiliaryScreen。。。。。。。。。辅屏");
                    RLayout rLayout_2 = new RLayout();
                    rLayout_2 = getSendRlayout(10002, "fixedScreen", 1, 0, 1);
                    mRLayoutList.add(rLayout_2);
                }
            }
            RLayouts rLayouts = new RLayouts();
            rLayouts.setLayouts(mRLayoutList);
            PubLogUtil.writeToFile(TAG, "tv多分屏业务initOrUpdateVideoSence......通知video层去读取xml：" + rLayouts.toString());
            if (onLayoutCallBack != null) {
                onLayoutCallBack.onLayoutCallBackResult(context, rLayouts);
            }
        } else {
            // Reached only when displayCount is zero or less; it is logged and no callback is
            // made.
            PubLogUtil.writeToFile(TAG, "tv多分屏业务.....updateMainScreenLayout......display...is...null!");
        }
    }

    /**
     * @param duoTermId   共享人员term
     * @param memberSize  参会人员
     * @param displayCount    屏幕数量
     * @param currentPage 当前页
     * @param isChairman  本地是否为主席
     */
    private RLayout getAutoModeLayout(int duoTermId, int memberSize, int displayCount, int modeid, int currentPage, boolean isChairman, List<MemberInfo> memberInfoList) {
        log.E("tv多分屏业务.....getAutoModeLayout。。。。currentPage:" + currentPage + "  size:" + (memberInfoList == null ? 0 : memberInfoList.size()));
        // Outside mobile a share counts as one more tile on the main screen.
        if (duoTermId != 0) {
            if (PlatFormTypeUtil.isMobile()) {
                // on mobile the shared screen does not add to the member count
                if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal && currentPage >= 2) {
                }
            } else {
                memberSize++;
            }
        }
        // displayCount - 1 is taken off the main screen's count; for example on a TV with 5
        // members, a share and 2 displays: 6 after the share, then 5. Counts of 0 or 1 are left as
        // they are.
        if (memberSize > 1) {
            memberSize = memberSize - (displayCount - 1);
        }
        // Mobile uses its own paging rules, so the adjusted count is handed over here.
        if (PlatFormTypeUtil.isMobile()) {
            log.E("手机多分屏业务.....initOrUpdateVideoSence。。。。。。。。。。。。。。自由模式....." + memberSize + "个人" + "  size:" + (memberInfoList == null ? 0 : memberInfoList.size()));
            return getAutoModeLayoutFromPhone(duoTermId, modeid, currentPage, isChairman, memberSize, memberInfoList);
        }

        log.E("tv多分屏业务.....initOrUpdateVideoSence。。。。。。。。。。。。。。自由模式....." + memberSize + "个人");
        RLayout rLayout = null;
        // Stays 1 when everything fits on one page or when the chairman branch runs.
        int lastVideoPage = 1;//最大页数
        int maxLayout = BaseAppConfigure.LayoutMode.MaxLayout;
        // Everything fits on one page: the tile count equals the member count, page 0 of 1.
        if (memberSize <= maxLayout) {
            rLayout = getSendRlayout(modeid, "autoMode", memberSize,0,1);
            return rLayout;
        } else {
            // A non-chairman side pages through members MaxLayout at a time, and the page count is
            // the ceiling of memberSize / MaxLayout; for example MaxLayout 4 and 10 members give
            // count 2, remainder 2 and 3 pages.
            if (!isChairman) {
                int count = memberSize / maxLayout;
                int count_last = memberSize % maxLayout;
                if (count_last == 0) {
                    lastVideoPage = count;
                } else {
                    lastVideoPage = count + 1;
                }
                // A page past the end becomes the last page; in the example, currentPage 7 becomes
                // 2.
                if (currentPage >= lastVideoPage) {
                    currentPage = lastVideoPage - 1;
                }
                log.E("tv多分屏业务.....initOrUpdateVideoSence..." + "count:" + count + "  " + count_last + "......last_count:" + "......page" + lastVideoPage + ".....currentPage:" + currentPage);
                // Equivalent to testing 0 <= currentPage < count; those pages are full, with
                // MaxLayout tiles each.
                for (int i = 0; i < count; i++) {
                    if (i == currentPage) {
                        rLayout = getSendRlayout(modeid, "autoMode", BaseAppConfigure.LayoutMode.MaxLayout,currentPage,lastVideoPage);
                        return rLayout;
                    }
                }
                // The partial last page carries only the remainder; in the example, page 2 gets 2
                // tiles.
                if (lastVideoPage == count + 1 && currentPage == count) {
                    log.E("tv多分屏业务.....initOrUpdateVideoSence。。。最后一页参会人个数：" + count_last);
                    rLayout = getSendRlayout(modeid, "autoMode", count_last,currentPage,lastVideoPage);
                    return rLayout;
                }
            } else {
                // A chairman always gets the first page filled with MaxLayout tiles and a page
                // count of 1, whatever currentPage asked for.
                log.E("tv多分屏业务.....initOrUpdateVideoSence。。。自由分屏只显示一页");
                rLayout = getSendRlayout(modeid, "autoMode", BaseAppConfigure.LayoutMode.MaxLayout,0,lastVideoPage);
                return rLayout;
            }
        }
        // Null when currentPage is negative, since neither the full-page loop nor the last-page
        // check matches it.
        return rLayout;
    }

    /**
     * realCount is the number of pages the main loop can build and regularlyCount the page total
     * reported in the layout; how both are computed depends on the glide direction read from
     * BaseAppConfigure.
     */
    private RLayout getAutoModeLayoutFromPhone(int duoTermId, int modeid, int currentPage, boolean isChairman, int memberSize, List<MemberInfo> memberInfoList) {
        int direction = BaseAppConfigure.CurrentGlideDirection;
        RLayout rLayout = null;
        int realCount = 0;//实际显示页数
        int regularlyCount = 0;//规则显示页数
        int count_last = 0;
        // A chairman skips paging entirely and gets the single-page layout at the end.
        if (!isChairman) {
            if (direction == BaseAppConfigure.GlideDirection.Horizontal) {
                int maxLayout = BaseAppConfigure.LayoutMode.MaxLayout;
                // Two or fewer members still yield two pages, matching the two fixed first pages
                // handled below.
                if (memberSize <= 2) {
                    realCount = 2;
                    regularlyCount = 2;
                    count_last = 0;
                } else {
                    //除视频合成，第二页展示一个视频，剩下的页展示两个视频
                    int layoutLength = maxLayout - 1;
                    // Members past the first are split into groups of MaxLayout - 1; for example
                    // MaxLayout 3 and memberSize 6 give layoutLength 2, 5 / 2 = 2 so realCount 4,
                    // and remainder 1 so regularlyCount 5.
                    int realcount = (memberSize - 1) / layoutLength;
                    realCount = 2 + realcount;
                    count_last = (memberSize - 1) % layoutLength;
                    if (count_last == 0) {
                        regularlyCount = realCount;
                    } else {
                        regularlyCount = realCount + 1;
                    }
                }
            } else if (direction == BaseAppConfigure.GlideDirection.Vertical) {
                // The incoming memberSize is replaced: vertical paging depends only on how many
                // list entries MemberInfoUtil reports as camera-on.
                int member_one_size = MemberInfoUtil.getCameraOnMemberInfoList(memberInfoList).size();//摄像头打开的人员个数
                memberSize = member_one_size + 1;//共享的终端到页面
                log.E("getAutoModeLayoutFromPhone():" + "memberSize----------------->>>>>:  " + memberSize + " currentPage:" + currentPage);
                // With no camera-on members the vertical scroll layout is reset and the view is
                // forced onto page 1 of 2.
                if (memberSize <= 1) {
                    //有共享，任然显示第二页
                    ScrollEvent.getInstance().initScrollLayoutVertical();
                    realCount = 2;
                    regularlyCount = 2;
                    count_last = 0;
                    currentPage = 1;
                } else {
                    // One page per camera-on member plus one; for example 3 camera-on members give
                    // memberSize 4 and realCount 4.
                    realCount = member_one_size + 1;
                    count_last = memberSize % 1;
                    if (count_last == 0) {
                        regularlyCount = realCount;
                    } else {
                        regularlyCount = member_one_size + 2;
                    }
                }
            }
            // Clamps to the last reported page and never below 0; for example currentPage 6 with
            // regularlyCount 5 becomes 4.
            if (currentPage >= regularlyCount) {//规则页数
                currentPage = regularlyCount - 1;
                if (currentPage <= 0) {
                    currentPage = 0;
                }
            }
            log.E("tv多分屏业务.....getAutoModeLayoutFromPhone():" + "...count:" + realCount + "  " + count_last + " last_count:" + " page:" + regularlyCount + " currentPage:" + currentPage);
            // Finds the requested page among those the loop can build; if currentPage is not below
            // realCount, or the direction is neither Horizontal nor Vertical, control falls
            // through to the remainder-page check.
            for (int i = 0; i < realCount; i++) {
                if (i == currentPage) {
                    // The direction is read again from the shared configuration instead of reusing
                    // the local copy taken at the start.
                    int pageDirection = BaseAppConfigure.CurrentGlideDirection;
                    if (pageDirection == BaseAppConfigure.GlideDirection.Horizontal) {
                        if (currentPage == BaseAppConfigure.LayoutMode.Mobile_First_Page) {
                            //普通第一页展示一个视频
                            rLayout = getSendRlayout(modeid, "autoMode", 1,currentPage,regularlyCount);
                        } else if (currentPage == BaseAppConfigure.LayoutMode.Mobile_Second_Page) {
                            //第二页展示一个视频合成
                            log.E("tv多分屏业务.....initOrUpdateVideoSence=========duoTermId:  " + duoTermId);
                            // With or without a share, page two shows 1 tile when memberSize is 1
                            // or less and 2 otherwise.
                            if (duoTermId != 0) {
                                if (memberSize <= 1) {
                                    rLayout = getSendRlayout(modeid, "autoMode", 1,currentPage,regularlyCount);
                                } else {
                                    rLayout = getSendRlayout(modeid, "autoMode", 2,currentPage,regularlyCount);
                                }
                            } else {
                                if (memberSize <= 1) {
                                    rLayout = getSendRlayout(modeid, "autoMode", 1,currentPage,regularlyCount);
                                } else {
                                    rLayout = getSendRlayout(modeid, "autoMode", 2,currentPage,regularlyCount);
                                }
                            }
                        } else {
                            // Pages after the second show MaxLayout tiles.
                            rLayout = getSendRlayout(modeid, "autoMode", BaseAppConfigure.LayoutMode.MaxLayout,currentPage,regularlyCount);
                        }
                        return rLayout;
                    } else if (pageDirection == BaseAppConfigure.GlideDirection.Vertical) {
                        // The first vertical page shows 1 tile when memberSize is 1 or less and 2
                        // otherwise, with or without a share.
                        if (currentPage == BaseAppConfigure.LayoutMode.Mobile_First_Page) {
                            if (duoTermId != 0) {
                                if (memberSize <= 1) {
                                    rLayout = getSendRlayout(modeid, "autoMode", 1,currentPage,regularlyCount);
                                } else {
                                    rLayout = getSendRlayout(modeid, "autoMode", 2,currentPage,regularlyCount);
                                }
                            } else {
                                if (memberSize <= 1) {
                                    rLayout = getSendRlayout(modeid, "autoMode", 1,currentPage,regularlyCount);
                                } else {
                                    rLayout = getSendRlayout(modeid, "autoMode", 2,currentPage,regularlyCount);
                                }
                            }
                        } else {
                            // Later vertical pages use the configured Mobile_Vertical_style tile
                            // count.
                            rLayout = getSendRlayout(modeid, "autoMode", BaseAppConfigure.LayoutMode.Mobile_Vertical_style,currentPage,regularlyCount);
                        }
                        return rLayout;
                    }
                }
            }
            // Horizontal remainder page: built only when the total includes an extra partial page
            // and currentPage points at it. It shows count_last + 1 tiles; in the horizontal
            // example above, remainder 1 gives 2 tiles on page index 4 of 5.
            if (regularlyCount == realCount + 1 && currentPage == realCount) {
                log.E("tv多分屏业务.....initOrUpdateVideoSence。。。最后一页参会人个数：" + count_last);
                rLayout = getSendRlayout(modeid, "autoMode", count_last + 1,realCount,regularlyCount);
                return rLayout;
            }
            // Null when no page matched.
            return rLayout;
        }
        log.E("tv多分屏业务.....initOrUpdateVideoSence。。。自由分屏只显示一页");
        // Chairman result: MaxLayout tiles and a page count of 1, with the caller's currentPage
        // passed through unchanged.
        return getSendRlayout(modeid, "autoMode", BaseAppConfigure.LayoutMode.MaxLayout,currentPage,1);
    }

    /**
     * @param duoTermId   共享人员term
     * @param memberSize  主屏显示参会人员
     * @param displayCount    屏幕数量
     * @param currentPage 当前页
     * @param isChairman  本地是否为主席
     */
    private RLayout getLectureModeLayout(int duoTermId, int memberSize, int displayCount, int modeid, int currentPage, boolean isChairman) {
        // Unlike auto mode, a share adds a tile on every platform before the extra displays are
        // subtracted.
        log.E("tv多分屏业务.....getLectureModeLayout。。。。currentPage:" + currentPage);
        if (duoTermId != 0) {
            memberSize++;
        }
        if (memberSize > 1) {
            memberSize = memberSize - (displayCount - 1);
        }
        // Only mobile gets a lecture layout; any other platform gets null, which callers add to
        // the list as is.
        if (PlatFormTypeUtil.isMobile()) {
            RLayout rLayout = null;
            log.E("tv多分屏业务.....getLectureModeLayout。。。。。。。。。。。。。。演讲者模式....." + memberSize + "个人");
            int lastVideoPage = 2;//固定最大2页
            // Only the two fixed mobile pages are handled; any other currentPage leaves the result
            // null.
            if (currentPage == BaseAppConfigure.LayoutMode.Mobile_First_Page) {
                rLayout = getSendRlayout(modeid, "lectureMode", 1,currentPage,lastVideoPage);
            } else if (currentPage == BaseAppConfigure.LayoutMode.Mobile_Second_Page) {
                // Page two shows 2 tiles once the adjusted count is above 1; for example 1 member
                // plus a share on one display gives 2 tiles.
                if (memberSize > 1) {
                    rLayout = getSendRlayout(modeid, "lectureMode", 2,currentPage,lastVideoPage);
                } else {
                    rLayout = getSendRlayout(modeid, "lectureMode", 1,currentPage,lastVideoPage);
                }
            }
            return rLayout;
        }
        return null;
    }

    /**
     * Fills every RLayout sent by this class: page is the total page count and currentPage the
     * zero-based index into it, so a single page is passed as currentPage 0 with page 1.
     */
    private RLayout getSendRlayout(int modelid,String layoutMode,int layoutStyle,int currentPage,int page) {
        RLayout rLayout = new RLayout();
        rLayout.setModeid(modelid);
        rLayout.setPage(page);
        rLayout.setCurrentPage(currentPage);
        rLayout.setLayoutstyle(layoutStyle);
        rLayout.setLayoutMode(layoutMode);
        log.E("getSendRlayout()::rLayout::" + rLayout);
        return rLayout;
    }
}
