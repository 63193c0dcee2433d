/*
 * Singleton Java entry point to native audio-device functions. Every method is declared native, so
 * its body runs in native code through JNI, and a call fails with UnsatisfiedLinkError if no
 * matching native function is bound. The private constructor leaves INSTANCE as the only object,
 * and it holds no Java state. The methods cover callback registration, device choice, volumes,
 * level reads, record and playout tests, and microphone mute.
 */
package com.sr.hj.rtc.sdk;

import com.sr.hj.rtc.api.callback.SRAudioDeviceCallback;
import com.sr.hj.rtc.api.contant.SRAudioDeviceType;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.SRAudioDevInfo;

import java.util.List;

final public class RTCAudioDeviceNative {

    public static final RTCAudioDeviceNative INSTANCE = new RTCAudioDeviceNative();

    private RTCAudioDeviceNative() {
    }


    public final native SRResult setCallback(SRAudioDeviceCallback callback);

    public final native SRResult getPlayoutDeviceVolume(int index);

    public final native SRResult getRecordDeviceVolume(int index);

    /**
     * Java passes the short by value, so native code cannot change the caller's variable; these
     * four level methods can report back only through the returned SRResult.
     */
    public final native SRResult getPlayoutLevel(short audioLevel);

    public final native SRResult getRecordingLevel(short audioLevel);

    public final native SRResult getTestRecordingLevel(short audioLevel);

    public final native SRResult getTestPlayoutLevel(short audioLevel);

    public final native SRResult setRecordDeviceVolume(int volume);

    public final native SRResult setPlayoutDeviceVolume(int volume);

    public final native SRResult setRecordDevice(String deviceName);

    public final native SRResult setPlayoutDevice(String deviceName);

    public final native SRResult startRecordDeviceTest(String deviceName);

    public final native SRResult startPlayoutDeviceTest(String deviceName, String playFileURL);

    public final native SRResult stopRecordDeviceTest();

    public final native SRResult stopPlayoutDeviceTest();

    public final native SRResult getPlayoutDevice(String playoutDevice);

    public final native SRResult getRecordDevice(String recordDevice);

    /**
     * The list is passed by reference, so native code can add entries to the very list the caller
     * holds.
     */
    public final native SRResult getDevList(List<SRAudioDevInfo> devInfoList, SRAudioDeviceType audioDeviceType);

    public final native SRResult setDefaultRecordDevice();

    public final native SRResult setDefaultPlayoutDevice();

    public final native boolean isDefaultRecordDevice();

    public final native boolean isDefaultPlayoutDevice();

    public final native SRResult setMicrophoneMuteStatus(boolean mute);


}
