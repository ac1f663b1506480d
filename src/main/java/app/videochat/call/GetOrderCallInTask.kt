/*
 * Main-thread task for an incoming call while GetOrderActivity is in front. It opens the call-in
 * screen from that page, then, if the page holds a call id, calls updateStatus with 2 and that id.
 * The cast relies on dispatchCallIn building this task only for that page.
 */
package app.videochat.call

import android.app.Activity
import app.log.Logger
import com.wellara.gaia.videochat.chat.CallInActivity
import com.wellara.gaia.videochat.chat.model.ReceiveCallEntity
import com.wellara.gaia.videochat.match.GetOrderActivity

class GetOrderCallInTask(val activity: Activity, val callEntity: ReceiveCallEntity) :
    Runnable {
    override fun run() {
        Logger.error("RingingManager CallInActivity start:${activity.localClassName}")
        CallInActivity.start(activity, callEntity)
        val callId = (activity as GetOrderActivity).callId
        if (callId != null) {
            activity.updateStatus(2, callId)
        }
    }

}
