/*
 * Stateless singleton that creates the user's own image item view for the given parent.
 */
package app.chat.viewholder.factory

import android.view.ViewGroup
import app.recycler.factory.ViewFactory
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.img.ItemMyImgModelView

/**
 * 图片消息，itemModelView
 */
object MyImgViewFactory : ViewFactory<ItemMyImgModelView> {
    override fun createView(viewGroup: ViewGroup): ItemMyImgModelView {
        return ItemMyImgModelView.create(viewGroup)
    }
}
