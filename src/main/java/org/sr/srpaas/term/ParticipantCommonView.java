/*
 * Builds the participant-list screen that is hosted in either an Activity or a Dialog.
 * onCreateView inflates the layout, wires the title bar and footer buttons, and nests a
 * CASParticipantTabView in the content frame, passing itself as the IFootView so the tab view can
 * drive the footer. Footer clicks call the SRVideoPresenter singleton to mute, unmute or lower
 * hands, or they open singleton dialog helpers. Conference changes arrive as EventBus
 * MessageEvents on the main thread and are routed by endpoint string to list refreshes, dialog
 * updates or closing the screen. onCreateView must run before the other methods because they use
 * the views it finds, and clearData must run at teardown to unregister from EventBus, close every
 * helper dialog and drop pending Handler messages.
 */
package org.sr.srpaas.term;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.SRPresenterConfigure;
import org.sr.present.util.PresentSpUtil;
import org.sr.srpaas.term.cas.CASParticipantTabView;
import org.sr.srpaas.term.cas.IFootView;
import org.sr.srpaas.term.cas.ParticipantUtils;
import org.sr.srpaas.util.RUserInfoUtil;
import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.sr.srpaas.view.dialog.term.ChangeNameDialogUtil;
import org.sr.srpaas.view.dialog.term.InviteMcuDialogUtil;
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

import skin.support.content.res.SkinCompatResources;

public class ParticipantCommonView implements View.OnClickListener, IFootView {

    SRLog log = new SRLog(ParticipantCommonView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private RelativeLayout mPhoneView;
    private Button all_mute;
    private Button un_all_mute;
    private Button btn_force_id;
    /**
     * Code of the only message mHandler handles; the label it sets depends on isForceMute when the
     * message is handled, not when it was sent.
     */
    private final static int FORCE_TXT_MSG = 300;
    /**
     * Last force-mute state passed to updateParticipantListView, read by mHandler to choose the
     * button text.
     */
    private boolean isForceMute = false;

    /**
     * Created in onCreateView and null before it, which is why every caller checks it for null.
     */
    private CASParticipantTabView participantView;
    private FrameLayout frameLayout;
    private Activity activity;

    /**
     * Finds the footer controls, picks pad or phone backgrounds, and routes all four buttons to
     * onClick. The last step seeds the force-mute label from the presenter's current state; this
     * works because mHandler is a field initializer and already exists when this runs.
     */
    private void findFootView(View view) {
        mute_all_layout = (LinearLayout) view.findViewById(R.id.mute_all_layout);
        all_mute = (Button) view.findViewById(R.id.all_mute);
        un_all_mute = (Button) view.findViewById(R.id.un_all_mute);
        btn_force_id = (Button) view.findViewById(R.id.btn_force_id);
        more_btn = (Button) view.findViewById(R.id.more_btn);

        participant_foot_layout = (LinearLayout) view.findViewById(R.id.participant_foot_layout);
        if (CommonUtils.isPad()) {
            participant_foot_layout.setBackgroundResource(R.drawable.srpaas_meet_alert_bottom_bg);
            more_btn.setBackgroundResource(R.drawable.srpaas_participant_btn_left_selector);
            btn_force_id.setBackgroundResource(R.drawable.srpaas_participant_btn_right_selector);
        } else {
            participant_foot_layout.setBackgroundColor(EnContext.get().getResources().getColor(R.color.srpaas_video_color_F3F5FA));
            more_btn.setBackgroundResource(R.drawable.srpaas_participant_btn_selector);
            btn_force_id.setBackgroundResource(R.drawable.srpaas_participant_btn_selector);
        }
        all_mute.setOnClickListener(this);
        un_all_mute.setOnClickListener(this);
        btn_force_id.setOnClickListener(this);
        more_btn.setOnClickListener(this);

        updateParticipantListView(SRVideoPresenter.getInstance().isForceMute());
    }

    /**
     * Sends the participant count and whether the local user is master to the participant control
     * dialog; any exception is written to the log file and swallowed, so a list refresh never
     * fails because of the dialog.
     */
    private void updateParControlDialog(int participantNum) {
        try{
            boolean master = SRVideoPresenter.getInstance().isMaster();
            ParticipantControlDialogUtil.getInstance().updateParControlDialog(participantNum, master);

        }catch (Exception e){
            PubLogUtil.writeToFile("","ParticipantListViewActivity...Exception...."+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Hides the right-hand title controls and makes backLayout close the screen through onClick.
     * On a pad the title is transparent and shows the close text without the back arrow; on a
     * phone it shows the participant title next to the arrow.
     */
    private void findTitleview(View view) {
        // title 标题
        RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.participant_list_title);
        LinearLayout backLayout = (LinearLayout) titleLayout.findViewById(R.id.backLayout);
        ImageView btnBack = (ImageView) titleLayout.findViewById(R.id.btnBack);
        TextView tvTxt = (TextView) titleLayout.findViewById(R.id.tvTxt);
        View tvPageInfo = titleLayout.findViewById(R.id.tvBtn);
        tvPageInfo.setVisibility(View.INVISIBLE);
        btnBack.setVisibility(View.VISIBLE);
        tvTxt.setVisibility(View.VISIBLE);

        titleLayout.findViewById(R.id.imgBtn).setVisibility(View.INVISIBLE);
        titleLayout.findViewById(R.id.tvContent).setVisibility(View.INVISIBLE);
        backLayout.setOnClickListener(this);
        titleLayout.setVisibility(View.VISIBLE);
        if (CommonUtils.isPad()) {
            RelativeLayout sr_participant_layout = (RelativeLayout) view.findViewById(R.id.sr_participant_layout);
            sr_participant_layout.setBackgroundResource(R.drawable.srpaas_server_bg);
            titleLayout.setBackgroundColor(EnContext.get().getResources().getColor(R.color.srpaas_transparents));

            tvTxt.setVisibility(View.VISIBLE);
            tvTxt.setText(EnContext.get().getResources().getString(R.string.srpaas_close));

            tvTxt.setTextColor(SkinCompatResources.getColor(tvTxt.getContext(), R.color.srpaas_video_color_929292));
            btnBack.setVisibility(View.GONE);
        } else {
            tvTxt.setVisibility(View.VISIBLE);
            tvTxt.setText(EnContext.get().getResources().getString(R.string.srpaas_participant));
            tvTxt.setTextColor(SkinCompatResources.getColor(tvTxt.getContext(), R.color.srpaas_video_color_000000));

        }
    }


    /**
     * The object argument is the container that finish closes and hideKeyboard works on; only an
     * Activity or a Dialog has any effect. The registration check keeps a repeated call from
     * registering twice, which EventBus rejects with an exception. Title and footer views are
     * found before the tab view is built, so the footer fields are already set if the tab view
     * calls back into this object while it is created.
     */
    public View onCreateView(Activity thatActivity, Object object) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.activity = thatActivity;
        this.contextObject = object;
        // Inflated with no parent, so the caller must attach the returned view itself.
        View view = LayoutInflater.from(thatActivity).inflate(R.layout.srpaas_cas_participant_list, null);
        findTitleview(view);
        findFootView(view);
        mPhoneView = (RelativeLayout) view.findViewById(R.id.sr_participant_layout);
        frameLayout = (FrameLayout) view.findViewById(R.id.content);
        participantView = new CASParticipantTabView();
        View parView = participantView.onCreateView(activity, this);
        frameLayout.addView(parView);
        return view;
    }

    private Button more_btn;
    private LinearLayout participant_foot_layout;

    @Override
    public void isShowFootLayout(int flag, boolean show) {
        try {
            if (show) {
                if (participant_foot_layout != null && participant_foot_layout.getVisibility() != flag) {
                    participant_foot_layout.setVisibility(flag);
                }
                if (mute_all_layout != null && mute_all_layout.getVisibility() != flag) {
                    mute_all_layout.setVisibility(flag);
                }
            } else {
                if (participant_foot_layout != null && participant_foot_layout.getVisibility() != View.GONE) {
                    participant_foot_layout.setVisibility(View.GONE);
                }
                if (mute_all_layout != null && mute_all_layout.getVisibility() != View.GONE) {
                    mute_all_layout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否显示；主持人，主屏人，但是不是主持人
     */
    @Override
    public String[] getInviteBtnState(boolean master, int applyCount) {
        String[] control = null;
        if (!PlatFormTypeUtil.isBox()) {
            if (master) {//主持人
                try {
                    more_btn.setVisibility(View.VISIBLE);
                    if (applyCount >0) {
                        control = SRPresenterConfigure.MeetControl.MORE_MEETCONTROL;
                    }
                    MasterMoreControlDialogUtil.getInstance().isShowDialog(control);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return control;
    }

    /**
     * Box devices keep the footer buttons in place and only enable or disable them; other devices
     * hide the footer and close the force-mute dialog when the user is not videoed. In the videoed
     * branch the footer shows only if currentMaster is true, because isShowFootLayout forces GONE
     * otherwise.
     */
    private void setVisibleMuteAll(boolean currentVideoed, boolean currentMaster) {
        if (currentVideoed) {
            if (PlatFormTypeUtil.isBox()) {
                ParticipantUtils.getInstance().setEnable(all_mute, true);
                ParticipantUtils.getInstance().setEnable(un_all_mute, true);
                ParticipantUtils.getInstance().setEnable(btn_force_id, true);

            }
            isShowFootLayout(View.VISIBLE, currentMaster);

        } else {
            if (PlatFormTypeUtil.isBox()) {
                ParticipantUtils.getInstance().setEnable(all_mute, false);
                ParticipantUtils.getInstance().setEnable(un_all_mute, false);
                ParticipantUtils.getInstance().setEnable(btn_force_id, false);

            } else {
                isShowFootLayout(View.GONE, currentMaster);
                //把全体静音的弹出框关闭了
                ForceMuteDialogUtil.getInstance().closeForceDialog();

            }
        }

        // Runs after the visibility choices above, so on this platform it overrides them and the
        // force-mute button stays hidden.
        if (PlatFormTypeUtil.isHikangProject()) {
            log.E("setVisibleMuteAll....海康需求,屏蔽强制静音");
            if (btn_force_id != null) {
                btn_force_id.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Container passed to onCreateView; finish and hideKeyboard branch on whether it is an
     * Activity or a Dialog, and do nothing for any other value.
     */
    private Object contextObject = null;

    /**
     * The keyboard is hidden first, while the window still exists; then an Activity is finished or
     * a Dialog dismissed.
     */
    private void finish() {
        hideKeyboard();
        if (contextObject != null && contextObject instanceof Activity) {
            PubLogUtil.writeToFile("", "ParticipantListViewActivity........finish.........finish....");
            Activity aty = (Activity) contextObject;
            if (aty != null) {
                aty.finish();
            }
        } else if (contextObject != null && contextObject instanceof Dialog) {
            Dialog dialog = (Dialog) contextObject;
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    }

    /**
     * Unregisters first so no event arrives while cleanup runs. The dialog helpers are singletons
     * that outlive this view, so each is closed here. Clearing and nulling mHandler makes later
     * updateParticipantListView calls store the flag without posting, and the frame drops the tab
     * view.
     */
    public void clearData() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (participantView != null) {
            participantView.clearData();
        }
        MasterMoreControlDialogUtil.getInstance().closeMasterMoreControlDialog();
        ForceMuteDialogUtil.getInstance().closeForceDialog();
        ParticipantFiltrateDialogUtil.getInstance().closeFiltrateDialog();
        ParticipantControlDialogUtil.getInstance().closeParticipantControlDialog();
        MoreCameraSelectDialogUtil.getInstance().closeMoreCameraSelectDialog();
        ControlSecondSureDialogUtil.getInstance().sureCloseDialog();
        ChangeNameDialogUtil.getInstance().closeChangeNameDialog();
        InviteMcuDialogUtil.getInstance().closeInviteMcuDialog();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
    }


    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.all_mute) {
                SRVideoPresenter.getInstance().muteAllUser(true);
                PubLogUtil.writeToFile("", "CASParticipantListViewActivity....全部静音...");
            } else if (id == R.id.un_all_mute) {
                //加速显示效果
                updateParticipantListView(false);

                SRVideoPresenter.getInstance().muteAllUser(false);
            } else if (id == R.id.btn_force_id) {
                // While a roll call is running the force-mute dialog is not opened; a toast
                // explains why and the click ends here.
                if (SRVideoPresenter.getInstance().isRollCall()) {
                    log.E("rollCall......如果是点名中，不可以关闭强制静音");
                    String rollCall = EnContext.get().getResources().getString(R.string.srpaas_roll_calling_please_waiting);
                    ToastUtil.getInstance().showCenterText(EnContext.get(), rollCall);
                    return;
                }
                // Reads the state from the presenter rather than the isForceMute field, so the
                // dialog content follows the presenter.
                boolean forceMute = SRVideoPresenter.getInstance().isForceMute();
                //根据是否强制静音 设置content
                ForceMuteDialogUtil.getInstance().showForceMuteDialog(activity, forceMute);

            } else if (id == R.id.backLayout || id == R.id.tv_back_btn) {
                finish();
            } else if (id == R.id.invite_btn) {

            } else if (id == R.id.cancelApply_btn) {
                SRVideoPresenter.getInstance().handDownAllUser();

            } else if (id == R.id.more_btn) {
                // Recomputes the action list from the master flag and the pending application
                // count; a null or empty list shows the no-more toast instead of the dialog.
                String[] control = null;
                boolean master = SRVideoPresenter.getInstance().isMaster();
                int applyCount = RUserInfoUtil.applyConut();
                control = getInviteBtnState(master, applyCount);

                if (control != null && control.length > 0) {
                    MasterMoreControlDialogUtil.getInstance().showControlDialog(activity, control);
                } else {
                    ToastUtil.getInstance().showCenterText(activity, EnContext.get().getResources().getString(R.string.srpaas_no_more));
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Delivered on the main thread and ignored once the activity is finishing. Only the
     * "sr:huijian:event:message" handle is processed, with the endpoint string picking the action.
     * A null handle or endpoint throws inside the string switch and the catch drops the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        try{
            if (activity != null && activity.isFinishing()) {
                log.E("CASParticipantListViewActivity........已经finish了...........");
                return;
            }
            if (messageEvent != null) {
                String handle = messageEvent.getHandle();
                String srContid = messageEvent.getEndpoint();
                String messageObjString = messageEvent.getMessage();
                boolean messageBoolean = messageEvent.isMessageBoolean();
                int srwsEndpoint = messageEvent.getMessageInt();
                Object object = messageEvent.getObject();

                switch (handle) {
                    case "sr:huijian:event:message": {
                        log.E("MESSAGE_NAME_SPACE1.界面消息处理." + "srwsEndpoint: " + srwsEndpoint + "    " + srContid + " messageBoolean: " + messageBoolean + " message: " + messageObjString + "  object:" + GsonUtil.gsonString(object));
                        switch (srContid) {
                            case "refresh_par_list":
                                if (participantView != null) {
                                    // Uses the count carried in the event directly, unlike
                                    // updateParticipantList, which recounts from the presenter.
                                    participantView.updateParticipantList(messageEvent.getMessageInt());
                                }
                                break;

                            case "term_leave":
                                ParticipantControlDialogUtil.getInstance().updateChildDialog(messageEvent.getMessageInt());
                                break;

                            case "update_more_camera":
                                if (object != null) {
                                    MoreCameraSelectDialogUtil.getInstance().updateCameraSrcid((RUserInfo) object);
                                }
                                break;

                            case "leave_meeting":
                                finish();
                                break;


                            //强制静音
                            case "force_mic_state": {
                                // Refreshes the force-mute label first, then recounts and redraws
                                // the whole list.
                                updateParticipantListView(messageBoolean);
                                updateParticipantList();
                            }
                            break;

                            case "roll_call_state":
                                // Both dialogs take the new roll-call flag; setRollCallState
                                // applies the same update.
                                ForceMuteDialogUtil.getInstance().setRollCall(messageBoolean);
                                ControlSecondSureDialogUtil.getInstance().setRollCall(messageBoolean);
                                break;


                            case "set_master":
                                log.E("更新主持人  "+srwsEndpoint);
                                // In a chairman conference any master change closes the screen. In
                                // a seminar it closes when the new master id differs from the
                                // current user while the stored master id still equals the current
                                // user; otherwise the list is refreshed. Example: current user 7,
                                // event id 9, stored master 7 closes; event id 7 refreshes.
                                boolean chairmanConf = SRVideoPresenter.getInstance().isChairmanHost();
                                int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
                                boolean seminar = SRVideoPresenter.getInstance().isSeminar();
                                //主席会议
                                if (chairmanConf ) {
                                    finish();
                                }else{
                                    if (seminar && (srwsEndpoint !=currentUserId) && PresentSpUtil.getInstance().getMasterId() ==currentUserId) {
                                        finish();
                                    }else{
                                        updateParticipantList();
                                    }
                                }

                                log.E("isChairmanConf: "+chairmanConf+"   isSeminar:  "+seminar+"  userId != currentUserId:  "+(srwsEndpoint !=currentUserId)+ "   PresentSpUtil.getInstance().getMasterId() == currentUserId: "+(PresentSpUtil.getInstance().getMasterId() == currentUserId));

                                break;

                            case "update_audience":
                                if (participantView != null) {
                                    participantView.audienceStateChangeCASConf();
                                }
                                break;

                        }
                        break;
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void hideKeyboard() {
        if (contextObject != null && contextObject instanceof Activity) {
            Activity aty = (Activity) contextObject;
            if (aty != null) {
                SystemUtils.hideKeyboard(aty);
            }
        } else if (contextObject != null && contextObject instanceof Dialog) {
            Dialog dialog = (Dialog) contextObject;
            if (dialog != null) {
                SystemUtils.hideKeyboard(activity, dialog);
            }
        }
    }

    /**
     * Root layout found in onCreateView; null before it runs.
     */
    public RelativeLayout getPhoneView() {
        return mPhoneView;
    }

    private LinearLayout mute_all_layout;

    @Override
    public void showKeyboard() {
        // Uses the activity saved in onCreateView, so it must not run before that.
        SystemUtils.showKeyboard(activity);
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * label is always set on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FORCE_TXT_MSG: {
                    if (isForceMute) {
                        btn_force_id.setText(EnContext.get().getResources().getString(R.string.srpaas_cancel_force_txt));
                    } else {
                        btn_force_id.setText(EnContext.get().getResources().getString(R.string.srpaas_set_force_txt));
                    }
                }
            }
        }
    };

    /**
     * Stores the flag, then posts the label update. Two quick calls show the later flag, because
     * the handler reads the field when it runs. After clearData only the flag is stored.
     */
    public void updateParticipantListView(boolean forcemute) {
        this.isForceMute = forcemute;
        if (mHandler != null) {
            mHandler.sendEmptyMessage(FORCE_TXT_MSG);
        }
    }


    @Override
    public void setFootVisible(int visible) {
        log.E("TabLayout.......visible:" + visible);
        if (participant_foot_layout != null) {
            participant_foot_layout.setVisibility(visible);
        }
    }

    @Override
    public void updateCurrentFootBtn(boolean currentVideoed) {
        if (currentVideoed) {
            setVisibleMuteAll(
                    true, currentVideoed);
        } else {
            setVisibleMuteAll(
                    false, currentVideoed);

            if(!PlatFormTypeUtil.isBox()){
                more_btn.setVisibility(View.GONE);
                MasterMoreControlDialogUtil.getInstance().closeMasterMoreControlDialog();
            }
        }

    }


    /**
     * 如果是点名中的状态则不能进行全体静音和取消全体静音
     *
     * @param rollCall
     */
    public void setRollCallState(boolean rollCall) {
        ForceMuteDialogUtil.getInstance().setRollCall(rollCall);
        ControlSecondSureDialogUtil.getInstance().setRollCall(rollCall);
    }

    /**
     * 更新强制静音的设置
     *
     * @param forceMute
     */
    public void setForceText(boolean forceMute) {
        if (forceMute) {
            btn_force_id.setText(EnContext.get().getResources().getString(R.string.srpaas_cancel_force_txt));
        } else {
            btn_force_id.setText(EnContext.get().getResources().getString(R.string.srpaas_set_force_txt));
        }
    }

    /**
     * Recounts every user from the presenter and gives the count to the tab view and the control
     * dialog. If the presenter returns null the size call throws, and the catch logs and swallows
     * it.
     */
    public void updateParticipantList() {
        try {
            List<RUserInfo> list = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All);
            int object = list.size();
            log.E("ParticipantCommonView...........更新参会人界面..........."+"object:" + object);
            if (participantView != null) {
                participantView.updateParticipantList(object);
            }
            //静音 可操作按钮
            updateParControlDialog(object);
        } catch (Exception e) {
            log.E("ParticipantListView...........meetVideoPrestener、meetControlPrestener为null...........");
            e.printStackTrace();
        }
    }

    /**
     * Same refresh as the update_audience event, for callers outside EventBus.
     */
    public void updateAudienceList() {
        if (participantView != null) {
            participantView.audienceStateChangeCASConf();
        }
    }
}
