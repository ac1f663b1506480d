/*
 * Creates the peer's video-call record row view by calling ItemOtherVideoModelView.inflate on the
 * parent it is given.
 */
package app.chat.viewholder.factory

import android.view.ViewGroup
import app.recycler.factory.ViewFactory
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.video.ItemOtherVideoModelView

/**
 * Builds the row view of the peer's video-call record.
 */
object OtherVideoViewCreator : ViewFactory<ItemOtherVideoModelView> {
    override fun createView(viewGroup: ViewGroup): ItemOtherVideoModelView {
        return ItemOtherVideoModelView.inflate(viewGroup)
    }
}
