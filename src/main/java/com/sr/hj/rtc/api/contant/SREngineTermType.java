/*
 * Maps terminal kinds to fixed integer codes. Each constant keeps its code in a field that
 * getValue reads, so pass on that code, not ordinal(). Codes are grouped by platform. In most
 * groups the last hex digit runs 1 to 5, in the same suffix order as the plain codes 1 to 5.
 */
package com.sr.hj.rtc.api.contant;

/**
 * name: SR Engine Term Type
 * describe:     该文件定义了终端类型
 */
public enum SREngineTermType {
    /**
     * Only these first six constants have a code equal to their ordinal. From here on they differ:
     * WIN10_X86_MOBILE has ordinal 6 but code 0x111 (273).
     */
    SR_TERM_TYPE_UNKNOW(0),
    SR_TERM_TYPE_UNKNOW_MOBILE(1),
    SR_TERM_TYPE_UNKNOW_PC(2),
    SR_TERM_TYPE_UNKNOW_TV(3),
    SR_TERM_TYPE_UNKNOW_VWS(4),
    SR_TERM_TYPE_UNKNOW_WEBRTC_SFU(5),

    SR_TERM_TYPE_WIN10_X86_MOBILE(0x111),
    SR_TERM_TYPE_WIN10_X86_PC(0x112),
    SR_TERM_TYPE_WIN10_X86_TV(0x113),
    SR_TERM_TYPE_WIN10_X86_VWS(0x114),
    SR_TERM_TYPE_WIN10_X86_WEBRTC_SFU(0x115),

    SR_TERM_TYPE_WIN8_X86_MOBILE(0x211),
    SR_TERM_TYPE_WIN8_X86_PC(0x212),
    SR_TERM_TYPE_WIN8_X86_TV(0x213),
    SR_TERM_TYPE_WIN8_X86_VWS(0x214),
    SR_TERM_TYPE_WIN8_X86_WEBRTC_SFU(0x215),

    SR_TERM_TYPE_WIN7_X86_MOBILE(0x311),
    SR_TERM_TYPE_WIN7_X86_PC(0x312),
    SR_TERM_TYPE_WIN7_X86_TV(0x313),
    SR_TERM_TYPE_WIN7_X86_VWS(0x314),
    SR_TERM_TYPE_WIN7_X86_WEBRTC_SFU(0x315),

    SR_TERM_TYPE_WINDOWSXP_X86_MOBILE(0x511),
    SR_TERM_TYPE_WINDOWSXP_X86_PC(0x512),
    SR_TERM_TYPE_WINDOWSXP_X86_TV(0x513),
    SR_TERM_TYPE_WINDOWSXP_X86_VWS(0x514),
    SR_TERM_TYPE_WINDOWSXP_X86_WEBRTC_SFU(0x515),

    SR_TERM_TYPE_UBUNTU_X86_MOBILE(0x4011),
    SR_TERM_TYPE_UBUNTU_X86_PC(0x4012),
    SR_TERM_TYPE_UBUNTU_X86_TV(0x4013),
    /**
     * Has the same last hex digit, 3, as UBUNTU_X86_TV (0x4013) but differs in the second hex
     * digit, so a test on the last digit alone matches both.
     */
    SR_TERM_TYPE_UBUNTU_X86_TV_LOW(0x40F3),
    SR_TERM_TYPE_UBUNTU_X86_VWS(0x4014),
    SR_TERM_TYPE_UBUNTU_X86_WEBRTC_SFU(0x4015),

    SR_TERM_TYPE_CENTOS_X86_MOBILE(0x4111),
    SR_TERM_TYPE_CENTOS_X86_PC(0x4112),
    SR_TERM_TYPE_CENTOS_X86_TV(0x4113),
    SR_TERM_TYPE_CENTOS_X86_VWS(0x4114),
    SR_TERM_TYPE_CENTOS_X86_WEBRTC_SFU(0x4115),

    SR_TERM_TYPE_KYLIN_ARM_MOBILE(0x4321),
    SR_TERM_TYPE_KYLIN_ARM_PC(0x4322),
    SR_TERM_TYPE_KYLIN_ARM_TV(0x4323),
    SR_TERM_TYPE_KYLIN_ARM_VWS(0x4324),
    SR_TERM_TYPE_KYLIN_ARM_WEBRTC_SFU(0x4325),

    SR_TERM_TYPE_MACOS_X86_PC(0x8012),
    SR_TERM_TYPE_MACOS_ARM_PC(0x8022),

    SR_TERM_TYPE_IOS_ARM_MOBILE(0x8121),
    SR_TERM_TYPE_IOS_ARM_WEBRTC_SFU(0x8125),
    SR_TERM_TYPE_MACOS_X86_WEBRTC_SFU(0x8015),
    SR_TERM_TYPE_MACOS_ARM_WEBRTC_SFU(0x8025),

    SR_TERM_TYPE_ANDROID_ARM_MOBILE(0x9021),
    SR_TERM_TYPE_ANDROID_ARM_PC(0x9022),
    SR_TERM_TYPE_ANDROID_ARM_TV(0x9023),
    SR_TERM_TYPE_ANDROID_WEBRTC_SFU(0x9025);

    private int value;

    SREngineTermType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /**
     * setValue rewrites the code on the single shared enum instance, so every later getValue call
     * anywhere in the process sees the new number.
     */
    public final void setValue(int value) {
        this.value = value;
    }
}
