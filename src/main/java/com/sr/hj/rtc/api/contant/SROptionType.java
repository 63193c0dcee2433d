/*
 * Names the engine option kinds, each carrying the integer code that getValue returns.
 */
package com.sr.hj.rtc.api.contant;

/**
 * SR option type
 */
public enum SROptionType {
    /**
     * Codes differ from ordinals. Unknown is -1 at ordinal 0, and codes 18 and 19 are absent, so
     * EnableMediaTcpCandidate sits at ordinal 19 with code 20. Use getValue, not ordinal(), when
     * passing the code on.
     */
    Unknown(-1),
    FaceBeautify(0),
    EnableUploadDebugLogs(1),
    EnableUploadAudioDump(2),
    AudioEqualizationMode(3),
    AudioReverbMode(4),
    VideoFrameRate(5),
    EnableAudioEarMonitoring(6),
    BuiltinTransform(7),
    EnableUploadDebugLogsAtFailure(8),
    EnableCpuAdaption(9),
    EnableAudioProfile(10),
    VideoQuadTransform(11),
    AudioPreProcessMode(12),
    AudioNoiseSuppressionLevel(13),
    AudioAutoGainControl(14),
    EnableVideoQualityAdaption(15),
    AudioVoiceChangerMode(16),
    ScreenOptimization(17),
    EnableMediaTcpCandidate(20),
    EnableAudioAnalogAgc(21),
    EnableAudioBwe(22),
    EnableAudioStartWithPlayback(23),
    EnableAudioAecSuppressionLevel(24),
    DisableAV1Encoding(25);

    private int value;

    SROptionType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
