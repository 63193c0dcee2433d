/*
 * Builds and updates the panels behind the stream-info popup: a video panel with send tiers,
 * shared-screen and received streams, and a sound panel with send and receive audio. onCreateView
 * inflates the layout and binds every view, so it must run before any setter. The two receive
 * setters share mRVideoRecvStats and mRScreenRecvStats. Through these fields each setter can tell
 * whether the other still has data, and the receive section is hidden only when neither does.
 * Numbers are written to the text views as plain strings, and sizes as "width*height".
 */
package org.sr.srpaas.view.stream;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.ShareUtils;
import org.sr.srpaas.adapter.RecvVideoStreamInfoAdapter;
import org.sr.srpaas.view.NoScrollListView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.util.InputLengthFilterUtil;
import org.fenratia.pub.PubLogUtil;

import camera2.OrientationState;

/**
 * 视频、声音、共享流信息视图
 */
public class StreamInfoView {
    private Context mContext;
    private LinearLayout video_layout;
    private LinearLayout sound_layout;
    private TextView uplink_bandwidth; // 上行带宽
    private TextView downlink_bandwidth; // 下行带宽
    private TextView receive_stream_id;
    private LinearLayout receive_video_layout;
    private NoScrollListView receive_video_list;
    private RecvVideoStreamInfoAdapter mAdapter;
    private TextView resolution_info; // 预览分辨率
    private TextView preview_frame_rate; // 预览帧率
    private TextView frame_rate;
    private TextView bit_rate_h264;
    private TextView clarity_h264;
    private TextView middle_frame_rate;
    private TextView middle_bit_rate_h264;
    private TextView middle_clarity_h264;
    private TextView big_frame_rate;
    private TextView big_bit_rate_h264;
    private TextView big_clarity_h264;
    private TextView share_frame_rate;
    private TextView share_bit_rate_h264;
    private TextView share_clarity_h264;
    private LinearLayout share_video_layout;
    private TextView video_termname;
    private TextView video_bit_rate_h264;
    private TextView video_clarity_h264;
    private TextView video_frame_rate;
    private TextView video_terminal_id; // 终端id

    private TextView share_termname; // 终端名称
    /**
     * Last list passed to setReceiveVideoData. setReceiveShareData reads it to decide whether the
     * receive section must stay visible.
     */
    private List<RVideoRecvStats> mRVideoRecvStats;
    /**
     * Last share stats kept by setReceiveShareData. It is null when nobody else is sharing, and
     * setReceiveVideoData reads it for the same visibility decision.
     */
    private RScreenRecvStats mRScreenRecvStats;
    private TextView sampling_rate; // 采样率
    private TextView bit_rate_opus;// 发送音频码流
    private TextView packet_loss_rate; // 发送丢包率

    private TextView receive_sampling_rate;// 采样率
    private TextView receive_bit_rate_h264;// 接收音频码流
    private TextView receive_packet_loss_rate; // 接收丢包率
    SRLog log = new SRLog(StreamInfoView.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Binds every view and fills the two local-preview values once. Those values are not refreshed
     * later by any setter.
     */
    private void initView(View rootView) {
        video_layout = (LinearLayout) rootView.findViewById(R.id.video_layout);
        sound_layout = (LinearLayout) rootView.findViewById(R.id.sound_layout);
        uplink_bandwidth = (TextView) rootView.findViewById(R.id.uplink_bandwidth);
        downlink_bandwidth = (TextView) rootView.findViewById(R.id.downlink_bandwidth);
        resolution_info = (TextView) rootView.findViewById(R.id.resolution_info);
        preview_frame_rate = (TextView) rootView.findViewById(R.id.preview_frame_rate);
        bit_rate_h264 = (TextView) rootView.findViewById(R.id.bit_rate_h264);
        clarity_h264 = (TextView) rootView.findViewById(R.id.clarity_h264);
        frame_rate = (TextView) rootView.findViewById(R.id.frame_rate);
        middle_bit_rate_h264 = (TextView) rootView.findViewById(R.id.middle_bit_rate_h264);
        middle_clarity_h264 = (TextView) rootView.findViewById(R.id.middle_clarity_h264);
        middle_frame_rate = (TextView) rootView.findViewById(R.id.middle_frame_rate);
        big_bit_rate_h264 = (TextView) rootView.findViewById(R.id.big_bit_rate_h264);
        big_clarity_h264 = (TextView) rootView.findViewById(R.id.big_clarity_h264);
        big_frame_rate = (TextView) rootView.findViewById(R.id.big_frame_rate);

        share_bit_rate_h264 = (TextView) rootView.findViewById(R.id.share_bit_rate_h264);
        share_clarity_h264 = (TextView) rootView.findViewById(R.id.share_clarity_h264);
        share_frame_rate = (TextView) rootView.findViewById(R.id.share_frame_rate);

        receive_video_layout = (LinearLayout) rootView.findViewById(R.id.receive_video_layout);
        receive_video_list = (NoScrollListView) rootView.findViewById(R.id.receive_video_list);
        receive_video_list.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Needs SRVideoPresenter to return a non-null video state; for example, 1280 and 720
        // appear as "1280*720".
        RVideoInfo videoInfo = SRVideoPresenter.getInstance().getVideoState();
        resolution_info.setText(videoInfo.getWidth() + "*" + videoInfo.getHeight()); // 设置分辨率

        boolean b = videoInfo.isCameraOn();
        // While the camera is off the preview rate shows "0" whatever value OrientationState
        // holds.
        preview_frame_rate.setText(b == false ? "0" : "" + OrientationState.getInstance().previewFrameRate);

        share_video_layout = (LinearLayout) rootView.findViewById(R.id.share_video_layout);
        video_termname = (TextView) rootView.findViewById(R.id.video_termname);
        InputFilter[] filters = {new InputLengthFilterUtil(40, true)};
        video_termname.setFilters(filters);
        video_bit_rate_h264 = (TextView) rootView.findViewById(R.id.video_bit_rate_h264);
        video_clarity_h264 = (TextView) rootView.findViewById(R.id.video_clarity_h264);
        video_frame_rate = (TextView) rootView.findViewById(R.id.video_frame_rate);

        video_terminal_id = (TextView) rootView.findViewById(R.id.video_terminal_id);

        share_termname = (TextView) rootView.findViewById(R.id.share_termname);

        sampling_rate = (TextView) rootView.findViewById(R.id.sampling_rate);
        bit_rate_opus = (TextView) rootView.findViewById(R.id.bit_rate_opus);
        packet_loss_rate = (TextView) rootView.findViewById(R.id.packet_loss_rate);

        receive_sampling_rate = (TextView) rootView.findViewById(R.id.receive_sampling_rate);
        receive_bit_rate_h264 = (TextView) rootView.findViewById(R.id.receive_bit_rate_h264);
        receive_packet_loss_rate = (TextView) rootView.findViewById(R.id.receive_packet_loss_rate);
        receive_stream_id = (TextView) rootView.findViewById(R.id.receive_stream_id);
    }

    /**
     * Must be called before the show methods or any setter, because all view fields are assigned
     * in initView.
     */
    public View onCreateView(Context context) {
        mContext = context;
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        View rootView = mLayoutInflater.inflate(R.layout.srpaas_video_info_layout, null);
        initView(rootView);
        return rootView;
    }

    /**
     * Comparing visibility before setting it skips redundant setVisibility calls. The video panel
     * uses GONE, so it takes no layout space.
     */
    public void onShowSoundLayout() {
        if (video_layout.getVisibility() != View.GONE) {
            video_layout.setVisibility(View.GONE);
        }
        if (sound_layout.getVisibility() != View.VISIBLE) {
            sound_layout.setVisibility(View.VISIBLE);
        }
    }

    public void onShowVideoLayout() {
        if (video_layout.getVisibility() != View.VISIBLE) {
            video_layout.setVisibility(View.VISIBLE);
        }
        if (sound_layout.getVisibility() != View.GONE) {
            sound_layout.setVisibility(View.GONE);
        }
    }

    public void setNetBandWidth(RQosKbpsStats infos) {
        if (infos != null) {
            uplink_bandwidth.setText("" + infos.getUpQosKbps());
            downlink_bandwidth.setText("" + infos.getDownQosKbps());
        }
    }

    /**
     * Every entry writes the same four text views, so the last non-null entry in the list is what
     * stays on screen. An empty or null list leaves the previous values in place.
     */
    public void setReceiveAudioData(List<RAudioRecvStats> infos) {
        if (infos == null || infos.size() <= 0) return;
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            RAudioRecvStats info = infos.get(i);
            if (info != null) {
                receive_stream_id.setText(info.getId() + "");

                String codecName = info.getCodecName();
                int sampleRate = info.getSampleRate();
                receive_sampling_rate.setText(sampleRate + "");
                long bitrate = info.getBitRate();
                receive_bit_rate_h264.setText(bitrate + "");
                int recCodecChs = info.getRecCodecChs();
                // The cast truncates, so a loss rate of 2.7 shows as "2".
                int loseRate = (int) info.getLoseRate();
                receive_packet_loss_rate.setText(loseRate + "");
            }
        }
    }

    /**
     * When nobody else is sharing, the incoming stats are replaced with null, so the share row is
     * hidden even if stats arrive.
     */
    public void setReceiveShareData(RScreenRecvStats infos) {
        if (!ShareUtils.isOtherShare()) {
            infos = null;
        }
        this.mRScreenRecvStats = infos;
        // An id of 0 counts as no share stream. The receive section is hidden only if the
        // received-video list is also null or empty.
        if (infos == null || infos.getId() == 0) {
            log.E("StreamInfosPopupWindow...关闭共享流....");
            if (share_video_layout.getVisibility() != View.GONE) {
                share_video_layout.setVisibility(View.GONE);
            }
            if (mRVideoRecvStats == null || mRVideoRecvStats.size() == 0) {
                if (receive_video_layout.getVisibility() != View.GONE) {
                    receive_video_layout.setVisibility(View.GONE);
                }
            }
            return;
        }
        if (receive_video_layout.getVisibility() != View.VISIBLE) {
            receive_video_layout.setVisibility(View.VISIBLE);
        }
        if (share_video_layout.getVisibility() != View.VISIBLE) {
            share_video_layout.setVisibility(View.VISIBLE);
        }
        // The shared screen is shown in the video_* row views, with a fixed share label in place
        // of a terminal name.
        if (video_termname != null) {
            video_termname.setVisibility(View.VISIBLE);
            video_termname.setText(mContext.getResources().getString(R.string.srpaas_share));
        }

        // The member is looked up by the stream id. If no member is found, the share name keeps
        // its old text and the raw stream id is shown in place of the terminal id.
        MemberInfo mcuMember = SRVideoPresenter.getInstance().getMemberInfoBySuid(infos.getId());
        if (mcuMember != null)
            share_termname.setText(mcuMember.getUserName());
        if (mcuMember != null)
            video_terminal_id.setText(mcuMember.getTermid() + "");
        else {
            video_terminal_id.setText(infos.getId() + "");
        }

        String codecName = infos.getCodecName();
        int frameRate = infos.getFps();
        video_frame_rate.setText(frameRate + "");
        long bitrate = infos.getBitRate();
        video_bit_rate_h264.setText(bitrate + "");
        float lossRate = infos.getLoseRate();
        int width = infos.getWidth();
        int height = infos.getHeight();
        video_clarity_h264.setText(width + "*" + height);
    }

    /**
     * The list is stored before the empty check, so a later setReceiveShareData call sees the
     * cleared state.
     */
    public void setReceiveVideoData(List<RVideoRecvStats> infos) {
        this.mRVideoRecvStats = infos;
        // An empty list hides the receive section only when no share stream is active. It also
        // clears an existing adapter so stale rows disappear.
        if (infos == null || infos.size() <= 0) {
            PubLogUtil.writeToFile("StreamInfosPopupWindow", "StreamInfosPopupWindow...没有接收的视频流...注意了...");
            if (mRScreenRecvStats == null || mRScreenRecvStats.getId() == 0) {
                if (receive_video_layout.getVisibility() != View.GONE) {
                    receive_video_layout.setVisibility(View.GONE);
                }
            }

            if (mAdapter != null) {
                mAdapter.updateRecvVideoStreamInfo(null);
                mAdapter.notifyDataSetChanged();
            }
            return;
        }
        if (receive_video_layout.getVisibility() != View.VISIBLE) {
            receive_video_layout.setVisibility(View.VISIBLE);
        }

        // The adapter is created from the first non-empty list. Later calls reuse it through
        // updateRecvVideoStreamInfo and notifyDataSetChanged, without calling setAdapter again.
        if (mAdapter == null) {
            mAdapter = new RecvVideoStreamInfoAdapter(mContext, infos);
            receive_video_list.setAdapter(mAdapter);
        } else {
            mAdapter.updateRecvVideoStreamInfo(infos);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Expects non-null stats. Only the sample rate and bitrate are displayed here; the send
     * loss-rate view is not written.
     */
    public void setSendAudioData(RAudioSendStats infos) {
        String codecName = infos.getCodecName();
        int sampleRate = infos.getSampleRate();
        sampling_rate.setText(sampleRate + "");
        long bitrate = infos.getBitrate();
        bit_rate_opus.setText(bitrate + "");
    }

    /**
     * Null stats reset the share send row to "0", "0" and "0*0" rather than leaving old values.
     */
    public void setSendShareData(RScreenSendStats infos) {
        String codecName = "";
        if (infos != null)
            codecName = infos.getCodecName();
        int frameRate = 0;
        long bitrate = 0;
        if (infos != null) {
            frameRate = infos.getFps();
            bitrate = infos.getBitrate();
        }
        share_frame_rate.setText(frameRate + "");
        share_bit_rate_h264.setText(bitrate + "");
        int width = 0;
        int height = 0;
        if (infos != null) {
            width = infos.getWidth();
            height = infos.getHeight();
        }
        share_clarity_h264.setText(width + "*" + height);
    }

    /**
     * Expects non-null stats. The l-prefixed getters fill the frame_rate, bit_rate_h264 and
     * clarity_h264 row, the m-prefixed getters fill the middle_ row, and the h-prefixed getters
     * fill the big_ row.
     */
    public void setSendVideoData(RVideoSendStats infos) {
        String codecName = infos.getCodecName();
        int lFrameRate = infos.getlFps();
        frame_rate.setText(lFrameRate + "");
        long lBitRate = infos.getlBitrate();
        bit_rate_h264.setText(lBitRate + "");
        int width = infos.getlWidth();
        int height = infos.getlHeight();
        clarity_h264.setText(width + "*" + height);

        int mFrameRate = infos.getmFps();
        middle_frame_rate.setText(mFrameRate + "");
        long mBitRate = infos.getmBitrate();
        middle_bit_rate_h264.setText(mBitRate + "");
        int mWidth = infos.getmWidth();
        int mHeight = infos.getmHeight();
        middle_clarity_h264.setText(mWidth + "*" + mHeight);

        int hFrameRate = infos.gethFps();
        big_frame_rate.setText(hFrameRate + "");
        long hBitRate = infos.gethBitrate();
        big_bit_rate_h264.setText(hBitRate + "");
        int hWidth = infos.gethWidth();
        int hHeight = infos.gethHeight();
        big_clarity_h264.setText(hWidth + "*" + hHeight);
    }
}
