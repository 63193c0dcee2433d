/*
 * Engine creation types; only the default type, with code 0, is defined.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 引擎创建类型
 */
public enum SREngineCreateType {
    SR_CREATE_TYPE_DEFAULT(0);

    private final int value;

    SREngineCreateType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
