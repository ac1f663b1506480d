/*
 * Builds the presenter for the user's own image messages and forwards its resend request to the
 * adapter.
 */
package app.chat.viewholder.factory

import android.view.View
import app.chat.imagemsg.MyImgViewHolder
import app.recycler.factory.PresenterFactory
import app.recycler.item.Item
import app.recycler.presenter.Presenter
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.img.ItemMyImgModelView

/**
 * 图片消息
 * @param provider
 */
class MyImgPresenterFactory<V : View, P : Presenter<View, Item>> constructor(
    val provider: ImChatAdapter,
) : PresenterFactory<ItemMyImgModelView, MyImgViewHolder> {
    override fun createPresenter(view: ItemMyImgModelView): MyImgViewHolder =
        MyImgViewHolder(view) { content, localId ->
            val listener = provider.onResendListener
            // The listener is looked up on each resend, not at creation, and a null listener
            // ignores the request.
            listener?.invoke(content, localId)
        }
}
