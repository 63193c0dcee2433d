/*
 * Reports which video scene mode is active by comparing the shared static
 * BaseConfiguration.VideoSenceMode.Current_Mode with a different fixed code in each predicate, so
 * at most one predicate is true at a time, and none is true for any other value.
 */
package org.sr.present.util;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;

public class PageModeUtil {
    public static boolean isAudienceMode() {
        return BaseConfiguration.VideoSenceMode.Current_Mode == 7;
    }

    public static boolean isBrowseMode() {
        return BaseConfiguration.VideoSenceMode.Current_Mode == 6;
    }

    public static boolean isDriverMode() {
        return BaseConfiguration.VideoSenceMode.Current_Mode == 3;
    }

    public static boolean isGalleryMode() {
        return BaseConfiguration.VideoSenceMode.Current_Mode == 2;
    }

    public static boolean isLargeMode() {
        return BaseConfiguration.VideoSenceMode.Current_Mode == 1;
    }

    public static boolean isShareMode() {
        return BaseConfiguration.VideoSenceMode.Current_Mode == 4;
    }
}
