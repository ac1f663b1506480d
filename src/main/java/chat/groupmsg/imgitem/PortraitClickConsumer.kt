/*
 * Receives portrait click events from the Rx stream and forwards the message sender's profile to
 * the holder's portraitClick callback.
 */
package chat.groupmsg.imgitem

import app.chat.model.image.ChatImgModel
import io.reactivex.rxjava3.functions.Consumer

internal class PortraitClickConsumer constructor(
        val holder:GroupOtherImgViewHolder,
        val message: ChatImgModel
): Consumer<Unit> {
    override fun accept(t: Unit) {
        // Does nothing if userMModel is null.
        holder.portraitClick.invoke(message.userMModel ?: return)
    }
}
