/*
 * Pauses and restores the meeting's audio around ordinary phone calls, and reports cellular signal
 * strength to the RTC engine. A PhoneChangeObserver turns TelephonyManager call states into
 * private message codes and posts them to mHandler, so every state change runs on the handler's
 * thread in the order it arrived. Ringing or an outgoing call caches the microphone and speaker
 * state, mutes playout and reports the participant as in a call; going idle restores the cached
 * state and unmutes playout. The class is a lazy singleton, and setCallback must be called before
 * a call for the microphone changes to reach the UI layer.
 */
package com.sr.srpaas.rtcvideo.business.impl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.contant.AudioDevice;
import com.sr.srpaas.rtcvideo.business.IPhoneBusiness;
import com.sr.srpaas.rtcvideo.business.contant.SRState;
import com.sr.srpaas.rtcvideo.business.impl.callback.PhoneBusinessCallback;
import com.sr.srpaas.rtcvideo.business.model.IMeetControlModel;
import com.sr.srpaas.rtcvideo.business.model.IMeetVideoModel;
import com.sr.srpaas.rtcvideo.business.model.impl.MeetControlModelImpl;
import com.sr.srpaas.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.srpaas.rtcvideo.business.util.SRUtil;
import com.sr.srpaas.rtcvideo.engine.api.RtcEngine;
import com.sr.srpaas.rtcvideo.net.NetworkUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.base.util.receiver.PhoneChangeObserver;
import com.fenratia.srpaas.base.util.receiver.PhoneStateReceiver;
import com.fenratia.srpaas.common.permission.AndPermission;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.pub.PubLogUtil;

public class PhoneBusinessImpl implements IPhoneBusiness {
    private String TAG = PhoneBusinessImpl.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Private handler codes, one per TelephonyManager call state; the observer in
     * registerPhoneRegister does the mapping.
     */
    private static final int CALL_STATE_IDLE_PHONE = 107;
    private static final int CALL_STATE_RINGING_PHONE = 108;
    private static final int CALL_STATE_OFFHOOK_PHONE = 109;

    private TelephonyManager mTelephonyManager;
    private PhoneStatListener mListener;
    private PhoneBusinessCallback callback;
    private PhoneChangeObserver mPhoneSetObserver = null;
    /**
     * Set true on RINGING and false on IDLE and on registration, so on OFFHOOK it tells an
     * answered incoming call (true) from a call this phone placed (false).
     */
    private boolean isCalling = false;

    /**
     * A Handler built without a Looper binds to the thread that constructs the singleton, that is,
     * the thread of the first getInstance call; all call-state work below runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CALL_STATE_IDLE_PHONE:
                    // The engine's call state is ended before the microphone and speaker are
                    // restored.
                    if (mRtcEngine != null) {
                        mRtcEngine.dropCall("");
                    }
                    // destroy nulls the model, so it is fetched again here.
                    if (meetControlModel == null) {
                        meetControlModel = MeetControlModelImpl.getInstance();
                    }
                    if (meetControlModel != null) {
                        // 0 means no phone call; onCallManager stores 1 for ringing and 2 for an
                        // outgoing call.
                        meetControlModel.setCallPhone(0);
                        //还原麦克风
                        boolean cacheMicState = meetControlModel.getCacheLocalMic();
                        PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl..挂断电话.00..cacheMicState:" + cacheMicState);
                        // The cache holds the microphone state captured when the call began; the
                        // same callback that fired at call start when that state was false fires
                        // again here, so the two calls pair up.
                        if (!cacheMicState) {
                            if (callback != null)
                                callback.openOrCloseMicAudio(meetVideoModel.getCurrentMemberInfo());
                            meetControlModel.setCacheLocalMic(false);
                        }
                        //还原扬声器
                        int cacheSpeakState = meetControlModel.getCacheLocalSpeak();
                        PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl..挂断电话...cacheSpeakState:" + cacheSpeakState);
                        // A cached route other than Speakerphone leads to a Bluetooth reset event;
                        // a cached Speakerphone route is posted back as the speaker to use.
                        if (cacheSpeakState != AudioDevice.Speakerphone.getValue()) {
                            PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl..挂断电话(听筒)...");
                            EventBusHander.getInstance().handMessageEvent("resetBluetooth", SREnum.Session.CALL);
                        } else {
                            PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl..挂断电话..22.....恢复...cacheSpeakState:" + cacheSpeakState);
                            EventBusHander.getInstance().handMessageEvent("updateLocalSpeaker", cacheSpeakState);
                            meetControlModel.setCacheLocalSpeak(cacheSpeakState);
                        }
                        // Unmutes playout unless the model's playout state says the user turned
                        // audio off.
                        closeOrOpenDeviceVolume(true);
                    }
                    break;
                // Ringing: the engine is notified, then onCallManager(1) caches state and mutes
                // playout.
                case CALL_STATE_RINGING_PHONE:
                    if (mRtcEngine != null) {
                        mRtcEngine.callout("", false);
                    }
                    PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl.....来电，响铃..11..");
                    onCallManager(1);
                    break;
                // Off-hook: an answered incoming call already ran onCallManager(1) while ringing,
                // so only playout is muted again; an outgoing call has cached nothing yet, so
                // onCallManager(2) runs.
                case CALL_STATE_OFFHOOK_PHONE:
                    if (mRtcEngine != null) {
                        mRtcEngine.callout("", false);
                    }
                    //接听
                    if (!isCalling) {//不是来电的，自己主动拨打其他人的
                        PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl..自己正在打电话......isCalling:" + isCalling);
                        onCallManager(2);
                    } else {
                        PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl..来电正在通话中......isCalling:" + isCalling);
                        closeOrOpenDeviceVolume(false);
                    }
                    break;
            }
        }
    };
    private IMeetVideoModel meetVideoModel;
    private IMeetControlModel meetControlModel;
    private SRRtcEngine mRtcEngine;

    /**
     * true unmutes playout and reports the participant state as Normal; false mutes playout and
     * reports InCall. Both branches use mRtcEngine directly, so the engine must have been obtained
     * in the constructor.
     */
    private void closeOrOpenDeviceVolume(boolean flag) {
        if (flag) {
            boolean playOutAudio = meetControlModel == null ? false : meetControlModel.isPlayOutAudioState();
            if (playOutAudio) {
                PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl..........设置是断开的，就不用自动打开了....(audioConnectState)");
                return;
            }
            mRtcEngine.getRoomControlMgr().unmutePlayOut();
            mRtcEngine.getRoomControlMgr().RunningStatusNotify(SRState.eSRSdkStateType.eSRSdkStateType_ParticipantsState.getState(),
                    SRState.eSRSdkParticipantsState.eSRSdkParticipants_Normal.getState(), "isnull");
            PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl..........打开音频流....");
        } else {
            mRtcEngine.getRoomControlMgr().mutePlayOut();
            mRtcEngine.getRoomControlMgr().RunningStatusNotify(SRState.eSRSdkStateType.eSRSdkStateType_ParticipantsState.getState(),
                    SRState.eSRSdkParticipantsState.eSRSdkParticipants_InCall.getState(), "isnull");
            PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl..........关闭音频流....");
        }
    }

    private static PhoneBusinessImpl instance;

    /**
     * Double-checked lazy creation; destroy clears instance, so the next call builds a new object
     * with fresh models and a new handler.
     */
    public static PhoneBusinessImpl getInstance() {
        if (instance == null) {
            synchronized (PhoneBusinessImpl.class) {
                if (instance == null) {
                    instance = new PhoneBusinessImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the meeting models and the engine from their own singletons at construction time.
     */
    private PhoneBusinessImpl() {
        meetVideoModel = MeetVideoModelImpl.getInstance();
        meetControlModel = MeetControlModelImpl.getInstance();
        mRtcEngine = RtcEngine.getIns().getRtcEngine();
        log.E("PhoneBusinessImpl....init....getName:" + Thread.currentThread().getName());
    }

    /**
     * flag is 1 for ringing and 2 for an outgoing call. The microphone and speaker state are
     * cached before anything is changed, because the idle branch of mHandler restores from these
     * caches.
     */
    private void onCallManager(int flag) {
        if (meetControlModel == null)
            meetControlModel = MeetControlModelImpl.getInstance();
        if (meetVideoModel == null)
            meetVideoModel = MeetVideoModelImpl.getInstance();
        if (meetControlModel != null) {
            meetControlModel.setCallPhone(flag);
            //缓存麦克风静音状态
            boolean mMicState = meetControlModel.getMicState();
            PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl.....电话..11..mMicState：" + mMicState);
            meetControlModel.setCacheLocalMic(mMicState);
            // With a cached value of false, the idle branch fires this callback again to restore
            // the microphone.
            if (!mMicState) {
                if (callback != null)
                    callback.openOrCloseMicAudio(meetVideoModel.getCurrentMemberInfo());
            }

            //缓存扬声器状态
            int mSpeakState = meetControlModel.getSpeakerQueue();
            PubLogUtil.writeToFile(TAG, "FFFFFF::PhoneBusinessImpl.....电话..22..mSpeakState：" + mSpeakState);
            meetControlModel.setCacheLocalSpeak(mSpeakState);
            EventBusHander.getInstance().handMessageEvent("resetLoudSpeaker", "");
            closeOrOpenDeviceVolume(false);
        }
    }

    /**
     * Destroys both models and clears the singleton; a second call only logs. getCallPhone returns
     * -1 afterwards.
     */
    @Override
    public void destroy() {
        if (instance != null) {
            if (meetVideoModel != null) {
                meetVideoModel.destroy();
                meetVideoModel = null;
            }
            if (meetControlModel != null) {
                meetControlModel.destroy();
                meetControlModel = null;
            }
            instance = null;
            PubLogUtil.writeToFile(TAG, "PhoneBusinessImpl.......destroy.....");
        } else {
            PubLogUtil.writeToFile(TAG, "PhoneBusinessImpl.......已经destroy了.....");
        }
    }

    /**
     * Returns without registering when READ_PHONE_STATE is not granted, so no call events arrive
     * in that case.
     */
    @Override
    public void registerPhoneRegister() {
        if (!AndPermission.hasPermission(EnContext.get(), Manifest.permission.READ_PHONE_STATE)) {
            log.E("SRPhoneServiceImpl...registerPhoneRegister.....没有电话的权限.......");
            return;
        }
        log.E("SRPhoneServiceImpl........注册电话.......");
        // A fresh registration starts with no incoming call marked.
        isCalling = false;
        PhoneStateReceiver.registerPhoneSetReceiver(EnContext.get());
        mPhoneSetObserver = new PhoneChangeObserver() {
            @Override
            public void onPhoneChangeStatus(int status) {
                // Only RINGING, OFFHOOK and IDLE are handled; any other status is ignored. The
                // callback only updates isCalling and posts a message.
                switch (status) {
                    case TelephonyManager.CALL_STATE_RINGING://来电，响铃
                        log.E("FFFFFF::PhoneBusinessImpl---来电,响铃..");
                        isCalling = true;
                        mHandler.sendEmptyMessage(CALL_STATE_RINGING_PHONE);
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK://接听
                        log.E("FFFFFF::PhoneBusinessImpl---接听");
                        mHandler.sendEmptyMessage(CALL_STATE_OFFHOOK_PHONE);
                        break;
                    case TelephonyManager.CALL_STATE_IDLE://挂断
                        log.E("FFFFFF::PhoneBusinessImpl---挂断");
                        isCalling = false;
                        mHandler.sendEmptyMessage(CALL_STATE_IDLE_PHONE);
                        break;
                }
            }
        };
        PhoneStateReceiver.registerObserver(mPhoneSetObserver);
    }

    /**
     * The observer null check makes a second call do nothing until registerPhoneRegister runs
     * again.
     */
    @Override
    public void removePhoneRegister() {
        if (mPhoneSetObserver != null) {
            PhoneStateReceiver.unRegisterPhoneSetReceiver(EnContext.get());
            PhoneStateReceiver.removeRegisterObserver(mPhoneSetObserver);
            mPhoneSetObserver = null;
        }
    }

    /**
     * Subscribes to signal-strength changes only; without READ_PHONE_STATE it returns silently.
     * "phone" is the value of Context.TELEPHONY_SERVICE.
     */
    @Override
    public void addPhoneStatListener() {
        if (!AndPermission.hasPermission(EnContext.get(), Manifest.permission.READ_PHONE_STATE)) {
            log.E("SRPhoneServiceImpl...addPhoneStatListener.....没有电话的权限.......");
            return;
        }
        mTelephonyManager = (TelephonyManager) EnContext.get().getSystemService("phone");
        mListener = new PhoneStatListener();
        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * LISTEN_NONE stops the callbacks; nothing happens if addPhoneStatListener never got past its
     * permission check.
     */
    @Override
    public void removePhoneStatListener() {
        if (mTelephonyManager != null && mListener != null) {
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Returns -1 once destroy has cleared the model, otherwise 0 (no call), 1 (ringing) or 2
     * (outgoing) as set in this class.
     */
    @Override
    public int getCallPhone() {
        if (meetControlModel == null) {
            return -1;
        }
        return meetControlModel.getCallPhone();
    }

    @Override
    public void setCallback(PhoneBusinessCallback callback) {
        this.callback = callback;
    }

    @SuppressLint("MissingPermission")
    public class PhoneStatListener extends PhoneStateListener {
        private PhoneStatListener() {
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            String netType = NetworkUtils.getNetworkState(EnContext.get());
            if (!StringUtil.isEmptyOrNull(netType) && netType.equals("WWAN")) {
                if (SystemUtils.hasSimCard(mTelephonyManager)) {
                    if (AndPermission.hasPermission(EnContext.get(), Manifest.permission.READ_PHONE_STATE)) {
                        int asu = 0;
                        // The LTE path passes the parsed dBm with an asu of 0.
                        if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
                            int ltedbm = 0;
                            String signalInfo = signalStrength.toString();
                            String[] parts = signalInfo.split(" ");
                            // If the string has fewer than ten fields or field nine is not an
                            // integer, ltedbm stays 0 and 0 is passed on.
                            try {
                                // the LTE dBm value is the tenth field of SignalStrength.toString()
                                ltedbm = Integer.parseInt(parts[9]);
                            } catch (Exception e) {
                            }
                            log.E("FFFFFF::PhoneBusinessImpl::getPhoneState....网络：LTE 信号强度....ltedbm:" + ltedbm);
                            // Values go to the engine only while a meeting is connecting;
                            // otherwise they are just logged.
                            if (SRUtil.isMeetConnecting()) {
                                mRtcEngine.getRoomControlMgr().SetPhoneInfoToEngine(ltedbm, 0);
                            }
                        } else if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA
                                || mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA
                                || mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA
                                || mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {
                            asu = signalStrength.getGsmSignalStrength();
                            // GSM ASU to dBm: for example asu 20 gives 20*2-113 = -73 dBm, and asu
                            // 0 gives -113 dBm.
                            int dbm = asu * 2 - 113;
                            log.E("FFFFFF::PhoneBusinessImpl::getPhoneState....网络：WCDMA 信号值....dbm:" + dbm + "  asu:" + asu);
                            if (SRUtil.isMeetConnecting()) {
                                mRtcEngine.getRoomControlMgr().SetPhoneInfoToEngine(dbm, asu);
                            }
                        } else {
                            asu = signalStrength.getGsmSignalStrength();
                            int dbm = asu * 2 - 113;
                            log.E("FFFFFF::PhoneBusinessImpl::getPhoneState....网络：GSM 信号值...dbm:" + dbm + "  asu:" + asu);
                            if (SRUtil.isMeetConnecting()) {
                                mRtcEngine.getRoomControlMgr().SetPhoneInfoToEngine(dbm, asu);
                            }
                        }
                    } else {
                        log.E("FFFFFF::PhoneBusinessImpl::getPhoneState....没有电话权限！！！");
                    }
                }
            }
        }
    }

}
