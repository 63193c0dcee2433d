/*
 * Routes a meeting's audio calls to three business singletons. An engine object gives the current
 * user id and audience status. A control object handles mute, hand-raise, noise suppression and
 * the speaker state, and a headset object changes the playout device. init must run first: it
 * fetches the singletons and registers with the default EventBus, and before then the null checks
 * fall back to values such as -1, false or an error result. Main-thread EventBus messages toggle
 * or reset the loudspeaker and pass device confirmations to the callback from setCallBack, while
 * destroy undoes init.
 */
package com.sr.srpaas.rtcvideo.impl;

import android.content.Context;

import com.sr.hj.rtc.api.contant.AudioDevice;
import com.sr.srpaas.rtcvideo.business.IHeadSetBusiness;
import com.sr.srpaas.rtcvideo.business.IMeetControlBusiness;
import com.sr.srpaas.rtcvideo.business.IMeetEngineBusiness;
import com.sr.srpaas.rtcvideo.business.impl.HeadSetBusinessImpl;
import com.sr.srpaas.rtcvideo.business.impl.MeetControlBusinessImpl;
import com.sr.srpaas.rtcvideo.business.impl.MeetEngineBusinessImpl;
import com.sr.srpaas.rtcvideo.util.EngineUtil;
import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetAudioCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcAudioEngineService;
import org.fenratia.pub.PubLogUtil;

/**
 * @Description: 音频服务实现类
 */
@Route(path = "/rtcvideo/audio/service")
public class RtcAudioEngineServiceImpl implements IRtcAudioEngineService {
    /**
     * Fully qualified class name, used as the tag for both the SRLog instance and the PubLogUtil
     * file entries.
     */
    private String TAG = RtcAudioEngineServiceImpl.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Read for the current user id in SRRtcMicControl and the audience check in resetAudioDevice;
     * stays null until init assigns it.
     */
    private IMeetEngineBusiness meetVideoBusiness = null;
    private IMeetControlBusiness meetControlBusiness = null;
    private IHeadSetBusiness headSetBusiness = null;
    /**
     * Receives playout-device change and removal confirmations from the event handler; while null,
     * those two events are dropped without effect.
     */
    private RMeetAudioCallback callBack;

    @Override
    public void init(Context context) {
        // The field is logged before it is assigned, so a null value in the file marks a first
        // init and a non-null value marks a repeated one.
        PubLogUtil.writeToFile("", "RtcAudioEngineServiceImpl....init....meetVideoBusiness=" + meetVideoBusiness);
        meetVideoBusiness = MeetEngineBusinessImpl.getInstance();
        meetControlBusiness = MeetControlBusinessImpl.getInstance();
        headSetBusiness = HeadSetBusinessImpl.getInstance();
        // EventBus throws if the same subscriber registers twice, so this guard lets init be
        // called more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread; the handle selects the message family and the endpoint selects
     * the action within it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent message) {
        if (message == null) {
            return;
        }
        // A string switch on a null handle or endpoint throws NullPointerException; that, and any
        // failure inside the callbacks, is absorbed by the catch below.
        try {
            String hand = message.getHandle();
            String endpoint = message.getEndpoint();
            Object o = message.getObject();
            // Messages with any other handle fall out of the switch and are ignored.
            switch (hand) {
                case "sr:huijian:event:message":
                    switch (endpoint) {
                        // The boolean payload is the isReset flag: true forces speakerphone after
                        // a phone call ends, false toggles between speakerphone and earpiece.
                        case "openLoudSpeaker":
                            openOrCloseLoudSpeaker(message.isMessageBoolean());
                            break;
                        case "resetLoudSpeaker":
                            if (headSetBusiness != null) {
                                headSetBusiness.resetLoudSpeakerForCall();
                            }

                            break;
                        case "resetBluetooth":
                            // The payload must be an SREnum.Session; any other payload type leaves
                            // the Bluetooth headset untouched.
                            if (o != null && o instanceof SREnum.Session) {
                                SREnum.Session session = (SREnum.Session) o;
                                if (headSetBusiness != null) {
                                    headSetBusiness.isResetBluetoothHeadset(session);
                                }
                            }
                            break;
                        case "updateLocalSpeaker":
                            // Without a callback there is nobody to confirm to, so the handler
                            // returns before reading the payload.
                            if (callBack == null) {
                                return;
                            }
                            int messageInt = message.getMessageInt();
                            // -1 means the sender gave no device, so the control layer's current
                            // speaker queue is reported instead; e.g. -1 with no control business
                            // yields speakerQueue 0, which is passed to
                            // EngineUtil.getAudioType(0).
                            if (messageInt == -1) {
                                int speakerQueue = meetControlBusiness == null ? 0 : meetControlBusiness.getSpeakerQueue();
                                log.E("HeadsetReceiver....发送...onAudioPlayOutDevChangeConfirm....speakerQueue:" + speakerQueue);
                                callBack.onAudioPlayOutDevChangeConfirm(EngineUtil.getAudioType(speakerQueue));
                            } else {
                                log.E("HeadsetReceiver....发送...onAudioPlayOutDevChangeConfirm....type:" + messageInt);
                                callBack.onAudioPlayOutDevChangeConfirm(EngineUtil.getAudioType(messageInt));
                            }
                            break;
                        case "removeLocalSpeaker":
                            // Only an eRPlayoutType payload is forwarded; the callback check
                            // happens after the type check, so a mismatched payload just breaks
                            // out.
                            if (o != null && o instanceof RConstants.eRPlayoutType) {
                                RConstants.eRPlayoutType engineAudioType = (RConstants.eRPlayoutType) o;
                                if (callBack == null) {
                                    return;
                                }
                                log.E("HeadsetReceiver....断开...onExternalAudioDevRemoveConfirm....type:" + engineAudioType);
                                callBack.onExternalAudioDevRemoveConfirm(engineAudioType);
                            }
                            break;
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 切换本地扬声器/听筒
     * isReset为true时(挂断电话后)重置为扬声器
     */
    private void openOrCloseLoudSpeaker(boolean isReset) {
        // The reset path ignores the current state and always selects speakerphone, while the
        // toggle path decides from getSpeakState.
        log.E("FFFFFF::RtcAudioEngineServiceImpl......openOrCloseLoudSpeaker....isReset:" + isReset);
        if (isReset) {
            try {
                // Waits 500 ms before forcing speakerphone; if interrupted, the stack trace is
                // printed and the reset still runs.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            log.E("FFFFFF::openLocalSpeakMode...........挂断电话,重置音频模式......500...isReset:" + isReset);
            if (headSetBusiness != null) {
                headSetBusiness.setControlSpeaker(AudioDevice.Speakerphone.getValue());
            }
        } else {
            // A speakerphone state switches to earpiece; every other state, including earpiece,
            // wired headset or Bluetooth, switches to speakerphone.
            int speakState = meetControlBusiness.getSpeakState();
            if (speakState == AudioDevice.Speakerphone.getValue()) {
                PubLogUtil.writeToFile(TAG, "FFFFFF::localSpeak......openOrCloseSpeaker..关闭...");
                if (headSetBusiness != null) {
                    headSetBusiness.setControlSpeaker(AudioDevice.Earpiece.getValue());
                }
            } else {
                PubLogUtil.writeToFile(TAG, "FFFFFF::localSpeak......openOrCloseSpeaker..打开...");
                if (headSetBusiness != null) {
                    headSetBusiness.setControlSpeaker(AudioDevice.Speakerphone.getValue());
                }
            }
        }
    }

    @Override
    public void setCallBack(RMeetAudioCallback callBack) {
        // Passing null turns off the device-change and device-removal confirmations sent from the
        // event handler.
        this.callBack = callBack;
    }

    @Override
    public RResult isMutePlayOutAudio(boolean isStart) {
        // -1 is the result when no control business exists, so the caller receives
        // RResult.error(-1, ""); only a business result of 0 maps to OK.
        int res = -1;
        if (meetControlBusiness != null) {
            res = meetControlBusiness.isMutePlayOutAudio(isStart);
        }
        return res == 0 ? RResult.OK() : RResult.error(res, "");
    }

    @Override
    public RResult SRRtcMicControl(SREnum.MicEnum control, boolean on, int userId) {
        // 0 stands for "no user" here, both when the engine business is missing and in the
        // REPLYHAND and USER checks below.
        int cUserId = meetVideoBusiness == null ? 0 : meetVideoBusiness.getCurrentUserId();
        int res = -1;

        switch (control) {
            case HANDUP:
                if (meetControlBusiness != null) {
                    res = meetControlBusiness.handUp(on);
                }
                break;
            case ALL:
                if (meetControlBusiness != null) {
                    res = meetControlBusiness.allMuteOrUnAllMute(on);
                }
                break;
            case FORCE:
                if (meetControlBusiness != null) {
                    res = meetControlBusiness.allMuteOrUnForceMute(on);
                }
                break;
            case ALLHAND:
                if (meetControlBusiness != null) {
                    res = meetControlBusiness.putAllHandDown();
                }
                break;
            case REPLYHAND:
                // Replying to a raised hand needs a real, different user; e.g. userId 0 or the
                // caller's own id leaves res at -1, giving error(-1).
                if (userId != 0 && userId != cUserId && meetControlBusiness != null) {
                    res = meetControlBusiness.rspWhoHandUp(userId, on);
                }
                break;
            case USER:
                // on means mute, so on=true closes the mic; with userId 0 the current user's own
                // mic is the target.
                RConstants.eRDevSate isClose = on ? RConstants.eRDevSate.Dev_Close : RConstants.eRDevSate.Dev_Open;
                int uId = (userId != 0) ? userId : cUserId;
                if (meetControlBusiness != null) {
                    res = meetControlBusiness.openOrCloseMicAudio(uId, isClose);
                }
                break;
            // Unhandled controls keep res at -1 and so return an error.
            default:
                break;

        }
        return (res == 0 ? RResult.OK() : RResult.error(res, ""));
    }

    @Override
    public RResult resetAudioDevice() {
        // Audience members get OK without touching the audio device.
        boolean isSm = meetVideoBusiness == null ? false : (meetVideoBusiness.isAudience());
        if (isSm) {
            return RResult.OK();
        }
        int res = -1;
        if (meetControlBusiness != null) {
            res = meetControlBusiness.resetAudioDevice();
        }
        return res == 0 ? RResult.OK() : RResult.error(res, "");
    }

    @Override
    public RResult switchSpeakerControl() {
        // Toggles using getSpeakState, while the typed overload below compares against
        // getSpeakerQueue; a state of wired headset, Bluetooth or -1 (no control business) returns
        // Error_Invalid_Args.
        int ap = meetControlBusiness == null ? -1 : meetControlBusiness.getSpeakState();
        if (ap == AudioDevice.Speakerphone.getValue()) {
            headSetBusiness.setControlSpeaker(AudioDevice.Earpiece.getValue());
        } else if (ap == AudioDevice.Earpiece.getValue()) {
            headSetBusiness.setControlSpeaker(AudioDevice.Speakerphone.getValue());
        } else {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        return RResult.OK();
    }

    @Override
    public RResult switchSpeakerControl(RConstants.eRPlayoutType audioType) {
        // Each branch switches only when the speaker queue differs from the target, and an
        // unchanged device still returns OK. An audioType matching no branch, such as None, falls
        // through to OK with no change.
        log.E("FFFFFF::RtcAudioEngineServiceImpl.....switchSpeakerControl....audioType:" + audioType);
        if (audioType == RConstants.eRPlayoutType.Speakerphone) {
            int speakerQueue = meetControlBusiness == null ? -1 : meetControlBusiness.getSpeakerQueue();
            if (speakerQueue != AudioDevice.Speakerphone.getValue()) {
                if (headSetBusiness != null) {
                    headSetBusiness.setControlSpeaker(AudioDevice.Speakerphone.getValue());
                }
            } else {
                log.E("FFFFFF::RtcAudioEngineServiceImpl...switchSpeakerControl....当前已经是扬声器了.....");
            }

        } else if (audioType == RConstants.eRPlayoutType.Earpiece) {
            int speakerQueue = meetControlBusiness == null ? -1 : meetControlBusiness.getSpeakerQueue();
            if (speakerQueue != AudioDevice.Earpiece.getValue()) {
                if (headSetBusiness != null) {
                    headSetBusiness.setControlSpeaker(AudioDevice.Earpiece.getValue());
                }
            } else {
                log.E("FFFFFF::RtcAudioEngineServiceImpl...switchSpeakerControl....当前已经是听筒了.....");
            }

        } else if (audioType == RConstants.eRPlayoutType.WiredHeadset) {
            int speakerQueue = meetControlBusiness == null ? -1 : meetControlBusiness.getSpeakerQueue();
            if (speakerQueue != AudioDevice.WiredHeadset.getValue()) {
                // Wired headset and Bluetooth also need the device to be present; e.g. queue at
                // speakerphone with no wired headset returns Error_Failed and leaves output
                // unchanged.
                boolean ishave = headSetBusiness == null ? false : headSetBusiness.hasWiredHeadset();
                if (ishave) {
                    if (headSetBusiness != null) {
                        headSetBusiness.setControlSpeaker(AudioDevice.WiredHeadset.getValue());
                    }
                } else {
                    log.E("FFFFFF::RtcAudioEngineServiceImpl...switchSpeakerControl....当前没有启用有线耳机.....");
                    return RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "");
                }
            } else {
                log.E("FFFFFF::RtcAudioEngineServiceImpl...switchSpeakerControl....当前已经是有线耳机了.....");
            }

        } else if (audioType == RConstants.eRPlayoutType.Bluetooth) {
            int speakerQueue = meetControlBusiness == null ? -1 : meetControlBusiness.getSpeakerQueue();
            if (speakerQueue != AudioDevice.Bluetooth.getValue()) {
                boolean ishave = headSetBusiness == null ? false : headSetBusiness.hasBluetoothHeadset();
                if (ishave) {
                    if (headSetBusiness != null) {
                        headSetBusiness.setControlSpeaker(AudioDevice.Bluetooth.getValue());
                    }
                } else {
                    log.E("FFFFFF::RtcAudioEngineServiceImpl...switchSpeakerControl....当前没有启用蓝牙.....");
                    return RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "");
                }
            } else {
                log.E("FFFFFF::RtcAudioEngineServiceImpl...switchSpeakerControl....当前已经是蓝牙了.....");
            }

        }
        return RResult.OK();
    }


    @Override
    public RResult startAudio() {
        // The headset layer's own RResult is returned as is; Error_Failed stands in only when init
        // has not supplied it.
        return headSetBusiness == null ? RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "") : headSetBusiness.startAudio();
    }

    @Override
    public RResult stopAudio() {
        return headSetBusiness == null ? RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "") : headSetBusiness.stopAudio();
    }


    @Override
    public RResult setAudioNoiseStatus(RConstants.eRAudioNoiseStatus status) {
        int res = -1;
        if (meetControlBusiness != null) {
            // EngineUtil converts the public noise status into the value the control layer
            // expects, and the integer result follows the usual 0-is-OK mapping.
            res = meetControlBusiness.setAudioNsStatus(EngineUtil.getAudioNoiseType(status));
        }
        return res == 0 ? RResult.OK() : RResult.error(res, "");
    }


    @Override
    public RResult setLoudspeakerStatus(boolean show) {
        // true selects Speakerphone and false selects Earpiece through the typed overload, so
        // asking for the device already in use is a logged no-op that returns OK.
        RConstants.eRPlayoutType deviceType = show ? RConstants.eRPlayoutType.Speakerphone : RConstants.eRPlayoutType.Earpiece;
        return switchSpeakerControl(deviceType);
    }

    @Override
    public boolean isLoudspeakerOn() {
        return headSetBusiness == null ? false : headSetBusiness.isLoudspeakerOn();
    }

    @Override
    public RConstants.eRPlayoutType getPlayoutDevice() {
        // The headset layer's integer device code is mapped to the public enum; -1 (no headset
        // business) or any unrecognised code gives None.
        int playoutDevice = headSetBusiness == null ? -1 : headSetBusiness.getPlayoutDevice();
        if (playoutDevice == AudioDevice.Speakerphone.getValue()) {
            log.E("FFFFFF::getPlayoutDevice.....当前是扬声器......");
            return RConstants.eRPlayoutType.Speakerphone;
        } else if (playoutDevice == AudioDevice.Earpiece.getValue()) {
            log.E("FFFFFF::getPlayoutDevice.....当前是听筒......");
            return RConstants.eRPlayoutType.Earpiece;
        } else if (playoutDevice == AudioDevice.WiredHeadset.getValue()) {
            log.E("FFFFFF::getPlayoutDevice.....当前是有线耳机......");
            return RConstants.eRPlayoutType.WiredHeadset;
        } else if (playoutDevice == AudioDevice.Bluetooth.getValue()) {
            log.E("FFFFFF::getPlayoutDevice.....当前是蓝牙耳机......");
            return RConstants.eRPlayoutType.Bluetooth;
        } else {
            log.E("FFFFFF::getPlayoutDevice.....当前无设备......");
            return RConstants.eRPlayoutType.None;
        }
    }

    @Override
    public void handerMessage(String action, String smg) {

    }


    @Override
    public void destroy() {
        // Unregistering first stops further events from reaching the handler while the business
        // fields are torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (meetVideoBusiness != null) {
            // Each field is nulled after its destroy, so a later init must fetch the instances
            // again through getInstance.
            meetVideoBusiness.destroy();
            meetVideoBusiness = null;
        }
        if (meetControlBusiness != null) {
            meetControlBusiness.destroy();
            meetControlBusiness = null;
        }
        if (headSetBusiness != null) {
            headSetBusiness.destroy();
            headSetBusiness = null;
        }
        PubLogUtil.writeToFile(TAG, "RtcAudioEngineSdkImpl........销毁RtcAudioEngineSdkImpl.......");
    }
}
