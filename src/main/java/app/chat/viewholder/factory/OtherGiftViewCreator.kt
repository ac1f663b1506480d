/*
 * Creates the peer's gift row view through ItemOtherGiftModelView.create, the same call
 * GroupOtherGiftViewCreator makes.
 */
package app.chat.viewholder.factory

import android.view.ViewGroup
import app.recycler.factory.ViewFactory
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.gift.ItemOtherGiftModelView

/**
 * Builds the row view of a gift from the peer.
 */
object OtherGiftViewCreator : ViewFactory<ItemOtherGiftModelView> {
    override fun createView(viewGroup: ViewGroup): ItemOtherGiftModelView {
        return ItemOtherGiftModelView.create(viewGroup)
    }
}
