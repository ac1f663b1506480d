/*
 * Supplies the recycler's presenter factory for the peer's text rows. Each view it is given is
 * wrapped in a new OthersMsgViewHolder, which then binds that row.
 */
package app.chat.viewholder.factory

import app.recycler.factory.PresenterFactory
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.text.ItemOthersMsgModelView
import im.chat.holder.message.OthersMsgViewHolder

/**
 * Binds the peer's text message rows.
 */
object OthersMsgPresenterFactory : PresenterFactory<ItemOthersMsgModelView, OthersMsgViewHolder> {
    override fun createPresenter(view: ItemOthersMsgModelView): OthersMsgViewHolder = OthersMsgViewHolder(view)
}
