/*
 * Holds two Android capture options as booleans, read and written through plain accessors with no
 * validation.
 */
package com.sr.hj.rtc.api.model;

/**
 * 扩展配置(android专用)
 * CheckStyle: ignore TypeName check for next 1 line
 */
public final class SRExtendConfig {
    private boolean bUseInsideCaputer;        // 使用内部音视频采集，默认为false

    /**
     * The capture flag starts false, but this flag starts true, so callers must clear it
     * explicitly to turn it off.
     */
    private boolean bUseInsideCreateSrcid = true; //是否使用内部createSRCameraSource传srcid，默认为true

    public final boolean getBUseInsideCaputer() {
        return this.bUseInsideCaputer;
    }

    public final boolean getBUseInsideCreateSrcid() {
        return this.bUseInsideCreateSrcid;
    }

    public final void setBUseInsideCaputer(boolean bUseInsideCaputer) {
        this.bUseInsideCaputer = bUseInsideCaputer;
    }

    public final void setBUseInsideCreateSrcid(boolean bUseInsideCreateSrcid) {
        this.bUseInsideCreateSrcid = bUseInsideCreateSrcid;
    }
}
