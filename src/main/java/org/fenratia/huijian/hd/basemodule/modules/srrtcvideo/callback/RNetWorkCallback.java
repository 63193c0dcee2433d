package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;

/**
 * Lower values are better from 0 to 4. The value 5 means unknown or no connection, not worse than
 * 4.
 */
public interface RNetWorkCallback {

    /**
     * 网络质量通知
     *
     * @param rNetWorkQuality eNetworkStatus(result)  网络状态质量
     * 0 极好
     * 1 很好
     * 2 较好
     * 3 一般
     * 4 差
     * 5 不可知或无连接
     */
    void onNetworkStatusConfirm(RNetWorkQuality rNetWorkQuality);
}
