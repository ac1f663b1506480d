/*
 * An Rx consumer that ends the video chat by calling the activity's endCall on every emission.
 */
package app.videochat.call

import com.wellara.gaia.videochat.chat.VideoChatActivity
import io.reactivex.rxjava3.functions.Consumer

class VideoChatEndConsumer(private val activity: VideoChatActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        activity.endCall()
    }
}
