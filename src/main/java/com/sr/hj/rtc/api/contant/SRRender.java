/*
 * Render targets (local, remote and share), each tied to an int code from 0 to 2.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 渲染目标
 */
public enum SRRender {
    Local(0),
    Remote(1),
    Share(2);

    private final int value;

    SRRender(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
