/*
 * Static helpers for the RTC video layer: clipboard copy, device and system checks, a timestamp
 * string, clone-based copies of meeting entities, and the extension info sent with a channel join.
 * getUserAppendinfo is the main path: it describes the device one way on box platforms and another
 * way elsewhere, serialises that to JSON and then Base64, and sets the language and cascade flags,
 * the latter from isCrossMeeting or by comparing company IDs. The system property and Harmony
 * checks use reflection and fall back to a default on any Throwable. The only state is the logger
 * and the fixed terminal type string.
 */
package com.sr.srpaas.rtcvideo.business.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.sr.hj.rtc.api.contant.SREngineTermType;
import com.sr.hj.rtc.api.model.SRChannelExtendInfo;
import com.sr.srpaas.rtcvideo.business.entry.UserAppendinfo;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srvideo.configure.SRVideoBaseConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import org.fenratia.pub.SharedPreferencesUtil;

public class SRUtil {
    private static SRLog log = new SRLog(SRUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Terminal type written into the device description on non-box platforms, also used as the
     * prefix of sysVersion.
     */
    private static String TermType = "Android";

    /**
     * 自定义复制的内容
     */
    public static void copyClipBoard(final String customCopyText) {
        // 获取系统 剪切板管理器
        ClipboardManager clipboard = (ClipboardManager) EnContext.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the text-only setText of ClipboardManager; if the service lookup returns null
        // nothing is copied.
        if (clipboard != null) {
            clipboard.setText(customCopyText); //customCopyText为需要复制的指定内容
        }
    }

    //深拷贝
    public static MemberInfo deepCopyByJson(MemberInfo memberInfo) {
        // Returns whatever MemberInfo.clone() produces; how deep that copy goes depends on clone
        // itself. Null input gives null, and a CloneNotSupportedException also gives null.
        if (memberInfo == null) return null;
        MemberInfo newObj = null;
        try {
            newObj = (MemberInfo) memberInfo.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return newObj;
    }

    /**
     * 获取鸿蒙系统 - 系统版本
     */
    public static String getHarmonyDisplayVersion() {
        // Build.DISPLAY is read on every device, so this returns a build display string even when
        // the system is not Harmony.
        return Build.DISPLAY;

    }

    /**
     * 获取鸿蒙版本号
     */
    public static String getHarmonyVersion() {
        return getProp("hw_sc.build.platform.version", "");
    }

    public static String getHourMinute() {
        // Despite the method name, the pattern yields full date and time to the second, in the
        // default locale and time zone.
        SimpleDateFormat sDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sDate.format(new Date());
    }

    /**
     * 获取属性
     *
     * @param property     属性名
     * @param defaultValue 属性为空或读取失败时的返回值
     * @return 属性值
     */
    private static String getProp(String property, String defaultValue) {
        String value = defaultValue;
        try {
            // SystemProperties is reached by reflection; get(String) is static, so the receiver
            // passed to invoke is ignored.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            value = (String) (get.invoke(c, property));
            // An empty property value is treated like a missing one, e.g. an unset key returns
            // defaultValue.
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    public static SRChannelExtendInfo getUserAppendinfo(String companyId) {
        SRChannelExtendInfo srChannelExtendInfo = new SRChannelExtendInfo();
        UserAppendinfo userAppendinfo = new UserAppendinfo();
        // Box platforms take type, model and system version from PlatFormTypeUtil; other devices
        // use the brand and model plus Build.MANUFACTURER.
        if (PlatFormTypeUtil.isBox()) {
            userAppendinfo.setTermType(PlatFormTypeUtil.getClientName());
            userAppendinfo.setModel(PlatFormTypeUtil.getClientName());
            userAppendinfo.setSysName(SystemUtils.getDeviceBrand() + " " + SystemUtils.getSystemVersion());
            userAppendinfo.setSysVersion(PlatFormTypeUtil.getClientSystemVersion());

        } else {
            userAppendinfo.setTermType(TermType);
            userAppendinfo.setModel(SystemUtils.getDeviceBrand() + " " + SystemUtils.getSystemModel());
            userAppendinfo.setSysName(Build.MANUFACTURER);
            userAppendinfo.setSysVersion(TermType + " " + SystemUtils.getSystemVersion());
        }
        log.E(".......用户上报信息：" + GsonUtil.gsonString(userAppendinfo));
        log.E(".......用户上报信息：5.3.1.230421");
        // The JSON is Base64-encoded with DEFAULT flags, which insert line breaks in long output
        // and end it with a newline.
        String srRase64 = Base64.encodeToString(GsonUtil.gsonString(userAppendinfo).getBytes(), Base64.DEFAULT);
        log.E(".......用户上报信息Base64后：" + srRase64);
        log.E(".......用户上报信息是否是鸿蒙系统：" + SRUtil.isHarmonyOs());
        log.E(".......用户上报信息是否是鸿蒙系统版本号：" + SRUtil.getHarmonyVersion());
        srChannelExtendInfo.setUser_appendinfo(srRase64);
        ///当前app版本
        srChannelExtendInfo.setUser_version("5.3.1.230421");
        // English is flagged only when the language string is exactly "en"; any other value gives
        // false.
        srChannelExtendInfo.setBEnableEn(MultiLanguageUtil.getInstance().getLanguageStringForGoParams().equals("en"));
        //是否启用级联
        if (PlatFormTypeUtil.isBox()) {
            // Box platforms decide cascade from the stored origin_room_id, empty when nothing is
            // stored, which isCrossMeeting then treats as not cascaded.
            String roomId = (String) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "origin_room_id", "");
            srChannelExtendInfo.setBEnableCross(isCrossMeeting(roomId));
            srChannelExtendInfo.setTermtype(SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_TV);
            log.E(".......是否级联入会isCrossMeeting:" + isCrossMeeting(roomId) + "...roomId：" + roomId);
        } else {
            String loginCompanyId = LoginSpUtil.getInstance().getLoginCompanyID();
            // Non-box devices are cascaded when the meeting's company differs from the login
            // company, e.g. companyId "A" with login company "B" gives true.
            srChannelExtendInfo.setBEnableCross(!companyId.equals(loginCompanyId));
            srChannelExtendInfo.setTermtype(SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_MOBILE);
            log.E(".......是否级联入会companyId:" + companyId + "...loginCompanyId：" + loginCompanyId);
        }

        return srChannelExtendInfo;
    }

    public static boolean isCrossMeeting(String roomId) {
        // Null or empty room IDs are never cascaded; e.g. "1001@x" gives true and "1001" gives
        // false.
        if (StringUtil.isEmptyOrNull(roomId)) return false;
        //级联入会roomId包含@
        if (roomId.contains("@")) return true;
        return false;
    }

    //是否是鸿蒙系统
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is looked up by reflection, so on devices without this class the call
            // throws and the check reports false.
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            // Also catches a null brand, whose toString throws, so the result is false rather than
            // a crash.
            return false;
        }
    }

    //会议是否正在连接
    public static boolean isMeetConnecting() {
        return SRVideoBaseConfigure.meetingState == 1;

    }

    //是否是红米10X
    public static boolean isRedMi10x() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // True only from API 28 (P) up, on a Redmi device whose model string equals exactly
            // M2004J7AC.
            if (PlatFormTypeUtil.isRedmi() && SystemUtils.getSystemModel().equals("M2004J7AC")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern as the MemberInfo overload: null in, null out; otherwise the result of clone(),
     * or null if cloning is refused.
     */
    public static RUserInfo deepCopyByJson(RUserInfo rUserInfo) {
        if (rUserInfo == null) return null;
        RUserInfo newObj = null;
        try {
            newObj = (RUserInfo) rUserInfo.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return newObj;
    }

    /**
     * Copies RResult through its clone(); null input or CloneNotSupportedException gives null.
     */
    public static RResult deepCopyByJson(RResult rResult) {
        if (rResult == null) return null;
        RResult newObj = null;
        try {
            newObj = (RResult) rResult.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return newObj;
    }

    /**
     * Copies RRoomInfo through its clone(); null input or CloneNotSupportedException gives null.
     */
    public static RRoomInfo deepCopyByJson(RRoomInfo roomInfo) {
        if (roomInfo == null) return null;
        RRoomInfo newObj = null;
        try {
            newObj = (RRoomInfo) roomInfo.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return newObj;
    }

    /**
     * Copies MeetingInfo through its clone(); null input or CloneNotSupportedException gives null.
     */
    public static MeetingInfo deepCopyByJson(MeetingInfo srMeetingInfo) {
        if (srMeetingInfo == null) return null;
        MeetingInfo newObj = null;
        try {
            newObj = (MeetingInfo) srMeetingInfo.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return newObj;
    }
}
