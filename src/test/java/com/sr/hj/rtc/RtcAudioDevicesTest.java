/*
 * Tests SRRtcAudioDeviceMgrImpl against the shadowed AudioManager. start initializes GlobalRef
 * with the application and records every callback in the selected and available lists. It offers
 * speakerphone and earpiece, starts in communication mode and idles the main looper so work posted
 * during start has run. Each test then changes the shadowed audio state or broadcasts a
 * headset-plug or Bluetooth audio-state intent. It idles the looper again so the receivers run,
 * then checks the mode, the speakerphone flag and the reported devices, and ends with stop.
 */
package com.sr.hj.rtc;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.sr.hj.rtc.api.SRAudioDeviceMgr;
import com.sr.hj.rtc.api.contant.AudioDevice;
import com.sr.hj.rtc.api.contant.GlobalRef;
import com.sr.hj.rtc.api.impl.SRRtcAudioDeviceMgrImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Audio routing of the engine's audio device manager, started as a join starts it. */
@RunWith(RobolectricTestRunner.class)
public class RtcAudioDevicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = app.getSystemService(AudioManager.class);
    /**
     * Each device passed to onAudioSelectedDeviceChanged, in call order.
     */
    private final List<Integer> selected = new ArrayList<>();
    /**
     * Each device list passed to onAudioDeviceChanged, in call order.
     */
    private final List<List<Integer>> available = new ArrayList<>();

    private SRRtcAudioDeviceMgrImpl start() {
        GlobalRef.INSTANCE.init(app);
        SRRtcAudioDeviceMgrImpl mgr = new SRRtcAudioDeviceMgrImpl();
        mgr.setCallback(new SRAudioDeviceMgr.Callback() {
            @Override
            public void onAudioDeviceChanged(int type, List<Integer> devices) {
                available.add(devices);
            }

            @Override
            public void onAudioSelectedDeviceChanged(int device) {
                selected.add(device);
            }
        });
        mgr.setAvailablePlayoutDevices(new ArrayList<>(Arrays.asList(AudioDevice.Speakerphone.getValue(), AudioDevice.Earpiece.getValue())));
        mgr.start(0, AudioManager.MODE_IN_COMMUNICATION);
        // Runs whatever start posted to the main looper, so the assertions see the manager fully
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        return mgr;
    }

    @Test
    public void speakerEarpieceAndWiredHeadset() {
        SRRtcAudioDeviceMgrImpl mgr = start();
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        mgr.setPlayoutDevice(AudioDevice.Speakerphone);
        assertTrue(mgr.isLoudspeakerOn());
        assertTrue(audio.isSpeakerphoneOn());
        mgr.setPlayoutDevice(AudioDevice.Earpiece);
        assertFalse(audio.isSpeakerphoneOn());
        // One selection was reported for each setPlayoutDevice call, in the same order.
        assertEquals(Arrays.asList(AudioDevice.Speakerphone.getValue(), AudioDevice.Earpiece.getValue()), selected);

        // The shadowed wired flag and the plug intent's state both say plugged in.
        audio.setWiredHeadsetOn(true);
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        // The first reported list is the two offered devices with the wired headset appended.
        assertEquals(Arrays.asList(AudioDevice.Speakerphone.getValue(), AudioDevice.Earpiece.getValue(), AudioDevice.WiredHeadset.getValue()), available.get(0));

        mgr.stop();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void speakerTakesOverFromAChosenWiredHeadsetOncePulled() {
        // The headset is plugged in before start, so the manager sees it from the beginning and
        // can select it.
        audio.setWiredHeadsetOn(true);
        SRRtcAudioDeviceMgrImpl mgr = start();
        mgr.setPlayoutDevice(AudioDevice.WiredHeadset);
        audio.setWiredHeadsetOn(false);
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the chosen headset is pulled, turning the loudspeaker on switches the shadowed
        // speakerphone on.
        mgr.setLoudspeakerStatus(true);
        assertTrue(audio.isSpeakerphoneOn());
        mgr.stop();
    }

    @Test
    public void bluetoothHeadsetTakesTheCallOnceScoConnects() {
        // Grants the connect permission, then returns a headset profile proxy with one connected
        // device.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(headset).addConnectedDevice(adapter.getRemoteDevice("00:11:22:33:44:55"));
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        SRRtcAudioDeviceMgrImpl mgr = start();
        // A connected headset alone selects nothing; selection waits for the SCO audio-state
        // broadcast.
        assertTrue(selected.isEmpty());

        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        // After SCO audio connects, Bluetooth is the only selection and the loudspeaker is off.
        assertEquals(Arrays.asList(AudioDevice.Bluetooth.getValue()), selected);
        assertFalse(mgr.isLoudspeakerOn());
        mgr.stop();
    }
}
