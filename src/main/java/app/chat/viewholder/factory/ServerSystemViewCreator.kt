/*
 * Supplies the recycler's view factory for service-card rows. Each call builds a fresh
 * ItemOtherServerSystemModelView for the given parent through that view's create method.
 */
package app.chat.viewholder.factory

import android.view.ViewGroup
import app.recycler.factory.ViewFactory
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.serversystem.ItemOtherServerSystemModelView

/**
 * Builds the row view of a service card.
 */
object ServerSystemViewCreator : ViewFactory<ItemOtherServerSystemModelView> {
    override fun createView(viewGroup: ViewGroup): ItemOtherServerSystemModelView {
        return ItemOtherServerSystemModelView.create(viewGroup)
    }
}
