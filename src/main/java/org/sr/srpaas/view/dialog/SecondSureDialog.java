/*
 * A confirmation dialog with sure and cancel buttons whose layout, size and behaviour depend on
 * whether PlatFormTypeUtil reports a box (TV) or a phone or pad. Every constructor registers the
 * instance on the default EventBus. onCreate builds the view through init, and the dismiss
 * listener set there cancels any countdown and calls closeDialog, which unregisters and reports
 * onDismiss. Button presses only call the ClickListenerInterface given to setClicklistener; the
 * dialog does not dismiss itself on sure or cancel. EventBus messages can dismiss it or rewrite
 * its text while open. On a box with isForce "1", one button replaces the pair and a six-second
 * countdown ends in onSure.
 */
package org.sr.srpaas.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.sr.srpaas.rtcvideo.business.util.rom.RomUtils;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.util.TvCountDownTimerUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class SecondSureDialog extends Dialog  {

    /**
     * Full class name, used as the SRLog tag and as the tag for the file log written when
     * onCountDownTimer fails.
     */
    private final String TAG = SecondSureDialog.class.getName();

    private final SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Used to inflate the layout and to read strings and screen size; some constructors store the
     * application context here instead of the one passed in.
     */
    private Context mContext;
    private View view;
    private String msg;
    private String titleMsg;
    private String cancelMsg;

    private ClickListenerInterface clickListener;
    /**
     * Only the value "1" turns on the forced countdown mode, and it is read only on the box path;
     * only the six-argument constructor sets it.
     */
    private String isForce;
    private TvCountDownTimerUtils countDownTimer;
    private String extension;
    private TextView tv_show_msg_i_known;

    /**
     * Chooses which title template a MEET_CHANGE_NAME event rebuilds: "kick_out" or
     * "set_prestener"; any other value leaves the text alone.
     */
    private String mControlName;
    /**
     * The user the dialog is about. Constructors that don't set it leave 0, which makes
     * updateTitle ignore every update.
     */
    private int mUserId;
    private TextView show_txt;

    /**
     * Registration happens here, not in show, so events can reach the dialog before it is created;
     * the isRegistered check avoids a second registration, which EventBus rejects.
     */
    public SecondSureDialog(Context mContext, int mUserId, int themeResId, String msg, String titleMsg ,String mControlName) {
        super(mContext, themeResId);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.mUserId = mUserId;
        this.mContext = mContext;
        this.msg = msg;
        this.titleMsg = titleMsg;
        this.mControlName = mControlName;
    }

    public SecondSureDialog(Context context, int themeResId, String msg, String titleMsg) {
        super(context, themeResId);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.mContext = context;
        this.msg = msg;
        this.titleMsg = titleMsg;
    }

    /**
     * Reached from the dismiss listener, or directly when the user vanishes while the dialog is
     * not showing; unregistering first stops further events before the listener hears onDismiss.
     */
    private void closeDialog() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (clickListener != null){
            clickListener.onDismiss();
        }

    }

    /**
     * Picks the layout by platform, wires all buttons to clickListener, fills texts and sizes the
     * window; called once from onCreate.
     */
    private void init() {
        if (PlatFormTypeUtil.isBox()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_tv_sr_simple_double_dialog, null);
            // onCountDownTimer reads the view field as well as its argument, so it must run after
            // the assignment above.
            onCountDownTimer(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_simple_double_dialog, null);
        }
        setContentView(view);
        show_txt = (TextView) view.findViewById(R.id.show_txt);
        Button btncancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnsure = (Button) view.findViewById(R.id.btn_sure);
        btnsure.setFocusable(true);
        btncancel.setFocusable(true);
        // Each button gets its own clickListener instance; onClick tells them apart by view id.
        btncancel.setOnClickListener(new clickListener());
        btnsure.setOnClickListener(new clickListener());
        // On a box, titleMsg does not label the sure button; it goes into the content text set
        // further down.
        if (!PlatFormTypeUtil.isBox()) {
            if (!StringUtil.isEmptyOrNull(titleMsg)) {
                btnsure.setText(titleMsg);
            }
        }
        if (!StringUtil.isEmptyOrNull(cancelMsg)) {
            btncancel.setText(cancelMsg);
        }
        // show_txt holds the message and is the view updateTitle later rewrites.
        show_txt.setText(msg);
        if (PlatFormTypeUtil.isBox()) {
            TextView contentTxt = (TextView) view.findViewById(R.id.content);
            if (StringUtil.isEmptyOrNull(titleMsg)) {
                contentTxt.setText(mContext.getString(R.string.srpaas_tv_sr_confirm));
            } else {
                contentTxt.setText(titleMsg);
            }
            // The box window is one third of the screen in each direction and centered; for
            // example a 1920x1080 screen gives a 640x360 window.
            int screenWidthPixels = DisplayUtil.getScreenWidthPixels(mContext);
            int screenHeightPixels = DisplayUtil.getScreenHeightPixels(mContext);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = screenWidthPixels / 3;
            lp.height = screenHeightPixels / 3;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            // Phone and pad sizing, dimming and cancel settings live in onConfigurationChanged.
            onConfigurationChanged();
        }

        // This listener runs however the dialog closes; cancelling the countdown keeps its
        // onFinish from calling onSure after the dialog is gone.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dia) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                closeDialog();
            }
        });
    }

    /**
     * Switches the box layout between one countdown button and the sure/cancel pair. When isForce
     * is empty or null neither view's visibility is changed, so the layout's defaults stay. Any
     * exception is printed and written to the file log.
     */
    private void onCountDownTimer(View layout) {
        try {
            tv_show_msg_i_known = (TextView) layout.findViewById(R.id.tv_show_msg_i_known);
            tv_show_msg_i_known.setOnClickListener(new clickListener());

            LinearLayout btn_sure_or_cancel = (LinearLayout) view.findViewById(R.id.btn_sure_or_cancel);

            log.E("init...isForce:" + isForce);
            if (!StringUtil.isEmptyOrNull(isForce)) {
                if ("1".equals(isForce)) {
                    // Back key and outside touches can no longer close it, so the user can only
                    // press the single button or wait for the countdown.
                    setCanceledOnTouchOutside(false);
                    setCancelable(false);

                    tv_show_msg_i_known.setVisibility(View.VISIBLE);
                    btn_sure_or_cancel.setVisibility(View.GONE);

                    // Counts 6000 ms in 1000 ms steps on tv_show_msg_i_known; reaching zero calls
                    // onSure exactly as pressing the button does.
                    countDownTimer = new TvCountDownTimerUtils(tv_show_msg_i_known, 6000L, 1000L);
                    countDownTimer.start();
                    countDownTimer.setCountTimerListener(new TvCountDownTimerUtils.CountDownTimerInterface() {
                        @Override
                        public void onFinish() {
                            if (clickListener != null){
                                clickListener.onSure();
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            log.E("onTick...正在倒计时...millisUntilFinished:" + millisUntilFinished);
                        }
                    });
                } else {
                    btn_sure_or_cancel.setVisibility(View.VISIBLE);
                    tv_show_msg_i_known.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(this.TAG, e.getMessage());
        }
    }

    /**
     * Runs on the main thread. Only the "sr:huijian:event:message" handle is acted on; a null
     * handle or endpoint makes the String switch throw NullPointerException, which the catch below
     * swallows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (null == messageEvent) {
            return;
        }
        try {
            String event = messageEvent.getHandle();
            String operator = messageEvent.getEndpoint();
            messageEvent.getObject();
            switch (event) {
                case "sr:huijian:event:message":
                    switch (operator) {
                        // Only confirmations whose message contains the record-meeting string
                        // close on "finish"; all others stay open.
                        case "finish":
                            if (!StringUtil.isEmptyOrNull(msg) && msg.contains(mContext.getResources().getString(R.string.srpaas_record_meeting))) {
                                dismiss();
                            }
                            break;
                        case "roll_call_state_box":
                            // A false flag ends the roll-call state, so the dialog closes.
                            if (!messageEvent.isMessageBoolean()) {
                                dismiss();
                            }
                            break;
                        case "MEET_CHANGE_NAME":
                            // The full user list is copied into a new synchronized list before
                            // searching for mUserId.
                            List<RUserInfo> tmpList = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All);
                            List<RUserInfo> rList = Collections.synchronizedList(new ArrayList<RUserInfo>());
                            rList.addAll(tmpList);
                            RUserInfo rUserInfo = null;
                            for (RUserInfo info : rList) {
                                if (mUserId == info.getUserId()) {
                                    rUserInfo = info;
                                    break;
                                }
                            }
                            // The user is no longer in the list: a shown window is dismissed,
                            // otherwise listeners are released.
                            if (rUserInfo == null) {
                                if (isShowing()) {
                                    dismiss();
                                } else {
                                    closeDialog();
                                }
                                return;
                            }
                            // Text is rewritten only while showing and only for the two known
                            // control names. The department name is appended after a dash: user U
                            // in department D gives the string prefix + "U-D?"; with no department
                            // it is prefix + "U?".
                            if (isShowing()) {
                                if (!StringUtil.isEmptyOrNull(mControlName)) {
                                    String title = "";
                                    String rUserName = "";
                                    rUserName = rUserInfo.getDeptName();
                                    if (!StringUtil.isEmptyOrNull(rUserName)) {
                                        rUserName = "-" + rUserName;
                                    } else {
                                        rUserName = "";
                                    }
                                    switch (mControlName) {
                                        case "kick_out":
                                            title = EnContext.get().getResources().getString(R.string.srpaas_sure_remove_out) + rUserInfo.getUserName() + rUserName + "?";
                                            break;
                                        case "set_prestener":
                                            // Recomputes the same dash-prefixed suffix already
                                            // built above, so the result is unchanged.
                                            rUserName = rUserInfo.getDeptName();
                                            if (!StringUtil.isEmptyOrNull(rUserName)) {
                                                rUserName = "-" + rUserName;
                                            } else {
                                                rUserName = "";
                                            }
                                            title = EnContext.get().getResources().getString(R.string.srpaas_second_sure_set_presenter) + rUserInfo.getUserName() + rUserName + "?";
                                            break;
                                    }
                                    // title stays empty for any other control name, so the shown
                                    // text is kept.
                                    if (!StringUtil.isEmptyOrNull(title)) {
                                        updateTitle(title, rUserInfo.getUserId());
                                    }
                                }
                            }
                            break;

                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Public and taking no parameter, so it is not the framework callback. On a box it does
     * nothing; a pad dims the background to 0.6 and a phone to 0.3, both take their size from
     * ToolsVideoUtil and can be cancelled by back or outside touch.
     */
    public void onConfigurationChanged() {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp = ToolsVideoUtil.getPadAlertDialogWH(mContext, lp);
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.6f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //设置窗口外半透明
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            } else {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp = ToolsVideoUtil.getMobileAlertDialogWH(mContext, lp);
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.3f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //设置窗口外半透明
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    /**
     * May stay unset: every use of the listener is null-checked.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    /**
     * Only calls RomUtils.checkIsHuaweiRom; the window is not changed here.
     */
    public void setWindowType() {
        RomUtils.checkIsHuaweiRom();
    }

    /**
     * onSure comes from the sure button, the countdown button or the countdown's end; onCancel
     * from the cancel button; onDismiss from closeDialog.
     */
    public interface ClickListenerInterface {
        void onDismiss();
        void onSure();

        void onCancel();
    }

    /**
     * An inner class, so it reads the outer listener and countDownTimer fields; its name matches
     * the outer field, but the field is the one called inside onClick.
     */
    public class clickListener implements View.OnClickListener {
        private clickListener() {
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_sure) {
                if (clickListener != null) {
                    clickListener.onSure();
                }
            } else if (id == R.id.btn_cancel) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            } else if (id == R.id.tv_show_msg_i_known) {
                // Stopping the countdown first keeps onFinish from calling onSure a second time.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (clickListener != null) {
                    clickListener.onSure();
                }
            }
        }
    }

    /**
     * Applies only when mUserId is non-zero and equals userId; before onCreate show_txt is null
     * and the call is ignored.
     */
    public void updateTitle(String titleMsg, int userId) {
        if (show_txt != null) {
            if (mUserId != 0 && mUserId == userId) {
                show_txt.setText(titleMsg);
            }
        }
    }


    /**
     * The forced-mode constructor; isForce is read when the box layout is built in init.
     */
    public SecondSureDialog(Context context, int themeResId, String msg, String titleMsg, String isForce, String extension) {
        super(context, themeResId);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.mContext = context.getApplicationContext();
        this.msg = msg;
        this.titleMsg = titleMsg;
        this.isForce = isForce;
        this.extension = extension;
    }


    /**
     * cancelMsg, when not empty, replaces the cancel button's label in init.
     */
    public SecondSureDialog(Context context, int themeResId, String msg, String titleMsg, String cancelMsg) {
        super(context, themeResId);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.mContext = context.getApplicationContext();
        this.msg = msg;
        this.titleMsg = titleMsg;
        this.cancelMsg = cancelMsg;
    }

}
