/*
 * Binds an incoming text message in a group chat to its row: the sender's portrait and nickname,
 * the message text, and the portrait handlers. A portrait tap is observed as an Rx click stream,
 * its subscription is added to bindClicks, and the sender is forwarded to portraitClick. A long
 * press opens a chat through ImChatNavigator. If userMModel is null, nulls are passed to the name
 * and the portrait.
 */
package chat.groupmsg.textitem

import android.widget.TextView
import app.chat.model.text.ChatTextModel
import app.recycler.presenter.Presenter
import app.user.click.ClickObservables
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.fragment.groupmessagebiz.itemVIew.text.ItemGroupOthersMsgModelView
import com.wellara.gaia.widget.commonui.SGPortraitView

class GroupOthersTextViewHolder(
        view: ItemGroupOthersMsgModelView,
      val   portraitClick: (user: GSProfile) -> Unit
) : Presenter<ItemGroupOthersMsgModelView, ChatTextModel>(view) {

    override fun onBind(chatTextModel: ChatTextModel) {
        view.findViewById<SGPortraitView>(R.id.portraitView)!!.load(chatTextModel.userMModel?.portrait, chatTextModel.userMModel?.gender)
        view.findViewById<TextView>(R.id.name)!!.text = chatTextModel.userMModel?.nick

        bindClicks.add(ClickObservables.clicks(view.findViewById<SGPortraitView>(R.id.portraitView)!!)
                        .subscribe(OthersPortraitClickConsumer(this,chatTextModel)))
        view.findViewById<SGPortraitView>(R.id.portraitView)!!.setOnLongClickListener(OthersPortraitLongClickListener(this,chatTextModel))

        view.findViewById<TextView>(R.id.tvContent)!!.text = chatTextModel.text
    }

}
