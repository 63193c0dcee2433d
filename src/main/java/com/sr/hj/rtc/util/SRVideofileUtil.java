/*
 * Maps a video profile code to a pixel width or height by finding the matching SRVideoProfileType
 * and returning the same-named constant from the width or height enum. SRVideoToW and SRVideoToH
 * test the same fourteen profile constants in the same order. A profile added to one must be added
 * to the other, or that profile gets a width with a 0 height or the reverse. Unknown codes return
 * 0 from both methods. The class holds no state, and access goes through the single INSTANCE
 * because the constructor is private.
 */
package com.sr.hj.rtc.util;

import com.sr.hj.rtc.api.contant.SRVideoProfileHeightType;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.contant.SRVideoProfileWidthType;

public final class SRVideofileUtil {

    /**
     * The methods are instance methods, so callers reach them through this object.
     */
    public static final SRVideofileUtil INSTANCE = new SRVideofileUtil();
    private SRVideofileUtil() {}

    /**
     * Checks each SRVideoProfileType value in turn and returns the value of the
     * SRVideoProfileWidthType with the same name. For example, a code equal to HD720P.getValue()
     * returns SRVideoProfileWidthType.HD720P.getValue(). The first matching constant wins.
     */
    public final  int SRVideoToW(int type) {
        if (type == SRVideoProfileType.Lowest.getValue()) {
            return SRVideoProfileWidthType.Lowest.getValue();
        }
        if (type == SRVideoProfileType.HD144P.getValue()) {
            return SRVideoProfileWidthType.HD144P.getValue();
        }
        if (type == SRVideoProfileType.Low.getValue()) {
            return SRVideoProfileWidthType.Low.getValue();
        }
        if (type == SRVideoProfileType.HD216P.getValue()) {
            return SRVideoProfileWidthType.HD216P.getValue();
        }
        if (type == SRVideoProfileType.HD240P.getValue()) {
            return SRVideoProfileWidthType.HD240P.getValue();
        }
        if (type == SRVideoProfileType.HD270P.getValue()) {
            return SRVideoProfileWidthType.HD270P.getValue();
        }
        if (type == SRVideoProfileType.Standard.getValue()) {
            return SRVideoProfileWidthType.Standard.getValue();
        }
        if (type == SRVideoProfileType.HD480P.getValue()) {
            return SRVideoProfileWidthType.HD480P.getValue();
        }
        if (type == SRVideoProfileType.HD540P.getValue()) {
            return SRVideoProfileWidthType.HD540P.getValue();
        }
        if (type == SRVideoProfileType.HD720P.getValue()) {
            return SRVideoProfileWidthType.HD720P.getValue();
        }
        if (type == SRVideoProfileType.HD1080P.getValue()) {
            return SRVideoProfileWidthType.HD1080P.getValue();
        }
        if (type == SRVideoProfileType.HD1080HP.getValue()) {
            return SRVideoProfileWidthType.HD1080HP.getValue();
        }
        if (type == SRVideoProfileType.HD2160P.getValue()) {
            return SRVideoProfileWidthType.HD2160P.getValue();
        }
        if (type == SRVideoProfileType.HD4320P.getValue()) {
            return SRVideoProfileWidthType.HD4320P.getValue();
        }
        // An unrecognised code yields 0, which callers must treat as no width rather than as a
        // real size.
        return 0;
    }

    /**
     * Mirrors SRVideoToW check for check, but reads SRVideoProfileHeightType. A code matching
     * Standard therefore returns SRVideoProfileHeightType.Standard.getValue().
     */
    public final  int  SRVideoToH(int type) {
        if (type == SRVideoProfileType.Lowest.getValue()) {
            return SRVideoProfileHeightType.Lowest.getValue();
        }
        if (type == SRVideoProfileType.HD144P.getValue()) {
            return SRVideoProfileHeightType.HD144P.getValue();
        }
        if (type == SRVideoProfileType.Low.getValue()) {
            return SRVideoProfileHeightType.Low.getValue();
        }
        if (type == SRVideoProfileType.HD216P.getValue()) {
            return SRVideoProfileHeightType.HD216P.getValue();
        }
        if (type == SRVideoProfileType.HD240P.getValue()) {
            return SRVideoProfileHeightType.HD240P.getValue();
        }
        if (type == SRVideoProfileType.HD270P.getValue()) {
            return SRVideoProfileHeightType.HD270P.getValue();
        }
        if (type == SRVideoProfileType.Standard.getValue()) {
            return SRVideoProfileHeightType.Standard.getValue();
        }
        if (type == SRVideoProfileType.HD480P.getValue()) {
            return SRVideoProfileHeightType.HD480P.getValue();
        }
        if (type == SRVideoProfileType.HD540P.getValue()) {
            return SRVideoProfileHeightType.HD540P.getValue();
        }
        if (type == SRVideoProfileType.HD720P.getValue()) {
            return SRVideoProfileHeightType.HD720P.getValue();
        }
        if (type == SRVideoProfileType.HD1080P.getValue()) {
            return SRVideoProfileHeightType.HD1080P.getValue();
        }
        if (type == SRVideoProfileType.HD1080HP.getValue()) {
            return SRVideoProfileHeightType.HD1080HP.getValue();
        }
        if (type == SRVideoProfileType.HD2160P.getValue()) {
            return SRVideoProfileHeightType.HD2160P.getValue();
        }
        if (type == SRVideoProfileType.HD4320P.getValue()) {
            return SRVideoProfileHeightType.HD4320P.getValue();
        }
        // Uses the same 0 fallback as the width method, so an unknown code produces a 0 by 0 size.
        return 0;
    }
}
