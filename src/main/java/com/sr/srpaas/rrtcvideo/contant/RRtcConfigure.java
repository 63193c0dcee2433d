/*
 * Holds shared string constants grouped into nested classes, so callers refer to them as
 * RRtcConfigure.Data.x or RRtcConfigure.LayoutTag.x. Data holds a single key string, and LayoutTag
 * holds labels for layout steps.
 */
package com.sr.srpaas.rrtcvideo.contant;

public class RRtcConfigure {

    /**
     * Key names; the constant's value equals its own name.
     */
    public static class Data{
        public static final String confid = "confid";
    }

    /**
     * Each label has the form "SRVideoActivity:" followed by a method name with "()", so a tag
     * names the step it marks.
     */
    public static class LayoutTag{
        public static final String initCASLayout = "SRVideoActivity:initCASLayout()";
        public static final String newTermJoin = "SRVideoActivity:newTermJoin()";
        public static final String newChangeScreenPage = "SRVideoActivity:newChangeScreenPage()";
        public static final String updateCASLayout = "SRVideoActivity:updateCASLayout()";
        public static final String initVideoSence = "SRVideoActivity:initVideoSence()";
        public static final String startOwnShareVideoSence = "SRVideoActivity:startOwnShareVideoSence()";
        public static final String updateFocusVideoSence = "SRVideoActivity:updateFocusVideoSence()";
        public static final String OnRecvDualVideoOpenCallBack = "SRVideoActivity:OnRecvDualVideoOpenCallBack()";
        public static final String OnRecvDualVideoCloseCallBack = "SRVideoActivity:OnRecvDualVideoCloseCallBack()";
        public static final String updateCloseCameraLayout = "SRVideoActivity:updateCloseCameraLayout()";
        public static final String termLeave = "SRVideoActivity:termLeave()";
        public static final String termList = "SRVideoActivity:termList()";
        public static final String closeCamera = "SRVideoActivity:closeCamera()";
        /**
         * The method part starts with an upper-case S here, unlike the field name, so anything
         * comparing tags as text must match this exact spelling.
         */
        public static final String stopOwnShareVideoSence = "SRVideoActivity:StopOwnShareVideoSence()";
        public static final String openCamera = "SRVideoActivity:openCamera()";
        public static final String updateConfMode = "SRVideoActivity:updateConfMode()";
        /**
         * Unlike the other tags, this one ends in an upper-case mode name with no parentheses.
         */
        public static final String setChairmanMode = "SRVideoActivity:SET_CHAIRMAN_MODE";
        public static final String updateMobileRollCallMode = "SRVideoActivity:updateMobileRollCallMode()";
        public static final String updateRollCallMode = "SRVideoActivity:updateRollCallMode()";
        public static final String updateDisplayCount = "SRVideoActivity:updateDisplayCount()";

    }
}
