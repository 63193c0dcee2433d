/*
 * Keeps the video devices in static maps that every instance shares until reset clears them. USB
 * cameras are listed afresh from the UsbManager's video-capture devices on each call, numbered
 * from 1 in iteration order, with -1 for any device without permission. Network cameras get srcids
 * counting up from 100. The open, close, status, signal-source and preset calls check and update
 * these maps, and additions, removals and source changes are posted to the stored callback through
 * RtcEngineHost.
 */
package rtcengine;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.sr.hj.rtc.api.callback.SRVideoCustomDeviceCallback;
import com.sr.hj.rtc.api.contant.GlobalRef;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SR_CAMERA_PTZ_CTRL_TYPE;
import com.sr.hj.rtc.api.contant.SR_DEVICE_CHANGE_TYPE;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRCameraSignalSource;
import com.sr.hj.rtc.api.model.room.SRCameraVideoAttributeCtrl;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;
import com.sr.hj.rtc.sdk.RTCVideoDeviceNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the native half of RTCVideoDeviceNative (the engine's external capture devices).
 * The USB cameras are the video-capture devices that the phone's USB host sees (UsbManager), one
 * the app may not use listed with srcid -1; network cameras are those registered by their
 * address (uniqueId). Devices open, close, change status, mirror and rotation, switch signal
 * source and move by PTZ, presets kept; the callback hears cameras come, go and change.
 */
@Implements(RTCVideoDeviceNative.class)
public class ShadowRTCVideoDeviceNative {
    static SRVideoCustomDeviceCallback callback;
    static final Map<String, SRCameraDevice> netCameras = new LinkedHashMap<>();
    static final Map<String, SRDeviceStatusOpen> opened = new LinkedHashMap<>();
    static final Map<String, ArrayList<SRCameraSignalSource>> sources = new HashMap<>();
    static final Map<String, Set<Integer>> presets = new HashMap<>();
    static int nextNetSrcid = 100;

    /** The engine forgets its devices when it is destroyed. */
    static void reset() {
        netCameras.clear();
        opened.clear();
        sources.clear();
        presets.clear();
        nextNetSrcid = 100;
    }

    @Implementation
    protected SRResult setCallBack(SRVideoCustomDeviceCallback cb) {
        callback = cb;
        return SRResult.OK;
    }

    @Implementation
    protected ArrayList<SRCameraDevice> GetCameraDevices() {
        ArrayList<SRCameraDevice> list = new ArrayList<>();
        UsbManager usb = GlobalRef.INSTANCE.getApplicationContext().getSystemService(UsbManager.class);
        int srcid = 1;
        for (UsbDevice d : usb.getDeviceList().values()) {
            if (!d.getHasVideoCapture()) continue;
            SRCameraDevice camera = new SRCameraDevice();
            camera.setName(d.getProductName());
            camera.setUniqueId(d.getDeviceName());
            camera.setHw_uniqueid(String.format("%04x:%04x", d.getVendorId(), d.getProductId()));
            camera.setSrcid(usb.hasPermission(d) ? srcid++ : -1);
            camera.setSignalSources(sources.get(d.getDeviceName()));
            list.add(camera);
        }
        list.addAll(netCameras.values());
        return list;
    }

    private SRCameraDevice find(SRCameraDevice camera) {
        if (camera == null || camera.getUniqueId() == null) return null;
        for (SRCameraDevice d : GetCameraDevices()) {
            if (camera.getUniqueId().equals(d.getUniqueId())) return d;
        }
        return null;
    }

    @Implementation
    protected SRResult OpenVideoDevice(SRDeviceStatusOpen param) {
        SRCameraDevice d = param == null ? null : find(param.getCamera());
        if (d == null) return param == null || param.getCamera() == null ? SRResult.INVALID_ARGS : SRResult.NOT_EXIST;
        if (d.getSrcid() == -1) return SRResult.NO_PRIVILEGE;
        opened.put(d.getUniqueId(), param);
        return SRResult.OK;
    }

    @Implementation
    protected SRResult OpenVideoDeviceWithSrcid(SRDeviceStatusOpen param, int srcid) {
        return srcid < 0 ? SRResult.INVALID_ARGS : OpenVideoDevice(param);
    }

    @Implementation
    protected SRResult GetOpenVideoDevices(List<SRDeviceStatusOpen> list) {
        if (list == null) return SRResult.INVALID_ARGS;
        list.addAll(opened.values());
        return SRResult.OK;
    }

    /** The device's id if it is open, else null. */
    private static String open(SRCameraDevice camera) {
        return camera != null && camera.getUniqueId() != null && opened.containsKey(camera.getUniqueId()) ? camera.getUniqueId() : null;
    }

    @Implementation
    protected SRResult CloseVideoDevice(SRDeviceStatusOpen param) {
        if (param == null) return SRResult.INVALID_ARGS;
        String id = open(param.getCamera());
        if (id == null) return SRResult.INVALID_STATE;
        opened.remove(id);
        return SRResult.OK;
    }

    @Implementation
    protected SRResult CloseVideoDevices(List<SRDeviceStatusOpen> list) {
        SRResult result = list == null ? SRResult.INVALID_ARGS : SRResult.OK;
        for (int i = 0; list != null && i < list.size(); i++) {
            SRResult r = CloseVideoDevice(list.get(i));
            if (result == SRResult.OK) result = r;
        }
        return result;
    }

    @Implementation
    protected SRResult ChangeVideoDeviceStatus(List<SRDeviceStatusOpen> list) {
        if (list == null) return SRResult.INVALID_ARGS;
        for (SRDeviceStatusOpen status : list) {
            String id = status == null ? null : open(status.getCamera());
            if (id == null) return SRResult.INVALID_STATE;
            opened.put(id, status);
        }
        return SRResult.OK;
    }

    /** Selects (the first given) or renames a camera's signal sources. */
    @Implementation
    protected SRResult ChangeVideoDeviceSignalSource(SRCameraDevice camera) {
        SRCameraDevice d = find(camera);
        if (d == null) return SRResult.NOT_EXIST;
        if (camera.getSignalSources() == null || camera.getSignalSources().isEmpty()) return SRResult.INVALID_ARGS;
        sources.put(d.getUniqueId(), camera.getSignalSources());
        d.setSignalSources(camera.getSignalSources());
        RtcEngineHost.post(() -> callback.OnCameraChange(SR_DEVICE_CHANGE_TYPE.SR_DEVICE_UPDATE, d));
        return SRResult.OK;
    }

    @Implementation
    protected SRResult EditVideoDeviceSignalSource(SRCameraDevice camera) {
        return ChangeVideoDeviceSignalSource(camera);
    }

    @Implementation
    protected SRResult UserCtrlCameraVideoAttribute(SRCameraVideoAttributeCtrl ctrl) {
        String id = ctrl == null ? null : open(ctrl.getCamera());
        if (id == null) return ctrl == null ? SRResult.INVALID_ARGS : SRResult.INVALID_STATE;
        SRDeviceStatusOpen status = opened.get(id);
        status.setMirror(ctrl.isMirror());
        status.setRemoteMirror(ctrl.isRemoteMirror());
        status.setRotation(ctrl.getRotation());
        return SRResult.OK;
    }

    /** Moves an open camera (type NONE, sent as the PTZ panel closes, moves nothing); presets are set, cleared and recalled by number. */
    @Implementation
    protected SRResult UserCtrlCameraPTZ(SRCameraPtz ptz) {
        if (ptz == null) return SRResult.INVALID_ARGS;
        if (find(ptz.getCamera()) == null) return SRResult.NOT_EXIST;
        String id = open(ptz.getCamera());
        if (id == null) return SRResult.INVALID_STATE;
        Set<Integer> set = presets.computeIfAbsent(id, k -> new HashSet<>());
        switch (ptz.getType()) {
            case SR_CAMERA_PTZ_CTRL_TYPE_SET_PRESET:
                set.add(ptz.getValue());
                break;
            case SR_CAMERA_PTZ_CTRL_TYPE_CLEAR_PRESET:
            case SR_CAMERA_PTZ_CTRL_TYPE_GOTO_PRESET:
                if (!set.contains(ptz.getValue())) return SRResult.NOT_EXIST;
                if (ptz.getType() == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_CLEAR_PRESET) set.remove(ptz.getValue());
                break;
            default:
        }
        return SRResult.OK;
    }

    @Implementation
    protected SRResult RegisterNetCamera(SRCameraDevice camera) {
        if (camera == null || camera.getUniqueId() == null || camera.getUniqueId().isEmpty()) return SRResult.INVALID_ARGS;
        if (netCameras.containsKey(camera.getUniqueId())) return SRResult.ALREADY_EXIST;
        camera.setSrcid(nextNetSrcid++);
        netCameras.put(camera.getUniqueId(), camera);
        RtcEngineHost.post(() -> callback.OnCameraChange(SR_DEVICE_CHANGE_TYPE.SR_DEVICE_ADD, camera));
        return SRResult.OK;
    }

    @Implementation
    protected SRResult UnRegisterNetCamera(SRCameraDevice camera) {
        SRCameraDevice d = camera == null || camera.getUniqueId() == null ? null : netCameras.remove(camera.getUniqueId());
        if (d == null) return SRResult.NOT_EXIST;
        opened.remove(d.getUniqueId());
        RtcEngineHost.post(() -> callback.OnCameraChange(SR_DEVICE_CHANGE_TYPE.SR_DEVICE_REMOVE, d));
        return SRResult.OK;
    }
}
