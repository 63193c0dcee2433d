/*
 * Process-wide settings kept in public static fields: the platform type, the engine channel
 * number, the capture and permission flags, the service version and two key names. The fields that
 * are not final are shared by all code in the process, and any caller can change them.
 */
package com.sr.hj.rtc.api.contant;

public class Constant {
    /*
     * 平台类型
     */
    public static int platformType = SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue();

    public static int srcId = 31;//引擎频道号

    public static boolean useSdkCapture = false; //是否使用SDK截图

    public static boolean isWritePermission = false; //是否获得写入权限

    public static boolean isCameraPermission = false; //是否获得相机权限

    public static boolean isShotBitmap = false; //截图标识

    public static String serviceVersion = "v5"; //分控服务版本

    public static final String KEY_APP_UUID = "appId";

    public static final String KEY_RTC_SERVER = "rtcServer";

}
