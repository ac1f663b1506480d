/*
 * Builds the presenter for image messages from other group members and wires its portrait click to
 * the adapter's portraitClickListener.
 */
package app.chat.viewholder.factory

import android.view.View
import chat.groupmsg.imgitem.GroupOtherImgViewHolder
import app.recycler.factory.PresenterFactory
import app.recycler.item.Item
import app.recycler.presenter.Presenter
import com.wellara.gaia.imbizcomponent.fragment.groupmessagebiz.itemVIew.img.ItemGroupOtherImgModelView

//群聊 img
class GroupOtherImgPresenterFactory<V : View, P : Presenter<View, Item>> constructor(
    val provider: ImChatAdapter
) : PresenterFactory<ItemGroupOtherImgModelView, GroupOtherImgViewHolder> {
    override fun createPresenter(view: ItemGroupOtherImgModelView): GroupOtherImgViewHolder {
        // The listener is read inside the lambda on every click, so a listener set after creation
        // still applies, and a null listener makes the click do nothing.
        return GroupOtherImgViewHolder(view) { userModel ->
            provider.portraitClickListener?.invoke(userModel)
        }
    }
}
