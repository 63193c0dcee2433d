/*
 * Pairs an upload status with a download status, each an RConstants.eRNetworkStatus value.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

/**
 * Description:       网络质量类
 */
public class RNetWorkQuality {

    /**
     * Both statuses are null until set, and nothing here supplies a default, so callers must
     * handle null before using them.
     */
    private RConstants.eRNetworkStatus upLoadStatus;
    private RConstants.eRNetworkStatus downLoadStatus;

    public RConstants.eRNetworkStatus getUpLoadStatus() {
        return upLoadStatus;
    }

    public void setUpLoadStatus(RConstants.eRNetworkStatus upLoadStatus) {
        this.upLoadStatus = upLoadStatus;
    }

    public RConstants.eRNetworkStatus getDownLoadStatus() {
        return downLoadStatus;
    }

    public void setDownLoadStatus(RConstants.eRNetworkStatus downLoadStatus) {
        this.downLoadStatus = downLoadStatus;
    }
}
