/*
 * Turns raw values from the networking layer and the app into SDK engine enums and parameter
 * objects. getSRUserSetParam reads a NetBean's net type, maps it through getSREngineNetworkType
 * and getSREngineNetworkOperator, and stores the results in a network-info object nested inside a
 * user-set param. Both param objects live in static fields and are reused on every call, so each
 * caller gets the same instance and a later call overwrites what an earlier caller holds. The
 * other helpers turn a ByteBuffer into a byte array, a version name into a service version tag,
 * and an int into a video rotation.
 */
package com.sr.hj.rtc.util;

import android.text.TextUtils;

import com.sr.hj.rtc.api.contant.SREngineNetworkOperator;
import com.sr.hj.rtc.api.contant.SREngineNetworkType;
import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.sr.hj.rtc.api.contant.SRVideoRotation;
import com.sr.hj.rtc.api.model.room.SRNetWorkInfoParam;
import com.sr.hj.rtc.api.model.room.SRUserSetParam;
import com.fenratia.srpaas.base.NetBean;

import java.nio.ByteBuffer;

public class SRRtcUtil {

    /**
     * Created lazily on the first non-null NetBean and shared by every later call, with no
     * synchronization around creation or update.
     */
    private static SRUserSetParam userSetParam;
    private static SRNetWorkInfoParam netWorkInfoParam;

    /**
     * Copies the bytes between position and limit into a new array and moves the buffer's position
     * to its limit, so position 4 and limit 10 give 6 bytes. A read-only buffer returns null and
     * its position is left unchanged.
     */
    public static byte[] conver(ByteBuffer byteBuffer) {
        byte[] data = new byte[byteBuffer.limit() - byteBuffer.position()];
        if (byteBuffer.isReadOnly()) {
            return null;
        }
        byteBuffer.get(data);
        return data;
    }

    /**
     * A null bean returns null and leaves the cached objects untouched. Otherwise it sets
     * has_network_param to true and refreshes type, operator and platform on the shared objects
     * before returning the cached instance.
     */
    public static SRUserSetParam getSRUserSetParam(NetBean netBean) {
        if (netBean == null) {
            return null;
        }
        if (userSetParam == null) {
            userSetParam = new SRUserSetParam();
        }
        userSetParam.setHas_network_param(true);
        if (netWorkInfoParam == null) {
            netWorkInfoParam = new SRNetWorkInfoParam();
        }
        netWorkInfoParam.setNetwork_type(getSREngineNetworkType(netBean.getNetType()));
        // The operator is inferred from the same net type value as the line above, since the bean
        // supplies no separate operator field here.
        netWorkInfoParam.setNetwork_operator(getSREngineNetworkOperator(netBean.getNetType()));
        netWorkInfoParam.setPlatform_type(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID);
        userSetParam.setNetwork_param(netWorkInfoParam);
        return userSetParam;
    }

    /**
     * Infers the operator from the radio technology. 2G, 3G TD and 4G TDD give CMCC, 3G WCDMA and
     * 4G FDD give CUCC, and CDMA2000 gives CTCC. Every other value falls through to NONE,
     * including wired, Wi-Fi and unknown codes.
     */
    public static SREngineNetworkOperator getSREngineNetworkOperator(int netType) {
        if (netType == SREngineNetworkType.SR_NETWORK_TYPE_NONE.getValue()) {
            return SREngineNetworkOperator.SR_NETWORK_OPERATOR_TYPE_NONE;
        }
        if (netType == SREngineNetworkType.SR_NETWORK_TYPE_2G.getValue() ||
                netType == SREngineNetworkType.SR_NETWORK_TYPE_3G_TD.getValue() ||
                netType == SREngineNetworkType.SR_NETWORK_TYPE_4G_TDD.getValue()) {
            return SREngineNetworkOperator.SR_NETWORK_OPERATOR_TYPE_CMCC;
        }
        if (netType == SREngineNetworkType.SR_NETWORK_TYPE_3G_WCDMA.getValue() ||
                netType == SREngineNetworkType.SR_NETWORK_TYPE_4G_FDD.getValue()) {
            return SREngineNetworkOperator.SR_NETWORK_OPERATOR_TYPE_CUCC;
        }
        if (netType == SREngineNetworkType.SR_NETWORK_TYPE_3G_CDMA2000.getValue()) {
            return SREngineNetworkOperator.SR_NETWORK_OPERATOR_TYPE_CTCC;
        }
        return SREngineNetworkOperator.SR_NETWORK_OPERATOR_TYPE_NONE;
    }

    /**
     * Compares the int with each constant's getValue in turn and returns the first match. A value
     * that no constant carries falls back to SR_NETWORK_TYPE_NONE, so callers cannot tell an
     * unknown code from an explicit none.
     */
    public static SREngineNetworkType getSREngineNetworkType(int netType) {
        if (netType == SREngineNetworkType.SR_NETWORK_TYPE_NONE.getValue())
            return SREngineNetworkType.SR_NETWORK_TYPE_NONE;
        if (netType == SREngineNetworkType.SR_NETWORK_TYPE_WIRE.getValue())
            return SREngineNetworkType.SR_NETWORK_TYPE_WIRE;
        if (netType == SREngineNetworkType.SR_NETWORK_TYPE_VPN.getValue())
            return SREngineNetworkType.SR_NETWORK_TYPE_VPN;
        if (netType == SREngineNetworkType.SR_NETWORK_TYPE_ADSL.getValue())
            return SREngineNetworkType.SR_NETWORK_TYPE_ADSL;
        if (netType == SREngineNetworkType.SR_NETWORK_TYPE_WIFI.getValue())
            return SREngineNetworkType.SR_NETWORK_TYPE_WIFI;

        if (netType == SREngineNetworkType.SR_NETWORK_TYPE_2G.getValue())
            return SREngineNetworkType.SR_NETWORK_TYPE_2G;
        if (netType == SREngineNetworkType.SR_NETWORK_TYPE_3G_TD.getValue())
            return SREngineNetworkType.SR_NETWORK_TYPE_3G_TD;
        if (netType == SREngineNetworkType.SR_NETWORK_TYPE_3G_WCDMA.getValue())
            return SREngineNetworkType.SR_NETWORK_TYPE_3G_WCDMA;
        if (netType == SREngineNetworkType.SR_NETWORK_TYPE_3G_CDMA2000.getValue())
            return SREngineNetworkType.SR_NETWORK_TYPE_3G_CDMA2000;
        if (netType == SREngineNetworkType.SR_NETWORK_TYPE_4G_TDD.getValue())
            return SREngineNetworkType.SR_NETWORK_TYPE_4G_TDD;
        if (netType == SREngineNetworkType.SR_NETWORK_TYPE_4G_FDD.getValue())
            return SREngineNetworkType.SR_NETWORK_TYPE_4G_FDD;
        return SREngineNetworkType.SR_NETWORK_TYPE_NONE;
    }

    /**
     * Returns "v" plus only the first character of versionName, so "5.2.1" gives "v5" and "12.0"
     * gives "v1". A null or empty name gives the default "v5".
     */
    public static String getServiceVersion(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return "v5";
        } else {
            return "v" + versionName.substring(0, 1);
        }
    }

    /**
     * Any value other than the four rotation constants' values, such as 45, falls back to
     * Rotation_0.
     */
    public static SRVideoRotation getSRVideoRotation(int videorotation) {
        if(videorotation == SRVideoRotation.Rotation_0.getValue())
            return SRVideoRotation.Rotation_0;
        if(videorotation == SRVideoRotation.Rotation_90.getValue())
            return SRVideoRotation.Rotation_90;
        if(videorotation == SRVideoRotation.Rotation_180.getValue())
            return SRVideoRotation.Rotation_180;
        if(videorotation == SRVideoRotation.Rotation_270.getValue())
            return SRVideoRotation.Rotation_270;
        return SRVideoRotation.Rotation_0;
    }
}
