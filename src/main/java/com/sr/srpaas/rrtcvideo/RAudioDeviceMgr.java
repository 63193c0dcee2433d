/*
 * Declares audio output control: set or read the playout device type, and switch or query the
 * loudspeaker, with the setters returning an RResult.
 */
package com.sr.srpaas.rrtcvideo;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;

public interface RAudioDeviceMgr {
    RResult setPlayoutDevice(final RConstants.eRPlayoutType playoutType);

    RConstants.eRPlayoutType getPlayoutDevice();

    RResult setLoudspeakerStatus(boolean enableSpeaker);

    boolean isLoudspeakerOn();
}
