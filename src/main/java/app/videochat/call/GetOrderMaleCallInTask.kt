/*
 * Main-thread task for an incoming call while GetOrderMaleActivity is in front. It opens the
 * call-in screen from that page and then finishes the get-order flow there. The cast relies on
 * dispatchCallIn building this task only for that page.
 */
package app.videochat.call

import android.app.Activity
import app.log.Logger
import com.wellara.gaia.videochat.chat.CallInActivity
import com.wellara.gaia.videochat.chat.model.ReceiveCallEntity
import com.wellara.gaia.videochat.match.GetOrderMaleActivity

class GetOrderMaleCallInTask(val activity: Activity, val callEntity: ReceiveCallEntity):Runnable{
    override fun run() {
        Logger.error("RingingManager CallInActivity start:${activity.localClassName}")
        CallInActivity.start(activity, callEntity)
        (activity as GetOrderMaleActivity).finishGetOrder()
    }
}
