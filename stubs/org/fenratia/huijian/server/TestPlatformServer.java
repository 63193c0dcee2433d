// Replacement for the meeting screens' test platform (the vendor's test-control websocket server,
// by default at a fixed LAN address in TestConfigure; not to be had): a websocket server
// (Java-WebSocket) on 127.0.0.1 at ws://127.0.0.1:<port>/platform_war_exploded/webSocket/<name>.
// The tester's console sends its commands (a header with the endpoint, and data) to the apps whose
// test switch is on with broadcast; each message that an app sends back is kept in received.
package org.fenratia.huijian.server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public final class TestPlatformServer extends WebSocketServer {
    /** What the apps sent, in order: JSON with clientName, messageName, messageDes, messageContent. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);

    public TestPlatformServer(int port) throws InterruptedException {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
        start();
        started.await();
    }

    /** The address the app's TestConfigure domain takes: host and port. */
    public String domain() {
        return "127.0.0.1:" + getPort();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!handshake.getResourceDescriptor().startsWith("/platform_war_exploded/webSocket/")) {
            conn.close(1008, "no such path");
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        received.add(message);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) started.countDown();
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
