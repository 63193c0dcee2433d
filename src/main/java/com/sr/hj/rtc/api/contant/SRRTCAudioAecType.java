/*
 * Echo-cancellation modes as int codes: 0 default, 1 off, 2 software, read back through getValue.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 引擎的回声消除类型
 */
public enum SRRTCAudioAecType {
    kAudioAecDefault(0),
    kAudioAecOff(1),
    kAudioAecSoftware(2);

    private final int value;

    SRRTCAudioAecType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
