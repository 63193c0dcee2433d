/*
 * Singleton JNI bridge for video streams: every method is native, and INSTANCE is the only object
 * since the constructor is private. Most calls take an int stream id and return an SRResult; the
 * two data-push methods return a bare int, and subscription comes in single-stream and list forms.
 */
package com.sr.hj.rtc.sdk;

import com.sr.hj.rtc.api.callback.SRVideSteamCallback;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.api.model.SRSnapshotVideoOption;
import com.sr.hj.rtc.api.model.subVideoParam;

import java.util.ArrayList;

public final class RTCVideoStreamNative {
    public static final RTCVideoStreamNative INSTANCE = new RTCVideoStreamNative();

    private RTCVideoStreamNative() {
    }

    public final native SRResult setCallback(SRVideSteamCallback callback);

    /**
     * buff is typed Object, so any reference compiles; nothing in Java checks it against srOption.
     */
    public final native SRResult setOption(int sriStreamId, int srOption, Object buff);

    public final native SRResult startVideo(int srStreamID);

    public final native SRResult stopVideo(int srStreamID);

    /**
     * The byte count is passed apart from the array and is not checked against data.length in
     * Java.
     */
    public final native int putData(int srStreamID, byte[] data, int dwSize, SRMediaFormat mediaFormat);

    public final native int putMediaData(int dstChannelId //转发目的对端ID
            , int dwMediaSource //流类型（0-视频主流，1-视频辅流，2-音频， 3-文件）
            , byte[] data   //流数据
            , int dwSize    //数据长度
            , int size
            , int height    //视频高（N/A）
            , boolean m_bKeyFrame    //是否是关键帧
            , int flag      //转发标识（0X0002-不支持平滑 |0X0001-不支持转发 ｜0X0000-平滑转发）
            , long  timestamp  //数据时间戳
    );

    public final native SRResult muteVideo(int srStreamID);

    public final native SRResult unmuteVideo(int srStreamID);

    public final native SRResult snapshotVideo(long srTerid, int srStreamID, String fileName, SRSnapshotVideoOption snapshotOption);

    public final native SRResult createDefaultVideoStream();

    public final native SRResult destroyDefaultVideoStream();

    /**
     * subscribeVideo and unsubscribeVideo are overloaded; under JNI's name lookup, an overloaded
     * native symbol must also carry the encoded argument signature unless it is bound explicitly.
     */
    public final native SRResult subscribeVideo(long srTerid, int srStreamID, int srResResolution);

    public final native SRResult unsubscribeVideo(long srTerid, int srStreamID);

    public final native SRResult subscribeVideo(ArrayList<subVideoParam> params);

    public final native SRResult unsubscribeVideo(ArrayList<subVideoParam> params);
}
