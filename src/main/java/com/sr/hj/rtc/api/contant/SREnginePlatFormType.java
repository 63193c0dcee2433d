/*
 * Platform types with codes 1 to 6 from getValue. The codes start at 1, so no constant maps to 0,
 * and 8002 and 8003 have no constant of their own.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 平台类型；8002和8003为其他机型
 */
public enum SREnginePlatFormType {
    SR_PLATFORM_TYPE_ANDROID(1),
    SR_PLATFORM_TYPE_ANDROID_TV(2),
    SR_PLATFORM_TYPE_ANDROID_BOX(3),
    SR_PLATFORM_TYPE_ANDROID_3C(4),
    SR_PLATFORM_TYPE_ANDROID_4K(5),
    SR_PLATFORM_TYPE_ANDROID_AM10(6);

    private final int value;

    SREnginePlatFormType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
