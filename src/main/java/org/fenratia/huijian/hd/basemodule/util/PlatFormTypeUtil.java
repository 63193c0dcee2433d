/*
 * Sorts the running Android device into product families by comparing the shared static
 * BaseConfiguration.platformType and projectType with engine platform constants and raw numbers,
 * by matching Build.MODEL against fixed model strings, and by reading system properties through
 * SystemPropertiesUtil. The single-test predicates are combined in fixed priority orders by
 * getClientName, getVersionUpdateClientType, getClientSystemVersion, isHJOwnProducts and
 * getSupportUsbCamera. Because nothing is cached, every result reflects the BaseConfiguration
 * values at call time, so configuration must be filled in before any of these checks are used. A
 * few helpers also read the app's own package info and manifest meta-data.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;

import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.fenratia.srpaas.base.util.EnContext;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.pub.SystemPropertiesUtil;

/**
 * 设备分类
 */
public class PlatFormTypeUtil {

    /**
     * The first matching check wins, so the order sets precedence: a configured platformType of
     * 8002, or a "w400" model, is reported as "4E15" even if the 5c product property is also set.
     * Anything that matches none of the checks is reported as "TV".
     */
    public static String getClientName() {
        String clientName;
        if (is4E15()) {
            clientName = "4E15";
        } else if (is5C()) {
            clientName = "5C";
        } else if (is4C()) {
            clientName = "4C";
        } else if (is3c()) {
            clientName = "3C Pro";
        } else if (is3288()) {
            clientName = "3A";
        } else if (is4cPro()) {
            clientName = "4C Pro";
        } else {
            clientName = "TV";
        }
        return clientName;
    }

    public static String getClientSystemVersion() {
        String clientVersion;
        // AM10 and 4E15 devices report the standard "ro.build.description" property; every other
        // device reports the "forge.cubic.ap.version" property, which isHJOwnProducts also reads.
        if (PlatFormTypeUtil.isAm10() || PlatFormTypeUtil.is4E15()) {
            clientVersion =
                    SystemPropertiesUtil.get(EnContext.get(), "ro.build.description");
        } else {
            clientVersion =
                    SystemPropertiesUtil.get(EnContext.get(), "forge.cubic.ap.version");
        }
        return clientVersion;
    }

    /*
     * app平台类型使用
     */
    public static int getPlatformType() {
        return BaseConfiguration.platformType;
    }

    public static boolean isMobile() {
        return BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue();
    }

    /**
     * These overloads test a caller-supplied platform type instead of the configured one, so they
     * can classify another party's value.
     */
    public static boolean isMobile(int platformType) {
        return platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue();
    }

    public static boolean is4cPro() {
        return BaseConfiguration.platformType == 8003;
    }

    public static boolean is3288() {
        return BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_BOX.getValue();
    }

    public static boolean isExtend() {
        return BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_4K.getValue();
    }

    public static boolean isExtender(int platformType) {
        return platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_4K.getValue();
    }

    /**
     * True either from configuration or from the device model alone, so a "w400" device counts as
     * 4E15 even when platformType holds some other value. The same model also satisfies isTCL.
     */
    public static boolean is4E15() {
        return BaseConfiguration.platformType == 8002 || "w400".equals(Build.MODEL);
    }

    public static boolean is5C() {
        // Reads the product from a system property rather than from platformType, so a 5c device
        // is recognised whatever type is configured.
        String productName = SystemPropertiesUtil.get(EnContext.get(), "ro.fenratia.product");
        if ("5c".equals(productName))
            return true;
        else
            return false;
    }

    public static boolean is4C() {
        // Any configured AM10 device also counts as 4C, so callers that check isAM10 after is4C
        // never reach that branch for such a device.
        if ("4c".equals(android.os.Build.MODEL)
                || isAM10()) {
            return true;
        } else {
            return false;
        }

    }

    public static boolean is3c() {
        return BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_3C.getValue();
    }

    public static boolean is3c(int platformType) {
        return platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_3C.getValue();
    }

    public static boolean isTV() {
        return BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_TV.getValue();
    }

    /**
     * Performs the same comparison as isTV, so the two always agree.
     */
    public static boolean isOnlyTV() {
        return BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_TV.getValue();
    }

    public static boolean isAM10() {
        return BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_AM10.getValue();
    }

    /**
     * 区分产品设备所用
     */
    public static boolean isAm10() {
        return isAM10();
    }

    public static boolean isUsbCamera() {
        // Requires both configuration flags; either one alone gives false.
        return BaseConfiguration.isUsbCamera
                && BaseConfiguration.isUsb;
    }

    public static boolean isRedMi6Pro() {
        String strModel = android.os.Build.MODEL;
        if ("Redmi 6 Pro".equals(strModel)
                || "MHA-AL00".equals(strModel)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isRedmi() {
        // A substring test, so any model name containing this code matches, including longer
        // variants.
        if (Build.MODEL.contains("M2004J7AC")) {
            return true;
        }
        return false;
    }

    public static boolean isTCL() {
        String strModel = android.os.Build.MODEL;
        // Shares "w400" with is4E15 and "TC01-M" with isMaxHub, so those devices satisfy both
        // checks.
        if ("rk3399-nextclass".equals(strModel)
                || "w400".equals(strModel) || "TC01-M".equals(strModel)
        ) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isRK3566Rgo() {
        if (Build.MODEL.contains("rk3566_rgo")) {
            return true;
        }
        return false;
    }

    public static boolean isOPPO() {
        if ("PDYM20".equals(Build.MODEL)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isCU360() {
        if ("CU360".equals(Build.MODEL)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isHuaWeiTV() {
        if ("HEGE-550".equals(Build.MODEL)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isMiTV4() {
        // A substring match, so every model name containing "MiTV" passes, not just one model.
        if (Build.MODEL.contains("MiTV")) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isSMN9600() {
        if ("SM-N9600".equals(Build.MODEL)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isUT680() {
        if ("UT680".equals(Build.MODEL)) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isTouchEdition() {
        if (BaseConfiguration.isTouchEdition) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isPadSTAR() {
        if ("STARV9000".equals(Build.MODEL)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isHuaWeiPadKobW09() {
        if ("KOB-W09".equals(Build.MODEL)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isHikangC8Z() {
        if ("C8Z".equals(Build.MODEL)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isI5300() {
        if ("I-5300".equals(Build.MODEL)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNbBox() {
        if ("nb6797_6c_m".equals(Build.MODEL)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isPadRk3288() {
        if (android.os.Build.MODEL.equals("rk3288")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isPadNanOpi() {
        String BuildModel = android.os.Build.MODEL;
        // Two exact model names plus any model containing "rk3399"; "rk3399-nextclass", which
        // isTCL lists, therefore passes here as well.
        if (("nanopi").equals(BuildModel) || ("JZPD-E9R".equals(BuildModel))
                || BuildModel.contains("rk3399")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isPadAOSP() {
        if ("AOSP on g4418".equals(Build.MODEL)) {
            return true;
        } else {
            return false;
        }

    }

    public static boolean isBox() {
        // Tests only the configured platformType and never Build.MODEL, so a device recognised by
        // is4E15 through its "w400" model alone is not counted unless platformType is also 8002.
        if (BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_BOX.getValue()
                || BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_TV.getValue()
                || BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_3C.getValue()
                || BaseConfiguration.platformType == 8002 || BaseConfiguration.platformType == 8003 ||
                BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_AM10.getValue())
            return true;
        else
            return false;

    }

    public static boolean isTVBox(int platformType) {
        // All comparisons use the argument, so the result does not depend on the configured
        // platformType.
        if (platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_BOX.getValue()
                || platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_TV.getValue()
                || platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_3C.getValue()
                || platformType == 8002 || platformType == 8003 ||
                platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_AM10.getValue())
            return true;
        else
            return false;

    }

    public static boolean isRk3588() {
        if ("DS-65VTA2401-T".equals(android.os.Build.MODEL)) {
            return true;
        } else {
            return false;
        }

    }

    public static boolean isHikangProject() {
        if (BaseConfiguration.projectType == 15)
            return true;
        else
            return false;

    }

    // 大屏
    public static boolean isHikTV() {
        // Either condition is enough, so any configuration with projectType 15 gets true whatever
        // the model is.
        if ("Hikvision Android Device".equals(android.os.Build.MODEL) || BaseConfiguration.projectType == 15) {
            return true;
        } else {
            return false;
        }

    }

    // 安全帽
    public static boolean isSafetyHat() {
        if ("rd_aqm3710".equals(android.os.Build.MODEL)) {
            return true;
        } else {
            return false;
        }

    }

    public static boolean isMaxHub() {
        if ("TC01-M".equals(Build.MODEL))
            return true;
        else
            return false;
    }

    public static boolean isHuiJianProject() {
        // Only projectType 0 qualifies; any other project value, including 15, gives false.
        if (BaseConfiguration.projectType == 0)
            return true;
        else
            return false;
    }

    /*自有硬件*/
    public static boolean isOwnBox() {
        if (BaseConfiguration.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_BOX.getValue())
            return true;
        else
            return false;
    }

    /*获取打包时渠道名称*/
    public static String getAppProductChannelName(Context context) {
        // Stays null when the context or PackageManager is missing, when the manifest has no
        // meta-data block or no "CHANNEL" entry, or when the package lookup fails; callers must
        // handle null.
        String channel = null;
        if (context != null) {
            try {
                PackageManager manager = context.getPackageManager();
                if (manager != null) {
                    // GET_META_DATA is needed here; without it the returned ApplicationInfo
                    // carries no metaData bundle and the channel is never found.
                    ApplicationInfo applicationInfo = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        if (applicationInfo.metaData != null) {
                            channel = applicationInfo.metaData.getString("CHANNEL");
                        }
                    }
                }
            } catch (NameNotFoundException e) {
                // The lookup failure is only printed and then swallowed, so the caller just sees a
                // null channel.
                e.printStackTrace();
            }
        }
        return channel;
    }

    /*
      *获取App Version Name
      */
    public static String getAppVersionName(Context context) {

        PackageInfo packageInfo = null;
        try {
            // Flag 0 requests only the basic package fields, which already include versionName.
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo.versionName;
    }

    public static boolean isHJOwnProducts(Context context) {
        // SystemPropertiesUtil reads this with the given context, whereas getClientSystemVersion
        // uses EnContext.get().
        String clientVersion =
                SystemPropertiesUtil.get(context, "forge.cubic.ap.version");
        String BuildModel = Build.MODEL;
        // UT30_31 counts only when the version property contains "FENRATIA". The model alone is not
        // enough.
        if ("UT30_31".equals(BuildModel) && clientVersion.contains("FENRATIA")) {
            return true;
        }
        if ("TVPRO HD 8".equals(BuildModel)) {
            return true;
        }
        // Either the literal model name or the configured AM10 platform type qualifies.
        if ("AM10".equals(BuildModel)
                || PlatFormTypeUtil.isAM10()) {
            return true;
        }
        //4E15
        if (PlatFormTypeUtil.is4E15()) {
            return true;
        }
        return false;
    }

    /*支持5c的usb相机型号*/
    public static List<CamerasEntry> getSupportUsbCamera(List<CamerasEntry> cameraList) {
        if (is5C()) {
            // Walks backwards so that removing index i shifts only elements already visited. With
            // [A, B, C] where only B is unsupported, i=2 keeps C, i=1 removes B, i=0 keeps A,
            // leaving [A, C].
            for (int i = cameraList.size() - 1; i >= 0; i--) {
                if (!SystemUtils.isSupportedCameraBy5c(cameraList.get(i).getCameraName())) {
                    // Edits the caller's list in place; the returned list is the same object that
                    // was passed in.
                    cameraList.remove(i);
                }
            }
        }
        // On non-5c devices the list is returned unchanged.
        return cameraList;
    }

    public static String getVersionUpdateClientType() {
        String clientType;
        // Follows the same precedence as getClientName. There is no 4C Pro branch, so a configured
        // 8003 that matches no earlier check gets the TV client type.
        if (is4E15()) {
            clientType = BaseAppConfigure.clientType.CLIETN_TYPE_4E15_SYSTEM;
        } else if (is5C()) {
            clientType = BaseAppConfigure.clientType.CLIETN_TYPE_5c_SYSTEM;
        } else if (is4C() || PlatFormTypeUtil.isAM10()) {
            clientType = BaseAppConfigure.clientType.CLIETN_TYPE_4c_SYSTEM;
        } else if (PlatFormTypeUtil.is3c()) {
            clientType = BaseAppConfigure.clientType.CLIETN_TYPE_3c_SYSTEM;
        } else if (PlatFormTypeUtil.is3288()) {
            clientType = BaseAppConfigure.clientType.CLIETN_TYPE_3288_SYSTEM;
        } else {
            clientType = BaseAppConfigure.clientType.CLIETN_TYPE_TV;
        }
        return clientType;
    }

}
