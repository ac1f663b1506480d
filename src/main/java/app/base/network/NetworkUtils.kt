/*
 * getNetworkType maps the active connection to one of four codes starting at 1, and
 * isNetworkAvailable only compares that code with TYPE_NONE.
 */
package app.base.network

import android.content.Context
import android.net.ConnectivityManager

/**
 * Reads the active network from ConnectivityManager. [getNetworkType] gives [TYPE_NONE] (1) when
 * there is no connected network, the value NetworkMonitor publishes and callers treat as offline.
 */
object NetworkUtils {
    /**
     * 0 is not a code, so an unset int never matches any of these.
     */
    const val TYPE_NONE = 1
    const val TYPE_WIFI = 2
    const val TYPE_MOBILE = 3
    const val TYPE_OTHER = 4

    @JvmStatic
    fun getNetworkType(context: Context): Int {
        // A missing ConnectivityManager is treated as offline.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return TYPE_NONE
        val info = connectivityManager.activeNetworkInfo
        if (info == null || !info.isConnected) {
            return TYPE_NONE
        }
        // Every other connected transport, such as ethernet or Bluetooth, reports TYPE_OTHER.
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> TYPE_WIFI
            ConnectivityManager.TYPE_MOBILE -> TYPE_MOBILE
            else -> TYPE_OTHER
        }
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        return getNetworkType(context) != TYPE_NONE
    }
}
