package com.sr.hj.rtc.api;

import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.SRNetworkQuality;

public interface SRNetworkManager {

    /**
     * It has a single method, so a lambda can be passed to startNetworkTest.
     */
    interface Callback {
        void onNetworkTestComplete(SRNetworkQuality result);
    }

    /**
     * 开始测试网络
     *
     * @param dest     与 Callback#onNetworkTestComplete 一起使用，直接写IP地址
     * @param callback 回调
     */
    SRResult startNetworkTest(String dest, Callback callback);

    /**
     * 停止测试网络
     */
    SRResult stopNetworkTest();
}
