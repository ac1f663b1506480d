/*
 * Schedules refreshes the same way as the default-network callback, but it is registered with a
 * request that matches any network. An onLost for one network can therefore arrive while another
 * network stays connected.
 */
package app.base.network

import android.net.ConnectivityManager
import android.net.Network
import app.base.util.MainHandlerUtil

/**
 * Network state change listener for API levels 21 to 25.
 */
class RequestNetworkCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        MainHandlerUtil.handler.removeCallbacks(NetworkMonitor.refreshRunnable)
        MainHandlerUtil.handler.post(NetworkMonitor.refreshRunnable)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        // Delays the read by two seconds. An onAvailable within that time removes this post and
        // refreshes at once instead.
        MainHandlerUtil.handler.postDelayed(NetworkMonitor.refreshRunnable, 2000)
    }

}
