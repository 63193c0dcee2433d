/*
 * Shows live call statistics on one page. initView builds a portrait and a landscape title bar,
 * shows one of them, and puts a StreamInfoView inside a scroll view. initData asks the shared
 * SRVideoPresenter to start media stats, and each stats callback (audio, video, screen share,
 * bandwidth) logs its payload as JSON and passes it to the StreamInfoView. The Video and Sound
 * tabs exist in both title bars and are always switched together. Errors, meeting end and room
 * state changes close the page, and onDestroy stops the stats. initListener uses buttons that
 * findview sets, so it must run after initView or it throws a NullPointerException.
 */
package org.sr.srpaas.activity;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.statistic.StatisticPresenter;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.statistic.IStatisticPage;
import org.sr.srpaas.view.stream.StreamInfoView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class StreamInfosActivity extends BaseMvpActivity<StatisticPresenter> implements IStatisticPage,
        View.OnClickListener {
    /**
     * Every stats callback writes its JSON payload through this logger, tagged with the class
     * name.
     */
    SRLog log = new SRLog(StreamInfosActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Read once in findTitleview only to choose the starting title bar; later rotations are
     * handled by onConfigurationChanged instead.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * The two title bars below are kept so that exactly one of them is visible at a time.
     */
    private RelativeLayout land_layout;
    private LinearLayout port_layout;
    private TextView btnPortVideo;
    private TextView btnPortSound;
    private TextView btnLandVideo;
    private TextView btnLandSound;
    /**
     * Created in initView after findview has run, so it is still null during the first highlight
     * calls; every use is null-checked.
     */
    private StreamInfoView streamInfoView;
    private ScrollView stream_scroll;




    /**
     * A screen wider than it is tall starts with the landscape bar; a square or taller screen gets
     * the portrait bar. Both bars route their back area to onClick, which finishes the page.
     */
    private void findTitleview() {
        land_layout = (RelativeLayout) findViewById(R.id.land_layout);
        port_layout = (LinearLayout) findViewById(R.id.port_layout);
        screenWidth = DisplayUtil.getScreenWidthPixels(this);
        screenHeight = DisplayUtil.getScreenHeightPixels(this);
        if (screenWidth > screenHeight) {
            port_layout.setVisibility(View.GONE);
            land_layout.setVisibility(View.VISIBLE);
        } else {
            port_layout.setVisibility(View.VISIBLE);
            land_layout.setVisibility(View.GONE);
        }

        // Both bars use the same child ids, so each lookup goes through its parent bar first to
        // get that bar's own copy.
        LinearLayout layout_port = (LinearLayout) findViewById(R.id.port_layout).findViewById(R.id.backLayout);
        ImageView port_back_btn = (ImageView) findViewById(R.id.port_layout).findViewById(R.id.btnBack);
        TextView Port_Ttitle = (TextView) findViewById(R.id.port_layout).findViewById(R.id.tvTxt);
        TextView port_videoBtn = (TextView) findViewById(R.id.port_layout).findViewById(R.id.tvContent);
        TextView port_soundBtn = (TextView) findViewById(R.id.port_layout).findViewById(R.id.tvBtn);
        port_soundBtn.setVisibility(View.GONE);
        port_back_btn.setVisibility(View.VISIBLE);
        // INVISIBLE hides this text but keeps its space in the portrait bar, while the sound text
        // above is GONE and takes no space.
        port_videoBtn.setVisibility(View.INVISIBLE);
        Port_Ttitle.setVisibility(View.VISIBLE);
        Port_Ttitle.setText(getResources().getString(R.string.srpaas_streamInfos));
        layout_port.setOnClickListener(this);
        LinearLayout layout_land = (LinearLayout) findViewById(R.id.land_layout).findViewById(R.id.backLayout);
        ImageView land_back_btn = (ImageView) findViewById(R.id.land_layout).findViewById(R.id.btnBack);
        TextView land_Ttitle = (TextView) findViewById(R.id.land_layout).findViewById(R.id.tvTxt);
        land_back_btn.setVisibility(View.VISIBLE);
        land_Ttitle.setVisibility(View.VISIBLE);
        land_Ttitle.setText(getResources().getString(R.string.srpaas_streamInfos));
        layout_land.setOnClickListener(this);
    }

    private void findview() {
        btnLandVideo = (TextView) findViewById(R.id.land_layout).findViewById(R.id.btnVideo);
        btnLandSound = (TextView) findViewById(R.id.land_layout).findViewById(R.id.btnSound);
        btnPortVideo = (TextView) findViewById(R.id.port_layout).findViewById(R.id.btnVideo);
        btnPortSound = (TextView) findViewById(R.id.port_layout).findViewById(R.id.btnSound);
        // Starts with Video selected in both bars. Because streamInfoView is still null here, only
        // the button styles change and no layout switch happens.
        isHighlightedLeftBtn(btnLandVideo, true);
        isHighlightedRightBtn(btnLandSound, false);
        isHighlightedLeftBtn(btnPortVideo, true);
        isHighlightedRightBtn(btnPortSound, false);
    }

    /**
     * A highlighted left (Video) button gets the pressed drawable and white text and shows the
     * video layout; a plain one shows the sound layout. Any exception, such as a null button, is
     * printed and the method returns without rethrowing.
     */
    private void isHighlightedLeftBtn(TextView btn, boolean highlighted) {
        try {
            if (highlighted) {
                btn.setBackgroundResource(R.drawable.srpaas_stream_left_press_selector);

                btn.setTextColor(getResources().getColor(R.color.srpaas_white));
                if (streamInfoView != null) {
                    streamInfoView.onShowVideoLayout();
                }
            } else {
                btn.setBackgroundResource(R.drawable.srpaas_stream_left_normal_selector);
                btn.setTextColor(getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                if (streamInfoView != null) {
                    streamInfoView.onShowSoundLayout();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of the left-button method: a highlighted right (Sound) button shows the sound layout,
     * and a plain one shows video. Calls with opposite flags on the two buttons therefore ask for
     * the same layout.
     */
    private void isHighlightedRightBtn(TextView btn, boolean highlighted) {
        try {
            if (highlighted) {
                btn.setBackgroundResource(R.drawable.srpaas_stream_right_press_selector);
                btn.setTextColor(getResources().getColor(R.color.srpaas_white));
                if (streamInfoView != null) {
                    streamInfoView.onShowSoundLayout();
                }
            } else {
                btn.setBackgroundResource(R.drawable.srpaas_stream_right_normal_selector);
                btn.setTextColor(getResources().getColor(R.color.srpaas_video_color_333333));
                if (streamInfoView != null) {
                    streamInfoView.onShowVideoLayout();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void finish() {
        // The scroll view is emptied and dropped here and again in onDestroy; the null check makes
        // the second pass do nothing.
        super.finish();
        if (stream_scroll != null) {
            stream_scroll.removeAllViews();
            stream_scroll = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.srpaas_stream_title_layout;
    }

    @Override
    public void initData() {
        // Paired with stopMediaStats in onDestroy; the callbacks below receive the resulting
        // stats.
        SRVideoPresenter.getInstance().startMediaStats();
    }

    @Override
    public void initListener() {
        btnPortVideo.setOnClickListener(this);
        btnPortSound.setOnClickListener(this);
        btnLandVideo.setOnClickListener(this);
        btnLandSound.setOnClickListener(this);
    }

    @Override
    public void initView() {
        findTitleview();
        findview();
        // The scroll view holds one child, the view returned by StreamInfoView.onCreateView.
        stream_scroll = (ScrollView) findViewById(R.id.stream_scroll);
        streamInfoView = new StreamInfoView();
        stream_scroll.addView(streamInfoView.onCreateView(this));
    }

    @Override
    public void onAudioRecvStats(List<RAudioRecvStats> rAudioRecvStats) {
        // The whole receive list is turned into JSON on every update. Updates that arrive before
        // initView creates streamInfoView are logged but not shown.
        log.E("统计信息....已接收音频的统计信息onAudioRecvStats..." + GsonUtil.gsonString(rAudioRecvStats));
        if (streamInfoView != null) {
            streamInfoView.setReceiveAudioData(rAudioRecvStats);

        }
    }

    @Override
    public void onAudioSendStats(RAudioSendStats rAudioSendStats) {
        log.E("统计信息....已发送音频的统计信息onAudioSendStats..." + GsonUtil.gsonString(rAudioSendStats));
        if (streamInfoView != null) {
             streamInfoView.setSendAudioData(rAudioSendStats);
        }
    }

    @Override
    public void onBandWidthRecvStats(RQosKbpsStats rQosKbpsStats) {
        log.E("统计信息....上下行带宽..." + GsonUtil.gsonString(rQosKbpsStats));
        if (streamInfoView != null) {
            // Up- and downlink bandwidth goes to the same view as the stream stats.
            streamInfoView.setNetBandWidth(rQosKbpsStats);

        }
    }

    @Override
    public void onClick(View v) {
        // The back, Video and Sound ids are the same in both bars, so one check covers either
        // orientation.
        int id = v.getId();
        if (id == R.id.backLayout) {
            this.finish();
        }
        if (id == R.id.btnVideo) {
            // Both bars are updated so that a rotation shows the same tab. The last call decides
            // the layout: here the plain Sound button shows video, and in the Sound branch the
            // highlighted Sound button shows sound.
            isHighlightedLeftBtn(btnPortVideo, true);
            isHighlightedRightBtn(btnPortSound, false);
            isHighlightedLeftBtn(btnLandVideo, true);
            isHighlightedRightBtn(btnLandSound, false);
        }
        if (id == R.id.btnSound) {
            isHighlightedLeftBtn(btnPortVideo, false);
            isHighlightedRightBtn(btnPortSound, true);
            isHighlightedLeftBtn(btnLandVideo, false);
            isHighlightedRightBtn(btnLandSound, true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横向
            if (port_layout != null) {
                port_layout.setVisibility(View.GONE);
            }

            if (land_layout != null) {
                land_layout.setVisibility(View.VISIBLE);
            }

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //纵向

            if (port_layout != null) {
                port_layout.setVisibility(View.VISIBLE);
            }
            if (land_layout != null) {
                land_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the stats started in initData and tells the presenter this page is gone, so stats
        // stop after the page closes.
        super.onDestroy();
        if (stream_scroll != null) {
            stream_scroll.removeAllViews();
            stream_scroll = null;
        }
        SRVideoPresenter.getInstance().stopMediaStats();
        SRVideoPresenter.getInstance().onDestroyStatisticPage();
    }

    @Override
    public void onErrorDisplay(int errCode, String errMsg) {
        // Any error closes the page; the code and message are not used.
        this.finish();
    }

    @Override
    public void onLoadingDisplay(boolean show) {

    }

    @Override
    public void onMasterUpdate(int newMasterId) {

    }

    @Override
    public void onMsgDisplay(String msg) {

    }

    @Override
    public void onOfflineJoinOrLive(boolean join, int accountId) {

    }

    @Override
    public void onLiveOrEndMeet(String s) {
        // The meeting ending or going live also closes the page; the string is not used.
        this.finish();
    }

    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState state) {

        // Each case does nothing, so the page closes for every state, listed or not.
        switch (state) {
            case RoomState_ToAudience:
                break;
            case RoomState_ToGuest:
                break;
            case RoomState_ToParticipants:
                break;
            case RoomState_ToWait:
                break;
            case RoomState_ToReconnection:
                break;
        }
        this.finish();
    }

    @Override
    public void onScreenRecvStats(RScreenRecvStats rScreenRecvStats) {
        log.E("统计信息....已接收屏幕共享的统计信息onScreenRecvStats..." + GsonUtil.gsonString(rScreenRecvStats));
        if (streamInfoView != null) {
            // Screen-share receive stats are shown in their own section, apart from the camera
            // video stats.
            streamInfoView.setReceiveShareData(rScreenRecvStats);
        }
    }

    @Override
    public void onScreenSendStats(RScreenSendStats rScreenSendStats) {
        log.E("统计信息....已发送屏幕共享的统计信息onScreenSendStats..." + GsonUtil.gsonString(rScreenSendStats));
        if (streamInfoView != null) {
            streamInfoView.setSendShareData(rScreenSendStats);
        }
    }

    @Override
    public void onSensorEventChange(boolean open) {

    }

    @Override
    public void onStopSendShareDualVideoConfirm() {
        log.E("收到主持人停止共享的通知22......");
        if (streamInfoView != null) {
            // When stopping the shared stream is confirmed, null is passed so the view has no
            // sent-share data left to show.
            streamInfoView.setSendShareData(null);
        }
    }

    @Override
    public void onUserChangeNameConfirm(int accountId, String nickName) {

    }

    @Override
    public void onUserJoinOrLive(boolean join, RUserInfo info) {

    }

    @Override
    public void onUserReplyHandUpConfirm(boolean agree) {

    }

    @Override
    public void onVideoRecvStats(List<RVideoRecvStats> rVideoRecvStats) {
        log.E("统计信息....已接收视频的统计信息onVideoRecvStats..." + GsonUtil.gsonString(rVideoRecvStats));
        if (streamInfoView != null) {
            // As with audio, a list comes in, one entry per received stream, and is passed on
            // whole.
            streamInfoView.setReceiveVideoData(rVideoRecvStats);
        }
    }

    @Override
    public void onVideoSendStats(RVideoSendStats rVideoSendStats) {
        log.E("统计信息....已发送视频的统计信息onVideoSendStats..." + GsonUtil.gsonString(rVideoSendStats));
        if (streamInfoView != null) {
            streamInfoView.setSendVideoData(rVideoSendStats);
        }
    }

    @Override
    public StatisticPresenter createPresenter() {
        // Uses the statistic presenter held by the SRVideoPresenter singleton, which is also the
        // object that starts and stops the stats.
        return SRVideoPresenter.getInstance().getStatisticPresenter();
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returns false, so this page does not ask the base activity to register it for the event
        // bus; data arrives through the presenter callbacks.
        return false;
    }

    @Override
    public boolean isStatusDark() {
        return true;
    }



}
