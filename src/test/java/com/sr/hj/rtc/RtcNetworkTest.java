/*
 * Drives three network-side parts of the engine under Robolectric and checks what each one
 * reports. The network test is started against the loopback address and polled until its quality
 * callback fires, with the main looper idled each round. The change receiver is built while the
 * active network looks cellular and is then sent a connectivity broadcast after the network turns
 * to Wi-Fi. The permission check is read once with microphone access denied and once with it
 * granted. The tests share only the Robolectric application.
 */
package com.sr.hj.rtc;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.sr.hj.rtc.api.contant.SRQualityRating;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.impl.SRRtcNetworkManagerImpl;
import com.sr.hj.rtc.api.model.SRNetworkQuality;
import com.sr.hj.rtc.base.net.SRNetworkChangeReceiver;
import com.sr.hj.rtc.base.net.SRNetworkUtils;
import com.sr.hj.rtc.util.SystemPermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The engine's network test, its network-change watch and its permission check. */
@RunWith(RobolectricTestRunner.class)
public class RtcNetworkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void networkTestProbesTheGivenAddress() throws Exception {
        SRRtcNetworkManagerImpl mgr = new SRRtcNetworkManagerImpl();
        // A one-slot array lets the lambda store the result that the test thread reads later,
        // because a local captured by a lambda must be effectively final.
        SRNetworkQuality[] result = new SRNetworkQuality[1];
        assertEquals(SRResult.OK, mgr.startNetworkTest("127.0.0.1", quality -> result[0] = quality));
        // Polls at most 100 rounds of 50 ms, about 5 seconds. The sleep gives background work time
        // to finish, and idling the main looper delivers any callback posted to it.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result[0]);
        // On loopback the transmit loss must be exactly zero, while the rating is only required to
        // be at least Poor's value.
        assertEquals(0f, result[0].getTxLoss(), 0f);
        assertTrue(result[0].getRating().getValue() >= SRQualityRating.Poor.getValue());
        // The test has already returned its result, so a second stop is reported as INVALID_STATE.
        assertEquals(SRResult.INVALID_STATE, mgr.stopNetworkTest());
    }

    @Test
    public void networkChangeIsWatched() {
        List<SRNetworkUtils.SRNetworkType> changes = new ArrayList<>();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The receiver is created while the active network has the cellular transport, so the
        // later switch to Wi-Fi is a change from its starting state.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities(NetworkCapabilities.TRANSPORT_CELLULAR));
        SRNetworkChangeReceiver receiver = new SRNetworkChangeReceiver(app);
        receiver.setNetworkChangeObserver(changes::add);
        // The channel is marked joined before the broadcast, and the test then expects exactly one
        // WIFI entry in the observer list.
        receiver.setChannelJoinState(true);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities(NetworkCapabilities.TRANSPORT_WIFI));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the broadcast, which is dispatched on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(SRNetworkUtils.SRNetworkType.WIFI), changes);
        // Unregistering keeps the receiver from outliving this test.
        receiver.unregisterReceiver();
    }

    private static NetworkCapabilities capabilities(int transport) {
        // Robolectric's shadow is used because the platform has no public way to add a transport
        // to a fresh instance.
        NetworkCapabilities c = ShadowNetworkCapabilities.newInstance();
        shadowOf(c).addTransportType(transport);
        return c;
    }

    @Test
    public void permissionCheckListsWhatIsMissing() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // The same list is read twice, and only the microphone grant changes between the two
        // reads.
        assertTrue(SystemPermissionUtils.checkPermission(app).contains(Manifest.permission.RECORD_AUDIO));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertFalse(SystemPermissionUtils.checkPermission(app).contains(Manifest.permission.RECORD_AUDIO));
    }
}
