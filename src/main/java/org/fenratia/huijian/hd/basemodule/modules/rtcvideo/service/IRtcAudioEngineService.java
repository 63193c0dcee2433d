/*
 * Declares the audio service contract as a BaseProviderService whose commands return RResult;
 * events come back through the RMeetAudioCallback handed to setCallBack, and destroy is declared
 * for teardown.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetAudioCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;

public interface IRtcAudioEngineService extends BaseProviderService
{

    void setCallBack(RMeetAudioCallback callBack);

    /**
     * Takes a SREnum.MicEnum selector together with a boolean and an int id; the boolean and int
     * are plain values, so nothing in the signature limits which ids suit which constant.
     */
    RResult SRRtcMicControl(SREnum.MicEnum micEnum, boolean isOpenType, int id);

    /**
     * Returns the same RConstants.eRPlayoutType that the one-argument switchSpeakerControl
     * accepts, so a value read here can be passed back there.
     */
    RConstants.eRPlayoutType getPlayoutDevice();

    /**
     * Boolean query that sits beside setLoudspeakerStatus(boolean).
     */
    boolean isLoudspeakerOn();

    RResult startAudio();

    RResult stopAudio();

    void destroy();

    /**
     * 音频降噪标准
     * @param level
     * @return
     */

    RResult setAudioNoiseStatus(RConstants.eRAudioNoiseStatus level);

    /**
     * 更改声音设置
     * @return
     */
    RResult switchSpeakerControl();

    /**
     * 选择音频播放设备
     * @param eRPlayoutType
     * @return
     */
    RResult switchSpeakerControl(RConstants.eRPlayoutType eRPlayoutType);

    /**重置音频设备*/
    RResult resetAudioDevice();
    /*
    * 设置扬声器
    * @param isLoudspeaker 是否是扬声器
    *  @return 返回是否成功*/
    RResult setLoudspeakerStatus(boolean isLoudspeaker);

    /**静音本地所有音频*/
    RResult isMutePlayOutAudio(boolean isMute);
}
