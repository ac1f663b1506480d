/*
 * Network callback that schedules NetworkMonitor's shared refresh task on the main thread whenever
 * a network appears or is lost.
 */
package app.base.network

import android.net.ConnectivityManager
import android.net.Network
import app.base.util.MainHandlerUtil

/**
 * Network state change listener.
 */
class DefaultNetworkCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // Removing the task first cancels a delayed refresh still pending from onLost, so only
        // this immediate refresh runs.
        MainHandlerUtil.handler.removeCallbacks(NetworkMonitor.refreshRunnable)
        MainHandlerUtil.handler.post(NetworkMonitor.refreshRunnable)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        MainHandlerUtil.handler.postDelayed(NetworkMonitor.refreshRunnable, 2000)
    }

}
