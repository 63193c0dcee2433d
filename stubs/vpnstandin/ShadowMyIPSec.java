// Stand-in for the MyIPSec native library (the vendor's IPSec codec, not to be had), as a
// Robolectric shadow of com.example.sslvpn_android_sdk.MyIPSec: packets go through the tunnel as
// they are, the SA only has to be there.
package vpnstandin;

import com.example.sslvpn_android_sdk.MyIPSec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MyIPSec.class)
public class ShadowMyIPSec {
    @Implementation
    protected int ipsecInit(String sa, int length, int sslType) {
        return sa == null || sa.isEmpty() ? -1 : 0;
    }

    /** The packet at in[offset] goes to the front of out, ready to send. */
    @Implementation
    protected int ipsecEncode(byte[] in, byte[] out, int offset, int family, int length) {
        System.arraycopy(in, offset, out, 0, length);
        return length;
    }

    /** A packet received at the front of in goes to out[offset], ready for the interface. */
    @Implementation
    protected int ipsecDecode(byte[] in, int offset, byte[] out, int length) {
        System.arraycopy(in, 0, out, offset, length);
        return length;
    }

    @Implementation
    protected void ipsecCleanup() {
    }
}
