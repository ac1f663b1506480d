/*
 * Binds another user's text message into a chat row: it loads their portrait from the user model,
 * makes portrait clicks open the chat for that item, and sets the text. It has no send-status
 * handling.
 */
package im.chat.holder.message

import android.widget.TextView
import app.chat.text.TextChatItem
import app.recycler.presenter.Presenter
import app.user.click.ClickObservables
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.text.ItemOthersMsgModelView
import com.wellara.gaia.widget.commonui.SGPortraitView

class OthersMsgViewHolder(view: ItemOthersMsgModelView) : Presenter<ItemOthersMsgModelView, TextChatItem>(view) {

    override fun onBind(data: TextChatItem) {
        val portraitView = view.findViewById<SGPortraitView>(com.wellara.gaia.imbizcomponent.R.id.portraitView)!!
        // If the user model is null, null portrait and gender are passed to load.
        portraitView.load(data.userMModel?.portrait,
                data.userMModel?.gender)
        bindClicks.add(ClickObservables.clicks(portraitView).subscribe(OthersMsgSendAction(this, data)))
        val textView = view.findViewById<TextView>(com.wellara.gaia.imbizcomponent.R.id.tvContent)!!
        textView.text = data.text
    }
}
