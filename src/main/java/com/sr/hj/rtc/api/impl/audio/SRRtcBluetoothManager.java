/*
 * Tracks a Bluetooth headset and its SCO audio link as one State value, and tells the audio device
 * manager when a broadcast or the profile service changes it. start registers for the headset
 * connection and audio broadcasts and asks the adapter for the headset profile proxy; once the
 * proxy arrives, updateDevice reads the connected devices to set HEADSET_AVAILABLE or
 * HEADSET_UNAVAILABLE. startScoAudio moves an available headset to SCO_CONNECTING, the audio
 * broadcast then moves it to SCO_CONNECTED, and stopScoAudio moves it to SCO_DISCONNECTING until
 * the link drops and updateDevice runs again. stop undoes start, and callbacks change nothing
 * while the manager is not started.
 */
package com.sr.hj.rtc.api.impl.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.sr.hj.rtc.util.LoggerUtil;

import java.util.List;

/**
 * 蓝牙耳机：跟踪耳机的连接和SCO音频链路，状态变化时通知SRRtcAudioDeviceManager。
 */
public class SRRtcBluetoothManager {
    private static final String Tag = "[SRRtcBluetoothManager]";

    /**
     * The SCO values follow only from HEADSET_AVAILABLE, and SCO_DISCONNECTING lasts until the
     * next updateDevice replaces it.
     */
    public enum State {
        HEADSET_UNAVAILABLE,
        HEADSET_AVAILABLE,
        SCO_DISCONNECTING,
        SCO_CONNECTING,
        SCO_CONNECTED
    }

    private final Context mContext;
    private final SRRtcAudioDeviceManager mAudioDeviceManager;
    private final AudioManager mAudioManager;
    private final BluetoothAdapter mAdapter;
    private BluetoothHeadset mHeadset;
    private State mState = State.HEADSET_UNAVAILABLE;
    /**
     * Set by start and cleared by stop; the service listener and updateDevice check it, so events
     * outside that window change nothing.
     */
    private boolean mStarted = false;

    private final BluetoothProfile.ServiceListener mServiceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // A proxy delivered after stop is ignored, since mStarted is false by then.
            if (profile == BluetoothProfile.HEADSET && mStarted) {
                mHeadset = (BluetoothHeadset) proxy;
                updateDevice();
                mAudioDeviceManager.updateAudioDeviceToBluetoothHeadset();
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET && mStarted) {
                // SCO is stopped while the state still shows it, because stopScoAudio does nothing
                // once the state is HEADSET_UNAVAILABLE.
                stopScoAudio();
                mHeadset = null;
                mState = State.HEADSET_UNAVAILABLE;
                mAudioDeviceManager.updateAudioDeviceToBluetoothHeadset();
            }
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both registered actions carry BluetoothProfile.EXTRA_STATE; a missing extra reads as
            // disconnected.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            LoggerUtil.printLog(Tag, "onReceive " + intent.getAction() + " state=" + state + " BT state=" + mState);
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                if (state == BluetoothHeadset.STATE_CONNECTED) {
                    updateDevice();
                } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                    // stopScoAudio must come first: it acts only on an SCO state, which
                    // updateDevice would overwrite.
                    stopScoAudio();
                    updateDevice();
                } else {
                    // Intermediate states such as connecting or disconnecting return before the
                    // manager is notified.
                    return;
                }
            } else if (state == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                // Only the filter's other action, the audio state change, reaches here; a link not
                // requested through startScoAudio is ignored.
                if (mState != State.SCO_CONNECTING) {
                    return;
                }
                mState = State.SCO_CONNECTED;
            } else if (state == BluetoothHeadset.STATE_AUDIO_DISCONNECTED) {
                // Rereading the devices moves SCO_DISCONNECTING back to HEADSET_AVAILABLE, or to
                // HEADSET_UNAVAILABLE if no headset remains.
                updateDevice();
            } else {
                return;
            }
            mAudioDeviceManager.updateAudioDeviceToBluetoothHeadset();
        }
    };

    private SRRtcBluetoothManager(Context context, SRRtcAudioDeviceManager audioDeviceManager) {
        mContext = context;
        mAudioDeviceManager = audioDeviceManager;
        mAudioManager = context.getSystemService(AudioManager.class);
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static SRRtcBluetoothManager create(Context context, SRRtcAudioDeviceManager audioDeviceManager) {
        return new SRRtcBluetoothManager(context, audioDeviceManager);
    }

    public State getState() {
        return mState;
    }

    /**
     * Without an adapter, or without the permission to reach the headset profile, the state stays
     * HEADSET_UNAVAILABLE.
     */
    public void start() {
        // A second call returns at once; with no adapter there is no Bluetooth, and nothing is
        // registered.
        if (mStarted || mAdapter == null) {
            return;
        }
        mStarted = true;
        mState = State.HEADSET_UNAVAILABLE;
        IntentFilter filter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        mContext.registerReceiver(mReceiver, filter);
        try {
            // The proxy arrives later through mServiceListener; until then mHeadset is null and
            // updateDevice returns early.
            mAdapter.getProfileProxy(mContext, mServiceListener, BluetoothProfile.HEADSET);
        } catch (SecurityException e) {
            LoggerUtil.printLog(Tag, "getProfileProxy: " + e.getMessage());
        }
    }

    public void stop() {
        if (!mStarted) {
            return;
        }
        stopScoAudio();
        mStarted = false;
        mContext.unregisterReceiver(mReceiver);
        if (mHeadset != null) {
            mAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mHeadset);
            mHeadset = null;
        }
        mState = State.HEADSET_UNAVAILABLE;
    }

    /**
     * Only a headset that is available starts SCO. The link counts as connected once the system
     * reports its audio state as connected.
     */
    public boolean startScoAudio() {
        if (mState != State.HEADSET_AVAILABLE) {
            return false;
        }
        // Set before asking for SCO, so that the audio-connected broadcast passes the
        // SCO_CONNECTING check in the receiver.
        mState = State.SCO_CONNECTING;
        mAudioManager.startBluetoothSco();
        mAudioManager.setBluetoothScoOn(true);
        return true;
    }

    public void stopScoAudio() {
        if (mState != State.SCO_CONNECTING && mState != State.SCO_CONNECTED) {
            return;
        }
        mAudioManager.stopBluetoothSco();
        mAudioManager.setBluetoothScoOn(false);
        // Stays SCO_DISCONNECTING until the audio-disconnected broadcast calls updateDevice.
        mState = State.SCO_DISCONNECTING;
    }

    /**
     * Reads the connected headsets from the profile: any connected one makes the state
     * HEADSET_AVAILABLE, none HEADSET_UNAVAILABLE.
     */
    public void updateDevice() {
        if (!mStarted || mHeadset == null) {
            return;
        }
        List<BluetoothDevice> devices = null;
        try {
            devices = mHeadset.getConnectedDevices();
        } catch (SecurityException e) {
            LoggerUtil.printLog(Tag, "getConnectedDevices: " + e.getMessage());
        }
        // For example, one connected device gives HEADSET_AVAILABLE, while a SecurityException
        // leaves devices null and gives HEADSET_UNAVAILABLE.
        mState = (devices == null || devices.isEmpty()) ? State.HEADSET_UNAVAILABLE : State.HEADSET_AVAILABLE;
    }

    public boolean hasBlueHeadSet() {
        try {
            // Asks the adapter directly, apart from start and mState; a missing permission reads
            // as no headset.
            return mAdapter != null && mAdapter.isEnabled()
                    && mAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            return false;
        }
    }
}
