/*
 * A RelativeLayout for a secondary screen's video area that inflates a paged ScrollLayout, a
 * PageControlView page indicator and a hidden reconnect overlay. It then forwards layout, binding,
 * render and teardown calls to the layout service from ModuleServiceUtil, always passing
 * mScrollLayout and the fixed module id. Most forwarding methods fetch the service on each call
 * and do nothing when it is null. The constructor runs initView first, so every later method can
 * rely on mScrollLayout and pageControl already being found.
 */
package org.sr.huijian.video.srlayout.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.fenratia.srpaas.base.util.EnContext;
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

public class SRVideoSplitScreen extends RelativeLayout {
    private Context outerContext;
    private final String TAG = SRVideoSplitScreen.class.getName();
    private final SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    //第二屏视频显示
    private ScrollLayout mScrollLayout;
    private PageControlView pageControl;
    private RelativeLayout reconnect_layout;
    private TextView load_txt;
    /**
     * Fixed module id handed to the layout service together with mScrollLayout on each layout,
     * render and binding call from this view.
     */
    private final int modid = 10002;


    public SRVideoSplitScreen(Context context) {
        super(context);
        outerContext = context;
        initView(context);
    }

    /**
     * Looks up the reconnect overlay views inside the already inflated layout, so it must run
     * after the inflate in initView.
     */
    private void findSecondTvReconnectView() {
        reconnect_layout = (RelativeLayout) findViewById(R.id.second_screen_reconnect_meet);
        ImageView load_img = (ImageView) findViewById(R.id.second_screen_reconnect_load_img);
        load_txt = (TextView) findViewById(R.id.second_screen_load_txt);
        // The loading animation starts while the overlay is still hidden, so it is already running
        // whenever reconnectLayout makes the overlay visible.
        SRVideoPubUntil.getInstance().startLoadingAnimation(outerContext,load_img);
        //默认隐藏
        reconnect_layout.setVisibility(View.GONE);
    }

    private void initView(Context context) {
        // Attaching to this view (true) is what lets the findViewById calls below, and those in
        // findSecondTvReconnectView, resolve the inflated children.
        LayoutInflater.from(context).inflate(R.layout.sr_layout_video_second_screen_main, this, true);
        mScrollLayout = (ScrollLayout) this.findViewById(R.id.sr_second_screen_scroollayout);
        mScrollLayout.setModId(modid);
        pageControl = (PageControlView) this.findViewById(R.id.sr_second_pageControl);
        findSecondTvReconnectView();
        mScrollLayout.setOnScroll(true);
        // Links the indicator to the scroll layout only after the module id and scrolling have
        // been set on it.
        pageControl.setScroollLayout(mScrollLayout);
    }

    //退会清除屏幕
    public void exitConfClearDataAuxillary(boolean isReconnect) {
        log.E("20201119===clearDataAuxillary清除副屏的绑定====isReconnect:" + isReconnect);
        if(ModuleServiceUtil.getIsrVideoUILayoutService() != null){
            ModuleServiceUtil.getIsrVideoUILayoutService().clearUILayoutData(mScrollLayout, ModuleServiceUtil.getIsrLayoutBusinessService(),modid,true);
        }
        // On a reconnect the auxiliary display is kept and only the bound layout data is cleared;
        // it is destroyed only on a real exit.
        if(!isReconnect) {
            ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(true);
        }
    }

    public ScrollLayout getmScrollLayout() {
        return mScrollLayout;
    }


    /**
     * Forwards one decoded frame as separate Y, U and V ByteBuffer planes with their row strides,
     * for the view chosen by area and viewNum.
     */
    public void onLayoutAuxillaryRenderCallBack(int width, int height, int area, int viewNum, ByteBuffer nativeImgBuffer, ByteBuffer nativeImgBuffer_U, ByteBuffer nativeImgBuffer_V, int rowY, int rowU, int rowV) {
        if(ModuleServiceUtil.getIsrVideoUILayoutService() != null){
            ModuleServiceUtil.getIsrVideoUILayoutService().onLayoutRenderCallBack(mScrollLayout,ModuleServiceUtil.getIsrLayoutBusinessService(),modid,width,height,area,viewNum,nativeImgBuffer,nativeImgBuffer_U,nativeImgBuffer_V,rowY,rowU,rowV);
        }
    }

    //自己
    public void onLayoutLocalPreviewRendeer(ByteBuffer mPreviewBuffer_Y, ByteBuffer mPreviewBuffer_U, ByteBuffer mPreviewBuffer_V, int videoData_W, int videoData_H) {
        // Same forwarding for the local camera preview, whose planes come without row strides,
        // only width and height.
        if(ModuleServiceUtil.getIsrVideoUILayoutService() != null){
            ModuleServiceUtil.getIsrVideoUILayoutService().onLayoutLocalPreviewRendeer(mScrollLayout,ModuleServiceUtil.getIsrLayoutBusinessService(),modid,mPreviewBuffer_Y,mPreviewBuffer_U,mPreviewBuffer_V,videoData_W, videoData_H);
        }
    }

    /**
     * The value goes straight to setVisibility, so callers pass a View constant such as
     * View.VISIBLE or View.GONE.
     */
    public void reconnectLayout(int isVisiabled) {
        PubLogUtil.writeToFile(TAG, "reconnectLayout===辅屏重连显示=====" + isVisiabled);
        if(null != reconnect_layout) {
            reconnect_layout.setVisibility(isVisiabled);
        }
    }

    public void updateReconnectLayoutNum(int num) {
        if(null != load_txt){
            // Shows the attempt count against the configured limit, e.g. num 2 with reconnectNum 5
            // appends "(2/5)" to the localized text.
            load_txt.setText(getResources().getString(R.string.sr_srlayout_trying_meet)+"("+num+"/"+BaseConfiguration.reconnectNum+")");
        }
    }

    public void updateAuxillaryScreenLayout(RLayoutScreenData parmLayout) {
        log.E("newlayout....updateAuxillaryScreenLayout....start");
        // This overload checks nothing for null and hands the whole update, including the page
        // indicator, to ModuleServiceUtil.updateScreenLayout.
        ModuleServiceUtil.updateScreenLayout(outerContext,mScrollLayout,pageControl,modid,parmLayout);
    }

    public void updateAuxillaryScreenLayout(RLayout parmLayout) {
        log.E("newlayout....updateAuxillaryScreenLayout....start");
        if(mScrollLayout != null){
            // Page count and current page are captured before the rebuild so the indicator is
            // refreshed only when they change.
            int previous_total_page = mScrollLayout.getChildCount();
            int previous_current_page = mScrollLayout.getCurScreen();
            log.E("newlayout.updateAuxillaryScreenLayout.second..开始处理布局.."+ModuleServiceUtil.getIsrVideoUILayoutService()+" modid: "+modid);
            if(ModuleServiceUtil.getIsrVideoUILayoutService() != null && outerContext != null){
                // The current page index is passed so the service rebuilds the pages relative to
                // it.
                ModuleServiceUtil.getIsrVideoUILayoutService().createOrUpdateLayout("updateAuxillaryScreenLayout(1)", outerContext, mScrollLayout, parmLayout, modid, mScrollLayout.getCurScreen());
            }
            if(pageControl != null && mScrollLayout != null){
                log.E("newlayout.second..总页数："+mScrollLayout.getChildCount()+" 上一次总页数page: "+previous_total_page+" 当前页码："+mScrollLayout.getCurScreen()+" 上一次currentPage: "+previous_current_page);
                // For example, 3 pages on page 1 before and 2 pages on page 1 after triggers
                // setPageControl(2, 1); identical values skip the redraw.
                if(mScrollLayout.getChildCount() != previous_total_page || mScrollLayout.getCurScreen() != previous_current_page){
                    pageControl.setPageControl(mScrollLayout.getChildCount(), mScrollLayout.getCurScreen());
                }
            }
        }
    }

    /**
     * A null options object is ignored rather than forwarded.
     */
    public void updateAuxillaryBindLayoutStatus(RLayoutOptions options) {
        if(ModuleServiceUtil.getIsrVideoUILayoutService() != null && options != null){
            ModuleServiceUtil.getIsrVideoUILayoutService().updateScreenLayoutBindStatus(EnContext.get(),modid, mScrollLayout, options);

        }
    }

    /**
     * Accepts a selection but does nothing with it.
     */
    public void updateAuxillaryBindLayoutStatus(SRBindLayoutSelect select) {
    }

    public void updateAuxillaryBindLayout(RLayoutOptions rlayout, WaterMarkEntry waterMarkEntry) {
        if(ModuleServiceUtil.getIsrVideoUILayoutService() != null && rlayout != null){
            // The dual-video configuration is read again on every call and passed along with the
            // watermark; one argument is passed as null.
            SRConfigureDualVideo srConfigureDualVideo = ShareUtils.shareConfigSwitch();
            ModuleServiceUtil.getIsrVideoUILayoutService().updateScreenLayoutBind(EnContext.get(),waterMarkEntry,modid,mScrollLayout,ModuleServiceUtil.getIsrLayoutBusinessService(),null,srConfigureDualVideo,rlayout);

        }
    }

    /**
     * Byte-array variant of the render callback; here viewNum comes before area, and both are
     * forwarded in the order received.
     */
    public void onLayoutAuxillaryRenderCallBack(int width, int height, int viewNum, int area, byte[] data_y, byte[] data_u, byte[] data_v, int rowY, int rowU, int rowV) {
        if(ModuleServiceUtil.getIsrVideoUILayoutService() != null){
            ModuleServiceUtil.getIsrVideoUILayoutService().onLayoutRenderCallBack(mScrollLayout,ModuleServiceUtil.getIsrLayoutBusinessService(),modid,width,height,viewNum,area,data_y,data_u,data_v,rowY,rowU,rowV);
        }
    }

    /**
     * The state string goes unchanged to onShareConfigChange for this screen's module id.
     */
    public void setPauseOrResumeLayout(String state) {
        if(ModuleServiceUtil.getIsrVideoUILayoutService() != null){
            ModuleServiceUtil.getIsrVideoUILayoutService().onShareConfigChange(mScrollLayout,modid,state);
        }
    }
}
