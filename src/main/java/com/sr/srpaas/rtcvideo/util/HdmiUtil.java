/*
 * Reports whether an HDMI camera is attached, either by reading a boolean system property on
 * demand or by listening for a status broadcast and passing attach or detach events to a caller's
 * listener. One shared instance holds the single registered receiver, so registerHdmi and
 * unRegisterHdmi should be called in that order with a matching context.
 */
package com.sr.srpaas.rtcvideo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.StringTokenizer;

public class HdmiUtil {
    private static HdmiUtil instance;
    private BroadcastReceiver mReceiver;
    private final String HDMI_ACTION_STATUS = "android.intent.action.HDMI_CAMERA_STATUS";
    private static final String hdmiCameraStatus = "persist.mrservice.hdmi.camera";

    private HdmiUtil() {
    }

    public static synchronized HdmiUtil getInstance() {
        if (instance == null) {
            instance = new HdmiUtil();
        }
        return instance;
    }

    /**
     * Returns the text after the first '=' of a "key=value" pair, so "a=1" gives "1", and empty or
     * null input gives "". Input with no '=' makes the second nextToken throw
     * NoSuchElementException.
     */
    private String getParameters(String keyValue) {
        String params = "";
        if (!TextUtils.isEmpty(keyValue)) {
            StringTokenizer tokenizer = new StringTokenizer(keyValue, "=");
            tokenizer.nextToken();
            params = tokenizer.nextToken();
        }
        return params;
    }

    /**
     * 获取布尔型系统属性，失败时返回默认值
     */
    public static boolean getSystemPropBoolean(String prop, boolean defaultVal) {
        try {
            // SystemProperties is reached by reflection because it is not in the public SDK; any
            // lookup or invocation failure falls through to defaultVal.
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("getBoolean", String.class, boolean.class);
            return (boolean) get.invoke(null, prop, defaultVal);
        } catch (Exception e) {
            return defaultVal;
        }
    }

    public boolean getHdmiStatus() {
        return getSystemPropBoolean(hdmiCameraStatus, false);
    }

    public interface onHdmiCameraListener {
        void onHdmiCameraAttach();

        void onHdmiCameraDettach();
    }

    /**
     * Replaces mReceiver without unregistering an earlier receiver, so call unRegisterHdmi before
     * registering again.
     */
    public void registerHdmi(Context context, final onHdmiCameraListener listener) {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String action = intent.getAction();
                    if (action.equals(HDMI_ACTION_STATUS)) {
                        String status = intent.getStringExtra("status");
                        // Only the first comma-separated field counts: "a=1,b=0" gives "a=1", then
                        // "1", then 1. A null extra or a non-numeric value throws, and the catch
                        // below prints it.
                        int valueOfStatus = Integer.valueOf(getParameters(status.split(",")[0]));
                        // Any value other than 1, including 0, is reported as a detach.
                        if (valueOfStatus == 1) {
                            listener.onHdmiCameraAttach();

                        } else {
                            listener.onHdmiCameraDettach();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(HDMI_ACTION_STATUS);
        context.registerReceiver(mReceiver, filter);
    }

    public void unRegisterHdmi(Context context) {
        try {
            if (mReceiver != null) {
                context.unregisterReceiver(mReceiver);
                // Cleared so that a second unregister call does nothing.
                mReceiver = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
