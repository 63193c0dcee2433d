package com.sr.hj.rtc.api;

import com.sr.hj.rtc.api.contant.AudioDevice;
import com.sr.hj.rtc.api.contant.SRResult;

import java.util.List;

/**
 * render声音播放相关设置都在这里
 */
public interface SRAudioDeviceMgr {

    /**
     * 声音播放回调
     */
    interface Callback {
        /**
         * Both events have empty default bodies, so a listener overrides only what it needs. The
         * list holds integer device codes, the same element type setAvailablePlayoutDevices
         * accepts.
         */
        default void onAudioDeviceChanged(int type, List<Integer> array) {
        }

        /**
         * Reports only the selected device as a single int; match it against the codes delivered
         * in the list above.
         */
        default void onAudioSelectedDeviceChanged(int selectedType) {
        }
    }

    /**
     * Registers the receiver for both Callback events and returns an SRResult like the other
     * setters, while the volume and level getters below return raw ints.
     */
    SRResult setCallback(Callback callback);

    /**
     * 开始录音
     *
     * @return SRResult {@link SRResult}
     */
    SRResult startAudioRecording();

    /**
     * 开始播放音频
     *
     * @return SRResult {@link SRResult}
     */
    SRResult startAudioPlayback();

    /**
     * 设置设备音量
     * 音量范围是0-100
     * 媒体音量： Pair(null, 0~100)
     * 蓝牙耳机音量：Pair( STREAM_BLUETOOTH_SCO, 0~100)
     *
     * @param value
     * @return
     */
    SRResult setRecordDeviceVolume(int value);

    /**
     * 设置设备音量
     * 音量范围是0-100
     * 媒体音量： Pair(null, 0~100)
     * 蓝牙耳机音量：Pair( STREAM_BLUETOOTH_SCO, 0~100)
     *
     * @param value
     * @return
     */
    SRResult setPlayoutDeviceVolume(int value);

    /**
     * 获取播放音量的大小
     *
     * @return
     */
    int getPlayoutDeviceVolume();

    /**
     * 获取采集音量的大小
     *
     * @return
     */
    int getRecordDeviceVolume();

    /**
     * 获取通话音频等级
     *
     * @return
     */
    int getRecordingLevel();

    /**
     * 获取通话音频等级
     *
     * @return
     */
    int getPlayoutLevel();

    /**
     * 静音
     *
     * @param mute true使能静音，否则false
     * @return SRResult
     */
    SRResult setMicrophoneMuteStatus(boolean mute);

    /**
     * 结束录音
     *
     * @return SRResult {@link SRResult}
     */
    SRResult stopAudioRecording();

    /**
     * 结束播音
     *
     * @return SRResult {@link SRResult}
     */
    SRResult stopAudioPlayback();

    /**
     * 停止/启动接收音频
     *
     * @param isOff true：停止播放，false：启动播放
     * @return SRResult {@link SRResult}
     */
    SRResult setPlayoutDataMuteStatus(boolean isOff);

    /**
     * 设置扬声器
     *
     * @param enabled true：打开扬声器，false：关闭扬声器
     * @return SRResult {@link SRResult}
     */
    SRResult setLoudspeakerStatus(boolean enabled);

    /**
     * @param manual 是否使用手动选择的方式，true表示手动选择，false表示自动选择
     */
    SRResult enablePlayoutDeviceSelection(boolean manual);

    /**
     * 切换播放设备
     *
     * @param device 播放设备 {@link AudioDevice}
     * @return SRResult {@link SRResult}
     */
    SRResult setPlayoutDevice(AudioDevice device);

    /**
     * 是否使用扬声器
     *
     * @return 是否使用扬声器
     */
    boolean isLoudspeakerOn();

    /**
     * 设置可用设备
     *
     * @param audioList 可用播放设备{@link AudioDevice}
     * @return SRResult {@link SRResult}
     */
    SRResult setAvailablePlayoutDevices(List<Integer> audioList);
}
