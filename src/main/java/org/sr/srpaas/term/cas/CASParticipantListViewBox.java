/*
 * A full-screen dialog for a conference participant list. It hands list display and state to the
 * shared view object from BaseParticipantViewBoxImpl, and itself routes button clicks, item
 * clicks, EventBus messages and D-pad keys. The constructor registers with EventBus, wires the
 * view object to the inflated layout and sizes the window. Dismissal unregisters, clears and drops
 * the view object, then tells the optional close listener. Refreshes arrive as
 * "sr:huijian:event:message" events or through the public update methods; updateParticipantList
 * also refreshes an open participant control dialog with a user count.
 */
package org.sr.srpaas.term.cas;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.PresentSpUtil;
import org.sr.srpaas.listener.OnClickParCallBackListener;
import org.sr.srpaas.term.BaseParticipantViewBoxImpl;
import org.sr.srpaas.term.ControlSecondSureDialogUtil;
import org.sr.srpaas.term.ForceMuteDialogUtil;
import org.sr.srpaas.term.IBaseParticipantBoxView;
import org.sr.srpaas.term.MasterMoreControlDialogUtil;
import org.sr.srpaas.term.MoreCameraSelectDialogUtil;
import org.sr.srpaas.term.ParticipantControlDialogUtil;
import org.sr.srpaas.term.ParticipantFiltrateDialogUtil;
import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.sr.srpaas.view.SrTvPartivipantBtnLayout;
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

import java.util.List;

/**
 * Acts as both the click listener for the layout buttons and the item callback the view object is
 * given. Once dismissed it holds no view object, so every later refresh only reaches the singleton
 * helper dialogs.
 */
public class CASParticipantListViewBox extends Dialog implements View.OnClickListener,OnClickParCallBackListener {
    /**
     * Shared view object, cleared and set to null in unregister; that is why nearly every use
     * below checks for null first.
     */
    private IBaseParticipantBoxView participantViewImpl;
    private Activity activity;
    SRLog log = new SRLog(CASParticipantListViewBox.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Optional; called from the dismiss listener after unregister has run, so it sees the dialog
     * already detached from EventBus.
     */
    private onClickListenerInterface clickListener;

    public CASParticipantListViewBox(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        // Registration here pairs with unregister in the dismiss listener; a dialog that is built
        // but never dismissed stays subscribed.
        EventBus.getDefault().register(this);

        // The singleton is handed this dialog before the layout exists; the view lookups on it
        // happen only after inflation below.
        participantViewImpl = BaseParticipantViewBoxImpl.getInstance();
        if(participantViewImpl != null){
            participantViewImpl.init(activity,this);
        }
        // Inflated with a null parent, so the root's layout params come from the dialog window set
        // in onConfigurationChanged.
        View view = LayoutInflater.from(activity).inflate(R.layout.srpaas_tv_participant_list_cas, null);
        if (participantViewImpl != null) {
            participantViewImpl.initBackground(view);
        }
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        if(participantViewImpl != null) {
            participantViewImpl.addClickParCallBackListener(this);
            participantViewImpl.findTitleview(view);
            participantViewImpl.findviewList(view);
        }
        // Covers phones and tablets only; box devices get their full-screen flag in onCreate
        // instead.
        applyCompat();
        setContentView(view);
        // Called once here to size the window and to notify the helper dialogs, the same work
        // later calls repeat.
        onConfigurationChanged();

        // Every close path ends here, whether back button, cancel, outside touch, leaveOrEndMeet
        // or an event, so all cleanup lives in this one listener.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                log.E("CASParticipantListViewBox.............onDismiss....");
                unregister();

                if(clickListener != null){
                    clickListener.close();
                }
            }
        });
    }

    private void applyCompat() {
        // Full-screen flag only when the device is a tablet and not a box.
        if(!PlatFormTypeUtil.isBox() && CommonUtils.isPad()){
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * EventBus is unregistered before clearData so no main-thread event can reach the view object
     * while it is being cleared; nulling it afterwards turns later calls into no-ops.
     */
    private void unregister(){
        log.E("CASParticipantListViewBox.............onDismiss....unregister");
        EventBus.getDefault().unregister(this);
        if(participantViewImpl != null){
            participantViewImpl.clearData();
        }
        participantViewImpl = null;
    }

    /**
     * Dispatches on the clicked view id; any exception is caught and printed, so a failing
     * presenter call never leaves the handler.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.all_mute) {
                SRVideoPresenter.getInstance().muteAllUser(true);
            }else if(view.getId() == R.id.un_all_mute){
                if(participantViewImpl != null) {
                    participantViewImpl.updateParticipantListView(false);
                }
                if(SRVideoPresenter.getInstance().isForceMute()) {
                    SRVideoPresenter.getInstance().muteAllUser(false);
                }
            }else if(view.getId() == R.id.btn_force_id){
                if(participantViewImpl == null){
                    PubLogUtil.writeToFile("","CASParticipantListViewBox....取消强制静音...participantViewImpl..is  null.");
                    return;
                }
                if(SRVideoPresenter.getInstance().isRollCall()){
                    log.E("rollCall......如果是点名中，不可以关闭强制静音");
                    String message = activity.getResources().getString(R.string.srpaas_roll_calling_please_waiting);
                    ToastUtil.getInstance().showCenterText(activity, message);
                    return;
                }
                boolean isChecked =participantViewImpl.isForceMute();
                ForceMuteDialogUtil.getInstance().showForceMuteDialog(activity,isChecked);
            }else if (view.getId() == R.id.backLayout || view.getId() == R.id.tv_back_btn) {
                if(participantViewImpl != null){
                    participantViewImpl.clearSearchFocus();
                }
                SystemUtils.hideKeyboard(activity, this);
                dismiss();
            }else if (view.getId() == R.id.rightLayout) {
                log.E("BaseParticipantViewImpl.......筛选................");
                SystemUtils.hideKeyboard(activity, this);
                if(participantViewImpl != null) {
                    participantViewImpl.showParticipantFiltrateDialog(activity);
                }
            }else if(view.getId() == R.id.cancelApply_btn){
                SRVideoPresenter.getInstance().handDownAllUser();
            }else if(view.getId() == R.id.more_btn){
                if(participantViewImpl == null){
                    PubLogUtil.writeToFile("","CASParticipantListViewBox....更多...participantViewImpl..is  null.");
                    return;
                }
                // The names are the options for the host's more-control dialog; a null or empty
                // array shows a toast and opens nothing.
                String[] names = participantViewImpl.getInviteBtnState();
                if(names == null || names.length <=0){
                    ToastUtil.getInstance().showCenterText(activity, activity.getResources().getString(R.string.srpaas_no_more));
                    return;
                }
                MasterMoreControlDialogUtil.getInstance().showControlDialog(activity,names);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A tapped participant opens the per-user control dialog; failures are written to the log file
     * rather than thrown.
     */
    @Override
    public void onClickItem(RUserInfo userInfo, boolean isAudience, boolean isFastmeeting) {
        try {
            ParticipantControlDialogUtil.getInstance().showParticipantControlDialog(activity,userInfo,isAudience,isFastmeeting);
        }catch (Exception e){
            PubLogUtil.writeToFile("","CASParticipantListViewBox...onClickItem..."+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * On boxes only: full screen, white background and a window that fills the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(PlatFormTypeUtil.isBox()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 设置背景色
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // 设置dialog尺寸
            this.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Makes the window fill the screen anchored at the bottom, allows cancel by back key and
     * outside touch, then forwards the change to the singleton helper dialogs.
     */
    public void onConfigurationChanged() {

        // 获取对话框当前的参数值
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        //设置显示位置
        layoutParams.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(layoutParams);

        // Cancelling also dismisses, so the dismiss listener cleanup runs in these cases too.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        log.E("CASParticipantListViewBox....onConfigurationChanged......activity:"+activity);
        ParticipantControlDialogUtil.getInstance().onConfigurationChanged();
        if(!PlatFormTypeUtil.isBox()) {
            // The filter dialog helper is skipped on boxes.
            ParticipantFiltrateDialogUtil.getInstance().onConfigurationChanged();
        }
        MasterMoreControlDialogUtil.getInstance().onConfigurationChanged();
        ForceMuteDialogUtil.getInstance().onConfigurationChanged();
    }

    /**
     * On TV the attributes are applied again after super.show and the decor padding is removed, so
     * the content reaches every window edge.
     */
    @Override
    public void show() {
        super.show();
        if (PlatFormTypeUtil.isTV()) {
            android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Runs on the main thread. Only the "sr:huijian:event:message" handle is acted on, and its
     * endpoint picks the action; a null handle or endpoint makes the String switch throw, which
     * the catch below absorbs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        try {
            if (messageEvent == null) {
                PubLogUtil.writeToFile("", "CASParticipantListViewBox....messageEvent is null ,return.");
                return;
            }
            String handle = messageEvent.getHandle();
            String srwsEndpoint = messageEvent.getEndpoint();
            String message = messageEvent.getMessage();
            boolean messageBoolean = messageEvent.isMessageBoolean();
            int messageInt = messageEvent.getMessageInt();
            Object object = messageEvent.getObject();
            switch (handle) {
                case "sr:huijian:event:message":// 不同界面消息处理
                    PubLogUtil.writeToFile("", "CASParticipantListViewBox....MESSAGE_NAME_SPACE.界面消息处理.srwsEndpoint: " + srwsEndpoint +
                            " messageBoolean: " + messageBoolean + " message: " + message + "  object:" + GsonUtil.gsonString(object));
                    switch (srwsEndpoint) {
                        case "leave_meeting":
                            dismiss();
                            break;
                        case "refresh_par_list":
                            log.E("CASParticipantListViewBox..........更新参会人的界面..........");
                            // The int is boxed to Integer, so updateParticipantList(Object) takes
                            // its instanceof branch and also refreshes an open control dialog with
                            // that number.
                            updateParticipantList(messageEvent.getMessageInt());
                            break;
                        // Same decision as updateMaste. Example: in a seminar, with messageInt 5
                        // and current user 3, a stored master id of 3 dismisses the dialog and a
                        // stored id of 7 refreshes the list.
                        case "set_master":
                              log.E("更新主持人  "+messageInt);
                              boolean isChairmanConf =    SRVideoPresenter.getInstance().isChairmanHost();
                              int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
                            boolean isSeminar=  SRVideoPresenter.getInstance().isSeminar();
                            if(isChairmanConf){
                                dismiss();
                            }else if(isSeminar&&messageInt!=currentUserId){
                                if(PresentSpUtil.getInstance().getMasterId()==currentUserId){
                                    dismiss();
                                }else{
                                    updateParticipantList();
                                }
                            }else{
                                updateParticipantList();
                            }
                            log.E("isChairmanConf: "+isChairmanConf+"   isSeminar:  "+isSeminar+
                            "  userId != currentUserId:  "+(messageInt!=currentUserId)+"   PresentSpUtil.getInstance().getMasterId() == currentUserId: "+
                                  (PresentSpUtil.getInstance().getMasterId()==currentUserId));

                            break;

                        // Only the open control dialog is told about the leaving user; the list
                        // itself is not refreshed here.
                        case "term_leave":
                            log.E("CASParticipantListViewBox....参会人离开......getMessageInt:"+messageEvent.getMessageInt());
                            ParticipantControlDialogUtil.getInstance().updateChildDialog(messageEvent.getMessageInt());
                            break;

                        // Redraws the mute state from the flag, then reloads the list, without
                        // touching the control dialog.
                        case "force_mic_state":
                            if(participantViewImpl != null) {
                                participantViewImpl.updateParticipantListView(messageBoolean);
                                participantViewImpl.updateParticipantList();
                            }
                            break;
                        case "update_audience":
                            if(participantViewImpl != null) {
                                participantViewImpl.updateAudienceList();
                            }
                            break;
                        case "update_more_camera":
                            // The payload is cast to RUserInfo; any other type throws and the
                            // exception is caught below.
                            if(object!=null){
                                log.E("CASParticipantListViewBox....更新多摄像头......activity:"+activity);
                                MoreCameraSelectDialogUtil.getInstance().updateCameraSrcid((RUserInfo)object);
                            }
                            break;
                        // Only the roll-call flags of the two helpers change here, with no list
                        // refresh, unlike updateRollCall.
                        case "roll_call_state":
                            ForceMuteDialogUtil.getInstance().setRollCall(messageBoolean);
                            ControlSecondSureDialogUtil.getInstance().setRollCall(messageBoolean);
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same effect as the force_mic_state event, except the refresh goes through
     * updateParticipantList(), which also refreshes the control dialog with the user count.
     */
    public void forceMic(boolean isChecked){
        if(participantViewImpl != null) {
            participantViewImpl.updateParticipantListView(isChecked);
        }
        updateParticipantList();
    }

    public void updateAudience(){
        if(participantViewImpl != null) {
            participantViewImpl.updateAudienceList();
        }
    }

    /**
     * The control dialog is updated only when result is true; the list is reloaded either way.
     */
    public void updateLeave(boolean result,int userId){
        if(result) {
            ParticipantControlDialogUtil.getInstance().updateChildDialog(userId);
        }
        if(participantViewImpl != null) {
            participantViewImpl.updateParticipantList();
        }
    }
    /**
     * Chairman-hosted meetings always dismiss. In a seminar where userId is not the current user,
     * the list is dismissed if the stored master id equals the current user and refreshed
     * otherwise; every other case refreshes.
     */
    public void updateMaste(int userId){
        boolean isChairmanConf =    SRVideoPresenter.getInstance().isChairmanHost();
        int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
        boolean isSeminar=  SRVideoPresenter.getInstance().isSeminar();
        if(isChairmanConf){
            dismiss();
        }else if(isSeminar&&userId!=currentUserId){
            if(PresentSpUtil.getInstance().getMasterId()==currentUserId){
                dismiss();
            }else{
                updateParticipantList();
            }
        }else{
            updateParticipantList();
        }
    }

    /**
     * Sets both helpers' roll-call flag first so the refreshed list and any dialog opened later
     * see the new state.
     */
    public void updateRollCall(boolean result){
        ForceMuteDialogUtil.getInstance().setRollCall(result);
        ControlSecondSureDialogUtil.getInstance().setRollCall(result);
        updateParticipantList();
    }

    /**
     * Does nothing unless the control dialog is showing; it then passes the count with the current
     * master flag.
     */
    private void updateParControlDialog(int count){
        try {
            if(ParticipantControlDialogUtil.getInstance().isShowParticipantControlDialog()){
                boolean isMaster = SRVideoPresenter.getInstance().isMaster();
                log.E("CASParticipantListViewBox..........activity:"+activity);
                ParticipantControlDialogUtil.getInstance().updateParControlDialog(count,isMaster);
            }
        }catch (Exception e){
            PubLogUtil.writeToFile("","CASParticipantListViewBox...Exception...."+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * A null or non-Integer argument reloads the list only.
     */
    private void updateParticipantList(Object object){
        try {
            if(participantViewImpl != null) {
                participantViewImpl.updateParticipantList();
            }
            if(object != null && object instanceof Integer) {
                updateParControlDialog((Integer) object);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The count is the size of the presenter's full user list; if that list is null, size() throws
     * before either the list or the control dialog is refreshed.
     */
    public void updateParticipantList(){
        try {
            List<RUserInfo> userListAll = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All);
            int object = userListAll.size();
            log.E("ParticipantCommonView...........更新参会人界面..........." + "object:" + object);
            if(participantViewImpl != null) {
                participantViewImpl.updateParticipantList();
            }
            updateParControlDialog(object);
        }catch (Exception e){
            log.E("ParticipantListView...........meetVideoPrestener、meetControlPrestener为null...........");
            e.printStackTrace();
        }
    }

    /**
     * Keyboard requests are routed to SystemUtils with this dialog.
     */
    @Override
    public void hideKeyboard() {
        SystemUtils.hideKeyboard(activity, this);
    }

    @Override
    public void showKeyboard() {
        SystemUtils.showKeyboard(activity);
    }

    /**
     * Dismisses, so the shared dismiss listener does the cleanup.
     */
    public void leaveOrEndMeet(){
        dismiss();
    }

    /**
     * Single callback, run from the dismiss listener once the dialog has closed.
     */
    public interface onClickListenerInterface{
        void close();
    }

    public void setOnClicklistener(onClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Views are looked up on every key press, and any of them may be absent from the layout, hence
     * the null checks. Up and down move focus between the back button and the audience tab when
     * the audience list is hidden.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        SrTvPartivipantBtnLayout audientBtn = findViewById(R.id.sr_tv_participant_audience_layout);
        SrTvPartivipantBtnLayout guestBtn = findViewById(R.id.sr_tv_participant_guest_layout);
        Button back_btn = findViewById(R.id.tv_back_btn);
        switch (keyCode) {
            // The view object is asked for focus first; then, if the back button holds focus while
            // the audience tab is checked and its list is GONE, focus moves to that tab.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (participantViewImpl != null) {
                    participantViewImpl.requestFocus();
                }
                if (back_btn != null && back_btn.hasFocus()) {
                    if (audientBtn != null && audientBtn.isChecked()) {
                        RecyclerView list = findViewById(R.id.sr_tv_participant_audient_rv);
                        if (list != null && list.getVisibility() == View.GONE) {
                            audientBtn.requestFocus();
                        }
                    } else if (guestBtn != null) {
                        guestBtn.isChecked();
                    }
                }
                // the up key is consumed here and not passed on
                return false;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                // From a focused, checked audience tab whose list is GONE, focus moves down to the
                // back button.
                if (audientBtn != null && audientBtn.isChecked()) {
                        if (audientBtn.hasFocus()) {
                            RecyclerView list = findViewById(R.id.sr_tv_participant_audient_rv);
                            if(list != null){
                                if(list.getVisibility() == View.GONE){
                                    if(back_btn != null) {
                                        back_btn.requestFocus();
                                    }
                                }
                            }
                        }

                } else if (guestBtn != null && guestBtn.isChecked()) {
                   guestBtn.hasFocus();
                }
                break;

            default:
                break;
        }
        // Down and every other key also reach the default Dialog handling.
        return super.onKeyDown(keyCode, event);
    }

}
