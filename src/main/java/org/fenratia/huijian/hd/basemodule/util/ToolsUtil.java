package org.fenratia.huijian.hd.basemodule.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.fenratia.srpaas.base.util.EnContext;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.modules.srvideo.configure.SRVideoBaseConfigure;

public class ToolsUtil {
    /** Keys under which a link login keeps the account it replaced (LoginSpUtil.onSaveCorrectAccountInfo). */
    private static final String[] CORRECT_ACCOUNT_KEYS = {"sr_nickname", "sr_token", "sr_uid", "sr_exclusiveConfId",
            "sr_exclusiveConfName", "sr_phone", "sr_email", "sr_department", "sr_duty", "sr_account"};

    /** The endpoint after its namespace, e.g. "init" of "sr:rmessage:endpoint:rtcvideo:extender:init". */
    public static String getNoNameSpaceEndPoint(String nameSpace, String endPoint) {
        if (endPoint == null || nameSpace == null) {
            return endPoint;
        }
        int index = endPoint.indexOf(nameSpace);
        return index < 0 ? endPoint : endPoint.substring(index + nameSpace.length());
    }

    /** The websocket address of the platform's url: ws (wss for https) and its host. */
    public static String getWSUrl(String url) {
        Uri uri = Uri.parse(url.contains("://") ? url : "http://" + url);
        String scheme = "https".equals(uri.getScheme()) || "wss".equals(uri.getScheme()) ? "wss" : "ws";
        return scheme + "://" + uri.getHost();
    }

    /** The websocket port: the server's WS_PORT when it gave one, else the url's own port, else "". */
    public static String getWSPort(String url) {
        if (!StringUtil.isEmptyOrNull(BaseConfiguration.pushServer_WSPort)) {
            return BaseConfiguration.pushServer_WSPort;
        }
        int port = Uri.parse(url.contains("://") ? url : "http://" + url).getPort();
        return port > 0 ? String.valueOf(port) : "";
    }

    private static SharedPreferences preferences() {
        return EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
    }

    /** Whether the account in use came with a meeting link and the own account is kept aside. */
    public static boolean isSignLogin() {
        return preferences().contains("sr_uid");
    }

    /** Forgets the account kept aside by a link login. */
    public static void clearTempAccount() {
        SharedPreferences.Editor editor = preferences().edit();
        for (String key : CORRECT_ACCOUNT_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    /** The host's choice (VideoPlugManage.setHardCode: 1 hard, 2 soft), else the default. */
    public static boolean isUseHardEncode() {
        if (SRVideoBaseConfigure.isHardEncode == 0) {
            return BaseConfiguration.EncodeType.IS_HARD_ENCODE;
        }
        return SRVideoBaseConfigure.isHardEncode == 1;
    }

    public static boolean is811() {
        return BaseAppConfigure.Devices.device_811.equals(Build.MODEL);
    }
}
