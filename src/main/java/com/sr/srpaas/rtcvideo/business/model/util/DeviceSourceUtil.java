/*
 * Converts between the RTC SDK's device and source models (SRDeviceInfo, SRSourceInfo,
 * SRCameraDevice) and the app's flat RDeviceInfo entries, and maps raw int codes to the SDK's
 * resolution and PTZ enums. Source lists are put in their natural order by getSortSourceList,
 * which sorts the caller's list in place. getVideoDeviceList calls it directly and
 * getCameraDeviceList reaches it through getSortDeviceList, so their inputs come back reordered.
 * The first RDeviceInfo in a list is treated as the main camera by getMainSrcid and by the
 * two-argument getMainCameraDeviceState. All methods are static and share no state apart from the
 * logger.
 */
package com.sr.srpaas.rtcvideo.business.model.util;

import com.sr.hj.rtc.api.contant.SR_CAMERA_PTZ_CTRL_TYPE;
import com.sr.hj.rtc.api.contant.SR_CAMERA_PTZ_PROTOCOL_TYPE;
import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.hj.rtc.api.contant.SR_DEVICETYPE;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRDeviceInfo;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

/**
 * 设备相关的类的转换的帮助类
 */
public class DeviceSourceUtil {
    static SRLog log = new SRLog(DeviceSourceUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Maps a raw stream code to the matching SR_CFG_SELECT_VIDEO_STREAM constant by comparing it
     * with each constant's getValue(); the desktop open and close codes map as well. The close
     * code and any code that matches no listed constant both fall through to SR_CFG_VIDEO_CLOSE,
     * so an unknown value reads as video closed and does not raise an error.
     */
    public static SR_CFG_SELECT_VIDEO_STREAM getExpectCaptureResolution(int videoPosition) {

        if (videoPosition != SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()) {
            if (videoPosition == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_90P.getValue()) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_90P;
            } else if (videoPosition == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_144P.getValue()) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_144P;
            } else if (videoPosition == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_180P.getValue()) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_180P;
            } else if (videoPosition == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_216P.getValue()) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_216P;
            } else if (videoPosition == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_240P.getValue()) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_240P;
            } else if (videoPosition == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_270P.getValue()) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_270P;
            } else if (videoPosition == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_360P.getValue()) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_360P;
            } else if (videoPosition == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_480P.getValue()) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_480P;
            } else if (videoPosition == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_540P.getValue()) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_540P;
            } else if (videoPosition == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P.getValue()) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P;
            } else if (videoPosition == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080P.getValue()) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080P;
            } else if (videoPosition == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080HP.getValue()) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080HP;
            } else if (videoPosition == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_2160P.getValue()) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_2160P;
            }else if (videoPosition == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_4320P.getValue()) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_4320P;
            } else if (videoPosition == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN.getValue()) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN;
            } else if (videoPosition == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()) {
                return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE;
            }
        }
        return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE;

    }

    /**
     * Flattens a source list into RDeviceInfo entries. Null input returns null, an empty list
     * returns an empty list, and null elements are skipped. Because of the cast, the argument must
     * actually be an ArrayList. It is sorted in place before copying, so the caller sees its own
     * list reordered and the output follows the sorted order.
     */
    public static List<RDeviceInfo> getVideoDeviceList(List<SRSourceInfo> videos) {
        if (videos == null) {
            return null;
        }
        videos = getSortSourceList((ArrayList<SRSourceInfo>) videos);
        ArrayList<RDeviceInfo> cameraDeviceInfoList = new ArrayList<RDeviceInfo>();
        if (videos != null && videos.size() > 0) {
            RDeviceInfo cameraDeviceInfo;
            for (SRSourceInfo mMUIVideoInfo : videos) {
                if (mMUIVideoInfo != null) {
                    cameraDeviceInfo = new RDeviceInfo();
                    // The source's on-live flag becomes the camera-on flag, so a live source later
                    // reads as Dev_Open in getMainCameraDeviceState.
                    cameraDeviceInfo.setCameraOn(mMUIVideoInfo.isOnLive());
                    cameraDeviceInfo.setVideoId(mMUIVideoInfo.getSrcid());
                    cameraDeviceInfo.setVideoName(mMUIVideoInfo.getName());
                    cameraDeviceInfoList.add(cameraDeviceInfo);
                }
            }
        }
        return cameraDeviceInfoList;
    }

    /**
     * Builds the SDK form of a camera list: one SRSourceInfo per non-null RDeviceInfo, all wrapped
     * in a single SR_DEVICE_CAMERA SRDeviceInfo. Null input returns null. An empty list, or one
     * holding only nulls, returns an empty list, because no device is created.
     */
    public static ArrayList<SRDeviceInfo> getSourceDeviceList(List<RDeviceInfo> videoDevices) {
        if (videoDevices == null || videoDevices.size() < 0) {
            return null;
        }

        ArrayList<SRSourceInfo> mMUIVideoInfoList = new ArrayList<>();
        for (int index = 0; index < videoDevices.size(); index++) {
            RDeviceInfo cameraDeviceInfo = videoDevices.get(index);
            if (cameraDeviceInfo != null) {
                SRSourceInfo mMUIVideoInfo = new SRSourceInfo();

                mMUIVideoInfo.setName(cameraDeviceInfo.getVideoName());
                // Priority is the index in the input list, and null slots are counted, so [a,
                // null, b] yields priorities 0 and 2; the caller's order is what gets recorded.
                mMUIVideoInfo.setPriority(index);
                mMUIVideoInfo.setOnLive(cameraDeviceInfo.isCameraOn());
                mMUIVideoInfo.setSrcid(cameraDeviceInfo.getVideoId());
                mMUIVideoInfoList.add(mMUIVideoInfo);
            }
        }
        ArrayList<SRDeviceInfo> srDeviceInfoList = new ArrayList<>();
        // This loop only checks that at least one non-null entry exists. The break after the first
        // one means the result holds at most one device, and that device owns the whole source
        // list built above.
        for (RDeviceInfo info : videoDevices) {
            if (info != null) {
                SRDeviceInfo srDeviceInfo = new SRDeviceInfo();
                srDeviceInfo.setType(SR_DEVICETYPE.SR_DEVICE_CAMERA);
                srDeviceInfo.setSrcinfos(mMUIVideoInfoList);
                srDeviceInfoList.add(srDeviceInfo);
                break;
            }
        }
        return srDeviceInfoList;
    }

    /**
     * Flattens the sources of each device whose type value equals SR_DEVICE_VIDEO into RDeviceInfo
     * entries, in device order and then in sorted source order. Devices of any other type, null
     * devices, empty source lists and null sources add nothing. Null input returns null and an
     * empty input returns an empty list.
     */
    public static List<RDeviceInfo> getCameraDeviceList(List<SRDeviceInfo> cameraDevices) {
        if (cameraDevices == null) {
            return null;
        }
        // Sorts each device's sources in place and drops null devices, so the SRDeviceInfo objects
        // passed in are themselves modified.
        cameraDevices = getSortDeviceList(cameraDevices);
        ArrayList<RDeviceInfo> cameraDeviceInfoList = new ArrayList<RDeviceInfo>();
        if (cameraDevices != null && cameraDevices.size() > 0) {
            ArrayList<SRSourceInfo> sourceInfoArrayList;
            RDeviceInfo cameraDeviceInfo;
            for (SRDeviceInfo deviceInfo : cameraDevices) {
                if (deviceInfo != null) {
                    if (deviceInfo.getType().getValue() == SR_DEVICETYPE.SR_DEVICE_VIDEO.getValue()) {
                        sourceInfoArrayList = deviceInfo.getSrcinfos();
                        if (sourceInfoArrayList != null && sourceInfoArrayList.size() > 0) {
                            for (SRSourceInfo mMUIVideoInfo : sourceInfoArrayList) {
                                if (mMUIVideoInfo != null) {
                                    cameraDeviceInfo = new RDeviceInfo();
                                    cameraDeviceInfo.setCameraOn(mMUIVideoInfo.isOnLive());
                                    cameraDeviceInfo.setVideoId(mMUIVideoInfo.getSrcid());
                                    cameraDeviceInfo.setVideoName(mMUIVideoInfo.getName());
                                    cameraDeviceInfoList.add(cameraDeviceInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
        return cameraDeviceInfoList;
    }

    /**
     * Wraps one SRCameraDevice into a one-element source list carrying its name and srcid, with
     * priority 0 and the live flag forced to false, so the new source starts as not live whatever
     * the camera's state. A null camera returns null.
     */
    public static List<SRSourceInfo> setSRDeviceInfo(SRCameraDevice srCameraDevice) {
        ArrayList<SRSourceInfo> sourceInfoList;
        if (srCameraDevice != null) {
            SRSourceInfo mMUIVideoInfo = null;
            sourceInfoList = new ArrayList<SRSourceInfo>();
            mMUIVideoInfo = new SRSourceInfo();
            mMUIVideoInfo.setName(srCameraDevice.getName());
            mMUIVideoInfo.setSrcid(srCameraDevice.getSrcid());
            mMUIVideoInfo.setPriority(0);
            mMUIVideoInfo.setOnLive(false);
            sourceInfoList.add(mMUIVideoInfo);

            return sourceInfoList;
        }
        return null;

    }

    /**
     * 动态顺序排序
     *
     * @param srDeviceInfoList 要排序的Devicelist
     * @return 排序后的list
     */
    public static List<SRDeviceInfo> getSortDeviceList(List<SRDeviceInfo> srDeviceInfoList) {
        // Null or empty input comes back as the same object. Otherwise a new list is built that
        // omits null devices, and each kept device has its source list sorted in place by
        // getSortSourceList. That method returns the same list object, so setSrcinfos stores back
        // the list the device already held. The devices in the result are the caller's objects,
        // not copies.
        if (srDeviceInfoList != null && srDeviceInfoList.size() > 0) {
            SRDeviceInfo deviceInfo;
            ArrayList<SRSourceInfo> srSourceInfoArrayList;
            List<SRDeviceInfo> sortList = new ArrayList<SRDeviceInfo>();
            if (srDeviceInfoList.size() > 0) {
                for (int index = 0; index < srDeviceInfoList.size(); index++) {
                    deviceInfo = srDeviceInfoList.get(index);
                    if (deviceInfo != null) {
                        srSourceInfoArrayList = deviceInfo.getSrcinfos();
                        srSourceInfoArrayList = getSortSourceList(srSourceInfoArrayList);
                        deviceInfo.setSrcinfos(srSourceInfoArrayList);
                        sortList.add(deviceInfo);
                    }
                }
            }

            return sortList;
        }
        return srDeviceInfoList;
    }

    /**
     * 动态顺序排序，按Source
     *
     * @param mMUIVideoInfoList 要排序的SourceList
     * @return 排序后的list
     */
    public static ArrayList<SRSourceInfo> getSortSourceList(ArrayList<SRSourceInfo> mMUIVideoInfoList) {
        // Collections.sort orders by SRSourceInfo's own compareTo and sorts this very list, which
        // is also the one returned; null and empty lists are returned untouched.
        if (mMUIVideoInfoList != null && mMUIVideoInfoList.size() > 0) {
            Collections.sort(mMUIVideoInfoList);
        }
        return mMUIVideoInfoList;
    }

    /**
     * For a single device, null means no device (Dev_No); otherwise the camera-on flag picks
     * Dev_Open or Dev_Close.
     */
    public static RConstants.eRDevSate getMainCameraDeviceState(RDeviceInfo cameraDeviceInfo) {
        if (cameraDeviceInfo == null) {
            return RConstants.eRDevSate.Dev_No;
        }
        if (cameraDeviceInfo.isCameraOn()) {
            return RConstants.eRDevSate.Dev_Open;
        }
        return RConstants.eRDevSate.Dev_Close;
    }

    /**
     * @param deviceList
     * @param SRCID
     * @param selfSrcid 与SRCID相同且不为0时，没有主设备视为关闭
     * @return
     */
    public static RConstants.eRDevSate getMainCameraDeviceState(List<RDeviceInfo> deviceList, int SRCID, int selfSrcid) {
        // Only element 0 is examined as the main device; a null or empty list, or a null first
        // element, leaves it null.
        RDeviceInfo cameraDeviceInfo = null;
        if (deviceList != null && deviceList.size() > 0) {
            cameraDeviceInfo = deviceList.get(0);
        }
        // When SRCID differs from selfSrcid, or selfSrcid is 0, a missing main device maps to
        // Dev_No through the single-device overload. When they match, a missing device is reported
        // as Dev_Close instead. For example, SRCID=5 and selfSrcid=5 with an empty list give
        // Dev_Close, while SRCID=5 and selfSrcid=7 give Dev_No.
        if (SRCID != selfSrcid || selfSrcid == 0) {
            return getMainCameraDeviceState(cameraDeviceInfo);
        }
        if (cameraDeviceInfo == null) {
            return RConstants.eRDevSate.Dev_Close;
        }
        if (cameraDeviceInfo.isCameraOn()) {
            return RConstants.eRDevSate.Dev_Open;
        }
        return RConstants.eRDevSate.Dev_Close;
    }

    /**
     * Convert int value to {@link SR_CAMERA_PTZ_PROTOCOL_TYPE}
     */
    public static SR_CAMERA_PTZ_PROTOCOL_TYPE getProtocolType(int value) {
        // Each constant is matched through its getValue(). A value that matches none of them ends
        // the same way as the NONE value itself, in PROTOCOL_TYPE_NONE, so unknown codes never
        // throw.
        if (value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_NONE.getValue()) {
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_NONE;
        } else if (value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB.getValue()) {
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB;
        } else if (value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_NET.getValue()) {
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_NET;
        } else if (value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM1_VISCA.getValue()) {
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM1_VISCA;
        } else if (value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM2_VISCA.getValue()) {
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM2_VISCA;
        } else if (value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM1_VISCA.getValue()) {
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM1_VISCA;
        } else if (value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM2_VISCA.getValue()) {
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM2_VISCA;
        } else if (value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM1_PELCO_D.getValue()) {
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM1_PELCO_D;
        } else if (value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM2_PELCO_D.getValue()) {
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM2_PELCO_D;
        } else if (value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM1_PELCO_D.getValue()) {
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM1_PELCO_D;
        } else if (value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM2_PELCO_D.getValue()) {
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM2_PELCO_D;
        } else if (value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM1_PELCO_P.getValue()) {
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM1_PELCO_P;
        } else if (value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM2_PELCO_P.getValue()) {
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM2_PELCO_P;
        } else if (value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM1_PELCO_P.getValue()) {
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM1_PELCO_P;
        } else if (value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM2_PELCO_P.getValue()) {
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM2_PELCO_P;
        }
        return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_NONE;
    }


    /**
     * Convert int value to {@link SR_CAMERA_PTZ_CTRL_TYPE}
     */
    public static SR_CAMERA_PTZ_CTRL_TYPE getType(int value) {
        // Same matching scheme as getProtocolType: an unmatched code returns CTRL_TYPE_NONE and
        // never raises an error.
        if (value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_NONE.getValue()) {
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_NONE;
        } else if (value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_STOP.getValue()) {
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_STOP;
        } else if (value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_UP.getValue()) {
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_UP;
        } else if (value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_DOWN.getValue()) {
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_DOWN;
        } else if (value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_STOP.getValue()) {
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_STOP;
        } else if (value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_LEFT.getValue()) {
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_LEFT;
        } else if (value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_RIGHT.getValue()) {
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_RIGHT;
        } else if (value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_HOME.getValue()) {
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_HOME;
        } else if (value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMSTOP.getValue()) {
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMSTOP;
        } else if (value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMOUT.getValue()) {
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMOUT;
        } else if (value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMIN.getValue()) {
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMIN;
        } else if (value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_GOTO_PRESET.getValue()) {
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_GOTO_PRESET;
        } else if (value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_SET_PRESET.getValue()) {
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_SET_PRESET;
        } else if (value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_CLEAR_PRESET.getValue()) {
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_CLEAR_PRESET;
        }
        return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_NONE;
    }


    /**
     * Returns the video id of element 0, the main device. It returns 0 when the list is null or
     * empty or its first element is null, so a caller cannot tell a real id of 0 from no device.
     */
    public static int getMainSrcid(List<RDeviceInfo> deviceList) {
        if (deviceList != null && deviceList.size() > 0) {
            RDeviceInfo srDeviceInfo = deviceList.get(0);
            if (srDeviceInfo == null) {
               return 0;
            }
            return srDeviceInfo.getVideoId();
        }
        return 0;
    }
}
