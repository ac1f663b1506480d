/*
 * Posted to the main handler to show the incoming-call notification for one call.
 */
package app.videochat.call

import com.wellara.gaia.videochat.chat.model.ReceiveCallEntity

class CallInNotifyTask(val callEntity: ReceiveCallEntity) : Runnable {
    override fun run() {
        CallManager.showCallNotification(callEntity)
    }

}
