/*
 * Tracks each physical network's transport, first IPv4 address and string form, and sends the
 * whole list, tagged with an event name, to the forwarder whenever a network's snapshot is new or
 * differs from the stored one. logNetworkEvent reads the system's view of a network, builds the
 * snapshot and compares it with the stored one. If they differ, it stores the new one and calls
 * reportEvent, which logs and forwards. unregister clears networkCallback and started, then
 * removes the callback from ConnectivityManager.
 */
package app.rendavia

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import events.EventSinkForwarder
import java.net.Inet4Address

/**
 * Keeps the physical networks that PhysicalNetworkCallback reports and sends the list to Flutter
 * as each one changes.
 */
class NetworkMonitor(val context: Context, val forwarder: EventSinkForwarder) {
    val connectivityManager: Any? = context.getSystemService(Context.CONNECTIVITY_SERVICE)
    /**
     * Insertion-ordered, so networks reach Flutter in the order they were first seen; replacing a
     * changed snapshot keeps its position.
     */
    val networkStates = linkedMapOf<Network, NetworkSnapshot>()
    var networkCallback: ConnectivityManager.NetworkCallback? = null
    var started = false

    fun log(event: String) {
        Log.d("VpnPhysicalNetworkMonitor", "$event networks=${networkStates.values}")
    }

    // Reports only when the network's transport, address or identity changed.
    fun logNetworkEvent(network: Network, event: String) {
        val manager = connectivityManager as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(network)
        // The checks run in order, so a network reporting both Wi-Fi and cellular transports
        // counts as "wifi"; null capabilities, as for a network already gone, give "unknown".
        val transport = when {
            capabilities == null -> "unknown"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
        // Only the first IPv4 link address is kept; an IPv6-only network or missing LinkProperties
        // gives "".
        val ipv4 = manager.getLinkProperties(network)?.linkAddresses
            ?.firstOrNull { it.address is Inet4Address }?.address?.hostAddress ?: ""
        val snapshot = NetworkSnapshot(transport, ipv4, network.toString())
        // An equal snapshot ends here, so repeated callbacks for an unchanged network forward
        // nothing.
        if (networkStates[network] == snapshot) return
        networkStates[network] = snapshot
        reportEvent(event)
    }

    /**
     * The full current list is sent each time, not just the changed network.
     */
    fun reportEvent(event: String) {
        log(event)
        forwarder.forward(
            mapOf(
                "event" to event,
                "networks" to networkStates.values.map {
                    mapOf("transport" to it.transport, "ipv4" to it.ipv4, "networkKey" to it.networkKey)
                }
            )
        )
    }

    fun unregister() {
        // With nothing registered this returns at once, so repeated calls are harmless; the fields
        // are cleared before unregistering so a failing unregister still leaves the monitor
        // stopped.
        val callback = networkCallback ?: return
        networkCallback = null
        started = false
        try {
            (connectivityManager as ConnectivityManager).unregisterNetworkCallback(callback)
        } catch (e: IllegalArgumentException) {
            Log.w("VpnPhysicalNetworkMonitor", "unregister", e)
        }
        log("stop")
    }
}
