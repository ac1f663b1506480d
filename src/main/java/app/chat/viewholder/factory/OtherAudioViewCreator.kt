/*
 * Creates the peer's voice-message row view by calling ItemOtherAudioModelView.inflate on the
 * parent it is given.
 */
package app.chat.viewholder.factory

import android.view.ViewGroup
import app.recycler.factory.ViewFactory
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.audio.ItemOtherAudioModelView

/**
 * Builds the row view of the peer's voice message.
 */
object OtherAudioViewCreator : ViewFactory<ItemOtherAudioModelView> {
    override fun createView(viewGroup: ViewGroup): ItemOtherAudioModelView {
        return ItemOtherAudioModelView.inflate(viewGroup)
    }
}
