// Stand-in for the device's VPN service support, as a Robolectric shadow of android.net.VpnService:
// Robolectric's own, which asks the user's consent on every prepare, and which here also lets the
// VPN service protect a DatagramSocket (keep it off the tunnel), as a device does.
package vpnstandin;

import android.net.VpnService;

import java.net.DatagramSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VpnService.class)
public class ShadowVpnService extends org.robolectric.shadows.ShadowVpnService {
    @Implementation
    protected boolean protect(DatagramSocket socket) {
        return true;
    }
}
