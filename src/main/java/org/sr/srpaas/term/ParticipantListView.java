/*
 * Shows the meeting's participant list as a dialog, with a full-screen TV layout when
 * PlatFormTypeUtil.isBox() holds and otherwise a centered panel sized by ToolsVideoUtil over a
 * dimmed full-display window. The constructor subscribes to EventBus and hands the inflated view
 * to the shared helper from BaseParticipantViewImpl.getInstance(), which finds the title and list
 * views and reports row taps back through onClickItem. Main-thread MessageEvents and the public
 * update methods refresh the helper's list and pass changes on to the singleton control, camera,
 * force-mute and confirmation dialog utilities. Dismissal unsubscribes, clears and drops the
 * helper, then calls the close listener, and every use of the helper checks it for null first.
 */
package org.sr.srpaas.term;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.PresentSpUtil;
import org.sr.srpaas.listener.OnClickParCallBackListener;
import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.pub.PubLogUtil;

/**
 * onClick handles the button ids of both inflated layouts, while onClickItem receives row taps
 * once the constructor registers this dialog with the helper.
 */
public class ParticipantListView extends Dialog  implements View.OnClickListener, OnClickParCallBackListener{
    /**
     * Null when getInstance() returned null or after dismissal has run unregister().
     */
    private IBaseParticipantView participantViewImpl;
    SRLog log = new SRLog(ParticipantListView.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Filled only on the non-box path of onConfigurationChanged, so both stay 0 on box devices.
     */
    private int padWidth = 0, padHeight = 0;
    /**
     * Set by setOnClicklistener; when it is null, dismissal skips the close callback.
     */
    private onClickListenerInterface clickListener;
    /**
     * Assigned only for the non-box layout; the non-box branch of onConfigurationChanged sizes
     * this panel.
     */
    private RelativeLayout mPhoneView;
    private Activity activity;

    public  ParticipantListView(final Activity context, int theme) {
        super(context, theme);
        this.activity = context;
        // Paired with the unregister() in the dismiss listener, so the dialog stays subscribed
        // until it is dismissed.
        EventBus.getDefault().register(this);
        // The helper is initialised before inflation so that initBackground and the view lookups
        // below have a context and owner to work with.
        participantViewImpl = BaseParticipantViewImpl.getInstance();
        if(participantViewImpl != null){
            participantViewImpl.init(context,this);
        }
        View view = null;
        if (PlatFormTypeUtil.isBox()) {
            view = LayoutInflater.from(context).inflate(R.layout.srpaas_tv_participant_list,null);
            if(participantViewImpl != null){
                participantViewImpl.initBackground(view);
            }
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.srpaas_participant_list,null);
            // This is the inner panel that onConfigurationChanged later resizes to the pad dialog
            // width and height.
            mPhoneView = (RelativeLayout) view.findViewById(R.id.sr_participant_layout);
        }

        view.setLayerType(View.LAYER_TYPE_NONE, null);
        if(participantViewImpl != null){
            // The callback is registered before the helper finds the list view, so row taps can
            // reach onClickItem.
            participantViewImpl.addClickParCallBackListener(this);
            participantViewImpl.findTitleview(view);

            participantViewImpl.findviewList(view);
        }

        // Window flags are set here before the content view is attached; box devices get their
        // full-screen flag in onCreate instead.
        applyCompat();
        setContentView(view);
        // Runs once now to size the window; the owner can call it again when the configuration
        // changes.
        onConfigurationChanged();
        // Teardown lives in the dismiss listener, so every path that calls dismiss() (back button,
        // leave_meeting, set_master, leaveOrEndMeet) unsubscribes and notifies the owner the same
        // way.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                log.E("ParticipantListView.............onDismiss....");
                // Unsubscribing first means no event can reach the dropped helper while the
                // owner's close callback runs.
                unregister();
                if(clickListener!= null){
                    clickListener.close();
                }
            }
        });
    }

    /**
     * Only a pad that is not a box goes full screen here; a phone is left with the theme's window.
     */
    private void applyCompat() {
        if(!PlatFormTypeUtil.isBox()){
            boolean isPad = CommonUtils.isPad();
            if(isPad){
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * After this runs, participantViewImpl is null, so later clicks, events and update calls skip
     * all helper work.
     */
    private void unregister(){
        log.E("ParticipantListView.............onDismiss....unregister");
        EventBus.getDefault().unregister(this);
        if(participantViewImpl != null){
            participantViewImpl.clearData();
        }
        participantViewImpl = null;
    }

    /**
     * Pushes a participant count to the participant control dialog only while that dialog is
     * showing, together with whether the current user is master at call time; any exception is
     * written to the log file and swallowed.
     */
    private void updateParControlDialog(int num){
        try {
            ParticipantControlDialogUtil participantControlDialogUtil = ParticipantControlDialogUtil.getInstance();
            boolean controlDialg = participantControlDialogUtil.isShowParticipantControlDialog();
            if(controlDialg){
                boolean isMaster = SRVideoPresenter.getInstance().isMaster();
                log.E("ParticipantListView..........activity:"+activity);
                participantControlDialogUtil.updateParControlDialog(num,isMaster);
            }
        }catch (Exception e){
            PubLogUtil.writeToFile("","ParticipantListView...Exception...."+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread, so the handlers below can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        try {
            if (messageEvent == null) {
                PubLogUtil.writeToFile("","ParticipantListView....messageEvent is null ,return.");
                return;
            }
            String hnEndpoint = messageEvent.getHandle();
            String srwsEndpoint = messageEvent.getEndpoint();
            String message = messageEvent.getMessage();
            int messageInt = messageEvent.getMessageInt();
            boolean messageBoolean = messageEvent.isMessageBoolean();
            Object object = messageEvent.getObject();

            // Only the single outer handle is acted on and other handles fall through; a null
            // handle or endpoint makes the string switch throw, and the outer catch swallows it.
            switch (hnEndpoint) {
                case "sr:huijian:event:message":
                    // 在这里处理接收到的消息
                    PubLogUtil.writeToFile("","ParticipantListView...."+"MESSAGE_NAME_SPACE.界面消息处理." + "srwsEndpoint: " + srwsEndpoint + " messageBoolean: " + messageBoolean + " message: " + message + "  object:" + GsonUtil.gsonString(object));
                    switch (srwsEndpoint) {
                        case "refresh_par_list":
                            log.E("ParticipantListView..........更新参会人的界面..........");
                            // The int is boxed to Integer and picks the Object overload, so a
                            // messageInt of 5 reaches updateParControlDialog(5) without the list
                            // being recounted.
                            updateParticipantList(messageEvent.getMessageInt());
                            break;
                        case "term_leave":
                            log.E("ParticipantListView....参会人离开......getMessageInt:"+ messageEvent.getMessageInt() );
                            // Unlike updateLeave, this path only updates the control dialog's
                            // child and does not refresh the list.
                            ParticipantControlDialogUtil.getInstance().updateChildDialog(messageEvent.getMessageInt());
                            break;
                        case "update_more_camera":
                            // The object must be an RUserInfo; any other type throws
                            // ClassCastException, which the outer catch swallows.
                            if (object != null) {
                                log.E("ParticipantListView....更新多摄像头......activity:" + activity);
                                MoreCameraSelectDialogUtil.getInstance().updateCameraSrcid((RUserInfo) object);
                            }
                            break;
                        case "leave_meeting":
                            dismiss();
                            break;
                        case "force_mic_state":
                            // Matches forceMic without the control dialog count update.
                            if(participantViewImpl != null){
                                participantViewImpl.updateParticipantListView(messageBoolean);
                                participantViewImpl.updateParticipantList();
                            }
                            break;
                        case "roll_call_state":
                            // Matches updateRollCall except that the list is not refreshed.
                            ForceMuteDialogUtil.getInstance().setRollCall(messageBoolean);
                            ControlSecondSureDialogUtil.getInstance().setRollCall(messageBoolean);
                            break;
                        case "set_master":
                            log.E("更新主持人  " + messageInt);
                            boolean isChairmanConf = SRVideoPresenter.getInstance().isChairmanHost();
                            int userId = SRVideoPresenter.getInstance().getCurrentUserId();
                            boolean isSeminar = SRVideoPresenter.getInstance().isSeminar();
                            // Same decision as updateMaste: with current user 7, new master 9 and
                            // stored master 7 in a seminar the dialog closes, while a new master
                            // of 7 only refreshes the list.
                            if(isChairmanConf){
                                dismiss();
                            }else if(isSeminar && messageInt != userId && PresentSpUtil.getInstance().getMasterId() == userId){
                                //我是嘉宾，我在线，并且变成了主持人
                                dismiss();
                            }else{
                                updateParticipantList();
                            }
                            log.E("isChairmanConf: " + isChairmanConf + "   isSeminar:  " + isSeminar+ "  userId != currentUserId:  " +(messageInt != userId) + "   PresentSpUtil.getInstance().getMasterId() == currentUserId: " +(PresentSpUtil.getInstance().getMasterId() == userId) );
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the helper's mute display, then recounts the participants so an open control dialog
     * gets the new count.
     */
    public void forceMic(boolean mute){
        if(participantViewImpl != null){
            participantViewImpl.updateParticipantListView(mute);
        }
        updateParticipantList();
    }

    public void hideKeyboard(){
        SystemUtils.hideKeyboard(activity,this);
    }

    /**
     * Only dismisses; EventBus and helper cleanup happen in the dismiss listener.
     */
    public void leaveOrEndMeet(){
        dismiss();
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // Mute-all is sent at once, while un-mute first resets the helper's display and sends
            // muteAllUser(false) only when the presenter reports force mute as active.
            if (id == R.id.all_mute) {
                SRVideoPresenter.getInstance().muteAllUser(true);
                return;
            }
            if (id == R.id.un_all_mute) {
                if(participantViewImpl != null){
                    participantViewImpl.updateParticipantListView(false);
                }
                boolean allMute = SRVideoPresenter.getInstance().isForceMute();
                if(allMute){
                    SRVideoPresenter.getInstance().muteAllUser(false);
                }
                return;
            }//取消强制静音 主持人的互动(菜单)
            if(id == R.id.btn_force_id){
                if(participantViewImpl == null){
                    PubLogUtil.writeToFile("","ParticipantListView....取消强制静音...participantViewImpl..is  null.");
                    return;
                }
                // While a roll call is running the force-mute toggle is refused with a toast;
                // otherwise the dialog opens with the helper's current force-mute state.
                boolean controlFlag = SRVideoPresenter.getInstance().isRollCall();
                if(controlFlag){
                    log.E("rollCall......如果是点名中，不可以关闭强制静音");
                    String controlVideo = activity.getResources().getString(R.string.srpaas_roll_calling_please_waiting);
                    ToastUtil.getInstance().showCenterText(activity, controlVideo);
                    return;
                }

                boolean forceFlag = participantViewImpl.isForceMute();
                ForceMuteDialogUtil.getInstance().showForceMuteDialog(activity,forceFlag);
                return;
            }
            // Search focus is cleared and the keyboard hidden before dismissing, so the keyboard
            // does not outlive the dialog.
            if (id == R.id.backLayout || id == R.id.tv_back_btn) {
                //收起本地搜索键盘
                if(participantViewImpl != null){
                    participantViewImpl.clearSearchFocus();
                }
                SystemUtils.hideKeyboard(activity,this);
                dismiss();
                return;
            }
            // The keyboard is hidden before the filter dialog opens; invite_btn does nothing, and
            // cancelApply_btn lowers every raised hand.
            if (id == R.id.rightLayout) {
                //显示筛选view
                log.E("BaseParticipantViewImpl.......筛选................");
                SystemUtils.hideKeyboard(activity,this);
                if(participantViewImpl != null){
                    participantViewImpl.showParticipantFiltrateDialog(activity);
                }
            } else if (id == R.id.invite_btn) {
            } else if (id == R.id.cancelApply_btn) {
                SRVideoPresenter.getInstance().handDownAllUser();
            } else if (id == R.id.more_btn) {
                if(participantViewImpl == null){
                    PubLogUtil.writeToFile("","ParticipantListView....更多...participantViewImpl..is  null.");
                    return;
                }
                // The helper supplies the entries for the more menu; a null or empty array shows a
                // no-more toast instead of an empty dialog.
                String[] array = participantViewImpl.getInviteBtnState();
                if (array != null && array.length > 0) {
                    MasterMoreControlDialogUtil.getInstance().showControlDialog(activity, array);
                } else {
                    ToastUtil.getInstance().showCenterText(activity, activity.getResources().getString(R.string.srpaas_no_more));
                }
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClickItem(final RUserInfo rUserInfo, boolean isAllowMute, boolean isAllowCancelCosted) {
        try
        {
            ParticipantControlDialogUtil.getInstance().showParticipantControlDialog(activity,rUserInfo,isAllowMute,isAllowCancelCosted);
        }catch (Exception e){
            PubLogUtil.writeToFile("","ParticipantListView...onClickItem..."+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Box devices get a full-screen, bottom-aligned window that closes on back or outside touch;
     * other devices get a window the size of the real display, dimmed at 0.6, with the panel
     * centered at padWidth by padHeight.
     */
    public void onConfigurationChanged() {
        if (PlatFormTypeUtil.isBox()) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } else {
            // Both sizes are re-read on each call, so a rotation picks up the new dimensions.
            padWidth = ToolsVideoUtil.getPadDialogWidth(activity);
            padHeight = ToolsVideoUtil.getPadDialogHeight(activity);

            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            // When the window manager is null the point stays 0 by 0, and so does the window.
            if (wm != null) {
                wm.getDefaultDisplay().getRealSize(size);
            }
            layoutParams.width = size.x;
            layoutParams.height = size.y;
            layoutParams.gravity = Gravity.CENTER;
            // ADJUST_NOTHING keeps the panel in place when the keyboard opens for the search
            // field.
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
            layoutParams.dimAmount = 0.6f;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(padWidth , padHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mPhoneView.setLayoutParams(params);

            // Back and outside touches do not close the pad dialog, so the back button in the
            // layout is the way out.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            if(participantViewImpl != null){
                participantViewImpl.setPadSize(padWidth,padHeight);
            }
        }
        log.E("ParticipantListView....onConfigurationChanged......activity:"+activity);
        // The child dialogs are re-laid out after this one; the filter dialog is only told on
        // non-box devices.
        ParticipantControlDialogUtil.getInstance().onConfigurationChanged();
        if(!PlatFormTypeUtil.isBox()){
            ParticipantFiltrateDialogUtil.getInstance().onConfigurationChanged();
        }
        MasterMoreControlDialogUtil.getInstance().onConfigurationChanged();
        ForceMuteDialogUtil.getInstance().onConfigurationChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PlatFormTypeUtil.isBox()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public void setOnClicklistener(onClickListenerInterface listener) {
        this.clickListener = listener;
    }

    public interface onClickListenerInterface {
        /**
         * 关闭列表访问
         */
        void close();
    }

    /**
     * TV is tested with isTV rather than isBox; after showing, the padding on the decor view is
     * removed and the window stretched so the content fills the screen.
     */
    public void show() {
        super.show();
        if (PlatFormTypeUtil.isTV()) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);

        }
    }

    public void  showKeyboard(){
        SystemUtils.showKeyboard(activity);
    }

    /**
     * Updates the control dialog's child for the leaving participant, then refreshes the list
     * without recounting.
     */
    public void updateLeave(int participantId){
        //通知ParticipantControlDialog更新
        ParticipantControlDialogUtil.getInstance().updateChildDialog(participantId);
        if(participantViewImpl != null){
            participantViewImpl.updateParticipantList();
        }

    }

    public void updateMaste(int participantId){
        boolean isChairmanConf = SRVideoPresenter.getInstance().isChairmanHost();
        int userId = SRVideoPresenter.getInstance().getCurrentUserId();
        boolean isSeminar = SRVideoPresenter.getInstance().isSeminar();
        if(isChairmanConf){
            dismiss();
            return;
        }else if(isSeminar && participantId != userId && PresentSpUtil.getInstance().getMasterId() == userId){
            //我是嘉宾，我在线，并且变成了主持人
            dismiss();
        }else{
            updateParticipantList();
        }
    }


    /**
     * Every call refreshes the list, but only an Integer argument reaches the control dialog; null
     * or other types skip it.
     */
    public void updateParticipantList(Object object){
        try {
            if(participantViewImpl != null){
                participantViewImpl.updateParticipantList();
            }
            if (object != null && object instanceof Integer) {
                updateParControlDialog((int) object);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passes the roll-call flag to both dialogs that check it, then recounts so the list reflects
     * the new state.
     */
    public void updateRollCall(boolean messageBoolean){
        ForceMuteDialogUtil.getInstance().setRollCall(messageBoolean);
        ControlSecondSureDialogUtil.getInstance().setRollCall(messageBoolean);
        updateParticipantList();
    }

    /**
     * Counts every user from the presenter; if the presenter call throws, the list refresh is
     * skipped and the error is only logged.
     */
    public void updateParticipantList(){
        try {
            int num  = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size();
            log.E("ParticipantCommonView...........更新参会人界面...........object:"+num);
            if(participantViewImpl != null){
                participantViewImpl.updateParticipantList();
            }
            updateParControlDialog(num);
        }catch (Exception e){
            log.E("ParticipantListView...........meetVideoPrestener、meetControlPrestener为null...........");
            e.printStackTrace();
        }
    }
}
