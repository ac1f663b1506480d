package chat.groupmsg.textitem

import app.chat.model.text.ChatTextModel
import io.reactivex.rxjava3.functions.Consumer

internal class OthersPortraitClickConsumer constructor(
        val holder:GroupOthersTextViewHolder,
        val message: ChatTextModel
): Consumer<Unit> {
    override fun accept(t: Unit) {
        // Does nothing if userMModel is null, as bindData tolerates a null
        // user.
        message.userMModel?.let { holder.portraitClick.invoke(it) }
    }
}
