/*
 * Owns two floating views for a screen share, a label view and a menu view, and relays the menu's
 * callbacks to the label view. The constructor creates both views and records the screen size.
 * init registers this object as the menu's listener, shows the menu and hides the label view.
 * Annotation data arrives through addLabel, and updateScreen resets the menu when the screen size
 * changes during the device's own screen share. stopScreenShare and onDestroy hide and then
 * destroy both views and null the fields, so later calls skip the views through their null checks.
 */
package org.sr.srpaas.manager;

import android.content.Context;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.sr.huijian.video.srlayout.event.LabelEvent;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.ShareUtils;
import org.sr.srpaas.screencap.LabelFloatView;
import org.sr.srpaas.screencap.ShareMenuFloatView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

public class ShareScreenLabelManager implements ShareMenuFloatView.FloatViewListener{
    private LabelFloatView     mLabelFloatView;
    private ShareMenuFloatView mShareMenuView;
    private Context mContext;
    /**
     * The last screen size seen. updateScreen compares against it to detect a rotation or resize.
     */
    private int screenWidth;
    private int screenHeight;
    private static SRLog log = new SRLog("ShareScreenLabelManager",BaseAppConfigure.LOG_LEVE);
    public ShareScreenLabelManager(Context context){
        mContext = context;
        log.E("ScreenCaptureService.....onCreate...LabelFloatView");
        mLabelFloatView = new LabelFloatView(context);
        log.E("ScreenCaptureService....onCreate...ShareMenuFloatView");
        mShareMenuView = new ShareMenuFloatView(context, false, 0);
        screenWidth = DisplayUtil.getScreenWidthPixels(mContext);
        screenHeight = DisplayUtil.getScreenHeightPixels(mContext);
    }

    /**
     * The field is nulled even when the view was already null, so every later method skips the
     * label view.
     */
    private void destroyLabelFloatView() {
        if (mLabelFloatView != null) {
            mLabelFloatView.destroy();
        }
        mLabelFloatView = null;
    }

    private void destroyMenuFloatView() {
        if (mShareMenuView != null) {
            log.E("ShareMenuFloatView..service..destroy");
            mShareMenuView.destroy();
        }
        mShareMenuView = null;
    }

    private void hideLabelFloatView() {
        if (mLabelFloatView != null) {
            log.E("LabelFloatView...service...hide()11");
            mLabelFloatView.hide();
        }
    }

    private void hideMenuFloatView() {
        if (mShareMenuView != null) {
            log.E("ShareMenuFloatView...service...hide()22");
            mShareMenuView.hide();
        }
    }

    private void showMenuFloatView(){
        if (mShareMenuView != null) {
            log.E("ShareMenuFloatView...service...show()22");
            mShareMenuView.show();
        }
    }

    /**
     * Opens the menu's label layout, then passes the annotation to the label view together with
     * the width and height of the share bitmap reported by SRVideoPresenter.
     */
    public void addLabel(RAnnotationInfo info){
        if(mShareMenuView != null){
            mShareMenuView.openLabelLayout();
        }
        if(mLabelFloatView != null){
            mLabelFloatView.setWatchScreenLabel(info,SRVideoPresenter.getInstance().getShareSendBitmapW(),SRVideoPresenter.getInstance().getShareSendBitmapH());
        }

    }

    /**
     * Must run after construction, or the menu's callbacks never reach this object.
     */
    public void init(){
        if(mShareMenuView != null){
            mShareMenuView.setClicklistener(this);
        }
        showMenuFloatView();
        hideLabelFloatView();
    }

    /**
     * Passes the colour and line choice from the menu straight to the label view.
     */
    @Override
    public void onChooese(int color, int line) {
        if(mLabelFloatView != null){
            mLabelFloatView.onChooese(color,line);
        }
    }

    @Override
    public void onChooese(int line) {

        if(mLabelFloatView != null){
            mLabelFloatView.onChooese(line);
        }
    }

    @Override
    public void undo() {
        if (mLabelFloatView != null) {
            mLabelFloatView.undo();
        }
    }

    /**
     * Passes the redo request and its enable flag to the label view.
     */
    @Override
    public void redo(boolean enable) {
        if(mLabelFloatView != null){
            mLabelFloatView.redo(enable);
        }
    }

    @Override
    public void onLabelTouch(boolean ontouch) {
        if(mLabelFloatView != null){
            mLabelFloatView.onLabelTouch(ontouch);
        }
    }

    /**
     * Tears down both views first, then stops labelling and posts stop_screen_share_float_finish
     * on the event bus.
     */
    @Override
    public void stopScreenShare() {
        onDestroy();
        LabelEvent.getInstance().stopLabel();
        EventBusHander.getInstance().handMessageEvent("stop_screen_share_float_finish", "");

    }

    /**
     * Hides each view before destroying it. Both destroy steps null their fields, so a second call
     * does nothing.
     */
    public void onDestroy() {
        hideLabelFloatView();
        hideMenuFloatView();
        destroyLabelFloatView();
        destroyMenuFloatView();
    }

    @Override
    public void setPanType(int type) {
        if (mLabelFloatView != null) {
            mLabelFloatView.setPanType(type);
        }
    }

    public void setShareTerm(int type, int orientation) {
        if (mLabelFloatView != null) {
            mLabelFloatView.setShareTerm(type, orientation);
        }
    }

    public void updateScreen(int screenWidth, int screenHeight) {
        // Returns early unless both ShareUtils checks pass, and in that case the stored size stays
        // unchanged.
        if (!ShareUtils.isOwnShare() || !ShareUtils.isScreenShare()) {
            return;
        }
        // Example: a stored size of 1920x1080 and a new size of 1080x1920 differ, so the menu
        // hides its label layout and moves to the new size. An identical size skips this step but
        // is still passed on to the label view.
        if (this.screenWidth != screenWidth || this.screenHeight != screenHeight) {
            if (mShareMenuView != null) {
                mShareMenuView.hideLabelLayout();
                mShareMenuView.resetCapPosition(screenWidth, screenHeight);
            }//横竖屏切换位置复位
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
        }
        if (mLabelFloatView != null) {
            mLabelFloatView.updateScreen(screenWidth, screenHeight);
        }
    }

    /**
     * Asks the menu view to hide its label part. The label view itself is left as it is.
     */
    public void onScreenShareHideLabel() {
        if (mShareMenuView != null) {
            mShareMenuView.onShareScreenHideLabel();
        }
    }
}
