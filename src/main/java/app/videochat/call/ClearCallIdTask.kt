/*
 * Resets CallManager.currentCallId; beginCall posts it to run ten seconds later.
 */
package app.videochat.call

object ClearCallIdTask : Runnable {
    override fun run() {
        CallManager.currentCallId = ""
    }
}
