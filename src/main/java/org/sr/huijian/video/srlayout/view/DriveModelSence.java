/*
 * Shows a full-screen driving-mode panel with a speaker toggle, a talk button and a leave button,
 * and keeps it in step with the shared video presenter. Construction inflates the layout,
 * registers this view as an observer of DriveChangeEvent and picks the portrait or landscape
 * sub-layout. Each pick re-binds the button fields to the buttons in that sub-layout. Becoming
 * visible forces the presenter's mic state to true and stops camera preview, keeping the prior mic
 * state; becoming hidden reverts the mic and reopens preview. Observer notifications are posted to
 * a Handler before any view changes, and clearData or resetData unregisters the view and drops
 * that Handler.
 */
package org.sr.huijian.video.srlayout.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.Observable;
import java.util.Observer;

import org.sr.huijian.video.srlayout.event.DriveChangeEvent;
import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.AudioUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

import skin.support.content.res.SkinCompatResources;

/**
 * 驾驶模式
 */
public class DriveModelSence extends FrameLayout implements View.OnClickListener, Observer {
    public static final String TAG = "DriveModelSence";
    private SRLog log = new SRLog(DriveModelSence.class.getName(), BaseAppConfigure.LOG_LEVE);
    private View view;
    private Context mContext;
    /**
     * Context from MultiLanguageUtil; every shown string is read from its resources so text
     * follows the app language, while mContext (the application context) is used for inflation,
     * sizes, toasts and drawables.
     */
    private Context mResContext;

    private LinearLayout land_layout;
    private LinearLayout port_layout;
    private TextView drive_head_layout;
    private LinearLayout center_layout;
    private LinearLayout btn_layout;
    private TextView audio_btn_speak;//扬声器
    private LinearLayout mic_btn_speaking;//说话
    private TextView mic_btn_speaking_tv;//说话文字提示
    private TextView audio_btn_end;//退出-结束会议
    private TextView drive_btn_end;//退出

    private int currentMemberid;
    /**
     * Natural title height, measured again by getHeadHeight each time findDriveView re-binds the
     * buttons.
     */
    private int headHeight;
    private int sw;
    private int sh;
    private boolean isPreside = false;//是否主持人

    /**
     * Message codes for mHandler; update() maps each DriveChangeEvent command type to one of them.
     */
    private static final int UPDATE_SPEAK_ING = 2;//扬声器状态更新
    private static final int UPDATE_LOCAL_MIC_STATE = 3;//本地麦克风状态更新
    private static final int UPDATE_SCEEN_CHANGE = 4;//屏幕切换

    public DriveModelSence(Context context) {
        super(context);
        init(context);
    }

    public DriveModelSence(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DriveModelSence(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: the language context must exist before findView sets any text, and the layout
     * must be inflated before findView looks up its children.
     */
    private void init(Context context) {
        MultiLanguageUtil.getInstance();
        mResContext = MultiLanguageUtil.attachBaseContext(context);
        mContext = context.getApplicationContext();
        // With this as root, the content is attached to this FrameLayout and inflate returns this
        // layout, so view is this view itself.
        view = LayoutInflater.from(mContext).inflate(R.layout.sr_activity_mute_layout, this);
        DriveChangeEvent.getInstance().addObserver(this);
        findView();
    }

    private void findView() {
        drive_head_layout = view.findViewById(R.id.drive_head_layout);
        port_layout = view.findViewById(R.id.port_layout);
        land_layout = view.findViewById(R.id.land_layout);
        // Initial orientation comes from raw screen width and height, not from the configuration.
        int screenWidthPixels = DisplayUtil.getScreenWidthPixels(mContext);
        int screenHeightPixels = DisplayUtil.getScreenHeightPixels(mContext);
        driveSenceChangeScreen(screenWidthPixels, screenHeightPixels);
    }

    /**
     * Width strictly greater than height counts as landscape, so a square 1080 by 1080 screen
     * takes the portrait branch. One sub-layout is shown, the other hidden, and all button fields
     * are re-bound to the visible one, so later updates touch only the shown copy.
     */
    public void driveSenceChangeScreen(int sw, int sh) {
        try {
            log.E("driveSenceChangeScreen    ;;;;;;");
            if (sw > sh) {
                setTitleMarginTop(0);
                port_layout.setVisibility(GONE);
                land_layout.setVisibility(VISIBLE);
                findDriveView(land_layout);
                log.E("driveSenceChangeScreen    横屏");
            } else {
                // In portrait the title is pushed down by the status bar height; in landscape it
                // gets no top margin.
                setTitleMarginTop(ScreenUtils.getStatusBarHeight(mContext));
                port_layout.setVisibility(VISIBLE);
                land_layout.setVisibility(GONE);
                findDriveView(port_layout);
                log.E("driveSenceChangeScreen    竖屏");
            }
        } catch (Exception ex) {
            log.E("driveSenceChangeScreen:  exception:" + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * The cast requires the title's parent to be a LinearLayout; any other parent throws
     * ClassCastException into the caller's catch.
     */
    private void setTitleMarginTop(int margin) {
        if (drive_head_layout != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) drive_head_layout.getLayoutParams();
            layoutParams.topMargin = margin;
            drive_head_layout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same switch as the size-based overload, but orientation comes from the caller: setVisibility
     * passes DisplayUtil.isLandScape and the handler passes the flag from a SCREEN_CHANGE
     * notification.
     */
    public void driveSenceChangeScreen(boolean isLandscape) {
        try {
            log.E("driveSenceChangeScreen    ;;;;;;");
            if (isLandscape) {
                setTitleMarginTop(0);
                port_layout.setVisibility(GONE);
                land_layout.setVisibility(VISIBLE);
                findDriveView(land_layout);
                log.E("driveSenceChangeScreen    横屏");
            } else {
                setTitleMarginTop(ScreenUtils.getStatusBarHeight(mContext));
                port_layout.setVisibility(VISIBLE);
                land_layout.setVisibility(GONE);
                findDriveView(port_layout);
                log.E("driveSenceChangeScreen    竖屏");
            }
        } catch (Exception ex) {
            log.E("driveSenceChangeScreen:  exception:" + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Both sub-layouts use the same ids, so lookups are scoped to the given one. It runs on every
     * orientation switch, attaching listeners again and refreshing text and icons from presenter
     * state each time.
     */
    private void findDriveView(View drive_view) {
        center_layout = drive_view.findViewById(R.id.center_layout);
        btn_layout = drive_view.findViewById(R.id.btn_layout);
        audio_btn_speak = drive_view.findViewById(R.id.audio_btn_speak);
        audio_btn_end = drive_view.findViewById(R.id.audio_btn_end);
        mic_btn_speaking = drive_view.findViewById(R.id.mic_btn_speaking);
        mic_btn_speaking_tv = drive_view.findViewById(R.id.mic_btn_speaking_tv);
        // On a pad the single leave button replaces the whole button column and the centre area's
        // right margin becomes 0. On other devices drive_btn_end is cleared so it never keeps the
        // other sub-layout's button.
        if (CommonUtils.isPad()) {
            drive_btn_end = drive_view.findViewById(R.id.drive_btn_end);
            drive_btn_end.setOnClickListener(this);
            drive_btn_end.setVisibility(VISIBLE);
            btn_layout.setVisibility(GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) center_layout.getLayoutParams();
            layoutParams.rightMargin = 0;
            center_layout.setLayoutParams(layoutParams);
        } else {
            drive_btn_end = null;
        }
        // These views are used without null checks, so each sub-layout must contain these ids.
        audio_btn_speak.setOnClickListener(this);
        audio_btn_end.setOnClickListener(this);
        mic_btn_speaking.setOnClickListener(this);
        if (drive_head_layout != null) {
            drive_head_layout.setText(mResContext.getResources().getString(R.string.sr_srlayout_dirve_mode));
        }
        if (audio_btn_end != null) {
            audio_btn_end.setText(mResContext.getResources().getString(R.string.sr_srlayout_leave));
        }
        // The speaker counts as on only for the Speakerphone playout type; any other type shows
        // the closed text.
        boolean localVoice = SRVideoPresenter.getInstance().getSpeakerStatus() == RConstants.eRPlayoutType.Speakerphone ? true : false;
        updateImgSpeak(localVoice);
        updateImgMuteStatus(SRVideoPresenter.getInstance().getMicState());
        getHeadHeight();
    }

    /**
     * UNSPECIFIED specs place no size limit, giving the title's natural height even before layout
     * has run.
     */
    private void getHeadHeight() {
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        if (drive_head_layout != null) {
            drive_head_layout.measure(width, height);
            headHeight = drive_head_layout.getMeasuredHeight();
        }
    }

    //是否是主持人
    public void updateDriveMeetingStatus(int type, boolean isPreside) {
        this.isPreside = isPreside;
        if (type == 0) {
            if (audio_btn_end != null) {
                audio_btn_end.setText(mResContext.getResources().getString(R.string.sr_srlayout_leave));
            }
        } else if (type == 1) {
            if (audio_btn_end != null) {
                audio_btn_end.setText(mResContext.getResources().getString(R.string.sr_srlayout_leave));
            }
        }
    }

    /**
     * Tags the view with TAG before returning it, so a container can find it by that tag.
     */
    public View getView() {
        view.setTag(TAG);
        return view;
    }

    //切换驾驶模式前的麦克风状态
    boolean beforeChangeSenceMicState = SRVideoPresenter.getInstance().getMicState();

    /**
     * Every call, including those from setVisible, runs entry or exit steps; any value other than
     * VISIBLE, INVISIBLE as well as GONE, takes the exit branch.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // The sub-layout is picked first so the mic and speaker updates below land on the
            // buttons now shown.
            driveSenceChangeScreen(DisplayUtil.isLandScape(mContext));
            beforeChangeSenceMicState = SRVideoPresenter.getInstance().getMicState();
            log.E("dirveteSence........CHANGE_VIDEO_SENCE..驾驶模式..MicState:" + beforeChangeSenceMicState);
            // The state is recorded before it is changed, and set to true only when it was false,
            // so the exit branch can tell whether this view changed it.
            if (!beforeChangeSenceMicState) {
                SRVideoPresenter.getInstance().changeMicState(true);
            }
            // The talk button is drawn for state true at once, without waiting for a presenter
            // notification.
            updateImgMuteStatus(true);
            boolean isCameraStateOpen = SRVideoPresenter.getInstance().getVideoState().isCameraOn();//是否打开相机
            log.E("dirveteSence.当前相机状态： " + isCameraStateOpen);
            // Only preview is stopped; on exit, the camera choice is read from the presenter's
            // cached video state.
            if (isCameraStateOpen) {
                SRVideoPresenter.getInstance().stopPreview();
                log.E("dirveteSence.....openOrCloseLocalCamera..驾驶模式...相机没关闭，驾驶模式要暂停渲染");
            } else
                log.E("dirveteSence.....openOrCloseLocalCamera..驾驶模式...关闭相机(sdk)");
            boolean localVoice = SRVideoPresenter.getInstance().getSpeakerStatus() == RConstants.eRPlayoutType.Speakerphone ? true : false;
            updateImgSpeak(localVoice);
            if (drive_head_layout != null) {
                drive_head_layout.setText(mResContext.getResources().getString(R.string.sr_srlayout_dirve_mode));
            }
            if (audio_btn_end != null) {
                audio_btn_end.setText(mResContext.getResources().getString(R.string.sr_srlayout_leave));
            }
        } else {
            log.E("otherModeSenceMode.....CHANGE_VIDEO_SENCE..驾驶模式切换到其他模式...MicState:"
                    + beforeChangeSenceMicState + "  getMicState:" + SRVideoPresenter.getInstance().getMicState() + "   isForceMute:" + SRVideoPresenter.getInstance().isForceMute());
            // The mic is set back to false only when it was false on entry and differs now, and
            // not while force mute is on. Example: entry false, forced true, exit sees true, so
            // changeMicState(false) runs unless force-muted; entry true changes nothing.
            if (beforeChangeSenceMicState != SRVideoPresenter.getInstance().getMicState()) {
                if (!beforeChangeSenceMicState) {//被强制静音时不改变麦克风状态
                    if (SRVideoPresenter.getInstance().isForceMute())
                        log.E("otherModeSenceMode.....CHANGE_VIDEO_SENCE..驾驶模式切换到其他模式...当前强制静音.........");
                    else
                        SRVideoPresenter.getInstance().changeMicState(false);
                }
            }
            updateImgMuteStatus(true);
            boolean isbeforeCameraStateOpen = SRVideoPresenter.getInstance().getCacheVideoState();//切换驾驶模式前的相机状态
            boolean isCameraStateOpen = SRVideoPresenter.getInstance().getVideoState().isCameraOn();//当前相机状态
            log.E("otherModeSenceMode.....openOrCloseLocalCamera....相机...isbeforeCameraState:"
                    + isbeforeCameraStateOpen + "  isCameraStateOpen:  " + isCameraStateOpen);
            // Preview is reopened and the local video refresh requested only when the cached state
            // says the camera was on before drive mode.
            if (isbeforeCameraStateOpen) {
                log.E("otherModeSenceMode.....openOrCloseLocalCamera..打开相机(sdk)..");
                SRVideoPresenter.getInstance().openPreview();
                DriveChangeEvent.getInstance().refreshLoalVideo(false);
            }
        }
    }

    /**
     * 0 is the value of VISIBLE, so every other value, INVISIBLE included, ends as GONE.
     */
    public void setVisible(int visibility) {
        if (visibility == 0)
            setVisibility(VISIBLE);
        else
            setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.audio_btn_speak) {
            boolean isConnectAudio = (boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences",
                    "connect_audio", false);
            if (isConnectAudio) {
                ToastUtil.getInstance().showCenterText(mContext,mResContext.getResources().getString(R.string.sr_srlayout_prohibit_clicking));
                return;
            } else {
                SRVideoPresenter.getInstance().changeSpeaker();
            }
        } else if (v.getId() == R.id.mic_btn_speaking) {
            boolean isConnectAudio = (boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences",
                    "connect_audio", false);
            if (isConnectAudio) {
                ToastUtil.getInstance().showCenterText(mContext,mResContext.getResources().getString(R.string.sr_srlayout_prohibit_clicking));
                return;
            }
            // Called with argument 3; a result of 4 stops the tap with a toast and leaves the mic
            // state unchanged.
            int mendStatus = AudioUtil.localMicAudio(DisplayUtil.getActivity(getContext()), 3);
            log.E("DriveModelSence获取麦克风状态： " + mendStatus);
            if (mendStatus == 4) {
                ToastUtil.getInstance().showCenterText(mContext,mResContext.getResources().getString(R.string.sr_srlayout_speak_to_force));
                return;
            }
            // Toggles the presenter's mic state; the talk button is not redrawn here, only through
            // an UPDATE_LOCAL_MIC_STATE message.
            SRVideoPresenter.getInstance().changeMicState(!SRVideoPresenter.getInstance().getMicState());
        } else if (v.getId() == R.id.audio_btn_end || v.getId() == R.id.drive_btn_end) {
            DriveChangeEvent.getInstance().endOrLeaveMeeting();
        }
    }

    /**
     * Built with the no-argument constructor while the view is constructed, so it uses the
     * constructing thread's looper; update() sends through it instead of touching views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            log.E("DriveModelSence：    handleMessage   " + msg.what);
            switch (msg.what) {
                case UPDATE_SPEAK_ING:
                    // The payload of this message is ignored; the speaker state is read from the
                    // presenter when the message is handled.
                    boolean isSpeakerOpen = SRVideoPresenter.getInstance().getSpeakerStatus()== RConstants.eRPlayoutType.Speakerphone ? true : false;
                    updateImgSpeak(isSpeakerOpen);
                    break;
                case UPDATE_LOCAL_MIC_STATE:
                    // The payload must be a Boolean; anything else throws ClassCastException here,
                    // outside the try in update.
                    updateImgMuteStatus((boolean)msg.obj);
                    break;
                case UPDATE_SCEEN_CHANGE:
                    log.E("DriveChangeEvent.....onScreenLand()横竖屏:  " + (boolean) msg.obj);
                    boolean isLandscape = (boolean) msg.obj;
                    driveSenceChangeScreen(isLandscape);
                    break;
            }
        }
    };

    /**
     * 更新说话按钮的文字、图标和背景
     */
    private void updateImgMuteStatus(boolean isMic) {
        log.E("DriveModelSence.....updateImgMuteStatus......isMic:" + isMic);
        try {
            if (isMic) {
                mic_btn_speaking_tv.setText(mResContext.getResources().getString(R.string.sr_srlayout_voice_scence_click_start_speak));
                mic_btn_speaking_tv.setCompoundDrawablesWithIntrinsicBounds(null, SkinCompatResources.getDrawable(mContext, R.drawable.voice_start_icon), null, null);
                mic_btn_speaking.setBackgroundResource(R.drawable.srlayout_drive_mic_normal_selector);
            } else {
                mic_btn_speaking_tv.setText(mResContext.getResources().getString(R.string.sr_srlayout_voice_scence_click_stop_speak));
                mic_btn_speaking_tv.setCompoundDrawablesWithIntrinsicBounds(null, SkinCompatResources.getDrawable(mContext, R.drawable.voice_stop_icon), null, null);
                mic_btn_speaking.setBackgroundResource(R.drawable.srlayout_drive_mic_play_selector);
            }
        } catch (Exception ex) {
            PubLogUtil.writeToFile(TAG, "updateState  exception: " + ex.getMessage());
        }
    }

    /**
     * No null check, so it relies on findDriveView having bound audio_btn_speak first.
     */
    private void updateImgSpeak(boolean isSpeakerOpen) {
        if (isSpeakerOpen) {
            audio_btn_speak.setText(mResContext.getResources().getString(R.string.sr_srlayout_drive_speak_open));
        } else {
            audio_btn_speak.setText(mResContext.getResources().getString(R.string.sr_srlayout_drive_speak_close));
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            if (observable instanceof DriveChangeEvent) {
                DriveChangeEvent.NotifyCmd cmd = (DriveChangeEvent.NotifyCmd) data;
                Message msg;
                switch (cmd.type) {
                    case SCREEN_CHANGE:
                        msg = mHandler.obtainMessage(UPDATE_SCEEN_CHANGE, (boolean) cmd.data);
                        mHandler.sendMessage(msg);
                        break;
                    case UPDATE_LOCAL_MIC_STATE://收到通知，更新本地麦克风图标
                        msg = mHandler.obtainMessage(UPDATE_LOCAL_MIC_STATE, cmd.data);
                        mHandler.sendMessage(msg);
                        break;
                    case LOACL_SPEAK_CALLBACK:
                        msg = mHandler.obtainMessage(UPDATE_SPEAK_ING, cmd.data);
                        mHandler.sendMessage(msg);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ex) {
            log.E("update:  exception:" + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Unregisters from DriveChangeEvent, drops pending messages and nulls the handler; nothing
     * shown creates the handler again.
     */
    public void clearData() {
        DriveChangeEvent.getInstance().deleteObserver(this);
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    /**
     * Same steps as clearData, with a log line first.
     */
    public void resetData() {
        log.E("DriveModelSence......resetData...重置数据....");
        DriveChangeEvent.getInstance().deleteObserver(this);
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    public void setCurrentMemberInfo(int memberid) {
        this.currentMemberid = memberid;
    }
}
