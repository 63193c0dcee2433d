// Stand-in for a zero-trust VPN gateway (the vendor's, not to be had), beside the controller on
// 127.0.0.1. Over HTTPS (a certificate made at start, signed by itself) it answers what the
// GmSSL stand-in asks for: the SSL type, the user's resources for a token the controller issued
// (with a tunnel session), the tunnel's addresses and the IPSec SA. On UDP, the same port, it
// takes SPA knocks, answers the tunnel handshake ("RECV") and heartbeats for that session, and
// counts the tunnel's packets; there is no network behind it.
package vpnstandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class ZtGateway {
    public final String name;
    public final AtomicInteger knocks = new AtomicInteger();
    public final AtomicInteger handshakes = new AtomicInteger();
    public final AtomicInteger heartbeats = new AtomicInteger();
    public final AtomicInteger packets = new AtomicInteger();
    /** The tunnel's address, mask and DNS server, handed to the client. */
    public volatile String virtualIp = "10.8.0.2";
    public volatile String virtualMask = "255.255.255.0";
    public volatile String dns = "10.8.0.1";
    public volatile String session;

    private final ZtController controller;
    private final HttpsServer https;
    private final DatagramSocket udp;

    public ZtGateway(String name, ZtController controller) throws Exception {
        this.name = name;
        this.controller = controller;
        HttpsServer server = null;
        DatagramSocket socket = null;
        for (int attempt = 0; socket == null; attempt++) {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            try {
                socket = new DatagramSocket(server.getAddress().getPort(), InetAddress.getByName("127.0.0.1"));
            } catch (java.net.SocketException e) {
                server.stop(0);
                if (attempt > 20) throw e;
            }
        }
        https = server;
        udp = socket;
        https.setHttpsConfigurator(new HttpsConfigurator(Spa.selfSignedTls("zt-gateway")));
        https.createContext("/", this::handleHttps);
        https.start();
        Thread thread = new Thread(this::serveUdp, "zt-gateway-udp");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return https.getAddress().getPort();
    }

    public void stop() {
        https.stop(0);
        udp.close();
    }

    private void handleHttps(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(Spa.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String answer = null;
            if (path.equals("/ssltype")) {
                answer = "0";
            } else if (path.equals("/resource") && controller.tokens.containsKey(Spa.parse(body).getOrDefault("201", ""))) {
                session = UUID.randomUUID().toString().replace("-", "");
                answer = "{\"session\":\"" + session + "\",\"Resource\":{\"ResourceGroups\":[{\"IP\":[{\"Name\":\"dns\",\"Net\":\"" + dns
                        + "\",\"Mask\":\"255.255.255.255\",\"TCP\":{\"Ranges\":[]},\"UDP\":{\"Ranges\":[{\"Start\":53,\"End\":53}]},"
                        + "\"Protocol\":{\"Ranges\":[]}}],\"Web\":[],\"ShortCut\":[],\"DomainRes\":[]}]}}";
            } else if (path.equals("/tunnel_info") && body.equals(session)) {
                answer = "{\"VirIP\":\"" + virtualIp + "\",\"VirMask\":\"" + virtualMask + "\",\"OnlyVPN\":0,\"GateWay\":\"" + dns
                        + "\",\"DNS\":{\"Main\":\"" + dns + "\",\"Spare\":\"\"}}";
            } else if (path.equals("/sa_info") && body.equals(session)) {
                answer = "{\"OUT\":{\"SPI\":\"1001\",\"AuthKey\":\"" + Spa.digits(16) + "\",\"EncKey\":\"" + Spa.digits(16)
                        + "\"},\"IN\":{\"SPI\":\"1002\",\"AuthKey\":\"" + Spa.digits(16) + "\",\"EncKey\":\"" + Spa.digits(16) + "\"}}";
            }
            byte[] bytes = (answer == null ? "refused" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 403 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            System.out.println("zt-gateway: " + e);
            exchange.close();
        }
    }

    private void serveUdp() {
        byte[] buffer = new byte[65507];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                int length = packet.getLength();
                byte[] data = packet.getData();
                String answer = null;
                if (length >= 4 && data[0] == 0 && data[1] == 0 && data[2] == 0 && data[3] == 0) {
                    String rest = new String(data, 4, length - 4, StandardCharsets.UTF_8);
                    String current = session;
                    if (current != null && rest.equals(current)) {
                        handshakes.incrementAndGet();
                        answer = "RECV";
                    } else if (current != null && rest.startsWith(current)) {
                        heartbeats.incrementAndGet();
                        answer = "ALIVE";
                    }
                } else if (length > 0 && (data[0] & 0xf0) == 0x40) {
                    packets.incrementAndGet();
                } else {
                    knocks.incrementAndGet();
                }
                if (answer != null) {
                    byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                    udp.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
                }
            } catch (Exception e) {
                if (!udp.isClosed()) System.out.println("zt-gateway: " + e);
            }
        }
    }
}
