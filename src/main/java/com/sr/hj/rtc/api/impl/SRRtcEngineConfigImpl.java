/*
 * Holds engine start-up settings as plain mutable fields: two integer type codes, four boolean
 * switches and a version string. Setters store values without checks, so unset booleans read
 * false, ints 0 and the version null.
 */
package com.sr.hj.rtc.api.impl;

public class SRRtcEngineConfigImpl {
    /**
     * Raw type codes with no range checks here; both default to 0 until set.
     */
    private int     srengineType;
    private int     platformType;
    private boolean isOpenSDKLog;          //是否打开SDKlog
    private boolean isH264Decode;          //是否使用H264解码
    private boolean useHardEncode;         //使用硬件编码
    private boolean useSdkCapture;         //true sdk 内部采集摄像头，false 外部采集
    private String  versionName;           //版本号

    public int getPlatformType() {
        return platformType;
    }

    public int getSrengineType() {
        return srengineType;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isH264Decode() {
        return isH264Decode;
    }

    public boolean isOpenSDKLog() {
        return isOpenSDKLog;
    }

    public boolean isUseHardEncode() {
        return useHardEncode;
    }

    public boolean isUseSdkCapture() {
        return useSdkCapture;
    }

    /**
     * The boolean setters drop the "is" prefix while the getters keep it, following the JavaBean
     * convention for boolean properties.
     */
    public void setH264Decode(boolean isH264Decode) {
        this.isH264Decode = isH264Decode;
    }

    public void setOpenSDKLog(boolean isOpenSDKLog) {
        this.isOpenSDKLog = isOpenSDKLog;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setSrengineType(int srengineType) {
        this.srengineType = srengineType;
    }

    public void setUseHardEncode(boolean useHardEncode) {
        this.useHardEncode = useHardEncode;
    }

    public void setUseSdkCapture(boolean useSdkCapture) {
        this.useSdkCapture = useSdkCapture;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
