package com.sr.hj.rtc.api.callback;

import com.sr.hj.rtc.api.contant.SRResult;

/**
 * Both methods are abstract, so every implementer must handle join and leave. channelId tells
 * concurrent channels apart.
 */
public interface SREngineCallback {

    /**
     * IM 通道加入结果回调
     *
     * @param result SRSuccess 表示 IM 通道加入成功，SRJoinChannelTimeout 表示加入 IM 通道超时，长连接会自动重连。
     */
    void onChannelJoinConfirm(SRResult result, int channelId);

    /**
     * IM通道离开回调
     *
     * @param reason SRJoinChannelTimeout 表示加入 IM 通道超时
     */
    void onChannelLeaveIndication(String reason, int channelId);
}
