package AlroVel;

import app.task.TaskHelpers;

import app.push.PushUtils;

import app.util.CommonUtils2;

import app.util2.AndroidUtils;

import archive.ZipUtils;

import android.content.Context;
import com.example.sslvpn_android_sdk.LogTool;
import com.example.sslvpn_android_sdk.SSLVPNService;
import com.example.sslvpn_android_sdk.VPNServiceManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AuthInfo2;
import unnamed.ConnectInfo;
import unnamed.EventCallback;
import unnamed.ZTAccount;
import unnamed.SpaResult;
import unnamed.SpaPacketBuilder;
import unnamed.UpdateCheckThread;

public class ZTServiceManager{

    public static int ZTS_TYPE_CHECK_STATE;

    public boolean enabled = false;

    public static ZTServiceManager instance = null;

    public static long heartbeatPeriod = 0;

    /**
     * 存放网关集合
     */
    public Map<String, ConnectInfo> gateWayMap = new HashMap<>();
    /**
     * 存放网关认证信息集合
     */
    public Map<String, AuthInfo2> authMap = new HashMap<>();

    public static ZTAccount ztAccount = null;

    public boolean connected = false;

    public AuthInfo2 authState;

    public UpdateCheckThread authConfig = new UpdateCheckThread();

    public Context context = null;

    public String address;

    public static volatile boolean isUpdate = false;

    public static volatile boolean isTipUpdated = false;

    public void sendSecurityPolicyConfirm(int type, Context context) {
        String ser_ip = getZtAccount().serverIp;
        String ser_port = getZtAccount().serverPort;
        String tempMsg401 = getAuthInterationType("050");

        String proxyAddress = getZtAccount().proxyAddress;
        String proxyAddressStr = "";
        if(proxyAddress != null && proxyAddress.length() != 0) {
            proxyAddressStr = "414003" + proxyAddress;
        }
        String sessionCookie = getZtAccount().sessionCookie;
        String sessionCookieStr = "";
        if(sessionCookie != null && sessionCookie.length() != 0) {
            sessionCookieStr = ResultCode.TERMINAL_BRAND_MODEL.getCode() + String.format("%03d", sessionCookie.length()) + sessionCookie;
        }
        String deviceId = getZtAccount().deviceId;
        String deviceIdStr = "";
        if(deviceId != null && deviceId.length() != 0) {
            deviceIdStr = ResultCode.TERMINAL_CPU_MODEL.getCode() + String.format("%03d", deviceId.length()) + deviceId;
        }
        String deviceMac = getZtAccount().deviceMac;
        String deviceMacStr = "";
        if(deviceMac != null && deviceMac.length() != 0) {
            deviceMacStr = ResultCode.TERMINAL_MEMORY_SIZE.getCode() + String.format("%03d", deviceMac.length()) + deviceMac;
        }

        String clientGroup = getZtAccount().clientGroup;
        String clientGroupStr = "";
        if(clientGroup != null && clientGroup.length() != 0) {
            clientGroupStr = ResultCode.TERMINAL_SYSTEM_SET_TIME.getCode() + String.format("%03d", clientGroup.length()) + clientGroup;
        }

        String msg = getZtAccount().encodeRandomId() + getZtAccount().encodeLoginUser() + tempMsg401
                + proxyAddressStr + "608004NULL" + sessionCookieStr + deviceIdStr + deviceMacStr + clientGroupStr;

        SpaResult spaResult = PushUtils.sendHttpsPost(ser_ip, ser_port, msg);

        ((LinkedList) getZtAccount().scoreHolder.queue).clear();
        getZtAccount().hyperlinkUrls.clear();
        getZtAccount().noticeList.clear();

        getZtAccount().handleResponse(spaResult);

        getZtAccount().proxyAddress = "";

        LogTool.Log(4, "ZTService_SPA - SecurityPolicyConfirmSend:", spaResult.toString());

        if(spaResult.isEmpty()) {
            String _msg = ZTServiceManager.makeMessageWithZTS(type, 100028, -1, "网络连接超时，请检查服务器地址是否正确，网络是否畅通");
            sendMessage(_msg);
        } else if(spaResult.getField("401").equals("007")) {
            String _msg = ZTServiceManager.makeMessageWithZTS(type, 100028, -1, TaskHelpers.concatThree("\"", spaResult.getField("415"), "\""));
            sendMessage(_msg);
        } else {
            try {
                String gatewayName = getZtAccount().gatewayName;
                String gatewayUrl = getZtAccount().gatewayUrl;
                String gatewayIp = getZtAccount().gatewayIp;
                String gatewayPort = getZtAccount().gatewayPort;

                Map<String, ConnectInfo> tcpConfigs = new HashMap<>();
                List<String> gateWays = new LinkedList<>();

                if(getZtAccount().gatewayIp.contains(",")) {
                    String[] gateNames = gatewayName.split(",");
                    String[] gateUrls = gatewayUrl.split(",");
                    String[] gateIps = gatewayIp.split(",");
                    String[] gatePorts = gatewayPort.split(",");

                    for(int i = 0; i < gateNames.length; i++) {
                        String gateName = gateNames[i];
                        ConnectInfo entity = new ConnectInfo();
                        entity.serverAddress = gateName;
                        entity.localAddress = gateIps[i];
                        URL url = new URL(gateUrls[i]);
                        int port = url.getPort();
                        entity.username = String.valueOf(port);
                        entity.session = url.getPath();
                        entity.protocol = gatePorts[i];
                        entity.password = gateUrls[i];

                        tcpConfigs.put(gateName, entity);
                        gateWays.add(gateName);
                    }

                    ZTServiceManager.getZtServiceManager().setHostList(gateWays);
                    ZTServiceManager.getZtServiceManager().setTcpConfigs(tcpConfigs);

                    String message = ZTServiceManager.makeMessageWithZTS(type, 100000, 110003, ZTServiceManager.makeReason(context, 110003));
                    ZTServiceManager.sendMessage(message);
                } else {
                    ConnectInfo entity = new ConnectInfo();
                    entity.serverAddress = gatewayName;
                    entity.localAddress = gatewayIp;
                    URL url = new URL(gatewayUrl);
                    int port = url.getPort();
                    entity.username = String.valueOf(port);
                    entity.session = url.getPath();
                    entity.protocol = gatewayPort;
                    entity.password = gatewayUrl;

                    tcpConfigs.put(gatewayName, entity);
                    gateWays.add(gatewayName);

                    ZTServiceManager.getZtServiceManager().setHostList(gateWays);
                    ZTServiceManager.getZtServiceManager().setTcpConfigs(tcpConfigs);

                    ZTServiceManager.getZtServiceManager().chooseGateWayByZTS(context, entity.serverAddress);
                }
            } catch (Exception e) {
                LogTool.printStackTrace(e);
                TaskHelpers.sendZtsMessage(context, 100001, type, 100001, -1);
            }
        }
    }

    public void setEnabled(boolean status) {
        this.enabled = status;
    }

    public synchronized void uploadLogs(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                File file = new File(context.getExternalFilesDir("") + "/DPConnect/log/sslvpn.log");

                File file2 = new File(context.getExternalFilesDir("") + "/DPConnect/crash/crash.log");

                boolean isFileExist1 = false;
                boolean isFileExist2 = false;
                try {

                    if (file.exists()) {
                        isFileExist1 = true;
                    } else {
                        isFileExist1 = false;
                    }
                } catch (Exception E) {
                    isFileExist1 = false;
                }

                try {

                    if (file2.exists()) {
                        isFileExist2 = true;
                    } else {
                        isFileExist2 = false;
                    }
                } catch (Exception E) {
                    isFileExist2 = false;
                }

                if(!isFileExist1 && !isFileExist2) {
                    LogTool.Log(6, "上传日志", "没有日志文件");
                    return;
                }

                File logFile = new File(context.getExternalFilesDir("") + "/DPConnect/");
                File targetFile = new File(context.getExternalFilesDir(""), "ZTSClientLog.zip");
                try {
                    targetFile.createNewFile();
                } catch (IOException e) {
                    LogTool.printStackTrace(e);
                }
                String srcPath = logFile.getAbsolutePath();
                String zipPath = targetFile.getAbsolutePath();
                File srcFile = new File(srcPath);
                try {
                    FileOutputStream out = new FileOutputStream(zipPath);
                    ZipOutputStream zout = new ZipOutputStream(new BufferedOutputStream(out));
                    if (!srcFile.isDirectory()) {
                        byte[] buffer = new byte[2048];
                        FileInputStream in = new FileInputStream(srcPath);
                        BufferedInputStream bin = new BufferedInputStream(in, 2048);
                        String[] fileName = srcPath.split("/");
                        if(fileName.length == 0)
                            zout.putNextEntry(new ZipEntry(""));
                        else
                            zout.putNextEntry(new ZipEntry(fileName[fileName.length - 1]));
                        int b;
                        while ((b = bin.read(buffer, 0, 2048)) != -1) {
                            zout.write(buffer, 0, b);
                        }
                    } else {
                        ZipUtils.compressFiles(zout, srcFile, srcFile.getParent().length());
                    }
                    zout.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogTool.Log(4, "compress", "压缩失败！！！");
                    LogTool.Log(6, "上传日志", "压缩日志失败");
                    return;
                }
                LogTool.Log(4, "compress", "压缩成功！！！");
                SpaResult ret = null;
                int count = 0;
                while (count < 3) {
                    String ser_ip = getZtAccount().serverIp;
                    String ser_port = getZtAccount().serverPort;
                    String securityCodeTemp = "";
                    if(getZtAccount().securityCode != null && getZtAccount().securityCode.length() != 0) {
                        securityCodeTemp = TaskHelpers.appendAccountInfo(new StringBuilder());
                    }
                    String msg = AndroidUtils.randomSixDigitCode() + getAuthInterationType(ResultCode.NOTICE_SPA_RESPONSE_FROM_CLIENT.getCode()) + getZtAccount().encodeLoginUser();

                    if(getZtAccount().securityCode != null && getZtAccount().securityCode.length() != 0) {
                        StringBuilder builder = TaskHelpers.newBuilderWith(securityCodeTemp);
                        msg = TaskHelpers.combineWithBuilder(msg, TaskHelpers.appendAndGetAccount(ResultCode.NEW_SPA_MSG_KEY, builder).securityCode, "1234567890abcdef", builder);
                    } else {
                        msg = AndroidUtils.aesEncryptBase64(msg, "1234567890abcdef");
                    }

                    ret = PushUtils.sendUdpForResult2(ser_ip, ser_port, msg, 2 * 1000, true);

                    if(!ret.isEmpty()) {
                        LogTool.Log(4, "上传日志敲门", "result is " + ret.toString());
                        break;
                    } else {
                        LogTool.Log(4, "上传日志敲门", "result is empty " + ret);
                    }
                    count++;
                    try {
                        TimeUnit.SECONDS.sleep(1);
                    } catch (InterruptedException e) {
                        LogTool.printStackTrace(e);
                    }

                }

                LogTool.Log(4, "上传日志结果", "ret is " + ret);

                if(ret.isEmpty()) {
                    LogTool.Log(4, "上传日志结果", "服务器没有响应 ");
                } else if(ret.getField("401").equals(ResultCode.NOTICE_SPA_RESPONSE_FROM_CONTROLLER.getCode())) {
                    try {
                        File zipFile=new File(context.getExternalFilesDir("") + "/ZTSClientLog.zip");
                        String sysName = getAccountInfo().systemInfo ;
                        String deviec = getAccountInfo().systemName;
                        String loginName = getAccountInfo().loginName;
                        String fileName = "Log-" + sysName + "-" + deviec + "-" + loginName + ".zip";

                        String serverIpTemp = getAccountInfo().serverIp.contains(":") ? "[" + getAccountInfo().serverIp + "]" : getAccountInfo().serverIp;
                        String url = "https://" + serverIpTemp + ":" + getAccountInfo().serverPort + "/UMC/zts/ZtsHttpsRequest4Log";
                        Map<String, String> params = new HashMap<>();
                        String xml = SpaPacketBuilder.buildUploadLogsPacket();
                        params.put("info", xml);
                        CommonUtils2.uploadFile(url, zipFile, params, fileName, new EventCallback() {

                            @Override
                            public void onSample(long l, double v) {
                            }

                            @Override
                            public void onResponse(int code, String response, Map<String, List<String>> map) {
                                LogTool.Log(4, "上传日志", "code is " + code + "res is " + response);

                                if(code == 200) {
                                    SpaResult tempRet = new SpaResult("HTTPS", false);
                                    tempRet.parseBody(response);

                                    LogTool.Log(4, "上传日志", "结果是" + tempRet);
                                    if(tempRet.isEmpty()) {
                                        LogTool.Log(4, "上传日志", "失败");
                                        return;
                                    }

                                    String codeTemp = tempRet.getField(ResultCode.UPLOAD_LOGS_FROM_SERVER_RESPONSE.getCode());
                                    LogTool.Log(4, "上传日志", "code is" + codeTemp);
                                    if(codeTemp.equals(ResultCode.UPLOAD_LOGS_FROM_SERVER_RESPONSE_OK.getCode())) {
                                        LogTool.Log(4, "上传日志", "成功");
                                        return;
                                    }
                                }
                                LogTool.Log(4, "上传日志", "失败");
                            }


                        });
                    } catch (Exception e) {
                        LogTool.printStackTrace(e);
                    }
                } else {
                    LogTool.Log(4, "上传日志", "失败，msg is 敲门包回复不是201");
                }
            }
        }).start();
    }

    public Context getContext() {
        return this.context;
    }

    public void checkUpdate(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                ZTServiceManager serviceManager = ZTServiceManager.getZtServiceManager();
                ZTAccount account = ZTServiceManager.getZtAccount();

                account.extraInfo = "";
                ZTAccount.buildUrl("");

                account.illegalAuthBlocked = false;

                account.systemInfo = CommonUtils2.getOsVersionName();
                account.appList = new ArrayList<>();
                account.systemName = CommonUtils2.getDeviceModelName();
                account.versionName = CommonUtils2.getAppVersionName(context);
                account.timeStamp = AndroidUtils.currentTimeSeconds();
                String uuid = account.uuid;
                if(uuid == null || uuid.length() == 0)
                    account.uuid = CommonUtils2.getDeviceUniqueId(context);

                account.sessionKey = AndroidUtils.randomSixDigitCode();

                SpaResult ret = null;

                LogTool.Log(4, "ZTService_SPA - 检测更新线程:", "线程开始,当前登录方式为：" + account.state);

                try {
                    for(int i = 0; i < 3; i++) {
                        if(account.state == 0) {
                            PushUtils.sendUdp2(account.serverIp, account.serverPort, SpaPacketBuilder.buildClientUpdatePacket(serviceManager.getContext()));
                        } else if(account.state == 1) {
                            PushUtils.sendUdp2(account.serverIp, account.serverPort, SpaPacketBuilder.buildSimAuthUpdatePacket(serviceManager.getContext()));
                        }

                        Thread.sleep(500);

                        if(account.state == 0 || account.state == 2) {
                            String url = SpaPacketBuilder.buildClientUpdateByClientPacket();
                            ret = PushUtils.sendHttpsPost(account.serverIp, account.serverPort, url);
                        } else {
                            String url = SpaPacketBuilder.buildUpdateByClientPacket();
                            ret = PushUtils.sendHttpsPost(account.serverIp, account.serverPort, url);
                        }

                        if(!ret.isEmpty()){
                            break;
                        }
                    }

                    // 重置

                    ZTAccount.buildUrl("");
                    account.updateSituation = "";

                    if(ret.isEmpty()) {
                        LogTool.Log(4, "ZTService_SPA - 检测更新线程:", ret.toString());
                        String msg = ZTServiceManager.makeMessageWithZTS(ZTServiceManager.ZTS_TYPE_CHECK_STATE, 100001, -1, ZTServiceManager.makeReason(context, 100001));
                        ZTServiceManager.sendMessage(msg);
                        return;
                    } else {
                        account.handleResponse(ret);


                        String authType = ret.getField("401");

                        if(account.state == 0) {
                            for(int i = 0; i < 3; i++) {
                                if(!authType.equals(ResultCode.UPDATE_WITH_AUTH_ASK_STATUS.getCode())) {
                                    break;
                                }
                                Thread.sleep(2000);
                                String url = SpaPacketBuilder.buildClientUpdateByClientPacket();
                                ret = PushUtils.sendHttpsPost(account.serverIp, account.serverPort, url);
                                authType = ret.getField("401");
                                account.handleResponse(ret);
                            }
                        }

                        if(authType.equals(ResultCode.UPDATE_WITH_AUTH_ASK_STATUS.getCode())) {
                            LogTool.Log(4, "check更新3次询问状态后", "3次后 还是收到询问075---authType is" + authType);
                            String msg = ZTServiceManager.makeMessageWithZTS(ZTS_TYPE_CHECK_STATE, 100001, -1, ZTServiceManager.makeReason(context, 100001));
                            ZTServiceManager.sendMessage(msg);
                            LogTool.Log(4, "判断是否需要更新：", "判断更新线程结束----");
                            return;
                        }

                        LogTool.Log(4, "ZTService_SPA - 查询更新结果", ret.toString());

                        if(authType.equals(ResultCode.AUTH_COMMUNICATE_TYPE_UPDATE_BY_SERVER.getCode())) {
                            LogTool.Log(4, "判断是否需要更新", "更新情况：" + ZTServiceManager.getZtAccount().updateSituation);
                            if(ZTServiceManager.getZtAccount().updateSituation.equals(ResultCode.AUTH_COMMUNICATE_RESULT_NO_NEED_UPDATE.getCode())) {
                                LogTool.Log(4, "判断是否需要更新", "不需要更新000");

                                String message = ZTServiceManager.makeMessageWithZTS(ZTServiceManager.ZTS_TYPE_CHECK_STATE, 100045, 11225, ZTServiceManager.makeReason(context, 11225));

                                ZTServiceManager.sendMessage(message);
                            } else if(ZTServiceManager.getZtAccount().updateSituation.equals(ResultCode.AUTH_COMMUNICATE_RESULT_TIP_NEED_UPDATE.getCode())) {
                                LogTool.Log(4, "判断是否需要更新", "需要提示更新");

                                String message = ZTServiceManager.makeMessageWithZTS(ZTServiceManager.ZTS_TYPE_CHECK_STATE, 100045, 11224, ZTServiceManager.makeReason(context, 11224));
                                ZTServiceManager.sendMessage(message);
                            } else if(ZTServiceManager.getZtAccount().updateSituation.equals(ResultCode.AUTH_COMMUNICATE_RESULT_FORCE_NEED_UPDATE.getCode())) {
                                LogTool.Log(4, "判断是否需要更新", "认证终止，需要强制更新");

                                String message = ZTServiceManager.makeMessageWithZTS(ZTServiceManager.ZTS_TYPE_CHECK_STATE, 100045  , 11223, ZTServiceManager.makeReason(context, 11223));
                                ZTServiceManager.sendMessage(message);
                            } else {
                                LogTool.Log(4, "判断是否需要更新：", "判断更新线程结束----");
                            }
                        } else if(authType.equals("007")){
                            String code = ret.getField(ResultCode.ERROR_CODE.getCode());
                            LogTool.Log(4, "ZTS_TYPE_CHECK_STATE", "code 结果是" + code);
                            String info = ret.getField("415");

                            String message = ZTServiceManager.makeMessageWithZTS(ZTServiceManager.ZTS_TYPE_CHECK_STATE, code.length() != 0 ? Integer.parseInt(code): 100004, -1, "\"" + info + "\"");

                            ZTServiceManager.sendMessage(message);
                        } else {
                            String message = ZTServiceManager.makeMessageWithZTS(ZTServiceManager.ZTS_TYPE_CHECK_STATE, 100001, -1, ZTServiceManager.makeReason(context, 100001));
                            ZTServiceManager.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                    ZTAccount.buildUrl("");
                }

            }
        }).start();
    }

    public static boolean isChinese(String str) {
        if (str == null) {
            return false;
        }
        char[] chars = str.toCharArray();
        for (char c : chars) {
            if (isChinese(c)) {
                return true;
            }
        }
        return false;
    }

    public void reportSwitchResult(boolean flag, String gatewayName, String ip) {
        try {
            LogTool.Log(4, "switchResultToController", "登录后切换域成功失败结果" + flag + " field is " + ip);
            String fddd = SpaPacketBuilder.buildSwitchGateWayPacket(gatewayName, ip, flag);
            SpaResult fdd = PushUtils.sendUdpForResult2(getZtAccount().serverIp, getZtAccount().serverPort, fddd, 3 * 1000, true);
            LogTool.Log(4, "流程7", "登录后切换域成功失败结果" + fdd);
        } catch (Exception e) {
            LogTool.printStackTrace(e);
        }
    }

    public void stopVpnService(Context context) {
        if(ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
            VPNServiceManager.getVpnServiceManager().stopVpn(context, false);
        } else {
            SSLVPNService.stopHeartBeatTimers();
        }
    }

    public static String makeMessageWithZTS(int type, int code, int nextAuthentication, String reason, String jpegString, String kaptcha, String verid, String data) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("result", code);
            object.put("nextAuthentication", nextAuthentication);
            object.put("reason", reason);
            if(jpegString != null) {
                object.put("jpegString", jpegString);
            }
            if(kaptcha != null) {
                object.put("kaptcha", kaptcha);
            }
            if(verid != null) {
                object.put("verid", verid);
            }
            if(data != null) {
                object.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

}
