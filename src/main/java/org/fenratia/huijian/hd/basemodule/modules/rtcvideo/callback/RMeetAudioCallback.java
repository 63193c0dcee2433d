/*
 * Declares callbacks that report the audio output device now in use and confirm that an external
 * audio device was removed; both are typed by RConstants.eRPlayoutType.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public interface RMeetAudioCallback {
    void onAudioPlayOutDevChangeConfirm(RConstants.eRPlayoutType outputType);// 当前的音频输出设备
    /**
     * 外部音频设备移除确认
     */
    void onExternalAudioDevRemoveConfirm(RConstants.eRPlayoutType type);
}
