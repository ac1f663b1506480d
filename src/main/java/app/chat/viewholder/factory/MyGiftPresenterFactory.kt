/*
 * Builds the presenter for the user's own gift messages and forwards its resend request to the
 * adapter.
 */
package app.chat.viewholder.factory

import android.view.View
import dalmelia.message.gift.MyGiftPresenter
import app.recycler.factory.PresenterFactory
import app.recycler.item.Item
import app.recycler.presenter.Presenter
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.gift.ItemMyGiftModelView

/**
 * 礼物
 * @param provider
 */
class MyGiftPresenterFactory<V : View, P : Presenter<View, Item>> constructor(
    val provider: ImChatAdapter,
) : PresenterFactory<ItemMyGiftModelView, MyGiftPresenter> {
    override fun createPresenter(view: ItemMyGiftModelView): MyGiftPresenter =
        MyGiftPresenter(view) { content, localId ->
            val listener = provider.onResendListener
            // The content and local id are passed through unchanged. The listener is fetched per
            // call, and null means no action.
            listener?.invoke(content, localId)
        }
}
