/*
 * Runs the portrait check again on the activity held by the exception handler that scheduled it.
 */
package app.login.handlers

class LoginTimeoutRunnable(private val owner: LoginRetryExceptionHandler) : Runnable {
    override fun run() {
        owner.activity.hasPortrait()
    }
}
