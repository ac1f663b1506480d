/*
 * Stateless singleton that inflates group text item views into the given parent.
 */
package app.chat.viewholder.factory

import android.view.ViewGroup
import app.recycler.factory.ViewFactory
import com.wellara.gaia.imbizcomponent.fragment.groupmessagebiz.itemVIew.text.ItemGroupOthersMsgModelView

object GroupOtherTextViewFactory : ViewFactory<ItemGroupOthersMsgModelView> {
    override fun createView(viewGroup: ViewGroup): ItemGroupOthersMsgModelView {
        return ItemGroupOthersMsgModelView.inflate(viewGroup)
    }
}
