/*
 * Keeps the VPN client's shared connection state and turns numeric result codes into JSON replies,
 * localized messages and broadcasts. startVpn stores the gateway address and ports in static
 * fields, then either starts SSLVPNService or, on a new thread, sends a UDP packet and requests
 * user resources. stopVpn stops the heartbeat timers and, for VPN-only accounts, asks the service
 * to exit. dispatchReply and handleLoginReply take Messages whose obj is a JSON string with
 * integer "type" and "result", pass them to the registered handler and may start logout threads.
 * getErrorMessage returns an English or Chinese text, and for many codes it also changes
 * ZTServiceManager state or starts gateway-switch threads, so calling it has side effects. Most
 * state is static and is written from several threads.
 */
package com.example.sslvpn_android_sdk;

import app.push.PushUtils;

import task.dispatch.DispatchRunnable;

import AlroVel.ZTServiceManager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.IpRoute;
import unnamed.RouteConfig2;
import unnamed.ShortcutEntry;
import unnamed.SpaMessages;
import unnamed.SpaPacketBuilder;
import unnamed.WebResource;

/**
 * A single instance is created eagerly in instance, but the constructor is public; any new
 * instance clears the static IP, port and cookies for every user of this class.
 */
public class VPNServiceManager {
    /**
     * Set by startVpn; handleLoginReply passes it to getErrorMessage, which needs a non-null
     * context for its locale check.
     */
    public static Context appContext = null;
    /**
     * dispatchReply treats any other result in a REPLY_START_VPN_SERVICE reply as a failure. It
     * has the same value, -1, as AUTHENTICATION_FAILED and as the "unset" value of errorCode.
     */
    public  static final int VPN_SERVICE_NO_ERROR=                -1;
    public  static final int VPN_SERVICE_DATA_ERROR=              1;
    public  static final int VPN_SERVICE_USER_PASSWD_ERROR=       2;
    public  static final int VPN_SERVICE_LOCAL_AUTH_FAIL=         3;
    public  static final int VPN_SERVICE_FILE_REQ_ERROR=          4;
    public  static final int VPN_SERVICE_MAX_ONLINE=              5;
    public  static final int VPN_SERVICE_NOT_MATHCH=              6;
    public  static final int VPN_SERVICE_VALID_CODE_ERROR=        7;
    public  static final int VPN_SERVICE_USER_LOCKED=             8;
    public  static final int VPN_SERVICE_PUBLIC_ERROR=            9;
    public  static final int VPN_SERVICE_USER_DISABLE=            10;
    public  static final int VPN_SERVICE_TIME_LIMIT=              11;
    public  static final int VPN_SERVICE_PERIOD_ERROR=            12;
    public  static final int VPN_SERVICE_IP_LOCKED=               13;
    public  static final int VPN_SERVICE_IP_LOCKED_CODE=          14;
    public  static final int VPN_SERVICE_AUTH_TYPE_FAIL=          15;
    public  static final int VPN_SERVICE_HELPER_DENIED=    16;
    public  static final int VPN_SERVICE_USER_INVALID=     17;
    public  static final int VPN_SERVICE_TIME_OUT_ERROR=   18;
    public  static final int VPN_SERVICE_ONLINT_TIME_OVER= 19;
    /**
     * The codes are not in numeric order: 24 is the connect failure and 25 the authentication
     * failure.
     */
    public static final int VPN_SERVICE_AUTH_FAIL=         25;
    public static final int VPN_SERVICE_CON_FAIL=          24;
    public static final int AUTH_FAILED=         40;
    public  static final int PARAMETER_INVALID=            50;
    public  static final int VPNSERVICE_IS_ONLINE=         51;
    /**
     * Shares the value 0 with AUTHENTICATION_FINISH, so getErrorMessage gives both the same "login
     * again" text.
     */
    public  static final int VPN_SERVICE_LOGIN_AGAIN=         0;
    public static final int VPN_SERVICE_KICK_USER=         22;
    public static final int VPN_SERVICE_NO_RESOURCE=       23;
    public  static final int AUTH_SMS_TELNUM_NULL = 80;
    public  static final int AUTH_SMS_CODE_REQUEST_FAIL = 81;
    public  static final int AUTH_SMS_CODE_INPUT_ERROR = 82;
    public static final int VPN_SERVICE_CHANGEPASSWORD_SUCCESS =   2020;
    public static final int VPN_SERVICE_CHANGEPASSWORD_FAIL =   2021;
    public static final int VPN_SERVICE_CHANGEPASSWORD_NOT_NULL =   2022;//密码不能为空
    public static final int VPN_SERVICE_CHANGEPASSWORD_UNMODIFIED =   2023;//密码不能不能与原密码相同
    public static final int VPN_SERVICE_CHANGEPASSWORD_ILLEGAL_CHARACTERS =   2024;//密码中含有非法字符
    public static final int VPN_SERVICE_CHANGEPASSWORD_TOO_LONG =   2025;//密码过长
    public static final int VPN_SERVICE_CHANGEPASSWORD_TOO_SHORT =   2026;//密码过短
    public static final int VPN_SERVICE_CHANGEPASSWORD_CONTAIN_USERNAME =   2027;//密码不能包含用户名
    public static final int VPN_SERVICE_CHANGEPASSWORD_NOT_STRENGTH =   2028;//密码强度不够
    public static final int VPN_SERVICE_CHANGEPASSWORD_DISABLE_CHPWD =   2029;//未启用用户自修改密码功能
    public static final int VPN_SERVICE_CHANGEPASSWORD_TYPE_GENERAL =   2031;//密码设置错误，一般密码
    public static final int VPN_SERVICE_CHANGEPASSWORD_TYPE_FIRST =   2032;//密码设置错误，初始密码
    /**
     * When mapErrorCodes is on, dispatchReply sends no broadcast for a reply whose result equals
     * this value.
     */
    public static final int AUTHENTICATION_SUCCESS = 10000; //成功
    public static final int AUTHENTICATION_FINISH = 0; //结束认证
    public static final int AUTHENTICATION_FAILED = -1; //失败

    public static final int ZTS_USER_ONLINE_FAILED = 2033;

    public static final int ZTS_OPERATION_NOT_PERMITTED = 2034;

    public static final int VPN_TUNNEL_CONNECT_CLOSE = 2000;

    public static final int VPN_TUNNEL_TO_RESTART = 1998;

    public static final int VPN_TUNNEL_TO_CLOSED = 1997;
    public static final int  VPN_TUNNEL_TO_CLOSE = 1999;
    /**
     * These next-step values overlap other constants (2 is also VPN_SERVICE_USER_PASSWD_ERROR, and
     * 1 is also NEXT_AUTHENTICATION_SMS and REPLY_ACCOUNT_PASSWORD_AUTHENTICATION), so a bare
     * number is only meaningful together with its reply type.
     */
    public static final int NEXT_AUTHENTICATION_CERTIFICATION = 2; //返回认证类型
    public static final int NEXT_AUTHENTICATION_SMS = 1;
    public static final int NEXT_AUTHENTICATION_CHANGE_PWD = -2;
    /**
     * REPLY_ values fill the "type" field of reply JSON. This class reads REPLY_START_VPN_SERVICE
     * and uses REPLY_LOGOUT to start logout threads.
     */
    public static final int REPLY_ACCOUNT_PASSWORD_AUTHENTICATION=1;
    public static final int REPLY_CERTIFICATE_AUTHENTICATION=2;
    public static final int REPLY_REQUEST_TELPHONE_NUMBER=3;
    public static final int REPLY_REQUEST_SMS_CODE=4;
    public static final int REPLY_SEND_SMS_CODE=5;
    public static final int REPLY_GET_USER_INFO=6;
    public static final int REPLY_REQUEST_RESOURCE=7;
    public static final int REPLY_START_VPN_SERVICE=8;
    public static final int REPLY_LOGOUT=9;
    public static final int REPLY_SEND_SMS_TELEPHONE=10;
    public static final int NO_MOBILE_PHONENUMBER_CONFIGURED = -3;//没有配置手机号
    /**
     * setErrorCode turns this into VPN_SERVICE_CONNECT_IOERROR when mapErrorCodes is on.
     */
    public static final int NETWORK_CONNECTION_ERROR = 91;
    /**
     * Together with 2012, 2013 and 2014, this code makes dispatchReply start a logout when a
     * start-VPN reply fails.
     */
    public static final int VPN_SERVICE_SESSION_IS_NULL = 2016;	//session为空
    public static final int VPN_SERVICE_RESTART_SYSTEM  =  2017; //重启系统
    public static final int VPN_SERVICE_CONNECT_EXIT = 2002;
    public static final int VPN_SERVICE_CONNECT_SUCCESS = 2001;
    public static final int VPN_SERVICE_CONNECT_CLOSED = 2003;
    public static final int VPN_SERVICE_CONNECT_IOERROR = 2004;
    public static final int VPN_SERVICE_RECONNECT = 2005;//重新连接
    public static final int VPN_SERVICE_GET_TAP_INFO_FAILED  = 2012;//获取虚拟IP失败
    public static final int VPN_SERVICE_GET_IP_RES_FAILED= 2013;	//获取IP资源失败
    public static final int VPN_SERVICE_GET_SA_FAILED = 2014;	//获取SA失败
    public static final int VPN_SERVICE_HANDSHAKE_FAILED = 2015;  //handshake失败

    /**
     * Created when the class loads, so getVpnServiceManager never returns null.
     */
    public static VPNServiceManager instance = new VPNServiceManager();

    /**
     * Volatile because setHandler and the reply methods can run on different threads. While it is
     * null, dispatchReply forwards nothing, and handleLoginReply does nothing at all.
     */
    public volatile Handler handler;

    /**
     * dispatchReply sends one broadcast for each action in this set. The HashSet has no locking,
     * so it should not be changed while a reply is being dispatched.
     */
    public Set<String> broadcastActions = new HashSet<String>();
    /**
     * Holds the address without IPv6 brackets. startVpn fills it, and the non-background thread
     * uses it as the UDP target.
     */
    public static String IP;
    public static int port;
    public String authUrl;
    public static String data;
    public static String serverIp;
    /**
     * Set by startVpn to an https URL built from IP and the caller's port text. IPv6 addresses get
     * their brackets back here.
     */
    public static String host = null;
    public String token;
    public static int spaPort;
    /**
     * Milliseconds (5 * 1000 = 5000). getTimeout reads this static field through the instance.
     */
    public static int timeout = 5 * 1000; //超时时间
    public static String cookies = null;
    public static String session = null;
    public static int retryCount = 0;
    public static int reconnectCount = 0;
    public  static boolean isCloseTunnel = false;
    public static String resourceURL;
    public static String handshakeSession;
    /**
     * When true, dispatchReply broadcasts only a numeric code and setErrorCode remaps some codes.
     * It must be set before setErrorCode for the remapping to apply.
     */
    public boolean mapErrorCodes = false;
    /**
     * -1 means no code was stored, and dispatchReply then keeps the result from the reply.
     */
    public int errorCode = -1;

    public static int sslType = 0;

    public List<IpRoute> gatewayList = null;
    public List<ShortcutEntry> fieldList = null;

    /**
     * Set to true by stopVpn before anything else is stopped. It is not cleared anywhere in this
     * class.
     */
    public static   volatile boolean isExitFlag = false;
    /**
     * Set by dispatchReply when a failed start-VPN reply needs a logout and there is no active ZTS
     * session.
     */
    public static   volatile boolean isOffline = false;
    //是否是ipv4
    public static boolean isIPv4 = true;
    /**
     * Volatile because startVpn clears it while other threads may read it through isIsBlock.
     */
    public static volatile boolean isBlock= false;

    /**
     * Written together by saveConnectionInfo and cleared to empty strings by resetConnectionInfo.
     * startVpn clears them on every call.
     */
    public static String currentIp,currentPort,currentResourceUrl,currentGateWayName,currentFieldName,currentSpaPort,currentFieldValue;


    /**
     * These are static fields, so this constructor resets values that all callers share, not just
     * values of the new object.
     */
    public VPNServiceManager() {
        IP = null;
        port = 0;
        cookies = null;
    }


    /**
     * Joins the parts with no escaping. data goes inside square brackets, and reason is inserted
     * raw, so it must already be a JSON value. For example, buildResponse(8, -1, "1", "\"ok\"")
     * gives {"type":8,"result":-1,"data":[1],"reason":"ok"}.
     */
    public static String buildResponse(int type, int result, String data, String reason) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"type\":");
        sb.append(type);
        sb.append(",\"result\":");
        sb.append(result);
        sb.append(",\"data\":[");
        sb.append(data);
        sb.append("],\"reason\":");
        sb.append(reason);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Returns the eagerly created instance, never a new one.
     */
    public static VPNServiceManager getVpnServiceManager() {
        return instance;
    }

    public static boolean isIsBlock() {
        return isBlock;
    }

    /**
     * Uses empty strings instead of null, so readers get "" until saveConnectionInfo runs.
     */
    public static void resetConnectionInfo(){
        //初始的共享信息重置
        currentIp = "";
        currentPort = "";
        currentResourceUrl = "";
        currentGateWayName = "";
        currentFieldName = "";
        currentSpaPort = "";
        currentFieldValue = "";
    }

    public static void setIsBlock(boolean isBlock) {
        VPNServiceManager.isBlock = isBlock;
    }

    public  void handleConfig(List<RouteConfig2> configList){

    }

    public  List<ShortcutEntry> getFieldList() {
        return fieldList;
    }

    public  void onUserList(List<WebResource> urlList) {

    }
    public   int getSslType() {
        return sslType;
    }
    /**
     * timeout is static, so every instance returns the same value.
     */
    public int getTimeout() {
        return this.timeout;
    }
    public  int getRetryCount() {
        return retryCount;
    }

    public   int getReconnectCount() {
        return reconnectCount;
    }
    public String getToken() {
        return this.token;
    }

    /**
     * Reads the static flag on SSLVPNService, which the non-background path in startVpn sets after
     * its resource request.
     */
    public boolean isOnline(){
        return SSLVPNService.vpnConnected;
    }

    /**
     * Replies only reach the app after this is called. Until then, dispatchReply only broadcasts,
     * and handleLoginReply does nothing.
     */
    public void setHandler(Handler handler){
        this.handler = handler;
    }

    public void setFieldList(List<ShortcutEntry> fieldList) {
        this.fieldList = fieldList;
    }

    public String getAuthUrl() {
        return this.authUrl;
    }

    /**
     * Locks the class object, not the instance that stopVpn locks, so a start and a stop are not
     * kept apart by these locks. All connection fields are static and are replaced on each call.
     */
    public synchronized static void startVpn(Context context, String ip, String port, String data, String resourceURL, String handshakeSession, boolean isBackgroundRun, String serverIp,String spaPort, int sslType) {
        appContext = context;
        VPNServiceManager.sslType = sslType;
        VPNServiceManager.setIsBlock(false);
        // A colon marks IPv6. If both brackets appear, the first and last characters are dropped,
        // so "[::1]" is stored as "::1"; an address with no colon is taken as IPv4 and stored as
        // given.
        if(ip.contains(":")){
            isIPv4 = false;
            if (ip.contains("[") && ip.contains("]")) {
                VPNServiceManager.IP = ip.substring(1, ip.length() - 1);
            } else {
                VPNServiceManager.IP = ip;
            }
        }else{
            isIPv4 = true;
            VPNServiceManager.IP = ip;
        }
        // parseInt throws NumberFormatException for non-numeric text. That happens after IP and
        // isIPv4 have changed but before data and host are set, and no service or thread is
        // started.
        VPNServiceManager.spaPort = Integer.parseInt(spaPort);
        VPNServiceManager.port = Integer.parseInt(port);
        VPNServiceManager.data = data;
        if (isIPv4) {
            VPNServiceManager.host = "https://" + IP + ":" + port;
        } else {
            VPNServiceManager.host = "https://[" + IP + "]:" + port;
        }

        VPNServiceManager.resourceURL = resourceURL;
        VPNServiceManager.handshakeSession = handshakeSession;
        VPNServiceManager.serverIp = serverIp;
        // Clears this account field before every start, whichever path runs next.
        ZTServiceManager.getZtAccount().jenkinsStatus = "";

        // Background mode starts SSLVPNService as an Android service. Otherwise a plain thread
        // does the UDP send and the resource request once, with no service lifecycle.
        if (isBackgroundRun) {
            Intent intent = new Intent(context, SSLVPNService.class);
            context.startService(intent);
        }else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SSLVPNService sslvpnService = new SSLVPNService();
                    // The UDP packet goes to IP at the SPA port before the resource request, and
                    // it runs on the new thread, not the caller's.
                    PushUtils.sendUdp2(IP,String.valueOf(VPNServiceManager.spaPort),SpaPacketBuilder.buildAuthCommunicatePacket());
                    // isOnline reads vpnConnected through the class, so setting it here through a
                    // new instance is what callers see. It is set only when the resources came.
                    sslvpnService.vpnConnected = sslvpnService.requestUserResource(context);
                }
            }).start();
        }

        // Runs right after the service or thread is started, without waiting, so the current*
        // fields are already empty while the connection is being set up.
        resetConnectionInfo();
    }

    public List<IpRoute> getGatewayList() {
        return gatewayList;
    }

    public  void setGatewayList(List<IpRoute> gatewayList) {
        this.gatewayList = gatewayList;
    }



    public void setToken(String token) {
        this.token = token;
    }

    /**
     * isExitFlag, the heartbeat timers and ZTServiceManager.initialized change on every call,
     * whether or not the service is then stopped.
     */
    public synchronized void stopVpn(Context context,boolean isSPA) {
        isExitFlag = true;
        SSLVPNService.stopHeartBeatTimers();
        ZTServiceManager.initialized = false;
        // The service is only told to exit when context is non-null and the account is VPN-only.
        // In every other case only an error log is written, though the flags above are already
        // changed.
        if (context == null || !ZTServiceManager.getZtAccount().isVpnOnly()) {
            LogTool.Log(Log.ERROR, "stopService", " context is null!");
        }else {
            // Copied to a local so the null check and the send use the same reference, even if the
            // static field changes in between.
            Handler serviceHandler = SSLVPNService.handler;
            if (serviceHandler != null) {
                // The exit message is queued before stopService, so the service's handler can
                // react before it is destroyed.
                serviceHandler.sendEmptyMessage(VPN_SERVICE_CONNECT_EXIT);
            }
            Intent serviceIntent = new Intent(context, SSLVPNService.class);
            serviceIntent.setAction("com.example.sslvpn_android_client.SSLVPNService");
            context.stopService(serviceIntent);

        }
        // Marks SPA offline based only on isSPA, even when the service was not stopped above.
        if(isSPA){
            SpaMessages.markOffline();
        }

    }

    /**
     * msg.obj must be a JSON string with integer "type" and "result". If parsing fails, the
     * exception is logged and nothing is forwarded or broadcast. Forwarding comes before
     * broadcasting, and the broadcasts still run when handler is null.
     */
    public void dispatchReply(Context context, Message msg) {
        try {
            JSONObject jobj = new JSONObject((String)msg.obj);
            int reson = jobj.getInt("result");
            int type = jobj.getInt("type");
            if (handler != null) {
                // The same Message object is handed on, and every forwarded reply turns off
                // ZTServiceManager and its auto retry, whatever its type or result.
                handler.sendMessage(msg);
                ZTServiceManager.getZtServiceManager().setEnabled(false);
                ZTServiceManager.getZtServiceManager().setAutoRetry(false);
                // Only failed start-VPN replies go on to the logout checks. A missing "reason"
                // leaves serverErrorMsg empty, and then no logout thread is started.
                if (type == REPLY_START_VPN_SERVICE && reson != VPN_SERVICE_NO_ERROR){
                    String serverErrorMsg = "";
                    if (jobj.has("reason")) {
                        serverErrorMsg = jobj.getString("reason");
                    }
                    boolean needLogout = false;
                    int result = reson;
                    // Only the TAP info, IP resource, SA and null-session failures set needLogout.
                    switch (result) {
                        case VPN_SERVICE_GET_TAP_INFO_FAILED:
                        case VPN_SERVICE_GET_IP_RES_FAILED:
                        case VPN_SERVICE_GET_SA_FAILED:
                        case VPN_SERVICE_SESSION_IS_NULL:
                            needLogout = true;
                            break;
                    }
                    boolean login = ZTServiceManager.getZtAccount().ztsLogin;
                    // Because login also appears on the right, this is true exactly when ztsLogin
                    // is set and ztsSession is non-empty. In that case any failure code with a
                    // reason starts a logout; otherwise only the four codes above do, and they
                    // also set isOffline.
                    if ((needLogout||login)&&ZTServiceManager.getZtAccount().ztsLogin&&ZTServiceManager.getZtAccount().ztsSession!=null&& ZTServiceManager.getZtAccount().ztsSession.length()!=0) {
                        if(serverErrorMsg.length()!=0){
                            DispatchRunnable dispatchRunnable = new DispatchRunnable(serverErrorMsg,REPLY_LOGOUT);
                            new Thread(dispatchRunnable).start();
                        }
                    }else{
                        if (needLogout && serverErrorMsg.length() != 0) {
                            VPNServiceManager.isOffline = true;
                            DispatchRunnable dispatchRunnable = new DispatchRunnable(serverErrorMsg, REPLY_LOGOUT);
                            new Thread(dispatchRunnable).start();
                        }
                    }
                }
            }

            // Each action gets its own Intent with a MESSAGE_CODE extra.
            for(String action : broadcastActions) {
                Intent intent = new Intent(action);
                // reson is overwritten inside the loop, so after the first action it may already
                // be the stored errorCode. For example, with result 91 and errorCode 2004 every
                // action gets "2004", and a result of 10000 is never broadcast.
                if (mapErrorCodes) {
                    if (reson != AUTHENTICATION_SUCCESS) {
                        reson = getErrorCode() == -1 ? reson : getErrorCode();
                        intent.putExtra("MESSAGE_CODE", reson + "");
                        context.sendBroadcast(intent);
                    }
                } else {
                    // Parses msg.obj again and sends the whole reply JSON as text, not only the
                    // code.
                    intent.putExtra("MESSAGE_CODE",new JSONObject((String) msg.obj).toString());
                    context.sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            LogTool.printStackTrace(e);
        }
    }

    /**
     * Only runs when handler is set. Result 2001 counts as success. Any other result is forwarded,
     * followed by a logout thread with a fixed gateway-timeout text.
     */
    public  void handleLoginReply(Message msg){
        try {
            if (handler != null) {
                JSONObject jobj = new JSONObject((String) msg.obj);
                int reson = jobj.getInt("result");
                if(reson == VPN_SERVICE_CONNECT_SUCCESS){
                    boolean login = ZTServiceManager.getZtAccount().ztsLogin;
                    // ztsLogin is cleared before the controller call, so a second reply does not
                    // take this path again.
                    if(login){
                        ZTServiceManager.getZtAccount().ztsLogin = false;
                        // When this call returns true, the original reply is not forwarded. A
                        // ZTS_USER_ONLINE_FAILED reply, with text from getErrorMessage using
                        // appContext, is sent instead, and getErrorMessage also turns off
                        // ZTServiceManager and its auto retry for that code.
                        if(ZTServiceManager.onlineSuccessToController()){
                            Message msgErr = Message.obtain();
                            msgErr.obj = VPNServiceManager.buildReasonJson(REPLY_START_VPN_SERVICE, ZTS_USER_ONLINE_FAILED, VPNServiceManager.getVpnServiceManager().getErrorMessage(appContext,ZTS_USER_ONLINE_FAILED));
                            handler.sendMessage(msgErr);
                        }else{
                            handler.sendMessage(msg);
                            // Heartbeat and environment-check tasks start only for accounts that
                            // are not VPN-only.
                            if(!ZTServiceManager.getZtAccount().isVpnOnly()){
                                SSLVPNService.ztsHeartBeatTask();
                                SSLVPNService.startEnvCheckTask();
                            }
                            // startTask(3) runs only when the VPN is already reported as started.
                            if(ZTServiceManager.getZtServiceManager().getVpnStarted()){
                                ZTServiceManager.getZtServiceManager().startTask(3);
                            }
                        }
                    }else{
                        handler.sendMessage(msg);
                        if(!ZTServiceManager.getZtAccount().isVpnOnly()){
                            SSLVPNService.ztsHeartBeatTask();
                            SSLVPNService.startEnvCheckTask();
                        }

                        // The gateway's localAddress, username, session, name and protocol fields
                        // are saved as ip, port, resource URL, gateway name and SPA port. The
                        // field name and field value are saved as empty strings.
                        String ip = ZTServiceManager.getZtServiceManager().getCurrentGateWay().localAddress;
                        String port = ZTServiceManager.getZtServiceManager().getCurrentGateWay().username;
                        String resourceURL = ZTServiceManager.getZtServiceManager().getCurrentGateWay().session;
                        String gateWayName =  ZTServiceManager.getZtServiceManager().getCurrentGateWay().name;
                        String spaPortTemp = ZTServiceManager.getZtServiceManager().getCurrentGateWay().protocol;
                        saveConnectionInfo(ip, port, resourceURL, gateWayName, "", spaPortTemp, "");
                    }
                    // Cleared on both success paths, so the next success reply takes the non-ZTS
                    // branch.
                    ZTServiceManager.getZtAccount().ztsLogin = false;
                }else{
                    handler.sendMessage(msg);
                    // The text always names the current gateway and the timeout code 2001,
                    // whatever failure code arrived. getCurrentGateWay must not return null here.
                    String serverErrorMsg = ZTServiceManager.getZtServiceManager().getCurrentGateWay().name+"网关连接超时（2001）";
                    DispatchRunnable dispatchRunnable = new DispatchRunnable(serverErrorMsg,REPLY_LOGOUT);
                    new Thread(dispatchRunnable).start();
                    ZTServiceManager.getZtAccount().ztsLogin = false;
                }
                // Both outcomes turn off ZTServiceManager and its auto retry once the reply has
                // been handled.
                ZTServiceManager.getZtServiceManager().setEnabled(false);
                ZTServiceManager.getZtServiceManager().setAutoRetry(false);
            }
        } catch (Exception e) {
            LogTool.printStackTrace(e);
        }
    }

    /**
     * Uses the same bracket stripping as startVpn. A null ip throws before any field is written,
     * so the old values stay.
     */
    public static void saveConnectionInfo(String ip, String port, String resourceURL, String gateWayName,String fieldName,String spaport,String fieldValueTemp) {
        if(ip.contains(":")){
            if (ip.contains("[") && ip.contains("]")) {
                //去除ip的[]
                VPNServiceManager.currentIp = ip.substring(1, ip.length() - 1);
            } else {
                VPNServiceManager.currentIp = ip;
            }
        }else{
            VPNServiceManager.currentIp = ip;
        }
        VPNServiceManager.currentPort = port;
        VPNServiceManager.currentResourceUrl = resourceURL;
        VPNServiceManager.currentGateWayName = gateWayName;
        VPNServiceManager.currentFieldName = fieldName;
        VPNServiceManager.currentSpaPort = spaport;
        VPNServiceManager.currentFieldValue = fieldValueTemp;
    }

    /**
     * Unlike buildResponse, JSONObject escapes the values, and data is stored as a string, not an
     * array. data is left out when it is null or empty. A JSONException is logged, and the object
     * built so far is still returned.
     */
    public static String buildJsonMessage(int type, int errorCode, String reason, String data1) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("type", type);
            jobj.put("result", errorCode);
            jobj.put("reason", reason);
            if (null != data1 && data1.length() != 0) {
                jobj.put("data", data1);
            }
        } catch (JSONException e) {
            LogTool.printStackTrace(e);
        }
        return jobj.toString();
    }

    /**
     * reason is inserted raw and must already be a JSON value, such as the quoted strings from
     * getErrorMessage. For example, (8, 2033, "\"x\"") gives
     * {"type":8,"result":2033,"reason":"x"}.
     */
    public static String buildReasonJson(int type, int result, String reason) {
        return "{\"type\":" + type + ",\"result\":" + result + ",\"reason\":" + reason + "}";
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    /**
     * Each case fills a two-element array: index 0 is English and index 1 is Chinese. Both are
     * already wrapped in double quotes so they can go straight into buildReasonJson or
     * buildResponse. Many cases also change ZTServiceManager state or start background threads, so
     * this is not a pure lookup.
     */
    public String getErrorMessage(Context context,int resultCode){
        String[] errorMsg = null;
        switch (resultCode){
            case NO_MOBILE_PHONENUMBER_CONFIGURED:
                errorMsg = new String[] { "\"Not configured phone number\"", "\"未配置手机号\"" };
                break;
            case NEXT_AUTHENTICATION_CHANGE_PWD:
                errorMsg = new String[] {"\"The next step is to force the password change\"" , "\"下一步为强制修改密码\""};
                break;
            case VPN_SERVICE_LOGIN_AGAIN:
                errorMsg = new String[] {"\"The login session hsa been canceled by "
                        + "administrator or the account has been logged elsewhere\"",
                        "\"此次登录会话已被管理员注销或此账号已在其它地方登录\"" };
                break;
            case VPN_SERVICE_DATA_ERROR:
                errorMsg = new String[] { "\"Your post data is error\"", "\"您发送的数据有误\"" };
                break;
            case VPN_SERVICE_USER_PASSWD_ERROR:
                errorMsg = new String[] { "\"Wrong Username or Password\"", "\"登录名密码不匹配\"" };
                break;
            case VPN_SERVICE_LOCAL_AUTH_FAIL:
                errorMsg = new String[] { "\"Username ,password or database wrong\"", "\"登录名密码认证失败\"" };
                break;
            case VPN_SERVICE_FILE_REQ_ERROR:
                errorMsg = new String[] { "\"File request error\"", "\"请求文件失败\"" };
                break;
            case VPN_SERVICE_MAX_ONLINE:
                errorMsg = new String[] { "\"Beyond count of max online user\"", "\"超过最大在线用户数限制\"" };
                break;
            case VPN_SERVICE_NOT_MATHCH:
                errorMsg = new String[] { "\"The hardware information do not match\"", "\"硬件信息不匹配，请联系管理员\"" };
                break;
            case VPN_SERVICE_VALID_CODE_ERROR:
                errorMsg = new String[] { "\"Valid code error\"", "\"验证码错误\"" };
                break;
            case VPN_SERVICE_USER_LOCKED:
                errorMsg = new String[] {"\"Your account has been locked\"" , "\"该账户已被锁定，请联系管理员\""};
                break;
            case VPN_SERVICE_PUBLIC_ERROR:
                errorMsg = new String[] {"\"The number of public account is excess\"" , "\"账户公用个数达到上限\""};
                break;
            case VPN_SERVICE_USER_DISABLE:
                errorMsg = new String[] {"\"The state of the user is disable\"" , "\"账户未启用，请联系管理员\""};
                break;
            case VPN_SERVICE_TIME_LIMIT:
                errorMsg = new String[] {"\"The account has been out of time limit\"" , "\"账户已过期，请联系管理员\""};
                break;
            case VPN_SERVICE_PERIOD_ERROR:
                errorMsg = new String[] {"\"Login at wrong period\"" , "\"此时段不允许该用户登录\""};
                break;
            case VPN_SERVICE_IP_LOCKED:
                errorMsg = new String[] {"\"Your IP has been locked!\"" , "\"您的IP已经被锁定，请稍后再试!\""};
                break;
            case VPN_SERVICE_IP_LOCKED_CODE:
                errorMsg = new String[] {"\"Your IP has been locked\"" , "\"您的IP已经被锁定，请稍后再试\""};
                break;
            case VPN_SERVICE_AUTH_TYPE_FAIL:
                errorMsg = new String[] {"\"Authentication failed, the authentication is not enabled\"" , "\"认证失败，未启用该认证\""};
                break;
            case VPN_SERVICE_HELPER_DENIED:
                errorMsg = new String[] {"\"Helper accesses denied\"" , "\"不允许使用小助手登录，请联系管理员\""};
                break;
            case VPN_SERVICE_USER_INVALID:
                errorMsg = new String[] {"\"The account is invalid\"" , "\"登录名无效，请重新登录\""};
                break;
            case VPN_SERVICE_TIME_OUT_ERROR:
                errorMsg = new String[] {"\"Due to the long time no operation,"
                        + "the login session has been canceled\"" , "\"由于长时间未操作，此次登录会话已被注销\""};
                break;
            case VPN_SERVICE_ONLINT_TIME_OVER:
                errorMsg = new String[] {"\"Online time over, please login again\"" , "\"在线时间过长，请重新登录\""};
                break;
            case VPN_SERVICE_KICK_USER:
                errorMsg = new String[] {"\"The user has been logged in\"" , "\"用户已登录\""};
                break;
            case VPN_SERVICE_NO_RESOURCE:
                errorMsg = new String[] {"\"No resource, configure the resource\"" , "\"资源为空，请配置资源\""};
                break;
            case VPN_SERVICE_CON_FAIL:
                errorMsg =  new String[] {"\"Connect authentication server failed\"" , "\"连接认证服务器失败\""};
                break;
            case VPN_SERVICE_AUTH_FAIL:
                errorMsg =  new String[] {"\"Authentication failed\"" , "\"账号认证失败\""};
                break;
            // Both codes share the same generic authentication failure text.
            case AUTH_FAILED:
            case AUTH_SMS_CODE_INPUT_ERROR:
                errorMsg = new String[] {"\"Failed to auth!\"" , "\"认证失败!\""};
                break;
            case PARAMETER_INVALID:
                errorMsg = new String[] {"\"Invalid parameter\"" , "\"参数无效\""};
                break;
            // Besides giving the text, this code turns off ZTServiceManager and its auto retry.
            case VPNSERVICE_IS_ONLINE:
                errorMsg = new String[] {"\"VPN service is online\"" , "\"VPN服务已连接\""};
                ZTServiceManager.getZtServiceManager().setEnabled(false);
                ZTServiceManager.getZtServiceManager().setAutoRetry(false);
                break;
            case AUTH_SMS_TELNUM_NULL:
                errorMsg = new String[] {"\"Not configured phone number\"" , "\"未配置手机号\""};
                break;
            case AUTH_SMS_CODE_REQUEST_FAIL:
                errorMsg = new String[] {"\"Failed to request valid code\"" , "\"验证码请求失败\""};
                break;
            case NETWORK_CONNECTION_ERROR:
                // When a resource change is pending, the flag is cleared and only the resource
                // text is returned, with no gateway switch and no report.
                if(ZTServiceManager.getZtAccount().resourceChanged){
                    ZTServiceManager.getZtAccount().resourceChanged = false;
                    errorMsg = new String[] {"\"Resource change re request resource failed\"" , "\"资源变更，重新请求资源失败\""};
                    break;
                }
                errorMsg = new String[] {"\"Network connection error\"" , "\"网络连接异常\""};
                // While blocked, the gateway switch runs on its own thread with a failure flag and
                // the Chinese text. Otherwise, if authenticated, auto retry is turned off and the
                // switch result is reported on a thread. If neither is true, only the text is
                // returned.
                if(ZTServiceManager.getZtServiceManager().getIsBlock()){
                    ZTServiceManager.getZtServiceManager().setEnabled(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                        ZTServiceManager.getZtServiceManager().switchGatewayAfterLogin(false,"网络连接异常", ZTServiceManager.getZtServiceManager().getCurrentGateWay().name);
                    }
                    }).start();

                }else if(ZTServiceManager.getZtServiceManager().isAuthenticated()) {
                    ZTServiceManager.getZtServiceManager().setAutoRetry(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ZTServiceManager.getZtServiceManager().reportSwitchResult(true,"网络连接异常","");
                        }
                    }).start();

                }
                break;
            case VPN_SERVICE_CONNECT_SUCCESS:
                ZTServiceManager.getZtServiceManager().getIsBlock();
                ZTServiceManager.getZtServiceManager().isAuthenticated();
                // The first matching state picks the success text: blocked means a gateway switch,
                // authenticated means a field switch, a pending resource change means a resource
                // update, and otherwise it is a plain connect.
                if(ZTServiceManager.getZtServiceManager().getIsBlock()){
                    ZTServiceManager.getZtServiceManager().setEnabled(false);
                    // getCurrentGateWay().name is read on the new thread, so it reflects the
                    // gateway at the time the thread runs.
                    errorMsg = new String[] {"\"Switch GateWay Success\"" , "\"切换网关成功\""};

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ZTServiceManager.getZtServiceManager().switchGatewayAfterLogin(true,null, ZTServiceManager.getZtServiceManager().getCurrentGateWay().name);
                        }
                    }).start();

                }else if(ZTServiceManager.getZtServiceManager().isAuthenticated()) {
                    ZTServiceManager.getZtServiceManager().setAutoRetry(false);
                    errorMsg = new String[] {"\"Switch Field Success\"" , "\"切换域成功\""};
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ZTServiceManager.getZtServiceManager().reportSwitchResult(true,null,"");
                        }
                    }).start();

                }else if(ZTServiceManager.getZtAccount().resourceChanged) {
                    ZTServiceManager.getZtAccount().resourceChanged = false;
                    errorMsg = new String[] {"\"Resource update Success\"" , "\"资源变更，重新获取成功\""};
                }else {
                    errorMsg = new String[] {"\"VPN service connected\"" , "\"VPN服务连接成功\""};
                }
                break;
            case VPN_SERVICE_CONNECT_CLOSED:
                // Unlike 91 and 2012, the resource-change flag is cleared here but does not stop
                // the switch or report handling below.
                if(ZTServiceManager.getZtAccount().resourceChanged){
                    ZTServiceManager.getZtAccount().resourceChanged = false;
                }
                errorMsg = new String[] {"\"VPN service disconnected, login again\"" , "\"VPN服务已断开，请重新登录\""};
                if(ZTServiceManager.getZtServiceManager().getIsBlock()){
                    ZTServiceManager.getZtServiceManager().setEnabled(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                        ZTServiceManager.getZtServiceManager().switchGatewayAfterLogin(false,"VPN服务已断开，请重新登录", ZTServiceManager.getZtServiceManager().getCurrentGateWay().name);
                    }
                    }).start();

                }else if(ZTServiceManager.getZtServiceManager().isAuthenticated()) {
                    ZTServiceManager.getZtServiceManager().setAutoRetry(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ZTServiceManager.getZtServiceManager().reportSwitchResult(true,"VPN服务已断开，请重新登录","");
                        }
                    }).start();

                }
                break;
            case VPN_SERVICE_CONNECT_IOERROR:
                // Same flow as the closed case: the flag is cleared, then the block or
                // authenticated state decides whether to switch or report.
                if(ZTServiceManager.getZtAccount().resourceChanged){
                    ZTServiceManager.getZtAccount().resourceChanged = false;
                }
                errorMsg = new String[] {"\"Connection is unusual, please check the network Settings or the address is correct\"" , "\"连接异常，请检查网络设置或地址是否正确\""};
                if(ZTServiceManager.getZtServiceManager().getIsBlock()){
                    ZTServiceManager.getZtServiceManager().setEnabled(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                        ZTServiceManager.getZtServiceManager().switchGatewayAfterLogin(false,"连接异常，请检查网络设置或地址是否正确", ZTServiceManager.getZtServiceManager().getCurrentGateWay().name);
                    }
                    }).start();

                }else if(ZTServiceManager.getZtServiceManager().isAuthenticated()) {
                    ZTServiceManager.getZtServiceManager().setAutoRetry(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ZTServiceManager.getZtServiceManager().reportSwitchResult(true,"连接异常，请检查网络设置或地址是否正确","");
                        }
                    }).start();

                }
                break;
            case VPN_SERVICE_RECONNECT:
                errorMsg = new String[] {"\"VPN service reconnect\"" , "\"VPN服务正在重连\""};
                break;
            case VPN_SERVICE_GET_TAP_INFO_FAILED:
                // A pending resource change gives the resource text and skips the switch and
                // report steps below.
                if(ZTServiceManager.getZtAccount().resourceChanged){
                    ZTServiceManager.getZtAccount().resourceChanged = false;
                    errorMsg = new String[] {"\"Resource change re request resource failed\"" , "\"资源变更，重新请求资源失败\""};
                    break;
                }
                errorMsg = new String[] {"\"Get tap info failed, contact the administrator(1013)\"" , "\"获取虚拟IP失败，请联系管理员（1013）\""};
                if(ZTServiceManager.getZtServiceManager().getIsBlock()){
                    ZTServiceManager.getZtServiceManager().setEnabled(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                        ZTServiceManager.getZtServiceManager().switchGatewayAfterLogin(false,"获取虚拟IP失败", ZTServiceManager.getZtServiceManager().getCurrentGateWay().name);
                    }
                    }).start();

                }else if(ZTServiceManager.getZtServiceManager().isAuthenticated()) {
                    ZTServiceManager.getZtServiceManager().setAutoRetry(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ZTServiceManager.getZtServiceManager().reportSwitchResult(true,"获取虚拟IP失败","");
                        }
                    }).start();

                }
                break;
            case VPN_SERVICE_GET_IP_RES_FAILED:
                if(ZTServiceManager.getZtAccount().resourceChanged){
                    ZTServiceManager.getZtAccount().resourceChanged = false;
                    errorMsg = new String[] {"\"Resource change re request resource failed\"" , "\"资源变更，重新请求资源失败\""};
                    break;
                }
                // The current gateway's name is put into both texts, so getCurrentGateWay must
                // return a gateway here.
                errorMsg = new String[] {"\""+ZTServiceManager.getZtServiceManager().getCurrentGateWay().name+"Gateway connection timeout(2001)\"" , "\""+ZTServiceManager.getZtServiceManager().getCurrentGateWay().name+"网关连接超时（2001）\""};
                if(ZTServiceManager.getZtServiceManager().getIsBlock()){
                    ZTServiceManager.getZtServiceManager().setEnabled(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                        ZTServiceManager.getZtServiceManager().switchGatewayAfterLogin(false,"网关连接超时（2001）", ZTServiceManager.getZtServiceManager().getCurrentGateWay().name);
                    }
                    }).start();

                }else if(ZTServiceManager.getZtServiceManager().isAuthenticated()) {
                    ZTServiceManager.getZtServiceManager().setAutoRetry(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ZTServiceManager.getZtServiceManager().reportSwitchResult(true,"网关连接超时（2001）","");
                        }
                    }).start();

                }
                break;
            case VPN_SERVICE_GET_SA_FAILED:
                // Same shape as the IP resource case: a pending resource change returns early,
                // otherwise the switch or report runs.
                if(ZTServiceManager.getZtAccount().resourceChanged){
                    ZTServiceManager.getZtAccount().resourceChanged = false;
                    errorMsg = new String[] {"\"Resource change re request resource failed\"" , "\"资源变更，重新请求资源失败\""};
                    break;
                }
                errorMsg = new String[] {"\"get SA failed,login again\"" , "\"获取SA失败，请重新登录\""};
                if(ZTServiceManager.getZtServiceManager().getIsBlock()){
                    ZTServiceManager.getZtServiceManager().setEnabled(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                        ZTServiceManager.getZtServiceManager().switchGatewayAfterLogin(false,"获取SA失败", ZTServiceManager.getZtServiceManager().getCurrentGateWay().name);
                    }
                    }).start();

                }else if(ZTServiceManager.getZtServiceManager().isAuthenticated()) {
                    ZTServiceManager.getZtServiceManager().setAutoRetry(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ZTServiceManager.getZtServiceManager().reportSwitchResult(true,"获取SA失败","");
                        }
                    }).start();

                }
                break;
            case VPN_SERVICE_SESSION_IS_NULL:
                // The gateway name is put into the text after the resource-change check, as in the
                // 2013 case.
                if(ZTServiceManager.getZtAccount().resourceChanged){
                    ZTServiceManager.getZtAccount().resourceChanged = false;
                    errorMsg = new String[] {"\"Resource change re request resource failed\"" , "\"资源变更，重新请求资源失败\""};
                    break;
                }
                errorMsg = new String[] {"\""+ZTServiceManager.getZtServiceManager().getCurrentGateWay().name+"Gateway connection exception(1014)\"" , "\""+ZTServiceManager.getZtServiceManager().getCurrentGateWay().name+"网关连接异常（1014）\""};
                if(ZTServiceManager.getZtServiceManager().getIsBlock()){
                    ZTServiceManager.getZtServiceManager().setEnabled(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                        ZTServiceManager.getZtServiceManager().switchGatewayAfterLogin(false,"网关连接异常（1014）", ZTServiceManager.getZtServiceManager().getCurrentGateWay().name);
                    }
                    }).start();

                }else if(ZTServiceManager.getZtServiceManager().isAuthenticated()) {
                    ZTServiceManager.getZtServiceManager().setAutoRetry(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ZTServiceManager.getZtServiceManager().reportSwitchResult(true,"网关连接异常（1014）","");
                        }
                    }).start();

                }
                break;
            case VPN_SERVICE_RESTART_SYSTEM:
                // The flag is cleared, but the switch or report below still runs.
                if(ZTServiceManager.getZtAccount().resourceChanged){
                    ZTServiceManager.getZtAccount().resourceChanged = false;
                }
                errorMsg = new String[] {"\"The virtual network adapter init failed, please restart system\"" , "\"虚拟网络适配器初始化失败,请重启系统\""};
                if(ZTServiceManager.getZtServiceManager().getIsBlock()){
                    ZTServiceManager.getZtServiceManager().setEnabled(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                        ZTServiceManager.getZtServiceManager().switchGatewayAfterLogin(false,"虚拟网络适配器初始化失败,请重启系统", ZTServiceManager.getZtServiceManager().getCurrentGateWay().name);
                    }
                    }).start();

                }else if(ZTServiceManager.getZtServiceManager().isAuthenticated()) {
                    ZTServiceManager.getZtServiceManager().setAutoRetry(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ZTServiceManager.getZtServiceManager().reportSwitchResult(true,"虚拟网络适配器初始化失败,请重启系统","");
                        }
                    }).start();

                }
                break;
            case ZTS_USER_ONLINE_FAILED:
                // The Chinese text ends with a newline inside the quotes, so the reply JSON will
                // contain a raw newline.
                errorMsg = new String[] {"\"Login timed out, please try again later\"" , "\"登录超时，请稍后重试\n\""};
                ZTServiceManager.getZtServiceManager().setEnabled(false);
                ZTServiceManager.getZtServiceManager().setAutoRetry(false);
                break;
            case ZTS_OPERATION_NOT_PERMITTED:
                errorMsg = new String[] {"\"The APP is subject to system-imposed packet transmission"
                        + " restrictions in the background\"" , "\"APP处于后台系统限制发包\""};
                break;
            // Both entries are the same JSON array literal, so the reply's reason is an array, not
            // a string.
            case AUTHENTICATION_SUCCESS:
                errorMsg = new String[] {"[\"Successed\", \"成功\"]" , "[\"Successed\", \"成功\"]"};
                break;
            // The codes from here on are plain literals. All of them except 100022 turn off
            // ZTServiceManager and its auto retry.
            case 100005:
                errorMsg = new String[] {"\"Abnormal heartbeat of 服务器\"" , "\"服务器心跳异常\""};
                ZTServiceManager.getZtServiceManager().setEnabled(false);
                ZTServiceManager.getZtServiceManager().setAutoRetry(false);
                break;
            case 100006:
                errorMsg = new String[] {"\"Gateway restart, please restart again\"" , "\"网关重启，请重新登录\""};
                ZTServiceManager.getZtServiceManager().setEnabled(false);
                ZTServiceManager.getZtServiceManager().setAutoRetry(false);
                break;
            case 100007:
                // offlineReason is inserted between quotes without escaping, so a quote or
                // backslash in it would break the JSON value.
                if(ZTServiceManager.getZtAccount().offlineReason == null || ZTServiceManager.getZtAccount().offlineReason.length() == 0){
                    errorMsg = new String[] {"\"The user is forced offline by the server\"" , "\"用户被服务器下线\""};
                }else{
                    errorMsg = new String[] {"\""+ZTServiceManager.getZtAccount().offlineReason+"\"" , "\""+ZTServiceManager.getZtAccount().offlineReason+"\""};
                }
                ZTServiceManager.getZtServiceManager().setEnabled(false);
                ZTServiceManager.getZtServiceManager().setAutoRetry(false);
                break;
            case 100022:
                errorMsg = new String[] {"\"The client is need update\"" , "\"客户端需要更新\""};
                break;
            case 100027:
                errorMsg = new String[] {"\"Abnormal heartbeat, online users aging and offline\"" , "\"心跳异常，在线用户老化下线\""};
                ZTServiceManager.getZtServiceManager().setEnabled(false);
                ZTServiceManager.getZtServiceManager().setAutoRetry(false);
                break;
            case 100069:
                errorMsg = new String[] {"\"GateWay return retry,need login again\"" , "\"网关通知客户端进行隧道重建\""};
                ZTServiceManager.getZtServiceManager().setEnabled(false);
                ZTServiceManager.getZtServiceManager().setAutoRetry(false);
                break;
            // Any unlisted code gets the connection-unusual text and turns off ZTServiceManager
            // and its auto retry.
            default:
                errorMsg = new String[] {"\"Connection is unusual, please check the network Settings or the address is correct\"" , "\"连接异常，请检查网络设置或地址是否正确\""};
                ZTServiceManager.getZtServiceManager().setEnabled(false);
                ZTServiceManager.getZtServiceManager().setAutoRetry(false);
                break;
        }

        // The result depends only on the context's language. A null context throws here, after any
        // side effects above have already happened.
        if (isChineseLocale(context)) {
            return errorMsg[1];
        } else {
            return errorMsg[0];
        }

    }

    /**
     * Reads the primary locale from the context's configuration. Any language code ending in "zh"
     * counts, and the region is ignored.
     */
    public final boolean isChineseLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns -1 until setErrorCode is called.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Remapping only happens while mapErrorCodes is true at call time. 40 and 50 become 2003, 91
     * becomes 2004, and other codes are stored unchanged. For example, setErrorCode(91) stores
     * 2004, which dispatchReply then broadcasts.
     */
    public void setErrorCode(int errorCode) {
        if(mapErrorCodes) {
            switch (errorCode) {
                case AUTH_FAILED:
                case PARAMETER_INVALID:
                    errorCode = VPN_SERVICE_CONNECT_CLOSED;
                    break;
                case NETWORK_CONNECTION_ERROR:
                    errorCode = VPN_SERVICE_CONNECT_IOERROR;
                    break;
            }
        }
        this.errorCode = errorCode;
    }

}
