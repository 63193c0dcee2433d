/*
 * Declares audio-route control. It queries loudspeaker, wired-headset and Bluetooth-headset state,
 * selects a speaker by an int device type, and starts or stops audio with an RResult.
 */
package com.sr.srpaas.rtcvideo.business;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;

public interface IHeadSetBusiness {

    boolean isLoudspeakerOn();

    boolean hasWiredHeadset();

    boolean hasBluetoothHeadset();

    void setControlSpeaker(int deviceType);

    /**
     * Takes an SREnum.Session and returns void, so no reset outcome reaches the caller.
     */
    void isResetBluetoothHeadset(SREnum.Session session);


    void resetLoudSpeakerForCall();

    int getPlayoutDevice();

    RResult startAudio();

    RResult stopAudio();
    void destroy();

}
