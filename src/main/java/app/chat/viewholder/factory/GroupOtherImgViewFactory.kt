/*
 * Stateless singleton that builds group image item views by delegating to the model view's factory
 * with the parent group.
 */
package app.chat.viewholder.factory

import android.view.ViewGroup
import app.recycler.factory.ViewFactory
import com.wellara.gaia.imbizcomponent.fragment.groupmessagebiz.itemVIew.img.ItemGroupOtherImgModelView

//群聊相关的 group
object GroupOtherImgViewFactory : ViewFactory<ItemGroupOtherImgModelView> {
    override fun createView(viewGroup: ViewGroup): ItemGroupOtherImgModelView {
        return ItemGroupOtherImgModelView.create(viewGroup)
    }
}
