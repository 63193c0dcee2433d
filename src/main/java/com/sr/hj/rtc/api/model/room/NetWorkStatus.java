/*
 * Pairs a download and an upload SREngineNetworkStatus value in a mutable holder with plain
 * accessors, each set independently.
 */
package com.sr.hj.rtc.api.model.room;

import com.sr.hj.rtc.api.contant.SREngineNetworkStatus;

public final class NetWorkStatus {
    /**
     * Both fields are null until their setters run, so readers must handle a null status for
     * either one.
     */
    private SREngineNetworkStatus network_download_status;
    private SREngineNetworkStatus network_upload_status;

    public final SREngineNetworkStatus getNetwork_download_status() {
        return this.network_download_status;
    }

    public final SREngineNetworkStatus getNetwork_upload_status() {
        return this.network_upload_status;
    }

    public final void setNetwork_download_status(SREngineNetworkStatus network_download_status) {
        this.network_download_status = network_download_status;
    }

    public final void setNetwork_upload_status(SREngineNetworkStatus network_upload_status) {
        this.network_upload_status = network_upload_status;
    }
}
