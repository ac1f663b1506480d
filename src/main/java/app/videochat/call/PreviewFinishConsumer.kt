/*
 * RxJava consumer that finishes the given preview activity whenever its source emits.
 */
package app.videochat.call

import com.wellara.gaia.videochat.chat.VideoChatPreviewActivity
import io.reactivex.rxjava3.functions.Consumer

class PreviewFinishConsumer(private val activity: VideoChatPreviewActivity) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        activity.finish()
    }
}
