/*
 * Change flags for share settings, each a distinct power of two so several can be combined with
 * bitwise OR; for example 1|4 gives 5.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 共享属性变化标记，可按位组合
 */
public enum SRConfigureDualVideoChangeFlags {
    ALLOW_SHARE_ACTOR_STATUS_CHANGE(1),
    ALLOW_MARK_STATUS_CHANGE(2),
    PAUSE_SEND_DUALVIDEO_STATUS_CHANGE(4),
    SHARE_LIMITTIMES_STATUS_CHANGE(8),
    SHARE_WATERMARK_STATUS_CHANGE(16);

    private final int value;

    SRConfigureDualVideoChangeFlags(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
