/*
 * Maps a video profile to a fixed capture height or width in pixels. A null profile, or any
 * profile not listed, falls back to the configured capture size.
 */
package com.sr.srpaas.rrtcvideo.util;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class RtcUtil {

    /**
     * Pairs with getWidth, so each profile gives a width by height: HD720P gives 1280 by 720,
     * Standard gives 320 by 180 and Low gives 160 by 90.
     */
    public static int getHeight (RConstants.eRVideoProfileType eRVideoProfileType) {
        if(eRVideoProfileType == null) {
            return BaseConfiguration.CaptureSize.height;
        }
        if (eRVideoProfileType ==  RConstants.eRVideoProfileType.Lowest) {
            return 480;
        }else if (eRVideoProfileType ==  RConstants.eRVideoProfileType.Low) {
            return 90;
        }else if (eRVideoProfileType ==  RConstants.eRVideoProfileType.Standard) {
            return 180;
        }else if (eRVideoProfileType ==  RConstants.eRVideoProfileType.HD720P) {
            return 720;
        }else if (eRVideoProfileType == RConstants.eRVideoProfileType.HD1080P) {//1080
            return 1080;
        }
        // Reached by any profile other than the five compared above, so a new enum constant
        // silently gets the configured size.
        return BaseConfiguration.CaptureSize.height;
    }

    public static int getWidth (RConstants.eRVideoProfileType eRVideoProfileType) {
        if(eRVideoProfileType == null) {
            return BaseConfiguration.CaptureSize.width;
        }
        if (eRVideoProfileType ==  RConstants.eRVideoProfileType.Lowest) {
            return 640;
        }else if (eRVideoProfileType ==  RConstants.eRVideoProfileType.Low) {
            return 160;
        }else if (eRVideoProfileType ==  RConstants.eRVideoProfileType.Standard) {
            return 320;
        }else if (eRVideoProfileType ==  RConstants.eRVideoProfileType.HD720P) {
            return 1280;
        }else if (eRVideoProfileType == RConstants.eRVideoProfileType.HD1080P) {//1080
            return 1920;
        }
        return BaseConfiguration.CaptureSize.width;
    }
}
