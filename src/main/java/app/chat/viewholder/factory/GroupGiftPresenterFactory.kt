/*
 * Presenter factory for gift rows from other members in a group chat. Each presenter is an inner
 * class, so when the portrait is tapped it reads the adapter's portraitClickListener at that
 * moment. onBind fills the portrait, the text fields and the gift image from a GiftImgModelTwo. It
 * then tries to colour the title.
 */
package app.chat.viewholder.factory

import android.graphics.Color
import android.widget.TextView
import app.chat.model.gift.GiftImgModelTwo
import app.recycler.factory.PresenterFactory
import app.recycler.presenter.Presenter
import com.facebook.drawee.view.SimpleDraweeView
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.gift.ItemOtherGiftModelView
import com.wellara.gaia.widget.commonui.SGPortraitView

/**
 * Binds another member's gift rows in a group chat: the gift card, and the portrait, whose tap goes
 * to the adapter's portrait listener.
 */
class GroupGiftPresenterFactory(val provider: ImChatAdapter) :
    PresenterFactory<ItemOtherGiftModelView, GroupGiftPresenterFactory.GroupGiftPresenter> {

    override fun createPresenter(view: ItemOtherGiftModelView): GroupGiftPresenter = GroupGiftPresenter(view)

    inner class GroupGiftPresenter(view: ItemOtherGiftModelView) : Presenter<ItemOtherGiftModelView, GiftImgModelTwo>(view) {
        override fun onBind(data: GiftImgModelTwo) {
            val portrait = view.findViewById<SGPortraitView>(R.id.portraitView)!!
            // A missing userMModel passes null portrait and gender to load.
            portrait.load(data.userMModel?.portrait, data.userMModel?.gender)
            // A tap does nothing when userMModel or the adapter's listener is null. The listener
            // is looked up at tap time, not at bind time.
            portrait.setOnClickListener { data.userMModel?.let { provider.portraitClickListener?.invoke(it) } }
            view.findViewById<TextView>(R.id.tvTitle)!!.text = data.title
            view.findViewById<TextView>(R.id.tvName)!!.text = data.receiveName
            view.findViewById<TextView>(R.id.reLable)!!.text = data.toWhom
            view.findViewById<TextView>(R.id.attributeUp)!!.text = data.charm
            // The count gets a leading "x". For example, num 3 shows "x3".
            view.findViewById<TextView>(R.id.num)!!.text = "x" + data.num
            view.findViewById<SimpleDraweeView>(R.id.img)!!.setImageURI(data.giftImg)
            // Color.parseColor throws on a null or malformed string. The catch skips it, and the
            // title keeps the colour it already had, which may be left over from the view's last
            // bound row.
            try {
                view.findViewById<TextView>(R.id.tvTitle)!!.setTextColor(Color.parseColor(data.color1))
            } catch (e: Exception) {
            }
        }
    }
}
