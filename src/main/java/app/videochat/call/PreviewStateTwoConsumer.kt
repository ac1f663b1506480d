/*
 * RxJava consumer that switches the given preview activity to view 2 on every emission.
 */
package app.videochat.call

import com.wellara.gaia.videochat.chat.VideoChatPreviewActivity
import io.reactivex.rxjava3.functions.Consumer

class PreviewStateTwoConsumer(private val activity: VideoChatPreviewActivity) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        activity.switchView(2)
    }
}
