package chat.groupmsg.imgitem

import app.chat.model.image.ChatImgModel
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import io.reactivex.rxjava3.functions.Consumer

internal class PortraitClickConsumer constructor(
        val holder:GroupOtherImgViewHolder,
        val message: ChatImgModel
): Consumer<Unit> {
    override fun accept(t: Unit) {
        // Does nothing if userMModel is null; throws ClassCastException if it is not a GSProfile.
        val model = message.userMModel ?: return
        holder.portraitClick.invoke(model as GSProfile)
    }
}
