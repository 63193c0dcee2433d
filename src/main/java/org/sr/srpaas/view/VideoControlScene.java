/*
 * Builds and drives the header and footer control bars of the meeting screen, picking box layouts
 * or phone/pad layouts through PlatFormTypeUtil.isBox(). The constructor inflates only the header.
 * updateHeadAndFootView later inflates one of four footer layouts (regular or audience, box or
 * not), wires its buttons to one click router and repaints them at once from SRVideoPresenter
 * state. Taps become calls on a ControlItemClick listener, which must be set first. Outside
 * callers use the update methods to repaint icons, labels and focus, and getInstance shares one
 * static instance until clearData drops it and the context.
 */
package org.sr.srpaas.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.sr.huijian.video.srlayout.event.DragViewEvent;
import org.sr.huijian.video.srlayout.listener.OnMultiClickListener;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.AudioUtil;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.RequestPermissionsUtil;
import org.sr.srpaas.util.SRCommonUtil;
import org.sr.srpaas.util.SRPaasTimeSpUtil;
import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.sr.srpaas.util.ViewUtils;
import org.sr.srpaas.view.dialog.ToastDialog;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.MeetSpUtil;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

import skin.support.content.res.SkinCompatResources;

/**
 * Overrides no drawing of its own. The widgets live in the header and footer trees that callers
 * obtain through getHeadView and getFootView and place in their own layout.
 */
public class VideoControlScene extends View {

    private final String TAG = VideoControlScene.class.getName();

    /**
     * Most traces in this class go through log.E. The output level comes from
     * BaseAppConfigure.LOG_LEVE.
     */
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    private LinearLayout head, foot;
    private ControlItemClick mControlItemClick;
    private TextView tvLoading;
    private Button btnApplyGuest, btnApplyLeaveMeeting;
    /**
     * Footer buttons are reassigned on every footer rebuild. The box footer fills mBtnSpeaker,
     * mBtnSmallWindow, mBtnEnd and btn_change_scence, and the phone footer leaves those null. Only
     * the phone header fills mBtnHeadCamera, mBtnHeadSpeaker and mBtnHeadEnd, so each platform
     * sees null for the other platform's buttons.
     */
    private Button mBtnVideo, mBtnMute, mBtnHeadCamera, mBtnHeadSpeaker, mBtnSpeaker, mBtnPar, mBtnMore, mBtnShare, mBtnEnd, mBtnHeadEnd, mBtnSmallWindow, btn_change_scence;

    /**
     * updateLoacalVideo sets this true when it is handed a camera-off state and false for
     * camera-on. changeVideoState passes it to setImgVideoStatus, and changeCamera reads it.
     */
    private boolean isVideo = false;
    /**
     * Refreshed from SRVideoPresenter.isMaster() by updateImgMuteStatus, updateBtnMore and
     * showConfId. A forced mute changes the mic button only when this is false.
     */
    private boolean isPreside = false;

    private Chronometer mTvMeetTime;
    /**
     * Last value accepted by updateShareIcons, which writes it only off the box. changeShareState
     * sends it to the listener, and a rebuilt footer replays it through updateView.
     */
    private boolean isShare = false;
    /**
     * Stored by updateView. A freshly inflated footer reads it to decide whether the video button
     * is disabled and whether to repaint the camera state, so state survives a rebuild on
     * rotation.
     */
    private boolean isAudioMeet = false;

    /**
     * Shared instance handed out by getInstance. It keeps the first caller's context until
     * clearData sets it back to null.
     */
    static VideoControlScene instatnce;
    private Drawable drawable;
    private ImageButton tv_btnMeetNetwork, tv_btnMeetPwd, tv_btnMeetRecord, tv_btnMeetOnlive, tv_btnApplySpeak, tv_btnUnLockConf;
    private boolean isShowRedIcon = false;//默认是不显示更多按钮小红点

    public VideoControlScene(Context context) {
        super(context);
        init(context);
    }

    public VideoControlScene(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoControlScene(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Both stay null until updateHeadAndFootView runs: footView holds the most recently inflated
     * footer, and cameraEntrys the list last given to setSwitchCamera.
     */
    private View headView, footView;
    /**
     * updateView and updateLoacalVideo pass this cached list back into setSwitchCamera, so the
     * single-camera or multi-camera icon choice persists across repaints.
     */
    private List<CamerasEntry> cameraEntrys;

    public View getFootView() {
        return footView;
    }

    private LayoutInflater inflater;
    /**
     * Set false by setHideFocus and true by setFocus. While it is false on the box, the click
     * router ignores every footer and header tap.
     */
    private boolean isShowFootView = true;
    /**
     * Box only: setImgVideoStatus clears it when a video toggle starts, and updateLoacalVideo sets
     * it again once the new camera state is painted.
     */
    private boolean isCanOpenOrCloseCamera = true;//true 可以开关摄像头
    /**
     * Holds the flag last passed to updateLoacalVideo. getIsCanChangeCamera exposes it to callers.
     */
    private boolean isCanChangeCamera = true;
    /**
     * Box only: changeVideoState clears it along with the button's clickability after permission
     * is granted. updateLoacalVideo restores both, so a second toggle cannot start before the
     * first result arrives.
     */
    private boolean isCanClickBtnVideo = true;
    private int currentSenceMode = 1;

    /**
     * Builds only the header, inflated with a null parent. The footer and every footer button stay
     * null until updateHeadAndFootView runs, and the update methods check for null or catch the
     * exception until then.
     */
    private void init(Context context) {
        log.E("VideoControlScene...............init()");
        inflater = LayoutInflater.from(context);
        if (PlatFormTypeUtil.isBox()) {
            this.mContext = context;
            headView = inflater.inflate(R.layout.srpaas_meet_video_head_layout_tv, null);
            findTvHeadView(headView);
        } else {
            this.mContext = context;
            headView = inflater.inflate(R.layout.srpaas_meet_video_head_layout, null);
            findHeadView(headView);
        }
    }

    /**
     * Wires the phone header. The camera button is removed unless BaseConfiguration.isSwitchCamera
     * is set, the three buttons share the click router, and the header is measured last. A missing
     * id raises a NullPointerException that stops the remaining lookups and is written to the log
     * file.
     */
    private void findHeadView(View view) {
        try {
            head = (LinearLayout) view.findViewById(R.id.head);
            tvLoading = (TextView) view.findViewById(R.id.tvLoading);
            mBtnHeadCamera = (Button) view.findViewById(R.id.btnHeadCamera);
            ViewUtils.setVisibility(mBtnHeadCamera, BaseConfiguration.isSwitchCamera ? View.VISIBLE : View.GONE);
            mBtnHeadSpeaker = (Button) view.findViewById(R.id.btnHeadSpeaker);
            mBtnHeadEnd = (Button) view.findViewById(R.id.btnHeadEnd);

            mTvMeetTime = (Chronometer) view.findViewById(R.id.srpaas_tv_meet_time);
            mBtnHeadCamera.setOnClickListener(new onControlClickListener());
            mBtnHeadSpeaker.setOnClickListener(new onControlClickListener());
            mBtnHeadEnd.setOnClickListener(new onControlClickListener());
            getheadHeight();
        } catch (NullPointerException e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....findHeadView...异常了:" + e.getMessage());
        }
    }

    /**
     * Runs in a fixed order: look up the buttons, attach the router, measure, then repaint
     * everything from the presenter. Repainting last means a new footer shows the current mic,
     * speaker, camera, share and more-button state, not the layout defaults.
     */
    private void findFootView(View view) {
        try {
            foot = (LinearLayout) view.findViewById(R.id.foot);
            mBtnMute = (Button) view.findViewById(R.id.btnMute);
            mBtnVideo = (Button) view.findViewById(R.id.btnVideo);

            mBtnShare = (Button) view.findViewById(R.id.btnShare);
            ViewUtils.setVisibility(mBtnShare, BaseConfiguration.isShare ? View.VISIBLE : View.GONE);
            mBtnPar = (Button) view.findViewById(R.id.btnParticipant);
            ViewUtils.setVisibility(mBtnPar, BaseConfiguration.isTermList ? View.VISIBLE : View.GONE);
            mBtnMore = (Button) view.findViewById(R.id.btnMore);

            mBtnMute.setOnClickListener(new onControlClickListener());
            mBtnVideo.setOnClickListener(new onControlClickListener());

            mBtnShare.setOnClickListener(new onControlClickListener());
            mBtnPar.setOnClickListener(new onControlClickListener());
            mBtnMore.setOnClickListener(new onControlClickListener());

            getfootHeight();

            log.E("底部菜单....updateImgMuteStatus....33.." + SRVideoPresenter.getInstance().getMicState());
            updateImgMuteStatus();
            updateImgSpeak("findFootView", false, SRVideoPresenter.getInstance().getSpeakerStatus());
            // updateView goes first: it sets the video button's enabled state and a default icon.
            // For video meetings, updateLoacalVideo then replaces that icon with the real camera
            // state, while audio meetings keep the disabled button.
            updateView(isAudioMeet, isShare);
            if (!isAudioMeet) {
                log.E("updateLoacalVideoTest......CameraOn:" + SRVideoPresenter.getInstance().getVideoState().isCameraOn());
                updateLoacalVideo(SRVideoPresenter.getInstance().getVideoState().isCameraOn(), "findFootView");
            }
            updateBtnMore();
        } catch (Exception e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....findFootView...异常了:" + e.getMessage());
        }
    }

    /**
     * The box header has no click wiring. Its icons are only shown or hidden through the
     * setVisable methods, and a NullPointerException here is printed but not written to file.
     */
    private void findTvHeadView(View view) {
        try {
            head = (LinearLayout) view.findViewById(R.id.head);
            tvLoading = (TextView) view.findViewById(R.id.tvLoading);

            tv_btnMeetNetwork = (ImageButton) view.findViewById(R.id.tv_btnMeetNetwork);
            tv_btnMeetPwd = (ImageButton) view.findViewById(R.id.tv_btnMeetPwd);
            tv_btnMeetRecord = (ImageButton) view.findViewById(R.id.tv_btnMeetRecord);
            tv_btnMeetOnlive = (ImageButton) view.findViewById(R.id.tv_btnMeetOnlive);
            tv_btnUnLockConf = (ImageButton) view.findViewById(R.id.tv_btnUnLockConf);
            tv_btnApplySpeak = (ImageButton) view.findViewById(R.id.tv_btnApplySpeak);
            getheadHeight();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 电视操作栏布局
     */
    private void findTvFootView(View view) {
        // Same sequence as findFootView, plus the speaker, small-window, end and scene buttons.
        // Only NullPointerException is caught here; other exceptions thrown by the repaint calls
        // leave this method and reach updateHeadAndFootView's caller, because that method catches
        // only Resources.NotFoundException.
        try {
            foot = (LinearLayout) view.findViewById(R.id.foot);
            mBtnSpeaker = (Button) view.findViewById(R.id.btnSpeaker);
            mBtnMute = (Button) view.findViewById(R.id.btnMute);
            mBtnVideo = (Button) view.findViewById(R.id.btnVideo);
            mBtnSmallWindow = (Button) view.findViewById(R.id.btnSmallWindow);

            mBtnShare = (Button) view.findViewById(R.id.btnShare);
            ViewUtils.setVisibility(mBtnShare, BaseConfiguration.isShare ? View.VISIBLE : View.GONE);
            mBtnPar = (Button) view.findViewById(R.id.btnParticipant);
            ViewUtils.setVisibility(mBtnPar, BaseConfiguration.isTermList ? View.VISIBLE : View.GONE);
            mBtnMore = (Button) view.findViewById(R.id.btnMore);

            mBtnEnd = (Button) view.findViewById(R.id.btnEnd);
            btn_change_scence = (Button) view.findViewById(R.id.btn_change_scence);

            // With BaseAppConfigure.isNewLayout the scene button gets the gallery-layout label and
            // icon. changeToScence applies the same label, so in that mode the label never follows
            // the scene.
            if (BaseAppConfigure.isNewLayout) {
                btn_change_scence.setText(getResources().getString(R.string.srpaas_gallery_scence_layout));
                setChangeImageView(btn_change_scence, R.drawable.srpaas_tv_change_layout_selector);
            }
            btn_change_scence.setOnClickListener(new onControlClickListener());

            mBtnSpeaker.setOnClickListener(new onControlClickListener());
            mBtnMute.setOnClickListener(new onControlClickListener());
            mBtnVideo.setOnClickListener(new onControlClickListener());
            mBtnSmallWindow.setOnClickListener(new onControlClickListener());
            mBtnShare.setOnClickListener(new onControlClickListener());
            mBtnPar.setOnClickListener(new onControlClickListener());
            mBtnMore.setOnClickListener(new onControlClickListener());

            mBtnEnd.setOnClickListener(new onControlClickListener());

            getfootHeight();

            log.E("底部菜单....updateImgMuteStatus....33.." + SRVideoPresenter.getInstance().getMicState());
            updateImgMuteStatus();
            // Passes false for tips so that rebuilding the footer repaints the speaker button
            // without showing a toast.
            updateImgSpeak("findTvFootView", false, SRVideoPresenter.getInstance().getSpeakerStatus());
            updateView(isAudioMeet, isShare);
            if (!isAudioMeet) {
                log.E("updateLoacalVideoTest.......CameraOn:" + SRVideoPresenter.getInstance().getVideoState().isCameraOn());
                updateLoacalVideo(SRVideoPresenter.getInstance().getVideoState().isCameraOn(), "findTvFootView");
            }
            updateBtnMore();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Natural height of the footer, measured by getfootHeight when a footer is built. It is 0
     * before any footer exists and is used for the connect-audio tip offset.
     */
    private int footHeight;
    /**
     * Reused on every hit test so that each touch event does not allocate a new Rect.
     */
    private Rect footRect;

    /**
     * Builds a rectangle from the footer's window position and its current size, then tests the
     * event's x and y, truncated to int, against it. Example: footer at (0,1000) and 1080x160
     * gives (0,1000,1080,1160); an event at (500.7,1050.2) becomes (500,1050) and returns true.
     * Returns false when no footer has been built.
     */
    public boolean getCurrentFootFocusable(MotionEvent ev) {
        if (foot == null) {
            return false;
        }
        int[] mLocation = new int[2];
        int left = 0, right = 0, top = 0, bottom = 0;
        foot.getLocationInWindow(mLocation);
        left = mLocation[0];
        top = mLocation[1];
        bottom = top + foot.getHeight();
        right = left + foot.getWidth();

        float eventX = ev.getX();//取相对点击位置的x坐标
        float eventY = ev.getY();//取相对点击位置的y坐标
        if (footRect == null) {
            footRect = new Rect(left, top, right, bottom);
        } else {
            footRect.set(left, top, right, bottom);
        }
        // Rect.contains counts the left and top edges as inside and the right and bottom edges as
        // outside, so y = 1160 in the example above returns false.
        boolean isRange = footRect.contains((int) eventX, (int) eventY);
        log.E("VideoControlScene....getCurrentFocusable...33333....isRange:" + isRange + " left: " + footRect.left + " right:" + footRect.right + " top: " + footRect.top + " bottom: " + footRect.bottom
                + " eventX: " + (int) eventX + " eventY:" + (int) eventY);
        return isRange;
    }

    /**
     * An UNSPECIFIED spec of size 0 lets the footer report its wrap-content size before it is
     * attached or laid out. Only the height is kept; the width is just logged.
     */
    private void getfootHeight() {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (foot != null) {
            foot.measure(w, h);
            footHeight = foot.getMeasuredHeight();
            int width = foot.getMeasuredWidth();
            log.E("VideoControlScene....getfootHeight...height:" + footHeight + "  width:" + width);
        }
    }

    /**
     * Measured height of the header, filled by getheadHeight while the header is looked up in the
     * constructor.
     */
    private int headHeight;
    private Rect headRect;
    /**
     * Same hit test as getCurrentFootFocusable, applied to the header and without logging. Returns
     * false only when no header was found.
     */
    public boolean getCurrentHeadFocusable(MotionEvent ev) {
        if (head == null) {
            return false;
        }
        int[] mLocation = new int[2];
        int left = 0, right = 0, top = 0, bottom = 0;
        head.getLocationInWindow(mLocation);
        left = mLocation[0];
        top = mLocation[1];
        bottom = top + head.getHeight();
        right = left + head.getWidth();

        float eventX = ev.getX();//取相对点击位置的x坐标
        float eventY = ev.getY();//取相对点击位置的y坐标
        if (headRect == null) {
            headRect = new Rect(left, top, right, bottom);
        } else {
            headRect.set(left, top, right, bottom);
        }
        boolean isRange = headRect.contains((int) eventX, (int) eventY);
        return isRange;
    }

    private void getheadHeight() {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (head != null) {
            head.measure(w, h);
            headHeight = head.getMeasuredHeight();
            int width = head.getMeasuredWidth();
            log.E("VideoControlScene....getheadHeight...height:" + headHeight + "  width:" + width);
        }
    }

    /**
     * Besides returning the value, publishes the measured height to BaseAppConfigure.footHeight,
     * so that static is updated only when some caller asks for it.
     */
    public int getFootHeight() {
        BaseAppConfigure.footHeight = footHeight;
        return footHeight;
    }

    /**
     * Width set by the last portrait call to updateLandOrPortrait. It is 0 until then, and
     * landscape calls leave the previous value.
     */
    public int getFootWidth() {
        return footWidth;
    }

    public int getHeadHeight() {
        return headHeight;
    }

    public View getHeadView() {
        return headView;
    }

    //更新主持人申请踩会
    public void updateCASBtnState(boolean isPreside) {

        // Returns early until an audience footer exists, since only the CAS footer lookups assign
        // btnApplyGuest. Callers pass the negated stored presidium state. While
        // BaseConfiguration.askForPresidiumStatus enables the button, false shows the cancel label
        // and true shows the apply label; when disabled, the grey apply label is always shown.
        if (btnApplyGuest == null) {
            return;
        }
        // The box branch also moves D-pad focus and uses btnApplyLeaveMeeting, which only
        // findCASFootViewBox assigns. That call finds the leave button before it gets here.
        if (PlatFormTypeUtil.isBox()) {
            btnApplyGuest.setEnabled(BaseConfiguration.askForPresidiumStatus);
            if (btnApplyGuest.isEnabled()) {
                if (!isPreside) {//取消申请
                    btnApplyGuest.setText(getResources().getString(R.string.srpaas_cas_cancel_apply_guest));
                    setChangeImageView(btnApplyGuest, R.drawable.srpaas_tv_sr_apply_guest_cancle_selector);
                } else {//申请踩会
                    setChangeImageView(btnApplyGuest, R.drawable.srpaas_tv_sr_apply_guest_selector);
                    btnApplyGuest.setText(getResources().getString(R.string.srpaas_cas_apply_guest));
                }
                btnApplyGuest.setTextAppearance(EnContext.get(), R.style.srpaas_tv_ButtonFootStyle);
                btnApplyGuest.setFocusable(true);
                btnApplyGuest.requestFocus();
                // Pressing left from the leave button moves focus onto the enabled apply button.
                btnApplyLeaveMeeting.setNextFocusLeftId(R.id.btnApplyGuest);
            } else {
                //底部菜单，申请踩会按钮灰色
                btnApplyGuest.setFocusable(false);
                setChangeImageView(btnApplyGuest, R.drawable.srpaas_apply_guest_box_enable);
                btnApplyGuest.setText(getResources().getString(R.string.srpaas_cas_apply_guest));
                btnApplyGuest.setTextColor(EnContext.get().getResources().getColor(R.color.srpaas_video_color_555A61));
                btnApplyLeaveMeeting.setFocusable(true);
                btnApplyLeaveMeeting.requestFocus();
                // With the apply button greyed and unfocusable, the leave button names itself as
                // its left neighbour, so pressing left keeps focus where it is.
                btnApplyLeaveMeeting.setNextFocusLeftId(R.id.btnApplyLeaveMeeting);
            }
            return;
        }
        // The phone branch changes only icon, label and text colour; focus is left alone.
        btnApplyGuest.setEnabled(BaseConfiguration.askForPresidiumStatus);
        if (btnApplyGuest.isEnabled()) {
            if (!isPreside) {//取消申请
                setChangeImageView(btnApplyGuest, R.drawable.srpaas_tab_c_app_icon);
                btnApplyGuest.setText(getResources().getString(R.string.srpaas_cas_cancel_apply_guest));
                btnApplyGuest.setTextColor(EnContext.get().getResources().getColor(R.color.srpaas_video_color_DEECFE));

            } else {//申请踩会
                setChangeImageView(btnApplyGuest, R.drawable.srpaas_tab_app_icon);
                btnApplyGuest.setText(getResources().getString(R.string.srpaas_cas_apply_guest));
                btnApplyGuest.setTextColor(EnContext.get().getResources().getColor(R.color.srpaas_video_color_DEECFE));
            }
        } else {
            setChangeImageView(btnApplyGuest, R.drawable.srpaas_tab_app_disabled_icon);
            btnApplyGuest.setText(getResources().getString(R.string.srpaas_cas_apply_guest));
            btnApplyGuest.setTextColor(EnContext.get().getResources().getColor(R.color.srpaas_video_color_555A61));
        }
    }

    /**
     * Paints the initial apply state before attaching the listener. The leave button is not looked
     * up here, which suits the phone branch of updateCASBtnState because it never touches that
     * button.
     */
    private void findCASFootView(View view) {
        btnApplyGuest = (Button) view.findViewById(R.id.btnApplyGuest);
        updateCASBtnState(!MeetSpUtil.getInstance().getForPresidiumState());
        btnApplyGuest.setOnClickListener(new onControlClickListener());
    }

    /**
     * Finds the leave button before calling updateCASBtnState because the box branch of that
     * method uses it. The final requestFocus runs even when the apply button was made unfocusable.
     */
    private void findCASFootViewBox(View view) {
        btnApplyGuest = (Button) view.findViewById(R.id.btnApplyGuest);
        btnApplyLeaveMeeting = (Button) view.findViewById(R.id.btnApplyLeaveMeeting);
        updateCASBtnState(!MeetSpUtil.getInstance().getForPresidiumState());
        btnApplyGuest.setOnClickListener(new onControlClickListener());
        btnApplyLeaveMeeting.setOnClickListener(new onControlClickListener());
        btnApplyGuest.requestFocus();
    }

    /**
     * Each call inflates a brand new footer and replaces footView, so the caller must fetch
     * getFootView again and swap it into its layout. Regular participants get
     * srpaas_tv_foot_layout on the box and srpaas_foot_layout elsewhere; audience members get the
     * CAS variants. Only the phone layouts are resized for orientation.
     */
    public void updateHeadAndFootView(boolean isPortrait) {
        try {
            if (inflater == null) {
                inflater = LayoutInflater.from(mContext);
            }
            boolean isAudience = SRVideoPresenter.getInstance().isAudience();
            log.E("VideoControlScene.....updateHeadAndFootView...横竖屏切换时更新布局:" + isPortrait + " isAudience:" + isAudience);
            // Audience members get an INVISIBLE camera button, which keeps its space in the
            // header. Others get it shown or removed according to
            // BaseConfiguration.isSwitchCamera, which overrides the line before it.
            if (isAudience) {//观众不显示相机Btn
                ViewUtils.setVisibility(mBtnHeadCamera, View.INVISIBLE);
            } else {
                if (mBtnHeadCamera != null) {
                    log.E("VideoControlScene...更新相机的状态.....isAudience:" + isAudience + "  isSwitchCamera:" + BaseConfiguration.isSwitchCamera);
                    mBtnHeadCamera.setVisibility(isAudience ? View.INVISIBLE : View.VISIBLE);
                    ViewUtils.setVisibility(mBtnHeadCamera, BaseConfiguration.isSwitchCamera ? View.VISIBLE : View.GONE);
                }
            }

            if (!isAudience) {//正常会议 加载foot
                log.E("VideoControlScene............正常会议加入foot布局....");
                if (PlatFormTypeUtil.isBox()) {
                    footView = inflater.inflate(R.layout.srpaas_tv_foot_layout, null);
                    findTvFootView(footView);
                } else {
                    footView = inflater.inflate(R.layout.srpaas_foot_layout, null);
                    findFootView(footView);
                    // The new footer has no parent yet, and LinearLayout params are attached here,
                    // so the caller's container is expected to be a LinearLayout.
                    updateLandOrPortrait(footView, isPortrait);
                }
            } else {//观众
                log.E("VideoControlScene............观众加入主席团会议foot布局....");
                if (PlatFormTypeUtil.isBox()) {
                    footView = inflater.inflate(R.layout.srpaas_foot_layout_cas_box, null);
                    findCASFootViewBox(footView);
                } else {
                    footView = inflater.inflate(R.layout.srpaas_foot_layout_cas, null);
                    findCASFootView(footView);
                    updateLandOrPortrait(footView, isPortrait);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....updateHeadAndFootView...异常了:" + e.getMessage());
        }
    }

    /**
     * Written only by the portrait branch of updateLandOrPortrait. disConnectAudioTip uses it to
     * place its tip.
     */
    private int footWidth = 0;

    /**
     * 更新横屏竖屏布局
     */
    private void updateLandOrPortrait(View v, boolean isPortrait) {
        // In portrait the footer gets a fixed fraction of the screen width. Example with a 1080-px
        // screen: a phone gets 1080/1.77 = 610.17, truncated to 610; a pad gets 1080/2.15 = 502.3,
        // truncated to 502, and is also centred through gravity.
        if (isPortrait) {
            if (CommonUtils.isPad()) {
                footWidth = (int) (DisplayUtil.getScreenWidthPixels(EnContext.get()) / 2.15);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(footWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                v.setLayoutParams(layoutParams);
            } else {
                footWidth = (int) (DisplayUtil.getScreenWidthPixels(EnContext.get()) / 1.77);
                v.setLayoutParams(new LinearLayout.LayoutParams(footWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            log.E("VideoControlScene.....updateHeadAndFootView...横竖屏切换时更新布局footWidth:" + footWidth);
        } else {
            // In landscape an audience footer is sized to the exact screen width and other footers
            // match the parent. footWidth keeps whatever value the last portrait call left.
            if (SRVideoPresenter.getInstance().isAudience()) {
                v.setLayoutParams(new LinearLayout.LayoutParams(
                        DisplayUtil.getScreenWidthPixels(EnContext.get()), ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                v.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

    }

    /**
     * When isMute is false, the prompt uses state 1. When it is true,
     * AudioUtil.localMicAudio(activity, 0) supplies the state, and -1 suppresses the prompt.
     * showTextPrompt maps 0 and 1 to the open-mic and close-mic strings; other values produce an
     * empty message.
     */
    public void showMicChangeTips(boolean isMute) {
        int state = 1;
        if (isMute) {
            state = AudioUtil.localMicAudio(DisplayUtil.getActivity(getContext()), 0);
        }
        if (state != -1) {
            showTextPrompt("mute", state);
        }
    }

    /**
     * Shows the mic-closed toast only while a context is still held and the presenter reports its
     * mic state as true.
     */
    private void resetMicState() {
        if (mContext != null && SRVideoPresenter.getInstance().getMicState()) {
            ToastUtil.getInstance().showCenterText(mContext, mContext.getResources().getString(R.string.srpaas_mic_close));
        }
    }

    /**
     * Request code 103 identifies the audio permission request. After a grant the listener toggles
     * the mic; after a refusal SRCommonUtil.onMicPermission handles the activity.
     */
    public void changeMuteState() {
        RequestPermissionsUtil.getInstance().initAudioPermission(DisplayUtil.getActivity(getContext()), 103, new RequestPermissionsUtil.AudioPermissionsListener() {
            @Override
            public void onAudio() {
                mControlItemClick.changeMicState();
            }

            @Override
            public void onRejected() {
                SRCommonUtil.onMicPermission(DisplayUtil.getActivity(getContext()));
            }
        });
    }

    /**
     * Sends the share state last stored by updateShareIcons, so the listener can tell a start from
     * a stop. On the box that field stays false.
     */
    public void changeShareState() {
        mControlItemClick.changeShareState(isShare);
    }

    /**
     * Shares request code 104 with changeCamera. Nothing happens unless the listener reports
     * isPermission true; a refusal goes to SRCommonUtil.onCameraPermission.
     */
    public void changeVideoState() {
        RequestPermissionsUtil.getInstance().initCameraPermission(DisplayUtil.getActivity(getContext()), 104, new RequestPermissionsUtil.CameraPermissionsListener() {
            @Override
            public void onOpenOrCloseCamera(boolean isPermission) {
                log.E("PermissionsUtil.......onOpenOrCloseCamera..isPermission:" + isPermission);
                if (isPermission) {
                    // On the box, setImgVideoStatus clears isCanOpenOrCloseCamera, and the next
                    // two lines lock the button. updateLoacalVideo undoes all three once the new
                    // camera state is painted.
                    setImgVideoStatus(isVideo);
                    if (PlatFormTypeUtil.isBox()) {//不让快速点击摄像头关闭和打开的Btn
                        mBtnVideo.setClickable(false);
                        isCanClickBtnVideo = false;
                    }
                    log.E("SRVideoPresenter.getInstance().getVideoState(): "+SRVideoPresenter.getInstance().getVideoState());
                    mControlItemClick.changeVideoState();
                }
            }

            @Override
            public void onRejected() {
                SRCommonUtil.onCameraPermission(DisplayUtil.getActivity(getContext()));
            }
        });

    }

    /**
     * On the box it clears isCanOpenOrCloseCamera if it was set and returns; an already cleared
     * flag is only logged. updateLoacalVideo later sets the flag true again.
     */
    public void setImgVideoStatus(boolean isClick) {
        try {
            if (PlatFormTypeUtil.isBox()) {
                log.E("VideoControlScene...isClick:现在摄像头 不能开关==" + isCanOpenOrCloseCamera);
                if (isCanOpenOrCloseCamera) {
                    log.E("VideoControlScene...isClick:现在摄像头 可以开关");
                    isCanOpenOrCloseCamera = false;
                } else {
                    log.E("VideoControlScene...isClick:现在摄像头 不能开关");
                }
                return;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....setImgVideoStatus...异常了:" + e.getMessage());
        }
    }

    //更新麦克风的状态
    public void updateImgMuteStatus() {
        // Does nothing before a footer exists because mBtnMute is null. The box path chooses among
        // an unmuted mic, a muted mic, hand-up and hand-down from presenter state. The phone path
        // first checks the connect_audio preference, which overrides the mic state.
        try {
            if (mBtnMute != null) {
                // Reads the boolean connect_audio entry from the sharedPreferences file,
                // defaulting to false. Only the non-box branches below use it.
                boolean audioConnectState = (boolean) SharedPreferencesUtil.getParam(EnContext.get(),
                        "sharedPreferences", "connect_audio", false);
                boolean isMute = SRVideoPresenter.getInstance().getMicState();
                boolean isForceMute = SRVideoPresenter.getInstance().isForceMute();
                boolean isHandUp = SRVideoPresenter.getInstance().getHandsUpStatus();
                int mainTermId = SRVideoPresenter.getInstance().getRollCallMainUserId();
                int currentTermId = SRVideoPresenter.getInstance().getCurrentUserId();
                boolean isRollCall = SRVideoPresenter.getInstance().isRollCall();
                isPreside = SRVideoPresenter.getInstance().isMaster();
                log.E("VideoControlScene...updateImgMuteStatus....本地麦克风的状态..isMute:" + isMute + "   isForceMute:" + isForceMute
                        + "    isPreside:" + isPreside + "    isHandUp:" + isHandUp + "  mainTermId:" + mainTermId
                        + "  currentTermId:" + currentTermId + "   isRollCall:" + isRollCall + "   audioConnectState:" + audioConnectState);
                if (PlatFormTypeUtil.isBox()) {
                    if (isMute) {
                        // A forced mute matters only for a non-master. Example: muted, forced, not
                        // master, not the roll-call main user, hand not raised gives the hand-up
                        // label. The same case with hand raised gives hand-down. Being the
                        // roll-call main user while a roll call runs restores the plain muted-mic
                        // button.
                        if (isForceMute && !isPreside) {
                            if (mainTermId == currentTermId && isRollCall) {//被点名发言
                                setChangeImageView(mBtnMute, R.drawable.srpaas_tv_on_mute_selector);
                                mBtnMute.setText(getResources().getString(R.string.srpaas_mic_state));
                            } else if (isHandUp) {
                                mBtnMute.setText(getResources().getString(R.string.srpaas_hand_down));
                                setChangeImageView(mBtnMute, R.drawable.srpaas_tv_cancel_apply_hand_selector);
                            } else {
                                mBtnMute.setText(getResources().getString(R.string.srpaas_hand_up));
                                setChangeImageView(mBtnMute, R.drawable.srpaas_tv_apply_hand_selector);
                            }
                        } else {
                            setChangeImageView(mBtnMute, R.drawable.srpaas_tv_on_mute_selector);
                            mBtnMute.setText(getResources().getString(R.string.srpaas_mic_state));
                        }
                    } else {
                        setChangeImageView(mBtnMute, R.drawable.srpaas_tv_un_mute_selector);
                        mBtnMute.setText(getResources().getString(R.string.srpaas_mic_state));
                    }
                } else if (audioConnectState) {
                    setChangeImageView(mBtnMute, R.drawable.tab_audio_close_icon);
                    mBtnMute.setText(getResources().getString(R.string.srpaas_connect_audio));
                } else if (isMute) {
                    if (isForceMute && !isPreside) {
                        if (mainTermId == currentTermId && isRollCall) {//被点名发言
                            setChangeImageView(mBtnMute, R.drawable.srpaas_tab_mike_close_icon);
                            mBtnMute.setText(getResources().getString(R.string.srpaas_mic_state));
                        } else if (isHandUp) {
                            mBtnMute.setText(getResources().getString(R.string.srpaas_hand_down));
                            setChangeImageView(mBtnMute, R.drawable.srpaas_tab_hand_up_icon);
                        } else {
                            mBtnMute.setText(getResources().getString(R.string.srpaas_hand_up));
                            setChangeImageView(mBtnMute, R.drawable.srpaas_tab_hand_icon);
                        }
                    } else {
                        setChangeImageView(mBtnMute, R.drawable.srpaas_tab_mike_close_icon);
                        mBtnMute.setText(getResources().getString(R.string.srpaas_mic_state));
                    }
                } else {
                    setChangeImageView(mBtnMute, R.drawable.srpaas_tab_mike_open_icon);
                    mBtnMute.setText(getResources().getString(R.string.srpaas_mic_state));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....updateImgMuteStatus...异常了:" + e.getMessage());
        }
    }

    //更新喇叭的状态
    public void updateImgSpeak(String from, boolean isShowTips, RConstants.eRPlayoutType playoutType) {
        // Repaints the speaker control and optionally toasts the new route. The box uses the
        // footer's mBtnSpeaker and setChangeImageView. Other platforms use the header's
        // mBtnHeadSpeaker with intrinsic-size drawables, so the small-screen icon sizing does not
        // apply there. A missing header button raises a NullPointerException, which the outer
        // catch logs.
        try {
            boolean isAudioOut = false;
            // Only Speakerphone counts as speaker output. Earpiece, WiredHeadset, Bluetooth and a
            // null type all leave isAudioOut false.
            if (playoutType == RConstants.eRPlayoutType.Speakerphone) {
                isAudioOut = true;
            } else {
                isAudioOut = false;
            }
            boolean audioConnectState = (boolean) SharedPreferencesUtil.getParam(EnContext.get(),
                    "sharedPreferences", "connect_audio", false);
            log.E("FFFFFF::底部菜单....updateImgSpeak....HeadsetReceiver.." + SRVideoPresenter.getInstance().getSpeakerStatus() + "   isSpeak:" + isAudioOut + "  from" + from + "  audioConnectState:" + audioConnectState
                    + "   isShowTips:" + isShowTips);
            if (PlatFormTypeUtil.isBox()) {
                if (mBtnSpeaker != null) {
                    // On a box that CommonUtils.isPad() also reports as a pad, the button is
                    // disabled and greyed, and its icon only reports the route: wired headset,
                    // Bluetooth, or the speaker when neither is present.
                    if (CommonUtils.isPad()) {
                        mBtnSpeaker.setEnabled(false);
                        if (playoutType == RConstants.eRPlayoutType.WiredHeadset) {//线耳
                            setChangeImageView(mBtnSpeaker, R.drawable.srpaas_m_earphone_disabled);
                            mBtnSpeaker.setText(getResources().getText(R.string.srpaas_earphone));
                            mBtnSpeaker.setTextColor(getResources().getColor(R.color.srpaas_video_color_545358));
                        } else if (playoutType == RConstants.eRPlayoutType.Bluetooth) {//蓝牙
                            setChangeImageView(mBtnSpeaker, R.drawable.srpaas_m_bearphone_disabled);
                            mBtnSpeaker.setText(getResources().getText(R.string.srpaas_earphone_bluetooth));
                            mBtnSpeaker.setTextColor(getResources().getColor(R.color.srpaas_video_color_545358));
                        } else {//没有耳机；没有蓝牙
                            setChangeImageView(mBtnSpeaker, R.drawable.srpaas_m_speaker_open_disabled);
                            mBtnSpeaker.setText(getResources().getText(R.string.srpaas_speak_on));
                            mBtnSpeaker.setTextColor(getResources().getColor(R.color.srpaas_video_color_545358));
                        }
                    } else {
                        // Otherwise the button stays enabled. A wired or Bluetooth route with the
                        // speaker off still shows the open-speaker icon with the speak-on label;
                        // only the remaining routes show speaker off.
                        mBtnSpeaker.setEnabled(true);
                        if (isAudioOut) {//开启扬声器
                            setChangeImageView(mBtnSpeaker, R.drawable.srpaas_open_speaker_selector);
                            mBtnSpeaker.setText(getResources().getText(R.string.srpaas_speak_on));
                        } else {//关闭扬声器
                            if (playoutType == RConstants.eRPlayoutType.WiredHeadset) {//线耳
                                setChangeImageView(mBtnSpeaker, R.drawable.srpaas_m_speaker_open_normal);
                                mBtnSpeaker.setText(getResources().getText(R.string.srpaas_speak_on));
                            } else if (playoutType == RConstants.eRPlayoutType.Bluetooth) {//蓝牙
                                setChangeImageView(mBtnSpeaker, R.drawable.srpaas_m_speaker_open_normal);
                                mBtnSpeaker.setText(getResources().getText(R.string.srpaas_speak_on));
                            } else {
                                setChangeImageView(mBtnSpeaker, R.drawable.srpaas_close_speaker_selector);
                                mBtnSpeaker.setText(getResources().getText(R.string.srpaas_speak_off));
                            }

                        }
                    }
                }
            } else {
                // A pad disables the header button and shows the current route in grey. The phone
                // branch below picks the icon by route in the same way and greys it when
                // connect_audio is set.
                if (CommonUtils.isPad()) {
                    mBtnHeadSpeaker.setEnabled(false);
                    if (playoutType == RConstants.eRPlayoutType.WiredHeadset) {//线耳
                        Drawable drawable = getResources().getDrawable(R.drawable.srpaas_m_earphone_disabled);
                        mBtnHeadSpeaker.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        mBtnHeadSpeaker.setText(getResources().getText(R.string.srpaas_earphone));
                        mBtnHeadSpeaker.setTextColor(getResources().getColor(R.color.srpaas_video_color_545358));
                    } else if (playoutType == RConstants.eRPlayoutType.Bluetooth) {//蓝牙
                        Drawable drawable = getResources().getDrawable(R.drawable.srpaas_m_bearphone_disabled);
                        mBtnHeadSpeaker.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        mBtnHeadSpeaker.setText(getResources().getText(R.string.srpaas_earphone_bluetooth));
                        mBtnHeadSpeaker.setTextColor(getResources().getColor(R.color.srpaas_video_color_545358));
                    } else {//没有耳机；没有蓝牙
                        Drawable drawable = getResources().getDrawable(R.drawable.srpaas_m_speaker_open_disabled);
                        mBtnHeadSpeaker.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        mBtnHeadSpeaker.setText(getResources().getText(R.string.srpaas_speak_on));
                        mBtnHeadSpeaker.setTextColor(getResources().getColor(R.color.srpaas_video_color_545358));
                    }
                } else {
                    log.E("底部菜单....updateImgSpeak...isAudience：" + SRVideoPresenter.getInstance().isAudience());
                    // When the connect_audio preference is true, the button is disabled and every
                    // icon switches to its disabled variant with the 555A61 colour; otherwise the
                    // F3F8FF colour and selector icons are used.
                    mBtnHeadSpeaker.setEnabled(!audioConnectState);
                    int textColor = audioConnectState ? R.color.srpaas_video_color_555A61 : R.color.srpaas_video_color_F3F8FF;
                    if (isAudioOut) {//开启扬声器
                        //底部菜单，扬声器图标
                        Drawable drawable = audioConnectState ? getResources().getDrawable(R.drawable.srpaas_m_speaker_open_disabled) : getResources().getDrawable(R.drawable.srpaas_open_speaker_selector);
                        mBtnHeadSpeaker.setText(getResources().getText(R.string.srpaas_speak_on));
                        mBtnHeadSpeaker.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        mBtnHeadSpeaker.setTextColor(getResources().getColor(textColor));
                    } else {//关闭扬声器
                        if (playoutType == RConstants.eRPlayoutType.WiredHeadset) {//线耳
                            Drawable drawable = audioConnectState ? getResources().getDrawable(R.drawable.srpaas_m_earphone_disabled) : getResources().getDrawable(R.drawable.srpaas_earphone_selector);
                            mBtnHeadSpeaker.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            mBtnHeadSpeaker.setText(getResources().getText(R.string.srpaas_earphone));
                            mBtnHeadSpeaker.setTextColor(getResources().getColor(textColor));
                        } else if (playoutType == RConstants.eRPlayoutType.Bluetooth) {//蓝牙
                            Drawable drawable = audioConnectState ? getResources().getDrawable(R.drawable.srpaas_m_bearphone_disabled) : getResources().getDrawable(R.drawable.srpaas_bearphone_selector);
                            mBtnHeadSpeaker.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            mBtnHeadSpeaker.setText(getResources().getText(R.string.srpaas_earphone_bluetooth));
                            mBtnHeadSpeaker.setTextColor(getResources().getColor(textColor));
                        } else {//关闭扬声器
                            Drawable drawable = audioConnectState ? getResources().getDrawable(R.drawable.srpaas_m_speaker_close_disabled) : getResources().getDrawable(R.drawable.srpaas_close_speaker_selector);
                            //底部菜单，扬声器图标
                            mBtnHeadSpeaker.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            mBtnHeadSpeaker.setText(getResources().getText(R.string.srpaas_speak_off));
                            mBtnHeadSpeaker.setTextColor(getResources().getColor(textColor));
                        }

                    }
                }
            }

            // Tips are suppressed when the presenter's meeting state equals 7 or when the room
            // info reports a waiting area. A null room info does not suppress them.
            if (SRVideoPresenter.getInstance().getMeetState() == 7) {
                log.E("VideoControlScene...更新扬声器状态,等候区不提示...0000..");
                isShowTips = false;
            } else {
                RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
                boolean isWait = roomInfo == null ? false : roomInfo.isWaitArea();
                if (isWait) {
                    log.E("VideoControlScene...更新扬声器状态,等候区不提示...1111..");
                    isShowTips = false;
                }

            }
            // Driver mode also suppresses the tip, and the box never shows one. The playout type's
            // ordinal is passed on, and showTextPrompt matches it against the same enum's
            // ordinals.
            if (isShowTips && !PageModeUtil.isDriverMode()) {
                log.E("VideoControlScene...更新扬声器状态..openOrCloseSpeaker..........HeadsetReceiver..提示了.........");
                if (!PlatFormTypeUtil.isBox()) {
                    showTextPrompt("speaker", playoutType.ordinal());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....updateImgSpeak...异常了:" + e.getMessage());
        }
    }

    /**
     * Off the box, swaps the share icon and records the state. On the box, neither the icon nor
     * the field changes, so isShare stays false there.
     */
    public void updateShareIcons(boolean isShare) {
        try {
            log.E("VideoControlScene...共享的状态....." + "isUpdate:" + isShare + "   getName:" + Thread.currentThread().getName());
            if (!PlatFormTypeUtil.isBox()) {
                if (isShare) {
                    setChangeImageView(mBtnShare, R.drawable.srpaas_tab_share_stop_icon);
                    VideoControlScene.this.isShare = true;
                } else {
                    setChangeImageView(mBtnShare, R.drawable.srpaas_tab_share_icon);
                    VideoControlScene.this.isShare = false;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....updateShareIcons...异常了:" + e.getMessage());
        }
    }

    /**
     * Sets the chronometer's base back by the stored gap so it starts already showing the elapsed
     * meeting time. Example: a gap of 65000 ms makes it start at 01:05. The box has no timer in
     * its header, so it is skipped.
     */
    public void updateMeetTime() {
        long startMeetGap = SRPaasTimeSpUtil.getInstance().getStartMeetGap();
        if (!PlatFormTypeUtil.isBox()) {
            if (mTvMeetTime != null) {
                mTvMeetTime.setBase(SystemClock.elapsedRealtime() - startMeetGap);
                mTvMeetTime.start();
                mTvMeetTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    @Override
                    public void onChronometerTick(Chronometer chronometer) {
                    }
                });
            }
        }
    }

    /**
     * A master always gets an enabled More button. Others get one only if
     * BaseConfiguration.isStreamInfo or isChat is set; otherwise the button is disabled and shows
     * the plain icon for its platform.
     */
    private void updateBtnMore() {
        try {
            if (mBtnMore != null) {
                isPreside = SRVideoPresenter.getInstance().isMaster();
                log.I("VideoControlScene.....更新更多按钮的状态...isPreside:" + isPreside + " isStreamInfo:" + BaseConfiguration.isStreamInfo);
                if (isPreside) {
                    mBtnMore.setEnabled(true);
                    updateMoreIcon();
                } else {
                    if (BaseConfiguration.isStreamInfo || BaseConfiguration.isChat) {
                        mBtnMore.setEnabled(true);
                        updateMoreIcon();
                    } else {
                        mBtnMore.setEnabled(false);
                        if (PlatFormTypeUtil.isBox()) {
                            setChangeImageView(mBtnMore, R.drawable.srpaas_tv_foot_more_selector);
                        } else {
                            setChangeImageView(mBtnMore, R.drawable.srpaas_tab_more_icon);
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....updateBtnMore...异常了:" + e.getMessage());
        }
    }

    /**
     * 底部菜单更多icon 小红点显示
     */
    private void updateMoreIcon() {
        // Shows the red-dot icon only when the button is enabled, the platform is not a box,
        // updateBtnMoreIcon has asked for the dot and chat is configured. Called before a footer
        // exists, the NullPointerException from mBtnMore is caught and printed.
        try {
            if (mBtnMore.isEnabled() && !PlatFormTypeUtil.isBox()) {
                if (isShowRedIcon) {
                    if (BaseConfiguration.isChat) {
                        log.E("VideoControlScene.....出现小红点....");
                        setChangeImageView(mBtnMore, R.drawable.srpaas_tab_more_dot_icon);
                    } else {
                        log.E("VideoControlScene.....没有聊天功能，隐藏小红点....");
                        setChangeImageView(mBtnMore, R.drawable.srpaas_tab_more_icon);
                    }
                } else {
                    log.E("VideoControlScene.....隐藏小红点....");
                    setChangeImageView(mBtnMore, R.drawable.srpaas_tab_more_icon);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param state :0 正在加载中；1:会议成功
     */
    public void showConfId(int state, String title) {
        // State 0 shows the loading text with no icon. State 1 shows the title, with the
        // encryption icon off the box, and then refreshes the end, More, mic and camera controls.
        // Any other state changes nothing. A header or footer button that is still null raises a
        // NullPointerException, which is logged.
        try {
            isPreside = SRVideoPresenter.getInstance().isMaster();
            if (state == 0) {
                tvLoading.setText(getResources().getString(R.string.srpaas_loadingMeet));
                tvLoading.setCompoundDrawables(null, null, null, null);
                log.E("VideoControlScene.....会议正在加载中.....");
                if (PlatFormTypeUtil.isBox()) {
                    mBtnEnd.setText(getResources().getString(R.string.srpaas_leave));
                } else {
                    updateBtnEnd(getResources().getString(R.string.srpaas_mobile_leave));
                }
            } else if (state == 1) {
                if (PlatFormTypeUtil.isBox()) {
                    tvLoading.setText(title);
                } else {
                    RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
                    // A null room info gives an empty algorithm string. Only the exact string "0"
                    // removes the icon, so any other value, the empty string included, adds it.
                    String encryptAlg = (roomInfo == null) ? "" : roomInfo.getEncryptAlg();
                    log.E("SRVideoActivity...showEncryptIcon...encryptAlg...加密类型：" + encryptAlg);
                    if (encryptAlg.equals("0")) {
                        tvLoading.setCompoundDrawables(null, null, null, null);
                    } else {
                        Drawable drawableLeft = getResources().getDrawable(R.drawable.srpaas_meet_encryption_icon);
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());//这一步必须要做,否则不会显示.
                        tvLoading.setCompoundDrawables(drawableLeft, null, null, null);
                    }
                    tvLoading.setText(mContext.getResources().getString(R.string.srpaas_confid) + title);
                }
                log.E("VideoControlScene.....会议成功...subject:" + title);
                // On the box a master sees the end label and everyone else the leave label. Off
                // the box the header button always shows the mobile leave label.
                if (PlatFormTypeUtil.isBox()) {
                    if (isPreside) {
                        updateBtnEnd(getResources().getString(R.string.srpaas_end));
                    } else {
                        updateBtnEnd(getResources().getString(R.string.srpaas_leave));
                    }
                } else {
                    updateBtnEnd(getResources().getString(R.string.srpaas_mobile_leave));
                }
                updateBtnMore();
                updateImgMuteStatus();
                boolean CameraOn = SRVideoPresenter.getInstance().getVideoState().isCameraOn();
                log.E("updateLoacalVideoTest......CameraOn:" + SRVideoPresenter.getInstance().getVideoState().isCameraOn());
                updateLoacalVideo(CameraOn, "showConfId");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....showConfId...异常了:" + e.getMessage());
        }
    }

    /**
     * On the box, audience members keep their label because their CAS footer has no mBtnEnd. Off
     * the box the header end button is used.
     */
    private void updateBtnEnd(String msg) {
        if (PlatFormTypeUtil.isBox()) {
            if (!SRVideoPresenter.getInstance().isAudience()) {
                mBtnEnd.setText(msg);
            }
        } else {
            mBtnHeadEnd.setText(msg);
        }
    }

    /**
     * Callers pass the presenter's camera-on state in this parameter. On the box, false shows the
     * closed-camera icon with the open-video label and true the reverse; the button then becomes
     * clickable again and both lock flags are reset. Returns at once when no footer exists.
     */
    public void updateLoacalVideo(boolean isAudioMeet, String from) {
        if (mBtnVideo != null) {
            isCanChangeCamera = isAudioMeet;
            log.E("openOrCloseLocalCamera..updateLoacalVideoTest.true是关闭.界面 isOpen:" + isAudioMeet + "   from: " + from);
            if (PlatFormTypeUtil.isBox()) {
                if (!isAudioMeet) {
                    setChangeImageView(mBtnVideo, R.drawable.srpaas_tv_close_camera_selector);
                    mBtnVideo.setText(mContext.getString(R.string.srpaas_openvideo));
                } else {
                    setChangeImageView(mBtnVideo, R.drawable.srpaas_tv_open_camera_selector);
                    mBtnVideo.setText(mContext.getString(R.string.srpaas_close_video));
                }
                mBtnVideo.setClickable(true);
                isCanClickBtnVideo = true;
            } else {
                if (!isAudioMeet) {
                    setChangeImageView(mBtnVideo, R.drawable.srpaas_tab_video_close_icon);
                } else {
                    setChangeImageView(mBtnVideo, R.drawable.srpaas_tab_video_open_icon);
                }
            }

            // Camera off disables the header switch-camera icon, except on 3c devices, which keep
            // it unchanged. Camera on enables it on any non-box device.
            if (!isAudioMeet) {
                if (!PlatFormTypeUtil.is3c() && !PlatFormTypeUtil.isBox()) {
                    setSwitchCamera(cameraEntrys, false);
                }
                isVideo = true;
            } else {
                if (!PlatFormTypeUtil.isBox()) {
                    setSwitchCamera(cameraEntrys, true);
                }
                isVideo = false;
            }
            if (PlatFormTypeUtil.isBox()) {
                isCanOpenOrCloseCamera = true;
            }
        }
    }

    public boolean getIsCanChangeCamera(){
        return isCanChangeCamera;
    }

    public boolean getIsCanClickBtnVideo(){
        return isCanClickBtnVideo;
    }

    /**
     * 更新相机的状态
     */

    public void setSwitchCamera(List<CamerasEntry> cs, boolean isSwitch) {
        // Caches the list even on the box, then repaints the header camera button on other
        // platforms only. Example: three entries with isSwitch true give the multi-camera
        // selector, while two entries or a null list give the single switch icon; with isSwitch
        // false the matching disabled icon is shown in grey.
        cameraEntrys = cs;
        if (!PlatFormTypeUtil.isBox()) {
            if (cs != null) {
                log.E("VideoControlScene........setSwitchCamera.....size:" + cs.size() + "   isEnabled:" + isSwitch);
            }
            if (isSwitch) {
                if (cs != null && cs.size() > 2) {
                    Drawable drawable = getResources().getDrawable(R.drawable.srpaas_more_camera_selector);
                    mBtnHeadCamera.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    mBtnHeadCamera.setTextColor(getResources().getColorStateList(R.color.srpaas_header_text_selector_disabled));
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.srpaas_switch_camera_selector);
                    mBtnHeadCamera.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    mBtnHeadCamera.setTextColor(getResources().getColorStateList(R.color.srpaas_header_text_selector_disabled));
                }
            } else {
                if (cs != null && cs.size() > 2) {
                    Drawable drawable = getResources().getDrawable(R.drawable.srpaas_m_camera_2_disabled);
                    mBtnHeadCamera.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    mBtnHeadCamera.setTextColor(getResources().getColor(R.color.srpaas_video_color_545358));
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.srpaas_m_camera_1_disabled);
                    mBtnHeadCamera.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    mBtnHeadCamera.setTextColor(getResources().getColor(R.color.srpaas_video_color_545358));
                }

            }
        }
    }

    /**
     * 视频 音频窗口的更新
     *
     * @param isAudioMeet true:音频   false:视频
     * @param isShare     true:共享
     */

    public void updateView(boolean isAudioMeet, boolean isShare) {
        // Stores the audio flag first so a later footer rebuild replays it. Audio meetings disable
        // the video button and, off the box, the camera switch. Video meetings enable both, and
        // then the share icon is updated.
        try {
            this.isAudioMeet = isAudioMeet;
            if (PlatFormTypeUtil.isBox()) {//电视
                if (isAudioMeet) {//音频
                    log.E("VideoControlScene....updateView...音频会议,设置foot界面");
                    setChangeImageView(mBtnVideo, R.drawable.srpaas_tab_video_open_icon);
                    mBtnVideo.setEnabled(false);
                } else {//视频
                    mBtnVideo.setEnabled(true);
                    log.E("VideoControlScene....updateView...视频会议,设置foot界面....相机打开的");
                }
            } else {
                if (isAudioMeet) {//音频
                    setChangeImageView(mBtnVideo, R.drawable.srpaas_tab_video_open_icon);
                    mBtnVideo.setEnabled(false);
                    setSwitchCamera(cameraEntrys, false);
                } else {//视频
                    setChangeImageView(mBtnVideo, R.drawable.srpaas_tab_video_open_icon);
                    mBtnVideo.setEnabled(true);
                    setSwitchCamera(cameraEntrys, true);
                }
            }

            updateShareIcons(isShare);
        } catch (NullPointerException e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....updateView...异常了:" + e.getMessage());
        }
    }

    /**
     * Records whether the More button should carry the red dot and repaints it. updateMoreIcon
     * still applies its own enabled, platform and chat checks.
     */
    public void updateBtnMoreIcon(boolean isShow) {
        isShowRedIcon = isShow;
        updateMoreIcon();
    }

    /**
     * These status icons are found only in the box header, so on other platforms the fields passed
     * to ViewUtils are null. The same holds for the five setters below.
     */
    public void setVisableMeetNetwork(boolean isVi) {
        ViewUtils.setVisibility(tv_btnMeetNetwork, isVi ? View.VISIBLE : View.GONE);
    }

    public void setVisableMeetPwd(boolean isVi) {
        ViewUtils.setVisibility(tv_btnMeetPwd, isVi ? View.VISIBLE : View.GONE);
    }

    public void setVisableMeetRecord(boolean isVi) {
        ViewUtils.setVisibility(tv_btnMeetRecord, isVi ? View.VISIBLE : View.GONE);
    }

    public void setVisableMeetOnlive(boolean isVi) {
        ViewUtils.setVisibility(tv_btnMeetOnlive, isVi ? View.VISIBLE : View.GONE);
    }

    public void setVisableApplySpeak(boolean isVi) {
        ViewUtils.setVisibility(tv_btnApplySpeak, isVi ? View.VISIBLE : View.GONE);
    }

    public void setVisableUnLockConf(boolean isVi) {
        ViewUtils.setVisibility(tv_btnUnLockConf, isVi ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the record, live, unlock, apply-to-speak and network icons. The password icon keeps
     * its current visibility.
     */
    public void setSignGone() {
        setVisableMeetRecord(false);
        setVisableMeetOnlive(false);
        setVisableUnLockConf(false);
        setVisableApplySpeak(false);
        setVisableMeetNetwork(false);
    }

    /*相机*/
    public View getHeadCameraBtn() {
        return mBtnHeadCamera;
    }

    /**
     * Applies the same camera-button rule as updateHeadAndFootView without rebuilding the footer.
     * On the box it does nothing.
     */
    public void setAudienceState() {
        if (!PlatFormTypeUtil.isBox()) {
            boolean isAudience = SRVideoPresenter.getInstance().isAudience();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....更新相机的状态...isAudience:" + isAudience);
            if (isAudience) {//观众不显示相机Btn
                ViewUtils.setVisibility(mBtnHeadCamera, View.INVISIBLE);
            } else {
                ViewUtils.setVisibility(mBtnHeadCamera, BaseConfiguration.isSwitchCamera ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Shares request code 104 with changeVideoState. Once the grant arrives, the listener's
     * changeVideo is called whatever the box flags say; a refusal goes to
     * SRCommonUtil.onCameraPermission.
     */
    public void changeCamera() {
        RequestPermissionsUtil.getInstance().initCameraPermission(DisplayUtil.getActivity(getContext()), 104, new RequestPermissionsUtil.CameraPermissionsListener() {
            @Override
            public void onOpenOrCloseCamera(boolean isPermission) {
                if (isPermission) {
                    if (PlatFormTypeUtil.isBox() && isCanOpenOrCloseCamera && !isVideo) {
                        log.E("VideoControlScene...现在摄像头  可以切换相机");
                        mControlItemClick.changeVideo();
                    } else {
                        mControlItemClick.changeVideo();
                    }
                }
            }

            @Override
            public void onRejected() {
                SRCommonUtil.onCameraPermission(DisplayUtil.getActivity(getContext()));
            }
        });
    }

    /**
     * Places the connect-audio tip over the footer; the branch depends on DisplayUtil.isLandScape
     * and is skipped for audience members. Example with footWidth 610, screen 1080 and w 24:
     * itemWidth (610-48)/5 = 112, footLeft (1080-610)/2 = 235, x = 56-12+5+235 = 284, minus 15 on
     * a pad. Otherwise a 1920 screen gives (1920-48)/5 = 374, then 187-12+5 = 180.
     */
    public void disConnectAudioTip() {
        boolean isPortrait = DisplayUtil.isLandScape(EnContext.get());
        if (!SRVideoPresenter.getInstance().isAudience()) {
            int face_add_dist = 5;
            int tipDistX = 0;
            if (isPortrait) {
                int w = getResources().getDimensionPixelSize(R.dimen.srpaas_dp_8);
                int itemWidth = (footWidth - w * 2) / 5;
                int footLeft = (DisplayUtil.getScreenWidthPixels(EnContext.get()) - footWidth) / 2;
                tipDistX = itemWidth / 2 - (w / 2) + face_add_dist + footLeft;
                if (CommonUtils.isPad()) {
                    tipDistX = tipDistX - 15;
                }
            } else {
                int w = getResources().getDimensionPixelSize(R.dimen.srpaas_dp_8);
                tipDistX = ((DisplayUtil.getScreenWidthPixels(EnContext.get()) - w * 2) / 5);
                tipDistX = tipDistX / 2 - (w / 2) + face_add_dist;
            }
            // y is footHeight + 10, or footHeight plus one third of the smart-bar height when
            // CommonUtils.isFlyme() holds. Example: footHeight 160 gives 170.
            int face_add_dist2 = 10;
            int tipDistY;
            if (CommonUtils.isFlyme()) {
                tipDistY = CommonUtils.getSmartBarHeight(mContext) / 3 + footHeight;
            } else {
                tipDistY = footHeight + face_add_dist2;
            }
            String msg = getResources().getString(R.string.srpaas_click_connect_audio);
            ToastDialog.showToPosition(mContext, msg, tipDistX, tipDistY);
        }
    }

    /**
     * Builds the message from the key and state. An unmatched key or state, or an audience member
     * on "mute", leaves it empty. Nothing is shown while the activity is finishing, and only the
     * non-box path displays the text, as a centred toast.
     */
    private void showTextPrompt(String key, int state) {
        String msg = "";
        RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
        // True when there is no room info or the room is not a waiting area; only then is any
        // prompt considered.
        boolean isWait = (roomInfo == null) ? true : (!roomInfo.isWaitArea());
        if (isWait) {
            switch (key) {
                case "mute":
                    if (!SRVideoPresenter.getInstance().isAudience()) {
                        if (state == 0) {//开启
                            msg = getResources().getString(R.string.srpaas_open_mic);
                        } else if (state == 1) {//关闭
                            msg = getResources().getString(R.string.srpaas_close_mic);
                        }
                    }
                    break;
                case "speaker":
                    if (state == RConstants.eRPlayoutType.Speakerphone.ordinal()) {//扬声器打开
                        msg = getResources().getString(R.string.srpaas_open_speaker);
                    } else if (state == RConstants.eRPlayoutType.Earpiece.ordinal()) {//扬声器关闭
                        msg = getResources().getString(R.string.srpaas_close_speaker);
                    } else if (state == RConstants.eRPlayoutType.WiredHeadset.ordinal()) {//插入线耳机
                        msg = getResources().getString(R.string.srpaas_headset_linking);
                    } else if (state == RConstants.eRPlayoutType.Bluetooth.ordinal()) {//蓝牙耳机
                        msg = getResources().getString(R.string.srpaas_bluetooth_linking);
                    }
                    break;
            }

            log.E("VideoControlScene...HeadsetReceiver...showTextPrompt.......state:" + state + " msg:" + msg);

            if (CommonUtils.isFlyme()) {
                CommonUtils.getSmartBarHeight(mContext);
            }
            if (!DisplayUtil.getActivity(getContext()).isFinishing()) {
                if (PlatFormTypeUtil.isBox()) {
                    StringUtil.isEmptyOrNull(msg);
                } else {
                    ToastUtil.getInstance().showCenterText(mContext, msg);
                }
            }
        }

    }

    /**
     * Callbacks through which the bars hand user actions to the screen that owns them. Each is
     * reached from the click router or from a permission grant; changeShareState receives the
     * state before the toggle.
     */
    public interface ControlItemClick {

        void openTermList();

        void changeMicState();

        void changeVideoState();

        void changeVideo();

        void changeShareState(boolean isShareState);

        void changeSpeaker();

        void clickMore();

        void clickLeave();

        void applyGuest();

        void changeMode();
    }

    /**
     * Must be called before any button can be tapped, because the click router and the permission
     * callbacks call the listener without a null check.
     */
    public void setControlItemClick(ControlItemClick controlItemClick) {
        mControlItemClick = controlItemClick;
    }

    /**
     * Creates the shared instance lazily under the class lock. Later calls ignore their context
     * argument and return the first instance until clearData resets it.
     */
    public static synchronized VideoControlScene getInstance(Context context) {
        if (instatnce == null) {
            instatnce = new VideoControlScene(context);

        }
        return instatnce;
    }

    /**
     * Built only inside this class and attached to every bar button. Several ids share an action:
     * both speaker buttons toggle the speaker, and the two end buttons and the leave-meeting
     * button all call clickLeave.
     */
    public class onControlClickListener extends OnMultiClickListener {

        private onControlClickListener() {
        }

        @Override
        public void onMultiClick(View v) {
            int id = v.getId();
            PubLogUtil.writeToFile(TAG, "VideoControlScene....onControlClickListener...防止按钮连续多次被点击:" + id);
            PubLogUtil.writeToFile("", "onMultiClick():底部操作栏 点击:isShowFootView:" + isShowFootView);
            // After setHideFocus, taps on the box are dropped until setFocus runs. Other platforms
            // never take this early return.
            if (isShowFootView == false && PlatFormTypeUtil.isBox()) {
                PubLogUtil.writeToFile("", "onMultiClick():底部操作栏 点击，return。");
                return;
            }
            log.E("openMoreSetup====隐藏==2222");
            if (id == R.id.btnSpeaker || id == R.id.btnHeadSpeaker) {//扬声器
                log.E("VideoControlScene...点击了....扬声器......getSpeakerStatus  " + SRVideoPresenter.getInstance().getSpeakerStatus());
                mControlItemClick.changeSpeaker();
            } else if (id == R.id.btnEnd || id == R.id.btnHeadEnd || id == R.id.btnApplyLeaveMeeting) {//结束会议or离开会议
                mControlItemClick.clickLeave();
            } else if (id == R.id.btnHeadCamera) {//切换相机
                changeCamera();
            } else if (id == R.id.btnMute) {//关闭麦克风
                changeMuteState();
            } else if (id == R.id.btnVideo) {//打开关闭摄像头
                changeVideoState();
            } else if (id == R.id.btnParticipant) {//参会者
                mControlItemClick.openTermList();
            } else if (id == R.id.btnShare) {//共享
                changeShareState();
            } else if (id == R.id.btnMore) {//更多
                log.E("openMoreSetup====弹出更多==11111");
                mControlItemClick.clickMore();
            } else if (id == R.id.btn_change_scence) {//场景切换
                mControlItemClick.changeMode();
            } else if (id == R.id.btnApplyGuest) {//申请加入主席团踩会
                mControlItemClick.applyGuest();
            } else if (id == R.id.btnSmallWindow) {//唤醒小窗口
                log.E("演讲者小窗口...isShowNoSmallView:" + BaseAppConfigure.LayoutMode.isShowNoSmallView);
                // Shows the small window through DragViewEvent, then repaints this button from
                // BaseAppConfigure.LayoutMode.isShowNoSmallView.
                DragViewEvent.getInstance().showSmallWindow();
                updateSmallWindowButtonStatus();
            }
        }
    }

    /**
     * Re-enables box clicks and moves D-pad focus. A regular footer focuses the mic; an audience
     * footer focuses apply when it is enabled and leave when it is not. Later requests win, so in
     * the audience footer the apply or leave button ends up focused.
     */
    public void setFocus() {
        isShowFootView = true;
        if (PlatFormTypeUtil.isBox()) {
            if (mBtnMute != null) {
                mBtnMute.setFocusable(true);
                mBtnMute.requestFocus();
            }
            if (btnApplyGuest != null && btnApplyGuest.isEnabled()) {//取消踩会
                btnApplyGuest.setFocusable(true);
                btnApplyGuest.requestFocus();
                btnApplyLeaveMeeting.setNextFocusLeftId(R.id.btnApplyGuest);
            }
            if (btnApplyGuest != null && !btnApplyGuest.isEnabled()){//申请踩会
                if (btnApplyLeaveMeeting != null) {
                    btnApplyLeaveMeeting.setFocusable(true);
                    btnApplyLeaveMeeting.requestFocus();
                    btnApplyLeaveMeeting.setNextFocusLeftId(R.id.btnApplyLeaveMeeting);
                }
            }
        }
    }

    /**
     * 底部菜单 麦克风 Btn 是不是焦点了
     */
    public boolean isMuteBtnFocus() {
        // Looks up the focused view inside the current footer and compares its id with the mic
        // button. With no footer or no focus it returns false.
        if (footView != null && footView.findFocus() != null && footView.findFocus().getId() == R.id.btnMute) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only clears the flag; the click router then drops box taps until setFocus sets it again.
     */
    public void setHideFocus() {
        isShowFootView = false;
    }

    public boolean isGetShowFootView() {
        return isShowFootView;
    }

    /**
     * After this call, setChangeImageView no longer repaints anything because mContext is null,
     * and the next getInstance creates a fresh instance.
     */
    public void clearData() {
        this.mContext = null;
        instatnce = null;
    }

    /**
     * Fixed square icon bounds for small screens: 85 px for most buttons and 105 px for the mic
     * button in portrait.
     */
    Rect rect = new Rect(0, 0, 85, 85);
    Rect rect2 = new Rect(0, 0, 105, 105);

    private void setChangeImageView(Button view, int imgResource) {
        if (view != null && mContext != null) {
            drawable = SkinCompatResources.getDrawable(mContext, imgResource);
            // Portrait screens taller than 320 and at most 800 px, and landscape screens taller
            // than 240 and at most 480 px, get fixed-size icons; everything else uses the
            // drawable's minimum size. Example: 480x800 gives fixed bounds, 1080x1920 intrinsic,
            // 800x480 fixed, and 320x240 intrinsic. A square screen takes the landscape rule.
            int screenW = DisplayUtil.getScreenWidthPixels(mContext);
            int screenH = DisplayUtil.getScreenHeightPixels(mContext);
            // 只有小屏幕才使用固定大小的图标
            boolean isset = ((screenW < screenH) ? screenH > 800 : screenH > 480) ? false : true;
            log.E("setChangeImageView...screenW:" + screenW + "...screenH:" + screenH + "...isset:" + isset);
            isset = ((screenW < screenH) ? screenH > 320 : screenH > 240) ? isset : false;
            if (isset) {
                // Only the mic button in portrait gets the larger 105-px square; every other
                // fixed-size icon uses 85.
                if (screenW < screenH && (view == mBtnMute)) {//竖屏
                    drawable.setBounds(rect2);
                } else {
                    drawable.setBounds(rect);
                }

            } else {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            view.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * 更新小窗口按钮状态（显示还是隐藏）
     */
    private void updateSmallWindowButtonStatus() {
        // Chooses the show icon when isShowNoSmallView is set and the hide icon otherwise. The
        // null check covers non-box footers, which have no small-window button.
        if (BaseAppConfigure.LayoutMode.isShowNoSmallView) {//唤起小窗口
            setChangeImageView(mBtnSmallWindow, R.drawable.srpaas_tv_small_window_show);
            if (mBtnSmallWindow != null) {
                mBtnSmallWindow.setText(mContext.getString(R.string.srpaas_tv_show_small_window));
            }
        } else {//隐藏小窗口
            setChangeImageView(mBtnSmallWindow, R.drawable.srpaas_tv_small_window_hide);
            if (mBtnSmallWindow != null) {
                mBtnSmallWindow.setText(mContext.getString(R.string.srpaas_tv_show_small_window));
            }
        }
    }

    /**
     * Refreshes the icon before applying the visibility constant, so a button shown again already
     * matches the current layout mode.
     */
    public void hideSmallWindowButton(int visibility) {
        updateSmallWindowButtonStatus();
        if (mBtnSmallWindow != null) {
            mBtnSmallWindow.setVisibility(visibility);
        }
    }

    /**
     * 更多中切换场景的功能
     */
    public void changeSenceMode(int senceMode) {
        currentSenceMode = senceMode;
    }

    /**
     * 通过更多中的场景切换，直接更新Btn文字
     */
    public void changeToScence(int mode) {
        // Updates the scene button only on a footer that has one. With isNewLayout the
        // gallery-layout label is fixed. Otherwise large and share modes get the large label, mode
        // 3 gets the gallery label, and other modes leave the button unchanged.
        log.E("changeToScence: ..." + PlatFormTypeUtil.isBox() + " : " + btn_change_scence);
        PubLogUtil.writeToFile(TAG, "changeToScence: ..." + PlatFormTypeUtil.isBox() + " : " + btn_change_scence);
        if (btn_change_scence != null) {
            if (BaseAppConfigure.isNewLayout) {
                btn_change_scence.setText(getResources().getString(R.string.srpaas_gallery_scence_layout));
                setChangeImageView(btn_change_scence, R.drawable.srpaas_tv_change_layout_selector);
            } else {
                if (mode == BaseConfiguration.SenceView.LARGE_MODE_VIEW || mode == BaseConfiguration.SenceView.SHARE_MODE_VIEW) {
                    if (PlatFormTypeUtil.isBox()) {
                        btn_change_scence.setText(getResources().getString(R.string.srpaas_large));
                    } else {
                        btn_change_scence.setText(getResources().getString(R.string.srpaas_large_scence));
                    }
                    setChangeImageView(btn_change_scence, R.drawable.srpaas_tv_change_large_selector);
                } else if (mode == 3) {//画廊模式
                    if (PlatFormTypeUtil.isBox()) {
                        btn_change_scence.setText(getResources().getString(R.string.srpaas_gallery));
                    } else {
                        btn_change_scence.setText(getResources().getString(R.string.srpaas_gallery_scence));
                    }
                    setChangeImageView(btn_change_scence, R.drawable.srpaas_tv_change_gallery_selector);
                }
            }
        }
    }
}
