/*
 * Creates the view for another member's gift row in a group chat through
 * ItemOtherGiftModelView.create. This is the view type that GroupGiftPresenterFactory binds.
 */
package app.chat.viewholder.factory

import android.view.ViewGroup
import app.recycler.factory.ViewFactory
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.gift.ItemOtherGiftModelView

/**
 * Builds the row view of another member's gift in a group chat (the peer's gift row).
 */
object GroupOtherGiftViewCreator : ViewFactory<ItemOtherGiftModelView> {
    override fun createView(viewGroup: ViewGroup): ItemOtherGiftModelView {
        return ItemOtherGiftModelView.create(viewGroup)
    }
}
