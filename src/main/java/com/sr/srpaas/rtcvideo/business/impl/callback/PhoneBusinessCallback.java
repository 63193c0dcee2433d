/*
 * Callback through which a member's microphone audio on/off toggle is reported, carrying that
 * member's MemberInfo.
 */
package com.sr.srpaas.rtcvideo.business.impl.callback;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;

public interface PhoneBusinessCallback {


    /**
     * 音频taggle回调
     * @param info
     */
    void openOrCloseMicAudio( MemberInfo info);

}
