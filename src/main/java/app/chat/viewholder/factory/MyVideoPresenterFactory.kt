/*
 * Builds the presenter for the user's own video messages, handing it the adapter's user id,
 * nickname and portrait.
 */
package app.chat.viewholder.factory

import android.view.View
import dalmelia.chat.video.holder.MyVideoMessageViewHolder
import app.recycler.factory.PresenterFactory
import app.recycler.item.Item
import app.recycler.presenter.Presenter
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.video.ItemMyVideoModelView

class MyVideoPresenterFactory<V : View, P : Presenter<View, Item>> constructor(
    val provider: ImChatAdapter,
) : PresenterFactory<ItemMyVideoModelView, MyVideoMessageViewHolder> {
    override fun createPresenter(view: ItemMyVideoModelView): MyVideoMessageViewHolder {
        // These values are read once here, so later changes on the adapter do not reach an
        // existing presenter. A null nick or portrait becomes an empty string.
        val provider = this.provider
        return MyVideoMessageViewHolder(
            view, provider.uid, provider.nick ?: "",
            provider.myNewPortrait ?: ""
        ) { _, _ -> }
    }
}
