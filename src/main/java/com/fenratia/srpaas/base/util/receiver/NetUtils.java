/*
 * Maps the active network to a NetBean: the connection kind from ConnectivityManager plus the
 * matching SREngineNetworkType value. No network, or one not yet connected, gives NONE. Wi-Fi,
 * Ethernet and VPN map one to one, and every other type counts as mobile, with its subtype
 * choosing the engine's generation code.
 */
package com.fenratia.srpaas.base.util.receiver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fenratia.srpaas.base.NetBean;
import com.sr.hj.rtc.api.contant.SREngineNetworkType;

/**
 * 网络类型判断
 */
public class NetUtils {

    public enum NetType {
        NONE, WIFI, WIRE, VPN, MOBILE
    }

    public static NetBean getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled like having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return new NetBean(NetType.NONE, SREngineNetworkType.SR_NETWORK_TYPE_NONE.getValue());
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return new NetBean(NetType.WIFI, SREngineNetworkType.SR_NETWORK_TYPE_WIFI.getValue());
            case ConnectivityManager.TYPE_ETHERNET:
                return new NetBean(NetType.WIRE, SREngineNetworkType.SR_NETWORK_TYPE_WIRE.getValue());
            case ConnectivityManager.TYPE_VPN:
                return new NetBean(NetType.VPN, SREngineNetworkType.SR_NETWORK_TYPE_VPN.getValue());
            // Any type not listed above, such as TYPE_MOBILE or TYPE_BLUETOOTH, falls here and is
            // graded by its subtype.
            default:
                return new NetBean(NetType.MOBILE, getMobileType(info.getSubtype()).getValue());
        }
    }

    // LTE and NR don't tell TDD from FDD here; they count as TDD.
    private static SREngineNetworkType getMobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return SREngineNetworkType.SR_NETWORK_TYPE_3G_TD;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            // UMTS and all the HSPA variants are reported as WCDMA 3G.
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return SREngineNetworkType.SR_NETWORK_TYPE_3G_WCDMA;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return SREngineNetworkType.SR_NETWORK_TYPE_3G_CDMA2000;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return SREngineNetworkType.SR_NETWORK_TYPE_4G_TDD;
            // Every other subtype, including GPRS, EDGE, CDMA, NETWORK_TYPE_UNKNOWN and any
            // subtype not listed, is reported as 2G.
            default:
                return SREngineNetworkType.SR_NETWORK_TYPE_2G;
        }
    }
}
