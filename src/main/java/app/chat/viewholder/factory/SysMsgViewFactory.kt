/*
 * Stateless singleton that creates system message item views for the given parent by delegating to
 * the model view.
 */
package app.chat.viewholder.factory

import android.view.ViewGroup
import app.recycler.factory.ViewFactory
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.system.ImChatSysModelView

/**
 * 系统消息
 */
object SysMsgViewFactory : ViewFactory<ImChatSysModelView> {
    override fun createView(viewGroup: ViewGroup): ImChatSysModelView {
        return ImChatSysModelView.create(viewGroup)
    }
}
