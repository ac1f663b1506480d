/*
 * Binds a server-side system message: it loads the portrait from the message's user model and
 * shows systemContent as the text. No click handling is set up, so binding only sets view content.
 */
package im.chat.holder.serversystem

import app.chat.system.SystemChatMessage
import app.recycler.presenter.Presenter
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.serversystem.ItemOtherServerSystemModelView
import com.wellara.gaia.widget.commonui.SGPortraitView
import android.widget.TextView

class ServerSystemViewHolder(view: ItemOtherServerSystemModelView) : Presenter<ItemOtherServerSystemModelView, SystemChatMessage>(view) {

    override fun onBind(data: SystemChatMessage) {
        val sPortraitView = view.findViewById<SGPortraitView>(com.wellara.gaia.imbizcomponent.R.id.portraitView)!!
        sPortraitView.load(data.userMModel?.portrait, data.userMModel?.gender)
        val tvContent = view.findViewById<TextView>(com.wellara.gaia.imbizcomponent.R.id.tvContent)!!
        tvContent.text = data.systemContent
    }
}
