/*
 * Keeps a LiveData of the device's network type current. Once init is called, it registers the
 * listener that the running API level supports: a default-network callback from API 26, a callback
 * for any network from API 21, or a connectivity broadcast receiver below that. Every listener
 * ends in refreshState, which reads the type through NetworkUtils and stores it only when it
 * differs from the current value. Until init runs, networkState is null and refreshState changes
 * nothing.
 */
package app.base.network

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import app.util3.AppEnv
import androidx.lifecycle.MutableLiveData

/**
 * Network status listener.
 */
object NetworkMonitor {
    /** Network state information */
    var networkState: MutableLiveData<Int>? = null
    /** Refresh task for network changes */
    internal val refreshRunnable: Runnable = RefreshTask
    /** Network change receiver for API level < 21 */
    private val connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            refreshState()
        }

    }

    /**
     * 初始化
     */
    fun init(application: Application) {
        networkState = MutableLiveData()
        val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                connectivityManager.registerDefaultNetworkCallback(DefaultNetworkCallback())
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), RequestNetworkCallback())
            }
            else -> {
                val intentFilter = IntentFilter()
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                application.registerReceiver(connectivityReceiver, intentFilter)
            }
        }
        // Seeds networkState with the current type so observers have a value before any listener
        // fires.
        refreshState()
    }

    /**
     * Sets the value through setValue, so it must run on the main thread. The callbacks reach it
     * through the main-looper handler, and the broadcast receiver runs on the main thread.
     */
    internal fun refreshState() {
        val networkType = NetworkUtils.getNetworkType(AppEnv.getContext())
        val value = networkState?.value
        // The first reading is always stored. Later readings are stored only when the type
        // changed, so observers never get the same value twice in a row.
        if (value == null) {
            networkState?.value = networkType
        } else if (networkType != value) {
            networkState?.value = networkType
        }
    }

}
