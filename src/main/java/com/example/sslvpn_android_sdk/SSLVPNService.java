/*
 * Runs a VPN session as an Android VpnService: onStartCommand resets the static state and starts a
 * tunnel thread, which fetches the user's resources and tunnel settings through the native GmSSL
 * calls, loads address, DNS and routes into the VpnService.Builder and establishes the tun
 * interface. startTun then handshakes with the gateway over UDP, loads an IPsec SA, reads packets
 * from tun, filters each against the resource rules and sends the encoded ones on a
 * DatagramChannel. A second thread decodes the gateway's replies back into tun. Daemon timers send
 * heartbeats to the controller and the gateway and watch for local IP changes. Almost every
 * outcome becomes a numeric code posted to the static Handler, and handleMessage either reports
 * it, stops the VPN or starts or cancels heartbeats.
 */
package com.example.sslvpn_android_sdk;

import app.util.CommonUtils2;

import app.task.TaskHelpers;

import app.location.BoundedQueue;

import AlroVel.ZTServiceManager;
import AlroVel.ZTServiceManager.SpaMessageType;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.VpnService;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructPollfd;
import android.util.Base64;
import android.webkit.CookieSyncManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.push.PushUtils;

import app.util2.AndroidUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ServerInfo;
import unnamed.RouteConfig;
import unnamed.ZTAccount;
import unnamed.SpaResult;
import unnamed.SpaMessages;
import unnamed.SpaPacketBuilder;
import unnamed.TextPair;
import unnamed.RouteConfig2;
import unnamed.CertRequest;
import unnamed.TokenPair;
import unnamed.IpRoute;
import unnamed.ShortcutEntry;
import unnamed.WebResource;

public class SSLVPNService extends VpnService implements Handler.Callback, Runnable {
    /**
     * Bumped each time a receive thread is started and each time stopRecvThread runs. A receive
     * loop keeps going only while the epoch it captured still equals this value, so an older
     * receive thread ends once a newer connection or a stop moves the counter on.
     */
    public static volatile int connectionEpoch;
    /**
     * Bytes written back to tun by the receive thread since the last controller heartbeat. Each
     * heartbeat round reports the value and then resets it to zero.
     */
    public static volatile long receivedBytes;
    /**
     * Plaintext lengths of tun packets that ipsecEncode accepted since the last heartbeat. Like
     * receivedBytes, it is reset after every heartbeat round.
     */
    public static volatile long sentBytes;
    /**
     * Cancelled and cleared together with the heartbeat timers in stopHeartBeatTimers.
     */
    public static Timer tunnelTimer;
    /**
     * Cancelled and cleared by disconnect.
     */
    public static TimerTask pendingTask;
    /**
     * Pause in milliseconds between tunnel reconnect attempts in startTun's exception handler.
     */
    public static int reconnectDelayMs = 5000;
    /**
     * Pairs the tunnel-ready message 20011 with message 20012. It holds whichever of the two
     * arrived first, and when the other one arrives handleMessage calls onTunnelConnected, which
     * puts it back to 0. onStartCommand also resets it to 0.
     */
    public static int networkState;
    /**
     * When true, startTun returns after a failure instead of reconnecting, and the receive thread
     * stops flagging read errors.
     */
    public static boolean reconnectDisabled;
    /**
     * Set by stopThread and onDestroy and cleared by onStartCommand. It makes isStopping return
     * true and stops the heartbeat starters from creating new timers.
     */
    public static volatile boolean stopping;
    public static CookieSyncManager cookieSyncManager;
    /**
     * Emptied on every start, or created as a sorted set the first time.
     */
    public static Set<String> hostSet;
    public static boolean vpnConnected;
    /**
     * Set to 10000 at the start of each run.
     */
    public static float speedLimit;
    /**
     * Replaced with a fresh Message at the start of every handleMessage call and again by
     * sendResult, which dispatches it.
     */
    public static Message lastMessage;
    /**
     * Maps an unmatched-packet key (destination, port, protocol) to the time it was last reported,
     * so reportUnmatchedPacket can report each key at most once every 30 seconds. Cleared once it
     * holds 1000 keys.
     */
    public static Map<String, Long> reportTimes;
    /**
     * Gateway UDP port used by the tunnel handshake, the gateway heartbeat and getTapInfo.
     * startTun resets it to 1701 and replaces it with the manager's retry count when that is
     * non-zero. After three failed handshakes it switches to the reconnect count, or to 442.
     */
    public static int udpPort = 1701;
    /**
     * Delay in ms before the first gateway heartbeat runs.
     */
    public static int gatewayHeartbeatDelay = 1000;
    /**
     * Interval in ms between gateway heartbeats. onStartCommand overwrites it with the account's
     * interval in seconds times 1000, so 30 becomes 30000.
     */
    public static long gatewayHeartbeatPeriod = 5000L;
    public static Timer gatewayHeartbeatTimer;
    public static TimerTask gatewayHeartbeatTask;
    public static Timer heartbeatTimer;
    public static TimerTask heartbeatTask;
    /**
     * The controller heartbeat starts 1 s after scheduling and repeats every 75 s.
     */
    public static int heartbeatDelay = 1000;
    public static int heartbeatPeriod = 75000;
    public static Timer envCheckTimer;
    public static TimerTask envCheckTask;
    /**
     * The local-IP check runs every 10 s after a 1 s delay.
     */
    public static int envCheckPeriod = 10000;
    public static int envCheckDelay = 1000;
    /**
     * Heartbeat rounds since the controller last answered with 013. Every round raises it by one,
     * and only a 013 reply resets it. After an empty reply or a failed send, a count that has
     * reached the account's releaseTimeSeconds ends the session with 100005.
     */
    public static int heartbeatCount;
    /**
     * Time of the first local IP change seen by the environment check, or 0 if none has been seen
     * since the last start.
     */
    public static volatile long startTime;
    public static RouteConfig primaryRouteConfig;
    public static RouteConfig secondaryRouteConfig;
    /**
     * Makes sure the 2034 permission message goes out at most once per start, however often the
     * gateway heartbeat fails with that error.
     */
    public static volatile boolean permissionErrorSent;
    /**
     * Created only when it is still null on start, with the service as its callback, and reused by
     * every later start. Every thread in the class posts its result codes here.
     */
    public static Handler handler;
    /**
     * Read end of the tun descriptor. startTun reads outbound packets from it.
     */
    public static FileInputStream tunInput;
    /**
     * Write end of the tun descriptor. The receive thread writes decoded packets to it.
     */
    public static FileOutputStream tunOutput;
    /**
     * UDP channel to the gateway. startTun opens a new one on each connect attempt, and the
     * receive thread reads from the same channel.
     */
    public static DatagramChannel tunnelChannel;
    /**
     * Tun interface returned by establish. It is kept across reconnect attempts and closed by
     * closeTunStreams, disconnect or the next establishInterface.
     */
    public static ParcelFileDescriptor tunInterface;
    /**
     * Thread running run(). isStopping treats any other thread as stopping.
     */
    public static Thread tunnelThread;
    public static Thread recvThread;
    /**
     * Keeps the receive loop alive. stopRecvThread clears it before closing the channel so the
     * resulting read error is not reported as a failure.
     */
    public static volatile boolean recvRunning;
    /**
     * Set by the receive thread when a read or write fails during normal operation. The send loop
     * checks it and turns it into an IOException so the connection is rebuilt.
     */
    public static volatile boolean recvFailed;
    public ServerInfo tapInfo;
    /**
     * The three cached* fields remember which list objects decisionCache was filled against.
     * getCachedDecision compares them by identity and clears the cache when the lists are
     * replaced.
     */
    public Object cachedIpRoutes;
    public Object cachedShortcuts;
    public Object cachedDomainIps;
    /**
     * Cleared at the start of run and set once a connection first reaches the data phase. A
     * failure before that ends startTun with code 91 instead of retrying.
     */
    public boolean tunnelEstablished;
    /**
     * Handle passed to the native SSL calls for resource and tunnel-info requests and closed after
     * failures.
     */
    public long sslHandle;
    /**
     * Connectivity receiver registered in onStartCommand. It is null while unregistered.
     */
    public DeviceStateReceiver networkReceiver = null;
    /**
     * Collects MTU, address, DNS servers and routes until establishInterface calls establish, so
     * every setter must run before that call.
     */
    public VpnService.Builder builder = new VpnService.Builder();
    public MyIPSec ipSec = new MyIPSec();
    public VPNServiceManager serviceManager = null;
    /**
     * The lists from ipRoutes to domainIps are rebuilt by parseTapResource on each tunnel setup.
     * addRoutes and the packet filter read them.
     */
    public List<IpRoute> ipRoutes = null;
    public List<ShortcutEntry> shortcuts = null;
    public List<WebResource> moduleList = null;
    public List<CertRequest> onlyTunnelRoutes = null;
    public List<RouteConfig2> domainResources = null;
    public Set<String> domainIps = null;
    /**
     * Remembers the allow or drop decision for IPv4 packets, keyed by the packed address, protocol
     * and port that startTun computes. Only the tunnel thread touches it, and putCachedDecision
     * caps it at 4096 entries.
     */
    public final Map<Long, Boolean> decisionCache = new HashMap<>();

    /**
     * Creates the controller heartbeat timer and task if they are missing, unless the service is
     * stopping. Synchronization on the class keeps this from interleaving with stopHeartBeatTimers
     * and gateWayHeartTask. Each round sends traffic counters over UDP and acts on the reply code
     * in field 401.
     */
    public static synchronized void ztsHeartBeatTask() {
        if (!stopping && !VPNServiceManager.isExitFlag) {
            if (heartbeatTimer == null) {
                // Daemon timer, so it cannot keep the process alive by itself.
                heartbeatTimer = new Timer(true);
            }
            if (heartbeatTask == null) {
                // The count restarts only when a new task is created. A task that already exists
                // keeps its count.
                heartbeatCount = 0;
                heartbeatTask = new TimerTask() {
                    @Override
                    public void run() {
                        LogTool.Log(4, "\u5faa\u73af\u5fc3\u8df3",
                                "----\u7ebf\u7a0b\u5f00\u59cb---startTime is " + SSLVPNService.getStartTime() + "current is "
                                + System.currentTimeMillis());
                        try {
                            SSLVPNService.heartbeatCount++;
                            LogTool.Log(4, "ZTService_HeartBeat:", "-----\u51c6\u5907\u53d1\u5305----");
                            // The token is cleared before every round. The logout branches below
                            // reuse the field to hold the server's logout reason.
                            ZTServiceManager.getZtAccount().ssoToken = "";
                            String serverIp = ZTServiceManager.getZtAccount().serverIp;
                            String serverPort = ZTServiceManager.getZtAccount().serverPort;
                            long sent = SSLVPNService.getSentBytes();
                            // The heartbeat carries the sent and received byte counters and waits
                            // up to 5000 ms for the controller's reply.
                            SpaResult res = PushUtils.sendUdpForResult2(serverIp, serverPort,
                                    SpaMessages.buildHeartbeatMessage(sent, SSLVPNService.getReceivedBytes()), 5000, true);
                            LogTool.Log(4, "ZTService_HeartBeat - heartBeat(" + SSLVPNService.heartbeatCount + "):",
                                    res.toString());
                            // Both counters go back to zero right after the send, whatever the
                            // reply, so each heartbeat reports only the traffic since the previous
                            // round.
                            SSLVPNService.setSentBytes(0L);
                            SSLVPNService.setReceivedBytes(0L);
                            // A value of 1 in the 030 field asks the client to upload its logs
                            // through the service manager.
                            if (res.getField(SpaMessageType.AUTH_COMMUNICATE_TYPE_030.getCode()).equals("1")) {
                                LogTool.Log(4, "ZTService_HeartBeat:",
                                        "\u6536\u5230030-1\uff0c\u9700\u8981\u4e0a\u4f20\u65e5\u5fd7");
                                ZTServiceManager.getZtServiceManager()
                                        .uploadLogs(ZTServiceManager.getZtServiceManager().getContext());
                            }
                            // 013 is the normal acknowledgement. It resets the silent-round count
                            // and then checks for a client update, a changed notice and a newer
                            // resource time, and returns before the failure handling further down.
                            if (res.getField("401").equals("013")) {
                                SSLVPNService.heartbeatCount = 0;
                                SpaMessageType versionType = SpaMessageType.CLIENT_VERSION_FROM_SERVER;
                                if (res.getField(versionType.getCode()) != null
                                        && res.getField(versionType.getCode()).length() != 0) {
                                    res.getField(versionType.getCode());
                                }
                                SpaMessageType updateType = SpaMessageType.AUTH_COMMUNICATE_CLIENT_UPDATE_SITUATION;
                                // An update is acted on only when the update situation is not "no
                                // need to update" and either an update URL or a third-party
                                // download address is present.
                                if (!res.getField(updateType.getCode())
                                        .equals(SpaMessageType.AUTH_COMMUNICATE_RESULT_NO_NEED_UPDATE.getCode())
                                        && (res.getField(SpaMessageType.AUTH_COMMUNICATE_CLIENT_UPDATE_URL.getCode())
                                        .length() != 0
                                        || res.getField(SpaMessageType.THIRD_DOWNLOAD_ADDRESS.getCode()).length() != 0)) {
                                    ZTServiceManager.getZtAccount().handleResponse(res);
                                    LogTool.Log(4, "ZTService_HeartBeat",
                                            "\u662f\u5426\u5904\u4e8e\u66f4\u65b0\uff1a"
                                            + ZTServiceManager.isIsUpdate()
                                            + "\u662f\u5426\u5df2\u7ecf\u63d0\u793a\u66f4\u65b0\u8fc7\u4e86\uff1a"
                                            + ZTServiceManager.isIsTipUpdated());
                                    // The update prompt is sent at most once, while the VPN is
                                    // started. isUpdate and isTipUpdated are both set after it, so
                                    // later 013 replies skip this block.
                                    if (!ZTServiceManager.isIsUpdate() && !ZTServiceManager.isIsTipUpdated()
                                            && ZTServiceManager.getZtServiceManager().getVpnStarted()) {
                                        ZTServiceManager.getZtAccount().updateSituation = res.getField(updateType.getCode());
                                        LogTool.Log(4, "ZTService_HeartBeat",
                                                "\u66f4\u65b0\u60c5\u51b5\uff1a" + res.getField(updateType.getCode()));
                                        // SSL tunnel sessions post the code to this service's
                                        // handler. Other tunnel types format a ZTS message and
                                        // send it through ZTServiceManager. The same split repeats
                                        // in every branch below.
                                        if (ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
                                            SSLVPNService.handler.sendEmptyMessage(100022);
                                        } else {
                                            String message = ZTServiceManager.makeMessageWithZTS(8, 100022, -1,
                                                    ZTServiceManager.makeReason(null, 100022));
                                            ZTServiceManager.getZtServiceManager();
                                            ZTServiceManager.sendMessage(message);
                                        }
                                        ZTServiceManager.setIsUpdate(true);
                                        ZTServiceManager.setIsTipUpdated(true);
                                    }
                                }
                                // A non-empty notice symbol that differs from the stored one
                                // starts requestNotice on its own thread, so the heartbeat does
                                // not wait for the notice download.
                                String noticeSymbol = res.getField(SpaMessageType.UPDATE_NOTICE_SYMBOL.getCode());
                                if (noticeSymbol != null && noticeSymbol.length() != 0
                                        && !noticeSymbol.equals(ZTServiceManager.getZtAccount().noticeSymbol)) {
                                    SSLVPNService.onNoticeChanged();
                                }
                                // lastLoginTime holds the ReRequestResTime taken from the resource
                                // groups, and 0 turns this check off. When the controller time in
                                // field 203 is later than it and no reconnect, resource refresh or
                                // running job is in progress, the session is marked online,
                                // invalidated, 100050 is reported and resources are requested
                                // again. Example: a stored time of 1000 and a field 203 of 1001
                                // trigger the refresh.
                                if (ZTServiceManager.getZtAccount().lastLoginTime != 0L) {
                                    String controllerTime = res.getField("203");
                                    try {
                                        long controllerTimeLong = Long.parseLong(controllerTime);
                                        LogTool.Log(4, "\u5fc3\u8df3\u66f4\u65b0\u8d44\u6e90\u65f6\u95f4",
                                                "controllerTimeLong" + controllerTimeLong + "getResourceEndTime is"
                                                + ZTServiceManager.getZtAccount().lastLoginTime);
                                        if (controllerTimeLong > ZTServiceManager.getZtAccount().lastLoginTime) {
                                            LogTool.Log(4, "\u5fc3\u8df3\u66f4\u65b0\u8d44\u6e90\u65f6\u95f4",
                                                    "controllerTimeLong" + controllerTimeLong + "getResourceEndTime is"
                                                    + ZTServiceManager.getZtAccount().lastLoginTime);
                                            if (!ZTServiceManager.getZtServiceManager().isReconnecting()
                                                    && !ZTServiceManager.getZtServiceManager().isRefreshingResource()
                                                    && !ZTServiceManager.getZtAccount().running) {
                                                ZTServiceManager.getZtAccount().isOnline = true;
                                                ZTServiceManager.getZtServiceManager().invalidateSession();
                                                if (ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
                                                    SSLVPNService.handler.sendEmptyMessage(100050);
                                                } else {
                                                    String message = ZTServiceManager.makeMessageWithZTS(8, 100050,
                                                            -1, ZTServiceManager.makeReason(null, 100050));
                                                    ZTServiceManager.getZtServiceManager();
                                                    ZTServiceManager.sendMessage(message);
                                                }
                                                ZTServiceManager.getZtServiceManager().updateResource();
                                            }
                                        }
                                    } catch (Exception e) {
                                        LogTool.printStackTrace(e);
                                    }
                                }
                                return;
                            }
                            // 014 means the server logged the user out. The reason from the
                            // logout-reason field is stored in ssoToken and reported with code
                            // 100007, in quotes when it is non-empty. Non-SSL sessions also stop
                            // their VPN service. All timers are then stopped.
                            if (res.getField("401").equals("014")) {
                                LogTool.Log(4, "ZTService_HeartBeat:",
                                        "\u5fc3\u8df3\u6536\u5230\u4e0b\u7ebf\u6d88\u606f 014");
                                String logoutReason = res.getField(SpaMessageType.USER_LOG_OUT_REASON.getCode());
                                LogTool.Log(4, "ZTService_HeartBeat:",
                                        "\u5fc3\u8df3\u6536\u5230\u4e0b\u7ebf\u539f\u56e0\uff1a" + logoutReason);
                                ZTServiceManager.getZtAccount().ssoToken = logoutReason;
                                if (ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
                                    SSLVPNService.handler.sendEmptyMessage(100007);
                                } else {
                                    String message = logoutReason != null && logoutReason.length() != 0
                                            ? ZTServiceManager.makeMessageWithZTS(8, 100007, -1,
                                            "\"" + logoutReason + "\"")
                                            : ZTServiceManager.makeMessageWithZTS(8, 100007, -1,
                                            ZTServiceManager.makeReason(null, 100007));
                                    ZTServiceManager.getZtServiceManager();
                                    ZTServiceManager.sendMessage(message);
                                    ZTServiceManager.getZtServiceManager()
                                            .stopVPNServiceByZTS(ZTServiceManager.getZtServiceManager().getContext());
                                }
                                LogTool.Log(4, "ZTService_HeartBeat",
                                        "\u5fc3\u8df3\u6536\u5230\u4e0b\u7ebf\u6d88\u606f 014\uff0c\u5fc3\u8df3\u7ebf\u7a0b\u9000\u51fa");
                                SSLVPNService.stopHeartBeatTimers();
                                return;
                            }
                            // The 083 logout type is handled exactly like 014.
                            if (res.getField("401").equals(SpaMessageType.USER_OUT_REASON_COMMUNICATE_TYPE.getCode())) {
                                LogTool.Log(4, "ZTService_HeartBeat:",
                                        "\u5fc3\u8df3\u6536\u5230\u4e0b\u7ebf\u6d88\u606f 083");
                                String logoutReason = res.getField(SpaMessageType.USER_LOG_OUT_REASON.getCode());
                                LogTool.Log(4, "ZTService_HeartBeat:",
                                        "\u5fc3\u8df3\u6536\u5230\u4e0b\u7ebf\u539f\u56e0\uff1a" + logoutReason);
                                ZTServiceManager.getZtAccount().ssoToken = logoutReason;
                                if (ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
                                    SSLVPNService.handler.sendEmptyMessage(100007);
                                } else {
                                    String message = logoutReason != null && logoutReason.length() != 0
                                            ? ZTServiceManager.makeMessageWithZTS(8, 100007, -1,
                                            "\"" + logoutReason + "\"")
                                            : ZTServiceManager.makeMessageWithZTS(8, 100007, -1,
                                            ZTServiceManager.makeReason(null, 100007));
                                    ZTServiceManager.getZtServiceManager();
                                    ZTServiceManager.sendMessage(message);
                                    ZTServiceManager.getZtServiceManager()
                                            .stopVPNServiceByZTS(ZTServiceManager.getZtServiceManager().getContext());
                                }
                                LogTool.Log(4, "ZTService_HeartBeat",
                                        "\u5fc3\u8df3\u6536\u5230\u4e0b\u7ebf\u6d88\u606f 083\uff0c\u5fc3\u8df3\u7ebf\u7a0b\u9000\u51fa");
                                SSLVPNService.stopHeartBeatTimers();
                                return;
                            }
                            // 039 means the online user aged out. The session ends with 100006 and
                            // all timers stop.
                            if (res.getField("401")
                                    .equals(SpaMessageType.AUTH_COMMUNICATE_TYPE_039_USER_OFFLINE.getCode())) {
                                LogTool.Log(4, "ZTService_HeartBeat:",
                                        "\u5fc3\u8df3\u5f02\u5e38\uff0c\u5728\u7ebf\u7528\u6237\u8001\u5316\u4e0b\u7ebf 039");
                                if (ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
                                    SSLVPNService.handler.sendEmptyMessage(100006);
                                } else {
                                    String message = ZTServiceManager.makeMessageWithZTS(8, 100006, -1,
                                            ZTServiceManager.makeReason(null, 100006));
                                    ZTServiceManager.getZtServiceManager();
                                    ZTServiceManager.sendMessage(message);
                                    ZTServiceManager.getZtServiceManager()
                                            .stopVPNServiceByZTS(ZTServiceManager.getZtServiceManager().getContext());
                                }
                                LogTool.Log(4, "ZTService_HeartBeat",
                                        "\u5fc3\u8df3\u5f02\u5e38\uff0c\u5728\u7ebf\u7528\u6237\u8001\u5316\u4e0b\u7ebf 039\uff0c\u5fc3\u8df3\u7ebf\u7a0b\u9000\u51fa");
                                SSLVPNService.stopHeartBeatTimers();
                                return;
                            }
                            // Replies 052 and 058 come from the gateway and end the session with
                            // 100006, just like the aging case.
                            if (res.getField("401").equals("052") || res.getField("401").equals("058")) {
                                LogTool.Log(4, "ZTService_HeartBeat:",
                                        "\u5fc3\u8df3\u6536\u5230\u7f51\u5173\u6d88\u606f" + res.getField("401"));
                                if (ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
                                    SSLVPNService.handler.sendEmptyMessage(100006);
                                } else {
                                    String message = ZTServiceManager.makeMessageWithZTS(8, 100006, -1,
                                            ZTServiceManager.makeReason(null, 100006));
                                    ZTServiceManager.getZtServiceManager();
                                    ZTServiceManager.sendMessage(message);
                                    ZTServiceManager.getZtServiceManager()
                                            .stopVPNServiceByZTS(ZTServiceManager.getZtServiceManager().getContext());
                                }
                                LogTool.Log(4, "ZTService_HeartBeat",
                                        "\u5fc3\u8df3\u6536\u5230\u7f51\u5173\u91cd\u542f\u6d88\u606f052/058\uff0c\u5fc3\u8df3\u7ebf\u7a0b\u9000\u51fa");
                                SSLVPNService.stopHeartBeatTimers();
                                return;
                            }
                            // A network-change reply from the server is handled like the 039 case.
                            if (res.getField("401")
                                    .equals(SpaMessageType.HEART_BEAT_WITH_NETWORK_CHANGE_FROM_SERVER.getCode())) {
                                if (ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
                                    SSLVPNService.handler.sendEmptyMessage(100006);
                                } else {
                                    String message = ZTServiceManager.makeMessageWithZTS(8, 100006, -1,
                                            ZTServiceManager.makeReason(null, 100006));
                                    ZTServiceManager.getZtServiceManager();
                                    ZTServiceManager.sendMessage(message);
                                    ZTServiceManager.getZtServiceManager()
                                            .stopVPNServiceByZTS(ZTServiceManager.getZtServiceManager().getContext());
                                }
                                LogTool.Log(4, "ZTService_HeartBeat",
                                        "\u68c0\u6d4b\u7ec8\u7aef\u73af\u5883\u662f\u5426\u53d8\u5316\uff0cip\u6539\u53d8\u5219\u9000\u51fa\u91cd\u767b\uff0c\u5fc3\u8df3\u7ebf\u7a0b\u9000\u51fa");
                                SSLVPNService.stopHeartBeatTimers();
                                return;
                            }
                            // Any other non-empty reply ends the round without the failure check.
                            // The count has already gone up and stays up until the next 013.
                            if (!res.isEmpty()) {
                                return;
                            }
                            // Only an empty reply counts toward the limit. Example: with
                            // releaseTimeSeconds 3 and three empty replies in a row, the third
                            // round sees a count of 3 and reports 100005, about 150 s after the
                            // first silent round at the 75 s period.
                            if (SSLVPNService.heartbeatCount >= ZTServiceManager.getZtAccount().releaseTimeSeconds) {
                                if (ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
                                    SSLVPNService.handler.sendEmptyMessage(100005);
                                } else {
                                    String message = ZTServiceManager.makeMessageWithZTS(8, 100005, -1,
                                            ZTServiceManager.makeReason(null, 100005));
                                    ZTServiceManager.getZtServiceManager();
                                    ZTServiceManager.sendMessage(message);
                                    ZTServiceManager.getZtServiceManager()
                                            .stopVPNServiceByZTS(ZTServiceManager.getZtServiceManager().getContext());
                                }
                                LogTool.Log(4, "ZTService_HeartBeat - heartBeat(" + SSLVPNService.heartbeatCount + "):",
                                        "out");
                                LogTool.Log(4, "ZTService_HeartBeat",
                                        SSLVPNService.heartbeatCount
                                        + "\u6b21\u65e0\u54cd\u5e94\uff0c\u5fc3\u8df3\u7ebf\u7a0b\u9000\u51fa");
                                SSLVPNService.stopHeartBeatTimers();
                                return;
                            }
                            LogTool.Log(4, "ZTService_HeartBeat - heartBeat(" + SSLVPNService.heartbeatCount + "):", "+1");
                            return;
                        } catch (Exception e) {
                            // a failed round is counted against the allowed number of silent heartbeats below
                        }
                        // An exception in the round is checked against the same limit. Below it
                        // the round only logs, and at or above it the session ends with 100005 and
                        // all timers stop.
                        if (SSLVPNService.heartbeatCount < ZTServiceManager.getZtAccount().releaseTimeSeconds) {
                            LogTool.Log(4, "ZTService_HeartBeat - heartBeat(" + SSLVPNService.heartbeatCount + "):", "+1");
                        } else {
                            if (ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
                                SSLVPNService.handler.sendEmptyMessage(100005);
                            } else {
                                String message = ZTServiceManager.makeMessageWithZTS(8, 100005, -1,
                                        ZTServiceManager.makeReason(null, 100005));
                                ZTServiceManager.getZtServiceManager();
                                ZTServiceManager.sendMessage(message);
                                ZTServiceManager.getZtServiceManager()
                                        .stopVPNServiceByZTS(ZTServiceManager.getZtServiceManager().getContext());
                            }
                            LogTool.Log(4, "ZTService_HeartBeat - heartBeat(" + SSLVPNService.heartbeatCount + "):", "out");
                            LogTool.Log(4, "ZTService_HeartBeat",
                                    SSLVPNService.heartbeatCount
                                    + "\u6b21\u65e0\u54cd\u5e94\uff0c\u5fc3\u8df3\u7ebf\u7a0b\u9000\u51fa");
                            SSLVPNService.stopHeartBeatTimers();
                        }
                    }
                };
                // Timer.schedule with a period runs at a fixed delay, so a slow round pushes the
                // later rounds back rather than running them in a burst.
                heartbeatTimer.schedule(heartbeatTask, heartbeatDelay, heartbeatPeriod);
            }
            return;
        }
        // Reached only when the service is stopping or the exit flag is set, so no heartbeat is
        // scheduled.
        LogTool.Log(4, "SSLVPNService", "ztsHeartBeatTask() ignored, service stopping");
    }

    /**
     * Schedules a check of the local IP every 10 s, unlike the heartbeat starters it has no
     * stopping check and is not synchronized. The first IP change since start runs handleEnvChange
     * at once. Later changes run it only when at least 75000 ms have passed since that first
     * change, and startTime is never moved after being set. Example: changes at 0 s, 30 s and 80 s
     * trigger at 0 s and 80 s, while the 30 s change only records the new IP.
     */
    public static void startEnvCheckTask() {
        if (envCheckTimer == null) {
            envCheckTimer = new Timer(true);
        }
        if (envCheckTask == null) {
            envCheckTask = new TimerTask() {
                @Override
                public void run() {
                    LogTool.Log(4, "\u5faa\u73af\u68c0\u6d4b\u73af\u5883\u53d8\u6362",
                            "----\u7ebf\u7a0b\u5f00\u59cb---");
                    try {
                        // The argument is true when the server address has no colon, so the local
                        // address is looked up in the same family as the server.
                        String localIp = CommonUtils2.getLocalIpAddress(!ZTServiceManager.getZtAccount().serverIp.contains(":"));
                        if (!ZTServiceManager.getZtAccount().clientIp.equals(localIp) && !localIp.equals("0.0.0.0")) {
                            LogTool.Log(4, "\u5faa\u73af\u68c0\u6d4b\u73af\u5883\u53d8\u6362",
                                    "\u5f53\u524dIP is" + CommonUtils2.getLocalIpAddress(!ZTServiceManager.getZtAccount().serverIp.contains(":"))
                                    + "\u65e7IP is" + ZTServiceManager.getZtAccount().clientIp + " startTime is "
                                    + SSLVPNService.getStartTime() + "current is " + System.currentTimeMillis());
                            ZTServiceManager.getZtAccount().clientIp = localIp;
                            if (SSLVPNService.getStartTime() == 0L) {
                                SSLVPNService.setStartTime(System.currentTimeMillis());
                                SSLVPNService.handleEnvChange();
                                return;
                            }
                            if (System.currentTimeMillis() - SSLVPNService.getStartTime() >= 75000L) {
                                SSLVPNService.handleEnvChange();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        LogTool.printStackTrace(e);
                    }
                }
            };
            envCheckTimer.schedule(envCheckTask, envCheckDelay, envCheckPeriod);
        }
    }

    /**
     * The setters return the value they store, so they can be used inside expressions.
     */
    public static long setStartTime(long time) {
        SSLVPNService.startTime = time;
        return time;
    }

    public static long setSentBytes(long bytes) {
        sentBytes = bytes;
        return bytes;
    }

    public static long setReceivedBytes(long bytes) {
        receivedBytes = bytes;
        return bytes;
    }

    /** Counts the set bits in the low 32 bits of the value. */
    public static int countBits(long value) {
        int count = 0;
        for (int bit = 0; bit < 32; bit++) {
            if ((value & 1L) == 1L) {
                count++;
            }
            value >>= 1;
        }
        return count;
    }

    public static DatagramChannel getTunnelChannel() {
        return tunnelChannel;
    }

    public static FileOutputStream getTunOutput() {
        return tunOutput;
    }

    public static long getStartTime() {
        return startTime;
    }

    /**
     * Kept as a static entry point so the timer task can start checkEnvChange.
     */
    public static void handleEnvChange() {
        checkEnvChange();
    }

    public static long getSentBytes() {
        return sentBytes;
    }

    public static long getReceivedBytes() {
        return receivedBytes;
    }

    /**
     * Static entry point the heartbeat uses to start the notice download.
     */
    public static void onNoticeChanged() {
        requestNotice();
    }

    /**
     * Cancels the controller, environment-check and gateway heartbeat tasks, then their timers and
     * tunnelTimer, and sets each to null so the start methods can build fresh ones. Timer tasks
     * call it from their own run, which is allowed. The round that is running finishes, but no
     * later round starts.
     */
    public static synchronized void stopHeartBeatTimers() {
        TimerTask task = heartbeatTask;
        if (task != null) {
            task.cancel();
            heartbeatTask = null;
        }
        TimerTask task1 = envCheckTask;
        if (task1 != null) {
            task1.cancel();
            envCheckTask = null;
        }
        TimerTask task2 = gatewayHeartbeatTask;
        if (task2 != null) {
            task2.cancel();
            gatewayHeartbeatTask = null;
        }
        Timer timer = heartbeatTimer;
        if (timer != null) {
            timer.cancel();
            heartbeatTimer = null;
        }
        Timer timer1 = gatewayHeartbeatTimer;
        if (timer1 != null) {
            timer1.cancel();
            gatewayHeartbeatTimer = null;
        }
        Timer timer2 = envCheckTimer;
        if (timer2 != null) {
            timer2.cancel();
            envCheckTimer = null;
        }
        Timer timer3 = tunnelTimer;
        if (timer3 != null) {
            timer3.cancel();
            tunnelTimer = null;
        }
    }

    /**
     * Sends one gateway heartbeat and returns the reply text, or null on any failure. The request
     * holds four zero bytes, the session string and the random ID as 20 zero-padded digits, so
     * "1234" becomes "00000000000000001234". The reply is awaited for 3 s on a fresh socket.
     */
    public static String sendGateWayHeartBeat() {
        DatagramSocket socket = null;
        try {
            ByteBuffer buffer = ByteBuffer.allocate(1024);
            // Integer.parseInt throws on an ID that is not a decimal int, and the catch below
            // turns that into a null result.
            String userId = String.format("%020d",
                    Integer.valueOf(Integer.parseInt(ZTServiceManager.getZtAccount().randomId)));
            // flip sets the limit to the written length, so the decode below reads only the
            // request bytes and not the rest of the 1024-byte buffer.
            buffer.put("\0\0\0\0".getBytes()).put(VPNServiceManager.session.getBytes()).put(userId.getBytes()).flip();
            buffer.position(0);
            String content = Charset.forName("UTF-8").decode(buffer).toString();
            LogTool.Log(4, "gateWayHeartBeat " + VPNServiceManager.IP + ":" + udpPort,
                    "request length " + content.length());
            InetAddress address = InetAddress.getByName(VPNServiceManager.IP);
            DatagramPacket packet = new DatagramPacket(content.getBytes("utf-8"), content.getBytes("utf-8").length,
                    address, udpPort);
            socket = new DatagramSocket();
            socket.send(packet);
            // The 1 MiB receive buffer means a reply of any UDP size is read in full.
            byte[] received = new byte[1048576];
            socket.setSoTimeout(3000);
            DatagramPacket response = new DatagramPacket(received, 1048576);
            socket.receive(response);
            return new String(response.getData(), 0, response.getLength());
        } catch (Exception e) {
            LogTool.printStackTrace(e);
            // An "Operation not permitted" send error while the VPN is started is posted once as
            // 2034. handleMessage reports that code without stopping the VPN.
            if (e.toString() != null && e.toString().contains("Operation not permitted")
                    && ZTServiceManager.getZtServiceManager().getVpnStarted() && !permissionErrorSent) {
                handler.sendEmptyMessage(2034);
                permissionErrorSent = true;
            }
            return null;
        } finally {
            // The socket is closed on every path, including the timeout.
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Starts the gateway heartbeat timer and task if they are missing and the service is not
     * stopping. Replies other than RETRY are only logged. RETRY posts 100069, which handleMessage
     * turns into a full stop, and halts every timer, including the controller heartbeat.
     */
    public static synchronized void gateWayHeartTask() {
        if (!stopping && !VPNServiceManager.isExitFlag) {
            if (gatewayHeartbeatTimer == null) {
                gatewayHeartbeatTimer = new Timer(true);
            }
            if (gatewayHeartbeatTask == null) {
                gatewayHeartbeatTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            String clientgateHeartBeat = SSLVPNService.sendGateWayHeartBeat();
                            LogTool.Log(4, "ztsTaskWithGateWayHeart", "---\u6536\u5230\u7f51\u5173res--" + clientgateHeartBeat);
                            if (clientgateHeartBeat != null && clientgateHeartBeat.equals("RETRY")) {
                                SSLVPNService.handler.sendEmptyMessage(100069);
                                LogTool.Log(4, "ztsTaskWithGateWayHeart",
                                        "---\u6536\u5230\u7f51\u5173RETRY\uff0c\u9000\u51fa\uff0c\u8fdb\u884c\u91cd\u8fde---");
                                SSLVPNService.stopHeartBeatTimers();
                                return;
                            }
                        } catch (Exception e) {
                            LogTool.printStackTrace(e);
                        }
                    }
                };
                gatewayHeartbeatTimer.schedule(gatewayHeartbeatTask, gatewayHeartbeatDelay, gatewayHeartbeatPeriod);
            }
            return;
        }
        LogTool.Log(4, "SSLVPNService", "gateWayHeartTask() ignored, service stopping");
    }

    /**
     * Re-resolves the controller address when the operator code differs from the server IP, then
     * sends an authentication message of type 012 and handles the reply much like a heartbeat. On
     * 013 only the update check runs: there is no count reset, no notice check and no
     * resource-time check. Here the update branch also stops the VPN service for non-SSL tunnels.
     */
    public static void checkEnvChange() {
        try {
            if (!ZTServiceManager.getZtAccount().operatorCode.equals(ZTServiceManager.getZtAccount().serverIp)) {
                String opCode = ZTServiceManager.getZtAccount().operatorCode;
                String port = ZTServiceManager.getZtAccount().serverPort;
                URL url;
                // An operator code with a colon is treated as an IPv6 literal and wrapped in
                // brackets so URL can parse it as a host.
                if (opCode.contains(":")) {
                    url = new URL("https://[" + opCode + "]");
                } else {
                    url = new URL("https://".concat(opCode));
                }
                String host = url.getHost();
                // When the host is already a literal, getHostAddress returns the same text and the
                // operator code is used unchanged. Otherwise the resolved address is used, so
                // "vpn.example.org" becomes its first looked-up address before the port is added.
                String address = !host.equalsIgnoreCase(InetAddress.getByName(host).getHostAddress())
                        ? InetAddress.getByName(url.getHost()).getHostAddress() : opCode;
                ZTServiceManager.getZtAccount().setServerAddress(address + ":" + port);
            }
        } catch (Exception e) {
            LogTool.printStackTrace(e);
        }
        LogTool.Log(4, "\u5faa\u73af\u68c0\u6d4b\u73af\u5883\u53d8\u6362:", "-----\u51c6\u5907\u53d1\u5305----");
        ZTAccount ztAccount = ZTServiceManager.getZtAccount();
        String securityPart = "";
        ztAccount.ssoToken = "";
        String ip = ZTServiceManager.getZtAccount().serverIp;
        String port = ZTServiceManager.getZtAccount().serverPort;
        // With a security code, the UDP flag and "003001" go into a separate prefix that is passed
        // to appendAndEncrypt together with the payload. Without one, they are appended to the
        // payload, which is then AES-encrypted and Base64-encoded.
        if (ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0) {
            securityPart = AndroidUtils.randomSixDigitCode() + ZTServiceManager.getZtAccount().encodeSecurityCode()
                    + SpaMessageType.ZTS_CLIENT_HEART_BEAT_UDP_FLAG.getCode() + "003001";
        }
        String payload = AndroidUtils.randomSixDigitCode() + ZTServiceManager.getZtAccount().encodeRandomId()
                + ZTServiceManager.getAuthInterationType("012") + ZTServiceManager.getZtAccount().encodeLoginUser()
                + ZTServiceManager.getZtAccount().encodeClientIp() + ZTServiceManager.getZtAccount().encodeTimeStamp()
                + ZTServiceManager.getZtAccount().encodeToken();
        if (ZTServiceManager.getZtAccount().securityCode == null || ZTServiceManager.getZtAccount().securityCode.length() == 0) {
            payload = TaskHelpers.newBuilder(payload).append(SpaMessageType.ZTS_CLIENT_HEART_BEAT_UDP_FLAG.getCode())
                    .append("003001").toString();
        }
        String encrypted;
        if (ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0) {
            StringBuilder securityBuilder = TaskHelpers.newBuilder(securityPart);
            encrypted = TaskHelpers.appendAndEncrypt(payload,
                    TaskHelpers.appendCode(SpaMessageType.NEW_SPA_MSG_KEY, securityBuilder).securityCode,
                    "YOUR_AES_KEY_16B", securityBuilder);
        } else {
            encrypted = AndroidUtils.aesEncryptBase64(payload, "YOUR_AES_KEY_16B");
        }
        // The result is awaited for up to 5000 ms, the same as the heartbeat.
        SpaResult res = PushUtils.sendUdpForResult2(ip, port, encrypted, 5000, true);
        LogTool.Log(4, "\u5faa\u73af\u68c0\u6d4b\u73af\u5883\u53d8\u6362:", res.toString());
        if (res.getField("401").equals("013")) {
            SpaMessageType updateType = SpaMessageType.AUTH_COMMUNICATE_CLIENT_UPDATE_SITUATION;
            if (!res.getField(updateType.getCode()).equals(SpaMessageType.AUTH_COMMUNICATE_RESULT_NO_NEED_UPDATE.getCode())
                    && (res.getField(SpaMessageType.AUTH_COMMUNICATE_CLIENT_UPDATE_URL.getCode()).length() != 0
                    || res.getField(SpaMessageType.THIRD_DOWNLOAD_ADDRESS.getCode()).length() != 0)) {
                ZTServiceManager.getZtAccount().handleResponse(res);
                LogTool.Log(4, "\u5faa\u73af\u68c0\u6d4b\u73af\u5883\u53d8\u6362",
                        "\u662f\u5426\u5904\u4e8e\u66f4\u65b0\uff1a" + ZTServiceManager.isIsUpdate()
                        + "\u662f\u5426\u5df2\u7ecf\u63d0\u793a\u66f4\u65b0\u8fc7\u4e86\uff1a"
                        + ZTServiceManager.isIsTipUpdated());
                if (!ZTServiceManager.isIsUpdate() && !ZTServiceManager.isIsTipUpdated()
                        && ZTServiceManager.getZtServiceManager().getVpnStarted()) {
                    ZTServiceManager.getZtAccount().updateSituation = res.getField(updateType.getCode());
                    LogTool.Log(4, "\u5faa\u73af\u68c0\u6d4b\u73af\u5883\u53d8\u6362",
                            "\u66f4\u65b0\u60c5\u51b5\uff1a" + res.getField(updateType.getCode()));
                    if (ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
                        handler.sendEmptyMessage(100022);
                    } else {
                        String message = ZTServiceManager.makeMessageWithZTS(8, 100022, -1,
                                ZTServiceManager.makeReason(null, 100022));
                        ZTServiceManager.getZtServiceManager();
                        ZTServiceManager.sendMessage(message);
                        ZTServiceManager.getZtServiceManager()
                                .stopVPNServiceByZTS(ZTServiceManager.getZtServiceManager().getContext());
                    }
                    ZTServiceManager.setIsUpdate(true);
                    ZTServiceManager.setIsTipUpdated(true);
                }
            }
        } else {
            // The logout and offline branches below match the heartbeat's, except that the 014
            // branch quotes the reason through TaskHelpers.concat.
            if (res.getField("401").equals("014")) {
                LogTool.Log(4, "\u5faa\u73af\u68c0\u6d4b\u73af\u5883\u53d8\u6362:",
                        "\u5fc3\u8df3\u6536\u5230\u4e0b\u7ebf\u6d88\u606f 014");
                String logoutReason = res.getField(SpaMessageType.USER_LOG_OUT_REASON.getCode());
                LogTool.Log(4, "\u5faa\u73af\u68c0\u6d4b\u73af\u5883\u53d8\u6362:",
                        "\u5fc3\u8df3\u6536\u5230\u4e0b\u7ebf\u539f\u56e0\uff1a" + logoutReason);
                ZTServiceManager.getZtAccount().ssoToken = logoutReason;
                if (ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
                    handler.sendEmptyMessage(100007);
                } else {
                    String message = logoutReason == null || logoutReason.length() == 0
                            ? ZTServiceManager.makeMessageWithZTS(8, 100007, -1,
                            ZTServiceManager.makeReason(null, 100007))
                            : ZTServiceManager.makeMessageWithZTS(8, 100007, -1, TaskHelpers.concat("\"", logoutReason, "\""));
                    ZTServiceManager.getZtServiceManager();
                    ZTServiceManager.sendMessage(message);
                    ZTServiceManager.getZtServiceManager()
                            .stopVPNServiceByZTS(ZTServiceManager.getZtServiceManager().getContext());
                }
                LogTool.Log(4, "\u5faa\u73af\u68c0\u6d4b\u73af\u5883\u53d8\u6362",
                        "\u5fc3\u8df3\u6536\u5230\u4e0b\u7ebf\u6d88\u606f 014\uff0c\u5fc3\u8df3\u7ebf\u7a0b\u9000\u51fa");
                stopHeartBeatTimers();
                return;
            }
            if (res.getField("401").equals(SpaMessageType.USER_OUT_REASON_COMMUNICATE_TYPE.getCode())) {
                LogTool.Log(4, "\u5faa\u73af\u68c0\u6d4b\u73af\u5883\u53d8\u6362:",
                        "\u5fc3\u8df3\u6536\u5230\u4e0b\u7ebf\u6d88\u606f 083");
                String logoutReason = res.getField(SpaMessageType.USER_LOG_OUT_REASON.getCode());
                LogTool.Log(4, "\u5faa\u73af\u68c0\u6d4b\u73af\u5883\u53d8\u6362:",
                        "\u5fc3\u8df3\u6536\u5230\u4e0b\u7ebf\u539f\u56e0\uff1a" + logoutReason);
                ZTServiceManager.getZtAccount().ssoToken = logoutReason;
                if (ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
                    handler.sendEmptyMessage(100007);
                } else {
                    String message = logoutReason == null || logoutReason.length() == 0
                            ? ZTServiceManager.makeMessageWithZTS(8, 100007, -1,
                            ZTServiceManager.makeReason(null, 100007))
                            : ZTServiceManager.makeMessageWithZTS(8, 100007, -1, TaskHelpers.concat("\"", logoutReason, "\""));
                    ZTServiceManager.getZtServiceManager();
                    ZTServiceManager.sendMessage(message);
                    ZTServiceManager.getZtServiceManager()
                            .stopVPNServiceByZTS(ZTServiceManager.getZtServiceManager().getContext());
                }
                LogTool.Log(4, "\u5faa\u73af\u68c0\u6d4b\u73af\u5883\u53d8\u6362",
                        "\u5fc3\u8df3\u6536\u5230\u4e0b\u7ebf\u6d88\u606f 083\uff0c\u5fc3\u8df3\u7ebf\u7a0b\u9000\u51fa");
                stopHeartBeatTimers();
            } else if (res.getField("401").equals(SpaMessageType.AUTH_COMMUNICATE_TYPE_039_USER_OFFLINE.getCode())) {
                LogTool.Log(4, "\u5faa\u73af\u68c0\u6d4b\u73af\u5883\u53d8\u6362:",
                        "\u5fc3\u8df3\u5f02\u5e38\uff0c\u5728\u7ebf\u7528\u6237\u8001\u5316\u4e0b\u7ebf 039");
                if (ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
                    handler.sendEmptyMessage(100006);
                } else {
                    String message = ZTServiceManager.makeMessageWithZTS(8, 100006, -1,
                            ZTServiceManager.makeReason(null, 100006));
                    ZTServiceManager.getZtServiceManager();
                    ZTServiceManager.sendMessage(message);
                    ZTServiceManager.getZtServiceManager()
                            .stopVPNServiceByZTS(ZTServiceManager.getZtServiceManager().getContext());
                }
                LogTool.Log(4, "\u5faa\u73af\u68c0\u6d4b\u73af\u5883\u53d8\u6362",
                        "\u5fc3\u8df3\u5f02\u5e38\uff0c\u5728\u7ebf\u7528\u6237\u8001\u5316\u4e0b\u7ebf 039\uff0c\u5fc3\u8df3\u7ebf\u7a0b\u9000\u51fa");
                stopHeartBeatTimers();
            } else {
                if (res.getField("401").equals("052") || res.getField("401").equals("058")) {
                    LogTool.Log(4, "\u5faa\u73af\u68c0\u6d4b\u73af\u5883\u53d8\u6362:",
                            "\u5fc3\u8df3\u6536\u5230\u7f51\u5173\u6d88\u606f" + res.getField("401"));
                    if (ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
                        handler.sendEmptyMessage(100006);
                    } else {
                        String message = ZTServiceManager.makeMessageWithZTS(8, 100006, -1,
                                ZTServiceManager.makeReason(null, 100006));
                        ZTServiceManager.getZtServiceManager();
                        ZTServiceManager.sendMessage(message);
                        ZTServiceManager.getZtServiceManager()
                                .stopVPNServiceByZTS(ZTServiceManager.getZtServiceManager().getContext());
                    }
                    LogTool.Log(4, "\u5faa\u73af\u68c0\u6d4b\u73af\u5883\u53d8\u6362",
                            "\u5fc3\u8df3\u6536\u5230\u7f51\u5173\u91cd\u542f\u6d88\u606f052/058\uff0c\u5fc3\u8df3\u7ebf\u7a0b\u9000\u51fa");
                    stopHeartBeatTimers();
                    return;
                }
                if (res.getField("401").equals(SpaMessageType.HEART_BEAT_WITH_NETWORK_CHANGE_FROM_SERVER.getCode())) {
                    if (ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
                        handler.sendEmptyMessage(100006);
                    } else {
                        String message = ZTServiceManager.makeMessageWithZTS(8, 100006, -1,
                                ZTServiceManager.makeReason(null, 100006));
                        ZTServiceManager.getZtServiceManager();
                        ZTServiceManager.sendMessage(message);
                        ZTServiceManager.getZtServiceManager()
                                .stopVPNServiceByZTS(ZTServiceManager.getZtServiceManager().getContext());
                    }
                    LogTool.Log(4, "\u5faa\u73af\u68c0\u6d4b\u73af\u5883\u53d8\u6362",
                            "\u68c0\u6d4b\u7ec8\u7aef\u73af\u5883\u662f\u5426\u53d8\u5316\uff0cip\u6539\u53d8\u5219\u9000\u51fa\u91cd\u767b\uff0c\u5fc3\u8df3\u7ebf\u7a0b\u9000\u51fa");
                    stopHeartBeatTimers();
                }
            }
        }
    }

    /**
     * True when the service is stopping, the exit flag is set, or the caller is not the tunnel
     * thread. Checks in initTap, startTun and handshake therefore hold only on the tunnel thread.
     * Once stopThread clears tunnelThread, every caller sees true.
     */
    public static boolean isStopping() {
        return stopping || VPNServiceManager.isExitFlag || Thread.currentThread() != tunnelThread;
    }

    /**
     * Fetches the notice list on a new thread. The synchronization covers only starting that
     * thread. It asks the controller over UDP up to three times, waiting 1 s after each empty
     * reply. If the controller answers with the notice type, the list is downloaded over HTTPS,
     * the stored list is replaced and 100047 is reported while the VPN is started.
     */
    public static synchronized void requestNotice() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogTool.Log(4, "requestNotice",
                            "------\u51c6\u5907\u8bf7\u6c42\u66f4\u65b0\u516c\u544a\u7684\u6570\u636e-----");
                    int attempt = 0;
                    SpaResult spaResult = null;
                    // The loop runs at least once, so spaResult is set before it is checked below.
                    while (attempt < 3) {
                        spaResult = PushUtils.sendUdpForResult2(ZTServiceManager.getZtAccount().serverIp,
                                ZTServiceManager.getZtAccount().serverPort,
                                SpaPacketBuilder.buildNoticeResponsePacket(), 5000, true);
                        if (spaResult.isEmpty()) {
                            LogTool.Log(4, "SSLVPNService\u8bf7\u6c42\u66f4\u65b0", "result is empty " + spaResult);
                            attempt++;
                            try {
                                TimeUnit.SECONDS.sleep(1L);
                            } catch (InterruptedException e) {
                                LogTool.printStackTrace(e);
                            }
                            continue;
                        }
                        LogTool.Log(4, "SSLVPNService\u8bf7\u6c42\u66f4\u65b0", "result is " + spaResult.toString());
                        break;
                    }
                    if (!spaResult.isEmpty()
                            && spaResult.getField("401").equals(SpaMessageType.NOTICE_SPA_RESPONSE_FROM_CONTROLLER.getCode())) {
                        SpaResult notice = PushUtils.sendHttpsPost(ZTServiceManager.getZtAccount().serverIp,
                                ZTServiceManager.getZtAccount().serverPort, SpaPacketBuilder.buildNoticeFetchPacket());
                        LogTool.Log(4, "\u8bf7\u6c42\u516c\u544a", " \u7ed3\u679c\u662f " + notice);
                        if (!notice.isEmpty()
                                && notice.getField("401").equals(SpaMessageType.RESPONSE_NOTICE_FROM_SERVER.getCode())) {
                            // The old notices are cleared before handleResponse fills the list
                            // from the downloaded reply, so removed notices do not linger.
                            ZTServiceManager.getZtAccount().noticeList.clear();
                            ZTServiceManager.getZtAccount().handleResponse(notice);
                            if (ZTServiceManager.getZtServiceManager().getVpnStarted()) {
                                // SSL tunnels post 100047 to the handler and return, while other
                                // tunnels get a ZTS message.
                                if (ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
                                    SSLVPNService.handler.sendEmptyMessage(100047);
                                    return;
                                }
                                ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(8, 100047, -1,
                                        ZTServiceManager.makeReason(null, 100047)));
                            }
                        }
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            }
        }).start();
    }

    /** Returns 1 when the tun device is readable, 0 on timeout and -1 when polling is unavailable. */
    @TargetApi(21)
    public static int pollTun() {
        // Waits up to 1000 ms for POLLIN on the tun descriptor. startTun calls it only after a
        // zero-length read, so an idle tunnel blocks here instead of spinning. Any Throwable, such
        // as an errno failure, gives -1, and the caller then sleeps 2 ms instead.
        try {
            ParcelFileDescriptor descriptor = SSLVPNService.tunInterface;
            if (descriptor == null) {
                return -1;
            }
            StructPollfd[] pollfds = new StructPollfd[1];
            StructPollfd pollfd = new StructPollfd();
            pollfd.fd = descriptor.getFileDescriptor();
            int pollIn = OsConstants.POLLIN;
            pollfd.events = (short) pollIn;
            pollfds[0] = pollfd;
            int poll = Os.poll(pollfds, 1000);
            if (poll == 0) {
                return 0;
            }
            // Readiness other than POLLIN, such as an error flag alone, counts as 0, so the caller
            // simply reads again.
            if (poll > 0 && (pollfd.revents & pollIn) != 0) {
                return 1;
            }
            return 0;
        } catch (Throwable e) {
            return -1;
        }
    }

    /** Reports a packet that matched no resource, at most once every 30 seconds per destination. */
    public final void reportUnmatchedPacket(String destIp, int protocol, int destPort, int version, int srcPort) {
        StringBuilder keyBuilder = TaskHelpers.newBuilder(destIp);
        if (destPort > 0) {
            keyBuilder.append(destPort);
        }
        if (protocol > 0) {
            keyBuilder.append(protocol);
        }
        String key = keyBuilder.toString();
        // Reaching 1000 keys clears every entry and reports this packet at once, which keeps
        // memory bounded at the cost of repeating recent reports.
        if (reportTimes.size() >= 1000) {
            reportTimes.clear();
            sendResourceUdpMessage(destIp, protocol, destPort, version, key, System.currentTimeMillis(), srcPort);
            return;
        }
        if (!reportTimes.containsKey(key)) {
            sendResourceUdpMessage(destIp, protocol, destPort, version, key, System.currentTimeMillis(), srcPort);
            return;
        }
        long lastTime = reportTimes.get(key).longValue();
        long currentTimeMillis = System.currentTimeMillis();
        // Seconds are counted by integer division. A gap of 29999 ms gives 29 and is skipped,
        // while 30000 ms gives 30 and is reported. sendResourceUdpMessage stores the new time.
        if ((currentTimeMillis - lastTime) / 1000L >= 30L) {
            sendResourceUdpMessage(destIp, protocol, destPort, version, key, currentTimeMillis, srcPort);
        }
    }

    /**
     * Asks the gateway, over the native SSL calls and with the current session, for the tunnel
     * parameters: virtual address, mask, DNS and the only-VPN flag. The timeout is the manager's
     * value converted from ms to s. A non-zero return code gives null. A null result text closes
     * the handle and also gives null.
     */
    public final ServerInfo getTapInfo() {
        GmSSL ssl = GmSSL.getInstance();
        ssl.sslvpn_set_timeout(VPNServiceManager.getVpnServiceManager().getTimeout() / 1000);
        Result result = new Result();
        result.setRes("1");
        int sslvpn_get_tunnel_info = ssl.sslvpn_get_tunnel_info(VPNServiceManager.IP, udpPort,
                VPNServiceManager.getVpnServiceManager().getSslType(), 0, null, sslHandle, result, VPNServiceManager.session);
        LogTool.Log(4, "SSLVPNService", "sslvpn_get_tunnel_info ret is " + sslvpn_get_tunnel_info);
        if (sslvpn_get_tunnel_info != 0) {
            return null;
        }
        String res = result.getRes();
        LogTool.Log(4, "SSLVPNService", "getTapInfo recv is " + res);
        if (res == null) {
            ssl.sslvpn_close(sslHandle);
            return null;
        }
        return parseTapInfo(res);
    }

    /**
     * Rebuilds the account's IP, web and web-app resource lists from the JSON stored as the auth
     * URL, which parseTapResource or requestUserResource wrapped earlier. It walks
     * data[0].ResourceGroups. A null auth URL leaves the lists untouched, while a missing data
     * array, first element or groups array returns after the lists were cleared.
     */
    public void parseResourceGroups() {
        String resources = VPNServiceManager.getVpnServiceManager().getAuthUrl();
        if (resources != null) {
            try {
                ZTServiceManager.getZtAccount().ipResourceList.clear();
                ZTServiceManager.getZtAccount().webResourceList.clear();
                ZTServiceManager.getZtAccount().webAppResourceList.clear();
                JSONArray data = new JSONObject(resources).optJSONArray("data");
                if (data == null) {
                    return;
                }
                JSONObject first = data.optJSONObject(0);
                if (first == null) {
                    return;
                }
                JSONArray groups = first.optJSONArray("ResourceGroups");
                if (groups == null) {
                    return;
                }
                for (int groupIndex = 0; groupIndex < groups.length(); groupIndex++) {
                    ArrayList list = new ArrayList<>();
                    JSONObject group = groups.optJSONObject(groupIndex);
                    // Each group resets the resource time before reading its ReRequestResTime, so
                    // the last group decides the value. Groups A with 100 and B without the key
                    // leave 0.
                    ZTServiceManager.getZtAccount().lastLoginTime = 0L;
                    if (group.has("ReRequestResTime")) {
                        ZTServiceManager.getZtAccount().lastLoginTime = group.optLong("ReRequestResTime");
                    }
                    JSONArray shortcutArray = group.optJSONArray("ShortCut");
                    if (shortcutArray != null) {
                        for (int i = 0; i < shortcutArray.length(); i++) {
                            JSONObject jsonObject = shortcutArray.getJSONObject(i);
                            // Shortcuts with a non-zero Hide are skipped. The IP loop below skips
                            // the same way.
                            if (jsonObject.optInt("Hide") == 0) {
                                BoundedQueue entry = new BoundedQueue();
                                jsonObject.optString("Name");
                                jsonObject.optString("Href");
                                jsonObject.optString("Host");
                                jsonObject.optInt("Hide");
                                list.add(entry);
                            }
                        }
                    }
                    JSONArray webArray = group.optJSONArray("Web");
                    if (webArray != null) {
                        for (int i = 0; i < webArray.length(); i++) {
                            JSONObject jsonObject = webArray.getJSONObject(i);
                            BoundedQueue entry = new BoundedQueue();
                            jsonObject.optString("Name");
                            jsonObject.optString("Href");
                            if (jsonObject.has("Picture")) {
                                String picture = jsonObject.optString("Picture");
                                ZTAccount.buildUrl(picture);
                            }
                            if (jsonObject.has("SSOenble")) {
                                jsonObject.optInt("SSOenble");
                            }
                            if (jsonObject.has("SSOlogurl")) {
                                jsonObject.optString("SSOlogurl");
                            }
                            if (jsonObject.has("SSOlogmode")) {
                                jsonObject.optInt("SSOlogmode");
                                jsonObject.optInt("SSOlogmode");
                            }
                            if (jsonObject.has("TokenName")) {
                                jsonObject.optString("TokenName");
                            }
                            ZTServiceManager.getZtAccount().webResourceList.add(entry);
                        }
                    }
                    JSONArray webAppArray = group.optJSONArray("WebappRes");
                    if (webAppArray != null) {
                        for (int i = 0; i < webAppArray.length(); i++) {
                            JSONObject jsonObject = webAppArray.getJSONObject(i);
                            BoundedQueue entry = new BoundedQueue();
                            jsonObject.optString("Name");
                            jsonObject.optString("Describe");
                            jsonObject.optString("FrontEndAddress");
                            jsonObject.optInt("WebAppType");
                            jsonObject.optString("Picture");
                            ZTServiceManager.getZtAccount().webAppResourceList.add(entry);
                        }
                    }
                    JSONArray ipArray = group.optJSONArray("IP");
                    if (ipArray != null) {
                        for (int i = 0; i < ipArray.length(); i++) {
                            JSONObject jsonObject = ipArray.getJSONObject(i);
                            if (jsonObject.optInt("Hide") != 0) {
                                continue;
                            }
                            BoundedQueue entry = new BoundedQueue();
                            jsonObject.optString("Name");
                            if (jsonObject.has("MatchLogic")) {
                                jsonObject.getInt("MatchLogic");
                            }
                            JSONArray ipSets = jsonObject.optJSONArray("IpSets");
                            StringBuilder ipSetBuilder = new StringBuilder();
                            if (ipSets != null && ipSets.length() != 0) {
                                for (int setIndex = 0; setIndex < ipSets.length(); setIndex++) {
                                    JSONObject ipSet = ipSets.getJSONObject(setIndex);
                                    // A Net/Mask set becomes "net/prefix". IPv4 masks are
                                    // converted from dotted form, an empty IPv4 mask gives 0, and
                                    // IPv6 masks are taken as the number. Sets after the first get
                                    // a leading comma, so IPv6 sets fd00::/64 and fd01::/48 give
                                    // "fd00::/64,fd01::/48".
                                    if (ipSet.has("Mask") && ipSet.has("Net")) {
                                        String net = ipSet.getString("Net");
                                        int prefix;
                                        if (VPNServiceManager.isIPv4) {
                                            String mask = ipSet.optString("Mask");
                                            if (mask != null && mask.length() != 0) {
                                                prefix = AndroidUtils.maskToPrefixLength(mask);
                                            } else {
                                                prefix = 0;
                                            }
                                        } else {
                                            prefix = ipSet.optInt("Mask");
                                        }
                                        if (setIndex != 0 && setIndex < ipSets.length()) {
                                            if (setIndex < ipSets.length()) {
                                                ipSetBuilder.append("," + net + "/" + prefix);
                                            }
                                        } else {
                                            ipSetBuilder.append(net + "/" + prefix);
                                        }
                                    }
                                    // A NetMin/NetMax set becomes a "min-max" range in the same
                                    // comma-separated string.
                                    if (ipSet.has("NetMin") && ipSet.has("NetMax")) {
                                        if (setIndex != 0 && setIndex < ipSets.length()) {
                                            ipSetBuilder.append("," + ipSet.getString("NetMin") + "-"
                                                    + ipSet.getString("NetMax"));
                                        } else {
                                            ipSetBuilder.append(ipSet.getString("NetMin") + "-"
                                                    + ipSet.getString("NetMax"));
                                        }
                                    }
                                }
                            }
                            ipSetBuilder.length();
                            JSONArray exceptSets = jsonObject.optJSONArray("ExceptIpSets");
                            StringBuilder exceptBuilder = new StringBuilder();
                            if (exceptSets != null) {
                                // Errors in the except list are logged here so they do not abort
                                // the rest of the IP entry.
                                try {
                                    if (exceptSets.length() != 0) {
                                        for (int setIndex = 0; setIndex < exceptSets.length(); setIndex++) {
                                            JSONObject exceptSet = exceptSets.getJSONObject(setIndex);
                                            if (exceptSet.has("SingleIP")) {
                                                if (setIndex != 0 && setIndex < exceptSets.length()) {
                                                    exceptBuilder.append(",");
                                                    exceptBuilder.append(exceptSet.get("SingleIP"));
                                                } else {
                                                    exceptBuilder.append(exceptSet.get("SingleIP"));
                                                }
                                            }
                                            if (exceptSet.has("Mask") && exceptSet.has("Net")) {
                                                String net = exceptSet.getString("Net");
                                                int prefix;
                                                if (VPNServiceManager.isIPv4) {
                                                    String mask = exceptSet.optString("Mask");
                                                    if (mask.length() == 0) {
                                                        prefix = 0;
                                                    } else {
                                                        prefix = AndroidUtils.maskToPrefixLength(mask);
                                                    }
                                                } else {
                                                    prefix = exceptSet.optInt("Mask");
                                                }
                                                if (setIndex != 0 && setIndex < exceptSets.length()) {
                                                    exceptBuilder.append(",");
                                                    exceptBuilder.append(net);
                                                    exceptBuilder.append("/");
                                                    exceptBuilder.append(prefix);
                                                } else {
                                                    exceptBuilder.append(net);
                                                    exceptBuilder.append("/");
                                                    exceptBuilder.append(prefix);
                                                }
                                            }
                                            if (exceptSet.has("NetMin") && exceptSet.has("NetMax")) {
                                                if (setIndex != 0 && setIndex < exceptSets.length()) {
                                                    exceptBuilder.append(",");
                                                    exceptBuilder.append(exceptSet.optString("NetMin"));
                                                    exceptBuilder.append("-");
                                                    exceptBuilder.append(exceptSet.optString("NetMax"));
                                                } else {
                                                    exceptBuilder.append(exceptSet.optString("NetMin"));
                                                    exceptBuilder.append("-");
                                                    exceptBuilder.append(exceptSet.optString("NetMax"));
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    LogTool.printStackTrace(e);
                                }
                            }
                            exceptBuilder.length();
                            jsonObject.optInt("Hide");
                            jsonObject.optInt("access_contrl");
                            // getJSONObject throws JSONException when TCP, UDP or Protocol is
                            // missing. The outer catch logs it and parsing ends with only the
                            // entries added so far.
                            BoundedQueue.parseTcp(jsonObject.getJSONObject("TCP"));
                            BoundedQueue.parseUdp(jsonObject.getJSONObject("UDP"));
                            BoundedQueue.parseProtocol(jsonObject.getJSONObject("Protocol"));
                            ZTServiceManager.getZtAccount().ipResourceList.add(entry);
                        }
                    }
                }
            } catch (JSONException e) {
                LogTool.printStackTrace(e);
            }
        }
    }

    /**
     * Sets up the tunnel. It fetches resources up to three times, parses them and the session,
     * refreshes the account's resource lists, gets the tunnel info, then loads address, DNS and
     * routes into the builder and establishes the interface. Each failure closes the SSL handle
     * and posts a code: 2013 when no resource arrives, 2016 when there is no session, 2012 when
     * tunnel info is missing or rejected. 2017 comes from establishInterface. The method returns
     * false when stopping is detected between steps.
     */
    public final boolean initTap() {
        // The session is cleared first because parseTapResource sets it only when the reply has
        // resource groups. A session left over from an earlier run would otherwise pass the check
        // below.
        VPNServiceManager.session = "";
        LogTool.Log(4, "SSLVPNService", "initTap()");
        int attempt = 0;
        String resource;
        while (true) {
            if (attempt >= 3) {
                resource = null;
                break;
            }
            if (isStopping()) {
                GmSSL.getInstance().sslvpn_close(sslHandle);
                LogTool.Log(4, "SSLVPNService", "initTap() stopped before get_resource");
                return false;
            }
            // The auth-communicate packet goes to the SPA port before every SSL attempt, not just
            // the first.
            PushUtils.sendUdp2(VPNServiceManager.IP, String.valueOf(VPNServiceManager.spaPort),
                    SpaPacketBuilder.buildAuthCommunicatePacket());
            GmSSL ssl = GmSSL.getInstance();
            int port = VPNServiceManager.port;
            ssl.sslvpn_set_config(VPNServiceManager.IP, port, VPNServiceManager.getVpnServiceManager().getSslType(), 1,
                    VPNServiceManager.IP);
            // Each resource attempt waits at most 5 s, so three failures take about 15 s plus the
            // packet sends.
            ssl.sslvpn_set_timeout(5);
            Result result = new Result();
            result.setRes("1");
            int sslvpn_get_resource = ssl.sslvpn_get_resource(VPNServiceManager.IP, port,
                    VPNServiceManager.getVpnServiceManager().getSslType(), 0, null, sslHandle, result,
                    VPNServiceManager.resourceURL, VPNServiceManager.data);
            LogTool.Log(4, "SSLVPNService", "initTap(),sslvpn_get_resource ret is " + sslvpn_get_resource);
            if (sslvpn_get_resource == 0) {
                resource = result.getRes();
                break;
            }
            // The handle is closed after each failed attempt, so the next one starts a new
            // connection.
            ssl.sslvpn_close(sslHandle);
            attempt++;
        }
        if (resource == null) {
            GmSSL.getInstance().sslvpn_close(sslHandle);
            handler.sendEmptyMessage(2013);
            return false;
        }
        // parseTapResource replaces the route, shortcut and domain lists and stores the session.
        // The session check must come after it.
        parseTapResource(resource);
        String session = VPNServiceManager.session;
        if (session != null && session.length() != 0) {
            parseResourceGroups();
            if (isStopping()) {
                GmSSL.getInstance().sslvpn_close(sslHandle);
                LogTool.Log(4, "SSLVPNService", "initTap() stopped before getTapInfo");
                return false;
            }
            // getTapInfo sends the session that was just parsed, so it cannot move before
            // parseTapResource.
            if ((this.tapInfo = getTapInfo()) == null) {
                GmSSL.getInstance().sslvpn_close(sslHandle);
                handler.sendEmptyMessage(2012);
                return false;
            }
            ZTAccount ztAccount = ZTServiceManager.getZtAccount();
            ServerInfo info = this.tapInfo;
            ztAccount.virtualIp = info.virIp;
            // setTapInfo must run before addRoutes and establishInterface because the builder
            // needs the address and MTU before establish.
            if (!setTapInfo(info)) {
                GmSSL.getInstance().sslvpn_close(sslHandle);
                handler.sendEmptyMessage(2012);
                return false;
            }
            addRoutes(ipRoutes, shortcuts, this.domainResources);
            if (isStopping()) {
                return false;
            }
            return establishInterface();
        }
        GmSSL.getInstance().sslvpn_close(sslHandle);
        handler.sendEmptyMessage(2016);
        return false;
    }

    @Override
    public boolean handleMessage(Message message) {
        LogTool.Log(4, "SSLVPNService", "handleMessage() " + message.what);
        // The empty message replaces the previous one, and sendResult swaps in the message it
        // actually dispatches.
        lastMessage = Message.obtain();
        int what = message.what;
        if (what != 0 && what != 91) {
            // 2033 comes from onTunnelConnected when onlineSuccessToController returns true. It is
            // the only path that passes true to stopVpn.
            if (what == 2033) {
                serviceManager.setErrorCode(what);
                serviceManager.stopVpn(this, true);
                sendResult(8, message.what);
                return true;
            }
            if (what != 100027) {
                // 100050 means resources changed and a refresh started. It is reported, and the
                // tunnel stays up.
                if (what == 100050) {
                    sendResult(8, what);
                    return true;
                }
                if (what != 100069 && what != 18 && what != 19 && what != 2016 && what != 2017) {
                    if (what == 20011) {
                        // 20011 comes from startTun once the data path is ready. If 20012 already
                        // arrived, the tunnel is connected now. Otherwise the code checks whether
                        // a network of type 17, ConnectivityManager.TYPE_VPN, is visible.
                        if (networkState == 20012) {
                            onTunnelConnected();
                            return true;
                        }
                        // With no VPN network visible, a thread waits 50 ms for each route and
                        // shortcut, at most 5000 ms, and then connects anyway. Example: 30 routes
                        // and 20 shortcuts give 2500 ms, while 150 entries are capped at 5000 ms.
                        if (((ConnectivityManager) getSystemService("connectivity")).getNetworkInfo(17) == null) {
                            LogTool.Log(4, "SSLVPNService", "No VPN Broadcast");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        int delay = (SSLVPNService.this.serviceManager.getGatewayList().size()
                                                + SSLVPNService.this.serviceManager.getFieldList().size()) * 50;
                                        Thread.sleep(delay > 5000 ? 5000L : delay);
                                        SSLVPNService.notifyTunnelConnected(SSLVPNService.this);
                                    } catch (InterruptedException e) {
                                        LogTool.printStackTrace(e);
                                    }
                                }
                            }).start();
                            return true;
                        }
                        // A VPN network is already visible, so 20011 is recorded and 20012 is
                        // awaited.
                        networkState = 20011;
                        return true;
                    }
                    if (what == 20012) {
                        // 20012 after 20011 completes the pair. On its own it is recorded and
                        // waits for 20011.
                        if (networkState == 20011) {
                            onTunnelConnected();
                            return true;
                        }
                        networkState = 20012;
                        return true;
                    }
                    switch (what) {
                        case 2001:
                            sendResult(8, what);
                            return true;
                        case 2002:
                            // The error code is set to -1 before stopThread. When run's finally
                            // calls disconnect, it sees -1 without the exit flag and posts 2003,
                            // which reaches the stop path.
                            serviceManager.setErrorCode(-1);
                            stopThread();
                            return true;
                        case 2005:
                            sendResult(8, what);
                            return true;
                        case 2003:
                        case 2004:
                        case 2012:
                        case 2013:
                        case 2014:
                        case 100005:
                        case 100006:
                        case 100007:
                            break;
                        case 111000:
                            ztsHeartBeatTask();
                            return true;
                        // Only the task is cancelled and the timer stays, so a later 111000 can
                        // schedule a new task on the same timer.
                        case 111001: {
                            TimerTask task = heartbeatTask;
                            if (task != null) {
                                task.cancel();
                                heartbeatTask = null;
                            }
                            return true;
                        }
                        // Codes such as 100022, 100047 and 2034 land here. They are recorded and
                        // reported, and the VPN keeps running.
                        default:
                            serviceManager.setErrorCode(what);
                            sendResult(8, message.what);
                            return true;
                    }
                }
            }
        }
        ZTServiceManager.getZtServiceManager().isReconnecting();
        // Shared stop path: records the code, stops the VPN through the manager without the flag,
        // then reports the code.
        int stopCode = message.what;
        serviceManager.setErrorCode(stopCode);
        serviceManager.stopVpn(this, false);
        sendResult(8, message.what);
        return true;
    }

    /**
     * Runs the data path on the tunnel thread until the service stops. Each pass of the outer loop
     * opens and protects a UDP channel, handshakes with the gateway, loads the IPsec SA, starts
     * the receive thread and then forwards tun packets. A failure other than IllegalStateException
     * waits reconnectDelayMs and tries again, up to a limit. The finally block tears down the
     * receive thread, the channel and the IPsec state after every pass.
     */
    public final void startTun() {
        LogTool.Log(4, "SSLVPNService", "startTun()");
        // One 65535-byte array serves both for reading from tun and for in-place encoding.
        // packetBuffer wraps the same array for channel writes.
        byte[] packet = new byte[65535];
        ByteBuffer packetBuffer = ByteBuffer.wrap(packet);
        ByteBuffer controlBuffer = ByteBuffer.allocate(7);
        udpPort = 1701;
        System.currentTimeMillis();
        // The reconnect limit is 20 times this value plus 5. Example: a releaseTimeSeconds of 3
        // allows 65 reconnects in a row.
        long maxRetryFactor = ZTServiceManager.getZtAccount().releaseTimeSeconds;
        int retries = 0;
        while (!isStopping()) {
            // Marks that this pass reached the data phase, so a later failure resets the retry
            // count.
            boolean tunnelStarted = false;
            try {
                System.currentTimeMillis();
                (SSLVPNService.tunnelChannel = DatagramChannel.open()).configureBlocking(false);
                // 4 MiB send and 8 MiB receive buffers are requested. The kernel may grant less,
                // which is why the sizes actually granted are logged.
                SSLVPNService.tunnelChannel.socket().setSendBufferSize(4194304);
                SSLVPNService.tunnelChannel.socket().setReceiveBufferSize(8388608);
                LogTool.Log(4, "SSLVPNService",
                        "Actual UDP send buffer size = "
                        + SSLVPNService.tunnelChannel.socket().getSendBufferSize() + ", recv buffer size = "
                        + SSLVPNService.tunnelChannel.socket().getReceiveBufferSize());
                // protect keeps this socket's traffic out of the VPN's own routes, so packets to
                // the gateway do not loop back into tun. A refusal throws IllegalStateException,
                // which ends startTun without retrying.
                if (!protect(SSLVPNService.tunnelChannel.socket())) {
                    throw new IllegalStateException("Cannot protect the tunnel");
                }
                if ((udpPort = serviceManager.getRetryCount()) == 0) {
                    udpPort = 1701;
                }
                InetSocketAddress address = new InetSocketAddress(new URL(VPNServiceManager.host).getHost(), udpPort);
                int attempt = 0;
                // Up to 20 handshakes of about 1 s each. From the fourth attempt the fallback port
                // is used: the reconnect count, or 442 when that is 0.
                while (attempt < 20) {
                    if (isStopping()) {
                        throw new IOException("handshake stopped");
                    }
                    // after three failed handshakes switch to the fallback port
                    if (attempt == 3) {
                        if ((udpPort = serviceManager.getReconnectCount()) == 0) {
                            udpPort = 442;
                        }
                        address = new InetSocketAddress(new URL(VPNServiceManager.host).getHost(), udpPort);
                    }
                    // connect ties the channel to one peer. It is disconnected after each failed
                    // handshake so the next attempt can target the new address.
                    SSLVPNService.tunnelChannel.connect(address);
                    if (handshake(SSLVPNService.tunnelChannel)) {
                        break;
                    }
                    SSLVPNService.tunnelChannel.disconnect();
                    attempt++;
                }
                if (attempt >= 20) {
                    throw new IOException("handShake failed");
                }
                LogTool.Log(4, "SSLVPNService", "UDP_PORT = " + udpPort);
                byte[] saInfo = getSa();
                if (saInfo == null) {
                    throw new IOException("get sa failed");
                }
                // The SA text is trimmed before ipsecInit, and its length is passed as well. A
                // non-zero result aborts this pass with an IOException, which leads to a retry.
                String sa = new String(saInfo, "utf-8").trim();
                if (ipSec.ipsecInit(sa, sa.length(), VPNServiceManager.getVpnServiceManager().getSslType()) != 0) {
                    throw new IOException("init ipsec sa failed");
                }
                // The streams wrap the descriptor established in initTap. Reconnects create new
                // streams over the same interface.
                SSLVPNService.tunInput = new FileInputStream(tunInterface.getFileDescriptor());
                tunOutput = new FileOutputStream(tunInterface.getFileDescriptor());
                controlBuffer.clear();
                controlBuffer.put((byte) 0).put((byte) 15).put((byte) 0).put((byte) 0)
                        .put((byte) 110).put((byte) 101).put((byte) 116);
                controlBuffer.position(0);
                if (isStopping()) {
                    throw new IOException("tunnel stopped");
                }
                // Posting 20011 starts the connected handshake in handleMessage, and after that
                // point a failure counts as a dropped tunnel, not a setup failure.
                handler.sendEmptyMessage(20011);
                tunnelStarted = true;
                tunnelEstablished = true;
                SSLVPNService.tunnelChannel.configureBlocking(true);
                recvRunning = true;
                SSLVPNService.recvFailed = false;
                // The receive thread captures the new epoch, so it exits once this pass's finally
                // calls stopRecvThread, even if its blocked read returns late.
                final int epoch = ++connectionEpoch;
                (recvThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SSLVPNService.runTunRecv(SSLVPNService.this, SSLVPNService.getTunnelChannel(),
                                SSLVPNService.getTunOutput(), epoch);
                    }
                }, "SSLVPNRecvThread")).start();
                while (true) {
                    if (isStopping()) {
                        throw new IOException("tunnel stopped");
                    }
                    // A receive failure is raised here as an IOException so the outer loop
                    // rebuilds the whole connection.
                    if (SSLVPNService.recvFailed && tunnelEstablished) {
                        SSLVPNService.recvFailed = false;
                        throw new IOException("receive thread failed, need reconnect");
                    }
                    // the packet is read at offset 24 so the ipsec header can be written in front of it
                    int read = SSLVPNService.tunInput.read(packet, 24, 65511);
                    // A negative read means tun reached end of stream, and this pass ends.
                    if (read < 0) {
                        throw new IOException("tun read eof");
                    }
                    // A zero-length read waits on pollTun for up to 1 s, or sleeps 2 ms when
                    // polling fails, then reads again.
                    if (read == 0) {
                        if (pollTun() < 0) {
                            Thread.sleep(2L);
                        }
                        continue;
                    }
                    if (read <= 0) {
                        continue;
                    }
                    // The high nibble of the first IP byte, at offset 24, gives the version: 0x45
                    // gives 4, and 0x60 gives 6.
                    int version = packet[24] >> 4;
                    String destIp;
                    byte protocol;
                    int destPort;
                    int srcPort;
                    boolean allowed;
                    if (version != 6) {
                        destIp = (packet[40] & 0xff) + "." + (packet[41] & 0xff)
                                + "." + (packet[42] & 0xff) + "."
                                + (packet[43] & 0xff);
                        destPort = ((packet[46] & 0xff) << 8) + (packet[47] & 0xff);
                        srcPort = ((packet[44] & 0xff) << 8) + (packet[45] & 0xff);
                        protocol = packet[33];
                        int lowByte = packet[43] & 0xff;
                        int lowBytes = (packet[42] & 0xff) << 8 | lowByte;
                        int lowThreeBytes = (packet[41] & 0xff) << 16 | lowBytes;
                        long destAddress = ((packet[40] & 0xff) << 24 | lowThreeBytes) & 0xffffffffL;
                        // IPv4 packets are dropped without a report when the session runs over
                        // IPv6. The IPv6 branch mirrors this.
                        if (!VPNServiceManager.isIPv4) {
                            continue;
                        }
                        long cacheKey = destPort & 0xffff | (destAddress << 24 | (protocol & 0xff) << 16);
                        // A null result means no decision is cached yet, or the resource lists
                        // were replaced, so the rules are evaluated and the result stored.
                        Boolean cached = getCachedDecision(cacheKey);
                        if (cached == null) {
                            allowed = matchesIpv4Rules(destAddress, protocol, destPort, destIp);
                            putCachedDecision(cacheKey, allowed);
                        } else {
                            allowed = cached;
                        }
                    } else {
                        // IPv6 offsets: next header at byte 6 and the destination at bytes 24 to
                        // 39 of the header, and ports at 40 to 43, which assumes no extension
                        // headers. Zero groups are written as "0000" and others as bare hex, so
                        // fd00::1 becomes "fd00:0000:0000:0000:0000:0000:0000:1".
                        protocol = packet[30];
                        int group1 = ((packet[48] & 0xff) << 8) + (packet[49] & 0xff);
                        String hex1 = group1 == 0 ? "0000" : Integer.toHexString(group1);
                        int group2 = ((packet[50] & 0xff) << 8) + (packet[51] & 0xff);
                        String hex2 = group2 == 0 ? "0000" : Integer.toHexString(group2);
                        int group3 = ((packet[52] & 0xff) << 8) + (packet[53] & 0xff);
                        String hex3 = group3 == 0 ? "0000" : Integer.toHexString(group3);
                        int group4 = ((packet[54] & 0xff) << 8) + (packet[55] & 0xff);
                        String hex4 = group4 == 0 ? "0000" : Integer.toHexString(group4);
                        int group5 = ((packet[56] & 0xff) << 8) + (packet[57] & 0xff);
                        String hex5 = group5 == 0 ? "0000" : Integer.toHexString(group5);
                        int group6 = ((packet[58] & 0xff) << 8) + (packet[59] & 0xff);
                        String hex6 = group6 == 0 ? "0000" : Integer.toHexString(group6);
                        int group7 = ((packet[60] & 0xff) << 8) + (packet[61] & 0xff);
                        String hex7 = group7 == 0 ? "0000" : Integer.toHexString(group7);
                        int group8 = ((packet[62] & 0xff) << 8) + (packet[63] & 0xff);
                        String hex8 = group8 == 0 ? "0000" : Integer.toHexString(group8);
                        destIp = hex1.concat(":").concat(hex2).concat(":")
                                .concat(hex3).concat(":").concat(hex4)
                                .concat(":").concat(hex5).concat(":")
                                .concat(hex6).concat(":").concat(hex7)
                                .concat(":").concat(hex8);
                        destPort = ((packet[66] & 0xff) << 8) + (packet[67] & 0xff);
                        srcPort = ((packet[64] & 0xff) << 8) + (packet[65] & 0xff);
                        if (VPNServiceManager.isIPv4) {
                            continue;
                        }
                        boolean matched = false;
                        // A route matches when the destination is in its subnet, or when the route
                        // is the unspecified address with prefix 0, and its port rules also accept
                        // the packet. Brackets are stripped from the route text first.
                        for (int routeIndex = 0; routeIndex < serviceManager.getGatewayList().size(); routeIndex++) {
                            IpRoute route = serviceManager.getGatewayList().get(routeIndex);
                            String net = route.getNet();
                            if (net.contains("[") && net.contains("]")) {
                                net = net.substring(1, net.lastIndexOf("]"));
                            }
                            boolean inSubnet = isInIpv6Subnet(destIp, net, Integer.parseInt(route.mask));
                            if (!inSubnet) {
                                if (!isUnspecifiedIpv6(net)) {
                                    continue;
                                }
                                if (Integer.parseInt(route.mask) != 0) {
                                    continue;
                                }
                            }
                            matched = matchesPortRules(protocol & 0xff, route, destPort);
                            if (matched) {
                                break;
                            }
                        }
                        if (!matched) {
                            // Shortcuts need only an address match, without port rules.
                            // parseTapResource gives IPv6 shortcuts prefix 128, so each matches
                            // one host unless it is the unspecified /0 form.
                            for (int shortcutIndex = 0; shortcutIndex < serviceManager.getFieldList().size(); shortcutIndex++) {
                                ShortcutEntry shortcut = serviceManager.getFieldList().get(shortcutIndex);
                                String host = shortcut.getHost();
                                if (host.contains("[") && host.contains("]")) {
                                    host = host.substring(1, host.lastIndexOf("]"));
                                }
                                boolean inSubnet = isInIpv6Subnet(destIp, host, Integer.parseInt(shortcut.mask));
                                if (inSubnet || (isUnspecifiedIpv6(host) && Integer.parseInt(shortcut.mask) == 0)) {
                                    matched = true;
                                    break;
                                }
                            }
                        }
                        allowed = matched;
                        // Addresses resolved from domain resources allow the packet as /128
                        // matches even when no route or shortcut matched.
                        if (domainIps.size() != 0) {
                            for (String domainIp : domainIps) {
                                if (domainIp.contains("[") && domainIp.contains("]")) {
                                    domainIp = domainIp.substring(1, domainIp.lastIndexOf("]"));
                                }
                                if (isInIpv6Subnet(destIp, domainIp, 128)) {
                                    allowed = true;
                                    break;
                                }
                            }
                        }
                    }
                    // in block mode only DNS over TCP/UDP leaves through the tunnel
                    if (VPNServiceManager.isIsBlock()) {
                        // In block mode, anything that is not port 53 over TCP or UDP is dropped
                        // with no report, even if the rules allowed it. Allowed DNS packets still
                        // pass the check below.
                        if (destPort != 53) {
                            continue;
                        }
                        int blockedProtocol = protocol & 0xff;
                        if (blockedProtocol != 6 && blockedProtocol != 17) {
                            continue;
                        }
                    }
                    // Protocols other than TCP (6) and UDP (17) have no ports, so both are set to
                    // -1. The report then leaves out port fields, and its key carries only the
                    // protocol.
                    int protocolNumber = protocol & 0xff;
                    if (protocolNumber != 6 && protocolNumber != 17) {
                        destPort = -1;
                        srcPort = -1;
                    }
                    // Packets no rule allows are never sent. They are reported at most once per 30
                    // s per key.
                    if (!allowed) {
                        reportUnmatchedPacket(destIp, protocolNumber, destPort, version, srcPort);
                        continue;
                    }
                    // Family 0 means IPv6 and 1 means IPv4. ipsecEncode works in place on the
                    // plaintext at offset 24 and returns the total length to send from offset 0.
                    // sentBytes counts only the plaintext.
                    int family = version == 6 ? 0 : 1;
                    int encoded = ipSec.ipsecEncode(packet, packet, 24, family, read);
                    if (encoded > 0) {
                        sentBytes += (long) read;
                        packetBuffer.limit(encoded);
                        SSLVPNService.tunnelChannel.write(packetBuffer);
                    }
                    // clear puts position back to 0 and the limit back to the full array for the
                    // next packet.
                    packetBuffer.clear();
                }
            } catch (IllegalStateException e) {
                LogTool.Log(3, "SSLVPNService", "startTun IllegalStateException " + e.toString());
                LogTool.printStackTrace(e);
                return;
            } catch (Exception e) {
                // A pass that reached the data phase resets the count, so only failures in a row
                // since the last working connection move it toward the limit.
                if (tunnelStarted) {
                    retries = 0;
                }
                if (reconnectDisabled || isStopping()) {
                    return;
                }
                // A failure before any connection came up, or one past the limit, posts 91.
                // handleMessage turns that into a full stop.
                if (retries >= 20L * maxRetryFactor + 5L || !tunnelEstablished) {
                    handler.sendEmptyMessage(91);
                    return;
                }
                retries++;
                LogTool.Log(6, "SSLVPNService", "startTun Exception " + e.toString());
                LogTool.printStackTrace(e);
                try {
                    Thread.sleep(reconnectDelayMs);
                } catch (InterruptedException e1) {
                    LogTool.printStackTrace(e1);
                }
            } finally {
                // Runs after every pass. The receive thread is stopped before the channel closes,
                // the channel is disconnected and closed, and ipsecCleanup resets the IPsec state
                // so the next ipsecInit starts clean.
                stopRecvThread();
                try {
                    DatagramChannel channel = SSLVPNService.tunnelChannel;
                    if (channel != null && channel.isConnected()) {
                        SSLVPNService.tunnelChannel.disconnect();
                    }
                    DatagramChannel channelToClose = SSLVPNService.tunnelChannel;
                    if (channelToClose != null) {
                        channelToClose.close();
                    }
                    packetBuffer.clear();
                    packetBuffer.position(0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                MyIPSec currentIpSec = ipSec;
                if (currentIpSec != null) {
                    currentIpSec.ipsecCleanup();
                }
            }
        }
    }

    /**
     * Ends the receive thread. Clearing recvRunning first means the read error caused by the close
     * is not reported as a failure. Bumping the epoch stops a thread that wakes later. Closing the
     * channel and interrupting the thread unblock a pending read. The join waits up to 1.5 s and
     * is skipped when the receive thread calls this itself.
     */
    public final void stopRecvThread() {
        recvRunning = false;
        connectionEpoch++;
        try {
            DatagramChannel channel = SSLVPNService.tunnelChannel;
            if (channel != null && channel.isOpen()) {
                SSLVPNService.tunnelChannel.close();
            }
        } catch (IOException e) {
            LogTool.printStackTrace(e);
        }
        Thread thread = recvThread;
        recvThread = null;
        if (thread != null && Thread.currentThread() != thread) {
            thread.interrupt();
            try {
                thread.join(1500L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (thread.isAlive()) {
                LogTool.Log(6, "SSLVPNService", "stopRecvThread() recv thread still alive after join");
            }
        }
    }

    /**
     * Full shutdown of the data path. The stopping flag makes isStopping true everywhere. The
     * timers stop. Closing the tun streams and descriptor breaks the tunnel thread's read. The
     * receive thread ends. The tunnel thread is interrupted and joined for up to 1.5 s, and it is
     * cleared only if it ended or if there was nothing to wait for.
     */
    public final void stopThread() {
        stopping = true;
        stopHeartBeatTimers();
        closeTunStreams();
        stopRecvThread();
        Thread thread = SSLVPNService.tunnelThread;
        if (thread != null && Thread.currentThread() != thread) {
            thread.interrupt();
            try {
                thread.join(1500L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (thread.isAlive()) {
                LogTool.Log(6, "SSLVPNService", "stopThread() tunnel thread still alive after join");
            } else {
                SSLVPNService.tunnelThread = null;
            }
            return;
        }
        SSLVPNService.tunnelThread = null;
    }

    /**
     * Shares the lock with registerNetworkReceiver. If the system reports the receiver as not
     * registered, the error is logged and the field keeps its value.
     */
    public final synchronized void unregisterNetworkReceiver() {
        DeviceStateReceiver receiver = this.networkReceiver;
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
                this.networkReceiver = null;
            } catch (IllegalArgumentException e) {
                LogTool.printStackTrace(e);
            }
        }
    }

    /**
     * stopping is set before stopThread so that threads already running see it at once.
     */
    @Override
    public void onDestroy() {
        LogTool.Log(4, "SSLVPNService", "onDestroy()");
        super.onDestroy();
        stopping = true;
        stopThread();
        unregisterNetworkReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogTool.Log(4, "SSLVPNService", "onStartCommand() intent-->" + intent);
        serviceManager = VPNServiceManager.getVpnServiceManager();
        (cookieSyncManager = CookieSyncManager.createInstance(this)).startSync();
        VPNServiceManager.isExitFlag = false;
        VPNServiceManager.isOffline = false;
        reconnectDisabled = false;
        stopping = false;
        permissionErrorSent = false;
        networkState = 0;
        try {
            // If the account cannot be read, the previous period stays in effect.
            gatewayHeartbeatPeriod = ZTServiceManager.getZtAccount().gatewayHeartbeatInterval * 1000L;
        } catch (Exception e) {
            LogTool.printStackTrace(e);
        }
        if (handler == null) {
            handler = new Handler(this);
        }
        Set<String> set = hostSet;
        if (set != null) {
            set.clear();
        } else {
            hostSet = new TreeSet<>();
        }
        Map<String, Long> map = reportTimes;
        if (map != null) {
            map.clear();
        } else {
            reportTimes = new HashMap<>();
        }
        ZTServiceManager.getZtAccount().virtualIp = "";
        startTime = 0L;
        // Any receiver left from an earlier start is removed first, so only one is registered.
        if (networkReceiver != null) {
            unregisterNetworkReceiver();
        }
        registerNetworkReceiver(handler);
        (tunnelThread = new Thread(this, "SSLVPNThread")).start();
        return 2;
    }

    @Override
    public void run() {
        LogTool.Log(4, "SSLVPNService", "run() Starting");
        try {
            speedLimit = 10000.0F;
            try {
                tunnelEstablished = false;
                if (isStopping()) {
                    return;
                }
                if (initTap()) {
                    startTun();
                }
            } catch (Exception e) {
                LogTool.printStackTrace(e);
            }
        } finally {
            disconnect();
            LogTool.Log(4, "SSLVPNService", "run() Exiting");
        }
    }

    /**
     * Adds a route for each IPv6 pair of a domain resource, with the prefix parsed from the body.
     * The unspecified address with prefix 0 is passed as "fe80::8" with prefix 0.
     * NumberFormatException is an IllegalArgumentException, so a bad prefix or address is caught,
     * but it skips the rest of this resource's pairs.
     */
    public final void addDomainRoutesV6(RouteConfig2 domainResource) {
        try {
            ArrayList entries = domainResource.entries;
            if (entries.size() != 0) {
                for (TextPair pair : (ArrayList<TextPair>) entries) {
                    if (isUnspecifiedIpv6(pair.title) && Integer.parseInt(pair.body) == 0) {
                        builder.addRoute("fe80::8", 0);
                        continue;
                    }
                    builder.addRoute(pair.title, Integer.parseInt(pair.body));
                }
            }
        } catch (IllegalArgumentException e) {
            LogTool.Log(4, "SSLVPNService", domainResource.name + "/null add failure!");
        }
    }

    /**
     * Releases everything the session holds. The receive thread stops first. When the stop was not
     * requested it waits 1 s, then clears the manager's lists, unregisters the receiver, stops all
     * timers, and closes the tun descriptor, channel and streams. onRevoke, whose VpnService
     * default stops the service, runs before cookie sync stops. An exception in this block skips
     * the remaining steps.
     */
    public final void disconnect() {
        LogTool.Log(4, "SSLVPNService", "disconnect()");
        stopRecvThread();
        try {
            if (!stopping && !VPNServiceManager.isExitFlag) {
                try {
                    TimeUnit.SECONDS.sleep(1L);
                } catch (Exception e) {
                    Thread.currentThread().interrupt();
                }
            }
            serviceManager.setGatewayList(null);
            serviceManager.setFieldList(null);
            serviceManager.onUserList(null);
            unregisterNetworkReceiver();
            stopHeartBeatTimers();
            TimerTask task = pendingTask;
            if (task != null) {
                task.cancel();
                pendingTask = null;
            }
            ParcelFileDescriptor descriptor = SSLVPNService.tunInterface;
            if (descriptor != null) {
                descriptor.close();
                SSLVPNService.tunInterface = null;
            }
            DatagramChannel channel = SSLVPNService.tunnelChannel;
            if (channel != null) {
                channel.close();
                SSLVPNService.tunnelChannel = null;
            }
            FileInputStream input = SSLVPNService.tunInput;
            if (input != null) {
                input.close();
                SSLVPNService.tunInput = null;
            }
            FileOutputStream output = tunOutput;
            if (output != null) {
                output.close();
                tunOutput = null;
            }
            onRevoke();
            CookieSyncManager manager = cookieSyncManager;
            if (manager != null) {
                manager.stopSync();
            }
        } catch (IOException e) {
            LogTool.printStackTrace(e);
        } catch (Exception e) {
            LogTool.printStackTrace(e);
        }
        vpnConnected = false;
        // An error code of -1 without the exit flag, which case 2002 sets, posts 2003 and ends in
        // the shared stop path.
        if (!VPNServiceManager.isExitFlag && serviceManager.getErrorCode() == -1) {
            LogTool.Log(4, "SSLVPNService", "VpnService destroy");
            handler.sendEmptyMessage(2003);
        }
    }

    /**
     * Establishes the tun interface, using the gateway host as the session name, after closing any
     * interface left from an earlier call. establish returns null when the app has not been
     * prepared for VPN use. The getFileDescriptor call then throws, and that case ends as 2017
     * like any other failure.
     */
    public final boolean establishInterface() {
        LogTool.Log(4, "SSLVPNService", "Using the previous interface");
        try {
            ParcelFileDescriptor descriptor = SSLVPNService.tunInterface;
            if (descriptor != null) {
                descriptor.close();
            }
            (SSLVPNService.tunInterface = builder.setSession(new URL(VPNServiceManager.host).getHost()).establish()).getFileDescriptor();
            return true;
        } catch (Exception e) {
            LogTool.printStackTrace(e);
            handler.sendEmptyMessage(2017);
            return false;
        }
    }

    /**
     * Fetches the IPsec SA from the gateway with the session over the native SSL calls and turns
     * it into ipsecInit's input through parseSaInfo. A non-zero return or an exception posts 2012,
     * while an empty result returns null without a code. The log prints only whether a result
     * arrived.
     */
    public final byte[] getSa() {
        GmSSL ssl = GmSSL.getInstance();
        ssl.sslvpn_set_timeout(VPNServiceManager.getVpnServiceManager().getTimeout() / 1000);
        try {
            Result result = new Result();
            result.setRes("1");
            int port = VPNServiceManager.port;
            int sslvpn_get_sa_info = ssl.sslvpn_get_sa_info(VPNServiceManager.IP, port,
                    VPNServiceManager.getVpnServiceManager().getSslType(), 0, null, 0L, result,
                    VPNServiceManager.session);
            LogTool.Log(4, "SSLVPNService", "getSA sslvpn_get_sa_info ret is " + sslvpn_get_sa_info);
            if (sslvpn_get_sa_info != 0) {
                handler.sendEmptyMessage(2012);
                return null;
            }
            String res = result.getRes();
            LogTool.Log(4, "SSLVPNService", "getSA recv is " + (res == null ? "null" : "[redacted]"));
            if (res == null || res.length() == 0) {
                return null;
            }
            return parseSaInfo(res);
        } catch (Exception e) {
            handler.sendEmptyMessage(2012);
            LogTool.printStackTrace(e);
            return null;
        } finally {
            try {
                // The handle passed is 0, the same one the request used, and it is closed on every
                // path.
                ssl.sslvpn_close(0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isIPv4Address(String address) {
        return Pattern.matches("[0-9]*[.][0-9]*[.][0-9]*[.][0-9]*", address);
    }

    public static long ipToLong(String address) {
        if (!isIPv4Address(address)) {
            return 0L;
        }
        int firstDot = address.indexOf(".");
        int secondStart = firstDot + 1;
        int secondDot = address.indexOf(".", secondStart);
        int thirdStart = secondDot + 1;
        int thirdDot = address.indexOf(".", thirdStart);
        long[] parts = {Long.parseLong(address.substring(0, firstDot)), Long.parseLong(address.substring(secondStart, secondDot)),
                Long.parseLong(address.substring(thirdStart, thirdDot)), Long.parseLong(address.substring(thirdDot + 1))};
        return (parts[0] << 24) + (parts[1] << 16) + (parts[2] << 8) + parts[3];
    }

    public static boolean isInSubnet(long address, long network, long prefixLength) {
        long mask = -1 << (int) (32L - prefixLength);
        return (address & mask) == (network & mask);
    }

    public static void notifyTunnelConnected(SSLVPNService service) {
        service.onTunnelConnected();
    }

    /**
     * Marks the tunnel as connected. A locked account first clears the lock on a new thread and
     * asks the controller. A true answer posts 2033 and ends the session, otherwise 2001 is
     * reported, both heartbeats start and, while the VPN runs, manager task 3 starts. An unlocked
     * account starts the heartbeats and reports 2001 straight away.
     */
    public final void onTunnelConnected() {
        networkState = 0;
        vpnConnected = true;
        if (ZTServiceManager.getZtAccount().locked) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ZTServiceManager.getZtAccount().locked = false;
                    if (ZTServiceManager.onlineSuccessToController()) {
                        SSLVPNService.handler.sendEmptyMessage(2033);
                        return;
                    }
                    SSLVPNService.handler.sendEmptyMessage(2001);
                    SSLVPNService.ztsHeartBeatTask();
                    SSLVPNService.gateWayHeartTask();
                    if (ZTServiceManager.getZtServiceManager().getVpnStarted()) {
                        ZTServiceManager.getZtServiceManager().startTask(3);
                    }
                }
            }).start();
            return;
        }
        ztsHeartBeatTask();
        gateWayHeartTask();
        handler.sendEmptyMessage(2001);
    }

    public final void addIpRouteV6(String serverIp, IpRoute route) {
        try {
            // The unspecified address with prefix 0 becomes "fe80::8" with prefix 0. Other routes
            // use their own net and mask. A failure, including a bad mask string, is logged.
            if (isUnspecifiedIpv6(route.net) && Integer.parseInt(route.mask) == 0) {
                builder.addRoute("fe80::8", 0);
                return;
            }
            builder.addRoute(route.net, Integer.parseInt(route.mask));
        } catch (IllegalArgumentException e) {
            LogTool.Log(4, "SSLVPNService", route.net + "/" + route.mask + " add failure!");
        }
    }

    /**
     * Expands an IPv6 text to eight four-digit hex groups for isInIpv6Subnet. Text with a dot is
     * resolved through URL and InetAddress, and the result is returned without padding. Example:
     * "fd00::1" splits into 3 parts, so "::" grows to seven colons, giving "fd00:::::::1". That
     * splits into eight groups and pads to "fd00:0000:0000:0000:0000:0000:0000:0001".
     */
    public static String expandIpv6Address(String address) throws Exception {
        if (address.contains(".")) {
            if (address.contains("[") && address.contains("]")) {
                return InetAddress.getByName(new URL("https://".concat(address)).getHost()).getHostAddress();
            }
            return InetAddress.getByName(new URL(TaskHelpers.concat("https://[", address, "]")).getHost()).getHostAddress();
        }
        if (address.equals("::")) {
            return "0000:0000:0000:0000:0000:0000:0000:0000";
        }
        // A trailing "::" gets a "0" so the split keeps a final group. "fe80::" becomes "fe80::0"
        // and then expands to fe80 followed by seven zero groups.
        if (address.endsWith("::")) {
            address = address.concat("0");
        }
        // A leading "::" works as well, because split keeps leading empty strings: "::1" gives 3
        // parts, like "fd00::1".
        int length = address.split(":").length;
        String filler = "::";
        for (; length < 8; length++) {
            filler = filler + ":";
        }
        String[] groups = address.replace("::", filler).split(":");
        int groupCount = groups.length;
        String expanded = "";
        for (int i = 0; i < groupCount; i++) {
            String group;
            // Each group is left-padded with zeros to four digits, so "1" becomes "0001".
            for (group = groups[i]; group.length() < 4; group = "0".concat(group)) {}
            expanded = expanded + group + ":";
        }
        return expanded.substring(0, expanded.length() - 1);
    }

    /**
     * Reports a failed resource request. When isOnline is set, which the heartbeat does before a
     * resource refresh, the flag is cleared and a fixed reason text is used. Otherwise the reason
     * names the current gateway, followed by a fixed timeout text. The message goes through the
     * manager's dispatchReply.
     */
    public final void sendResourceFailure(int type, int code) {
        Message message = Message.obtain();
        if (ZTServiceManager.getZtAccount().isOnline) {
            ZTServiceManager.getZtAccount().isOnline = false;
            message.obj = VPNServiceManager.buildReasonJson(type, code,
                    "\"\u8d44\u6e90\u53d8\u66f4\uff0c\u91cd\u65b0\u8bf7\u6c42\u8d44\u6e90\u5931\u8d25\"");
        } else {
            message.obj = VPNServiceManager.buildReasonJson(type, code,
                    "\"" + ZTServiceManager.getZtServiceManager().getCurrentGateWay().name
                    + "\u7f51\u5173\u8fde\u63a5\u8d85\u65f6\uff082001\uff09\"");
        }
        VPNServiceManager.getVpnServiceManager().dispatchReply(this, message);
    }

    public final void addDomainRoutesV4(RouteConfig2 domainResource) {
        ArrayList tags = domainResource.tags;
        if (tags.size() != 0) {
            for (TextPair pair : (ArrayList<TextPair>) tags) {
                addRoute(pair);
            }
        }
    }

    /**
     * Builds the SA line that startTun passes to ipsecInit: the inbound SPI, auth key and
     * encryption key after fixed numeric fields, then "?=", then the outbound values with the
     * first two numbers swapped. A missing IN or OUT object gives null, and startTun treats that
     * as a failed pass.
     */
    public final byte[] parseSaInfo(String saInfo) {
        try {
            JSONObject object = new JSONObject(saInfo);
            JSONObject outbound = object.getJSONObject("OUT");
            String outSpi = outbound.optString("SPI");
            String outAuthKey = outbound.optString("AuthKey");
            String outEncKey = outbound.optString("EncKey");
            JSONObject inbound = object.getJSONObject("IN");
            return ("52128 1701 33554690 " + inbound.optString("SPI") + " " + inbound.optString("AuthKey") + " "
                    + inbound.optString("EncKey") + "?=1701 52128 33554690 " + outSpi + " " + outAuthKey + " " + outEncKey).getBytes();
        } catch (Exception e) {
            LogTool.printStackTrace(e);
            return null;
        }
    }

    public final void addIpRouteV4(IpRoute route) {
        // Each Net and Mask pair of the route becomes a builder route, with the prefix taken from
        // the set bits of the dotted mask.
        ArrayList ipSets = route.ipSets;
        if (ipSets.size() != 0) {
            for (TokenPair pair : (ArrayList<TokenPair>) ipSets) {
                addRoute(pair);
            }
        }
    }

    /**
     * Rebuilds every route list and the domain IP set from the resource reply, then hands the
     * lists to the service manager. The session is stored only when Resource.ResourceGroups
     * exists, and without it the method returns false with the session still empty. A missing
     * Resource object or a required field makes it return false after logging. The session and any
     * lists filled before the error are kept.
     */
    public final boolean parseTapResource(String input) {
        ipRoutes = new ArrayList<>();
        moduleList = new ArrayList<>();
        shortcuts = new ArrayList<>();
        onlyTunnelRoutes = new ArrayList<>();
        this.domainResources = new ArrayList<>();
        domainIps = new TreeSet<>();
        try {
            LogTool.Log(4, "ZTService_SPA - initTap():", input);
            JSONObject res = new JSONObject(input);
            JSONArray resourceGroups = res.optJSONObject("Resource").optJSONArray("ResourceGroups");
            if (resourceGroups != null) {
                VPNServiceManager.session = res.optString("session");
                // The Resource object is stored, wrapped, as the manager's auth URL, which
                // parseResourceGroups reads back right after.
                String json = VPNServiceManager.buildResponse(7, 10000, res.optJSONObject("Resource").toString(),
                        serviceManager.getErrorMessage(getApplicationContext(), 10000));
                serviceManager.setAuthUrl(json);
                for (int groupIndex = 0; groupIndex < resourceGroups.length(); groupIndex++) {
                    JSONObject group = resourceGroups.optJSONObject(groupIndex);
                    ZTServiceManager.getZtAccount().lastLoginTime = 0L;
                    if (group.has("ReRequestResTime")) {
                        ZTServiceManager.getZtAccount().lastLoginTime = group.optLong("ReRequestResTime");
                    }
                    JSONArray ipArray = group.optJSONArray("IP");
                    if (ipArray != null) {
                        for (int i = 0; i < ipArray.length(); i++) {
                            JSONObject ipObj = ipArray.getJSONObject(i);
                            IpRoute ipRoute = new IpRoute();
                            ArrayList ipSets = ipRoute.ipSets = new ArrayList<>();
                            ipObj.getString("Name");
                            ipRoute.net = ipObj.optString("Net");
                            // IPv4 routes keep the dotted mask and fill ipSets, either from every
                            // entry of IPSetsForRoute or from the entry's own Net and Mask. IPv6
                            // routes store the numeric mask as text and leave ipSets empty, and
                            // addIpRouteV6 uses net and mask instead.
                            if (VPNServiceManager.isIPv4) {
                                ipRoute.mask = ipObj.optString("Mask");
                                if (ipObj.has("IPSetsForRoute")) {
                                    JSONArray routeSets = ipObj.getJSONArray("IPSetsForRoute");
                                    if (routeSets != null) {
                                        for (int setIndex = 0; setIndex < routeSets.length(); setIndex++) {
                                            JSONObject routeSet = routeSets.getJSONObject(setIndex);
                                            TokenPair pair = new TokenPair();
                                            pair.key = routeSet.optString("Net");
                                            pair.value = routeSet.optString("Mask");
                                            ipRoute.ipSets.add(pair);
                                        }
                                    }
                                } else {
                                    TokenPair pair = new TokenPair();
                                    pair.key = ipObj.optString("Net");
                                    pair.value = ipObj.optString("Mask");
                                    ipSets.add(pair);
                                }
                            } else {
                                ipRoute.mask = String.valueOf(ipObj.optInt("Mask"));
                            }
                            ipObj.optString("Hide");
                            // Missing TCP, UDP or Protocol objects throw here and end parsing. The
                            // parsed ranges feed matchesPortRules.
                            ipRoute.parseTcp(ipObj.getJSONObject("TCP"));
                            ipRoute.parseUdp(ipObj.getJSONObject("UDP"));
                            ipRoute.parseProtocol(ipObj.getJSONObject("Protocol"));
                            ipRoutes.add(ipRoute);
                        }
                    }
                    JSONArray webArray = group.optJSONArray("Web");
                    if (webArray != null) {
                        for (int i = 0; i < webArray.length(); i++) {
                            JSONObject webObj = webArray.getJSONObject(i);
                            WebResource entry = new WebResource(12);
                            webObj.optString("Name");
                            webObj.optString("Describe");
                            String currentIp = VPNServiceManager.currentIp;
                            webObj.optString("Href");
                            webObj.optString("Protocol");
                            moduleList.add(entry);
                        }
                    }
                    JSONArray domainArray = group.optJSONArray("DomainRes");
                    if (domainArray != null) {
                        for (int i = 0; i < domainArray.length(); i++) {
                            JSONObject domainObj = domainArray.getJSONObject(i);
                            RouteConfig2 domainResource = new RouteConfig2();
                            ArrayList tags = domainResource.tags = new ArrayList<>();
                            ArrayList entries = domainResource.entries = new ArrayList<>();
                            domainObj.optString("Name");
                            String domainName = domainObj.optString("DomainName");
                            String ipv4List = domainObj.optString("IPv4List");
                            String ipv6List = domainObj.optString("IPv6List");
                            // Domain address lists are comma-separated, and the parts are used
                            // without trimming. Each IPv4 address becomes a /32 tag and each IPv6
                            // address a /128 entry, and every address also goes into domainIps for
                            // the packet filter.
                            if (VPNServiceManager.isIPv4) {
                                if (ipv4List.length() != 0) {
                                    if (ipv4List.contains(",")) {
                                        for (String ip : ipv4List.split(",")) {
                                            TextPair pair = new TextPair();
                                            pair.title = ip;
                                            pair.body = "255.255.255.255";
                                            domainResource.tags.add(pair);
                                            domainIps.add(ip);
                                        }
                                    } else {
                                        TextPair pair = new TextPair();
                                        pair.title = ipv4List;
                                        pair.body = "255.255.255.255";
                                        domainIps.add(ipv4List);
                                        tags.add(pair);
                                    }
                                }
                            } else if (ipv6List.length() != 0) {
                                if (ipv6List.contains(",")) {
                                    for (String ip : ipv6List.split(",")) {
                                        TextPair pair = new TextPair();
                                        pair.title = ip;
                                        pair.body = "128";
                                        domainIps.add(ip);
                                        domainResource.entries.add(pair);
                                    }
                                } else {
                                    TextPair pair = new TextPair();
                                    pair.title = ipv6List;
                                    pair.body = "128";
                                    domainIps.add(ipv6List);
                                    entries.add(pair);
                                }
                            }
                            domainResource.name = domainName;
                            this.domainResources.add(domainResource);
                        }
                    }
                    JSONArray shortcutArray = group.optJSONArray("ShortCut");
                    if (shortcutArray != null) {
                        for (int i = 0; i < shortcutArray.length(); i++) {
                            JSONObject shortcutObj = shortcutArray.getJSONObject(i);
                            ShortcutEntry shortcutEntry = new ShortcutEntry(12);
                            shortcutObj.optString("Name");
                            shortcutObj.optString("Describe");
                            shortcutObj.optString("Href");
                            shortcutEntry.host = shortcutObj.optString("Host");
                            // The IPv4 shortcut mask 4294967295 is all 32 bits set, so countBits
                            // gives 32. IPv6 shortcuts get 128. Both make each shortcut a
                            // single-host route.
                            if (VPNServiceManager.isIPv4) {
                                shortcutEntry.mask = "4294967295";
                            } else {
                                shortcutEntry.mask = String.valueOf(128);
                            }
                            shortcutObj.optString("Hide");
                            shortcuts.add(shortcutEntry);
                        }
                    }
                }
                // New list objects are handed over on every parse, which makes getCachedDecision
                // clear the decision cache on the next packet.
                serviceManager.setGatewayList(ipRoutes);
                serviceManager.onUserList(moduleList);
                serviceManager.setFieldList(shortcuts);
                serviceManager.handleConfig(this.domainResources);
                // The input is parsed again to read OnlyTunnelRoute. Each entry keeps its net and
                // mask as text for addRoutes.
                JSONArray onlyTunnelArray = new JSONObject(input).optJSONObject("Resource").optJSONArray("OnlyTunnelRoute");
                if (onlyTunnelArray != null) {
                    for (int i = 0; i < onlyTunnelArray.length(); i++) {
                        JSONObject routeObj = onlyTunnelArray.optJSONObject(i);
                        CertRequest route = new CertRequest(12);
                        route.hostName = routeObj.optString("Net");
                        route.alias = routeObj.optString("Mask");
                        onlyTunnelRoutes.add(route);
                    }
                }
                return true;
            }
        } catch (Exception e) {
            LogTool.printStackTrace(e);
        }
        return false;
    }

    /** Checks the protocol and destination port against the route's TCP, UDP and protocol ranges. */
    public final boolean matchesPortRules(int protocol, IpRoute route, int destPort) {
        // A route with no TCP, UDP or protocol ranges accepts every packet. Otherwise ranges are
        // inclusive: a TCP range of 80 to 443 accepts TCP to port 443. The protocol ranges compare
        // the protocol number, so a range of 1 to 1 accepts ICMP on any port.
        int tcpRangeCount = route.tcpRangeCount;
        if (tcpRangeCount != 0 || route.udpRangeCount != 0 || route.protocolRangeCount != 0) {
            if (protocol == 6) {
                for (int i = 0; i < tcpRangeCount; i++) {
                    int start = route.tcpRanges.get(i).start;
                    int end = route.tcpRanges.get(i).end;
                    if (destPort >= start && destPort <= end) {
                        return true;
                    }
                }
            }
            if (protocol == 17) {
                int udpRangeCount = route.udpRangeCount;
                for (int i = 0; i < udpRangeCount; i++) {
                    int start = route.udpRanges.get(i).start;
                    int end = route.udpRanges.get(i).end;
                    if (destPort >= start && destPort <= end) {
                        return true;
                    }
                }
            }
            int protocolRangeCount = route.protocolRangeCount;
            for (int i = 0; i < protocolRangeCount; i++) {
                int start = route.protocolRanges.get(i).start;
                int end = route.protocolRanges.get(i).end;
                if (protocol >= start && protocol <= end) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Static wrapper the receive thread's Runnable uses to start startTunRecv with the channel,
     * stream and epoch it captured.
     */
    public static void runTunRecv(SSLVPNService service, DatagramChannel channel, FileOutputStream stream, int epoch) {
        service.startTunRecv(channel, stream, epoch);
    }

    /**
     * Closes the tun input, output and descriptor, each in its own try so one failure does not
     * skip the others. Closing the descriptor also ends a tun read that is blocked on the tunnel
     * thread.
     */
    public final void closeTunStreams() {
        try {
            FileInputStream input = SSLVPNService.tunInput;
            if (input != null) {
                input.close();
                SSLVPNService.tunInput = null;
            }
        } catch (IOException e) {
            LogTool.printStackTrace(e);
        }
        try {
            FileOutputStream output = tunOutput;
            if (output != null) {
                output.close();
                tunOutput = null;
            }
        } catch (IOException e) {
            LogTool.printStackTrace(e);
        }
        try {
            ParcelFileDescriptor descriptor = SSLVPNService.tunInterface;
            if (descriptor != null) {
                descriptor.close();
                SSLVPNService.tunInterface = null;
            }
        } catch (IOException e) {
            LogTool.printStackTrace(e);
        }
    }

    /**
     * Reports a code to the manager. 2001 carries the account's response data along with the
     * message text, and every other code carries only the reason text for that code.
     */
    public final void sendResult(int type, int code) {
        Message message = Message.obtain();
        lastMessage = message;
        if (code == 2001) {
            message.obj = VPNServiceManager.buildJsonMessage(type, code, serviceManager.getErrorMessage(getApplicationContext(), code),
                    ZTServiceManager.getZtAccount().responseData);
        } else {
            message.obj = VPNServiceManager.buildReasonJson(type, code, serviceManager.getErrorMessage(getApplicationContext(), code));
        }
        serviceManager.dispatchReply(this, lastMessage);
    }

    /**
     * Sends four zero bytes plus the session, then twice waits 500 ms and reads without blocking.
     * A reply that trims to "RECV" means success. Otherwise the request is sent again and, after
     * the second miss, the method returns false. A stop seen before or after each wait returns
     * false at once.
     */
    public final boolean handshake(DatagramChannel channel) throws InterruptedException {
        if (isStopping()) {
            return false;
        }
        LogTool.Log(4, "SSLVPNService", "handshake()");
        ByteBuffer request = ByteBuffer.allocate(1024);
        ByteBuffer response = ByteBuffer.allocate(1024);
        try {
            request.put("\0\0\0\0".getBytes()).put(VPNServiceManager.session.getBytes()).flip();
            request.position(0);
            channel.write(request);
            for (int i = 0; i < 2; i++) {
                if (isStopping()) {
                    return false;
                }
                Thread.sleep(500L);
                if (isStopping()) {
                    return false;
                }
                int read = channel.read(response);
                // The reply is read from offset 0 of the backing array, where the read placed it
                // because the buffer is cleared after every check.
                if (read > 0 && new String(response.array(), 0, read).trim().equals("RECV")) {
                    response.clear();
                    return true;
                }
                response.clear();
                request.position(0);
                channel.write(request);
            }
        } catch (InterruptedException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Receive loop: blocking reads from the gateway channel, ipsecDecode in place so the plaintext
     * starts at offset 24, and the decoded bytes written to tun. It runs while recvRunning holds
     * and the epoch matches. Any exception ends the loop, and unless a stop is under way it sets
     * recvFailed so the send loop reconnects.
     */
    public final void startTunRecv(DatagramChannel channel, FileOutputStream stream, int epoch) {
        byte[] packet = new byte[65535];
        ByteBuffer buffer = ByteBuffer.wrap(packet);
        LogTool.Log(4, "SSLVPNService", "startTunRecv() starting");
        while (recvRunning && epoch == connectionEpoch) {
            try {
                buffer.clear();
                int read = channel.read(buffer);
                if (read > 0) {
                    // Packets that decode to zero or less are skipped without counting, and the
                    // loop waits for the next one.
                    int decoded = ipSec.ipsecDecode(packet, 24, packet, read);
                    if (decoded > 0) {
                        receivedBytes += (long) decoded;
                        System.currentTimeMillis();
                        stream.write(packet, 24, decoded);
                    }
                }
            } catch (Exception e) {
                if (!VPNServiceManager.isExitFlag && !reconnectDisabled && !stopping && recvRunning) {
                    recvFailed = true;
                    LogTool.Log(6, "SSLVPNService", "startTunRecv Exception " + e.toString());
                    LogTool.printStackTrace(e);
                }
                break;
            }
        }
        LogTool.Log(4, "SSLVPNService", "startTunRecv() exiting");
    }

    /**
     * Fetches resources again for a session that is already running, with the same three-attempt
     * knock and fetch as initTap. The handle is closed after every attempt. On success the reply
     * is stored as the auth URL with an empty error text, the account lists are rebuilt and a 2001
     * login reply is sent. Any failure is reported as 2013 through sendResourceFailure. Routes,
     * session and the tunnel are left as they are.
     */
    public boolean requestUserResource(Context context) {
        int attempt = 0;
        VPNServiceManager.isOffline = false;
        String resource;
        while (true) {
            if (attempt >= 3) {
                resource = null;
                break;
            }
            PushUtils.sendUdp2(VPNServiceManager.IP, String.valueOf(VPNServiceManager.spaPort),
                    SpaPacketBuilder.buildAuthCommunicatePacket());
            GmSSL ssl = GmSSL.getInstance();
            int port = VPNServiceManager.port;
            String serverIp;
            ssl.sslvpn_set_config(serverIp = VPNServiceManager.IP, port, 1, 1, serverIp);
            ssl.sslvpn_set_timeout(5);
            Result result = new Result();
            result.setRes("1");
            int sslvpn_get_resource = ssl.sslvpn_get_resource(VPNServiceManager.IP, port,
                    VPNServiceManager.getVpnServiceManager().getSslType(), 0, null, sslHandle, result,
                    VPNServiceManager.resourceURL, VPNServiceManager.data);
            LogTool.Log(4, "SSLVPNService", "initTap(),sslvpn_get_resource ret is " + sslvpn_get_resource);
            ssl.sslvpn_close(sslHandle);
            if (sslvpn_get_resource == 0) {
                resource = result.getRes();
                break;
            }
            attempt++;
        }
        if (resource == null) {
            sendResourceFailure(8, 2013);
            return false;
        }
        LogTool.Log(4, "ZTService_SPA - getUserResource():", resource);
        try {
            JSONObject object = new JSONObject(resource);
            if (object.optJSONObject("Resource").optJSONArray("ResourceGroups") == null) {
                sendResourceFailure(8, 2013);
                return false;
            }
            String json = VPNServiceManager.buildResponse(7, 10000, object.optJSONObject("Resource").toString(), "\"\"");
            VPNServiceManager.getVpnServiceManager().setAuthUrl(json);
            parseResourceGroups();
            Message message = Message.obtain();
            message.obj = VPNServiceManager.buildReasonJson(8, 2001,
                    VPNServiceManager.getVpnServiceManager().getErrorMessage(context, 2001));
            VPNServiceManager.getVpnServiceManager().handleLoginReply(message);
            return true;
        } catch (Exception e) {
            LogTool.printStackTrace(e);
            sendResourceFailure(8, 2013);
            return false;
        }
    }

    /**
     * Only these exact texts count, so "0::0" is not treated as unspecified.
     */
    public static boolean isUnspecifiedIpv6(String address) {
        return address.equals("::") || address.equals("0:0:0:0:0:0:0:0") || address.equals("0000:0000:0000:0000:0000:0000:0000:0000");
    }

    /** Returns the cached routing decision, or null after the resource lists changed. */
    public final Boolean getCachedDecision(long key) {
        // The lists are compared by reference. A new list object from a fresh parse, or the nulls
        // set by disconnect, clears the cache, while changes made inside the same list do not.
        if (cachedIpRoutes == serviceManager.getGatewayList() && cachedShortcuts == serviceManager.getFieldList()
                && cachedDomainIps == domainIps) {
            return decisionCache.get(key);
        }
        decisionCache.clear();
        cachedIpRoutes = serviceManager.getGatewayList();
        cachedShortcuts = serviceManager.getFieldList();
        cachedDomainIps = domainIps;
        return null;
    }

    public final void putCachedDecision(long key, boolean allowed) {
        // At 4096 entries the whole cache is dropped, which bounds memory without tracking age.
        if (decisionCache.size() >= 4096) {
            decisionCache.clear();
        }
        decisionCache.put(key, allowed);
    }

    public final boolean matchesIpv4Rules(long destAddress, byte protocol, int destPort, String destIp) {
        boolean matched = false;
        for (int routeIndex = 0; routeIndex < serviceManager.getGatewayList().size(); routeIndex++) {
            IpRoute route = serviceManager.getGatewayList().get(routeIndex);
            matched = matchesPortRules(protocol & 0xff, route, destPort);
            if (matched) {
                matched = false;
                for (TokenPair pair : (ArrayList<TokenPair>) route.ipSets) {
                    if (isInSubnet(destAddress, ipToLong(pair.key), countBits(ipToLong(pair.value)))
                            || (ipToLong(pair.key) == 0L && ipToLong(pair.value) == 0L)) {
                        matched = true;
                        break;
                    }
                }
                if (matched) {
                    break;
                }
            }
        }
        if (!matched) {
            for (int shortcutIndex = 0; shortcutIndex < serviceManager.getFieldList().size(); shortcutIndex++) {
                ShortcutEntry shortcut = serviceManager.getFieldList().get(shortcutIndex);
                // Shortcut masks are numbers rather than dotted text, so Long.parseLong turns
                // "4294967295" into 32 set bits.
                if (isInSubnet(destAddress, ipToLong(shortcut.host), countBits(Long.parseLong(shortcut.mask)))
                        || ipToLong(shortcut.host) == 0L && Long.parseLong(shortcut.mask) == 0L) {
                    matched = true;
                    break;
                }
            }
        }
        if (!matched && domainIps.size() != 0 && domainIps.contains(destIp)) {
            return true;
        }
        return matched;
    }

    /**
     * Reads the virtual IP, the mask (text for IPv4, a number stored as text for IPv6), the
     * only-VPN flag and DNS servers from the tunnel info reply. Empty DNS values leave the fields
     * unset, so setTapInfo skips them. A missing DNS object throws, and the method returns null,
     * which initTap reports as 2012.
     */
    public final ServerInfo parseTapInfo(String tapString) {
        try {
            LogTool.Log(4, "ZTService_SPA - initTap():", "tapInfo is " + tapString);
            JSONObject object = new JSONObject(tapString);
            ServerInfo info = new ServerInfo();
            info.virIp = object.optString("VirIP");
            if (VPNServiceManager.isIPv4) {
                info.virMask = object.optString("VirMask");
            } else {
                info.virMask = String.valueOf(object.optInt("VirMask"));
            }
            info.onlyVpn = object.optInt("OnlyVPN");
            object.optString("GateWay");
            JSONObject dns = object.optJSONObject("DNS");
            String mainDns = dns.optString("Main");
            String spareDns = dns.optString("Spare");
            if (mainDns.length() > 0) {
                info.mainDns = mainDns;
            }
            if (spareDns.length() > 0) {
                info.spareDns = spareDns;
            }
            return info;
        } catch (Exception e) {
            LogTool.printStackTrace(e);
            return null;
        }
    }

    /**
     * Builds an eight-group IPv6 mask: full ffff groups, one partial group and then zeros.
     * Example: prefix 20 gives "ffff:f000:0000:0000:0000:0000:0000:0000". Outside 0 to 128 it
     * returns an error text, which makes isInIpv6Subnet fail its hex parse and return false.
     */
    public static String prefixToIpv6Mask(int prefix) {
        if (prefix >= 0 && prefix <= 128) {
            if (prefix == 0) {
                return "0000:0000:0000:0000:0000:0000:0000:0000";
            }
            if (prefix <= 16) {
                return Integer.toHexString(prefixToGroupValue(prefix)) + ":0000:0000:0000:0000:0000:0000:0000";
            }
            if (prefix <= 32) {
                return "ffff:" + Integer.toHexString(prefixToGroupValue(prefix - 16)) + ":0000:0000:0000:0000:0000:0000";
            }
            if (prefix <= 48) {
                return "ffff:ffff:" + Integer.toHexString(prefixToGroupValue(prefix - 32)) + ":0000:0000:0000:0000:0000";
            }
            if (prefix <= 64) {
                return "ffff:ffff:ffff:" + Integer.toHexString(prefixToGroupValue(prefix - 48)) + ":0000:0000:0000:0000";
            }
            if (prefix <= 80) {
                return "ffff:ffff:ffff:ffff:" + Integer.toHexString(prefixToGroupValue(prefix - 64)) + ":0000:0000:0000";
            }
            if (prefix <= 96) {
                return "ffff:ffff:ffff:ffff:ffff:" + Integer.toHexString(prefixToGroupValue(prefix - 80)) + ":0000:0000";
            }
            if (prefix <= 112) {
                return "ffff:ffff:ffff:ffff:ffff:ffff:" + Integer.toHexString(prefixToGroupValue(prefix - 96)) + ":0000";
            }
            return "ffff:ffff:ffff:ffff:ffff:ffff:ffff:" + Integer.toHexString(prefixToGroupValue(prefix - 112));
        }
        return "the mask valued " + prefix + " is invalid!";
    }

    /**
     * Applies the tunnel info to the builder: MTU 1300, the virtual address with its prefix, and
     * the DNS servers that are present. The virtual IP is also stored as the manager's token,
     * which unmatched-packet reports later carry. An invalid address or mask throws, and the
     * method returns false, which initTap reports as 2012.
     */
    public final boolean setTapInfo(ServerInfo info) {
        try {
            builder.setMtu(1300);
            serviceManager.setToken(info.virIp);
            if (VPNServiceManager.isIPv4) {
                builder.addAddress(info.virIp, countBits(ipToLong(info.virMask)));
            } else {
                builder.addAddress(info.virIp, Integer.parseInt(info.virMask));
            }
            String mainDns = info.mainDns;
            String spareDns = info.spareDns;
            if (mainDns != null) {
                builder.addDnsServer(mainDns);
            }
            if (spareDns != null) {
                builder.addDnsServer(spareDns);
            }
            return true;
        } catch (Exception e) {
            LogTool.Log(6, "setTapInfo", e.getMessage());
            return false;
        }
    }

    /**
     * When the tunnel info sets only-VPN to 1 and only-tunnel routes exist, those are the only net
     * routes. Otherwise every IP route and every domain route is added. Shortcuts are added in
     * both cases. Each failed route is logged and skipped.
     */
    public final boolean addRoutes(List<IpRoute> routes, List<ShortcutEntry> shortcutList, List<RouteConfig2> domainList) {
        ServerInfo info = this.tapInfo;
        List<CertRequest> tunnelRoutes;
        if (info != null && info.onlyVpn == 1 && (tunnelRoutes = onlyTunnelRoutes) != null && tunnelRoutes.size() != 0) {
            for (CertRequest route : onlyTunnelRoutes) {
                try {
                    if (VPNServiceManager.isIPv4) {
                        builder.addRoute(route.hostName, countBits(ipToLong(route.alias)));
                    } else {
                        builder.addRoute(route.hostName, Integer.parseInt(route.alias));
                    }
                    LogTool.Log(4, "ZTService_SPA - addOnlyVPNRoute():", "Route <" + route.hostName + "," + route.alias + ">");
                } catch (IllegalArgumentException e) {
                    LogTool.Log(4, "SSLVPNService", route.hostName + "/" + route.alias + " add failure!");
                }
            }
        } else {
            if (!routes.isEmpty()) {
                for (IpRoute route : routes) {
                    if (VPNServiceManager.isIPv4) {
                        addIpRouteV4(route);
                        continue;
                    }
                    addIpRouteV6(VPNServiceManager.IP, route);
                }
            }
            if (!domainList.isEmpty()) {
                for (RouteConfig2 domainResource : domainList) {
                    if (VPNServiceManager.isIPv4) {
                        addDomainRoutesV4(domainResource);
                        continue;
                    }
                    addDomainRoutesV6(domainResource);
                }
            }
        }
        if (!shortcutList.isEmpty()) {
            for (ShortcutEntry shortcut : shortcutList) {
                if (VPNServiceManager.isIPv4) {
                    if (ipToLong(shortcut.host) != 0L && ipToLong(shortcut.host) != -1L) {
                        try {
                            builder.addRoute(shortcut.host, countBits(Long.parseLong(shortcut.mask)));
                        } catch (IllegalArgumentException e) {
                            LogTool.Log(4, "SSLVPNService", shortcut.host + "/" + shortcut.mask + " add failure!");
                        }
                    }
                    continue;
                }
                // IPv6 shortcuts for the unspecified or all-ones address get no route.
                if (!isUnspecifiedIpv6(shortcut.host) && !shortcut.host.equals("ffff:ffff:ffff:ffff:ffff:ffff:ffff:ffff")) {
                    try {
                        builder.addRoute(shortcut.host, Integer.parseInt(shortcut.mask));
                    } catch (IllegalArgumentException e) {
                        LogTool.Log(4, "SSLVPNService", "ipv6: " + shortcut.host + "/" + shortcut.mask + " add failure!");
                    }
                }
            }
        }
        return true;
    }

    /**
     * Adds one IPv4 route from a Net and Mask pair, with the prefix from the mask's set bits. A
     * rejected route is logged, and the caller moves on to the next pair.
     */
    public final void addRoute(TokenPair pair) {
        try {
            builder.addRoute(pair.key, countBits(ipToLong(pair.value)));
            LogTool.Log(4, "ZTService_SPA - addRoute():", "Route <" + pair.key + "," + pair.value + ">");
        } catch (IllegalArgumentException e) {
            LogTool.Log(4, "SSLVPNService", pair.key + "/" + pair.value + " add failure!");
        }
    }

    /**
     * Same as the TokenPair overload, for domain tags whose body holds the dotted mask.
     */
    public final void addRoute(TextPair pair) {
        try {
            builder.addRoute(pair.title, countBits(ipToLong(pair.body)));
            LogTool.Log(4, "\u57df\u540dZTService_SPA - addRoute():", "Route <" + pair.title + "," + pair.body + ">");
        } catch (IllegalArgumentException e) {
            LogTool.Log(4, "SSLVPNService", pair.title + "/" + pair.body + " add failure!");
        }
    }

    /**
     * Listens for connectivity changes. The receiver gets the handler it reports through, and the
     * field is set before registration so unregisterNetworkReceiver can find it.
     */
    public final synchronized void registerNetworkReceiver(Handler callbackHandler) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver = new DeviceStateReceiver(callbackHandler), filter);
    }

    /** Sends an encrypted SPA message about a packet that matched no resource. */
    public void sendResourceUdpMessage(final String ip, final int protocol, final int destPort, final int version,
                                       String key, long time, final int srcPort) {
        // The time is stored before the thread starts, so packets with the same key that arrive
        // during the send are already rate-limited.
        reportTimes.put(key, time);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String handshakeSession = VPNServiceManager.handshakeSession;
                int protocolNumber = protocol;
                String destIp = ip;
                int port = destPort;
                int ipVersion = version;
                int sourcePort = srcPort;
                LogTool.Log(4, "getResourceUDPMessage -",
                        " randomIdString -" + handshakeSession + "-protocol-" + protocolNumber + " port -"
                        + port + " ip-" + destIp + " version-" + ipVersion + " virIp is "
                        + VPNServiceManager.getVpnServiceManager().getToken() + " srcPort is " + sourcePort);
                // Each field is a three-digit tag, a three-digit zero-padded length and the value.
                // Example: protocol 6 becomes "429" + "001" + "6". The message starts with six
                // random digits, then the session under tag 404, the fixed type field and a
                // seconds timestamp under tag 203.
                StringBuilder messageBuilder = new StringBuilder();
                String nonce = "";
                for (int i = 0; i < 6; i++) {
                    nonce = TaskHelpers.newBuilder(nonce).append(String.valueOf((int) (Math.random() * 10.0))).toString();
                }
                StringBuilder header = messageBuilder.append(nonce)
                        .append("404" + String.format("%03d", Integer.valueOf(handshakeSession.length()))
                        + handshakeSession).append("401003220");
                Object[] args = new Object[1];
                String timestamp = String.valueOf(Long.valueOf(new Date().getTime() / 1000L));
                StringBuilder timeField = new StringBuilder("203");
                args[0] = timestamp.length();
                String message = header.append(timeField.append(String.format("%03d", args)).append(timestamp).toString())
                        .append("424003003").toString();
                // The protocol number is always included, because the caller passes values from 0
                // to 255.
                if (protocolNumber >= 0) {
                    StringBuilder fieldBuilder = TaskHelpers.newBuilder(message);
                    Object[] fieldArgs = new Object[1];
                    String value = String.valueOf(protocolNumber);
                    StringBuilder field = new StringBuilder("429");
                    fieldArgs[0] = value.length();
                    message = fieldBuilder.append(field.append(String.format("%03d", fieldArgs)).append(value).toString()).toString();
                }
                if (VPNServiceManager.getVpnServiceManager().getToken() != null) {
                    StringBuilder fieldBuilder = TaskHelpers.newBuilder(message);
                    String virIp = VPNServiceManager.getVpnServiceManager().getToken();
                    String field;
                    // An IPv6 virtual address goes in as text under 426. An IPv4 one is converted
                    // to a number by parseIpv4Loose and goes under 425.
                    if (virIp.contains(":")) {
                        field = "426" + String.format("%03d", Integer.valueOf(virIp.length())) + virIp;
                    } else {
                        Object[] fieldArgs = new Object[1];
                        String value = String.valueOf(AndroidUtils.parseIpv4Loose(virIp));
                        StringBuilder fieldPrefix = new StringBuilder("425");
                        fieldArgs[0] = value.length();
                        field = fieldPrefix.append(String.format("%03d", fieldArgs)).append(value).toString();
                    }
                    message = fieldBuilder.append(field).toString();
                }
                // Ports are added only when they are between 1 and 65535, so the -1 used for
                // non-TCP/UDP packets is left out.
                if (sourcePort > 0 && sourcePort <= 65535) {
                    StringBuilder fieldBuilder = TaskHelpers.newBuilder(message);
                    Object[] fieldArgs = new Object[1];
                    String value = String.valueOf(sourcePort);
                    StringBuilder field = new StringBuilder("430");
                    fieldArgs[0] = value.length();
                    message = fieldBuilder.append(field.append(String.format("%03d", fieldArgs)).append(value).toString()).toString();
                }
                if (port > 0 && port <= 65535) {
                    StringBuilder fieldBuilder = TaskHelpers.newBuilder(message);
                    Object[] fieldArgs = new Object[1];
                    String value = String.valueOf(port);
                    StringBuilder field = new StringBuilder("431");
                    fieldArgs[0] = value.length();
                    message = fieldBuilder.append(field.append(String.format("%03d", fieldArgs)).append(value).toString()).toString();
                }
                if (destIp != null && destIp.length() != 0) {
                    StringBuilder fieldBuilder = TaskHelpers.newBuilder(message);
                    String field;
                    // An IPv4 destination goes in as a number under 427, and any other destination
                    // as text under 428.
                    if (ipVersion == 4) {
                        Object[] fieldArgs = new Object[1];
                        String value = String.valueOf(AndroidUtils.parseIpv4Loose(destIp));
                        StringBuilder fieldPrefix = new StringBuilder("427");
                        fieldArgs[0] = value.length();
                        field = fieldPrefix.append(String.format("%03d", fieldArgs)).append(value).toString();
                    } else {
                        field = "428" + String.format("%03d", Integer.valueOf(destIp.length())) + destIp;
                    }
                    message = fieldBuilder.append(field).toString();
                }
                byte[] encrypted = new byte[0];
                try {
                    byte[] keyBytes = "YOUR_AES_KEY_16B".getBytes("utf-8");
                    SecretKeySpec spec = new SecretKeySpec(keyBytes, "AES");
                    Cipher instance = Cipher.getInstance("AES/CBC/NoPadding");
                    // zero-padded to the next 16-byte block
                    byte[] plain = new byte[message.getBytes("utf-8").length + 15 & ~0xf];
                    // Example of the padding: 37 message bytes give (37 + 15) & ~15 = 48, while
                    // exactly 32 bytes stay at 32 with no extra block.
                    System.arraycopy(message.getBytes("utf-8"), 0, plain, 0, message.getBytes("utf-8").length);
                    // Mode 1 is Cipher.ENCRYPT_MODE. CBC with NoPadding works because the buffer
                    // is already a multiple of 16 bytes.
                    instance.init(1, spec, new IvParameterSpec("YOUR_AES_IV_16BY".getBytes("utf-8")));
                    encrypted = instance.doFinal(plain);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                }
                Base64.encodeToString(encrypted, Base64.DEFAULT);
                // Base64.DEFAULT breaks lines every 76 characters and adds a final newline, and
                // those characters are part of the datagram.
                String encoded = Base64.encodeToString(encrypted, Base64.DEFAULT);
                String serverIp = VPNServiceManager.IP;
                String spaPort = String.valueOf(VPNServiceManager.spaPort);
                try {
                    LogTool.Log(4, "record - sendUdp()-- " + serverIp + ":" + spaPort, encoded);
                    DatagramChannel channel = DatagramChannel.open();
                    ByteBuffer buffer = ByteBuffer.allocate(encoded.getBytes("utf-8").length);
                    buffer.clear();
                    buffer.put(encoded.getBytes("utf-8"));
                    buffer.flip();
                    // The report goes as one datagram to the SPA port of the gateway host on a
                    // channel opened just for it.
                    channel.send(buffer, new InetSocketAddress(serverIp, Integer.parseInt(spaPort)));
                    channel.close();
                } catch (IOException e) {
                    LogTool.printStackTrace(e);
                }
            }
        }).start();
    }

    /**
     * Expands both addresses and compares the eight 16-bit groups under the mask built from the
     * prefix. Example: fd00::1:5 in fd00:: with prefix 64 compares groups fd00, 0, 0, 0 under ffff
     * and ignores the rest, so it returns true. A parse failure, or the error text for a bad
     * prefix, returns false.
     */
    public static boolean isInIpv6Subnet(String address, String network, int prefix) {
        String mask = prefixToIpv6Mask(prefix);
        try {
            String expandedNetwork = expandIpv6Address(network);
            String expandedAddress = expandIpv6Address(address);
            String[] maskGroups = mask.split(":");
            String[] networkGroups = expandedNetwork.split(":");
            String[] addressGroups = expandedAddress.split(":");
            for (int i = 0; i < 8; i++) {
                int networkPart = Integer.parseInt(networkGroups[i], 16) & Integer.parseInt(maskGroups[i], 16);
                int addressGroup = Integer.parseInt(addressGroups[i], 16);
                if (networkPart != (Integer.parseInt(maskGroups[i], 16) & addressGroup)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            LogTool.Log(4, "SSLVPNService", e.getMessage());
            return false;
        }
    }

    /** Value of a 16-bit mask group with the given number of leading one bits. */
    public static int prefixToGroupValue(int bits) {
        // Sums 2^15, 2^14 and so on for as many bits as requested: 3 bits give 32768 + 16384 +
        // 8192 = 57344 (0xe000), 16 give 65535 and 0 give 0.
        int exponent = 15;
        int value = 0;
        for (int i = 0; i < bits; i++) {
            value = (int) (Math.pow(2.0, exponent) + value);
            exponent--;
        }
        return value;
    }
}
