/*
 * Noise-suppression modes and their int codes from getValue: disabled 0, enabled 1, high 2, AI 3.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 降噪模式
 */
public enum SREngineApmNsMode {
    SR_APM_NS_DISABLE(0),
    SR_APM_NS_ENABLE(1),
    SR_APM_NS_HIGH(2),
    SR_APM_NS_AI(3);

    private final int value;

    SREngineApmNsMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
