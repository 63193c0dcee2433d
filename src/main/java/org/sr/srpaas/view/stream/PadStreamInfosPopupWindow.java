/*
 * Shows a tablet popup of live stream statistics, with one panel for video and another for sound.
 * initContentView registers the window on the default EventBus, inflates the title layout and
 * embeds a StreamInfoView in its scroll area. After that, each public setter passes its stats
 * object straight to that view. The Video and Sound buttons switch the visible panel. Every way of
 * dismissing the window runs the dismiss listener, which unregisters from EventBus and then calls
 * the optional cancel callback.
 */
package org.sr.srpaas.view.stream;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.sr.srpaas.view.popwindow.BasePopupWindow;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

/**
 * 平板上显示共享、视频、声音流信息的弹窗
 */
public class PadStreamInfosPopupWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * Both title variants come from the same layout; findTitleview shows port_layout and hides
     * land_layout, so every title control is looked up inside port_layout.
     */
    private RelativeLayout land_layout;
    private LinearLayout port_layout;
    private TextView btnPortVideo;
    private TextView btnPortSound;
    /**
     * Stays null until initContentView runs, which is why the highlight helpers and every stats
     * setter check it before use.
     */
    private StreamInfoView streamInfoView;
    /**
     * Optional callback; its onCancel runs after each dismissal, once the EventBus subscription
     * has been removed.
     */
    private ClickListenerInterface clickListener;
    SRLog log = new SRLog(PadStreamInfosPopupWindow.class.getName(), BaseAppConfigure.LOG_LEVE);

    public interface ClickListenerInterface {
        void onCancel();
    }

    /**
     * The window is neither focusable nor outside-touchable, so touches outside it do not close
     * it. It is closed by the back layout, the finish event, a second showPopupWindow call, or a
     * direct dismiss.
     */
    public PadStreamInfosPopupWindow(Activity activity) {
        super(activity);
        setFocusable(false);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.srpaas_fadeAnimation);
        // Every dismiss path comes through here, so unregistering in this listener pairs with the
        // register call in initContentView.
        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                deleteObserver();
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        });
    }

    /**
     * The isRegistered check makes a repeated dismissal harmless.
     */
    private void deleteObserver() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }

    /**
     * Sets up the portrait title bar: a visible back icon and title text, hidden content text and
     * action button, and the back layout wired to onClick.
     */
    private void findTitleview(View view) {
        land_layout = (RelativeLayout) view.findViewById(R.id.land_layout);
        port_layout = (LinearLayout) view.findViewById(R.id.port_layout);
        port_layout.setVisibility(View.VISIBLE);
        land_layout.setVisibility(View.GONE);

        // Looking the views up through port_layout makes ids that also exist under land_layout
        // resolve to the portrait copies.
        View btnBack = (LinearLayout) view.findViewById(R.id.port_layout).findViewById(R.id.backLayout);

        ImageView btn = (ImageView) view.findViewById(R.id.port_layout).findViewById(R.id.btnBack);
        TextView tvTxt = (TextView) view.findViewById(R.id.port_layout).findViewById(R.id.tvTxt);
        TextView tvContent = (TextView) view.findViewById(R.id.port_layout).findViewById(R.id.tvContent);
        TextView tvBtn = (TextView) view.findViewById(R.id.port_layout).findViewById(R.id.tvBtn);
        tvBtn.setVisibility(View.GONE);
        btn.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.INVISIBLE);
        tvTxt.setVisibility(View.VISIBLE);
        tvTxt.setText(activity.getResources().getString(R.string.srpaas_streamInfos));
        btnBack.setOnClickListener(this);
    }

    /**
     * Styles the stream container and wires the Video/Sound tab buttons, starting with Video
     * highlighted.
     */
    private void findview(View view) {
        LinearLayout stream_layout = (LinearLayout) view.findViewById(R.id.stream_layout);
        stream_layout.setBackgroundResource(R.drawable.srpaas_server_bg);
        RelativeLayout stream_info_title = (RelativeLayout) view.findViewById(R.id.stream_info_title);
        stream_info_title.setBackgroundColor(activity.getResources().getColor(R.color.srpaas_transparents));

        btnPortVideo = (TextView) view.findViewById(R.id.port_layout).findViewById(R.id.btnVideo);
        btnPortSound = (TextView) view.findViewById(R.id.port_layout).findViewById(R.id.btnSound);
        btnPortVideo.setOnClickListener(this);
        btnPortSound.setOnClickListener(this);

        // findview runs before initContentView creates streamInfoView, so these calls only change
        // button styles. The panel shown at first is whatever StreamInfoView's layout sets.
        isHighlightedLeftBtn(btnPortVideo, true);
        isHighlightedRightBtn(btnPortSound, false);
    }

    /**
     * @Description: 高亮左侧按钮
     */
    private void isHighlightedLeftBtn(TextView tv, boolean tag) {
        try {
            if (tag) {
                tv.setBackgroundResource(R.drawable.srpaas_stream_left_press_selector);
                tv.setTextColor(activity.getResources().getColor(R.color.srpaas_white));
                if (streamInfoView != null) {
                    streamInfoView.onShowVideoLayout();
                }
            } else {
                tv.setBackgroundResource(R.drawable.srpaas_stream_left_normal_selector);
                tv.setTextColor(activity.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                if (streamInfoView != null) {
                    streamInfoView.onShowSoundLayout();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 高亮右侧按钮
     */
    private void isHighlightedRightBtn(TextView tv, boolean tag) {
        try {
            if (tag) {
                tv.setBackgroundResource(R.drawable.srpaas_stream_right_press_selector);
                tv.setTextColor(activity.getResources().getColor(R.color.srpaas_white));
                if (streamInfoView != null) {
                    streamInfoView.onShowSoundLayout();
                }
            } else {
                tv.setBackgroundResource(R.drawable.srpaas_stream_right_normal_selector);
                tv.setTextColor(activity.getResources().getColor(R.color.srpaas_video_color_333333));
                if (streamInfoView != null) {
                    streamInfoView.onShowVideoLayout();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread while registered. A message with handle
     * "sr:huijian:event:message" and endpoint "finish" closes the window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final MessageEvent messageCall) {
        if (messageCall == null) return;
        try {
            String mHandler = messageCall.getHandle();
            String endpoint = messageCall.getEndpoint();
            // A null handle or endpoint makes the String switch throw NullPointerException, which
            // the catch below absorbs.
            switch (mHandler) {
                case "sr:huijian:event:message":
                    switch (endpoint) {
                        case "finish":
                            dismiss();
                            break;
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers before inflating so the finish event can reach the window from the start. findview
     * must run before streamInfoView is created, as the note at the initial highlight explains.
     */
    @Override
    public View initContentView() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        View view = LayoutInflater.from(activity).inflate(R.layout.srpaas_stream_title_layout, null, false);
        findTitleview(view);
        findview(view);
        ScrollView scroll_view = (ScrollView) view.findViewById(R.id.stream_scroll);
        streamInfoView = new StreamInfoView();
        View streamInfo = streamInfoView.onCreateView(activity);
        scroll_view.addView(streamInfo);
        return view;
    }

    @Override
    public int initWidth() {
        return ToolsVideoUtil.getPadDialogWidth(activity);
    }

    /**
     * Stores the height in padHeight, which showPopupWindow uses to centre the window vertically.
     */
    @Override
    public int initHeight() {
        padHeight = ToolsVideoUtil.getPadDialogHeight(activity);
        return padHeight;
    }

    /**
     * The Video and Sound branches call both highlight helpers with opposite tags, so exactly one
     * button looks pressed.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backLayout) {
            dismiss();
        } else if (id == R.id.btnVideo) {
            isHighlightedLeftBtn(btnPortVideo, true);
            isHighlightedRightBtn(btnPortSound, false);
        } else if (id == R.id.btnSound) {
            isHighlightedLeftBtn(btnPortVideo, false);
            isHighlightedRightBtn(btnPortSound, true);
        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    /**
     * Acts as a toggle: it shows the window when hidden and dismisses it when already showing. The
     * y offset centres it vertically; for example, a 1200 px screen and padHeight 800 give (1200 -
     * 800) / 2 = 200.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.TOP, 0, (DisplayUtil.getScreenHeightPixels(activity) - padHeight) / 2);
        } else {
            this.dismiss();
        }
    }

    /**
     * This setter and the ones below it do nothing until initContentView has created
     * streamInfoView, so stats that arrive earlier are dropped.
     */
    public void setNetBandWidth(RQosKbpsStats infos) {
        if (streamInfoView != null) {
            streamInfoView.setNetBandWidth(infos);
        }
    }

    public void setReceiveAudioData(List<RAudioRecvStats> infos) {
        if (streamInfoView != null) {
            streamInfoView.setReceiveAudioData(infos);
        }
    }

    public void setReceiveShareData(RScreenRecvStats infos) {
        if (streamInfoView != null) {
            streamInfoView.setReceiveShareData(infos);
        }
    }

    public void setReceiveVideoData(List<RVideoRecvStats> infos) {
        if (streamInfoView != null) {
            streamInfoView.setReceiveVideoData(infos);
        }
    }

    public void setSendAudioData(RAudioSendStats infos) {
        if (streamInfoView != null) {
            streamInfoView.setSendAudioData(infos);
        }
    }

    public void setSendShareData(RScreenSendStats infos) {
        if (streamInfoView != null) {
            streamInfoView.setSendShareData(infos);
        }
    }

    public void setSendVideoData(RVideoSendStats infos) {
        if (streamInfoView != null) {
            streamInfoView.setSendVideoData(infos);
        }
    }
}
