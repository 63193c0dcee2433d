/*
 * Reads the active network's capabilities through ConnectivityManager and reduces them to one
 * transport enum value, with a readable label for each value.
 */
package com.sr.hj.rtc.base.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * 网络工具类
 */
class SRNetworkUtils {

    /**
     * Each type carries a fixed integer code, with 0 meaning no connection.
     */
    enum class SRNetworkType(val value: Int) {
        NOT_CONNECTED(0), //没有连接网络
        WIFI(1),
        MOBILE(2),
        ETHERNET(3),
        VPN(4),
        BLUETOOTH(5)
    }


    /**
     * The checks run in order, so a network with several transports gets the first match; a VPN
     * over Wi-Fi reports both TRANSPORT_WIFI and TRANSPORT_VPN and comes back as WIFI.
     */
    fun getConnectivityStatus(context: Context): SRNetworkType {
        val conn = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager //为连网对象
        val capabilities = conn.getNetworkCapabilities(conn.activeNetwork)
        capabilities?.let {
            //检查是否连接到wifi
            if (it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return SRNetworkType.WIFI
            }
            //检查是否连接到移动数据
            if (it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return SRNetworkType.MOBILE
            }
            //检查是否连接到以太网（例如dongle）
            if (it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return SRNetworkType.ETHERNET
            }
            //检查是否连接vpn
            if (it.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return SRNetworkType.VPN
            }
            //检查是否连接到蓝牙
            if (it.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                return SRNetworkType.BLUETOOTH
            }
        }
        // This is reached when there is no active network, its capabilities are null, or none of
        // the listed transports is present.
        return SRNetworkType.NOT_CONNECTED
    }

    /**
     * The return type allows null, but each current enum value has a branch, so null comes back
     * only for a value added without one.
     */
    fun  getConnectivityStatusString(type: SRNetworkType ): String? {
        var status: String? = null
        if (type == SRNetworkType.WIFI) {
            status = "Wifi enabled"
        } else if (type == SRNetworkType.MOBILE) {
            status = "Mobile data enabled"
        } else if (type == SRNetworkType.NOT_CONNECTED) {
            status = "Not connected to Internet"
        }else if (type == SRNetworkType.VPN) {
            status = "VPN enabled"
        }else if (type == SRNetworkType.BLUETOOTH) {
            status = "bluetooth enabled"
        }else if (type == SRNetworkType.ETHERNET) {
            status = "ethernet enabled"
        }
        return status
    }




}
