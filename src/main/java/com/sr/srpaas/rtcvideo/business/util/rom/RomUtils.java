package com.sr.srpaas.rtcvideo.business.util.rom;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells the phone maker's system: Huawei's by the maker's name, MIUI by its version property.
 */
public class RomUtils {

    public static boolean checkIsHuaweiRom() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("huawei");
    }

    public static boolean checkIsMiuiRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    static String getSystemProperty(String name) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class).invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }
}
