/*
 * Helpers for the local camera list: an H.264 capability test, a lookup from facing index to name,
 * and a builder that describes every built-in camera and marks the opened one. The builder refills
 * a single static list, so a list it returned earlier changes on the next call.
 */
package com.sr.srpaas.rtcvideo.business.util;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;

public class CameraMgrUtil {
    private static List<RVideoInfo> videoList = null;

    /**
     * A null device gives false. A device that does not report H.264 still counts as supported
     * when its name contains "HD Camera".
     */
    public static boolean captureIsSupportH264(SRCameraDevice device) {
        boolean support = false;
        if (device != null) {
            if (device.isSupportH264()) {
                support = true;
            } else {
                if (device.getName() != null && device.getName().contains("HD Camera"))
                    support = true;
            }
        }
        return support;
    }

    /**
     * Only indexes 0 and 1 have names; any other index yields an empty string.
     */
    public static String getCameraName(int facing) {
        String name = "";
        switch (facing) {
            case 0:
                name = "CAMERA_FACING_BACK";
                break;
            case 1:
                name = "CAMERA_FACING_FRONT";
                break;
        }
        return name;
    }

    /**
     * @param cameraCount 摄像头个数
     * @param cameraId    打开的摄像头
     */
    public static List<RVideoInfo> getInLayCameraList(int cameraCount, int cameraId, boolean isOn, int height, int width) {
        // Example: cameraCount 2, cameraId 1, isOn true, height 720, width 1280 gives entry 0 off
        // at 0x0 and entry 1 on at that size. A cameraId outside 0..cameraCount-1 leaves every
        // entry off, and a count of 0 or less returns an empty list.
        if (videoList == null) {
            videoList = new ArrayList<>();
        } else {
            videoList.clear();
        }
        for (int k = 0; k < cameraCount; k++) {
            RVideoInfo videoInfo = new RVideoInfo();
            videoInfo.setVideoId(k);
            videoInfo.setVideoName(getCameraName(k));
            if (cameraId == k) {
                videoInfo.setCameraOn(isOn);
                videoInfo.setHeight(height);
                videoInfo.setWidth(width);
            } else {
                videoInfo.setCameraOn(false);
                videoInfo.setHeight(0);
                videoInfo.setWidth(0);
            }
            videoList.add(videoInfo);
        }
        return videoList;
    }
}
