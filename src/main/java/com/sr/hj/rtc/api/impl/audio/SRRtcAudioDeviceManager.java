/*
 * Manages the audio route for a call session on Android. start() snapshots the system mute,
 * speaker and mode settings, requests transient audio focus, registers playback and recording
 * listeners on a private handler thread, starts the Bluetooth and wired-headset helpers and picks
 * a first device. stop() undoes these steps and writes the snapshot back. Between those calls,
 * headset events, focus gains and user choices all lead to updateAudioDeviceState() or
 * recoverSelectedAudioDevice(), which share mUserSelectedAudioDevice, mSelectedAudioDevice and
 * mAudioFocusChange to decide on the output device. The output is applied only by toggling the
 * speakerphone and starting or stopping Bluetooth SCO. Most entry points call
 * ThreadUtils.checkIsOnUiThread, so they are meant to run on the main thread.
 */
package com.sr.hj.rtc.api.impl.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;
import android.media.AudioRecordingConfiguration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.sr.hj.rtc.api.SRAudioDeviceMgr;
import com.sr.hj.rtc.api.contant.AudioDevice;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.util.AudioDeviceUtils;
import com.sr.hj.rtc.util.Compatibility;
import com.sr.hj.rtc.util.LoggerUtil;
import com.sr.hj.rtc.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class SRRtcAudioDeviceManager {
    private static final String Tag = "[SRRtcAudioDeviceManager]";

    /**
     * Lifecycle gate. start() proceeds only from UNINITIALIZED, stop() only from RUNNING, and
     * enableAudioDeviceSelection only acts while RUNNING.
     */
    public enum AudioManagerState {
        UNINITIALIZED,
        RUNNING,
    }

    /**
     * saveAudioStatus fills the three saved fields in start(), and restoreAudioStatus writes them
     * back in stop(). The mode stays MODE_INVALID until the first start.
     */
    private int mSavedAudioMode = AudioManager.MODE_INVALID;
    private boolean mSavedIsSpeakerPhoneOn = false;
    private boolean mSavedIsMicrophoneMute = false;
    /**
     * Cached result of AudioManager.isWiredHeadsetOn, refreshed in start() and
     * updateAudioDeviceToWiredHeadset. updateAudioDeviceState reads this cache, not the system.
     */
    private boolean mHasWiredHeadset = false;
    // 默认音频设备
    private int mDefaultAudioDevice = AudioDevice.None.getValue();
    // 当前选中的音频设备
    private int mSelectedAudioDevice = AudioDevice.None.getValue();
    // 用户选择的音频设备
    private int mUserSelectedAudioDevice = AudioDevice.None.getValue();
    // 是否自动选择
    private boolean mEnableAutoSelection = true;
    // 可用设备列表
    private List<Integer> mAudioDevices = new ArrayList<>();
    // 音频焦点状态
    private int mAudioFocusChange = AudioManager.AUDIOFOCUS_NONE;

    /**
     * True only after setAudioMode has applied a non-negative mode since the last start.
     * restoreAudioStatus puts the saved mode back only when this flag is set, so a session that
     * never changed the mode leaves it alone.
     */
    private boolean mIsAudioModeSet = false;

    private final Context mContext;
    private final AudioManager mAudioManager;
    private final SRRtcBluetoothManager mBluetoothManager;
    private final SRRtcWiredHeadsetReceiver mWiredHeadsetReceiver;
    /**
     * Starts as UNINITIALIZED in the constructor. It is switched to RUNNING in start() and back in
     * stop().
     */
    private AudioManagerState mAudioManagerState;
    /**
     * Set in start() and cleared at the end of stop(). selectAudioDevice treats null as "not
     * started", and every listener notification is skipped while it is null.
     */
    private SRAudioDeviceMgr.Callback mCallback;
    // 音频焦点监听
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;
    // 设备添加 移除监听
    private AudioDeviceCallback mAudioDeviceCallback;
    // 播放监听
    private AudioManager.AudioPlaybackCallback mAudioPlaybackCallback;
    // 录制监听
    private AudioManager.AudioRecordingCallback mAudioRecordingCallback;

    /**
     * Started in start() and stopped in stop(), alongside the session.
     */
    private VolumeLogger mVolumeLogger;

    /**
     * Handler on a HandlerThread that start() creates. It is passed to the playback, recording and
     * device-callback registrations so those callbacks run off the main thread. quitSafely() ends
     * its looper and nulls it.
     */
    private Handler mHandler;

    /**
     * Must be built on the UI thread. The helpers receive this instance so they can reach back
     * into it, but nothing is registered with the system until start().
     */
    private SRRtcAudioDeviceManager(Context context) {
        ThreadUtils.checkIsOnUiThread();
        mContext = context;
        mAudioManager = mContext.getSystemService(AudioManager.class);
        mBluetoothManager = SRRtcBluetoothManager.create(context, this);
        mWiredHeadsetReceiver = new SRRtcWiredHeadsetReceiver(context, this);
        mAudioManagerState = AudioManagerState.UNINITIALIZED;
        mVolumeLogger = new VolumeLogger(mContext);
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::defaultAudioDevice: " + mDefaultAudioDevice+"   mUserSelectedAudioDevice:"+mUserSelectedAudioDevice);
    }

    /**
     * Plain factory. It inherits the constructor's UI-thread requirement.
     */
    public static SRRtcAudioDeviceManager create(Context context) {
        return new SRRtcAudioDeviceManager(context);
    }

    /**
     * Uses the telephony feature as the test for an earpiece. setDefaultAudioDevice falls back to
     * the speakerphone when it is false.
     */
    private boolean hasEarpiece() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Queries the system on every call. Callers store the result in mHasWiredHeadset.
     */
    private boolean hasWiredHeadset() {
        return mAudioManager.isWiredHeadsetOn();
    }

    /**
     * Linear scan; a null or empty list gives false. For example, with [Speakerphone,
     * WiredHeadset] and device WiredHeadset, the second element matches and it returns true.
     */
    private boolean isConnectDevice(List<Integer> devices, int device) {
        if (devices != null && devices.size() > 0) {
            for (Integer dev : devices) {
                if (dev == device) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Logging only; it builds one line with the mode, stream type and audio source names.
     */
    private void logAudioProfile(int audioMode, int streamType, int audioSource) {
        StringBuilder info = new StringBuilder();
        info.append("profile:");
        info.append("audio mode:" + AudioDeviceUtils.audioModeToString(audioMode));
        info.append(", stream type:" + AudioDeviceUtils.streamTypeToString(streamType));
        info.append(", audio source:" + AudioDeviceUtils.audioSourceToString(audioSource));
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::Audio compat Profile: "+info.toString());
    }

    // 结束handle
    private void quitSafely() {
        if (mHandler != null) {
            if (Compatibility.runningOnJellyBeanMR2OrHigher()) {
                mHandler.getLooper().quitSafely();
            } else {
                mHandler.getLooper().quit();
            }
            mHandler = null;
        }
    }

    /**
     * Does nothing below API 23. Registering is idempotent because of the null check. The
     * installed callback only logs the added and removed devices and does not change routing
     * state.
     */
    private void registerAudioDeviceCallback(boolean isRegister) {
        if (Compatibility.runningOnMarshmallowOrHigher() == false) {
            return;
        }
        if (isRegister) {
            // 设备监听回调
            if (mAudioDeviceCallback == null) {
                mAudioDeviceCallback = new AudioDeviceCallback() {
                    // 添加设备
                    @Override
                    public void onAudioDevicesAdded(AudioDeviceInfo[] devices) {
                        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::Audio Devices Added: ");
                        if ((devices == null) || (devices.length == 0)) {
                            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::    Devices info is null!!");
                            return;
                        }
                        for (AudioDeviceInfo device : devices) {
                            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::  info="+AudioDeviceUtils.audioDeviceInfoToString(device));
                        }
                    }

                    // 移除设备
                    @Override
                    public void onAudioDevicesRemoved(AudioDeviceInfo[] devices) {
                        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::Audio Devices Removed: ");
                        if ((devices == null) || (devices.length == 0)) {
                            LoggerUtil.printLog(Tag," FFFFFF::SRRtcAudioDeviceManager::   Devices info is null!!");
                            return;
                        }
                        for (AudioDeviceInfo device : devices) {
                            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::   info= " +AudioDeviceUtils.audioDeviceInfoToString(device));
                        }
                    }
                };
                // Delivered on mHandler, so this must run after start() has created the handler
                // thread.
                mAudioManager.registerAudioDeviceCallback(mAudioDeviceCallback, mHandler);
            }
        } else {
            if (mAudioDeviceCallback != null) {
                mAudioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback);
                mAudioDeviceCallback = null;
            }
        }
    }

    // 请求瞬态音频焦点
    private void registerAudioFocusRequest(boolean isRegister, int streanType) {
        if (isRegister) {
            if (mAudioFocusChangeListener == null) {
                mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {
                        // Every focus change is stored here. selectAudioDevice later reads it to
                        // decide whether Bluetooth SCO may be started.
                        mAudioFocusChange = focusChange;
                        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::onAudioFocusChange....mAudioFocusChange: "+AudioDeviceUtils.audioFocusChangeToString(mAudioFocusChange));
                        /** 此处音频重新激活恢复 */
                        if ((focusChange == AudioManager.AUDIOFOCUS_GAIN) || (focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
                            if (mEnableAutoSelection) {
                                // This local handler is bound to the main looper, not to the
                                // field's handler thread. So recoverSelectedAudioDevice runs on
                                // the UI thread one second after a focus gain, and only if auto
                                // selection was on when the event arrived.
                                Handler mHandler = new Handler(Looper.getMainLooper());
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        recoverSelectedAudioDevice();
                                    }
                                }, 1000L);
                            }
                        }
                    }
                };
                // The request result is checked only for logging; mAudioFocusChange is not updated
                // from it.
                int result = mAudioManager.requestAudioFocus(mAudioFocusChangeListener, streanType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::Audio focus request granted for " + AudioDeviceUtils.streamTypeToString(streanType));
                } else {
                    LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::Audio focus request failed");
                }
            }
        } else {
            if (mAudioFocusChangeListener != null) {
                // After abandoning focus the listener is dropped, so a later start() registers a
                // new one and requests focus again.
                mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
                mAudioFocusChangeListener = null;
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::Abandoned audio focus for VOICE_CALL streams");
            }
        }
    }

    /**
     * Does nothing below API 26. The callback is created and registered once on mHandler and
     * removed in stop().
     */
    private void registerAudioPlaybackCallback(boolean isRegister) {
        if (Compatibility.runningOnOreoOrHigher() == false) {
            return;
        }
        if (isRegister == true) {
            if (mAudioPlaybackCallback == null) {
                mAudioPlaybackCallback = new AudioManager.AudioPlaybackCallback() {
                    public void onPlaybackConfigChanged(List<AudioPlaybackConfiguration> configs) {
                        for (AudioPlaybackConfiguration config : configs) {
                        }
                    }
                };
                mAudioManager.registerAudioPlaybackCallback(mAudioPlaybackCallback, mHandler);
            }
        } else {
            if (mAudioPlaybackCallback != null) {
                mAudioManager.unregisterAudioPlaybackCallback(mAudioPlaybackCallback);
                mAudioPlaybackCallback = null;
            }
        }
    }

    /**
     * Does nothing below API 24. It registers once on mHandler and unregisters in stop(),
     * following the same pattern as the playback callback.
     */
    private void registerAudioRecordingCallback(boolean isRegister) {
        if (Compatibility.runningOnNougatOrHigher() == false) {
            return;
        }
        if (isRegister == true) {
            if (mAudioRecordingCallback == null) {
                mAudioRecordingCallback = new AudioManager.AudioRecordingCallback() {
                    @Override
                    public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
                        for (AudioRecordingConfiguration config : configs) {
                        }
                    }
                };
                mAudioManager.registerAudioRecordingCallback(mAudioRecordingCallback, mHandler);
            }
        } else {
            if (mAudioRecordingCallback != null) {
                mAudioManager.unregisterAudioRecordingCallback(mAudioRecordingCallback);
                mAudioRecordingCallback = null;
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void restoreAudioStatus() {
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::restore audio status");
        setMicrophoneMute(mSavedIsMicrophoneMute);
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::restore setMicrophoneMute done");
        setSpeakerphoneOn(mSavedIsSpeakerPhoneOn);
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::restore setSpeakerphoneOn done");
        if (mIsAudioModeSet) {
            mAudioManager.setMode(mSavedAudioMode);
        }
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::restore system audio state[audio mode:" + AudioDeviceUtils.audioModeToString(mSavedAudioMode) + ", microphone mute:" + mSavedIsMicrophoneMute + ", speakerphone on:" + mSavedIsSpeakerPhoneOn + "]");
    }

    @SuppressLint("WrongConstant")
    private void saveAudioStatus() {
        mSavedAudioMode = mAudioManager.getMode();
        mSavedIsSpeakerPhoneOn = mAudioManager.isSpeakerphoneOn();
        mSavedIsMicrophoneMute = mAudioManager.isMicrophoneMute();
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::save system audio state[audio mode:" + AudioDeviceUtils.audioModeToString(mSavedAudioMode) + ", microphone mute:" + mSavedIsMicrophoneMute + ", speakerphone on:" + mSavedIsSpeakerPhoneOn + "]");
    }

    // 切换音频输出设备
    private void setAudioDeviceInternal(int device) {
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::setAudioDeviceInternal(device=" + AudioDeviceUtils.audioDeviceToString(device) + ")");
        if(device == AudioDevice.Speakerphone.getValue()) {
            setSpeakerphoneOn(true);
        } else if (device == AudioDevice.WiredHeadset.getValue()) {
            setSpeakerphoneOn(false);
        } else if (device == AudioDevice.Earpiece.getValue()) {
            setSpeakerphoneOn(false);
        } else if (device == AudioDevice.Bluetooth.getValue()) {
            setSpeakerphoneOn(false);
        }

        if (device != mSelectedAudioDevice) {
            mSelectedAudioDevice = device;
            if (mCallback != null) {
                mCallback.onAudioSelectedDeviceChanged(mSelectedAudioDevice);
            }
        } else {
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::setAudioDeviceInternal...device:" + device+"   mSelectedAudioDevice:" + mSelectedAudioDevice);
        }
    }

    /**
     * Compare-then-set avoids a redundant system call. The value is read back afterwards for the
     * log.
     */
    private void setMicrophoneMute(boolean isMute) {
        if (mAudioManager.isMicrophoneMute() != isMute) {
            mAudioManager.setMicrophoneMute(isMute);
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::setMicrophoneMute " + isMute + " ,result -> " + mAudioManager.isMicrophoneMute());
        } else {
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::setMicrophoneMute, Microphone is already " + isMute + " ,result -> " + mAudioManager.isMicrophoneMute());
        }
    }

    /**
     * Same compare-then-set pattern as setMicrophoneMute. Only setAudioDeviceInternal and
     * restoreAudioStatus drive the speaker.
     */
    private void setSpeakerphoneOn(boolean isOn) {
        if (mAudioManager.isSpeakerphoneOn() == isOn) {
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::setSpeakerphoneOn, Speaker is already " + isOn + " ,result -> " + mAudioManager.isSpeakerphoneOn());
        } else {
            mAudioManager.setSpeakerphoneOn(isOn);
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::setSpeakerphoneOn " + isOn + " ,result -> " + mAudioManager.isSpeakerphoneOn());
        }
    }

    /**
     * Central routing decision. It does nothing while auto selection is off. It also does not
     * check mAudioManagerState, so setDefaultAudioDevice can trigger it before start().
     */
    private void updateAudioDeviceState() {
        ThreadUtils.checkIsOnUiThread();

        if (mEnableAutoSelection) {
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::updateAudioDeviceState: wired headset=" + mHasWiredHeadset + ", BT state=" + mBluetoothManager.getState());
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::Current device status: available=" + AudioDeviceUtils.audioDeviceToString(mAudioDevices) + ", selected=" + AudioDeviceUtils.audioDeviceToString(mSelectedAudioDevice) + ", user selected=" + AudioDeviceUtils.audioDeviceToString(mUserSelectedAudioDevice));
            // Update the set of available audio devices.
            if ((mBluetoothManager.getState() == SRRtcBluetoothManager.State.HEADSET_AVAILABLE) || (mBluetoothManager.getState() == SRRtcBluetoothManager.State.HEADSET_UNAVAILABLE) || (mBluetoothManager.getState() == SRRtcBluetoothManager.State.SCO_DISCONNECTING)) {
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::updateAudioDeviceState:updateDevice...更新蓝牙设备...");
                mBluetoothManager.updateDevice();
            }

            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::xxxxxx.......mUserSelectedAudioDevice:"+mUserSelectedAudioDevice+"  available:"+AudioDeviceUtils.audioDeviceToString(mAudioDevices));
            // Update selected audio device.
            int newUserSelectedAudioDevice = mUserSelectedAudioDevice;

            // 蓝牙设备不可用
            if ((mBluetoothManager.getState() == SRRtcBluetoothManager.State.HEADSET_UNAVAILABLE) && (mUserSelectedAudioDevice == AudioDevice.Bluetooth.getValue())) {
                newUserSelectedAudioDevice = AudioDevice.None.getValue();
            }

            // 没有有线设备
            if ((!mHasWiredHeadset) && (mUserSelectedAudioDevice == AudioDevice.WiredHeadset.getValue())) {
                newUserSelectedAudioDevice = AudioDevice.None.getValue();
            }

            // 手动打开蓝牙
            boolean needBluetoothAudioStart = false;
            // SCO is started only when a headset is available and the user either chose Bluetooth
            // or chose nothing. Example: HEADSET_AVAILABLE with the user on Speakerphone gives
            // false.
            if ((mBluetoothManager.getState() == SRRtcBluetoothManager.State.HEADSET_AVAILABLE) && (newUserSelectedAudioDevice == AudioDevice.None.getValue() || newUserSelectedAudioDevice == AudioDevice.Bluetooth.getValue())) {
                needBluetoothAudioStart = true;
            }

            boolean needBluetoothAudioStop = false;
            // SCO is stopped when it is connected or connecting but the user picked a
            // non-Bluetooth device. Example: SCO_CONNECTED with the user on Earpiece gives true.
            if ((mBluetoothManager.getState() == SRRtcBluetoothManager.State.SCO_CONNECTED || mBluetoothManager.getState() == SRRtcBluetoothManager.State.SCO_CONNECTING) && (newUserSelectedAudioDevice != AudioDevice.None.getValue() && newUserSelectedAudioDevice != AudioDevice.Bluetooth.getValue())) {
                needBluetoothAudioStop = true;
            }

            if (mBluetoothManager.getState() == SRRtcBluetoothManager.State.HEADSET_AVAILABLE || mBluetoothManager.getState() == SRRtcBluetoothManager.State.SCO_CONNECTING || mBluetoothManager.getState() == SRRtcBluetoothManager.State.SCO_CONNECTED) {
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::Need BT audio: start=" + needBluetoothAudioStart + ", stop=" + needBluetoothAudioStop + ", BT state=" + mBluetoothManager.getState());
            }
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::XXXXXX......needBluetoothAudioStop:"+needBluetoothAudioStop+"   needBluetoothAudioStart:"+needBluetoothAudioStart+"   getState:"+mBluetoothManager.getState());

            // 主动断开
            if (needBluetoothAudioStop) {
                // updateDevice after stopScoAudio, so the manager's state is refreshed before it
                // is read again below.
                mBluetoothManager.stopScoAudio();
                mBluetoothManager.updateDevice();
            }
            // 开启蓝牙
            if (needBluetoothAudioStart) {
                // If SCO cannot be started, a Bluetooth choice is dropped, so the fallback chain
                // below picks the device instead.
                if (!mBluetoothManager.startScoAudio()) {
                    if (newUserSelectedAudioDevice == AudioDevice.Bluetooth.getValue()) {
                        newUserSelectedAudioDevice = AudioDevice.None.getValue();
                    }
                }
            }

            // Update selected audio device
            int newAudioDevice = mSelectedAudioDevice;

            // 默认选择
            if (newUserSelectedAudioDevice != AudioDevice.None.getValue()) {
                newAudioDevice = newUserSelectedAudioDevice;
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::updateAudioDeviceState::0000000..newAudioDevice:"+newAudioDevice);
            } else if (mBluetoothManager.getState() == SRRtcBluetoothManager.State.SCO_CONNECTED) {
                // 2、如果本地蓝牙连接,选择蓝牙
                newAudioDevice = AudioDevice.Bluetooth.getValue();
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::updateAudioDeviceState::11111...蓝牙newAudioDevice:"+newAudioDevice);
            } else if (mHasWiredHeadset) {
                newAudioDevice = AudioDevice.WiredHeadset.getValue();
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::updateAudioDeviceState::22222...有线耳机newAudioDevice:"+newAudioDevice);
            } else {
                newAudioDevice = mDefaultAudioDevice;
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::updateAudioDeviceState::333333..默认选择扬声器newAudioDevice:"+newAudioDevice);
            }

            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::updateAudioDeviceState newAudioDevice:"+newAudioDevice+"  mSelectedAudioDevice:"+mSelectedAudioDevice +"  mHasWiredHeadset:" + mHasWiredHeadset + "  newUserSelectedAudioDevice:" + newUserSelectedAudioDevice);
            // Applied only on change. setAudioDeviceInternal checks the same condition again
            // before notifying.
            if (newAudioDevice != mSelectedAudioDevice) {
                setAudioDeviceInternal(newAudioDevice);
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::New device status: available=" + AudioDeviceUtils.audioDeviceToString(mAudioDevices) + ", selected=" + AudioDeviceUtils.audioDeviceToString(newAudioDevice));
            }
        }
    }

    /**
     * The enabled argument is only logged and does not change mEnableAutoSelection. While RUNNING
     * with auto selection on, the call simply re-runs updateAudioDeviceState.
     */
    public void enableAudioDeviceSelection(final boolean enabled) {
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::enableAudioDeviceSelection: " + enabled);
        if (mAudioManagerState == AudioManagerState.RUNNING) {
            if (mEnableAutoSelection) {
                updateAudioDeviceState();
            }
        }
    }

    /**
     * Returns the raw volume index of the compatibility stream type, not a fraction; the maximum
     * is only logged. Example: an index of 5 with a maximum of 15 returns 5.
     */
    public int getPlayoutDeviceVolume() {
        int streamType = AudioDeviceCompatibility.INSTANCE.getStreamType();
        int maxVolume = mAudioManager.getStreamMaxVolume(streamType);
        int volume = mAudioManager.getStreamVolume(streamType);
        LoggerUtil.printLog(Tag,"FFFFFF::getPlayoutDeviceVolume...当前设备："+AudioDeviceUtils.audioDeviceToString(mSelectedAudioDevice)+"  当前音频模式:"+ AudioDeviceUtils.audioModeToString(mSavedAudioMode)+"  当前音频模式音量:"+volume+"  maxVolume:"+maxVolume);
        return volume;
    }

    public int getSelectedAudioDevice() {
        return mSelectedAudioDevice;
    }

    /**
     * True only when Bluetooth is the selected device and SCO is actually connected. A paired
     * headset whose SCO link is down gives false.
     */
    public boolean hasBluetoothHeadset() {
        return mSelectedAudioDevice == AudioDevice.Bluetooth.getValue() && (mBluetoothManager.getState() == SRRtcBluetoothManager.State.SCO_CONNECTED);
    }

    /**
     * Runs one second after a focus gain, and can also be called directly. It re-applies the
     * current selection, or the default when nothing is selected. For Bluetooth, it returns early
     * if SCO is already playing or still connecting, and starts SCO if a headset is available. In
     * the other Bluetooth cases it still marks Bluetooth as selected.
     */
    public void recoverSelectedAudioDevice() {
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::recoverSelectedAudioDevice, default=" + mDefaultAudioDevice + ", selected=" + mSelectedAudioDevice + ", userSelected=" + mUserSelectedAudioDevice+", enableAudoSelection:"+mEnableAutoSelection);

        if (mEnableAutoSelection) {
            int newDefaultAudioDevice = mDefaultAudioDevice;
            // Example: with default Speakerphone and selection Earpiece, Earpiece is re-applied,
            // which forces the speaker off again.
            if (mSelectedAudioDevice != AudioDevice.None.getValue()) {
                newDefaultAudioDevice = mSelectedAudioDevice;
            }
            // 恢复蓝牙设备
            if (newDefaultAudioDevice == AudioDevice.Bluetooth.getValue()) {
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::recoverSelectedAudioDevice...获取到音频焦点后，操作蓝牙...getState:"+mBluetoothManager.getState());
                // 蓝牙已连接
                if (hasBluetoothHeadset()) {
                    LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::recoverSelectedAudioDevice...获取到音频焦点后，蓝牙已经有声音了...");
                    return;
                } else {
                    // 蓝牙 SCO 正在连接，不做处理
                    if (mBluetoothManager.getState() == SRRtcBluetoothManager.State.SCO_CONNECTING) {
                        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::recoverSelectedAudioDevice::蓝牙SCO正在连接中,不需要再次操作.....mAudioFocusChange:"+AudioDeviceUtils.audioFocusChangeToString(mAudioFocusChange));
                        return;
                    }
                    // 连接蓝牙
                    if (mBluetoothManager.hasBlueHeadSet() && (mBluetoothManager.getState() == SRRtcBluetoothManager.State.HEADSET_AVAILABLE)) {
                        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::recoverSelectedAudioDevice...获取到音频焦点后，蓝牙可用，连接蓝牙......");
                        mBluetoothManager.updateDevice();
                        mBluetoothManager.startScoAudio();
                    }
                }
            }
            setAudioDeviceInternal(newDefaultAudioDevice);
        }

    }

    /**
     * Before start(), the callback is null, so the choice is stored and FAILED is returned. The
     * next updateAudioDeviceState, including the one in start(), then honours that stored choice.
     * stop() clears it.
     */
    public SRResult selectAudioDevice(int device) {
        if (mCallback == null) {
            mUserSelectedAudioDevice = device;
            return SRResult.FAILED;
        }
        ThreadUtils.checkIsOnUiThread();
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::select audio device:" + AudioDeviceUtils.audioDeviceToString(device));

        boolean isUpdateAudioDeviceState = true;
        // For every non-Bluetooth target, an active SCO link is dropped first so that
        // updateAudioDeviceState can route to the new device.
        if (device == AudioDevice.Speakerphone.getValue()) {
            if (hasBluetoothHeadset()) {
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::.....断开蓝牙！！！");
                mBluetoothManager.stopScoAudio();
                mBluetoothManager.updateDevice();
            }
        } else if (device == AudioDevice.WiredHeadset.getValue()) {
            if (hasBluetoothHeadset()) {
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::.....断开蓝牙！！！");
                mBluetoothManager.stopScoAudio();
                mBluetoothManager.updateDevice();
            }
        } else if (device == AudioDevice.Earpiece.getValue()) {
            if (hasBluetoothHeadset()) {
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::.....断开蓝牙！！！");
                mBluetoothManager.stopScoAudio();
                mBluetoothManager.updateDevice();
            }
        } else if (device == AudioDevice.Bluetooth.getValue()) {
            // 蓝牙没有连接
            if (!hasBluetoothHeadset()) {
                // 蓝牙 SCO 正在连接，不做处理
                if (mBluetoothManager.getState() == SRRtcBluetoothManager.State.SCO_CONNECTING) {
                    LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::蓝牙SCO正在连接中,不需要再次操作.....mAudioFocusChange:"+AudioDeviceUtils.audioFocusChangeToString(mAudioFocusChange));
                    isUpdateAudioDeviceState = false;
                } else {
                    // Bluetooth is chosen but not playing. SCO is started only while focus is
                    // held, and without focus the update is skipped. If hasBlueHeadSet is false,
                    // nothing is started and the update runs with Bluetooth as the user choice.
                    if (mBluetoothManager.hasBlueHeadSet()) {
                        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::.....连接蓝牙！！！  mAudioFocusChange:"+AudioDeviceUtils.audioFocusChangeToString(mAudioFocusChange));
                        if ((mAudioFocusChange == AudioManager.AUDIOFOCUS_GAIN) || (mAudioFocusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
                            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::.....获取到音频焦点了,连接蓝牙！！！");
                            mBluetoothManager.updateDevice();
                            mBluetoothManager.startScoAudio();
                        } else {
                            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::.....失去音频焦点,不能连接蓝牙！！！");
                            isUpdateAudioDeviceState = false;
                        }
                    }
                }
            } else {
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::.....蓝牙已连接，并且有声音！！！");
                // 焦点已丢失时恢复焦点状态
                if (mAudioFocusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    // SCO is already playing, so the recorded focus is set back to GAIN to let
                    // later Bluetooth selections proceed. No update is needed.
                    mAudioFocusChange = AudioManager.AUDIOFOCUS_GAIN;
                    LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::.....蓝牙已连接，并且有声音,恢复音频焦点状态....");
                }
                isUpdateAudioDeviceState = false;
            }
        }

        // Stored on every path, even when the update is skipped, so the next update or recovery
        // uses it.
        mUserSelectedAudioDevice = device;
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::selectAudioDevice::.....xxxxx....被设置成....mUserSelectedAudioDevice:" + mUserSelectedAudioDevice + "  isUpdateAudioDeviceState:" + isUpdateAudioDeviceState);
        if (isUpdateAudioDeviceState) {
            updateAudioDeviceState();
        }
        return SRResult.OK;
    }

    /**
     * Lets outside code overwrite the recorded focus state that selectAudioDevice checks before
     * starting Bluetooth.
     */
    public void setAudioFocusChange(int audioFocusChange) {
        mAudioFocusChange = audioFocusChange;
    }

    /**
     * Negative values are ignored, including MODE_CURRENT (-1) and MODE_INVALID (-2). In that case
     * the flag stays false and stop() leaves the mode untouched.
     */
    public void setAudioMode(int audioMode) {
        if (audioMode >= 0) {
            // 设置音频类型
            mAudioManager.setMode(audioMode);
            mIsAudioModeSet = true;
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::set audio mode: " + AudioDeviceUtils.audioModeToString(audioMode) + " ,result -> " + mAudioManager.getMode());
        }
    }

    /**
     * The list is kept by reference, not copied, so stop()'s clear() also empties the caller's
     * list.
     */
    public void setAvailablePlayoutDevices(List<Integer> devices) {
        mAudioDevices = devices;
        LoggerUtil.printLog(Tag,"FFFFFF::setAvailablePlayoutDevices()......当前可操作："+AudioDeviceUtils.audioDeviceToString(mAudioDevices));
    }

    /**
     * Only Speakerphone and Earpiece are accepted, and any other value keeps the previous default.
     * Earpiece becomes Speakerphone on a device without the telephony feature. Routing is then
     * re-evaluated.
     */
    public void setDefaultAudioDevice(int device) {
        ThreadUtils.checkIsOnUiThread();
        if (device == AudioDevice.Speakerphone.getValue()) {
            mDefaultAudioDevice = device;
        } else if (device == AudioDevice.Earpiece.getValue()) {
            if (hasEarpiece()) {
                mDefaultAudioDevice = device;
            } else {
                mDefaultAudioDevice = AudioDevice.Speakerphone.getValue();
            }
        }
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::setDefaultAudioDevice(device=" + AudioDeviceUtils.audioDeviceToString(mDefaultAudioDevice) + ")");
        updateAudioDeviceState();
    }

    /**
     * Ordered session setup: callback and state, a fresh handler thread, the snapshot, focus and
     * listeners, mode, unmute, helpers, and finally the first routing decision. A second call
     * while RUNNING returns at once.
     */
    public void start(int defaultAudioDevice,int mAudioMode, SRAudioDeviceMgr.Callback callback) {
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::start....audioMode:"+mAudioMode+"   mUserSelectedAudioDevice:"+mUserSelectedAudioDevice);
        ThreadUtils.checkIsOnUiThread();
        if (mAudioManagerState == AudioManagerState.RUNNING) {
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::AudioManager is already active");
            return;
        }

        if (Compatibility.runningOnOreoOrHigher()) {
            List<AudioPlaybackConfiguration> playbacks = mAudioManager.getActivePlaybackConfigurations();
            for (AudioPlaybackConfiguration playback : playbacks) {
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::Active Playback: " + AudioDeviceUtils.audioPlaybackConfigurationToString(playback));
            }
        }

        if (Compatibility.runningOnNougatOrHigher()) {
            List<AudioRecordingConfiguration> records = mAudioManager.getActiveRecordingConfigurations();
            for (AudioRecordingConfiguration record : records) {
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::Active Recording: " + AudioDeviceUtils.audioRecordingConfigurationToString(record));
            }
        }

        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::AudioManager starts...");

        // Callback and state are set first, so the routing calls at the end of start() can report
        // and pass the RUNNING checks.
        mCallback = callback;
        mAudioManagerState = AudioManagerState.RUNNING;
        mAudioFocusChange = AudioManager.AUDIOFOCUS_GAIN;
        // Discards any leftover handler thread before creating the one the listeners below are
        // registered on.
        quitSafely();
        HandlerThread handlerThread = new HandlerThread("[AudioDevice]");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());

        saveAudioStatus();


        int streamType = AudioDeviceCompatibility.INSTANCE.getStreamType();
        int audioSource = AudioDeviceCompatibility.INSTANCE.getAudioSource();
        // Focus is requested on the same compatibility stream type that getPlayoutDeviceVolume
        // reads.
        registerAudioFocusRequest(true, streamType);
        registerAudioPlaybackCallback(true);
        registerAudioRecordingCallback(true);

        // Reset per session so restoreAudioStatus reverts the mode only if this session set it.
        mIsAudioModeSet = false;
        setAudioMode(mAudioMode);

        mVolumeLogger.start();

        setMicrophoneMute(false);

        // Do not change the default audio device.
        // 最初选择默认设置
        mSelectedAudioDevice = AudioDevice.None.getValue();
        // The argument is used only while no default is set. stop() does not reset the default, so
        // an earlier setDefaultAudioDevice or an earlier start() keeps its value.
        if (mDefaultAudioDevice == AudioDevice.None.getValue()) {
            mDefaultAudioDevice = defaultAudioDevice;
        }
        // Helpers start before the routing decision so the Bluetooth state and headset events are
        // current.
        mBluetoothManager.start();
        mWiredHeadsetReceiver.start();

        // With a wired headset present, the wired path only reports the device list through the
        // callback. The selection then stays None until a later update, select or recovery.
        mHasWiredHeadset = hasWiredHeadset();
        if (mHasWiredHeadset) {
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::AudioManager 连着有线耳机入会....");
            updateAudioDeviceToWiredHeadset();
        } else {
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::AudioManager 入会更新扬声器状态....");
            updateAudioDeviceState();
        }
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::AudioManager started");
        logAudioProfile(mAudioMode, streamType, audioSource);
        AudioDeviceUtils.logAudioState("[AudioDevice]");
    }

    /**
     * Reverses start(): it resets the state, stops the logger and helpers, clears the device list,
     * drops focus and the listeners, ends the handler thread, and restores the snapshot. A call
     * when not RUNNING is only logged.
     */
    public void stop() {
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::stop...mUserSelectedAudioDevice="+mUserSelectedAudioDevice);
        ThreadUtils.checkIsOnUiThread();

        if (mAudioManagerState != AudioManagerState.RUNNING) {
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::Trying to stop AudioManager in incorrect state: " + mAudioManagerState);
            return;
        }

        // State is reset first, so any re-entrant call sees the session as stopped.
        mAudioManagerState = AudioManagerState.UNINITIALIZED;
        mSelectedAudioDevice = AudioDevice.None.getValue();
        mUserSelectedAudioDevice = AudioDevice.None.getValue();
        mAudioFocusChange = AudioManager.AUDIOFOCUS_NONE;

        mVolumeLogger.stop();

        mWiredHeadsetReceiver.stop();
        mBluetoothManager.stop();

        mAudioDevices.clear();

        // The stream argument is unused on the unregister path, so 0 is passed.
        registerAudioFocusRequest(false, 0);
        registerAudioDeviceCallback(false);
        registerAudioPlaybackCallback(false);
        registerAudioRecordingCallback(false);
        quitSafely();

        // Restored last, after every source of rerouting has been removed.
        restoreAudioStatus();
        mCallback = null;
        LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::AudioManager stopped");
    }

    /**
     * Acts on the Bluetooth manager's current state. A connected SCO link becomes the user choice.
     * An unavailable headset either retries SCO or reports Bluetooth as removed. An available
     * headset without SCO gets SCO started.
     */
    public void updateAudioDeviceToBluetoothHeadset() {
        // 接通
        if (mBluetoothManager.getState() == SRRtcBluetoothManager.State.SCO_CONNECTED) {
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::...蓝牙广播已连接SCO音频，有声音....");
            // Making Bluetooth the user choice lets the priority order in updateAudioDeviceState
            // pick it even over a wired headset.
            mUserSelectedAudioDevice = AudioDevice.Bluetooth.getValue();
            updateAudioDeviceState();
        }
        // 断开
        else if (mBluetoothManager.getState() == SRRtcBluetoothManager.State.HEADSET_UNAVAILABLE) {
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::...蓝牙广播，蓝牙不可用...");
            // 仍有蓝牙耳机
            if (mBluetoothManager.hasBlueHeadSet()) {
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::...蓝牙广播，蓝牙不可用....关闭蓝牙了..");
                if (mBluetoothManager.getState() == SRRtcBluetoothManager.State.HEADSET_AVAILABLE) {
                    LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::...蓝牙广播,蓝牙可用，但是未连接SCO音频，没有声音...0000...");
                    mBluetoothManager.updateDevice();
                    mBluetoothManager.startScoAudio();
                }
            } else {
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::...蓝牙广播，蓝牙不可用...设置中蓝牙断开了...");
                // Reports the list without Bluetooth. Example: [Speakerphone, Bluetooth] is
                // reported as [Speakerphone]. mAudioDevices itself is not modified here.
                List<Integer> newAudioDevices = new ArrayList<>();
                for (Integer device : mAudioDevices) {
                    if (device != AudioDevice.Bluetooth.getValue()) {
                        newAudioDevices.add(device);
                    }
                }
                if (mCallback != null) {
                    mCallback.onAudioDeviceChanged(AudioDevice.Bluetooth.getValue(), newAudioDevices);
                }
            }
        }
        // 接入 但是无声音
        else if (mBluetoothManager.getState() == SRRtcBluetoothManager.State.HEADSET_AVAILABLE) {
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::...蓝牙广播,蓝牙可用，但是未连接SCO音频，没有声音....");
            // A headset is present but carries no audio yet, so SCO is started. The later
            // SCO_CONNECTED state leads to the first branch.
            mBluetoothManager.updateDevice();
            mBluetoothManager.startScoAudio();
        }
    }

    /**
     * Re-reads the system wired state and reports the changed list through the callback, without
     * re-running the routing decision. Example: with [Speakerphone, Earpiece], a plug-in reports
     * [Speakerphone, Earpiece, WiredHeadset], and an unplug from [Speakerphone, WiredHeadset]
     * reports [Speakerphone].
     */
    public void updateAudioDeviceToWiredHeadset() {
        //接通
        mHasWiredHeadset = hasWiredHeadset();
        if (mHasWiredHeadset) {
            // If WiredHeadset is already listed, no report is sent, which avoids repeated
            // notifications for the same plug-in.
            if (isConnectDevice(mAudioDevices, AudioDevice.WiredHeadset.getValue())) {
                LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::...有线耳机广播,已经连接过了...");
                return;
            }
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::...有线耳机广播,耳机连接成功!!!...");
            List<Integer> newAudioDevices = new ArrayList<>();
            boolean isFindWiredHeadset = false;
            for (Integer device : mAudioDevices) {
                if (device == AudioDevice.WiredHeadset.getValue()) {
                    isFindWiredHeadset = true;
                    break;
                }
            }
            // The new list starts as a copy, so mAudioDevices is left unchanged until the
            // callback's owner sets a new list.
            newAudioDevices.addAll(mAudioDevices);
            if (!isFindWiredHeadset) {
                newAudioDevices.add(AudioDevice.WiredHeadset.getValue());
            }
            if (mCallback != null) {
                mCallback.onAudioDeviceChanged((AudioDevice.WiredHeadset.getValue()), (newAudioDevices));
            }
        }
        // 断开
        else {
            // The cached mHasWiredHeadset is now false, so the next updateAudioDeviceState drops a
            // wired user choice to automatic.
            LoggerUtil.printLog(Tag,"FFFFFF::SRRtcAudioDeviceManager::...有线耳机广播,耳机断开连接!!!...");
            List<Integer> newAudioDevices = new ArrayList<>();
            for (Integer device : mAudioDevices) {
                if (device != AudioDevice.WiredHeadset.getValue()) {
                    newAudioDevices.add(device);
                }
            }
            if (mCallback != null) {
                mCallback.onAudioDeviceChanged((AudioDevice.WiredHeadset.getValue()), (newAudioDevices));
            }
        }
    }

}
