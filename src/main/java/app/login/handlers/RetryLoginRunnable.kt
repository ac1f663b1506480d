/*
 * Runs the activity's isCertInfo check again, reaching the activity through the handler that
 * scheduled it.
 */
package app.login.handlers

class RetryLoginRunnable(val handler: RetryExceptionHandler) : Runnable {
    override fun run() {
        handler.activity.isCertInfo()
    }
}
