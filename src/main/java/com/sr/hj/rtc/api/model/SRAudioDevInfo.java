package com.sr.hj.rtc.api.model;

/**
 * 音频设备
 * CheckStyle: ignore TypeName check for next 1 line
 */
public final class SRAudioDevInfo {
    /**
     * 设备id或设备名称（平台性相关）
     */
    private String deviceId = "";

    /**
     * Defaults to an empty string, not null. The setter stores any value, including null.
     */
    public final String getDeviceId() {
        return this.deviceId;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
