/*
 * Binds a plain system row by showing the message's label in the view with id text; it loads no
 * portrait and sets up no clicks.
 */
package im.chat.holder.system

import android.widget.TextView
import app.chat.other.OtherChatMessage
import app.recycler.presenter.Presenter
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.system.ImChatSysModelView

class SystemViewHolder(view: ImChatSysModelView) : Presenter<ImChatSysModelView, OtherChatMessage>(view) {

    override fun onBind(data: OtherChatMessage) {
        val textView = view.findViewById<TextView>(com.wellara.gaia.imbizcomponent.R.id.text)!!
        textView.text = data.label
    }
}
