/*
 * Forwards ConnectivityManager network callbacks to a NetworkMonitor. It edits the monitor's
 * networkStates map directly when a network is lost or reports VPN transport, and hands every
 * other event to logNetworkEvent, using the callback's name as the label.
 */
package app.rendavia

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log

class PhysicalNetworkCallback(val monitor: NetworkMonitor) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        monitor.logNetworkEvent(network, "onAvailable")
    }

    override fun onLost(network: Network) {
        monitor.networkStates.remove(network)
        Log.d("VpnPhysicalNetworkMonitor", "onLost network=$network")
        monitor.reportEvent("onLost")
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        // A network reporting VPN transport is removed from networkStates and reported, instead of
        // being passed to logNetworkEvent like other capability changes.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            monitor.networkStates.remove(network)
            monitor.reportEvent("capabilitiesVpnIgnored")
        } else {
            monitor.logNetworkEvent(network, "onCapabilitiesChanged")
        }
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        monitor.logNetworkEvent(network, "onLinkPropertiesChanged")
    }
}
