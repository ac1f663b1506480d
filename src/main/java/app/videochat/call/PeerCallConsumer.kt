/*
 * On each emission, shows a RechargeDialog for the current peer by adding it to the activity's
 * fragment manager under RechargeDialog's TAG.
 */
package app.videochat.call

import app.matching.RechargeDialog
import com.wellara.gaia.videochat.chat.VideoChatActivity
import io.reactivex.rxjava3.functions.Consumer

class PeerCallConsumer(private val activity: VideoChatActivity) :
    Consumer<Unit> {
    override fun accept(t: Unit) {
        val rechargeDialog = RechargeDialog()
        // Missing videoChatParams or peerUid gives peer id 0.
        rechargeDialog.setPeerId(activity.videoChatParams?.peerUid ?: 0L)
        activity.supportFragmentManager.beginTransaction().add(
            rechargeDialog,
            RechargeDialog.Companion.TAG
        ).commit()
    }
}
