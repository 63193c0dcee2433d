// Stand-in for the VPN interface (a device's, which Robolectric does not make), as a Robolectric
// shadow of VpnService.Builder: it keeps the addresses, routes and DNS servers it is given, and
// establish() hands out a named pipe for the tun device. Like a
// phone's resolver, the "system" side sends a DNS query to the VPN's DNS server through it every
// half second until the VPN service closes the interface.
package vpnstandin;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    @RealObject
    private VpnService.Builder builder;
    public final List<String> addresses = new ArrayList<>();
    public final List<String> routes = new ArrayList<>();
    public final List<String> dnsServers = new ArrayList<>();

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        addresses.add(numeric(address) + "/" + prefixLength);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        routes.add(numeric(address) + "/" + prefixLength);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        dnsServers.add(numeric(address));
        return builder;
    }

    private static String numeric(String address) {
        if (!address.matches("[0-9.]+|[0-9a-fA-F:.]*:[0-9a-fA-F:.]*")) throw new IllegalArgumentException("Bad address " + address);
        try {
            return InetAddress.getByName(address).getHostAddress();
        } catch (IOException e) {
            throw new IllegalArgumentException("Bad address " + address);
        }
    }

    @Implementation
    protected ParcelFileDescriptor establish() {
        try {
            File tun = File.createTempFile("tun", "");
            tun.delete();
            if (new ProcessBuilder("mkfifo", tun.getPath()).start().waitFor() != 0) return null;
            tun.deleteOnExit();
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
            if (!dnsServers.isEmpty() && !addresses.isEmpty()) {
                byte[] query = dnsQuery(InetAddress.getByName(addresses.get(0).split("/")[0]).getAddress(),
                        InetAddress.getByName(dnsServers.get(0)).getAddress());
                Thread system = new Thread(() -> {
                    try (FileOutputStream out = new FileOutputStream(tun)) {
                        while (true) {
                            out.write(query);
                            Thread.sleep(500);
                        }
                    } catch (IOException | InterruptedException e) {
                        // the service closed the interface
                    }
                }, "tun-system-side");
                system.setDaemon(true);
                system.start();
            }
            return descriptor;
        } catch (Exception e) {
            return null;
        }
    }

    // IPv4 + UDP to port 53 asking for the A record of "vpn."
    private static byte[] dnsQuery(byte[] from, byte[] to) {
        byte[] dns = {0x12, 0x34, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 3, 'v', 'p', 'n', 0, 0, 1, 0, 1};
        ByteBuffer packet = ByteBuffer.allocate(28 + dns.length);
        packet.put((byte) 0x45).put((byte) 0).putShort((short) (28 + dns.length)).putInt(0).put((byte) 64).put((byte) 17)
                .putShort((short) 0).put(from).put(to);
        packet.putShort((short) 40000).putShort((short) 53).putShort((short) (8 + dns.length)).putShort((short) 0).put(dns);
        return packet.array();
    }
}
