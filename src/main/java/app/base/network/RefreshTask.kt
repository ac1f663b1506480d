package app.base.network

/**
 * Refresh network state.
 */
object RefreshTask: Runnable {
    /**
     * Posted on the main handler, so refreshState always runs on the main thread for the callback
     * paths.
     */
    override fun run() {
        NetworkMonitor.refreshState()
    }

}
