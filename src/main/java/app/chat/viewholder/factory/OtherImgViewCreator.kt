/*
 * Creates the peer's image-message row view by calling ItemOtherImgModelView.create with the
 * parent it is given.
 */
package app.chat.viewholder.factory

import android.view.ViewGroup
import app.recycler.factory.ViewFactory
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.img.ItemOtherImgModelView

/**
 * Builds the row view of the peer's image message.
 */
object OtherImgViewCreator : ViewFactory<ItemOtherImgModelView> {
    override fun createView(viewGroup: ViewGroup): ItemOtherImgModelView {
        return ItemOtherImgModelView.create(viewGroup)
    }
}
