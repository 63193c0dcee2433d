/*
 * Puts the app's second-screen views on an auxiliary display and keeps the pre-meeting view
 * (TVAppAuxiliaryScreen / TvAppSplitScreen) and the in-meeting view (SRvideoDifferentDisplay /
 * SRVideoSplitScreen) from showing together. A shared singleton holds the current views and mode
 * flags. It picks one of three paths. Dialogs can be shown on displays[1] from DisplayManager. On
 * 3c, views can be added through a WindowManager bound to the selected live-video route's
 * presentation display. On am10, the MediaRouter route plus two sysfs HDMI hot-plug files decide
 * the screen count. Copy-display mode makes most entry points return early and report one screen.
 */
package org.sr.huijian.video.srlayout.business;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.media.MediaRouter;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.BufferedReader;
import java.io.FileReader;

import org.sr.huijian.video.srlayout.activity.SRVideoSplitScreen;
import org.sr.huijian.video.srlayout.activity.SRvideoDifferentDisplay;
import org.sr.huijian.video.srlayout.activity.TVAppAuxiliaryScreen;
import org.sr.huijian.video.srlayout.activity.TvAppSplitScreen;
import org.greenrobot.eventbus.EventBus;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.util.HdmiScreenUtil;
import org.fenratia.huijian.hd.basemodule.util.MeetUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class ScreenManage {
    /**
     * Public integer codes; some are written as 202000 plus an offset, so UPDATE_LAYOUT is 202001,
     * TEST_LAYOUT is 202004 and CLEAR_DATA_AUXILLIARY is 202006.
     */
    public static final int UPDATE_LAYOUT_CAS_VOICE = 202000;
    public static final int UPDATE_LAYOUT = 202000 + 1;
    public static final int UPDATE_BIND = 202002;
    public static final int UPFATE_SELECT_STREAMS = 202003;
    public static final int UPFATE_SELECT_STREAM_BIND_BYSCREEN_CAS_VOICE = 202207;
    public static final int TEST_LAYOUT = 202000 + 4;
    public static final int ONRENDER_FRAME = 202000 + 5;
    public static final int CLEAR_DATA_AUXILLIARY = 202000 + 6;

    public static final int UPFATE_SELECT_STREAM_BIND = 202007;
    public static final int UPFATE_SELECT_STREAM_BIND_BYSCREEN = 2020009;

    public static final int CLEAR_BIND_LAYOUT = 2020008;
    public static final int PAGE_LOAD_GONE = 2020010;
    public static final int AUTO_CHANGE_LAYOUT = 2020011;
    public static final int UPDATE_WATER_MARE = 20210825;

    private static SRLog log = new SRLog(ScreenManage.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    private static ScreenManage instance = null;
    private DisplayManager mDisplayManager = null;
    /**
     * Cached by the last start/am10UpdateHDMI call that queried DisplayManager;
     * updateIsViewTvAppAuxiliaryScreen reads this cached array instead of querying again, so it
     * reflects the display list as of that last refresh.
     */
    private Display[] displays = null;
    /**
     * Stored count used only on the async-display path; it starts at 1 and changes only through
     * setScreenCount, including the calls geteAm10ScreenCount makes on 5C.
     */
    private int screenCount = 1; // 屏幕数
    private int screenMain = 0; // 第一屏的序号
    private int screenAux = 0; // 第二屏的序号
    /**
     * In-meeting dialog; cleared to null by dismissSRVideoDisplay, by mOnDismissListener, and when
     * show() throws InvalidDisplayException, so null means "create a new one next time".
     */
    public SRvideoDifferentDisplay auxiliaryScreenDisplay = null; // 画中画类
    public TVAppAuxiliaryScreen tvAppAuxiliaryScreen = null; // 画中画类
    /**
     * Set only by setScreenCount; when true it wins over every other branch in onHdmiScreen,
     * startorDestorySecondActivity and getDisplayScreen.
     */
    private boolean isAsyncDisplay = false;//是否异显的标志位
    /**
     * Static and evaluated once at class load; when true, both screens are added as views through
     * windowManager instead of shown as dialogs, and the constructor resolves the second display
     * eagerly.
     */
    private static boolean isUseWindowMethod = PlatFormTypeUtil.is3c();// 使用方法
    /**
     * Starts from BaseConfiguration.isMultiScreenCopy and is replaced by setCopyDisplay; while
     * true most public entry points only log and return, and screen-count queries report 1.
     */
    private boolean isCopyDisplay = false;//复制屏

    /**
     * Gate checked in onHdmiScreen and unRegisterHdmi before the am10 route callback is added or
     * removed.
     */
    private boolean isAm10Screen = true; // 针对 am10 多屏的使用

    /**
     * Obtained lazily in several methods; the public updateAm10Screen(Context) and
     * updateSecondScreenBg rely on an earlier call having set it, the former dereferencing it
     * without a check.
     */
    private MediaRouter mMediaRouter;
    /**
     * Set only in the am10 branch of onHdmiScreen; notified after every route-driven update in
     * updateAm10Screen.
     */
    private onHdmiScreenListener mAm10HdmiScreenListener;
    /**
     * WindowManager of the second display's context; stays null until resolveSecondDisplay finds a
     * presentation display, and both remove methods skip work while it is null.
     */
    private WindowManager windowManager;
    private Display secondDisplay;
    /**
     * The add methods remove both split-screen views before adding one, so at most one of
     * mSRVideoSplitScreen and mTvAppSplitScreen is attached at a time.
     */
    private SRVideoSplitScreen mSRVideoSplitScreen; // 会中辅屏
    private TvAppSplitScreen mTvAppSplitScreen; // 会前辅屏
    private Context secondDisplayContext;
    /**
     * Rebuilt on each add; holds the parameters of the most recently added view.
     */
    private WindowManager.LayoutParams layoutParams;

    public boolean isAsyncDisplay() {
        return isAsyncDisplay;
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized ScreenManage getInstance() {
        if (instance == null) {
            instance = new ScreenManage();
        }
        return instance;
    }

    /**
     * On the window path (is3c) the presentation display of the selected live-video route is
     * resolved here. If none exists, windowManager and secondDisplayContext stay null until
     * addTvAppPresentation or addMeetingPresentation resolves them again.
     */
    public ScreenManage() {
        // Read once here; later calls to setCopyDisplay override this initial value.
        isCopyDisplay = BaseConfiguration.isMultiScreenCopy;
        if (isUseWindowMethod) {
            resolveSecondDisplay();
        }

    }

    /**
     * AM10媒体和会议 双屏监听
     *
     * @param mContext       上下文
     * @param ams10ScreenFuc 媒体和会议 双屏监听
     */
    public void onHdmiScreen(Context mContext, onHdmiScreenListener ams10ScreenFuc) {
        // mContext saved here is also the context used by mMediaRouterCallback and by
        // updateIsViewTvAppAuxiliaryScreen(false) on am10, so this must run before route events or
        // leaving a meeting on that platform.
        this.mContext = mContext;
        log.E("deadTest===registerHdmi=action==onHdmiScreen():注册广播");
        // Branch order matters: async display is checked first, so a 3c or am10 device in async
        // mode registers through HdmiScreenUtil and never adds the route callback.
        if (isAsyncDisplay()) {
            log.E("deadTest===registerHdmi=action==onHdmiScreen():注册广播11");
            HdmiScreenUtil.getInstance().registerScreenHdmi(this.mContext, ams10ScreenFuc);
        } else if (PlatFormTypeUtil.is3c() || PlatFormTypeUtil.is5C()) {
            log.E("deadTest===registerHdmi=action==onHdmiScreen():注册广播22");
            HdmiScreenUtil.getInstance().registerScreenHdmi(this.mContext, ams10ScreenFuc);
        } else if (PlatFormTypeUtil.isAM10()) {
            // The am10 path needs both isAM10() and isAm10() to be true plus isAm10Screen;
            // afterwards every live-video route event reaches updateAm10Screen.
            if (PlatFormTypeUtil.isAm10() && isAm10Screen) {
                mAm10HdmiScreenListener = ams10ScreenFuc;
                mMediaRouter = (MediaRouter) mContext.getSystemService(Context.MEDIA_ROUTER_SERVICE);
                if (mMediaRouter != null) {
                    mMediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, mMediaRouterCallback);
                }
            }
        }

    }


    /**
     * Tears down both screens in both their dialog and window forms without showing anything
     * again.
     */
    public void destoryAuxiliaryScreenDisplayForCopyDisplay() {
        dismissSRVideoDisplay();
        dismissTvAppDisplay();
    }

    /**
     * 销毁副屏
     */
    public void destoryAuxiliaryScreenDisplay(boolean isEndMeeting) {
        // When a meeting dialog exists it is dismissed, and with isEndMeeting true the pre-meeting
        // screen is restored; when no dialog exists nothing is restored even if isEndMeeting is
        // true.
        if (auxiliaryScreenDisplay != null) {
            log.E("destoryAuxiliaryScreenDisplay() dismiss Screen...isEndMeeting:" + isEndMeeting);
            dismissSRVideoDisplay();
            if (isEndMeeting) {
                updateIsViewTvAppAuxiliaryScreen(false);
            }
        } else {
            log.E("destoryAuxiliaryScreenDisplay() auxiliaryScreenDisplay is null Screen:");
        }
        // Runs in both branches so the 3c window view, which never sets auxiliaryScreenDisplay, is
        // removed as well.
        removeMeetingPresentation();
    }

    /**
     * 销毁会中
     */
    private void dismissSRVideoDisplay() {
        // Nulling after dismiss makes the next show build a fresh dialog; the window view is
        // removed here too, so both forms of the meeting screen go away.
        if (auxiliaryScreenDisplay != null) {
            auxiliaryScreenDisplay.dismiss();
            auxiliaryScreenDisplay = null;
        }
        removeMeetingPresentation();
    }

    /**
     * 销毁会前
     */
    private void dismissTvAppDisplay() {
        // Same pattern as dismissSRVideoDisplay for the pre-meeting dialog and its window view.
        if (tvAppAuxiliaryScreen != null) {
            tvAppAuxiliaryScreen.dismiss();
            tvAppAuxiliaryScreen = null;
        }
        removeTvAppPresentation();
    }

    /**
     * 开启或销毁画中画 视机通副屏
     *
     * @param mContext 上下文
     */
    public void startorDestorySecondActivity(Context mContext) {
        // Order of checks: async display, then copy mode (only logs), then am10 routes, then
        // DisplayManager; only the first matching branch runs.
        if (isAsyncDisplay()) {
            startAsyncDisplayActivity(mContext);
        } else if (isCopyDisplay) {
            log.E("startorDestorySecondActivity():..复制屏幕");
        } else if (PlatFormTypeUtil.isAm10()) {
            // Registers the route callback and at once applies the currently selected route, so
            // the screen is set up without waiting for a route event.
            if (mMediaRouter == null) {
                mMediaRouter = (MediaRouter) mContext.getSystemService(Context.MEDIA_ROUTER_SERVICE);
            }
            mMediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, mMediaRouterCallback);
            updateVideoSecondScreen(mContext, mMediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO));
        } else {
            mDisplayManager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);

            if (mDisplayManager != null) {
                displays = mDisplayManager.getDisplays();
                if (displays != null) {
                    PubLogUtil.writeToFile("", "ScreenManage..startorDestorySecondActivity():...屏幕数组=222====" + displays.length + " getDisplayScreen():" + HdmiScreenUtil.getInstance().getDisplayScreen());
                    // Both counts must exceed 1: e.g. DisplayManager listing 2 displays while
                    // HdmiScreenUtil reports 1 takes the else branch and tears the meeting screen
                    // down.
                    if (displays.length > 1 && HdmiScreenUtil.getInstance().getDisplayScreen() > 1) {
                        if (isUseWindowMethod) {//3c
                            // addMeetingPresentation already stores its view in
                            // mSRVideoSplitScreen; assigning the return value again leaves the
                            // same reference.
                            mSRVideoSplitScreen = addMeetingPresentation();
                        } else {
                            // The previous meeting dialog is dismissed first so a new one on
                            // displays[1] never stacks over an old one.
                            dismissSRVideoDisplay();
                            auxiliaryScreenDisplay = new SRvideoDifferentDisplay(mContext, displays[1]);
                            auxiliaryScreenDisplay.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);// 副屏操作类型
                            auxiliaryScreenDisplay.show();
                        }
                        // Showing the meeting screen hides the pre-meeting one, keeping only one
                        // view on the second display.
                        updateIsViewTvAppAuxiliaryScreen(true);
                    } else {
                        PubLogUtil.writeToFile("", "ScreenManage..startorDestorySecondActivity():...当前一分屏...");
                        // false here keeps the pre-meeting screen from coming back when the second
                        // display is gone.
                        destoryAuxiliaryScreenDisplay(false);
                    }
                }
            }
        }


    }

    /**
     * 异显
     *
     * @param context
     */
    private void startAsyncDisplayActivity(Context context) {
        // Unlike startorDestorySecondActivity, the dual-screen test uses the count stored by
        // setScreenCount instead of HdmiScreenUtil, and the dialog is always recreated with window
        // type TYPE_APPLICATION_OVERLAY.
        mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (mDisplayManager != null) {
            displays = mDisplayManager.getDisplays();
        } else {
            return;
        }
        if (displays != null) {
            int screenCount = getScreenCount();
            log.E("双屏...startAsyncDisplayActivity()...displays.length:" + displays.length);
            if (displays.length > 1 && screenCount > 1) {
                dismissSRVideoDisplay();
                auxiliaryScreenDisplay = new SRvideoDifferentDisplay(context, displays[1]);
                auxiliaryScreenDisplay.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);// 副屏操作类型
                auxiliaryScreenDisplay.show();
                updateIsViewTvAppAuxiliaryScreen(true);
                log.E("双屏...startAsyncDisplayActivity()...show");
            } else {
                log.E("双屏...startAsyncDisplayActivity()...dismiss");
                destoryAuxiliaryScreenDisplay(false);
            }
        }
    }

    /**
     * 开启或销毁会前副屏
     *
     * @param context 上下文
     */
    @RequiresApi(api = 19)
    public void startorDestoryTVAppSecondActivity(Context context) {
        // Copy mode returns before the try block; everything after it runs inside a catch-all, so
        // any failure is only logged and the caller is never told.
        if (isCopyDisplay) {
            log.E("startorDestoryTVAppSecondActivity():..复制屏幕");
            return;
        }
        try {
            if (PlatFormTypeUtil.isAm10()) {
                log.E("am10双屏...startorDestoryTVAppSecondActivity(): ");
                if (mMediaRouter == null) {
                    mMediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
                }
                // This am10 path does not add the route callback itself; it only applies the route
                // that is selected now.
                updateTVAppSecondScreen(context, mMediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO));
            } else if (isCopyDisplay) {
                log.E("startorDestoryTVAppSecondActivity():..复制屏幕");
            } else {
                mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                displays = mDisplayManager.getDisplays();
                if (displays != null) {
                    log.E("会前双屏......startorDestoryTVAppSecondActivity()...屏幕数组=222====" + displays.length + " getDisplayScreen():" + HdmiScreenUtil.getInstance().getDisplayScreen());
                    if (displays.length > 1 && HdmiScreenUtil.getInstance().getDisplayScreen() > 1) {
                        if (isUseWindowMethod) {
                            mTvAppSplitScreen = addTvAppPresentation();
                        } else {
                            // The dialog form reuses an existing pre-meeting dialog and only calls
                            // show() again, whereas the meeting path always recreates its dialog.
                            if (tvAppAuxiliaryScreen == null) {
                                log.E("会前双屏......当前双屏..startorDestoryTVAppSecondActivity().tvAppAuxiliaryScreen == null");
                                tvAppAuxiliaryScreen = new TVAppAuxiliaryScreen(context, displays[1]);
                                tvAppAuxiliaryScreen.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);// 副屏操作类型
                            }
                            tvAppAuxiliaryScreen.show();
                        }
                    } else {
                        log.E("会前双屏startorDestoryTVAppSecondActivity()......当前一分屏...");
                        dismissTvAppDisplay();
                    }
                }
            }
        } catch (Exception e) {
            PubLogUtil.writeToFile(EventBus.TAG, "startorDestoryTVAppSecondActivity()==异常了");
            e.printStackTrace();
        }
    }

    /**
     * Selected, unselected, added, removed and changed events all re-run updateAm10Screen with
     * mContext and the event's route; grouping and volume events only log.
     */
    private final MediaRouter.Callback mMediaRouterCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
            log.E("am10双屏   onRouteSelected(): type=" + type + ", info=" + info);
            // The route passed on is the one named by the event, not necessarily the selected one;
            // its presentation display decides where the view is shown.
            updateAm10Screen(mContext, info);
        }

        @Override
        public void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
            log.E("am10双屏   onRouteUnselected(): type=" + type + ", info=" + info);
            updateAm10Screen(mContext, info);
        }

        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {
            log.E("am10双屏   onRouteAdded():info=" + info);
            updateAm10Screen(mContext, info);
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {
            log.E("am10双屏   onRouteRemoved():info=" + info);
            updateAm10Screen(mContext, info);
        }

        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo info) {
            log.E("am10双屏   onRouteChanged():info=" + info);
            updateAm10Screen(mContext, info);
        }

        @Override
        public void onRouteGrouped(MediaRouter router, MediaRouter.RouteInfo info, MediaRouter.RouteGroup group, int index) {
            log.E("mMediaRouterCallback===onRouteGrouped()");
        }

        @Override
        public void onRouteUngrouped(MediaRouter router, MediaRouter.RouteInfo info, MediaRouter.RouteGroup group) {
            log.E("mMediaRouterCallback===onRouteUngrouped()");
        }

        @Override
        public void onRouteVolumeChanged(MediaRouter router, MediaRouter.RouteInfo info) {
            log.E("mMediaRouterCallback===onRouteVolumeChanged()");
        }
    };

    /**
     * 设置副屏
     *
     * @param context
     * @param info
     */
    private void updateAm10Screen(Context context, MediaRouter.RouteInfo info) {
        // Whether a video meeting is connecting picks the meeting or pre-meeting update; the
        // listener is notified after either, so it sees the state after the change.
        if (MeetUtil.isVideoConnecting()) {
            updateVideoSecondScreen(context, info);
            if (mAm10HdmiScreenListener != null) {
                mAm10HdmiScreenListener.onHdmiScreenChange();
            }
        } else {
            updateTVAppSecondScreen(context, info);
            if (mAm10HdmiScreenListener != null) {
                mAm10HdmiScreenListener.onHdmiScreenChange();
            }
        }
    }

    /**
     * 按当前选中的路由更新 am10 双屏
     *
     * @param context
     */
    public void updateAm10Screen(Context context) {
        // Applies the currently selected live-video route through the same path as a route event.
        if (isCopyDisplay) {
            log.E("updateAm10Screen():复制屏");
            return;
        }
        updateAm10Screen(context, mMediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO));
    }

    /**
     * 更新会前副屏
     *
     * @param context
     */
    public void updateSecondScreenBg(Context context) {
        // Shows the pre-meeting dialog only when the router exists and both am10 HDMI outputs are
        // present; unlike updateTVAppSecondScreen it neither dismisses the meeting screen nor
        // hides anything when only one output is present.
        if (mMediaRouter != null) {
            MediaRouter.RouteInfo selectedRoute = mMediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
            Display presentationDisplay = null;
            if (selectedRoute != null) {
                presentationDisplay = selectedRoute.getPresentationDisplay();
            }
            // geteAm10ScreenCount also writes the count through setScreenCount on 5C, so this
            // check can switch async display on.
            if (geteAm10ScreenCount("updateSecondScreenBg") == 2) {
                if (tvAppAuxiliaryScreen == null && presentationDisplay != null) {
                    log.E("am10双屏...updateSecondScreenBg(): Showing : ");
                    tvAppAuxiliaryScreen = new TVAppAuxiliaryScreen(context, presentationDisplay);
                    tvAppAuxiliaryScreen.setOnDismissListener(mOnDismissListener);
                    try {
                        tvAppAuxiliaryScreen.show();
                    } catch (WindowManager.InvalidDisplayException e) {
                        e.printStackTrace();
                        log.E("am10双屏...updateSecondScreenBg(11): Couldn't show presentation!  Display was removed in " +
                                "the meantime.");
                        // Clearing the reference after InvalidDisplayException lets the next call
                        // create a new dialog instead of retrying the broken one.
                        tvAppAuxiliaryScreen = null;
                    }
                } else if (tvAppAuxiliaryScreen != null) {
                    try {
                        tvAppAuxiliaryScreen.show();
                    } catch (WindowManager.InvalidDisplayException e) {
                        e.printStackTrace();
                        log.E("am10双屏...updateSecondScreenBg(22): Couldn't show presentation!  Display was removed in " +
                                "the meantime.");
                        tvAppAuxiliaryScreen = null;
                    }
                }
            }
        }
    }

    /**
     * 设置secondScreen
     *
     * @param context
     * @param info
     */
    private void updateTVAppSecondScreen(Context context, MediaRouter.RouteInfo info) {
        // With two outputs both screens are dismissed and a new pre-meeting dialog is built, so
        // each call recreates it; with no presentation display the second screen is left empty.
        Display presentationDisplay = null;
        if (info != null) {
            presentationDisplay = info.getPresentationDisplay();
        }
        // 更新 会前画中画
        final int screenCount = geteAm10ScreenCount("updateTVAppSecondScreen");
        if (screenCount == 2) {
            log.E("updateTVAppSecondScreen  auxiliaryScreenDisplay: " + (auxiliaryScreenDisplay == null) + " tvAppAuxiliaryScreen:   " + (tvAppAuxiliaryScreen == null));
            dismissSRVideoDisplay();
            dismissTvAppDisplay();
            // After dismissTvAppDisplay has nulled the field, this test comes down to whether the
            // route has a presentation display.
            if (tvAppAuxiliaryScreen == null && presentationDisplay != null) {
                log.E("am10双屏...updateTVAppSecondScreen(): Showing : " + presentationDisplay.toString());
                tvAppAuxiliaryScreen = new TVAppAuxiliaryScreen(context, presentationDisplay);
                tvAppAuxiliaryScreen.setOnDismissListener(mOnDismissListener);
                try {
                    tvAppAuxiliaryScreen.show();
                } catch (WindowManager.InvalidDisplayException e) {
                    e.printStackTrace();
                    log.E("am10双屏...updateTVAppSecondScreen(): Couldn't show presentation!  Display was removed in " +
                            "the meantime.");
                    tvAppAuxiliaryScreen = null;
                    return;
                }
            }
        } else {
            dismissTvAppDisplay();
        }
    }

    /**
     * 更新会中副屏
     *
     * @param context
     * @param info
     */
    private void updateVideoSecondScreen(Context context, MediaRouter.RouteInfo info) {
        // Unlike the pre-meeting update, an existing meeting dialog is kept and only a missing one
        // is created, so repeated route events do not rebuild it.
        Display presentationDisplay = null;
        if (info != null) {
            presentationDisplay = info.getPresentationDisplay();
        }
        log.E("am10双屏   。。。。。。。。。。");
        final int screenCount = geteAm10ScreenCount("updateVideoSecondScreen");
        if (screenCount == 2) {
            if (auxiliaryScreenDisplay == null && presentationDisplay != null) {
                log.E("am10双屏...updateVideoSecondScreen(): Showing ");
                auxiliaryScreenDisplay = new SRvideoDifferentDisplay(context, presentationDisplay);
                auxiliaryScreenDisplay.setOnDismissListener(mOnDismissListener);
                try {
                    auxiliaryScreenDisplay.show();
                    // Only on 5C is the pre-meeting screen left in place after the meeting dialog
                    // appears.
                    if (!PlatFormTypeUtil.is5C()) {// 5c 不刷辅屏
                        updateIsViewTvAppAuxiliaryScreen(true);
                    }
                } catch (WindowManager.InvalidDisplayException e) {
                    log.E("am10双屏...updateVideoSecondScreen(): Couldn't show presentation!  Display was removed in " +
                            "the meantime.");
                    auxiliaryScreenDisplay = null;
                    return;
                }
            }
        } else {
            dismissSRVideoDisplay();
        }
    }

    /**
     * Attached to dialogs made on the am10 route paths; clears the matching field whenever one is
     * dismissed, whether by the system or by this class, so later null checks recreate it.
     */
    private final DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (dialog == tvAppAuxiliaryScreen) {
                log.E("am10双屏   tvAppAuxiliaryScreen was dismissed.");
                tvAppAuxiliaryScreen = null;
            }
            if (dialog == auxiliaryScreenDisplay) {
                log.E("am10双屏   auxiliaryScreenDisplay was dismissed.");
                auxiliaryScreenDisplay = null;
            }
        }
    };

    /**
     * When enabling, a new pre-meeting dialog is built on displays[1] from a fresh DisplayManager
     * query only if none exists; this needs at least two displays. Disabling dismisses both its
     * dialog and window forms.
     */
    public void am10UpdateHDMI(Context context, boolean enableHDMI) {
        if (isCopyDisplay) {
            log.E("am10UpdateHDMI():复制屏");
            return;
        }
        if (enableHDMI) {
            if (tvAppAuxiliaryScreen == null) {
                mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                displays = mDisplayManager.getDisplays();
                log.E("am10.......am10UpdateHDMI()....tvAppAuxiliaryScreen == null");
                tvAppAuxiliaryScreen = new TVAppAuxiliaryScreen(context, displays[1]);
            }
            tvAppAuxiliaryScreen.show();
        } else {
            log.E("am10.......am10UpdateHDMI()...");
            dismissTvAppDisplay();
        }
    }

    /**
     * 更新画中画 视机通副屏
     *
     * @param isMeeting 是否在会中
     */
    private void updateIsViewTvAppAuxiliaryScreen(boolean isMeeting) {
        // true hides the pre-meeting screen; false restores it, on am10 through the selected route
        // and mContext, elsewhere through the cached displays array.
        if (isMeeting) {// 会中并且屏幕个数大于1时，会外的辅屏先消失
            log.E("updateIsViewTvAppAuxiliaryScreen():...会中并且屏幕个数大于1时，会外的辅屏先消失");
            dismissTvAppDisplay();
        } else {
            log.E("双屏...updateIsViewTvAppAuxiliaryScreen()::退会，会外的辅屏显示");
            if (PlatFormTypeUtil.isAm10()) {
                log.E("am10双屏...updateIsViewTvAppAuxiliaryScreen()::退会，会外的辅屏显示");
                if (mMediaRouter == null) {
                    mMediaRouter = (MediaRouter) mContext.getSystemService(Context.MEDIA_ROUTER_SERVICE);
                }
                MediaRouter.RouteInfo selectedRoute = mMediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
                updateTVAppSecondScreen(mContext, selectedRoute);
            } else {
                log.E("双屏...updateIsViewTvAppAuxiliaryScreen()::退会，会外的辅屏显示");
                // 设置 会前的副屏
                if (displays.length > 1 && HdmiScreenUtil.getInstance().getDisplayScreen() > 1) {
                    if (tvAppAuxiliaryScreen == null) {
                        log.E("会前双屏......当前双屏..startorDestoryTVAppSecondActivity().tvAppAuxiliaryScreen == null");
                        tvAppAuxiliaryScreen = new TVAppAuxiliaryScreen(mContext, displays[1]);
                        tvAppAuxiliaryScreen.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);// 副屏操作类型
                    }
                    tvAppAuxiliaryScreen.show();
                    log.E("双屏...updateIsViewTvAppAuxiliaryScreen()::显示");
                } else {
                    log.E("单屏...updateIsViewTvAppAuxiliaryScreen()::隐藏");
                    dismissTvAppDisplay();
                }
            }
        }
    }

    /**
     * 设置屏幕信息
     *
     * @param asyncDisplay     是否异显
     * @param multiScreenCount 屏幕数
     */
    public void setScreenCount(boolean asyncDisplay, int multiScreenCount) {
        // The async-display flag is posted on every call as an "async_display" event, even when
        // neither value changed.
        log.E("setScreenCount(updateDisplayCount):..screenCount:" + multiScreenCount + " this.screenCount:" + this.screenCount);
        screenCount = multiScreenCount;
        isAsyncDisplay = asyncDisplay;
        EventBusHander.getInstance().handMessageEvent("async_display", asyncDisplay);
    }

    /**
     * 设置是否复制屏
     *
     * @param isCopy
     */
    public void setCopyDisplay(boolean isCopy) {
        log.E("setCopyDisplay():isCopy:" + isCopy);
        // Platform overrides the argument: setCopyDisplay(true) on 5C still leaves copy mode off,
        // and setCopyDisplay(false) on 4C still turns it on.
        if (PlatFormTypeUtil.is5C()) {
            isCopyDisplay = false;
        } else if (PlatFormTypeUtil.is4C()) {
            isCopyDisplay = true;
        } else {
            isCopyDisplay = isCopy;
        }
    }

    /**
     * 获取显示屏个数
     *
     * @return
     */
    public int getScreenCount() {
        // Returns the stored value, not a live query; it stays 1 until setScreenCount is called.
        return screenCount;
    }

    /**
     * 获取显示屏个数
     *
     * @return
     */
    public int getDisplayScreen() {
        // Resolution order: async mode returns the stored count, copy mode returns 1, am10 reads
        // the sysfs files, other platforms ask HdmiScreenUtil; e.g. copy mode with two screens
        // plugged in still returns 1.
        log.E("双屏...getDisplayScreen...screenCount:" + isAsyncDisplay());
        if (isAsyncDisplay()) {
            int screenCount = getScreenCount();
            log.E("双屏...getDisplayScreen():...screenCount:" + screenCount);
            return screenCount;
        } else {
            log.E("getDisplayScreen():...复制屏...isCopyDisplay:" + isCopyDisplay);
            if (isCopyDisplay) {
                log.E("getDisplayScreen():...复制屏，return 1:");
                return 1;
            } else if (PlatFormTypeUtil.isAm10()) {
                return geteAm10ScreenCount("getDisplayScreen");
            } else {
                return HdmiScreenUtil.getInstance().getDisplayScreen();
            }
        }
    }

    /**
     * 获取主屏幕
     *
     * @return
     */
    public int getScreenMain() {
        // Delegates to HdmiScreenUtil; the screenMain field of this class is not consulted.
        return HdmiScreenUtil.getInstance().getScreenMain();
    }

    /**
     * 获取辅屏幕
     *
     * @return
     */
    public int getScreenAux() {
        return HdmiScreenUtil.getInstance().getScreenAux();
    }

    /**
     * 获取am10双屏个数
     */
    private int geteAm10ScreenCount(String msg) {
        // msg only labels the log line. The result is 2 only when both hot-plug files read "1"; on
        // 5C the result is also stored via setScreenCount(true, n), so this getter turns async
        // display on and posts an event.
        log.E("geteAm10ScreenCount():from:" + msg);
        if (isCopyDisplay) {
            log.E("geteAm10ScreenCount():复制屏，return 1");
            return 1;
        }
        boolean isHasAm10HDMI1 = isHasAm10HDMI1();
        boolean isHasAm10HDMI2 = isHasAm10HDMI2();
        log.E("am10双屏...geteAm10ScreenCount(): " + "isHasAm10HDMI1:" + isHasAm10HDMI1 + "  isHasAm10HDMI2:" + isHasAm10HDMI2);
        if (isHasAm10HDMI1 && isHasAm10HDMI2) {
            log.E("am10双屏...geteAm10ScreenCount(): 2");
            if (PlatFormTypeUtil.is5C()) {
                setScreenCount(true, 2);
            }
            return 2;
        } else {
            log.E("am10双屏...geteAm10ScreenCount(): 1");
            if (PlatFormTypeUtil.is5C()) {
                setScreenCount(true, 1);
            }
            return 1;
        }
    }

    /**
     * 判断 am10 是否有HDMI1接口
     */
    private boolean isHasAm10HDMI1() {
        // A missing or unreadable file yields "", so it counts as not connected; trimming lets a
        // value such as "1\n" match "1", while "0" returns false.
        String path1Str1 = readFile("/sys/class/amhdmitx/amhdmitx0/hpd_state");
        path1Str1 = StringUtil.isEmptyOrNull(path1Str1) ? "" : path1Str1.trim();
        if (StringUtil.isSameString(path1Str1, "1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only logs the raw contents of both hot-plug files and returns nothing.
     */
    private void getAm10HDMIState() {
        String path1Str1 = readFile("/sys/class/amhdmitx/amhdmitx0/hpd_state");
        log.E("am10双屏...readFile(): path1Str1:" + path1Str1);
        String path1Str2 = readFile("/sys/class/mipi2hdmi_state/mipi2hdmi_state");
        log.E("am10双屏...readFile(): path1Str2:" + path1Str2);
    }

    /**
     * Any exception from HdmiScreenUtil is printed and swallowed, so callers never see a failure.
     */
    private void getHdmiOutScreen(Context context) {
        try {
            HdmiScreenUtil.getInstance().getHdmiScreenStatus(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断 am10 是否有HDMI2接口
     */
    private boolean isHasAm10HDMI2() {
        // Same test as isHasAm10HDMI1, applied to the second HDMI output's state file.
        String path1Str1 = readFile("/sys/class/mipi2hdmi_state/mipi2hdmi_state");
        path1Str1 = StringUtil.isEmptyOrNull(path1Str1) ? "" : path1Str1.trim();
        if (StringUtil.isSameString(path1Str1, "1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the whole file in chunks of up to 8192 chars and joins them; any exception, such as a
     * missing file, is logged and "" is returned, which callers treat as "not present".
     */
    private String readFile(String path) {
        BufferedReader reader = null;
        StringBuffer sb = new StringBuffer();
        try {
            reader = new BufferedReader(new FileReader(
                    path));
            char[] bytes = new char[8192];
            while (true) {
                int read = reader.read(bytes);
                if (read == -1) {
                    break;
                }
                sb.append(String.valueOf(bytes, 0, read));
            }
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            log.E("获取异常readFileNet  " + e.getLocalizedMessage());
        }
        return "";
    }

    /**
     * May return null after dismissal or before any dialog was created.
     */
    public SRvideoDifferentDisplay getAuxiliaryScreenDisplay() {
        return auxiliaryScreenDisplay;
    }

    public TVAppAuxiliaryScreen getTvAppAuxiliaryScreen() {
        return tvAppAuxiliaryScreen;
    }


    /**
     * 3c and TV unregister only from HdmiScreenUtil; am10 with isAm10Screen also removes the route
     * callback, so route events stop reaching updateAm10Screen.
     */
    public void unRegisterHdmi(Context mContext) {
        if (PlatFormTypeUtil.is3c() || PlatFormTypeUtil.isTV()) {
            HdmiScreenUtil.getInstance().unRegisterHdmi(mContext);
        } else if (PlatFormTypeUtil.isAm10()) {
            if (isAm10Screen) {
                HdmiScreenUtil.getInstance().unRegisterHdmi(mContext);
                if (mMediaRouter != null) {
                    mMediaRouter.removeCallback(mMediaRouterCallback);
                }
            }
        }

    }


    /**
     * 添加到会前到副屏
     */
    public TvAppSplitScreen addTvAppPresentation() {
        // Removes the in-meeting view first, so only one of the two split screens sits on the
        // second display. Needs windowManager and secondDisplayContext, which means a presentation
        // display must have been found at construction or here.
        log.E("双屏异显======>     开始增加会前辅屏");
        if (windowManager == null) {
            resolveSecondDisplay();
        }
        // Both removes run before the add, so an earlier pre-meeting view is not left attached
        // beside the new one.
        removeMeetingPresentation();
        removeTvAppPresentation();
        // Built on the second display's context so its resources and metrics match that display
        // rather than the main one.
        mTvAppSplitScreen = new TvAppSplitScreen(secondDisplayContext);
        // The three-argument LayoutParams constructor uses MATCH_PARENT for width and height, so
        // the view fills the second display; FLAG_DIM_BEHIND dims what lies under it.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND, PixelFormat.RGB_888);
        windowManager.addView(mTvAppSplitScreen, layoutParams);
        return mTvAppSplitScreen;
    }

    /**
     * Does nothing when no view is attached or no window manager exists; nulling afterwards makes
     * a second call a no-op.
     */
    public void removeTvAppPresentation() {
        if (mTvAppSplitScreen != null && windowManager != null) {
            log.E("双屏异显======>   开始移除会前辅屏  会前或者有插拔");
            windowManager.removeView(mTvAppSplitScreen);
            mTvAppSplitScreen = null;
        }
    }

    /**
     * 添加到会中到副屏
     */
    public SRVideoSplitScreen addMeetingPresentation() {
        log.E("双屏异显======>   开始增加辅屏 开始入会或者有hdmi插拔");
        // A window manager that is still null is resolved again here, because the
        // construction-time lookup may have found no presentation display.
        if (windowManager == null) {
            resolveSecondDisplay();
        }
        // Mirror of addTvAppPresentation: the pre-meeting view is removed first so only the
        // meeting view remains.
        removeTvAppPresentation();
        removeMeetingPresentation();
        mSRVideoSplitScreen = new SRVideoSplitScreen(secondDisplayContext);
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND, PixelFormat.RGB_888);
        windowManager.addView(mSRVideoSplitScreen, layoutParams);
        return mSRVideoSplitScreen;
    }

    /**
     * Same guard and nulling as removeTvAppPresentation, so it is safe to call repeatedly from the
     * dismiss paths.
     */
    public void removeMeetingPresentation() {
        if (mSRVideoSplitScreen != null && windowManager != null) {
            log.E("双屏异显======>  开始移除会中辅屏  回到会前或者有插拔");
            windowManager.removeView(mSRVideoSplitScreen);
            mSRVideoSplitScreen = null;
        }
    }

    /**
     * Uses the application context from EnContext and the selected live-video route; when that
     * route has no presentation display, the existing window manager and context are left
     * unchanged.
     */
    private void resolveSecondDisplay() {
        MediaRouter router = (MediaRouter) EnContext.get().getSystemService(Context.MEDIA_ROUTER_SERVICE);
        secondDisplay = router.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO).getPresentationDisplay();
        if (secondDisplay != null) {
            // The window manager and secondDisplayContext come from two separate
            // createDisplayContext calls on the same display, so both place views on that display.
            windowManager = (WindowManager) EnContext.get().createDisplayContext(secondDisplay)
                    .getSystemService(Context.WINDOW_SERVICE);
            secondDisplayContext = EnContext.get().createDisplayContext(secondDisplay);
        }
    }

    /**
     * Null whenever no meeting view is attached through windowManager.
     */
    public SRVideoSplitScreen getSRVideoSplitScreen() {
        return mSRVideoSplitScreen;
    }

    /**
     * Null whenever no pre-meeting view is attached through windowManager.
     */
    public TvAppSplitScreen getTvAppSplitScreen() {
        return mTvAppSplitScreen;
    }

}
