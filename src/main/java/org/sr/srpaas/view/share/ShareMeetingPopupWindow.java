/*
 * Bottom popup menu for starting or managing a share: picture, screen, whiteboard, share settings,
 * stop another participant's share, and cancel. initContentView inflates the menu and findview
 * wires every item to one shared listener class that branches on the view id. Each share choice
 * writes SRPresenterConfigure.ShareType.SHARE_TYPE and reports a numeric code through
 * ClickListenerInterface.onDesktopSharing. resetShareView chooses which optional items show and
 * which selector background each one uses, from the master and other-share state in
 * SRVideoPresenter and two share-set switches. While isRollCall is true, every share choice and
 * the settings item only show a toast.
 */
package org.sr.srpaas.view.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.sr.srpaas.rtcvideo.business.util.rom.FloatWindowManager;
import com.sr.srpaas.rtcvideo.business.util.rom.MiuiUtils;
import com.sr.srpaas.rtcvideo.business.util.rom.RomUtils;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.SRPresenterConfigure;
import org.sr.srpaas.activity.ShareSetActivity;
import org.sr.srpaas.util.DialogUtil;
import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.sr.srpaas.view.popwindow.BasePopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class ShareMeetingPopupWindow extends BasePopupWindow {
    private static final SRLog log=new SRLog(ShareMeetingPopupWindow.class.getName(), BaseAppConfigure.LOG_LEVE);
    private  TextView screenLayout;
    private  TextView shareLayout;
    private  TextView shareWhiteboardLayout;
    private TextView share_set_layout,stop_share_layout;
    private PadShareSetDialog padShareSetDialog;
    /**
     * Reused by isSupportScreenShare for each check. Its target component is set again every time.
     */
    private Intent intent;
    /**
     * Set from outside through setRollCall. It is read at click time, so a change takes effect on
     * the next press.
     */
    private boolean isRollCall=false;
    private ShareMeetingPopupWindow.ClickListenerInterface clickListener;

    /**
     * Focusable and outside-touchable are set to true on pads and on other devices alike.
     */
    public ShareMeetingPopupWindow(Activity mContext, boolean withDownAnima,
                                   boolean isMainVideoTextureView, RScreenConfig rsc) {
        super(mContext, withDownAnima, isMainVideoTextureView, rsc);
        if (CommonUtils.isPad()) {
            setFocusable(true);
            setOutsideTouchable(true);
        } else {
            setFocusable(true);
            setOutsideTouchable(true);
        }
        setAnimationStyle(R.style.srpaas_ActionBottomDialogAnimation);

        // Every dismissal, however it happens, reports onCancel to the listener if one is set.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        });
    }

    /*
     * 需要自行指定气泡的宽高
     */
    @Override
    public int initWidth() {
        if(PlatFormTypeUtil.isBox()){
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }else{
            if(CommonUtils.isPad()){
                return  ToolsVideoUtil.getPadSecondDialogWidth(activity);
            }else {
                return  ToolsVideoUtil.getMobileDialogWidth(activity);
            }
        }

    }

    @Override
    public int initHeight() {
        if(PlatFormTypeUtil.isBox()){
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }else {
            if(CommonUtils.isPad()){
                return  ViewGroup.LayoutParams.WRAP_CONTENT;
            }else {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

    }

    /*
     * 返回到对应的布局，需要自行获取控件，设置相应的事件处理等
     */
    @Override
    public View initContentView() {
        View view= LayoutInflater.from(activity).inflate(R.layout.srpaas_share_meeting_dialog, null, false);
        view.setFocusableInTouchMode(true);
        findview(view);
        return view;
    }

    public void setClicklistener(ShareMeetingPopupWindow.ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Works as a toggle. A call while the popup is showing dismisses it, which in turn fires the
     * onCancel dismiss listener.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 在底部显示popupwindow
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    //设置检阅状态下，不允许共享
    public void setRollCall(boolean isRollCall){
        this.isRollCall=isRollCall;
    }

    /**
     * The cancel item is looked up locally and is not kept in a field, because only its listener
     * is needed.
     */
    private void findview(View parent){
        screenLayout = (TextView) parent.findViewById(R.id.share_screen_layout);
        shareLayout = (TextView) parent.findViewById(R.id.share_pic_layout);
        share_set_layout=(TextView)parent.findViewById(R.id.share_set_layout);
        stop_share_layout=(TextView)parent.findViewById(R.id.stop_share_layout);
        TextView cancelLayout = (TextView) parent.findViewById(R.id.cancel_layout);
        shareWhiteboardLayout = (TextView) parent.findViewById(R.id.share_whiteboard_layout);
        shareWhiteboardLayout.setOnClickListener(new clickListener());
        // The whiteboard item shows only when isMobile reports true. resetShareView relies on this
        // when it picks which item gets the bottom selector.
        if(PlatFormTypeUtil.isMobile()) {
            shareWhiteboardLayout.setVisibility(View.VISIBLE);
        }else{
            shareWhiteboardLayout.setVisibility(View.GONE);
        }
        shareLayout.setOnClickListener(new clickListener());
        cancelLayout.setOnClickListener(new clickListener());
        screenLayout.setOnClickListener(new clickListener());
        share_set_layout.setOnClickListener(new clickListener());
        stop_share_layout.setOnClickListener(new clickListener());
        // The screen item is hidden when the platform screen-capture permission activity cannot be
        // resolved.
        if(isSupportScreenShare()){
            screenLayout.setVisibility(View.VISIBLE);
        }else{
            screenLayout.setVisibility(View.GONE);
        }
        // Must run after all the item fields are assigned above, because it sets their visibility
        // and backgrounds.
        resetShareView();
    }

    //系统中没有录屏授权界面时不支持屏幕共享
    private boolean isSupportScreenShare( ){
            if(intent==null) {
                intent= new Intent();
            }
            intent.setClassName("com.android.systemui", "com.android.systemui.media.MediaProjectionPermissionActivity");
            if(activity!=null) {
                PackageManager pckMan =activity.getPackageManager();
                ResolveInfo resolveInfo = pckMan.resolveActivity(intent, 0);
                if (resolveInfo == null) {
                    log.E("SRVideoActivity....不支持屏幕共享...");
                    return false;
                }
            }
            return true;
    }

    //监听器
    public class clickListener implements View.OnClickListener {

        private clickListener() {}

        @Override
        public void onClick(View view) {
            // Picture share sends code 1. Under roll call it shows a toast and only reports
            // onCancel.
            if (view.getId() == R.id.share_pic_layout) {
                // The static share type is written before the roll-call check, so it changes even
                // when the request is turned away.
                SRPresenterConfigure.ShareType.SHARE_TYPE=SRPresenterConfigure.ShareType.BITMAP_SHARE;
                if(isRollCall){
                    ToastUtil.getInstance().showCenterText(activity,
                            activity.getResources().getString(R.string.srpaas_roll_calling_please_waiting));
                    if (clickListener != null) {
                        clickListener.onCancel();
                    }
                }else{
                    if (clickListener != null) {
                        // onDesktopSharing comes before onCancel, so the listener learns the
                        // choice before it is told the menu is done.
                        clickListener.onDesktopSharing(1);
                        clickListener.onCancel();
                    }
                }
            } else if (view.getId() == R.id.cancel_layout) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            } else if (view.getId() == R.id.share_screen_layout) {
                // Screen share sends code 2, but only after two permission gates have passed.
                SRPresenterConfigure.ShareType.SHARE_TYPE=SRPresenterConfigure.ShareType.SCREEN_SHARE;
                if(isRollCall){
                    ToastUtil.getInstance().showCenterText(activity,
                            activity.getResources().getString(R.string.srpaas_roll_calling_please_waiting));
                    if (clickListener != null) {
                        clickListener.onCancel();
                    }
                }else{
                    if (clickListener != null) {
                        // With no listener set, the permission checks are skipped entirely.
                        boolean hasPermission = MiuiUtils.hasBackgroundStartPermissionInMIUI(activity);
                        // If RomUtils detects that ROM and MiuiUtils reports no background-start
                        // permission, the permission request or explanation is shown instead and
                        // sharing does not start.
                        if(RomUtils.checkIsMiuiRom()&& !hasPermission){
                            FloatWindowManager.getInstance().applyOrShowBackgroundStartPermission(activity);
                            clickListener.onCancel();
                        }else{
                            // onDesktopSharing(2) is sent only when applyOrShowFloatWindow returns
                            // true. onCancel is sent either way.
                            if(FloatWindowManager.getInstance().applyOrShowFloatWindow(activity)) {
                                clickListener.onDesktopSharing(2);
                            }
                            clickListener.onCancel();
                        }

                    }
                }
            } else if (view.getId() == R.id.share_whiteboard_layout) {
                // Whiteboard share, code 3. The roll-call handling lives in onShareWhiteboard.
                onShareWhiteboard();
            }else if (view.getId() == R.id.share_set_layout) {
                // Under roll call only a toast is shown. In every case the listener's onCancel
                // still runs after this block.
                if(isRollCall){
                    ToastUtil.getInstance().showCenterText(activity,
                            activity.getResources().getString(R.string.srpaas_roll_calling_please_waiting));

                }else {
                    if(activity!=null) {
                        // A pad opens the settings as a dialog over the current screen. Other
                        // devices start ShareSetActivity, passing whether another participant is
                        // sharing as the isOtherShare extra.
                        if (CommonUtils.isPad()) {
                            openPadShareSetDialog();
                        } else {
                            // This local intent is separate from the intent field used for the
                            // screen-share probe.
                            Intent intent = new Intent(activity, ShareSetActivity.class);
                            intent.putExtra("isOtherShare",SRVideoPresenter.getInstance().isOtherSendShare());
                            activity.startActivity(intent);
                        }
                    }
                }
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }else if (view.getId() == R.id.stop_share_layout){
                // Stop-share asks the listener to end the other participant's share, then closes
                // the menu through onCancel. With no listener, nothing happens.
                if (clickListener != null) {
                    clickListener.onStopOtherShare();
                    clickListener.onCancel();
                }
            }
        }
    }

    public interface ClickListenerInterface {
        /**
         * Receives 1 for picture, 2 for screen and 3 for whiteboard, matching the SHARE_TYPE value
         * written just before each call.
         */
        void onDesktopSharing(int isScreenShare);
        void onCancel();

        void onStopOtherShare();
    }


    /**
     * Shows the roll-call toast and reports onCancel, or reports code 3 and then onCancel. Like
     * the other share items, it writes SHARE_TYPE first.
     */
    private void onShareWhiteboard(){//共享白板
        SRPresenterConfigure.ShareType.SHARE_TYPE=SRPresenterConfigure.ShareType.WHITE_BOARD;
        if(isRollCall){
            ToastUtil.getInstance().showCenterText(activity,
                    activity.getResources().getString(R.string.srpaas_roll_calling_please_waiting));
            if (clickListener != null) {
                clickListener.onCancel();
            }
        }else {
            if (clickListener != null) {
                clickListener.onDesktopSharing(3);
                clickListener.onCancel();
            }
        }
    }

    /**
     * Any dialog still held in padShareSetDialog goes to DialogUtil.closeDialog before a new one
     * replaces it, so only the newest instance is kept. Exceptions are printed and swallowed, and
     * the menu carries on.
     */
    private void openPadShareSetDialog() {
        try {
            DialogUtil.closeDialog(padShareSetDialog);
            padShareSetDialog = new PadShareSetDialog(activity, R.style.srpaas_custom_dialog,SRVideoPresenter.getInstance().isOtherSendShare());
            padShareSetDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Items are styled by position: the last visible item gets the bottom selector and the ones
     * above it the middle selector. For example, a master with another participant sharing shows
     * both settings and stop, so settings gets the middle selector. A master with no other share
     * hides stop and gives settings the bottom selector.
     */
    private void resetShareView(){
        try {
            boolean isMaster= SRVideoPresenter.getInstance().isMaster();
            boolean isOtherShare=SRVideoPresenter.getInstance().isOtherSendShare();
            log.E("ShareSetView......ShareMeetingPopupWindow.....isMaster:"+isMaster+"   isOtherShare:"+
                    isOtherShare+"  isShareSet:"+BaseConfiguration.isShareSet+"   第三方isShareSet:"+ VideoPlugManage.getManager().isShareSet);
            // BaseConfiguration.isShareSet is checked first. VideoPlugManage's isShareSet is
            // consulted only when it is false, and both switches lead to the same rules.
            if(BaseConfiguration.isShareSet) {
                if (isMaster) {//设置菜单
                    share_set_layout.setVisibility(View.VISIBLE);
                    shareLayout.setBackgroundResource(R.drawable.srpaas_dialog_middle_selector);
                    if (isOtherShare){//停止共享菜单
                        stop_share_layout.setVisibility(View.VISIBLE);
                        share_set_layout.setBackgroundResource(R.drawable.srpaas_dialog_middle_selector);
                    }else{
                        stop_share_layout.setVisibility(View.GONE);
                        share_set_layout.setBackgroundResource(R.drawable.srpaas_dialog_bottom_selector);
                    }
                }else{
                    // Non-masters never see settings or stop. The bottom item is then whiteboard
                    // when isMobile reports true, and picture otherwise.
                    share_set_layout.setVisibility(View.GONE);
                    stop_share_layout.setVisibility(View.GONE);
                    if(PlatFormTypeUtil.isMobile()) {
                        shareWhiteboardLayout.setBackgroundResource(R.drawable.srpaas_dialog_bottom_selector);
                    } else {
                        shareLayout.setBackgroundResource(R.drawable.srpaas_dialog_bottom_selector);
                    }
                }
            }else{
                if(VideoPlugManage.getManager().isShareSet){
                    if (isMaster){//设置菜单
                        share_set_layout.setVisibility(View.VISIBLE);
                        shareLayout.setBackgroundResource(R.drawable.srpaas_dialog_middle_selector);
                        if (isOtherShare){//停止共享菜单
                            stop_share_layout.setVisibility(View.VISIBLE);
                            share_set_layout.setBackgroundResource(R.drawable.srpaas_dialog_middle_selector);
                        }else{
                            stop_share_layout.setVisibility(View.GONE);
                            share_set_layout.setBackgroundResource(R.drawable.srpaas_dialog_bottom_selector);
                        }
                    }else{
                        share_set_layout.setVisibility(View.GONE);
                        stop_share_layout.setVisibility(View.GONE);
                        if(PlatFormTypeUtil.isMobile()) {
                            shareWhiteboardLayout.setBackgroundResource(R.drawable.srpaas_dialog_bottom_selector);
                        } else {
                            shareLayout.setBackgroundResource(R.drawable.srpaas_dialog_bottom_selector);
                        }
                    }

                }else{
                    // With both switches off, the menu looks the same as for a non-master,
                    // whatever the master state.
                    share_set_layout.setVisibility(View.GONE);
                    stop_share_layout.setVisibility(View.GONE);
                    if(PlatFormTypeUtil.isMobile()) {
                        shareWhiteboardLayout.setBackgroundResource(R.drawable.srpaas_dialog_bottom_selector);
                    } else {
                        shareLayout.setBackgroundResource(R.drawable.srpaas_dialog_bottom_selector);
                    }
                }
            }
        }catch (Exception e){
            // A failure here is printed and leaves item visibility and backgrounds as they were
            // before the call.
            e.printStackTrace();
        }
    }

    /**
     * Lets callers apply changed master, other-share or share-set state to a menu that has already
     * been built.
     */
    public void updateShareDialog(){
        resetShareView();
    }

    /**
     * 关闭设置页面
     */
    public void closeSettingPage(){
        // Only pads hold a settings dialog here. On phones the settings are shown by
        // ShareSetActivity, which this popup does not close.
        if(CommonUtils.isPad()){
            DialogUtil.closeDialog(padShareSetDialog);
        }
    }
}
