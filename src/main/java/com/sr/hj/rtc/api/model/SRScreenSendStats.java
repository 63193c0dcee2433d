package com.sr.hj.rtc.api.model;

/**
 *桌面分享和PPT分享发送统计信息
 * CheckStyle: ignore TypeName check for next 1 line
 */
public final class SRScreenSendStats extends SRVideoSendStats {
}
