/*
 * Builds the presenter for the user's own text messages and forwards its resend request to the
 * adapter.
 */
package app.chat.viewholder.factory

import android.view.View
import im.chat.holder.message.MyMsgViewHolder
import app.recycler.factory.PresenterFactory
import app.recycler.item.Item
import app.recycler.presenter.Presenter
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.text.ItemMyMsgModelView

/**
 * 文本消息, itemPresenter 处理
 * @param provider
 */
class MyTextPresenterFactory<V : View, P : Presenter<View, Item>> constructor(
    val provider: ImChatAdapter,
) : PresenterFactory<ItemMyMsgModelView, MyMsgViewHolder> {
    override fun createPresenter(view: ItemMyMsgModelView) : MyMsgViewHolder =
        MyMsgViewHolder(view) { content, localId ->
            val listener = provider.onResendListener
            // A missing listener silently drops the resend. Because the field is read here, a
            // listener assigned after the presenter was built still receives the content and local
            // id.
            if (listener != null) {
                listener.invoke(content, localId)
            }
        }
}
