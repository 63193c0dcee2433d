/*
 * Shows the participant list from ParticipantCommonView in a dialog and passes meeting events to
 * that view. The constructor inflates the base layout and inserts the common view into
 * participant_layout. It then sizes the window through onConfigurationChanged. Box platforms get a
 * full-size, bottom-anchored, cancelable window; others get a dimmed window of the display's real
 * size with the list centered at pad dimensions. On dismiss, the view's data is cleared and the
 * registered close callback fires. Each configuration pass also relays to the singleton
 * control-dialog helpers so they re-layout with this dialog.
 */
package org.sr.srpaas.term.cas;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.PresentSpUtil;
import org.sr.srpaas.term.ControlSecondSureDialogUtil;
import org.sr.srpaas.term.ForceMuteDialogUtil;
import org.sr.srpaas.term.MasterMoreControlDialogUtil;
import org.sr.srpaas.term.ParticipantCommonView;
import org.sr.srpaas.term.ParticipantControlDialogUtil;
import org.sr.srpaas.term.ParticipantFiltrateDialogUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * The dialog takes an Activity rather than a plain Context because the Activity is reused for pad
 * sizing and to reach the window service.
 */
public class CASParticipantListViewDialog extends Dialog {

    private ParticipantCommonView participantCommonView;
    /**
     * Pad width and height are filled only on the non-box branch of onConfigurationChanged and
     * size the phone view; they stay 0 on box platforms.
     */
    private int padWidth = 0;
    private int padHeight = 0;
    SRLog log = new SRLog(CASParticipantListViewDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Activity activity;

    public CASParticipantListViewDialog(final Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        LayoutInflater mInflater = LayoutInflater.from(activity);

        // Inflated with a null root, so the layout's own root layout params are not resolved
        // against a parent.
        View view = mInflater.inflate(R.layout.srpaas_participant_base_layout, null);

        view.setLayerType(View.LAYER_TYPE_NONE, null);
        // Window flags are applied before the content view is installed.
        applyCompat();
        setContentView(view);
        // Dialog.findViewById searches the installed content, so this lookup has to follow
        // setContentView or it finds nothing.
        LinearLayout listLayout = (LinearLayout) findViewById(R.id.participant_layout);
        participantCommonView = new ParticipantCommonView();
        // The common view receives this dialog as well as the Activity.
        listLayout.addView(participantCommonView.onCreateView(activity, this));
        // Initial sizing runs once here; later rotations or resizes need callers to invoke
        // onConfigurationChanged again.
        onConfigurationChanged();
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 清除页面
                log.E("ParticipantListView.............onDismiss....");
                if (participantCommonView != null) {
                    participantCommonView.clearData();
                }
                // The listener is read when the dismiss happens, so one registered after
                // construction still gets close(); with none registered, only the data is cleared.
                if (clickListener != null) {
                    clickListener.close();
                }
            }
        });

    }

    /**
     * Fullscreen is requested only on pads that are not boxes; phones and boxes keep the theme's
     * window flags.
     */
    private void applyCompat() {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

    }

    private org.sr.srpaas.term.cas.CASParticipantListViewDialog.onClickListenerInterface clickListener;

    public interface onClickListenerInterface {
        public void close();
    }

    /**
     * Dismissing here goes through the same onDismiss handler, so the list is cleared and close()
     * is reported.
     */
    public void leaveOrEndMeet() {
        dismiss();
    }

    /**
     * Box: the window fills width and height, anchors at the bottom and closes on back or an
     * outside touch. Otherwise: the window covers the real display size, dims what is behind it by
     * half, centers the list at pad size and ignores back and outside touches.
     */
    public void onConfigurationChanged() {
        if (PlatFormTypeUtil.isBox()) {
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
            lp.height = LinearLayout.LayoutParams.MATCH_PARENT; // 设置高度
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);
        } else {
            padWidth = ToolsVideoUtil.getPadDialogWidth(activity);
            padHeight = ToolsVideoUtil.getPadDialogHeight(activity);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            // If no WindowManager is returned, size stays (0,0) and those zeros are written as the
            // window's width and height.
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getRealSize(size);
            }
            lp.width = size.x;
            lp.height = size.y;
            lp.gravity = Gravity.CENTER;
            // The window is not resized or panned when the soft keyboard opens.
            lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
            lp.dimAmount = 0.5f;
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // These RelativeLayout params take effect only while the phone view's parent is a
            // RelativeLayout.
            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(padWidth, padHeight);
            ll.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (participantCommonView != null) {
                View phoneView = participantCommonView.getPhoneView();
                if (phoneView != null) {
                    phoneView.setLayoutParams(ll);
                }
            }
            this.setCancelable(false);
            this.setCanceledOnTouchOutside(false);
        }
        log.E("ParticipantListView....onConfigurationChanged......activity:" + activity);
        ParticipantControlDialogUtil.getInstance().onConfigurationChanged();
        // The filter dialog helper is relayed to only off box platforms; the other three helpers
        // are relayed to on every platform.
        if (!PlatFormTypeUtil.isBox()) {
            ParticipantFiltrateDialogUtil.getInstance().onConfigurationChanged();
        }
        MasterMoreControlDialogUtil.getInstance().onConfigurationChanged();
        ForceMuteDialogUtil.getInstance().onConfigurationChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOnClicklistener(onClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    public void updateAudience() {
        if (participantCommonView != null) {
            participantCommonView.updateAudienceList();
        }
    }

    /**
     * The per-user child dialog is updated before the list is refreshed, so a menu open for the
     * leaving user reflects the change.
     */
    public void updateLeave(int userId) { //离会
        ParticipantControlDialogUtil.getInstance().updateChildDialog(userId);
        if (participantCommonView != null) {
            participantCommonView.updateParticipantList();
        }
    }

    /**
     * The dialog closes when the current user is the chairman host. In a seminar, it also closes
     * when another user became master while the stored master id still equals the current user.
     * Example: me=5, userId=7, getMasterId()=5 closes it; getMasterId()=7 refreshes the list
     * instead.
     */
    public void updateMaste(int userId) {//更换主会场
        boolean isTheMaester = SRVideoPresenter.getInstance().isChairmanHost();// 本人是否为主持人
        int meId = SRVideoPresenter.getInstance().getCurrentUserId();
        boolean isTheAttendee;
        isTheAttendee = SRVideoPresenter.getInstance().isSeminar();
        if (isTheMaester) {
            dismiss();
            return;
        }
        if (isTheAttendee && userId != meId) {
            if (PresentSpUtil.getInstance().getMasterId() == meId) {
                dismiss();
                return;
            }
        }
        updateParticipantList();
    }

    /**
     * The mic flag reaches the view first; the full list refresh then runs on top of it.
     */
    public void forceMic(boolean isMicOpen) { //强制静音
        if (participantCommonView != null) {
            participantCommonView.updateParticipantListView(isMicOpen);
        }
        updateParticipantList();
    }

    /**
     * The user count is fetched only for the log line. If that presenter call throws, the
     * exception is caught and the list view is not refreshed on that call.
     */
    public void updateParticipantList() { //更新列表
        try {
            int size = SRVideoPresenter
                    .getInstance().getUserList(RConstants.eRUserListType.UserList_All).size();
            log.E("ParticipantCommonView...........更新参会人界面...........object:" + size);

            if (participantCommonView != null) {
                participantCommonView.updateParticipantList();
            }
        } catch (Exception ex) {
            log.E("ParticipantListView...........meetVideoPrestener、meetControlPrestener为null...........");
            ex.printStackTrace();
        }
    }

    /**
     * The roll-call flag is pushed to both confirmation helpers before the list redraws, so later
     * prompts see the new state.
     */
    public void updateRollCall(boolean rollCalling) {
        ForceMuteDialogUtil.getInstance().setRollCall(rollCalling);
        ControlSecondSureDialogUtil.getInstance().setRollCall(rollCalling);
        updateParticipantList();
    }
}
