/*
 * Shows the meeting's video layout on a secondary display as an Android Presentation. onCreate
 * inflates the screen, links the ScrollLayout to the PageControlView and prepares a hidden
 * reconnect overlay, so the other methods work on real views only after it has run. Layout, bind,
 * status, clear and frame-render calls are passed to the UI layout service from ModuleServiceUtil,
 * with the scroll layout and the fixed module id so the service works on this screen's data. Most
 * calls are skipped when that service lookup returns null, and remote-frame callbacks also need
 * ScreenManage to still report an auxiliary display.
 */
package org.sr.huijian.video.srlayout.activity;

import android.annotation.SuppressLint;
import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.nio.ByteBuffer;

import org.sr.huijian.video.srlayout.business.ModuleServiceUtil;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.huijian.video.srlayout.util.SRVideoPubUntil;
import org.sr.huijian.video.srlayout.view.PageControlView;
import org.sr.present.util.ShareUtils;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.WaterMarkEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.pub.PubLogUtil;

/**
 * 辅屏的module
 */
@SuppressLint("NewApi")
public class SRvideoDifferentDisplay extends Presentation {
    private final String          TAG   = SRvideoDifferentDisplay.class.getName();
    private final SRLog           log   = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private Context               outerContext;
    private ScrollLayout          mScrollLayout;
    private PageControlView       pageControl;
    /**
     * Module id given to the ScrollLayout in onCreate and to every layout-service call here, so
     * the same value must reach both for the service to match this screen's pages.
     */
    private final int             modid = 10002;
    private RelativeLayout        reconnect_layout;
    private TextView              load_txt;
    private final int             CLEAR_DATA = 100;
    private Object[]    			sencondRendData = null;

    

    /**
     * Keeps the caller's context apart from the Presentation's own getContext(); layout creation
     * and screen updates use this one, while binding and the loading animation use getContext().
     */
    public SRvideoDifferentDisplay(Context context, Display display) {
        super(context, display);
        this.outerContext = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        log.E("newlayout....updateAuxillaryScreenLayout....dismiss");
    }

    /**
     * Returns null until onCreate has run.
     */
    public ScrollLayout getmScrollLayout() {
        return mScrollLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sr_layout_video_second_screen_main);
        // findViewById only finds these views after setContentView, which is why the scroll
        // layout, page control and reconnect views stay null before onCreate.
        mScrollLayout = (ScrollLayout) findViewById(R.id.sr_second_screen_scroollayout);
        mScrollLayout.setModId(modid);
        pageControl = (PageControlView) findViewById(R.id.sr_second_pageControl);
        findSecondTvReconnectView();
        mScrollLayout.setOnScroll(true);
        // Giving the page control the scroll layout lets its indicator follow the pages of this
        // screen.
        pageControl.setScroollLayout(mScrollLayout);
        log.E("SRvideoDifferentDisplay===========onCreate");

    }

    @Override
    public void onDisplayChanged() {
        super.onDisplayChanged();

        log.E("onDisplayChanged===========屏幕变更");

    }

    @Override
    public void onDisplayRemoved() {
        super.onDisplayRemoved();

        log.E("onDisplayChanged===========屏幕remove");

    }


    /**
     * visable is passed straight to setVisibility, so callers send View constants such as
     * View.VISIBLE or View.GONE. The request is written to the log file even when the overlay does
     * not exist yet.
     */
    public void reconnectLayout(int visable) {
        PubLogUtil.writeToFile(TAG, "reconnectLayout===辅屏重连显示=====" + visable);
        if (reconnect_layout != null) {
            reconnect_layout.setVisibility(visable);
        }
    }

    @Override
    public void show() {
        super.show();
        log.E("newlayout....updateAuxillaryScreenLayout....show");

    }

    /**
     * Clears this module's render data in the service first. Only when isReconnect is false does
     * it also ask ScreenManage to destroy the auxiliary display, so a reconnect keeps the screen
     * up for the layout to be rebuilt.
     */
    public void exitConfClearDataAuxillary(boolean isReconnect) {//退出会议 是否清除辅屏的渲染器数据
        log.E("20201119===clearDataAuxillary清除副屏的绑定====isReconnect:" + isReconnect);
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
            ModuleServiceUtil.getIsrVideoUILayoutService().clearUILayoutData(mScrollLayout,
                    ModuleServiceUtil.getIsrLayoutBusinessService(), modid, true);
        }
        if (!isReconnect) {
            ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(true);
        }
    }

    public void updateAuxillaryScreenLayout(RLayout rLayout) {
        log.E("newlayout....updateAuxillaryScreenLayout....start");
        if (null != mScrollLayout) {
            // Page count and current page are saved before the update so they can be compared
            // after it, e.g. 2 pages on page 0 before and 3 pages after makes the page control
            // redraw as (3, 0).
            int page = mScrollLayout.getChildCount();
            int currentPage = mScrollLayout.getCurScreen();
            log.E("newlayout.updateAuxillaryScreenLayout.second..开始处理布局.." + ModuleServiceUtil
                    .getIsrVideoUILayoutService() + " modid: " + modid);
            if (ModuleServiceUtil.getIsrVideoUILayoutService() != null && outerContext != null) {
                // The current page index is passed along with the new layout.
                ModuleServiceUtil.getIsrVideoUILayoutService().createOrUpdateLayout("updateAuxillaryScreenLayout()",
                        outerContext, mScrollLayout, rLayout, modid, mScrollLayout.getCurScreen());
            }
            if (pageControl != null && mScrollLayout != null) {
                log.E(
                        "newlayout.second..总页数：" + mScrollLayout.getChildCount() + " 上一次总页数page: " + page + " 当前页码：" +
                                mScrollLayout.getCurScreen() + " 上一次currentPage: " + currentPage);
                // Skips redrawing the indicator when both the page count and the current page are
                // unchanged.
                if (mScrollLayout.getChildCount() != page || mScrollLayout.getCurScreen() != currentPage) {
                    pageControl.setPageControl(mScrollLayout.getChildCount(), mScrollLayout.getCurScreen());
                }
            }

        }

    }


    public void updateAuxillaryScreenLayout(final RLayoutScreenData renderCont) {

        log.E("newlayout....updateAuxillaryScreenLayout....start");

        // Hands context, scroll layout, page control, module id and screen data to
        // ModuleServiceUtil in one call; this overload makes no service check of its own.
        ModuleServiceUtil.updateScreenLayout(outerContext, mScrollLayout, pageControl, modid, renderCont);
    }

    /**
     * 更新绑定布局并且请求视频数据
     * @param rLayoutOptions
     * @param waterMarkEntry
     */
    public void updateAuxillaryBindLayout(RLayoutOptions rLayoutOptions, WaterMarkEntry waterMarkEntry) {
        if (null != ModuleServiceUtil.getIsrVideoUILayoutService() && rLayoutOptions != null) {
            // Reads the dual-video configuration fresh on each call and passes it to the service
            // with the bind options.
            SRConfigureDualVideo srConfigureDualVideo = ShareUtils.shareConfigSwitch();
            ModuleServiceUtil.getIsrVideoUILayoutService().updateScreenLayoutBind(getContext(), waterMarkEntry, modid, mScrollLayout,
                    ModuleServiceUtil.getIsrLayoutBusinessService(), null, srConfigureDualVideo, rLayoutOptions);

        }
    }

    public void updateAuxillaryBindLayoutStatus(SRBindLayoutSelect srBindLayoutSelect) {

    }


    /**
     * 更新布局绑定的每个摄像头的状态
     * @param rLayoutOptions
     */
    public void updateAuxillaryBindLayoutStatus(RLayoutOptions rLayoutOptions) {
        // Does nothing when the options are null or the service is not available.
        if (null != ModuleServiceUtil.getIsrVideoUILayoutService() && rLayoutOptions != null) {
            ModuleServiceUtil.getIsrVideoUILayoutService().updateScreenLayoutBindStatus(getContext(), modid, mScrollLayout,
                    rLayoutOptions);
        }

    }


    private void findSecondTvReconnectView() {
        reconnect_layout = (RelativeLayout) findViewById(R.id.second_screen_reconnect_meet);
        ImageView second_screen_reconnect_load_img = (ImageView) findViewById(R.id.second_screen_reconnect_load_img);
        load_txt = (TextView) findViewById(R.id.second_screen_load_txt);
        // The loading animation starts once, when the view is found, and keeps running while the
        // overlay is hidden.
        SRVideoPubUntil.getInstance().startLoadingAnimation(getContext(), second_screen_reconnect_load_img);

        // The overlay starts hidden; reconnectLayout shows it.
        reconnect_layout.setVisibility(View.GONE);

    }


    public void updateReconnectLayoutNum(int error) {
        if (load_txt != null) {
            // Shows the attempt against the configured limit, e.g. error 2 with reconnectNum 5
            // gives the trying text followed by "(2/5)".
            load_txt.setText(getResources().getString(R.string.sr_srlayout_trying_meet) + "(" + error + "/" + BaseConfiguration.reconnectNum + ")");
        }
    }



    public void onLayoutAuxillaryRenderCallBack(final int type, final int width, final int height, final int channels, final byte[] buffer,
                                                final byte[] buffer1, final byte[] buffer2, int offset0, int offset1, int offset2) {
        // Frames are forwarded only while ScreenManage still holds an auxiliary display, so frames
        // that arrive after it is destroyed are dropped.
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null && ScreenManage.getInstance().getAuxiliaryScreenDisplay() != null) {
            ModuleServiceUtil.getIsrVideoUILayoutService().onLayoutRenderCallBack(mScrollLayout,
                    ModuleServiceUtil.getIsrLayoutBusinessService(), modid, type,
                    width, height, channels, buffer, buffer1, buffer2, offset0, offset1, offset2);
        }
    }

    /**
     * Same as the byte-array version, but the three planes come as ByteBuffers with their offsets.
     */
    public void onLayoutAuxillaryRenderCallBack(final int type,final int width,final int height,final int channels,final ByteBuffer buf,final ByteBuffer buf1,final ByteBuffer buf2, int offset0,
                                                int offset1, int offset2) {
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null && ScreenManage.getInstance().getAuxiliaryScreenDisplay() != null) {
            ModuleServiceUtil.getIsrVideoUILayoutService().onLayoutRenderCallBack(mScrollLayout,
                    ModuleServiceUtil.getIsrLayoutBusinessService(), modid, type,
                    width, height, channels, buf, buf1, buf2, offset0, offset1, offset2);
        }
    }

    /**
     * 本地预览
     * @param y_buffer
     * @param u_buffer
     * @param v_buffer
     * @param width
     * @param height
     */
    public void onLayoutLocalPreviewRendeer(ByteBuffer y_buffer, ByteBuffer u_buffer, ByteBuffer v_buffer, int width, int height){
        // Unlike the remote-frame callbacks, local preview frames are forwarded whenever the
        // service exists, without checking for the auxiliary display.
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
            ModuleServiceUtil.getIsrVideoUILayoutService().onLayoutLocalPreviewRendeer(mScrollLayout,
                    ModuleServiceUtil.getIsrLayoutBusinessService(), modid, y_buffer, u_buffer, v_buffer, width, height);
        }
    }


    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * builds this presentation.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception from a case, such as a failed cast of msg.obj, is caught and printed
            // so the handler keeps taking messages.
            try {
                switch (msg.what) {
                    case ScreenManage.TEST_LAYOUT:
                        log.E("newlayout..second..测试布局...TEST_LAYOUT");
                        break;
                    case 202003:
                        final String watermarkText = (String) msg.obj;
                        break;
                    case ScreenManage.UPDATE_LAYOUT:
                        log.E("newlayout.updateAuxillaryScreenLayout..ScreenManage.UPDATE_LAYOUT...." + mScrollLayout);
                        break;
                    // Always clears this module's data and then destroys the auxiliary display,
                    // the same as exitConfClearDataAuxillary(false).
                    case ScreenManage.CLEAR_DATA_AUXILLIARY:
                        log.E("20201119===清除辅屏的解码器===退会了");
                        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
                            ModuleServiceUtil.getIsrVideoUILayoutService().clearUILayoutData(mScrollLayout,
                                    ModuleServiceUtil.getIsrLayoutBusinessService(), modid, true);
                        }
                        ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(true);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
