/*
 * Stateless singleton that inflates the user's own voice item view into the given parent.
 */
package app.chat.viewholder.factory

import android.view.ViewGroup
import app.recycler.factory.ViewFactory
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.audio.ItemMyAudioModelView

/**
 * 语音 ModelView
 */
object MyAudioViewFactory : ViewFactory<ItemMyAudioModelView> {
    override fun createView(viewGroup: ViewGroup): ItemMyAudioModelView {
        return ItemMyAudioModelView.inflate(viewGroup)
    }
}
