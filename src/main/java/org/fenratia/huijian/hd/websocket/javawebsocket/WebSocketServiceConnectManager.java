/*
 * connect() is the one entry that builds a fresh client per attempt; the client's callbacks, on
 * its own thread, update connectState and post the listener calls to the main handler. A loss goes
 * through lost(), which posts reconnectTask after a delay; reconnect(), pauseReconnect() and
 * onDestroy() steer that loop. Each callback first checks it still belongs to the current client,
 * so a replaced socket closing late cannot disturb the new one. The heartbeat runs on its own
 * Timer thread and reads the shared volatile state.
 */
package org.fenratia.huijian.hd.websocket.javawebsocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps one push websocket to WebSocketSetting's address (Java-WebSocket): it connects when made,
 * reconnects after a loss while auto connect is on and reconnecting is not paused (and, when the
 * setting asks, when the network comes back), sends texts and a heartbeat, and hands every event
 * to the listener on the main thread. Connect state: 0 not connected, 1 connecting, 2 connected.
 */
public class WebSocketServiceConnectManager {
    /**
     * E.g. a close at time t leads to the next attempt at t + 2000 ms.
     */
    private static final long RECONNECT_DELAY = 2000;

    private final Context context;
    private final SocketListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks can cancel the retry that lost() posted.
     */
    private final Runnable reconnectTask = this::connect;
    private volatile WebSocketClient client;
    private volatile int connectState;
    private volatile boolean autoConnect = true;
    private volatile boolean reconnectPaused;
    private Timer heartBeat;
    private BroadcastReceiver networkReceiver;

    public WebSocketServiceConnectManager(Context context, SocketListener listener) {
        this.context = context;
        this.listener = listener;
        // The setting is read once here; changing it later doesn't affect this manager.
        if (WebSocketSetting.isReconnectWithNetworkChanged() && context != null) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    if (info != null && info.isConnected() && connectState == 0 && autoConnect && !reconnectPaused) {
                        connect();
                    }
                }
            };
            context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        connect();
    }

    private synchronized void connect() {
        // Drops any pending retry first, so a direct call and a scheduled one don't both start a
        // socket.
        main.removeCallbacks(reconnectTask);
        // Refuses while connecting or connected; synchronized makes this check and the state
        // change one step.
        if (connectState != 0) {
            return;
        }
        try {
            connectState = 1;
            // The address is read on each attempt, so setConnectUrl followed by reconnect() uses
            // the new one; the timeout is in ms.
            client = new WebSocketClient(new URI(WebSocketSetting.getConnectUrl()), new org.java_websocket.drafts.Draft_6455(),
                    null, WebSocketSetting.getConnectTimeout()) {
                @Override
                public void onOpen(ServerHandshake handshake) {
                    connectState = 2;
                    // The state is set before the post, so isWsConnect can turn true before the
                    // listener hears of it.
                    main.post(listener::onConnectSucceed);
                }

                @Override
                public void onMessage(String message) {
                    TextResponse response = new TextResponse();
                    response.setResponseText(message);
                    main.post(() -> listener.onMessageResponse(response));
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    // A client that reconnect() replaced or onDestroy() cleared fails this test,
                    // so its late close neither resets the state nor schedules a retry.
                    if (client == this) {
                        lost();
                        main.post(() -> listener.onDisconnected(code, reason, remote));
                    }
                }

                @Override
                public void onError(Exception ex) {
                    // Only errors while connecting reach the listener; once the state is 2 errors
                    // are not passed on here.
                    if (client == this && connectState == 1) {
                        main.post(() -> listener.onConnectError(ex));
                    }
                }
            };
            // Returns at once with the socket opening on the client's own thread; the outcome
            // comes through the callbacks above.
            client.connect();
        } catch (Exception e) {
            // A null or malformed address fails here, before any thread starts, and takes the same
            // retry path as a lost socket.
            lost();
            main.post(() -> listener.onConnectError(e));
        }
    }

    private void lost() {
        connectState = 0;
        // With auto connect off or reconnecting paused, the state stays 0 until reconnect() is
        // called.
        if (autoConnect && !reconnectPaused) {
            main.postDelayed(reconnectTask, RECONNECT_DELAY);
        }
    }

    public boolean isWsConnect() {
        // Checks the socket itself too, since the state can lag behind a socket that has just
        // closed.
        return connectState == 2 && client != null && client.isOpen();
    }

    public int getConnectState() {
        return connectState;
    }

    /** Closes the present socket, if any, and connects anew to the address now set. */
    public void reconnect() {
        reconnectPaused = false;
        WebSocketClient old = client;
        // Clearing client before the close makes the old socket's onClose fail its client == this
        // test, so it doesn't run lost().
        client = null;
        connectState = 0;
        if (old != null) {
            old.close();
        }
        connect();
    }

    public void pauseReconnect() {
        // Leaves the socket as it is; only stops pending and future retries until reconnect()
        // clears the flag.
        reconnectPaused = true;
        main.removeCallbacks(reconnectTask);
    }

    public void setIsAutoConnect(boolean isAutoConnect) {
        // Read only when a socket is lost or the network comes back; a retry already posted still
        // runs.
        autoConnect = isAutoConnect;
    }

    /** Closes the socket and its heartbeat; the manager stays and can reconnect. */
    public void webWsDestory() {
        stopHeartBeat();
        main.removeCallbacks(reconnectTask);
        WebSocketClient old = client;
        if (old != null) {
            // client stays set, so this close runs lost() in onClose and retries after the delay
            // unless auto connect is off or reconnecting is paused.
            old.close();
        }
    }

    /** Closes the socket for good and lets go of the network watch. */
    public void onDestroy() {
        // Turned off before closing, so the close cannot schedule a retry whichever side runs
        // first.
        autoConnect = false;
        pauseReconnect();
        webWsDestory();
        client = null;
        connectState = 0;
        if (networkReceiver != null) {
            // The field is nulled after, so a second onDestroy skips unregistering.
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    public void sendText(String text) {
        WebSocketClient c = client;
        try {
            // A null client, before the first connect or after onDestroy, throws here and is
            // reported as a send error, as a send on a closed socket is.
            c.send(text);
        } catch (Exception e) {
            main.post(() -> listener.onSendMessageError(new ErrorResponse(text, null, e)));
        }
    }

    /** Sends the message now and then every interval ms while the socket is open. */
    public synchronized void startHeartBeat(String message, int interval) {
        stopHeartBeat();
        // A daemon thread, so it doesn't keep the process alive; the previous timer is cancelled
        // first, leaving one at a time.
        heartBeat = new Timer("ws-heartbeat", true);
        heartBeat.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ticks while not connected are skipped, not queued; the first tick runs at once,
                // and interval must be above 0 for Timer to accept it.
                if (isWsConnect()) {
                    sendText(message);
                }
            }
        }, 0, interval);
    }

    private synchronized void stopHeartBeat() {
        if (heartBeat != null) {
            heartBeat.cancel();
            heartBeat = null;
        }
    }

    /**
     * Text and entity are the same string; setting either replaces both.
     */
    private static class TextResponse implements Response<String> {
        private String text;

        @Override
        public String getResponseText() {
            return text;
        }

        @Override
        public void setResponseText(String text) {
            this.text = text;
        }

        @Override
        public String getResponseEntity() {
            return text;
        }

        @Override
        public void setResponseEntity(String response) {
            this.text = response;
        }
    }
}
