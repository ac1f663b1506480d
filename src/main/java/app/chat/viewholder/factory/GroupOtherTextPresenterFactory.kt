/*
 * Builds the presenter for text messages from other group members and wires its portrait click to
 * the adapter's portraitClickListener.
 */
package app.chat.viewholder.factory

import android.view.View
import chat.groupmsg.textitem.GroupOthersTextViewHolder
import app.recycler.factory.PresenterFactory
import app.recycler.item.Item
import app.recycler.presenter.Presenter
import com.wellara.gaia.imbizcomponent.fragment.groupmessagebiz.itemVIew.text.ItemGroupOthersMsgModelView

//群聊 text
class GroupOtherTextPresenterFactory<V : View, P : Presenter<View, Item>> constructor(
    val provider: ImChatAdapter
) : PresenterFactory<ItemGroupOthersMsgModelView, GroupOthersTextViewHolder> {
    override fun createPresenter(view: ItemGroupOthersMsgModelView): GroupOthersTextViewHolder {
        // The listener is looked up when the click happens rather than captured now, so later
        // assignments are honoured and null is a no-op.
        return GroupOthersTextViewHolder(view) { userModel ->
            provider.portraitClickListener?.invoke(userModel)
        }
    }
}
