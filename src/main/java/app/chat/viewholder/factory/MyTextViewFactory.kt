/*
 * Stateless singleton that creates the user's own text item view for the given parent.
 */
package app.chat.viewholder.factory

import android.view.ViewGroup
import app.recycler.factory.ViewFactory
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.text.ItemMyMsgModelView

/**
 * 文本消息，itemModelView
 */
object MyTextViewFactory : ViewFactory<ItemMyMsgModelView> {
    override fun createView(viewGroup: ViewGroup): ItemMyMsgModelView {
        return ItemMyMsgModelView.create(viewGroup)
    }
}
