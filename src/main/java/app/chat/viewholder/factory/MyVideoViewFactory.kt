/*
 * Stateless singleton that inflates the user's own video item view into the given parent.
 */
package app.chat.viewholder.factory

import android.view.ViewGroup
import app.recycler.factory.ViewFactory
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.video.ItemMyVideoModelView

/**
 * 视频 ModelView
 */
object MyVideoViewFactory : ViewFactory<ItemMyVideoModelView> {
    override fun createView(viewGroup: ViewGroup): ItemMyVideoModelView {
        return ItemMyVideoModelView.inflate(viewGroup)
    }
}
