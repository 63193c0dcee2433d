/*
 * Connects a Flutter event stream to callbacks about physical-network changes. Subscribing
 * replaces any monitor held in VpnChannelHandler2.monitor with a new NetworkMonitor that forwards
 * events to the sink and registers a PhysicalNetworkCallback. Cancelling unregisters that monitor
 * and clears the shared slot.
 */
package app.rendavia

import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.util.Log
import com.pelbevo.jtapp.activity.MainActivity
import events.EventSinkForwarder
import io.flutter.plugin.common.EventChannel

class VpnChannelHandler(val activity: MainActivity) : EventChannel.StreamHandler {
    override fun onCancel(arguments: Any?) {
        VpnChannelHandler2.monitor?.unregister()
        VpnChannelHandler2.monitor = null
        Log.d("VpnChannel", "Flutter 已取消物理网络 NetworkCallback")
    }

    override fun onListen(arguments: Any?, sink: EventChannel.EventSink?) {
        // Unregisters any monitor left over from an earlier subscription before a new one takes
        // its place.
        VpnChannelHandler2.monitor?.unregister()
        if (sink == null) return
        val networkMonitor = NetworkMonitor(activity.applicationContext, EventSinkForwarder(sink, 1))
        VpnChannelHandler2.monitor = networkMonitor
        if (networkMonitor.networkCallback == null) {
            networkMonitor.started = true
            // Capability 12 is INTERNET and 15 is NOT_VPN, while transports 1, 0 and 3 are Wi-Fi,
            // cellular and Ethernet. As a result, only non-VPN networks that have internet access
            // match this request.
            val request = NetworkRequest.Builder()
                .addCapability(12)
                .addCapability(15)
                .addTransportType(1)
                .addTransportType(0)
                .addTransportType(3)
                .build()
            val callback = PhysicalNetworkCallback(networkMonitor)
            networkMonitor.networkCallback = callback
            (networkMonitor.connectivityManager as ConnectivityManager).registerNetworkCallback(request, callback)
            Log.d("VpnPhysicalNetworkMonitor", "已注册 NetworkCallback")
            networkMonitor.log("start")
        }
        Log.d("VpnChannel", "Flutter 已订阅物理网络 NetworkCallback")
    }
}
