package app.videochat.call

import android.app.Activity
import app.log.Logger
import app.util3.AppEnv
import com.wellara.gaia.videochat.chat.CallInActivity
import com.wellara.gaia.videochat.chat.model.ReceiveCallEntity

/**
 * Fallback when no matching or order page is in front (or no tracked page at all: the activity is
 * then null).
 */
class CallInActivityTask(val activity: Activity?,val callEntity: ReceiveCallEntity) :Runnable{
    override fun run() {
        Logger.error("RingingManager CallInActivity start:${activity?.localClassName}")
        // Started from the application context, not the given activity, which only feeds the log.
        CallInActivity.start(AppEnv.context, callEntity)
    }

}
