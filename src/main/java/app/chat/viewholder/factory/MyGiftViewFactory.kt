/*
 * Stateless singleton that creates the user's own gift item view for the given parent.
 */
package app.chat.viewholder.factory

import android.view.ViewGroup
import app.recycler.factory.ViewFactory
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.gift.ItemMyGiftModelView

/**
 * 礼物 ModelView
 */
object MyGiftViewFactory : ViewFactory<ItemMyGiftModelView> {
    override fun createView(viewGroup: ViewGroup): ItemMyGiftModelView {
        return ItemMyGiftModelView.create(viewGroup)
    }
}
